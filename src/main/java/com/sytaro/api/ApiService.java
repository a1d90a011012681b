/*
 * Declares, as a Retrofit interface, the HTTP calls a client makes to its backend: journeys,
 * subscription and content access checks, user, subscription and pass details, logout and session
 * refresh, popup, paywall and meter-banner settings, login challenges and subscription plans.
 * Every method is a suspending call: it returns Object and takes a Continuation as its last
 * parameter, which receives the decoded response. ApiServiceDefaults fills in fixed values for
 * four journey parameters that a caller marks as omitted, then calls getJourney on the ApiService
 * instance it is given.
 */
package com.sytaro.api;

import androidx.annotation.Keep;

import com.sytaro.models.ContentAccessRequest;
import com.sytaro.models.ContentAccessResponse;
import com.sytaro.models.EmbeddedSubscriptionsResponse;
import com.sytaro.models.Journey;
import com.sytaro.models.LoginChallengeCreateRequest;
import com.sytaro.models.LoginChallengeCreateResponse;
import com.sytaro.models.LoginChallengeResponse;
import com.sytaro.models.LogoutResponse;
import com.sytaro.models.MeterBannerConfig;
import com.sytaro.models.PassDetails;
import com.sytaro.models.PaywallDetailsResponse;
import com.sytaro.models.PopUpResponse;
import com.sytaro.models.SubscriptionAccessResponse;
import com.sytaro.models.SubscriptionDetails;
import com.sytaro.models.SubscriptionPlan;
import com.sytaro.models.SubscriptionSettingsResponse;
import com.sytaro.models.UserDetails;
import com.sytaro.models.paywallConfig.PaywallConfig;

import java.util.List;

import kotlin.coroutines.Continuation;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Keep stops code shrinking from removing or renaming the interface, which Retrofit reads by
 * reflection at run time.
 */
@Keep
public interface ApiService {

    @GET("/api/v1/journey")
    @Keep
    Object getJourney(
            @Query("clientId") String clientId,
            @Query("anonId") String anonId,
            @Query("adBlock") boolean adBlock,
            @Query("cookies") int cookies,
            @Query("clientContentId") String clientContentId,
            @Query("sessionId") String sessionId,
            @Query("userId") String userId,
            @Query("device") String device,
            @Query("operatingSystem") String operatingSystem,
            @Query("browser") String browser,
            @Header("User-Agent") String userAgent,
            @Query("title") String title,
            @Query(value = "categories", encoded = true) String categories,
            @Query("sections") String sections,
            @Query("tags") String tags,
            @Query("url") String url,
            @Query("authorName") String authorName,
            Continuation<? super Journey> $completion);

    /**
     * Without a leading slash, Retrofit resolves this path against the base URL's path, while
     * slash-prefixed paths resolve from the host root; the two forms reach the same place only
     * when the base URL has no path beyond its root.
     */
    @GET("api/v1/subscription/access")
    Object checkSubscriptionAccess(
            @Query("clientId") String clientId,
            @Query("clientContentId") String clientContentId,
            @Query("sessionId") String sessionId,
            @Query("title") String title,
            @Query("url") String url,
            Continuation<? super SubscriptionAccessResponse> $completion);

    /**
     * The request object becomes the POST body through whatever converter the Retrofit instance
     * was built with.
     */
    @POST("api/v1/content/access")
    Object checkContentAccess(
            @Body ContentAccessRequest contentAccessRequest,
            Continuation<? super ContentAccessResponse> $completion);

    /**
     * Retrofit URL-encodes the session id before putting it into the path, and a null value makes
     * it throw IllegalArgumentException instead of sending a request.
     */
    @GET("/api/v1/user/{session-id}")
    Object getUserDetails(
            @Path("session-id") String sessionId,
            @Query("clientId") String clientId,
            Continuation<? super UserDetails> $completion);

    /**
     * The session id goes in the query string here, whereas getUserDetails puts it in the path.
     */
    @GET("/api/v1/user/subscriptions-via-session")
    Object getSubscriptionDetails(
            @Query("sessionId") String sessionId,
            @Query("clientId") String clientId,
            Continuation<? super SubscriptionDetails> $completion);

    @GET("/api/v1/user/passes-via-session")
    Object getPassDetails(
            @Query("sessionId") String sessionId,
            @Query("clientId") String clientId,
            Continuation<? super PassDetails> $completion);

    /**
     * The POST has no body; the session id travels only in the query string.
     */
    @POST("/api/v1/auth/logout-via-sessionid")
    Object logoutUser(
            @Query("sessionId") String sessionId,
            Continuation<? super LogoutResponse> $completion);

    /**
     * Renews the stored session; the answer carries the session id to keep.
     */
    @POST("/api/v1/auth/refresh-session")
    Object refreshSession(
            @Query("sessionId") String sessionId,
            Continuation<? super LoginChallengeResponse> $completion);

    @GET("/api/v1/client/popup/{popupId}")
    Object getPopup(
            @Path("popupId") String popupId,
            Continuation<? super PopUpResponse> $completion);

    /**
     * clientId fills the path and must not be null, while paywallId is a query value that is
     * dropped when null.
     */
    @GET("/api/v1/paywall/paywall-config/{clientId}")
    Object getPaywallConfig(
            @Path("clientId") String clientId,
            @Query("paywallId") String paywallId,
            Continuation<? super PaywallConfig> $completion);

    @GET("/api/v1/metering/banner/{meterBannerId}")
    Object getMeterBannerConfig(
            @Path("meterBannerId") String meterBannerId,
            Continuation<? super MeterBannerConfig> $completion);

    @GET("api/v1/content")
    Object getPaywallDetails(
            @Query("clientId") String clientId,
            @Query("clientContentId") String clientContentId,
            @Query("sessionId") String sessionId,
            Continuation<? super PaywallDetailsResponse> $completion);

    @POST("/api/v1/login-challenge")
    Object createLoginChallenge(
            @Body LoginChallengeCreateRequest request,
            Continuation<? super LoginChallengeCreateResponse> $completion);

    /**
     * This polls one challenge by the id in the path; its response type is the same one that
     * refreshSession returns.
     */
    @GET("api/v1/login-challenge/{id}")
    Object checkLoginChallenge(
            @Path("id") String id,
            Continuation<? super LoginChallengeResponse> $completion);

    /**
     * The Continuation is typed as a List, so the response body is decoded as a list of plans
     * rather than a wrapper object.
     */
    @GET("/api/v1/subscription/convert-subscription-currency")
    Object getSubscriptions(
            @Query("clientId") String clientId,
            Continuation<? super List<SubscriptionPlan>> $completion);

    @GET("/api/v1/subscription/settings")
    Object getSubscriptionSettings(
            @Query("clientId") String clientId,
            Continuation<? super SubscriptionSettingsResponse> $completion);

    @GET("/api/v1/subscription/embedded-subscription")
    Object getEmbeddedSubscriptions(
            @Query("clientId") String clientId,
            Continuation<? super EmbeddedSubscriptionsResponse> $completion);

    /**
     * This static helper stands in for default argument values. Each set bit of i marks one
     * getJourney parameter as omitted, and its value is 1 shifted by that parameter's zero-based
     * position: device (position 7) is 128, operatingSystem 256, browser 512 and userAgent 1024.
     * Other bits change nothing.
     */
    abstract class ApiServiceDefaults {

        public static Object getJourney$default(
                ApiService apiService,
                String clientId,
                String anonId,
                boolean adBlock,
                int cookies,
                String clientContentId,
                String sessionId,
                String userId,
                String device,
                String operatingSystem,
                String browser,
                String userAgent,
                String title,
                String categories,
                String sections,
                String tags,
                String url,
                String authorName,
                Continuation<? super Journey> $completion,
                int i,
                Object obj) {

            // A non-null obj marks a call through a super reference, which this helper does not
            // handle, so it throws before any request is built.
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: getJourney");
            }

            // For i = 128 | 1024 = 1152, the device sent is "application" and User-Agent comes
            // from the http.agent property, while operatingSystem and browser pass through as
            // given.
            String finalDevice = (i & 128) != 0 ? "application" : device;
            String finalOS = (i & 256) != 0 ? "ANDROID" : operatingSystem;
            String finalBrowser = (i & 512) != 0 ? "WEBVIEW" : browser;
            // If the http.agent property is unset, getProperty returns null and Retrofit then
            // sends no User-Agent header from this argument.
            String finalUserAgent = (i & 1024) != 0 ? System.getProperty("http.agent") : userAgent;

            return apiService.getJourney(
                    clientId,
                    anonId,
                    adBlock,
                    cookies,
                    clientContentId,
                    sessionId,
                    userId,
                    finalDevice,
                    finalOS,
                    finalBrowser,
                    finalUserAgent,
                    title,
                    categories,
                    sections,
                    tags,
                    url,
                    authorName,
                    $completion);
        }
    }
}
