// Stand-in for Twitter Kit (a sign-in and social service, not rebuilt): a status lookup is a call that
// fails with "no Twitter session" when run.
package com.twitter.sdk.android.core.services;

import com.twitter.sdk.android.core.models.Tweet;

import java.io.IOException;

import okhttp3.Request;
import okio.Timeout;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StatusesService {

    public Call<Tweet> show(Long id, Boolean trimUser, Boolean includeMyRetweet, Boolean includeEntities) {
        return new Failing("https://api.twitter.com/1.1/statuses/show.json?id=" + id);
    }

    /**
     * Unlike Retrofit's calls, a second execute or enqueue is not refused with
     * IllegalStateException. enqueue reports its failure at once on the caller's thread, not
     * through the callback executor.
     */
    private static final class Failing implements Call<Tweet> {
        private final String url;
        private boolean executed, canceled;

        Failing(String url) {
            this.url = url;
        }

        @Override
        public Response<Tweet> execute() throws IOException {
            executed = true;
            throw new IOException("no Twitter session");
        }

        @Override
        public void enqueue(Callback<Tweet> callback) {
            executed = true;
            callback.onFailure(this, new IOException("no Twitter session"));
        }

        @Override
        public boolean isExecuted() {
            return executed;
        }

        @Override
        public void cancel() {
            canceled = true;
        }

        @Override
        public boolean isCanceled() {
            return canceled;
        }

        @Override
        public Call<Tweet> clone() {
            return new Failing(url);
        }

        @Override
        public Request request() {
            return new Request.Builder().url(url).build();
        }

        @Override
        public Timeout timeout() {
            return Timeout.NONE;
        }
    }
}
