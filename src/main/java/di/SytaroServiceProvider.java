package di;

import com.gardania.starnews.hin.network.retrofitinterface.SytaroRetrofitServices;

import retrofit2.Retrofit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class SytaroServiceProvider implements Factory {
    /**
     * Builds the service from the given Retrofit through AppModule.INSTANCE, then Preconditions.checkNotNullFromProvides.
     */
    public static SytaroRetrofitServices provideSytaroServices(Retrofit retrofit) {
        return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideSytaroServices(retrofit));
    }
}
