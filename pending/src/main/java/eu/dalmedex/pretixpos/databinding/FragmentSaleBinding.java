/*
 * Holds typed references to the views of the fragment_sale layout, along with the ChangeDataHolder
 * bound to it. The static inflate and bind methods are the entry points. The overloads without a
 * component fetch DataBindingUtil's default component and pass it to the deprecated overloads.
 * Those hand the layout id to ViewDataBinding and return the concrete binding typed as this class.
 * The holder lives in mData: setData is left abstract for a subclass to implement, while getData
 * only reads the field.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import eu.dalmedex.pretixpos.R;
import eu.dalmedex.pretixpos.ui.ChangeDataHolder;
import eu.dalmedex.pretixpos.ui.KeyboardButtonView;

/**
 * Declared abstract, so the instance returned by inflate or bind is a subclass that implements
 * setData; callers only ever see this type.
 */
public abstract class FragmentSaleBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout activitySuccessfulSale;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView imageView2;

  /**
   * Each KeyboardButtonView field is one key of the on-screen keypad: the digits 0 through 9, a
   * double-zero key and backspace.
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

  @NonNull
  public final ProgressBar progressBarSuccess;

  @NonNull
  public final LinearLayout root;

  @NonNull
  public final LinearLayout splitView;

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

  @NonNull
  public final View view;

  @NonNull
  public final View viewContinue;

  @NonNull
  public final View viewOptions;

  @Bindable
  protected ChangeDataHolder mData;

  /**
   * Only stores views that have already been found; no lookup happens here. _localFieldCount goes
   * to ViewDataBinding, which uses it to size its tracking of observed fields.
   */
  protected FragmentSaleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout activitySuccessfulSale, ImageView imageView, ImageView imageView2,
      KeyboardButtonView keyboardButtonView0, KeyboardButtonView keyboardButtonView00,
      KeyboardButtonView keyboardButtonView1, KeyboardButtonView keyboardButtonView2,
      KeyboardButtonView keyboardButtonView3, KeyboardButtonView keyboardButtonView4,
      KeyboardButtonView keyboardButtonView5, KeyboardButtonView keyboardButtonView6,
      KeyboardButtonView keyboardButtonView7, KeyboardButtonView keyboardButtonView8,
      KeyboardButtonView keyboardButtonView9, KeyboardButtonView keyboardButtonViewBackspace,
      ProgressBar progressBarSuccess, LinearLayout root, LinearLayout splitView,
      TextView textView19, TextView textView7, TextView textViewChange, TextView textViewGiven,
      TextView textViewLabelChange, TextView textViewLabelGiven, TextView textViewLabelInput,
      TextView textViewTotal, View view, View viewContinue, View viewOptions) {
    // The super call has to come first so the base class is set up before any view field is
    // assigned.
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
   * The concrete subclass decides how a new holder reaches mData and the views; a null argument is
   * allowed.
   */
  public abstract void setData(@Nullable ChangeDataHolder data);

  @Nullable
  public ChangeDataHolder getData() {
    // Returns whatever setData last stored, or null if it has never been called.
    return mData;
  }

  @NonNull
  public static FragmentSaleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the process-wide default component, so one that was set through
    // DataBindingUtil.setDefaultComponent applies here without being passed in.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes the binding component as an untyped Object.
   */
  @Deprecated
  @NonNull
  public static FragmentSaleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // ViewDataBinding inflates fragment_sale into root, attaching the view only when attachToRoot
    // is true, and returns the binding for the inflated view; the type argument gives the result
    // this class's type.
    return ViewDataBinding.<FragmentSaleBinding>inflateInternal(inflater, R.layout.fragment_sale, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSaleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes the binding component as an untyped Object.
   */
  @Deprecated
  @NonNull
  public static FragmentSaleBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With a null parent and false, the view is left detached and takes no layout params from a
    // parent.
    return ViewDataBinding.<FragmentSaleBinding>inflateInternal(inflater, R.layout.fragment_sale, null, false, component);
  }

  @NonNull
  public static FragmentSaleBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes the binding component as an untyped Object.
   */
  @Deprecated
  @NonNull
  public static FragmentSaleBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells ViewDataBinding which binding to create for the view, and the result is
    // cast down to this type.
    return (FragmentSaleBinding)bind(component, view, R.layout.fragment_sale);
  }
}
