package di;

import com.gardania.starnews.hin.network.retrofitinterface.RetrofitService;

import u9.i0_2;

import i7.b_2;
import i7.c_2;

public abstract class RetrofitServiceProvider implements c_2 {
    /**
     * Builds the service from the given Retrofit through AppModule.INSTANCE, then b_2.c.
     */
    public static RetrofitService provideRetrofitService(i0_2 retrofit) {
        return b_2.c(AppModule.INSTANCE.provideRetrofitService(retrofit));
    }
}
