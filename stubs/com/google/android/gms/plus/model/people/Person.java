/* Stand-in for Google+ sign-in and sharing (play-services-plus, not served): a sign-in service, not rebuilt; no account is ever signed in. */
package com.google.android.gms.plus.model.people;

public interface Person {
    String getDisplayName();

    boolean hasDisplayName();

    boolean hasImage();

    Image getImage();

    interface Image {
        String getUrl();
    }
}
