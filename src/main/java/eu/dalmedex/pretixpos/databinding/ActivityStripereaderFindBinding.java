/*
 * Holds typed references to the views of the activity_stripereader_find layout: an OK button, a
 * ConstraintLayout container, a readers RecyclerView, a root LinearLayout, a SwipeRefreshLayout
 * and a title. Static factories build the binding either by inflating that layout or by wrapping a
 * view that is already inflated. The overloads without a component pass DataBindingUtil's default
 * component to the deprecated overloads, which do the work through ViewDataBinding. No layout
 * variables are declared, so callers only read the view fields.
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
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import eu.dalmedex.pretixpos.R;

/**
 * Abstract so that the Impl subclass supplies the binding logic, while callers depend only on
 * these fields and factories.
 */
public abstract class ActivityStripereaderFindBinding extends ViewDataBinding {
  @NonNull
  public final Button btnOk;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final RecyclerView readersList;

  @NonNull
  public final LinearLayout root;

  @NonNull
  public final SwipeRefreshLayout swipeContainer;

  @NonNull
  public final TextView title;

  /**
   * Assigns each view once; the fields are final, so they point to the same views for the
   * binding's whole life.
   */
  protected ActivityStripereaderFindBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnOk, ConstraintLayout container, RecyclerView readersList, LinearLayout root,
      SwipeRefreshLayout swipeContainer, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnOk = btnOk;
    this.container = container;
    this.readersList = readersList;
    this.root = root;
    this.swipeContainer = swipeContainer;
    this.title = title;
  }

  @NonNull
  public static ActivityStripereaderFindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityStripereaderFindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated layout is added to root; with false, root only supplies
    // layout parameters.
    return ViewDataBinding.<ActivityStripereaderFindBinding>inflateInternal(inflater, R.layout.activity_stripereader_find, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityStripereaderFindBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityStripereaderFindBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent and false, so the layout is inflated detached and without parent layout
    // parameters.
    return ViewDataBinding.<ActivityStripereaderFindBinding>inflateInternal(inflater, R.layout.activity_stripereader_find, null, false, component);
  }

  public static ActivityStripereaderFindBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityStripereaderFindBinding bind(@NonNull View view, @Nullable Object component
      ) {
    // The cast relies on ViewDataBinding returning, for this layout id, an instance of this
    // binding type.
    return (ActivityStripereaderFindBinding)bind(component, view, R.layout.activity_stripereader_find);
  }
}
