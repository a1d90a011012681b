// Stand-in for AWS Cognito Sync (a sign-in service, not rebuilt): datasets live in memory on the device
// and are never sent anywhere.
package com.amazonaws.mobileconnectors.cognito;

import android.content.Context;

import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.regions.Regions;

import java.util.HashMap;
import java.util.Map;

public class CognitoSyncManager {
    private final Map<String, Dataset> datasets = new HashMap<>();

    public CognitoSyncManager(Context context, Regions region, CognitoCachingCredentialsProvider provider) {
    }

    public Dataset openOrCreateDataset(String name) {
        Dataset d = datasets.get(name);
        if (d == null) {
            d = new Dataset();
            datasets.put(name, d);
        }
        return d;
    }
}
