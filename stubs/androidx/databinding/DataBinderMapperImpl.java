// The app's root data-binding mapper, which the DataBinding compiler generates in this package and the runtime
// (stand-in: DataBindingUtil) loads: it joins the app's own mapper and the paywall SDK's with those of the libraries they depend on.
// The mappers are named, not imported, so that these stand-ins compile before and apart from the app's code.
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper("com.gardania.starnews.hin.DataBinderMapperImpl");
    addMapper("ai.sytaro.meterbanner.DataBinderMapperImpl");
    addMapper("ai.sytaro.registrationpaywall.DataBinderMapperImpl");
  }
}
