/*
 * Gives typed, non-null references to four views of the sumup_layout_payment_settings layout: a
 * ListView, two LinearLayouts and a SwitchMaterial. inflate attaches the layout into a required
 * parent and binds that parent. bind builds the object only once all four ids are found under the
 * root.
 */
package com.fenvevo.merchant.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.switchmaterial.SwitchMaterial;
import com.fenvevo.merchant.reader.R;

import java.util.Objects;

@SuppressWarnings("UnusedDeclaration")
public final class SumupLayoutPaymentSettingsBinding implements ViewBinding {
  /**
   * The view bind was given; after inflate it is the caller's parent.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final ListView listPaymentTypes;

  @NonNull
  public final LinearLayout readerPaymentContainer;

  @NonNull
  public final SwitchMaterial readerPaymentToggle;

  @NonNull
  public final LinearLayout readerToggleContainer;

  private SumupLayoutPaymentSettingsBinding(@NonNull View rootView,
      @NonNull ListView listPaymentTypes, @NonNull LinearLayout readerPaymentContainer,
      @NonNull SwitchMaterial readerPaymentToggle, @NonNull LinearLayout readerToggleContainer) {
    this.rootView = rootView;
    this.listPaymentTypes = listPaymentTypes;
    this.readerPaymentContainer = readerPaymentContainer;
    this.readerPaymentToggle = readerPaymentToggle;
    this.readerToggleContainer = readerToggleContainer;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * parent must be non-null and is checked first. The layout's views are always attached to it,
   * and parent, not the inflated content, is bound and later returned by getRoot.
   */
  @NonNull
  public static SumupLayoutPaymentSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    inflater.inflate(R.layout.sumup_layout_payment_settings, parent);
    return bind(parent);
  }

  @NonNull
  public static SumupLayoutPaymentSettingsBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    // Lookups run in the order list_payment_types, reader_payment_container,
    // reader_payment_toggle, reader_toggle_container. If the first is found but the second is not,
    // id stays at reader_payment_container and the last two are never searched.
    missingId: {
      id = R.id.list_payment_types;
      ListView listPaymentTypes = ViewBindings.findChildViewById(rootView, id);
      if (listPaymentTypes == null) {
        break missingId;
      }

      id = R.id.reader_payment_container;
      LinearLayout readerPaymentContainer = ViewBindings.findChildViewById(rootView, id);
      if (readerPaymentContainer == null) {
        break missingId;
      }

      id = R.id.reader_payment_toggle;
      SwitchMaterial readerPaymentToggle = ViewBindings.findChildViewById(rootView, id);
      if (readerPaymentToggle == null) {
        break missingId;
      }

      id = R.id.reader_toggle_container;
      LinearLayout readerToggleContainer = ViewBindings.findChildViewById(rootView, id);
      if (readerToggleContainer == null) {
        break missingId;
      }

      // Reached only when all four locals are non-null.
      return new SumupLayoutPaymentSettingsBinding(rootView, listPaymentTypes,
          readerPaymentContainer, readerPaymentToggle, readerToggleContainer);
    }
    // Converts the failed id to its package-qualified resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
