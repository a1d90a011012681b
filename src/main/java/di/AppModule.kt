package di

import android.content.Context
import androidx.room.Room
import com.gardania.starnews.hin.network.retrofitinterface.AuthRetrofitServices
import com.gardania.starnews.hin.network.retrofitinterface.RetrofitService
import com.gardania.starnews.hin.network.retrofitinterface.SytaroRetrofitServices
import com.gardania.starnews.hin.roomDb.AppDatabase
import com.gardania.starnews.hin.utils.AppData
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import okhttp3.HttpUrl
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Response
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import javax.inject.Named
import javax.inject.Singleton

/**
 * The app's network and storage bindings: one HTTP client and converter shared by three Retrofit
 * instances (the feeds, whose calls carry full urls from the config; the auth API; the event
 * collector), their services, and the Room database.
 *
 * Setting: the system property [HOST_SETTING] (`host:port`, e.g. `127.0.0.1:8080`; the one the
 * older screens' Volley queue reads too). When set, every request of these services goes to
 * http://host:port with its path and query kept, in place of the hosts of [AppData] and of the
 * downloaded config; unset, the app calls its own hosts.
 */
@Module
@InstallIn(SingletonComponent::class)
object AppModule {

    const val HOST_SETTING = "starnews.host"

    @Provides
    @Singleton
    fun provideHttpClient(): OkHttpClient {
        val builder = OkHttpClient.Builder()
        System.getProperty(HOST_SETTING)?.let { "http://$it".toHttpUrlOrNull() }?.let { server ->
            builder.addInterceptor { chain -> toServer(chain, server) }
        }
        return builder.build()
    }

    /** Sends the chain's request to [server], its path and query kept. */
    fun toServer(chain: Interceptor.Chain, server: HttpUrl): Response {
        val url = chain.request().url.newBuilder().scheme(server.scheme).host(server.host).port(server.port).build()
        return chain.proceed(chain.request().newBuilder().url(url).build())
    }

    @Provides
    @Singleton
    fun provideConverterFactory(): GsonConverterFactory = GsonConverterFactory.create()

    @Provides
    @Singleton
    @Named("api")
    fun provideApiRetrofit(client: OkHttpClient, converterFactory: GsonConverterFactory): Retrofit =
        build(AppData.getBaseConfigUrl().substringBeforeLast('/') + "/", client, converterFactory)

    @Provides
    @Singleton
    @Named("auth")
    fun provideRetrofit(client: OkHttpClient, converterFactory: GsonConverterFactory): Retrofit =
        build(AppData.getAuthBaseUrl(), client, converterFactory)

    @Provides
    @Singleton
    @Named("sytaro")
    fun provideSytaroRetrofit(client: OkHttpClient, converterFactory: GsonConverterFactory): Retrofit =
        build(AppData.sytaroBaseUrl, client, converterFactory)

    @Provides
    @Singleton
    fun provideRetrofitService(@Named("api") retrofit: Retrofit): RetrofitService =
        retrofit.create(RetrofitService::class.java)

    @Provides
    @Singleton
    fun provideAuthServices(@Named("auth") retrofit: Retrofit): AuthRetrofitServices =
        retrofit.create(AuthRetrofitServices::class.java)

    @Provides
    @Singleton
    fun provideSytaroServices(@Named("sytaro") retrofit: Retrofit): SytaroRetrofitServices =
        retrofit.create(SytaroRetrofitServices::class.java)

    @Provides
    @Singleton
    fun provideDatabase(@ApplicationContext context: Context): AppDatabase =
        Room.databaseBuilder(context, AppDatabase::class.java, "app_database").build()

    private fun build(baseUrl: String, client: OkHttpClient, converterFactory: GsonConverterFactory) =
        Retrofit.Builder().baseUrl(baseUrl).client(client).addConverterFactory(converterFactory).build()
}
