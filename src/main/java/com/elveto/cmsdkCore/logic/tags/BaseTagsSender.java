package com.elveto.cmsdkCore.logic.tags;

import android.content.Context;
import android.util.LongSparseArray;

import com.elveto.cmsdkCore.configuration.Configuration;
import com.elveto.cmsdkCore.dao.DbUserEntry;
import com.elveto.cmsdkCore.dao.WithTagsCounterpart;
import com.elveto.cmsdkCore.db.CMSDKDatabaseFetcher;
import com.elveto.cmsdkCore.db.Itemable;
import com.elveto.cmsdkCore.tags.BaseTag;
import com.elveto.cmsdkCore.util.Logger;
import com.elveto.cmsdkCore.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Base Tags Sender class. Sends tags stored for a given table, one user queue at a time.
 *
 */
public class BaseTagsSender implements BaseTagProcessedCallback {

    /**
     * Tag used in log lines; the table name is appended to it so each table's sender can be told
     * apart.
     */
    private static final String TAG = BaseTagsSender.class.getSimpleName();

    private final Object objSync = new Object();

    /**
     * IDs of stored tags currently being sent, guarded by objSync, so the same stored tag is never
     * handed out twice.
     */
    private List<Long> mTagsIdsInProcessing = new ArrayList<Long>();

    /**
     * Users whose stored-tag queue is being flushed right now, guarded by objSync; at most one
     * flush chain runs per user.
     */
    private List<Long> mUserIdsInProcessing = new ArrayList<Long>();

    private final Object objSyncLastResults = new Object();

    private Context mContext;

    /**
     * Last send result per user, guarded by objSyncLastResults; a KeepInDbOnServerFailure entry
     * stops sending for that user until an initial flushTags.
     */
    private LongSparseArray<BaseTag.BaseTagProcessResponseResult> lastTagProcessedResultsPerUserId =
            new LongSparseArray<BaseTag.BaseTagProcessResponseResult>();

    // an instance of an object of the same type as the tags enclosed (can't use generics)
    private Itemable itemableExample;

    public BaseTagsSender( Context context, Itemable itemable ) {

        this.mContext = context;
        this.itemableExample = itemable;
    }

    /**
     * Triggers tag reporting for the input tag, given a corresponding user entry
     * object. The tag is saved to the database and, when online, the stored tags
     * of the user are flushed.
     *
     * @param tag tag instance
     * @param userEntry user entry instance
     */
    public void reportTag(BaseTag tag, DbUserEntry userEntry) {

        // When the table is already at its configured maximum, the tag is dropped, not saved.
        CMSDKDatabaseFetcher databaseFetcher = new CMSDKDatabaseFetcher(mContext);

        // the case of max number of tags for this table reached
        if (databaseFetcher.checkIfExceedsMaxPerTableNumber(itemableExample,
                Configuration.getTagsMaxPerTableNumber()) ) {

            log("reportTag: exceeds max on saving to DB! TagsMaxPerTableNumber " +
                    Configuration.getTagsMaxPerTableNumber());
            return;
        }

        // the tag is just to be saved to the database if current state is offline.
        if (!Utils.isDeviceOnline()) {

            log("reportTag: not online - save to DB!");

            // save the tag to be processed (flushed) whenever connection is restored...
            tag.saveToDb(mContext, userEntry.getPrimaryId());
            return;
        }

        BaseTag.BaseTagProcessResponseResult lastTagProcessedResultForCurrentUser;

        // if we just processed a tag that resulted in KeepInDbOnServerFailure
        synchronized (objSyncLastResults) {
            // LongSparseArray returns null for a user with no result yet, which lets the send go
            // ahead.
            lastTagProcessedResultForCurrentUser = lastTagProcessedResultsPerUserId
                    .get(userEntry.getPrimaryId());
        }

        // then we shouldn't send any other tags, we should save them to the DB
        if ( lastTagProcessedResultForCurrentUser ==
                BaseTag.BaseTagProcessResponseResult.KeepInDbOnServerFailure ) {

            log("reportTag: KeepInDbOnServerFailure - save to DB!");
            tag.saveToDb(mContext, userEntry.getPrimaryId());
            return;
        }



        // if this user's queue is currently being flushed, the tag will be sent by that
        // flush and should just be saved in the DB
        synchronized (objSync) {

            // Saving without flushing is enough here, because the running chain keeps fetching
            // stored tags for this user.
            if ( mUserIdsInProcessing.contains(userEntry.getPrimaryId()) ) {

                log("reportTag: this user's tags queue is currently processed - save to DB!");
                tag.saveToDb(mContext, userEntry.getPrimaryId());
                return;
            }
        }

        // we can save the current tag to DB...
        long potentialNewTagId = tag.saveToDb(mContext, userEntry.getPrimaryId());

        // ...and then try to process the stored ones for the given user,
        // only if the user entry has a session id
        if (userEntry.hasSessionIdWithAppVersionCheck()) {

            // The cutoff is one below the new ID, the same way a processed tag's own ID is the
            // cutoff for the next one; e.g. saved ID 42 gives cutoff 41.
            flushNextTagForUser(userEntry.getPrimaryId(), potentialNewTagId - 1);
        }
    }

    /**
     * Starts a flush chain for each listed user not already being flushed. Only an initial flush
     * also restarts users stopped by KeepInDbOnServerFailure. Does nothing when offline or when
     * the list is null or empty.
     */
    public void flushTags( List<DbUserEntry> userModels, boolean initial ) {

        if ( !Utils.isDeviceOnline() ) {

            log("Can't Flush stored tags - offline");
            return;
        }

        if (userModels == null || userModels.isEmpty())
            return;

        for ( DbUserEntry model : userModels ) {

            BaseTag.BaseTagProcessResponseResult lastTagProcessedResultForCurrentUser;

            // if we just processed a tag that resulted in KeepInDbOnServerFailure
            synchronized (objSyncLastResults) {
                lastTagProcessedResultForCurrentUser = lastTagProcessedResultsPerUserId
                        .get(model.getPrimaryId());
            }

            if ( !initial &&
                    lastTagProcessedResultForCurrentUser ==
                            BaseTag.BaseTagProcessResponseResult.KeepInDbOnServerFailure ) {

                continue;
            }

            boolean shouldFlush;

            // only flush if this user's queue is not already being processed
            synchronized (objSync) {

                shouldFlush = !mUserIdsInProcessing.contains(model.getPrimaryId());
            }

            // start flushing the stored tags of this user
            if ( shouldFlush ) {
                // A cutoff of -1 means no processed tag sets a lower bound.
                flushNextTagForUser(model.getPrimaryId(), -1);
            }

        }

    }

    /**
     * Sends the next stored tag, given user ID and minimum cutoff tag ID.
     * It makes only sense to send it if the current network state is online.
     *
     * @param userId user ID, whose tags we want to send
     * @param minTagId cutoff tag ID
     */
    private void flushNextTagForUser(long userId, long minTagId) {

        if (!Utils.isDeviceOnline() ) {

            log("flushNextTagForUser: can't flush stored tags - offline");

            // Releasing the user lets a later reportTag or flushTags start a new chain once the
            // device is back online.
            synchronized (objSync) {

                // no need to hold more data in memory
                if ( mUserIdsInProcessing.remove(Long.valueOf(userId)) )
                    Utils.logArray("BaseTagsSender/" + itemableExample.getTableName(),
                            "flushNextTagForUser: offline, flushNextTagForUser: ",
                            mUserIdsInProcessing);
            }
            return;
        }

        Context context = mContext;
        CMSDKDatabaseFetcher databaseFetcher = new CMSDKDatabaseFetcher(context);

        Itemable nextTagForUser = databaseFetcher.fetchNextTag(itemableExample, userId, minTagId);

        // This also covers null, when no stored tag is left for the user.
        if ( nextTagForUser instanceof WithTagsCounterpart ) {

            log("flushNextTagForUser("+userId+","+minTagId+"): "+
                    nextTagForUser.getPrimaryId());

            synchronized (objSync) {

                // Another chain already sent this tag, so this call ends without sending it again.
                if ( mTagsIdsInProcessing.contains(nextTagForUser.getPrimaryId()) ) {

                    return;

                }

                mTagsIdsInProcessing.add(nextTagForUser.getPrimaryId());


                // Marking the user makes reportTag only save tags, and makes flushTags skip the
                // user while the send is in flight.
                if ( !mUserIdsInProcessing.contains(userId) )  {

                    mUserIdsInProcessing.add(userId);

                    Utils.logArray("BaseTagsSender/" + itemableExample.getTableName(),
                            "flushNextTagForUser: updating mUserIdsInProcessing: ",
                            mUserIdsInProcessing);
                }
            }


            ((WithTagsCounterpart) nextTagForUser).getTagCopy()
                    .flushFromDatabase(context, new BaseTagSendingContext(BaseTagSendingContext
                            .Mode.FlushingTags, this) );

        } else {

            // The queue is empty, so the chain ends and the user is released.
            log("flushNextTagForUser("+userId+","+minTagId+"): none");

            boolean tagSavedMeanwhile;

            synchronized (objSync) {

                // reportTag saves under objSync while the user is marked, so look again before
                // releasing the user.
                tagSavedMeanwhile = databaseFetcher.fetchNextTag(itemableExample, userId, minTagId)
                        instanceof WithTagsCounterpart;

                if (!tagSavedMeanwhile && mUserIdsInProcessing.remove(Long.valueOf(userId))) {

                    Utils.logArray("BaseTagsSender/" + itemableExample.getTableName(),
                            "flushNextTagForUser: finished, mUserIdsInProcessing: ",
                            mUserIdsInProcessing);
                }
            }

            if (tagSavedMeanwhile) {

                flushNextTagForUser(userId, minTagId);
            }

        }

    }

    /**
     * {@inheritDoc}
     *
     */
    @Override
    public void onTagProcessed(Context context, BaseTag baseTag, long userId,
                               BaseTag.BaseTagProcessResponseResult resultMode,
                               BaseTagSendingContext baseTagSendingContext) {

        // remove the tag from the in-processing ones list
        Itemable itemableDuringTagCreation = baseTag.getItemableIfProvided();


        // Used as a flag: only tags whose itemable is a WithTagsCounterpart belong to a chain that
        // this sender continues.
        int startAttemptedProcessingFromQueue = 0;

            // only if we're working with to-be tags that have a counterpart - all baseTags should..
            if ( itemableDuringTagCreation instanceof WithTagsCounterpart  ) {

                {

                    startAttemptedProcessingFromQueue++; // just for semantics

                    synchronized (objSync) {

                        // Removes the boxed ID by value, so the tag can be fetched and sent again
                        // later.
                        mTagsIdsInProcessing.remove(Long.valueOf(itemableDuringTagCreation.getPrimaryId()));
                    }
                }



            }


            // The subclass hook runs before the result is recorded and before the chain moves on.
            onTagProcessed(context, baseTag, userId, resultMode);

            if (startAttemptedProcessingFromQueue > 0) {

                synchronized (objSyncLastResults) {
                    // reportTag and flushTags read this to decide whether the user's tags are only
                    // saved to the DB.
                    lastTagProcessedResultsPerUserId.put(userId, resultMode);
                    log("lastTagProcessedResultsPerUserId: " +
                            lastTagProcessedResultsPerUserId);
                }

                // continue with the next stored tag unless the server asked to keep tags in the DB
                if (resultMode != BaseTag.BaseTagProcessResponseResult.KeepInDbOnServerFailure) {

                    // The processed tag's ID becomes the cutoff for fetching the next stored tag.
                    flushNextTagForUser(userId, itemableDuringTagCreation.getPrimaryId());

                } else {
                    
                    // The chain stops here; the recorded result keeps new tags for this user in
                    // the DB only.
                    synchronized (objSync) {

                        // no need to hold more data in memory
                        mUserIdsInProcessing.remove(Long.valueOf(userId));

                        Utils.logArray("BaseTagsSender/"+itemableExample.getTableName(),
                                "onTagProcessed: mUserIdsInProcessing: ",
                                mUserIdsInProcessing );
                    }

                }

            }

    }

    /**
     * Can be overriden for extra functionality.
     */
    protected void onTagProcessed(Context context, BaseTag baseTag, long userId,
                               BaseTag.BaseTagProcessResponseResult resultMode ) {

    }

    private void log(String string) {

        Logger.log(TAG + "/" + itemableExample.getTableName(), string);
    }

}
