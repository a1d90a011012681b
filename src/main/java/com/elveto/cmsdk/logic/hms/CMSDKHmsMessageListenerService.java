/*
 * Android service for HMS token callbacks: a new token first initializes Configuration from the
 * application context if needed and is then handed to the HMSManager singleton for delivery, while
 * token errors are only logged, and binding returns no interface.
 */
package com.elveto.cmsdk.logic.hms;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.elveto.cmsdkCore.configuration.Configuration;
import com.elveto.cmsdkCore.util.Logger;

public class CMSDKHmsMessageListenerService extends Service {

  private static final String TAG = "CMSDKHWMsgListenerSvc";


  public void onNewToken(String token) {
    if (Configuration.GLOBALCONTEXT == null) {
      Configuration.init(getApplicationContext());
    }
    if (Configuration.GLOBALCONTEXT != null) {
      Logger.log(TAG, "onTokenRefresh:" + token);
    }
    HMSManager.getInstance().sendTokenToServer(token);
  }

  public void onTokenError(Exception e) {
    if (Configuration.GLOBALCONTEXT != null) {
      Logger.log(TAG, "onTokenError", e);
    }
  }

  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }
}
