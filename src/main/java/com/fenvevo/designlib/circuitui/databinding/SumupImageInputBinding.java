/*
 * Binds an image input made of the ivCta icon, a shapeable image and a progress component, all
 * inflated into a caller's parent that then acts as the binding root. inflate attaches the layout
 * to parent and hands parent to bind. bind resolves the three children by id and throws, naming
 * the first one missing.
 */
package com.fenvevo.designlib.circuitui.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;
import com.fenvevo.designlib.circuitui.R;
import com.fenvevo.designlib.circuitui.components.SumUpImageInputProgress;

public final class SumupImageInputBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatImageView ivCta;

  @NonNull
  public final ShapeableImageView ivInput;

  @NonNull
  public final SumUpImageInputProgress progress;

  private SumupImageInputBinding(@NonNull View rootView, @NonNull AppCompatImageView ivCta,
      @NonNull ShapeableImageView ivInput, @NonNull SumUpImageInputProgress progress) {
    this.rootView = rootView;
    this.ivCta = ivCta;
    this.ivInput = ivInput;
    this.progress = progress;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SumupImageInputBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull android.view.ViewGroup parent) {
    // A null parent fails here with the parameter name, before inflation, since the views must be
    // attached to a parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The views are added under parent, and the inflated view returned by this call is discarded.
    inflater.inflate(R.layout.sumup_image_input, parent);
    // getRoot() of the result is the caller's parent, not a view created by this layout.
    return bind(parent);
  }

  @NonNull
  public static SumupImageInputBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // The lookups run iv_cta, iv_input, progress; if iv_input is missing, progress is never looked
    // up and the message names iv_input.
    missingId: {
      id = R.id.iv_cta;
      AppCompatImageView ivCta = ViewBindings.findChildViewById(rootView, id);
      if (ivCta == null) {
        break missingId;
      }

      id = R.id.iv_input;
      ShapeableImageView ivInput = ViewBindings.findChildViewById(rootView, id);
      if (ivInput == null) {
        break missingId;
      }

      id = R.id.progress;
      SumUpImageInputProgress progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      return new SumupImageInputBinding(rootView, ivCta, ivInput, progress);
    }
    // The resource name gives the readable form package:id/iv_input instead of the raw int.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
