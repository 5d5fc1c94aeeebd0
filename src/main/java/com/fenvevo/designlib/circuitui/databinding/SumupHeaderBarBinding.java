/*
 * Binds a header bar whose views are inflated straight into a parent supplied by the caller, so
 * that parent serves as the binding root. inflate adds the layout's children to parent and then
 * calls bind on parent. bind can also be called directly on a view that already contains these
 * children. bind finds five image views and two text views by id and throws naming the first one
 * absent.
 */
package com.fenvevo.designlib.circuitui.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvevo.designlib.circuitui.R;

public final class SumupHeaderBarBinding implements ViewBinding {
  /**
   * Typed as a plain View because it is whatever was passed to bind, which after inflate is the
   * caller's parent.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView actionItem;

  @NonNull
  public final AppCompatImageView chevronNavigationIcon;

  @NonNull
  public final AppCompatImageView homeNavigationIcon;

  @NonNull
  public final AppCompatImageView navigationIcon;

  @NonNull
  public final AppCompatImageView overflowMenuItem;

  @NonNull
  public final AppCompatTextView superscriptTitleText;

  @NonNull
  public final AppCompatTextView titleText;

  private SumupHeaderBarBinding(@NonNull View rootView, @NonNull AppCompatImageView actionItem,
      @NonNull AppCompatImageView chevronNavigationIcon,
      @NonNull AppCompatImageView homeNavigationIcon, @NonNull AppCompatImageView navigationIcon,
      @NonNull AppCompatImageView overflowMenuItem,
      @NonNull AppCompatTextView superscriptTitleText, @NonNull AppCompatTextView titleText) {
    this.rootView = rootView;
    this.actionItem = actionItem;
    this.chevronNavigationIcon = chevronNavigationIcon;
    this.homeNavigationIcon = homeNavigationIcon;
    this.navigationIcon = navigationIcon;
    this.overflowMenuItem = overflowMenuItem;
    this.superscriptTitleText = superscriptTitleText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SumupHeaderBarBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull android.view.ViewGroup parent) {
    // Enforces the @NonNull parameter at runtime, failing with the parameter name before anything
    // is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated views to a non-null parent; its return value
    // is not kept because bind works from parent.
    inflater.inflate(R.layout.sumup_header_bar, parent);
    // getRoot() on the result therefore returns parent, and the lookups in bind search every view
    // under parent.
    return bind(parent);
  }

  @NonNull
  public static SumupHeaderBarBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // Ids are checked in this fixed order, so with navigationIcon and titleText both absent, the
    // message names navigationIcon.
    missingId: {
      id = R.id.actionItem;
      AppCompatImageView actionItem = ViewBindings.findChildViewById(rootView, id);
      if (actionItem == null) {
        break missingId;
      }

      id = R.id.chevronNavigationIcon;
      AppCompatImageView chevronNavigationIcon = ViewBindings.findChildViewById(rootView, id);
      if (chevronNavigationIcon == null) {
        break missingId;
      }

      id = R.id.homeNavigationIcon;
      AppCompatImageView homeNavigationIcon = ViewBindings.findChildViewById(rootView, id);
      if (homeNavigationIcon == null) {
        break missingId;
      }

      id = R.id.navigationIcon;
      AppCompatImageView navigationIcon = ViewBindings.findChildViewById(rootView, id);
      if (navigationIcon == null) {
        break missingId;
      }

      id = R.id.overflowMenuItem;
      AppCompatImageView overflowMenuItem = ViewBindings.findChildViewById(rootView, id);
      if (overflowMenuItem == null) {
        break missingId;
      }

      id = R.id.superscriptTitleText;
      AppCompatTextView superscriptTitleText = ViewBindings.findChildViewById(rootView, id);
      if (superscriptTitleText == null) {
        break missingId;
      }

      id = R.id.titleText;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // No cast is needed here because the root is kept as a plain View.
      return new SumupHeaderBarBinding(rootView, actionItem, chevronNavigationIcon,
          homeNavigationIcon, navigationIcon, overflowMenuItem, superscriptTitleText, titleText);
    }
    // Reached only by break, with id holding the first id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
