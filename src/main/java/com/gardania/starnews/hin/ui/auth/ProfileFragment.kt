/*
 * Shows and edits the signed-in user's profile: it validates the form, saves it locally, sends it
 * through AuthViewModel, and can fill city, state and country code from the device location.
 * onViewCreated fills the fields from getUserData, wires the clicks and observes two LiveData
 * streams: locationLiveData, fed by reverse geocoding on a background thread, and the view model's
 * update result, whose success stores the server's copy. Location detection runs in order:
 * permission check or request, then initLocationRequest builds the request and callback and checks
 * device settings, possibly through a system dialog, before a last known or freshly reported
 * location is reverse geocoded. The location client and callback are shared fields that onDestroy
 * uses to remove updates.
 */
package com.gardania.starnews.hin.ui.auth

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.provider.Settings
import android.view.MotionEvent
import android.view.View
import android.widget.ArrayAdapter
import android.widget.Toast
import androidx.activity.result.ActivityResult
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.fragment.app.viewModels
import androidx.lifecycle.MutableLiveData
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.ResolvableApiException
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.location.LocationSettingsRequest
import com.google.android.gms.location.LocationSettingsResponse
import com.google.android.gms.location.LocationSettingsStatusCodes
import com.google.android.gms.tasks.Task
import com.google.gson.Gson
import com.gardania.starnews.hin.R
import com.gardania.starnews.hin.model.user.UserData
import com.gardania.starnews.hin.model.user.UserDataModel
import com.gardania.starnews.hin.network.retrofit.NetworkResult
import com.gardania.starnews.hin.ui.country_picker.CountryPickerBottomSheetFragment
import com.gardania.starnews.hin.utils.AppData
import com.gardania.starnews.hin.utils.CommonUtils
import com.gardania.starnews.hin.utils.Constants
import com.gardania.starnews.hin.utils.ImageUtil
import com.gardania.starnews.hin.utils.analitics.CommonAnalytics
import com.gardania.starnews.hin.utils.getCountryCode
import com.gardania.starnews.hin.utils.getUserData
import com.gardania.starnews.hin.utils.isUserLoggedIn
import com.gardania.starnews.hin.utils.isValidCityOrStateName
import com.gardania.starnews.hin.utils.isValidCountryCodeFormat
import com.gardania.starnews.hin.utils.isValidMobileNumber
import com.gardania.starnews.hin.utils.setBoldClickableText
import com.gardania.starnews.hin.views.AbpTextView
import app.binding.FragmentProfileBinding
import app.ui.injection.ProfileFragmentBase
import app.audio.PreferenceStore
import java.io.IOException
import java.util.Locale

/**
 * Profile screen whose binding comes from getViewBinding; the base class holds it as binding and
 * also provides baseActivity and homeActivity, used below for the settings client and the success
 * toast.
 */
class ProfileFragment : ProfileFragmentBase<FragmentProfileBinding>() {

    override fun getViewBinding(): FragmentProfileBinding{
      return FragmentProfileBinding.inflate(layoutInflater)
    }

    /**
     * Set together with locationCallback in initLocationRequest, so a non-null client here means
     * the callback also exists; stopLocationUpdates relies on that pairing.
     */
    private var fusedLocationClient: FusedLocationProviderClient? = null
    private var locationRequest: LocationRequest? = null
    /**
     * Coordinates are kept as strings and overwritten by whichever location path reports first;
     * the numeric values go straight to startReverseGeocode.
     */
    private var latitude: String? = null
    private var longitude: String? = null
    private var locationCallback: LocationCallback? = null
    private var locationManager: LocationManager? = null
    private var settingsRequestBuilder: LocationSettingsRequest.Builder? = null
    private val viewModel by viewModels<AuthViewModel>()

    /**
     * Holds city (locality), state (admin area) and ISO country code from the geocoder, in that
     * order; posted from a worker thread and read on the main thread by the observer in
     * onViewCreated.
     */
    private val locationLiveData = MutableLiveData<Triple<String?, String?, String?>>()

    /**
     * Both permissions are requested and both must be granted; see onPermissionResult and
     * hasLocationPermissions.
     */
    private val locationPermissions = arrayOf(
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_FINE_LOCATION
    )

    /**
     * Registered at construction, as the Activity Result API requires registration before the
     * fragment is started; launching it later from a click is then allowed.
     */
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { permissions ->
            onPermissionResult(permissions)
        }

    /**
     * Receives the outcome of the system "turn on location" dialog started from
     * handleSettingsResult.
     */
    private val intentSenderLauncher =
        registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { result ->
            onIntentSenderResult(result)
        }

    override fun onResume() {
        super.onResume()
        // Logged on every resume, so returning from settings, the browser or the email app counts
        // as another screen view.
        CommonAnalytics.addDynamicEvents(
            screen_name = "user profile screen",
            screen_class = ProfileFragment::class.java.simpleName
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The country picker, also when recreated, hands the chosen code back as a fragment result.
        childFragmentManager.setFragmentResultListener(CountryPickerBottomSheetFragment.REQUEST_KEY, viewLifecycleOwner) { key, result ->
            binding.etCountryCode.setText(result.getString(key))
        }

        // The gender field is an autocomplete text view backed by the fixed list from resources.
        val genderArray = resources.getStringArray(R.array.gender_values)
        val adapter = ArrayAdapter(requireContext(), R.layout.spinner_gender, genderArray)
        // A threshold of 100 characters means typing practically never opens the suggestions; the
        // list appears only through showDropDown in onAutocompleteTouch.
        binding.etGender.threshold = 100
        binding.etGender.setAdapter(adapter)


        // The form is filled only for a logged-in user with stored data; otherwise all fields keep
        // their layout defaults.
        if (isUserLoggedIn() && getUserData() != null) {
            val userData = getUserData()
            binding.tvUsername.text = userData?.userName ?: "User"
            binding.etName.setText(userData?.userName ?: "User")
            binding.etEmail.setText(userData?.userEmail ?: "")
            // Email is editable only when the stored email is an empty string; a null email gives
            // null == 0, which is false, so the field is disabled too.
            binding.etEmail.isEnabled = userData?.userEmail?.length == 0
            // Example: a stored countryCode of "" or null shows "+91", while "+44" is shown as is.
            binding.etCountryCode.setText(if (userData?.countryCode.isNullOrEmpty()) "+91" else userData?.countryCode)
            binding.etPhone.setText(userData?.phone ?: "")
            binding.etGender.setText(userData?.gender ?: "")
            binding.etCity.setText(userData?.city ?: "")
            binding.etState.setText(userData?.state ?: "")
            userData?.userPicture?.let {
                if (it.isNotEmpty()) ImageUtil.loadImage(binding.ivProfile, it)
            }

            // The touch listener that opens the gender list is attached only when a non-empty
            // gender is already stored.
            userData?.gender?.let {
                if (it.isNotEmpty()) binding.etGender.setOnTouchListener { v, event ->
                    onAutocompleteTouch(adapter, v, event)
                }
            }
        }
        
        val revokeText = getString(R.string.revoke_access_text)
        // The support address inserted here is the same phrase setupClickableText makes tappable,
        // so tapping it in this text opens the deletion email draft.
        val formattedRevokeText = String.format(revokeText, "contact@newsportal.example")
        binding.tvRevokeAccess.text = formattedRevokeText

        setupClickableText(binding.tvPolicyText)
        setupClickableText(binding.tvRevokeAccess)

        // Starts location detection: onDetectLocationClick either asks for permissions or goes
        // straight to initializeLocation.
        binding.clFetchLocation.setOnClickListener {
            onDetectLocationClick(it)
        }

        binding.etCountryCode.setOnClickListener {
            onCountryPickerClick(it)
        }

        binding.cvSubmit.setOnClickListener {
            onSaveClick(it)
        }

        // Runs on the main thread after reverseGeocode posts a result; missing parts clear the
        // matching field instead of leaving old text, and focus is removed from the country code.
        locationLiveData.observe(viewLifecycleOwner) { data ->
            binding.etCity.setText(data.first ?: "")
            binding.etState.setText(data.second ?: "")
            // The ISO code from the geocoder is passed through getCountryCode before it is shown;
            // a null code leaves the field empty.
            binding.etCountryCode.setText(data.third?.getCountryCode() ?: "")
            binding.etCountryCode.clearFocus()
        }

        // Drives the progress bar and the result of onSaveClick's network update; only a success
        // with a non-null payload is saved.
        viewModel.updateResult.observe(viewLifecycleOwner) { result ->
            when (result) {
                is NetworkResult.Success<*> -> {
                    binding.piLinear.visibility = View.GONE
                    // The generic success payload is cast to UserData and its inner data taken;
                    // that model, not the form, becomes the stored profile.
                    val response = (result.data as UserData?)?.data
                    response?.let {
                        saveProfile(it)
                        CommonAnalytics.updateMoEngageUserEvents(it)
                    }
                }

                is NetworkResult.Loading -> {
                    binding.piLinear.visibility = View.VISIBLE
                }

                is NetworkResult.Error -> {
                    Toast.makeText(requireContext(), result.message.toString(), Toast.LENGTH_SHORT).show()
                    binding.piLinear.visibility = View.GONE
                }
            }
        }
    }

    /**
     * Called only after permissions are confirmed. It starts the settings check through
     * initLocationRequest, stops early when the GPS provider is off, and otherwise asks for the
     * last known location, falling back to live updates handled by locationCallback. The settings
     * check completes asynchronously, so its own last-location request can also run and geocode a
     * location.
     */
    fun initializeLocation() {
        initLocationRequest()
        // The settings check started above still runs when GPS is off; its resolution dialog is
        // how the user can turn location on, and a successful result restarts detection.
        locationManager = requireContext().getSystemService(Context.LOCATION_SERVICE) as LocationManager?
        if (locationManager?.isProviderEnabled(LocationManager.GPS_PROVIDER) != true) return
        // Initialize the Fused Location Provider Client
        val mFusedLocationClient = LocationServices.getFusedLocationProviderClient(requireContext())
        // lastLocation may return null, for example right after location was switched on, which is
        // why the else branch asks for updates.
        val mLastLocationTask = mFusedLocationClient.lastLocation
        mLastLocationTask.addOnSuccessListener { mResult: Location? ->

            if (mResult != null) {
                latitude = mResult.latitude.toString()
                longitude = mResult.longitude.toString()
                // Geocoding is moved off the main thread because Geocoder.getFromLocation blocks.
                startReverseGeocode(mResult.latitude, mResult.longitude)
            } else {
                // If location is not available, request new location
                LocationServices.getFusedLocationProviderClient(requireContext())
                    .requestLocationUpdates(
                        locationRequest!!, locationCallback!!, Looper.getMainLooper()
                    )
            }
        }
    }

    /**
     * Builds the shared state that later steps depend on: the fused client, a high-accuracy
     * request with 1000 ms intervals, the settings builder and the callback. The order matters
     * because checkLocationSettings needs settingsRequestBuilder and the update requests need
     * locationRequest and locationCallback.
     */
    fun initLocationRequest() {
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(requireContext())

        // Initialize the location request with parameters for accuracy and intervals
        locationRequest = LocationRequest.create()
        locationRequest?.priority = com.google.android.gms.location.LocationRequest.PRIORITY_HIGH_ACCURACY
        locationRequest?.interval = 1000  // Set the interval
        locationRequest?.fastestInterval = 1000  // Fastest interval for location updates

        // Create a LocationSettingsRequest builder and always show the location dialog
        settingsRequestBuilder = LocationSettingsRequest.Builder()
            .addLocationRequest(locationRequest!!)
            .setAlwaysShow(true)

        // Create a callback to handle location results
        createLocationCallback()

        // Check if location settings are satisfied, and take further action if needed
        checkLocationSettings()
    }

    /**
     * Removes any pending updates so locationCallback no longer fires for a destroyed fragment;
     * nothing happens if detection was never started.
     */
    override fun onDestroy() {
        super.onDestroy()
        // Stop location updates when the fragment is destroyed
        stopLocationUpdates()
    }

    /**
     * True only when every entry of locationPermissions is granted; granting just approximate
     * location returns false.
     */
    private fun hasLocationPermissions(): Boolean {
        // Check if all the required location permissions are granted
        return locationPermissions.all {
            ContextCompat.checkSelfPermission(requireContext(), it) == PackageManager.PERMISSION_GRANTED
        }
    }

    /**
     * Checks the form before saving, showing one toast for the first failing rule and returning
     * false. Keyboard and focus are cleared first so the toast is not hidden.
     */
    private fun validateInputs(): Boolean {
        CommonUtils.hideKeyBoard(binding.cvSubmit)
        binding.etName.clearFocus()
        binding.etPhone.clearFocus()
        binding.etCity.clearFocus()
        binding.etState.clearFocus()

        val user = getUserData()
        // Name, city and state are checked only when the stored user already has a non-empty value
        // for them. Example: with a stored city of "", a city field containing "123" still passes,
        // while with a stored city of "Pune" it must be non-blank and pass isValidCityOrStateName.
        val isNameRequired = user?.userName.isNullOrEmpty().not()
        val isCityRequired = user?.city.isNullOrEmpty().not()
        val isStateRequired = user?.state.isNullOrEmpty().not()
        val context = binding.root.context

        // The network check comes first, so no field errors are shown while offline.
        if (!isNetworkAvailable()) {
            Toast.makeText(
                context,
                getString(R.string.please_check_your_internet_connection),
                Toast.LENGTH_SHORT
            ).show()
            return false
        }

        if (isNameRequired && (binding.etName.text.toString().trim().isEmpty() || !isValidCityOrStateName(binding.etName.text.toString().trim()))) {
            Toast.makeText(context, "Please enter valid name", Toast.LENGTH_SHORT).show()
            return false
        }

        // Country code and phone are always checked, whatever the stored profile holds.
        if (!binding.etCountryCode.text.toString().trim().isValidCountryCodeFormat()) {
            Toast.makeText(context, "Please enter valid country code", Toast.LENGTH_SHORT).show()
            return false
        }

        if (!binding.etPhone.text.toString().trim().isValidMobileNumber()) {
            Toast.makeText(context, "Please enter valid phone number", Toast.LENGTH_SHORT).show()
            return false
        }

        if (isCityRequired && (binding.etCity.text.toString().trim().isEmpty() || !isValidCityOrStateName(binding.etCity.text.toString().trim()))) {
            Toast.makeText(context, "Please enter valid city", Toast.LENGTH_SHORT).show()
            return false
        }

        if (isStateRequired && (binding.etState.text.toString().trim().isEmpty() || !isValidCityOrStateName(binding.etState.text.toString().trim()))) {
            Toast.makeText(context, "Please enter valid state", Toast.LENGTH_SHORT).show()
            return false
        }

        return true
    }

    /**
     * Opens the link in a Custom Tab; any exception, such as no app able to handle it, is reported
     * as a toast.
     */
    private fun openUrl(url: String) {
        try {
            CustomTabsIntent.Builder().build()
                .launchUrl(requireContext(), url.toUri())
        } catch (e: Exception) {
            Toast.makeText(
                requireContext(),
                "No browser apps found to handle this request",
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    /**
     * Builds an account-deletion email from the stored profile and opens the chooser. Missing name
     * or email become "N/A"; the contact line joins the code currently in the country code field,
     * not the stored one, with the stored phone, or is "N/A" without a phone.
     */
    private fun sendDeletionEmail() {
        try {
            val user = getUserData()

            val userName = if (!user?.userName.isNullOrEmpty()) user?.userName else "N/A"
            val userEmail = if (!user?.userEmail.isNullOrEmpty()) user?.userEmail else "N/A"
            val phone = if (!user?.phone.isNullOrEmpty()) user?.phone else ""
            val countryCode = binding.etCountryCode.text?.toString() ?: ""
            val contact = if (!phone.isNullOrEmpty()) "$countryCode $phone" else "N/A"
            // Location text is state followed by ", city" when a city exists. Example: state
            // "Kerala", city "Kochi" gives "Kerala, Kochi"; state "Kerala" alone gives "Kerala";
            // both empty give "N/A".
            val location = if (!user?.city.isNullOrEmpty() || !user?.state.isNullOrEmpty()) {
                "${user?.state}${if (!user?.city.isNullOrEmpty()) ", ${user?.city}" else ""}"
            } else {
                "N/A"
            }
            val emailId = "contact@newsportal.example"

            // ACTION_SENDTO with a mailto: URI limits the chooser to email apps; recipient,
            // subject and body go in as extras.
            val emailIntent = Intent(Intent.ACTION_SENDTO).apply {
                data = "mailto:".toUri()
                putExtra(Intent.EXTRA_EMAIL, arrayOf(emailId))
                putExtra(Intent.EXTRA_SUBJECT, "Request Account Deletion")
                putExtra(
                    Intent.EXTRA_TEXT,
                    String.format(getString(R.string.email_draft), userName, userEmail, contact, location)
                )
            }
            // A missing email app is caught below and shown as a toast.
            startActivity(Intent.createChooser(emailIntent, "Send Email"))
        } catch (e: Exception) {
            Toast.makeText(requireContext(), "No email apps found", Toast.LENGTH_SHORT).show()
        }
    }

    private fun requestPermissions() {
        // Launch the permission request for location permissions
        permissionLauncher.launch(locationPermissions)
    }

    /**
     * Makes each listed phrase bold and tappable wherever it appears in the view's text; two of
     * the phrases open the same page, and the support address opens the deletion email.
     */
    private fun setupClickableText(view: AbpTextView) {
        view.setBoldClickableText(
            "Notice under the DPDP Act" to {
                openUrl("https://www.newsportal.example/digital-personal-data-protection")
            },
            "Terms of Use" to { openUrl("https://www.newsportal.example/privacy-policy") },
            "Privacy Policy" to { openUrl("https://www.newsportal.example/privacy-policy") },
            "contact@newsportal.example" to {
                sendDeletionEmail()
            }
        )
    }

    /**
     * Shows the full gender list on touch; an empty field resets the filter with null so every
     * value is listed. Returning false lets the view also handle the touch normally, for focus and
     * cursor.
     */
    private fun onAutocompleteTouch(adapter: ArrayAdapter<*>, view: View, event: MotionEvent): Boolean {
        // Show dropdown when the user touches the AutoCompleteTextView
        if (binding.etGender.text.toString() == "") {
            adapter.filter.filter(null)  // Filter the dropdown list
        }
        binding.etGender.showDropDown()  // Show the dropdown list
        return false
    }

    /**
     * Every requested permission must be granted. Example: {coarse=true, fine=false} fails the
     * check and shows the settings dialog instead of detecting location.
     */
    private fun onPermissionResult(permissions: Map<String, Boolean>) {
        // Handle the result of permission requests
        val allPermissionsGranted = permissions.all { it.value }

        if (!allPermissionsGranted) {
            showPermissionDialog()  // Show an alert dialog if permissions are denied
        } else {
            initializeLocation()  // Proceed with initializing location if permissions are granted
        }
    }

    /**
     * The guard covers both fields because fusedLocationClient and locationCallback are set
     * together in initLocationRequest.
     */
    private fun stopLocationUpdates() {
        // Stop receiving location updates
        if (fusedLocationClient != null) {
            val removeTask = fusedLocationClient!!.removeLocationUpdates(locationCallback!!)
            removeTask.addOnCompleteListener { task: Task<Void?>? -> onStopLocationResult(task!!) }
        }
    }

    private fun onStopLocationResult(task: Task<Void?>) {
        // Handle the completion of the stop location request
        if (task.isSuccessful) {
        } else {
        }
    }

    /**
     * RESULT_OK means the user turned location on, so the detect click is replayed to run the
     * whole flow again; cancelling only shows a hint.
     */
    private fun onIntentSenderResult(result: ActivityResult) {
        // Handle the result of intent sender (e.g., when user enables location)
        when (result.resultCode) {
            Activity.RESULT_OK -> {
                // performClick goes back through onDetectLocationClick, which builds a new
                // request, callback and settings check.
                binding.clFetchLocation.performClick()
                Toast.makeText(requireContext(), "Fetching Location...", Toast.LENGTH_SHORT).show()
            }
            Activity.RESULT_CANCELED -> {
                Toast.makeText(
                    requireContext(),
                    "Allow Location permission to enable Location detection",
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    /**
     * Asks Play services whether the device settings satisfy locationRequest; the answer arrives
     * on the main thread in handleSettingsResult. It must run after settingsRequestBuilder is
     * built.
     */
    @Suppress("UNCHECKED_CAST")
    private fun checkLocationSettings() {
        // Check if the device has location settings enabled
        val client = LocationServices.getSettingsClient(baseActivity!!)
        val task = client.checkLocationSettings(settingsRequestBuilder!!.build())
        task.addOnCompleteListener { result: Task<LocationSettingsResponse?>? ->
            handleSettingsResult(result!!)
        }
    }

    /**
     * getResult with ApiException rethrows a failed check as that type. Success moves on to the
     * last known location; RESOLUTION_REQUIRED opens the system dialog through
     * intentSenderLauncher, whose answer reaches onIntentSenderResult. Other status codes end the
     * flow silently.
     */
    private fun handleSettingsResult(task: Task<*>) {
        try {
            task.getResult(ApiException::class.java)
            requestLastLocation()  // Settings are satisfied, request last known location
        } catch (exception: ApiException) {
            when (exception.statusCode) {
                LocationSettingsStatusCodes.RESOLUTION_REQUIRED -> try {
                    // Resolve the location settings issue by prompting the user
                    val resolvable = exception as ResolvableApiException
                    val intentSenderRequest =
                        IntentSenderRequest.Builder(resolvable.resolution.intentSender).build()
                    intentSenderLauncher.launch(intentSenderRequest)  // Launch intent sender
                } catch (_: android.content.IntentSender.SendIntentException) {
                    // Ignored
                } catch (_: ClassCastException) {
                    // Ignored
                }
            }
        }
    }

    /**
     * Checks permission again before reading the location, since this runs from an asynchronous
     * settings callback.
     */
    @SuppressLint("MissingPermission")
    private fun requestLastLocation() {
        // Request the last known location if permissions are granted
        if (!hasLocationPermissions()) return

        val fusedLocationProviderClient =
            LocationServices.getFusedLocationProviderClient(requireContext())
        val lastLocationTask = fusedLocationProviderClient.lastLocation

        lastLocationTask.addOnSuccessListener { result: Location? ->
            if (result != null) {
                latitude = result.latitude.toString()
                longitude = result.longitude.toString()

                startReverseGeocode(result.latitude, result.longitude)
            } else if (!hasLocationPermissions()) {
                // If location permissions are missing, request fused location updates
                val mFusedLocationClient =
                    LocationServices.getFusedLocationProviderClient(requireContext())
                mFusedLocationClient.requestLocationUpdates(
                    locationRequest!!, locationCallback!!, Looper.getMainLooper()
                )
            }
        }
    }

    /**
     * Each call starts a new thread; results come back through locationLiveData.postValue, so
     * callers may be on any thread.
     */
    fun startReverseGeocode(lat: Double, lon: Double) {
        // Reverse geocode the location in a separate thread
        Thread { reverseGeocode(lat, lon) }.start()
    }

    /**
     * Runs on a worker thread and asks for at most one address in English. An empty result or an
     * IOException, for example with no network or geocoder service, posts nothing, so the fields
     * keep their values.
     */
    @Suppress("DEPRECATION")
    private fun reverseGeocode(lat: Double, lon: Double) {
        // Reverse geocode the coordinates to get address
        val geocoder = Geocoder(requireContext(), Locale("en"))
        try {
            val addresses = geocoder.getFromLocation(lat, lon, 1)
            if (!addresses.isNullOrEmpty()) {
                val address = addresses[0]
                locationLiveData.postValue(Triple(address.locality, address.adminArea, address.countryCode))
            }
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * Handles live updates requested by initializeLocation or requestLastLocation: only the first
     * non-null location in a batch is used, it is geocoded, and updates are then removed so only
     * one result is applied.
     */
    private fun createLocationCallback() {
        // Set up the callback for location results
        locationCallback = object : LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult) {
                for (location in locationResult.locations) {
                    if (location == null) continue
                    latitude = location.latitude.toString()
                    longitude = location.longitude.toString()
                    assert(fusedLocationClient != null)
                    if (latitude != null && longitude != null) {
                        startReverseGeocode(location.latitude, location.longitude)
                        stopLocationUpdates()
                    }
                    break
                }
            }
        }
    }

    /**
     * The analytics event is logged on every tap, also when a permission prompt follows instead of
     * detection.
     */
    private fun onDetectLocationClick(view: View) {
        // Trigger location fetching when user clicks on the "Fetch Location" button
        CommonAnalytics.addDynamicEvents("detect_location")

        if (!hasLocationPermissions()) {
            requestPermissions()  // Request permissions if not granted
        } else {
            initializeLocation()  // Initialize location if permissions are granted
        }
    }

    private fun onCountryPickerClick(view: View) {
        showCountryPickerBottomSheet()
    }

    /**
     * Validates the form, then copies every field into the stored model, or into a new one when
     * there is no stored id, saves it locally and sends it to the server. The local copy is
     * replaced by the server's version in saveProfile when the update succeeds.
     */
    private fun onSaveClick(view: View) {
        if (validateInputs().not()) return
        val user = getUserData()
        // userModel is never null: a null or id-less user yields a new model and otherwise the
        // stored user is reused, which makes the !! below hold.
        val userModel = if (user?.id.isNullOrEmpty()) UserDataModel() else user

        userModel?.userName = binding.etName.text.toString()
        userModel?.userEmail = binding.etEmail.text.toString()
        userModel?.countryCode = binding.etCountryCode.text.toString()
        userModel?.phone = binding.etPhone.text.toString()
        userModel?.city = binding.etCity.text.toString()
        userModel?.state = binding.etState.text.toString()
        userModel?.gender = binding.etGender.text.toString()

        // Channel name is lowercased with Locale.ROOT so the value does not depend on the device
        // language; without a channel name it defaults to "english".
        userModel?.channelName = AppData.channelName?.lowercase(Locale.ROOT) ?: "english"
        userModel?.deviceType = Constants.USER_CONSTANT.DEVICE_TYPE
        val userModelJson = Gson().toJson(userModel, UserDataModel::class.java)
        PreferenceStore.saveString("user_data_", userModelJson)
        viewModel.updateUserData(userModel!!)
    }

    /**
     * The chosen code comes back through the fragment result listener registered in onViewCreated.
     */
    private fun showCountryPickerBottomSheet() {
        val countryPickerFragment = CountryPickerBottomSheetFragment()
        countryPickerFragment.show(childFragmentManager, countryPickerFragment.tag)
    }

    /**
     * The dialog cannot be dismissed by back or outside taps, so the user must pick yes (open
     * settings) or no.
     */
    private fun showPermissionDialog() {
        // Build and display an alert dialog to ask for location permission
        val builder = AlertDialog.Builder(requireContext())
        builder.setTitle(R.string.app_name)
        builder.setMessage("Location Permission is required")
        builder.setPositiveButton(R.string.yes) { dialog, which -> onOpenSettingsClick(dialog, which) }
        builder.setNegativeButton(R.string.no) { dialog, which -> onCancelClick(dialog, which) }
        val alertDialog = builder.create()
        alertDialog.setCancelable(false)
        alertDialog.show()
    }

    /**
     * Opens this app's system details page, where location permission can be granted by hand. The
     * flags start it as a separate task that is not kept in history or recents.
     */
    private fun onOpenSettingsClick(dialog: DialogInterface, which: Int) {
        // Open the app settings screen for permission settings
        val intent = Intent()
        intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
        intent.addCategory(Intent.CATEGORY_DEFAULT)
        intent.data = Uri.parse("package:" + requireContext().packageName)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS)
        startActivity(intent)
    }

    private fun onCancelClick(dialog: DialogInterface, which: Int) {
        dialog.dismiss()
    }

    /**
     * Stores the server-confirmed model under the same key as onSaveClick, overwriting the local
     * draft, and updates the header name only when the server returned one.
     */
    private fun saveProfile(model: UserDataModel?) {
        CommonAnalytics.addDynamicEvents("profile_save", login_type = "auto", method = "email")
        val userModelJson = Gson().toJson(model, UserDataModel::class.java)

        PreferenceStore.saveString("user_data_", userModelJson)
        Toast.makeText(homeActivity, "Profile updated successfully", Toast.LENGTH_SHORT).show()

        model?.userName?.let {
            binding.tvUsername.text = it
        }
    }


}
