// Stand-in for Firebase JobDispatcher (not served on Maven Central): a job service whose work is onRunJob.
package com.firebase.jobdispatcher;

public abstract class SimpleJobService extends JobService {
    public static final int RESULT_SUCCESS = 0;

    @Override
    public boolean onStartJob(JobParameters job) {
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters job) {
        return false;
    }

    public abstract int onRunJob(JobParameters job);
}
