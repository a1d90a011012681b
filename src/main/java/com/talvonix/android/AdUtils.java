package com.talvonix.android;

import android.text.TextUtils;

class AdUtils {
    /** A key is valid when it is given. */
    static boolean isValid(String key) {
        return !TextUtils.isEmpty(key);
    }
}
