package premium;

import i7.b_2;
import i7.c_2;

public abstract class PremiumViewModelNameProvider implements c_2 {
    public static String getName() {
        // The same name as PremiumViewModelName.getName(), passed through b_2.c.
        return b_2.c(PremiumViewModelName.getName());
    }
}
