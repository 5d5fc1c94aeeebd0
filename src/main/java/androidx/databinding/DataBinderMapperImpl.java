package androidx.databinding;

/**
 * The app's merged data binding mapper, which DataBindingUtil loads by this name: the app's own
 * mapper, and through it the mappers of the libraries it lists.
 */
public class DataBinderMapperImpl extends MergedDataBinderMapper {
  DataBinderMapperImpl() {
    addMapper(new eu.dalmedex.pretixpos.DataBinderMapperImpl());
  }
}
