/*
 * Returns a fixed fully qualified class name string on every call.
 */
package premium;

public abstract class PremiumViewModelName {
    public static String getName() {
        return "com.gardania.starnews.hin.ui.premium.PremiumViewModel";
    }
}
