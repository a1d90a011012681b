/*
 * Keeps the holders that turn player callbacks into consumption events, in one of two modes chosen
 * on every call by ActiveConsumptionEventsTracker. In single-player mode one holder is kept and
 * replaced when the media changes; in multi-player mode holders live in a map keyed by media id
 * and kind. changeMedia creates holders and finishes the ones it replaces, and
 * getPlayerContextHolder reads from whichever store the current mode selects. Changes to the map
 * run under objSync.
 */
package com.elveto.cmsdkCore.integrations;

import com.elveto.cmsdkCore.CMSDKTypes;
import com.elveto.cmsdkCore.configuration.PersistentConfiguration;
import com.elveto.cmsdkCore.logic.events.ActiveConsumptionEventsTracker;
import com.elveto.cmsdkCore.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;

public class PlayerContextController {
    public static final String TAG = "PlayerContextController";

    /**
     * Volatile, so the double-checked locking in getInstance never hands out a half-built
     * instance.
     */
    private static volatile PlayerContextController mInstance = null;
    private PlayerContextHolder playerContextHolder = null;

    private static final Object objSync = new Object();
    private HashMap<String, PlayerContextHolder> mapOfHolders = new HashMap<String, PlayerContextHolder>();

    public static PlayerContextController getInstance() {
        if (mInstance == null) {
            synchronized (PlayerContextController.class) {
                if (mInstance == null) {
                    mInstance = new PlayerContextController();
                }
            }
        }
        return mInstance;
    }

    public void changeMedia(BaseIntegration creator, String mediaId, CMSDKTypes.ContentType mKind, HashMap<String, String> data, long mediaDuration, BaseIntegration.PlayerIntegrationConfiguration config, String consType) {
        // When disabled, no holder is created, so lookups keep returning whatever was stored
        // before.
        if (PersistentConfiguration.getInstance().isDisabledCompileTimeOrRunTime()) {
            Logger.log(TAG, "SDK is disabled! No playerContextHolder");
            return;
        }

        if (ActiveConsumptionEventsTracker.getInstance().shouldBeMultiplePlayersAllowed()) {
            // Holders whose creator is gone are finished and dropped before the new one is added.
            scanAndReleaseUnusedHolders();
            PlayerContextHolder holder = new PlayerContextHolder(creator, mediaId, mKind, data, mediaDuration, config, consType);
            synchronized (objSync) {
                // A holder already stored for the same media and kind is finished, then replaced.
                PlayerContextHolder oldHolder = mapOfHolders.get(getGenericContentKey(mediaId, mKind));
                if (oldHolder != null) {
                    // Position -1 makes the old event fall back to its last update position when
                    // it is interrupted and stopped. Passing the old holder's own creator lets
                    // checkCreator succeed.
                    oldHolder.finish(oldHolder.getCreator(), -1, false);
                }
                mapOfHolders.put(getGenericContentKey(mediaId, mKind), holder);
            }
        } else {
            if (playerContextHolder != null) {
                // Same media keeps the existing holder, and the new data, duration, config and
                // creator are ignored.
                if (playerContextHolder.isSameMedia(mediaId, mKind)) {
                    Logger.log(TAG, "Reusing playerContextHolder for mediaId=" + mediaId);
                    return;
                }
                Logger.log(TAG, "Finishing playerContextHolder for mediaId=" + mediaId);
                // The finish only takes effect if this creator matches the holder's creator, or if
                // that creator has already been cleared or collected.
                playerContextHolder.finish(creator, -1, false);
            }

            playerContextHolder = new PlayerContextHolder(creator, mediaId, mKind, data, mediaDuration, config, consType);
        }
    }

    public PlayerContextHolder getPlayerContextHolder(String mediaId, CMSDKTypes.ContentType mKind) {
        if (ActiveConsumptionEventsTracker.getInstance().shouldBeMultiplePlayersAllowed()) {
            // This reads only the map, so a holder made in single-player mode is not found here
            // after the mode switches.
            return mapOfHolders.get(getGenericContentKey(mediaId, mKind));
        }

        return playerContextHolder;
    }

    private void scanAndReleaseUnusedHolders() {
        synchronized (objSync) {
            Set<String> keySet = mapOfHolders.keySet();
            if (!keySet.isEmpty()) {
                ArrayList<String> idsToRelease = new ArrayList<String>();
                // Keys are collected first and removed after the loop, because removing entries
                // while iterating the key set would throw ConcurrentModificationException.
                for (String ckey : keySet) {
                    PlayerContextHolder holder = mapOfHolders.get(ckey);
                    if (holder != null && holder.canBeReleased()) {
                        idsToRelease.add(ckey);
                        holder.finish(holder.getCreator(), -1, false); //release the event
                    }
                }

                for (String id2Rel : idsToRelease) {
                    mapOfHolders.remove(id2Rel);
                }
            }
        }
    }

    /**
     * The key joins the media id and the enum constant name, so media id "42" gives "42__##__"
     * followed by the kind's name; a null kind throws.
     */
    private static String getGenericContentKey(String mediaId, CMSDKTypes.ContentType mKind) {
        return mediaId + "__##__" + mKind.name();
    }
}
