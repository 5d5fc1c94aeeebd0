/*
 * Holds typed references to the six views of the activity_stripelocation_find layout and offers
 * static factories that either inflate that layout or bind a view that is already inflated. Each
 * inflate and bind overload without a component argument fills in DataBindingUtil's default
 * component and delegates to the overload that takes one. That overload hands the layout resource
 * id to the inherited ViewDataBinding helper and casts the result to this type. The fields are
 * final and set once in the constructor, so callers read the views directly after inflation.
 */
package eu.dalmedex.pretixpos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public abstract class ActivityStripelocationFindBinding extends androidx.databinding.ViewDataBinding {
  @NonNull
  public final Button btnOk;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final RecyclerView locationsList;

  @NonNull
  public final LinearLayout root;

  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  @NonNull
  public final TextView title;

  /**
   * Receives views already located by a subclass; the three underscore parameters go straight to
   * ViewDataBinding and the rest are stored in the matching public fields.
   */
  protected ActivityStripelocationFindBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnOk, ConstraintLayout container, RecyclerView locationsList,
      LinearLayout root, SwipeRefreshLayout swipeContainer, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnOk = btnOk;
    this.container = container;
    this.locationsList = locationsList;
    this.root = root;
    this.swipeContainer = swipeContainer;
    this.title = title;
  }

  @NonNull
  public static ActivityStripelocationFindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true, the inflated tree is added to root; with it false, LayoutInflater
    // uses root only for layout parameters.
    return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean, Object)} instead
   * @Deprecated Use {@link #inflate(LayoutInflater, ViewGroup, boolean, Object)} instead.
   */
  @NonNull
  @Deprecated
  public static ActivityStripelocationFindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The cast is needed because inflateInternal is generic over ViewDataBinding; the layout id
    // passed here selects which layout is inflated and bound.
    return (ActivityStripelocationFindBinding)androidx.databinding.ViewDataBinding.<ActivityStripelocationFindBinding>inflateInternal(inflater, eu.dalmedex.pretixpos.R.layout.activity_stripelocation_find, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityStripelocationFindBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater, Object)} instead
   * @Deprecated use {@link #inflate(LayoutInflater, Object)} instead.
   */
  @NonNull
  @Deprecated
  public static ActivityStripelocationFindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same path as the four-argument inflate but with a null parent and no attaching, so the new
    // view tree has no parent until the caller adds it.
    return (ActivityStripelocationFindBinding)androidx.databinding.ViewDataBinding.<ActivityStripelocationFindBinding>inflateInternal(inflater, eu.dalmedex.pretixpos.R.layout.activity_stripelocation_find, null, false, component);
  }

  public static ActivityStripelocationFindBinding bind(@NonNull View view) {
    return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #bind(View, Object)} instead
   * @Deprecated use {@link #bind(View, Object)} instead.
   */
  @Deprecated
  public static ActivityStripelocationFindBinding bind(@NonNull View view, @Nullable Object component) {
    // Delegates to the inherited static bind with this layout id, so the view is bound as an
    // instance of this layout.
    return (ActivityStripelocationFindBinding)bind(component, view, eu.dalmedex.pretixpos.R.layout.activity_stripelocation_find);
  }
}
