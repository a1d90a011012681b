/*
 * Fills an ad slot on the home list from the home activity's shared ad controller. If the model
 * already holds a content item list or a carousel response, that cached result is rendered
 * straight away. Otherwise an ad request starts, and its callback renders the result, stores it in
 * the model and asks the home adapter to rebind that row. The rebind then takes the cached path,
 * so each ad model is requested only until it has a result.
 */
package com.gardania.starnews.hin.adapter.holder;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.til.colombia.android.service.Item;
import com.til.colombia.android.service.ItemResponse;
import com.gardania.starnews.hin.R;
import com.gardania.starnews.hin.activities.BaseActivity;
import com.gardania.starnews.hin.activities.BengaliHomeActivity;
import com.gardania.starnews.hin.activities.Home;
import com.gardania.starnews.hin.model.ColombiaAdIdModel;
import com.gardania.starnews.hin.model.HomeUIModel;
import com.gardania.starnews.hin.utils.ABPLogs;
import com.gardania.starnews.hin.util.Constants;
import com.gardania.starnews.hin.util.adhelper.ColombiaAdController;

import java.util.ArrayList;

public class  ColombiaAdVH extends BaseVH<ColombiaAdVH> implements Constants, Constants.MoreNewsFontStyleInfo, Constants.CommonNewsFontStyleInfo, Constants.CustomTextviewType {
    private LinearLayout colombiaAdLinearLayout;

    /**
     * The controller is owned by the host activity and shared by all ad holders, not created per
     * holder.
     */
    private ColombiaAdController colombiaAdController;

    public ColombiaAdVH(BaseActivity context, View view) {
        super(context, view);
        colombiaAdLinearLayout = (LinearLayout) view.findViewById(R.id.colombiaAdLinearLayout);

        // A BengaliHomeActivity host supplies its own controller; any other host is cast to Home.
        if(context instanceof BengaliHomeActivity) {
            colombiaAdController = ((BengaliHomeActivity) context).colombiaAdController;
        }else {
            colombiaAdController = ((Home) context).colombiaAdController;
        }

    }

    @Override
    public void onBindViewHolder(final ColombiaAdVH holder, final HomeUIModel homeUIModel, int position) {
        try {

            // The layout is reset before any branch, so a recycled holder never shows the previous
            // row's ad.
            colombiaAdController.resetLinerLayout(colombiaAdLinearLayout);


            // A non-empty item list takes priority over a carousel response, in the same order
            // notifyAdInAdapter uses when storing results.
            if (homeUIModel.getItemList()!=null && homeUIModel.getItemList().size()>0 ) {

                colombiaAdController.setContentAd(home, colombiaAdLinearLayout,homeUIModel.getItemList());

            } else if(homeUIModel.getItemResponse() != null){
                colombiaAdController.setCarousel(home, colombiaAdLinearLayout,homeUIModel.getItemResponse());



            }else {
                colombiaAdController.resetLinerLayout(colombiaAdLinearLayout);
                ColombiaAdIdModel colombiaAdIdModel=homeUIModel.getColombiaAdIdModel();
                // The request uses the model's ad ID, section ID and the bind position. A null
                // ColombiaAdIdModel throws here and is caught below.
                colombiaAdController.initializeColombia(home,null,colombiaAdLinearLayout,colombiaAdIdModel.getHomeContentOrCarouselAdId(),position,colombiaAdIdModel.getColombiaSectionId(), new ColombiaAdController.ColombiaAdListener() {
                    @Override
                    public void setOnContentAd(Activity activity, View colombiaRoot, LinearLayout colombiaAdLinearLayout, ArrayList<Item> itemList) {
                        // The callback may arrive after binding ends, so the controller is checked
                        // first. The result is rendered into the layout given by the callback,
                        // then cached through notifyAdInAdapter.
                        if(colombiaAdController != null){
                            colombiaAdController.setContentAd(activity, colombiaAdLinearLayout, itemList);
                            Log.i("Carousel","setColombiaAd ");
                            notifyAdInAdapter(homeUIModel,itemList,null);
                        }
                    }

                    @Override
                    public void setOnCarousel(Activity activity, View colombiaRoot, LinearLayout colombiaAdLinearLayout, ItemResponse itemResponse){
                        if(colombiaAdController != null){
                            colombiaAdController.setCarousel(activity, colombiaAdLinearLayout, itemResponse);
                            Log.i("Carousel","setOnCarousel ");
                            notifyAdInAdapter(homeUIModel, null,itemResponse);
                        }
                    }
                });

            }
        } catch (Exception e) {
            printException(e);
        }

    }

    /**
     * Log output from the base holder goes to the app logger under the COLOMBIA tag.
     */
    @Override
    protected void printLog(String message) {
        ABPLogs.getInstance().i("COLOMBIA",message);
    }

    /**
     * Stores a non-empty item list in the model, or else a non-null carousel response. Then it
     * asks the host's home adapter to rebind the row at the model's group position, so that bind
     * renders from the stored result. If both values are empty, nothing is stored but the notify
     * still happens.
     */
    private void notifyAdInAdapter(HomeUIModel homeUIModel,ArrayList<Item> items,ItemResponse itemResponse){
        try {
            if(items!=null && items.size()>0) {
                homeUIModel.setItemList(items);
            }else if(itemResponse != null){
                homeUIModel.setItemResponse(itemResponse);
            }

            // The host type picks which activity's homeAdapter is notified, matching the choice
            // made in the constructor.
            if(home instanceof BengaliHomeActivity){
                ((BengaliHomeActivity)home).homeAdapter.notifyItemChanged(homeUIModel.getPositionInGroup());

            } else {
                ((Home)home).homeAdapter.notifyItemChanged(homeUIModel.getPositionInGroup());
            }

        }catch (Exception e){
            printException(e);
        }

    }
}
