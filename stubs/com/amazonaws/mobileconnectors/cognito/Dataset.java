// Stand-in for AWS Cognito Sync (a sign-in service, not rebuilt): a key-value record kept in memory only.
package com.amazonaws.mobileconnectors.cognito;

import java.util.HashMap;
import java.util.Map;

public class Dataset {
    private final Map<String, String> values = new HashMap<>();

    public void put(String key, String value) {
        values.put(key, value);
    }
}
