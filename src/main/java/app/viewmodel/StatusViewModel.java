/*
 * A view model holding observable UI state: a loading flag, an error value, data, a result and a
 * navigation event. Five getters return these holders themselves, so callers post values to them
 * and observe them on the same objects. Each holder is created with the view model and lives as
 * long as it does.
 */
package app.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.gardania.starnews.hin.utils.SingleLiveEvent;

public final class StatusViewModel extends ViewModel {
    private MutableLiveData resultState;
    private final MutableLiveData<Boolean> loadingState = new MutableLiveData<>();
    private final MutableLiveData errorState = new MutableLiveData();
    private final SingleLiveEvent navigationEvent = new SingleLiveEvent();

    public final SingleLiveEvent getNavigationEvent() {
        return navigationEvent;
    }

    public final MutableLiveData<Boolean> getLoading() {
        return loadingState;
    }

    public final MutableLiveData getError() {
        return errorState;
    }
    private MutableLiveData dataState = new MutableLiveData();

    public final MutableLiveData getData() {
        return dataState;
    }
    private MutableLiveData resultLiveData = new MutableLiveData();

    public final MutableLiveData getResult() {
        return resultLiveData;
    }
}
