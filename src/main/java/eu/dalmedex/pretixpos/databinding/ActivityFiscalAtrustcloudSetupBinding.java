package eu.dalmedex.pretixpos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;

import eu.dalmedex.pretixpos.R;

/**
 * View references for activity_fiscal_atrustcloud_setup (a view binding: the views that its setup activity reads).
 */
public final class ActivityFiscalAtrustcloudSetupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputEditText teUser;

  @NonNull
  public final TextInputEditText tePassword;

  @NonNull
  public final SwitchCompat swTest;

  @NonNull
  public final Button btnOk;

  private ActivityFiscalAtrustcloudSetupBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.teUser = rootView.findViewById(R.id.teUser);
    this.tePassword = rootView.findViewById(R.id.tePassword);
    this.swTest = rootView.findViewById(R.id.swTest);
    this.btnOk = rootView.findViewById(R.id.btnOk);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFiscalAtrustcloudSetupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFiscalAtrustcloudSetupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_fiscal_atrustcloud_setup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new ActivityFiscalAtrustcloudSetupBinding((LinearLayout) root);
  }
}
