/* Stand-in for comScore's analytics SDK (an analytics service, not served and not rebuilt): a publisher's
   configuration, held as it is built. */
package com.comscore;

import java.util.HashMap;
import java.util.Map;

public class PublisherConfiguration {
    private final String mPublisherId;
    private final Map<String, String> mPersistentLabels;

    private PublisherConfiguration(Builder builder) {
        mPublisherId = builder.mPublisherId;
        mPersistentLabels = builder.mPersistentLabels;
    }

    public String getPublisherId() {
        return mPublisherId;
    }

    public Map<String, String> getPersistentLabels() {
        return mPersistentLabels;
    }

    public static class Builder {
        private String mPublisherId;
        private Map<String, String> mPersistentLabels = new HashMap<>();

        public Builder publisherId(String publisherId) {
            mPublisherId = publisherId;
            return this;
        }

        public Builder persistentLabels(Map<String, String> labels) {
            mPersistentLabels = new HashMap<>(labels);
            return this;
        }

        public PublisherConfiguration build() {
            return new PublisherConfiguration(this);
        }
    }
}
