/*
 * Binds a coupon footer layout to four variables: two button style models, the paywall config and
 * a coupon code. Each setter stores its value, sets its own dirty bit under the lock and requests
 * a rebind. executeBindings later takes and clears those bits and recomputes only the view
 * properties whose masks match, handing the values to BindingConverters. The constructor maps the
 * inflated views into nine slots, clears their binding tags and calls invalidateAll, so the first
 * pass applies every property.
 */
package app.databinding;

import ai.sytaro.regularpaywalls.BindingConverters;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.sytaro.models.paywallConfig.AlreadyLeftText;
import com.sytaro.models.paywallConfig.Border;
import com.sytaro.models.paywallConfig.CouponLeftText;
import com.sytaro.models.paywallConfig.CouponRightText;
import com.sytaro.models.paywallConfig.Json;
import com.sytaro.models.paywallConfig.LoginText;
import com.sytaro.models.paywallConfig.MainDiv;
import com.sytaro.models.paywallConfig.MainSubmitBtnX;
import com.sytaro.models.paywallConfig.MainSubmitBtnXX;
import com.sytaro.models.paywallConfig.StyleForBackground;
import com.sytaro.models.paywallConfig.StyleForText;
import com.sytaro.models.paywallConfig.Typography;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import paywall.BR;
import com.gardania.starnews.hin.R;

public class CouponBlockBindingImpl extends CouponBlockBinding {

    /**
     * No included layouts, so mapBindings needs only the id table below.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;

    /**
     * Views with these ids land in slots 7 and 8 of the array mapBindings returns; the other slots
     * are located through their layout tags, which the constructor then clears.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.footerLayout, 7);
        sViewsWithIds.put(R.id.couponRow, 8);
    }
    // views
    @NonNull
    private final ConstraintLayout rootLayout;
    /**
     * A second row handle at slot 2, separate from couponRow at slot 8; its visibility follows the
     * coupon code.
     */
    @NonNull
    private final LinearLayoutCompat couponRow2;

    public CouponBlockBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots, indexes 0 to 8, cover every view the private constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private CouponBlockBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means nothing observable is registered, which is why onFieldChange
        // returns false.
        super(bindingComponent, root, 0
            , (MaterialButton) bindings[1]
            , (LinearLayoutCompat) bindings[8]
            , (LinearLayout) bindings[7]
            , (MaterialTextView) bindings[5]
            , (MaterialTextView) bindings[4]
            , (MaterialTextView) bindings[6]
            , (MaterialTextView) bindings[3]
        );
        // Clears the binding tags so these views carry no layout tag after mapping.
        this.couponButton.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.couponRow2 = (LinearLayoutCompat) bindings[2];
        this.couponRow2.setTag(null);
        this.alreadyLeftText.setTag(null);
        this.couponRightText.setTag(null);
        this.loginText.setTag(null);
        this.couponLeftText.setTag(null);
        // Links this binding to its root view so it can be looked up from that view later.
        setRootTag(root);
        // Schedules the first full bind; without it the views keep their layout defaults until a
        // setter runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags with 0x10. Every mask tested in executeBindings (0x11, 0x12,
                // 0x14, 0x18, 0x1c) contains that bit, so the next pass recomputes everything.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Bits stay set from a setter or from invalidateAll until executeBindings clears them.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Routes a generic variable id to its typed setter, and an object of the wrong type fails the
     * cast with ClassCastException. An unknown id leaves the views untouched and returns false.
     */
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.submitBtn == variableId) {
            setSubmitBtn((MainSubmitBtnX) variable);
        }
        else if (BR.submitBtnExtra == variableId) {
            setSubmitBtnExtra((MainSubmitBtnXX) variable);
        }
        else if (BR.config == variableId) {
            setConfig((Json) variable);
        }
        else if (BR.couponCode == variableId) {
            setCouponCode((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Each setter stores the value first, then marks its own bit (0x1 here, then 0x2, 0x4 and 0x8
     * for the next three) under the lock that executeBindings uses to take the flags.
     */
    public void setSubmitBtn(@Nullable MainSubmitBtnX SubmitBtn) {
        this.mSubmitBtn = SubmitBtn;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Property listeners are told before the rebind is requested; since the rebind is
        // deferred, several setters in a row can be served by one pass that sees all their bits.
        notifyPropertyChanged(BR.submitBtn);
        super.requestRebind();
    }
    public void setSubmitBtnExtra(@Nullable MainSubmitBtnXX SubmitBtnExtra) {
        this.mSubmitBtnExtra = SubmitBtnExtra;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.submitBtnExtra);
        super.requestRebind();
    }
    public void setConfig(@Nullable Json Config) {
        this.mConfig = Config;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.config);
        super.requestRebind();
    }
    public void setCouponCode(@Nullable String CouponCode) {
        this.mCouponCode = CouponCode;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.couponCode);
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
            // Takes and clears the flags in one locked step; a setter running during this pass
            // sets fresh bits and triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads each variable once so the whole pass works on one snapshot of the fields.
        MainSubmitBtnX submitBtn = mSubmitBtn;
        MainSubmitBtnXX submitBtnExtra = mSubmitBtnExtra;
        Json config = mConfig;
        String couponCode = mCouponCode;
        String submitBtnBorderColor = null;
        String submitBtnBackgroundColor = null;
        int submitBtnRadius = 0;
        int submitBtnBorderWidthValue = 0;
        String submitBtnExtraTextTransform = null;
        String submitBtnExtraTextAlign = null;
        String submitBtnExtraFontWeight = null;
        String submitBtnExtraTextDecoration = null;
        String submitBtnExtraColor = null;
        String submitBtnExtraText = null;
        String submitBtnExtraFontFamily = null;
        StyleForBackground styleForBackground = null;
        Border border = null;
        MainDiv mainDiv = null;
        String configStyleForBackgroundBorderMainDivBackgroundColor = null;
        StyleForText styleForText = null;
        Typography typography = null;
        AlreadyLeftText alreadyLeftText = null;
        CouponRightText couponRightText = null;
        LoginText loginText = null;
        CouponLeftText couponLeftText = null;
        String couponLeftTextText = null;
        String alreadyLeftTextText = null;
        String alreadyLeftTextTextTransform = null;
        String alreadyLeftTextTextAlign = null;
        String alreadyLeftTextTextDecoration = null;
        String alreadyLeftTextColor = null;
        String alreadyLeftTextFontWeight = null;
        String alreadyLeftTextFontFamily = null;
        String couponRightTextColor = null;
        String couponRightTextText = null;
        String couponRightTextTextDecoration = null;
        String couponRightTextTextTransform = null;
        String couponRightTextFontWeight = null;
        String couponRightTextTextAlign = null;
        String couponRightTextFontFamily = null;
        String loginTextTextAlign = null;
        String loginTextText = null;
        String loginTextFontFamily = null;
        String loginTextColor = null;
        String loginTextFontWeight = null;
        String loginTextTextDecoration = null;
        String loginTextTextTransform = null;
        String couponLeftTextFontWeight = null;
        String couponLeftTextTextDecoration = null;
        String couponLeftTextColor = null;
        String couponLeftTextTextAlign = null;
        String couponLeftTextFontFamily = null;
        String couponLeftTextTextTransform = null;
        int couponRow2Visibility = 0;

        // Mask 0x11 means submitBtn changed or a full invalidate. With a null submitBtn the colors
        // stay null and the radius and border width stay 0, and those defaults are still applied
        // below.
        if ((dirtyFlags & 0x11L) != 0) {
            if (submitBtn != null) {
                submitBtnBorderColor = submitBtn.getBorderColor();
                submitBtnBackgroundColor = submitBtn.getBackgroundColor();
                submitBtnRadius = submitBtn.getRadius();
                submitBtnBorderWidthValue = submitBtn.getBorderWidthValue();
            }
        }
        // Mask 0x12 means submitBtnExtra changed or a full invalidate; it drives the button's text
        // and typography.
        if ((dirtyFlags & 0x12L) != 0) {
            if (submitBtnExtra != null) {
                submitBtnExtraTextTransform = submitBtnExtra.getTextTransform();
                submitBtnExtraTextAlign = submitBtnExtra.getTextAlign();
                submitBtnExtraFontWeight = submitBtnExtra.getFontWeight();
                submitBtnExtraTextDecoration = submitBtnExtra.getTextDecoration();
                submitBtnExtraColor = submitBtnExtra.getColor();
                submitBtnExtraText = submitBtnExtra.getText();
                submitBtnExtraFontFamily = submitBtnExtra.getFontFamily();
            }
        }
        // Mask 0x1c covers config, coupon code or full invalidate. The typography chain is walked
        // here even for a coupon-only change, because the coupon message needs its text transform.
        if ((dirtyFlags & 0x1cL) != 0) {

            // The background color comes only from config, so it is read only when bit 0x4 or 0x10
            // is set.
            if ((dirtyFlags & 0x14L) != 0) {
                if (config != null) {
                    styleForBackground = config.getStyleForBackground();
                }
                if (styleForBackground != null) {
                    border = styleForBackground.getBorder();
                }
                if (border != null) {
                    mainDiv = border.getMainDiv();
                }
                if (mainDiv != null) {
                    configStyleForBackgroundBorderMainDivBackgroundColor = mainDiv.getBackgroundColor();
                }
            }
            if (config != null) {
                styleForText = config.getStyleForText();
            }
            // Built on every config or coupon pass: code SAVE10 gives "Use Coupon SAVE10 to read
            // for FREE", and a null code is joined as the word null.
            couponLeftTextText = "Use Coupon " + couponCode + " to read for FREE";
            if (styleForText != null) {
                typography = styleForText.getTypography();
            }
            // Styling of the three fixed texts depends only on config.
            if ((dirtyFlags & 0x14L) != 0) {
                if (typography != null) {
                    alreadyLeftText = typography.getAlreadyLeftText();
                    couponRightText = typography.getCouponRightText();
                    loginText = typography.getLoginText();
                }
                if (alreadyLeftText != null) {
                    alreadyLeftTextText = alreadyLeftText.getText();
                    alreadyLeftTextTextTransform = alreadyLeftText.getTextTransform();
                    alreadyLeftTextTextAlign = alreadyLeftText.getTextAlign();
                    alreadyLeftTextTextDecoration = alreadyLeftText.getTextDecoration();
                    alreadyLeftTextColor = alreadyLeftText.getColor();
                    alreadyLeftTextFontWeight = alreadyLeftText.getFontWeight();
                    alreadyLeftTextFontFamily = alreadyLeftText.getFontFamily();
                }
                if (couponRightText != null) {
                    couponRightTextColor = couponRightText.getColor();
                    couponRightTextText = couponRightText.getText();
                    couponRightTextTextDecoration = couponRightText.getTextDecoration();
                    couponRightTextTextTransform = couponRightText.getTextTransform();
                    couponRightTextFontWeight = couponRightText.getFontWeight();
                    couponRightTextTextAlign = couponRightText.getTextAlign();
                    couponRightTextFontFamily = couponRightText.getFontFamily();
                }
                if (loginText != null) {
                    loginTextTextAlign = loginText.getTextAlign();
                    loginTextText = loginText.getText();
                    loginTextFontFamily = loginText.getFontFamily();
                    loginTextColor = loginText.getColor();
                    loginTextFontWeight = loginText.getFontWeight();
                    loginTextTextDecoration = loginText.getTextDecoration();
                    loginTextTextTransform = loginText.getTextTransform();
                }
            }
            // couponLeftText is looked up outside the config-only block because its text transform
            // is also needed on a coupon-only pass.
            if (typography != null) {
                couponLeftText = typography.getCouponLeftText();
            }
            // Color, alignment, decoration and font of the coupon message change only with config.
            if ((dirtyFlags & 0x14L) != 0) {
                if (couponLeftText != null) {
                    couponLeftTextFontWeight = couponLeftText.getFontWeight();
                    couponLeftTextTextDecoration = couponLeftText.getTextDecoration();
                    couponLeftTextColor = couponLeftText.getColor();
                    couponLeftTextTextAlign = couponLeftText.getTextAlign();
                    couponLeftTextFontFamily = couponLeftText.getFontFamily();
                }
            }
            if (couponLeftText != null) {
                couponLeftTextTextTransform = couponLeftText.getTextTransform();
            }

            // Mask 0x18 means the coupon code changed or a full invalidate; only then is the row's
            // visibility recomputed.
            if ((dirtyFlags & 0x18L) != 0) {

                    boolean couponCodeJavaLangObjectNull = false;
                    couponCodeJavaLangObjectNull = (couponCode) == (null);
                if((dirtyFlags & 0x18L) != 0) {
                    if(couponCodeJavaLangObjectNull) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }

                    // hide the coupon row when no coupon code is set
                    couponRow2Visibility = ((couponCodeJavaLangObjectNull) ? (View.GONE) : (View.VISIBLE));
            }
        }
        // Text, transform, alignment, decoration, color and font of the button all come from
        // submitBtnExtra; font weight and family are passed together.
        if ((dirtyFlags & 0x12L) != 0) {
            BindingConverters.setButtonText(this.couponButton, submitBtnExtraText);
            BindingConverters.applyButtonTextTransform(this.couponButton, submitBtnExtraTextTransform);
            BindingConverters.setButtonTextAlign(this.couponButton, submitBtnExtraTextAlign);
            BindingConverters.setButtonTextDecoration(this.couponButton, submitBtnExtraTextDecoration);
            BindingConverters.setButtonTextColor(this.couponButton, submitBtnExtraColor);
            BindingConverters.loadButtonFont(this.couponButton, submitBtnExtraFontWeight, submitBtnExtraFontFamily);
        }
        // Fill, corner radius and stroke come from submitBtn, a separate model from the one that
        // styles the text.
        if ((dirtyFlags & 0x11L) != 0) {
            BindingConverters.setMaterialButtonBackgroundColor(this.couponButton, submitBtnBackgroundColor);
            BindingConverters.setButtonCornerRadius(this.couponButton, submitBtnRadius);
            BindingConverters.setButtonStrokeColor(this.couponButton, submitBtnBorderColor);
            BindingConverters.setButtonStrokeWidth(this.couponButton, submitBtnBorderWidthValue);
        }
        if ((dirtyFlags & 0x14L) != 0) {
            // The defaultColor resource is passed with the configured background color as its
            // fallback.
            BindingConverters.setConstraintBackgroundColor(this.rootLayout, configStyleForBackgroundBorderMainDivBackgroundColor, ViewDataBinding.getColorFromResource(rootLayout, R.color.defaultColor));
            BindingConverters.setTextViewTextAlign(this.alreadyLeftText, alreadyLeftTextTextAlign);
            BindingConverters.setTextViewTextDecoration(this.alreadyLeftText, alreadyLeftTextTextDecoration);
            BindingConverters.setTextViewTextColor(this.alreadyLeftText, alreadyLeftTextColor);
            // Each text view receives its configured text, with the layout's string resource as
            // the alternative, plus its transform.
            BindingConverters.setTextWithTransform(this.alreadyLeftText, alreadyLeftTextText, this.alreadyLeftText.getResources().getString(R.string.alreadyLeftText), alreadyLeftTextTextTransform);
            BindingConverters.loadTextViewFont(this.alreadyLeftText, alreadyLeftTextFontWeight, alreadyLeftTextFontFamily);
            BindingConverters.setTextViewTextAlign(this.couponRightText, couponRightTextTextAlign);
            BindingConverters.setTextViewTextDecoration(this.couponRightText, couponRightTextTextDecoration);
            BindingConverters.setTextViewTextColor(this.couponRightText, couponRightTextColor);
            BindingConverters.setTextWithTransform(this.couponRightText, couponRightTextText, this.couponRightText.getResources().getString(R.string.couponRightText), couponRightTextTextTransform);
            BindingConverters.loadTextViewFont(this.couponRightText, couponRightTextFontWeight, couponRightTextFontFamily);
            BindingConverters.setTextViewTextAlign(this.loginText, loginTextTextAlign);
            BindingConverters.setTextViewTextDecoration(this.loginText, loginTextTextDecoration);
            BindingConverters.setTextViewTextColor(this.loginText, loginTextColor);
            BindingConverters.setTextWithTransform(this.loginText, loginTextText, this.loginText.getResources().getString(R.string.loginText), loginTextTextTransform);
            BindingConverters.loadTextViewFont(this.loginText, loginTextFontWeight, loginTextFontFamily);
            BindingConverters.setTextViewTextAlign(this.couponLeftText, couponLeftTextTextAlign);
            BindingConverters.setTextViewTextDecoration(this.couponLeftText, couponLeftTextTextDecoration);
            BindingConverters.setTextViewTextColor(this.couponLeftText, couponLeftTextColor);
            // The coupon message itself is set further down, under the wider 0x1c mask, because it
            // also changes with the coupon code.
            BindingConverters.loadTextViewFont(this.couponLeftText, couponLeftTextFontWeight, couponLeftTextFontFamily);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            // Applied only on coupon or full passes, so a config change leaves the row's
            // visibility as last set.
            this.couponRow2.setVisibility(couponRow2Visibility);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            // Reapplied on any config or coupon change, since either the message or its transform
            // can differ.
            BindingConverters.setTextWithTransform(this.couponLeftText, couponLeftTextText, this.couponLeftText.getResources().getString(R.string.couponLeftText), couponLeftTextTextTransform);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): submitBtn
        flag 1 (0x2L): submitBtnExtra
        flag 2 (0x4L): config
        flag 3 (0x8L): couponCode
        flag 4 (0x10L): null
        flag 5 (0x20L): couponCode == null ? View.GONE : View.VISIBLE
        flag 6 (0x40L): couponCode == null ? View.GONE : View.VISIBLE
    flag mapping end*/
}
