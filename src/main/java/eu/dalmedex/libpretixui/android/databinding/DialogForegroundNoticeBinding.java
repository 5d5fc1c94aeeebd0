/*
 * Abstract binding for the foreground-notice dialog layout, exposing its OK button, image and text
 * view. inflate passes the parent and the attach flag on to ViewDataBinding.inflateInternal; the
 * concrete DialogForegroundNoticeBindingImpl is chosen because DataBinderMapperImpl maps this
 * layout id to it.
 */
package eu.dalmedex.libpretixui.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import eu.dalmedex.libpretixui.android.R;

public abstract class DialogForegroundNoticeBinding extends ViewDataBinding {
  @NonNull
  public final Button buttonOK;

  @NonNull
  public final ImageView imageView10;

  @NonNull
  public final TextView textView35;

  /**
   * Subclasses supply the three views already found in the inflated tree; the base class keeps the
   * root and the component.
   */
  protected DialogForegroundNoticeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button buttonOK, ImageView imageView10, TextView textView35) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonOK = buttonOK;
    this.imageView10 = imageView10;
    this.textView35 = textView35;
  }

  @NonNull
  public static DialogForegroundNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Uses the process-wide default DataBindingComponent.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static DialogForegroundNoticeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    // Unlike ActivityPhotoCaptureBinding, attaching is left to the inflater through
    // attachToParent; a null parent with attachToParent set to false is allowed.
    return ViewDataBinding.<DialogForegroundNoticeBinding>inflateInternal(inflater, R.layout.dialog_foreground_notice, parent, attachToParent, component);
  }
}
