// The app's root data-binding mapper, which the DataBinding compiler generates in this package and the runtime
// (stand-in: DataBindingUtil) loads: it adds the app's own mapper, which brings in the mappers of the libraries it
// depends on (its collectDependencies).
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new com.gardania.starnews.hin.DataBinderMapperImpl());
  }
}
