package di;

import com.gardania.starnews.hin.network.retrofitinterface.AuthRetrofitServices;

import retrofit2.Retrofit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class AuthServiceProvider implements Factory {
    /**
     * Builds the service from the given Retrofit through AppModule.INSTANCE, then Preconditions.checkNotNullFromProvides.
     */
    public static AuthRetrofitServices provideAuthServices(Retrofit retrofit) {
        return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideAuthServices(retrofit));
    }
}
