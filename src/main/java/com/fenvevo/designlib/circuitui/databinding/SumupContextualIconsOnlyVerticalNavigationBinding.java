/*
 * Binds the icons-only vertical navigation layout: a LinearLayout root with eight button views
 * whose ids run from button_1 to button_8. Each button view is an included item layout, so bind
 * finds it by id and wraps it in a SumupContextualIconsOnlyVerticalNavigationItemBinding. That
 * gives each button field typed access to the icon, badge, guideline and indeterminate views
 * inside the item. The inflate overloads inflate the layout and call bind. navContainer is the
 * root itself, so it shares its object with getRoot.
 */
package com.fenvevo.designlib.circuitui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvevo.designlib.circuitui.R;

public final class SumupContextualIconsOnlyVerticalNavigationBinding implements ViewBinding {
  /**
   * The root LinearLayout. Lookups for all eight buttons start from it.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each buttonN field is a nested binding around the item view found under id button_N, not the
   * view itself. Reach the view through its getRoot.
   */
  @NonNull
  public final SumupContextualIconsOnlyVerticalNavigationItemBinding button1;

  @NonNull
  public final SumupContextualIconsOnlyVerticalNavigationItemBinding button2;

  @NonNull
  public final SumupContextualIconsOnlyVerticalNavigationItemBinding button3;

  @NonNull
  public final SumupContextualIconsOnlyVerticalNavigationItemBinding button4;

  @NonNull
  public final SumupContextualIconsOnlyVerticalNavigationItemBinding button5;

  @NonNull
  public final SumupContextualIconsOnlyVerticalNavigationItemBinding button6;

  @NonNull
  public final SumupContextualIconsOnlyVerticalNavigationItemBinding button7;

  @NonNull
  public final SumupContextualIconsOnlyVerticalNavigationItemBinding button8;

  /**
   * The same LinearLayout as rootView, exposed under a public name.
   */
  @NonNull
  public final LinearLayout navContainer;

  private SumupContextualIconsOnlyVerticalNavigationBinding(@NonNull LinearLayout rootView,
      @NonNull SumupContextualIconsOnlyVerticalNavigationItemBinding button1,
      @NonNull SumupContextualIconsOnlyVerticalNavigationItemBinding button2,
      @NonNull SumupContextualIconsOnlyVerticalNavigationItemBinding button3,
      @NonNull SumupContextualIconsOnlyVerticalNavigationItemBinding button4,
      @NonNull SumupContextualIconsOnlyVerticalNavigationItemBinding button5,
      @NonNull SumupContextualIconsOnlyVerticalNavigationItemBinding button6,
      @NonNull SumupContextualIconsOnlyVerticalNavigationItemBinding button7,
      @NonNull SumupContextualIconsOnlyVerticalNavigationItemBinding button8,
      @NonNull LinearLayout navContainer) {
    this.rootView = rootView;
    this.button1 = button1;
    this.button2 = button2;
    this.button3 = button3;
    this.button4 = button4;
    this.button5 = button5;
    this.button6 = button6;
    this.button7 = button7;
    this.button8 = button8;
    this.navContainer = navContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SumupContextualIconsOnlyVerticalNavigationBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SumupContextualIconsOnlyVerticalNavigationBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params. The manual addView below requires a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.sumup_contextual_icons_only_vertical_navigation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SumupContextualIconsOnlyVerticalNavigationBinding bind(@NonNull View rootView) {
    // The first child that cannot be found leaves the block with its id in "id".
    int id;
    // Buttons are handled one at a time, so button_1 is found and fully bound before button_2 is
    // looked up.
    missingId: {
      id = R.id.button_1;
      // The view is fetched as a plain View, because its children are checked by the item
      // binding's own bind rather than here.
      View button1View = ViewBindings.findChildViewById(rootView, id);
      if (button1View == null) {
        break missingId;
      }
      // The item's bind throws its own NullPointerException if one of the item's children is
      // missing. The error may therefore name an id inside an item rather than button_N, and that
      // exception escapes this method directly.
      SumupContextualIconsOnlyVerticalNavigationItemBinding button1 = SumupContextualIconsOnlyVerticalNavigationItemBinding.bind(button1View);

      id = R.id.button_2;
      View button2View = ViewBindings.findChildViewById(rootView, id);
      if (button2View == null) {
        break missingId;
      }
      SumupContextualIconsOnlyVerticalNavigationItemBinding button2 = SumupContextualIconsOnlyVerticalNavigationItemBinding.bind(button2View);

      id = R.id.button_3;
      View button3View = ViewBindings.findChildViewById(rootView, id);
      if (button3View == null) {
        break missingId;
      }
      SumupContextualIconsOnlyVerticalNavigationItemBinding button3 = SumupContextualIconsOnlyVerticalNavigationItemBinding.bind(button3View);

      id = R.id.button_4;
      View button4View = ViewBindings.findChildViewById(rootView, id);
      if (button4View == null) {
        break missingId;
      }
      SumupContextualIconsOnlyVerticalNavigationItemBinding button4 = SumupContextualIconsOnlyVerticalNavigationItemBinding.bind(button4View);

      id = R.id.button_5;
      View button5View = ViewBindings.findChildViewById(rootView, id);
      if (button5View == null) {
        break missingId;
      }
      SumupContextualIconsOnlyVerticalNavigationItemBinding button5 = SumupContextualIconsOnlyVerticalNavigationItemBinding.bind(button5View);

      id = R.id.button_6;
      View button6View = ViewBindings.findChildViewById(rootView, id);
      if (button6View == null) {
        break missingId;
      }
      SumupContextualIconsOnlyVerticalNavigationItemBinding button6 = SumupContextualIconsOnlyVerticalNavigationItemBinding.bind(button6View);

      id = R.id.button_7;
      View button7View = ViewBindings.findChildViewById(rootView, id);
      if (button7View == null) {
        break missingId;
      }
      SumupContextualIconsOnlyVerticalNavigationItemBinding button7 = SumupContextualIconsOnlyVerticalNavigationItemBinding.bind(button7View);

      id = R.id.button_8;
      View button8View = ViewBindings.findChildViewById(rootView, id);
      if (button8View == null) {
        break missingId;
      }
      SumupContextualIconsOnlyVerticalNavigationItemBinding button8 = SumupContextualIconsOnlyVerticalNavigationItemBinding.bind(button8View);

      // findChildViewById never returns rootView itself, so the root container is taken by
      // casting. The cast fails with a ClassCastException if the root is not a LinearLayout.
      LinearLayout navContainer = (LinearLayout) rootView;

      return new SumupContextualIconsOnlyVerticalNavigationBinding((LinearLayout) rootView, button1,
          button2, button3, button4, button5, button6, button7, button8, navContainer);
    }
    // This is reached only when a button_N view itself is absent. The name reported is the first
    // missing one in numeric order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
