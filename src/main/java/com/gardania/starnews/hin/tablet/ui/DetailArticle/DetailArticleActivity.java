/*
 * Shows a swipeable pager of full stories on tablets, with one page per story URL, and sends taps
 * from those pages on to new screens. In landscape, onCreate closes at once and returns its saved
 * state as the result. Otherwise it builds the views, reads the URL list, start position and
 * related flag from the launching intent, and binds them to a DetailPagerAdapterTab. The shown
 * page is tracked in mCurrentPosition and saved, so a recreation in landscape hands that position
 * back under the key the intent used. Related-story taps swap a single-story fragment into the
 * inner container, and section-news taps start another instance of this activity.
 */
package com.gardania.starnews.hin.tablet.ui.DetailArticle;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;

import com.android.volley.toolbox.NetworkImageView;
import com.viewpagerindicator.UnderlinePageIndicator;
import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.common.ui.BaseFragment;
import com.gardania.starnews.hin.common.ui.ObservableScrollView;
import com.gardania.starnews.hin.common.utils.FragmentHelper;
import com.gardania.starnews.hin.common.utils.Utility;
import com.gardania.starnews.hin.livetv.views.MediaController;
import com.gardania.starnews.hin.storyfeeds.model.SectionStory;
import com.gardania.starnews.hin.tablet.adapters.DetailPagerAdapterTab;
import com.gardania.starnews.hin.tablet.ui.BaseActivityTab;
import com.gardania.starnews.hin.vod.VideoEngabledWVActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers itself with each related-story fragment it creates, so a chain of related taps keeps
 * coming back to onRelatedItemClick or onRelatedItemClickForPunjabi.
 */
public class DetailArticleActivity extends BaseActivityTab implements BaseFragment.UtilInterface,
        ViewPager.OnPageChangeListener, DetailArticleFragmentTab.RelatedItemClickListener,
        BaseFragment.ScrollViewListener, DetailArticleFragmentTabForPunjabi.RelatedItemClickListenerForPunjabi,
        BaseFragment.ListItemClkListener {
    private ViewPager mDetailViewPager;
    protected UnderlinePageIndicator mPageIndicator;
    private DetailPagerAdapterTab mDetailPagerAdapter;
    private List<String> mStoryUrlList;
    private boolean mIsrelated;
    /**
     * Starts from the intent extra (0 if absent), follows onPageSelected and is written out in
     * onSaveInstanceState.
     */
    private int mCurrentPosition;
private MediaController.FullScreenToggleListener mScreenToggleListener;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if(getResources().getConfiguration().orientation== Configuration.ORIENTATION_LANDSCAPE){
            // Landscape is not shown here: hand the saved state back to the caller and close.
            Intent returnIntent = new Intent();
            // A fresh launch in landscape has no saved state, so the result intent then carries no
            // extras.
            if (savedInstanceState != null) {
                returnIntent.putExtras(savedInstanceState);
            }
            setResult(DetailFragmentTab.DETAIL_ACTIVITY,returnIntent);
            finish();

        }else {


            // Order matters: initView must find the pager and indicator before setDetailPagerData
            // binds them, and extractArguments must fill the list, position and flag the adapter
            // is built from.
            setContentView(R.layout.detail_article_layout);
            initView();
            extractArguments();
            setDetailPagerData();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the page last reported by onPageSelected, which can differ from the start
        // position sent in the intent.
        outState.putInt("com.gardania.starnews.hin.item_pos", mCurrentPosition);
    }

    private void initView() {
        mDetailViewPager = (ViewPager) findViewById(R.id.actricle_detail_view_pager);
        mPageIndicator = (UnderlinePageIndicator) findViewById(R.id.indicator);

    }

    private void extractArguments() {
        if (getIntent() != null) {
            // With no extras the list stays null, the position is 0 and the related flag is false.
            mStoryUrlList = getIntent().getStringArrayListExtra("com.gardania.starnews.hin.story_array");
            mCurrentPosition = getIntent().getIntExtra("com.gardania.starnews.hin.item_pos", 0);
            mIsrelated = getIntent().getBooleanExtra("com.gardania.starnews.hin.is_related", false);
        }
    }

    private void setDetailPagerData() {
        mDetailPagerAdapter = new DetailPagerAdapterTab(getSupportFragmentManager(), mStoryUrlList,
                this, mIsrelated);
        mDetailViewPager.setAdapter(mDetailPagerAdapter);
        // The indicator is bound to the pager first, and page events reach this activity through
        // the listener set on the indicator.
        mPageIndicator.setViewPager(mDetailViewPager);
        mPageIndicator.setOnPageChangeListener(this);
        // Runs after the adapter is set, so the start page exists when it is selected; the jump is
        // smooth-scrolled.
        mDetailViewPager.setCurrentItem(mCurrentPosition, true);
    }

    @Override
    public void setImage(NetworkImageView networkImageView, String imageUrl) {
        // Loads the image through Volley, using the loader from getImageLoader.
        networkImageView.setImageUrl(imageUrl, getImageLoader());

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The adapter is null when onCreate took the landscape branch and finished before building
        // it.
        if (mDetailPagerAdapter != null) {
            mDetailPagerAdapter.clear();
        }

    }

    /* (non-Javadoc)
     * @see androidx.viewpager.widget.ViewPager.OnPageChangeListener#onPageScrollStateChanged(int)
     */
    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    /* (non-Javadoc)
     * @see androidx.viewpager.widget.ViewPager.OnPageChangeListener#onPageScrolled(int, float, int)
     */
    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    /* (non-Javadoc)
     * @see androidx.viewpager.widget.ViewPager.OnPageChangeListener#onPageSelected(int)
     */
    @Override
    public void onPageSelected(int position) {
        mCurrentPosition = position;

    }

    @Override
    public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {

    }

    @Override
    public void onRelatedItemClickForPunjabi(List<SectionStory> sectionStory, int pos) {
        // Passing true makes the new fragment show only the article, without fetching
        // recommendations or related stories; a pos outside the list throws from List.get.
        DetailArticleFragmentTabForPunjabi fragment = DetailArticleFragmentTabForPunjabi.getNewInstance(sectionStory.get(pos).content_link, true);
        fragment.setRelatedItemClickListenerForPunjabi(this);
        FragmentHelper.replaceAndAddFragment(this, R.id.inner_container, fragment);
    }

    @Override
    public void onRelatedItemClick(List<SectionStory> sectionStory, int pos) {
        DetailArticleFragmentTab fragment = DetailArticleFragmentTab.getNewInstance(sectionStory.get(pos).content_link, true);
        fragment.setRelatedItemClickListener(this);
        // The new fragment replaces whatever the inner container shows, and this activity stays
        // its related-tap listener.
        FragmentHelper.replaceAndAddFragment(this, R.id.inner_container, fragment);
    }

    // A story's related links open their stories in a pager of their own; its trends tag, YouTube
    // and native video links open over the pages (BaseActivityTab), a Vidfy video in its player.
    @Override
    public void onSectionNewsItemClicked(int pos, String sectionTitle, List<String> storyUrlList, String storyTitle,
            List<SectionStory> sortedSectionStories, String storyId, boolean isRelated, String section, String subSection) {
        // The URL list is copied into an ArrayList because putStringArrayListExtra takes only that
        // type; the titles, story id and section names are not passed on.
        startActivity(new Intent(this, DetailArticleActivity.class).putExtra("com.gardania.starnews.hin.item_pos", pos)
                .putStringArrayListExtra("com.gardania.starnews.hin.story_array", new ArrayList<String>(storyUrlList))
                .putExtra("com.gardania.starnews.hin.is_related", isRelated));
    }

    @Override
    public void onHyperLinkVideoClicked(String articleID) {
        // The video page URL is built from the article id by Utility.getVidfyUrlWithArticleId.
        startActivity(new Intent(this, VideoEngabledWVActivity.class)
                .putExtra("com.gardania.starnews.hin.video_url", Utility.getVidfyUrlWithArticleId(articleID)));
    }

    // The article pager has no home, section, about, photo or video list: these are not called here.
    @Override
    public void onHomeItemClick(int pos, int type, List<String> urls, String title, List<SectionStory> stories) {}
    @Override
    public void onEventSubSectionClicked(String title, String url, boolean isFromMenu) {}
    @Override
    public void onAboutABPLiveItemClick(int pos) {}
    @Override
    public void onsectionBtnClicked(String id, String title, boolean isHome, String category, String storyId) {}
    @Override
    public void onSectionItemClicked(int pos, String url, boolean hasSubSections, String title) {}
    @Override
    public void onYoutubeItemClicked(String url, String title) {}
    @Override
    public void onPhotoItemClicked(int pos, String listUrl) {}
    @Override
    public void onVidfyVideoItemClick(String url, String title) {}
    @Override
    public void onPhotoItemInTrendsClicked() {}
    @Override
    public void onPhotoItemClicked(List<String> urls) {}
}
