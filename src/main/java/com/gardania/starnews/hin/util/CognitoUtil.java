package com.gardania.starnews.hin.util;

/** Where the citizen-journalism uploads go: the storage bucket and its region. */
public final class CognitoUtil {
    public static final String BUCKET_NAME = "abp-citizen-journalism";
    public static final String BUCKET_REGION = "ap-south-1";

    private CognitoUtil() {
    }
}
