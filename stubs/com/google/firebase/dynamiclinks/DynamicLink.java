/* Stand-in for Firebase Dynamic Links' link builder (see FirebaseDynamicLinks). */
package com.google.firebase.dynamiclinks;

import android.net.Uri;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

/**
 * Builds the link locally in its long form, whereas Firebase asks its service for a short link and
 * completes the task later. Each setter appends encoded query parameters in call order, and
 * buildShortDynamicLink returns a task that is already complete, whose getShortLink is that long
 * URL. For example, prefix P, link L and Android package p give P/?link=<encoded L>&apn=p.
 */
public final class DynamicLink {

    private DynamicLink() {
    }

    public static final class Builder {
        private final Uri.Builder query = new Uri.Builder();
        private String domainUriPrefix;

        Builder() {
        }

        public Builder setLink(Uri link) {
            query.appendQueryParameter("link", link.toString());
            return this;
        }

        public Builder setDomainUriPrefix(String prefix) {
            domainUriPrefix = prefix;
            return this;
        }

        public Builder setAndroidParameters(AndroidParameters parameters) {
            query.appendQueryParameter("apn", parameters.packageName);
            return this;
        }

        public Builder setIosParameters(IosParameters parameters) {
            query.appendQueryParameter("ibi", parameters.bundleId);
            if (parameters.appStoreId != null) {
                query.appendQueryParameter("isi", parameters.appStoreId);
            }
            return this;
        }

        public Builder setGoogleAnalyticsParameters(GoogleAnalyticsParameters parameters) {
            appendIfSet("utm_source", parameters.source);
            appendIfSet("utm_medium", parameters.medium);
            appendIfSet("utm_campaign", parameters.campaign);
            return this;
        }

        private void appendIfSet(String key, String value) {
            if (value != null) {
                query.appendQueryParameter(key, value);
            }
        }

        /** The link in its long form; it fails when no link or prefix was given. */
        public Task<ShortDynamicLink> buildShortDynamicLink() {
            String params = query.build().getEncodedQuery();
            if (domainUriPrefix == null || params == null || !params.contains("link=")) {
                return Tasks.forException(new IllegalArgumentException("a dynamic link needs a link and a domain prefix"));
            }
            return Tasks.forResult(new ShortDynamicLink(Uri.parse(domainUriPrefix + "/?" + params)));
        }
    }

    public static final class AndroidParameters {
        final String packageName;

        AndroidParameters(String packageName) {
            this.packageName = packageName;
        }

        public static final class Builder {
            private final String packageName;

            public Builder(String packageName) {
                this.packageName = packageName;
            }

            public AndroidParameters build() {
                return new AndroidParameters(packageName);
            }
        }
    }

    public static final class IosParameters {
        final String bundleId;
        final String appStoreId;

        IosParameters(String bundleId, String appStoreId) {
            this.bundleId = bundleId;
            this.appStoreId = appStoreId;
        }

        public static final class Builder {
            private final String bundleId;
            private String appStoreId;

            public Builder(String bundleId) {
                this.bundleId = bundleId;
            }

            public Builder setAppStoreId(String appStoreId) {
                this.appStoreId = appStoreId;
                return this;
            }

            public IosParameters build() {
                return new IosParameters(bundleId, appStoreId);
            }
        }
    }

    public static final class GoogleAnalyticsParameters {
        final String source;
        final String medium;
        final String campaign;

        GoogleAnalyticsParameters(String source, String medium, String campaign) {
            this.source = source;
            this.medium = medium;
            this.campaign = campaign;
        }

        public static final class Builder {
            private String source;
            private String medium;
            private String campaign;

            public Builder setSource(String source) {
                this.source = source;
                return this;
            }

            public Builder setMedium(String medium) {
                this.medium = medium;
                return this;
            }

            public Builder setCampaign(String campaign) {
                this.campaign = campaign;
                return this;
            }

            public GoogleAnalyticsParameters build() {
                return new GoogleAnalyticsParameters(source, medium, campaign);
            }
        }
    }
}
