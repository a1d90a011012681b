package com.cyratra.android.utils.style_properties;

import androidx.compose.runtime.internal.StabilityInferred;

@StabilityInferred(parameters = 0)
public abstract class TBLUiStyleProperties {
    
    public static final int $stable = 0;

    public abstract TBLUiElementName getName();

    /**
     * Subclasses must let the element name be reassigned after construction.
     */
    public abstract void setName(TBLUiElementName name);
}
