package com.gardania.starnews.hin.util;

import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.models.Tweet;

import org.junit.Test;

import retrofit2.Call;
import retrofit2.Response;

import static org.junit.Assert.assertEquals;

/** The live blog's tweet card asks through RetrofitBaseService, which tries a failing call again before giving up. */
public class RetrofitBaseServiceTest {

    @Test
    public void aFailingCallIsTriedAgainTheGivenNumberOfTimesThenReportedOnce() {
        int[] errors = {0}, finalFailures = {0}, responses = {0};
        Call<Tweet> call = TwitterCore.getInstance().getApiClient().getStatusesService().show(1L, null, null, null);
        call.enqueue(new RetrofitBaseService<Tweet>(call, 3) {
            @Override
            public void onFinalFailure(Call<Tweet> c, Throwable t) {
                finalFailures[0]++;
            }

            @Override
            public void onFinalResponse(Call<Tweet> c, Response<Tweet> response) {
                responses[0]++;
            }

            @Override
            public void onError(Call<Tweet> c, Throwable t) {
                errors[0]++;
            }
        });
        assertEquals(4, errors[0]);
        assertEquals(1, finalFailures[0]);
        assertEquals(0, responses[0]);
    }
}
