/*
 * Declares content, the single typed view of the activity_setup data-binding layout, and the
 * static ways to create or attach a binding for it. Each inflate and bind overload supplies
 * DataBindingUtil.getDefaultComponent() when no component is given, and all of them end in
 * ViewDataBinding.inflateInternal or bind with R.layout.activity_setup.
 */
package eu.dalmedex.pretixpos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import eu.dalmedex.pretixpos.R;

public abstract class ActivitySetupBinding extends ViewDataBinding {
  @NonNull
  public final FragmentContainerView content;

  /**
   * content is a FragmentContainerView; ActivitySetupBindingImpl passes slot 0, the layout's top
   * view.
   */
  protected ActivitySetupBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FragmentContainerView content) {
    super(_bindingComponent, _root, _localFieldCount);
    this.content = content;
  }

  @NonNull
  public static ActivitySetupBinding inflate(@NonNull LayoutInflater inflater) {
    // With two arguments, the component matches the (inflater, Object component) overload, so the
    // view is inflated without a parent.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivitySetupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Keeps the caller's parent and attach choice and adds only the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySetupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySetupBinding>inflateInternal(inflater, R.layout.activity_setup, root, attachToRoot, component);
  }

  @Deprecated
  @NonNull
  public static ActivitySetupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The parent is null and attachment is false here, so the view gets no layout parameters from
    // a parent.
    return ViewDataBinding.<ActivitySetupBinding>inflateInternal(inflater, R.layout.activity_setup, null, false, component);
  }

  /**
   * Binds an already inflated view using the default component.
   */
  public static ActivitySetupBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySetupBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the base bind which binding to build; its result is cast to this type.
    return (ActivitySetupBinding)bind(component, view, R.layout.activity_setup);
  }
}
