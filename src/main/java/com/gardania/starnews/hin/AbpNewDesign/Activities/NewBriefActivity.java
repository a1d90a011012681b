/*
 * Shows a swipeable pager of brief news cards for one section. onCreate reads the section URL and
 * referral values from the intent, sends a GET with request code 501 and mounts a bottom sticky
 * banner. The reply arrives in onResponse, is parsed into items, padded with ad placeholders and
 * given to the ViewPager adapter. Each selected story page sends a masthead_impression event whose
 * position leaves out the ads. Pages 0, 2 and 4 request the banner again. On back, the id of the
 * current page's item is saved on the application object.
 */
package com.gardania.starnews.hin.AbpNewDesign.Activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.gardania.starnews.hin.AbpNewDesign.Adapters.Pager.NewsBriefViewPagerAdapter;
import com.gardania.starnews.hin.AbpNewDesign.abpAds.AbpBannerAdsSingleton;
import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.activities.BaseActivity;
import com.gardania.starnews.hin.model.CategoryListResponse;
import com.gardania.starnews.hin.model.FeaturedNews;
import com.gardania.starnews.hin.net.JsonParsing;
import com.gardania.starnews.hin.singleton.DataLayerManager;
import com.gardania.starnews.hin.util.Util;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class NewBriefActivity extends BaseActivity {

    private ViewPager news_brief_viewpager;
    private String categorySectionUrl;
    /**
     * The default is overwritten in filterIntentData, and becomes null when the intent lacks the
     * extra.
     */
    private String categoryNameEnglish ="ABP Live";
    /**
     * Holds the ad-padded list, so its indexes match pager positions rather than positions in the
     * server reply.
     */
    private ArrayList<FeaturedNews> newsArrayList;
    private String sectionSlug;
    private LinearLayout publisherLinearLayout;
    private String refferOrigin;
    private String refferMedium;

    @Override
    public void onBackPressed() {
        try {
            // The guards skip the save before data has loaded. Any exception is ignored so back
            // navigation always proceeds.
            if (getABPLiveApplication() != null && newsArrayList != null && newsArrayList.size() > 0
                    && news_brief_viewpager != null) {
                getABPLiveApplication().mContentIdBack =
                        newsArrayList.get(news_brief_viewpager.getCurrentItem()).getId();
            }
        } catch (Exception e) {

        }
        super.onBackPressed();

    }

    /** The briefs' request is a JSON one (BaseActivity.executeGetRequest): its reply is read as the text form below. */
    @Override
    public boolean onResponse(int requestCode, String url, JSONObject response) {
        return onResponse(requestCode, url, response.toString(), (Map<String, String>) null, (Bundle) null);
    }

    @Override
    public boolean onResponse(int requestCode, String response, String
            data, Map<String, String> requestParams, Bundle bundle) {
        try {
            // The busy indicator stops for every reply, before the request code is checked.
            stopBusy();
        switch (requestCode) {
            // 501 is the code callNewsBriefRequest sends. Other codes are ignored but still return
            // true, as do parse failures.
            case 501:
                if (!TextUtils.isEmpty(data)) {
                    CategoryListResponse categoryListResponse = JsonParsing.categoryListJson(data);
                    if (categoryListResponse != null) {

                            if (categoryListResponse.getSections() != null) {
                                ArrayList<FeaturedNews> sections = new ArrayList<>();
                                sections.addAll(categoryListResponse.getSections());
                                setViewPagerAdapter(sections);
                            }
                    }
                }
                break;

        }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_brief_fragment);
        news_brief_viewpager = findViewById(R.id.news_brief_viewpager);
        publisherLinearLayout = findViewById(R.id.publisherLinearLayout);
        // Must run before callNewsBriefRequest, which reads categorySectionUrl set here.
        filterIntentData();
        callNewsBriefRequest();
        AbpBannerAdsSingleton.getInstance().implementBottomStickyAds(this,null,
                "App_Hindi_HP_Sticky_Android",
                publisherLinearLayout,false);
        news_brief_viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // These are padded-list indexes, so an ad placeholder page also counts.
                if(i==0||i==2||i==4)
                {
                    AbpBannerAdsSingleton.getInstance().implementBottomStickyAds(NewBriefActivity.this,null,
                            "App_Hindi_HP_Sticky_Android",
                            publisherLinearLayout,false);

                }
                sendMastheadimpression(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        trackScreenViewWithDatalayer(Util.getConcatString("ABP Brief", "", "Menu"), DataLayerManager.getInstance().getDataLayer("ABP Brief", categoryNameEnglish), false);
    }

    private void filterIntentData() {

        Intent intent = getIntent();
        categorySectionUrl = intent.getStringExtra("categorySectionUrl");
        categoryNameEnglish = intent.getStringExtra("categoryNameEnglish");
        sectionSlug = intent.getStringExtra("section_slug");
        refferOrigin = intent.getStringExtra("refferOrigin");
        refferMedium = intent.getStringExtra("refferMedium");


    }

    private void callNewsBriefRequest() {

        // Without a section URL no request is sent, and the pager stays empty.
        if (TextUtils.isEmpty(categorySectionUrl)) {
            return;
        }
        executeGetRequest(categorySectionUrl, 501);

    }

    private void setViewPagerAdapter(ArrayList<FeaturedNews> arrayList) {
        if (arrayList != null && arrayList.size() > 0 && news_brief_viewpager != null) {
            // The first page's impression is sent here, once the padded list exists.
            newsArrayList =addFullScreenAdsToList(arrayList);
            NewsBriefViewPagerAdapter newsBriefViewPagerAdapter = new NewsBriefViewPagerAdapter(this, newsArrayList, true);
            news_brief_viewpager.setAdapter(newsBriefViewPagerAdapter);
            sendMastheadimpression(0);
        }
    }
    /**
     * Adds an ad placeholder after source items 2, 5 and 9. Twelve stories give fifteen pages,
     * with ads at 3, 7 and 12. Lists shorter than three stories get no ad.
     */
    private ArrayList<FeaturedNews> addFullScreenAdsToList(ArrayList<FeaturedNews> arrayList) {
        ArrayList<FeaturedNews> newsList = new ArrayList<>();
        for (int i = 0; i < arrayList.size(); i++) {
            newsList.add(arrayList.get(i));
            if(i==2||i==5 || i==9)
            {
                FeaturedNews featuredNews = new FeaturedNews();
                featuredNews.setIsAdview(true);
                newsList.add(featuredNews);
            }
        }

        return newsList;
    }
    private void sendMastheadimpression(int i) {
        try
        {
            // Placeholder pages send nothing. If newsArrayList is still null, the exception is
            // silently ignored.
            if(!newsArrayList.get(i).isAdview()) {
                HashMap<String, Object> params = new HashMap<>();
                    params.put("page_id", "news_brief");
                    params.put("content_id", newsArrayList.get(i).getId());
                    // The position is the page index minus the ads before it, plus one. Page 8 has
                    // ads at 3 and 7 before it, so 8 - 2 + 1 = 7, the seventh story. The
                    // arithmetic runs before the string concatenation.
                    params.put("position_in_list", i - adCountNewsStrorySwipe(i)+1 + "");
                    params.put("swipe_mode", "manual");

                    Util.appEventCM("masthead_impression", params);

            }
        }
        catch (Exception e)
        {

        }
    }

    /**
     * Counts placeholders strictly before index i by scanning from the start on every call.
     */
    private int adCountNewsStrorySwipe(int i) {
        int count=0;

        for (int j=0;j<i;j++)
        {
            if(newsArrayList.get(j).isAdview())
                count++;
        }
        return count;
    }


}
