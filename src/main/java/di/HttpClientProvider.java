package di;

import okhttp3.OkHttpClient;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class HttpClientProvider implements Factory {
    /**
     * Delegates to AppModule.INSTANCE and passes the result through Preconditions.checkNotNullFromProvides.
     */
    public static OkHttpClient provideHttpClient() {
        return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideHttpClient());
    }
}
