/*
 * Binds the auth login layout: a FrameLayout root holding one required LinearLayout with id
 * container_auto_login. The inflate overloads and bind take the same steps as
 * SumupActivationCodeBinding, throwing a NullPointerException that names the resource when the
 * container is absent.
 */
package com.fenvevo.merchant.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvevo.merchant.reader.R;

public final class SumupActivityAuthLoginBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout containerAutoLogin;

  private SumupActivityAuthLoginBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout containerAutoLogin) {
    this.rootView = rootView;
    this.containerAutoLogin = containerAutoLogin;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SumupActivityAuthLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SumupActivityAuthLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the activation code binding, the parent only shapes the root's LayoutParams here;
    // attaching is left to addView.
    View root = inflater.inflate(R.layout.sumup_activity_auth_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SumupActivityAuthLoginBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.container_auto_login;
      LinearLayout containerAutoLogin = ViewBindings.findChildViewById(rootView, id);
      if (containerAutoLogin == null) {
        break missingId;
      }

      // The given view must be this layout's FrameLayout root, or the cast throws
      // ClassCastException.
      return new SumupActivityAuthLoginBinding((FrameLayout) rootView, containerAutoLogin);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
