/*
 * Declares the view references and the bound OperationInputDataHolder for the closing operation
 * screen, which carries number keyboard buttons, two switches, three flows and several text views.
 * A concrete subclass supplies setData and the binding logic. This class only stores the views it
 * receives in its constructor and exposes them as final non-null fields. The static inflate and
 * bind methods create or attach a binding for the activity_operation_closing layout. The overloads
 * without a component pass DataBindingUtil.getDefaultComponent() on to the deprecated overloads
 * that take one.
 */
package eu.dalmedex.pretixpos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import eu.dalmedex.libpretixui.android.views.KeyboardButtonView;
import eu.dalmedex.pretixpos.ui.OperationInputDataHolder;

public abstract class ActivityOperationClosingBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout activityOperationInput;

  @NonNull
  public final ConstraintLayout activityOperationInputInner;

  @NonNull
  public final Flow flowDiff;

  @NonNull
  public final Flow flowInput;

  @NonNull
  public final Flow flowTheoretical;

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
  public final Switch swEft;

  @NonNull
  public final Switch swEmpty;

  @NonNull
  public final TextView textViewConfirm;

  @NonNull
  public final TextView textViewDiff;

  @NonNull
  public final TextView textViewHeadline;

  @NonNull
  public final TextView textViewLabelDiff;

  @NonNull
  public final TextView textViewLabelInput;

  @NonNull
  public final TextView textViewLabelTheoretical;

  @NonNull
  public final TextView textViewTheoretical;

  @NonNull
  public final TextView textViewTotal;

  @NonNull
  public final View view;

  @NonNull
  public final View viewContinue;

  /**
   * Holds the holder last stored by the subclass's setData; getData returns it, and it is null
   * until then.
   */
  protected OperationInputDataHolder mData;

  /**
   * _localFieldCount goes to ViewDataBinding as the number of observable fields the subclass will
   * register. Every other parameter is stored unchanged in the field of the same name, so a caller
   * must pass the views in exactly this order.
   */
  protected ActivityOperationClosingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout activityOperationInput, ConstraintLayout activityOperationInputInner,
      Flow flowDiff, Flow flowInput, Flow flowTheoretical, KeyboardButtonView keyboardButtonView0,
      KeyboardButtonView keyboardButtonView00, KeyboardButtonView keyboardButtonView1,
      KeyboardButtonView keyboardButtonView2, KeyboardButtonView keyboardButtonView3,
      KeyboardButtonView keyboardButtonView4, KeyboardButtonView keyboardButtonView5,
      KeyboardButtonView keyboardButtonView6, KeyboardButtonView keyboardButtonView7,
      KeyboardButtonView keyboardButtonView8, KeyboardButtonView keyboardButtonView9,
      KeyboardButtonView keyboardButtonViewBackspace, LinearLayout llKeyboard, Switch swEft,
      Switch swEmpty, TextView textViewConfirm, TextView textViewDiff, TextView textViewHeadline,
      TextView textViewLabelDiff, TextView textViewLabelInput, TextView textViewLabelTheoretical,
      TextView textViewTheoretical, TextView textViewTotal, View view, View viewContinue) {
    super(_bindingComponent, _root, _localFieldCount);
    this.activityOperationInput = activityOperationInput;
    this.activityOperationInputInner = activityOperationInputInner;
    this.flowDiff = flowDiff;
    this.flowInput = flowInput;
    this.flowTheoretical = flowTheoretical;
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
    this.swEft = swEft;
    this.swEmpty = swEmpty;
    this.textViewConfirm = textViewConfirm;
    this.textViewDiff = textViewDiff;
    this.textViewHeadline = textViewHeadline;
    this.textViewLabelDiff = textViewLabelDiff;
    this.textViewLabelInput = textViewLabelInput;
    this.textViewLabelTheoretical = textViewLabelTheoretical;
    this.textViewTheoretical = textViewTheoretical;
    this.textViewTotal = textViewTotal;
    this.view = view;
    this.viewContinue = viewContinue;
  }

  /**
   * Implemented by the concrete subclass; null is accepted as the holder.
   */
  public abstract void setData(@Nullable OperationInputDataHolder Data);

  @Nullable
  public OperationInputDataHolder getData() {
    return mData;
  }

  /**
   * Uses the default component. With attachToRoot true, the inflated layout is added to root; with
   * false, root only serves to resolve layout parameters.
   */
  @NonNull
  public static ActivityOperationClosingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with an explicit binding component. The non-deprecated overloads pass the default
   * component for it.
   */
  @NonNull
  @Deprecated
  public static ActivityOperationClosingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityOperationClosingBinding>inflateInternal(inflater, eu.dalmedex.pretixpos.R.layout.activity_operation_closing, root, attachToRoot, component);
  }

  /**
   * No parent is given: this delegates with a null root and attachToRoot false, so the new view is
   * neither attached nor measured against a parent's layout parameters.
   */
  @NonNull
  public static ActivityOperationClosingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityOperationClosingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityOperationClosingBinding>inflateInternal(inflater, eu.dalmedex.pretixpos.R.layout.activity_operation_closing, null, false, component);
  }

  /**
   * For a view that was already inflated from activity_operation_closing; uses the default
   * component.
   */
  public static ActivityOperationClosingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityOperationClosingBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the base which binding to build for the view. The cast relies on the
    // view coming from this layout.
    return (ActivityOperationClosingBinding)bind(component, view, eu.dalmedex.pretixpos.R.layout.activity_operation_closing);
  }
}
