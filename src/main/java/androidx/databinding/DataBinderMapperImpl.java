// Generated-class stand-in: a Gradle data-binding build generates this mapper for the app module;
// DataBindingUtil loads it and it hands every layout to the app's mapper (and its dependencies).
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper(new com.garremex.edgelessorder.DataBinderMapperImpl());
    }
}
