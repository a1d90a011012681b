// Stand-in for Google Sign-In's account screen (a sign-in service, not rebuilt): returns at once with the first Google
// account the device holds (AccountManager, type com.google), or cancelled when it holds none.
package com.google.android.gms.auth.api.signin;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class SignInActivity extends Activity {
    static final String EXTRA_ACCOUNT = "account";
    static final String EXTRA_ID_TOKEN = "idToken";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Account[] accounts = AccountManager.get(this).getAccountsByType("com.google");
        if (accounts.length == 0) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_ACCOUNT, accounts[0].name)
                    .putExtra(EXTRA_ID_TOKEN, getIntent().getBooleanExtra(EXTRA_ID_TOKEN, false)));
        }
        finish();
    }
}
