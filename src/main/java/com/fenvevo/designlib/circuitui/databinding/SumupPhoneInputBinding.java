/*
 * Binds the phone input layout, which is inflated into a caller-supplied parent that then serves
 * as the binding's root. The exposed views are an EditText, two ImageViews, two text views, a
 * divider View and a LinearLayout. inflate attaches the layout to the parent and passes the parent
 * to bind. bind finds the seven children by ID and throws on the first one that is absent.
 */
package com.fenvevo.designlib.circuitui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvevo.designlib.circuitui.R;

public final class SumupPhoneInputBinding implements ViewBinding {
  /**
   * Refers to whatever view was passed to bind, which after inflate is the caller's parent and not
   * a view created by this layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatTextView alertMessage;

  @NonNull
  public final ImageView chevronIcon;

  @NonNull
  public final TextView counrtyNameCode;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView flagIcon;

  @NonNull
  public final LinearLayout mccLayout;

  @NonNull
  public final EditText phoneInput;

  private SumupPhoneInputBinding(@NonNull View rootView, @NonNull AppCompatTextView alertMessage,
      @NonNull ImageView chevronIcon, @NonNull TextView counrtyNameCode, @NonNull View divider,
      @NonNull ImageView flagIcon, @NonNull LinearLayout mccLayout, @NonNull EditText phoneInput) {
    this.rootView = rootView;
    this.alertMessage = alertMessage;
    this.chevronIcon = chevronIcon;
    this.counrtyNameCode = counrtyNameCode;
    this.divider = divider;
    this.flagIcon = flagIcon;
    this.mccLayout = mccLayout;
    this.phoneInput = phoneInput;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SumupPhoneInputBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked explicitly because @NonNull is not enforced at run time. A null parent fails here
    // with the message "parent" instead of failing later.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a parent and no attach flag, the inflater attaches the layout to parent, so its views
    // become part of parent's hierarchy.
    inflater.inflate(R.layout.sumup_phone_input, parent);
    // parent, not the inflated view, is handed to bind, and it becomes the value getRoot()
    // returns.
    return bind(parent);
  }

  @NonNull
  public static SumupPhoneInputBinding bind(@NonNull View rootView) {
    int id;
    // id is set before every lookup, so a break leaves the failing view's ID in it for the message
    // below.
    missingId: {
      id = R.id.alert_message;
      AppCompatTextView alertMessage = ViewBindings.findChildViewById(rootView, id);
      if (alertMessage == null) {
        break missingId;
      }

      id = R.id.chevron_icon;
      ImageView chevronIcon = ViewBindings.findChildViewById(rootView, id);
      if (chevronIcon == null) {
        break missingId;
      }

      id = R.id.counrty_name_code;
      TextView counrtyNameCode = ViewBindings.findChildViewById(rootView, id);
      if (counrtyNameCode == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.flag_icon;
      ImageView flagIcon = ViewBindings.findChildViewById(rootView, id);
      if (flagIcon == null) {
        break missingId;
      }

      id = R.id.mcc_layout;
      LinearLayout mccLayout = ViewBindings.findChildViewById(rootView, id);
      if (mccLayout == null) {
        break missingId;
      }

      id = R.id.phone_input;
      EditText phoneInput = ViewBindings.findChildViewById(rootView, id);
      if (phoneInput == null) {
        break missingId;
      }

      // No cast is applied to rootView, so any View works as the root as long as all seven IDs
      // resolve beneath it.
      return new SumupPhoneInputBinding(rootView, alertMessage, chevronIcon, counrtyNameCode,
          divider, flagIcon, mccLayout, phoneInput);
    }
    // Example: if no view carries R.id.flag_icon, the first four lookups succeed and the message
    // ends with that ID's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
