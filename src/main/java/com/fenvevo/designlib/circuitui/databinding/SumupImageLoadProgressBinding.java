/*
 * Binds a one-view loading layout, exposing its ivLoader image. inflate attaches the layout to a
 * caller's parent, and bind then looks the image up under that parent, which becomes the binding
 * root.
 */
package com.fenvevo.designlib.circuitui.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvevo.designlib.circuitui.R;

public final class SumupImageLoadProgressBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView ivLoader;

  private SumupImageLoadProgressBinding(@NonNull View rootView,
      @NonNull AppCompatImageView ivLoader) {
    this.rootView = rootView;
    this.ivLoader = ivLoader;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SumupImageLoadProgressBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull android.view.ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // With a non-null parent, this call attaches the loader views to parent.
    inflater.inflate(R.layout.sumup_image_load_progress, parent);
    return bind(parent);
  }

  @NonNull
  public static SumupImageLoadProgressBinding bind(@NonNull View rootView) {
    // id is declared outside the labelled block so the code after it can still name the lookup
    // that failed.
    int id;
    // With one lookup, any failure always names iv_loader.
    missingId: {
      id = R.id.iv_loader;
      AppCompatImageView ivLoader = ViewBindings.findChildViewById(rootView, id);
      if (ivLoader == null) {
        break missingId;
      }

      return new SumupImageLoadProgressBinding(rootView, ivLoader);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
