/*
 * Declares, as a Retrofit interface, five suspending POSTs to the same /collect/event path that
 * differ only in the body they carry, each with a caller-supplied User-Agent header. One takes a
 * ready-made OkHttp RequestBody; the other four take typed event objects, which the Retrofit
 * converter serializes. ApiServiceEventDefaults has one helper per method: it fills in the
 * User-Agent when the caller marks it as omitted, then forwards the call on the instance it is
 * given.
 */
package com.sytaro.api;

import com.sytaro.models.EventResponse;
import com.sytaro.models.PageViewEvent;
import com.sytaro.models.PaywallClickEvent;
import com.sytaro.models.PaywallViewEvent;
import com.sytaro.models.PopUpViewEvent;

import okhttp3.RequestBody;
import kotlin.coroutines.Continuation;
import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface ApiServiceEvent {

    /**
     * Retrofit sends a RequestBody as it stands, with its own content type and without the
     * converter, so an event the caller has already encoded can be posted through this method.
     */
    @POST("/collect/event")
    Object event(
            @Body RequestBody request,
            @Header("User-Agent") String userAgent,
            Continuation<? super EventResponse> $completion);

    /**
     * The typed methods differ from event only in that their body object goes through the
     * converter instead of being sent as given.
     */
    @POST("/collect/event")
    Object pageViewEvent(
            @Body PageViewEvent event,
            @Header("User-Agent") String userAgent,
            Continuation<? super EventResponse> $completion);

    @POST("/collect/event")
    Object popUpViewEvent(
            @Body PopUpViewEvent event,
            @Header("User-Agent") String userAgent,
            Continuation<? super EventResponse> $completion);

    @POST("/collect/event")
    Object paywallViewEvent(
            @Body PaywallViewEvent event,
            @Header("User-Agent") String userAgent,
            Continuation<? super EventResponse> $completion);

    @POST("/collect/event")
    Object paywallClickEvent(
            @Body PaywallClickEvent event,
            @Header("User-Agent") String userAgent,
            Continuation<? super EventResponse> $completion);

    /**
     * Each helper reads bit 2 of i, which marks the userAgent parameter at position 1 as omitted;
     * when that bit is set, the http.agent system property replaces the value passed. Other bits
     * are ignored, so i = 2 with userAgent "x" sends the property's value, while i = 0 sends "x".
     */
    abstract class ApiServiceEventDefaults {

        public static Object event$default(
                ApiServiceEvent apiService,
                RequestBody request,
                String userAgent,
                Continuation<? super EventResponse> $completion,
                int i,
                Object obj) {

            // A non-null obj marks a call through a super reference, which is not handled, so this
            // throws before any request is made.
            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: event");
            }

            // If http.agent is unset, null reaches the header argument and Retrofit then sends no
            // User-Agent from it.
            String finalUserAgent = (i & 2) != 0 ? System.getProperty("http.agent") : userAgent;

            return apiService.event(
                    request,
                    finalUserAgent,
                    $completion);
        }

        /**
         * The default rule is the same as in event$default; only the body type and the forwarded
         * method differ.
         */
        public static Object popUpViewEvent$default(
                ApiServiceEvent apiService,
                PopUpViewEvent event,
                String userAgent,
                Continuation<? super EventResponse> $completion,
                int i,
                Object obj) {

            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: popUpViewEvent");
            }

            String finalUserAgent = (i & 2) != 0 ? System.getProperty("http.agent") : userAgent;

            return apiService.popUpViewEvent(
                    event,
                    finalUserAgent,
                    $completion);
        }

        /**
         * The same bit-2 rule applies here, and the helper forwards to paywallViewEvent.
         */
        public static Object paywallViewEvent$default(
                ApiServiceEvent apiService,
                PaywallViewEvent event,
                String userAgent,
                Continuation<? super EventResponse> $completion,
                int i,
                Object obj) {

            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: paywallViewEvent");
            }

            String finalUserAgent = (i & 2) != 0 ? System.getProperty("http.agent") : userAgent;

            return apiService.paywallViewEvent(
                    event,
                    finalUserAgent,
                    $completion);
        }

        /**
         * The same bit-2 rule applies here, and the helper forwards to paywallClickEvent.
         */
        public static Object paywallClickEvent$default(
                ApiServiceEvent apiService,
                PaywallClickEvent event,
                String userAgent,
                Continuation<? super EventResponse> $completion,
                int i,
                Object obj) {

            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: paywallClickEvent");
            }

            String finalUserAgent = (i & 2) != 0 ? System.getProperty("http.agent") : userAgent;

            return apiService.paywallClickEvent(
                    event,
                    finalUserAgent,
                    $completion);
        }

        /**
         * This is pageViewEvent's helper; its body goes through the converter like the other typed
         * events.
         */
        public static Object pageViewEvent$default(
                ApiServiceEvent apiService,
                PageViewEvent event,
                String userAgent,
                Continuation<? super EventResponse> $completion,
                int i,
                Object obj) {

            if (obj != null) {
                throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: pageViewEvent");
            }

            String finalUserAgent = (i & 2) != 0 ? System.getProperty("http.agent") : userAgent;

            return apiService.pageViewEvent(
                    event,
                    finalUserAgent,
                    $completion);
        }
    }
}
