/*
 * Shows a photo gallery detail screen as a swipeable pager of GalleryDetailFragment pages.
 * onCreate reads the launch extras, takes the first URL from the application's shared
 * urlListForDetail (then empties that list), builds the pager with that single page and logs a
 * navigate_content event. A later call to implementContentRecommandation parses a recommendation
 * JSON response, appends gallery URLs to newsDetailPagerUrlList and adds a page for each URL past
 * index 0. The fragments report back through the listener callbacks, which keep
 * galleryDetailFragment pointing at the current page. Bookmark and offline taps are forwarded to
 * that fragment, passing this activity; offline state lives in the inherited offlineNews map plus
 * AbpDB, and bookmark state lives in AbpFirebaseStore.
 */
package com.gardania.starnews.hin.AbpNewDesign.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.til.colombia.android.service.Item;
import com.gardania.starnews.hin.ABPLiveApplication;
import com.gardania.starnews.hin.AbpNewDesign.Adapters.Pager.GalleryDetailPagerAdapter;
import com.gardania.starnews.hin.AbpNewDesign.Fragments.BaseFragment;
import com.gardania.starnews.hin.AbpNewDesign.Fragments.GalleryDetailFragment;
import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.activities.BaseActivity;
import com.gardania.starnews.hin.db.AbpDB;
import com.gardania.starnews.hin.listener.BookMarkCallback;
import com.gardania.starnews.hin.model.ColombiaAdIdModel;
import com.gardania.starnews.hin.model.FeaturedNews;
import com.gardania.starnews.hin.model.ImageGalleryDetailModel;
import com.gardania.starnews.hin.model.recosense.RecoSenseModel;
import com.gardania.starnews.hin.model.recosense.Reco_Item;
import com.gardania.starnews.hin.singleton.AbpFirebaseStore;
import com.gardania.starnews.hin.util.ABPLiveApiUrl;
import com.gardania.starnews.hin.utils.ABPLogs;
import com.gardania.starnews.hin.util.Constants;
import com.gardania.starnews.hin.util.Util;
import com.gardania.starnews.hin.common.views.CustomViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImageGalleryDetail extends BaseActivity implements View.OnClickListener, Constants.CommonNewsFontStyleInfo, BaseFragment.OnFragmentInteractionListener {

    /**
     * Set from the featured_news extra; sendAppEvent reads its source_element and keyword from it.
     */
    FeaturedNews baseFeaturedNews;
    /**
     * Fallback Colombia section id, which getColombiaDetailPageSectionId also writes into the
     * shared channel config.
     */
    final String COLUMBIA_SECTION_ID="Gallery Details";

    private int comeFromCard;
    private int sectionIndexing;

    private int cardIndexing;
    private String campaignId;

    /**
     * Rails parsed by the latest implementContentRecommandation call; only rail 0 or rail 1 is
     * ever read from it.
     */
    public RecoSenseModel[] mRecoSenseResponse;

    private final String TAG = "ImageGalleryDetail-->>";

    /**
     * Created in onCreate, then cleared and set to null in onDestroy.
     */
    public Map<String, ArrayList<Item>> adColombiaMap;
    private ArrayList<FeaturedNews> allNews;
    private CustomViewPager viewPager;
    private int pos;
    private String refferMedium;
    private String refferOrigin;
    private int refferIndex;

    private int selectedIndex;
    private String adUnitId;
    private int position;
    private int initialPosition;
    private final int lastHigeshtReachedIndex = -1;

    private boolean isFilmySelection =  false;

    private boolean showCaption;

    GalleryDetailPagerAdapter galleryDetailPagerAdapter;
    /**
     * Page URLs in pager order: index 0 is the page built in onCreate, and later entries are
     * recommended galleries. addAlAndImplementIt assumes index 0 is already in the adapter.
     */
    public ArrayList<String> newsDetailPagerUrlList = new ArrayList<String>();
    /**
     * Only recommended items add titles, so a title sits one index below its URL; with URLs
     * [first, u1, u2] the titles are [t1, t2].
     */
    public ArrayList<String> newsDetailPageTitleList = new ArrayList<String>();

    /**
     * Page currently shown, set by the listener callbacks; while it is null or not visible,
     * bookmark and offline taps do nothing.
     */
    GalleryDetailFragment galleryDetailFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.gallery_detail_activity);
        implementBottomNavigactionView();

        // The bookmark tap is handled by the current page's fragment, not by this activity.
        bookmarkView.setOnClickListener(view -> sendNewsDetailBookMarkCallToPager());

        // Any open dialog is dismissed after the offline request has been forwarded.
        offlineMarkLayout.setOnClickListener(view -> {
            Toast.makeText(ImageGalleryDetail.this, "Mark Offline", Toast.LENGTH_SHORT).show();
            sendNewsDetailOfflineCallToDB();
            if (dialog != null) {
                dialog.dismiss();
            }
        });

        adColombiaMap = new HashMap<String, ArrayList<Item>>();
        allNews = new ArrayList<FeaturedNews>();


        adUnitId = getABPLiveApplication().adIdHashMap.get("photoGalleryBannerAd");

        viewPager = findViewById(R.id.viewPager_photo_gallery);


        final Intent intent = getIntent();
        isFilmySelection = intent.getBooleanExtra("isFilmySelection", false);
        comeFromCard = intent.getIntExtra("comeFromCard", 0);
        // When the extras are absent, sectionIndexing and refferIndex default to -1 and
        // comeFromCard and the card position default to 0.
        sectionIndexing = intent.getIntExtra("sectionIndexing", -1);
        showCaption = intent.getBooleanExtra("showCaption", false);
        campaignId = intent.getStringExtra("campaignId");
        cardIndexing = intent.getIntExtra("position", 0);

        refferMedium = intent.getStringExtra("refferMedium");
        refferOrigin = intent.getStringExtra("refferOrigin");
        refferIndex = intent.getIntExtra("refferIndexing", -1);

        String sourceOfEvent = intent.getStringExtra("page_id");
        String assetId=intent.getStringExtra("newsId");

        baseFeaturedNews = (FeaturedNews)intent.getSerializableExtra("featured_news");

        // Only the first shared URL is used, and the list is cleared afterwards. If the list is
        // null or empty, no adapter is built, so recommendations added later are not shown.
        if ((getABPLiveApplication().urlListForDetail != null) && (getABPLiveApplication().urlListForDetail.size() > 0)) {
            String str = ABPLiveApplication.getInstance().urlListForDetail.get(0);
            ABPLiveApplication.getInstance().urlListForDetail.clear();

            // An explicit newsId extra wins; otherwise the id is taken from the URL through
            // digitFromURL.
            if (assetId == null) {
                assetId = digitFromURL(str);
            }

            newsDetailPagerUrlList.add(str);
            getABPLiveApplication().mContentIdBack = assetId;

            setViewPagerAdapter(newsDetailPagerUrlList, newsDetailPageTitleList, isFilmySelection, refferMedium, refferOrigin, campaignId, refferIndex, comeFromCard, cardIndexing, sectionIndexing);
        }

        addBottomStickyAds();
        showHideBottomView();
        // Runs whether or not a page was built, using the id resolved above, which may still be
        // null.
        sendAppEvent(sourceOfEvent, assetId);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        allNews =null;

        // Cleared and then nulled, so any use of adColombiaMap after onDestroy would throw.
        adColombiaMap.clear();
        adColombiaMap = null;

    }

    /**
     * Forwards only while the tracked fragment is visible, so a tap during a page transition can
     * be dropped.
     */
    private void sendNewsDetailBookMarkCallToPager() {
        if (galleryDetailFragment != null && galleryDetailFragment.isVisible()) {
            galleryDetailFragment.onFragmentHandleBookMarkCallToPager(this);
        }
    }


    private void sendNewsDetailOfflineCallToDB() {
        if (galleryDetailFragment != null && galleryDetailFragment.isVisible()) {
            galleryDetailFragment.onFragmentHandleOfflineCallToDB(this);
        }
    }



    /**
     * Replaces any earlier adapter with one fragment per URL, in list order, and always opens on
     * page 0. The offscreen limit is min(size, 3): one URL gives 1, five URLs give 3.
     */
    public void setViewPagerAdapter(ArrayList<String> newsDetailPagerUrlList, ArrayList<String> newsDetailPageTitleList, boolean isFilmySelection, String refferMedium, String refferOrigin, String campaignId, int refferIndex, int comeFromCard, int cardIndexingPos, int sectionIndexing) {

        ABPLogs.getInstance().i(TAG, "setViewPagerAdapter: sectionIndexing :: " + sectionIndexing + " :: cardPosition :: " + cardIndexingPos);
        if (newsDetailPagerUrlList != null) {
            int size = newsDetailPagerUrlList.size();

            int pagerOffscreenLimit = (size < 3) ? size : 3;

            galleryDetailPagerAdapter = new GalleryDetailPagerAdapter(getSupportFragmentManager());
            for(int i = 0; i<size; i++)
            {
                // Every page gets the same referral arguments; only its pager index differs.
                galleryDetailPagerAdapter.addFragment(addAllFragmentsToPager(newsDetailPagerUrlList.get(i), i, isFilmySelection, refferMedium, refferOrigin, campaignId, refferIndex, comeFromCard, cardIndexingPos, sectionIndexing, this));
            }

            viewPager.setAdapter(galleryDetailPagerAdapter);
            viewPager.setOffscreenPageLimit(pagerOffscreenLimit);
            viewPager.setCurrentItem(0);
        }
    }

    @Override
    public void onClick(View view) {

    }

    public void pageSelection(){

    }


    /**
     * Builds the navigate_content analytics payload; source_element and keyword are added only
     * when non-empty. Any exception is swallowed, so a failure here skips the event without
     * affecting the screen.
     */
    private void sendAppEvent(String sourceOfEvent,String assetId) {
        try {
            HashMap<String, Object> mInfo=null;
            mInfo = new HashMap<>();
            mInfo.put("content_id", assetId);
            mInfo.put("page_id", sourceOfEvent);
            mInfo.put("target_page_id", "photo_story_detail");
            mInfo.put("language_selected", Util.getCurrentChannelId());
            if(!TextUtils.isEmpty(baseFeaturedNews.getSource_element())){
                mInfo.put("source_element", baseFeaturedNews.getSource_element());
            }
            if(!TextUtils.isEmpty(baseFeaturedNews.getKeyword())){
                mInfo.put("keyword", baseFeaturedNews.getKeyword());
            }

            Util.mediaEventCM(assetId, "navigate_content",  mInfo);

        } catch (Exception ex) {

        }

    }

    /**
     * Packs a page's arguments into a Bundle. The card position goes under "position" and the
     * pager index under "PAGE_INDEX". The listener is attached so the fragment can report
     * visibility back to this activity.
     */
    private GalleryDetailFragment addAllFragmentsToPager(String url, int position, boolean isFilmySelection, String refferMedium, String refferOrigin, String campaignId, int refferIndex, int comeFromCard, int cardIndexingPos, int sectionIndexing, BaseFragment.OnFragmentInteractionListener onFragmentInteractionListener) {

        Bundle bundle = new Bundle();
        bundle.putString("galleryUrl", url);

        bundle.putBoolean("isFilmySelection",isFilmySelection);
        bundle.putString("refferMedium",refferMedium);
        bundle.putString("refferOrigin",refferOrigin);
        bundle.putInt("refferIndexing",refferIndex);

        bundle.putInt("comeFromCard",comeFromCard);
        bundle.putInt("position",cardIndexingPos);
        bundle.putInt("sectionIndexing",sectionIndexing);
        bundle.putString("campaignId",campaignId);

        bundle.putInt("PAGE_INDEX", position);

        GalleryDetailFragment  galleryDetailFragment = GalleryDetailFragment.newInstance(bundle);

        galleryDetailFragment.setOnFragmentInteractionListener(onFragmentInteractionListener);

        return galleryDetailFragment;
    }


    // get section value using columbia section id
    public String getColombiaDetailPageSectionId() {
        // Defaults to the constant when the application, the channel config or its Colombia config
        // is missing. Otherwise it overwrites the config's section id with the constant and reads
        // it back.
        String sectionId = COLUMBIA_SECTION_ID;
        if (ABPLiveApplication.getInstance() != null && ABPLiveApplication.getInstance().selectedChannelConfig != null && ABPLiveApplication.getInstance().selectedChannelConfig.getColombiaConfig() != null) {
            ColombiaAdIdModel colombiaAdIdModel = ABPLiveApplication.getInstance().selectedChannelConfig.getColombiaConfig();
            colombiaAdIdModel.setColombiaSectionId(COLUMBIA_SECTION_ID);
            sectionId = colombiaAdIdModel.getColombiaSectionId();
        }
        return sectionId;
    }

    // get section content ad id value using columbia content ad id
    public long getColombiaDetailPageContentAdId() {
        // Returns the configured detail-page content ad id, or this fixed fallback when any link
        // in the config chain is null.
        long mContentAdId = 321494L;
        if (ABPLiveApplication.getInstance() != null && ABPLiveApplication.getInstance().selectedChannelConfig != null && ABPLiveApplication.getInstance().selectedChannelConfig.getColombiaConfig() != null) {
            mContentAdId = ABPLiveApplication.getInstance().selectedChannelConfig.getColombiaConfig().getDetailPageContentAdId();
        }
        return mContentAdId;
    }

    /**
     * Chooses a rail as follows: rail 0 if its name is "recommendation" ignoring case, otherwise
     * rail 1 whatever its name, otherwise none. When no rail is chosen, no URLs are added but the
     * pager update still runs.
     */
    public void implementContentRecommandation(String response) {
        GsonBuilder gsonBuilder = new GsonBuilder();
        Gson gson = gsonBuilder.create();
        mRecoSenseResponse = gson.fromJson(response, RecoSenseModel[].class);
        if ((mRecoSenseResponse != null && mRecoSenseResponse.length > 0)) {

            List<Reco_Item> tempReArray = new ArrayList<>();
            if (mRecoSenseResponse[0].railName.equalsIgnoreCase("recommendation")) {
                tempReArray = mRecoSenseResponse[0].items;
            } else if (mRecoSenseResponse.length > 1) {
                tempReArray = mRecoSenseResponse[1].items;
            }

            try {

                for (int i = 0; i < tempReArray.size(); i++) {
                    Reco_Item item = tempReArray.get(i);
                    String item_type = item.itemType;

                    // Substring match, so any item type containing "gallery" qualifies; other
                    // items are skipped.
                    if (item_type.contains("gallery")) {
                        String subTitle = item.title;
                        String itemId = item.itemId;
                        String url = ABPLiveApiUrl.getNewsUrl(itemId);

                        newsDetailPagerUrlList.add(url);
                        newsDetailPageTitleList.add(subTitle);
                    }
                }

                // Example: URLs [first] plus two gallery items gives [first, u1, u2], and the
                // adapter gains pages 1 and 2. Each call re-adds every URL from index 1, including
                // those added by earlier calls.
                addAlAndImplementIt(newsDetailPagerUrlList, newsDetailPageTitleList);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void addAlAndImplementIt(ArrayList<String> newsDetailPagerUrlList, ArrayList<String> newsDetailPageTitleList) throws Exception {

        // With no adapter, the URLs stay in the lists but no pages are created.
        if(galleryDetailPagerAdapter == null)
            return;

        // the first page is already in the adapter
        for(int i = 1;i<newsDetailPagerUrlList.size(); i++)
        {
            // Recommended pages get card position 0, unlike the first page, which received
            // cardIndexing.
            galleryDetailPagerAdapter.addFragment(addAllFragmentsToPager(newsDetailPagerUrlList.get(i), i, isFilmySelection, refferMedium, refferOrigin, campaignId, refferIndex, comeFromCard, 0, sectionIndexing, this));
        }

        // Needed so the pager picks up the appended fragments.
        galleryDetailPagerAdapter.notifyDataSetChanged();

    }

    @Override
    public void onViewCreatedFirstSight(BaseFragment mF, View nestedScrollView) {
        // All three callbacks only ever replace the tracked fragment and never clear it, so it
        // keeps pointing at the last page reported.
        if(mF != null && mF instanceof GalleryDetailFragment){
            this.galleryDetailFragment = (GalleryDetailFragment) mF;
        }
    }

    @Override
    public void onUserFirstSight(BaseFragment baseFragment) {
        if(baseFragment != null && baseFragment instanceof GalleryDetailFragment){
            this.galleryDetailFragment = (GalleryDetailFragment) baseFragment;
        }
    }

    @Override
    public void onUserVisibleChanged(BaseFragment baseFragment, boolean isVisible) {
        // Only a page becoming visible updates the reference; a page being hidden leaves it
        // unchanged.
        if(baseFragment instanceof GalleryDetailFragment && isVisible){
            this.galleryDetailFragment = (GalleryDetailFragment) baseFragment;
        }
    }

    /**
     * Toggles the bookmark: it is added, tagged "photo_story_details", when AbpFirebaseStore does
     * not hold it, and removed otherwise. A null model or empty URL does nothing.
     */
    public void performAddBookmark(ImageGalleryDetailModel imageGalleryDetailModel, String url) {
        if(imageGalleryDetailModel == null ||
                TextUtils.isEmpty(url)){
            return;
        }
        if (!AbpFirebaseStore.getInstance().isNewsAlreadyBookmark09(imageGalleryDetailModel.getId())) {

            addBookMarks(imageGalleryDetailModel.getId(), imageGalleryDetailModel.getTitle(), imageGalleryDetailModel.getThumbnail_large(), url, imageGalleryDetailModel.getTime(), imageGalleryDetailModel.getSection(), "", imageGalleryDetailModel.getNews_type(), "", bookMarkButton, bookMarkCallback, "photo_story_details");

        } else {
            AbpFirebaseStore.getInstance().removeBookMark(imageGalleryDetailModel.getId(), bookMarkButton, bookMarkCallback);
        }

    }

    /**
     * Toggles offline storage keyed by model id. Removing deletes both the offline record and the
     * cached response for the URL. Adding stores the record and caches the raw response text under
     * the URL. Either way the icon is refreshed from offlineNews.
     */
    public void performAddToOfflineNews(ImageGalleryDetailModel imageGalleryDetailModel, String url, String responce) {
        showBusy();
        if ((imageGalleryDetailModel == null) || TextUtils.isEmpty(url)) {
            stopBusy();
            return;
        }

        if (offlineNews.containsKey(imageGalleryDetailModel.getId())) {
            stopBusy();
            AbpDB.getInstance(this).deleteNewsDetailOfflineDate(imageGalleryDetailModel.getId());

            AbpDB.getInstance(this).removeNetworkResponse(url);

            offlineNews.remove(imageGalleryDetailModel.getId());

            Toast.makeText(this, "Removed from Offline", Toast.LENGTH_SHORT).show();
        } else {

            addToOfflineNews(imageGalleryDetailModel.getId(), imageGalleryDetailModel.getTitle(),imageGalleryDetailModel.getThumbnail_large(), url, imageGalleryDetailModel.getTime(), imageGalleryDetailModel.getSection(), "", imageGalleryDetailModel.getNews_type(), "");

            AbpDB.getInstance(this).addNetworkResponse(url, responce);

            offlineNews.put(imageGalleryDetailModel.getId(), url);

            Toast.makeText(this, "Mark Offline", Toast.LENGTH_SHORT).show();

        }

        updatePfflineNewsIcon(imageGalleryDetailModel.getId());
    }

    /**
     * The icon reflects only whether offlineNews holds the id, not what AbpDB contains.
     */
    public void updatePfflineNewsIcon(String id) {
        if (offlineNews.containsKey(id)) {
            offlineImageView.setImageDrawable(getResources().getDrawable(R.drawable.saved));
        } else {
            offlineImageView.setImageDrawable(getResources().getDrawable(R.drawable.save));
        }
    }

    /**
     * Reads the bookmark state from AbpFirebaseStore and restyles bookMarkButton to match.
     */
    public void updateBookMarkIcon (String id) {
        if (AbpFirebaseStore.getInstance().isNewsAlreadyBookmark09(id)) {
            bookMarkButton.setImageDrawable(getResources().getDrawable(R.drawable.bookmarked));
            Util.changeColorInArticleDetailFontIcon(bookMarkButton, ImageGalleryDetail.this, true);
        } else {
            bookMarkButton.setImageDrawable(getResources().getDrawable(R.drawable.bookmarked_black));
            Util.changeColorInArticleDetailFontIcon(bookMarkButton, ImageGalleryDetail.this, false);
        }
    }

    /**
     * Passed to the bookmark add and remove calls; the remove callback restyles bookMarkButton
     * itself, while the show callback styles the view it is given.
     */
    BookMarkCallback bookMarkCallback = new BookMarkCallback() {
        @Override
        public void showBookmarkIcon(ImageView imageView) {
            imageView.setImageDrawable(getResources().getDrawable(R.drawable.bookmarked));
            Util.changeColorInArticleDetailFontIcon(imageView, ImageGalleryDetail.this, true);
        }

        @Override
        public void showBookmarkRemoveIcon(ImageView imageView) {
            bookMarkButton.setImageDrawable(getResources().getDrawable(R.drawable.bookmarked_black));
            Util.changeColorInArticleDetailFontIcon(bookMarkButton, ImageGalleryDetail.this, false);
        }
    };

}
