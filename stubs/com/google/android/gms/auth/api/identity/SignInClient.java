// Stand-in for Google Identity's one-tap sign-in client (a sign-in service, not rebuilt); the app only keeps it.
package com.google.android.gms.auth.api.identity;

public class SignInClient {
    SignInClient() {
    }
}
