/*
 * Binds a layout whose only view is a TextView, so the root itself serves as applicationName and
 * no child lookup is done. inflate creates the view and passes it to bind, which only checks for
 * null and casts.
 */
package com.fenvevo.merchant.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.fenvevo.merchant.reader.R;

public final class SumupAdapterApplicationBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView applicationName;

  private SumupAdapterApplicationBinding(@NonNull TextView rootView,
      @NonNull TextView applicationName) {
    this.rootView = rootView;
    this.applicationName = applicationName;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static SumupAdapterApplicationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SumupAdapterApplicationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sumup_adapter_application, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, or addView is called on null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SumupAdapterApplicationBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // applicationName and the root are the same object; a root that is not a TextView fails here
    // with ClassCastException.
    TextView applicationName = (TextView) rootView;

    return new SumupAdapterApplicationBinding((TextView) rootView, applicationName);
  }
}
