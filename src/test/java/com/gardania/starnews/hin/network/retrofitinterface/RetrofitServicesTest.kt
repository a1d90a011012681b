package com.gardania.starnews.hin.network.retrofitinterface

import com.gardania.starnews.hin.model.AppConfig
import com.gardania.starnews.hin.model.ChannelConfig
import com.gardania.starnews.hin.model.NewsDetail
import com.gardania.starnews.hin.model.premium.ABPCartModel
import com.gardania.starnews.hin.model.premium.ABPOrderModel
import com.gardania.starnews.hin.model.user.UserSubscriptionBaseModel
import com.gardania.starnews.hin.network.homeList.FeatureNews
import com.gardania.starnews.hin.network.model.BaseNetworkResponse
import com.gardania.starnews.hin.network.repository.BaseRepository
import com.gardania.starnews.hin.network.retrofit.NetworkResult
import com.gardania.starnews.hin.ui.viewall.ViewAllListing
import com.google.gson.JsonObject
import kotlinx.coroutines.runBlocking
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import retrofit2.Response
import di.AppModule
import server.StandInServer
import java.io.File

/**
 * The app's Retrofit services, as di.AppModule provides them with the host setting pointing at the
 * stand-in server, and its call wrapper (BaseRepository).
 */
class RetrofitServicesTest {
    companion object {
        private lateinit var server: StandInServer
        private lateinit var feeds: RetrofitService
        private lateinit var auth: AuthRetrofitServices

        @BeforeClass
        @JvmStatic
        fun start() {
            server = StandInServer.start(File("stubs/server/data"))
            System.setProperty(AppModule.HOST_SETTING, server.url().removePrefix("http://"))
            val client = AppModule.provideHttpClient()
            val converter = AppModule.provideConverterFactory()
            // The feed service comes from provideApiRetrofit and the auth service from
            // provideRetrofit, two builders that share one client and one converter.
            feeds = AppModule.provideRetrofitService(AppModule.provideApiRetrofit(client, converter))
            auth = AppModule.provideAuthServices(AppModule.provideRetrofit(client, converter))
        }

        @AfterClass
        @JvmStatic
        fun stop() {
            // The property is cleared so that later test classes in the same JVM do not inherit
            // the server's address.
            System.clearProperty(AppModule.HOST_SETTING)
            server.stop()
        }
    }

    private val calls = object : BaseRepository() {}

    /** The body of a call that must succeed, through the app's own wrapper. */
    private suspend fun <T : Any> ok(call: suspend () -> Response<T>): T {
        val result = calls.executeApiCall(call)
        assertTrue(result.message ?: "", result is NetworkResult.Success)
        return result.data!!
    }

    /**
     * Each call fetches the config again, and its first channel is taken as hindi.
     */
    private suspend fun hindi(): ChannelConfig =
        ok<AppConfig> { feeds.getConfigData(server.url() + "/android/appconfig") }.response!!.channels[0]

    @Test
    fun sectionListComesPageByPage() = runBlocking {
        val home = ok<FeatureNews> { feeds.getHomePageData(hindi().homeUrl!!) }
        val india = home.response.first { it.section_slug == "india" }
        assertEquals(listOf("1001", "1002", "1003"), india.sections.map { it.id })

        // With PAGE set to 2 and LIMIT set to 2, the three india stories 1001, 1002 and 1003 leave
        // only 1003 on the second page.
        val page2 = india.section_url.replace("PAGE", "2").replace("LIMIT", "2")
        assertEquals(listOf("1003"), ok<ViewAllListing> { feeds.getViewAllListing(page2) }.response.map { it.id })
    }

    @Test
    fun articleIsFoundByIdAndAWrongIdGetsTheErrorReply() = runBlocking {
        val url = hindi().fullpostsurl!!
        val article = ok<NewsDetail> { feeds.getNewsData(url.replace("POST_ID", "1002")) }.response
        assertEquals("New metro line opens to the public", article.title)
        assertEquals("India", article.section_name_english)

        // The wrong id goes through executeApiCall directly, not ok, since an error result is
        // expected.
        val missing = calls.executeApiCall { feeds.getNewsData(url.replace("POST_ID", "9999")) }
        assertTrue(missing is NetworkResult.Error)
        // The error text is the "API error " prefix followed by the status code and its reason.
        assertEquals("API error 404 Not Found", missing.message)
    }

    @Test
    fun searchMatchesTheQueryText() = runBlocking {
        // Only CONTENT_TYPE is left open, so both searches use the query metro, page 1 and limit
        // 20.
        val url = hindi().searchUrl!!.replace("SLUG", "metro").replace("PAGE", "1").replace("LIMIT", "20")
        val all = ok<ViewAllListing> { feeds.getViewAllListing(url.replace("CONTENT_TYPE", "all")) }
        assertEquals(listOf("1002", "3001"), all.response.map { it.id })
        val galleries = ok<ViewAllListing> { feeds.getViewAllListing(url.replace("CONTENT_TYPE", "gallery")) }
        // Narrowing the type to gallery keeps 3001 and drops the article 1002.
        assertEquals(listOf("3001"), galleries.response.map { it.id })
    }

    @Test
    fun orderIsCreatedPaidAndShownOnTheProfile() = runBlocking {
        val cart = ok<ABPCartModel> {
            // The cart request is a map with nullable values, as addCart takes it.
            auth.addCart(hashMapOf<String, Any?>("user_login_id" to "anon-u1", "package_id" to "p1", "final_price" to "99"))
        }
        // The order refers to the cart by the id that addCart returned, and the reply must carry
        // the same cart id.
        val order = ok<ABPOrderModel> { auth.createOrder(hashMapOf<String, Any?>("abp_cart_id" to cart.abpCartId, "payment_service" to "razorpay")) }
        assertEquals(cart.abpCartId, order.abpCartId)
        // Before any payment, the profile for this user has no premium subscription.
        assertNull(ok<UserSubscriptionBaseModel> { auth.getPremiumUserData("anon-u1", "1") }.data!!.premium_subscription)

        // These four properties form the body of the status update for the order just created.
        val paid = JsonObject().apply {
            addProperty("abp_order_id", order.abpOrderId)
            addProperty("pg_order_id", order.pgOrderId)
            addProperty("payment_status", "success")
            addProperty("status", "4")
        }
        // The update's status comes back as the string 200.
        assertEquals("200", ok<BaseNetworkResponse> { auth.updateOrderStatus(paid) }.status)
        val profile = ok<UserSubscriptionBaseModel> { auth.getPremiumUserData("anon-u1", "1") }
        // After the update, the profile's subscription id is the order's id.
        assertEquals(order.abpOrderId, profile.data!!.premium_subscription!!.id)
    }
}
