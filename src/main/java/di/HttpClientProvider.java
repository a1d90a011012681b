package di;

import y8.x_2;

import i7.b_2;
import i7.c_2;

public abstract class HttpClientProvider implements c_2 {
    /**
     * Delegates to AppModule.INSTANCE and passes the result through b_2.c.
     */
    public static x_2 provideHttpClient() {
        return b_2.c(AppModule.INSTANCE.provideHttpClient());
    }
}
