// Stand-in for the DataBinding runtime's DataBinderMapper (not served on Maven Central): the base of the generated
// mappers that turn an inflated layout into its binding class.
package androidx.databinding;

import android.view.View;

import java.util.Collections;
import java.util.List;

public abstract class DataBinderMapper {
  public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId);

  public abstract ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] view, int layoutId);

  /** The layout id for a root tag such as "layout/name_0", or 0 when this mapper does not know it. */
  public abstract int getLayoutId(String tag);

  public abstract String convertBrIdToString(int id);

  /** Mappers of the libraries whose layouts this one's may include. */
  public List<DataBinderMapper> collectDependencies() {
    return Collections.emptyList();
  }
}
