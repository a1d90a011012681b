/*
 * Shows featured news items as swipeable banner pages in a ViewPager, one page per list entry.
 * instantiateItem inflates the banner layout, adds it to the container, fills in the thumbnail,
 * title, time label and video badge, and wires a tap on the image to the hosting BaseActivity. The
 * page view itself is the key the pager tracks, so isViewFromObject compares identity and
 * destroyItem removes that same view. setList only swaps the list reference that getCount and
 * instantiateItem read.
 */
package com.gardania.starnews.hin.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.gardania.starnews.hin.ABPLiveApplication;
import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.activities.BaseActivity;
import com.gardania.starnews.hin.model.FeaturedNews;
import com.gardania.starnews.hin.utils.ABPLogs;
import com.gardania.starnews.hin.util.Constants;
import com.gardania.starnews.hin.util.Util;
import com.gardania.starnews.hin.view.ABPTextView;

import java.util.ArrayList;

public class AdapterBannerHome extends PagerAdapter implements Constants.MoreNewsFontStyleInfo, Constants.CustomTextviewType {
    private ArrayList<FeaturedNews> latestNewsList;
    private Context mContext;
    private LayoutInflater infalter;
    /**
     * Not read here; it is passed unchanged to performNewsSelection together with the two referral
     * strings.
     */
    private int comeFromCard;

    private String refferOrigin;
    private String refferMedium;


    /**
     * The context must be a BaseActivity, because the image click casts it to one to open the
     * story.
     */
    public AdapterBannerHome(Context context, ArrayList<FeaturedNews> latestNewsList, int comeFromCard, String refferOrigin, String refferMedium) {
        this.comeFromCard = comeFromCard;

        this.refferOrigin = refferOrigin;
        this.refferMedium = refferMedium;

        this.mContext = context;
        this.latestNewsList = latestNewsList;
        infalter = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public void setList(ArrayList<FeaturedNews> latestNewsList) {
        this.latestNewsList = latestNewsList;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the pager shows no pages instead of failing.
        return latestNewsList == null ? 0 : latestNewsList.size();
    }


    @Override
    public void destroyItem(@NonNull View view, int position, @NonNull Object object) {
        // Failures while removing are logged rather than thrown, so a bad page does not break
        // paging.
        try {
            ((ViewPager) view).removeView((View) object);
        } catch (Exception e) {
            ABPLogs.getInstance().exception(ABPLogs.ABP_EXCEPTION_TAG, e);
        }

    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        try {
            // The base class forwards this call to the View overload above, so the page is already
            // removed there; removing a view that is no longer a child has no effect.
            super.destroyItem(container, position, object);
            container.removeView((View) object);
        } catch (Exception e) {
            ABPLogs.getInstance().exception(ABPLogs.ABP_EXCEPTION_TAG, e);
        }
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }


    @SuppressLint("InflateParams")
    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {

        // Inflated without a parent and attached by hand below, so the layout params on the XML
        // root are not applied.
        View view = infalter.inflate(R.layout.banner, null);
        ImageView image = (ImageView) view.findViewById(R.id.image);
        ImageView videoPlayImage = (ImageView) view.findViewById(R.id.video_play_image);
        TextView titleTextView = (TextView) view.findViewById(R.id.text);
        final ABPTextView timeTextView = (ABPTextView) view.findViewById(R.id.timeText);

        container.addView(view);

        final FeaturedNews featuredNewsModel = latestNewsList.get(position);
        // The match ignores case: "VIDEO" or "video" shows the play icon, and any other type, such
        // as "Article", hides it.
        if (featuredNewsModel.getNews_type().equalsIgnoreCase("Video")) {
            videoPlayImage.setVisibility(View.VISIBLE);
        } else {
            videoPlayImage.setVisibility(View.GONE);
        }
        ABPLiveApplication.getInstance().displayImageEngageView(false, featuredNewsModel.getThumbnail_url(), image, ABPLiveApplication.getImageRoundedRectangleOptions(), false);
        titleTextView.setText(Util.getHtmlFromHtml(featuredNewsModel.getTitle().trim()));
        timeTextView.setTextFontInfo(mContext, 10, "#BFBFBF", "regular");
        // The label is the time difference that Util computes from the item's time string, parsed
        // with Util's shared date format.
        timeTextView.setText(Util.getTimeDifference(featuredNewsModel.getTime(), Util.getSimpleDateFormat()));
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The whole list, the tapped item and its page index go to Util first; then
                // comeFrom is read from the application at tap time, not when the page was built,
                // and is passed to the activity with this adapter's card and referral values.
                Util.getShamDigestNewsArrayListForNewsDetail(latestNewsList, featuredNewsModel, position);
                ((BaseActivity) mContext).performNewsSelection(featuredNewsModel, position, ABPLiveApplication.getInstance().comeFrom, comeFromCard, refferOrigin, refferMedium);
            }
        });


        return view;
    }


}
