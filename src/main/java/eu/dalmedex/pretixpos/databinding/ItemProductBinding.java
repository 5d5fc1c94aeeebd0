/*
 * Abstract binding for the product tile layout: it holds the nine views the layout exposes and one
 * DataElement variable, and supplies static inflate and bind entry points. Every inflate overload
 * loads item_product through inflateInternal. Those without a component argument pass
 * DataBindingUtil's default component. setData is left to the concrete subclass, which stores the
 * value and updates the views; getData only returns what was last stored.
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
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.card.MaterialCardView;

import eu.dalmedex.pretixpos.R;
import eu.dalmedex.pretixpos.ui.adapters.DataElement;

public abstract class ItemProductBinding extends ViewDataBinding {
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final ConstraintLayout cLayout;

  @NonNull
  public final MaterialCardView cardView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView imageViewFreePrice;

  @NonNull
  public final LinearLayout layoutPrice;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textViewAvailability;

  @NonNull
  public final TextView textViewPrice;

  /**
   * Written by the subclass's setData; null until data is set.
   */
  protected DataElement mData;

  protected ItemProductBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Barrier barrier, ConstraintLayout cLayout, MaterialCardView cardView, ImageView imageView,
      ImageView imageViewFreePrice, LinearLayout layoutPrice, TextView textView,
      TextView textViewAvailability, TextView textViewPrice) {
    // _localFieldCount is the number of observable fields the base class tracks for change
    // callbacks.
    super(_bindingComponent, _root, _localFieldCount);
    this.barrier = barrier;
    this.cLayout = cLayout;
    this.cardView = cardView;
    this.imageView = imageView;
    this.imageViewFreePrice = imageViewFreePrice;
    this.layoutPrice = layoutPrice;
    this.textView = textView;
    this.textViewAvailability = textViewAvailability;
    this.textViewPrice = textViewPrice;
  }

  public abstract void setData(@Nullable DataElement data);

  @Nullable
  public DataElement getData() {
    return mData;
  }

  @NonNull
  public static ItemProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated tile is added to root; otherwise root only supplies
    // layout parameters.
    return ViewDataBinding.<ItemProductBinding>inflateInternal(inflater, R.layout.item_product, root, attachToRoot, component);
  }

  @NonNull
  public static ItemProductBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemProductBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false means the tile is not attached and gets no parent layout parameters.
    return ViewDataBinding.<ItemProductBinding>inflateInternal(inflater, R.layout.item_product, null, false, component);
  }

  public static ItemProductBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemProductBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from item_product; the binding for that layout id is
    // returned.
    return (ItemProductBinding)bind(component, view, R.layout.item_product);
  }
}
