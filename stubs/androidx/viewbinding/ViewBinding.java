// Stand-in for the ViewBinding library (androidx.databinding:viewbinding), which Maven Central does not serve:
// the interface every generated view binding implements.
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

public interface ViewBinding {
  @NonNull
  View getRoot();
}
