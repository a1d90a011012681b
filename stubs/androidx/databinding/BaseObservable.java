// Stand-in for the DataBinding runtime's BaseObservable (androidx.databinding:databinding-runtime is not served on
// Maven Central): an Observable that tells its registered callbacks when a property changes.
package androidx.databinding;

import java.util.ArrayList;
import java.util.List;

public class BaseObservable implements Observable {
  private final List<OnPropertyChangedCallback> callbacks = new ArrayList<>();

  @Override
  public void addOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
    synchronized (callbacks) {
      if (!callbacks.contains(callback)) callbacks.add(callback);
    }
  }

  @Override
  public void removeOnPropertyChangedCallback(OnPropertyChangedCallback callback) {
    synchronized (callbacks) {
      callbacks.remove(callback);
    }
  }

  /** Tells the callbacks that the property with this BR id changed (BR._all = 0: all of them). */
  public void notifyPropertyChanged(int fieldId) {
    List<OnPropertyChangedCallback> copy;
    synchronized (callbacks) {
      copy = new ArrayList<>(callbacks);
    }
    for (OnPropertyChangedCallback callback : copy) {
      callback.onPropertyChanged(this, fieldId);
    }
  }
}
