package com.elveto.cmsdkCore.logic.events.senders;

import android.content.Context;

import com.elveto.cmsdkCore.configuration.Configuration;
import com.elveto.cmsdkCore.dao.DbUserEntry;
import com.elveto.cmsdkCore.dao.WithEventsCounterpart;
import com.elveto.cmsdkCore.db.CMSDKDatabaseFetcher;
import com.elveto.cmsdkCore.db.Itemable;
import com.elveto.cmsdkCore.events.Event;
import com.elveto.cmsdkCore.managers.access.SignupManager;
import com.elveto.cmsdkCore.managers.comm.base.RequestBuilder;
import com.elveto.cmsdkCore.managers.comm.base.RequestHolderFactory;
import com.elveto.cmsdkCore.managers.comm.base.RequestsPipelineManager;
import com.elveto.cmsdkCore.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Queues the events of one table in the SDK's database and sends them in batches, one
 * "Create" call of the event's web service per batch. A batch leaves the table only when the server
 * accepted it; a failed batch stays queued, and after a failed send the timer's flushes
 * (flushAllEventsIfNoServerFailure) pause for a back-off period.
 */
public class BaseEventsSender {

    private static final String TAG = "BaseEventsSender";

    static final String METHOD = "Create";
    static final String EVENTS_KEY = "events";

    /** How long the timer's flushes pause after a failed send. */
    private static final long SERVER_FAILURE_BACKOFF_MS = 60_000L;

    private final Context mContext;
    private final Itemable itemableExample;

    private final Object objSync = new Object();
    /** Ids of the rows in a batch that is being sent: they are left out of the next batches. */
    private final List<Long> mIdsInProcessing = new ArrayList<>();
    private volatile long mLastServerFailureTime = 0L;

    public BaseEventsSender(Context context, Itemable itemableExample) {
        this.mContext = context;
        this.itemableExample = itemableExample;
    }

    public void reportEvent(Event event, DbUserEntry userEntry) {
        CMSDKDatabaseFetcher fetcher = new CMSDKDatabaseFetcher(mContext);
        if (fetcher.checkIfExceedsMaxPerTableNumber(itemableExample, Configuration.getEventsMaxPerTableNumber())) {
            Logger.log(TAG, "reportEvent: " + itemableExample.getTableName() + " is full, dropped " + event.getLogDescription());
            return;
        }
        event.saveToDb(mContext, userEntry.getPrimaryId());
    }

    public void reportEvents(List<Event> events, DbUserEntry userEntry) {
        for (Event event : events) {
            reportEvent(event, userEntry);
        }
    }

    /** Sends what is queued unless a recent send failed. */
    public void checkEvents() {
        flushAllEventsIfNoServerFailure();
    }

    /** @return false if the flush was skipped for the back-off. */
    public boolean flushAllEventsIfNoServerFailure() {
        if (System.currentTimeMillis() - mLastServerFailureTime < SERVER_FAILURE_BACKOFF_MS) {
            Logger.log(TAG, "flush of " + itemableExample.getTableName() + " waits after a server failure");
            return false;
        }
        flushAllEvents();
        return true;
    }

    /** Queues one request per batch of each user with a session. */
    public void flushAllEvents() {
        List<DbUserEntry> users = SignupManager.getInstance().getUsersWithSessions(mContext);
        if (users == null) return;
        CMSDKDatabaseFetcher fetcher = new CMSDKDatabaseFetcher(mContext);
        for (DbUserEntry user : users) {
            long lastId = 0L;
            while (true) {
                List<Itemable> batch;
                synchronized (objSync) {
                    batch = fetcher.fetchEventsBatch(user.getPrimaryId(), itemableExample,
                            new ArrayList<>(mIdsInProcessing), lastId);
                    if (batch == null || batch.isEmpty()) break;
                    batch = new ArrayList<>(batch);
                    for (Itemable itm : batch) mIdsInProcessing.add(itm.getPrimaryId());
                }
                lastId = batch.get(batch.size() - 1).getPrimaryId();
                sendBatch(user.getPrimaryId(), batch);
            }
        }
    }

    private void sendBatch(long userId, final List<Itemable> batch) {
        List<Map<Object, Object>> events = new ArrayList<>();
        String webService = null;
        for (Itemable itm : batch) {
            if (!(itm instanceof WithEventsCounterpart)) continue;
            Event event = ((WithEventsCounterpart) itm).getEventCopy();
            webService = event.getWebService();
            events.add(event.returnObjectMap(true));
        }
        if (webService == null) {
            release(batch);
            return;
        }
        Logger.log(TAG, "sending " + events.size() + " from " + itemableExample.getTableName());
        RequestsPipelineManager.getInstance().addRequest(RequestHolderFactory.createRequestHolder(mContext,
                RequestHolderFactory.Priority.MEDIUM, userId, new EventsRequestBuilder(webService, events),
                new RequestHolderFactory.BaseManagerWsResponseProcessor<BaseEventsSender>(this) {
                    @Override
                    public void onProcessResponse(BaseEventsSender sender, Map<?, ?> data) {
                        if (sender != null) sender.onBatchSent(batch, data);
                    }
                }));
    }

    private void onBatchSent(List<Itemable> batch, Map<?, ?> data) {
        if (data != null) {
            new CMSDKDatabaseFetcher(mContext).removeEventsBatchFromDatabase(batch);
            mLastServerFailureTime = 0L;
        } else {
            Logger.log(TAG, "batch of " + itemableExample.getTableName() + " not sent, kept queued");
            mLastServerFailureTime = System.currentTimeMillis();
        }
        release(batch);
    }

    private void release(List<Itemable> batch) {
        synchronized (objSync) {
            for (Itemable itm : batch) mIdsInProcessing.remove(Long.valueOf(itm.getPrimaryId()));
        }
    }

    /** The "Create" call of an event web service with a batch of events. */
    static class EventsRequestBuilder extends RequestBuilder {

        private final String webService;
        private final List<Map<Object, Object>> events;

        EventsRequestBuilder(String webService, List<Map<Object, Object>> events) {
            this.webService = webService;
            this.events = events;
        }

        @Override
        public String getWsName() {
            return webService;
        }

        @Override
        public String getMethod() {
            return METHOD;
        }

        @Override
        public Map<Object, Object> createDescriptor() {
            Map<Object, Object> descriptor = new HashMap<>();
            descriptor.put(EVENTS_KEY, events);
            return descriptor;
        }
    }
}
