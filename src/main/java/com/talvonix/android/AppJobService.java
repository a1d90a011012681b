/*
 * Runs as a scheduled job that binds the agent store to the shared config and, if the app key
 * passes validation, starts first-run and retry threads while no user id exists, or the event
 * upload thread otherwise.
 */
package com.talvonix.android;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.text.TextUtils;

public class AppJobService extends JobService {
    @Override
    public boolean onStartJob(JobParameters params) {

        try {
            AgentLog.debug("AppJobService Started---");
            // Binding happens before the checks, so a failure here is caught and no task starts.
            AgentStore.get().bind(AgentConfig.get());


            if (AdUtils.isValid(AgentConfig.get().appKey)) {
                if (TextUtils.isEmpty(AgentConfig.get().userId)) {
                    // No user id yet: run the first-run task and the retry task
                    AgentLog.debug("AppJobService-----IF-----CALL----");
                    new Thread(new FirstRunTask(AppJobService.this)).start();
                    new Thread(new RetryTask(AppJobService.this)).start();
                } else {
                    AgentLog.debug("AppJobService-----ELSE-----CALL----");
                    new Thread(new UploadEventsTask(AppJobService.this)).start();
                }
            }

        }catch (Exception e){
            AgentLog.debug("Exception thrown from AppJobService--", e);
        }

        // Returning true tells the platform the job is still running after this method returns.
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return true;
    }
}
