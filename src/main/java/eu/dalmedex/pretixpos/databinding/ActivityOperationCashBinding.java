/*
 * Declares the data-binding class for the activity_operation_cash layout: references to its views
 * plus one OperationInputDataHolder variable. It extends ViewDataBinding and leaves setData
 * abstract. Instances therefore come only from the inflate and bind factories, which hand the work
 * to ViewDataBinding's inflateInternal and bind along with the layout id and a binding component.
 * The overloads that take no component use DataBindingUtil.getDefaultComponent; the ones that take
 * a component explicitly are deprecated.
 */
package eu.dalmedex.pretixpos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import eu.dalmedex.libpretixui.android.views.KeyboardButtonView;
import eu.dalmedex.pretixpos.R;
import eu.dalmedex.pretixpos.ui.OperationInputDataHolder;

/**
 * Abstract because setData has no body here; the factory methods return a concrete instance
 * obtained through ViewDataBinding.
 */
public abstract class ActivityOperationCashBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout activityOperationInput;

  @NonNull
  public final Flow flowInput;

  /**
   * Like the other view fields, the twelve KeyboardButtonView references are assigned exactly as
   * passed to the constructor, with no null check in this class.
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
  public final LinearLayout llKeyboard;

  @NonNull
  public final AutoCompleteTextView teMode;

  @NonNull
  public final TextInputEditText teText;

  @NonNull
  public final TextView textViewConfirm;

  @NonNull
  public final TextView textViewHeadline;

  @NonNull
  public final TextView textViewLabelInput;

  @NonNull
  public final TextView textViewTotal;

  @NonNull
  public final TextInputLayout tilMode;

  @NonNull
  public final TextInputLayout tilText;

  /**
   * Typed only as View, so callers that need a more specific widget API must cast it.
   */
  @NonNull
  public final View view;

  @NonNull
  public final View viewContinue;

  /**
   * The bound variable: getData returns it, and nothing in this class assigns it, so it stays null
   * until a subclass stores a value.
   */
  protected OperationInputDataHolder mData;

  /**
   * Protected so only subclasses construct it; the first three arguments go unchanged to
   * ViewDataBinding, and the remaining ones are stored in the matching fields.
   */
  protected ActivityOperationCashBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout activityOperationInput, Flow flowInput,
      KeyboardButtonView keyboardButtonView0, KeyboardButtonView keyboardButtonView00,
      KeyboardButtonView keyboardButtonView1, KeyboardButtonView keyboardButtonView2,
      KeyboardButtonView keyboardButtonView3, KeyboardButtonView keyboardButtonView4,
      KeyboardButtonView keyboardButtonView5, KeyboardButtonView keyboardButtonView6,
      KeyboardButtonView keyboardButtonView7, KeyboardButtonView keyboardButtonView8,
      KeyboardButtonView keyboardButtonView9, KeyboardButtonView keyboardButtonViewBackspace,
      LinearLayout llKeyboard, AutoCompleteTextView teMode, TextInputEditText teText,
      TextView textViewConfirm, TextView textViewHeadline, TextView textViewLabelInput,
      TextView textViewTotal, TextInputLayout tilMode, TextInputLayout tilText, View view,
      View viewContinue) {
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
    this.teMode = teMode;
    this.teText = teText;
    this.textViewConfirm = textViewConfirm;
    this.textViewHeadline = textViewHeadline;
    this.textViewLabelInput = textViewLabelInput;
    this.textViewTotal = textViewTotal;
    this.tilMode = tilMode;
    this.tilText = tilText;
    this.view = view;
    this.viewContinue = viewContinue;
  }

  /**
   * Has no body here; a concrete subclass decides how the holder is stored and applied to the
   * views. The annotation allows null.
   */
  public abstract void setData(@Nullable OperationInputDataHolder data);

  /**
   * Returns mData as currently held, which is null before any subclass assigns it.
   */
  @Nullable
  public OperationInputDataHolder getData() {
    return mData;
  }

  /**
   * Preferred overload: supplies the default component and forwards to the four-argument inflate.
   */
  @NonNull
  public static ActivityOperationCashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This is deprecated and you should use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @Deprecated
  @NonNull
  public static ActivityOperationCashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The overloads without a component pass the default component here.
    return ViewDataBinding.<ActivityOperationCashBinding>inflateInternal(inflater, R.layout.activity_operation_cash, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and no attaching, through the two-argument overload with the default
   * component.
   */
  @NonNull
  public static ActivityOperationCashBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This is deprecated and you should use {@link #inflate(LayoutInflater)}
   */
  @Deprecated
  @NonNull
  public static ActivityOperationCashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Null parent and false attach are fixed here, so the returned binding's root is not added to
    // any view group.
    return ViewDataBinding.<ActivityOperationCashBinding>inflateInternal(inflater, R.layout.activity_operation_cash, null, false, component);
  }

  public static ActivityOperationCashBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This is deprecated and you should use {@link #bind(View)}
   */
  @Deprecated
  public static ActivityOperationCashBinding bind(@NonNull View view, @Nullable Object component) {
    // ViewDataBinding.bind is called with this layout's id, and its result is cast to this type;
    // the layout id tells the base class which binding to create for view.
    return (ActivityOperationCashBinding)bind(component, view, R.layout.activity_operation_cash);
  }
}
