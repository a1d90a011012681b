/*
 * Runs the periodic sync job from the Firebase JobDispatcher: when the job starts, a background
 * thread checks for a network connection, sends queued subscription requests and then the event
 * batch, and then reports the job as finished without asking for a retry.
 */
package com.lornenia.buildingV1.jobdispatcher;

import com.firebase.jobdispatcher.JobParameters;
import com.firebase.jobdispatcher.SimpleJobService;
import com.lornenia.buildingV1.LorneniaLogger;
import com.lornenia.buildingV1.util.LorneniaUtil;

public class ScheduledJobService extends SimpleJobService {
    private static final String TAG = "ScheduledJobService";

    @Override
    public boolean onStartJob(final JobParameters jobParameters) {
        // The batch runs on its own thread, and returning true reports that work is still running
        // after this method returns, until the thread calls jobFinished.
        //offload processing to a thread
        new Thread(new Runnable() {
            @Override
            public void run() {
                startBatch(jobParameters);
                // Passing false tells the dispatcher not to reschedule. Because startBatch catches
                // its own exceptions, this line is reached even when sending fails.
                jobFinished(jobParameters, false);
            }


        }).start();
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters job) {
        super.onStopJob(job);
        // Returning false asks the dispatcher not to retry a job that was stopped early.
        return false;
    }


    public void startBatch(JobParameters job) {
        try {
            LorneniaLogger.jobScedulerLog("onStartJob Time==" + LorneniaUtil.getCurrentTimeInSpecificFormat());
            LorneniaLogger.jobScedulerLog("startBatch method called again");
            LorneniaLogger.jobScedulerLog("*****************************************************");
            // Without a network connection, nothing is sent on this run, and the queued rows stay
            // for a later run.
            if (LorneniaUtil.isNetworkAvailables(ScheduledJobService.this)) {
                LorneniaUtil.fireSubscriptionEvent(ScheduledJobService.this);
                LorneniaUtil.fireBatchEvent(ScheduledJobService.this);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int onRunJob(JobParameters job) {
        LorneniaLogger.jobScedulerLog("on RunJob called");
        // Returns 0 and does no work.
        return 0;
    }


}
