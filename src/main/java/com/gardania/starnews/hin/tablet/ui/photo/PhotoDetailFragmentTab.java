/*
 * Shows a photo gallery on tablets as a swipeable pager of full photos and a thumbnail strip, both
 * driven by one shared list of stories so that a list position and a pager page always match. Once
 * the activity exists, the arguments pick where the list comes from: the photo album service, the
 * news item service, an in-memory hand-off, or a list kept from the previous view. The current
 * index is updated by pager swipes, thumbnail taps and the left and right buttons, and each of
 * these keeps the strip scrolled to it. The header's bookmark and share buttons act on the album
 * or on the current photo, and bookmarking needs a stored social id, a language and a Facebook
 * session. Pending requests and manager state are cleared when the fragment detaches.
 */
package com.gardania.starnews.hin.tablet.ui.photo;

import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import com.facebook.AccessToken;
import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.analytics.GAmanager;
import com.gardania.starnews.hin.bookmark.BookmarkItem;
import com.gardania.starnews.hin.bookmark.io.BookmarkManager;
import com.gardania.starnews.hin.common.ItemManager;
import com.gardania.starnews.hin.common.io.VolleyHelper;
import com.gardania.starnews.hin.common.model.Item;
import com.gardania.starnews.hin.common.ui.BaseFragment;
import com.gardania.starnews.hin.common.ui.PhotosDetailPagerAdapter;
import com.gardania.starnews.hin.common.utils.DataExchanger;
import com.gardania.starnews.hin.common.utils.PreferencesManager;
import com.gardania.starnews.hin.common.utils.Utility;
import com.gardania.starnews.hin.common.views.CustomViewPager;
import com.gardania.starnews.hin.config.manager.ConfigManager;
import com.gardania.starnews.hin.config.model.Configuration;
import com.gardania.starnews.hin.photoalbum.model.PhotoAlbumObject;
import com.gardania.starnews.hin.photoalbum.utils.PhotoAlbumManager;
import com.gardania.starnews.hin.share.model.ShareItem;
import com.gardania.starnews.hin.share.util.FacebookHelper;
import com.gardania.starnews.hin.storyfeeds.model.SectionStory;
import com.gardania.starnews.hin.utils.Constans;
import com.gardania.starnews.hin.utils.PhotoUtils;

import java.util.List;

public class PhotoDetailFragmentTab extends BaseFragment implements ViewPager.OnPageChangeListener, View.OnClickListener, Constans.FragmentType,
        PhotoListAdapter.ListItemClickListener, Constans.RequestTags, Constans.ArticleTredsKeys
{

    /**
     * Thumbnail strip; it scrolls vertically in landscape and horizontally otherwise, as set in
     * initViews.
     */
    private RecyclerView mRecyclerView;

    /**
     * Host-supplied helper that loads images and handles sharing; it is set in onActivityCreated
     * and cleared in onDestroyView.
     */
    private UtilInterface mSetImageInterface;

    private ProgressBar mProgressBar;

    private CustomViewPager mPhotoViewPager;

    /**
     * Photos shown by both adapters; because the instance is retained, a list loaded earlier
     * survives view recreation and is reused without downloading again.
     */
    private List<SectionStory> mSectionStories;

    /**
     * Photo count, set in setData; it is the upper bound for the right button.
     */
    private int mTotalPhotos;

    /**
     * Album or item URL from the arguments; the story id used for bookmarks is parsed from it.
     */
    private String mPhotoDetailUrl;

    /**
     * Bookmark button in the activity's article header, not in this fragment's layout.
     */
    private ImageButton mBookmarkBtn;

    /**
     * Index of the photo on screen; pager, thumbnails, buttons and share all read or write it.
     */
    private int mCurrentItem;

    /**
     * Language name and social id read from preferences on each bookmark check and reused by
     * setOrRemoveBookmark.
     */
    private String mChannelId;

    private String mSNSId;

    /**
     * Default source; extractArguments replaces it with the bundle value, which is 0 when the key
     * is absent, and 0 matches no case, so nothing loads.
     */
    private int mSectionType = SECTION_TYPE.EXPLORE;

    /**
     * Data sources: EXPLORE and SECTIONS download an album, ARTICLE_PAGE takes a list handed over
     * under "PHOTOS_LIST", and HOME_PAGE_FEED downloads a news item and keeps only its photo
     * stories.
     */
    public interface SECTION_TYPE
    {
        public static final int EXPLORE = 1000;

        public static final int ARTICLE_PAGE = 1001;

        public static final int SECTIONS = 1002;

        public static final int HOME_PAGE_FEED = 1003;
    }

    /**
     * Stores the source type and URL under the same keys that extractArguments reads back.
     */
    public static PhotoDetailFragmentTab newInstance(final int type, final String photoAlbumUrl)
    {
        final PhotoDetailFragmentTab photoDetailFragmentTab = new PhotoDetailFragmentTab();
        final Bundle bundle = new Bundle();
        bundle.putString("com.gardania.starnews.hin.photo_url", photoAlbumUrl);
        bundle.putInt("com.gardania.starnews.hin.photo_section_type", type);
        photoDetailFragmentTab.setArguments(bundle);
        return photoDetailFragmentTab;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
    {

        final View view = inflater.inflate(R.layout.photo_detail_tab_fragment, container, false);
        initViews(view);
        // Keeps this instance across configuration changes, so the fields, including
        // mSectionStories, outlive the view.
        setRetainInstance(true);
        return view;
    }

    private void initViews(View view)
    {
        mRecyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());

        // In landscape the strip runs down the side, and in portrait it runs along the bottom.
        if (Utility.isLandscapeOrientation(getActivity()))
        {
            layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        } else
        {
            layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        }
        mRecyclerView.setLayoutManager(layoutManager);
        mProgressBar = (ProgressBar) view.findViewById(R.id.progress_bar);
        mPhotoViewPager = (CustomViewPager) view.findViewById(R.id.photo_viewpager);
        mPhotoViewPager.addOnPageChangeListener(this);
        final ImageButton leftBtn = (ImageButton) view.findViewById(R.id.left_btn);
        // The arrow buttons are checked for null, so the layout may omit them.
        if (leftBtn != null)
        {
            leftBtn.setOnClickListener(this);
        }

        final ImageButton rightBtn = (ImageButton) view.findViewById(R.id.right_btn);
        if (rightBtn != null)
        {
            rightBtn.setOnClickListener(this);
        }
        // Looked up in the activity, because the header belongs to the activity.
        mBookmarkBtn = (ImageButton) getActivity().findViewById(R.id.tab_bookmark);
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        if (mActionBarIconListener != null)
        {
            // The header name and back button are set only when a listener is attached.
            mActionBarIconListener.HandleIcons(1015);
            mActionBarIconListener.setHeaderName(getString(R.string.photo_gallery));
            mActionBarIconListener.changeBackBtn(true);
        }
        // The image helper must be set before extractArguments, because setData may run at once
        // and both adapters are built with this helper.
        mSetImageInterface = castToUtilInterface();
        extractArguments();
        mAdListener = castToAdListener();
        mAdListener.onRefreshAd();
        initArticleDetailHeaderIcons();
    }

    /**
     * Shows the shared article header and reuses it for a gallery: font and comment are hidden,
     * and bookmark and share are routed to onClick.
     */
    private void initArticleDetailHeaderIcons()
    {
        if (mActionBarIconListener != null)
        {
            mActionBarIconListener.showRHideArticleDetailHeader(true);
        }

        final ViewGroup viewGroup = (ViewGroup) getActivity().findViewById(R.id.article_tabs_group);
        viewGroup.findViewById(R.id.tab_font).setVisibility(View.GONE);
        viewGroup.findViewById(R.id.tab_bookmark).setOnClickListener(this);
        viewGroup.findViewById(R.id.tab_comment).setVisibility(View.GONE);
        viewGroup.findViewById(R.id.tab_share).setOnClickListener(this);
    }

    /**
     * Starts an asynchronous load for the download-based source types, and ARTICLE_PAGE is never
     * loaded here. Every callback checks getActivity first, because the fragment may have detached
     * before the response arrives.
     */
    private void downloadPhotoDetail()
    {
        if (getActivity() != null)
        {
            switch (mSectionType)
            {
                case SECTION_TYPE.EXPLORE:
                case SECTION_TYPE.SECTIONS:
                    // Only the album path shows the progress bar; the news-item path below does
                    // not.
                    showProgressbar();
                    PhotoAlbumManager.getInstance().downloadPhotoDetail(getActivity(), mPhotoDetailUrl, new PhotoAlbumManager.PhotoDetailDownloadListener()
                    {
                        @Override
                        public void onPhotoDetailDownloaded(PhotoAlbumObject photoDetail)
                        {
                            if (getActivity() != null)
                            {
                                hideProgressbar();

                                // A response without related photos hides the bar and leaves the
                                // gallery empty.
                                if (photoDetail != null && photoDetail.content != null && photoDetail.content.related != null)
                                {
                                    mSectionStories = photoDetail.content.related;
                                    setData();
                                }
                            }
                        }

                        @Override
                        public void onPhotoDetailDownloadFailed()
                        {
                            if (getActivity() != null)
                            {
                                hideProgressbar();
                            }
                        }
                    });
                    break;

                case SECTION_TYPE.HOME_PAGE_FEED:
                    // The item's related stories are filtered to photos in
                    // getItemDownloadListener.
                    ItemManager.getNewsInstance().downloadItem(mPhotoDetailUrl, getActivity(), getItemDownloadListener());
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Sets the bound for the right button, then gives the same list to the strip and to the pager
     * so their positions stay aligned.
     */
    private void setData()
    {
        if (mSectionStories != null)
        {
            mTotalPhotos = mSectionStories.size();
            setListAdapter(mSectionStories);
            setViewPagerAdapter(mSectionStories);
        }
    }

    private void setViewPagerAdapter(List<SectionStory> related)
    {
        if (getActivity() != null)
        {
            final PhotosDetailPagerAdapter photosDetailPagerAdapter = new PhotosDetailPagerAdapter(mSetImageInterface, related);
            mPhotoViewPager.setAdapter(photosDetailPagerAdapter);

            // Once the pager has data, the header bookmark button's selected state is synced with
            // the server, and no toggle is made.
            String storyId = getStroyId(mPhotoDetailUrl);
            handleBookmarks(storyId, mBookmarkBtn, false);
        }
    }

    /**
     * Takes the value after "id=" up to the next "&", and returns an empty string when the URL is
     * empty or has no "id=". For example, "a?id=123&t=5" splits into "a?" and "123&t=5", and the
     * result is "123".
     */
    private String getStroyId(String url)
    {
        String finalStoryId = "";
        if (!TextUtils.isEmpty(url))
        {
            String[] storyId = url.split("id=");

            if (storyId.length > 1)
            {
                if (storyId[1].contains("&"))
                {
                    finalStoryId = storyId[1].split("&")[0];
                } else
                {
                    finalStoryId = storyId[1];
                }
            }
        }
        return finalStoryId;
    }

    private void setListAdapter(List<SectionStory> related)
    {
        if (related != null && getActivity() != null)
        {
            final PhotoListAdapter photoListAdapterTab = new PhotoListAdapter(getActivity(), related, mSetImageInterface, this);
            mRecyclerView.setAdapter(photoListAdapterTab);
        }
    }

    /**
     * Reads the source type and URL, then fills the gallery. A list already held from a retained
     * instance is shown again, and otherwise it is fetched according to the type.
     */
    private void extractArguments()
    {
        Bundle bundle = getArguments();
        if (bundle != null)
        {
            mSectionType = bundle.getInt("com.gardania.starnews.hin.photo_section_type");
            mPhotoDetailUrl = getArguments().getString("com.gardania.starnews.hin.photo_url");

            if (mSectionStories != null)
            {
                setData();
            } else
            {
                switch (mSectionType)
                {
                    case SECTION_TYPE.EXPLORE:
                        downloadPhotoDetail();
                        break;
                    case SECTION_TYPE.ARTICLE_PAGE:
                        // The list must have been placed under "PHOTOS_LIST" before this fragment
                        // starts. onDestroyView removes it.
                        mSectionStories = (List<SectionStory>) DataExchanger.receive("PHOTOS_LIST");
                        setData();
                        break;

                    case SECTION_TYPE.SECTIONS:
                        downloadPhotoDetail();
                        break;
                    case SECTION_TYPE.HOME_PAGE_FEED:
                        downloadPhotoDetail();
                        break;
                    default:
                        break;
                }
            }
        }

    }

    private ItemManager.ItemDownloadListener getItemDownloadListener()
    {
        return new ItemManager.ItemDownloadListener()
                {
                    @Override
                    public void onItemDownloaded(Item item)
                    {
                        if (getActivity() != null)
                        {
                            // Keeps only photo-type stories from the item's related content, then
                            // fills both adapters.
                            mSectionStories = PhotoUtils.getRelateStoriesOfTypePhoto(item.content.related);
                            setData();
                        }
                    }

                    @Override
                    public void onItemDownloadFailed()
                    {

                    }
                };
    }

    @Override
    public void onPageScrolled(int i, float v, int i1)
    {

    }

    /**
     * Fires for swipes and also for setCurrentItem calls, so the thumbnail strip follows every
     * page change.
     */
    @Override
    public void onPageSelected(int i)
    {
        mCurrentItem = i;

        updateListView();
    }

    @Override
    public void onPageScrollStateChanged(int i)
    {

    }

    private void showProgressbar()
    {
        mProgressBar.setVisibility(View.VISIBLE);
    }

    private void hideProgressbar()
    {
        mProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void onClick(final View view)
    {
        // Parsed on every click, though only the bookmark case uses it.
        String storyId = getStroyId(mPhotoDetailUrl);

        switch (view.getId())
        {
            case R.id.tab_bookmark:
                handleBookmarks(storyId, view, true);
                break;

            case R.id.tab_share:
                // The guard keeps the index valid against a list that is unset or shorter than
                // expected. The photo's caption and image URL are what get shared.
                if (mSectionStories != null && mSectionStories.size() > mCurrentItem)
                {
                    final SectionStory photoItem = mSectionStories.get(mCurrentItem);
                    if (photoItem != null)
                    {
                        final ShareItem shareItem = new ShareItem();
                        shareItem.title = photoItem.caption;
                        shareItem.link = photoItem.photoUrl;
                        mSetImageInterface.onDetailShareClick(shareItem, true);
                    }
                }
                break;

            case R.id.left_btn:
                if (mCurrentItem > 0)
                {
                    // Decrements before moving, so mCurrentItem already holds the new page. At
                    // index 0 nothing happens.
                    mPhotoViewPager.setCurrentItem(--mCurrentItem, true);
                    updateListView();
                }
                break;

            case R.id.right_btn:
                // With 5 photos, index 4 fails 4 < 4 and stops at the last photo.
                if (mCurrentItem < mTotalPhotos - 1)
                {
                    mPhotoViewPager.setCurrentItem(++mCurrentItem, true);
                    updateListView();
                }
                break;
            default:
                break;
        }
    }

    private void updateListView()
    {
        mRecyclerView.smoothScrollToPosition(mCurrentItem);
    }

    /**
     * Drops the helper reference, hides the article header and removes the handed-over list, while
     * the retained fields stay.
     */
    @Override
    public void onDestroyView()
    {
        super.onDestroyView();

        // remove the callback listener
        mSetImageInterface = null;
        if (mActionBarIconListener != null)
        {
            mActionBarIconListener.showRHideArticleDetailHeader(false);
        }

        DataExchanger.remove("PHOTOS_LIST");
    }

    @Override
    public void onDetach()
    {
        super.onDetach();
        if (getActivity() != null)
        {
            // Cleanup runs only while an activity is still reachable, because the Volley helper
            // needs a context.
            cleanUp();
        }
    }

    private void cleanUp()
    {
        // Cancels in-flight requests by tag: general loads, then bookmark add, then bookmark
        // remove.
        VolleyHelper.getInstance(getActivity()).cancelRequests("com.gardania.starnews.hin.general_request");
        VolleyHelper.getInstance(getActivity()).cancelRequests("com.gardania.starnews.hin.set_bookmark_request");
        VolleyHelper.getInstance(getActivity()).cancelRequests("com.gardania.starnews.hin.remove_bookmark_request");
        ItemManager.getNewsInstance().cleanUp();
        BookmarkManager.getInstance().cleanUp();
    }

    /**
     * When called from a click, it toggles the bookmark: a story that is not bookmarked is set,
     * and a bookmarked one is removed. When called after loading, it only sets the button's
     * selected state. Without a social id, a language or a Facebook session, a click starts a
     * Facebook login instead, and a load does nothing.
     */
    private void handleBookmarks(final String storyId, final View view, final boolean isFromBtnClick)
    {
        if (getActivity() != null)
        {
            final PreferencesManager preMgr = PreferencesManager.getInstance(getActivity().getApplicationContext());
            mChannelId = preMgr.getLanguageName();
            mSNSId = preMgr.getSnsId();

            final boolean isAccess;

            // With the Facebook app installed, the login state comes from Utility. Otherwise a
            // current access token counts as access.
            if (Utility.isFbAppInstalled(getActivity()))
            {
                isAccess = Utility.isUserLogInFb(getActivity());
            } else
            {
                if (AccessToken.getCurrentAccessToken() != null)
                {
                    isAccess = true;
                } else
                {
                    isAccess = false;
                }
            }

            if (!TextUtils.isEmpty(mSNSId) && !TextUtils.isEmpty(mChannelId) && isAccess)
            {
                BookmarkManager.getInstance().isBookmarked(getActivity(), storyId, mSNSId, mChannelId, new BookmarkManager.BookmarkedListener()
                {
                    @Override
                    public void onBookmarked(final boolean response)
                    {
                        if (getActivity() != null)
                        {
                            // This is the server's answer to whether the story is already
                            // bookmarked.
                            if (!response)
                            {

                                if (isFromBtnClick)
                                {
                                    setOrRemoveBookmark(storyId, view, true);
                                } else
                                {
                                    view.setSelected(false);
                                }

                            } else
                            {

                                if (isFromBtnClick)
                                {
                                    setOrRemoveBookmark(storyId, view, false);
                                } else
                                {
                                    view.setSelected(true);
                                }
                            }
                        }
                    }
                });

            } else if (getActivity() != null && isFromBtnClick)
            {
                FacebookHelper.getInstance(getActivity()).logIn(getActivity());
            }
        }
    }

    /**
     * Adds or removes a bookmark for one story, using endpoint URLs from the remote config. If the
     * config is missing, the URL stays empty. The button becomes selected or unselected only when
     * the server reports success, and that success is also tracked in analytics.
     */
    private void setOrRemoveBookmark(final String articleId, final View v, final boolean isSet)
    {
        if (getActivity() != null)
        {
            final String[] articleIds = {articleId};
            final BookmarkManager.BookmarksDownloadListener mBookmarkListener = new BookmarkManager.BookmarksDownloadListener()
            {
                @Override
                public void onSetBookmark(boolean response)
                {
                    if (getActivity() != null)
                    {
                        if (response)
                        {
                            v.setSelected(true);

                            // getResources needs the fragment to be attached, so the analytics
                            // call is skipped after removal.
                            if (isAdded())
                            {
                                sendAnalytics(getResources().getString(R.string.add_book_mark_event), articleId);
                            }
                        }
                    }
                }

                @Override
                public void onRemoveBookmark(boolean response)
                {
                    if (getActivity() != null && response)
                    {
                        v.setSelected(false);
                        sendAnalytics(getResources().getString(R.string.remove_book_mark_event), articleId);
                    }
                }

                @Override
                public void onBookmarksDownloaded(BookmarkItem response)
                {

                }

                @Override
                public void onBookmarksDownloadFailed()
                {

                }
            };

            final Configuration configuration = ConfigManager.getInstance().getConfig();
            if (isSet)
            {
                if (!TextUtils.isEmpty(mChannelId) && !TextUtils.isEmpty(mSNSId))
                {
                    String url = "";
                    if (configuration != null && configuration.config != null &&
                            configuration.config.Bookmarks != null)
                    {
                        url = configuration.config.Bookmarks.set_bookmark_API;
                    }

                    // Setting takes an array of ids, whereas removing below takes a single id.
                    BookmarkManager.getInstance().setBookmark(url, getActivity(), articleIds, mSNSId, mChannelId, mBookmarkListener);
                }
            } else
            {

                if (!TextUtils.isEmpty(mChannelId) && !TextUtils.isEmpty(mSNSId))
                {
                    String url = "";
                    if (configuration != null && configuration.config != null &&
                            configuration.config.Bookmarks != null)
                    {
                        url = configuration.config.Bookmarks.remove_bookmark_API;
                    }

                    BookmarkManager.getInstance().removeBookmark(url, getActivity(), articleId, mSNSId, mChannelId, mBookmarkListener);
                }
            }
        }
    }

    /**
     * The event category is the language name joined with the bookmarks label, and the story id is
     * the label.
     */
    private void sendAnalytics(final String event, final String articleId)
    {
        final GAmanager gaManager = GAmanager.getInstance(getActivity());
        final String category = Utility
                .getConcatString((PreferencesManager.getInstance(getActivity()).getLanguageName()),
                        getActivity().getString(R.string.bookmarks_txt), "", "", "");
        gaManager.trackEvent(category, event, articleId);
    }

    /**
     * Jumps the pager without animation. The resulting onPageSelected then scrolls the strip to
     * the tapped thumbnail.
     */
    @Override
    public void onItemClick(final int position, View view)
    {
        mCurrentItem = position;
        mPhotoViewPager.setCurrentItem(position);
    }
}
