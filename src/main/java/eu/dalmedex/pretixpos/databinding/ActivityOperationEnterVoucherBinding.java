/*
 * Exposes typed references to the views of the activity_operation_enter_voucher layout: a
 * ConstraintLayout, the code EditText, a headline TextView and a plain View. Every inflate
 * overload ends in ViewDataBinding.inflateInternal with that layout id, and the bind overloads
 * wrap a view that is already inflated. The three-argument and one-argument forms only fill in
 * DataBindingUtil's default component and then delegate.
 */
package eu.dalmedex.pretixpos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import eu.dalmedex.pretixpos.R;

public abstract class ActivityOperationEnterVoucherBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout activityOperationRedeemGiftcard;

  @NonNull
  public final EditText etCode;

  @NonNull
  public final TextView textViewHeadline;

  @NonNull
  public final View view;

  /**
   * ActivityOperationEnterVoucherBindingImpl passes the views it found in this parameter order, so
   * the order here must match its casts.
   */
  protected ActivityOperationEnterVoucherBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout activityOperationRedeemGiftcard, EditText etCode,
      TextView textViewHeadline, View view) {
    super(_bindingComponent, _root, _localFieldCount);
    this.activityOperationRedeemGiftcard = activityOperationRedeemGiftcard;
    this.etCode = etCode;
    this.textViewHeadline = textViewHeadline;
    this.view = view;
  }

  @NonNull
  public static ActivityOperationEnterVoucherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityOperationEnterVoucherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout, attaches it to root only when attachToRoot is true, and returns the
    // binding typed as this class.
    return ViewDataBinding.<ActivityOperationEnterVoucherBinding>inflateInternal(inflater, R.layout.activity_operation_enter_voucher, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityOperationEnterVoucherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityOperationEnterVoucherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Passes a null parent with attachToRoot false, so the caller must add the returned root view
    // to a hierarchy itself.
    return ViewDataBinding.<ActivityOperationEnterVoucherBinding>inflateInternal(inflater, R.layout.activity_operation_enter_voucher, null, false, component);
  }

  public static ActivityOperationEnterVoucherBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityOperationEnterVoucherBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Casts the binding that ViewDataBinding returns for this view and layout id to this type.
    return (ActivityOperationEnterVoucherBinding)bind(component, view, R.layout.activity_operation_enter_voucher);
  }
}
