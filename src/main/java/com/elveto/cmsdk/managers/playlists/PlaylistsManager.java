/*
 * Manages a signed-in user's server-side playlists: fetching the list (optionally filtered by
 * content type), loading a playlist's items, and creating, deleting, updating and appending to
 * playlists. Each public operation first checks SignupManager for an active session and a current
 * user. If either is missing, it fails synchronously through the callback. Otherwise it queues a
 * MEDIUM priority request on RequestsPipelineManager, filed under the user's primary id, and that
 * request's response processor turns the returned map into a PlaylistErrorCode. The outcome of
 * every queued request is delivered by posting a Runnable to a main-thread Handler. The last
 * successful playlist list is cached together with the content type it was fetched for, so a
 * failed fetch can still hand back a matching earlier result.
 */
package com.elveto.cmsdk.managers.playlists;

import android.os.Handler;

import com.elveto.cmsdk.dao.playlists.CMSDKInternalPlaylistUtils;
import com.elveto.cmsdk.dao.playlists.Playlist;
import com.elveto.cmsdk.dao.playlists.PlaylistItem;
import com.elveto.cmsdk.managers.comm.PlaylistAppendRequestBuilder;
import com.elveto.cmsdk.managers.comm.PlaylistInstanceRequestBuilder;
import com.elveto.cmsdk.managers.comm.PlaylistsFetchRequestBuilder;
import com.elveto.cmsdkCore.CMSDKTypes;
import com.elveto.cmsdkCore.configuration.Configuration;
import com.elveto.cmsdkCore.dao.DbUserEntry;
import com.elveto.cmsdkCore.events.AppEvent;
import com.elveto.cmsdkCore.managers.access.SignupManager;
import com.elveto.cmsdkCore.managers.comm.base.RequestHolderFactory;
import com.elveto.cmsdkCore.managers.comm.base.RequestsPipelineManager;
import com.elveto.cmsdkCore.managers.events.EventManager;
import com.elveto.cmsdkCore.managers.util.BaseManager;
import com.elveto.cmsdkCore.util.Logger;
import com.elveto.cmsdkCore.util.Pair;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

/**
 * A lazily created singleton. The two cache fields below are written and read only inside
 * Runnables posted to the main-thread Handler, so all access to them happens on that one thread.
 */
public class PlaylistsManager extends BaseManager {
    private static final String TAG = "PlaylistsManager";
    /**
     * Volatile so that the unsynchronized read in getInstance sees a fully initialized instance
     * once the reference is non-null.
     */
    private static volatile PlaylistsManager mInstance;
    /**
     * Bound to the main looper of the global context. Every callback that follows a server
     * response is posted through it, so those callbacks run on the main thread.
     */
    private Handler mMainThreadHandler;

    /**
     * Result of the most recent successful fetch. It starts as an empty list, so a failing first
     * unfiltered fetch reports an empty list rather than null.
     */
    private ArrayList<Playlist> mCachedPlaylists = new ArrayList<>();
    /**
     * Content type the cached list was fetched for. Null marks an unfiltered fetch, and null is
     * also the starting value that goes with the empty starting cache.
     */
    private CMSDKTypes.ContentType mCachedPlaylistsContentType;

    private PlaylistsManager() {
        // Empty constructor
    }

    /**
     * Double-checked locking: the unsynchronized first check keeps later calls lock-free, and the
     * second check inside the lock stops two threads that both saw null from each creating an
     * instance.
     */
    public static PlaylistsManager getInstance() {
        if (mInstance == null) {
            synchronized (PlaylistsManager.class) {
                if (mInstance == null) {
                    // The instance is built and initialized in a local and only then published to
                    // mInstance, so no other thread can obtain it before its context and Handler
                    // are set.
                    PlaylistsManager instance = new PlaylistsManager();
                    instance.initialize();
                    mInstance = instance;
                }
            }
        }

        return mInstance;
    }

    /**
     * Runs once, from getInstance, before the instance is published. Configuration.GLOBALCONTEXT
     * must already be set by then.
     */
    private void initialize() {
        Logger.log(TAG, "initialize");

        // mContext is inherited from BaseManager and is also passed to every request holder
        // created below. If the global context were null here, the next line would throw a
        // NullPointerException.
        mContext = Configuration.GLOBALCONTEXT;
        // Posting through this Handler is how results that arrive through the request pipeline
        // reach the main thread.
        mMainThreadHandler = new Handler(mContext.getMainLooper());
    }

    public void cancelTask() {
    }

    /*
       Fetches all playlists for the current user, and calls callback once done.
    */
    public void fetchPlaylists(final PlaylistsManagerCallback callback) {
        // Validate current session and user
        if (!SignupManager.getInstance().hasActiveSession()) {
            // This synchronous failure runs on the caller's thread before any request is queued,
            // and it passes null rather than the cache, so callers must handle a null list here.
            callback.onFetchPlaylistsFailed(PlaylistErrorCode.InvalidSessionError, null);
            return;
        }

        // Checked separately from the session because the request below is filed under
        // user.getPrimaryId(), which could not be read from a null user.
        final DbUserEntry user = SignupManager.getInstance().getCurrentUser();
        if (user == null) {
            Logger.log(TAG, "fetchPlaylists: No current user!");
            callback.onFetchPlaylistsFailed(PlaylistErrorCode.InvalidSessionError, null);
            return;
        }

        // create the rich request holder to process the playlist fetch request, and add it to the pipeline
        RequestsPipelineManager.getInstance().addRequest(RequestHolderFactory.createRequestHolder(
                mContext,
                RequestHolderFactory.Priority.MEDIUM,
                user.getPrimaryId(),
                new PlaylistsFetchRequestBuilder(),
                new RequestHolderFactory.BaseManagerWsResponseProcessor<PlaylistsManager>(this) {
                    // Receives the parsed response map from the pipeline; a null map is reported
                    // as ConnectionError. The manager argument is the instance handed to the
                    // processor's constructor.
                    @Override
                    public void onProcessResponse(final PlaylistsManager manager, final Map<?, ?> response) {
                        // default to success
                        PlaylistErrorCode errorCode = PlaylistErrorCode.NoError;
                        // A fresh list for each response, filled in place by the parser. It is
                        // cached only if parsing ends with NoError, so entries from a parse that
                        // throws midway are dropped.
                        final ArrayList<Playlist> playlists = new ArrayList<>();
                        try {
                            errorCode = manager.processFetchPlaylistsResponse(response, playlists);
                        } catch (RuntimeException e) {
                            // A parse that throws still reaches the caller: the code becomes
                            // GeneralError, and the finally block posts the failure callback
                            // before the rethrown exception leaves this method.
                            errorCode = PlaylistErrorCode.GeneralError;
                            throw e;
                        } finally {
                            // Copied into a final local because the Runnables below capture it.
                            final PlaylistErrorCode finalErrorCode = errorCode;
                            if (finalErrorCode == PlaylistErrorCode.NoError) {
                                mMainThreadHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Marks the cache as an unfiltered result. Later
                                        // unfiltered failures may then return it, and filtered
                                        // failures will not.
                                        mCachedPlaylistsContentType = null;
                                        // The cache is replaced wholesale, not merged, and the
                                        // callback receives the very list object the cache now
                                        // holds.
                                        mCachedPlaylists = playlists;
                                        callback.onFetchPlaylistsSuccess(mCachedPlaylists);
                                    }
                                });
                            } else {
                                mMainThreadHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        ArrayList<Playlist> ret = null;
                                        // Falls back to the cache only when it came from an
                                        // unfiltered fetch. If the last success was filtered by a
                                        // content type, a new empty list is passed instead, so a
                                        // filtered subset is never handed out as the full list.
                                        if (mCachedPlaylistsContentType == null) {
                                            ret = mCachedPlaylists;
                                        } else {
                                            ret = new ArrayList<Playlist>();
                                        }
                                        callback.onFetchPlaylistsFailed(finalErrorCode, ret);
                                    }
                                });
                            }
                        }
                    }
                }));
    }

    /**
     * Parses a playlist-list response, appending to resultPlaylists without clearing it. Returns
     * ConnectionError for a null map, GeneralError for a non-200 code, and NoError otherwise. Both
     * fetchPlaylists overloads share it.
     */
    private PlaylistErrorCode processFetchPlaylistsResponse(Map<?, ?> response, ArrayList<Playlist> resultPlaylists) {
        if (response == null) {
            Logger.log(TAG, "processFetchPlaylistsResponse: response is NULL!");
            return PlaylistErrorCode.ConnectionError;
        }

        // The Long cast is unboxed against the primitive from Long.parseLong, so the comparison is
        // by value: a code of 200L passes and 404L returns GeneralError. A code that is absent or
        // not a Long throws here, and the fetch processors turn that into a GeneralError callback
        // before rethrowing.
        if ((Long)response.get("code") != Long.parseLong("200")) {
            Logger.log(TAG, "processFetchPlaylistsResponse: response code is non-success: " + response.get("code"));
            return PlaylistErrorCode.GeneralError;
        }

        // The quoted 'Z' is matched as literal text, not read as a zone designator. The parsed
        // instant therefore uses the formatter's time zone, which is set to UTC.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        // A data value that is missing or not an ArrayList is not an error: the method falls
        // through and reports NoError with no playlists added.
        if (response.get("data") instanceof ArrayList<?>) {
            ArrayList<Map<?, ?>> data = (ArrayList<Map<?, ?>>) response.get("data");
            // An empty array also counts as success with no playlists, so the caller caches and
            // reports an empty list.
            if (data == null || data.isEmpty()) return PlaylistErrorCode.NoError;

            for (Map<?, ?> listObject : data) {
                // name, date_created, item_count and id are required on every entry. A missing one
                // makes toString throw, which abandons the whole response rather than skipping
                // that entry.
                String playlistName = listObject.get("name").toString();
                String dateCreatedString = listObject.get("date_created").toString();
                // item_count and id go through toString before parsing, so either a number or
                // numeric text works. Fractional text such as 3.0 would throw
                // NumberFormatException.
                int contentCount = Integer.parseInt(listObject.get("item_count").toString());
                long playlistId = Long.parseLong(listObject.get("id").toString());

                // An absent item_type leaves the type null; only a present but unrecognized name
                // falls back to track.
                CMSDKTypes.ContentType playlistType = null;
                if(listObject.get("item_type") != null) {
                    try {
                        // valueOf needs an exact, case-sensitive constant name: "track" maps to
                        // ContentType.track, while "Track" takes the fallback below.
                        playlistType = CMSDKTypes.ContentType.valueOf(listObject.get("item_type").toString());
                    } catch (IllegalArgumentException iae) {
                        iae.printStackTrace();
                        // The exception is printed, not rethrown, so one unknown type never fails
                        // the fetch.
                        playlistType = CMSDKTypes.ContentType.track;
                    }
                }

                // 0 stands for an unknown creation time. It is kept when date_created does not
                // match the pattern, and the entry is still added.
                Long playlistDateCreated = 0L;
                try {
                    // getTime gives milliseconds since the epoch, with the fields read in UTC
                    // because of the formatter's zone.
                    Date date = format.parse(dateCreatedString);
                    playlistDateCreated = date.getTime();
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                // Entries are added in the order the server listed them.
                resultPlaylists.add(new Playlist(playlistId, playlistName, playlistType, playlistDateCreated, contentCount));
            }
        }
        return PlaylistErrorCode.NoError;
    }


    /*
       Fetches all playlists of a certain content type for the current user, and calls callback once done.
    */
    public void fetchPlaylists(final CMSDKTypes.ContentType contentType, final PlaylistsManagerCallback callback) {
        // Validate current session and user
        if (!SignupManager.getInstance().hasActiveSession()) {
            // Same synchronous failure contract as the unfiltered overload: called on the caller's
            // thread with a null list.
            callback.onFetchPlaylistsFailed(PlaylistErrorCode.InvalidSessionError, null);
            return;
        }

        // The request below is filed under this user's primary id, so a missing user ends the call
        // here.
        final DbUserEntry user = SignupManager.getInstance().getCurrentUser();
        if (user == null) {
            Logger.log(TAG, "fetchPlaylists: No current user!");
            callback.onFetchPlaylistsFailed(PlaylistErrorCode.InvalidSessionError, null);
            return;
        }

        // create the rich request holder to process the playlist fetch request, and add it to the pipeline
        RequestsPipelineManager.getInstance().addRequest(RequestHolderFactory.createRequestHolder(
                mContext,
                RequestHolderFactory.Priority.MEDIUM,
                user.getPrimaryId(),
                new PlaylistsFetchRequestBuilder(contentType),
                new RequestHolderFactory.BaseManagerWsResponseProcessor<PlaylistsManager>(this) {
                    @Override
                    public void onProcessResponse(final PlaylistsManager manager, final Map<?, ?> response) {
                        // default to success
                        PlaylistErrorCode errorCode = PlaylistErrorCode.NoError;
                        final ArrayList<Playlist> playlists = new ArrayList<>();
                        try {
                            // Same parser as the unfiltered fetch; the content type affects only
                            // the request built by PlaylistsFetchRequestBuilder and how the cache
                            // is tagged.
                            errorCode = manager.processFetchPlaylistsResponse(response, playlists);
                        } catch (RuntimeException e) {
                            errorCode = PlaylistErrorCode.GeneralError;
                            throw e;
                        } finally {
                            final PlaylistErrorCode finalErrorCode = errorCode;
                            if (finalErrorCode == PlaylistErrorCode.NoError) {
                                mMainThreadHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Tags the cache with the requested type, so a later
                                        // failure for the same type can return it. After this, a
                                        // failing unfiltered fetch gets an empty list instead of
                                        // the cache.
                                        mCachedPlaylistsContentType = contentType;
                                        mCachedPlaylists = playlists;
                                        callback.onFetchPlaylistsSuccess(mCachedPlaylists);
                                    }
                                });
                            } else {
                                mMainThreadHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        ArrayList<Playlist> ret = null;
                                        // Enum constants are singletons, so == compares the
                                        // requested type with the cached one. A null contentType
                                        // matches a cache from an unfiltered fetch.
                                        if (mCachedPlaylistsContentType == contentType) {
                                            ret = mCachedPlaylists;
                                        } else {
                                            ret = new ArrayList<Playlist>();
                                        }
                                        callback.onFetchPlaylistsFailed(finalErrorCode, ret);
                                    }
                                });
                            }
                        }
                    }
                }));
    }

    /*
       Fetches all content items of a certain playlist for the current user, and calls callback once done.
    */
    public void fetchPlaylistContent(final Playlist playlist, final PlaylistsManagerCallback callback) {
        // Validate current session and user
        if (!SignupManager.getInstance().hasActiveSession()) {
            // On these synchronous failures the callback gets null. The failure after a server
            // response passes the playlist back instead.
            callback.onFetchPlaylistContentsFailed(PlaylistErrorCode.InvalidSessionError, null);
            return;
        }

        // The request is filed under this user's primary id, so a missing user ends the call here.
        final DbUserEntry user = SignupManager.getInstance().getCurrentUser();
        if (user == null) {
            Logger.log(TAG, "fetchPlaylistContent: No current user!");
            callback.onFetchPlaylistContentsFailed(PlaylistErrorCode.InvalidSessionError, null);
            return;
        }

        // create the rich request holder to process the playlist items fetch request, and add it to the pipeline
        RequestsPipelineManager.getInstance().addRequest(RequestHolderFactory.createRequestHolder(
                mContext,
                RequestHolderFactory.Priority.MEDIUM,
                user.getPrimaryId(),
                new PlaylistsFetchRequestBuilder(playlist),
                new RequestHolderFactory.BaseManagerWsResponseProcessor<PlaylistsManager>(this) {
                    @Override
                    public void onProcessResponse(final PlaylistsManager manager, final Map<?, ?> response) {
                        // default to success
                        PlaylistErrorCode errorCode = PlaylistErrorCode.NoError;
                        try {
                            // Parses the item list and writes it into the playlist object itself,
                            // so the success callback hands back the same Playlist instance with
                            // its items replaced.
                            errorCode = processFetchPlaylistContentResponse(response, playlist);
                        } finally {
                            final PlaylistErrorCode finalErrorCode = errorCode;
                            if (finalErrorCode == PlaylistErrorCode.NoError) {
                                mMainThreadHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        callback.onFetchPlaylistContentsSuccess(playlist);
                                    }
                                });
                            } else {
                                mMainThreadHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        callback.onFetchPlaylistContentsFailed(finalErrorCode, playlist);
                                    }
                                });
                            }
                        }
                    }

                    // Builds PlaylistItem objects from the response and replaces targetPlaylist's
                    // items through CMSDKInternalPlaylistUtils. For a null map (ConnectionError)
                    // or a non-200 code (GeneralError) it returns before that step, so the
                    // playlist's items are left untouched.
                    private PlaylistErrorCode processFetchPlaylistContentResponse(Map<?, ?> response, Playlist targetPlaylist) {
                        if (response == null) {
                            Logger.log(TAG, "processFetchPlaylistContentResponse: response is NULL!");
                            return PlaylistErrorCode.ConnectionError;
                        }

                        // Same by-value comparison of the code as in
                        // processFetchPlaylistsResponse, with the same throw when code is absent
                        // or not a Long.
                        if ((Long)response.get("code") != Long.parseLong("200")) {
                            Logger.log(TAG, "processFetchPlaylistContentResponse: response code is non-success: " + response.get("code"));
                            return PlaylistErrorCode.GeneralError;
                        }

                        // Starts empty, so a success with no data or an empty data array still
                        // replaces the playlist's items with an empty list.
                        ArrayList<PlaylistItem> newItems = new ArrayList<PlaylistItem>();
                        if (response.get("data") instanceof ArrayList<?>) {
                            ArrayList<Map<?, ?>> data = (ArrayList<Map<?, ?>>) response.get("data");
                            if (data != null && !data.isEmpty()) {
                                for (Map<?, ?> listObject : data) {
                                    // name and id are required on each item; the third-party
                                    // fields below are optional.
                                    String playlistItemName = listObject.get("name").toString();
                                    long playlistItemId = Long.parseLong(listObject.get("id").toString());
                                    // 0 means no third_party_id was sent, and a null type likewise
                                    // means none. Both are passed on to createInternalPlaylistItem
                                    // as they are.
                                    long playlistItemHubId = 0L;
                                    if (listObject.get("third_party_id") != null) {
                                        playlistItemHubId = Long.parseLong(listObject.get("third_party_id").toString());
                                    }
                                    String playlistItemHubType = null;
                                    if (listObject.get("third_party_type") != null) {
                                        playlistItemHubType = listObject.get("third_party_type").toString();
                                    }

                                    CMSDKTypes.ContentType playlistItemType = null;
                                    // A "kind" that is absent or names no ContentType constant
                                    // falls back to track, as the playlist fetch does for an
                                    // unknown item_type.
                                    try {
                                        // The NullPointerException caught alongside comes from
                                        // calling toString on an absent kind.
                                        playlistItemType = CMSDKTypes.ContentType.valueOf(listObject.get("kind").toString());
                                    } catch (IllegalArgumentException | NullPointerException iae) {
                                        iae.printStackTrace();
                                        playlistItemType = CMSDKTypes.ContentType.track;   // default to track
                                    }

                                    // Argument order is id, name, type, third-party id,
                                    // third-party type.
                                    PlaylistItem playlistItemInstance = CMSDKInternalPlaylistUtils.createInternalPlaylistItem(
                                            playlistItemId, playlistItemName, playlistItemType, playlistItemHubId, playlistItemHubType);
                                    newItems.add(playlistItemInstance);
                                }
                            }
                        }

                        // modify the target playlist to assign it the fetched items array
                        CMSDKInternalPlaylistUtils.setInternalPlaylistItems(targetPlaylist, newItems);

                        return PlaylistErrorCode.NoError;
                    }
                }));
    }

    /*
       Create a new server-side playlist, according to the supplied parameters in playlist, and calls callback once done.
    */
    public void createPlaylist(final Playlist playlist, final PlaylistsManagerCallback callback) {
        // Validate current session and user
        if (!SignupManager.getInstance().hasActiveSession()) {
            // A missing session passes the playlist back, but the missing-user case below passes
            // null, so callers of createPlaylist must accept either.
            callback.onPlaylistTransactionFailed(PlaylistErrorCode.InvalidSessionError, playlist);
            return;
        }

        final DbUserEntry user = SignupManager.getInstance().getCurrentUser();
        if (user == null) {
            Logger.log(TAG, "createPlaylist: No current user!");
            callback.onPlaylistTransactionFailed(PlaylistErrorCode.InvalidSessionError, null);
            return;
        }

        // create the rich request holder to process the playlist creation request, and add it to the pipeline
        RequestsPipelineManager.getInstance().addRequest(RequestHolderFactory.createRequestHolder(
                mContext,
                RequestHolderFactory.Priority.MEDIUM,
                user.getPrimaryId(),
                new PlaylistInstanceRequestBuilder(playlist, PlaylistInstanceRequestBuilder.PlaylistInstanceMode.CREATE),
                new RequestHolderFactory.BaseManagerWsResponseProcessor<PlaylistsManager>(this) {
                    @Override
                    public void onProcessResponse(final PlaylistsManager manager, final Map<?, ?> response) {
                        // default to success
                        PlaylistErrorCode errorCode = PlaylistErrorCode.NoError;
                        try {
                            // processPlaylistInstanceResponse may copy a server-assigned
                            // playlist_id onto this same Playlist, so the success callback returns
                            // it with its new id.
                            errorCode = manager.processPlaylistInstanceResponse(response, playlist);
                        } finally {
                            final PlaylistErrorCode finalErrorCode = errorCode;
                            if (finalErrorCode == PlaylistErrorCode.NoError) {
                                mMainThreadHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // issue an event in case of a success
                                        HashMap<String, String> eventParams = new HashMap<>();
                                        // Reported on the main thread before the callback runs,
                                        // with an empty parameter map. Among these operations only
                                        // creation reports an event.
                                        EventManager.getInstance().reportEvent(new AppEvent(AppEvent.EventTypes.playlist_create.toString(), eventParams));

                                        callback.onPlaylistTransactionSuccess(playlist);
                                    }
                                });
                            } else {
                                mMainThreadHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        callback.onPlaylistTransactionFailed(finalErrorCode, playlist);
                                    }
                                });
                            }
                        }
                    }
                }));
    }

    /*
       Deletes a server-side playlist
    */
    public void deletePlaylist(final Playlist playlist, final PlaylistsManagerCallback callback) {
        // Validate current session and user
        if (!SignupManager.getInstance().hasActiveSession()) {
            callback.onPlaylistTransactionFailed(PlaylistErrorCode.InvalidSessionError, playlist);
            return;
        }

        final DbUserEntry user = SignupManager.getInstance().getCurrentUser();
        if (user == null) {
            Logger.log(TAG, "deletePlaylist: No current user!");
            callback.onPlaylistTransactionFailed(PlaylistErrorCode.InvalidSessionError, playlist);
            return;
        }

        // create the rich request holder to process the playlist deletion request, and add it to the pipeline
        RequestsPipelineManager.getInstance().addRequest(RequestHolderFactory.createRequestHolder(
                mContext,
                RequestHolderFactory.Priority.MEDIUM,
                user.getPrimaryId(),
                new PlaylistInstanceRequestBuilder(playlist, PlaylistInstanceRequestBuilder.PlaylistInstanceMode.DELETE),
                new RequestHolderFactory.BaseManagerWsResponseProcessor<PlaylistsManager>(this) {
                    @Override
                    public void onProcessResponse(final PlaylistsManager manager, final Map<?, ?> response) {
                        // default to success
                        PlaylistErrorCode errorCode = PlaylistErrorCode.NoError;
                        try {
                            // Delete uses the same response parsing as create and update, so a
                            // playlist_id in the response data would also be written onto the
                            // playlist here.
                            errorCode = manager.processPlaylistInstanceResponse(response, playlist);
                        } finally {
                            final PlaylistErrorCode finalErrorCode = errorCode;
                            if (finalErrorCode == PlaylistErrorCode.NoError) {
                                mMainThreadHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        callback.onPlaylistTransactionSuccess(playlist);
                                    }
                                });
                            } else {
                                mMainThreadHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        callback.onPlaylistTransactionFailed(finalErrorCode, playlist);
                                    }
                                });
                            }
                        }
                    }
                }));
    }

    /*
       Update server-side playlist, according to the changes to the supplied playlist instance
    */
    public void updatePlaylist(final Playlist playlist, final PlaylistsManagerCallback callback) {
        // Validate current session and user
        if (!SignupManager.getInstance().hasActiveSession()) {
            callback.onPlaylistTransactionFailed(PlaylistErrorCode.InvalidSessionError, playlist);
            return;
        }

        final DbUserEntry user = SignupManager.getInstance().getCurrentUser();
        if (user == null) {
            Logger.log(TAG, "updatePlaylist: No current user!");
            callback.onPlaylistTransactionFailed(PlaylistErrorCode.InvalidSessionError, playlist);
            return;
        }

        // create the rich request holder to process the playlist update request, and add it to the pipeline
        RequestsPipelineManager.getInstance().addRequest(RequestHolderFactory.createRequestHolder(
                mContext,
                RequestHolderFactory.Priority.MEDIUM,
                user.getPrimaryId(),
                new PlaylistInstanceRequestBuilder(playlist, PlaylistInstanceRequestBuilder.PlaylistInstanceMode.UPDATE),
                new RequestHolderFactory.BaseManagerWsResponseProcessor<PlaylistsManager>(this) {
                    @Override
                    public void onProcessResponse(final PlaylistsManager manager, final Map<?, ?> response) {
                        // default to success
                        PlaylistErrorCode errorCode = PlaylistErrorCode.NoError;
                        try {
                            // Because of the shared parser, a 642 response code surfaces here as
                            // DuplicateName, just as for create.
                            errorCode = manager.processPlaylistInstanceResponse(response, playlist);
                        } finally {
                            final PlaylistErrorCode finalErrorCode = errorCode;
                            if (finalErrorCode == PlaylistErrorCode.NoError) {
                                mMainThreadHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // clear the playlist's change flags
                                        CMSDKInternalPlaylistUtils.resetPlaylistFlags(playlist);

                                        // Runs after resetPlaylistFlags on the main thread, so the
                                        // callback sees the playlist with its change flags
                                        // cleared. On failure the flags are not reset.
                                        callback.onPlaylistTransactionSuccess(playlist);
                                    }
                                });
                            } else {
                                mMainThreadHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        callback.onPlaylistTransactionFailed(finalErrorCode, playlist);
                                    }
                                });
                            }
                        }
                    }
                }));
    }

    /**
     * Shared by create, delete and update. Returns ConnectionError for a null map, GeneralError
     * for a missing or non-Long code, DuplicateName for code 642, GeneralError for any other
     * non-200 code, and NoError for 200.
     */
    private PlaylistErrorCode processPlaylistInstanceResponse(Map<?, ?> response, Playlist playlistInstance) {
        if (response == null) {
            Logger.log(TAG, "processPlaylistInstanceResponse: response is NULL!");
            return PlaylistErrorCode.ConnectionError;
        }

        // "code" must be present as a Long, otherwise the result is GeneralError. It is unboxed
        // into a primitive here before any comparison.
        if (!(response.get("code") instanceof Long)) {
            Logger.log(TAG, "processPlaylistInstanceResponse: response code is missing or not a Long: " + response.get("code"));
            return PlaylistErrorCode.GeneralError;
        }
        // Unboxed once into a primitive, so the later comparisons are by value.
        long responseCode = (Long)response.get("code");
        if (responseCode != Long.parseLong("200")) {
            Logger.log(TAG, "processPlaylistInstanceResponse: response code is non-success: " + response.get("code"));
            // 642 is the only non-200 code given its own result: 642 yields DuplicateName, while
            // 500 yields GeneralError.
            if(responseCode == 642) return PlaylistErrorCode.DuplicateName;
            return PlaylistErrorCode.GeneralError;
        } else {
            // On success the data block is optional. Data that is missing, is not a Map, or has no
            // playlist_id still yields NoError, and no id is set.
            if(response.get("data") instanceof  Map<?, ?>) {
                Map<?, ?> data = (Map<?, ?>)response.get("data");
                if(data != null && data.containsKey("playlist_id")) {
                    // playlist_id goes through toString before parsing, so a number or numeric
                    // text works. Anything else throws NumberFormatException.
                    CMSDKInternalPlaylistUtils.setPlaylistIdOnCreate(playlistInstance, Long.parseLong(data.get("playlist_id").toString()));
                }
            }
        }

        return PlaylistErrorCode.NoError;
    }

    /*
       Appends an item to a playlist
    */
    public void appendPlaylistItem(final Playlist playlist, final PlaylistItem item, final PlaylistsManagerCallback callback) {
        // The single item is wrapped in a list because the append builder takes a list of items.
        // This happens before the session check.
        ArrayList<PlaylistItem> items = new ArrayList<PlaylistItem>();
        items.add(item);

        // Validate current session and user
        if (!SignupManager.getInstance().hasActiveSession()) {
            callback.onPlaylistTransactionFailed(PlaylistErrorCode.InvalidSessionError, playlist);
            return;
        }

        final DbUserEntry user = SignupManager.getInstance().getCurrentUser();
        if (user == null) {
            Logger.log(TAG, "appendPlaylistItem: No current user!");
            callback.onPlaylistTransactionFailed(PlaylistErrorCode.InvalidSessionError, playlist);
            return;
        }

        // create the rich request holder to process the playlist appending request, and submit it to the pipeline
        RequestsPipelineManager.getInstance().addRequest(RequestHolderFactory.createRequestHolder(
                mContext,
                RequestHolderFactory.Priority.MEDIUM,
                user.getPrimaryId(),
                new PlaylistAppendRequestBuilder(playlist, items),
                new RequestHolderFactory.BaseManagerWsResponseProcessor<PlaylistsManager>(this) {
                    @Override
                    public void onProcessResponse(final PlaylistsManager manager, final Map<?, ?> response) {
                        // default to success
                        PlaylistErrorCode errorCode = PlaylistErrorCode.NoError;
                        try {
                            // Only the response code is checked. Nothing in the response updates
                            // the playlist or item objects.
                            errorCode = processAppendItemResponse(response);
                        } finally {
                            final PlaylistErrorCode finalErrorCode = errorCode;
                            if (finalErrorCode == PlaylistErrorCode.NoError) {
                                mMainThreadHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        callback.onPlaylistTransactionSuccess(playlist);
                                    }
                                });
                            } else {
                                mMainThreadHandler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        callback.onPlaylistTransactionFailed(finalErrorCode, playlist);
                                    }
                                });
                            }
                        }
                    }

                    // Returns ConnectionError for a null map, GeneralError for any code other than
                    // 200, and NoError otherwise.
                    private PlaylistErrorCode processAppendItemResponse(Map<?, ?> appendResponse) {
                        if (appendResponse == null) {
                            Logger.log(TAG, "PlaylistAppendItemsAsyncTask: response is NULL!");
                            return PlaylistErrorCode.ConnectionError;
                        }

                        // Kept boxed. The next line's comparison with a primitive long unboxes it,
                        // so a missing code throws there instead of returning GeneralError.
                        Long response = (Long) appendResponse.get("code");
                        if (response != Long.parseLong("200")) {
                            Logger.log(TAG, "PlaylistAppendItemsAsyncTask: response code is non-success: " + response);
                            return PlaylistErrorCode.GeneralError;
                        }

                        return PlaylistErrorCode.NoError;
                    }
                }));
    }

    /**
     * class PlaylistMessages
     * <p/>
     * Defines a standard list for all the playlist manager messages
     */
    public static final class PlaylistMessages {
        /**
         * Each constant pairs a numeric id with its own name as a string.
         */
        public static final android.util.Pair<Integer, String> MESSAGE_PLAYLIST_CREATED = new Pair(1, "MESSAGE_PLAYLIST_CREATED");
        public static final android.util.Pair<Integer, String> MESSAGE_PLAYLISTS_WS_ERROR = new Pair(2, "MESSAGE_PLAYLISTS_WS_ERROR");
        public static final android.util.Pair<Integer, String> MESSAGE_PLAYLISTS_COMM_ERROR = new Pair(3, "MESSAGE_PLAYLISTS_COMM_ERROR");
        public static final android.util.Pair<Integer, String> MESSAGE_PLAYLISTS_FETCHED = new Pair(5, "MESSAGE_PLAYLISTS_FETCHED");
    }

    /*
       Enum that encapsulates possible error codes that will be provided in callbacks
    */
    public enum PlaylistErrorCode {
        /**
         * Internal result of a successful parse. Success callbacks carry no error code, and
         * failure callbacks are posted only when the code differs from this value.
         */
        NoError,
        /**
         * Returned when the response map is null.
         */
        ConnectionError,
        /**
         * Sent synchronously when there is no active session or no current user, in which case no
         * request is queued.
         */
        InvalidSessionError,
        /**
         * Covers a non-200 code from a fetch or append, a non-200 code other than 642 from create,
         * delete or update, a missing or non-Long code in those three, and a parse that throws
         * during a playlist-list fetch.
         */
        GeneralError,
        /**
         * Produced only by processPlaylistInstanceResponse, for response code 642.
         */
        DuplicateName
    }

    /*
       Async callback definitions for playlist ops completion
    */
    public interface PlaylistsManagerCallback {
        /**
         * Receives the same list object that is now held as the cache.
         */
        void onFetchPlaylistsSuccess(ArrayList<Playlist> playlists);
        /**
         * cachedOldResult is null for a synchronous session failure. Otherwise it is the cached
         * list when its content type matches the request, or a new empty list.
         */
        void onFetchPlaylistsFailed(PlaylistErrorCode errorCode, ArrayList<Playlist> cachedOldResult);

        /**
         * Shared by create, delete, update and append.
         */
        void onPlaylistTransactionSuccess(Playlist playlist);
        /**
         * playlist is the one passed in, except for createPlaylist with no current user, where it
         * is null.
         */
        void onPlaylistTransactionFailed(PlaylistErrorCode errorCode, Playlist playlist);

        /**
         * By this point the playlist's items have already been replaced with the fetched ones.
         */
        void onFetchPlaylistContentsSuccess(Playlist playlist);
        /**
         * playlist is null on a synchronous session failure. On a failure after a server response
         * it is the playlist passed in, with its items unchanged.
         */
        void onFetchPlaylistContentsFailed(PlaylistErrorCode errorCode, Playlist playlist);
    }

    /**
     * No-op implementation of every callback, so a caller can subclass it and override only the
     * results it needs.
     */
    public static class EmptyPlaylistsManagerCallback implements PlaylistsManagerCallback {
        @Override
        public void onFetchPlaylistsSuccess(ArrayList<Playlist> playlists) {

        }

        @Override
        public void onFetchPlaylistsFailed(PlaylistErrorCode errorCode, ArrayList<Playlist> cachedOldResult) {

        }

        @Override
        public void onPlaylistTransactionSuccess(Playlist playlist) {

        }

        @Override
        public void onPlaylistTransactionFailed(PlaylistErrorCode errorCode, Playlist playlist) {

        }

        @Override
        public void onFetchPlaylistContentsSuccess(Playlist playlist) {

        }

        @Override
        public void onFetchPlaylistContentsFailed(PlaylistErrorCode errorCode, Playlist playlist) {

        }
    }
}
