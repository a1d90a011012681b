package com.talvonix.android;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.text.TextUtils;

public class AppJobService extends JobService {
    @Override
    public boolean onStartJob(JobParameters params) {

        try {
            AdLog.log("AppJobService Started---");
            AdManager.getInstance().setup(AppConfig.get());


            if (AdUtils.isValid(AppConfig.get().apiKey)) {
                if (TextUtils.isEmpty(AppConfig.get().userId)) {
                    // No user id yet: run the first-run task and the retry task
                    AdLog.log("AppJobService-----IF-----CALL----");
                    new Thread(new FirstRunTask(AppJobService.this)).start();
                    new Thread(new RetryTask(AppJobService.this)).start();
                } else {
                    AdLog.log("AppJobService-----ELSE-----CALL----");
                    new Thread(new ElseTask(AppJobService.this)).start();
                }
            }

        }catch (Exception e){
            AdLog.log("Exception thrown from AppJobService--", e);
        }

        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return true;
    }
}
