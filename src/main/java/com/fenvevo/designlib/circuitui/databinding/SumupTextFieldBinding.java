/*
 * Binds a text field layout that is inflated into a parent supplied by the caller, giving typed
 * access to the input field and the text views around it. The single inflate overload attaches the
 * content to parent and binds parent itself, so the binding's root is the caller's view. bind
 * looks up six ids in a fixed order and throws on the first one missing. All six are required, so
 * a layout that leaves out any of them, the prefix for example, cannot be bound.
 */
package com.fenvevo.designlib.circuitui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvevo.designlib.circuitui.R;

public final class SumupTextFieldBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayoutCompat container;

  @NonNull
  public final TextView description;

  @NonNull
  public final EditText inputField;

  @NonNull
  public final TextView label;

  @NonNull
  public final TextView prefix;

  @NonNull
  public final TextView suffix;

  private SumupTextFieldBinding(@NonNull final View rootView,
      @NonNull final LinearLayoutCompat container, @NonNull final TextView description,
      @NonNull final EditText inputField, @NonNull final TextView label,
      @NonNull final TextView prefix, @NonNull final TextView suffix) {
    this.rootView = rootView;
    this.container = container;
    this.description = description;
    this.inputField = inputField;
    this.label = label;
    this.prefix = prefix;
    this.suffix = suffix;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SumupTextFieldBinding inflate(@NonNull final LayoutInflater inflater,
      @NonNull final ViewGroup parent) {
    // The binding has no root of its own, so a parent is required both as the inflation target and
    // as the view bound afterwards.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Two-argument inflate with a non-null parent attaches the content directly; inflating again
    // into the same parent would add a second copy of the children.
    inflater.inflate(R.layout.sumup_text_field, parent);
    return bind(parent);
  }

  @NonNull
  public static SumupTextFieldBinding bind(@NonNull final View rootView) {
    // Each required child is looked up in turn; a missing one breaks out with its id.
    int id;
    missingId: {
      // container is checked first, so when several ids are absent the error always names
      // container if it is among them.
      id = R.id.container;
      final LinearLayoutCompat container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.description;
      final TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.inputField;
      final EditText inputField = ViewBindings.findChildViewById(rootView, id);
      if (inputField == null) {
        break missingId;
      }

      id = R.id.label;
      final TextView label = ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = R.id.prefix;
      final TextView prefix = ViewBindings.findChildViewById(rootView, id);
      if (prefix == null) {
        break missingId;
      }

      id = R.id.suffix;
      final TextView suffix = ViewBindings.findChildViewById(rootView, id);
      if (suffix == null) {
        break missingId;
      }

      // rootView is passed through uncast, matching getRoot's plain View type; the binding only
      // references children already inside parent and does not detach them.
      return new SumupTextFieldBinding(rootView, container, description, inputField, label, prefix, suffix);
    }
    // With container and description present but inputField missing, the third lookup breaks out,
    // id is R.id.inputField, and label, prefix and suffix are never looked up.
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
