package com.gardania.starnews.hin;

/** The build's constants, which the Android build generates and this Maven build keeps by hand. */
public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.gardania.starnews.hin";
    /** Which feeds the middle generation reads: 3 staging, 2 beta, any other the test feeds. */
    public static final int ABPLIVE_BUILD_TYPE = 1;
}
