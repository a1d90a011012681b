package com.lornenia.buildingV1.jobdispatcher;

import android.content.Context;

import com.firebase.jobdispatcher.FirebaseJobDispatcher;
import com.firebase.jobdispatcher.GooglePlayDriver;
import com.lornenia.buildingV1.LorneNia;
import com.lornenia.buildingV1.Prefs.LorneniaPreferenceManager;

/**
 * Schedules ScheduledJobService to send the queued events every batchEventTime minutes (15 until
 * the config gives one), replacing the job scheduled before.
 */
public class ScheduleJob {

    private static final String JOB_TAG = "lorneniaBatchJob";
    private static final ScheduleJob instance = new ScheduleJob();

    public static ScheduleJob getInstance() {
        return instance;
    }

    public void scheduleJob(Context context) {
        int minutes = LorneniaPreferenceManager.getInt(LorneNia.BATCH_EVENT_TIME, context);
        int seconds = (minutes > 0 ? minutes : 15) * 60;
        FirebaseJobDispatcher dispatcher = new FirebaseJobDispatcher(new GooglePlayDriver(context));
        dispatcher.schedule(ScheduledJobService.class, JOB_TAG, seconds);
    }
}
