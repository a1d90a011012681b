/*
 * Provides the Gson converter factory from AppModule.INSTANCE through a static method that takes
 * no arguments.
 */
package di;

import retrofit2.converter.gson.GsonConverterFactory;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ConverterFactoryProvider implements Factory {
    /**
     * Delegates to AppModule.INSTANCE and passes the result through Preconditions.checkNotNullFromProvides.
     */
    public static GsonConverterFactory provideConverterFactory() {
        // A null result throws NullPointerException rather than being returned.
        return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideConverterFactory());
    }
}
