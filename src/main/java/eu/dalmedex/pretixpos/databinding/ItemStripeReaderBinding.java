/*
 * Declares the base binding for the item_stripe_reader layout. It holds the radio button, the
 * title view and the Reader last given to setReader, and leaves the binding logic to a subclass.
 * All static inflate and bind overloads resolve to ViewDataBinding.inflateInternal or bind with
 * R.layout.item_stripe_reader. The overloads without a component pass
 * DataBindingUtil.getDefaultComponent().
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

import com.stripe.stripeterminal.external.models.Reader;

import eu.dalmedex.pretixpos.R;

public abstract class ItemStripeReaderBinding extends ViewDataBinding {
  @NonNull
  public final RadioButton radioButton;

  @NonNull
  public final TextView tvTitle;

  /**
   * Only the subclass's setReader assigns this field; getReader returns null before the first
   * call.
   */
  protected Reader mReader;

  protected ItemStripeReaderBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RadioButton radioButton, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.radioButton = radioButton;
    this.tvTitle = tvTitle;
  }

  /**
   * The implementation stores the Reader and schedules a rebind; tvTitle changes only when that
   * rebind executes.
   */
  public abstract void setReader(@Nullable Reader reader);

  @Nullable
  public Reader getReader() {
    return mReader;
  }

  @NonNull
  public static ItemStripeReaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemStripeReaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemStripeReaderBinding>inflateInternal(inflater, R.layout.item_stripe_reader, root, attachToRoot, component);
  }

  @NonNull
  public static ItemStripeReaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and attachToRoot false, so the caller is responsible for attaching the
    // returned root.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemStripeReaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemStripeReaderBinding>inflateInternal(inflater, R.layout.item_stripe_reader, null, false, component);
  }

  public static ItemStripeReaderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemStripeReaderBinding bind(@NonNull View view, @Nullable Object component) {
    // The view passed in must be the root of an inflated item_stripe_reader layout so the layout
    // id matches.
    return (ItemStripeReaderBinding)bind(component, view, R.layout.item_stripe_reader);
  }
}
