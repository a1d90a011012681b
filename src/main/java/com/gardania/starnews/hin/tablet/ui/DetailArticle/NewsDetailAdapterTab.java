/*
 * Renders a tablet article screen as a vertical RecyclerView. Row 0 holds the article itself.
 * Later rows hold horizontal carousels of recommendations, a row with the recommendation
 * provider's logo, and related stories. The host builds the adapter with the item and both story
 * lists, then raises the row count through setRelatedItemSize and setRecommendationItemSize, since
 * getItemCount starts at one. getItemViewType picks a layout per position while onBindViewHolder
 * fills rows by position, splitting recommendations into a first group of five and the rest. The
 * article row's WebView and photo pager are kept in fields so that onClick, changeFontSize and the
 * page listener can act on them after binding, and clear() drops the held references.
 */
package com.gardania.starnews.hin.tablet.ui.DetailArticle;

import android.content.Context;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.outbrain.OBSDK.Entities.OBRecommendation;
import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.common.model.Content;
import com.gardania.starnews.hin.common.model.Item;
import com.gardania.starnews.hin.common.ui.BaseFragment;
import com.gardania.starnews.hin.common.ui.PhotosAdapter;
import com.gardania.starnews.hin.common.utils.DFPAdListner;
import com.gardania.starnews.hin.common.utils.DataExchanger;
import com.gardania.starnews.hin.common.utils.FragmentHelper;
import com.gardania.starnews.hin.common.utils.TimeUtils;
import com.gardania.starnews.hin.common.views.StyledTextView;
import com.gardania.starnews.hin.share.model.ShareItem;
import com.gardania.starnews.hin.storyfeeds.model.SectionStory;
import com.gardania.starnews.hin.tablet.adapters.RecommendedArticlesAdapter;
import com.gardania.starnews.hin.tablet.adapters.RelatedArticlesAdapter;
import com.gardania.starnews.hin.tablet.ui.WebviewFragment;
import com.gardania.starnews.hin.tablet.ui.photo.PhotoDetailFragmentTab;
import com.gardania.starnews.hin.utils.Constans;
import com.gardania.starnews.hin.utils.HyperLinkHelper;
import com.gardania.starnews.hin.utils.PhotoUtils;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;
import java.util.List;

/**
 * The adapter is also the click listener for the gallery controls, the logo row and both child
 * carousels, so every click from those views lands in onClick or in the two item-click callbacks
 * below.
 */
public class NewsDetailAdapterTab extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements View.OnClickListener,Constans.EscapeCharacters, RecommendedArticlesAdapter.RecommendedArticlesClickListener,RelatedArticlesAdapter.RelatedArticlesClickListener {
    private static final String DETAIL_NEWS_TEMPLATE_NAME = "detailArticle.html";
    /**
     * replaceHtmlContent replaces every occurrence of this literal in the template asset with the
     * article body.
     */
    private static final String DETAIL_NEWS_TEMPLATE_ID="story";
    /**
     * Length of the font cycle in changeFontSize: three one-point increases, then a step back.
     */
    private static final int FONT_MAX_INDEX=4;
    private ViewPager mPhotoViewPager;
    /**
     * Index of the photo shown in the header pager; both the page-change listener and the arrow
     * clicks write it, which keeps the two in step.
     */
    private int mCurrentPhotoPos;
    private Item mItem;
    private BaseFragment.UtilInterface mUtilInterface;
    private LayoutInflater mInflater;
    private List<SectionStory> mRelatedStories=null;
    /**
     * Set when the article row is bound; until then changeFontSize does nothing.
     */
    private WebView mWebView;
    private int mFontSize;
    /**
     * Step counter for changeFontSize; it runs from 1 to FONT_MAX_INDEX and then wraps to 0.
     */
    private int mIndex;
    private List<OBRecommendation> mRecommendedStories;
    /**
     * Starts at 1 for the article row; the set...Size methods add the carousel rows on top of it.
     */
    private int mItemCount=1;
    private DetailArticleFragmentTab.RelatedItemClickListener mRelatedItemClickListener;
    private String mNewsUrl;

    /**
     * Number of recommendations shown in the first carousel; any beyond it go to a second
     * carousel, which pushes the logo row from position 2 to position 3.
     */
    private static final int FIRST_PART_OF_RECOMMENDED_STORIES=5;
    private static final String NEWS_TEMPLATE_FILE_PATH = "file:///android_asset/" + DETAIL_NEWS_TEMPLATE_NAME;
    /**
     * Marker used to cut the story id out of mNewsUrl for media videos.
     */
    private static final String ID = "id=";
    private BaseFragment.ListItemClkListener mListItemClkListner;
    /**
     * These three constants serve as view types, and onBindViewHolder also compares positions
     * against them and the two values after them.
     */
    private static final int WEB_LAYOUT=0;
    private static  final int RELATED_LAYOUT=1;
    private static final int OUTBRAIN_LAYOUT=2;



    public NewsDetailAdapterTab(FragmentActivity context, Item item, BaseFragment.UtilInterface imageInterface,
                             List<OBRecommendation> recommendedStories,List<SectionStory> relatedStories,
                             String newsUrl, DetailArticleFragmentTab.RelatedItemClickListener relatedItemClickListener,
                             BaseFragment.ListItemClkListener listItemClkListener) {
        // The inflater comes from the activity, so mInflater.getContext() later yields that
        // activity; the casts to FragmentActivity used for navigation rely on this.
        this.mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.mItem = item;
        this.mUtilInterface = imageInterface;
        this.mRecommendedStories =recommendedStories;
        this.mRelatedStories=relatedStories;
        this.mNewsUrl=newsUrl;

        this.mRelatedItemClickListener= relatedItemClickListener;
        mListItemClkListner=listItemClkListener;


    }

    @Override
    public int getItemCount() {

        return mItemCount;
    }

    /**
     * Adds to the count rather than replacing it, so calling this twice with 1 counts the row
     * twice. For example, 1 article + 1 related row + 3 recommendation rows gives 5.
     */
    public void setRelatedItemSize(int relatedListSize){
         setTotalItemCount(relatedListSize);
    }

    public void setRecommendationItemSize(int recommendedListSize){
       setTotalItemCount(recommendedListSize);
    }

    public void setTotalItemCount(int totalItemCount){
        // Accumulates: nothing here shrinks mItemCount or resets it to 1.
        mItemCount=mItemCount+totalItemCount;

    }



    // The Outbrain logo row follows the recommendations: at position 2 when they fit in one row, at 3 when split in two.
    @Override
    public int getItemViewType(int position) {
         // Examples: with 3 recommendations, positions 0, 1, 2 and 3 give WEB, RELATED, OUTBRAIN
         // and RELATED. With 8 they give WEB, RELATED, RELATED and OUTBRAIN, then RELATED at 4.
         // With none, every position after 0 is RELATED.
         return (position==0)?WEB_LAYOUT:(position==2&&
                mRecommendedStories.size()<=FIRST_PART_OF_RECOMMENDED_STORIES && mRecommendedStories.size() >0 )||(position==3&&
                mRecommendedStories.size()>FIRST_PART_OF_RECOMMENDED_STORIES)?OUTBRAIN_LAYOUT:RELATED_LAYOUT;

  }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int pos) {

        // Rows are filled by position, not by view type; each case casts to the holder class that
        // getItemViewType produces for that position under the current recommendation count.
        switch (pos){

            case WEB_LAYOUT:
                DetailNewsHolder detailNewsHolder = (DetailNewsHolder) holder;
                setDetailArticle(detailNewsHolder);
                break;
            case  RELATED_LAYOUT:
                RelatedNewsHolder recommendedNewsHolder = (RelatedNewsHolder) holder;

                // Position 1 shows the first five recommendations when any exist; otherwise the
                // related stories take this slot.
                if (mRecommendedStories.size() > 0) {
                    setMoreFromWebAdapter(recommendedNewsHolder);
                }else {
                    setRelatedAdapter(recommendedNewsHolder);
                }
                break;
            case  OUTBRAIN_LAYOUT:

                // Position 2 holds the remaining recommendations when there are more than five
                // (its view type is then RELATED); with one to five it is the logo row.
                if(mRecommendedStories.size() > FIRST_PART_OF_RECOMMENDED_STORIES){
                    RelatedNewsHolder relateNewsHolder = (RelatedNewsHolder) holder;
                    setMoreFromAbpAdapter(relateNewsHolder);
                }else{
                    OutbrainLogoHolder outbrainLogoHolder = (OutbrainLogoHolder) holder;
                    setOutbrainLogoLayout(outbrainLogoHolder);
                }
                break;
            case OUTBRAIN_LAYOUT+1:

                // Position 3 is the logo row after two carousels; after a single carousel it holds
                // the related stories.
                if(mRecommendedStories.size()>FIRST_PART_OF_RECOMMENDED_STORIES){
                    OutbrainLogoHolder outbrainLogoHolder = (OutbrainLogoHolder) holder;
                    setOutbrainLogoLayout(outbrainLogoHolder);
                }else{
                    RelatedNewsHolder relatedNewsHolder = (RelatedNewsHolder) holder;
                    setRelatedAdapter(relatedNewsHolder);
                }

                break;
            case OUTBRAIN_LAYOUT+2:
                // Position 4 only comes after two recommendation carousels and the logo, and holds
                // the related stories.
                RelatedNewsHolder relatedNewsHolder = (RelatedNewsHolder) holder;
                setRelatedAdapter(relatedNewsHolder);
                break;

        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null only for a view type other than the three that getItemViewType returns.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case WEB_LAYOUT:
                View detailNewsView = mInflater.inflate(R.layout.detail_news_layout, parent, false);
                holder = new DetailNewsHolder(detailNewsView);
                break;
            case RELATED_LAYOUT:
                View RelatedNewsView = mInflater.inflate(R.layout.related_recycler_view, parent, false);
                holder = new RelatedNewsHolder(RelatedNewsView);
                break;
            case  OUTBRAIN_LAYOUT:
                View outbrain_logo_layout = mInflater.inflate(R.layout.outbrain_logo_display_layout, parent, false);
                holder = new OutbrainLogoHolder(outbrain_logo_layout);
                break;
        }

        return holder;
    }

    private void setDetailArticle(DetailNewsHolder detailNewsHolder) {
        // Nothing is filled when the item or its content is missing, so the row keeps its inflated
        // defaults.
        if (mItem != null && mItem.content != null) {
            detailNewsHolder.mTitle.setText(mItem.content.title);
            // An empty byline hides the author view instead of showing blank text.
            if(!TextUtils.isEmpty(mItem.content.byline)) {
                detailNewsHolder.mAuthor.setText(mItem.content.byline);
            }else{
                detailNewsHolder.mAuthor.setVisibility(View.GONE);
            }
            setHeaderImage(detailNewsHolder);

            setDate(detailNewsHolder);

            setDetailNews(detailNewsHolder);
        }
    }

    private void setHeaderImage(final  DetailNewsHolder detailNewsHolder){
        // Kept in a field so onClick can move the pager from the arrow buttons.
        mPhotoViewPager=detailNewsHolder.mViewPager;
        // Each bind restarts at the first photo and drops earlier listeners, so rebinding never
        // stacks listeners that hold an older holder.
        mCurrentPhotoPos = 0;
        mPhotoViewPager.clearOnPageChangeListeners();
        mPhotoViewPager.addOnPageChangeListener(getPhotoPageChangeListener(detailNewsHolder));
        // Case-insensitive match; only video content shows the play button, and onClick routes its
        // taps to onVideoHyperLinkClick.
        if("Video".equalsIgnoreCase(mItem.content.content_type)){
            detailNewsHolder.mPlayImage.setVisibility(View.VISIBLE);
            detailNewsHolder.mPlayImage.setOnClickListener(this);
        }
        handleGalleryView(detailNewsHolder);
        mPhotoViewPager.setAdapter(new PhotosAdapter(mItem.content.getPhotosUrls(),mUtilInterface));

    }

    private ViewPager.OnPageChangeListener getPhotoPageChangeListener(final DetailNewsHolder detailNewsHolder){
        return new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
            @Override
            public void onPageSelected(int position) {
                // Shown 1-based: selecting index 2 of 5 photos reads 3/5.
                detailNewsHolder.mPhotoCount.setText((position + 1) + "/" + mItem.content.getPhotosUrls().size());
                mCurrentPhotoPos = position;
            }
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        };
    }

    private void handleGalleryView(DetailNewsHolder detailNewsHolder) {
        // Only photo content shows the overlay with the counter, arrows and full-screen button;
        // the counter starts at 1/N because the pager opens on its first page.
        if (mItem.content.isPhoto()) {
            detailNewsHolder.mRelativeLayout.setVisibility(View.VISIBLE);
            detailNewsHolder.mPhotoCount.setText("1" + "/" + mItem.content.getPhotosUrls().size());
            detailNewsHolder.mRightArrow.setOnClickListener(this);
            detailNewsHolder.mLeftArrow.setOnClickListener(this);
            detailNewsHolder.mFullScreen.setOnClickListener(this);
        } else {
            detailNewsHolder.mRelativeLayout.setVisibility(View.GONE);
        }
    }

    private void setDate(DetailNewsHolder detailNewsHolder){

        // Visibility is set back to VISIBLE first because an earlier bind with no date may have
        // hidden the view in a recycled holder.
        detailNewsHolder.mDate.setVisibility(View.VISIBLE);
        final Date pubDate = TimeUtils.getNewsDate(mItem.content.published);
        // When getNewsDate yields null, the date view is hidden.
        if (pubDate != null) {
            long pubTime = pubDate.getTime();

            detailNewsHolder.mDate.setVisibility(View.VISIBLE);

            detailNewsHolder.mDate.setText(TimeUtils.getDate(pubTime));
        } else {
            detailNewsHolder.mDate.setVisibility(View.GONE);
        }
    }



    private void setDetailNews(final DetailNewsHolder detailNewsHolder) {
        // Stored even when the body is empty, so changeFontSize can still reach this view.
        mWebView = detailNewsHolder.mDetailNews;
        if(mItem !=null && mItem.content != null && !TextUtils.isEmpty(mItem.content.body)) {
            WebSettings webSettings = detailNewsHolder.mDetailNews.getSettings();
            // The WebView's default size becomes the base that changeFontSize steps from.
            setFontSize(webSettings.getDefaultFontSize());
            webSettings.setJavaScriptEnabled(true);
            detailNewsHolder.mDetailNews.setFocusable(false);
            detailNewsHolder.mDetailNews.setFocusableInTouchMode(false);
            detailNewsHolder.mDetailNews.setLongClickable(false);
            // The banner is hidden when the ad fails, so no empty slot is left; the loaded
            // callback does nothing.
            detailNewsHolder.mBannerAdView.setAdListener(new DFPAdListner(new BaseFragment.AdLoadListener() {
                @Override
                public void onAdLoaded() {

                }

                @Override
                public void onAdLoadFailed() {
                    if (detailNewsHolder.mBannerAdView != null) {
                        detailNewsHolder.mBannerAdView.setVisibility(View.GONE);
                    }
                }
            }, true));

            detailNewsHolder.mBannerAdView.loadAd(new PublisherAdRequest.Builder().build());

            // Every link tap goes to HyperLinkHelper, and returning true keeps the WebView itself
            // from navigating away from the article.
            detailNewsHolder.mDetailNews.setWebViewClient(new WebViewClient() {
           @Override
           public boolean shouldOverrideUrlLoading(WebView view, String url) {
               new HyperLinkHelper((FragmentActivity) mInflater.getContext(),mRelatedItemClickListener, url, mListItemClkListner);
               return true;
           }
       });
        // Swallow move events so the enclosing list handles scrolling.
        detailNewsHolder.mDetailNews.setOnTouchListener( new View.OnTouchListener() {

            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_MOVE returns true; taps and other actions fall through to the
                // WebView, so links still work.
                return (event.getAction() == MotionEvent.ACTION_MOVE);
            }
        });

        String detailArticle = mItem.content.body;
        // Only bodies containing a charset-tagged script are rewritten. The lazy pattern then
        // removes every opening script tag up to its first '>', and closing tags and the text
        // between them stay in the string.
        if (detailArticle.contains("<script charset")) {
            detailArticle = detailArticle.replaceAll("<script(.*?)\\>", "");
        }

        // Using the asset path as the base URL lets relative references in the template resolve
        // against the app's assets.
        detailNewsHolder.mDetailNews.loadDataWithBaseURL(NEWS_TEMPLATE_FILE_PATH,
                replaceHtmlContent(mInflater.getContext(), detailArticle), "text/html", "UTF-8", null);
    }
}

    /**
     * Reads the whole template asset and puts the story text in place of each occurrence of
     * DETAIL_NEWS_TEMPLATE_ID.
     */
    private String replaceHtmlContent(Context context, String storyText) {
        String template = "";
        InputStream is;
        try {
            is = context.getAssets().open(DETAIL_NEWS_TEMPLATE_NAME);
            // available() is taken as the full file size, and a single read fills the buffer.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            // Decoded with the platform default charset.
            template = new String(buffer);
        } catch (FileNotFoundException e) {
            // On any read failure template stays empty, so the result is an empty string and the
            // WebView shows a blank page.
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return template.replace(DETAIL_NEWS_TEMPLATE_ID, storyText);
    }

    private void setMoreFromAbpAdapter(RelatedNewsHolder relatedNewsHolder) {
        List<OBRecommendation> downloadedRecommendedStories;
       // Only reached with more than five recommendations; 8 stories give indexes 5 to 7. subList
       // is a view backed by mRecommendedStories, not a copy.
       downloadedRecommendedStories= mRecommendedStories.subList(5, mRecommendedStories.size());
        relatedNewsHolder.mRelatedArticle.setText(R.string.more_from_abp);
        setRecommendedAdapter(relatedNewsHolder,  downloadedRecommendedStories,false);

    }


    private void setMoreFromWebAdapter(RelatedNewsHolder relatedNewsHolder) {

        final List<OBRecommendation> downLoadedRecomendedStories;
        // Takes at most the first five: 3 stories give subList(0,3), and 8 give subList(0,5).
        if (mRecommendedStories.size()<5) {
            downLoadedRecomendedStories= mRecommendedStories.subList(0,mRecommendedStories.size());
        }else{
            downLoadedRecomendedStories= mRecommendedStories.subList(0,5);
        }
        relatedNewsHolder.mRelatedArticle.setText(R.string.also_from_web);
        // true marks the first carousel; setMoreFromAbpAdapter passes false for the remainder.
        setRecommendedAdapter(relatedNewsHolder,downLoadedRecomendedStories, true);

    }

    private void setRecommendedAdapter(RelatedNewsHolder relatedNewsHolder,List<OBRecommendation> recommendedStories,boolean isMoreFromWeb) {
        LinearLayoutManager recommendedManager;
        // Every bind sets a fresh horizontal layout manager and adapter, replacing whatever the
        // recycled row held.
        recommendedManager = new LinearLayoutManager(mInflater.getContext());
        recommendedManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        relatedNewsHolder.mRelatedRecyclerView.setLayoutManager(recommendedManager);
        relatedNewsHolder.mRelatedRecyclerView.setAdapter(new RecommendedArticlesAdapter(
                mInflater.getContext(), recommendedStories, mUtilInterface, this, isMoreFromWeb));
    }

    private  void setOutbrainLogoLayout(OutbrainLogoHolder outbrainLogoHolder){
        outbrainLogoHolder.mOutbrainLogo.setImageResource(R.drawable.outbrain__logo);
        // Both the logo and its title open the privacy-policy page through onClick.
        outbrainLogoHolder.mOutbrainLogo.setOnClickListener(NewsDetailAdapterTab.this);
        outbrainLogoHolder.mTitle.setOnClickListener(NewsDetailAdapterTab.this);
    }

    private void setRelatedAdapter(RelatedNewsHolder relatedNewsHolder) {
        LinearLayoutManager recommendedManager;
        recommendedManager = new LinearLayoutManager(mInflater.getContext());
        recommendedManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        relatedNewsHolder.mRelatedRecyclerView.setLayoutManager(recommendedManager);
        relatedNewsHolder.mRelatedArticle.setText(R.string.related_articles);
        // Uses the full related list; clicks come back through RelatedArticlesItemClick.
        relatedNewsHolder.mRelatedRecyclerView.setAdapter(new RelatedArticlesAdapter(
                mInflater.getContext(), mRelatedStories, mUtilInterface,this));
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.right_arrow:
                // Advances only while a next photo exists: with 4 photos, from index 2 it moves to
                // 3 (3 < 4), and from index 3 it stays (4 < 4 is false). The pre-increment updates
                // mCurrentPhotoPos before the pager moves, and onPageSelected then writes the same
                // value.
                if (mItem != null && mItem.content != null && (mCurrentPhotoPos + 1) < mItem.content.getPhotosUrls().size()) {
                    mPhotoViewPager.setCurrentItem(++mCurrentPhotoPos, true);
                }
                break;
            case R.id.left_arrow:
                // Stops at the first photo.
                if (mCurrentPhotoPos > 0) {
                    mPhotoViewPager.setCurrentItem(--mCurrentPhotoPos, true);
                }
                break;
            case R.id.fullscreen:
                // The photo-type related stories go to DataExchanger under PHOTOS_LIST before
                // PhotoDetailFragmentTab is pushed into fragment_container with the article URL.
                DataExchanger.send("PHOTOS_LIST", PhotoUtils.getRelateStoriesOfTypePhoto(mItem.content.related));
                FragmentHelper.replaceAndAddFragment((FragmentActivity)mInflater.getContext(), R.id.fragment_container, PhotoDetailFragmentTab.newInstance(PhotoDetailFragmentTab.SECTION_TYPE.ARTICLE_PAGE,mNewsUrl));
                break;
            case R.id.play_btn:
                onVideoHyperLinkClick();
                break;
            case R.id.ob_logo:
            case R.id.ob_name:
                // Logo and title clicks share this branch and open the provider's privacy-policy
                // URL in a WebviewFragment.
                WebviewFragment webviewFragment=WebviewFragment.newInstance("Recommended Stories",
                        v.getContext().getString(R.string.outbrain_privacy_policy_url),false);
                FragmentHelper.replaceAndAddFragment((FragmentActivity) mInflater.getContext(), R.id.fragment_container,webviewFragment);

                break;
        }
    }

    private void onVideoHyperLinkClick(){
        // Takes the first available source in this order: native videoID, then mediaID, then code.
        // A toast is shown when none is set.
        final Content content=mItem.content;
        if (content != null) {
            if (!TextUtils.isEmpty(content.videoID)) {
                mListItemClkListner.onHyperLinkNativeVideoClicked(content.videoID);
            } else if (!TextUtils.isEmpty(content.mediaID)) {
                // The story id is whatever follows the first "id="; for a URL ending in
                // "?id=12345" it is "12345". Without "id=", the split yields one part and nothing
                // happens.
                String[] id = mNewsUrl.split(ID);
                if (id.length > 1) {
                    String storyId = id[1];
                    mListItemClkListner.onHyperLinkVideoClicked(storyId);
                }
            } else {
                String code = content.code;
                if (!TextUtils.isEmpty(code)) {
                    mListItemClkListner.onHyperLinkYoutybeVideoClicked(code);
                } else {
                    Toast.makeText(mInflater.getContext(), mInflater.getContext().getString(R.string.no_video_to_display), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }


    /**
     * Caches the article row's views: text fields, the body WebView, the photo pager with its
     * overlay controls, the play button and the banner ad.
     */
    private static class DetailNewsHolder extends RecyclerView.ViewHolder {

        private StyledTextView mTitle;

        private StyledTextView mAuthor;

        private StyledTextView mDate;

        private WebView mDetailNews;

        private ViewPager mViewPager;

        private ImageView mLeftArrow;

        private ImageView mRightArrow;

        private StyledTextView mPhotoCount;

        private ImageView mFullScreen;

        private RelativeLayout mRelativeLayout;

        private ImageView mPlayImage;

        private PublisherAdView mBannerAdView;


        public DetailNewsHolder(View view) {
            super(view);
            mTitle = (StyledTextView) view.findViewById(R.id.main_title_tab);
            mAuthor = (StyledTextView) view.findViewById(R.id.author);
            mDate = (StyledTextView) view.findViewById(R.id.time_stamp);
            mDetailNews = (WebView) view.findViewById(R.id.detail_web_view);
            mViewPager = (ViewPager) view.findViewById(R.id.photos_pager);
            mLeftArrow = (ImageView) view.findViewById(R.id.left_arrow);
            mRightArrow = (ImageView) view.findViewById(R.id.right_arrow);
            mPhotoCount = (StyledTextView) view.findViewById(R.id.photo_ount);
            mFullScreen = (ImageView) view.findViewById(R.id.fullscreen);
            mRelativeLayout = (RelativeLayout) view.findViewById(R.id.pager_overlay);
            mPlayImage = (ImageView) view.findViewById(R.id.play_btn);
            mBannerAdView=(PublisherAdView)view.findViewById(R.id.article_ad_view);

        }
    }

    /**
     * A row with a heading and a horizontal RecyclerView, used for both recommendation carousels
     * and for the related stories.
     */
    private static class RelatedNewsHolder extends RecyclerView.ViewHolder {
        private RecyclerView mRelatedRecyclerView;
        private StyledTextView mRelatedArticle;

        public RelatedNewsHolder(View view) {
            super(view);
            mRelatedArticle = (StyledTextView) view.findViewById(R.id.more_stories_text);
            mRelatedRecyclerView = (RecyclerView) view.findViewById(R.id.related_horizontal_listview);

        }
    }

    /**
     * A row with the recommendation provider's logo and name, both wired to onClick.
     */
    private static class OutbrainLogoHolder extends RecyclerView.ViewHolder {

        private StyledTextView mTitle;

        private ImageView mOutbrainLogo;

        public OutbrainLogoHolder(View view){
            super(view);
            mOutbrainLogo=(ImageView)view.findViewById(R.id.ob_logo);
            mTitle=(StyledTextView)view.findViewById(R.id.ob_name);

        }
    }


    private void setFontSize(int fontSize){
        this.mFontSize=fontSize;
    }

    // Grows the font one step per call and wraps back after FONT_MAX_INDEX steps.
    public void changeFontSize(){
        // Trace from a default of 16: calls one to three set 17, 18 and 19, and the fourth resets
        // mIndex to 0 and sets 16, so four calls return to the start. Only the WebView's minimum
        // font size changes.
        if(mWebView !=null) {
            mIndex++;
            if(mIndex==FONT_MAX_INDEX) {
                mIndex=0;
                mFontSize = mFontSize - 3;
                mWebView.getSettings().setMinimumFontSize(mFontSize);
            }else{
                mFontSize++;
                mWebView.getSettings().setMinimumFontSize(mFontSize);
            }
        }
    }

    public void shareDetails() {
        if (mItem != null && mItem.content != null) {
            // Shares the story title, its web URL and the HTML-free body; nothing is sent when the
            // item or its content is missing.
            ShareItem shareItem = new ShareItem();
            shareItem.title = mItem.content.title;
            shareItem.link = mItem.content.website_url;
            shareItem.desc = "Read story:";
            shareItem.descLinkedin = mItem.content.body_withouthtml;
            mUtilInterface.onDetailShareClick(shareItem,true);
        }
    }

    /**
     * Returns an empty string when no item or content is bound.
     */
    public String storyTitle(){
        String storyTitle="";
        if(mItem !=null && mItem.content != null){
            storyTitle=mItem.content.title;
        }
        return storyTitle;
    }


    @Override
    public void onRecommendedItemClick(int position,View view) {

        // Looks up the URL in mRecommendedStories at the given position and opens it in a
        // WebviewFragment.
        WebviewFragment webviewFragment = WebviewFragment.newInstance(
                mInflater.getContext().getString(R.string.recommended_stories),mRecommendedStories.get(position).getUrl(), false);
     FragmentHelper.replaceAndAddFragment((FragmentActivity) mInflater.getContext(),
                R.id.fragment_container, webviewFragment);
    }

    @Override
    public void RelatedArticlesItemClick(int position, View view) {

        // Passes the whole related list and the tapped index to the fragment's listener.
        mRelatedItemClickListener.onRelatedItemClick(mRelatedStories,position);



    }

    public void clear() {
        // After clear(), binding or any click that dereferences these fields throws
        // NullPointerException, so this call belongs at the end of the adapter's use.
        mInflater = null;
        mItem = null;
        mUtilInterface = null;
        mRecommendedStories = null;

        mRelatedStories=null;
        mRelatedItemClickListener = null;
        mListItemClkListner = null;
    }
}
