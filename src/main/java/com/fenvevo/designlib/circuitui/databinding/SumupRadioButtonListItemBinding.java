/*
 * Binds the radio-button list item's nine child views to final fields: three Guideline anchors, a
 * divider, title and description texts, the radio button and a trailing icon. Unlike a standalone
 * layout, inflate adds the layout's views straight into the given parent, and that parent becomes
 * the binding's root. bind then searches the root for each child in a fixed order. It either
 * returns a binding holding all of them or throws, naming the first one absent.
 */
package com.fenvevo.designlib.circuitui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvevo.designlib.circuitui.R;

public final class SumupRadioButtonListItemBinding implements ViewBinding {
  /**
   * Typed as View because bind keeps whatever view it is given as the root, with no cast.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final Guideline bottomGuide;

  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayoutCompat itemContent;

  @NonNull
  public final TextView itemDescription;

  @NonNull
  public final TextView itemTitle;

  @NonNull
  public final RadioButton radioButton;

  @NonNull
  public final Guideline rightGuide;

  @NonNull
  public final Guideline topGuide;

  @NonNull
  public final AppCompatImageView trailingIcon;

  private SumupRadioButtonListItemBinding(@NonNull View rootView, @NonNull Guideline bottomGuide,
      @NonNull View divider, @NonNull LinearLayoutCompat itemContent,
      @NonNull TextView itemDescription, @NonNull TextView itemTitle,
      @NonNull RadioButton radioButton, @NonNull Guideline rightGuide,
      @NonNull Guideline topGuide, @NonNull AppCompatImageView trailingIcon) {
    this.rootView = rootView;
    this.bottomGuide = bottomGuide;
    this.divider = divider;
    this.itemContent = itemContent;
    this.itemDescription = itemDescription;
    this.itemTitle = itemTitle;
    this.radioButton = radioButton;
    this.rightGuide = rightGuide;
    this.topGuide = topGuide;
    this.trailingIcon = trailingIcon;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SumupRadioButtonListItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Throws with the message parent before any inflation, so no views are added anywhere when
    // parent is null.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // Inflating with a parent and no attach flag adds the layout's views to parent, so the new
    // children sit alongside anything parent already holds.
    inflater.inflate(R.layout.sumup_radio_button_list_item, parent);
    // Binds against parent rather than the value inflate returns, so parent is the root that
    // getRoot() hands back.
    return bind(parent);
  }

  @NonNull
  public static SumupRadioButtonListItemBinding bind(@NonNull View rootView) {
    // When a required child is missing, id holds its ID for the error message.
    int id;
    // The nine lookups run in the order of the fields. id is reassigned before each one, so a
    // break reports the first missing child, and later children are never searched.
    missingId: {
      id = R.id.bottom_guide;
      Guideline bottomGuide = ViewBindings.findChildViewById(rootView, id);
      if (bottomGuide == null) {
        break missingId;
      }

      // divider is kept as a plain View, so a view of any type with this ID satisfies the lookup.
      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.item_content;
      LinearLayoutCompat itemContent = ViewBindings.findChildViewById(rootView, id);
      if (itemContent == null) {
        break missingId;
      }

      id = R.id.item_description;
      TextView itemDescription = ViewBindings.findChildViewById(rootView, id);
      if (itemDescription == null) {
        break missingId;
      }

      id = R.id.item_title;
      TextView itemTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemTitle == null) {
        break missingId;
      }

      id = R.id.radio_button;
      RadioButton radioButton = ViewBindings.findChildViewById(rootView, id);
      if (radioButton == null) {
        break missingId;
      }

      id = R.id.right_guide;
      Guideline rightGuide = ViewBindings.findChildViewById(rootView, id);
      if (rightGuide == null) {
        break missingId;
      }

      id = R.id.top_guide;
      Guideline topGuide = ViewBindings.findChildViewById(rootView, id);
      if (topGuide == null) {
        break missingId;
      }

      id = R.id.trailing_icon;
      AppCompatImageView trailingIcon = ViewBindings.findChildViewById(rootView, id);
      if (trailingIcon == null) {
        break missingId;
      }

      // rootView is passed through uncast, so any View may serve as the root here.
      return new SumupRadioButtonListItemBinding(rootView, bottomGuide, divider, itemContent,
          itemDescription, itemTitle, radioButton, rightGuide, topGuide, trailingIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
