/*
 * Binds the activity_successful_closing layout. For each of the six BigDecimal amounts (cash sale,
 * expected cash, change in, change difference, initial change and change out) it exposes a value
 * text view and a matching description text view. It also exposes a header background, an image, a
 * print icon and print view, and a continue text and continue view. Getters return the stored
 * amounts, and setters are abstract, so a subclass decides how a new value reaches its view.
 * Static inflate and bind factories create the binding from the layout resource or from an
 * inflated view.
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
 * Exposes public final view fields and six nullable amount properties, with the same variable
 * names as the balance binding.
 */
public abstract class ActivitySuccessfulClosingBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout activitySuccessfulClosing;

  @NonNull
  public final View headerBackground;

  @NonNull
  public final ImageView imageView;

  /**
   * ivPrint, together with viewPrint, gives callers direct access to the print controls, for
   * example to attach a listener.
   */
  @NonNull
  public final ImageView ivPrint;

  /**
   * Each tv field holds a value and pairs with a Desc field for its label, so a change to one
   * amount usually involves both views.
   */
  @NonNull
  public final TextView tvCashExpected;

  @NonNull
  public final TextView tvCashExpectedDesc;

  @NonNull
  public final TextView tvCashSale;

  @NonNull
  public final TextView tvCashSaleDesc;

  @NonNull
  public final TextView tvChangeDiff;

  @NonNull
  public final TextView tvChangeDiffDesc;

  @NonNull
  public final TextView tvChangeIn;

  @NonNull
  public final TextView tvChangeInDesc;

  @NonNull
  public final TextView tvChangeInitial;

  @NonNull
  public final TextView tvChangeInitialDesc;

  @NonNull
  public final TextView tvChangeOut;

  @NonNull
  public final TextView tvChangeOutDesc;

  /**
   * tvContinue and viewContinue are exposed in the same way as the print controls, for callers to
   * wire up.
   */
  @NonNull
  public final TextView tvContinue;

  @NonNull
  public final View viewContinue;

  @NonNull
  public final View viewPrint;

  /**
   * The six amount fields are protected so that subclass setters can store them; each is null
   * until it is set.
   */
  protected BigDecimal mCashSale;

  protected BigDecimal mCashExpected;

  protected BigDecimal mChangeIn;

  protected BigDecimal mChangeDiff;

  protected BigDecimal mChangeInitial;

  protected BigDecimal mChangeOut;

  /**
   * Nineteen views in a fixed order; a subclass must pass them in exactly this order, or labels
   * and values end up in the wrong fields.
   */
  protected ActivitySuccessfulClosingBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ConstraintLayout activitySuccessfulClosing, View headerBackground,
      ImageView imageView, ImageView ivPrint, TextView tvCashExpected, TextView tvCashExpectedDesc,
      TextView tvCashSale, TextView tvCashSaleDesc, TextView tvChangeDiff, TextView tvChangeDiffDesc,
      TextView tvChangeIn, TextView tvChangeInDesc, TextView tvChangeInitial,
      TextView tvChangeInitialDesc, TextView tvChangeOut, TextView tvChangeOutDesc,
      TextView tvContinue, View viewContinue, View viewPrint) {
    super(_bindingComponent, _root, _localFieldCount);
    this.activitySuccessfulClosing = activitySuccessfulClosing;
    this.headerBackground = headerBackground;
    this.imageView = imageView;
    this.ivPrint = ivPrint;
    this.tvCashExpected = tvCashExpected;
    this.tvCashExpectedDesc = tvCashExpectedDesc;
    this.tvCashSale = tvCashSale;
    this.tvCashSaleDesc = tvCashSaleDesc;
    this.tvChangeDiff = tvChangeDiff;
    this.tvChangeDiffDesc = tvChangeDiffDesc;
    this.tvChangeIn = tvChangeIn;
    this.tvChangeInDesc = tvChangeInDesc;
    this.tvChangeInitial = tvChangeInitial;
    this.tvChangeInitialDesc = tvChangeInitialDesc;
    this.tvChangeOut = tvChangeOut;
    this.tvChangeOutDesc = tvChangeOutDesc;
    this.tvContinue = tvContinue;
    this.viewContinue = viewContinue;
    this.viewPrint = viewPrint;
  }

  /**
   * Abstract: storing the value and refreshing its view are left to the subclass.
   */
  public abstract void setCashSale(@Nullable BigDecimal cashSale);

  @Nullable
  public BigDecimal getCashSale() {
    return mCashSale;
  }

  /**
   * Nullable; the same contract applies to all six amount setters.
   */
  public abstract void setCashExpected(@Nullable BigDecimal cashExpected);

  @Nullable
  public BigDecimal getCashExpected() {
    return mCashExpected;
  }

  public abstract void setChangeIn(@Nullable BigDecimal changeIn);

  @Nullable
  public BigDecimal getChangeIn() {
    return mChangeIn;
  }

  /**
   * The difference is supplied by the caller; this class does not derive it from the other
   * amounts.
   */
  public abstract void setChangeDiff(@Nullable BigDecimal changeDiff);

  @Nullable
  public BigDecimal getChangeDiff() {
    return mChangeDiff;
  }

  public abstract void setChangeInitial(@Nullable BigDecimal changeInitial);

  @Nullable
  public BigDecimal getChangeInitial() {
    return mChangeInitial;
  }

  /**
   * Last of the six abstract setters; each has a getter that reads the protected field directly.
   */
  public abstract void setChangeOut(@Nullable BigDecimal changeOut);

  @Nullable
  public BigDecimal getChangeOut() {
    return mChangeOut;
  }

  @NonNull
  public static ActivitySuccessfulClosingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // This overload supplies DataBindingUtil's default component to the four-argument version.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySuccessfulClosingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id selects activity_successful_closing; when attachToRoot is true, the inflated
    // view is added to root.
    return ViewDataBinding.<ActivitySuccessfulClosingBinding>inflateInternal(inflater, R.layout.activity_successful_closing, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySuccessfulClosingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivitySuccessfulClosingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and does not attach, so the caller adds the root view itself.
    return ViewDataBinding.<ActivitySuccessfulClosingBinding>inflateInternal(inflater, R.layout.activity_successful_closing, null, false, component);
  }

  public static ActivitySuccessfulClosingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySuccessfulClosingBinding bind(@NonNull View view,
      @Nullable Object component) {
    // For a view already inflated from activity_successful_closing; the cast expects
    // ViewDataBinding to return this binding type for that layout id.
    return (ActivitySuccessfulClosingBinding)bind(component, view, R.layout.activity_successful_closing);
  }
}
