// Stand-in for a Firebase Auth user (a sign-in service, not rebuilt): the device account signed in through Google.
package com.google.firebase.auth;

import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class FirebaseUser {
    private final String email;
    private final String uid;

    FirebaseUser(String email) {
        this.email = email;
        this.uid = UUID.nameUUIDFromBytes(email.getBytes(StandardCharsets.UTF_8)).toString();
    }

    public String getEmail() {
        return email;
    }

    public String getUid() {
        return uid;
    }

    /** The account's name: its email before the '@'. */
    public String getDisplayName() {
        int at = email.indexOf('@');
        return at > 0 ? email.substring(0, at) : email;
    }

    /** The account's picture: the stand-in's accounts have none. */
    public android.net.Uri getPhotoUrl() {
        return null;
    }

    /** The Google entry, whose uid is the Google account's id (here one made from its email). */
    public List<UserInfo> getProviderData() {
        return Collections.singletonList(new UserInfo(GoogleAuthProvider.PROVIDER_ID, uid));
    }
}
