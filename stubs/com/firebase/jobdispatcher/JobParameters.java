// Stand-in for Firebase JobDispatcher (not served on Maven Central): a scheduled job's parameters.
package com.firebase.jobdispatcher;

public interface JobParameters {
    String getTag();
}
