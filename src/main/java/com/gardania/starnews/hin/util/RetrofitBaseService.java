package com.gardania.starnews.hin.util;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A Retrofit callback that tries a failing call again, up to the given number of times: each
 * failure is reported to onError, the last one to onFinalFailure, and a reply to onFinalResponse.
 */
public abstract class RetrofitBaseService<T> implements Callback<T> {
    private final Call<T> call;
    private int triesLeft;

    public RetrofitBaseService(Call<T> call, int retries) {
        this.call = call;
        this.triesLeft = retries;
    }

    public abstract void onFinalFailure(Call<T> call, Throwable t);

    public abstract void onFinalResponse(Call<T> call, Response<T> response);

    public abstract void onError(Call<T> call, Throwable t);

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        onFinalResponse(call, response);
    }

    @Override
    public void onFailure(Call<T> failed, Throwable t) {
        onError(failed, t);
        if (triesLeft-- > 0 && !failed.isCanceled()) {
            this.call.clone().enqueue(this);
        } else {
            onFinalFailure(failed, t);
        }
    }
}
