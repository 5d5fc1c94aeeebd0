/*
 * Holds direct references to the views of the payment layout, whose root is a LinearLayout. Both
 * inflate forms inflate without attaching, add the view to the parent themselves when asked, and
 * then hand the view to bind. bind looks up each child by id in a fixed order and builds the
 * binding only when all of them are found. Otherwise it throws with the resource name of the first
 * id that is absent. The root field and getRoot() both return the same LinearLayout that was
 * passed to bind.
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

public final class ActivityPaymentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView cashImage;

  @NonNull
  public final TextView cashText;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final ImageView ivIzettleqrc;

  @NonNull
  public final ImageView ivUse;

  @NonNull
  public final LinearLayout layoutCard;

  @NonNull
  public final LinearLayout layoutCash;

  @NonNull
  public final LinearLayout layoutZalsaVelQRC;

  /**
   * Same object as rootView: bind casts the passed view rather than looking it up.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView textViewMessage;

  @NonNull
  public final TextView tvIzettleqrc;

  @NonNull
  public final TextView tvUse;

  private ActivityPaymentBinding(@NonNull LinearLayout rootView, @NonNull ImageView cashImage,
      @NonNull TextView cashText, @NonNull ConstraintLayout container,
      @NonNull ImageView ivIzettleqrc, @NonNull ImageView ivUse, @NonNull LinearLayout layoutCard,
      @NonNull LinearLayout layoutCash, @NonNull LinearLayout layoutZalsaVelQRC,
      @NonNull LinearLayout root, @NonNull TextView textViewMessage, @NonNull TextView tvIzettleqrc,
      @NonNull TextView tvUse) {
    this.rootView = rootView;
    this.cashImage = cashImage;
    this.cashText = cashText;
    this.container = container;
    this.ivIzettleqrc = ivIzettleqrc;
    this.ivUse = ivUse;
    this.layoutCard = layoutCard;
    this.layoutCash = layoutCash;
    this.layoutZalsaVelQRC = layoutZalsaVelQRC;
    this.root = root;
    this.textViewMessage = textViewMessage;
    this.tvIzettleqrc = tvIzettleqrc;
    this.tvUse = tvUse;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflater has no parent to build LayoutParams from, so the layout_
    // attributes on the XML root are not applied.
    return inflate(inflater, null, false);
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static ActivityPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout root itself rather than the parent, which is
    // the view bind expects to receive.
    final View view = inflater.inflate(R.layout.activity_payment, parent, false);
    if (attachToParent) {
      // If attachToParent is true and parent is null, this call throws a NullPointerException.
      parent.addView(view);
    }
    return bind(view);
  }

  @NonNull
  public static ActivityPaymentBinding bind(@NonNull View rootView) {
    // Any missing view breaks out to the error below, reporting its id.
    int id;
    missingId: {
      // Lookups run in this order, so when several views are absent the error names the first one
      // checked, here cash_image.
      id = R.id.cash_image;
      // findChildViewById searches below rootView but not rootView itself, so views nested in
      // inner layouts are still found.
      ImageView cashImage = ViewBindings.findChildViewById(rootView, id);
      if (cashImage == null) {
        break missingId;
      }

      id = R.id.cash_text;
      TextView cashText = ViewBindings.findChildViewById(rootView, id);
      if (cashText == null) {
        break missingId;
      }

      // The container id is taken from another package's R class, unlike the other ids, which come
      // from this app's R.
      id = com.fenvevo.identity.R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.iv_izettleqrc;
      ImageView ivIzettleqrc = ViewBindings.findChildViewById(rootView, id);
      if (ivIzettleqrc == null) {
        break missingId;
      }

      id = R.id.iv_use;
      ImageView ivUse = ViewBindings.findChildViewById(rootView, id);
      if (ivUse == null) {
        break missingId;
      }

      id = R.id.layout_card;
      LinearLayout layoutCard = ViewBindings.findChildViewById(rootView, id);
      if (layoutCard == null) {
        break missingId;
      }

      id = R.id.layout_cash;
      LinearLayout layoutCash = ViewBindings.findChildViewById(rootView, id);
      if (layoutCash == null) {
        break missingId;
      }

      id = R.id.layout_zalsaVelQRC;
      LinearLayout layoutZalsaVelQRC = ViewBindings.findChildViewById(rootView, id);
      if (layoutZalsaVelQRC == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here rather than reaching the
      // missing-view error.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.textViewMessage;
      TextView textViewMessage = ViewBindings.findChildViewById(rootView, id);
      if (textViewMessage == null) {
        break missingId;
      }

      id = R.id.tv_izettleqrc;
      TextView tvIzettleqrc = ViewBindings.findChildViewById(rootView, id);
      if (tvIzettleqrc == null) {
        break missingId;
      }

      id = R.id.tv_use;
      TextView tvUse = ViewBindings.findChildViewById(rootView, id);
      if (tvUse == null) {
        break missingId;
      }

      return new ActivityPaymentBinding((LinearLayout) rootView, cashImage, cashText, container,
          ivIzettleqrc, ivUse, layoutCard, layoutCash, layoutZalsaVelQRC, root, textViewMessage,
          tvIzettleqrc, tvUse);
    }
    // id still holds the id of the lookup that failed. For example, if only tv_use is absent, the
    // message names tv_use's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
