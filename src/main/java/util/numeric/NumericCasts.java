/*
 * Static wrappers, each of which forwards an int, float or double conversion to the matching
 * method of NumericConversions, which this class also extends; results follow whatever rules those
 * methods apply.
 */
package util.numeric;

public abstract class NumericCasts extends NumericConversions {
    public static int intToInt(int i) {
        return NumericConversions.convertInt(i);
    }

    public static int doubleToInt(double d) {
        return NumericConversions.convertDoubleToInt(d);
    }

    public static int floatToInt(float f) {
        return NumericConversions.convertFloatToInt(f);
    }

    public static long doubleToLong(double d) {
        return NumericConversions.convertDoubleToLong(d);
    }

    public static long floatToLong(float f) {
        return NumericConversions.convertFloatToLong(f);
    }
}
