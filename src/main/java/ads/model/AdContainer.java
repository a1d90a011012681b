/*
 * Holds one raw list of units, stored and returned by reference and null until set.
 */
package ads.model;

import java.util.List;

public final class AdContainer {
    private List units;

    public final List getUnits() {
        return this.units;
    }

    public final void setUnits(List units) {
        this.units = units;
    }
}
