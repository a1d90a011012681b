/*
 * One feed card. cardType picks the kind, and which other fields matter depends on it: a single
 * story, a story list, engage cards, or one of three ad models. Any field not set for a card reads
 * null, so each binder must check the fields its card type uses.
 */
package com.gardania.starnews.hin.AbpNewDesign.newhome.model;

import com.gardania.starnews.hin.AbpNewDesign.abpAds.MyColombiaAdsStoreModel;
import com.gardania.starnews.hin.model.FeaturedNews;

import java.util.ArrayList;

/** A card of the new home: cardType says which kind, with the story or stories, engage cards or ad slot it shows. */
public class NewHomeUiModel {
    private int cardType;
    /**
     * The view holders read this single story and the list below together; the blog and
     * breaking-news cards show this story first, then the list.
     */
    private FeaturedNews featuredNews;
    private ArrayList<FeaturedNews> featuredNewsArrayList;
    private ArrayList<EngageModel> engageModelArrayList;
    private ABPLiveAdsModel abpLiveAdsModel;
    private ABPLiveNativeAdsModel abpLiveNativeAdsModel;
    /**
     * No setter exists for this field, so code here never sets it, and it reads null unless it is
     * filled another way.
     */
    private MyColombiaAdsStoreModel myColombiaAdsStoreModel;

    public int getCardType() {
        return cardType;
    }

    public void setCardType(int cardType) {
        this.cardType = cardType;
    }

    public FeaturedNews getFeaturedNews() {
        return featuredNews;
    }

    public void setFeaturedNews(FeaturedNews featuredNews) {
        this.featuredNews = featuredNews;
    }

    public ArrayList<FeaturedNews> getFeaturedNewsArrayList() {
        return featuredNewsArrayList;
    }

    public void setFeaturedNewsArrayList(ArrayList<FeaturedNews> featuredNewsArrayList) {
        this.featuredNewsArrayList = featuredNewsArrayList;
    }

    public ArrayList<EngageModel> getEngageModelArrayList() {
        return engageModelArrayList;
    }

    public void setEngageModelArrayList(ArrayList<EngageModel> engageModelArrayList) {
        this.engageModelArrayList = engageModelArrayList;
    }

    public ABPLiveAdsModel getAbpLiveAdsModel() {
        return abpLiveAdsModel;
    }

    public void setAbpLiveAdsModel(ABPLiveAdsModel abpLiveAdsModel) {
        this.abpLiveAdsModel = abpLiveAdsModel;
    }

    public ABPLiveNativeAdsModel getAbpLiveNativeAdsModel() {
        return abpLiveNativeAdsModel;
    }

    public void setAbpLiveNativeAdsModel(ABPLiveNativeAdsModel abpLiveNativeAdsModel) {
        this.abpLiveNativeAdsModel = abpLiveNativeAdsModel;
    }

    public MyColombiaAdsStoreModel getMyColombiaAdsStoreModel() {
        return myColombiaAdsStoreModel;
    }
}
