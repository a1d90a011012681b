// Stand-in for Firebase Auth (a sign-in service, not rebuilt): takes a Google credential whose ID token the Google
// Sign-In stand-in made for the device account, refuses any other, and keeps the user in memory.
package com.google.firebase.auth;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();
    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    public FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public String getUid() {
        return currentUser == null ? null : currentUser.getUid();
    }

    public void signOut() {
        currentUser = null;
    }

    public Task<AuthResult> signInWithCredential(AuthCredential credential) {
        String token = credential.idToken;
        if (!GoogleAuthProvider.PROVIDER_ID.equals(credential.provider) || token == null
                || !token.startsWith(GoogleSignInAccount.DEVICE_TOKEN_PREFIX)) {
            return Tasks.forException(new IllegalArgumentException("The credential is malformed or has expired"));
        }
        currentUser = new FirebaseUser(token.substring(GoogleSignInAccount.DEVICE_TOKEN_PREFIX.length()));
        return Tasks.forResult(new AuthResult(currentUser));
    }
}
