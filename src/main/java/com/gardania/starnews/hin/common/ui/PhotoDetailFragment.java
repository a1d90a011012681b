/*
 * Shows a swipeable gallery of photo stories with a footer that holds the caption, a position
 * counter, share and bookmark buttons, and left and right arrows. On activity creation the section
 * type and URL are read from the arguments. The list is then either taken from DataExchanger (type
 * 1001) or downloaded through PhotoAlbumManager (1000, 1002) or ItemManager (1003). Each
 * successful path ends in setAdapter, which binds the pager and fills the footer. The page
 * listener, the arrow clicks and the share button share mPhotos, mCurrentPos and the footer views.
 * On detach, pending requests are cancelled and references are dropped so late callbacks do no UI
 * work.
 */
package com.gardania.starnews.hin.common.ui;

import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.facebook.AccessToken;
import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.analytics.GAmanager;
import com.gardania.starnews.hin.bookmark.BookmarkItem;
import com.gardania.starnews.hin.bookmark.io.BookmarkManager;
import com.gardania.starnews.hin.common.ItemManager;
import com.gardania.starnews.hin.common.io.VolleyHelper;
import com.gardania.starnews.hin.common.model.Item;
import com.gardania.starnews.hin.common.utils.DataExchanger;
import com.gardania.starnews.hin.common.utils.PreferencesManager;
import com.gardania.starnews.hin.common.utils.Utility;
import com.gardania.starnews.hin.common.views.StyledTextView;
import com.gardania.starnews.hin.config.manager.ConfigManager;
import com.gardania.starnews.hin.config.model.Configuration;
import com.gardania.starnews.hin.photoalbum.model.PhotoAlbumObject;
import com.gardania.starnews.hin.photoalbum.ui.PhotoViewPagerFragment;
import com.gardania.starnews.hin.photoalbum.utils.PhotoAlbumManager;
import com.gardania.starnews.hin.share.model.ShareItem;
import com.gardania.starnews.hin.share.util.FacebookHelper;
import com.gardania.starnews.hin.storyfeeds.model.SectionStory;
import com.gardania.starnews.hin.utils.Constans;
import com.gardania.starnews.hin.utils.PhotoUtils;

import java.util.ArrayList;
import java.util.List;

public class PhotoDetailFragment extends PhotoViewPagerFragment implements Constans.FragmentType, View.OnClickListener,
        Constans.RequestTags, Constans.ArticleTredsKeys {
    private BaseFragment.UtilInterface mSetImageInterface;
    private ViewPager mViewPager;
    private List<SectionStory> mPhotos = new ArrayList<SectionStory>();
    private String mPhotoDetailUrl;
    private View mPhotoAlbumFooter;
    private ImageView mBookmarkBtn;
    private String mChannelId;
    private String mSNSId;
    private ImageView mShareBrn;
    /**
     * Index of the page on screen, kept in step by the page listener and by the arrows; it bounds
     * arrow navigation to 0..size-1.
     */
    private int mCurrentPos = 0;
    /**
     * Overwritten from the arguments; it picks where the photo list comes from and how it is
     * downloaded.
     */
    private int mSectionType = 1000;

    /**
     * The section type and URL are stored under the keys that extractArguments reads back;
     * sectionType must be 1000 to 1003, because any other value loads nothing.
     */
    public static PhotoDetailFragment newInstance(int sectionType, String photoAlbumUrl) {
        PhotoDetailFragment photoDetailFragment = new PhotoDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("com.gardania.starnews.hin.photo_url", photoAlbumUrl);
        bundle.putInt("com.gardania.starnews.hin.photo_section_type", sectionType);
        photoDetailFragment.setArguments(bundle);
        return photoDetailFragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The header and back button are set only when a listener is attached.
        if (mActionBarIconListener != null) {
            mActionBarIconListener.HandleIcons(1011);
            mActionBarIconListener.setHeaderName(getString(R.string.photo_gallery));
            mActionBarIconListener.changeBackBtn(true);
        }
        mSetImageInterface = castToUtilInterface();
        mAdListener = castToAdListener();
        mAdListener.onRefreshAd();
        // Called last because setAdapter passes mSetImageInterface to the pager adapter, so that
        // interface must already be cast.
        extractArguments();
    }

    private void extractArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            mSectionType = getArguments().getInt("com.gardania.starnews.hin.photo_section_type");
            mPhotoDetailUrl = getArguments().getString("com.gardania.starnews.hin.photo_url");
            // A list that is already held is rebound without another download; after cleanUp
            // mPhotos is null, so this check also covers a cleared fragment.
            if (mPhotos != null && mPhotos.size() != 0)
                setAdapter();
            else {
                switch (mSectionType) {
                    case 1000:
                        downloadPhotoDetail();
                        break;
                    case 1001:
                        // Type 1001 receives a list that the opening screen stored under
                        // "PHOTOS_LIST"; cleanUp removes that entry on detach.
                        mPhotos = (List<SectionStory>) DataExchanger.receive("PHOTOS_LIST");
                        setAdapter();
                        break;
                    case 1002:
                        downloadPhotoDetail();
                        break;
                    case 1003:
                        downloadPhotoDetail();
                        break;
                }
            }
        }
    }

    private void downloadPhotoDetail() {
        switch (mSectionType) {
            // 1000 and 1002 load the album itself and show a progress bar. 1003 loads a news item,
            // shows no progress bar, and shows the empty text on failure.
            case 1000:
            case 1002:
                showProgressBar();
                // The application context is used for the request, but getActivity must still be
                // non-null when the download starts.
                PhotoAlbumManager.getInstance().downloadPhotoDetail(getActivity().getApplicationContext(), mPhotoDetailUrl,
                        new PhotoAlbumManager.PhotoDetailDownloadListener() {
                            @Override
                            public void onPhotoDetailDownloaded(PhotoAlbumObject photoDetail) {
                                // The callback can arrive after detach; the activity check skips
                                // all UI work then.
                                if (getActivity() != null) {
                                    hideProgressBar();
                                    // A null result only hides the progress bar and shows neither
                                    // photos nor the empty text.
                                    if (photoDetail != null) {
                                        mPhotos = photoDetail.content.related;
                                        setAdapter();
                                    }
                                }
                            }

                            @Override
                            public void onPhotoDetailDownloadFailed() {
                                if (getActivity() != null) {
                                    hideProgressBar();
                                    setEmptyText();
                                }
                            }
                        });
                break;
            case 1003:
                ItemManager.getNewsInstance().downloadItem(mPhotoDetailUrl, getActivity().getApplicationContext(),
                        getItemDownloadListener());
                break;
        }
    }

    private ItemManager.ItemDownloadListener getItemDownloadListener() {
        return new ItemManager.ItemDownloadListener() {
            @Override
            public void onItemDownloaded(Item item) {
                if (getActivity() != null) {
                    // The pager list is built from the item's related stories through PhotoUtils,
                    // not from the item itself.
                    mPhotos = PhotoUtils.getRelateStoriesOfTypePhoto(item.content.related);
                    setAdapter();
                }
            }

            @Override
            public void onItemDownloadFailed() {
                if (getActivity() != null) {
                    setEmptyText();
                }
            }
        };
    }

    // Returns the value of the "id" parameter in the url, or "" if there is none.
    private String getStroyId(String url) {
        String[] storyId;
        String finalStoryId = "";
        if (!TextUtils.isEmpty(url)) {
            // For "a?id=42&p=1" the split gives ["a?", "42&p=1"], and the second split on "&"
            // leaves "42"; with no "&" the whole tail is used.
            storyId = url.split("id=");
            if (storyId.length > 1) {
                finalStoryId = storyId[1].contains("&") ? storyId[1].split("&")[0] : storyId[1];
            }
        }
        return finalStoryId;
    }

    private void setAdapter() {
        // Downloads can finish after the view is gone; binding then would fail on the missing
        // footer and pager.
        if (getActivity() == null || getView() == null) {
            return;
        }

        // The story id taken from the album URL is the key for the bookmark lookup, not any single
        // photo.
        final String storyId = getStroyId(mPhotoDetailUrl);
        View view = getView();
        // The footer views must be found before setDataOnPageSelected and handleBookmarks use
        // them.
        initViews(view);
        mViewPager = (ViewPager) view.findViewById(R.id.view_pager);
        PhotosDetailPagerAdapter adapter = new PhotosDetailPagerAdapter(mSetImageInterface, mPhotos);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                setDataOnPageSelected(position);
                mCurrentPos = position;
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        mViewPager.setAdapter(adapter);
        // This uses the inherited mCurrentPosition, not mCurrentPos, which stays 0 until a page is
        // selected.
        mViewPager.setCurrentItem(mCurrentPosition, true);
        // With false, the bookmark button only shows the stored state and no bookmark is added or
        // removed.
        handleBookmarks(storyId, mBookmarkBtn, false);
        // Fills the caption, counter and share tag for page 0 directly, so the footer is not empty
        // before the first swipe.
        setDataOnPageSelected(0);
    }

    private void initViews(View view) {
        mPhotoAlbumFooter = view.findViewById(R.id.photo_album_footer);
        mBookmarkBtn = (ImageView) mPhotoAlbumFooter.findViewById(R.id.bookmark_btn);
        mShareBrn = (ImageView) mPhotoAlbumFooter.findViewById(R.id.photo_fullscreen_share_btn);
        ImageView leftArrow = (ImageView) mPhotoAlbumFooter.findViewById(R.id.photo_fullscreen_left_arrow);
        ImageView mRightArrow = (ImageView) mPhotoAlbumFooter.findViewById(R.id.photo_fullscreen_right_arrow);
        mBookmarkBtn.setOnClickListener(this);
        mShareBrn.setOnClickListener(this);
        leftArrow.setOnClickListener(this);
        mRightArrow.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        final String storyId = getStroyId(mPhotoDetailUrl);
        switch (v.getId()) {
            case R.id.photo_fullscreen_left_arrow:
                // The counter moves before paging so that mCurrentPos matches the page; with 5
                // photos the left arrow does nothing at 0 and the right arrow does nothing at 4.
                if (mCurrentPos > 0)
                    mViewPager.setCurrentItem(--mCurrentPos, true);
                break;
            case R.id.photo_fullscreen_right_arrow:
                if (mCurrentPos < mPhotos.size() - 1)
                    mViewPager.setCurrentItem(++mCurrentPos, true);
                break;
            case R.id.bookmark_btn:
                handleBookmarks(storyId, mBookmarkBtn, true);
                break;
            case R.id.photo_fullscreen_share_btn:
                // The tag holds the ShareItem built for the current page in setDataOnPageSelected.
                mSetImageInterface.onDetailShareClick((ShareItem) mShareBrn.getTag(), false);
                break;
        }
    }

    public void setDataOnPageSelected(int position) {
        // A null list (after cleanUp) or a position past the end leaves the footer unchanged.
        if (mPhotos == null || mPhotos.size() <= position)
            return;
        SectionStory photoItem = mPhotos.get(position);
        // A null or empty caption hides the title view instead of showing a blank line.
        if (photoItem.caption != null && !photoItem.caption.equalsIgnoreCase("")) {
            mPhotoAlbumFooter.findViewById(R.id.photo_fullscreen_title).setVisibility(View.VISIBLE);
            ((StyledTextView) mPhotoAlbumFooter.findViewById(R.id.photo_fullscreen_title)).setText(photoItem.caption);
        } else {
            mPhotoAlbumFooter.findViewById(R.id.photo_fullscreen_title).setVisibility(View.GONE);
        }
        ((StyledTextView) mPhotoAlbumFooter.findViewById(R.id.photo_fullscreen_photo_ount)).setText((position + 1) + "/"
                + mPhotos.size());
        // The share data follows the page on screen: the caption becomes the title and the photo
        // URL becomes the link.
        ShareItem shareItem = new ShareItem();
        shareItem.title = photoItem.caption;
        shareItem.link = photoItem.photoUrl;
        mShareBrn.setTag(shareItem);
    }

    private void handleBookmarks(final String storyId, final View view, final boolean isFromBtnClick) {
        if (getActivity() == null) {
            return;
        }
        // The language name and SNS id are kept in fields because setOrRemoveBookmark reads them
        // later.
        PreferencesManager preMgr = PreferencesManager.getInstance(getActivity().getApplicationContext());
        mChannelId = preMgr.getLanguageName();
        mSNSId = preMgr.getSnsId();
        boolean isAccess;
        // If the Facebook app is installed, the Utility check decides login; otherwise the SDK's
        // current access token must exist.
        if (Utility.isFbAppInstalled(getActivity())) {
            isAccess = Utility.isUserLogInFb(getActivity());
        } else {
            isAccess = AccessToken.getCurrentAccessToken() != null ? true : false;
        }
        if (!TextUtils.isEmpty(mSNSId) && isAccess) {
            // The server is asked whether the story is bookmarked; for a click the answer is
            // toggled (not bookmarked adds, bookmarked removes), and otherwise it only sets the
            // button's selected state.
            BookmarkManager.getInstance().isBookmarked(getActivity().getApplicationContext(), storyId, mSNSId, mChannelId,
                    new BookmarkManager.BookmarkedListener() {

                        @Override
                        public void onBookmarked(boolean response) {
                            if (getActivity() != null) {
                                if (!response) {
                                    if (isFromBtnClick) {
                                        setOrRemoveBookmark(storyId, view, true);
                                    } else {
                                        view.setSelected(false);
                                    }
                                } else {
                                    if (isFromBtnClick) {
                                        setOrRemoveBookmark(storyId, view, false);
                                    } else {
                                        view.setSelected(true);
                                    }
                                }
                            }
                        }
                    });

        } else if (isFromBtnClick) {
            // Only a button click starts the Facebook login; a refresh from setAdapter with no
            // login changes nothing.
            FacebookHelper.getInstance(getActivity()).logIn(getActivity());
        }
    }

    private void setOrRemoveBookmark(final String articleId, final View v, boolean isSet) {
        // setBookmark takes an array of ids while removeBookmark takes one id, so the single id is
        // wrapped here.
        final String[] articleIds = {articleId};
        BookmarkManager.BookmarksDownloadListener bookmarkDwnldListener = new BookmarkManager.BookmarksDownloadListener() {

            @Override
            public void onSetBookmark(boolean response) {
                // The button changes only on a true response, so a failed request leaves the old
                // state showing.
                if (getActivity() != null && response) {
                    v.setSelected(true);
                    if (isAdded()) {
                        sendAnalytics(getResources().getString(R.string.add_book_mark_event), articleId);
                    }
                }
            }

            @Override
            public void onRemoveBookmark(boolean response) {
                if (getActivity() != null && response) {
                    v.setSelected(false);
                    sendAnalytics(getResources().getString(R.string.remove_book_mark_event), articleId);
                }
            }

            @Override
            public void onBookmarksDownloadFailed() {
            }

            @Override
            public void onBookmarksDownloaded(BookmarkItem response) {
            }
        };
        // If any part of the config chain is missing, an empty URL is passed to BookmarkManager.
        Configuration configuration = ConfigManager.getInstance().getConfig();
        if (getActivity() != null) {
            if (isSet) {
                // No request is sent unless both the language name and SNS id read in
                // handleBookmarks are non-empty.
                if (!TextUtils.isEmpty(mChannelId) && !TextUtils.isEmpty(mSNSId)) {
                    String url = "";
                    if (configuration != null && configuration.config != null && configuration.config.Bookmarks != null)
                        url = configuration.config.Bookmarks.set_bookmark_API;
                    BookmarkManager.getInstance().setBookmark(url, getActivity().getApplicationContext(),
                            articleIds, mSNSId, mChannelId, bookmarkDwnldListener);
                }
            } else {
                if (!TextUtils.isEmpty(mChannelId) && !TextUtils.isEmpty(mSNSId)) {
                    String url = "";
                    if (configuration != null && configuration.config != null && configuration.config.Bookmarks != null)
                        url = configuration.config.Bookmarks.remove_bookmark_API;
                    BookmarkManager.getInstance().removeBookmark(url, getActivity().getApplicationContext(), articleId,
                            mSNSId, mChannelId, bookmarkDwnldListener);
                }
            }
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The activity is needed to get VolleyHelper, so cleanup runs only while it is still
        // attached.
        if (getActivity() != null)
            cleanUp();
    }

    private void cleanUp() {
        // Drops the shared list handed over for type 1001 and cancels each request tag this screen
        // may have started.
        DataExchanger.remove("PHOTOS_LIST");
        VolleyHelper.getInstance(getActivity()).cancelRequests("com.gardania.starnews.hin.photo_request");
        VolleyHelper.getInstance(getActivity()).cancelRequests("com.gardania.starnews.hin.general_request");
        VolleyHelper.getInstance(getActivity()).cancelRequests("com.gardania.starnews.hin.set_bookmark_request");
        VolleyHelper.getInstance(getActivity()).cancelRequests("com.gardania.starnews.hin.remove_bookmark_request");
        ItemManager.getNewsInstance().cleanUp();
        PhotoAlbumManager.getInstance().cleanUp();
        BookmarkManager.getInstance().cleanUp();
        mViewPager = null;
        mSetImageInterface = null;
        // Setting mPhotos to null makes later page events return early in setDataOnPageSelected.
        mPhotos = null;
        mPhotoAlbumFooter = null;
        mActionBarIconListener = null;
        mAdListener = null;
    }

    private void sendAnalytics(String event, String articleId) {
        if (getActivity() != null) {
            GAmanager gaManager = GAmanager.getInstance(getActivity().getApplicationContext());
            // The category joins the language name with the bookmarks label; the event is add or
            // remove, and the label is the article id.
            String category = Utility.getConcatString(
                    PreferencesManager.getInstance(getActivity().getApplicationContext()).getLanguageName(),
                    getActivity().getString(R.string.bookmarks_txt), "", "", "");
            gaManager.trackEvent(category, event, articleId);
        }
    }
}
