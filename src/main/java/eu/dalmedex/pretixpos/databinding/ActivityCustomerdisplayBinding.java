/*
 * Declares the data-binding holder for the activity_customerdisplay layout: view fields plus one
 * bound variable of type ReceiptConfirmationDataHolder. Every inflate and bind overload routes
 * through ViewDataBinding, either with an explicit component or with the default from
 * DataBindingUtil, and returns the result as this type. setChangedata has no body here and must be
 * supplied by a subclass, while getChangedata returns the protected field mChangedata.
 */
package eu.dalmedex.pretixpos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import eu.dalmedex.pretixpos.R;
import eu.dalmedex.pretixpos.ui.ReceiptConfirmationDataHolder;

public abstract class ActivityCustomerdisplayBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imageViewQrCode;

  @NonNull
  public final ConstraintLayout receiptContainer;

  @NonNull
  public final ConstraintLayout receiptQrContainer;

  @NonNull
  public final RecyclerView recyclerViewReceipt;

  @NonNull
  public final ConstraintLayout rootLayout;

  @NonNull
  public final AppCompatTextView textViewChange;

  @NonNull
  public final AppCompatTextView textViewGiven;

  @NonNull
  public final AppCompatTextView textViewLabelChange;

  @NonNull
  public final AppCompatTextView textViewLabelGiven;

  @NonNull
  public final AppCompatTextView textViewLabelInput;

  @NonNull
  public final AppCompatTextView textViewQrHeadline;

  @NonNull
  public final TextView textViewReceiptTotal;

  @NonNull
  public final AppCompatTextView textViewTotal;

  /**
   * Current value of the bound variable. It stays null until a subclass stores one, and
   * getChangedata returns it as is.
   */
  protected ReceiptConfirmationDataHolder mChangedata;

  /**
   * Passes the binding component, the root view and the local field count to ViewDataBinding, then
   * keeps each view reference without checking it.
   */
  protected ActivityCustomerdisplayBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView imageViewQrCode, ConstraintLayout receiptContainer,
      ConstraintLayout receiptQrContainer, RecyclerView recyclerViewReceipt,
      ConstraintLayout rootLayout, AppCompatTextView textViewChange,
      AppCompatTextView textViewGiven, AppCompatTextView textViewLabelChange,
      AppCompatTextView textViewLabelGiven, AppCompatTextView textViewLabelInput,
      AppCompatTextView textViewQrHeadline, TextView textViewReceiptTotal,
      AppCompatTextView textViewTotal) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imageViewQrCode = imageViewQrCode;
    this.receiptContainer = receiptContainer;
    this.receiptQrContainer = receiptQrContainer;
    this.recyclerViewReceipt = recyclerViewReceipt;
    this.rootLayout = rootLayout;
    this.textViewChange = textViewChange;
    this.textViewGiven = textViewGiven;
    this.textViewLabelChange = textViewLabelChange;
    this.textViewLabelGiven = textViewLabelGiven;
    this.textViewLabelInput = textViewLabelInput;
    this.textViewQrHeadline = textViewQrHeadline;
    this.textViewReceiptTotal = textViewReceiptTotal;
    this.textViewTotal = textViewTotal;
  }

  /**
   * Abstract, so the setter's effect on mChangedata and on the views depends on the subclass; null
   * is an accepted value.
   */
  public abstract void setChangedata(@Nullable ReceiptConfirmationDataHolder changedata);

  @Nullable
  public ReceiptConfirmationDataHolder getChangedata() {
    return mChangedata;
  }

  @NonNull
  public static ActivityCustomerdisplayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, so callers need not pass one; this overload is not
    // deprecated, while the one that takes a component is.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCustomerdisplayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.activity_customerdisplay into root, attaching it when
    // attachToRoot is true. It returns the binding typed by the explicit type argument.
    return ViewDataBinding.<ActivityCustomerdisplayBinding>inflateInternal(inflater, R.layout.activity_customerdisplay, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityCustomerdisplayBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityCustomerdisplayBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Without a parent, the layout is inflated unattached and takes no layout parameters from any
    // parent.
    return ViewDataBinding.<ActivityCustomerdisplayBinding>inflateInternal(inflater, R.layout.activity_customerdisplay, null, false, component);
  }

  /**
   * Binds an already inflated view with the default component.
   */
  public static ActivityCustomerdisplayBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityCustomerdisplayBinding bind(@NonNull View view, @Nullable Object component) {
    // The result of ViewDataBinding.bind is cast to this class, and the layout id ties the lookup
    // to activity_customerdisplay.
    return (ActivityCustomerdisplayBinding)bind(component, view, R.layout.activity_customerdisplay);
  }
}
