/*
 * Fills one generic RecyclerView row whose single LinearLayout is rebuilt at bind time for
 * whatever the home feed puts there. The content can be a pair of featured-news cards, a section
 * header with a "view all" button, a banner, Colombia or native ad, a greeting card for the user,
 * or a live TV header. The header, feature and profile builders clear the container of the holder
 * they are given before inflating into it, so a recycled row does not keep an earlier card's
 * children. Header clicks build an analytics map for Util.appEventCM and then pass navigation to a
 * BaseActivity method. Native ads either render at once or are loaded through
 * AbpNativeAdsSingleton with the row hidden, and renderNativeAds is what makes the row visible
 * again.
 */
package com.gardania.starnews.hin.AbpNewDesign.newhome.viewholder;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.gardania.starnews.hin.ABPLiveApplication;
import com.gardania.starnews.hin.AbpNewDesign.abpAds.AbpBannerAdsSingleton;
import com.gardania.starnews.hin.AbpNewDesign.abpAds.AbpNativeAdsSingleton;
import com.gardania.starnews.hin.AbpNewDesign.abpAds.ColombiaAdsSingltonCopy;
import com.gardania.starnews.hin.AbpNewDesign.abpAds.MyColombiaAdsStoreModel;
import com.gardania.starnews.hin.AbpNewDesign.livetv.ActivityLiveTv2;
import com.gardania.starnews.hin.AbpNewDesign.newhome.NewHomeActivity;
import com.gardania.starnews.hin.AbpNewDesign.newhome.model.ABPLiveAdsModel;
import com.gardania.starnews.hin.AbpNewDesign.newhome.model.ABPLiveNativeAdsModel;
import com.gardania.starnews.hin.AbpNewDesign.newhome.model.NewHomeUiModel;
import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.activities.BaseActivity;
import com.gardania.starnews.hin.model.FeaturedNews;
import com.gardania.starnews.hin.prefs.SharedPreferenceAbp;
import com.gardania.starnews.hin.util.Util;
import com.gardania.starnews.hin.util.imageloader.PicasoImageLoader;
import com.gardania.starnews.hin.view.ABPTextView;
import com.gardania.starnews.hin.view.CircularTextView;

import java.util.ArrayList;
import java.util.HashMap;

public class ViewHolderEmptyView extends RecyclerView.ViewHolder {
    /**
     * The one container every builder writes into, looked up by R.id.linearLayout in the row view.
     */
    private final LinearLayout linearLayout;
    /**
     * Passed on to each ViewHolderFeaturedNews that addTopTwoFeatureNews creates.
     */
    private final int cardType;
    /**
     * Set only by the three-argument constructor and null after the two-argument one.
     */
    String sectionSlug;
    public ViewHolderEmptyView(View itemView, int cardType) {
        super(itemView);
        linearLayout=itemView.findViewById(R.id.linearLayout);
        this.cardType=cardType;
    }

    public ViewHolderEmptyView(View itemView, int cardType, String sectionSlug) {
        super(itemView);
        linearLayout=itemView.findViewById(R.id.linearLayout);
        this.cardType=cardType;
        this.sectionSlug=sectionSlug;
    }

    /**
     * Inflates one home_top_feature_news card per entry of the model's featured list and lays them
     * side by side in the container. Binding is delegated to
     * ViewHolderFeaturedNews.updateFeatureNewsUI2, which receives the same rowPosition for every
     * card. Margins come from setLayoutParam and depend on each card's index.
     */
    public void addTopTwoFeatureNews(ViewHolderEmptyView viewHolderEmptyView, NewHomeUiModel newHomeUiModel, int rowPosition, BaseActivity baseActivity) {
        ArrayList<FeaturedNews> featuredNews = newHomeUiModel.getFeaturedNewsArrayList();
        viewHolderEmptyView.linearLayout.removeAllViews();
        for(int i=0;i<featuredNews.size();i++){
            // Passing the container as parent with attachToRoot false makes the inflater create
            // root layout params matching the container without attaching the view; addView below
            // attaches it.
            View row = LayoutInflater.from(baseActivity).inflate(R.layout.home_top_feature_news,viewHolderEmptyView.linearLayout, false);
            setLayoutParam(row,i,baseActivity);
            ViewHolderFeaturedNews viewHolderFeaturedNews = new ViewHolderFeaturedNews(row,cardType);
            viewHolderFeaturedNews.updateFeatureNewsUI2(viewHolderFeaturedNews,featuredNews.get(i),rowPosition,baseActivity);
            viewHolderEmptyView.linearLayout.addView(row);
        }

    }


    /**
     * Forces every headline to exactly three lines so the paired cards keep the same height. It
     * then sets margins by index: index 0 gets dp_10 on the left and dp_5 on the other sides, and
     * any later index gets dp_10 on the right. With two cards, the outer edges get dp_10 and the
     * gap between them is dp_5 plus dp_5. The cast requires the card's layout params to be
     * LinearLayout.LayoutParams.
     */
    private void setLayoutParam(View view,int position,BaseActivity baseActivity){
        CardView cardView = view.findViewById(R.id.llMoreNewsRow);

        ABPTextView newsHeadingText=view.findViewById(R.id.newsHeadingText);
        newsHeadingText.setLines(3);
        newsHeadingText.setMaxLines(3);
        newsHeadingText.setMinLines(3);

        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) cardView.getLayoutParams();
        int dp_10 = (int) baseActivity.getResources().getDimension(R.dimen.dp_10);
        int dp_5 = (int) baseActivity.getResources().getDimension(R.dimen.dp_5);
        if(position==0) {
            lp.setMargins(dp_10, dp_5, dp_5, dp_5);
            // The relative end margin is set as well, and it takes over from the right margin
            // where start and end are resolved.
            lp.setMarginEnd(dp_5);
        }else{
            lp.setMargins(dp_5, dp_5, dp_10, dp_5);
            lp.setMarginStart(dp_5);

        }
        cardView.setLayoutParams(lp);
    }

    /**
     * Inflates a section title row and shows the "view all" card when the section has a URL or the
     * item opens the video listing page. On click, a NewHomeActivity host first logs a view-all
     * event. The TV shows listing then opens through bottomVideoClickIcon; otherwise
     * performCategorySelection opens the section page.
     */
    public void addHeader( ViewHolderEmptyView viewHolder , NewHomeUiModel model, int rowPosition, BaseActivity baseActivity) {
        viewHolder.linearLayout.removeAllViews();
        View view = LayoutInflater.from(baseActivity).inflate(R.layout.new_title_view,viewHolder.linearLayout, false);
        FeaturedNews featuredNews = model.getFeaturedNews();
        ABPTextView headerTitletextView=view.findViewById(R.id.headerTitletextView);
        CardView villAllCardView=view.findViewById(R.id.villAllCardView);
        String sloganString = Util.nulltoConvertString(featuredNews.getSection());
        headerTitletextView.setText(sloganString);
        if(TextUtils.isEmpty(featuredNews.getSection_url())){
            villAllCardView.setVisibility(View.GONE);
        }else{
            villAllCardView.setVisibility(View.VISIBLE);
        }
        // Video listing items keep the button visible even with an empty section URL, overriding
        // the check just above.
        if(featuredNews.isOpenVideoListingPage()){
            villAllCardView.setVisibility(View.VISIBLE);
        }

        villAllCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(baseActivity instanceof NewHomeActivity){
                    // Prefers the English section name and falls back to the displayed section
                    // name when the English one is null.
                    String category_name = featuredNews.getSection_name_english()==null?featuredNews.getSection():featuredNews.getSection_name_english();
                    ((NewHomeActivity)baseActivity).sendFirebaseEventsViewAll("CATEGORY:HOME:"+category_name+" ViewAll");
                }
                // page_id is live_tv when the host is ActivityLiveTv2 and home for any other host.
                if(featuredNews.isOpenVideoListingPage() && baseActivity!=null){
                    try {
                        boolean isLiveTV=baseActivity instanceof ActivityLiveTv2?true:false;
                        HashMap<String,Object> inputMap=new HashMap<>();
                        inputMap.put("page_id",isLiveTV?"live_tv":"home");
                        inputMap.put("target_page_id","tv_show_details");
                        inputMap.put("banner_click_location","view_all");
                        inputMap.put("source_element","banner_click");
                        inputMap.put("band_title","tv_shows");
                        // position_in_list is one-based, so rowPosition 0 is sent as "1".
                        String position=""+(rowPosition+1);
                        inputMap.put("position_in_list",position);
                        Util.appEventCM("navigate_general",inputMap);
                    }catch (Exception e){}
                    // Navigation sits after the try block, so it still runs if building or sending
                    // the event throws.
                    baseActivity.bottomVideoClickIcon(Util.getNameTVShows(), true);
                }else {
                    // Passes the section URLs, type and slug, with the name using the same
                    // English-first fallback as the event label.
                    baseActivity.
                            performCategorySelection("view_all", rowPosition, featuredNews.getNews_type(),
                                    featuredNews.getSection_url(),
                                    featuredNews.getSection_url_web(),
                                    featuredNews.getSection_name_english() == null ?
                                            featuredNews.getSection() : featuredNews.getSection_name_english(), "Home",
                                    "Right Menu", featuredNews.getSection_slug());
                }
            }
        });
        viewHolder.linearLayout.addView(view);
    }

    /**
     * Builds the same title row as addHeader but hides its divider. The click handler differs. The
     * event label and the category name both use the English section name with no fallback.
     * page_id is always live_tv. Event logging is not wrapped in a try block.
     */
    public void addHeaderForGrey( ViewHolderEmptyView viewHolder , NewHomeUiModel model, int rowPosition, BaseActivity baseActivity) {
        viewHolder.linearLayout.removeAllViews();
        View view = LayoutInflater.from(baseActivity).inflate(R.layout.new_title_view,viewHolder.linearLayout, false);
        FeaturedNews featuredNews = model.getFeaturedNews();
        ABPTextView headerTitletextView=view.findViewById(R.id.headerTitletextView);
        CardView villAllCardView=view.findViewById(R.id.villAllCardView);
        View divider=view.findViewById(R.id.divider);
        divider.setVisibility(View.GONE);

        String sloganString = Util.nulltoConvertString(featuredNews.getSection());
        headerTitletextView.setText(sloganString);
        if(TextUtils.isEmpty(featuredNews.getSection_url())){
            villAllCardView.setVisibility(View.GONE);
        }else{
            villAllCardView.setVisibility(View.VISIBLE);
        }
        if(featuredNews.isOpenVideoListingPage()){
            villAllCardView.setVisibility(View.VISIBLE);
        }

        villAllCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(baseActivity instanceof NewHomeActivity){
                    ((NewHomeActivity)baseActivity).sendFirebaseEventsViewAll("CATEGORY:HOME:"+featuredNews.getSection_name_english()+" ViewAll");
                }
                if(featuredNews.isOpenVideoListingPage()){
                    HashMap<String,Object> inputMap=new HashMap<>();
                    inputMap.put("page_id","live_tv");
                    inputMap.put("target_page_id","tv_show_details");
                    inputMap.put("banner_click_location","view_all");
                    inputMap.put("source_element","banner_click");
                    inputMap.put("band_title","tv_shows");
                    String position=""+(rowPosition+1);
                    inputMap.put("position_in_list",position);
                    Util.appEventCM("navigate_general",inputMap);

                    baseActivity.bottomVideoClickIcon(Util.getNameTVShows(), true);
                }else {
                    baseActivity.
                            performCategorySelection("view_all", rowPosition, featuredNews.getNews_type(),
                                    featuredNews.getSection_url(),
                                    featuredNews.getSection_url_web(),
                                    featuredNews.getSection_name_english(), "Home",
                                    "Right Menu", featuredNews.getSection_slug());
                }
            }
        });
        viewHolder.linearLayout.addView(view);
    }


    /**
     * Header for a dynamic slate: the title comes from the item's title instead of its section,
     * and the view-all button is always visible. On click, a NewHomeActivity host logs a view-all
     * event. The handler then sends a navigate event aimed at story, appends the item's URL to the
     * application's urlListForDetail, and opens the topic list for the title and section slug.
     */
    public void addHeaderDynamicSlate( ViewHolderEmptyView viewHolder , NewHomeUiModel model, int rowPosition, BaseActivity baseActivity) {
        viewHolder.linearLayout.removeAllViews();
        View view = LayoutInflater.from(baseActivity).inflate(R.layout.new_title_view,viewHolder.linearLayout, false);
        FeaturedNews featuredNews = model.getFeaturedNews();
        ABPTextView headerTitletextView=view.findViewById(R.id.headerTitletextView);
        CardView villAllCardView=view.findViewById(R.id.villAllCardView);
        String sloganString = Util.nulltoConvertString(featuredNews.getTitle());
        headerTitletextView.setText(sloganString);
            villAllCardView.setVisibility(View.VISIBLE);
        villAllCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(baseActivity instanceof NewHomeActivity){
                    String category_name_slug = featuredNews.getSection_name_english()==null?featuredNews.getSection():featuredNews.getSection_name_english();
                    ((NewHomeActivity)baseActivity).sendFirebaseEventsViewAll("CATEGORY:HOME:"+category_name_slug+" ViewAll");
                }
                // One try block covers the event, the URL record and the navigation, so an
                // exception at any step skips the remaining steps silently.
                try {
                    String title = featuredNews.getTitle();
                    String slug = featuredNews.getSection_slug();
                    HashMap<String,Object> inputMap=new HashMap<>();
                    inputMap.put("page_id","home");
                    inputMap.put("target_page_id","story");
                    Util.appEventCM("navigate_general",inputMap);
                    ABPLiveApplication.getInstance().urlListForDetail.add(featuredNews.getUrl());
                    baseActivity.performTopicSearchList(title,slug);
                }catch (Exception e){}
            }
        });
        viewHolder.linearLayout.addView(view);
    }
    /**
     * Lower-cases the title and capitalises its first character, so "BIG NEWS" becomes "big news"
     * and then "Big news". A null or empty title leaves the view's text unchanged.
     */
    private void setTextSize(ABPTextView abpTextView, String title) {
        if (!TextUtils.isEmpty(title)) {
            title = title.toLowerCase();
            String first = title.substring(0, 1);
            String upper = first.toUpperCase();
            String text=title.replaceFirst(first, upper);
            abpTextView.setText(text);
        }
    }


    /**
     * Pads the container by dp_3 and paints the ad background. The container then goes to
     * AbpBannerAdsSingleton with the model's custom tag, ad id, widget slug and context URL.
     * Existing children are not removed here.
     */
    public void addGoogleBannerAds(BaseActivity baseActivity, ViewHolderEmptyView viewHolder, ABPLiveAdsModel abpLiveAdsModel,String widgetSlug) {
        int padding = (int) baseActivity.getResources().getDimension(R.dimen.dp_3);
        viewHolder.linearLayout.setPadding(padding,padding,padding,padding);
        viewHolder.linearLayout.setBackgroundColor(baseActivity.getResources().getColor(R.color.ads_bg_color));
        AbpBannerAdsSingleton.getInstance().implemenBannerAds(baseActivity,abpLiveAdsModel.getCustomTag(),abpLiveAdsModel.getAdsId(),viewHolder.linearLayout,null,widgetSlug,abpLiveAdsModel.getContextUrl());
    }

    /**
     * Same preparation with dp_10 padding, after which ColombiaAdsSingltonCopy builds the ad from
     * the stored ad model into the container.
     */
    public void addColumbiaAds(BaseActivity baseActivity, ViewHolderEmptyView viewHolder, MyColombiaAdsStoreModel myColombiaAdsStoreModel) {
        int padding = (int) baseActivity.getResources().getDimension(R.dimen.dp_10);
        viewHolder.linearLayout.setPadding(padding,padding,padding,padding);
        viewHolder.linearLayout.setBackgroundColor(baseActivity.getResources().getColor(R.color.ads_bg_color));
        ColombiaAdsSingltonCopy.getInstance().initializeColombiaAds(baseActivity, myColombiaAdsStoreModel,viewHolder.linearLayout);
    }


    /**
     * An ad already held by the model is rendered immediately. Otherwise a load is started on
     * AbpNativeAdsSingleton with this holder and the row is hidden.
     */
    public void implementNativeAds(final BaseActivity baseActivity, ViewHolderEmptyView viewHolder, ABPLiveNativeAdsModel abpLiveAdsModel) {

        if(abpLiveAdsModel.getUnifiedNativeAd()!=null){
            renderNativeAds(baseActivity,viewHolder,abpLiveAdsModel.getUnifiedNativeAd());
        }else{
            AbpNativeAdsSingleton.getInstance().loadNativeAdsWorkerThread(viewHolder,baseActivity,abpLiveAdsModel,false);
            viewHolder.linearLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Returns without change if any argument is null. Inflates abp_home_native_ads with no parent,
     * so addView supplies default layout params. The singleton fills the view from the ad, and the
     * result replaces the container's children. Setting the row visible undoes the hiding done in
     * implementNativeAds.
     */
    public void renderNativeAds(BaseActivity baseActivity, ViewHolderEmptyView viewHolder, NativeAd unifiedNativeAd) {
        if(baseActivity==null || viewHolder==null || unifiedNativeAd==null){
            return;
        }
        int padding = (int) baseActivity.getResources().getDimension(R.dimen.dp_10);
        viewHolder.linearLayout.setPadding(padding,padding,padding,padding);
        viewHolder.linearLayout.setBackgroundColor(baseActivity.getResources().getColor(R.color.ads_bg_color));
        NativeAdView unifiedNativeAdView = (NativeAdView) baseActivity.getLayoutInflater().inflate(R.layout.abp_home_native_ads, null, false);
        AbpNativeAdsSingleton.getInstance().populateUnifiedNativeAdView(unifiedNativeAd,unifiedNativeAdView);
        viewHolder.linearLayout.removeAllViews();
        viewHolder.linearLayout.addView(unifiedNativeAdView);
        viewHolder.linearLayout.setVisibility(View.VISIBLE);
    }

    //it will load user profile image on home feed screen card which is format of horizontal linear layout
    public void addMyFeedUserProfile(BaseActivity baseActivity, ViewHolderEmptyView viewHolder) {
        if(baseActivity==null ||viewHolder==null){
            return;
        }
        viewHolder.linearLayout.removeAllViews();
        viewHolder.linearLayout.setVisibility(View.VISIBLE);
        // Name and image URL are read from preferences under these two keys, and either may be
        // empty.
        String userFullName = SharedPreferenceAbp.getString("abp_user_full_name", baseActivity);
        String userProfileImageUrl = SharedPreferenceAbp.getString("abp_user_profile_image_url", baseActivity);
        View view = LayoutInflater.from(baseActivity).inflate(R.layout.my_feed_user_card,viewHolder.linearLayout, false);
        ImageView userProfileImageView=view.findViewById(R.id.userProfileImageViewBig);
        CircularTextView circularTextView=view.findViewById(R.id.circularTextView);
        ABPTextView userNameTextView=view.findViewById(R.id.userNameTextView);

        String baseHeaderMessage="Hello ";
        // An empty name produces "Hello Guest".
        userNameTextView.setText(baseHeaderMessage+(TextUtils.isEmpty(userFullName)?"Guest":userFullName));

        // An image URL is loaded in the "CIRCLE" mode into the big image view. Without a URL,
        // Util.setTextWithCirculerBg fills the circular text view from the name, even when the
        // name is empty.
        if(!TextUtils.isEmpty(userProfileImageUrl)){
            PicasoImageLoader.getInstance().loadImageWithPicaso(baseActivity, userProfileImageView, userProfileImageUrl,"CIRCLE");
        }else{
            Util.setTextWithCirculerBg(userFullName, circularTextView);
        }

        viewHolder.linearLayout.addView(view);
    }

    /**
     * Title row whose view-all button is always shown and always leads to live TV through
     * performLiveTV. Before navigating, it logs a navigate event from home to live_tv with a
     * one-based position. Event and navigation share one try block, so an exception while logging
     * also cancels the navigation.
     */
    public void addHeaderLiveTv(ViewHolderEmptyView viewHolder, NewHomeUiModel model, int rowPosition, BaseActivity baseActivity) {
        viewHolder.linearLayout.removeAllViews();
        View view = LayoutInflater.from(baseActivity).inflate(R.layout.new_title_view,viewHolder.linearLayout, false);
        FeaturedNews featuredNews = model.getFeaturedNews();
        ABPTextView headerTitletextView=view.findViewById(R.id.headerTitletextView);
        CardView villAllCardView=view.findViewById(R.id.villAllCardView);
        String sloganString = Util.nulltoConvertString(featuredNews.getSection());
        headerTitletextView.setText(sloganString);
        villAllCardView.setVisibility(View.VISIBLE);
        villAllCardView.setOnClickListener(v -> {
            try {
                HashMap<String,Object> inputMap=new HashMap<>();
                inputMap.put("page_id","home");
                inputMap.put("target_page_id","live_tv");
                inputMap.put("banner_click_location","view_all");
                inputMap.put("source_element","banner_click");
                inputMap.put("band_title","live_tv");
                String position=""+(rowPosition+1);
                inputMap.put("position_in_list",position);
                Util.appEventCM("navigate_general",inputMap);

                baseActivity.performLiveTV("Home", "LIVE_TV_HOME", false);
            }catch (Exception e){}
        });
        viewHolder.linearLayout.addView(view);
    }

}
