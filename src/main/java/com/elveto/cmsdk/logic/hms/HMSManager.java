/*
 * Huawei push variant of GenericTokenManager: a lazily created singleton that reports the token
 * type "huawei" and keeps both the latest token and the server-accepted token in
 * PersistentConfiguration, so the base class's delivery and retry logic runs on HMS keys.
 */
package com.elveto.cmsdk.logic.hms;

import com.elveto.cmsdk.logic.genericpush.GenericTokenManager;
import com.elveto.cmsdkCore.configuration.Configuration;
import com.elveto.cmsdkCore.configuration.PersistentConfiguration;
import com.elveto.cmsdkCore.util.Logger;

public class HMSManager extends GenericTokenManager {

  private static final String TAG = "HMSManager";
  private static volatile HMSManager mInstance;

  /**
   * Double-checked locking on the volatile field; the instance is published only after initialize
   * has run, so other threads never see it half set up.
   */
  public static HMSManager getInstance() {
    if (mInstance == null) {
      synchronized (HMSManager.class) {
        if (mInstance == null) {
          HMSManager instance = new HMSManager();
          instance.initialize();
          mInstance = instance;
        }
      }
    }
    return mInstance;
  }

  private void initialize() {
    Logger.log(TAG, "initialize");
    // mContext stays null if Configuration has no context yet; sendTokenToServer fills it in on a
    // later call.
    mContext = Configuration.GLOBALCONTEXT;
  }

  public void autoFetchToken() {

  }

  @Override
  protected String getTokenType() {
    return "huawei";
  }

  @Override
  protected String getSavedToken() {
    return PersistentConfiguration.getInstance().getHMSKey();
  }

  @Override
  protected String getSavedTokenOnRegistered() {
    return PersistentConfiguration.getInstance().getHMSKeyOnRegistered();
  }

  @Override
  protected void setSavedToken(String savedToken) {
    PersistentConfiguration.getInstance().setHMSkey(savedToken);
  }

  @Override
  protected void setSavedTokenOnRegistered(String registrationIdFinal) {
    PersistentConfiguration.getInstance().setHMSkeyOnRegistered(registrationIdFinal);
  }
}
