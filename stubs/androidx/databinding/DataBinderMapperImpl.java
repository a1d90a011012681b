// Stand-in for the DataBinding runtime (see DataBindingComponent): the app-level mapper that the
// build tool would generate, joining the mappers of the modules in the build.
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new ai.sytaro.meterbanner.DataBinderMapperImpl());
        addMapper(new ai.sytaro.registrationpaywall.DataBinderMapperImpl());
    }
}
