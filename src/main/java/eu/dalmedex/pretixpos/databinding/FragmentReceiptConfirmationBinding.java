/*
 * Exposes the views of the fragment_receipt_confirmation layout as final fields and holds the
 * ReceiptConfirmationDataHolder they display. Callers get an instance from the static inflate or
 * bind methods, which hand the layout resource to the data binding library and receive the
 * concrete subclass back. They then pass a holder to setData, which the subclass stores in mData
 * before scheduling a rebind of the views. Each view field is assigned once in the constructor and
 * stays tied to that inflated hierarchy for the life of the binding.
 */
package eu.dalmedex.pretixpos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import eu.dalmedex.libpretixui.android.views.KeyboardButtonView;
import eu.dalmedex.pretixpos.R;
import eu.dalmedex.pretixpos.ui.ReceiptConfirmationDataHolder;

/**
 * Abstract so that setData, whose body decides which views refresh, lives in
 * FragmentReceiptConfirmationBindingImpl; this type only fixes the field set and the factory
 * methods.
 */
public abstract class FragmentReceiptConfirmationBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout activitySuccessfulSale;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView imageView2;

  /**
   * The twelve KeyboardButtonView fields (0 to 9, 00 and backspace) are only looked up by id; no
   * expression in FragmentReceiptConfirmationBindingImpl writes to them.
   */
  @NonNull
  public final KeyboardButtonView keyboardButtonView0;

  @NonNull
  public final KeyboardButtonView keyboardButtonView00;

  @NonNull
  public final KeyboardButtonView keyboardButtonView1;

  @NonNull
  public final KeyboardButtonView keyboardButtonView2;

  @NonNull
  public final KeyboardButtonView keyboardButtonView3;

  @NonNull
  public final KeyboardButtonView keyboardButtonView4;

  @NonNull
  public final KeyboardButtonView keyboardButtonView5;

  @NonNull
  public final KeyboardButtonView keyboardButtonView6;

  @NonNull
  public final KeyboardButtonView keyboardButtonView7;

  @NonNull
  public final KeyboardButtonView keyboardButtonView8;

  @NonNull
  public final KeyboardButtonView keyboardButtonView9;

  @NonNull
  public final KeyboardButtonView keyboardButtonViewBackspace;

  /**
   * Shown, with imageView hidden, while data.printing is above zero or data.confirming is true;
   * hidden, with imageView shown, otherwise.
   */
  @NonNull
  public final ProgressBar progressBarSuccess;

  @NonNull
  public final LinearLayout root;

  @NonNull
  public final LinearLayout splitView;

  /**
   * Displays data.statusText and is visible only when that text is non-null and the busy state
   * described at progressBarSuccess holds.
   */
  @NonNull
  public final TextView textView19;

  @NonNull
  public final TextView textView7;

  @NonNull
  public final TextView textViewChange;

  @NonNull
  public final TextView textViewGiven;

  @NonNull
  public final TextView textViewLabelChange;

  @NonNull
  public final TextView textViewLabelGiven;

  @NonNull
  public final TextView textViewLabelInput;

  @NonNull
  public final TextView textViewTotal;

  /**
   * Like splitView and textViewLabelChange, this view is found by id only and gets no value from
   * the holder.
   */
  @NonNull
  public final View view;

  @NonNull
  public final View viewContinue;

  @NonNull
  public final View viewOptions;

  /**
   * Holds the last holder passed to setData. It is null before the first call, or after null was
   * passed, and getData returns it unchanged.
   */
  protected ReceiptConfirmationDataHolder mData;

  /**
   * _localFieldCount is the number of observable slots the subclass registers, 7 there, one per
   * ObservableField in the holder; every other argument is copied straight into the matching final
   * field.
   */
  protected FragmentReceiptConfirmationBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout activitySuccessfulSale, ImageView imageView,
      ImageView imageView2, KeyboardButtonView keyboardButtonView0,
      KeyboardButtonView keyboardButtonView00, KeyboardButtonView keyboardButtonView1,
      KeyboardButtonView keyboardButtonView2, KeyboardButtonView keyboardButtonView3,
      KeyboardButtonView keyboardButtonView4, KeyboardButtonView keyboardButtonView5,
      KeyboardButtonView keyboardButtonView6, KeyboardButtonView keyboardButtonView7,
      KeyboardButtonView keyboardButtonView8, KeyboardButtonView keyboardButtonView9,
      KeyboardButtonView keyboardButtonViewBackspace, ProgressBar progressBarSuccess,
      LinearLayout root, LinearLayout splitView, TextView textView19, TextView textView7,
      TextView textViewChange, TextView textViewGiven, TextView textViewLabelChange,
      TextView textViewLabelGiven, TextView textViewLabelInput, TextView textViewTotal, View view,
      View viewContinue, View viewOptions) {
    super(_bindingComponent, _root, _localFieldCount);
    this.activitySuccessfulSale = activitySuccessfulSale;
    this.imageView = imageView;
    this.imageView2 = imageView2;
    this.keyboardButtonView0 = keyboardButtonView0;
    this.keyboardButtonView00 = keyboardButtonView00;
    this.keyboardButtonView1 = keyboardButtonView1;
    this.keyboardButtonView2 = keyboardButtonView2;
    this.keyboardButtonView3 = keyboardButtonView3;
    this.keyboardButtonView4 = keyboardButtonView4;
    this.keyboardButtonView5 = keyboardButtonView5;
    this.keyboardButtonView6 = keyboardButtonView6;
    this.keyboardButtonView7 = keyboardButtonView7;
    this.keyboardButtonView8 = keyboardButtonView8;
    this.keyboardButtonView9 = keyboardButtonView9;
    this.keyboardButtonViewBackspace = keyboardButtonViewBackspace;
    this.progressBarSuccess = progressBarSuccess;
    this.root = root;
    this.splitView = splitView;
    this.textView19 = textView19;
    this.textView7 = textView7;
    this.textViewChange = textViewChange;
    this.textViewGiven = textViewGiven;
    this.textViewLabelChange = textViewLabelChange;
    this.textViewLabelGiven = textViewLabelGiven;
    this.textViewLabelInput = textViewLabelInput;
    this.textViewTotal = textViewTotal;
    this.view = view;
    this.viewContinue = viewContinue;
    this.viewOptions = viewOptions;
  }

  /**
   * The implementation stores the holder in mData and marks the bindings dirty; the views only
   * change once the scheduled rebind runs, not during this call.
   */
  public abstract void setData(@Nullable ReceiptConfirmationDataHolder data);

  @Nullable
  public ReceiptConfirmationDataHolder getData() {
    return mData;
  }

  /**
   * Delegates to the four-argument overload with the library's default binding component;
   * attachToRoot follows LayoutInflater and adds the inflated root to root when true.
   */
  @NonNull
  public static FragmentReceiptConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentReceiptConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout and returns the binding the data binding library maps to
    // that layout, typed as this class.
    return ViewDataBinding.<FragmentReceiptConfirmationBinding>inflateInternal(inflater, R.layout.fragment_receipt_confirmation, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentReceiptConfirmationBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and attachToRoot false, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentReceiptConfirmationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<FragmentReceiptConfirmationBinding>inflateInternal(inflater, R.layout.fragment_receipt_confirmation, null, false, component);
  }

  /**
   * Wraps a view that is already inflated instead of inflating a new one; the view must come from
   * fragment_receipt_confirmation for the cast to hold.
   */
  public static FragmentReceiptConfirmationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentReceiptConfirmationBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (FragmentReceiptConfirmationBinding)bind(component, view, R.layout.fragment_receipt_confirmation);
  }
}
