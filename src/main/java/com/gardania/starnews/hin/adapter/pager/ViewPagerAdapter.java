/*
 * Builds ViewPager pages from a list of FeaturedNews. An item not marked as an ad gets an inflated
 * image page with a "title (n/m)" caption and a description in a scroll view whose height is
 * capped. An ad item reuses a prebuilt PublisherAdView, chosen by the item's image position. The
 * page count is kept in its own field, set by the constructor and raised by setTotalItemCount.
 * Each page's key object is its view, which instantiateItem adds to the container and destroyItem
 * removes.
 */
package com.gardania.starnews.hin.adapter.pager;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.gardania.starnews.hin.ABPLiveApplication;
import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.model.FeaturedNews;
import com.gardania.starnews.hin.utils.ABPLogs;
import com.gardania.starnews.hin.util.Util;
import com.gardania.starnews.hin.view.ABPTextView;
import com.gardania.starnews.hin.view.TouchImageView;

import java.util.ArrayList;

public class ViewPagerAdapter extends PagerAdapter {

    private static final int TEN_DP_TO_PIXEL = 10;
    private static final int SCROLL_VIEW_HEIGHT = 100;


    // Declare Variables
    private Context context;
    private LayoutInflater inflater;
    private ArrayList<FeaturedNews> allFeaturedNewses;

    /**
     * Page count reported to the pager; it starts at the constructor's count and only grows
     * through setTotalItemCount, and every position below it must be a valid index into
     * allFeaturedNewses or instantiateItem throws.
     */
    private int mItemCount;
    private int scrollViewHeightInPixel;
    private int tenDpTopxl;
    /**
     * Ad pages take their view from this list by the item's image position, not by pager position.
     */
    private ArrayList<PublisherAdView> publisherAdViews;
    private boolean showCaption;


    public ViewPagerAdapter(Context context,
            ArrayList<FeaturedNews> allFeaturedNews, int defaultPagerItemCount,
            ArrayList<PublisherAdView> publisherAdViews, boolean showCaption) {
        this.showCaption = showCaption;
        this.context = context;
        this.allFeaturedNewses = allFeaturedNews;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mItemCount = defaultPagerItemCount;
        /*--- get device specific scroll view height in pixel----------------*/
        scrollViewHeightInPixel =
                (int) Util.convertDpToPixel(SCROLL_VIEW_HEIGHT, context);
        /*--- get device specific ten dp in pixel ----------------*/
        tenDpTopxl = (int) Util.convertDpToPixel(TEN_DP_TO_PIXEL, context);
        this.publisherAdViews = publisherAdViews;

    }

    @Override
    public int getCount() {
        return mItemCount;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // A page's key is the page view itself, since instantiateItem returns the view it added.
        return view == object;
    }


    @Override
    @NonNull
    public Object instantiateItem(@NonNull ViewGroup container, int position) {

        View itemView;
        FeaturedNews featuredNews = allFeaturedNewses.get(position);


        // Items not marked as ads get an inflated image page; ad items reuse a view that already
        // exists.
        if (!featuredNews.isAdview()) {
            // Inflated with no parent; the view joins the pager only at the addView call below.
            itemView = inflater.inflate(R.layout.view_pager_row, null);

            TouchImageView imageView = (TouchImageView) itemView.findViewById(R.id.image);
            ABPTextView imageTitalAndCount = (ABPTextView) itemView.findViewById(R.id.imageTitalAndCountTextView);
            ABPTextView imageIntoDescription = (ABPTextView) itemView.findViewById(R.id.imageIntoDescriptionTextView);
            LinearLayout linearLayout = (LinearLayout) itemView.findViewById(R.id.linearLayout);
            ScrollView scrollView = (ScrollView) itemView.findViewById(R.id.scrollView);

            imageView.setLinearLayout(linearLayout);

            //--------Image Title------------//
            StringBuilder builder = new StringBuilder();
            // Caption is the title followed by position and total, e.g. title "Photos", image
            // position 3 and 10 images give "Photos (3/10)".
            builder.append(featuredNews.getTitle());

            builder.append(" (");
            builder.append(featuredNews.getImagePosition());
            builder.append("/");
            builder.append(featuredNews.getNoofimages());
            builder.append(")");

            String imageTitle = builder.toString();

            imageIntoDescription.setTextFontInfo(context, 14, "#FFFFFF", "regular");
            imageTitalAndCount.setTextFontInfo(context, 14, "#FFFFFF", "bold");

            //---------scrollView height------------//
            setScrollViewHeight(scrollView, imageTitalAndCount, imageIntoDescription, imageTitle,
                    featuredNews.getContent());

            ABPLiveApplication.getInstance().displayImageWithResize(featuredNews.getThumbnail_url(),
                    imageView, ABPLiveApplication.getImageRectangleOptions());
            container.addView(itemView, 0);

            // When showCaption is true the caption scroll view is hidden; when it is false the
            // scroll view is shown.
            if (showCaption) {
                scrollView.setVisibility(View.GONE);
            } else {
                scrollView.setVisibility(View.VISIBLE);
            }
        } else {
            int position1 = featuredNews.getImagePosition();
            PublisherAdView newAdView = publisherAdViews.get(position1);
            itemView = newAdView;
            // An ad view that still has a parent makes addView throw IllegalStateException; it is
            // caught and logged, and the same view is still returned as the page.
            try {
                container.addView(itemView, 0);
            } catch (Exception e) {
                ABPLogs.getInstance().exception("ERROR", e);
            }
        }
        return itemView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Remove the page view from the view pager

        try {
            // Removal failures are logged and not rethrown.
            container.removeView((View) object);
        } catch (Exception e) {
            ABPLogs.getInstance().exception("ERROR", e);
        }
    }

    /**
     * Adds to the current count rather than replacing it, so two calls with 2 raise the count by
     * 4.
     */
    public void setTotalItemCount(int adCount) {
        mItemCount = mItemCount + adCount;
    }

    /*--- scrollView height calculation here ----------------*/
    private void setScrollViewHeight(ScrollView scrollView, ABPTextView titleTextView,
            ABPTextView descriptionTextView, String title, String imageIntoDescription) {

        // With scrollViewHeightInPixel 200 and tenDpTopxl 20, a 60px title and 150px description
        // total 230, so the height is capped at 200; with a 100px description the total is 180 and
        // the layout height is left unchanged.
        int titleHeight = getHeight(title, titleTextView);
        int descriptionHeight = getHeight(imageIntoDescription, descriptionTextView);

        int totalHeight = titleHeight + descriptionHeight + tenDpTopxl;

        if (totalHeight > scrollViewHeightInPixel) {
            //--get layout params of scrollView----------------------
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) scrollView.getLayoutParams();
            layoutParams.height = scrollViewHeightInPixel;
            scrollView.setLayoutParams(layoutParams);
        }
    }


    /**
     * Sets str on the view, then measures it with width at most deviceWidth and unlimited height,
     * so the text wraps at the device width and the returned height covers all of its lines.
     */
    private int getHeight(String str, ABPTextView textView) {
        textView.setText(str, TextView.BufferType.SPANNABLE);
        int widthMeasureSpec =
                View.MeasureSpec.makeMeasureSpec(ABPLiveApplication.getInstance().deviceWidth,
                        View.MeasureSpec.AT_MOST);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        textView.measure(widthMeasureSpec, heightMeasureSpec);
        return textView.getMeasuredHeight();
    }
}
