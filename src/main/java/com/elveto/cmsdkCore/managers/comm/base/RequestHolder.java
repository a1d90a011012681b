/*
 * Holds a queued request with its context, priority, user id, builder and response processor.
 * compareTo orders holders by priority first, then by the order in which they were created. Every
 * field is final except the request context, which package code attaches later through
 * setRequestContext.
 */
package com.elveto.cmsdkCore.managers.comm.base;

import android.content.Context;

/**
 * A request queued in the pipeline: who sends it (user id, or -1 without a session), what it
 * sends and who gets the answer.
 */
public class RequestHolder implements Comparable<RequestHolder> {

    /**
     * A class-wide counter that gives each holder a creation number; it is only incremented under
     * the class lock.
     */
    private static long sSequence = 0;

    private final Context context;
    private final RequestHolderFactory.Priority priority;
    private final long userId;
    private final RequestBuilder requestBuilder;
    private final RequestHolderFactory.RequestHolderResponseProcessor responseProcessor;
    private final long sequence;
    /**
     * Set after construction by package code, and null until then.
     */
    private RequestContextFactory.RequestContext requestContext;

    RequestHolder(Context context, RequestHolderFactory.Priority priority, long userId,
                  RequestBuilder requestBuilder, RequestHolderFactory.RequestHolderResponseProcessor responseProcessor) {
        this.context = context;
        this.priority = priority;
        this.userId = userId;
        this.requestBuilder = requestBuilder;
        this.responseProcessor = responseProcessor;
        synchronized (RequestHolder.class) {
            this.sequence = sSequence++;
        }
    }

    public Context getContext() {
        return context;
    }

    public RequestHolderFactory.Priority getPriority() {
        return priority;
    }

    public long getUserId() {
        return userId;
    }

    public RequestBuilder getRequestBuilder() {
        return requestBuilder;
    }

    public RequestHolderFactory.RequestHolderResponseProcessor getResponseProcessor() {
        return responseProcessor;
    }

    RequestContextFactory.RequestContext getRequestContext() {
        return requestContext;
    }

    void setRequestContext(RequestContextFactory.RequestContext requestContext) {
        this.requestContext = requestContext;
    }

    /** Higher priority first, then first come first served. */
    @Override
    public int compareTo(RequestHolder other) {
        // Reversed on purpose, so a higher ordinal sorts first: this HIGHEST (3) against MEDIUM
        // (1) gives 1 - 3 = -2, which puts this first.
        int byPriority = other.priority.ordinal() - priority.ordinal();
        // At equal priority, the lower sequence sorts first, so holders created earlier come
        // first.
        return byPriority != 0 ? byPriority : Long.compare(sequence, other.sequence);
    }
}
