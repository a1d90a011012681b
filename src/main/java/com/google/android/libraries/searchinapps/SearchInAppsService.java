/*
 * Builds one search client per instance from manifest metadata, the app's package name and
 * signing-certificate hash, the screen size in dp and the default WebView user agent. Both public
 * request methods read the current language, start a request on that client, and pass its result
 * to a response-callback object. That object also receives a main-looper handler, the caller's
 * callback and the options. convertSuggestions turns raw suggestion records into SearchSuggestion
 * objects, attaching an icon from a static category table and the instance's shared session
 * helper.
 */
package com.google.android.libraries.searchinapps;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.BaseBundle;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.webkit.WebSettings;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.os.HandlerCompat;

import com.google.android.gms.internal.searchinapps.zzb;
import com.google.android.gms.internal.searchinapps.zzbt;
import com.google.android.gms.internal.searchinapps.zzbu;
import com.google.android.gms.internal.searchinapps.zzdt;
import com.google.android.gms.internal.searchinapps.zzdx;
import com.google.android.gms.internal.searchinapps.zzjv;
import com.google.android.gms.internal.searchinapps.zzkx;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import com.gardania.starnews.hin.R;

public class SearchInAppsService {

  private final com.google.android.gms.internal.searchinapps.zzf searchClient;
  private final zzb sessionHelper;
  private final Context context;

  /**
   * Filled once at class load and shared by all instances; it maps category keys to drawable
   * resource ids used as suggestion icons.
   */
  private static final zzbu categoryIcons;

  static {
    final zzbt categoryIconsBuilder = new zzbt();
    categoryIconsBuilder.zza("restaurant", R.drawable.gs_restaurant_vd_theme_24);
    categoryIconsBuilder.zza("coffee", R.drawable.gs_coffee_vd_theme_24);
    categoryIconsBuilder.zza("local_bar", R.drawable.gs_local_bar_vd_theme_24);
    categoryIconsBuilder.zza("park", R.drawable.gs_park_vd_theme_24);
    categoryIconsBuilder.zza("pets", R.drawable.gs_pets_vd_theme_24);
    categoryIconsBuilder.zza("museum", R.drawable.gs_museum_vd_theme_24);
    categoryIconsBuilder.zza("local_atm", R.drawable.gs_local_atm_vd_theme_24);
    categoryIconsBuilder.zza("account_balance", R.drawable.gs_account_balance_vd_theme_24);
    categoryIconsBuilder.zza("health_and_beauty", R.drawable.gs_health_and_beauty_vd_theme_24);
    categoryIconsBuilder.zza("real_estate_agent", R.drawable.gs_real_estate_agent_vd_theme_24);
    categoryIconsBuilder.zza("directions_bike", R.drawable.gs_directions_bike_vd_theme_24);
    categoryIconsBuilder.zza("car_rental", R.drawable.gs_car_rental_vd_theme_24);
    categoryIconsBuilder.zza("shopping_cart", R.drawable.gs_shopping_cart_vd_theme_24);
    categoryIconsBuilder.zza("hotel", R.drawable.gs_hotel_vd_theme_24);
    categoryIconsBuilder.zza("attractions", R.drawable.gs_attractions_vd_theme_24);
    categoryIconsBuilder.zza("grocery", R.drawable.gs_grocery_vd_theme_24);
    // zzc() produces the table from the 16 registered pairs; a category key not listed here gets
    // no icon.
    categoryIcons = categoryIconsBuilder.zzc();
  }

  private SearchInAppsService(Context context) {
    this.context = context;
    sessionHelper = new zzb(context);
    DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();

    String clientId = getMetaDataString(context, "com.google.searchinapps.CLIENT_ID");
    // Missing client-id or API-key metadata becomes "", so the client always receives a non-null
    // string, while the server-address metadata is passed through even when absent.
    clientId = clientId != null ? clientId : "";
    String apiKey = getMetaDataString(context, "com.google.searchinapps.API_KEY");
    apiKey = apiKey != null ? apiKey : "";

    // Width and height are divided by density and truncated by the int cast; for example 1080 px
    // at density 2.75 gives 392.7, which is passed as 392.
    searchClient = new com.google.android.gms.internal.searchinapps.zzf(
        clientId,
        apiKey,
        context.getPackageName(),
        getSignatureHash(context),
        "0.3.1",
        getMetaDataString(context, "com.google.searchinapps.API_SERVER_ADDRESS"),
        (int) (displayMetrics.widthPixels / displayMetrics.density),
        (int) (displayMetrics.heightPixels / displayMetrics.density),
        WebSettings.getDefaultUserAgent(context));
  }

  /**
   * Creates a {@link SearchInAppsService} for the given {@link Context}
   */
  @NonNull
  public static SearchInAppsService create(@NonNull Context context) {
    return new SearchInAppsService(context);
  }

  private final String getLanguageTag() {
    // Runs on every request, so a locale change made after create is picked up. API 24 and later
    // use the first entry of the locale list, while older releases only have the single locale
    // field; both give a tag such as "en-US".
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      return context.getResources().getConfiguration().getLocales().get(0).toLanguageTag();
    } else {
      return context.getResources().getConfiguration().locale.toLanguageTag();
    }
  }

  @Nullable
  private static String getMetaDataString(Context context, String key) {
    try {
      BaseBundle metaData = context.getPackageManager().getApplicationInfo(
          context.getPackageName(), PackageManager.GET_META_DATA).metaData;
      // An app with no metadata bundle yields null for every key.
      return metaData != null ? metaData.getString(key) : null;
    } catch (PackageManager.NameNotFoundException e) {
      // The app's own package name is expected to resolve, so a lookup failure is raised as an
      // AssertionError instead of being returned as null.
      throw new AssertionError(e);
    }
  }

  @Nullable
  private static String getSignatureHash(Context context) {
    try {
      PackageInfo info = context.getPackageManager().getPackageInfo(
          context.getPackageName(), PackageManager.GET_SIGNATURES);
      // Only the first signature is hashed. SHA-1 gives 20 bytes, which "%02x" renders as 40
      // lowercase hex characters; a byte of -1 prints as "ff" because the formatter shows bytes
      // unsigned.
      if (info != null && info.signatures != null && info.signatures.length > 0) {
        Signature signature = info.signatures[0];
        if (signature != null) {
          byte[] signatureBytes = signature.toByteArray();
          MessageDigest messageDigest = MessageDigest.getInstance("SHA1");
          byte[] digest = messageDigest.digest(signatureBytes);
          if (digest != null) {
            StringBuilder hexString = new StringBuilder(2 * digest.length);
            for (byte mdbyte : digest) {
              hexString.append(String.format("%02x", mdbyte));
            }
            return hexString.toString();
          }
        }
      }
    } catch (PackageManager.NameNotFoundException | NoSuchAlgorithmException e) {
      // no-op
    }
    // Missing package info, an empty signature array, a null signature or a missing SHA1 algorithm
    // all end here, so the client receives null as the hash.
    return null;
  }

  public void getSearchSuggestionsView(@NonNull GetSearchSuggestionsViewOptions options,
      @NonNull GetSearchSuggestionsViewGeneratorCallback callback) {
    // A fresh asynchronous Handler on the main looper is made for each request and handed to the
    // response callback; its messages are not held back by synchronization barriers.
    Handler handler = HandlerCompat.createAsync(Looper.getMainLooper());
    // The text contexts go out as stored, while the location contexts are converted to proto form
    // at this moment. The current language tag goes out with them, and options also travels with
    // the callback.
    zzdt.zza(searchClient.zza(
        options.getTextContexts(),
        options.getLocationContextsProto(),
        getLanguageTag()),
        new SuggestionsResponseCallback(this, handler, callback, options),
        zzdx.zza());
  }

  public void getTrendingSearchesView(@NonNull  GetTrendingSearchesViewOptions options,
      @NonNull GetSearchSuggestionsViewGeneratorCallback callback) {
    Handler handler = HandlerCompat.createAsync(Looper.getMainLooper());
    // Same flow as the suggestions request, but only the trend cap and the language tag are sent.
    zzdt.zza(searchClient.zzb(
        options.getMaxNumTrends(),
        getLanguageTag()),
        new TrendingResponseCallback(this, handler, callback, options),
        zzdx.zza());
  }

  /**
   * Keeps input order, producing one SearchSuggestion per record, and an empty input gives an
   * empty list. When the category's zzA() value is a registered key such as "coffee", the matching
   * drawable id is attached; any other value gives Optional.empty().
   */
  final List<SearchSuggestion> convertSuggestions(List<zzkx> suggestions) {
    List<SearchSuggestion> apiSuggestions = new ArrayList<>();

    for (zzkx suggestion : suggestions) {
      String suggestionText = suggestion.zzA();
      String suggestionMid = suggestion.zzB();
      zzjv category = suggestion.zzy();

      Optional<Integer> suggestionIconId =
          Optional.ofNullable(categoryIcons.get(category.zzA()));

      // Every suggestion built by this instance shares the same sessionHelper.
      apiSuggestions.add(new SearchSuggestion(suggestionText, suggestionMid, suggestionIconId,
          sessionHelper));
    }

    return apiSuggestions;
  }
}
