/*
 * Collects a visibility flag for the call-to-action button and turns it into button style
 * properties; setVisibility returns the builder itself so calls can be chained before build.
 */
package com.cyratra.android.utils.style_properties;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 0)
public final class TBLCallToActionButtonStylePropertiesBuilder {
    
    public static final int $stable = 8;
    
    private boolean isVisible = true;

    public final TBLButtonUiStyleProperties build() {
        // The flag is negated here, so the default true is passed on as false.
        return new TBLButtonUiStyleProperties(TBLUiElementName.CALL_TO_ACTION_BUTTON, !isVisible);
    }

    public final TBLCallToActionButtonStylePropertiesBuilder setVisibility(boolean visible) {
        isVisible = visible;
        return this;
    }
}
