// The app's root data-binding mapper, which the DataBinding compiler generates in this package and the runtime
// (stand-in: DataBindingUtil) loads: it joins the app's own mapper with those of the libraries it depends on.
// The mappers are named, not imported, so that these stand-ins compile before and apart from the app's code; the
// ones the app's mapper lists are named too, for the builds that hold them without the app's mapper.
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper("com.gardania.starnews.hin.DataBinderMapperImpl");
    addMapper("ai.sytaro.meterbanner.DataBinderMapperImpl");
    addMapper("ai.sytaro.registrationpaywall.DataBinderMapperImpl");
    addMapper("ai.sytaro.regularpaywalls.DataBinderMapperImpl");
    addMapper("com.sytaro.plugin.DataBinderMapperImpl");
  }
}
