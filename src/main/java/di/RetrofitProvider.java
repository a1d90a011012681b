package di;

import u9.i0_2;

import y8.x_2;

import v9.a_2;

import i7.b_2;
import i7.c_2;

public abstract class RetrofitProvider implements c_2 {
    /**
     * Delegates to AppModule.INSTANCE and passes the result through b_2.c.
     */
    public static i0_2 provideRetrofit(x_2 client, a_2 converterFactory) {
        return b_2.c(AppModule.INSTANCE.provideRetrofit(client, converterFactory));
    }
}
