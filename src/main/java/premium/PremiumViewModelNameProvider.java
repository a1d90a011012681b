package premium;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class PremiumViewModelNameProvider implements Factory {
    public static String getName() {
        // The same name as PremiumViewModelName.getName(), passed through Preconditions.checkNotNullFromProvides.
        return Preconditions.checkNotNullFromProvides(PremiumViewModelName.getName());
    }
}
