/*
 * Declares the data-binding class for the PIN entry layout, which has a digit keypad, a backspace
 * key, a headline and a text view, plus one bound PINInputDataHolder variable. The static
 * factories all reach ViewDataBinding's inflateInternal or bind with the activity_login_pin layout
 * id. When no component is given, they pass DataBindingUtil's default component. The concrete
 * subclass supplies setData and the logic that pushes the holder's values into the views.
 */
package eu.dalmedex.pretixpos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import eu.dalmedex.libpretixui.android.views.KeyboardButtonView;
import eu.dalmedex.pretixpos.R;
import eu.dalmedex.pretixpos.ui.PINInputDataHolder;

public abstract class ActivityLoginPinBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout activityOperationInput;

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
  public final TextView textView31;

  @NonNull
  public final TextView textViewHeadline;

  @NonNull
  public final View view;

  /**
   * This is the bound holder, written by the subclass's setData and read back by getData. It stays
   * null until setData is called.
   */
  protected PINInputDataHolder mData;

  /**
   * _localFieldCount is the number of observable fields the binding tracks and is passed straight
   * to ViewDataBinding. Every view field is assigned here once and never changes afterwards.
   */
  protected ActivityLoginPinBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout activityOperationInput, KeyboardButtonView keyboardButtonView0,
      KeyboardButtonView keyboardButtonView00, KeyboardButtonView keyboardButtonView1,
      KeyboardButtonView keyboardButtonView2, KeyboardButtonView keyboardButtonView3,
      KeyboardButtonView keyboardButtonView4, KeyboardButtonView keyboardButtonView5,
      KeyboardButtonView keyboardButtonView6, KeyboardButtonView keyboardButtonView7,
      KeyboardButtonView keyboardButtonView8, KeyboardButtonView keyboardButtonView9,
      KeyboardButtonView keyboardButtonViewBackspace, LinearLayout llKeyboard, TextView textView31,
      TextView textViewHeadline, View view) {
    super(_bindingComponent, _root, _localFieldCount);
    this.activityOperationInput = activityOperationInput;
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
    this.textView31 = textView31;
    this.textViewHeadline = textViewHeadline;
    this.view = view;
  }

  /**
   * Implementations store the holder and schedule a rebind, so the views update on the next
   * binding pass rather than immediately.
   */
  public abstract void setData(@Nullable PINInputDataHolder data);

  @Nullable
  public PINInputDataHolder getData() {
    return mData;
  }

  @NonNull
  public static ActivityLoginPinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The three-argument form goes through the deprecated four-argument overload with the default
    // component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLoginPinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout, attaching it to root only when attachToRoot is true. It
    // then returns the binding created for it.
    return ViewDataBinding.<ActivityLoginPinBinding>inflateInternal(inflater, R.layout.activity_login_pin, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityLoginPinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityLoginPinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The root is null and attach is false, so the inflated tree is returned detached.
    return ViewDataBinding.<ActivityLoginPinBinding>inflateInternal(inflater, R.layout.activity_login_pin, null, false, component);
  }

  public static ActivityLoginPinBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityLoginPinBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast is needed because the inherited bind returns a plain ViewDataBinding for the given
    // layout id.
    return (ActivityLoginPinBinding)bind(component, view, R.layout.activity_login_pin);
  }
}
