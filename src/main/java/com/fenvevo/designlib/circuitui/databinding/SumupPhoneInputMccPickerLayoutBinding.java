/*
 * Wraps a layout holding a search bar, a RecyclerView and an empty-list message text inside a
 * ConstraintLayout root. Both inflate overloads inflate it detached and pass the root to bind.
 * bind looks up the three children by ID and returns a binding only when every one is present;
 * otherwise it throws, naming the first missing ID.
 */
package com.fenvevo.designlib.circuitui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvevo.designlib.circuitui.R;
import com.fenvevo.designlib.circuitui.components.SumUpSearchBar;

public final class SumupPhoneInputMccPickerLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView emptyListMessage;

  @NonNull
  public final RecyclerView mccListRV;

  @NonNull
  public final SumUpSearchBar searchBar;

  private SumupPhoneInputMccPickerLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView emptyListMessage, @NonNull RecyclerView mccListRV,
      @NonNull SumUpSearchBar searchBar) {
    this.rootView = rootView;
    this.emptyListMessage = emptyListMessage;
    this.mccListRV = mccListRV;
    this.searchBar = searchBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SumupPhoneInputMccPickerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching, so the root gets no container layout params until the
    // caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SumupPhoneInputMccPickerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the returned view is this layout's root. When attachToParent is
    // true, parent must not be null, and the root is added separately before binding.
    View root = inflater.inflate(R.layout.sumup_phone_input_mcc_picker_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SumupPhoneInputMccPickerLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order empty message, list, search bar. A break leaves id set to the first
    // one not found.
    missingId: {
      id = R.id.empty_list_message;
      TextView emptyListMessage = ViewBindings.findChildViewById(rootView, id);
      if (emptyListMessage == null) {
        break missingId;
      }

      id = R.id.mcc_list_RV;
      RecyclerView mccListRV = ViewBindings.findChildViewById(rootView, id);
      if (mccListRV == null) {
        break missingId;
      }

      id = R.id.search_bar;
      SumUpSearchBar searchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root. Any other root type throws ClassCastException
      // here, after all three lookups have succeeded.
      return new SumupPhoneInputMccPickerLayoutBinding((ConstraintLayout) rootView,
          emptyListMessage, mccListRV, searchBar);
    }
    // Example: if no search bar is present, id is R.id.search_bar at the break and the exception
    // message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
