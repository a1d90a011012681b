// Stand-in for Firebase JobDispatcher (not served on Maven Central), a scheduling service that is
// not rebuilt: it accepts a recurring job and runs nothing by itself.
package com.firebase.jobdispatcher;

public class FirebaseJobDispatcher {
    public static final int SCHEDULE_RESULT_SUCCESS = 0;

    public FirebaseJobDispatcher(GooglePlayDriver driver) {
    }

    /** Schedules service to run every periodSeconds under tag, replacing a job of that tag. */
    public int schedule(Class<? extends JobService> service, String tag, int periodSeconds) {
        return SCHEDULE_RESULT_SUCCESS;
    }
}
