/*
 * Holds the views of one add-on row: a free-price icon plus name, price and quota texts under a
 * LinearLayout root. inflate creates the row and passes it to bind, which finds the four children
 * by id and either returns a binding or throws naming the first child it could not find.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import eu.dalmedex.pretixpos.R;

public final class IncludeAddonRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView iVFreePrice;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView price;

  @NonNull
  public final TextView quota;

  private IncludeAddonRowBinding(@NonNull LinearLayout rootView, @NonNull ImageView iVFreePrice,
      @NonNull TextView name, @NonNull TextView price, @NonNull TextView quota) {
    this.rootView = rootView;
    this.iVFreePrice = iVFreePrice;
    this.name = name;
    this.price = price;
    this.quota = quota;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeAddonRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeAddonRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so root is the row itself, then adds it to the parent only when
    // asked; attaching needs a non-null parent.
    View root = inflater.inflate(R.layout.include_addon_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeAddonRowBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order, icon, name, price, quota, and each one writes its id before
    // searching, so a miss carries that view's id to the message; if both price and quota are
    // absent, the message names price.
    missingId: {
      id = R.id.iVFreePrice;
      ImageView iVFreePrice = ViewBindings.findChildViewById(rootView, id);
      if (iVFreePrice == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = R.id.price;
      TextView price = ViewBindings.findChildViewById(rootView, id);
      if (price == null) {
        break missingId;
      }

      id = R.id.quota;
      TextView quota = ViewBindings.findChildViewById(rootView, id);
      if (quota == null) {
        break missingId;
      }

      // The cast requires the bound view to be a LinearLayout.
      return new IncludeAddonRowBinding((LinearLayout) rootView, iVFreePrice, name, price, quota);
    }
    // The resource name, not the numeric id, goes into the message so the missing view can be
    // identified.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
