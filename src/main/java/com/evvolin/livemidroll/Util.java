/*
 * Static helpers for the player code: a renderers factory, the app's version name, screen metrics,
 * two connectivity checks and two ways to size a player view. None of them keeps state between
 * calls.
 */
package com.evvolin.livemidroll;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.google.android.exoplayer2.DefaultRenderersFactory;
import com.google.android.exoplayer2.RenderersFactory;
import com.evvolin.livemidroll.evvolinPlayerManager.PlayerManager;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class Util {

  private static final String TAG = PlayerManager.class.getSimpleName() + "PD--";

  /** Whether to use extension renderers. */
  public static boolean useExtensionRenderers() {
    // Returns a constant, so the answer does not depend on which renderers are bundled with the
    // app.
    return false;
  }

  /**
   * The application context is used so the factory does not hold the caller's activity. When
   * extension renderers exist, they are chosen over the built-in ones only if preferred.
   */
  public static RenderersFactory buildRenderersFactory(Context context, boolean preferExtensionRenderer) {
    return new DefaultRenderersFactory(context.getApplicationContext())
            .setExtensionRendererMode(preferExtensionRenderer
                    ? DefaultRenderersFactory.EXTENSION_RENDERER_MODE_PREFER
                    : DefaultRenderersFactory.EXTENSION_RENDERER_MODE_ON);
  }


  public static String getAppVersionName(Context applicationContext) {
    // Stays null when the package lookup throws, so callers get null instead of an exception.
    String versionName = null;
    try {
      PackageInfo pInfo;
      pInfo = applicationContext.getPackageManager().getPackageInfo(applicationContext.getPackageName(), 0);
      versionName = pInfo.versionName;
    } catch (Exception e) {
    }


    return versionName;
  }

  public static DisplayMetrics getDisplayMetrics(Activity mActivity) {
    DisplayMetrics displayMetrics = new DisplayMetrics();
    // getRealMetrics measures the whole display including the system bars, so heights taken from
    // it are larger than the app's usable area.
    mActivity.getWindowManager().getDefaultDisplay().getRealMetrics(displayMetrics);
    return displayMetrics;
  }

  public static boolean isInternetAvailable() {
    try {
      // Does a blocking DNS lookup. Only UnknownHostException is caught, so any other failure
      // reaches the caller.
      InetAddress inetAddress = InetAddress.getByName("www.google.com");
      return !inetAddress.equals("");
    } catch (UnknownHostException e) {
      e.printStackTrace();
      return false;
    }
  }

  public static boolean isNetworkAvailable(Context context) {
    ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

    // Only the first network in the list is inspected. Wi-Fi must be connected, mobile may still
    // be connecting, and any other type or an empty list gives false.
    Network[] networks = connMgr.getAllNetworks();

    if(networks.length > 0){
      NetworkInfo networkInfo = connMgr.getNetworkInfo(networks[0]);
      if(networkInfo.getType() == ConnectivityManager.TYPE_WIFI ){
        return networkInfo.isConnected();
      }else if ((networkInfo.getType()) == ConnectivityManager.TYPE_MOBILE ){
        return networkInfo.isConnectedOrConnecting();
      }
    }
    return false;
  }

  public static void setPlayerHeightWidth169Ratio(View playerView) {
    if(playerView == null){
      return;
    }
    DisplayMetrics displayMetrics = playerView.getResources().getDisplayMetrics();
    double width = displayMetrics.widthPixels;
    ViewGroup.LayoutParams playerViewParam = playerView.getLayoutParams();
    // The height comes from the display width, not from the view's own width. For example, a
    // screen 1080 pixels wide gives 1080 × 9 / 16 = 607.5, which the cast turns into 607.
    double height = width * 9 / 16;
    playerViewParam.height = (int) (height);
    playerViewParam.width = (int) (width);
    playerView.setLayoutParams(playerViewParam);
  }

  public static void setPlayerHeightWidth169RatioFullWidth(View playerView) {
    if(playerView == null){
      return;
    }
    ViewGroup.LayoutParams playerViewParam = playerView.getLayoutParams();
    // Both dimensions follow the parent, so the view takes the parent's shape instead of a
    // computed 16:9 size.
    playerViewParam.height = ViewGroup.LayoutParams.MATCH_PARENT;
    playerViewParam.width = ViewGroup.LayoutParams.MATCH_PARENT;
    playerView.setLayoutParams(playerViewParam);
  }
}
