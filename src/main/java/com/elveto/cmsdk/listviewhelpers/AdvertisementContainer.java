package com.elveto.cmsdk.listviewhelpers;

/**
 * A view of the app that shows campaign advertisements; CMSDKManager keeps the registered ones
 * (weakly) for refreshing.
 */
public interface AdvertisementContainer {
}
