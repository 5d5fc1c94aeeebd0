/*
 * Declares the typed view holder for the activity_operation_input layout. Each public final field
 * is a view found when the layout is mapped, and mData keeps the OperationInputDataHolder that a
 * subclass's setData stores and binds. The inflate overloads inflate that layout, and the bind
 * overloads attach to a view that is already inflated. The variants without a component pass
 * DataBindingUtil.getDefaultComponent(), and every path ends in ViewDataBinding with
 * R.layout.activity_operation_input and returns the concrete subclass. Data-driven view values
 * appear only after setData triggers a rebind.
 */
package eu.dalmedex.pretixpos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import eu.dalmedex.libpretixui.android.views.KeyboardButtonView;
import eu.dalmedex.pretixpos.R;
import eu.dalmedex.pretixpos.ui.OperationInputDataHolder;

public abstract class ActivityOperationInputBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout activityOperationInput;

  @NonNull
  public final Flow flowInput;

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
  public final LinearLayout llKeyboard;

  @NonNull
  public final Space space;

  @NonNull
  public final TextView textViewConfirm;

  @NonNull
  public final TextView textViewHeadline;

  @NonNull
  public final TextView textViewLabelInput;

  @NonNull
  public final TextView textViewLabelSuggested;

  @NonNull
  public final TextView textViewTotal;

  @NonNull
  public final View view;

  @NonNull
  public final View viewContinue;

  /**
   * Protected so the subclass's setData can assign it; getData returns it as stored, null until
   * setData is called.
   */
  protected OperationInputDataHolder mData;

  /**
   * _localFieldCount is how many observables the subclass watches. The views arrive in the order
   * the subclass reads them from its mapped array, and they are stored without null checks.
   */
  protected ActivityOperationInputBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout activityOperationInput, Flow flowInput, KeyboardButtonView keyboardButtonView0,
      KeyboardButtonView keyboardButtonView00, KeyboardButtonView keyboardButtonView1,
      KeyboardButtonView keyboardButtonView2, KeyboardButtonView keyboardButtonView3,
      KeyboardButtonView keyboardButtonView4, KeyboardButtonView keyboardButtonView5,
      KeyboardButtonView keyboardButtonView6, KeyboardButtonView keyboardButtonView7,
      KeyboardButtonView keyboardButtonView8, KeyboardButtonView keyboardButtonView9,
      KeyboardButtonView keyboardButtonViewBackspace, LinearLayout llKeyboard, Space space,
      TextView textViewConfirm, TextView textViewHeadline, TextView textViewLabelInput,
      TextView textViewLabelSuggested, TextView textViewTotal, View view, View viewContinue) {
    // Must come first, as Java requires; the base class keeps the root and sizes one listener slot
    // per local field.
    super(_bindingComponent, _root, _localFieldCount);
    this.activityOperationInput = activityOperationInput;
    this.flowInput = flowInput;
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
    this.llKeyboard = llKeyboard;
    this.space = space;
    this.textViewConfirm = textViewConfirm;
    this.textViewHeadline = textViewHeadline;
    this.textViewLabelInput = textViewLabelInput;
    this.textViewLabelSuggested = textViewLabelSuggested;
    this.textViewTotal = textViewTotal;
    this.view = view;
    this.viewContinue = viewContinue;
  }

  /**
   * Implementations store the holder, mark it dirty and schedule a rebind, so the views change on
   * the next binding pass, not during this call.
   */
  public abstract void setData(@Nullable OperationInputDataHolder Data);

  @Nullable
  public OperationInputDataHolder getData() {
    return mData;
  }

  @NonNull
  public static ActivityOperationInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the component set through DataBindingUtil.setDefaultComponent, or null if none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityOperationInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot behave as in LayoutInflater: with attachToRoot false, root only
    // supplies layout parameters for the inflated view.
    return ViewDataBinding.<ActivityOperationInputBinding>inflateInternal(inflater, R.layout.activity_operation_input, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityOperationInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityOperationInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the root's XML layout parameters are not resolved against any container.
    return ViewDataBinding.<ActivityOperationInputBinding>inflateInternal(inflater, R.layout.activity_operation_input, null, false, component);
  }

  public static ActivityOperationInputBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityOperationInputBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view is the root of an inflated activity_operation_input layout.
    return (ActivityOperationInputBinding)bind(component, view, R.layout.activity_operation_input);
  }
}
