/*
 * Binds the item_event row layout to a RemoteEvent. The class exposes the row's radio button, its
 * title, slug and date text views, and two RoundTextView badges, together with the current event.
 * Its static methods produce a concrete binding, either by inflating item_event or by wrapping a
 * view that is already inflated. Subclasses implement setItem, which stores the event and
 * schedules the view updates, while getItem reads back the stored value. The overloads without a
 * component use DataBindingUtil's default component.
 */
package eu.dalmedex.pretixpos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import eu.dalmedex.libpretixsync.setup.RemoteEvent;
import eu.dalmedex.libpretixui.android.views.RoundTextView;
import eu.dalmedex.pretixpos.R;

public abstract class ItemEventBinding extends ViewDataBinding {
  @NonNull
  public final RadioButton radioButton;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final RoundTextView tvLive;

  @NonNull
  public final RoundTextView tvNow;

  @NonNull
  public final TextView tvSlug;

  @NonNull
  public final TextView tvTitle;

  /**
   * Event last passed to setItem, and null until then. The subclass reads it when the bindings
   * run.
   */
  protected RemoteEvent mItem;

  protected ItemEventBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RadioButton radioButton, TextView tvDate, RoundTextView tvLive, RoundTextView tvNow,
      TextView tvSlug, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.radioButton = radioButton;
    this.tvDate = tvDate;
    this.tvLive = tvLive;
    this.tvNow = tvNow;
    this.tvSlug = tvSlug;
    this.tvTitle = tvTitle;
  }

  public abstract void setItem(@Nullable RemoteEvent item);

  @Nullable
  public RemoteEvent getItem() {
    return mItem;
  }

  @NonNull
  public static ItemEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload so that both inflate paths share one implementation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal creates the binding for R.layout.item_event. attachToRoot decides whether
    // the inflated row is added to root.
    return ViewDataBinding.<ItemEventBinding>inflateInternal(inflater, R.layout.item_event, root, attachToRoot, component);
  }

  @NonNull
  public static ItemEventBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemEventBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must place the returned root
    // view itself.
    return ViewDataBinding.<ItemEventBinding>inflateInternal(inflater, R.layout.item_event, null, false, component);
  }

  public static ItemEventBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemEventBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view that is already inflated. The cast assumes the view came from item_event.
    return (ItemEventBinding)bind(component, view, R.layout.item_event);
  }
}
