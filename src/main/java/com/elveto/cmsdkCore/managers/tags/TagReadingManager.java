/*
 * Reads tags from a web service for the signed-in user: the registered media tag names, a
 * consumer's tags, one tag's values per media item, and per-tag totals for several media items.
 * Each public read queues a request on the shared RequestsPipelineManager, pairing a request
 * builder with a response processor. The processor checks the response code, parses the data map
 * into a holder, and posts to the main thread through the shared Handler. There it calls
 * onTagsReadSuccess with the holder, or onTagsReadFailure when no holder was built.
 * readRecoProfileConsumerTag reuses readAllConsumerTags and stores the "reco_profile" tag in
 * PersistentConfiguration, guarded by a volatile flag against overlapping reads.
 */
package com.elveto.cmsdkCore.managers.tags;

import android.os.Handler;
import android.text.TextUtils;

import com.elveto.cmsdkCore.configuration.Configuration;
import com.elveto.cmsdkCore.configuration.PersistentConfiguration;
import com.elveto.cmsdkCore.dao.DbUserEntry;
import com.elveto.cmsdkCore.managers.access.SignupManager;
import com.elveto.cmsdkCore.managers.comm.ConsumerTagReadAllRequestBuilder;
import com.elveto.cmsdkCore.managers.comm.MediaTagReadAllRequestBuilder;
import com.elveto.cmsdkCore.managers.comm.MediaTagReadRegisteredTagsRequestBuilder;
import com.elveto.cmsdkCore.managers.comm.MediaTagReadRequestBuilder;
import com.elveto.cmsdkCore.managers.comm.base.RequestHolderFactory;
import com.elveto.cmsdkCore.managers.comm.base.RequestHolderFactory.BaseManagerWsResponseProcessor;
import com.elveto.cmsdkCore.managers.comm.base.RequestHolderFactory.Priority;
import com.elveto.cmsdkCore.managers.comm.base.RequestProcessor;
import com.elveto.cmsdkCore.managers.comm.base.RequestsPipelineManager;
import com.elveto.cmsdkCore.managers.util.BaseManager;
import com.elveto.cmsdkCore.tags.BaseReadHolder;
import com.elveto.cmsdkCore.tags.ConsumerTagReadAllHolder;
import com.elveto.cmsdkCore.tags.MediaItemHolder;
import com.elveto.cmsdkCore.tags.MediaTagMultiHolder;
import com.elveto.cmsdkCore.tags.MediaTagMultiHolder.MediaTagMultiCounts;
import com.elveto.cmsdkCore.tags.MediaTagMultiHolder.MediaTagMultiEntry;
import com.elveto.cmsdkCore.tags.MediaTagMultiHolder.MediaTagMultiTotalItem;
import com.elveto.cmsdkCore.tags.MediaTagReadHolder;
import com.elveto.cmsdkCore.tags.MediaTagReadHolder.MediaTagReadEntry;
import com.elveto.cmsdkCore.tags.MediaTagReadRegisteredTagsHolder;
import com.elveto.cmsdkCore.tags.TagReadCallback;
import com.elveto.cmsdkCore.util.Logger;
import com.elveto.cmsdkCore.util.Utils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Singleton manager; the mContext it uses everywhere is inherited from BaseManager and set once in
 * initialize, so getInstance must run before any read method can queue a request.
 */
public class TagReadingManager
extends BaseManager
{
    private static final String TAG = "TagReadingManager";

    /**
     * Volatile so the double-checked locking in getInstance publishes the reference only after the
     * object is built and initialized.
     */
    private static volatile TagReadingManager mInstance;

    /**
     * Every response callback is posted through this handler, so callers always get results on the
     * main looper thread, whatever thread the pipeline processes responses on.
     */
    private Handler                           mMainThreadHandler;

    /**
     * True from the moment a reco profile read is queued until its success or failure callback
     * runs; it stops a second read from starting while one is in flight.
     */
    private volatile boolean                  isReadingRecoProfile = false;


    public static TagReadingManager getInstance()
    {
        // The first null check avoids taking the lock once the instance exists; the second, inside
        // the lock, stops two threads that both saw null from each building an instance.
        if (mInstance == null)
        {
            synchronized (TagReadingManager.class)
            {
                if (mInstance == null)
                {
                    // Builds and initializes in a local before assigning the field, so no thread
                    // can see an instance whose handler is not set yet.
                    TagReadingManager instance = new TagReadingManager();
                    instance.initialize();
                    mInstance = instance;
                }
            }
        }

        return mInstance;
    }


    /**
     * Private so the only instance comes from getInstance, which also runs initialize.
     */
    private TagReadingManager()
    {

    }


    private void initialize()
    {
        // Configuration.GLOBALCONTEXT must be set before the first getInstance call, because the
        // next line calls getMainLooper on it.
        mContext = Configuration.GLOBALCONTEXT;

        mMainThreadHandler = new Handler(mContext.getMainLooper());
    }

    public void cancel()
    {
    }


    /**
     * Reads the list of registered media tag names. Unlike the other reads it does not check for a
     * current user, and it passes -1L where the others pass the user's primary id.
     */
    public void readRegisteredMediaTags(final TagReadCallback tagReadCallback)
    {
        // The handler is copied into a final local so the anonymous processor and its Runnables
        // capture it.
        final Handler mainThreadHandler = mMainThreadHandler;

        RequestsPipelineManager.getInstance().addRequest(RequestHolderFactory.createRequestHolder(mContext,
                                                                                                  Priority.MEDIUM,
                                                                                                  -1L,
                                                                                                  new MediaTagReadRegisteredTagsRequestBuilder(),
                                                                                                  new BaseManagerWsResponseProcessor<TagReadingManager>(this)
                                                                                                  {
                                                                                                      @Override
                                                                                                      public void onProcessResponse(TagReadingManager manager, Map<?, ?> wsResponse)
                                                                                                      {
                                                                                                          MediaTagReadRegisteredTagsHolder ret = null;
                                                                                                          // A null manager or null response skips parsing and
                                                                                                          // goes to the else branch, which posts a failure.
                                                                                                          if (manager != null && wsResponse != null)
                                                                                                          {
                                                                                                              // The finally block posts the callback even when
                                                                                                              // parsing throws, for example on a missing code or a
                                                                                                              // failed cast. The callback then reports failure,
                                                                                                              // because ret is still null, and the exception
                                                                                                              // continues out of onProcessResponse.
                                                                                                              try
                                                                                                              {
// extract code (HTTP ones)

                                                                                                                  String code = wsResponse.get(RequestProcessor.CODE).toString();

                                                                                                                  // Only the success code builds a holder; any other
                                                                                                                  // code leaves ret null, so the caller gets
                                                                                                                  // onTagsReadFailure.
                                                                                                                  if (code.equals(RequestProcessor.SUCCESS_CODE))
                                                                                                                  {
// code was 200

                                                                                                                      Map<?, ?> data = (Map<?, ?>) wsResponse.get(RequestProcessor.DATA);

                                                                                                                      if (data != null)
                                                                                                                      {
                                                                                                                          ArrayList<Map<?, ?>> resultItems = (ArrayList<Map<?, ?>>) data.get(RequestProcessor.RESULT_ITEMS);

                                                                                                                          ArrayList<String> tags = new ArrayList<String>();
                                                                                                                          for (Map<?, ?> item : resultItems)
                                                                                                                          {
                                                                                                                              // Each item's "name" is converted to a string and
                                                                                                                              // kept in response order; for example, items
                                                                                                                              // [{name:"a"}, {name:"b"}] give ["a", "b"].
                                                                                                                              String name = item.get("name").toString();

                                                                                                                              tags.add(name);
                                                                                                                          }

                                                                                                                          // A holder is built even when the result list is
                                                                                                                          // empty, so an empty list still reaches
                                                                                                                          // onTagsReadSuccess.
                                                                                                                          ret = new MediaTagReadRegisteredTagsHolder(tags);
                                                                                                                      }
                                                                                                                  }
                                                                                                              }
                                                                                                              finally
                                                                                                              {
                                                                                                                  // notify caller
                                                                                                                  final MediaTagReadRegisteredTagsHolder retFinal = ret;

                                                                                                                  mainThreadHandler.post(new Runnable()
                                                                                                                  {
                                                                                                                      @Override
                                                                                                                      public void run()
                                                                                                                      {
                                                                                                                          // A null result covers every failure path above: a
                                                                                                                          // wrong code, no data, or an exception thrown while
                                                                                                                          // parsing.
                                                                                                                          if (null == retFinal)
                                                                                                                          {
                                                                                                                              tagReadCallback.onTagsReadFailure();
                                                                                                                          }
                                                                                                                          else
                                                                                                                          {
                                                                                                                              tagReadCallback.onTagsReadSuccess(retFinal);
                                                                                                                          }
                                                                                                                      }
                                                                                                                  });
                                                                                                              }
                                                                                                          }
                                                                                                          else
                                                                                                          {
                                                                                                              // notify caller
                                                                                                              mainThreadHandler.post(new Runnable()
                                                                                                              {
                                                                                                                  @Override
                                                                                                                  public void run()
                                                                                                                  {
                                                                                                                      tagReadCallback.onTagsReadFailure();
                                                                                                                  }
                                                                                                              });
                                                                                                          }
                                                                                                      }
                                                                                                  }));
    }

    /**
     * Reads the named consumer tags for the current user as a map of tag name to string value.
     * Both checks below call the callback directly on the caller's thread, not through the
     * main-thread handler.
     */
    public void readAllConsumerTags(final List<String> tagsName, final TagReadCallback tagReadCallback)
    {
        // preconditions
        DbUserEntry currentUser = SignupManager.getInstance().getCurrentUser();

        // The current user is required because its primary id goes into the request.
        if (currentUser == null)
        {
            Logger.log(TAG, "No current user!");

            // notify caller
            tagReadCallback.onTagsReadFailure();

            return;
        }

        // Only this read also requires a session with the app version check; the media tag reads
        // check just for a user.
        if (!currentUser.hasSessionIdWithAppVersionCheck())
        {
            Logger.log(TAG, "No active session with appVersion check for current user!");

            // notify caller
            tagReadCallback.onTagsReadFailure();

            return;
        }

        // add request
        final Handler mainThreadHandler = mMainThreadHandler;

        RequestsPipelineManager.getInstance().addRequest(RequestHolderFactory.createRequestHolder(mContext, Priority.MEDIUM, currentUser.getPrimaryId(), new ConsumerTagReadAllRequestBuilder(tagsName), new BaseManagerWsResponseProcessor<TagReadingManager>(this)
        {
            @Override
            public void onProcessResponse(TagReadingManager manager, Map<?, ?> wsResponse)
            {
                // Stays null unless a first result item exists; null means failure.
                ConsumerTagReadAllHolder ret = null;

                if (manager != null && wsResponse != null)
                {
                    try
                    {
                        // extract code (HTTP ones)
                        String code = wsResponse.get(RequestProcessor.CODE).toString();
                        if (code.equals(RequestProcessor.SUCCESS_CODE))
                        {
                            // code was 200
                            Map<?, ?> data = (Map<?, ?>) wsResponse.get(RequestProcessor.DATA);
                            if (data != null)
                            {
                                ArrayList<Map<?, ?>> resultItems = (ArrayList<Map<?, ?>>) data.get(RequestProcessor.RESULT_ITEMS);

                                // Only the first result item is read. A null or empty list leaves
                                // consumerData null, so the caller gets a failure.
                                Map<?, ?> consumerData = resultItems == null || resultItems.isEmpty() ? null : resultItems.get(0);
                                if (consumerData != null)
                                {
                                    Object tagsObject = consumerData.get("tags");

                                    // A missing or non-map "tags" entry counts as success with an
                                    // empty map, not as failure.
                                    if (!(tagsObject instanceof Map))
                                    {
                                        // No tags, must be fine

                                        ret = new ConsumerTagReadAllHolder(new HashMap<String, String>());
                                    }
                                    else
                                    {
                                        HashMap<String, String> consumerTags = new HashMap<String, String>();

                                        Map<?, ?> tags = (Map<?, ?>) tagsObject;
                                        // Keys and values are stringified and null keys or values
                                        // dropped; for example {"a": 3, "b": null} gives {"a":
                                        // "3"}.
                                        for (Object key : tags.keySet())
                                        {
                                            // skip null keys and values
                                            if (key != null && tags.get(key) != null)
                                            {
                                                consumerTags.put(key.toString(), tags.get(key).toString());
                                            }
                                        }

                                        ret = new ConsumerTagReadAllHolder(consumerTags);
                                    }
                                }
                            }
                        }
                    }
                    finally
                    {
                        // notify caller
                        final ConsumerTagReadAllHolder retFinal = ret;

                        mainThreadHandler.post(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                if (null == retFinal)
                                {
                                    tagReadCallback.onTagsReadFailure();
                                }
                                else
                                {
                                    tagReadCallback.onTagsReadSuccess(retFinal);
                                }
                            }
                        });
                    }
                }
                else
                {
                    // notify caller
                    mainThreadHandler.post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            tagReadCallback.onTagsReadFailure();
                        }
                    });
                }
            }
        }));
    }

    /**
     * Refreshes the stored reco profile in the background; there is no callback, and the outcome
     * is only written to PersistentConfiguration.
     */
    public void readRecoProfileConsumerTag()
    {
        // Prevents overlapping reads while an earlier one is still waiting for its callback.
        if (isReadingRecoProfile)
        {
            Logger.log(TAG, "readRecoProfileConsumerTag: is reading at the moment!");

            return;
        }

        // Being offline is a silent no-op; the flag is not set, so a later call can try again.
        if (!Utils.isDeviceOnline())
        {
            Logger.log(TAG, "readRecoProfileConsumerTag: not online at the moment!");

            return;
        }

        // The TTL decision belongs to PersistentConfiguration; this only logs the TTL seconds
        // either way.
        if (!PersistentConfiguration.getInstance().shouldUpdateRecoProfile())
        {
            Logger.log(TAG, "updateRecoProfileConsumerTag: TTL check, secs=" + PersistentConfiguration.getInstance().getRecoProfileTtlSeconds());

            return;
        }
        else
        {
            Logger.log(TAG, "updateRecoProfileConsumerTag: TTL allowed, secs=" + PersistentConfiguration.getInstance().getRecoProfileTtlSeconds());
        }

        ArrayList<String> tagsName = new ArrayList<String>();
        // Asks for the one consumer tag whose value is read back under the same key on success.
        tagsName.add("reco_profile");

        Logger.log(TAG, "updateRecoProfileConsumerTag: readAllConsumerTags: " + tagsName);

        // The flag is set only after every early return, so a skipped call never leaves it stuck
        // at true.
        isReadingRecoProfile = true;

        // If readAllConsumerTags fails a precondition, onTagsReadFailure runs synchronously inside
        // this call, so the flag is cleared again before it returns.
        readAllConsumerTags(tagsName, new TagReadCallback()
        {
            @Override
            public void onTagsReadSuccess(BaseReadHolder baseReadingHolder)
            {
                // Any success stores a value: the tag text when present, otherwise an empty
                // string, including when the holder has an unexpected type.
                if (baseReadingHolder instanceof ConsumerTagReadAllHolder)
                {
                    HashMap<String, String> tags = ((ConsumerTagReadAllHolder) baseReadingHolder).getTags();
                    if (tags != null)
                    {
                        String value = tags.get("reco_profile");
                        // TextUtils.isEmpty treats a missing key (null) and an empty value the
                        // same, so both store "".
                        if (!TextUtils.isEmpty(value))
                        {
                            PersistentConfiguration.getInstance().setRecoProfileValue(value);
                        }
                        else
                        {
                            Logger.log(TAG, "updateRecoProfileConsumerTag: no value for reco_profile");
                            PersistentConfiguration.getInstance().setRecoProfileValue("");
                        }
                    }
                    else
                    {
                        Logger.log(TAG, "updateRecoProfileConsumerTag: no consumer tags");
                        PersistentConfiguration.getInstance().setRecoProfileValue("");
                    }
                }
                else
                {
                    Logger.log(TAG, "updateRecoProfileConsumerTag: abnormal response?");
                    PersistentConfiguration.getInstance().setRecoProfileValue("");
                }

                // Cleared after the value is stored, so a new read can start only once the store
                // is done.
                isReadingRecoProfile = false;
            }

            @Override
            public void onTagsReadFailure()
            {
                Logger.log(TAG, "updateRecoProfileConsumerTag: tags reading failed!");

                // A failure clears the flag but leaves the stored reco profile value unchanged,
                // unlike a success without a value, which overwrites it with "".
                isReadingRecoProfile = false;
            }
        });
    }

    /**
     * Convenience overload that passes -1 for offset and limit and true for periodIsClient to the
     * paged overload.
     */
    public void readMediaTags(final String tagName, final TagReadCallback tagReadCallback)
    {
        readMediaTags(tagName, -1, -1, true, tagReadCallback);
    }

    /**
     * Reads one tag's value per media item, paged by offset and limit. It requires a current user
     * but, unlike readAllConsumerTags, no session check.
     */
    public void readMediaTags(final String tagName, int offset, int limit, boolean periodIsClient, final TagReadCallback tagReadCallback)
    {
        // preconditions
        DbUserEntry currentUser = SignupManager.getInstance().getCurrentUser();

        if (currentUser == null)
        {
            Logger.log(TAG, "No current user!");

            // notify caller
            tagReadCallback.onTagsReadFailure();

            return;
        }

        // add request
        final Handler mainThreadHandler = mMainThreadHandler;

        // The named MediaTagReadResponseProcessor is shared with the date-range overload; it
        // carries tagName so the resulting holder records which tag was read.
        RequestsPipelineManager.getInstance().addRequest(RequestHolderFactory.createRequestHolder(mContext, Priority.MEDIUM, currentUser.getPrimaryId(), new MediaTagReadRequestBuilder(tagName, offset, limit, periodIsClient), new MediaTagReadResponseProcessor(this, mainThreadHandler, tagName, tagReadCallback)));
    }

    /**
     * Same read as the paged overload, but the request builder gets a period from periodStart to
     * periodEnd instead of offset and limit.
     */
    public void readMediaTags(final String tagName, final Date periodStart, final Date periodEnd, boolean periodIsClient, final TagReadCallback tagReadCallback)
    {
        // preconditions
        DbUserEntry currentUser = SignupManager.getInstance().getCurrentUser();

        if (currentUser == null)
        {
            Logger.log(TAG, "No current user!");

            // notify caller
            tagReadCallback.onTagsReadFailure();

            return;
        }

        // add request
        final Handler mainThreadHandler = mMainThreadHandler;

        RequestsPipelineManager.getInstance().addRequest(RequestHolderFactory.createRequestHolder(mContext, Priority.MEDIUM, currentUser.getPrimaryId(), new MediaTagReadRequestBuilder(tagName, periodStart, periodEnd, periodIsClient), new MediaTagReadResponseProcessor(this, mainThreadHandler, tagName, tagReadCallback)));
    }

    /**
     * Reads, for each given media item, the user's own value and the accumulated totals for each
     * requested tag.
     */
    public void readAllMediaTags(final List<MediaItemHolder> mediaItems, final List<String> tagNames, final TagReadCallback tagReadCallback)
    {
        // preconditions
        DbUserEntry currentUser = SignupManager.getInstance().getCurrentUser();

        if (currentUser == null)
        {
            Logger.log(TAG, "No current user!");

            // notify caller
            tagReadCallback.onTagsReadFailure();

            return;
        }

        // add request
        final Handler mainThreadHandler = mMainThreadHandler;

        RequestsPipelineManager.getInstance().addRequest(RequestHolderFactory.createRequestHolder(mContext, Priority.MEDIUM, currentUser.getPrimaryId(), new MediaTagReadAllRequestBuilder(mediaItems, tagNames), new BaseManagerWsResponseProcessor<TagReadingManager>(this)
        {
            @Override
            public void onProcessResponse(TagReadingManager manager, Map<?, ?> wsResponse)
            {
                MediaTagMultiHolder ret = null;

                if (manager != null && wsResponse != null)
                {
                    try
                    {
                        // extract code (HTTP ones)
                        String code = wsResponse.get(RequestProcessor.CODE).toString();
                        if (code.equals(RequestProcessor.SUCCESS_CODE))
                        {
                            // code was 200
                            Map<?, ?> data = (Map<?, ?>) wsResponse.get(RequestProcessor.DATA);
                            if (data != null)
                            {
                                ArrayList<Map<?, ?>> resultItems = (ArrayList<Map<?, ?>>) data.get(RequestProcessor.RESULT_ITEMS);

                                // One entry per result item, in response order.
                                ArrayList<MediaTagMultiEntry> retTotalEntries = new ArrayList<MediaTagMultiHolder.MediaTagMultiEntry>();
                                for (Map<?, ?> resultItem : resultItems)
                                {
                                    // process media id
                                    String mediaId = resultItem.get("media_id").toString();

                                    // process media kind
                                    String mediaKind = resultItem.get("media_kind").toString();

                                    // process third-party id (optional)
                                    String mediaThirdPartyId = resultItem.get("third_party_id") == null ? null : resultItem.get("third_party_id").toString();

                                    // process user
                                    HashMap<String, Integer> userTagMap = new HashMap<String, Integer>();

                                    // The user's own values, keyed by tag name; each value goes
                                    // through Integer.parseInt, so non-integer text throws
                                    // NumberFormatException and the whole read fails.
                                    Map<?, ?> userTagTotals = (Map<?, ?>) resultItem.get("user");
                                    if (userTagTotals != null)
                                    {
                                        for (Object key : userTagTotals.keySet())
                                        {
                                            // parse integer values
                                            int value = Integer.parseInt(userTagTotals.get(key).toString());

                                            userTagMap.put(key.toString(), value);
                                        }
                                    }

                                    // process totals (cumulative)
                                    HashMap<String, MediaTagMultiCounts> totalTagMap = new HashMap<String, MediaTagMultiCounts>();

                                    // Only tags listed under "totals" produce counts; a tag
                                    // present only under "user" is used for lookup and is not kept
                                    // in the entry.
                                    Map<?, ?> totalTagTotals = (Map<?, ?>) resultItem.get("totals");
                                    if (totalTagTotals != null)
                                    {
                                        for (Object key : totalTagTotals.keySet())
                                        {
                                            Object value = totalTagTotals.get(key);

                                            // user's own value for this tag, 0 if none
                                            String    tagName         = key.toString();

                                            // The user's value defaults to 0 when the user has
                                            // none; for example, user {"like": 1} with totals for
                                            // "like" and "share" gives a user value of 1 for like
                                            // and 0 for share.
                                            Integer   userTagValue    = userTagMap.get(tagName);
                                            int       userValue       = userTagValue != null ? userTagValue : 0;

                                            // A totals value that is not a list, including null,
                                            // gives that tag an empty totals list, not a failure.
                                            if (!(value instanceof ArrayList))
                                            {
                                                // no accumulated totals
                                                totalTagMap.put(tagName, new MediaTagMultiHolder.MediaTagMultiCounts(userValue, new ArrayList<MediaTagMultiTotalItem>()));
                                            }
                                            else
                                            {
                                                ArrayList<Map<?, ?>>              arr = (ArrayList<Map<?, ?>>) value;
                                                ArrayList<MediaTagMultiTotalItem> arrFiltered = new ArrayList<MediaTagMultiTotalItem>();

                                                for (Map<?, ?> map : arr)
                                                {
                                                    // Entries lacking "value" or "count" are dropped;
                                                    // for example [{value:1, count:5}, {value:2}] keeps
                                                    // only the item (1, 5).
                                                    if (map.get("value") == null || map.get("count") == null)
                                                    {
                                                        // no value, skip item
                                                    }
                                                    else
                                                    {
                                                        int itemValue = Integer.parseInt(map.get("value").toString());
                                                        int itemCount = Integer.parseInt(map.get("count").toString());

                                                        arrFiltered.add(new MediaTagMultiHolder.MediaTagMultiTotalItem(itemValue, itemCount));
                                                    }
                                                }

                                                totalTagMap.put(tagName, new MediaTagMultiHolder.MediaTagMultiCounts(userValue, arrFiltered));
                                            }
                                        }
                                    }

                                    // The entry keeps totalTagMap only; userTagMap survives only
                                    // as the user value inside each MediaTagMultiCounts.
                                    retTotalEntries.add(new MediaTagMultiEntry(mediaId, mediaKind, mediaThirdPartyId, totalTagMap));
                                }

                                // Built whenever data is present, even with no result items, so an
                                // empty entry list still reports success.
                                ret = new MediaTagMultiHolder(retTotalEntries);
                            }
                        }
                    }
                    finally
                    {
                        // notify caller
                        final MediaTagMultiHolder retFinal = ret;

                        mainThreadHandler.post(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                if (null == retFinal)
                                {
                                    tagReadCallback.onTagsReadFailure();
                                }
                                else
                                {
                                    tagReadCallback.onTagsReadSuccess(retFinal);
                                }
                            }
                        });
                    }
                }
                else
                {
                    // notify caller
                    mainThreadHandler.post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            tagReadCallback.onTagsReadFailure();
                        }
                    });
                }
            }
        }));
    }

/* ====================================================================== */
    private class MediaTagReadResponseProcessor
    extends BaseManagerWsResponseProcessor<TagReadingManager>
    {
        /**
         * Fields are set once per request by the constructor and read when the response arrives.
         */
        String                   tagName;
        Handler                  mainThreadHandler;
        TagReadCallback          tagReadCallback;


        /**
         * Each request gets its own processor, so tagName, handler and callback never mix between
         * concurrent reads.
         */
        MediaTagReadResponseProcessor(TagReadingManager manager, Handler mainThreadHandler, String tagName, TagReadCallback tagReadCallback)
        {
            super(manager);

            this.tagName          = tagName;
            this.mainThreadHandler= mainThreadHandler;
            this.tagReadCallback  = tagReadCallback;
        }


        @Override
        public void onProcessResponse(TagReadingManager manager, Map<?, ?> wsResponse)
        {
            // Stays null on any failure path; the finally block turns null into onTagsReadFailure.
            MediaTagReadHolder ret = null;

            if (manager != null && wsResponse != null)
            {
                try
                {
                    // extract code (HTTP ones)
                    String code = wsResponse.get(RequestProcessor.CODE).toString();
                    if (code.equals(RequestProcessor.SUCCESS_CODE))
                    {
                        // code was 200
                        @SuppressWarnings("unchecked")
                        Map<String, Object> data = (Map<String, Object>) wsResponse.get(RequestProcessor.DATA);
                        if (data != null)
                        {
                            ArrayList<Map<?, ?>> resultItems = (ArrayList<Map<?, ?>>) data.get(RequestProcessor.RESULT_ITEMS);

                            ArrayList<MediaTagReadEntry> retCounts = new ArrayList<MediaTagReadEntry>();
                            // Unlike readRegisteredMediaTags and readAllMediaTags, a null result
                            // list here is tolerated and gives an empty success.
                            if (resultItems != null)
                            {
                                for (Map<?, ?> resultItem : resultItems)
                                {
                                    String mediaId = resultItem.get("media_id").toString();
                                    String mediaKind = resultItem.get("media_kind").toString();
                                    String mediaThirdPartyId = resultItem.get("third_party_id") == null ? null : resultItem.get("third_party_id").toString();

                                    // "value" must parse as an int; a missing or non-numeric value
                                    // throws, and the finally block reports failure.
                                    int value = Integer.parseInt(resultItem.get("value").toString());

                                    retCounts.add(new MediaTagReadEntry(mediaId, mediaKind, value, mediaThirdPartyId));
                                }
                            }

                            // The holder takes tagName from the request, not from the response.
                            ret = new MediaTagReadHolder(tagName, retCounts);
                        }
                    }
                }
                finally
                {
                    // notify caller
                    final MediaTagReadHolder retFinal = ret;

                    mainThreadHandler.post(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            // Callbacks run on the main looper thread, so they can touch UI
                            // directly.
                            if (null == retFinal)
                            {
                                tagReadCallback.onTagsReadFailure();
                            }
                            else
                            {
                                tagReadCallback.onTagsReadSuccess(retFinal);
                            }
                        }
                    });
                }
            }
            else
            {
                // notify caller
                mainThreadHandler.post(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        tagReadCallback.onTagsReadFailure();
                    }
                });
            }
        }
    }
}
