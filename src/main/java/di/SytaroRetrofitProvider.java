/*
 * Provides the Retrofit that AppModule.INSTANCE builds in provideSytaroRetrofit, from the given
 * OkHttpClient and Gson converter factory.
 */
package di;

import retrofit2.Retrofit;

import okhttp3.OkHttpClient;

import retrofit2.converter.gson.GsonConverterFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class SytaroRetrofitProvider implements Factory {
    /**
     * Delegates to AppModule.INSTANCE and passes the result through Preconditions.checkNotNullFromProvides.
     */
    public static Retrofit provideSytaroRetrofit(OkHttpClient client, GsonConverterFactory converterFactory) {
        // Passes both arguments straight through, and a null result throws NullPointerException
        // instead of being returned.
        return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideSytaroRetrofit(client, converterFactory));
    }
}
