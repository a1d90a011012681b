/*
 * Shows inbox messages from InboxManager as a RecyclerView list, with one ad slot inserted after
 * the fourth message. The constructor registers the adapter with the manager, which then calls
 * back through updateInboxContext, setLoading and onUpdateFailed. Those callbacks post their work
 * to mHandler, so the context swap and the notifyDataSetChanged calls run on the looper of the
 * thread that built the adapter. After an update, the context holds only the filtered messages
 * plus the placeholder, and getItemViewType, getItemCount and getItem all read that one context.
 * Taps on a row send LiveTV, story and Home actions on to the hosting activity.
 */
package com.gardania.starnews.hin.AbpNewDesign.newhome.adapter;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elveto.cmsdk.dao.inbox.Message;
import com.elveto.cmsdk.inbox.InboxCallback;
import com.elveto.cmsdk.inbox.InboxContext;
import com.elveto.cmsdk.managers.inbox.InboxManager;
import com.gardania.starnews.hin.AbpNewDesign.newhome.HomeUiSingleton;
import com.gardania.starnews.hin.AbpNewDesign.newhome.viewholder.ViewHolderEmptyView;
import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.activities.NotificationList;
import com.gardania.starnews.hin.activities.BaseActivity;
import com.gardania.starnews.hin.model.FeaturedNews;
import com.gardania.starnews.hin.prefs.PreferencesManager;
import com.gardania.starnews.hin.util.Util;
import com.gardania.starnews.hin.util.imageloader.PicasoImageLoader;
import com.gardania.starnews.hin.view.ABPTextView;

import java.util.ArrayList;
import java.util.HashMap;

public class InboxBaseRecyclerViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener, InboxManager.InboxManagerCallback {

    // View types
    private static final int InboxMessageViewType = 10027;
    /**
     * Returned for the placeholder message whose title is "ads_ads"; both this type and the empty
     * type bind to a ViewHolderEmptyView that gets a banner ad.
     */
    private static final int InboxAdsViewType = 10034;
    private static final int InboxEmptyViewType = 10010;

    /**
     * Created in the constructor, so posted runnables run on the looper of the thread that
     * constructed the adapter.
     */
    private final Handler mHandler;
    private final LayoutInflater mLayoutInflater;
    private final InboxCallback mInboxCallback;
    public BaseActivity mBaseActivity;
    /**
     * Stays null until the first updateInboxContext runnable runs; until then getItemCount reports
     * 0 and getItem returns null.
     */
    private InboxContext mInboxContext = null;
    /**
     * Written directly on the calling thread by setLoading, and read by isLoadingMore and
     * isLoadingRecent.
     */
    private InboxManager.FetchDirection mCurrentFetchDirection = InboxManager.FetchDirection.NONE;
    private int mLayoutToInflate;

    public InboxBaseRecyclerViewAdapter(BaseActivity baseActivity, InboxCallback listener) {
        mBaseActivity = baseActivity;
        mInboxCallback = listener;
        mHandler = new Handler();
        mLayoutInflater = LayoutInflater.from(baseActivity);
        // Registers this adapter as the manager callback, so the first data arrives later through
        // updateInboxContext rather than being available when the constructor returns.
        InboxManager.getInstance().loadInboxOnFragmentCreation(this);

    }

    @Override
    public final void onUpdateFailed() {
        // Reports failure to the listener with false, on the same handler thread as the success
        // path.
        mHandler.post(new Runnable() {

            @Override
            public void run() {
                if (mInboxCallback != null) {
                    mInboxCallback.onAdapterRefreshed(false);
                }
            }
        });
    }

    @Override
    public void updateInboxContext(final InboxContext inboxContext) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mInboxContext = inboxContext;
                // The context is stored first because the filter reads mInboxContext, not the
                // parameter.
                ArrayList<Message> messages = filterLanguageSpecificNotificaton();
                // The slot is added only when more than four messages pass the filter. For
                // example, 6 messages become 7 items: positions 0 to 3 are messages, 4 is the ad
                // and 5 to 6 are the last two messages. With exactly 4 messages, no ad is added.
                if (messages.size() > 4) {
                    // Placeholder message marking the ad slot after the fourth item
                    Message message = new Message();
                    message.setTitle("ads_ads");
                    messages.add(4, message);
                }
                // Overwrites the context's messages with the filtered list, so every later
                // position lookup indexes that list, placeholder included.
                mInboxContext.setMessages(messages);
                notifyDataSetChanged();
                if (mInboxCallback != null) {
                    mInboxCallback.onAdapterRefreshed(true);
                }
            }
        });
    }

    /**
     * Keeps a message only when its action name is present and is not "Notifications" in any
     * letter case, and its action ID contains the current domain string. A missing context yields
     * an empty list.
     */
    private ArrayList<Message> filterLanguageSpecificNotificaton() {
        ArrayList<Message> arrayList = new ArrayList<>();
        String channelId = Util.getCurrentDomain();
        if (mInboxContext != null)
            for (int i = 0; i < mInboxContext.size(); i++) {
                Message message = mInboxContext.getItem(i);
                if (message.getActionName() != null && !message.getActionName().equalsIgnoreCase("Notifications")) {

                    // A substring test, not equality: any action ID that merely contains the
                    // domain string is kept.
                    if (message.getActionID().contains(channelId)) {
                        arrayList.add(message);
                    }
                }
            }
        return arrayList;
    }

    @Override
    public void setLoading(boolean loading, InboxManager.FetchDirection direction) {
        if (loading) {
            // The direction is kept only while loading; stopping resets it to NONE, so both
            // loading checks return false.
            mCurrentFetchDirection = direction;
        } else {
            mCurrentFetchDirection = InboxManager.FetchDirection.NONE;
        }
        // Only the redraw is posted; the direction field has already changed on the caller's
        // thread.
        mHandler.post(new Runnable() {

            @Override
            public void run() {
                notifyDataSetChanged();
            }
        });
    }

    protected InboxContext getInboxContext() {
        return mInboxContext;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        switch (viewType) {
            case InboxMessageViewType:
                view = mLayoutInflater.inflate(R.layout.section_news_small_mini, parent, false);
                return new ViewHolderMessage(view);
            case InboxAdsViewType:
                view = LayoutInflater.from(mBaseActivity).inflate(R.layout.empty_linear_layout_ads, parent, false);
                return new ViewHolderEmptyView(view, InboxAdsViewType);
            // Any view type other than the message and ad types, including the empty type, falls
            // through to the plain empty layout.
            default:
                view = LayoutInflater.from(mBaseActivity).inflate(R.layout.empty_linear_layout, parent, false);
                return new ViewHolderEmptyView(view, InboxEmptyViewType);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        if (holder instanceof ViewHolderMessage) {
            final Message message = (Message) getItem(position);
            ViewHolderMessage viewHolderMessage = (ViewHolderMessage) holder;
            viewHolderMessage.newsHeadingText.setText(message.getSubtitle());
            viewHolderMessage.timeTextView.setText(Util.getInboxTime(message.getDeliveryTime()));
            // A message gets its picture or channel drawable and a video-icon decision only when
            // it has an action name, custom data and a thumbnail_large entry; any other message
            // hides the icon and shows the channel drawable.
            if (!(message.getActionName() == null || message.getCustomData() == null || message.getCustomData().get("thumbnail_large") == null)) {
                String imageUrl;
                if (message.getActionName().equalsIgnoreCase("story")) {
                    if (message.getCustomData().get("thumbnail_large") != null) {

                        // Query parameters are appended to the thumbnail URL before Picasso loads
                        // it. The URL is assumed to have no query string of its own.
                        imageUrl = message.getCustomData().get("thumbnail_large").toString() + "?impolicy=abp_cdn&imwidth=200";
                        PicasoImageLoader.getInstance().loadImageFromURL(viewHolderMessage.newsImage, imageUrl);
                    }
                } else {
                    // Non-story actions show a breaking-news drawable picked by the current
                    // channel ID, and unknown channels get the Hindi drawable. The same switch is
                    // repeated in the fallback branch below.
                    switch (Util.getCurrentChannelId()) {
                        case "english":
                            viewHolderMessage.newsImage.setImageResource(R.drawable.breaking_news_english);
                            break;

                        case "hindi":
                            viewHolderMessage.newsImage.setImageResource(R.drawable.breaking_news_hindi);
                            break;

                        case "bengali":
                            viewHolderMessage.newsImage.setImageResource(R.drawable.breaking_news_bengali);
                            break;

                        case "marathi":
                            viewHolderMessage.newsImage.setImageResource(R.drawable.breaking_news_marathi);
                            break;

                        case "punjabi":
                            viewHolderMessage.newsImage.setImageResource(R.drawable.breaking_news_punjabi);
                            break;

                        case "gujarati":
                            viewHolderMessage.newsImage.setImageResource(R.drawable.breaking_news_gujarati);
                            break;

                        case "abpganga":
                            viewHolderMessage.newsImage.setImageResource(R.drawable.breaking_news_ganga);
                            break;

                        default:
                            viewHolderMessage.newsImage.setImageResource(R.drawable.breaking_news_hindi);
                            break;
                    }
                }
                // Called only here, where action name and custom data are known to be non-null,
                // which setVideoPlayicon relies on.
                setVideoPlayicon(message, viewHolderMessage.mVideoIcon);
            } else {
                viewHolderMessage.mVideoIcon.setVisibility(View.GONE);

                switch (Util.getCurrentChannelId()) {
                    case "english":
                        viewHolderMessage.newsImage.setImageResource(R.drawable.breaking_news_english);
                        break;

                    case "hindi":
                        viewHolderMessage.newsImage.setImageResource(R.drawable.breaking_news_hindi);
                        break;

                    case "bengali":
                        viewHolderMessage.newsImage.setImageResource(R.drawable.breaking_news_bengali);
                        break;

                    case "marathi":
                        viewHolderMessage.newsImage.setImageResource(R.drawable.breaking_news_marathi);
                        break;

                    case "punjabi":
                        viewHolderMessage.newsImage.setImageResource(R.drawable.breaking_news_punjabi);
                        break;

                    case "gujarati":
                        viewHolderMessage.newsImage.setImageResource(R.drawable.breaking_news_gujarati);
                        break;

                    case "abpganga":
                        viewHolderMessage.newsImage.setImageResource(R.drawable.breaking_news_ganga);
                        break;

                    default:
                        viewHolderMessage.newsImage.setImageResource(R.drawable.breaking_news_hindi);
                        break;
                }
            }
            // The listener reads the message again by position when tapped. Actions other than
            // LiveTV, story with custom data, and Home do nothing.
            viewHolderMessage.itemView.setOnClickListener(v -> {
                Message tappedMessage = (Message) getItem(position);
                if (tappedMessage.getActionName().equalsIgnoreCase("LiveTV")) {

                    mBaseActivity.performLiveTV("Home", "Notification", false);

                } else if (tappedMessage.getActionName().equalsIgnoreCase("story") && tappedMessage.getCustomData() != null) {
                    // String.valueOf turns a missing news_type into "null", so such a story takes
                    // the news path, not the live-blog path.
                    if (String.valueOf(tappedMessage.getCustomData().get("news_type")).equalsIgnoreCase("quote")) {
                        getLiveBlog(tappedMessage);
                    } else {
                        // The bind-time position is passed both into the FeaturedNews tracking
                        // field and to onClickNews.
                        mBaseActivity.onClickNews(getFeatureNews(tappedMessage, position), position, mBaseActivity.getABPLiveApplication().comeFrom, 1010, "Home", "Section News", mBaseActivity.getClass().getSimpleName());
                    }
                } else if (tappedMessage.getActionName().equalsIgnoreCase("Home")) {
                    // A Home action closes the current activity instead of opening a screen.
                    mBaseActivity.finish();
                }
            });

        } else if (holder instanceof ViewHolderEmptyView) {
            ViewHolderEmptyView viewHolderEmptyView = (ViewHolderEmptyView) holder;
            // Every ViewHolderEmptyView, whether ad or empty type, is given the same 320x250
            // banner model.
            viewHolderEmptyView.addGoogleBannerAds(mBaseActivity, viewHolderEmptyView, HomeUiSingleton.getInstance().getSimpleAdsModel320X250(0, "liveBlog", "after2ndCardAd"), null);
        }

    }

    @Override
    public int getItemViewType(int position) {
        Message message = (Message) getItem(position);
        // The constant comes first, so a message with a null title counts as a normal message, not
        // an ad.
        if ("ads_ads".equalsIgnoreCase(message.getTitle())) {
            return InboxAdsViewType;
        } else {
            return InboxMessageViewType;
        }
    }

    @Override
    public int getItemCount() {
        if (mInboxContext == null) {
            return 0;
        } else {
            // The count includes the inserted ad placeholder, because it is stored in the context.
            return mInboxContext.size();
        }
    }

    /**
     * Returns null when there is no context or it is empty; otherwise the position must be within
     * getItemCount, because the lookup goes straight to the context.
     */
    protected Object getItem(int position) {
        if (mInboxContext == null) {
            return null;
        }
        if (getItemCount() <= 0) {
            return null;
        }
        return mInboxContext.getItem(position);
    }

    /**
     * The icon is shown for LiveTV actions and for stories whose news_type is "video" or "videos"
     * in any case; any other action hides it. Every branch sets the visibility, so a recycled view
     * never keeps an old state.
     */
    private void setVideoPlayicon(Message message, ImageView mVideoIcon) {
        if (message.getActionName().equalsIgnoreCase("LiveTV")) {
            mVideoIcon.setVisibility(View.VISIBLE);
        } else if (message.getActionName().equalsIgnoreCase("story")) {
            // A story without news_type yields "null" here, which is not a video type.
            String news_type = String.valueOf(message.getCustomData().get("news_type"));
            if ("video".equalsIgnoreCase(news_type) || "videos".equalsIgnoreCase(news_type)) {
                mVideoIcon.setVisibility(View.VISIBLE);
            } else {
                mVideoIcon.setVisibility(View.GONE);
            }
        } else {
            mVideoIcon.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a minimal FeaturedNews and hands it to executeLiveBlog. The cast requires the hosting
     * activity to be a NotificationList, or the tap throws ClassCastException.
     */
    private void getLiveBlog(Message message) {
        HashMap<String, Object> customData = message.getCustomData();
        String newsType = String.valueOf(customData.get("news_type"));
        // The prefs are reloaded before channelSelection is read so the URL uses the current
        // channel. A missing abp_id turns into the text "null" in both the URL and the id.
        PreferencesManager.getInstance().loadPrefs(mBaseActivity);
        String channelId = PreferencesManager.getInstance().channelSelection.toLowerCase();
        String url = Util.getPostUrl(String.valueOf(customData.get("abp_id")), mBaseActivity, channelId);
        FeaturedNews news = new FeaturedNews();
        news.setTitle(message.getTitle());
        news.setThumbnail_url(String.valueOf(customData.get("thumbnail_large")));
        news.setNews_type(newsType);
        news.setUrl(url);
        news.setId(String.valueOf(customData.get("abp_id")));
        ((NotificationList) mBaseActivity).executeLiveBlog(news, 1);
    }

    /**
     * Builds the same fields as getLiveBlog, then adds tracking data: the parent section, the list
     * position as text, the click source and the notification ID.
     */
    private FeaturedNews getFeatureNews(Message message, int position) {
        HashMap<String, Object> customData = message.getCustomData();
        String newsType = String.valueOf(customData.get("news_type"));
        PreferencesManager.getInstance().loadPrefs(mBaseActivity);
        String channelId = PreferencesManager.getInstance().channelSelection.toLowerCase();
        String url = Util.getPostUrl(String.valueOf(customData.get("abp_id")), mBaseActivity, channelId);
        FeaturedNews news = new FeaturedNews();
        news.setTitle(message.getTitle());
        news.setThumbnail_url(String.valueOf(customData.get("thumbnail_large")));
        news.setNews_type(newsType);
        news.setUrl(url);
        news.setId(String.valueOf(customData.get("abp_id")));
        news.setParentSection("notification_inbox");
        news.setPosition_in_list(position + "");
        news.setSource_element("thumbnail_click");
        news.setNotification_id(message.getId() + "");

        return news;
    }

    /**
     * Handles clicks only for views that carry an Integer or a Message tag; the message rows set
     * their own lambda listener instead.
     */
    @Override
    public void onClick(View v) {
        Object tag = v.getTag();
        if (tag instanceof Integer) {
            // A non-zero tag asks for older messages, and zero asks for newer ones. When the list
            // is still empty, zero is treated as older, so the first load fetches history.
            boolean allowFetchingOlder = (Integer) tag != 0;
            if (!allowFetchingOlder && getItemCount() <= 0) {
                allowFetchingOlder = true;
            }
            refresh(allowFetchingOlder);
        } else if (tag instanceof Message) {
            Message message = (Message) tag;
            ArrayList<Message> messages = new ArrayList<Message>();
            messages.add(message);
            // The message is reported as viewed, inside a one-element list, before the listener is
            // told it was clicked.
            InboxManager.getInstance().onMessageViewed(messages);
            if (mInboxCallback != null) {
                mInboxCallback.onMessageClicked(message);
            }
        }
    }

    /**
     * Passes the current context, possibly null before the first update, so the manager can page
     * relative to the loaded messages.
     */
    public void refresh(boolean allowFetchingOlder) {
        InboxManager.getInstance().loadInbox(this, mInboxContext, allowFetchingOlder ? InboxManager.FetchDirection.OLDER
                : InboxManager.FetchDirection.NEWER);
    }

    /**
     * A null context with REFRESH asks the manager to load from scratch; results still arrive
     * through updateInboxContext.
     */
    public void resetAndRefresh() {
        InboxManager.getInstance().loadInbox(this, null, InboxManager.FetchDirection.REFRESH);
    }

    /**
     * True only while an OLDER fetch is in progress, as recorded by setLoading.
     */
    protected boolean isLoadingMore() {
        return mCurrentFetchDirection == InboxManager.FetchDirection.OLDER;
    }

    protected boolean isLoadingRecent() {
        return mCurrentFetchDirection == InboxManager.FetchDirection.NEWER;
    }

    /**
     * Caches the row's views once per inflation. Binding uses mVideoIcon for the play overlay;
     * videoPlayImageView is looked up but never set.
     */
    class ViewHolderMessage extends RecyclerView.ViewHolder {

        ImageView newsImage, videoPlayImageView;
        ABPTextView newsHeadingText, timeTextView;
        ImageView mVideoIcon;

        public ViewHolderMessage(View view) {
            super(view);
            newsImage = view.findViewById(R.id.newsImage);
            videoPlayImageView = view.findViewById(R.id.videoPlayImageView);
            newsHeadingText = view.findViewById(R.id.newsHeadingText);
            timeTextView = view.findViewById(R.id.timeTextView);
            mVideoIcon = view.findViewById(R.id.videoPlayIcon);
        }
    }

}
