/*
 * Builds one pager page per FeaturedNews in the list it is given. Each page either shows a news
 * brief or, when the item is flagged as an ad, a banner ad slot. A brief page has an image, a
 * title, a description, and read-full, share and back controls. Touches on a page go to a swipe
 * gesture detector built for that item and position. instantiateItem adds the inflated view to the
 * container and returns it as the page key, so destroyItem and isViewFromObject work on that same
 * view.
 */
package com.gardania.starnews.hin.AbpNewDesign.Adapters.Pager;

import android.text.Html;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.core.view.GestureDetectorCompat;
import androidx.viewpager.widget.PagerAdapter;

import com.gardania.starnews.hin.AbpNewDesign.abpAds.AbpBannerAdsSingleton;
import com.gardania.starnews.hin.AbpNewDesign.newhome.model.ABPLiveAdsModel;
import com.gardania.starnews.hin.AbpNewDesign.others.DetectSwipeGestureListener;
import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.activities.BaseActivity;
import com.gardania.starnews.hin.model.FeaturedNews;
import com.gardania.starnews.hin.util.Util;
import com.gardania.starnews.hin.util.imageloader.PicasoImageLoader;
import com.gardania.starnews.hin.view.ABPTextView;

import java.util.ArrayList;
import java.util.HashMap;

public class NewsBriefViewPagerAdapter extends PagerAdapter implements View.OnTouchListener {


    BaseActivity baseActivity;
    ArrayList<FeaturedNews> newsBriefArrayList = new ArrayList<>();
    boolean isComeFromMenu;
    /**
     * Ad unit id placed in the ad model of every ad page.
     */
    private static final String ADS_CODE = "APP_Hindi_Photos_300x250_Android";

    /**
     * Keeps the caller's list reference in place of the initial empty list, so getCount and
     * instantiateItem read whatever list was passed in.
     */
    public NewsBriefViewPagerAdapter(BaseActivity baseActivity, ArrayList<FeaturedNews> newsBriefArrayList, boolean isComeFromMenu) {
        this.baseActivity = baseActivity;
        this.newsBriefArrayList = newsBriefArrayList;
        this.isComeFromMenu = isComeFromMenu;
    }

    @Override
    public int getCount() {
        // Ad items also count here, since each list entry becomes exactly one page.
        return newsBriefArrayList.size();
    }

    /**
     * Inflates and binds the page for the given position and adds it to the container.
     */
    @Override
    public Object instantiateItem(ViewGroup container, final int position) {
        final FeaturedNews featuredNews = newsBriefArrayList.get(position);
        //inflating view
        ViewGroup rootView = (ViewGroup) LayoutInflater.from(baseActivity).inflate(R.layout.news_brief_view, container, false);
        //All views
        LinearLayout news_brief_full_view = rootView.findViewById(R.id.news_brief_full_view);
        LinearLayout full_screen_ads_layout = rootView.findViewById(R.id.full_screen_ads_layout);

        ABPTextView news_brief_desc_tv = rootView.findViewById(R.id.news_brief_desc_tv);
        ListView list_high_lights = rootView.findViewById(R.id.list_high_lights);
        ABPTextView news_brief_title_tv = rootView.findViewById(R.id.news_brief_title_tv);
        ImageView news_brief_main_iv = rootView.findViewById(R.id.news_brief_main_iv);
        Util.setImage4X3FullWidth(news_brief_main_iv);
        ImageView news_brief_share_icon = rootView.findViewById(R.id.news_brief_share_icon);
        final ImageView news_brief_back_icon = rootView.findViewById(R.id.news_brief_back_icon);
        Button read_full_button = rootView.findViewById(R.id.read_full_button);
        // Stores the position on the back icon so its click handler can parse it back and look up
        // the item's id.
        news_brief_back_icon.setTag(position);
        // Opened from the menu, the back icon shows and the read-full button gets no margins.
        // Otherwise the icon is hidden and the button gets a bottom margin from the dimen_60dp
        // resource.
        if (isComeFromMenu) {
            news_brief_back_icon.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) read_full_button.getLayoutParams();
            p.setMargins(0, 0, 0, 0);
            read_full_button.setLayoutParams(p);
        } else {
            int bottomMargin = (int) baseActivity.getResources().getDimension(R.dimen.dimen_60dp);
            news_brief_back_icon.setVisibility(View.GONE);
            LinearLayout.LayoutParams p = (LinearLayout.LayoutParams) read_full_button.getLayoutParams();
            p.setMargins(0, 0, 0, bottomMargin);
            read_full_button.setLayoutParams(p);
        }

        // Logs a back_button_click event with the item's id and then finishes the activity. An
        // exception while building or sending the event is caught, and in that case finish is
        // skipped.
        news_brief_back_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               try {
                   HashMap<String, String> properties = new HashMap<>();
                   properties.put("page_id", "news_brief");
                   properties.put("content_id", newsBriefArrayList.get(Integer.parseInt(news_brief_back_icon.getTag().toString())).getId());
                   properties.put("target_page_id", "home");
                   Util.appEventCM("back_button_click", properties);
                   baseActivity.finish();
               }catch (Exception e){

               }
            }
        });
        //data bindings
        PicasoImageLoader.getInstance().loadImageWithPicaso4X3(news_brief_main_iv, featuredNews.getThumbnail_url(), "IMAGE_TYPE_4_X_3_V_SCROLL_IMAGE");
        news_brief_desc_tv.setVisibility(View.VISIBLE);
        // A null description or title becomes empty text. Otherwise the string is parsed as HTML.
        news_brief_desc_tv.setText(featuredNews.getDescription() == null ? "" : Html.fromHtml(featuredNews.getDescription()));
        // The highlights list is hidden on every page.
        list_high_lights.setVisibility(View.GONE);
        news_brief_title_tv.setText(featuredNews.getTitle() == null ? "" : Html.fromHtml(featuredNews.getTitle()));
        // Writes tracking fields onto the shared FeaturedNews object before handing it to
        // onClickNews. The position is stored as text, so page 3 gives "3".
        read_full_button.setOnClickListener(v -> {
            featuredNews.setParentSection("news_brief");
            featuredNews.setSource_element("read_full_story_click");
            featuredNews.setPosition_in_list(position + "");
            baseActivity.onClickNews(featuredNews,position, 0, 0, "news_brief", "", "news_brief");

        });
        news_brief_share_icon.setOnClickListener(v -> {
            Util.shareNews("News Brief", featuredNews, baseActivity, "news_brief", featuredNews.getId());
        });
        // A new gesture listener and detector are created for each page and carry that page's item
        // and position.
        DetectSwipeGestureListener detectSwipeGestureListener = new DetectSwipeGestureListener(featuredNews, baseActivity, position);
        final GestureDetectorCompat gestureDetectorCompat = new GestureDetectorCompat(baseActivity, detectSwipeGestureListener);
        // Forwards every event to the detector and returns true, so the root view consumes all
        // touches it receives.
        rootView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                gestureDetectorCompat.onTouchEvent(event);
                return true;
            }
        });
        // For an ad item, the brief layout is hidden and the ad layout is shown. The ad model uses
        // a 300x250 size and a tag unique to the position; page 4 gives "CustomTagBrief4".
        if(featuredNews.isAdview()) {
            full_screen_ads_layout.setVisibility(View.VISIBLE);
            news_brief_full_view.setVisibility(View.GONE);
            LinearLayout bannerAdsLayout=rootView.findViewById(R.id.bannerAdsLayout);
            ABPLiveAdsModel abpLiveAdsModel = new ABPLiveAdsModel();
            abpLiveAdsModel.setAdsId(ADS_CODE);
            abpLiveAdsModel.setAdsCode("300x250");
            abpLiveAdsModel.setCustomTag("CustomTagBrief" + position);
            AbpBannerAdsSingleton.getInstance().implemenBannerAdsNew(baseActivity, abpLiveAdsModel, bannerAdsLayout, null, null, false);

        }else{
            full_screen_ads_layout.setVisibility(View.GONE);
            news_brief_full_view.setVisibility(View.VISIBLE);
        }
        //adding the view to pager
        container.addView(rootView);
        return rootView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the view that instantiateItem returned for this position.
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        return true;
    }
}
