/*
 * Binds the setup fragment's layout. inflate loads the layout detached and attaches it to a parent
 * only if asked; bind treats the root itself as activitySetup and looks up nine child views by id.
 * If any lookup fails, bind throws with the first missing id's resource name, so layout changes
 * that drop or rename a view fail at bind time.
 */
package eu.dalmedex.libpretixui.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.card.MaterialCardView;

import eu.dalmedex.libpretixui.android.R;
import eu.dalmedex.libpretixui.android.scanning.ScannerView;

public final class FragmentSetupBinding implements ViewBinding {
  /**
   * Returned by getRoot; this is the same object as activitySetup.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Filled from the root view itself rather than by an id lookup, so it always equals rootView.
   */
  @NonNull
  public final ConstraintLayout activitySetup;

  @NonNull
  public final Button btCameraPermission;

  @NonNull
  public final Button btSwitchCamera;

  @NonNull
  public final MaterialCardView cardView2;

  @NonNull
  public final LinearLayout llCameraPermission;

  @NonNull
  public final LinearLayout llHardwareScan;

  @NonNull
  public final ScannerView scannerView;

  @NonNull
  public final TextView textView20;

  @NonNull
  public final TextView tvCameraPermission;

  @NonNull
  public final TextView tvHardwareScan;

  private FragmentSetupBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout activitySetup, @NonNull Button btCameraPermission,
      @NonNull Button btSwitchCamera, @NonNull MaterialCardView cardView2,
      @NonNull LinearLayout llCameraPermission, @NonNull LinearLayout llHardwareScan,
      @NonNull ScannerView scannerView, @NonNull TextView textView20,
      @NonNull TextView tvCameraPermission, @NonNull TextView tvHardwareScan) {
    this.rootView = rootView;
    this.activitySetup = activitySetup;
    this.btCameraPermission = btCameraPermission;
    this.btSwitchCamera = btSwitchCamera;
    this.cardView2 = cardView2;
    this.llCameraPermission = llCameraPermission;
    this.llHardwareScan = llHardwareScan;
    this.scannerView = scannerView;
    this.textView20 = textView20;
    this.tvCameraPermission = tvCameraPermission;
    this.tvHardwareScan = tvHardwareScan;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSetupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; the parent is used only to create layout params.
    View root = inflater.inflate(R.layout.fragment_setup, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSetupBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; its id is reported after the block.
    int id;
    missingId: {
      // Casts the root to ConstraintLayout, so a root of any other type throws a
      // ClassCastException before any lookup is tried.
      ConstraintLayout activitySetup = (ConstraintLayout) rootView;

      id = R.id.btCameraPermission;
      Button btCameraPermission = ViewBindings.findChildViewById(rootView, id);
      if (btCameraPermission == null) {
        break missingId;
      }

      id = R.id.btSwitchCamera;
      Button btSwitchCamera = ViewBindings.findChildViewById(rootView, id);
      if (btSwitchCamera == null) {
        break missingId;
      }

      id = R.id.cardView2;
      MaterialCardView cardView2 = ViewBindings.findChildViewById(rootView, id);
      if (cardView2 == null) {
        break missingId;
      }

      id = R.id.llCameraPermission;
      LinearLayout llCameraPermission = ViewBindings.findChildViewById(rootView, id);
      if (llCameraPermission == null) {
        break missingId;
      }

      id = R.id.llHardwareScan;
      LinearLayout llHardwareScan = ViewBindings.findChildViewById(rootView, id);
      if (llHardwareScan == null) {
        break missingId;
      }

      // The id is scanner_view with an underscore, not scannerView, so the layout must use that
      // exact name.
      id = R.id.scanner_view;
      ScannerView scannerView = ViewBindings.findChildViewById(rootView, id);
      if (scannerView == null) {
        break missingId;
      }

      id = R.id.textView20;
      TextView textView20 = ViewBindings.findChildViewById(rootView, id);
      if (textView20 == null) {
        break missingId;
      }

      id = R.id.tvCameraPermission;
      TextView tvCameraPermission = ViewBindings.findChildViewById(rootView, id);
      if (tvCameraPermission == null) {
        break missingId;
      }

      id = R.id.tvHardwareScan;
      TextView tvHardwareScan = ViewBindings.findChildViewById(rootView, id);
      if (tvHardwareScan == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded; the root is passed twice, as rootView and as
      // activitySetup.
      return new FragmentSetupBinding((ConstraintLayout) rootView, activitySetup,
          btCameraPermission, btSwitchCamera, cardView2, llCameraPermission, llHardwareScan,
          scannerView, textView20, tvCameraPermission, tvHardwareScan);
    }
    // id still holds the lookup that failed; for example, a layout without tvHardwareScan reports
    // that id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
