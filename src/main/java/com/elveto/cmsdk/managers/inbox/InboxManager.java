/*
 * Keeps one process-wide inbox state and drives four server operations against it: loading a page
 * of messages, marking messages as read, deleting messages and reporting that the inbox was
 * opened. Each of the four operations returns early when the SDK is disabled or no session is
 * active, and it queues nothing when there is no current user. Otherwise it queues a request on
 * RequestsPipelineManager with a response processor that turns the reply into one InboxMessages
 * pair. Those pairs are posted with sendMsg for ManagerHandler, which runs on a background
 * HandlerThread and shows toasts, drives the loading state and hands the current InboxContext to
 * the single weakly held InboxManagerCallback. Loaded pages are merged with the caller's previous
 * context by processInbox, the result replaces mFetchedContext under objSync, and a change in its
 * new flag triggers a badge broadcast.
 */
package com.elveto.cmsdk.managers.inbox;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Pair;

import com.gardania.starnews.hin.R;
import com.elveto.cmsdk.dao.inbox.Message;
import com.elveto.cmsdk.inbox.InboxContext;
import com.elveto.cmsdk.managers.comm.InboxCommRequestBuilder;
import com.elveto.cmsdkCore.configuration.Configuration;
import com.elveto.cmsdkCore.configuration.PersistentConfiguration;
import com.elveto.cmsdkCore.dao.DbUserEntry;
import com.elveto.cmsdkCore.events.AppEvent;
import com.elveto.cmsdkCore.events.CMSDKInternalEventUtils;
import com.elveto.cmsdkCore.events.Event;
import com.elveto.cmsdkCore.events.MediaEvent;
import com.elveto.cmsdkCore.logic.reporting.ReportingBroadcastReceiver;
import com.elveto.cmsdkCore.managers.access.SignupManager;
import com.elveto.cmsdkCore.managers.comm.base.RequestHolderFactory;
import com.elveto.cmsdkCore.managers.comm.base.RequestsPipelineManager;
import com.elveto.cmsdkCore.managers.events.EventManager;
import com.elveto.cmsdkCore.managers.util.BaseManager;
import com.elveto.cmsdkCore.managers.util.ToastManager;
import com.elveto.cmsdkCore.util.Logger;

import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.TimeZone;

import org.apache.commons.text.StringEscapeUtils;

/**
 * Central manager for handling inbox activity, singleton Class
 */
public class InboxManager extends BaseManager
{
    /**
     * Example: a previous context of 20 messages gives index 19 for the OLDER cursor lookup in
     * loadInbox.
     */
    private static final int INDEX_OFFSET = 1; // offset from the list size to the index of the last message

    // constants
    private static final String TAG = "InboxManager";
    /**
     * Published only after initialize has run, and volatile so that the unlocked first check in
     * getInstance sees a fully built instance.
     */
    private static volatile InboxManager mInstance;

    /**
     * Lock for every write of mFetchedContext and for the callback calls that hand it to the UI or
     * report failure. Reads in hasInboxNewMessages, loadInbox and the badge checks take no lock.
     */
    private static final Object objSync = new Object();

    /**
     * Bound to the looper of the HandlerThread started in initialize, so handleMessage and every
     * InboxManagerCallback call run on that background thread, not on the main thread.
     */
    private ManagerHandler mManagerHandler;

    /**
     * Replaced as a whole rather than edited in place, by processInbox after a load and by the
     * delete response when an old context was given. It is null until the first of those runs.
     */
    private InboxContext mFetchedContext = null; // last fetched inbox context

    // Handler messages

    public static final class InboxMessages
    {
        /**
         * Each pair holds the handler message id and a name for logging. The id must equal the
         * pair's position in MESSAGES plus one, because handleMessage looks names up by that
         * index.
         */
        public static final Pair<Integer, String> MESSAGE_INBOX_INIT =
                new com.elveto.cmsdkCore.util.Pair(1, "MESSAGE_INBOX_INIT");

        public static final Pair<Integer, String> MESSAGE_READ_INBOX_REFRESH =
            new com.elveto.cmsdkCore.util.Pair(2, "MESSAGE_READ_INBOX_REFRESH");

        public static final Pair<Integer, String> MESSAGE_READ_INBOX_CONNECTION_ERROR =
            new com.elveto.cmsdkCore.util.Pair(3, "MESSAGE_READ_INBOX_CONNECTION_ERROR");

        public static final Pair<Integer, String> MESSAGE_READ_INBOX_RESPONSE_ERROR =
            new com.elveto.cmsdkCore.util.Pair(4, "MESSAGE_READ_INBOX_RESPONSE_ERROR");

        public static final Pair<Integer, String> MESSAGE_DISPLAY_PROGRESS_DIALOG =
            new com.elveto.cmsdkCore.util.Pair(5, "MESSAGE_INBOX_DISPLAY_PROGRESS_DIALOG");

        public static final Pair<Integer, String> MESSAGE_HIDE_PROGRESS_DIALOG =
            new com.elveto.cmsdkCore.util.Pair(6, "MESSAGE_INBOX_HIDE_PROGRESS_DIALOG");

        public static final Pair<Integer, String> MESSAGE_UPDATE_INBOX_REFRESH =
            new com.elveto.cmsdkCore.util.Pair(7, "MESSAGE_UPDATE_INBOX_REFRESH");

        public static final Pair<Integer, String> MESSAGE_UPDATE_INBOX_CONNECTION_ERROR =
            new com.elveto.cmsdkCore.util.Pair(8, "MESSAGE_UPDATE_INBOX_CONNECTION_ERROR");

        public static final Pair<Integer, String> MESSAGE_UPDATE_INBOX_RESPONSE_ERROR =
            new com.elveto.cmsdkCore.util.Pair(9, "MESSAGE_UPDATE_INBOX_RESPONSE_ERROR");

        public static final Pair<Integer, String> MESSAGE_DELETE_INBOX_REFRESH =
            new com.elveto.cmsdkCore.util.Pair(10, "MESSAGE_DELETE_INBOX_REFRESH");

        public static final Pair<Integer, String> MESSAGE_DELETE_INBOX_CONNECTION_ERROR =
            new com.elveto.cmsdkCore.util.Pair(11, "MESSAGE_DELETE_INBOX_CONNECTION_ERROR");

        public static final Pair<Integer, String> MESSAGE_DELETE_INBOX_RESPONSE_ERROR =
            new com.elveto.cmsdkCore.util.Pair(12, "MESSAGE_DELETE_INBOX_RESPONSE_ERROR");

        public static final Pair<Integer, String> MESSAGE_OPEN_INBOX_REFRESH =
            new com.elveto.cmsdkCore.util.Pair(13, "MESSAGE_OPEN_INBOX_REFRESH");

        public static final Pair<Integer, String> MESSAGE_OPEN_INBOX_CONNECTION_ERROR =
            new com.elveto.cmsdkCore.util.Pair(14, "MESSAGE_OPEN_INBOX_CONNECTION_ERROR");

        public static final Pair<Integer, String> MESSAGE_OPEN_INBOX_RESPONSE_ERROR =
            new com.elveto.cmsdkCore.util.Pair(15, "MESSAGE_OPEN_INBOX_RESPONSE_ERROR");

        public static final Pair<Integer, String> MESSAGE_INBOX_TAB_BADGE_CHANGED =
            new com.elveto.cmsdkCore.util.Pair(16, "MESSAGE_INBOX_TAB_BADGE_CHANGED");
    }
    /**
     * Ordered by id starting at 1, so MESSAGES[what - 1] in handleMessage returns the pair whose
     * first value is what. A new message type needs both the next id and a slot at the end of this
     * array.
     */
    public static final Pair<?, ?>[] MESSAGES =
            {
                InboxMessages.MESSAGE_INBOX_INIT,
                InboxMessages.MESSAGE_READ_INBOX_REFRESH,
                InboxMessages.MESSAGE_READ_INBOX_CONNECTION_ERROR,
                InboxMessages.MESSAGE_READ_INBOX_RESPONSE_ERROR,
                InboxMessages.MESSAGE_DISPLAY_PROGRESS_DIALOG,
                InboxMessages.MESSAGE_HIDE_PROGRESS_DIALOG,
                InboxMessages.MESSAGE_UPDATE_INBOX_REFRESH,
                InboxMessages.MESSAGE_UPDATE_INBOX_CONNECTION_ERROR,
                InboxMessages.MESSAGE_UPDATE_INBOX_RESPONSE_ERROR,
                InboxMessages.MESSAGE_DELETE_INBOX_REFRESH,
                InboxMessages.MESSAGE_DELETE_INBOX_CONNECTION_ERROR,
                InboxMessages.MESSAGE_DELETE_INBOX_RESPONSE_ERROR,
                InboxMessages.MESSAGE_OPEN_INBOX_REFRESH,
                InboxMessages.MESSAGE_OPEN_INBOX_CONNECTION_ERROR,
                InboxMessages.MESSAGE_OPEN_INBOX_RESPONSE_ERROR,
                InboxMessages.MESSAGE_INBOX_TAB_BADGE_CHANGED
            };

    // Direction types
    public enum FetchDirection
    {
        /**
         * OLDER and NEWER take a delivery-time cursor from the previous context in loadInbox,
         * while REFRESH and NONE send none. NEWER also reverses the order of fetched items in
         * processInbox.
         */
        OLDER,
        NEWER,
        REFRESH,
        /**
         * Sent with the hide-progress call so that the UI is told no load is in progress.
         */
        NONE
    }

    /**
     * Callback interface to execute method calls
     */
    public interface InboxManagerCallback
    {
        /**
         * Sets the loader state on the UI.
         * @param isLoading
         */
        void setLoading(boolean isLoading, FetchDirection direction);

        /**
         * Updates inbox context object corresponding to new messages info.
         * @param inboxContext
         */
        void updateInboxContext(InboxContext inboxContext);

        /**
         * Called for the connection and response errors of all four operations, after the matching
         * toast is shown.
         */
        void onUpdateFailed();
    }

    /**
     * Holds at most one callback. Each non-null callback given to loadInbox or
     * loadInboxOnFragmentCreation replaces it. Because the reference is weak, the UI can be
     * collected, and after that callback delivery is skipped.
     */
    private WeakReference<InboxManagerCallback> wrCallback;

    //***
    // Lifecycle
    //***

    private InboxManager()
    {
    }

    /**
     * gets this instance's singleton instance
     */
    public static InboxManager getInstance()
    {
        // Double-checked locking: the first check avoids locking once the instance exists, and the
        // second stops two threads that both saw null from building two managers.
        if (mInstance == null)
        {
            synchronized (InboxManager.class)
            {
                if (mInstance == null)
                {
                    // Built and initialized in a local before being published, so no thread can
                    // read mInstance before its handler thread exists.
                    InboxManager instance = new InboxManager();
                    instance.initialize();
                    mInstance = instance;
                }
            }
        }
        return mInstance;
    }

    /**
     * Initializes BaseManager
     */
    private void initialize()
    {
        Logger.log(TAG, "initialize");
        // The application context taken here is passed to every request holder this manager
        // creates.
        mContext = Configuration.GLOBALCONTEXT;

        HandlerThread handlerThread = new HandlerThread("InboxManagerHandler", 10); // background thread priority
        // The thread must be started before getLooper is called; getLooper waits until the
        // thread's looper is ready.
        handlerThread.start();

        mManagerHandler = new ManagerHandler(handlerThread.getLooper());
        // Registers the handler with BaseManager under TAG; the result messages posted with
        // sendMsg below are the ids it dispatches on.
        addOrUpdateHandler(TAG, mManagerHandler);
    }

    /**
     * @return Boolean representing notification flag. True if inbox has any new messages. False if none.
     */
    public boolean hasInboxNewMessages()
    {
        // Returns false both before any load has produced a context and when the latest context's
        // new flag is false.
        return mFetchedContext != null && mFetchedContext.isNew();
    }

    //region load inbox

    /**
     * Refreshes the inbox from ws without a callback, e.g. once a session is created.
     * @see #loadInbox(InboxManagerCallback, InboxContext, FetchDirection)
     */
    public void loadInboxOnSessionCreated()
    {
        // Passes no callback and no previous context: the callback registered earlier is kept, no
        // cursor is sent, and the result replaces mFetchedContext outright.
        loadInbox(null, null, FetchDirection.REFRESH);
    }

    /**
     * Loads Inbox from ws due to new Inbox message received from server command
     */
    public void loadInboxOnServerCommand()
    {
        // Same request as loadInboxOnSessionCreated: a cursorless REFRESH whose result goes to
        // whichever callback is still registered.
        loadInbox(null, null, FetchDirection.REFRESH);
    }

    /**
     * Loads Inbox from ws upon fragment creation
     * @param inboxManagerCallback
     */
    public void loadInboxOnFragmentCreation(InboxManagerCallback inboxManagerCallback)
    {
        // With a null callback, no cached check is made and a fresh REFRESH is always requested.
        if (inboxManagerCallback != null)
        {
            wrCallback = new WeakReference<>(inboxManagerCallback);
            // The unlocked null check skips the lock when nothing is cached. The check is repeated
            // under objSync because a response may replace mFetchedContext in between. A cached
            // non-empty context is only re-sent to the UI, with no network request.
            if (mFetchedContext != null)
            {
                synchronized (objSync)
                {
                    if (mFetchedContext != null && !mFetchedContext.isEmpty()) {// has content, no need to initially refresh
                        sendMsg(InboxMessages.MESSAGE_READ_INBOX_REFRESH); // notify UI
                        return;
                    }
                }
            }
        }
        // Reached when nothing usable is cached: a null callback, no context yet, or an empty
        // context.
        loadInbox(inboxManagerCallback, null, FetchDirection.REFRESH);
    }

    /**
     * Main loadInbox method to be executed
     * @param inboxCallback indicates the callback interface to execute updates on the UI. may be null
     * @param previousInboxContext indicates the previous inbox context. May be null in case of the first request example when app opens
     * @param direction indicates the direction of the request: older, newer, refresh
     */
    public void loadInbox(InboxManagerCallback inboxCallback,
                          InboxContext previousInboxContext,
                          FetchDirection direction)
    {
        // Returns before anything is queued or shown, so the UI gets neither a loading state nor a
        // failure callback.
        if(PersistentConfiguration.getInstance().isDisabledCompileTimeOrRunTime())
        {
            return;
        }

        if (!SignupManager.getInstance().hasActiveSession())
        {
            Logger.log(TAG, "loadInbox: session invalid");
            return;
        }

        // A null callback leaves the previously registered callback in place rather than clearing
        // it.
        if (inboxCallback != null)
        {
            wrCallback = new WeakReference<>(inboxCallback); // hold it for further purposes
        }

        // Checked after the callback is stored, so a missing user still leaves the new callback
        // registered, though nothing is shown.
        DbUserEntry userEntry = SignupManager.getInstance().getCurrentUser();
        if (userEntry == null)
        {
            Logger.log(TAG, "loadInbox: No current user!");
            return;
        }

        // Paging cursor: OLDER sends the delivery time of the last item and NEWER that of item 0.
        // REFRESH, NONE, or a null or empty previous context send null. Example: a previous
        // context of 3 items with OLDER uses getItem(2).
        String dateUtc = null;
        if(previousInboxContext != null && previousInboxContext.size() > 0)
        {
            switch (direction)
            {
                case OLDER:
                {
                    dateUtc = previousInboxContext.getItem(previousInboxContext.size() - INDEX_OFFSET).getDeliveryTime();
                    break;
                }

                case NEWER:
                {
                    dateUtc = previousInboxContext.getItem(0).getDeliveryTime();
                    break;
                }

                default:
                    break;
            }
        }
        // The direction travels as the message object; handleMessage falls back to OLDER if the
        // object is not a FetchDirection.
        sendMsg(InboxMessages.MESSAGE_DISPLAY_PROGRESS_DIALOG, direction);

        // Snapshot of the badge state before the request: 1 is new, 0 is not new, and -1 means no
        // context yet. After the reply, the badge message is sent when the current flag differs.
        // With -1 that happens only if the new context is flagged new, since -1 == 1 is false.
        final int isNewOldFlagFinal = ((mFetchedContext != null) ? (mFetchedContext.isNew() ? 1 : 0) : -1);

        RequestsPipelineManager.getInstance().addRequest(
                RequestHolderFactory.createRequestHolder(
                        mContext,
                        RequestHolderFactory.Priority.MEDIUM,
                        userEntry.getPrimaryId(),
                        new InboxCommRequestBuilder(dateUtc, direction),
                        new RequestHolderFactory.BaseManagerWsResponseProcessor<InboxManager>(this)
                        {
                            @Override
                            public void onProcessResponse(final InboxManager managerInstance, final Map<?, ?> response)
                            {
                                // When managerInstance is null, nothing is posted, not even the
                                // hide message, so the loading state is left as it was.
                                if(managerInstance != null)
                                {
                                    // processResponse runs first, so mFetchedContext is already
                                    // replaced when the hide, result and badge messages are posted
                                    // in that order.
                                    final Pair<?, ?> pairMessage = processResponse(managerInstance, response);
                                    managerInstance.sendMsg(InboxMessages.MESSAGE_HIDE_PROGRESS_DIALOG);
                                    managerInstance.sendMsg(pairMessage);

                                    if((managerInstance.mFetchedContext != null) && (managerInstance.mFetchedContext.isNew() != (isNewOldFlagFinal == 1)))
                                    {
                                        managerInstance.sendMsg(InboxMessages.MESSAGE_INBOX_TAB_BADGE_CHANGED);
                                    }
                                }
                            }

                            private Pair<?, ?> processResponse(final InboxManager managerInstance, final Map<?, ?> response)
                            {
                                if(response == null)
                                {
                                    Logger.log(TAG, "loadInbox: response is NULL!");
                                    return InboxMessages.MESSAGE_READ_INBOX_CONNECTION_ERROR;
                                }

                                // The code must arrive as a Long because it is unboxed directly,
                                // and only 200 counts as success.
                                long statusCode = (long) response.get("code");

                                if (statusCode != Long.parseLong("200"))
                                {
                                    Logger.log(TAG, "loadInbox: response code is non-success: " + response.get("code"));
                                    return InboxMessages.MESSAGE_READ_INBOX_RESPONSE_ERROR;
                                }

                                // A success code without a data map is still treated as a response
                                // error, and mFetchedContext stays unchanged.
                                final Map data = (Map) response.get("data");
                                if (data == null) {
                                    Logger.log(TAG, "loadInbox: DATA is NULL!");
                                    return InboxMessages.MESSAGE_READ_INBOX_RESPONSE_ERROR;
                                }

                                // Merges the page into a new context that replaces mFetchedContext
                                // before the refresh message is returned and posted.
                                managerInstance.processInbox(data, previousInboxContext, direction);
                                return InboxMessages.MESSAGE_READ_INBOX_REFRESH;
                            }

                        }));

    }
    //endregion

    //region update inbox - mark as read

    /**
     * updates inbox's "is_new" field to false
     * @param messageList
     */
    public void onMessageViewed(final ArrayList<Message> messageList)
    {
        if(PersistentConfiguration.getInstance().isDisabledCompileTimeOrRunTime())
        {
            return;
        }

        if (!SignupManager.getInstance().hasActiveSession())
        {
            Logger.log(TAG, "onMessageViewed: session invalid");
            return;
        }

        // A null or empty list does nothing: no events are reported and no request is queued.
        if((messageList != null) && (messageList.size() != 0))
        {
            ArrayList<Event> lstEvents = new ArrayList<>();
            for (Message message : messageList)
            {
                // One msg_open event is built per message id. They are reported before the user
                // check, so they are sent even when the request below is skipped for lack of a
                // user.
                lstEvents.add(CMSDKInternalEventUtils.createCMSDKInternalNotificationMediaEventWithAppAction(String.valueOf(message.getId()), MediaEvent.CMSDKInternalEventTypes.msg_open));
            }
            EventManager.getInstance().reportEvents(lstEvents,true);

            final DbUserEntry userEntry = SignupManager.getInstance().getCurrentUser();
            if (userEntry == null)
            {
                Logger.log(TAG, "onMessageViewed: No current user!");
                return;
            }


            // The id list and status list are parallel: the entry at each index sets is_new to 0
            // for the id at the same index.
            ArrayList<Long> messageIdList = new ArrayList<>();
            ArrayList<Map<Object, Object>> statuses = new ArrayList<>();
            for (Message message : messageList)
            {
                messageIdList.add(message.getId());

                Map<Object, Object> statusMap = new HashMap<>();
                statusMap.put("status", "is_new");
                statusMap.put("value", 0);
                statuses.add(statusMap);
            }

            // Same badge snapshot as in loadInbox. This request's reply does not itself replace
            // mFetchedContext, so a badge message here follows only from a context replaced by
            // another response in the meantime.
            final int isNewOldFlagFinal = ((mFetchedContext != null) ? (mFetchedContext.isNew() ? 1 : 0) : -1);

            RequestsPipelineManager.getInstance().addRequest(
                RequestHolderFactory.createRequestHolder(
                        mContext,
                        RequestHolderFactory.Priority.MEDIUM,
                        userEntry.getPrimaryId(),
                        new InboxCommRequestBuilder(messageIdList, statuses),
                        new RequestHolderFactory.BaseManagerWsResponseProcessor<InboxManager>(this)
                        {
                            @Override
                            public void onProcessResponse(final InboxManager managerInstance, final Map<?, ?> response)
                            {
                                if(managerInstance != null)
                                {
                                    // processResponse runs before sendMsg, so the read flags are
                                    // already cleared when the refresh reaches the UI.
                                    managerInstance.sendMsg(processResponse(managerInstance, response));

                                    if((managerInstance.mFetchedContext != null) && (managerInstance.mFetchedContext.isNew() != (isNewOldFlagFinal == 1)))
                                    {
                                        managerInstance.sendMsg(InboxMessages.MESSAGE_INBOX_TAB_BADGE_CHANGED);
                                    }
                                }
                            }

                            private Pair<?, ?> processResponse(final InboxManager managerInstance, final Map<?, ?> response)
                            {
                                if(response == null)
                                {
                                    Logger.log(TAG, "updateInbox: response is NULL!");
                                    return InboxMessages.MESSAGE_UPDATE_INBOX_CONNECTION_ERROR;
                                }

                                long statusCode = (long) response.get("code");

                                if (statusCode != Long.parseLong("200"))
                                {
                                    Logger.log(TAG, "updateInbox: response code is non-success: " + response.get("code"));
                                    return InboxMessages.MESSAGE_UPDATE_INBOX_RESPONSE_ERROR;
                                }

                                // Clears the flag on the caller's Message objects only after a 200
                                // reply. On a connection or response error they keep their current
                                // value.
                                for (Message message : messageList)
                                {
                                    message.setIsNew(false);
                                }

                                return InboxMessages.MESSAGE_UPDATE_INBOX_REFRESH; //Refresh asking context to changes
                            }
                        }));

        }
    }


    //endregion

    //region - delete inbox

    public void onInboxMessageDelete(final ArrayList<Message> messageList, final InboxContext oldInboxContext)
    {
        if(PersistentConfiguration.getInstance().isDisabledCompileTimeOrRunTime())
        {
            return;
        }

        if (!SignupManager.getInstance().hasActiveSession())
        {
            Logger.log(TAG, "onInboxMessageDelete: session invalid");
            return;
        }

        // A null or empty list does nothing: no events are reported and no request is queued.
        if((messageList != null) && (messageList.size() != 0))
        {
            ArrayList<Event> lstEvents = new ArrayList<>();
            for (Message message : messageList)
            {
                // msg_delete events are reported before the user check, as in onMessageViewed, so
                // they go out even if no request follows.
                lstEvents.add(CMSDKInternalEventUtils.createCMSDKInternalNotificationMediaEventWithAppAction(String.valueOf(message.getId()), MediaEvent.CMSDKInternalEventTypes.msg_delete));
            }
            EventManager.getInstance().reportEvents(lstEvents,true);

            final DbUserEntry userEntry = SignupManager.getInstance().getCurrentUser();
            if (userEntry == null)
            {
                Logger.log(TAG, "onMessageViewed: No current user!");
                return;
            }

            ArrayList<Long> messageIdList = new ArrayList<>();
            for (Message message : messageList)
            {
                messageIdList.add(message.getId());
            }

            // Badge snapshot as in loadInbox. Here the reply may replace mFetchedContext, but the
            // copied new flag stays the same as the old context's.
            final int isNewOldFlagFinal = ((mFetchedContext != null) ? (mFetchedContext.isNew() ? 1 : 0) : -1);

            RequestsPipelineManager.getInstance().addRequest(
                    RequestHolderFactory.createRequestHolder(
                            mContext,
                            RequestHolderFactory.Priority.MEDIUM,
                            userEntry.getPrimaryId(),
                            new InboxCommRequestBuilder(messageIdList),
                            new RequestHolderFactory.BaseManagerWsResponseProcessor<InboxManager>(this)
                            {
                                @Override
                                public void onProcessResponse(final InboxManager managerInstance, final Map<?, ?> response)
                                {
                                    if (managerInstance != null)
                                    {
                                        managerInstance.sendMsg(processResponse(managerInstance, response));

                                        if((managerInstance.mFetchedContext != null) && (managerInstance.mFetchedContext.isNew() != (isNewOldFlagFinal == 1)))
                                        {
                                            managerInstance.sendMsg(InboxMessages.MESSAGE_INBOX_TAB_BADGE_CHANGED);
                                        }
                                    }
                                }

                                private Pair<?, ?> processResponse(final InboxManager managerInstance, final Map<?, ?> response)
                                {
                                    if (response == null)
                                    {
                                        Logger.log(TAG, "deleteInbox: response is NULL!");
                                        return InboxMessages.MESSAGE_DELETE_INBOX_CONNECTION_ERROR;
                                    }

                                    long statusCode = (long) response.get("code");

                                    if (statusCode != Long.parseLong("200"))
                                    {
                                        Logger.log(TAG, "deleteInbox: response code is non-success: " + response.get("code"));
                                        return InboxMessages.MESSAGE_DELETE_INBOX_RESPONSE_ERROR;
                                    }
                                    // Without an old context the reply still yields a refresh, but
                                    // mFetchedContext is left as it was, so the UI is handed the
                                    // context from before the deletion.
                                    if (oldInboxContext != null)
                                    {
                                        // A new context is built instead of editing the old one,
                                        // copying its paging and new flags so that a deletion
                                        // alone never changes them.
                                        InboxContext mInboxContext = new InboxContext();
                                        mInboxContext.setHasNewerPage(oldInboxContext.hasNewerPage());
                                        mInboxContext.setLastPage(oldInboxContext.isLastPage());
                                        mInboxContext.setNew(oldInboxContext.isNew());

                                        ArrayList<Message> lstMessages = new ArrayList<>(oldInboxContext.getMessages());
                                        // removeAll drops entries that Message.equals matches
                                        // against the deleted list. Example: an old list [a, b, c]
                                        // minus [b] gives [a, c].
                                        lstMessages.removeAll(messageList);
                                        mInboxContext.setMessages(lstMessages);

                                        synchronized (objSync)
                                        {
                                            managerInstance.mFetchedContext = mInboxContext; // hold it for further purposes
                                        }
                                    }

                                    return InboxMessages.MESSAGE_DELETE_INBOX_REFRESH; //Refresh asking context to changes
                                }
                            }));

        }
    }

    //endregion

    //region open inbox

    /**
     * Reports the inbox open event and notifies the backend that the inbox was opened
     */
    public void onInboxOpened()
    {
        if(PersistentConfiguration.getInstance().isDisabledCompileTimeOrRunTime())
        {
            return;
        }

        if (!SignupManager.getInstance().hasActiveSession())
        {
            Logger.log(TAG, "onInboxOpened: session invalid");
            return;
        }

        final DbUserEntry userEntry = SignupManager.getInstance().getCurrentUser();
        if (userEntry == null)
        {
            Logger.log(TAG, "onInboxOpened: No current user!");
            return;
        }

        // Inbox Open event
        EventManager.getInstance().reportEvent(new AppEvent("inbox_open", null));

        // Badge snapshot as in loadInbox. The open reply does not replace mFetchedContext, so a
        // badge change reflects another response.
        final int isNewOldFlagFinal = ((mFetchedContext != null) ? (mFetchedContext.isNew() ? 1 : 0) : -1);

        RequestsPipelineManager.getInstance().addRequest(
            RequestHolderFactory.createRequestHolder(
                    mContext,
                    RequestHolderFactory.Priority.MEDIUM,
                    userEntry.getPrimaryId(),
                    new InboxCommRequestBuilder(true),
                    new RequestHolderFactory.BaseManagerWsResponseProcessor<InboxManager>(this)
                    {
                        @Override
                        public void onProcessResponse(final InboxManager managerInstance, final Map<?, ?> response)
                        {
                            if(managerInstance != null)
                            {
                                // Success posts MESSAGE_OPEN_INBOX_REFRESH, which handleMessage
                                // only logs. Errors show a toast and call onUpdateFailed.
                                managerInstance.sendMsg(processResponse(managerInstance, response));

                                if ((managerInstance.mFetchedContext != null) && (managerInstance.mFetchedContext.isNew() != (isNewOldFlagFinal == 1)))
                                {
                                    managerInstance.sendMsg(InboxMessages.MESSAGE_INBOX_TAB_BADGE_CHANGED);
                                }
                            }
                        }

                        private Pair<?, ?> processResponse(final InboxManager managerInstance, final Map<?, ?> response)
                        {
                            if(response == null)
                            {
                                Logger.log(TAG, "openedInbox: response is NULL!");
                                return InboxMessages.MESSAGE_OPEN_INBOX_CONNECTION_ERROR;
                            }

                            long statusCode = (long) response.get("code");

                            if (statusCode != Long.parseLong("200"))
                            {
                                Logger.log(TAG, "openedInbox: response code is non-success: " + response.get("code"));
                                return InboxMessages.MESSAGE_OPEN_INBOX_RESPONSE_ERROR;
                            }

                            return InboxMessages.MESSAGE_OPEN_INBOX_REFRESH;
                        }
                    }));
    }

    //endregion

    //region callback

    /**
     * Executes callback API to inform UI about the state of loading
     * @param isLoading indicates whether the loading is needed to be shown on the UI
     */
    private void onLoadingProgress(boolean isLoading, FetchDirection direction)
    {
        // Runs on the handler thread without taking objSync, unlike the other two callback paths.
        final InboxManagerCallback callback = (wrCallback != null) ? wrCallback.get() : null;
        if (callback == null) // callback may be already destroyed by now
        {
            return;
        }
        callback.setLoading(isLoading, direction);
    }

    /**
     * Executes callback API to inform UI that the update failed
     */
    private void onRefreshFailed()
    {
        final InboxManagerCallback callback = (wrCallback != null) ? wrCallback.get() : null;
        if (callback == null) // callback may be already destroyed by now
        {
            return;
        }
        // Called under objSync, so the failure report cannot run while a response is storing
        // mFetchedContext.
        synchronized (objSync)
        {
            callback.onUpdateFailed();
        }
    }

    /**
     * Executes callback API to inform UI about refresh needs
     */
    private void onRefreshNeeded()
    {
        // With no context there is nothing to show, so the callback is not called even if one is
        // registered.
        if(mFetchedContext == null)
        {
            return;
        }
        final InboxManagerCallback callback = (wrCallback != null) ? wrCallback.get() : null;
        if (callback == null) // callback may be already destroyed by now
        {
            return;
        }
        synchronized (objSync)
        {
            // Hands over the shared context object itself, under objSync. Later loads and deletes
            // replace the field with a new object instead of changing this one.
            callback.updateInboxContext(mFetchedContext);
        }
    }
 //endregion

    //region - Process Inbox

    /**
     * Processes downloaded inbox data
     * @param data
     * @param previousInboxContext
     * @param direction
     */
    private void processInbox(final Map data, final InboxContext previousInboxContext, final FetchDirection direction)
    {
        // A parser is built per call because SimpleDateFormat instances are not thread-safe. The
        // literal Z in the pattern is not parsed as a zone, so the time zone is fixed to UTC here.
        SimpleDateFormat dateParser = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        dateParser.setTimeZone(TimeZone.getTimeZone("UTC"));

        InboxContext newInboxContext = new InboxContext();

        // The finally block stores newInboxContext whatever happens. That covers the early return,
        // and also a throwing cast or parse, in which case the context holds only what was filled
        // in before the throw.
        try
        {
            // Example: for NEWER with result items [a, b, c] the loop visits c, b, a, so messages
            // becomes [c, b, a]. Every other direction keeps the server order.
            boolean orderAsc = (direction != FetchDirection.NEWER);

            // Boolean.valueOf on a String gives true only for "true", in any letter case; a
            // missing key gives false.
            newInboxContext.setLastPage(Boolean.valueOf((String)(data.get("is_last_page"))));

            newInboxContext.setNew(Boolean.valueOf((String)(data.get("new_flag"))));

            ArrayList<Message> messages = new ArrayList<>();
            // The list is attached before it is filled, so messages added or merged below are
            // already in the context the finally block stores.
            newInboxContext.setMessages(messages);

            Object messagesObj = data.get("result_items");
            // A missing or non-ArrayList value is read as an empty page.
            ArrayList resultItems = (messagesObj instanceof ArrayList) ? (ArrayList)messagesObj : new ArrayList();

            for(int i = orderAsc ? 0 : resultItems.size() - 1; orderAsc ? i < resultItems.size() : i >= 0; i+= orderAsc ? +1 : - 1)
            {
                Map fields = (Map) resultItems.get(i);

                Message message = new Message();
                // The id must arrive as a Long; any other numeric type makes the cast throw and
                // ends processing.
                message.setId((Long) fields.get(MessageFields.ID));
                Logger.log(TAG, "Processed inbox message ID: " + message.getId());

                // unescapeJava turns Java-style backslash escapes such as \n into real characters
                // and returns null for a missing field.
                message.setTitle(StringEscapeUtils.unescapeJava((String)(fields.get(MessageFields.TITLE))));
                message.setSubtitle(StringEscapeUtils.unescapeJava((String)(fields.get(MessageFields.SUBTITILE))));
                message.setBody(StringEscapeUtils.unescapeJava((String)(fields.get(MessageFields.BODY))));
                message.setLinkType((String)(fields.get(MessageFields.LINK_TYPE)));

                message.setLinkUri((String)(fields.get(MessageFields.LINK_URI)));
                message.setDeliveryTime((String)(fields.get(MessageFields.DELIVERY_TIME)));

                message.setActionName((String)(fields.get(MessageFields.ACTION)));
                message.setActionID((String)(fields.get(MessageFields.ACTION_ID)));

                message.setActionButtonText(StringEscapeUtils.unescapeJava((String)(fields.get(MessageFields.ACTION_BUTTON_TEXT))));

                // parseBoolean treats a missing value, or anything other than "true" in any case,
                // as false.
                message.setIsNew(Boolean.parseBoolean((String) fields.get(MessageFields.IS_NEW)));

                // The sequence holds milliseconds since the epoch, read in UTC. A delivery time
                // that does not match the pattern prints the trace and leaves 0.
                long sec = 0;
                try
                {
                    Date date = dateParser.parse(message.getDeliveryTime());
                    sec =  date.getTime();
                }
                catch (ParseException e)
                {
                    e.printStackTrace();
                }
                message.setSequence(sec);

                {
                    // An attachments value that is not an ArrayList is ignored, and the message
                    // keeps no custom data or thumbnail.
                    Object attachmentObj = (fields.get("attachments"));

                    if(attachmentObj instanceof ArrayList)
                    {
                        ArrayList<Map<?,?>> attachments = (ArrayList)attachmentObj;
                        for(Map<?,?> attachment : attachments)
                        {
                            String attachmentName = (String)attachment.get(AttachmentFields.NAME);
                            // push_template attachments are ignored, and an attachment with no
                            // type is skipped too.
                            if(!TextUtils.isEmpty(attachmentName) && attachmentName.equals("push_template"))
                            {
                                continue;
                            }

                            String type = (String)(attachment.get(AttachmentFields.TYPE));
                            if(TextUtils.isEmpty(type))
                            {
                                continue;
                            }

                            //Process custom data
                            if(!TextUtils.isEmpty(attachmentName) && attachmentName.equals("custom_data") && type.equals("json"))
                            {
                                // Only a non-empty map is used. Its String keys are copied into a
                                // new HashMap and other keys are dropped. A later custom_data
                                // attachment replaces an earlier one.
                                Object customData = attachment.get("data");
                                if(customData instanceof Map)
                                {
                                    if(((Map) customData).size() > 0)
                                    {
                                        Iterator<?> keyIterator = ((Map) customData).keySet().iterator();
                                        HashMap customDataMap = new HashMap<String, Object>();
                                        while(keyIterator.hasNext())
                                        {
                                            Object key = keyIterator.next();
                                            if(key instanceof String)
                                            {
                                                customDataMap.put((String)key, ((Map) customData).get(key));
                                            }
                                        }
                                        message.setCustomData(customDataMap);
                                        Logger.log(TAG, "Processed custom data: " + customDataMap);
                                    }
                                }

                            }
                            else if(type.equals("image"))
                            {
                                // An image with an empty uri is skipped. With several images the
                                // last valid uri wins; other attachment types are ignored.
                                String uri = (String)(attachment.get(AttachmentFields.URI));
                                if(TextUtils.isEmpty(uri))
                                {
                                    continue;
                                }
                                message.setThumbnailUri(uri);
                            }
                        }
                    }
                }
                messages.add(message);
            }

            if(!orderAsc)
            {
                // For NEWER, a further newer page exists unless the server flagged this page as
                // last.
                newInboxContext.setHasNewerPage(!newInboxContext.isLastPage());
            }

            // A null or empty previous context ends the merge here, and the finally block still
            // stores the new context. A missing or empty result list adds no messages, and the
            // previous messages are still merged below.
            if(previousInboxContext == null || previousInboxContext.size() == 0) return;

            // A limit of 0 or less disables trimming. Example with a limit of 50, 40 previous and
            // 20 new messages: there are 10 extra. For OLDER, previous items 10 to 39 are put
            // before the new ones, giving 50. For NEWER, previous items 0 to 29 follow the new
            // ones.
            long maxSize = Configuration.getInboxKeepInHeapMaxLimit();
            if(maxSize > 0 && previousInboxContext.size() + messages.size() > maxSize) //Remove extra items from Newer / Older page
            {
                int extraItemsNeedRemovingCount = (int)(messages.size() + previousInboxContext.size() - maxSize);

                // When the excess is at least the size of the previous list, none of the previous
                // messages are kept and the new page is stored alone. Example: a limit of 50 with
                // 5 previous and 60 new messages gives 60 stored.
                if(extraItemsNeedRemovingCount > 0 && extraItemsNeedRemovingCount < previousInboxContext.size())
                {
                    if(orderAsc)
                    {
                        messages.addAll(0, previousInboxContext.getMessages().subList(extraItemsNeedRemovingCount, previousInboxContext.size()));
                        // The head of the previous list, the side item 0 and the NEWER cursor come
                        // from, was dropped, so a newer page is marked as available.
                        newInboxContext.setHasNewerPage(true);
                    }
                    else
                    {
                        messages.addAll(previousInboxContext.getMessages().subList(0, previousInboxContext.size() - extraItemsNeedRemovingCount));
                        // The tail of the previous list was dropped, so the stored list is no
                        // longer the last page.
                        newInboxContext.setLastPage(false);
                    }
                }
            }
            else
            {
                // Under the limit the previous list is merged whole, and its flag for the side it
                // now occupies is carried over.
                if(orderAsc)
                {
                    messages.addAll(0, previousInboxContext.getMessages());
                    newInboxContext.setHasNewerPage(previousInboxContext.hasNewerPage());
                }
                else
                {
                    messages.addAll(previousInboxContext.getMessages());
                    newInboxContext.setLastPage(previousInboxContext.isLastPage());
                }
            }

        }
        finally
        {
            // Taken under objSync so the swap cannot interleave with the UI callbacks, which hand
            // this field out under the same lock.
            synchronized (objSync)
            {
                mFetchedContext = newInboxContext;
            }
        }

    }
    //endregion

    //region DATA FIELDS
    /**
     * Keys of a message item in the inbox response
     */
    private interface MessageFields
    {
        String ID = "id";
        String TITLE = "title";
        String SUBTITILE = "subtitle";
        String BODY = "body";
        String LINK_TYPE = "link_type";
        String LINK_URI = "link_uri";
        String ACTION = "action";
        String ACTION_ID = "action_id";
        String ACTION_BUTTON_TEXT = "action_button_text";
        /**
         * Parsed with the UTC pattern in processInbox, and also sent back unchanged as the paging
         * cursor by loadInbox.
         */
        String DELIVERY_TIME = "delivery_time";
        String IS_NEW = "is_new";
    }

    /**
     * Keys of a message attachment
     */
    private interface AttachmentFields
    {
        String TYPE = "type";
        String URI = "uri";
        String NAME = "name";
        String ID = "id";
    }

    //endregion

    private class ManagerHandler extends Handler
    {
        ManagerHandler(Looper looper)
        {
            super(looper);
        }

        @Override
        public void handleMessage(android.os.Message message)
        {
            // what must be one of the InboxMessages ids, because the log name is read at index
            // what - 1. MESSAGE_INBOX_INIT and MESSAGE_OPEN_INBOX_REFRESH match no branch below
            // and are only logged.
            Logger.log(TAG, "Handler what - " + MESSAGES[message.what - 1].second);

            if(message.what == InboxMessages.MESSAGE_DISPLAY_PROGRESS_DIALOG.first)
            {
                // Default used when the message object is not a FetchDirection.
                FetchDirection inboxFetchDirection = FetchDirection.OLDER;

                if(message.obj instanceof FetchDirection)
                {
                    inboxFetchDirection = (FetchDirection)message.obj;
                }

                onLoadingProgress(true, inboxFetchDirection);
            }
            else if(message.what == InboxMessages.MESSAGE_HIDE_PROGRESS_DIALOG.first) // hide progress dialog here
            {
                onLoadingProgress(false, FetchDirection.NONE);
            }
            else if(message.what == InboxMessages.MESSAGE_UPDATE_INBOX_CONNECTION_ERROR.first
                    || message.what == InboxMessages.MESSAGE_READ_INBOX_CONNECTION_ERROR.first
                    || message.what == InboxMessages.MESSAGE_OPEN_INBOX_CONNECTION_ERROR.first
                    || message.what == InboxMessages.MESSAGE_DELETE_INBOX_CONNECTION_ERROR.first)
            {
                // Connection errors of all four operations share one toast and then the failure
                // callback.
                ToastManager.getInstance().displayShortToastMessage(R.string.server_connection_failed);
                onRefreshFailed();
            }
            else if(message.what == InboxMessages.MESSAGE_UPDATE_INBOX_RESPONSE_ERROR.first
                    || message.what == InboxMessages.MESSAGE_DELETE_INBOX_RESPONSE_ERROR.first
                    || message.what == InboxMessages.MESSAGE_OPEN_INBOX_RESPONSE_ERROR.first
                    || message.what == InboxMessages.MESSAGE_READ_INBOX_RESPONSE_ERROR.first)
            {
                // Non-200 replies, and a load reply without data, share this toast and the failure
                // callback.
                ToastManager.getInstance().displayShortToastMessage(R.string.message_ws_response_error);
                onRefreshFailed();
            }
            else if(message.what == InboxMessages.MESSAGE_DELETE_INBOX_REFRESH.first
                    || message.what == InboxMessages.MESSAGE_UPDATE_INBOX_REFRESH.first
                    || message.what == InboxMessages.MESSAGE_READ_INBOX_REFRESH.first)
            {
                // Load, mark-as-read and delete successes all end by handing the current
                // mFetchedContext to the callback.
                onRefreshNeeded();
            }
            else if(message.what == InboxMessages.MESSAGE_INBOX_TAB_BADGE_CHANGED.first)
            {
                // Sent when a response left the new flag of mFetchedContext different from the
                // snapshot taken before its request.
                ReportingBroadcastReceiver.sendBroadcast(4, 0);
            }
        }
    }

    public void cancelTask()
    {

    }

}
