/*
 * View binding for the gift card layout. The root LinearLayout holds ConstraintLayout containers,
 * a Flow helper, and image, text and layout views for the owner, payout, takeover, top-up and use
 * options. It also holds a balance text and a loading area with a progress bar and text. inflate
 * creates the view tree detached, optionally adds it to a parent, and passes it to bind. bind
 * looks up 24 child views by id in a fixed order and reuses the root itself for the root field. It
 * throws as soon as a lookup returns null, so a returned binding has all 25 public fields set.
 */
package eu.dalmedex.pretixpos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import eu.dalmedex.pretixpos.R;

/**
 * Instances come only from bind, through the private constructor.
 */
public final class ActivityGiftcardBinding implements ViewBinding {
  /**
   * The same object as root; getRoot returns it as the ViewBinding root.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnOwner;

  @NonNull
  public final ConstraintLayout container;

  /**
   * A ConstraintLayout helper that positions the views it references. It is looked up as a child
   * view, so the layout must contain it like the others.
   */
  @NonNull
  public final Flow flow;

  @NonNull
  public final ImageView imageView7;

  @NonNull
  public final ImageView ivPayout;

  @NonNull
  public final ImageView ivTakeover;

  @NonNull
  public final ImageView ivTopup;

  @NonNull
  public final ImageView ivUse;

  @NonNull
  public final ConstraintLayout layoutOwner;

  @NonNull
  public final ConstraintLayout layoutPayout;

  @NonNull
  public final ConstraintLayout layoutTakeover;

  @NonNull
  public final ConstraintLayout layoutTopup;

  @NonNull
  public final ConstraintLayout layoutUse;

  @NonNull
  public final ConstraintLayout loadingContainer;

  @NonNull
  public final ProgressBar pbLoading;

  /**
   * Not looked up by id: bind assigns the cast rootView, so root and getRoot() return the same
   * LinearLayout.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final TextView textView11;

  @NonNull
  public final TextView textView12;

  @NonNull
  public final TextView tvBalance;

  @NonNull
  public final TextView tvLoading;

  @NonNull
  public final TextView tvOwner;

  @NonNull
  public final TextView tvPayout;

  @NonNull
  public final TextView tvTakeover;

  @NonNull
  public final TextView tvTopup;

  @NonNull
  public final TextView tvUse;

  /**
   * Parameters are assigned by name, so only the argument order in the call from bind must match
   * this parameter list.
   */
  private ActivityGiftcardBinding(@NonNull LinearLayout rootView, @NonNull Button btnOwner,
      @NonNull ConstraintLayout container, @NonNull Flow flow, @NonNull ImageView imageView7,
      @NonNull ImageView ivPayout, @NonNull ImageView ivTakeover, @NonNull ImageView ivTopup,
      @NonNull ImageView ivUse, @NonNull ConstraintLayout layoutOwner,
      @NonNull ConstraintLayout layoutPayout, @NonNull ConstraintLayout layoutTakeover,
      @NonNull ConstraintLayout layoutTopup, @NonNull ConstraintLayout layoutUse,
      @NonNull ConstraintLayout loadingContainer, @NonNull ProgressBar pbLoading,
      @NonNull LinearLayout root, @NonNull TextView textView11, @NonNull TextView textView12,
      @NonNull TextView tvBalance, @NonNull TextView tvLoading, @NonNull TextView tvOwner,
      @NonNull TextView tvPayout, @NonNull TextView tvTakeover, @NonNull TextView tvTopup,
      @NonNull TextView tvUse) {
    this.rootView = rootView;
    this.btnOwner = btnOwner;
    this.container = container;
    this.flow = flow;
    this.imageView7 = imageView7;
    this.ivPayout = ivPayout;
    this.ivTakeover = ivTakeover;
    this.ivTopup = ivTopup;
    this.ivUse = ivUse;
    this.layoutOwner = layoutOwner;
    this.layoutPayout = layoutPayout;
    this.layoutTakeover = layoutTakeover;
    this.layoutTopup = layoutTopup;
    this.layoutUse = layoutUse;
    this.loadingContainer = loadingContainer;
    this.pbLoading = pbLoading;
    this.root = root;
    this.textView11 = textView11;
    this.textView12 = textView12;
    this.tvBalance = tvBalance;
    this.tvLoading = tvLoading;
    this.tvOwner = tvOwner;
    this.tvPayout = tvPayout;
    this.tvTakeover = tvTakeover;
    this.tvTopup = tvTopup;
    this.tvUse = tvUse;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGiftcardBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate: the caller attaches getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGiftcardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflate returns the layout root, which bind casts to LinearLayout.
    // A given parent only supplies layout parameters.
    View root = inflater.inflate(R.layout.activity_giftcard, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true, otherwise addView throws
      // NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGiftcardBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so after a break id names the missing view. For
    // example, if tv_balance is absent, the first 17 lookups succeed and id is R.id.tv_balance
    // when the block is left.
    missingId: {
      id = R.id.btn_owner;
      // findChildViewById searches the views below rootView and returns null when none has this
      // id. The target type comes from the assignment, so a view of another class with this id
      // causes a ClassCastException.
      Button btnOwner = ViewBindings.findChildViewById(rootView, id);
      if (btnOwner == null) {
        break missingId;
      }

      id = R.id.container;
      ConstraintLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.flow;
      Flow flow = ViewBindings.findChildViewById(rootView, id);
      if (flow == null) {
        break missingId;
      }

      id = R.id.imageView7;
      ImageView imageView7 = ViewBindings.findChildViewById(rootView, id);
      if (imageView7 == null) {
        break missingId;
      }

      id = R.id.iv_payout;
      ImageView ivPayout = ViewBindings.findChildViewById(rootView, id);
      if (ivPayout == null) {
        break missingId;
      }

      id = R.id.iv_takeover;
      ImageView ivTakeover = ViewBindings.findChildViewById(rootView, id);
      if (ivTakeover == null) {
        break missingId;
      }

      id = R.id.iv_topup;
      ImageView ivTopup = ViewBindings.findChildViewById(rootView, id);
      if (ivTopup == null) {
        break missingId;
      }

      id = R.id.iv_use;
      ImageView ivUse = ViewBindings.findChildViewById(rootView, id);
      if (ivUse == null) {
        break missingId;
      }

      id = R.id.layout_Owner;
      ConstraintLayout layoutOwner = ViewBindings.findChildViewById(rootView, id);
      if (layoutOwner == null) {
        break missingId;
      }

      id = R.id.layout_Payout;
      ConstraintLayout layoutPayout = ViewBindings.findChildViewById(rootView, id);
      if (layoutPayout == null) {
        break missingId;
      }

      id = R.id.layout_Takeover;
      ConstraintLayout layoutTakeover = ViewBindings.findChildViewById(rootView, id);
      if (layoutTakeover == null) {
        break missingId;
      }

      id = R.id.layout_Topup;
      ConstraintLayout layoutTopup = ViewBindings.findChildViewById(rootView, id);
      if (layoutTopup == null) {
        break missingId;
      }

      id = R.id.layout_Use;
      ConstraintLayout layoutUse = ViewBindings.findChildViewById(rootView, id);
      if (layoutUse == null) {
        break missingId;
      }

      // The loading views are required like the rest, so a layout without them cannot be bound.
      id = R.id.loading_container;
      ConstraintLayout loadingContainer = ViewBindings.findChildViewById(rootView, id);
      if (loadingContainer == null) {
        break missingId;
      }

      id = R.id.pbLoading;
      ProgressBar pbLoading = ViewBindings.findChildViewById(rootView, id);
      if (pbLoading == null) {
        break missingId;
      }

      // No lookup or null check here: root is rootView itself. The cast throws ClassCastException
      // if the layout root is not a LinearLayout.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.textView11;
      TextView textView11 = ViewBindings.findChildViewById(rootView, id);
      if (textView11 == null) {
        break missingId;
      }

      id = R.id.textView12;
      TextView textView12 = ViewBindings.findChildViewById(rootView, id);
      if (textView12 == null) {
        break missingId;
      }

      id = R.id.tv_balance;
      TextView tvBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvBalance == null) {
        break missingId;
      }

      id = R.id.tvLoading;
      TextView tvLoading = ViewBindings.findChildViewById(rootView, id);
      if (tvLoading == null) {
        break missingId;
      }

      id = R.id.tv_owner;
      TextView tvOwner = ViewBindings.findChildViewById(rootView, id);
      if (tvOwner == null) {
        break missingId;
      }

      id = R.id.tv_payout;
      TextView tvPayout = ViewBindings.findChildViewById(rootView, id);
      if (tvPayout == null) {
        break missingId;
      }

      id = R.id.tv_takeover;
      TextView tvTakeover = ViewBindings.findChildViewById(rootView, id);
      if (tvTakeover == null) {
        break missingId;
      }

      id = R.id.tv_topup;
      TextView tvTopup = ViewBindings.findChildViewById(rootView, id);
      if (tvTopup == null) {
        break missingId;
      }

      id = R.id.tv_use;
      TextView tvUse = ViewBindings.findChildViewById(rootView, id);
      if (tvUse == null) {
        break missingId;
      }

      // The same LinearLayout is passed twice, once as rootView and once as root.
      return new ActivityGiftcardBinding((LinearLayout) rootView, btnOwner, container, flow,
          imageView7, ivPayout, ivTakeover, ivTopup, ivUse, layoutOwner, layoutPayout,
          layoutTakeover, layoutTopup, layoutUse, loadingContainer, pbLoading, root, textView11,
          textView12, tvBalance, tvLoading, tvOwner, tvPayout, tvTakeover, tvTopup, tvUse);
    }
    // getResourceName gives "package:type/entry", for example "eu.dalmedex.pretixpos:id/tv_use",
    // which names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning a partial binding, so callers can use every field without null
    // checks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
