/*
 * Routes reported tags to a sender chosen by the tag's class key, and periodically pushes the
 * queued tags to the server. A lazily created singleton builds the key-to-sender map once, from
 * database itemables that have a tag counterpart, and then starts a repeating flush timer. Flushes
 * run on AsyncTask's serial executor and hand every sender the list of users with sessions.
 */
package com.elveto.cmsdkCore.managers.tags;

import android.os.AsyncTask;

import com.elveto.cmsdkCore.configuration.Configuration;
import com.elveto.cmsdkCore.dao.DbUserEntry;
import com.elveto.cmsdkCore.dao.WithTagsCounterpart;
import com.elveto.cmsdkCore.db.CMSDKDatabaseFetcher;
import com.elveto.cmsdkCore.db.Itemable;
import com.elveto.cmsdkCore.logic.tags.BaseTagsSender;
import com.elveto.cmsdkCore.logic.tags.TagsSenderFactory;
import com.elveto.cmsdkCore.managers.access.SignupManager;
import com.elveto.cmsdkCore.managers.util.BaseManager;
import com.elveto.cmsdkCore.tags.BaseTag;
import com.elveto.cmsdkCore.util.Logger;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class TagManager extends BaseManager {

    private static final String TAG = "TagManager";
    /**
     * A zero start delay makes the first flush run as soon as the timer is scheduled; later
     * flushes follow every configured period.
     */
    private static final long DELAY = 0;
    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully initialized
     * instance to other threads.
     */
    private static volatile TagManager mInstance;
    private Map<String, BaseTagsSender> tagsSendersMap;
    private Timer mtInterval;
    private TimerTask mFlushTask;

    private TagManager() {

        tagsSendersMap = new HashMap<>();
    }

    static public TagManager getInstance() {

        if(mInstance == null) {

            synchronized(TagManager.class) {

                if(mInstance == null) {

                    // Initialization finishes before the field is assigned, so no caller can see
                    // an instance with an empty sender map or no timer.
                    TagManager instance = new TagManager();
                    instance.initialize();
                    mInstance = instance;
                }
            }
        }

        return mInstance;
    }

    private void initialize() {

        // Initialize context from Configuration
        mContext = Configuration.GLOBALCONTEXT;

        // Get a list of all tag itemables and register a sender for each
        CMSDKDatabaseFetcher fetcher;
        fetcher = new CMSDKDatabaseFetcher(mContext);
        List<Itemable> list = fetcher.buildTagsItemablesList();

        TagsSenderFactory factory = new TagsSenderFactory();
        for (Itemable itemable : list) {

            // Only itemables with a tag counterpart get a sender; others are skipped.
            if(itemable instanceof WithTagsCounterpart) {

                BaseTagsSender sender = factory.createTagSender(mContext,
                                                                itemable);
                WithTagsCounterpart entry;
                entry = (WithTagsCounterpart)itemable;
                // If two itemables share a tag class key, the later sender replaces the earlier
                // one in the map.
                tagsSendersMap.put(entry.getTagCopy().getTagClassKey(),
                                   sender);
            }
        }

        // Initiate auto-flush interval
        final long delay = Configuration.getEventIntervalPeriod();
        mtInterval = new Timer();
        mFlushTask = new TimerTask() {

            @Override
            public void run() {

                // When the global context is null, this tick is skipped, but the timer keeps
                // running and tries again next period.
                if(Configuration.GLOBALCONTEXT == null)
                    return;
                Logger.log(TAG, "Interval - " + delay);
                flushTagsAsync(false);
            }
        };
        // Timer.schedule throws IllegalArgumentException if the configured period is not positive.
        mtInterval.schedule(mFlushTask, DELAY, delay);
    }

    // Add a new tag to be sent for the current user
    public void reportTag(BaseTag aTag) {

        if(aTag == null)
            return;

        // Without a signed-in current user the tag is logged and dropped rather than queued.
        DbUserEntry currUser = SignupManager.getInstance().getCurrentUser();
        if(currUser == null) {

            Logger.log(TAG,
                       "reportTag: No current user!");
            return;
        }

        // Tags whose class key had no matching counterpart at initialization have no sender and
        // are discarded.
        BaseTagsSender sender = tagsSendersMap.get(aTag.getTagClassKey());
        if(sender == null) {

            Logger.log(TAG,
                       "reportTag: No registered sender for " + aTag.getTagClassKey());
            return;
        }

        sender.reportTag(aTag,
                         currUser);
    }

    // Request pushing all tags added until now to the server, returns immediately
    public void flushTagsAsync(boolean aIgnoreServerFailure) {

        final FlushTagsAsyncTask task = new FlushTagsAsyncTask(this,
                                                               aIgnoreServerFailure);
        // The serial executor queues flushes one after another, so timer-driven and manual flushes
        // never run at the same time.
        task.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);
    }

    private static class FlushTagsAsyncTask extends AsyncTask<Void, Void, Void> {

        /**
         * Held weakly so that a queued task does not by itself keep the manager reachable.
         */
        private WeakReference<TagManager> reference;
        private boolean ignoreServerFailure;

        private FlushTagsAsyncTask(TagManager aReference, boolean aIgnoreServerFailure) {
            this.reference = new WeakReference<>(aReference);
            ignoreServerFailure = aIgnoreServerFailure;
        }

        @Override
        protected Void doInBackground(Void... params) {

            TagManager pinger = reference.get();

            if(pinger == null) {

                Logger.log(TAG,
                           "FlushTagsAsyncTask: no tagManager!");
                return null;
            }

            // Users are fetched on the background thread, so the database read stays off the
            // caller's thread.
            List<DbUserEntry> users = SignupManager.getInstance().getUsersWithSessions(pinger.mContext);
            flushTags(pinger,
                      users,
                      ignoreServerFailure);
            return null;
        }

        private void flushTags(TagManager aSender, List<DbUserEntry> aUsers, boolean aIgnoreServerFailure) {

            for(String className : aSender.tagsSendersMap.keySet()) {

                BaseTagsSender sender = aSender.tagsSendersMap.get(className);
                // Each sender gets the same user list and the same flag for ignoring server
                // failure.
                if(sender != null)
                    sender.flushTags(aUsers,
                                     aIgnoreServerFailure);
            }
        }
    }
}
