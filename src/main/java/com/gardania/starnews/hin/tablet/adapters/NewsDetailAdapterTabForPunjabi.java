/*
 * Renders a tablet article detail screen as a vertical RecyclerView whose rows are bound by
 * position. Row 0 shows the article itself: title, byline, date, photo pager, HTML body with a
 * leading margin and a banner ad. Later rows show horizontal lists of recommended stories split at
 * five, a logo row and related articles. The row count starts at one and grows only through the
 * size setters, so the caller must add the extra rows before refreshing. The adapter is the click
 * listener for the photo controls, the logo row and both nested list adapters, and routes each
 * click into a fragment transaction on the hosting activity. Binding row 0 stores the photo pager,
 * the current photo index and the body text view in fields that onClick and changeFontSize later
 * use, and cleanup drops the shared references.
 */
package com.gardania.starnews.hin.tablet.adapters;

import android.content.Context;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Html;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.outbrain.OBSDK.Entities.OBRecommendation;
import com.gardania.starnews.hin.R;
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
import com.gardania.starnews.hin.tablet.ui.DetailArticle.DetailArticleFragmentTabForPunjabi;
import com.gardania.starnews.hin.tablet.ui.WebviewFragment;
import com.gardania.starnews.hin.tablet.ui.photo.PhotoDetailFragmentTab;
import com.gardania.starnews.hin.tablet.utils.DetailLeadingMarginSpan;
import com.gardania.starnews.hin.utils.Constans;
import com.gardania.starnews.hin.utils.CustomLinkMovementMethod;
import com.gardania.starnews.hin.utils.PhotoUtils;

import java.util.Date;
import java.util.List;

/**
 * <code>NewsDetailAdapterTabForPunjabi</code> to handle the detail news ui creation.
 */

public class NewsDetailAdapterTabForPunjabi extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener,Constans.EscapeCharacters, RecommendedArticlesAdapter.RecommendedArticlesClickListener,RelatedArticlesAdapter.RelatedArticlesClickListener {
    /**
     * Built from the activity passed to the constructor. Its context is cast back to
     * FragmentActivity for fragment transactions and link handling, so it must come from a
     * FragmentActivity.
     */
    private LayoutInflater mInflater;
    private Item mItem;
    /**
     * Zero-based index of the photo on screen in the header pager. It is reset to 0 on each bind
     * of row 0, and the page listener keeps it in step with swipes so the arrow buttons step from
     * the right page.
     */
    private int mCurrentPhotoPos;
    private ViewPager mPhotoViewPager;
    private BaseFragment.UtilInterface mUtilInterface;
    private List<OBRecommendation> mRecommendedStories;
    private List<SectionStory> mRelatedStories;
    /**
     * Starts at 1 for the article row.
     */
    private int mItemCount =1;
    /**
     * These three values are both the view types returned by getItemViewType and positions in
     * onBindViewHolder, whose switch runs on the position rather than the view type.
     */
    private static final int WEB_LAYOUT = 0;
    private static final int RELATED_LAYOUT = 1;
    private static final int OUTBRAIN_LAYOUT = 2;
    /**
     * Split point for recommendations: the first five go in the first list row, and any beyond
     * that go in a second row.
     */
    private static final int FIRST_PART_OF_RECOMMENDED_STORIES = 5;
    private String mNewsUrl;
    private DetailArticleFragmentTabForPunjabi.RelatedItemClickListenerForPunjabi mRelatedItemClickListener;
    /**
     * Body text view of the last bound article row, kept so changeFontSize can resize it. It stays
     * null until a non-empty body has been bound.
     */
    private StyledTextView mDetailTxtView;
    private int mFontIndex;
    /**
     * Four body sizes in steps of 2 sp starting at 16 sp: 16, 18, 20 and 22.
     */
    private static final int FONT_MAX_INDEX = 4;
    private static final int BODY_FONT_INITIAL_SIZE = 16;
    private BaseFragment.ListItemClkListener mListItemClkListner;

    /**
     * Both story lists are stored by reference and read on every bind and click, so they are
     * expected to be non-null while the adapter is in use.
     */
    public NewsDetailAdapterTabForPunjabi(FragmentActivity context, Item item, BaseFragment.UtilInterface imageInterface, List<OBRecommendation> recommendedStories, List<SectionStory> relatedStories, String newsUrl, DetailArticleFragmentTabForPunjabi.RelatedItemClickListenerForPunjabi relatedItemClickListener,BaseFragment.ListItemClkListener listItemClkListener) {
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mItem = item;
        mUtilInterface = imageInterface;
        mRecommendedStories = recommendedStories;
        mRelatedStories = relatedStories;
        mNewsUrl = newsUrl;
        mRelatedItemClickListener = relatedItemClickListener;
        mListItemClkListner = listItemClkListener;
    }

    @Override
    public int getItemCount() {
        return mItemCount;
    }

    public void setRelatedItemSize(int size) {
        setTotalItemCount(size);
    }

    public void setRecommendationItemSize(int size) {
        setTotalItemCount(size);
    }

    /**
     * Both size setters land here and add to the running total without replacing an earlier value,
     * so calling one twice counts its rows twice.
     */
    public void setTotalItemCount(int size) {
        mItemCount = mItemCount +size;
    }

    /**
     * Row 0 is the article. With one to five recommendations the logo row is at position 2; with
     * more than five it moves to 3, because position 2 then holds the second recommendation group.
     * Every other position is a list row. With 8 recommendations the rows are: 0 article, 1 first
     * five, 2 remaining three, 3 logo, 4 related. With 3 recommendations: 0 article, 1 all three,
     * 2 logo, 3 related.
     */
    @Override
    public int getItemViewType(int position) {
        return position == WEB_LAYOUT ? WEB_LAYOUT : (position == 2 && mRecommendedStories.size() <= FIRST_PART_OF_RECOMMENDED_STORIES && mRecommendedStories.size() > 0) || (position == 3 && mRecommendedStories.size() > FIRST_PART_OF_RECOMMENDED_STORIES) ? OUTBRAIN_LAYOUT : RELATED_LAYOUT;
    }

    /**
     * Chooses the content from the position and the recommendation count, then casts the holder to
     * the type getItemViewType gave that position.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int pos) {
        switch (pos) {
            case WEB_LAYOUT:
                DetailNewsHolder detailNewsHolder = (DetailNewsHolder) holder;
                setDetailArticle(detailNewsHolder);
                break;
            case RELATED_LAYOUT:
                RelatedNewsHolder recommendedNewsHolder = (RelatedNewsHolder) holder;
                // Row 1 shows the first recommendation group when any recommendations exist, and
                // the related articles otherwise.
                if(mRecommendedStories.size()>0)
                    setMoreFromWebAdapter(recommendedNewsHolder);
                else
                    setRelatedAdapter(recommendedNewsHolder);

                break;
            // Position 2: with more than five recommendations getItemViewType made this a list
            // row, so it shows the recommendations from index 5 on. Otherwise it is the logo row.
            case OUTBRAIN_LAYOUT:
                if(mRecommendedStories.size() > FIRST_PART_OF_RECOMMENDED_STORIES) {
                    RelatedNewsHolder relateNewsHolder = (RelatedNewsHolder) holder;
                    setMoreFromAbpAdapter(relateNewsHolder);
                }else{
                    OutbrainLogoHolder outbrainLogoHolder = (OutbrainLogoHolder) holder;
                    setOutbrainLogoLayout(outbrainLogoHolder);
                }
                break;
            // Position 3 is the logo row when a second recommendation group took position 2, and
            // the related list otherwise.
            case 3:
                if(mRecommendedStories.size() > FIRST_PART_OF_RECOMMENDED_STORIES) {
                    OutbrainLogoHolder outbrainLogoHolder = (OutbrainLogoHolder) holder;
                    setOutbrainLogoLayout(outbrainLogoHolder);
                }else{
                    RelatedNewsHolder relatedNewsHolder = (RelatedNewsHolder) holder;
                    setRelatedAdapter(relatedNewsHolder);
                }
                break;
            // Position 4 only arises in the layout with two recommendation groups, where it
            // follows the logo row and shows the related list.
            case 4:
                RelatedNewsHolder relatedNewsHolder = (RelatedNewsHolder) holder;
                setRelatedAdapter(relatedNewsHolder);
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Any type other than the three constants leaves holder null. getItemViewType returns only
        // those three.
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {
            case WEB_LAYOUT:
                View detailNewsView = mInflater.inflate(R.layout.article_detail_layout_tab, parent, false);
                holder = new DetailNewsHolder(detailNewsView);
                break;
            case RELATED_LAYOUT:
                View RelatedNewsView = mInflater.inflate(R.layout.related_recycler_view, parent, false);
                holder = new RelatedNewsHolder(RelatedNewsView);
                break;
            case OUTBRAIN_LAYOUT:
                View outbrain_logo_layout = mInflater.inflate(R.layout.outbrain_logo_display_layout, parent, false);
                holder = new OutbrainLogoHolder(outbrain_logo_layout);
                break;

        }
        return holder;
    }


    /**
     * API to set the detail article data to views.
     *
     * @param detailNewsHolder
     */
    private void setDetailArticle(final DetailNewsHolder detailNewsHolder) {
        // Nothing is bound without content, so the row keeps whatever it showed before.
        if (mItem == null || mItem.content == null) {
            return;
        }
        detailNewsHolder.mTitle.setText(mItem.content.title);
        if (!TextUtils.isEmpty(mItem.content.byline)) {
            detailNewsHolder.mAuthor.setText(mItem.content.byline);
        } else {
            detailNewsHolder.mAuthor.setVisibility(View.GONE);
        }
        setHeaderImage(detailNewsHolder);
        setDate(detailNewsHolder);

        // The body span, the ad margin and the ad loading all depend on a non-empty body. With an
        // empty body the ad view is never loaded.
        if (!TextUtils.isEmpty(mItem.content.body)) {
            mDetailTxtView = detailNewsHolder.mDetailNews;
            handleBodyMarginSpan(detailNewsHolder);
            // For bodies under 400 characters, the ad gets new RelativeLayout params with only a
            // top margin taken from add_top_margin. These params replace the ones it was inflated
            // with.
            if(mItem.content.body.length()<400) {
                int topmargin = (int) detailNewsHolder.mBannerAdView.getContext().getResources().getDimension(R.dimen.add_top_margin);
                RelativeLayout.LayoutParams params= new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                params.setMargins(0,topmargin,0,0);
                detailNewsHolder.mBannerAdView.setLayoutParams(params);
            }
            // Start loading the ad in the background.
            detailNewsHolder.mBannerAdView.setAdListener(new DFPAdListner(new BaseFragment.AdLoadListener() {
                @Override
                public void onAdLoaded() {
                }

                @Override
                public void onAdLoadFailed() {
                    // A failed load collapses the ad slot. A successful load needs no action.
                    if(detailNewsHolder.mBannerAdView!=null)
                    detailNewsHolder.mBannerAdView.setVisibility(View.GONE);
                }
            },true));
            // The request is loaded after the listener is attached, so a failure reaches the
            // listener.
            detailNewsHolder.mBannerAdView.loadAd(new PublisherAdRequest.Builder().build());
        }
    }

    /**
     * API to set the header image.
     *
     * @param detailNewsHolder
     */
    private void setHeaderImage(DetailNewsHolder detailNewsHolder) {
        // The pager is stored for onClick. Listeners are cleared first so that rebinding the row
        // does not stack page listeners that each update the counter.
        mPhotoViewPager = detailNewsHolder.mViewPager;
        mCurrentPhotoPos = 0;
        mPhotoViewPager.clearOnPageChangeListeners();
        mPhotoViewPager.addOnPageChangeListener(getPhotoPageChangeListener(detailNewsHolder));
        handleGalleryView(detailNewsHolder);
        // The adapter is set after the listener and overlay are ready. The photo URLs are taken
        // from the content on each bind.
        mPhotoViewPager.setAdapter(new PhotosAdapter(mItem.content.getPhotosUrls(), mUtilInterface));
    }

    /**
     * API to get the page changed listner.
     *
     * @param detailNewsHolder
     * @return
     */
    private ViewPager.OnPageChangeListener getPhotoPageChangeListener(final DetailNewsHolder detailNewsHolder) {
        return new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The counter is one-based over the photo total: selecting position 2 of 5 photos
                // shows "3/5".
                detailNewsHolder.mPhotoCount.setText(position + 1 + "/" + mItem.content.getPhotosUrls().size());
                mCurrentPhotoPos = position;
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        };
    }

    /**
     * API to manage the header images.
     *
     * @param detailNewsHolder
     */
    private void handleGalleryView(DetailNewsHolder detailNewsHolder) {
        // Only photo content shows the overlay with its counter and controls. The counter starts
        // at "1/N" to match the index reset in setHeaderImage.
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

    /**
     * API to set the date.
     *
     * @param detailNewsHolder
     */
    private void setDate(final DetailNewsHolder detailNewsHolder) {
        // Visibility is set on every bind because a missing date hides the view. When getNewsDate
        // returns null, the date stays hidden.
        detailNewsHolder.mDate.setVisibility(View.VISIBLE);
        Date pubDate = TimeUtils.getNewsDate(mItem.content.published);
        if (pubDate != null) {
            long time = pubDate.getTime();
            detailNewsHolder.mDate.setVisibility(View.VISIBLE);
            detailNewsHolder.mDate.setText(TimeUtils.getDate(time));
        } else {
            detailNewsHolder.mDate.setVisibility(View.GONE);
        }
    }

    /**
     * API to manage the body text.
     *
     * @param detailNewsHolder
     */
    private void handleBodyMarginSpan(final DetailNewsHolder detailNewsHolder) {
        // The body is set in a pre-draw callback on the body view. The listener removes itself
        // before doing any work so it runs once per registration, and returning true lets that
        // draw go ahead.
        mDetailTxtView = detailNewsHolder.mDetailNews;
        ViewTreeObserver vto = detailNewsHolder.mDetailNews.getViewTreeObserver();
        vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                if (mInflater.getContext() != null) {
                    detailNewsHolder.mDetailNews.getViewTreeObserver().removeOnPreDrawListener(this);
                    // The leading margin is the detail_image_width dimension in pixels plus 10.
                    int leftMargin = (int) mInflater.getContext().getResources().getDimension(R.dimen.detail_image_width) + 10;
                    String detailArticle = mItem.content.body;
                    // When the body contains a script tag with a charset attribute, every opening
                    // script tag is removed before the HTML is parsed. The lazy regex ends each
                    // match at the first closing bracket.
                    if(detailArticle.contains("<script charset")){
                        detailArticle =  detailArticle.replaceAll("<script(.*?)\\>", "");
                    }
                    final SpannableString body = new SpannableString(Html.fromHtml(detailArticle));
                    // The margin span covers the whole text when it is under 700 characters, and
                    // only the first 650 characters otherwise. For example, a 1,200-character body
                    // gets the span on 0 to 650 and the rest is left without it. Empty parsed text
                    // gets no span.
                    if(body.length()>0) {
                        if (body.length() < 700)
                            body.setSpan(new DetailLeadingMarginSpan(30, leftMargin), 0, body.length(), 0);
                        else
                            body.setSpan(new DetailLeadingMarginSpan(30, leftMargin), 0, 650, 0);
                    }
                    // Link taps go through the custom movement method, which receives the activity
                    // and both click listeners.
                    detailNewsHolder.mDetailNews.setMovementMethod(CustomLinkMovementMethod.getInstance((FragmentActivity) mInflater.getContext(), mRelatedItemClickListener,mListItemClkListner));
                    detailNewsHolder.mDetailNews.setText(body);
                }
                return true;
            }
        });
    }

    /**
     * Only bound when there are more than five recommendations, so the sublist from index 5 is
     * non-empty; with 8 recommendations it holds indexes 5 to 7. The sublist is a view backed by
     * the field's list.
     */
    private  void setMoreFromAbpAdapter(RelatedNewsHolder relatedNewsHolder) {
        List<OBRecommendation> recommendedStories = mRecommendedStories.subList(FIRST_PART_OF_RECOMMENDED_STORIES, mRecommendedStories.size());
        relatedNewsHolder.mRelatedArticle.setText(R.string.more_from_abp);
        setRecommendedAdapter(relatedNewsHolder, recommendedStories,false);
    }
    private void setMoreFromWebAdapter(RelatedNewsHolder relatedNewsHolder) {
        List<OBRecommendation> recommendedStories;
        // Takes at most the first five recommendations: a list of 3 is used whole, and a list of 8
        // gives indexes 0 to 4.
        if(mRecommendedStories.size() < FIRST_PART_OF_RECOMMENDED_STORIES ) {
            recommendedStories = mRecommendedStories.subList(0, mRecommendedStories.size());
        }else {
             recommendedStories = mRecommendedStories.subList(0, FIRST_PART_OF_RECOMMENDED_STORIES);
        }
        relatedNewsHolder.mRelatedArticle.setText(R.string.also_from_web);
        setRecommendedAdapter(relatedNewsHolder, recommendedStories,true);
    }

    /**
     * Builds a horizontal row of recommendations. The flag tells the nested adapter which group it
     * shows, and this adapter receives its item clicks.
     */
    private void setRecommendedAdapter(RelatedNewsHolder relatedNewsHolder, List<OBRecommendation> recommendedStories,boolean isMoreFromWeb) {
        LinearLayoutManager recommendedManager = new LinearLayoutManager(mInflater.getContext());
        recommendedManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        relatedNewsHolder.mRelatedRecyclerView.setLayoutManager(recommendedManager);
        relatedNewsHolder.mRelatedRecyclerView.setAdapter(new RecommendedArticlesAdapter(mInflater.getContext(), recommendedStories, mUtilInterface, this, isMoreFromWeb));
    }

    /**
     * Both the logo image and its title are routed to onClick.
     */
    private void setOutbrainLogoLayout(OutbrainLogoHolder outbrainLogoHolder) {
        outbrainLogoHolder.mOutbrainLogo.setImageResource(R.drawable.outbrain__logo);
        outbrainLogoHolder.mOutbrainLogo.setOnClickListener(this);
        outbrainLogoHolder.mTitle.setOnClickListener(this);

    }

    /**
     * The related row always uses the full related story list and reports clicks back to
     * RelatedArticlesItemClick.
     */
    private void setRelatedAdapter(RelatedNewsHolder relatedNewsHolder) {
        LinearLayoutManager recommendedManager = new LinearLayoutManager(mInflater.getContext());
        recommendedManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        relatedNewsHolder.mRelatedRecyclerView.setLayoutManager(recommendedManager);
        relatedNewsHolder.mRelatedArticle.setText(R.string.related_articles);
        relatedNewsHolder.mRelatedRecyclerView.setAdapter(new RelatedArticlesAdapter(mInflater.getContext(), mRelatedStories, mUtilInterface, this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.right_arrow:
                // Advances only while a next photo exists: with 3 photos, index 1 moves to 2 and
                // index 2 stays. The index is incremented before the pager is moved.
                if (mItem != null && mItem.content != null && mCurrentPhotoPos + 1 < mItem.content.getPhotosUrls().size()) {
                    mPhotoViewPager.setCurrentItem(++mCurrentPhotoPos, true);
                }
                break;
            case R.id.left_arrow:
                // Goes back only from index 1 or above.
                if (mCurrentPhotoPos > 0) {
                    mPhotoViewPager.setCurrentItem(--mCurrentPhotoPos, true);
                }
                break;
            case R.id.fullscreen:
                // The photo-type related stories are sent under "PHOTOS_LIST" before the photo
                // detail fragment for this article URL is pushed.
                DataExchanger.send("PHOTOS_LIST", PhotoUtils.getRelateStoriesOfTypePhoto(mItem.content.related));
                FragmentHelper.replaceAndAddFragment((FragmentActivity) mInflater.getContext(), R.id.fragment_container, PhotoDetailFragmentTab.newInstance(PhotoDetailFragmentTab.SECTION_TYPE.ARTICLE_PAGE, mNewsUrl));
                break;
            case R.id.ob_name:
            // The logo and its title open the privacy-policy URL from resources in a web view
            // fragment titled "Recommended Stories".
            case R.id.ob_logo:
                WebviewFragment webviewFragment = WebviewFragment.newInstance("Recommended Stories", v.getContext().getString(R.string.outbrain_privacy_policy_url),false);
                FragmentHelper.replaceAndAddFragment((FragmentActivity) mInflater.getContext(), R.id.fragment_container, webviewFragment);
                break;
        }
    }

    /**
     * Cycles through 16, 18, 20 and 22 sp and back. The index starts at 0, so the first call gives
     * 18 sp and the fourth returns to 16. Does nothing before a body has been bound.
     */
    public void changeFontSize() {
        if (mDetailTxtView != null) {
            mFontIndex++;
            mFontIndex %= FONT_MAX_INDEX;
            mDetailTxtView.setTextSize(TypedValue.COMPLEX_UNIT_SP, BODY_FONT_INITIAL_SIZE + (mFontIndex * 2));
        }
    }

    /**
     * Caches the views of article_detail_layout_tab so that binding avoids repeated lookups.
     */
    private static class DetailNewsHolder extends RecyclerView.ViewHolder {

        private StyledTextView mTitle;
        private StyledTextView mAuthor;
        private StyledTextView mDate;
        private StyledTextView mDetailNews;
        private ViewPager mViewPager;
        private ImageView mLeftArrow;
        private ImageView mRightArrow;
        private StyledTextView mPhotoCount;
        private ImageView mFullScreen;
        private RelativeLayout mRelativeLayout;
        private PublisherAdView mBannerAdView;

        public DetailNewsHolder(View view) {
            super(view);
            mTitle = (StyledTextView) view.findViewById(R.id.main_title_tab);
            mAuthor = (StyledTextView) view.findViewById(R.id.author);
            mDate = (StyledTextView) view.findViewById(R.id.time_stamp);
            mDetailNews = (StyledTextView) view.findViewById(R.id.body);
            mViewPager = (ViewPager) view.findViewById(R.id.photos_pager);
            mLeftArrow = (ImageView) view.findViewById(R.id.left_arrow);
            mRightArrow = (ImageView) view.findViewById(R.id.right_arrow);
            mPhotoCount = (StyledTextView) view.findViewById(R.id.photo_ount);
            mFullScreen = (ImageView) view.findViewById(R.id.fullscreen);
            mRelativeLayout = (RelativeLayout) view.findViewById(R.id.pager_overlay);
            mBannerAdView = (PublisherAdView) view.findViewById(R.id.article_ad_view);
        }
    }

    /**
     * Shared by every list row: a header text and a horizontal RecyclerView whose adapter is
     * replaced on each bind.
     */
    private static class RelatedNewsHolder extends RecyclerView.ViewHolder {
        private StyledTextView mRelatedArticle;
        private RecyclerView mRelatedRecyclerView;

        public RelatedNewsHolder(View view) {
            super(view);
            mRelatedArticle = (StyledTextView) view.findViewById(R.id.more_stories_text);
            mRelatedRecyclerView = (RecyclerView) view.findViewById(R.id.related_horizontal_listview);

        }
    }

    /**
     * Holds the logo image and its title, both wired to onClick when bound.
     */
    private static class OutbrainLogoHolder extends RecyclerView.ViewHolder {
        private ImageView mOutbrainLogo;
        private StyledTextView mTitle;
        public OutbrainLogoHolder(View view) {
            super(view);
            mOutbrainLogo = (ImageView) view.findViewById(R.id.ob_logo);
            mTitle = (StyledTextView) view.findViewById(R.id.ob_name);
        }
    }

    /**
     * Builds share data from the article: its title, website link, a fixed "Read story:"
     * description and the HTML-free body. Does nothing without content.
     */
    public void shareDetails() {
        if (mItem != null && mItem.content != null) {
            ShareItem shareItem = new ShareItem();
            shareItem.title = mItem.content.title;
            shareItem.link = mItem.content.website_url;
            shareItem.desc = "Read story:";
            shareItem.descLinkedin = mItem.content.body_withouthtml;
            mUtilInterface.onDetailShareClick(shareItem, true);
        }
    }


    @Override
    public void onRecommendedItemClick(int position, View view) {
        // The position indexes the full recommendation list, and that story's URL opens in a web
        // view fragment in the activity's fragment container.
        WebviewFragment webviewFragment = WebviewFragment.newInstance(mInflater.getContext().getString(R.string.recommended_stories), mRecommendedStories.get(position).getUrl(),false);
        FragmentHelper.replaceAndAddFragment((FragmentActivity) mInflater.getContext(), R.id.fragment_container, webviewFragment);
    }

    /**
     * Drops the references held by the adapter. Binding and the click handlers dereference these
     * fields, so this call belongs after the list no longer uses the adapter.
     */
    public void cleanup() {
        mInflater = null;
        mItem = null;
        mPhotoViewPager = null;
        mUtilInterface = null;
        mRecommendedStories = null;
        mRelatedStories = null;
        mRelatedItemClickListener = null;
        mListItemClkListner = null;
    }

    @Override
    public void RelatedArticlesItemClick(int position, View view) {
        // Hands the whole related list and the tapped position to the fragment's listener.
        mRelatedItemClickListener.onRelatedItemClickForPunjabi(mRelatedStories,position);
    }
}
