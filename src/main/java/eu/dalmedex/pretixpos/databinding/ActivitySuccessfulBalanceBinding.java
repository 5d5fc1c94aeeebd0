/*
 * Binds the activity_successful_balance layout, exposing its container, image, divider view and
 * thirteen text views, together with six BigDecimal amounts: cash sale, expected cash, change in,
 * change difference, initial change and change out. Getters return the stored fields directly.
 * Setters are abstract, so a subclass decides how storing a value updates the screen. Static
 * inflate and bind factories build an instance from the layout resource or from an existing view,
 * using DataBindingUtil's default component unless one is passed.
 */
package eu.dalmedex.pretixpos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import eu.dalmedex.pretixpos.R;

import java.math.BigDecimal;

/**
 * Callers set the six amounts through the setters or setVariable and read the views through the
 * public fields.
 */
public abstract class ActivitySuccessfulBalanceBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout activitySuccessfulClosing;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView textView01;

  @NonNull
  public final TextView textView02;

  @NonNull
  public final TextView textView10;

  @NonNull
  public final TextView textView13;

  @NonNull
  public final TextView textView14;

  @NonNull
  public final TextView textView2;

  @NonNull
  public final TextView textView3;

  @NonNull
  public final TextView textView4;

  @NonNull
  public final TextView textView5;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final TextView textView8;

  @NonNull
  public final TextView textView9;

  @NonNull
  public final View view;

  /**
   * The amount fields are protected so that subclass setters can write them; each stays null until
   * its setter is called.
   */
  protected BigDecimal mCashSale;

  protected BigDecimal mCashExpected;

  protected BigDecimal mChangeIn;

  protected BigDecimal mChangeDiff;

  protected BigDecimal mChangeInitial;

  protected BigDecimal mChangeOut;

  /**
   * The parameter order is fixed: a subclass must pass views in exactly this order, or a view
   * would land in the wrong field.
   */
  protected ActivitySuccessfulBalanceBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout activitySuccessfulClosing, ImageView imageView,
      TextView textView01, TextView textView02, TextView textView10, TextView textView13,
      TextView textView14, TextView textView2, TextView textView3, TextView textView4,
      TextView textView5, TextView textView6, TextView textView8, TextView textView9, View view) {
    super(_bindingComponent, _root, _localFieldCount);
    this.activitySuccessfulClosing = activitySuccessfulClosing;
    this.imageView = imageView;
    this.textView01 = textView01;
    this.textView02 = textView02;
    this.textView10 = textView10;
    this.textView13 = textView13;
    this.textView14 = textView14;
    this.textView2 = textView2;
    this.textView3 = textView3;
    this.textView4 = textView4;
    this.textView5 = textView5;
    this.textView6 = textView6;
    this.textView8 = textView8;
    this.textView9 = textView9;
    this.view = view;
  }

  /**
   * Abstract so the subclass can store the value and also schedule the text refresh that shows it.
   */
  public abstract void setCashSale(@Nullable BigDecimal cashSale);

  @Nullable
  public BigDecimal getCashSale() {
    return mCashSale;
  }

  /**
   * Same contract as setCashSale: nullable, and the subclass handles the refresh.
   */
  public abstract void setCashExpected(@Nullable BigDecimal cashExpected);

  @Nullable
  public BigDecimal getCashExpected() {
    return mCashExpected;
  }

  /**
   * Nullable; a null value is accepted and stored like any other.
   */
  public abstract void setChangeIn(@Nullable BigDecimal changeIn);

  @Nullable
  public BigDecimal getChangeIn() {
    return mChangeIn;
  }

  /**
   * The difference is supplied by the caller; nothing here computes it from the other amounts.
   */
  public abstract void setChangeDiff(@Nullable BigDecimal changeDiff);

  @Nullable
  public BigDecimal getChangeDiff() {
    return mChangeDiff;
  }

  /**
   * Nullable, like the other five amount setters.
   */
  public abstract void setChangeInitial(@Nullable BigDecimal changeInitial);

  @Nullable
  public BigDecimal getChangeInitial() {
    return mChangeInitial;
  }

  /**
   * Last of the six abstract setters; each one has a matching getter.
   */
  public abstract void setChangeOut(@Nullable BigDecimal changeOut);

  @Nullable
  public BigDecimal getChangeOut() {
    return mChangeOut;
  }

  @NonNull
  public static ActivitySuccessfulBalanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The three-argument overload supplies DataBindingUtil's default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySuccessfulBalanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflation and binding both happen inside inflateInternal; when attachToRoot is true, the
    // result is already attached to root.
    return ViewDataBinding.<ActivitySuccessfulBalanceBinding>inflateInternal(inflater, R.layout.activity_successful_balance, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySuccessfulBalanceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySuccessfulBalanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Detached inflation: no parent, so no layout parameters are taken from one.
    return ViewDataBinding.<ActivitySuccessfulBalanceBinding>inflateInternal(inflater, R.layout.activity_successful_balance, null, false, component);
  }

  public static ActivitySuccessfulBalanceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySuccessfulBalanceBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Wraps a view that was already inflated from activity_successful_balance; the cast expects
    // ViewDataBinding to return this binding type.
    return (ActivitySuccessfulBalanceBinding)bind(component, view, R.layout.activity_successful_balance);
  }
}
