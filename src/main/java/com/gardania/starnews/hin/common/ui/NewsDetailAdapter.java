/*
 * Builds the scrolling detail screen for one news item as a RecyclerView adapter. The rows are a
 * photo pager header, a title row, and the article body in a WebView wrapped in an asset HTML
 * template. After them come optional rows for recommendation stories with section headers and a
 * logo, then related stories, then a trailing native ad. The row count starts at three and grows
 * through the size setters, and getItemViewType, onBindViewHolder and the click handlers all
 * recompute list indexes from the same stored recommendation count, so their fixed offsets must
 * stay in step. Header arrow, fullscreen and play clicks come back to the adapter's own onClick,
 * while story rows handle their own clicks.
 */
package com.gardania.starnews.hin.common.ui;

import android.content.Context;
import android.graphics.Bitmap;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;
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
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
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
import com.gardania.starnews.hin.common.views.StyledTextView;
import com.gardania.starnews.hin.storyfeeds.model.SectionStory;
import com.gardania.starnews.hin.tablet.ui.WebviewFragment;
import com.gardania.starnews.hin.utils.Constans;
import com.gardania.starnews.hin.utils.HyperLinkHelper;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Also serves as the click listener for the photo header controls, which register it in
 * setHeaderImage and handleGalleryView.
 */
public class NewsDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements View.OnClickListener, Constans.EscapeCharacters {


    /**
     * The image, title and body rows every item has, at positions 0, 1 and 2.
     */
    private static final int FIXED_NO_OF_LAYOUT = 3;
    /**
     * With more recommendations than this, a second header goes at position 9, so the first five
     * sit at positions 4 to 8 and the rest follow that header.
     */
    private static final int FIRST_PART_OF_RECOMMENDED_STORIES = 5;
    /**
     * Each of these four adds one row: the first recommendation header, the second header, the
     * logo row and the related-stories header.
     */
    private static final int ALSO_FROM_WEB_LAYOUT = 1;
    private static final int MORE_FROM_ABP_LAYOUT = 1;
    private static final int OUTBRAIN_LOGO_LAYOUT = 1;
    private static final int RELATED_LAYOUT = 1;
    /**
     * View type ids returned by getItemViewType and switched on in onCreateViewHolder.
     */
    private static final int TYPE_HEADER_IMAGE = 0;
    private static final int TYPE_TITLE = 1;
    private static final int TYPE_DETAIL = 2;
    private static final int TYPE_RELATED_HEADER = 3;
    private static final int TYPE_RELATED_VIEW = 4;
    private static final int TYPE_RECOMMENDED_LOGO = 5;
    private static final int TYPE_FB_AD = 6;
    /**
     * Three fixed rows, the header at 3 and five recommendations at 4 to 8 put the second header
     * at 9.
     */
    private static final int RELATED_LAYOUT_POSITION = 9;
    private LayoutInflater mInflater;
    private Item mItem;
    /**
     * Drives every position formula below; set only by setRecommendedStoriesSize and copied into
     * each RelatedViewHolder when it is created.
     */
    private int mRecommendedStoriesSize;
    private BaseFragment.UtilInterface mUtilInterface;
    private List<OBRecommendation> mRecommendedStories;
    private List<SectionStory> mRelatedStories;
    private BaseFragment.ListItemClkListener mListItemClickListener;
    /**
     * Running total: each size setter adds to it and nothing resets it, so calling a setter twice
     * counts its rows twice.
     */
    private int mItemCount = FIXED_NO_OF_LAYOUT;
    private ViewPager mPhotoViewPager;
    /**
     * Index of the visible photo, updated both by the pager listener and by the arrow buttons.
     */
    private int mCurrentPhotoPos;
    private static final String DETAIL_NEWS_TEMPLATE_NAME = "detailArticlePhone.html";
    /**
     * Literal text in the template that replaceHtmlContent swaps for the article body, at every
     * occurrence.
     */
    private static final String DETAIL_NEWS_TEMPLATE_ID = "story";
    /**
     * Base URL so relative references in the loaded HTML resolve against the template's asset
     * location.
     */
    private static final String NEWS_TEMPLATE_FILE_PATH = "file:///android_asset/"+ DETAIL_NEWS_TEMPLATE_NAME;
    private static final String RELATED_STORIES = "Related Stories";
    private boolean mIsFbAd;
    private InMobiNativeStrand mInMobiNativeStrand;
    /**
     * Current minimum font size for the WebView, seeded from its default font size each time the
     * body row is bound.
     */
    private int mFontSize;
    private WebView mWebView;
    private static final int FONT_MAX_INDEX = 4;
    /**
     * Step of the font-size cycle in changeFontSize, from 0 to 3, reset on each body bind.
     */
    private int mIndex;
    /**
     * onVideoHyperLinkClick reads a story id from this URL, from the text after the id= marker.
     */
    private String mUrl;
    private static final String ID = "id=";

    public NewsDetailAdapter(FragmentActivity context, Item item, BaseFragment.UtilInterface imageInterface,
                             List<OBRecommendation> recommendedStories, List<SectionStory> relatedStories,
                             BaseFragment.ListItemClkListener listItemClickListener, boolean isFbAd, String url) {

        // Only the inflater is kept; later code casts mInflater.getContext() back to
        // FragmentActivity for hyperlinks and fragment changes.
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
     * Adds the related stories plus one header row; a size of zero or less adds nothing.
     */
    public void setRelatedStoriesSize(int size) {
        if (size > 0) {
            setTotalItemCount(size + RELATED_LAYOUT);
        }
    }

    /**
     * Any call, even with zero, adds at least the header and logo rows. With 8 recommendations it
     * adds 8 + 3 = 11 rows (two headers and the logo), and with 4 it adds 4 + 2 = 6 rows (one
     * header and the logo).
     */
    public void setRecommendedStoriesSize(int size) {
        mRecommendedStoriesSize = size;
        if (size > FIRST_PART_OF_RECOMMENDED_STORIES) {
            setTotalItemCount(size + ALSO_FROM_WEB_LAYOUT + MORE_FROM_ABP_LAYOUT + OUTBRAIN_LOGO_LAYOUT);
        } else {
            setTotalItemCount(size + ALSO_FROM_WEB_LAYOUT + OUTBRAIN_LOGO_LAYOUT);
        }
    }

    /**
     * Sets the ad flag and adds size rows; getItemViewType turns only the last row into an ad.
     */
    public void setFbAdSize(int size, boolean isFbAd) {
        mIsFbAd = isFbAd;
        setTotalItemCount(size);
    }

    private void setTotalItemCount(int size) {
        mItemCount = mItemCount + size;
    }


    @Override
    public int getItemCount() {
        return mItemCount;
    }


    /**
     * Must be called before an ad row is bound, because onBindViewHolder calls getStrandView on
     * this strand with no null check.
     */
    public void adNativeAd(InMobiNativeStrand nativeAd) {
        mInMobiNativeStrand = nativeAd;
    }

    // Layout: image, title, body, then recommended stories (with headers and logo), related stories and an optional ad
    @Override
    public int getItemViewType(int position) {
        int itemType;
        // The checks run in order, so the fixed rows, headers and logo win over the ad test and
        // the story-row fallback.
        if (position == 0) {
            itemType = TYPE_HEADER_IMAGE;
        } else if (position == 1) {
            itemType = TYPE_TITLE;
        } else if (position == 2) {
            itemType = TYPE_DETAIL;
        } else if (position == 3) {
            itemType = TYPE_RELATED_HEADER;
        } else if (mRecommendedStoriesSize > 5 && position == RELATED_LAYOUT_POSITION) {
            itemType = TYPE_RELATED_HEADER;
        } else if (mRecommendedStoriesSize > 5 && position == mRecommendedStoriesSize + 3 + 1 + 1) {
            itemType = TYPE_RECOMMENDED_LOGO;
        } else if (mRecommendedStoriesSize > 0 && mRecommendedStoriesSize <= 5 && position == mRecommendedStoriesSize + 3 + 1) {
            itemType = TYPE_RECOMMENDED_LOGO;
        } else if (mRecommendedStoriesSize > 5 && position == mRecommendedStoriesSize + 3 + 1 + 1 + 1) {
            itemType = TYPE_RELATED_HEADER;
        } else if (mRecommendedStoriesSize > 0 && mRecommendedStoriesSize <= 5 && position == mRecommendedStoriesSize + 3 + 1 + 1) {
            itemType = TYPE_RELATED_HEADER;
        } else if (mItemCount == position + 1 && mIsFbAd) {
            itemType = TYPE_FB_AD;
        } else {
            itemType = TYPE_RELATED_VIEW;
        }
        return itemType;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder = null;
        switch (viewType) {
            case TYPE_HEADER_IMAGE:
                View viewHeaderImage = mInflater.inflate(R.layout.common_view_pager, parent, false);
                viewHolder = new DetailImageHolder(viewHeaderImage);
                break;

            case TYPE_TITLE:
                View viewTitle = mInflater.inflate(R.layout.common_detail_header_layout, parent, false);
                viewHolder = new DetailTitleHolder(viewTitle);
                break;
            case TYPE_DETAIL:
                View viewDetail = mInflater.inflate(R.layout.detail_web_view_layout, parent, false);
                viewHolder = new DetailNewsHolder(viewDetail);
                break;

            case TYPE_RELATED_HEADER:
                View viewRelatedHeader = mInflater.inflate(R.layout.related_article_layout, parent, false);
                viewHolder = new RelatedHeaderHolder(viewRelatedHeader);
                break;
            case TYPE_RELATED_VIEW:
                View viewRelatedDetail = mInflater.inflate(R.layout.common_list_item, parent, false);
                // The holder copies the current recommendation count and both list references at
                // creation time.
                viewHolder = new RelatedViewHolder(viewRelatedDetail, mListItemClickListener
                        , mRelatedStories, mRecommendedStoriesSize, mInflater.getContext(), mRecommendedStories);
                break;

            case TYPE_RECOMMENDED_LOGO:
                View outbrain_logo_layout = mInflater.inflate(R.layout.outbrain_logo_display_layout, parent, false);
                viewHolder = new OutbrainLogoHolder(outbrain_logo_layout, mInflater.getContext());
                break;
            case TYPE_FB_AD:
                View fbAdView = mInflater.inflate(R.layout.native_story_board_layout, parent, false);
                viewHolder = new AdViewHolder(fbAdView);
                break;
        }
        return viewHolder;
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int pos) {
        if (holder instanceof DetailImageHolder) {
            DetailImageHolder detailImageHolder = (DetailImageHolder) holder;
            setHeaderImage(detailImageHolder);
        } else if (holder instanceof DetailTitleHolder) {
            DetailTitleHolder detailTitleHolder = (DetailTitleHolder) holder;
            setDetailTitle(detailTitleHolder);
        } else if (holder instanceof DetailNewsHolder) {
            final DetailNewsHolder newsDetailHolder = (DetailNewsHolder) holder;
            setDetailNews(newsDetailHolder);
        } else if (holder instanceof RelatedHeaderHolder) {
            RelatedHeaderHolder relatedHeaderHolder = (RelatedHeaderHolder) holder;
            setRelatedHeaderLayout(relatedHeaderHolder, pos);
        } else if (holder instanceof RelatedViewHolder) {
            RelatedViewHolder relatedViewHolder = (RelatedViewHolder) holder;
            // Splits story rows between recommendations and related stories by subtracting the
            // rows before them. With 4 recommendations, pos 7 gives 7 − 4 − 3 = 0, a
            // recommendation, and pos 10 gives 3, a related story.
            if (mRecommendedStoriesSize > 0 && mRecommendedStoriesSize < 6) {
                int position = pos - mRecommendedStoriesSize - 3;
                if (position < 1) {
                    setRecommendedNewsLayout(relatedViewHolder, pos);
                } else {
                    setRelatedNewsLayout(relatedViewHolder, pos);
                }
            } else if (mRecommendedStoriesSize > 5) {
                // With 8 recommendations, pos 12 gives 12 − 8 − 5 = −1, still a recommendation,
                // and pos 15 gives 2, a related story.
                int position = pos - mRecommendedStoriesSize - FIRST_PART_OF_RECOMMENDED_STORIES;
                if (position < 1) {
                    setRecommendedNewsLayout(relatedViewHolder, pos);
                } else {
                    setRelatedNewsLayout(relatedViewHolder, pos);
                }
            } else {
                // With no recommendations, every story row is a related story.
                setRelatedNewsLayout(relatedViewHolder, pos);
            }
        } else if(holder instanceof OutbrainLogoHolder) {
            OutbrainLogoHolder outbrainLogoHolder = (OutbrainLogoHolder) holder;
            setOutbrainLogoLayout(outbrainLogoHolder);
        }else if (holder instanceof AdViewHolder) {
            AdViewHolder adViewHolder = (AdViewHolder) holder;
            // Clears the card first so a rebound holder never holds two ad views; the previous ad
            // view goes back to the strand together with the card.
            adViewHolder.layout.removeAllViews();
            adViewHolder.adView = mInMobiNativeStrand.getStrandView(adViewHolder.adView, adViewHolder.layout);
            adViewHolder.layout.addView(adViewHolder.adView);
        }
    }

    private void setHeaderImage(final DetailImageHolder detailImageHolder) {
        // The whole header is left untouched when the item or its content is null.
        if (mItem != null && mItem.content != null) {
            mPhotoViewPager = detailImageHolder.mViewPager;
            // Removing old listeners first stops each rebind from stacking another listener on the
            // same pager.
            mPhotoViewPager.clearOnPageChangeListeners();
            mPhotoViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                }

                @Override
                public void onPageSelected(int position) {
                    // Shows a one-based counter, so the third of five photos reads "3/5".
                    detailImageHolder.mPhotoCount.setText(position + 1 + "/" + mItem.content.getPhotosUrls().size());
                    mCurrentPhotoPos = position;
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                }
            });
            // The play button appears only for the "Video" content type, compared
            // case-insensitively.
            if ("Video".equalsIgnoreCase(mItem.content.content_type)) {
                detailImageHolder.mPlayIamge.setVisibility(View.VISIBLE);
                detailImageHolder.mPlayIamge.setOnClickListener(this);
            }
            handleGalleryView(detailImageHolder);
            mPhotoViewPager.setAdapter(new PhotosAdapter(mItem.content.getPhotosUrls(), mUtilInterface));
        }

    }

    private void handleGalleryView(DetailImageHolder detailImageHolder) {
        // Arrows, counter and fullscreen are shown only for photo content; the counter starts at
        // "1/N" because the pager opens on its first page.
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
            detailTitleHolder.mTitle.setText(mItem.content.title);
            // The author line is hidden when the byline is empty.
            if (!TextUtils.isEmpty(mItem.content.byline)) {
                detailTitleHolder.mAuthor.setText(mItem.content.byline);
            } else {
                detailTitleHolder.mAuthor.setVisibility(View.GONE);
            }
            detailTitleHolder.mTime.setVisibility(View.VISIBLE);
            // The time is hidden when the published value gives no date.
            Date newsDate = TimeUtils.getNewsDate(mItem.content.published);
            if (newsDate != null) {
                long time = newsDate.getTime();
                detailTitleHolder.mTime.setVisibility(View.VISIBLE);
                detailTitleHolder.mTime.setText(TimeUtils.getDate(time));
            } else {
                detailTitleHolder.mTime.setVisibility(View.GONE);
            }
        }

    }

    private void setDetailNews(final DetailNewsHolder newsDetailHolder) {
        // The WebView is captured even when the body is empty, so changeFontSize can still act on
        // it.
        mWebView = newsDetailHolder.mDetailNews;
        if (mItem != null && mItem.content != null && !TextUtils.isEmpty(mItem.content.body)) {
            WebSettings webSettings = newsDetailHolder.mDetailNews.getSettings();
            // Each bind restarts the font cycle from the WebView's default size.
            setFontSize(webSettings.getDefaultFontSize());
            mIndex = 0;
            webSettings.setJavaScriptEnabled(true);
            webSettings.setAllowFileAccess(false);
            webSettings.setAllowFileAccessFromFileURLs(false);
            webSettings.setAllowUniversalAccessFromFileURLs(false);
            newsDetailHolder.mDetailNews.setFocusable(false);
            newsDetailHolder.mDetailNews.setFocusableInTouchMode(false);
            newsDetailHolder.mDetailNews.setLongClickable(false);
            newsDetailHolder.mDetailNews.setWebViewClient(new WebViewClient() {
                @Override
                public void onPageStarted(WebView view, String url, Bitmap favicon) {
                    super.onPageStarted(view, url, favicon);
                    newsDetailHolder.mDetailProgressBar.setVisibility(View.VISIBLE);
                }

                @Override
                public void onPageFinished(WebView view, String url) {
                    super.onPageFinished(view, url);
                    newsDetailHolder.mDetailProgressBar.setVisibility(View.GONE);
                    // The banner ad is requested only after the page finishes loading, and is
                    // hidden if it fails to load.
                    newsDetailHolder.mBannerAdView.setAdListener(new DFPAdListner(new BaseFragment.AdLoadListener() {
                        @Override
                        public void onAdLoaded() {

                        }

                        @Override
                        public void onAdLoadFailed() {
                            if (newsDetailHolder.mBannerAdView != null) {
                                newsDetailHolder.mBannerAdView.setVisibility(View.GONE);
                            }
                        }
                    }, true));
                    newsDetailHolder.mBannerAdView.loadAd(new PublisherAdRequest.Builder().build());
                }

                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String url) {
                    // Returning true keeps the WebView from following the link; the URL goes to
                    // HyperLinkHelper instead, and the progress bar is hidden.
                    newsDetailHolder.mDetailProgressBar.setVisibility(View.GONE);
                    new HyperLinkHelper((FragmentActivity) mInflater.getContext(), mListItemClickListener, url);
                    return true;

                }
            });
            // Consume move events so the WebView does not scroll on its own
            newsDetailHolder.mDetailNews.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return (event.getAction() == MotionEvent.ACTION_MOVE);
                }
            });


            String detailArticle = mItem.content.body;
            // Only bodies containing "<script charset" are changed. In them, every "<script" up to
            // the next ">" is removed, so <script charset="utf-8" src="a.js"> becomes empty, while
            // closing script tags stay.
            if (detailArticle.contains("<script charset")) {
                detailArticle = detailArticle.replaceAll("<script(.*?)\\>", "");
            }
            // Loads the filled template as UTF-8 with the asset file as base URL and no history
            // URL.
            newsDetailHolder.mDetailNews.loadDataWithBaseURL(NEWS_TEMPLATE_FILE_PATH
                    , replaceHtmlContent(mInflater.getContext(), detailArticle), "text/html", "UTF-8", null);
        }
    }

    // Reads the HTML template from assets and puts the story text in place of its placeholder
    private String replaceHtmlContent(Context context, String storyText) {
        try {
            InputStream is = context.getAssets().open(DETAIL_NEWS_TEMPLATE_NAME);
            // The buffer is sized by available() and filled with a single read call.
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            // The bytes are decoded with the platform default charset.
            String mFileContent = new String(buffer);
            return mFileContent.replace(DETAIL_NEWS_TEMPLATE_ID, storyText);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // On a read failure the WebView is given an empty string.
        return "";
    }

    private void setRelatedHeaderLayout(RelatedHeaderHolder relatedHeaderHolder, int pos) {
        // The same header row type shows three texts by position. Position 3 reads "also from web"
        // only with more than one recommendation, so with exactly one it reads the
        // related-articles text. Position 9 shows the second text with more than five
        // recommendations.
        if (pos == 3 && mRecommendedStoriesSize > 1) {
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
            // Maps the row to a recommendation index by removing the rows above it: four before
            // the second header, five after it. Position 4 gives 0, position 8 gives 4 and
            // position 10 gives 5.
            if (pos > 9) {
                position = pos - 5;
            } else {
                position = pos - 4;
            }
            // Rows past the end of the list leave the holder's views unchanged.
            if (mRecommendedStories.size() >= position + 1) {
                relatedViewHolder.mTitle.setText(mRecommendedStories.get(position).getContent());
                relatedViewHolder.mTime.setText(mRecommendedStories.get(position).getSourceName());
                NetworkImageView networkImageView = relatedViewHolder.mImage;
                // Placeholder drawable the NetworkImageView shows while no image has loaded.
                networkImageView.setDefaultImageResId(R.drawable.ph_home_list);
                String imageUrl = mRecommendedStories.get(position).getThumbnail().getUrl();
                if (!TextUtils.isEmpty(imageUrl)) {
                    relatedViewHolder.mImage.setVisibility(View.VISIBLE);
                    imageUrl = UrlUtility.getFormattedUrl(imageUrl);
                    // An image is requested only for a non-empty thumbnail URL and when an image
                    // helper is set.
                    if (mUtilInterface != null) {
                        mUtilInterface.setImage(relatedViewHolder.mImage, imageUrl);
                    }
                }
            }
        }
    }

    private void setRelatedNewsLayout(RelatedViewHolder relatedViewHolder, int pos) {
        if (mRelatedStories != null && mRelatedStories.size() > 0) {
            int position;
            // Subtracts every row above the related list. With 4 recommendations it is pos − 4 −
            // 6, so 10 gives 0. With 8 it is pos − 8 − 7, so 15 gives 0. With none it is pos − 4,
            // so 4 gives 0.
            if (mRecommendedStoriesSize > 0 && mRecommendedStoriesSize <= FIRST_PART_OF_RECOMMENDED_STORIES) {
                position = pos - mRecommendedStoriesSize - 3 - 1 - 1 - 1;
            } else if (mRecommendedStoriesSize > FIRST_PART_OF_RECOMMENDED_STORIES) {
                position = pos - mRecommendedStoriesSize - 3 - 1 - 1 - 1 - 1;
            } else {
                position = pos - 3 - 1;
            }
            if (mRelatedStories.size() >= position + 1) {
                relatedViewHolder.mTitle.setText(mRelatedStories.get(position).title);
                Date date = TimeUtils.getNewsDate(mRelatedStories.get(position).published);
                // When the date fails to parse, the time text keeps whatever it held before.
                if (date != null) {
                    long time = date.getTime();
                    relatedViewHolder.mTime.setText(TimeUtils.getDate(time));
                }

                NetworkImageView networkImageView = relatedViewHolder.mImage;
                networkImageView.setDefaultImageResId(R.drawable.ph_home_list);
                String imageUrl = mRelatedStories.get(position).thumbnail;
                if (!TextUtils.isEmpty(imageUrl)) {
                    relatedViewHolder.mImage.setVisibility(View.VISIBLE);
                    imageUrl = UrlUtility.getFormattedUrl(imageUrl);
                    if (mUtilInterface != null) {
                        mUtilInterface.setImage(relatedViewHolder.mImage, imageUrl);
                    }
                }
            }
        }
    }

    /**
     * Same arithmetic as setRelatedNewsLayout, kept static for RelatedViewHolder; a recommendation
     * row gives a negative result.
     */
    private static int getRelativeStoriesPosition(int pos, int mRecommendedStoriesSize) {
        int position;
        if (mRecommendedStoriesSize > 0 && mRecommendedStoriesSize <= FIRST_PART_OF_RECOMMENDED_STORIES) {
            position = pos - mRecommendedStoriesSize - 3 - 1 - 1 - 1;
        } else if (mRecommendedStoriesSize > FIRST_PART_OF_RECOMMENDED_STORIES) {
            position = pos - mRecommendedStoriesSize - 3 - 1 - 1 - 1 - 1;
        } else {
            position = pos - 3 - 1;
        }
        return position;

    }

    private void setOutbrainLogoLayout(final OutbrainLogoHolder outbrainLogoHolder) {
        outbrainLogoHolder.mOutbrainLogo.setImageResource(R.drawable.outbrain__logo);
    }

    /**
     * Same split as in onBindViewHolder; with no recommendations it always returns false.
     */
    private static boolean isRecommendedArticle(int pos, int mRecommendedStoriesSize) {
        boolean isRecommended = false;
        if (mRecommendedStoriesSize > 0 && mRecommendedStoriesSize <= FIRST_PART_OF_RECOMMENDED_STORIES) {
            int position = pos - mRecommendedStoriesSize - 3;
            if (position < 1) {
                isRecommended = true;
            }
        } else if (mRecommendedStoriesSize > FIRST_PART_OF_RECOMMENDED_STORIES) {
            int position = pos - mRecommendedStoriesSize - 5;
            if (position < 1) {
                isRecommended = true;
            }
        }
        return isRecommended;
    }

    private void setFontSize(int fontSize) {
        mFontSize = fontSize;
    }


    /**
     * Cycles the minimum font size: three calls each add one, and the fourth subtracts three,
     * returning to the start. From 16 that is 17, 18, 19, then 16. Does nothing until the body row
     * has been bound.
     */
    public void changeFontSize() {
        if (mWebView != null) {
            mIndex++;
            if (mIndex == FONT_MAX_INDEX) {
                mIndex = 0;
                mFontSize = mFontSize - 3;
                mWebView.getSettings().setMinimumFontSize(mFontSize);
            } else {
                mFontSize++;
                mWebView.getSettings().setMinimumFontSize(mFontSize);
            }
        }
    }


    /**
     * Body row views; the banner ad shares this row and loads once the page finishes.
     */
    private static class DetailNewsHolder extends RecyclerView.ViewHolder {
        private ProgressBar mDetailProgressBar;
        private WebView mDetailNews;
        private PublisherAdView mBannerAdView;

        public DetailNewsHolder(View view) {
            super(view);
            mDetailNews = (WebView) view.findViewById(R.id.detail_web_view);
            mDetailProgressBar = (ProgressBar) view.findViewById(R.id.detail_progress);
            mBannerAdView = (PublisherAdView) view.findViewById(R.id.article_ad_view);
        }
    }


    /**
     * URLs stay in list order so the tapped index matches them; null or empty input gives an empty
     * list.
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

    private static class DetailTitleHolder extends RecyclerView.ViewHolder {
        private StyledTextView mTitle;
        private StyledTextView mAuthor;
        private StyledTextView mTime;

        public DetailTitleHolder(View view) {
            super(view);
            mTitle = (StyledTextView) view.findViewById(R.id.main_title_tab);
            mAuthor = (StyledTextView) view.findViewById(R.id.author);
            mTime = (StyledTextView) view.findViewById(R.id.time_stamp);
        }
    }

    private static class DetailImageHolder extends RecyclerView.ViewHolder {
        private ViewPager mViewPager;
        private ImageView mLeftArrow;
        private ImageView mRightArrow;
        private ImageView mFullScreen;
        private StyledTextView mPhotoCount;
        private RelativeLayout mRelativeLayout;
        private ImageView mPlayIamge;

        public DetailImageHolder(View view) {
            super(view);
            mViewPager = (ViewPager) view.findViewById(R.id.photos_pager);
            mLeftArrow = (ImageView) view.findViewById(R.id.left_arrow);
            mRightArrow = (ImageView) view.findViewById(R.id.right_arrow);
            mPhotoCount = (StyledTextView) view.findViewById(R.id.photo_ount);
            mFullScreen = (ImageView) view.findViewById(R.id.fullscreen);
            mRelativeLayout = (RelativeLayout) view.findViewById(R.id.pager_overlay);
            mPlayIamge = (ImageView) view.findViewById(R.id.play_btn);
        }
    }

    /**
     * Story row whose click chooses between a recommendation and a related story, using the count
     * captured at creation.
     */
    private static class RelatedViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private StyledTextView mTitle;
        private StyledTextView mTime;
        private NetworkImageView mImage;
        private int mPos;
        private BaseFragment.ListItemClkListener mListItemClickListenr;
        private List<SectionStory> mRelatedStory;
        private List<OBRecommendation> mRecommendedStory;
        private int mRecommendedStorySize;
        private Context mCtx;

        public RelatedViewHolder(View view, BaseFragment.ListItemClkListener listItemClickListenr,
                                 List<SectionStory> relatedStories, int recommendedStoriesSize, Context ctx, List<OBRecommendation> recommendedStories) {
            super(view);
            this.mListItemClickListenr = listItemClickListenr;
            this.mRelatedStory = relatedStories;
            this.mRecommendedStorySize = recommendedStoriesSize;
            this.mCtx = ctx;
            view.setOnClickListener(this);
            mImage = (NetworkImageView) view.findViewById(R.id.thumbnail_img);
            mTitle = (StyledTextView) view.findViewById(R.id.main_title_tab);
            mTime = (StyledTextView) view.findViewById(R.id.time_stamp);
            mRecommendedStory = recommendedStories;

        }

        @Override
        public void onClick(View v) {
            // Computed on every click, but used only in the related-story branch.
            mPos = getRelativeStoriesPosition(getLayoutPosition(), mRecommendedStorySize);
            if (isRecommendedArticle(getLayoutPosition(), mRecommendedStorySize)) {
                int position;
                // Same index mapping as setRecommendedNewsLayout, so layout position 10 opens
                // recommendation 5.
                if (getLayoutPosition() > 9) {
                    position = getLayoutPosition() - 5;
                } else {
                    position = getLayoutPosition() - 4;
                }
                // A recommendation opens its URL in a WebviewFragment placed in the fragment
                // container.
                WebviewFragment webviewFragment = WebviewFragment.newInstance("Recommended Stories", mRecommendedStory.get(position).getUrl(), false);
                FragmentHelper.replaceAndAddFragment((FragmentActivity) mCtx, R.id.fragment_container, webviewFragment);

            } else if (mListItemClickListenr != null && mRelatedStory.size() > mPos) {
                mListItemClickListenr.onSectionNewsItemClicked(mPos, mCtx.getString(R.string.related_articles),
                        getRelatedStoryUrlList(mRelatedStory), mRelatedStory.get(mPos).title,
                        mRelatedStory, mRelatedStory.get(mPos).story_id, true, RELATED_STORIES, "");
            }
        }
    }

    /**
     * Tapping the logo row opens the privacy policy URL from a string resource in a
     * WebviewFragment.
     */
    private static class OutbrainLogoHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private ImageView mOutbrainLogo;
        private Context mCtx;

        public OutbrainLogoHolder(View view, Context ctx) {
            super(view);
            this.mCtx = ctx;
            view.setOnClickListener(this);
            mOutbrainLogo = (ImageView) view.findViewById(R.id.ob_logo);
        }

        @Override
        public void onClick(View v) {
            WebviewFragment webviewFragment = WebviewFragment.newInstance("Recommended Stories", v.getContext().getString(R.string.outbrain_privacy_policy_url), false);
            FragmentHelper.replaceAndAddFragment((FragmentActivity) mCtx, R.id.fragment_container, webviewFragment);
        }
    }

    private static class RelatedHeaderHolder extends RecyclerView.ViewHolder {
        private StyledTextView mHeader;

        public RelatedHeaderHolder(View view) {
            super(view);
            mHeader = (StyledTextView) view.findViewById(R.id.more_stories_text_new);
        }
    }

    /**
     * adView is null until the first bind, then holds the view returned by the native strand.
     */
    private static class AdViewHolder extends RecyclerView.ViewHolder {
        LinearLayout layout;
        View adView;

        public AdViewHolder(View adCardView) {
            super(adCardView);
            this.layout = (LinearLayout) adCardView.findViewById(R.id.card);
        }
    }

    /**
     * Picks the video source in order: videoID, then mediaID, then code; if none is set, a toast
     * is shown.
     */
    private void onVideoHyperLinkClick() {
        Content content = mItem.content;
        if (content != null) {
            if (!TextUtils.isEmpty(content.videoID)) {
                mListItemClickListener.onHyperLinkNativeVideoClicked(content.videoID);
            } else if (!TextUtils.isEmpty(content.mediaID)) {
                // For a URL ending "?id=123" the split yields "123"; without the marker nothing
                // happens.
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

    /**
     * Drops references, after which the adapter cannot inflate rows or open links because
     * mInflater is null.
     */
    public void clear() {
        mInflater = null;
        mUtilInterface = null;
        mRecommendedStories = null;
        mListItemClickListener = null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.right_arrow:
                // Arrow moves stay inside the pager's range; mCurrentPhotoPos is changed before
                // setCurrentItem, and onPageSelected then sets it to the same value.
                if (mCurrentPhotoPos < mPhotoViewPager.getAdapter().getCount() - 1) {
                    mPhotoViewPager.setCurrentItem(++mCurrentPhotoPos, true);
                }
                break;
            case R.id.left_arrow:
                if (mCurrentPhotoPos > 0) {
                    mPhotoViewPager.setCurrentItem(--mCurrentPhotoPos, true);
                }
                break;
            case R.id.fullscreen:
                // Fullscreen hands the listener every photo URL of the item.
                mListItemClickListener.onPhotoItemClicked(mItem.content.getPhotosUrls());
                break;
            case R.id.play_btn:
                onVideoHyperLinkClick();
                break;
        }
    }
}
