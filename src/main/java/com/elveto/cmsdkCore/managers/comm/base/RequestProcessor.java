/*
 * Sends one web-service request described by a RequestHolder and turns the server reply or network
 * failure into a status. processRequest drives doProcessRequest, which adds the stored session id
 * for user-bound calls, posts the JSON and classifies the response code. A session error makes
 * processRequest build a Session.Create call through doProcessSessionCreateForRequest and then
 * repeat the original request. Recoverable failures are handed to RequestRetryManager with a delay
 * from the holder's RequestContext, and every other failure ends by calling the holder's response
 * processor with null.
 */
package com.elveto.cmsdkCore.managers.comm.base;

import android.text.TextUtils;

import com.elveto.cmsdkCore.configuration.Configuration;
import com.elveto.cmsdkCore.dao.DbUserEntry;
import com.elveto.cmsdkCore.db.CMSDKDatabaseFetcher;
import com.elveto.cmsdkCore.managers.access.SignupManager;
import com.elveto.cmsdkCore.managers.comm.SessionCreateRequestBuilder;
import com.elveto.cmsdkCore.managers.util.JsonSender;
import com.elveto.cmsdkCore.util.Logger;
import com.elveto.cmsdkCore.util.Utils;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.Map;

import javax.net.ssl.SSLException;

public class RequestProcessor {
	/**
	 * Status seen by callers: OK means the request was answered, dropped or rescheduled.
	 * RECREATE_SESSION_IS_RETRIED means the Session.Create call was rescheduled and the original
	 * request's processor has not been called yet.
	 */
	public enum RequestProcessingPublicStatus {
		OK(1),
		RECREATE_SESSION_IS_RETRIED(2);

		int value;

		RequestProcessingPublicStatus(int val) {
			this.value = val;
		}

		public int getValue() {
			return this.value;
		}
		
	}
	
	/**
	 * Internal outcome of one attempt; processRequest maps it to a public status.
	 */
	private enum RequestProcessingStatus {
		OK(1),
		IGNORE(2),
		RETRY(3),
		RECREATE_SESSION(4),
		ERROR_NO_RETRY(5),
		RETRY_NOW(6),
		OK_AFTER_RECREATE_SESSION(7);

		int value;

		RequestProcessingStatus(int val) {
			this.value = val;
		}

		public int getValue() {
			return this.value;
		}
		
	}

	private static final String TAG = "RequestProcessor";

	//DO NOT CHANGE THIS VALUES!
    public static final String SESSION_ERROR_CODE = "503";
	private static final String GENERAL_ERROR_CODE = "500";
    private static final String PASSKEY_INVALID_ERROR = "654";
	private static final String THIRD_PARTY_AUTH_INVALID = "506";
    public static final String SUCCESS_CODE = "200";
    public static final String SESSION_CREATE_ERROR = "504";
	public static final String TAG_INVALID_KEY = "226";
	public static final String TAG_INVALID_VALUE = "227";
	
	/**
	 * Key under which the user's stored session id is added to the credentials of every user-bound
	 * request except Session.Create.
	 */
	private static final String SESSION_ID_KEY = "session_id";
	
	public static final long PLAYLIST_DUPLICATE_NAME = 642;

	/**
	 * Keys of the parsed response map; other managers also read responses through them.
	 */
	public static final String CODE = "code";
	public static final String DATA = "data";
	public static final String RESULT_ITEMS = "result_items";
    public static final String CONFIG_OBJ = "config_obj";
	
	
	/**
	 * Same as the two-argument form without forcing a new session.
	 */
	static RequestProcessingPublicStatus processRequest(RequestHolder requestHolder) {
		return processRequest(requestHolder, false);
	}
	
	
	//public interface. Handles immediate retries and session re-creation here
	static RequestProcessingPublicStatus processRequest(RequestHolder requestHolder, boolean forceSessionCreate) {
		RequestProcessingStatus resultStatus = null;
		// Limits session re-creation to one per call, so a server that keeps answering with a
		// session error cannot loop.
		boolean sessionRecreated = false;
		do {
			// A forced session create skips the first attempt of the original request and goes
			// straight to the Session.Create branch.
			if (forceSessionCreate) {
				resultStatus = RequestProcessingStatus.RECREATE_SESSION;
			} else {
				resultStatus = doProcessRequest(requestHolder);
			}
			switch (resultStatus) {
				// OK, IGNORE and RETRY all need nothing more from the caller: the processor was
				// called, the holder was null, or the request is already queued for a delayed
				// retry.
				case OK:
					return RequestProcessingPublicStatus.OK;
				case IGNORE:
					return RequestProcessingPublicStatus.OK;
				case RETRY:
					return RequestProcessingPublicStatus.OK;
				case RECREATE_SESSION:
					// The session is re-created at most once per call; another 503 ends the request.
					if (sessionRecreated) {
						requestHolder.getResponseProcessor().onProcessResponse(null);
						return RequestProcessingPublicStatus.OK;
					}
					sessionRecreated = true;
					// Session.Create is repeated only while it returns RETRY_NOW; its success is
					// renamed OK_AFTER_RECREATE_SESSION so the outer loop resends the original
					// request.
					do {
						resultStatus = doProcessSessionCreateForRequest(requestHolder);
						switch (resultStatus) {
						case OK:
							resultStatus = RequestProcessingStatus.OK_AFTER_RECREATE_SESSION;
							break;
						case IGNORE:
							return RequestProcessingPublicStatus.OK;
						case RETRY:
							// The Session.Create holder, not the original one, was submitted for
							// delayed retry, so the original request is still unanswered.
							return RequestProcessingPublicStatus.RECREATE_SESSION_IS_RETRIED;
						case ERROR_NO_RETRY:
							return RequestProcessingPublicStatus.OK;
						default:
							break;
						}
					} while (resultStatus == RequestProcessingStatus.RETRY_NOW);
					break;
				case ERROR_NO_RETRY:
					return RequestProcessingPublicStatus.OK;
				default:
					break;
			}
			// Only these two outcomes resend the original request; anything else leaves the loop
			// with OK.
			if (resultStatus != RequestProcessingStatus.RETRY_NOW && resultStatus != RequestProcessingStatus.OK_AFTER_RECREATE_SESSION) {
				break;
			}
			//the original request is repeated after an immediate retry or a re-created session
			forceSessionCreate = false;
		} while (true);
		
		return RequestProcessingPublicStatus.OK;
	}
	
	/**
	 * Builds and sends a Session.Create request from the stored user's device id, passkey and
	 * consumer id. A non-null reply goes to SignupManager.processSessionCreateResponse. When the
	 * session step fails without retry, the original request's processor also gets null, so both
	 * callers are answered.
	 */
	private static RequestProcessingStatus doProcessSessionCreateForRequest(RequestHolder requestHolder) {
		//Session.Create, requires context, userId and requestBuilder to be present
		if ((null == requestHolder)) {
			return RequestProcessingStatus.IGNORE;
		}
		// A negative user id means the request is not bound to a user, so there is no session to
		// create.
		if (requestHolder.getUserId() >= 0) {
			//fetching user from the DB
			final DbUserEntry user = new CMSDKDatabaseFetcher(requestHolder.getContext()).fetchUserById(requestHolder.getUserId());
			if (user == null ) {
				Logger.log(TAG, "No user for userId=" + requestHolder.getUserId());
				requestHolder.getResponseProcessor().onProcessResponse(null);
				return RequestProcessingStatus.ERROR_NO_RETRY;
			} else {
				RequestHolderFactory.Priority priority = RequestHolderFactory.Priority.MEDIUM;
				// building Session.Create request
				SessionCreateRequestBuilder requestBuilder = new SessionCreateRequestBuilder(user.getDeviceId(),
						user.getPasskey(),
						user.getConsumerId(), null);
				RequestHolder updRequestHolder = RequestHolderFactory.createRequestHolder(requestHolder.getContext(), priority, user.getPrimaryId(),
						requestBuilder, new RequestHolderFactory.RequestHolderResponseProcessor() {
							@Override
							public void onProcessResponse(Map<?, ?> data) {
								if (data != null) {
									SignupManager.getInstance().processSessionCreateResponse(user, data, null);
								}
							}
						});
					// The fetched user is passed in so doProcessRequest skips its own lookup and
					// session-id check, which would fail because the session is missing.
					RequestProcessingStatus sessionStatus = doProcessRequest(updRequestHolder, user);
					if (sessionStatus == RequestProcessingStatus.ERROR_NO_RETRY) {
						requestHolder.getResponseProcessor().onProcessResponse(null);
					}
					return sessionStatus;
			}
		} else {
			requestHolder.getResponseProcessor().onProcessResponse(null);
			return RequestProcessingStatus.ERROR_NO_RETRY;
		}
	}
	
	//should not be used outside of current.
	static private RequestProcessingStatus doProcessRequest(RequestHolder requestHolder) {
		return doProcessRequest(requestHolder, null);
	}
	
	//should not be used outside of current.
	static private RequestProcessingStatus doProcessRequest(RequestHolder requestHolder, final DbUserEntry predefinedUser) {
		// A null holder is dropped without any callback.
		if ((null == requestHolder)) {
			return RequestProcessingStatus.IGNORE;
		} else {
			//preparing to send request
			RequestBuilder requestBuilder = requestHolder.getRequestBuilder();
			// The credentials map is filled further below with session_id and then serialized as
			// the request body.
			final Map<Object, Object> data = requestBuilder.createCredentials();
			String decoratedWsAndMethod = requestBuilder.decoratedWsAndMethod();
			
			// Session.Create is detected by its decorated service and method name; it must not
			// carry a session id and must not trigger another session re-creation.
			final boolean isRequestOfSessionCreate =
				decoratedWsAndMethod.equals(RequestBuilder.decoratedWsAndMethod("Session", "Create"));
			final DbUserEntry user;
			// For Session.Create without a predefined user, user stays null, so a later session
			// error ends with ERROR_NO_RETRY.
			if (isRequestOfSessionCreate || predefinedUser != null) {
				user = predefinedUser;
			} else {
				//fetching user from the DB
				if (requestHolder.getUserId() >= 0) {
					user = new CMSDKDatabaseFetcher(requestHolder.getContext()).fetchUserById(requestHolder.getUserId());
					if (user == null ) {
						Logger.log(TAG, "No user for userId=" + requestHolder.getUserId());
						requestHolder.getResponseProcessor().onProcessResponse(null);
						return RequestProcessingStatus.ERROR_NO_RETRY;
					} else if (TextUtils.isEmpty(user.getSessionId())) {
						Logger.log(TAG, "No session for userId=" + requestHolder.getUserId());
						requestHolder.getResponseProcessor().onProcessResponse(null);
						return RequestProcessingStatus.ERROR_NO_RETRY;
					}
					data.put(SESSION_ID_KEY,user.getSessionId());
				} else {
					user = null;
				}
			}
			
			boolean retry = false;
			boolean retryNow = true;

			try {
				// The endpoint is the configured base web-service URL followed by the builder's
				// service name.
				final URL url = new URL(Configuration.getWebServiceUrl(Configuration.GLOBAL_USE_HTTPS) + requestHolder.getRequestBuilder().getWsName());
				String jsonStr =  requestHolder.getRequestBuilder().createJsonRequestString(data);
				Logger.log("WS:URL:", url.toString());
				Logger.log("WS:REQUEST:" + decoratedWsAndMethod, jsonStr);
				Map<?, ?> responseData = JsonSender.sendRequestToUrl(url, jsonStr);
				// A null map is turned into an IOException so it follows the offline and online
				// retry rules below.
				if (responseData == null) {
					throw new IOException("NULL MAP RESPONSE!");
				} else {
					Logger.log("WS:RESPONSE:" + decoratedWsAndMethod, responseData.toString());
					// A response without a code field throws here and ends in the Throwable
					// branch, which gives no retry.
					final String statusCode = responseData.get(CODE).toString();
					if (statusCode.equalsIgnoreCase(SUCCESS_CODE)) {
						//all nice!
						requestHolder.getResponseProcessor().onProcessResponse(responseData);
						return RequestProcessingStatus.OK;
					} else if (statusCode.equalsIgnoreCase(SESSION_ERROR_CODE)) {
						// A session error can only be recovered when a user with a session exists.
						// Session.Create itself getting one would otherwise re-create sessions
						// endlessly.
						if ((requestHolder.getUserId() < 0) || user == null) {
							Logger.log("WS:RESPONSE:", "abnormal for no user response: 503 OCCURED ON:" + decoratedWsAndMethod);
							requestHolder.getResponseProcessor().onProcessResponse(null);
							return RequestProcessingStatus.ERROR_NO_RETRY;
						}else if (isRequestOfSessionCreate){
							Logger.log("WS:RESPONSE:", "abnormal for no Session.Create call: " +
								"503 OCCURED ON:" + decoratedWsAndMethod);	
							requestHolder.getResponseProcessor().onProcessResponse(null);
							return RequestProcessingStatus.ERROR_NO_RETRY;
						} else {
							return RequestProcessingStatus.RECREATE_SESSION;
						}
					} else {
						// GENERAL_ERROR_CODE is only logged and falls through to the 5xx rule. For
						// example, "500" gives a delayed retry, while an unlisted "400" leaves
						// retry false and ends as ERROR_NO_RETRY.
						if (statusCode.equalsIgnoreCase(GENERAL_ERROR_CODE)) {
							Logger.log("WS:RESPONSE:", "500 OCCURED ON:" + decoratedWsAndMethod);
						} else if (statusCode.equalsIgnoreCase(THIRD_PARTY_AUTH_INVALID)) {
							Logger.log("WS:RESPONSE:", "506 OCCURED ON:" + decoratedWsAndMethod);
							requestHolder.getResponseProcessor().onProcessResponse(null);
							return RequestProcessingStatus.ERROR_NO_RETRY;
						} else if (statusCode.equalsIgnoreCase(TAG_INVALID_KEY) || statusCode.equalsIgnoreCase(TAG_INVALID_VALUE)) {
							Logger.log("WS:RESPONSE:", " tag error on: " + decoratedWsAndMethod);
                            // Tag errors pass the full response rather than null, so the caller
                            // can read the failing code.
                            requestHolder.getResponseProcessor().onProcessResponse(responseData);
							return RequestProcessingStatus.ERROR_NO_RETRY;
						} else if (statusCode.equalsIgnoreCase(SESSION_CREATE_ERROR) || statusCode.equalsIgnoreCase(PASSKEY_INVALID_ERROR)) {
							if (isRequestOfSessionCreate) {
								//silent sign up on 504/654 from Session.Create
								SignupManager.getInstance().unregisterAllAndStartSilentRegistration();
								requestHolder.getResponseProcessor().onProcessResponse(null);
								return RequestProcessingStatus.ERROR_NO_RETRY;
							} else {
								//passkey validation failed
								SignupManager.getInstance().unregisterUser();
								requestHolder.getResponseProcessor().onProcessResponse(null);
								return RequestProcessingStatus.ERROR_NO_RETRY;
							}
						} else {
							// Unlisted codes on ordinary calls fall through to the 5xx retry rule.
							// On Session.Create they always end the request.
							Logger.log("WS:RESPONSE:", "Error " + statusCode + " OCCURED ON:" + decoratedWsAndMethod);
							if (isRequestOfSessionCreate) {
								//re-register silently to prevent a loop of Session.Create calls
								SignupManager.getInstance().unregisterAllAndStartSilentRegistration();
								requestHolder.getResponseProcessor().onProcessResponse(null);
								return RequestProcessingStatus.ERROR_NO_RETRY;
							}
						}
						//server errors (5xx) are retried later, other errors are not
						retry = statusCode.startsWith("5");
						retryNow = false;
					}
				}

			}
			catch (SSLException e) {
				retry = true;
				retryNow = false;
				Logger.log("RequestProcessor", "SSLException in " + decoratedWsAndMethod, e);
			}
			catch (SocketTimeoutException e) {
				retry = true;
				retryNow = false;
				Logger.log("RequestProcessor", "SocketTimeoutException in " + decoratedWsAndMethod, e);
			}
			catch (IOException e) {
				Logger.log("RequestProcessor", "IOException in " + decoratedWsAndMethod, e);
				if (!Utils.isDeviceOnline()) {
					if (requestHolder.getRequestBuilder().allowsInfiniteAttempts()) {
						Logger.log("RequestProcessor", "Device is offline, will continue trying (has infinite attempts): " + decoratedWsAndMethod);
						retry = true;
					} else {
						Logger.log("RequestProcessor", "Device is offline while processing, will stop trying: " + decoratedWsAndMethod);
						retry = false;
					}
				} else {
					retry = true;
				}
				retryNow = false;
			}
			catch (Throwable t) {
				Logger.log("RequestProcessor", "Throwable in " + decoratedWsAndMethod, t);
				retryNow = false;
			}
			
			// Each catch and the 5xx path set retryNow to false, so a retrying outcome here is
			// scheduled through RequestRetryManager.
			if (!retry) {
				//if error
				requestHolder.getResponseProcessor().onProcessResponse(null);
				return RequestProcessingStatus.ERROR_NO_RETRY;
			} else if (retryNow){
				//repeat the request once
				return RequestProcessingStatus.RETRY_NOW;
			} else {
				// The first retry creates a context only for methods that RequestContextFactory
				// allows; later retries reuse the one stored on the holder.
				RequestContextFactory.RequestContext requestContext = requestHolder.getRequestContext();
				if (requestContext == null) {
					if (RequestContextFactory.allowedToCreateRetryRequestContext(decoratedWsAndMethod)) {
						requestContext = RequestContextFactory.createRequestContext(requestHolder.getRequestBuilder());
					} else {
						Logger.log(TAG, "Not allowed to create retry requestContext for " + decoratedWsAndMethod);
						//if error
						requestHolder.getResponseProcessor().onProcessResponse(null);
						return RequestProcessingStatus.ERROR_NO_RETRY;
					}
				}
				// The attempt counter lives in the context, so the request is dropped with null
				// once the maximum is passed.
				if (requestContext.incrementAndCheckIfExceedsMaxAttempts()) {
					Logger.log(TAG, "exceedsMaxAttempts! requestContext = " + requestContext);
					//if error
					requestHolder.getResponseProcessor().onProcessResponse(null);
					return RequestProcessingStatus.ERROR_NO_RETRY;
				} else {
					Logger.log(TAG, "Retry! requestContext = " + requestContext);
					// The context is saved on the holder before it is submitted, so the next
					// attempt continues the same count and delay sequence.
					requestHolder.setRequestContext(requestContext);
					RequestRetryManager.getInstance().submit(requestHolder, requestContext.getNextDelayMs());
					return RequestProcessingStatus.RETRY;
				}
			}
		}
	}
}
