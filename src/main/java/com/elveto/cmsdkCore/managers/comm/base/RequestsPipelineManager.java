package com.elveto.cmsdkCore.managers.comm.base;

import com.elveto.cmsdkCore.util.Logger;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.concurrent.PriorityBlockingQueue;

/**
 * Sends the queued requests one at a time, highest priority first, on its own thread. While a
 * user's session is being re-created on retry, that user's requests wait.
 */
public class RequestsPipelineManager {

    private static final String TAG = "RequestsPipelineManager";

    private static final String SESSION_CREATE = RequestBuilder.decoratedWsAndMethod("Session", "Create");

    private static volatile RequestsPipelineManager mInstance;

    private final PriorityBlockingQueue<RequestHolder> mQueue = new PriorityBlockingQueue<>();
    private final Set<Long> mBlockedUserIds = new HashSet<>();
    private final List<RequestHolder> mWaiting = new ArrayList<>();

    public static RequestsPipelineManager getInstance() {
        if (mInstance == null) {
            synchronized (RequestsPipelineManager.class) {
                if (mInstance == null) {
                    mInstance = new RequestsPipelineManager();
                    mInstance.start();
                }
            }
        }
        return mInstance;
    }

    private void start() {
        Thread worker = new Thread(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    try {
                        process(mQueue.take());
                    } catch (InterruptedException e) {
                        return;
                    } catch (Throwable t) {
                        Logger.log(TAG, "request failed", t);
                    }
                }
            }
        }, "cmsdk-requests");
        worker.setDaemon(true);
        worker.start();
    }

    public void addRequest(RequestHolder requestHolder) {
        if (requestHolder == null) return;
        if (holdBack(requestHolder)) return;
        mQueue.add(requestHolder);
    }

    /**
     * Puts aside a request of a user whose session is being re-created; the Session.Create that
     * re-creates it goes on.
     */
    private boolean holdBack(RequestHolder requestHolder) {
        if (requestHolder.getUserId() < 0 || SESSION_CREATE.equals(requestHolder.getRequestBuilder().decoratedWsAndMethod())) {
            return false;
        }
        synchronized (mBlockedUserIds) {
            if (!mBlockedUserIds.contains(requestHolder.getUserId())) return false;
            mWaiting.add(requestHolder);
            return true;
        }
    }

    public void setPipelineIsBlockedOnRetry(long userId, boolean blocked) {
        List<RequestHolder> released = new ArrayList<>();
        synchronized (mBlockedUserIds) {
            if (blocked) {
                mBlockedUserIds.add(userId);
                return;
            }
            mBlockedUserIds.remove(userId);
            for (Iterator<RequestHolder> it = mWaiting.iterator(); it.hasNext(); ) {
                RequestHolder holder = it.next();
                if (holder.getUserId() == userId) {
                    released.add(holder);
                    it.remove();
                }
            }
        }
        mQueue.addAll(released);
    }

    private void process(RequestHolder requestHolder) {
        if (holdBack(requestHolder)) return;
        RequestProcessor.RequestProcessingPublicStatus status = RequestProcessor.processRequest(requestHolder);
        if (status == RequestProcessor.RequestProcessingPublicStatus.RECREATE_SESSION_IS_RETRIED) {
            // The original request waits until the retried Session.Create gives the user a session.
            synchronized (mBlockedUserIds) {
                mBlockedUserIds.add(requestHolder.getUserId());
                mWaiting.add(requestHolder);
            }
        }
    }
}
