/*
 * Feeds a RecyclerView that shows one news article: a photo pager, the title row and the HTML body
 * with a banner ad at positions 0 to 2, then headed blocks of Outbrain recommendations, an
 * Outbrain logo row, related section stories and, when enabled, a native InMobi ad as the last
 * row. The row count starts at the three fixed rows and only grows through
 * setRecommendedStoriesSize, setRelatedStoriesSize and setFbAdSize, so calling one of them twice
 * adds its rows twice. getItemViewType, the bind methods and the holders' click handlers all turn
 * a row position into a list index by subtracting fixed, header and logo rows, based on the stored
 * recommended-story size. The adapter is also the click listener for the photo arrows, full-screen
 * and play buttons, and keeps the bound pager and body TextView so those clicks and changeFontSize
 * can act on them later.
 */
package com.gardania.starnews.hin.common.ui;

import android.content.Context;
import android.graphics.Typeface;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.NetworkImageView;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.inmobi.ads.InMobiNativeStrand;
import com.outbrain.OBSDK.Entities.OBRecommendation;
import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.common.model.Content;
import com.gardania.starnews.hin.common.model.Item;
import com.gardania.starnews.hin.common.utils.DFPAdListner;
import com.gardania.starnews.hin.common.utils.FragmentHelper;
import com.gardania.starnews.hin.common.utils.TimeUtils;
import com.gardania.starnews.hin.common.utils.UrlUtility;
import com.gardania.starnews.hin.common.utils.Utility;
import com.gardania.starnews.hin.common.views.StyledTextView;
import com.gardania.starnews.hin.storyfeeds.model.SectionStory;
import com.gardania.starnews.hin.tablet.ui.WebviewFragment;
import com.gardania.starnews.hin.utils.Constans;
import com.gardania.starnews.hin.utils.CustomLinkMovementMethod;
import com.gardania.starnews.hin.utils.FontManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class NewsDetailAdapterForPunjabi extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener,Constans.EscapeCharacters, Constans.AssetNames, Constans.ChannelIds {

    /**
     * View types returned by getItemViewType; TYPE_RELATED_HEADER's value 3 is also compared
     * against a position in setRelatedHeaderLayout, where it stands for the first header row.
     */
    private static final int TYPE_HEADER_IMAGE = 0;
    private static final int TYPE_TITLE = 1;
    private static final int TYPE_DETAIL = 2;
    /**
     * RELATED_LAYOUT, MORE_FROM_ABP_LAYOUT, OUTBRAIN_LOGO_LAYOUT and ALSO_FROM_WEB_LAYOUT each
     * count one header or logo row in the position arithmetic; RELATED_LAYOUT is also added to an
     * index to turn it into the minimum list size.
     */
    private static final int RELATED_LAYOUT = 1;
    private static final int TYPE_RELATED_HEADER = 3;
    private static final int TYPE_RELATED_VIEW = 4;
    private static final int MORE_FROM_ABP_LAYOUT = 1;
    private static final int TYPE_RECOMMENDED_LOGO = 5;
    private static final int OUTBRAIN_LOGO_LAYOUT = 1;
    private static final int ALSO_FROM_WEB_LAYOUT = 1;
    private static final String ID = "id=";
    private static final String RELATED_STORIES = "Related Stories";
    /**
     * Header image, title and body rows at positions 0, 1 and 2; every other row's index is offset
     * past them.
     */
    private static final int FIXED_NO_OF_LAYOUT = 3;
    /**
     * Row of the second recommended header: 3 fixed rows, the first header at 3, then five
     * first-part stories at 4 to 8.
     */
    private static final int RELATED_LAYOUT_POSITION = 9;
    /**
     * Recommended stories beyond this count go into a second block under its own header.
     */
    private static final int FIRST_PART_OF_RECOMMENDED_STORIES = 5;
    private static final int TYPE_FB_AD = 6;
    /**
     * Body text size in sp; changeFontSize adds 2 sp per step for FONT_MAX_INDEX steps, giving 14,
     * 16, 18 and 20 sp.
     */
    private static final int BODY_FONT_INITIAL_SIZE = 14;
    private static final int FONT_MAX_INDEX = 4;

    /**
     * Besides inflating rows, this is the Context source for fonts, the channel name, toasts and
     * link handling, where its context is cast to FragmentActivity.
     */
    private LayoutInflater mInflater;
    private Item mItem;
    private BaseFragment.UtilInterface mUtilInterface;
    private List<OBRecommendation> mRecommendedStories;
    private BaseFragment.ListItemClkListener mListItemClickListener;
    private InMobiNativeStrand mInMobiNativeStrand;
    private List<SectionStory> mRelatedStories;
    /**
     * Drives every layout and index calculation; only setRecommendedStoriesSize assigns it.
     */
    private int mRecommendedStoriesSize;
    /**
     * Starts at the three fixed rows; the size setters only add to it and nothing subtracts.
     */
    private int mItemCount = FIXED_NO_OF_LAYOUT;
    private boolean mIsFbAd;
    /**
     * Page shown by the photo pager, updated both by page-change callbacks and by arrow clicks.
     */
    private int mCurrentPhotoPos;
    private ViewPager mPhotoViewPager;
    /**
     * Kept so it can be detached from the previous pager when a new header holder is bound.
     */
    private ViewPager.OnPageChangeListener mPageChangeListener;
    /**
     * The text after "id=" in this URL is passed as the story id for media videos.
     */
    private String mUrl;
    /**
     * Body TextView from the last body binding with non-empty text; changeFontSize resizes it and
     * does nothing while it is null.
     */
    private TextView mDetailTxtView;
    /**
     * Current font step, 0 to 3.
     */
    private int mFontIndex;


    public NewsDetailAdapterForPunjabi(FragmentActivity context, Item item, BaseFragment.UtilInterface imageInterface, List<OBRecommendation> recommendedStories,
                                       List<SectionStory> relatedStories, BaseFragment.ListItemClkListener listItemClickListener, boolean isFbAd, String url) {

        // Only stores references; the row count stays at three until the size setters run.
        mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mItem = item;
        mUtilInterface = imageInterface;
        mRecommendedStories = recommendedStories;
        mRelatedStories = relatedStories;
        mListItemClickListener = listItemClickListener;
        mIsFbAd = isFbAd;
        mUrl = url;
    }

    /**
     * Adds one row per related story plus one header row; zero or a negative size adds nothing.
     */
    public void setRelatedStoriesSize(int size) {

        if (size > 0) {
            setTotalItemCount(size + RELATED_LAYOUT);
        }
    }

    /**
     * Stores the size for the layout arithmetic and adds its rows: 8 stories add 8 + 3 = 11 rows.
     * The else branch also runs for zero, which still adds 2 rows.
     */
    public void setRecommendedStoriesSize(int size) {
        mRecommendedStoriesSize = size;
        if (size > FIRST_PART_OF_RECOMMENDED_STORIES) {
            // Setting for heading for first part of recommended stories
            setTotalItemCount(size + MORE_FROM_ABP_LAYOUT + ALSO_FROM_WEB_LAYOUT + OUTBRAIN_LOGO_LAYOUT);
        } else {

            // If the recommended stories size in included in first part.
            setTotalItemCount(size + OUTBRAIN_LOGO_LAYOUT + ALSO_FROM_WEB_LAYOUT);
        }
    }

    /**
     * Sets whether the last row is the native ad and adds size rows; the rows are added even when
     * isFbAd is false.
     */
    public void setFbAdSize(int size, boolean isFbAd) {
        mIsFbAd = isFbAd;
        setTotalItemCount(size);
    }


    /**
     * No reset exists, so the count reflects the sum of every setter call since construction.
     */
    private void setTotalItemCount(int size) {
        mItemCount += size;
    }

    @Override
    public int getItemCount() {
        return mItemCount;
    }

    /**
     * Must run before the last row is bound while mIsFbAd is true, because binding the ad row
     * calls getStrandView on this strand.
     */
    public void adNativeAd(InMobiNativeStrand nativeAd) {
        mInMobiNativeStrand = nativeAd;
    }

    /**
     * Worked layout for 8 recommended stories: 3 header, 4-8 stories, 9 header, 10-12 stories, 13
     * logo, 14 related header, 15 on related. For 3: 3 header, 4-6 stories, 7 logo, 8 related
     * header, 9 on related. The logo and second header checks for sizes up to five apply only to
     * sizes 1 to 5.
     */
    @Override
    public int getItemViewType(int position) {

        if (position == 0)
            return TYPE_HEADER_IMAGE;

        if (position == 1)
            return TYPE_TITLE;

        if (position == 2)
            return TYPE_DETAIL;

        // Position 3 is always a header: the first recommended header, or the related header when
        // there are no recommended stories.
        if (position == 3) {
            return TYPE_RELATED_HEADER;
        }

        // Second recommended header, only when stories spill past the first five.
        if (mRecommendedStoriesSize > FIRST_PART_OF_RECOMMENDED_STORIES && position == RELATED_LAYOUT_POSITION) {
            return TYPE_RELATED_HEADER;
        }

        // More than five stories: the logo follows both blocks at size + 5, e.g. size 6 gives rows
        // 4-8 and 10 as stories, 9 header, 11 logo.
        if (mRecommendedStoriesSize > FIRST_PART_OF_RECOMMENDED_STORIES && position == mRecommendedStoriesSize + FIXED_NO_OF_LAYOUT + MORE_FROM_ABP_LAYOUT + OUTBRAIN_LOGO_LAYOUT) {
            return TYPE_RECOMMENDED_LOGO;
        }

        // Up to five stories: the logo sits at size + 4, e.g. size 5 puts it at 9, which the
        // second-header check above skips because the size is not over five.
        if (mRecommendedStoriesSize > 0 && mRecommendedStoriesSize <= FIRST_PART_OF_RECOMMENDED_STORIES && position == mRecommendedStoriesSize + FIXED_NO_OF_LAYOUT + ALSO_FROM_WEB_LAYOUT) {
            return TYPE_RECOMMENDED_LOGO;
        }

        // Related header comes right after the logo in both cases.
        if (mRecommendedStoriesSize > FIRST_PART_OF_RECOMMENDED_STORIES && position == mRecommendedStoriesSize + FIXED_NO_OF_LAYOUT + MORE_FROM_ABP_LAYOUT + OUTBRAIN_LOGO_LAYOUT + RELATED_LAYOUT) {
            return TYPE_RELATED_HEADER;
        }

        if (mRecommendedStoriesSize > 0 && mRecommendedStoriesSize <= FIRST_PART_OF_RECOMMENDED_STORIES && position == mRecommendedStoriesSize + FIXED_NO_OF_LAYOUT + ALSO_FROM_WEB_LAYOUT + OUTBRAIN_LOGO_LAYOUT) {
            return TYPE_RELATED_HEADER;
        }

        /**
         * The last position shows the FB ad when ads are enabled.
         */
        if (mItemCount == position + 1 && mIsFbAd) {
            // The header and logo checks run first, so a last row that matches one of them stays a
            // header or logo even with ads enabled.
            return TYPE_FB_AD;
        }
        // Every remaining row, recommended or related, uses the same list-item layout;
        // onBindViewHolder decides which list it reads.
        return TYPE_RELATED_VIEW;

    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder = null;
        View view;
        // Each of the seven types getItemViewType can return has a case here, so holder is set for
        // all of them.
        switch (viewType) {
            case TYPE_HEADER_IMAGE:
                // Inflate the layout according to the view type
                view = mInflater.inflate(R.layout.common_view_pager, parent, false);
                holder = new DetailImageHolder(view);
                break;
            case TYPE_TITLE:
                view = mInflater.inflate(R.layout.common_detail_header_layout, parent, false);
                holder = new DetailTitleHolder(view);
                break;
            case TYPE_DETAIL:
                view = mInflater.inflate(R.layout.common_detail_layout, parent, false);
                holder = new DetailNewsHolder(view);
                break;
            case TYPE_RELATED_HEADER:
                view = mInflater.inflate(R.layout.related_article_layout, parent, false);
                holder = new RelatedHeaderHolder(view);
                break;
            case TYPE_RELATED_VIEW:
                view = mInflater.inflate(R.layout.common_list_item, parent, false);
                // The recommended size is copied into the holder now, so holders created before
                // setRecommendedStoriesSize keep the older value for their click arithmetic.
                holder = new RelatedViewHolder(view, mListItemClickListener, mRelatedStories, mRecommendedStoriesSize, mInflater.getContext(), mRecommendedStories);
                break;
            case TYPE_RECOMMENDED_LOGO:
                view = mInflater.inflate(R.layout.outbrain_logo_display_layout, parent, false);
                holder = new OutbrainLogoHolder(view, mInflater.getContext());
                break;

            case TYPE_FB_AD:
                view = mInflater.inflate(R.layout.native_story_board_layout, parent, false);
                holder = new AdViewHolder(view);
                break;

        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int pos) {
        // Dispatches on the holder's class rather than on position; each branch fills the holder
        // from adapter state.
        if (holder instanceof DetailImageHolder) {
            // Get element from your dataset at this position and replace the contents of the view
            final DetailImageHolder detailImageHolder = (DetailImageHolder) holder;
            setHeaderImage(detailImageHolder);
        } else if (holder instanceof DetailTitleHolder) {
            DetailTitleHolder detailTitleHolder = (DetailTitleHolder) holder;
            setDetailTitle(detailTitleHolder);

        } else if (holder instanceof DetailNewsHolder) {
            DetailNewsHolder newsDetailHolder = (DetailNewsHolder) holder;
            setDetailNews(newsDetailHolder);

        } else if (holder instanceof RelatedHeaderHolder) {
            RelatedHeaderHolder relatedHeaderHolder = (RelatedHeaderHolder) holder;
            setRelatedHeaderLayout(relatedHeaderHolder, pos);

        } else if (holder instanceof RelatedViewHolder) {
            RelatedViewHolder relatedViewHolder = (RelatedViewHolder) holder;

            // pos - size - 3 is below 1 for rows 4 to size + 3, the recommended stories; e.g. size
            // 3, pos 6 gives 0 (recommended) and pos 9 gives 3 (related).
            if (mRecommendedStoriesSize > 0 && mRecommendedStoriesSize < 6) {
                int position = pos - mRecommendedStoriesSize - FIXED_NO_OF_LAYOUT;

                if (position < 1) {
                    setRecommendedNewsLayout(relatedViewHolder, pos);
                } else {
                    setRelatedNewsLayout(relatedViewHolder, pos);
                }
            } else if (mRecommendedStoriesSize > FIRST_PART_OF_RECOMMENDED_STORIES) {

                // Subtracting size + 5 puts every recommended row of both blocks below 1; e.g.
                // size 8, pos 12 gives -1 (recommended) and pos 15 gives 2 (related).
                int position = pos - mRecommendedStoriesSize - FIRST_PART_OF_RECOMMENDED_STORIES;

                if (position < 1) {
                    setRecommendedNewsLayout(relatedViewHolder, pos);
                } else {
                    setRelatedNewsLayout(relatedViewHolder, pos);
                }
            } else {
                // With no recommended stories every list row is a related story.
                setRelatedNewsLayout(relatedViewHolder, pos);
            }
        } else if (holder instanceof OutbrainLogoHolder) {

            OutbrainLogoHolder outbrainLogoHolder = (OutbrainLogoHolder) holder;
            setOutbrainLogoLayout(outbrainLogoHolder);

        } else if (holder instanceof AdViewHolder) {

            AdViewHolder adViewHolder = (AdViewHolder) holder;
            // Emptying the card first keeps a single strand view in it when the holder is rebound;
            // the view from the previous bind is handed back to getStrandView.
            adViewHolder.layout.removeAllViews();
            adViewHolder.adView = mInMobiNativeStrand.getStrandView(adViewHolder.adView, adViewHolder.layout);
            adViewHolder.layout.addView(adViewHolder.adView);
        }

    }

    private void setHeaderImage(final DetailImageHolder detailImageHolder) {
        if (mItem != null && mItem.content != null) {
            // Detaches the listener from the previously bound pager so only the most recently
            // bound pager reports page changes into mCurrentPhotoPos.
            if (mPhotoViewPager != null && mPageChangeListener != null) {
                mPhotoViewPager.removeOnPageChangeListener(mPageChangeListener);
            }
            mPhotoViewPager = detailImageHolder.mViewPager;
            mPhotoViewPager.addOnPageChangeListener(mPageChangeListener = new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageSelected(int position) {
                    // The counter is 1-based: page 0 of 4 photos shows 1/4.
                    detailImageHolder.mPhotoCount.setText((position + 1) + "/" + mItem.content.getPhotosUrls().size());
                    mCurrentPhotoPos = position;
                }

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageScrollStateChanged(int state) {

                }
            });

            // The play button is shown only for Video content; for other content its visibility is
            // not touched.
            if ("Video".equalsIgnoreCase(mItem.content.content_type)) {
                detailImageHolder.mPlayIamge.setVisibility(View.VISIBLE);
                detailImageHolder.mPlayIamge.setOnClickListener(this);
            }

            handleGalleryView(detailImageHolder);
            // Pages come from the same photo URL list that the counter divides by.
            mPhotoViewPager.setAdapter(new PhotosAdapter(mItem.content.getPhotosUrls(), mUtilInterface));
        }
    }

    /**
     * Shows the arrows, counter and full-screen overlay only for photo content, routing their
     * clicks to this adapter's onClick; the counter starts at 1/n.
     */
    private void handleGalleryView(DetailImageHolder detailImageHolder) {
        if (mItem.content.isPhoto()) {
            detailImageHolder.mRelativeLayout.setVisibility(View.VISIBLE);
            detailImageHolder.mPhotoCount.setText("1/" + mItem.content.getPhotosUrls().size());
            detailImageHolder.mRightArrow.setOnClickListener(this);
            detailImageHolder.mLeftArrow.setOnClickListener(this);
            detailImageHolder.mFullScreen.setOnClickListener(this);
        } else {
            detailImageHolder.mRelativeLayout.setVisibility(View.GONE);
        }
    }

    private void setDetailTitle(DetailTitleHolder detailTitleHolder) {

        if (mItem != null && mItem.content != null) {

            // The channel name picks a bundled font for Punjabi or Gujarati; any other channel
            // keeps the layout's typeface. The list-row binders repeat this choice.
            String channelName = Utility.getChannelName(mInflater.getContext());

            if ("Punjabi".equalsIgnoreCase(channelName)) {
                Typeface typeFace = FontManager.getInstance().getTypeface(mInflater.getContext(), "raavi.ttf");
                detailTitleHolder.mTitle.setTypeface(typeFace);
                detailTitleHolder.mAuthor.setTypeface(typeFace);
                detailTitleHolder.mTime.setTypeface(typeFace);
            }else if("Gujarati".equalsIgnoreCase(channelName)){

                Typeface typeFace = FontManager.getInstance().getTypeface(mInflater.getContext(), "Vadodara-Regular.ttf");
                detailTitleHolder.mTitle.setTypeface(typeFace);
                detailTitleHolder.mAuthor.setTypeface(typeFace);
                detailTitleHolder.mTime.setTypeface(typeFace);
            }

            detailTitleHolder.mTitle.setText(mItem.content.title);
            // The author row is hidden when the byline is null or empty.
            if (!TextUtils.isEmpty(mItem.content.byline)) {
                detailTitleHolder.mAuthor.setText(mItem.content.byline);
            } else {
                detailTitleHolder.mAuthor.setVisibility(View.GONE);
            }

            detailTitleHolder.mTime.setVisibility(View.VISIBLE);
            Date pubDate = TimeUtils.getNewsDate(mItem.content.published);

            // The time row is hidden when getNewsDate returns null for the published string.
            if (pubDate != null) {
                long time = pubDate.getTime();
                detailTitleHolder.mTime.setVisibility(View.VISIBLE);
                detailTitleHolder.mTime.setText(TimeUtils.getDate(time));
            } else {
                detailTitleHolder.mTime.setVisibility(View.GONE);
            }
        }
    }

    private void setDetailNews(final DetailNewsHolder newsDetailHolder) {
        // Text and link handling are set only when there is a body; the banner ad below is loaded
        // either way.
        if (mItem != null && mItem.content != null && !TextUtils.isEmpty(mItem.content.body)) {
            mDetailTxtView = newsDetailHolder.mDetail;

            String detailArticle = mItem.content.body;
            // Only bodies containing "<script charset" are filtered; the pattern removes each
            // opening <script ...> tag up to its first '>' before the HTML is rendered.
            if (detailArticle.contains("<script charset")) {
                detailArticle = detailArticle.replaceAll("<script(.*?)\\>", "");
            }

            newsDetailHolder.mDetail.setText(Html.fromHtml(detailArticle));

        // Link taps in the body are handled by CustomLinkMovementMethod with the item click
        // listener; the inflater's context must be a FragmentActivity for this cast.
        newsDetailHolder.mDetail.setMovementMethod(CustomLinkMovementMethod.getInstance((FragmentActivity) mInflater.getContext(),
        mListItemClickListener));
        }

        newsDetailHolder.mBannerAdView.setAdListener(new DFPAdListner(new BaseFragment.AdLoadListener() {

            @Override
            public void onAdLoaded() {

            }

            // A failed ad load hides the banner so the row doesn't keep empty ad space; a
            // successful load needs no action.
            @Override
            public void onAdLoadFailed() {
                if (newsDetailHolder.mBannerAdView != null)
                    newsDetailHolder.mBannerAdView.setVisibility(View.GONE);
            }
        }, true));

        newsDetailHolder.mBannerAdView.loadAd(new PublisherAdRequest.Builder().build());
    }


    private void setRelatedHeaderLayout(RelatedHeaderHolder relatedHeaderHolder, int pos) {

        // Row 3 reads also-from-web only with more than one recommended story, row 9 reads
        // more-from-abp only with more than five, and every other header, including the one after
        // the logo, reads related articles.
        if (pos == TYPE_RELATED_HEADER && mRecommendedStoriesSize > 1) {
            relatedHeaderHolder.mHeader.setText(R.string.also_from_web);

        } else if (pos == RELATED_LAYOUT_POSITION && mRecommendedStoriesSize > FIRST_PART_OF_RECOMMENDED_STORIES) {
            relatedHeaderHolder.mHeader.setText(R.string.more_from_abp);
        } else {
            relatedHeaderHolder.mHeader.setText(R.string.related_articles);
        }
    }


    private void setRecommendedNewsLayout(RelatedViewHolder relatedViewHolder, int pos) {
        if (mRecommendedStories != null && mRecommendedStories.size() > 0) {
            int position;
            // Rows after the second header skip both headers (pos - 5), earlier rows skip one (pos
            // - 4); for size 8, pos 8 gives index 4 and pos 10 gives 5, so the two blocks read
            // consecutive entries.
            if (pos > RELATED_LAYOUT_POSITION) {
                position = pos - FIXED_NO_OF_LAYOUT - MORE_FROM_ABP_LAYOUT - ALSO_FROM_WEB_LAYOUT;
            } else {
                position = pos - FIXED_NO_OF_LAYOUT - ALSO_FROM_WEB_LAYOUT;
            }

            // Same as position < size(); a row past the list end is left showing whatever it held
            // before.
            if (mRecommendedStories.size() >= position + RELATED_LAYOUT) {

                String channelName = Utility.getChannelName(mInflater.getContext());

                if ("Punjabi".equalsIgnoreCase(channelName)) {
                    Typeface typeFace = FontManager.getInstance().getTypeface(mInflater.getContext(), "raavi.ttf");
                    relatedViewHolder.mTitle.setTypeface(typeFace);
                    relatedViewHolder.mTime.setTypeface(typeFace);
                }else if("Gujarati".equalsIgnoreCase(channelName)){

                    Typeface typeFace = FontManager.getInstance().getTypeface(mInflater.getContext(), "Vadodara-Regular.ttf");
                    relatedViewHolder.mTitle.setTypeface(typeFace);
                    relatedViewHolder.mTime.setTypeface(typeFace);
                }

                relatedViewHolder.mTitle.setText(mRecommendedStories.get(position).getContent());
                // The recommendation's source name goes in the row's time slot.
                relatedViewHolder.mTime.setText(mRecommendedStories.get(position).getSourceName());

                relatedViewHolder.mImage.setDefaultImageResId(R.drawable.ph_home_list);

                String imageUrl = mRecommendedStories.get(position).getThumbnail().getUrl();
                // An empty thumbnail URL skips image loading and leaves the image's visibility
                // unchanged.
                if (!TextUtils.isEmpty(imageUrl)) {
                    relatedViewHolder.mImage.setVisibility(View.VISIBLE);
                    imageUrl = UrlUtility.getFormattedUrl(imageUrl);
                    if (mUtilInterface != null)
                        mUtilInterface.setImage(relatedViewHolder.mImage, imageUrl);
                }

            }
        }
    }

    private void setRelatedNewsLayout(RelatedViewHolder relatedViewHolder, int pos) {

        if (mRelatedStories != null && mRelatedStories.size() > 0) {
            int position;
            // Subtracts every row before the first related story: up to five recommended, size + 6
            // (size 3, pos 9 gives 0); more than five, size + 7 (size 6, pos 13 gives 0); none, 4
            // (pos 4 gives 0).
            if (mRecommendedStoriesSize > 0 && mRecommendedStoriesSize <= FIRST_PART_OF_RECOMMENDED_STORIES) {
                position = pos - mRecommendedStoriesSize - FIXED_NO_OF_LAYOUT - RELATED_LAYOUT - ALSO_FROM_WEB_LAYOUT - OUTBRAIN_LOGO_LAYOUT;
            } else if (mRecommendedStoriesSize > FIRST_PART_OF_RECOMMENDED_STORIES) {
                position = pos - mRecommendedStoriesSize - FIXED_NO_OF_LAYOUT - RELATED_LAYOUT - ALSO_FROM_WEB_LAYOUT - OUTBRAIN_LOGO_LAYOUT -
                        MORE_FROM_ABP_LAYOUT;
            } else {
                position = pos - FIXED_NO_OF_LAYOUT - RELATED_LAYOUT;
            }

            if (mRelatedStories.size() >= position + RELATED_LAYOUT) {

                String channelName = Utility.getChannelName(mInflater.getContext());

                if ("Punjabi".equalsIgnoreCase(channelName)) {
                    Typeface typeFace = FontManager.getInstance().getTypeface(mInflater.getContext(), "raavi.ttf");
                    relatedViewHolder.mTitle.setTypeface(typeFace);
                    relatedViewHolder.mTime.setTypeface(typeFace);
                }else if("Gujarati".equalsIgnoreCase(channelName)){

                    Typeface typeFace = FontManager.getInstance().getTypeface(mInflater.getContext(), "Vadodara-Regular.ttf");
                    relatedViewHolder.mTitle.setTypeface(typeFace);
                    relatedViewHolder.mTime.setTypeface(typeFace);
                }

                relatedViewHolder.mTitle.setText(mRelatedStories.get(position).title);

                Date date = TimeUtils.getNewsDate(mRelatedStories.get(position).published);

                // An unparsable date leaves mTime's text unchanged.
                if (date != null) {
                    long time = date.getTime();
                    relatedViewHolder.mTime.setText(TimeUtils.getDate(time));
                }


                relatedViewHolder.mImage.setDefaultImageResId(R.drawable.ph_home_list);
                String imageUrl = mRelatedStories.get(position).thumbnail;

                if (!TextUtils.isEmpty(imageUrl)) {
                    relatedViewHolder.mImage.setVisibility(View.VISIBLE);
                    imageUrl = UrlUtility.getFormattedUrl(imageUrl);
                    if (mUtilInterface != null)
                        mUtilInterface.setImage(relatedViewHolder.mImage, imageUrl);
                }
            }
        }

    }

    /**
     * Static copy of the related-index arithmetic in setRelatedNewsLayout, so the static
     * RelatedViewHolder can compute the same index from its layout position on click.
     */
    private static int getRelativeStoriesPosition(int pos, int recommendedStorySize) {
        int position;
        if (recommendedStorySize > 0 && recommendedStorySize <= FIRST_PART_OF_RECOMMENDED_STORIES) {
            position = pos - recommendedStorySize - FIXED_NO_OF_LAYOUT - RELATED_LAYOUT - ALSO_FROM_WEB_LAYOUT - OUTBRAIN_LOGO_LAYOUT;
        } else if (recommendedStorySize > FIRST_PART_OF_RECOMMENDED_STORIES) {
            position = pos - recommendedStorySize - FIXED_NO_OF_LAYOUT - RELATED_LAYOUT - ALSO_FROM_WEB_LAYOUT - OUTBRAIN_LOGO_LAYOUT -
                    MORE_FROM_ABP_LAYOUT;
        } else {
            position = pos - FIXED_NO_OF_LAYOUT - RELATED_LAYOUT;
        }
        return position;
    }

    private void setOutbrainLogoLayout(OutbrainLogoHolder outbrainLogoHolder) {
        outbrainLogoHolder.mOutbrainLogo.setImageResource(R.drawable.outbrain__logo);
    }

    /**
     * Same recommended-row test as onBindViewHolder, static so RelatedViewHolder can call it; a
     * size of zero or less gives false.
     */
    private static boolean isRecommendedArticle(int pos, int size) {
        if (size > 0 && size <= FIRST_PART_OF_RECOMMENDED_STORIES) {
            // Size 4: rows 4 to 7 give -3 to 0 (true), row 10 gives 3 (false).
            int position = pos - size - FIXED_NO_OF_LAYOUT;
            return position < 1;
        } else if (size > FIRST_PART_OF_RECOMMENDED_STORIES) {

            /**
             * Positions up to the recommended size plus the fixed and header rows are recommended stories.
             */
            int position = pos - size - 5;
            return position < 1;
        }
        return false;
    }

    public void changeFontSize() {
        if(mDetailTxtView != null) {
            // Steps through 1, 2, 3, 0, so the first call gives 16 sp and the fourth returns to 14
            // sp.
            mFontIndex += 1;
            mFontIndex %= FONT_MAX_INDEX;
            mDetailTxtView.setTextSize(TypedValue.COMPLEX_UNIT_SP, BODY_FONT_INITIAL_SIZE + (mFontIndex * 2));
        }
    }


    /**
     * Returns content links in story order, so index i matches relatedStories.get(i); null or
     * empty input gives an empty list.
     */
    private static List<String> getRelatedStoryUrlList(List<SectionStory> relatedStories) {
        List<String> relatedStoryUrls = new ArrayList<>();
        if (relatedStories != null && relatedStories.size() > 0) {
            for (SectionStory relatedStory : relatedStories) {
                relatedStoryUrls.add(relatedStory.content_link);
            }
        }

        return relatedStoryUrls;
    }

    /**
     * Holder for a related or recommended story row.
     */
    private static class RelatedViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private StyledTextView mTitle;
        private StyledTextView mTime;
        private NetworkImageView mImage;
        private BaseFragment.ListItemClkListener mListItemClickListenr;
        private List<SectionStory> mRelatedStory;
        /**
         * Related-story index, recomputed on every click.
         */
        private int mPos;
        /**
         * Recommended-story size captured when the holder was created.
         */
        private int mRecommendedStorySize;
        private Context mCtx;
        private List<OBRecommendation> mRecommendedStory;


        public RelatedViewHolder(View view, BaseFragment.ListItemClkListener itemClickListenr, List<SectionStory> relatedStories, int recommendedStoriesSize, Context ctx,
                                 List<OBRecommendation> recommendedStories) {
            super(view);
            mListItemClickListenr = itemClickListenr;
            mRelatedStory = relatedStories;
            mRecommendedStorySize = recommendedStoriesSize;
            mCtx = ctx;
            // The whole row is clickable; onClick works out which list the row belongs to.
            view.setOnClickListener(this);
            mImage = (NetworkImageView) view.findViewById(R.id.thumbnail_img);
            mTitle = (StyledTextView) view.findViewById(R.id.main_title_tab);
            mTime = (StyledTextView) view.findViewById(R.id.time_stamp);
            mRecommendedStory = recommendedStories;
        }

        @Override
        public void onClick(View v) {
            /*
             * Get the exact position for adapter item as there is discrepancy in position
             * as adapter position and related structure.
             */

            mPos = getRelativeStoriesPosition(getLayoutPosition(), mRecommendedStorySize);


            // Recommended rows open the recommendation URL in a WebviewFragment that replaces the
            // fragment container, using the same index mapping as setRecommendedNewsLayout; mCtx
            // must be a FragmentActivity.
            if (isRecommendedArticle(getLayoutPosition(), mRecommendedStorySize)) {
                int position;
                if (getLayoutPosition() > RELATED_LAYOUT_POSITION) {
                    position = getLayoutPosition() - FIXED_NO_OF_LAYOUT - MORE_FROM_ABP_LAYOUT - ALSO_FROM_WEB_LAYOUT;
                } else {
                    position = getLayoutPosition() - FIXED_NO_OF_LAYOUT - ALSO_FROM_WEB_LAYOUT;
                }
                WebviewFragment webviewFragment = WebviewFragment.newInstance
                        (mCtx.getString(R.string.recommended_stories),
                                mRecommendedStory.get(position).getUrl(), false);

                FragmentHelper.replaceAndAddFragment((FragmentActivity) mCtx, R.id.fragment_container,
                        webviewFragment);

            } else if (mListItemClickListenr != null && mRelatedStory.size() > mPos) {

                // Opens a related story only when a listener is set and the index is inside the
                // list, passing the index, every related URL and the whole story list.
                mListItemClickListenr.onSectionNewsItemClicked(mPos, mCtx.getString(R.string.related_articles),
                        getRelatedStoryUrlList(mRelatedStory), mRelatedStory.get(mPos).title,
                        mRelatedStory, mRelatedStory.get(mPos).story_id, true, RELATED_STORIES, "");
            }
        }

    }

    /**
     * Header for related stories and recommended stories.
     */
    private static class RelatedHeaderHolder extends RecyclerView.ViewHolder {

        private StyledTextView mHeader;

        public RelatedHeaderHolder(View itemLayoutView) {
            super(itemLayoutView);
            mHeader = (StyledTextView) itemLayoutView.findViewById(R.id.more_stories_text_new);
        }

    }

    private static class DetailNewsHolder extends RecyclerView.ViewHolder {

        private StyledTextView mDetail;
        /**
         * Banner ad under the body, loaded again on every bind of the body row.
         */
        private PublisherAdView mBannerAdView;


        public DetailNewsHolder(View itemLayoutView) {
            super(itemLayoutView);
            mDetail = (StyledTextView) itemLayoutView.findViewById(R.id.body);
            mBannerAdView = (PublisherAdView) itemLayoutView.findViewById(R.id.article_ad_view);
        }

    }

    private static class DetailTitleHolder extends RecyclerView.ViewHolder {

        private StyledTextView mTitle;
        private StyledTextView mAuthor;
        private StyledTextView mTime;

        public DetailTitleHolder(View itemLayoutView) {
            super(itemLayoutView);
            mTitle = (StyledTextView) itemLayoutView.findViewById(R.id.main_title_tab);
            mAuthor = (StyledTextView) itemLayoutView.findViewById(R.id.author);
            mTime = (StyledTextView) itemLayoutView.findViewById(R.id.time_stamp);
        }

    }

    private static class DetailImageHolder extends RecyclerView.ViewHolder {

        private ViewPager mViewPager;
        private ImageView mLeftArrow;
        private ImageView mRightArrow;
        private StyledTextView mPhotoCount;
        private ImageView mFullScreen;
        private RelativeLayout mRelativeLayout;
        private ImageView mPlayIamge;

        public DetailImageHolder(View itemLayoutView) {
            super(itemLayoutView);

            mViewPager = (ViewPager) itemLayoutView.findViewById(R.id.photos_pager);
            mLeftArrow = (ImageView) itemLayoutView.findViewById(R.id.left_arrow);
            mRightArrow = (ImageView) itemLayoutView.findViewById(R.id.right_arrow);
            mPhotoCount = (StyledTextView) itemLayoutView.findViewById(R.id.photo_ount);
            mFullScreen = (ImageView) itemLayoutView.findViewById(R.id.fullscreen);
            mRelativeLayout = (RelativeLayout) itemLayoutView.findViewById(R.id.pager_overlay);
            mPlayIamge = (ImageView) itemLayoutView.findViewById(R.id.play_btn);
        }
    }

    private static class OutbrainLogoHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        private ImageView mOutbrainLogo;
        private Context mCtx;


        public OutbrainLogoHolder(View itemLayoutView, Context ctx) {
            super(itemLayoutView);
            mCtx = ctx;
            itemLayoutView.setOnClickListener(this);
            mOutbrainLogo = (ImageView) itemLayoutView.findViewById(R.id.ob_logo);
        }

        @Override
        public void onClick(View v) {
            // Tapping the logo row opens the privacy-policy URL string resource in a
            // WebviewFragment; mCtx must be a FragmentActivity.
            WebviewFragment webviewFragment = WebviewFragment.newInstance
                    ("Recommended Stories", v.getContext().getString(R.string.outbrain_privacy_policy_url), false);
            FragmentHelper.replaceAndAddFragment((FragmentActivity) mCtx, R.id.fragment_container, webviewFragment);

        }
    }

    /**
     * Drops the inflater, callbacks and recommendations; binding and onClick use these fields, so
     * call it only once the adapter is no longer displayed.
     */
    public void clear() {
        mInflater = null;
        mUtilInterface = null;
        mRecommendedStories = null;
        mListItemClickListener = null;
    }

    @Override
    public void onClick(View v) {

        // Handles the header-row views registered in setHeaderImage and handleGalleryView.
        switch (v.getId()) {

            case R.id.right_arrow:
                // The tracked index moves first, then reading back getCurrentItem keeps it equal
                // to the page the pager settled on, e.g. after pressing right on the last page.
                mPhotoViewPager.setCurrentItem(++mCurrentPhotoPos, true);
                mCurrentPhotoPos = mPhotoViewPager.getCurrentItem();
                break;
            case R.id.left_arrow:
                mPhotoViewPager.setCurrentItem(--mCurrentPhotoPos, true);
                mCurrentPhotoPos = mPhotoViewPager.getCurrentItem();
                break;

            case R.id.fullscreen:
                // Full screen passes the whole photo URL list to the listener.
                mListItemClickListener.onPhotoItemClicked(mItem.content.getPhotosUrls());
                break;

            case R.id.play_btn:
                onVideoHyperLinkClick();
                break;
        }
    }

    private static class AdViewHolder extends RecyclerView.ViewHolder {
        /**
         * Null until the first bind, then the strand view returned by getStrandView.
         */
        private View adView;
        private LinearLayout layout;

        public AdViewHolder(View adCardView) {
            super(adCardView);
            layout = (LinearLayout) adCardView.findViewById(com.gardania.starnews.hin.R.id.card);
        }
    }

    private void onVideoHyperLinkClick() {
        Content content = mItem.content;
        if(content != null) {

            // Video source is chosen in order: native video id, then media id using the story id
            // from mUrl, then the code string; a toast is shown when none is set.
            if (!TextUtils.isEmpty(content.videoID)) {
                mListItemClickListener.onHyperLinkNativeVideoClicked(content.videoID);

            } else if (!TextUtils.isEmpty(content.mediaID)) {

                // Takes the piece after the first "id=", e.g. ".../story?id=123" gives "123"; a
                // URL without "id=" opens nothing.
                String[] id = mUrl.split(ID);
                if (id.length > 1) {
                    String storyId = id[1];
                    mListItemClickListener.onHyperLinkVideoClicked(storyId);
                }
            } else {
                String code = content.code;

                if (!TextUtils.isEmpty(code)) {
                    mListItemClickListener.onHyperLinkYoutybeVideoClicked(code);
                } else {
                    Toast.makeText(mInflater.getContext(), mInflater.getContext().getString(R.string.no_video_to_display), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
