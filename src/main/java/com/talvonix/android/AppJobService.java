package com.talvonix.android;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.text.TextUtils;

public class AppJobService extends JobService {
    @Override
    public boolean onStartJob(JobParameters params) {

        try {
            z.a("AppJobService Started---");
            j.h().a(i.c());


            if (AdUtils.isValid(i.c().d)) {
                if (TextUtils.isEmpty(i.c().b)) {
                    // No user id yet: run the first-run task and the retry task
                    z.a("AppJobService-----IF-----CALL----");
                    new Thread(new FirstRunTask(AppJobService.this)).start();
                    new Thread(new RetryTask(AppJobService.this)).start();
                } else {
                    z.a("AppJobService-----ELSE-----CALL----");
                    new Thread(new ElseTask(AppJobService.this)).start();
                }
            }

        }catch (Exception e){
            z.a("Exception thrown from AppJobService--", e);
        }

        return true;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return true;
    }
}
