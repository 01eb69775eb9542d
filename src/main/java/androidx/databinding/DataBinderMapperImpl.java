/*
 * Registers the app module's mapper with the merged mapper. That is how DataBindingUtil finds the
 * app's binding classes.
 */
package androidx.databinding;

/**
 * The merged mapper that DataBindingUtil instantiates (generated into the app module by the data
 * binding compiler): it adds the app's own mapper, which brings in its dependencies.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    // Every instance gets the app's mapper in its constructor, so no later setup step is needed.
    addMapper(new com.app.tgtg.DataBinderMapperImpl());
  }
}
