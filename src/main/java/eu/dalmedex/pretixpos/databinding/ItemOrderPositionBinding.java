/*
 * Abstract binding for the item_order_position layout. It exposes an image and three text views
 * (description, price and product) as final fields. It also holds three bound values, an
 * OrderPosition line, a description string and a Boolean query-match flag, whose setters are left
 * abstract for a subclass. The inflate overloads inflate R.layout.item_order_position through
 * ViewDataBinding.inflateInternal, and the bind overloads attach to an existing view of that
 * layout. Overloads without a component use DataBindingUtil.getDefaultComponent().
 */
package eu.dalmedex.pretixpos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import eu.dalmedex.libpretixsync.models.OrderPosition;
import eu.dalmedex.pretixpos.R;

public abstract class ItemOrderPositionBinding extends ViewDataBinding {
  /**
   * Backing field for getLine. Storing it is left to a subclass's setLine, and it reads null until
   * a subclass writes it.
   */
  protected OrderPosition mLine;

  protected String mDescription;

  /**
   * A Boolean object rather than a primitive, so getQueryMatch returns null while no value is
   * stored.
   */
  protected Boolean mQueryMatch;

  @NonNull
  public final ImageView imageView4;

  @NonNull
  public final TextView textViewDescription;

  @NonNull
  public final TextView textViewPrice;

  @NonNull
  public final TextView textViewProduct;

  /**
   * The views arrive already located by the subclass, and _localFieldCount is passed straight to
   * ViewDataBinding.
   */
  protected ItemOrderPositionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imageView4, TextView textViewDescription, TextView textViewPrice,
      TextView textViewProduct) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageView4 = imageView4;
    this.textViewDescription = textViewDescription;
    this.textViewPrice = textViewPrice;
    this.textViewProduct = textViewProduct;
  }

  public abstract void setLine(@Nullable OrderPosition line);

  @Nullable
  public OrderPosition getLine() {
    return mLine;
  }

  public abstract void setDescription(@Nullable String description);

  @Nullable
  public String getDescription() {
    return mDescription;
  }

  public abstract void setQueryMatch(@Nullable Boolean queryMatch);

  @Nullable
  public Boolean getQueryMatch() {
    return mQueryMatch;
  }

  @NonNull
  public static ItemOrderPositionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the overload that takes a component, supplying DataBindingUtil's default
    // component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemOrderPositionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemOrderPositionBinding>inflateInternal(inflater, R.layout.item_order_position, root, attachToRoot, component);
  }

  @NonNull
  public static ItemOrderPositionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemOrderPositionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false inflates the row detached, and the caller must add it
    // to a parent.
    return ViewDataBinding.<ItemOrderPositionBinding>inflateInternal(inflater, R.layout.item_order_position, null, false, component);
  }

  public static ItemOrderPositionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemOrderPositionBinding bind(@NonNull View view, @Nullable Object component) {
    // Looks up the binding for view under R.layout.item_order_position and casts it to this type.
    return (ItemOrderPositionBinding)bind(component, view, R.layout.item_order_position);
  }
}
