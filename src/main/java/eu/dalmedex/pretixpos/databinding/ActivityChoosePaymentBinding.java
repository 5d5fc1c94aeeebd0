/*
 * Finds and holds the views of the activity_choose_payment layout, whose top-level view is a
 * LinearLayout. inflate inflates the layout and passes its root to bind. bind looks up each child
 * view by id in a fixed order and builds the binding only after every lookup succeeds. The first
 * absent id ends the search and is reported by resource name in a NullPointerException. The public
 * root field and getRoot both return the same inflated LinearLayout.
 */
package eu.dalmedex.pretixpos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import eu.dalmedex.pretixpos.R;

public final class ActivityChoosePaymentBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the same object as the public root field, because bind passes
   * rootView for both.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView cashImage;

  @NonNull
  public final TextView cashText;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView ivUse;

  @NonNull
  public final ConstraintLayout layoutCard;

  @NonNull
  public final ConstraintLayout layoutCash;

  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView textViewMessage;

  @NonNull
  public final TextView tvUse;

  /**
   * Private, so the only way to get an instance is through bind, which checks every view for null
   * first.
   */
  private ActivityChoosePaymentBinding(@NonNull LinearLayout rootView, @NonNull ImageView cashImage,
      @NonNull TextView cashText, @NonNull ConstraintLayout container, @NonNull ImageView ivUse,
      @NonNull ConstraintLayout layoutCard, @NonNull ConstraintLayout layoutCash,
      @NonNull LinearLayout root, @NonNull TextView textViewMessage, @NonNull TextView tvUse) {
    this.rootView = rootView;
    this.cashImage = cashImage;
    this.cashText = cashText;
    this.container = container;
    this.ivUse = ivUse;
    this.layoutCard = layoutCard;
    this.layoutCash = layoutCash;
    this.root = root;
    this.textViewMessage = textViewMessage;
    this.tvUse = tvUse;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChoosePaymentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a parent and is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChoosePaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets its layout params be applied to the root, but attaching is kept
    // false here. LayoutInflater would otherwise return the parent, and bind needs the layout's
    // own root view; attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_choose_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChoosePaymentBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // id is set before each lookup so that after a break it names the missing view. For example,
    // if cash_text is absent, id holds R.id.cash_text and cash_image was already found.
    missingId: {
      id = R.id.cash_image;
      ImageView cashImage = ViewBindings.findChildViewById(rootView, id);
      if (cashImage == null) {
        break missingId;
      }

      id = R.id.cash_text;
      TextView cashText = ViewBindings.findChildViewById(rootView, id);
      if (cashText == null) {
        break missingId;
      }

      // A library's container id; in the app's merged R it is the app's own R.id.container.
      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.iv_use;
      ImageView ivUse = ViewBindings.findChildViewById(rootView, id);
      if (ivUse == null) {
        break missingId;
      }

      id = R.id.layout_card;
      ConstraintLayout layoutCard = ViewBindings.findChildViewById(rootView, id);
      if (layoutCard == null) {
        break missingId;
      }

      id = R.id.layout_cash;
      ConstraintLayout layoutCash = ViewBindings.findChildViewById(rootView, id);
      if (layoutCash == null) {
        break missingId;
      }

      // The root is cast rather than looked up, since it is the layout's top-level view and cannot
      // be missing; a root that is not a LinearLayout throws ClassCastException here.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.text_view_message;
      TextView textViewMessage = ViewBindings.findChildViewById(rootView, id);
      if (textViewMessage == null) {
        break missingId;
      }

      id = R.id.tv_use;
      TextView tvUse = ViewBindings.findChildViewById(rootView, id);
      if (tvUse == null) {
        break missingId;
      }

      // Reached only when every lookup returned a view; rootView is cast once more for the private
      // getRoot field.
      return new ActivityChoosePaymentBinding((LinearLayout) rootView, cashImage, cashText,
          container, ivUse, layoutCard, layoutCash, root, textViewMessage, tvUse);
    }
    // Turns the numeric id into its package:type/entry resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
