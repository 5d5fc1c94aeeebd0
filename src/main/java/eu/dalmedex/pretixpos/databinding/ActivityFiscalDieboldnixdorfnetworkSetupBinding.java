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
 * View references for activity_fiscal_dieboldnixdorfnetwork_setup (a view binding: the views that its setup activity reads).
 */
public final class ActivityFiscalDieboldnixdorfnetworkSetupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputEditText teIP;

  @NonNull
  public final TextInputEditText tePort;

  @NonNull
  public final TextInputEditText tePassword;

  @NonNull
  public final TextInputEditText teTAPassword;

  @NonNull
  public final Button btnOk;

  private ActivityFiscalDieboldnixdorfnetworkSetupBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.teIP = rootView.findViewById(R.id.teIP);
    this.tePort = rootView.findViewById(R.id.tePort);
    this.tePassword = rootView.findViewById(R.id.tePassword);
    this.teTAPassword = rootView.findViewById(R.id.teTAPassword);
    this.btnOk = rootView.findViewById(R.id.btnOk);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFiscalDieboldnixdorfnetworkSetupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFiscalDieboldnixdorfnetworkSetupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_fiscal_dieboldnixdorfnetwork_setup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new ActivityFiscalDieboldnixdorfnetworkSetupBinding((LinearLayout) root);
  }
}
