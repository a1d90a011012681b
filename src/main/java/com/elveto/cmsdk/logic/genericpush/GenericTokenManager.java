/*
 * Delivers a push token to the server once per distinct value. Subclasses supply the token type
 * and persisted storage for two values: the latest token and the token the server last accepted.
 * sendTokenToServer picks the token to use, persists it, and queues one high-priority request
 * through RequestsPipelineManager. It stops early when there is no session, the SDK is disabled,
 * the same token is already in flight, or the server already accepted it. The tokenBeingSent
 * field, guarded by this manager's monitor, is the in-flight marker that the response callback
 * clears, and checkSendingTokenToServer retries later from a background AsyncTask.
 */
package com.elveto.cmsdk.logic.genericpush;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.elveto.cmsdk.managers.comm.ThirdPartyAuthRequestBuilder;
import com.elveto.cmsdkCore.configuration.Configuration;
import com.elveto.cmsdkCore.configuration.PersistentConfiguration;
import com.elveto.cmsdkCore.dao.DbUserEntry;
import com.elveto.cmsdkCore.managers.access.SignupManager;
import com.elveto.cmsdkCore.managers.comm.base.RequestHolderFactory;
import com.elveto.cmsdkCore.managers.comm.base.RequestsPipelineManager;
import com.elveto.cmsdkCore.managers.util.BaseManager;
import com.elveto.cmsdkCore.util.Logger;

import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * Implement the token delivers. Handles process token even if called multiple times..
 */
abstract public class GenericTokenManager extends BaseManager {

  private static final String TAG = "GenericTokenManager";
  /**
   * Token of the request now queued or awaiting a reply, or null when there is none; it is only
   * read and written while this manager's monitor is held.
   */
  private String tokenBeingSent = null;
  /**
   * Last task started by processSendingTokenToServer, kept so that a retry still running is not
   * started a second time.
   */
  private AsyncTask<Void, ?, ?> runningTask;

  protected abstract String getTokenType();

  /**
   * Process the token and deliver it to CMSDK Server.
   */
  public synchronized void sendTokenToServer(String token) {
    // A non-empty argument is also kept in memory, so it remains as a fallback even if storage
    // returns nothing later.
    if (!TextUtils.isEmpty(token)) {
      this.token = token;
    }
    // Without an application context nothing is persisted or sent; the token stays only in the
    // in-memory field.
    if (Configuration.GLOBALCONTEXT == null) {
      return;
    }
    if (mContext == null) {
      mContext = Configuration.GLOBALCONTEXT;
    }
    // An empty argument falls back first to the persisted token, then to the in-memory one; if
    // both are empty the token stays empty and nothing is sent below.
    if (TextUtils.isEmpty(token)) {
      token = getSavedToken();
      if (TextUtils.isEmpty(token)) {
        if (!TextUtils.isEmpty(this.token)) {
          token = this.token;
        }
      }
    }

    //SAVE THE TOKEN USED Save the token parameter - ensure it will be sent if used.
    setSavedToken(token);
    //Check session Id - well, this is clearly needed to actually register a token for a user.
    if (!SignupManager.getInstance()
        .hasActiveSession()) {
      Logger.log(TAG, "No Session ID");
      return;
    }

    if (PersistentConfiguration.getInstance().isDisabledCompileTimeOrRunTime()) {
      Logger.log(TAG, "CMSDK is disabled");
      return;
    }

    // Read under the monitor: if the in-flight token matches, the call ends, so repeated triggers
    // for the same value queue only one request.
    final String tokenBeingSent = this.tokenBeingSent;
    if (!TextUtils.isEmpty(tokenBeingSent)) {
      if (tokenBeingSent.equals(token)) {
        Logger.log(TAG, "This token is already being sent out");
        return;
      }
    }

    Logger.log(TAG, "getSavedTokenOnRegistered: "+ getSavedTokenOnRegistered());

    if (!TextUtils.isEmpty(token)) {


      // Skips tokens the server already accepted. Example: empty argument, saved token "A",
      // accepted token "A" gives no request, while a new token "B" passes and is sent.
      if (!token.equals(getSavedTokenOnRegistered())) {

        // Set before the request is queued so a concurrent call with the same token returns at the
        // in-flight check above.
        this.tokenBeingSent = token;

        final ThirdPartyAuthRequestBuilder tpar =
            new ThirdPartyAuthRequestBuilder(getTokenType(), token);

        final String registrationIdFinal = token;
        final DbUserEntry currentUser = SignupManager.getInstance()
            .getCurrentUser();
        if (currentUser == null) {
          Logger.log(TAG, "No current user!");
          // Clears the marker again, otherwise later calls with this token would keep returning at
          // the in-flight check.
          this.tokenBeingSent = null;
          return;
        }
        // The processor is given this manager and handles the server reply later; its callback
        // takes this manager's monitor itself before touching the marker.
        RequestsPipelineManager.getInstance()
            .addRequest(
            RequestHolderFactory.createRequestHolder(mContext, RequestHolderFactory.Priority.HIGH,
                currentUser.getPrimaryId(), tpar,
                new RequestHolderFactory.BaseManagerWsResponseProcessor<GenericTokenManager>(
                    this) {
                  @Override
                  public void onProcessResponse(GenericTokenManager tokenManager,
                      Map<?, ?> response) {

                    // With no manager handed in, only the in-flight marker is cleared so the token
                    // can be sent again; nothing is recorded as accepted.
                    if (tokenManager == null) {
                      synchronized (GenericTokenManager.this) {
                        final String tokenBeingSent = GenericTokenManager.this.tokenBeingSent;
                        if (!TextUtils.isEmpty(tokenBeingSent)) {
                          if (tokenBeingSent.equals(
                              tpar.getThirdPartyAuthData())) {
                            GenericTokenManager.this.tokenBeingSent = null;
                          }
                        }
                      }
                      return;
                    }
                    try {
                      if (response == null) {
                        Logger.log(TAG, "Empty Response!");
                        return;
                      }
                      // The status code must arrive as a Long; a missing key or any other type
                      // counts as a malformed reply.
                      final Object codeObj = response.get("code");
                      if (!(codeObj instanceof Long)) {
                        Logger.log(TAG, "Wrong Response - no code!");
                        return;
                      }

                      final long code = (long) codeObj;

                      // Both 200 and 507 count as accepted; any other code leaves the accepted
                      // token unchanged, so a later call sends this token again.
                      if (code != 200 && code != 507) {
                        Logger.log(TAG, "Error in sending to server - Check Response");
                        return;
                      }
                      // Recording the accepted token makes the registered-token check skip this
                      // value on later calls.
                      GenericTokenManager.this.setSavedTokenOnRegistered(registrationIdFinal);
                    } finally {
                      // Runs on every exit, including the early returns; the marker is cleared
                      // only if it still equals the builder's getThirdPartyAuthData value, so a
                      // newer token's marker is left alone.
                      synchronized (GenericTokenManager.this) {
                        final String tokenBeingSent = GenericTokenManager.this.tokenBeingSent;
                        if (!TextUtils.isEmpty(tokenBeingSent)) {
                          if (tokenBeingSent.equals(
                              tpar.getThirdPartyAuthData())) {
                            GenericTokenManager.this.tokenBeingSent = null;
                          }
                        }
                      }
                    }
                  }
                }));
      }
    }
  }


  /**
   * Check if we didn't forget to save the token out to the server.
   * That's validated - we'll save the token out again.
   */
  public void checkSendingTokenToServer() {
    // Retries delivery for the persisted token, or else the in-memory one; nothing happens when
    // both are empty or the SDK is disabled.
    if (PersistentConfiguration.getInstance().isDisabledCompileTimeOrRunTime()) {
      return;
    }
    final String savedToken = getSavedToken();
    if (!TextUtils.isEmpty(savedToken)) {
      processSendingTokenToServer(savedToken);
    } else if (!TextUtils.isEmpty(token)) {
      processSendingTokenToServer(token);
    }
  }

  /**
   * Last non-empty token passed to sendTokenToServer, used as the in-memory fallback when nothing
   * is persisted.
   */
  private String token;

  /**
   * A new task is created only when there is none or the previous one finished or was cancelled;
   * otherwise the existing task is reused and this token argument is ignored.
   */
  private void processSendingTokenToServer(String savedToken) {
    if (runningTask == null ||
        runningTask.getStatus() == AsyncTask.Status.FINISHED ||
        runningTask.isCancelled()) {
      runningTask = new SendTokenToServerAsyncTask(this, savedToken);
    }
    // A pending task is started here, while a running one is left alone, so at most one retry task
    // from this field runs at a time.
    if (runningTask.getStatus() != AsyncTask.Status.RUNNING) {
      runningTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

  }

  protected abstract void setSavedToken(String savedToken);

  protected abstract String getSavedToken();

  protected abstract String getSavedTokenOnRegistered();

  protected abstract void setSavedTokenOnRegistered(String registrationIdFinal);

  /**
   * Holds the manager weakly so a queued task does not keep it reachable; doInBackground calls
   * sendTokenToServer on a pool thread, where the synchronized method serializes it with other
   * callers.
   */
  private static class SendTokenToServerAsyncTask extends AsyncTask<Void, Void, Void> {

    private WeakReference<GenericTokenManager> managerWeakReference;
    private String token;

    private SendTokenToServerAsyncTask(GenericTokenManager tokenManager, String token) {
      this.token = token;
      managerWeakReference = new WeakReference<>(tokenManager);
    }

    @Override
    protected Void doInBackground(Void... params) {
      final GenericTokenManager manager = managerWeakReference.get();
      if (manager != null) {
        manager.sendTokenToServer(token);
      }
      return null;
    }
  }
}
