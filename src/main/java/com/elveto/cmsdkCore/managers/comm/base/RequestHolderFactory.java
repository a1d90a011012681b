package com.elveto.cmsdkCore.managers.comm.base;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.Map;

/**
 * Builds the holders of the requests that the managers queue.
 */
public final class RequestHolderFactory {

    public enum Priority {
        LOW, MEDIUM, HIGH, HIGHEST
    }

    /** Gets the call's result map, or null when it failed. */
    public interface RequestHolderResponseProcessor {
        void onProcessResponse(Map<?, ?> data);
    }

    /**
     * A response processor that holds its manager weakly and hands it on with the result.
     */
    public abstract static class BaseManagerWsResponseProcessor<T> implements RequestHolderResponseProcessor {

        private final WeakReference<T> mManager;

        public BaseManagerWsResponseProcessor(T manager) {
            mManager = new WeakReference<>(manager);
        }

        @Override
        public final void onProcessResponse(Map<?, ?> data) {
            onProcessResponse(mManager.get(), data);
        }

        public abstract void onProcessResponse(T manager, Map<?, ?> data);
    }

    private RequestHolderFactory() {
    }

    public static RequestHolder createRequestHolder(Context context, Priority priority, long userId,
                                                    RequestBuilder requestBuilder,
                                                    RequestHolderResponseProcessor responseProcessor) {
        return new RequestHolder(context, priority, userId, requestBuilder, responseProcessor);
    }
}
