/*
 * Declares the view references and two bindable values, a ReceiptLine and a Boolean open flag, for
 * the receipt line layout, and leaves setLine and setOpen abstract. Instances come from the static
 * inflate and bind methods, which pass R.layout.item_receipt_line to the data binding library and
 * cast the returned binding to this type. The getters return mLine and mOpen as stored, and
 * nothing in this class assigns them.
 */
package eu.dalmedex.pretixpos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import eu.dalmedex.libpretixsync.models.ReceiptLine;
import eu.dalmedex.pretixpos.R;

/**
 * Each public view field is final and set once in the constructor, so callers reach the layout's
 * views directly through these fields.
 */
public abstract class ItemReceiptLineBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout frameLayoutError;

  @NonNull
  public final FrameLayout frameLayoutIcon;

  @NonNull
  public final AppCompatImageView imageView8;

  @NonNull
  public final FrameLayout imageViewCancel;

  @NonNull
  public final FrameLayout progressBar;

  @NonNull
  public final ProgressBar progressBar2;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textViewAttendee;

  @NonNull
  public final TextView textViewDiscount;

  @NonNull
  public final TextView textViewDiscount1;

  @NonNull
  public final TextView textViewGiftcard;

  @NonNull
  public final TextView textViewPrice;

  @NonNull
  public final TextView textViewSeat;

  @NonNull
  public final TextView textViewSubevent;

  @NonNull
  public final TextView textViewVoucher;

  /**
   * Protected so a concrete subclass can store the bound line; it stays null until a subclass
   * assigns it.
   */
  protected ReceiptLine mLine;

  /**
   * A boxed Boolean, so it can be null as well as true or false.
   */
  protected Boolean mOpen;

  protected ItemReceiptLineBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout frameLayoutError, FrameLayout frameLayoutIcon, AppCompatImageView imageView8,
      FrameLayout imageViewCancel, FrameLayout progressBar, ProgressBar progressBar2,
      TextView textView, TextView textViewAttendee, TextView textViewDiscount,
      TextView textViewDiscount1, TextView textViewGiftcard, TextView textViewPrice,
      TextView textViewSeat, TextView textViewSubevent, TextView textViewVoucher) {
    // _localFieldCount tells the base class how many observable objects this binding may watch.
    super(_bindingComponent, _root, _localFieldCount);
    this.frameLayoutError = frameLayoutError;
    this.frameLayoutIcon = frameLayoutIcon;
    this.imageView8 = imageView8;
    this.imageViewCancel = imageViewCancel;
    this.progressBar = progressBar;
    this.progressBar2 = progressBar2;
    this.textView = textView;
    this.textViewAttendee = textViewAttendee;
    this.textViewDiscount = textViewDiscount;
    this.textViewDiscount1 = textViewDiscount1;
    this.textViewGiftcard = textViewGiftcard;
    this.textViewPrice = textViewPrice;
    this.textViewSeat = textViewSeat;
    this.textViewSubevent = textViewSubevent;
    this.textViewVoucher = textViewVoucher;
  }

  public abstract void setLine(@Nullable ReceiptLine line);

  @Nullable
  public ReceiptLine getLine() {
    return mLine;
  }

  public abstract void setOpen(@Nullable Boolean open);

  @Nullable
  public Boolean getOpen() {
    return mOpen;
  }

  @NonNull
  public static ItemReceiptLineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the process-wide default DataBindingComponent, which is null when none has been set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemReceiptLineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root; the cast holds only because this
    // layout id maps to this binding type.
    return (ItemReceiptLineBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_receipt_line, root, attachToRoot, component);
  }

  @NonNull
  public static ItemReceiptLineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemReceiptLineBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent and no attaching, so the root view gets no layout params from a parent until it is
    // added somewhere.
    return (ItemReceiptLineBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_receipt_line, null, false, component);
  }

  public static ItemReceiptLineBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemReceiptLineBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view that is already inflated; it has to come from item_receipt_line, since that
    // layout id is passed for the lookup.
    return (ItemReceiptLineBinding) ViewDataBinding.bind(component, view, R.layout.item_receipt_line);
  }
}
