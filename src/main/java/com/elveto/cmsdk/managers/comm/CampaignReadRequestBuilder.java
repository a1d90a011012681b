/*
 * Builds the "Read" call of the "Campaign" web service, sending a fixed version of 2 and the given
 * campaign IDs as a JSON array in a new descriptor map.
 */
package com.elveto.cmsdk.managers.comm;

import com.elveto.cmsdkCore.managers.comm.base.RequestBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;

public class CampaignReadRequestBuilder extends RequestBuilder {
    public static final String ID_KEY = "id";
    public final static String CAMPAIGNS_KEY = "campaigns";
    public final static String PLACEMENTS_KEY = "placements";

    private static final String CAMPAIGNLIST_KEY = "campaign_ids";
    public static final String WS = "Campaign";

    private ArrayList<String> campaignIds;

    public CampaignReadRequestBuilder(ArrayList<String> campaignIds) {
        this.campaignIds = campaignIds;
    }

    @Override
    public Map<Object, Object> createDescriptor() {
        HashMap<Object, Object> descriptor = new HashMap<>();

        descriptor.put("version", 2);
        // The list is read only when this runs, so the array shows its contents at that moment,
        // not at construction.
        descriptor.put(CAMPAIGNLIST_KEY, new JSONArray(campaignIds));

        return descriptor;
    }

    @Override
    public String getMethod() {
        return "Read";
    }

    @Override
    public String getWsName() {
        return WS;
    }
}
