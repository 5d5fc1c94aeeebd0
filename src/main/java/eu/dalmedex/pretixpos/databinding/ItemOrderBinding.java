/*
 * Abstract binding for the item_order layout. It holds the nine views of an order row as final
 * fields and four bound values (order, event slug, description and currency), which subclasses
 * store through the abstract setters. The inflate overloads inflate R.layout.item_order through
 * ViewDataBinding.inflateInternal, and the bind overloads attach to an already inflated view of
 * that layout. Overloads without a component pass DataBindingUtil.getDefaultComponent().
 * ItemOrderBindingImpl extends this class, stores the four values and writes them into the views
 * in executeBindings.
 */
package eu.dalmedex.pretixpos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import eu.dalmedex.pretixpos.R;
import eu.dalmedex.pretixpos.ui.RemoteOrder;

public abstract class ItemOrderBinding extends ViewDataBinding {
  /**
   * Set by ItemOrderBindingImpl.setOrder and returned by getOrder. It is null until an order is
   * set.
   */
  protected RemoteOrder mOrder;

  protected String mEventSlug;

  protected String mDescription;

  protected String mCurrency;

  @NonNull
  public final ConstraintLayout cardView;

  @NonNull
  public final TextView textView16;

  @NonNull
  public final TextView textView17;

  @NonNull
  public final TextView textViewDescription;

  @NonNull
  public final TextView textViewEmail;

  @NonNull
  public final TextView textViewName;

  @NonNull
  public final TextView textViewPhone;

  @NonNull
  public final TextView textViewStatus;

  @NonNull
  public final TextView textViewTestmode;

  /**
   * The views arrive already located by the subclass. _localFieldCount is passed straight to
   * ViewDataBinding, and ItemOrderBindingImpl passes 0.
   */
  protected ItemOrderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout cardView, TextView textView16, TextView textView17,
      TextView textViewDescription, TextView textViewEmail, TextView textViewName,
      TextView textViewPhone, TextView textViewStatus, TextView textViewTestmode) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cardView = cardView;
    this.textView16 = textView16;
    this.textView17 = textView17;
    this.textViewDescription = textViewDescription;
    this.textViewEmail = textViewEmail;
    this.textViewName = textViewName;
    this.textViewPhone = textViewPhone;
    this.textViewStatus = textViewStatus;
    this.textViewTestmode = textViewTestmode;
  }

  public abstract void setOrder(@Nullable RemoteOrder order);

  @Nullable
  public RemoteOrder getOrder() {
    return mOrder;
  }

  public abstract void setEventSlug(@Nullable String eventSlug);

  @Nullable
  public String getEventSlug() {
    return mEventSlug;
  }

  public abstract void setDescription(@Nullable String description);

  @Nullable
  public String getDescription() {
    return mDescription;
  }

  public abstract void setCurrency(@Nullable String currency);

  @Nullable
  public String getCurrency() {
    return mCurrency;
  }

  @NonNull
  public static ItemOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the overload that takes a component, supplying DataBindingUtil's default
    // component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemOrderBinding>inflateInternal(inflater, R.layout.item_order, root, attachToRoot, component);
  }

  @NonNull
  public static ItemOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemOrderBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With a null parent and attachToRoot false, the row is inflated detached, and the caller must
    // add it to a parent.
    return ViewDataBinding.<ItemOrderBinding>inflateInternal(inflater, R.layout.item_order, null, false, component);
  }

  public static ItemOrderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemOrderBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for view under R.layout.item_order and casts it to this type.
    return (ItemOrderBinding)bind(component, view, R.layout.item_order);
  }
}
