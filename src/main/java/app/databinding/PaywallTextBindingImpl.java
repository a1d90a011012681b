/*
 * Applies a config object to a layout made of a root constraint layout and two text views: a
 * background colour goes to the root, and text, alignment, decoration, colour, transform and font
 * go to the heading and subheading. setConfig stores the object, sets flag 0x1 and schedules a
 * rebind, while invalidateAll sets flag 0x2. executeBindings takes and clears the flags under the
 * object's lock. It then walks the nested config with a null check at each level and passes every
 * value, null or not, to BindingConverters together with colour and string resources.
 */
package app.databinding;

import ai.sytaro.regularpaywalls.BindingConverters;

import android.view.View;

import paywall.BR;
import com.gardania.starnews.hin.R;

public class PaywallTextBindingImpl extends PaywallTextBinding {

        private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
        private static final android.util.SparseIntArray sViewsWithIds;
        static {
            // With no id map, all three views are found by their layout tags: the root at slot 0,
            // the heading at 1 and the subheading at 2.
            sViewsWithIds = null;
        }
        private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

        public PaywallTextBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root) {
            this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
        }
        private PaywallTextBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
            super(bindingComponent, root, 0
                , (com.google.android.material.textview.MaterialTextView) bindings[1]
                , (com.google.android.material.textview.MaterialTextView) bindings[2]
                );
            this.heading.setTag(null);
            // The root is kept only so that the configured background colour can be applied to it.
            this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
            this.mboundView0.setTag(null);
            this.subHeading.setTag(null);
            setRootTag(root);
            invalidateAll();
        }

        @Override
        public void invalidateAll() {
            synchronized(this) {
                    // This replaces the flags instead of OR-ing, so a pending 0x1 is dropped.
                    // Nothing is lost, because executeBindings tests the mask 0x3, and either flag
                    // alone (0x1 after setConfig, 0x2 here) re-applies every value.
                    mDirtyFlags = 0x2L;
            }
            requestRebind();
        }

        @Override
        public boolean hasPendingBindings() {
            synchronized(this) {
                if (mDirtyFlags != 0) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public boolean setVariable(int variableId, Object variable)  {
            boolean variableSet = true;
            // Only the config id is accepted; for any other id the method returns false so the
            // caller knows the variable does not belong to this layout.
            if (BR.config == variableId) {
                // A value that is not of the config type fails here with ClassCastException.
                setConfig((com.sytaro.models.paywallConfig.Json) variable);
            }
            else {
                variableSet = false;
            }
            return variableSet;
        }

        @Override
        public void setConfig(com.sytaro.models.paywallConfig.Json Config) {
            // The field is written before the flag is raised, so a pass that sees the flag reads
            // this config.
            this.mConfig = Config;
            synchronized(this) {
                // OR keeps a pending 0x2 from invalidateAll rather than overwriting it.
                mDirtyFlags |= 0x1L;
            }
            // Listeners registered on this binding for the config property are told it changed.
            notifyPropertyChanged(BR.config);
            // requestRebind only schedules executeBindings, so several setConfig calls before the
            // next frame lead to a single pass with the last config.
            super.requestRebind();
        }

        @Override
        protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
            return false;
        }




        @Override
        protected void executeBindings() {
            long dirtyFlags = 0;
            synchronized(this) {
                // Taking and clearing the flags in one locked step means a setConfig during the
                // pass raises the flag again and triggers another pass instead of being lost.
                dirtyFlags = mDirtyFlags;
                mDirtyFlags = 0;
            }
            // The field is read once, so every value below comes from the same config object even
            // if setConfig runs meanwhile.
            com.sytaro.models.paywallConfig.Json config = mConfig;
            // Every value starts as null; a missing link anywhere in the chain leaves all values
            // below it null.
            com.sytaro.models.paywallConfig.Border configStyleForBackgroundBorder = null;
            com.sytaro.models.paywallConfig.Typography configStyleForTextTypography = null;
            java.lang.String configStyleForTextTypographyHeadingTextAlign = null;
            java.lang.String configStyleForTextTypographyHeadingTextDecoration = null;
            java.lang.String configStyleForTextTypographyHeadingColor = null;
            java.lang.String configStyleForTextTypographyHeadingText = null;
            java.lang.String configStyleForTextTypographyHeadingTextTransform = null;
            java.lang.String configStyleForTextTypographyHeadingFontWeight = null;
            com.sytaro.models.paywallConfig.Heading configStyleForTextTypographyHeading = null;
            com.sytaro.models.paywallConfig.Heading configStyleForTextTypographySubHeading = null;
            java.lang.String configStyleForTextTypographySubHeadingTextTransform = null;
            java.lang.String configStyleForTextTypographySubHeadingColor = null;
            java.lang.String configStyleForTextTypographySubHeadingText = null;
            java.lang.String configStyleForTextTypographySubHeadingFontFamily = null;
            java.lang.String configStyleForTextTypographySubHeadingTextAlign = null;
            java.lang.String configStyleForTextTypographySubHeadingFontWeight = null;
            java.lang.String configStyleForTextTypographySubHeadingTextDecoration = null;
            com.sytaro.models.paywallConfig.StyleForBackground configStyleForBackground = null;
            java.lang.String configStyleForTextTypographyHeadingFontFamily = null;
            com.sytaro.models.paywallConfig.StyleForText configStyleForText = null;
            com.sytaro.models.paywallConfig.MainDiv configStyleForBackgroundBorderMainDiv = null;
            java.lang.String configStyleForBackgroundBorderMainDivBackgroundColor = null;

            if ((dirtyFlags & 0x3L) != 0) {


                    // With a null config every value stays null, and the converters below are
                    // still called with those nulls.
                    if (config != null) {
                        // read config.styleForBackground
                        configStyleForBackground = config.getStyleForBackground();
                        // read config.styleForText
                        configStyleForText = config.getStyleForText();
                    }


                    // The background and text branches are independent. For example, a config with
                    // styleForText but no styleForBackground fills all heading and subheading
                    // values while the background colour stays null.
                    if (configStyleForBackground != null) {
                        // read config.styleForBackground.border
                        configStyleForBackgroundBorder = configStyleForBackground.getBorder();
                    }
                    if (configStyleForText != null) {
                        // read config.styleForText.typography
                        configStyleForTextTypography = configStyleForText.getTypography();
                    }


                    // Each level is read only when its parent is non-null, so the getters never
                    // run on a null object.
                    if (configStyleForBackgroundBorder != null) {
                        // read config.styleForBackground.border.mainDiv
                        configStyleForBackgroundBorderMainDiv = configStyleForBackgroundBorder.getMainDiv();
                    }
                    if (configStyleForTextTypography != null) {
                        // read config.styleForText.typography.heading
                        configStyleForTextTypographyHeading = configStyleForTextTypography.getHeading();
                        // read config.styleForText.typography.subHeading
                        configStyleForTextTypographySubHeading = configStyleForTextTypography.getSubHeading();
                    }


                    if (configStyleForBackgroundBorderMainDiv != null) {
                        // read config.styleForBackground.border.mainDiv.backgroundColor
                        configStyleForBackgroundBorderMainDivBackgroundColor = configStyleForBackgroundBorderMainDiv.getBackgroundColor();
                    }
                    if (configStyleForTextTypographyHeading != null) {
                        // read config.styleForText.typography.heading.textTransform
                        configStyleForTextTypographyHeadingTextTransform = configStyleForTextTypographyHeading.getTextTransform();
                        // read config.styleForText.typography.heading.fontWeight
                        configStyleForTextTypographyHeadingFontWeight = configStyleForTextTypographyHeading.getFontWeight();
                        // read config.styleForText.typography.heading.text
                        configStyleForTextTypographyHeadingText = configStyleForTextTypographyHeading.getText();
                        // read config.styleForText.typography.heading.fontFamily
                        configStyleForTextTypographyHeadingFontFamily = configStyleForTextTypographyHeading.getFontFamily();
                        // read config.styleForText.typography.heading.color
                        configStyleForTextTypographyHeadingColor = configStyleForTextTypographyHeading.getColor();
                        // read config.styleForText.typography.heading.textDecoration
                        configStyleForTextTypographyHeadingTextDecoration = configStyleForTextTypographyHeading.getTextDecoration();
                        // read config.styleForText.typography.heading.textAlign
                        configStyleForTextTypographyHeadingTextAlign = configStyleForTextTypographyHeading.getTextAlign();
                    }
                    if (configStyleForTextTypographySubHeading != null) {
                        // read config.styleForText.typography.subHeading.textDecoration
                        configStyleForTextTypographySubHeadingTextDecoration = configStyleForTextTypographySubHeading.getTextDecoration();
                        // read config.styleForText.typography.subHeading.textAlign
                        configStyleForTextTypographySubHeadingTextAlign = configStyleForTextTypographySubHeading.getTextAlign();
                        // read config.styleForText.typography.subHeading.textTransform
                        configStyleForTextTypographySubHeadingTextTransform = configStyleForTextTypographySubHeading.getTextTransform();
                        // read config.styleForText.typography.subHeading.color
                        configStyleForTextTypographySubHeadingColor = configStyleForTextTypographySubHeading.getColor();
                        // read config.styleForText.typography.subHeading.fontFamily
                        configStyleForTextTypographySubHeadingFontFamily = configStyleForTextTypographySubHeading.getFontFamily();
                        // read config.styleForText.typography.subHeading.fontWeight
                        configStyleForTextTypographySubHeadingFontWeight = configStyleForTextTypographySubHeading.getFontWeight();
                        // read config.styleForText.typography.subHeading.text
                        configStyleForTextTypographySubHeadingText = configStyleForTextTypographySubHeading.getText();
                    }
            }
            // There is no per-value diffing: whenever either flag is set, all eleven converter
            // calls run, both views are restyled and the root colour is reapplied.
            if ((dirtyFlags & 0x3L) != 0) {
                // The white colour is resolved from the root view's resources on each pass and
                // handed over as a separate argument next to the configured colour.
                BindingConverters.setConstraintBackgroundColor(this.mboundView0, configStyleForBackgroundBorderMainDivBackgroundColor, getColorFromResource(mboundView0, R.color.white));
                BindingConverters.setTextViewTextAlign(this.heading, configStyleForTextTypographyHeadingTextAlign);
                BindingConverters.setTextViewTextDecoration(this.heading, configStyleForTextTypographyHeadingTextDecoration);
                BindingConverters.setTextViewTextColor(this.heading, configStyleForTextTypographyHeadingColor);
                // The heading string resource is looked up on every pass and passed with the
                // configured text and its transform.
                BindingConverters.setTextWithTransform(this.heading, configStyleForTextTypographyHeadingText, heading.getResources().getString(R.string.heading), configStyleForTextTypographyHeadingTextTransform);
                // Weight and family go in one call, so the font is chosen from both together.
                BindingConverters.loadTextViewFont(this.heading, configStyleForTextTypographyHeadingFontWeight, configStyleForTextTypographyHeadingFontFamily);
                BindingConverters.setTextViewTextAlign(this.subHeading, configStyleForTextTypographySubHeadingTextAlign);
                BindingConverters.setTextViewTextDecoration(this.subHeading, configStyleForTextTypographySubHeadingTextDecoration);
                BindingConverters.setTextViewTextColor(this.subHeading, configStyleForTextTypographySubHeadingColor);
                // Same as for the heading, using the subheading string resource.
                BindingConverters.setTextWithTransform(this.subHeading, configStyleForTextTypographySubHeadingText, subHeading.getResources().getString(R.string.sub_heading), configStyleForTextTypographySubHeadingTextTransform);
                BindingConverters.loadTextViewFont(this.subHeading, configStyleForTextTypographySubHeadingFontWeight, configStyleForTextTypographySubHeadingFontFamily);
            }
        }
        // dirty flag
        private  long mDirtyFlags = 0xffffffffffffffffL;
        /* flag mapping
            flag 0 (0x1L): config
            flag 1 (0x2L): null
        flag mapping end*/
}
