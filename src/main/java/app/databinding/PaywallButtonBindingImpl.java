/*
 * Pushes paywall style values onto a plan button's views through BindingConverters and batches
 * changes in a bit mask. Each setter stores its variable, ORs its bit into mDirtyFlags and
 * requests a rebind. executeBindings later takes the mask and zeroes it under the lock, reads the
 * properties of each dirty variable and applies them to the root layout, card, price view or title
 * view. Bit 0x20 is a full-invalidation bit contained in every group mask, so invalidateAll
 * redraws all groups in one pass.
 */
package app.databinding;

import ai.sytaro.regularpaywalls.BindingConverters;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.sytaro.models.paywallConfig.Json;
import com.sytaro.models.paywallConfig.MainSubmitBtnX;
import com.sytaro.models.paywallConfig.SubDivPrice;
import com.sytaro.models.paywallConfig.SubDivTitle;

import paywall.BR;
import paywall.ColorIds;
import paywall.StringIds;

public class PaywallButtonBindingImpl extends PaywallButtonBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // This layout has no included layouts and no id-only views, so mapBindings receives null for
    // both tables.
    sIncludes = null;
    sViewsWithIds = null;
  }

  public PaywallButtonBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // Four views are mapped, and the private constructor reads slot 0 as the card, 1 as the root
    // layout, 2 as the price view and 3 as the title view.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private PaywallButtonBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero local observed fields are passed, which matches onFieldChange returning false for every
    // call.
    super(bindingComponent, root, 0
      , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
      , (com.google.android.material.card.MaterialCardView) bindings[0]
      , (com.google.android.material.textview.MaterialTextView) bindings[3]
      , (com.google.android.material.textview.MaterialTextView) bindings[2]
      );
    // The tags used during mapping are cleared, and setRootTag then marks the root with this
    // binding.
    this.cardView.setTag(null);
    this.rootLayout.setTag(null);
    this.titleView.setTag(null);
    this.priceView.setTag(null);
    setRootTag(root);
    // The field initializer fills mDirtyFlags with all ones, but this call replaces that with 0x20
    // so the first pass binds every group.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // This is an assignment rather than an OR, because 0x20 alone satisfies all four group
        // masks in executeBindings.
        mDirtyFlags = 0x20L;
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
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Routes by BR id to the matching setter even where the names differ: submitButton goes to
    // setBorder, priceData to setPriceStyle and titleData to setTitleStyle. An unknown id returns
    // false, and a value of the wrong type throws ClassCastException at the cast.
    if (BR.submitButton == variableId) {
      setBorder((MainSubmitBtnX) variable);
    }
    else if (BR.priceData == variableId) {
      setPriceStyle((SubDivPrice) variable);
    }
    else if (BR.subtitle == variableId) {
      setSubtitle((String) variable);
    }
    else if (BR.config == variableId) {
      setConfig((Json) variable);
    }
    else if (BR.titleData == variableId) {
      setTitleStyle((SubDivTitle) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setBorder(@Nullable MainSubmitBtnX submitButton) {
    this.mSubmitButton = submitButton;
    synchronized(this) {
        // Bit 0x1 selects the border group. With mask 0x1, the test 0x1 & 0x21 is nonzero, so the
        // card and background run, while 0x1 & 0x22 and 0x1 & 0x30 are zero and the text views are
        // skipped.
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.submitButton);
    super.requestRebind();
  }

  @Override
  public void setPriceStyle(@Nullable SubDivPrice priceData) {
    this.mPriceData = priceData;
    synchronized(this) {
        mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.priceData);
    super.requestRebind();
  }

  @Override
  public void setSubtitle(@Nullable String subtitle) {
    this.mSubtitle = subtitle;
    synchronized(this) {
        // Bit 0x4 is tested only by the subtitle append mask 0x24.
        mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.subtitle);
    super.requestRebind();
  }

  public void setConfig(@Nullable Json Config) {
    // Only stores the value, and executeBindings never reads mConfig, so no dirty bit or rebind
    // follows.
    this.mConfig = Config;
  }

  @Override
  public void setTitleStyle(@Nullable SubDivTitle titleData) {
    this.mTitleData = titleData;
    synchronized(this) {
        // Bit 0x10 selects the title group through mask 0x30. Bit 0x8 is mapped to config, and no
        // mask here tests it.
        mDirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(BR.titleData);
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
      // Copying and zeroing the mask in one locked step lets setters that run during the pass set
      // fresh bits for the next rebind.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.sytaro.models.paywallConfig.MainSubmitBtnX submitButton = mSubmitButton;
    // When a variable is null, its group still runs with these defaults: zero radius and border
    // width, and null strings.
    int submitButtonRadius = 0;
    java.lang.String submitButtonBackgroundColor = null;
    com.sytaro.models.paywallConfig.SubDivPrice priceData = mPriceData;
    java.lang.String priceDataTextDecoration = null;
    java.lang.String priceDataText = null;
    java.lang.String subtitle = mSubtitle;
    com.sytaro.models.paywallConfig.SubDivTitle titleData = mTitleData;
    java.lang.String priceDataTextAlign = null;
    java.lang.String priceDataColor = null;
    java.lang.String priceDataFontWeight = null;
    java.lang.String priceDataFontFamily = null;
    java.lang.String priceDataTextTransform = null;
    java.lang.String titleDataColor = null;
    java.lang.String titleDataFontFamily = null;
    java.lang.String titleDataTextDecoration = null;
    java.lang.String submitButtonBorderColor = null;
    java.lang.String titleDataTextAlign = null;
    java.lang.String titleDataFontWeight = null;
    java.lang.String titleDataTextTransform = null;
    java.lang.String titleDataText = null;
    int submitButtonBorderWidthValue = 0;

    if ((dirtyFlags & 0x21L) != 0) {



        if (submitButton != null) {
          // read submitButton.backgroundColor
          submitButtonBackgroundColor = submitButton.getBackgroundColor();
          // read submitButton.radius
          submitButtonRadius = submitButton.getRadius();
          // read submitButton.borderWidthValue
          submitButtonBorderWidthValue = submitButton.getBorderWidthValue();
          // read submitButton.borderColor
          submitButtonBorderColor = submitButton.getBorderColor();
        }
    }
    if ((dirtyFlags & 0x22L) != 0) {



        if (priceData != null) {
          // read priceData.textDecoration
          priceDataTextDecoration = priceData.getTextDecoration();
          // read priceData.text
          priceDataText = priceData.getText();
          // read priceData.textAlign
          priceDataTextAlign = priceData.getTextAlign();
          // read priceData.color
          priceDataColor = priceData.getColor();
          // read priceData.fontWeight
          priceDataFontWeight = priceData.getFontWeight();
          // read priceData.fontFamily
          priceDataFontFamily = priceData.getFontFamily();
          // read priceData.textTransform
          priceDataTextTransform = priceData.getTextTransform();
        }
    }
    if ((dirtyFlags & 0x30L) != 0) {



        if (titleData != null) {
          // read titleData.color
          titleDataColor = titleData.getColor();
          // read titleData.fontFamily
          titleDataFontFamily = titleData.getFontFamily();
          // read titleData.textDecoration
          titleDataTextDecoration = titleData.getTextDecoration();
          // read titleData.textAlign
          titleDataTextAlign = titleData.getTextAlign();
          // read titleData.fontWeight
          titleDataFontWeight = titleData.getFontWeight();
          // read titleData.textTransform
          titleDataTextTransform = titleData.getTextTransform();
          // read titleData.text
          titleDataText = titleData.getText();
        }
    }
    if ((dirtyFlags & 0x21L) != 0) {

        // The defaultBackground color resource is resolved on each pass and passed along with the
        // configured color, which may be null.
        BindingConverters.setConstraintBackgroundColor(this.rootLayout, submitButtonBackgroundColor, getColorFromResource(this.rootLayout, ColorIds.defaultBackground));
        BindingConverters.setCardStrokeColor(this.cardView, submitButtonBorderColor);
        BindingConverters.setCardRadius(this.cardView, submitButtonRadius);
        BindingConverters.setCardStrokeWidth(this.cardView, submitButtonBorderWidthValue);
    }
    if ((dirtyFlags & 0x22L) != 0) {

        BindingConverters.setTextViewTextAlign(this.priceView, priceDataTextAlign);
        BindingConverters.setTextViewTextDecoration(this.priceView, priceDataTextDecoration);
        BindingConverters.setTextViewTextColor(this.priceView, priceDataColor);
        // The defaultPriceText string resource is looked up on every price pass and handed over
        // with the text and its transform.
        BindingConverters.setTextWithTransform(this.priceView, priceDataText, this.priceView.getResources().getString(StringIds.defaultPriceText), priceDataTextTransform);
        BindingConverters.loadTextViewFont(this.priceView, priceDataFontWeight, priceDataFontFamily);
    }
    if ((dirtyFlags & 0x30L) != 0) {

        BindingConverters.setTextViewTextAlign(this.titleView, titleDataTextAlign);
        BindingConverters.setTextViewTextDecoration(this.titleView, titleDataTextDecoration);
        BindingConverters.setTextViewTextColor(this.titleView, titleDataColor);
        // The title follows the same steps as the price, using the defaultTitleText resource.
        BindingConverters.setTextWithTransform(this.titleView, titleDataText, this.titleView.getResources().getString(StringIds.defaultTitleText), titleDataTextTransform);
        BindingConverters.loadTextViewFont(this.titleView, titleDataFontWeight, titleDataFontFamily);
    }
    // When both are dirty in one pass, this runs after the 0x30 block, which also writes to
    // titleView.
    if ((dirtyFlags & 0x24L) != 0) {

        // When only 0x4 is dirty, the title block above is skipped, and this is the only call that
        // touches titleView in the pass.
        BindingConverters.appendText(this.titleView, subtitle);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
    flag 0 (0x1L): submitButton
    flag 1 (0x2L): priceData
    flag 2 (0x4L): subtitle
    flag 3 (0x8L): config
    flag 4 (0x10L): titleData
    flag 5 (0x20L): null
  flag mapping end*/
}
