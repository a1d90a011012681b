package com.gardania.starnews.hin.ui.premium

import android.accounts.Account
import android.accounts.AccountManager
import android.app.Application
import android.content.Context
import android.os.Looper
import androidx.credentials.CredentialManager
import androidx.credentials.GetCredentialRequest
import androidx.credentials.exceptions.NoCredentialException
import androidx.lifecycle.LiveData
import app.audio.PreferenceStore
import com.gardania.starnews.hin.R
import com.gardania.starnews.hin.model.Plans
import com.gardania.starnews.hin.model.premium.ABPCartModel
import com.gardania.starnews.hin.model.premium.ABPOrderModel
import com.gardania.starnews.hin.model.user.UserDataModel
import com.gardania.starnews.hin.model.user.UserSubscriptionBaseModel
import com.gardania.starnews.hin.network.repository.HomeRepository
import com.gardania.starnews.hin.network.repository.RoomDataSource
import com.gardania.starnews.hin.network.retrofit.NetworkResult
import com.gardania.starnews.hin.ui.StandInFeeds
import com.gardania.starnews.hin.ui.UserDataSaver
import com.gardania.starnews.hin.ui.auth.AuthViewModel
import com.gardania.starnews.hin.utils.getUserData
import com.google.android.libraries.identity.googleid.GetGoogleIdOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import com.google.gson.JsonObject
import di.AppModule
import org.junit.After
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowServiceManager
import kotlinx.coroutines.runBlocking
import server.StandInServer
import java.io.File

/** The account's view models against the stand-in server, through the app's Retrofit services and repository. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AccountViewModelsTest {
    companion object {
        private lateinit var server: StandInServer

        @BeforeClass
        @JvmStatic
        fun start() {
            server = StandInServer.start(File("stubs/server/data"))
            System.setProperty(AppModule.HOST_SETTING, server.url().removePrefix("http://"))
        }

        @AfterClass
        @JvmStatic
        fun stop() {
            System.clearProperty(AppModule.HOST_SETTING)
            server.stop()
        }
    }

    private lateinit var repository: HomeRepository

    @Before
    fun setUp() {
        val app = RuntimeEnvironment.getApplication()
        PreferenceStore.initialize(app)
        repository = HomeRepository(
            StandInFeeds.remote(),
            RoomDataSource(AppModule.provideDatabase(app))
        )
    }

    /** The Firebase stand-in keeps its user for the whole process. */
    @After
    fun signOut() = FirebaseAuth.getInstance().signOut()

    /** The result a live value settles on once its call has answered. */
    private fun <T> answer(live: LiveData<T>): T {
        val end = System.currentTimeMillis() + 10_000
        while ((live.value == null || live.value is NetworkResult.Loading<*>) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
        return live.value!!
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T> success(result: Any?): T {
        assertTrue("$result ${(result as? NetworkResult<*>)?.message}", result is NetworkResult.Success<*>)
        return (result as NetworkResult.Success<*>).data as T
    }

    /** The sign-in screen's Google ID request, answered by the Credential Manager provider on a device without the framework's service. */
    private fun googleIdCredential(): GoogleIdTokenCredential = runBlocking {
        val app = RuntimeEnvironment.getApplication()
        val option = GetGoogleIdOption.Builder().setFilterByAuthorizedAccounts(false)
            .setServerClientId(app.getString(R.string.server_client_id)).setAutoSelectEnabled(true).build()
        val response = CredentialManager.create(app).getCredential(app, GetCredentialRequest.Builder().addCredentialOption(option).build())
        GoogleIdTokenCredential.createFrom(response.credential.data)
    }

    @Test
    fun signInWithTheDeviceAccountStoresTheUserOnTheServerAndFetchesTheProfile() {
        ShadowServiceManager.setServiceAvailability(Context.CREDENTIAL_SERVICE, false)
        assertThrows(NoCredentialException::class.java) { googleIdCredential() }

        shadowOf(AccountManager.get(RuntimeEnvironment.getApplication())).addAccount(Account("meera@example.com", "com.google"))
        val token = googleIdCredential()
        val firebase = FirebaseAuth.getInstance().signInWithCredential(GoogleAuthProvider.getCredential(token.idToken, null))
        assertTrue(firebase.isSuccessful)
        val auth = AuthViewModel(repository)
        auth.updateUserData(UserDataModel(id = firebase.result.user!!.uid, userName = token.displayName, userEmail = token.id, userPicture = ""))
        UserDataSaver(answer(auth.updateResult))
        val user = getUserData()!!
        assertEquals("meera@example.com", user.userEmail)
        assertTrue(user.abpId!!.startsWith("abp-"))

        auth.getPremiumUserData(user.abpId!!, "1")
        val profile = success<UserSubscriptionBaseModel>(answer(auth.premiumData)).data!!
        assertEquals(firebase.result.user!!.uid, profile.user_login_id)
        assertNull(profile.premium_subscription)
    }

    @Test
    fun profileEditSendsThePickedCountryCodeAndLeavesEmptiedFieldsAsTheyWere() {
        val signIn = AuthViewModel(repository)
        signIn.updateUserData(UserDataModel(id = "g-78", userName = "Ravi", userEmail = "ravi@example.com", city = "Pune"))
        UserDataSaver(answer(signIn.updateResult))

        // The profile screen saves the stored user with its fields as edited: the picker's dial code, a phone, the city emptied.
        val edited = getUserData()!!.apply { countryCode = "+62"; phone = "9876543210"; city = "" }
        val profile = AuthViewModel(repository)
        profile.updateUserData(edited)
        UserDataSaver(answer(profile.updateResult))
        val user = getUserData()!!
        assertEquals("+62", user.countryCode)
        assertEquals("9876543210", user.phone)
        assertEquals("Pune", user.city)
    }

    @Test
    fun refusedPaymentLeavesTheOrderUnpaidAndTheUserUnsubscribed() {
        PreferenceStore.save("user_data_", """{"user_login_id":"u1","abp_uuid":"anon-u1","user_name":"Asha"}""")
        val premium = PremiumViewModel(repository)
        val plan = Plans(package_name = "Yearly", package_id = "p-12", final_price = "999", package_currency = "INR")
        premium.addCart(hashMapOf("user_login_id" to "anon-u1", "package_id" to plan.package_id, "final_price" to plan.final_price, "payment_service" to "razorpay"))
        val cart = success<ABPCartModel>(answer(premium.addCartEvent))
        premium.createOrder(premium.createOrderParams(plan, cart.abpCartId, false))
        val order = success<ABPOrderModel>(answer(premium.createOrderEvent))

        // What the payment screen sends when the billing stand-in refuses the payment.
        premium.updateOrderStatus(JsonObject().apply {
            addProperty("payment_status", "fail")
            addProperty("status", "5")
            addProperty("pg_order_id", order.pgOrderId)
            addProperty("abp_order_id", order.abpOrderId)
        })
        success<Any>(answer(premium.updateOrderStatusEvent))
        premium.getPremiumUserData("anon-u1", "1")
        val profile = success<UserSubscriptionBaseModel>(answer(premium.premiumUserDataResponse)).data!!
        assertNull(profile.premium_subscription)
    }
}
