/*
 * Creates and tracks retry state for web service requests, keyed by a decorated
 * web-service-and-method string. Each context counts its attempts and derives an exponential
 * back-off delay with a cap. The factory chooses the attempt and delay limits for each request and
 * keeps the most recent contexts in one static list, so that attemptsPassed can report progress by
 * key. Every access to that list is made under a single static lock.
 */
package com.elveto.cmsdkCore.managers.comm.base;

import com.elveto.cmsdkCore.util.Logger;

import java.util.ArrayList;

class RequestContextFactory {

    private static final String TAG = RequestContextFactory.class.getSimpleName();

    public static class RequestContext {

        private int attemptsPassed = 0;

        /**
         * Seven attempts unless a constructor sets another value; zero or below means no limit.
         */
        private int maxAttempts = 7;

        /**
         * Long.MAX_VALUE adds no cap beyond getMaxDelayMs.
         */
        private long customMaxDelayMs = Long.MAX_VALUE;

        private String decoratedWsAndMethod;

        private RequestContext(String decoratedWsAndMethod) {

            this.decoratedWsAndMethod = decoratedWsAndMethod;
            Logger.log(TAG, "Creating default context for " + decoratedWsAndMethod);
        }

        private RequestContext(String decoratedWsAndMethod, int maxAttempts) {

            this.decoratedWsAndMethod = decoratedWsAndMethod;
            this.maxAttempts = maxAttempts;
            Logger.log(TAG, "Creating non-default context for " + decoratedWsAndMethod
            + ",max=" + maxAttempts);
        }

        private RequestContext(String decoratedWsAndMethod, int maxAttempts,
                               long customMaxDelayMs) {

            this.decoratedWsAndMethod = decoratedWsAndMethod;
            this.maxAttempts = maxAttempts;
            this.customMaxDelayMs = customMaxDelayMs;
            Logger.log(TAG, "Creating non-default context for " + decoratedWsAndMethod +
                    ",maxAttempts=" + maxAttempts + ",maxDelay=" + customMaxDelayMs);
        }

        private void incAttempts() {

            attemptsPassed++;
        }

        private long getMaxDelayMs() {

            // delay is capped at 5 * 2^6 = 320 seconds
            return ( (long)(Math.pow(2.0, 6.0) * 5.0) ) * 1000;
        }

         long getNextDelayMs() {

            // The delay is 5 s times 2^attemptsPassed: 0 attempts give 5000 ms, 3 give 40000 ms,
            // and 6 or more are capped at 320000 ms. Very large counts saturate in the long cast
            // and still end at the cap. A custom maximum of 250 then yields 250 ms every time.
            long delay = Math.min( (long) (Math.pow(2.0, (double) attemptsPassed) * 5.0 * 1000.0),
                    getMaxDelayMs());

            return Math.min(delay, customMaxDelayMs);
        }

         boolean incrementAndCheckIfExceedsMaxAttempts() {

             // The count rises before the check, so with maxAttempts 3 the third call returns
             // true.
             incAttempts();

             // a non-positive maximum means unlimited attempts
             if (maxAttempts <= 0) return false;

             return attemptsPassed >= maxAttempts;
         }

         boolean hasWsAnMethod(String newDecoratedWsAndMethod) {

             return decoratedWsAndMethod.equals(newDecoratedWsAndMethod);
         }

        @Override
        public String toString() {

            return "RequestContext: " + decoratedWsAndMethod + "; attemptsPassed="
                    + attemptsPassed + "; maxAttempts=" + maxAttempts;
        }
    }

    private static final Object objSync = new Object();

    private static ArrayList<RequestContext> lastRequestContexts = new ArrayList<RequestContext>();

    private static final int MAX_CACHE_SIZE = 5;

    private static RequestContext cacheRequestContext(RequestContext ctx) {

        synchronized (objSync) {

            // Once five contexts are held, the oldest is dropped first.
            if ( lastRequestContexts.size() >= MAX_CACHE_SIZE ) {
                lastRequestContexts.remove(0);
            }

            lastRequestContexts.add(ctx);

            return ctx;
        }

    }

    public static int attemptsPassed(String decoratedWSAndMethod) {

        synchronized (objSync) {

            for (RequestContext ctx : lastRequestContexts) {

                // Returns the first match in insertion order, which is the oldest cached context
                // for that key, because createRequestContext always appends. Returns -1 when none
                // is cached.
                if ( ctx.hasWsAnMethod(decoratedWSAndMethod) ) return ctx.attemptsPassed;
            }

            return -1;
        }

    }

     static RequestContext createRequestContext(RequestBuilder requestBuilder) {

         String decoratedWsAndMethod = requestBuilder.decoratedWsAndMethod();

         // A maximum of -1 turns off the attempt limit.
         if ( requestBuilder.allowsInfiniteAttempts() )
             return cacheRequestContext( new RequestContext(decoratedWsAndMethod,-1) );

         if ( RequestBuilder.decoratedWsAndMethod("ConsumptionState", "Update")
                 .equals(decoratedWsAndMethod) ) {

             // ConsumptionState Update gets three attempts, with every retry delay capped at 250
             // ms.
             return cacheRequestContext( new RequestContext(decoratedWsAndMethod,3,250L) );

         } else {

             return cacheRequestContext( new RequestContext(decoratedWsAndMethod) );
         }

    }

     static boolean allowedToCreateRetryRequestContext(String decoratedWsAndMethod) {

         return true;
     }
}
