/* Stand-in for Google+ sign-in and sharing (play-services-plus, not served): a sign-in service, not rebuilt; no account is ever signed in. */
package com.google.android.gms.plus;

import android.content.Context;
import android.os.Looper;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.internal.ClientSettings;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.plus.model.people.Person;

public final class Plus {
    private Plus() {
    }

    public static final class PlusOptions implements Api.ApiOptions.Optional {
        private PlusOptions() {
        }

        public static Builder builder() {
            return new Builder();
        }

        public static final class Builder {
            public PlusOptions build() {
                return new PlusOptions();
            }
        }
    }

    /** An API whose client never connects, as without the service: every query answers false or null. */
    public static final Api<PlusOptions> API = new Api<PlusOptions>("Plus.API",
            new Api.AbstractClientBuilder<Api.Client, PlusOptions>() {
                @Override
                public Api.Client buildClient(Context context, Looper looper, ClientSettings settings, PlusOptions options,
                        GoogleApiClient.ConnectionCallbacks callbacks, GoogleApiClient.OnConnectionFailedListener failed) {
                    // Every method of this client does nothing and answers false, 0 or null, so it
                    // never connects, unlike the library's client, which connects through Google
                    // Play services.
                    return (Api.Client) Proxy.newProxyInstance(Api.Client.class.getClassLoader(),
                            new Class<?>[] {Api.Client.class}, new InvocationHandler() {
                                @Override
                                public Object invoke(Object proxy, Method method, Object[] args) {
                                    Class<?> type = method.getReturnType();
                                    return type == boolean.class ? Boolean.FALSE : type == int.class ? Integer.valueOf(0) : null;
                                }
                            });
                }
            }, new Api.ClientKey<Api.Client>());

    public static final Scope SCOPE_PLUS_LOGIN = new Scope("https://www.googleapis.com/auth/plus.login");

    public static final Scope SCOPE_PLUS_PROFILE = new Scope("https://www.googleapis.com/auth/plus.me");

    public static final People PeopleApi = new People();

    public static final Account AccountApi = new Account();

    public static final class People {
        /**
         * Always null here; the library gives the signed-in user's profile.
         */
        public Person getCurrentPerson(GoogleApiClient client) {
            return null;
        }
    }

    public static final class Account {
        /**
         * Always null here, unlike the library, which gives the signed-in account's name.
         */
        public String getAccountName(GoogleApiClient client) {
            return null;
        }

        public void clearDefaultAccount(GoogleApiClient client) {
        }
    }
}
