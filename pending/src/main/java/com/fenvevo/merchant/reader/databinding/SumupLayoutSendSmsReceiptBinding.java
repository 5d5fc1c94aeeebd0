/*
 * Binds the sumup_layout_send_sms_receipt layout, whose root must be a RelativeLayout, to three
 * typed child views plus the root itself. inflate builds the layout as its own tree, attaches it
 * to a parent only on request, and then binds that new root. bind finds the children by id and
 * casts the root last.
 */
package com.fenvevo.merchant.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvevo.designlib.circuitui.components.SumUpButton;
import com.fenvevo.designlib.circuitui.components.SumUpTextField;
import com.fenvevo.merchant.reader.R;

@SuppressWarnings("UnusedDeclaration")
public final class SumupLayoutSendSmsReceiptBinding implements ViewBinding {
  /**
   * Returned by getRoot; it holds the same object as the public rootView field.
   */
  @NonNull
  private final RelativeLayout rootLayout;

  @NonNull
  public final SumUpButton receiptBtnSend;

  @NonNull
  public final SumUpTextField receiptPhone;

  @NonNull
  public final LinearLayout receiptPhoneLayout;

  /**
   * Exposes the root typed as RelativeLayout, so callers need no cast.
   */
  @NonNull
  public final RelativeLayout rootView;

  private SumupLayoutSendSmsReceiptBinding(@NonNull RelativeLayout rootLayout,
      @NonNull SumUpButton receiptBtnSend, @NonNull SumUpTextField receiptPhone,
      @NonNull LinearLayout receiptPhoneLayout, @NonNull RelativeLayout rootView) {
    this.rootLayout = rootLayout;
    this.receiptBtnSend = receiptBtnSend;
    this.receiptPhone = receiptPhone;
    this.receiptPhoneLayout = receiptPhoneLayout;
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static SumupLayoutSendSmsReceiptBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  /**
   * Passing true for attachToParent needs a non-null parent, because the attach is done by
   * parent.addView.
   */
  @NonNull
  public static SumupLayoutSendSmsReceiptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent with attach set to false lets parent supply layout params for the
    // root, while the root stays detached until the check below.
    View root = inflater.inflate(R.layout.sumup_layout_send_sms_receipt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SumupLayoutSendSmsReceiptBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.receipt_btn_send;
      SumUpButton receiptBtnSend = ViewBindings.findChildViewById(rootView, id);
      if (receiptBtnSend == null) {
        break missingId;
      }

      id = R.id.receipt_phone;
      SumUpTextField receiptPhone = ViewBindings.findChildViewById(rootView, id);
      if (receiptPhone == null) {
        break missingId;
      }

      id = R.id.receipt_phone_layout;
      LinearLayout receiptPhoneLayout = ViewBindings.findChildViewById(rootView, id);
      if (receiptPhoneLayout == null) {
        break missingId;
      }

      // The cast comes after the child lookups. A root that is not a RelativeLayout but has all
      // three ids fails here with ClassCastException, not with the missing-view error.
      RelativeLayout rootView_ = (RelativeLayout) rootView;

      return new SumupLayoutSendSmsReceiptBinding((RelativeLayout) rootView, receiptBtnSend,
          receiptPhone, receiptPhoneLayout, rootView_);
    }
    // Names the first id that was not found, by its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
