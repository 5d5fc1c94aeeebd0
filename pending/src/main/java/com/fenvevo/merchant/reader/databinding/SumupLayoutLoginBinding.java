/*
 * Gives callers typed, non-null references to sixteen views of the sumup_layout_login layout, each
 * found by id under one root view. inflate adds the layout's views into a given parent and then
 * runs bind on that parent, so the parent itself becomes the binding's root. bind checks the views
 * one at a time in a fixed order and builds the object only when all sixteen are found. Otherwise
 * it throws before any instance exists, so no instance ever holds a null field.
 */
package com.fenvevo.merchant.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputLayout;
import com.fenvevo.designlib.circuitui.components.SumUpButton;
import com.fenvevo.merchant.reader.R;
import com.fenvevo.merchant.reader.ui.views.ClearableAutoCompleteTextView;
import com.fenvevo.merchant.reader.ui.views.IndeterminateCircularProgress;

import java.util.Objects;

/**
 * Keeps unused-declaration warnings quiet for public fields that no caller reads.
 */
@SuppressWarnings("UnusedDeclaration")
public final class SumupLayoutLoginBinding implements ViewBinding {
  /**
   * The view that bind received; after inflate this is the caller's parent, which may also hold
   * views that are not from this layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView btnForgotPassword;

  @NonNull
  public final SumUpButton btnLogIn;

  @NonNull
  public final TextView btnSignUp;

  @NonNull
  public final RelativeLayout containerAutoLogin;

  @NonNull
  public final LinearLayout containerFields;

  @NonNull
  public final LinearLayout containerLogin;

  @NonNull
  public final FrameLayout containerLoginButton;

  @NonNull
  public final ClearableAutoCompleteTextView email;

  @NonNull
  public final IndeterminateCircularProgress loginSpinner;

  @NonNull
  public final AppCompatEditText password;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView signUpText;

  @NonNull
  public final ImageView sumupLogo;

  @NonNull
  public final TextView tvAutoEmail;

  @NonNull
  public final TextInputLayout wrapperEmail;

  @NonNull
  public final TextInputLayout wrapperPassword;

  /**
   * Private, so bind is the only way to get an instance, and bind has already null-checked each
   * argument.
   */
  private SumupLayoutLoginBinding(@NonNull View rootView, @NonNull TextView btnForgotPassword,
      @NonNull SumUpButton btnLogIn, @NonNull TextView btnSignUp,
      @NonNull RelativeLayout containerAutoLogin, @NonNull LinearLayout containerFields,
      @NonNull LinearLayout containerLogin, @NonNull FrameLayout containerLoginButton,
      @NonNull ClearableAutoCompleteTextView email, @NonNull IndeterminateCircularProgress loginSpinner,
      @NonNull AppCompatEditText password, @NonNull ScrollView scrollView,
      @NonNull TextView signUpText, @NonNull ImageView sumupLogo, @NonNull TextView tvAutoEmail,
      @NonNull TextInputLayout wrapperEmail, @NonNull TextInputLayout wrapperPassword) {
    this.rootView = rootView;
    this.btnForgotPassword = btnForgotPassword;
    this.btnLogIn = btnLogIn;
    this.btnSignUp = btnSignUp;
    this.containerAutoLogin = containerAutoLogin;
    this.containerFields = containerFields;
    this.containerLogin = containerLogin;
    this.containerLoginButton = containerLoginButton;
    this.email = email;
    this.loginSpinner = loginSpinner;
    this.password = password;
    this.scrollView = scrollView;
    this.signUpText = signUpText;
    this.sumupLogo = sumupLogo;
    this.tvAutoEmail = tvAutoEmail;
    this.wrapperEmail = wrapperEmail;
    this.wrapperPassword = wrapperPassword;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Hands back the exact view bind was given; this class never creates a root of its own.
    return rootView;
  }

  /**
   * Only a form with a parent is offered, and it always attaches: the layout's views are added
   * into parent, and parent is what bind searches and what getRoot later returns.
   */
  @NonNull
  public static SumupLayoutLoginBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Fails at once with a NullPointerException whose message is "parent", before anything is
    // inflated.
    Objects.requireNonNull(parent, "parent");
    // With a non-null root, this LayoutInflater overload attaches the inflated views to it; the
    // returned view is not kept because parent is bound instead.
    inflater.inflate(R.layout.sumup_layout_login, parent);
    // Binding parent means every lookup searches all of parent's descendants, including any views
    // that were there before this inflate.
    return bind(parent);
  }

  /**
   * Searches only rootView's descendants, keeping each hit in a local. A root that lacks any of
   * the sixteen ids yields an exception, never a partly filled binding.
   */
  @NonNull
  public static SumupLayoutLoginBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    // Each null check breaks out of this labelled block, which skips the constructor call and
    // falls through to the error code while id still holds the failed lookup.
    missingId: {
      id = R.id.btn_forgot_password;
      TextView btnForgotPassword = ViewBindings.findChildViewById(rootView, id);
      if (btnForgotPassword == null) {
        break missingId;
      }

      // id is reassigned before every lookup, so on failure it names exactly the missing view. For
      // example, if btn_forgot_password is found but btn_log_in is not, id equals R.id.btn_log_in
      // and the fourteen later lookups never run.
      id = R.id.btn_log_in;
      SumUpButton btnLogIn = ViewBindings.findChildViewById(rootView, id);
      if (btnLogIn == null) {
        break missingId;
      }

      id = R.id.btn_sign_up;
      TextView btnSignUp = ViewBindings.findChildViewById(rootView, id);
      if (btnSignUp == null) {
        break missingId;
      }

      id = R.id.container_auto_login;
      RelativeLayout containerAutoLogin = ViewBindings.findChildViewById(rootView, id);
      if (containerAutoLogin == null) {
        break missingId;
      }

      id = R.id.container_fields;
      LinearLayout containerFields = ViewBindings.findChildViewById(rootView, id);
      if (containerFields == null) {
        break missingId;
      }

      id = R.id.container_login;
      LinearLayout containerLogin = ViewBindings.findChildViewById(rootView, id);
      if (containerLogin == null) {
        break missingId;
      }

      id = R.id.container_login_button;
      FrameLayout containerLoginButton = ViewBindings.findChildViewById(rootView, id);
      if (containerLoginButton == null) {
        break missingId;
      }

      id = R.id.email;
      ClearableAutoCompleteTextView email = ViewBindings.findChildViewById(rootView, id);
      if (email == null) {
        break missingId;
      }

      id = R.id.login_spinner;
      IndeterminateCircularProgress loginSpinner = ViewBindings.findChildViewById(rootView, id);
      if (loginSpinner == null) {
        break missingId;
      }

      id = R.id.password;
      AppCompatEditText password = ViewBindings.findChildViewById(rootView, id);
      if (password == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.sign_up_text;
      TextView signUpText = ViewBindings.findChildViewById(rootView, id);
      if (signUpText == null) {
        break missingId;
      }

      id = R.id.sumup_logo;
      ImageView sumupLogo = ViewBindings.findChildViewById(rootView, id);
      if (sumupLogo == null) {
        break missingId;
      }

      id = R.id.tv_auto_email;
      TextView tvAutoEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvAutoEmail == null) {
        break missingId;
      }

      id = R.id.wrapper_email;
      TextInputLayout wrapperEmail = ViewBindings.findChildViewById(rootView, id);
      if (wrapperEmail == null) {
        break missingId;
      }

      id = R.id.wrapper_password;
      TextInputLayout wrapperPassword = ViewBindings.findChildViewById(rootView, id);
      if (wrapperPassword == null) {
        break missingId;
      }

      // Reached only after all sixteen lookups succeeded, so every field is non-null.
      return new SumupLayoutLoginBinding(rootView, btnForgotPassword, btnLogIn, btnSignUp,
          containerAutoLogin, containerFields, containerLogin, containerLoginButton, email,
          loginSpinner, password, scrollView, signUpText, sumupLogo, tvAutoEmail, wrapperEmail,
          wrapperPassword);
    }
    // getResourceName turns the numeric id back into its package-qualified resource name, so the
    // message can be read.
    String missingId = rootView.getResources().getResourceName(id);
    // The same exception type is thrown whichever view is missing; only the message text tells
    // them apart.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
