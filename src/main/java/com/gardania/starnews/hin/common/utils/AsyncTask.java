package com.gardania.starnews.hin.common.utils;

/**
 * The app's background task type: Android's AsyncTask.
 */
public abstract class AsyncTask<Params, Progress, Result> extends android.os.AsyncTask<Params, Progress, Result> {
}
