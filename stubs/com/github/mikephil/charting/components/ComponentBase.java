// Stand-in for MPAndroidChart's chart component base (not served on Maven Central): on/off only.
package com.github.mikephil.charting.components;

public abstract class ComponentBase {
    private boolean enabled = true;
    public boolean isEnabled() { return enabled; }
    public void setEnabled(boolean enabled) { this.enabled = enabled; }
}
