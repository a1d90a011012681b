/*
 * Binds one banner card in the home feed in one of two modes. The engage banner has an optional
 * title and sends an impression event once per thumbnail URL. The carousel ad has no title and is
 * sized from the device width. Both modes load the thumbnail into the image view. A click on the
 * row opens WebViewActivity with the item's URL and referral extras, or shows a toast when the URL
 * is empty. Impression deduplication relies on the application-wide engageUrls collection shared
 * by every holder.
 */
package com.gardania.starnews.hin.AbpNewDesign.newhome.viewholder;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.gardania.starnews.hin.ABPLiveApplication;
import com.gardania.starnews.hin.AbpNewDesign.newhome.model.EngageModel;
import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.activities.BaseActivity;
import com.gardania.starnews.hin.activities.WebViewActivity;
import com.gardania.starnews.hin.util.Constants;
import com.gardania.starnews.hin.util.Util;
import com.gardania.starnews.hin.util.imageloader.PicasoImageLoader;
import com.gardania.starnews.hin.view.ABPTextView;

import java.util.HashMap;

public class ViewHolderEngage1 extends RecyclerView.ViewHolder implements Constants.CardConstant {
    private final ImageView engageImageView;
    private final ImageView engageRedLine;
    private final ABPTextView engageTitleTextView;
    private final CardView mEngageLayout;
    private  boolean appEventFlag;
    private  ImageView engaeCrossIcon;

    private int cardType;
    public ViewHolderEngage1(View itemView) {
        super(itemView);
        engageImageView = itemView.findViewById(R.id.engageImageView);
        engageRedLine=itemView.findViewById(R.id.engageRedLine);
        engageTitleTextView = itemView.findViewById(R.id.engageTitleTextView);
        mEngageLayout = itemView.findViewById(R.id.enageLayout);
    }
    public ViewHolderEngage1(View itemView,int cardType) {
        super(itemView);
        engageImageView = itemView.findViewById(R.id.engageImageView);
        engageRedLine=itemView.findViewById(R.id.engageRedLine);
        engageTitleTextView = itemView.findViewById(R.id.engageTitleTextView);
        mEngageLayout = itemView.findViewById(R.id.enageLayout);
        this.cardType=cardType;
    }

    /**
     * Does nothing when the model is null. position feeds the click event and the intent extras,
     * while positionId feeds the impression event; both are sent one-based.
     */
    public void updateEngageUI(ViewHolderEngage1 holder, EngageModel engageModel, int position, BaseActivity benewHomeActivity, int positionId) {
        if(engageModel!=null){
            String img_url=engageModel.getThumbnail_url();
            PicasoImageLoader.getInstance().loadImageWithPicaso( benewHomeActivity,holder.engageImageView, img_url, "HOME_BANNER");
            if(!TextUtils.isEmpty(engageModel.getTitle())){
                holder.engageTitleTextView.setText(engageModel.getTitle());
                holder.engageTitleTextView.setVisibility(View.VISIBLE);
                holder.engageRedLine.setVisibility(View.VISIBLE);
            }else{
                holder.engageTitleTextView.setVisibility(View.GONE);
                // The red line copies the title's visibility, so it is gone whenever the title is.
                holder.engageRedLine.setVisibility(holder.engageTitleTextView.getVisibility());
            }

            try {
                // An impression is sent only while the thumbnail URL is absent from engageUrls, so
                // rebinding the same banner sends no second event. Two banners with the same
                // thumbnail URL report only once. Any exception here is swallowed and does not
                // stop the click setup below.
                if(!ABPLiveApplication.getInstance().engageUrls.contains(img_url)){
                    HashMap<String,Object> inputMap=new HashMap<>();
                    inputMap.put("band_id","banner");
                    inputMap.put("band_title",engageModel.getTitle());
                    String position1=""+(positionId+1);
                    inputMap.put("position_in_list",position1);
                    inputMap.put("page_id","home");
                    Util.appEventCM("banner_impression",inputMap);
                    ABPLiveApplication.getInstance().engageUrls.add(img_url);
                }
            }catch (Exception e){}

            // The listener goes on this holder's itemView, while the image and text above are set
            // on the passed holder. Both refer to the same card only when holder is this.
            itemView.setOnClickListener(v -> {
                if (!TextUtils.isEmpty(engageModel.getUrl())) {
                    HashMap<String,Object> inputMap=new HashMap<>();
                    inputMap.put("band_id","banner");
                    inputMap.put("band_title",engageModel.getTitle());
                    // position 0 becomes 1 for both the event's position_in_list and the
                    // refferIndexing extra.
                    int position1=position+1;
                    inputMap.put("position_in_list",""+position1);
                    inputMap.put("page_id","home");


                    inputMap.put("target_page_id","webview");
                    inputMap.put("source_element","banner_click");
                    inputMap.put("banner_click_location","background_image");

                    Util.appEventCM("navigate_general",inputMap);

                    // The extras carry the URL, title, the raw position and the one-based index,
                    // together with fixed origin values for the web view screen.
                    Intent intent = new Intent(benewHomeActivity, WebViewActivity.class);
                    intent.putExtra("isComeFrom",1);
                    intent.putExtra("extra_url", engageModel.getUrl());
                    intent.putExtra("engageTitle",engageModel.getTitle());
                    intent.putExtra("position",position);
                    intent.putExtra("comeFromCard", 1002);
                    intent.putExtra("refferIndexing",position1);
                    intent.putExtra("refferOrigin","Home");
                    intent.putExtra("refferMedium","Engage");

                    benewHomeActivity.startActivity(intent);
                } else {
                    benewHomeActivity.showToastMessge("News Not Available");
                }
            });
        }
    }

    /**
     * Carousel variant with no title, red line or impression event. Its click first checks network
     * availability and shows a toast when offline. When deviceWidth is positive, the card is 80%
     * of that width and both the image and the card are 60% of it in height. For example, a width
     * of 1080 gives a card 864 wide and 648 tall. A zero width keeps the layout's own sizes.
     */
    public void updateCaraouselAdsUI(ViewHolderEngage1 holder, EngageModel engageModel, int position, BaseActivity benewHomeActivity) {
        if(engageModel!=null){
            String img_url=engageModel.getThumbnail_url();
            PicasoImageLoader.getInstance().loadImageFromURL(holder.engageImageView ,img_url);

            int deviceWidth = ABPLiveApplication.getInstance().deviceWidth;
            if(deviceWidth>0) {
                ViewGroup.LayoutParams lparams = holder.mEngageLayout.getLayoutParams();
                lparams.width = (int) (0.8 * (double) deviceWidth);
                ViewGroup.LayoutParams layoutParams = holder.engageImageView.getLayoutParams();
                int height=(int) (0.6*(double)deviceWidth);
                layoutParams.height=height;
                // The card's height is written straight into its existing layout params, the same
                // way as the width above.
                holder.mEngageLayout.getLayoutParams().height=height;
            }

            holder.engageRedLine.setVisibility(View.GONE);
            holder.engageTitleTextView.setVisibility(View.GONE);
            itemView.setOnClickListener(v -> {
                if(Util.isNetworkAvailables(benewHomeActivity)) {
                    if (!TextUtils.isEmpty(engageModel.getUrl())) {
                        Intent intent = new Intent(benewHomeActivity, WebViewActivity.class);
                        intent.putExtra("isComeFrom",1);
                        intent.putExtra("extra_url", engageModel.getUrl());
                        intent.putExtra("engageTitle",engageModel.getTitle());
                        intent.putExtra("position",position);
                        intent.putExtra("comeFromCard", 1002);
                        // refferIndexing is one-based here as well, while position is sent
                        // unchanged.
                        intent.putExtra("refferIndexing",position+1);
                        intent.putExtra("refferOrigin","Home");
                        intent.putExtra("refferMedium","Engage");

                        benewHomeActivity.startActivity(intent);
                    } else {
                        benewHomeActivity.showToastMessge("News Not Available");
                    }
                }else{
                    benewHomeActivity.showToastMessge("You don't have internet connection");
                }
            });
        }
    }
}
