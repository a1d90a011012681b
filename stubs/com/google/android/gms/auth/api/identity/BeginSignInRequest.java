// Stand-in for Google Identity's one-tap request (a sign-in service, not rebuilt): holds what the app sets.
package com.google.android.gms.auth.api.identity;

public class BeginSignInRequest {
    /**
     * These settings, like those in GoogleIdTokenRequestOptions, are only stored and no getter
     * reads them back, whereas the library's classes offer accessors such as isAutoSelectEnabled.
     */
    private final GoogleIdTokenRequestOptions googleIdTokenRequestOptions;
    private final boolean autoSelectEnabled;

    private BeginSignInRequest(GoogleIdTokenRequestOptions options, boolean autoSelect) {
        googleIdTokenRequestOptions = options;
        autoSelectEnabled = autoSelect;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private GoogleIdTokenRequestOptions options;
        private boolean autoSelect;

        public Builder setGoogleIdTokenRequestOptions(GoogleIdTokenRequestOptions options) {
            this.options = options;
            return this;
        }

        public Builder setAutoSelectEnabled(boolean autoSelect) {
            this.autoSelect = autoSelect;
            return this;
        }

        public BeginSignInRequest build() {
            return new BeginSignInRequest(options, autoSelect);
        }
    }

    public static class GoogleIdTokenRequestOptions {
        private final boolean supported;
        private final String serverClientId;
        private final boolean filterByAuthorizedAccounts;

        private GoogleIdTokenRequestOptions(boolean supported, String serverClientId, boolean filter) {
            this.supported = supported;
            this.serverClientId = serverClientId;
            this.filterByAuthorizedAccounts = filter;
        }

        public static Builder builder() {
            return new Builder();
        }

        public static final class Builder {
            private boolean supported;
            private String serverClientId;
            private boolean filter = true;

            public Builder setSupported(boolean supported) {
                this.supported = supported;
                return this;
            }

            public Builder setServerClientId(String serverClientId) {
                this.serverClientId = serverClientId;
                return this;
            }

            public Builder setFilterByAuthorizedAccounts(boolean filter) {
                this.filter = filter;
                return this;
            }

            public GoogleIdTokenRequestOptions build() {
                return new GoogleIdTokenRequestOptions(supported, serverClientId, filter);
            }
        }
    }
}
