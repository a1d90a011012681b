package di;

import com.gardania.starnews.hin.network.retrofitinterface.RetrofitService;

import retrofit2.Retrofit;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class RetrofitServiceProvider implements Factory {
    /**
     * Builds the service from the given Retrofit through AppModule.INSTANCE, then Preconditions.checkNotNullFromProvides.
     */
    public static RetrofitService provideRetrofitService(Retrofit retrofit) {
        return Preconditions.checkNotNullFromProvides(AppModule.INSTANCE.provideRetrofitService(retrofit));
    }
}
