/*
 * Binds the item_nfc_encode_result layout to an NFCEncodeResult. The class holds two status
 * images, a pending progress bar, three text views and the current result. Its static methods
 * produce a concrete binding, either by inflating the layout or by wrapping a view that is already
 * inflated. Subclasses implement setResult, which decides how the views reflect the result, while
 * getResult only returns the stored value. The overloads without a component argument use
 * DataBindingUtil's default component.
 */
package eu.dalmedex.pretixpos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import eu.dalmedex.pretixpos.R;
import eu.dalmedex.pretixpos.ui.NFCEncodeResult;

public abstract class ItemNfcEncodeResultBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivStatusFailed;

  @NonNull
  public final ImageView ivStatusOK;

  @NonNull
  public final ProgressBar pvStatusPending;

  @NonNull
  public final TextView textViewId;

  @NonNull
  public final TextView textViewIdentifier;

  @NonNull
  public final TextView textViewMessage;

  /**
   * Result last passed to setResult, and null until then. The subclass reads it when its bindings
   * run.
   */
  protected NFCEncodeResult mResult;

  protected ItemNfcEncodeResultBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivStatusFailed, ImageView ivStatusOK, ProgressBar pvStatusPending,
      TextView textViewId, TextView textViewIdentifier, TextView textViewMessage) {
    // _localFieldCount tells the base class how many observable fields the subclass tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.ivStatusFailed = ivStatusFailed;
    this.ivStatusOK = ivStatusOK;
    this.pvStatusPending = pvStatusPending;
    this.textViewId = textViewId;
    this.textViewIdentifier = textViewIdentifier;
    this.textViewMessage = textViewMessage;
  }

  public abstract void setResult(@Nullable NFCEncodeResult result);

  @Nullable
  public NFCEncodeResult getResult() {
    return mResult;
  }

  @NonNull
  public static ItemNfcEncodeResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload, so both inflate paths share one implementation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemNfcEncodeResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal creates the binding for R.layout.item_nfc_encode_result. attachToRoot
    // decides whether the inflated view is added to root.
    return ViewDataBinding.<ItemNfcEncodeResultBinding>inflateInternal(inflater, R.layout.item_nfc_encode_result, root, attachToRoot, component);
  }

  @NonNull
  public static ItemNfcEncodeResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ItemNfcEncodeResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // itself.
    return ViewDataBinding.<ItemNfcEncodeResultBinding>inflateInternal(inflater, R.layout.item_nfc_encode_result, null, false, component);
  }

  public static ItemNfcEncodeResultBinding bind(@NonNull View view) {
    // Uses the default component, like the argument-free inflate overloads.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemNfcEncodeResultBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view that is already inflated. The cast assumes the view came from
    // item_nfc_encode_result.
    return (ItemNfcEncodeResultBinding)bind(component, view, R.layout.item_nfc_encode_result);
  }
}
