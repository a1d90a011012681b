/*
 * Runs a Google sign-in screen and finishes the login against the backend. A tap first asks
 * Credential Manager for a Google ID token. Any non-credential exception falls back to the
 * GoogleSignIn intent, whose result comes back through signInLauncher. Each route ends in
 * firebaseSignIn, which turns the credential into a UserDataModel, signs in to Firebase and passes
 * the model to AuthViewModel.updateUserData. The updateResult and premiumData observers then call
 * handleLoginSuccess, which saves the user, sends analytics and navigates according to fromScreen.
 * configureSignIn must run in onCreate before any tap, because the fallback and the post-login
 * sign-out use mGoogleSignInClient.
 */
package com.gardania.starnews.hin.ui.auth

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.browser.customtabs.CustomTabsIntent
import androidx.credentials.CredentialManager
import androidx.credentials.CustomCredential
import androidx.credentials.GetCredentialRequest
import androidx.credentials.GetCredentialResponse
import androidx.credentials.PasswordCredential
import androidx.credentials.PublicKeyCredential
import androidx.credentials.exceptions.GetCredentialException
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.sytaro.helpers.PluginPreferences
import com.google.android.gms.auth.api.identity.BeginSignInRequest
import com.google.android.gms.auth.api.identity.Identity
import com.google.android.gms.auth.api.identity.SignInClient
import com.google.android.gms.auth.api.identity.SignInCredential
import com.google.android.gms.auth.api.signin.GoogleSignIn
import com.google.android.gms.auth.api.signin.GoogleSignInAccount
import com.google.android.gms.auth.api.signin.GoogleSignInClient
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.android.gms.common.api.ApiException
import com.google.android.libraries.identity.googleid.GetGoogleIdOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import com.google.android.libraries.identity.googleid.GoogleIdTokenParsingException
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.auth.GoogleAuthProvider
import com.google.gson.Gson
import com.gardania.starnews.hin.ABPLiveApplication
import com.gardania.starnews.hin.R
import com.gardania.starnews.hin.model.user.SubscriptionData
import com.gardania.starnews.hin.model.user.UserDataModel
import com.gardania.starnews.hin.network.retrofit.NetworkResult
import com.gardania.starnews.hin.ui.premium.PremiumViewModel
import com.gardania.starnews.hin.utils.AppData
import com.gardania.starnews.hin.utils.CommonUtils
import com.gardania.starnews.hin.utils.setBoldClickableText
import com.gardania.starnews.hin.utils.analitics.CommonAnalytics
import com.gardania.starnews.hin.views.AbpTextView
import app.binding.AuthFragmentBinding
import app.ui.injection.AuthFragmentBase
import app.audio.PreferenceStore
import kotlinx.coroutines.launch

class AuthFragment : AuthFragmentBase<AuthFragmentBinding>() {
    /**
     * Built in configureSignIn; it supplies the fallback sign-in intent and is signed out after a
     * successful Firebase login.
     */
    private lateinit var mGoogleSignInClient: GoogleSignInClient
    private var signInClient: SignInClient? = null
    private var signInRequest: BeginSignInRequest? = null
    private val am: AuthViewModel by viewModels()
    private val psm: PremiumViewModel by viewModels()
    /**
     * Caller code from the "from" argument: 1002 and 912 turn skip into back, and 912 also sends a
     * fresh login to billing details; the default -1 matches neither.
     */
    private var fromScreen: Int? = -1

    /**
     * These four values are read only to be forwarded to the billing details screen when
     * fromScreen is 912.
     */
    private var extraId: String? = ""
    private var landingPageTitle: String? = ""
    private var paywallId: String? = ""
    private var websiteUrl: String? = ""
    /**
     * When non-empty, it is attached to the login analytics events and forwarded to billing as
     * clicked_widget_details.
     */
    private var loginWidgetDetails: String? = ""

    override fun getViewBinding() = AuthFragmentBinding.inflate(layoutInflater)

    /**
     * Registered in a field initializer, so it exists before the fragment starts, as the Activity
     * Result API requires.
     */
    private val signInLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        try {
            // Null result data, as on cancel, is ignored. getResult throws ApiException on a
            // failed sign-in, and the catch prints it and shows a toast.
            if (result.data != null) {
                val task = GoogleSignIn.getSignedInAccountFromIntent(result.data)
                // The account is handed on only when getResult returns it; a failed sign-in throws
                // ApiException, which the catch below reports.
                val account = task.getResult(ApiException::class.java)
                account?.let { acc ->
                    firebaseSignIn(googleSignInAccount = acc, signInCredential = null, googleIdTokenCredential = null)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
            Toast.makeText(
                requireContext(),
                "Google sign-in failed, please try again",
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Stored on the activity, so firebaseSignIn reads the instance from there and not from a
        // local field.
        baseActivity.firebaseAuth = FirebaseAuth.getInstance()
        arguments?.let {
            // A missing argument gives -1 here and empty strings for the rest, so the plain skip
            // path and analytics without widget details apply.
            fromScreen = it.getInt("from", -1)
            extraId = it.getString("extra_id", "")
            websiteUrl = it.getString("websiteUrl", "")
            paywallId = it.getString("paywallId", "")
            landingPageTitle = it.getString("landingPageTitle", "")
            loginWidgetDetails = it.getString("login_widget_details", "")
        }
        // homeActivity must be non-null at this point, or the !! in configureSignIn throws.
        configureSignIn()
    }

    override fun onResume() {
        super.onResume()
        CommonAnalytics.addDynamicEvents(
            screen_name = "onboarding login screen",
            screen_class = AuthFragment::class.java.simpleName
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Replaces the request built in configureSignIn with one that has no auto-select option.
        signInRequest =
            BeginSignInRequest.builder()
                .setGoogleIdTokenRequestOptions(
                    BeginSignInRequest.GoogleIdTokenRequestOptions.builder()
                        .setSupported(true).setServerClientId(getString(R.string.server_client_id))
                        .setFilterByAuthorizedAccounts(false).build()
                ).build()

        binding.googleLoginCard.setOnClickListener {
            // The network check runs before the consent check, so an offline reader sees only the
            // connection message.
            if (!isNetworkAvailable()) {
                Toast.makeText(
                    requireContext(),
                    getString(R.string.please_check_your_internet_connection),
                    Toast.LENGTH_SHORT
                )
                    .show()
                return@setOnClickListener
            }

           if(!binding.agreementCheckBox.isChecked){
               Toast.makeText(
                   requireContext(),
                   "Please agree with the terms and conditions to proceed",
                   Toast.LENGTH_SHORT
               ).show()
               return@setOnClickListener
           }

            // The bundle carries login_widget_details only when that argument was non-empty;
            // otherwise the event is sent with an empty bundle.
            var loginMap = Bundle()
            if (!loginWidgetDetails.isNullOrEmpty()) {
                loginMap.putString("login_widget_details", loginWidgetDetails)
            }
            CommonAnalytics.addDynamicEvents(
                event_name = "login_initiated",
                source = "Continue with Google",
                method = "email",
                bundle = loginMap
            )

            psm.trackEvent(
                eventType = "CLICK",
                eventLocation = "SUBS_LOGIN",
                clickAction = "GOOGLE"
            )

            // A new manager is created on each tap and kept in the field, because firebaseSignIn
            // later hands it to am.signOut.
            credentialManager = CredentialManager.create(requireContext())
            // Setting authorized-only filtering to false offers every Google account on the
            // device, and auto-select lets a single eligible account return without a chooser.
            val googleIdOption = GetGoogleIdOption.Builder()
                .setFilterByAuthorizedAccounts(false)
                .setServerClientId(getString(R.string.server_client_id))
                .setAutoSelectEnabled(true)
                .build()

            val request = GetCredentialRequest.Builder()
                .addCredentialOption(googleIdOption)
                .build()

            // Tied to the view lifecycle, so the request is cancelled if the view is destroyed
            // while the picker is open.
            viewLifecycleOwner.lifecycleScope.launch {
                try {
                    val result = credentialManager.getCredential(
                        requireContext(),
                        request
                    )
                    handleCredential(result)
                } catch (e: GetCredentialException) {
                    // Credential errors end the attempt without a fallback
                } catch (e: Exception) {
                    try {
                        // fallback to the GoogleSignIn intent flow
                        binding.googleLoginCard.post {
                            // Posting to the card's queue launches the intent on the main thread
                            // after the current coroutine step has ended.
                            signInLauncher.launch(mGoogleSignInClient.signInIntent)
                        }
                    } catch (ex: Exception) {
                        // Native Google login could not be started
                    }
                }
            }
        }

        // Any other fromScreen value gets the skip label and the skip navigation below.
        binding.skipText.apply {
            // 1002 and 912 are callers that expect to go back instead of skipping
            text =
                if (fromScreen == 1002 || fromScreen == 912) getString(
                    R.string.back
                )
                else getString(R.string.skip)
            binding.skipCard.setOnClickListener {
                // handleLoginSuccess also triggers this listener through performClick, so the same
                // navigation serves both skipping and finishing a login.
                val hm = this@AuthFragment.homeActivity
                // the reader goes on to the app's tabs: the bottom bar is filled for them
                hm?.populateBottomMenu()
                if (fromScreen == 1002 || fromScreen == 912) {
                    hm?.navController?.popBackStack()
                } else {
                    CommonAnalytics.addDynamicEvents(event_name = "login_skip")
                    // With no channel chosen, the reader is sent to onboarding instead of the main
                    // screen.
                    if (AppData.channelName.isEmpty()) {
                        hm?.navController?.navigate(R.id.onboardingFragment)
                        return@setOnClickListener
                    }
                    hm?.apply {
                        // Uses the live TV channel config's start destination, falling back to
                        // "read" when it is null.
                        val destination =
                            ABPLiveApplication.channelConfigLiveTv.startDestination
                                ?: "read"
                        this.setStartDestination(destination)
                        this.navController.navigate(R.id.mainFragment)
                    }
                }
            }
        }

        val policyText = binding.tvPolicyText
        setupPolicyText(policyText)

        // A success with a user body stores it in userData, which the premiumData observer reads
        // later. With a selected channel, premium data is requested by abpId and the channel
        // number of the lowercased name, so a channel name "ABC" is looked up as "abc". Without a
        // selected channel, login finishes at once with no subscription.
        am.updateResult.observe(viewLifecycleOwner) {
            when (it) {
                is NetworkResult.Success -> {
                    showLoading(false)
                    val response = it.data
                    // A success whose body has no data only hides the spinner and leaves the
                    // screen as it is.
                    if (response?.data != null) {
                        userData = response.data
                        if (!CommonUtils.getSelectedChannelName().isNullOrEmpty()) {
                            showLoading(true)
                            am.getPremiumUserData(
                                response.data?.abpId.orEmpty(),
                                AppData.getChannelNumber(AppData.channelName.lowercase())
                            )
                        } else {
                            handleLoginSuccess(response.data, null)
                        }
                    }
                }

                is NetworkResult.Loading -> {
                    showLoading(true)
                }

                is NetworkResult.Error -> {
                    // The message is interpolated, so a null message shows the text null.
                    Toast.makeText(requireContext(), "${it.message}", Toast.LENGTH_SHORT).show()
                    showLoading(false)
                }
            }
        }

        // Both outcomes finish the login with the userData saved by updateResult; a failed premium
        // lookup is recorded as not subscribed instead of blocking the login.
        am.premiumData.observe(viewLifecycleOwner) {
            when (it) {
                is NetworkResult.Loading -> {
                    showLoading(true)
                }

                is NetworkResult.Error -> {
                    showLoading(false)
                    PreferenceStore.put("isUserSubscribed", false)
                    handleLoginSuccess(userData, null)
                }

                is NetworkResult.Success -> {
                    showLoading(false)
                    val result = it.data
                    // Subscribed only when both hold: premium_subscription is non-null and status
                    // is the string "200". A status of "201" with a subscription still stores
                    // false.
                    PreferenceStore.put(
                        "isUserSubscribed",
                        it.data?.data?.premium_subscription != null && it.data?.status == "200"
                    )
                    handleLoginSuccess(userData, result?.data)
                }
            }
        }
    }

    /**
     * Returns the uid of the first provider entry whose id is Google's, otherwise the four-letter
     * string "null", which firebaseSignIn stores as the user id.
     */
    private fun getGoogleId(currentUser: FirebaseUser): String {
        // Checking if user is signed in with Google
        for (profile in currentUser.providerData) {
            if (GoogleAuthProvider.PROVIDER_ID == profile.providerId) {
                // Google Account is linked
                return profile.uid
            }
        }

        // Google Account is not linked
        return "null"
    }

    private lateinit var credentialManager: CredentialManager
    private var userData: UserDataModel? = null
    /**
     * Only a custom credential of the Google ID token type moves on to firebaseSignIn. Password,
     * passkey, other types and unparsable tokens end silently, with no spinner shown and no
     * message.
     */
    private fun handleCredential(result: GetCredentialResponse) {
        val credential = result.credential

        when (credential) {
            is PublicKeyCredential -> {
                // Public Key Credential (WebAuthn) is not used for sign-in
            }

            is PasswordCredential -> {
                // Password Credential is not used for sign-in
            }

            is CustomCredential -> {
                // Custom Credential type
                if (credential.type == GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL) {
                    try {
                        val googleIdTokenCredential =
                            GoogleIdTokenCredential.createFrom(credential.data)
                        firebaseSignIn(
                            googleSignInAccount = null,
                            signInCredential = null,
                            googleIdTokenCredential = googleIdTokenCredential
                        )
                    } catch (t: GoogleIdTokenParsingException) {
                        // Invalid Google ID token
                    }
                }
            }

            else -> {
            }
        }
    }


    /**
     * Besides the progress bar, it makes both cards unclickable during network work, so a second
     * tap cannot start another sign-in or skip away mid-login.
     */
    private fun showLoading(isLoading: Boolean) {
        binding.piLinear.visibility = if (isLoading) View.VISIBLE else View.GONE
        binding.skipCard.isClickable = !isLoading
        binding.googleLoginCard.isClickable = !isLoading
        binding.googleLoginCard.isFocusable = !isLoading
    }

    /**
     * Any exception from building or launching the tab is swallowed, so a failed launch leaves the
     * tap with no visible effect.
     */
    private fun launchCustomTab(url: String) {
        try {
            val customTabsIntent = CustomTabsIntent.Builder().build()
            customTabsIntent.launchUrl(requireContext(), Uri.parse(url))
        } catch (e: Exception) {
        }
    }

    private fun setupPolicyText(view: AbpTextView) {
        // Each phrase in the view's text is made bold and tappable, opening its URL in a Custom
        // Tab.
        view.setBoldClickableText(
            "Notice under the DPDP Act" to { launchCustomTab("https://www.newsportal.example/digital-personal-data-protection") },
            "Terms of Use" to { launchCustomTab("https://www.newsportal.example/privacy-policy") },
            "Privacy Policy" to { launchCustomTab("https://www.newsportal.example/privacy-policy") }
        )
    }


    /**
     * Callers pass exactly one non-null source. An ID-token credential takes precedence, then a
     * GoogleSignIn account, then a SignInCredential. The resulting model is saved locally before
     * the backend update.
     */
    private fun firebaseSignIn(
        googleSignInAccount: GoogleSignInAccount?,
        signInCredential: SignInCredential?,
        googleIdTokenCredential: GoogleIdTokenCredential?
    ) {
        // Shows only the progress bar; unlike showLoading, it leaves the cards clickable.
        binding.piLinear.visibility = View.VISIBLE
        val userData = UserDataModel().apply {
            if (googleIdTokenCredential != null) {
                userName = googleIdTokenCredential?.displayName.orEmpty()
                userEmail = googleIdTokenCredential?.id.orEmpty()
                userPicture = googleIdTokenCredential?.profilePictureUri?.toString().orEmpty()
                googleIdToken = googleIdTokenCredential?.idToken.orEmpty()
            } else {
                // Without a display name, the name is built from given and family names; if those
                // are null too, the template yields "null null".
                userName = if (googleSignInAccount != null) {
                    googleSignInAccount.displayName
                        ?: "${googleSignInAccount.givenName} ${googleSignInAccount.familyName}"
                } else {
                    signInCredential?.displayName
                        ?: "${signInCredential?.givenName} ${signInCredential?.familyName}"
                }
                userEmail = if (googleSignInAccount != null) googleSignInAccount.email else signInCredential?.id
                userPicture = if (googleSignInAccount != null) googleSignInAccount.photoUrl?.toString().orEmpty()
                    else signInCredential?.profilePictureUri?.toString().orEmpty()
                googleIdToken = if (googleSignInAccount != null) googleSignInAccount.idToken
                    else signInCredential?.googleIdToken
            }
        }

        // The Firebase credential is built from the Google ID token alone, with null for the
        // access token.
        val userCredential = GoogleAuthProvider
            .getCredential(
                userData.googleIdToken,
                null
            )

        // Passing the activity removes the listener when that activity stops, so the callback is
        // skipped if the reader leaves first.
        baseActivity.firebaseAuth?.signInWithCredential(userCredential)
            ?.addOnCompleteListener(requireActivity()) { task ->
                if (task.isSuccessful) {
                    // After Firebase accepts the token, the Google client and the credential
                    // manager are signed out; the Firebase session stays in place.
                    mGoogleSignInClient.signOut()
                    am.signOut(credentialManager)
                    val user = baseActivity.firebaseAuth?.currentUser
                    user?.let { firebaseUser ->
                        baseActivity.firebaseUser = firebaseUser
                        // The save and the backend update run only while a home activity is
                        // present; otherwise the Firebase user is set but no login request is
                        // sent.
                        homeActivity?.run {
                            val googleId = getGoogleId(firebaseUser)
                            // Becomes the Google provider uid, or the string "null" when the
                            // Firebase user has no Google provider entry.
                            userData.id = googleId
                            val json = Gson().toJson(
                                userData,
                                UserDataModel::class.java
                            )
                            PreferenceStore.put(
                                "user_data_",
                                json
                            )

                            // The result arrives through updateResult in onViewCreated, which
                            // continues the flow.
                            am.updateUserData(userData)
                        }
                    }
                } else {
                    // A Firebase failure re-enables the cards and lets the reader retry.
                    showLoading(false)
                    Toast.makeText(
                        requireContext(),
                        "Google sign-in failed, please try again",
                        Toast.LENGTH_SHORT
                    ).show()
                }
            }
    }

    private fun configureSignIn() {
        val googleSignInOptions = GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
            .requestEmail()
            .requestProfile()
            .requestIdToken(getString(R.string.server_client_id))
            .build()

        // Passing the activity as context keeps the client tied to the hosting screen.
        mGoogleSignInClient = GoogleSignIn.getClient(homeActivity!!, googleSignInOptions)

        // The One Tap client and request built here are kept in fields; no shown path in this
        // class launches them.
        signInClient = Identity.getSignInClient(requireActivity())

        signInRequest = BeginSignInRequest.builder()
            .setGoogleIdTokenRequestOptions(
                BeginSignInRequest.GoogleIdTokenRequestOptions.builder()
                    .setSupported(true)
                    .setServerClientId(getString(R.string.server_client_id))
                    .setFilterByAuthorizedAccounts(false)
                    .build()
            )
            .setAutoSelectEnabled(true)
            .build()
    }

    /**
     * A null data skips saving, analytics and the user-id updates but still navigates. The welcome
     * toast then names null.
     */
    private fun handleLoginSuccess(
        data: UserDataModel?,
        premiumSubscription: SubscriptionData?
    ) {
        data?.let {
            // Replaces the copy firebaseSignIn saved under the same key with the model the backend
            // returned.
            val json = Gson().toJson(data, UserDataModel::class.java)
            PreferenceStore.put("user_data_", json)
            var loginMap = Bundle()
            if (!loginWidgetDetails.isNullOrEmpty()) {
                loginMap.putString("login_widget_details", loginWidgetDetails)
            }
            CommonAnalytics.addDynamicEvents(
                event_name = "login_completed",
                method = "email",
                bundle = loginMap
            )

            CommonAnalytics.setGA4UserProperty(data.abpId, premiumSubscription)
            CommonAnalytics.updateMoEngageUserEvents(data)
            // A null abpId is stored as an empty string.
            PluginPreferences.setClientUserId(data.abpId ?: "")
            PreferenceStore.put("GOOGLE_ID_INITIAL_LOGOUT", true)
        }
        // Callers other than 912 go through the skip card's listener, so 1002 pops back and all
        // others reach onboarding or the main screen.
        if (fromScreen != 912) {
            Toast.makeText(homeActivity, "Welcome ${data?.userName}", Toast.LENGTH_SHORT).show()
            binding.skipCard.performClick()
        } else if (premiumSubscription?.premium_subscription != null) {
            Toast.makeText(
                homeActivity,
                "You already have a premium subscription",
                Toast.LENGTH_SHORT
            ).show()
            // An existing subscriber is taken off the flow by popping back past the premium plan
            // screen, that screen included.
            homeActivity?.navController?.popBackStack(R.id.navigation_premium_plan, true)
        } else {
            Toast.makeText(homeActivity, "Welcome ${data?.userName}", Toast.LENGTH_SHORT).show()
            // Hands the paywall context from the arguments on to billing; nulls become empty
            // strings, except extraId, which is passed as it is.
            homeActivity?.navController?.navigate(
                R.id.action_navigation_auth_to_navigation_billing_details,
                Bundle().apply {
                    putString("extra_id", extraId)
                    putString("landingPageTitle", landingPageTitle.orEmpty())
                    putString("websiteUrl", websiteUrl.orEmpty())
                    putString("paywallId", paywallId.orEmpty())
                    putString("clicked_widget_details", loginWidgetDetails.orEmpty())
                }
            )
        }
    }
}
