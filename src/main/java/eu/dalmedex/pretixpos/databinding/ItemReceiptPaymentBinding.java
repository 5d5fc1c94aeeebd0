/*
 * Base binding for the receipt payment row: it holds the four views of the item_receipt_payment
 * layout and offers static factories that either inflate that layout or attach to an already
 * inflated view. The overloads without a component argument pass DataBindingUtil's default
 * component. inflateInternal and bind create the concrete binding object, which is cast to this
 * type.
 */
package eu.dalmedex.pretixpos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import eu.dalmedex.pretixpos.R;

public abstract class ItemReceiptPaymentBinding extends ViewDataBinding {
    /**
     * The view fields are final and set once by the constructor, which the concrete subclass calls
     * with the views it located.
     */
    @NonNull
    public final FrameLayout frameLayoutIcon;
    @NonNull
    public final FrameLayout imageViewCancel;
    @NonNull
    public final TextView textView;
    @NonNull
    public final TextView textViewPrice;

    protected ItemReceiptPaymentBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                        FrameLayout frameLayoutIcon, FrameLayout imageViewCancel, TextView textView, TextView textViewPrice) {
        super(_bindingComponent, _root, _localFieldCount);
        this.frameLayoutIcon = frameLayoutIcon;
        this.imageViewCancel = imageViewCancel;
        this.textView = textView;
        this.textViewPrice = textViewPrice;
    }

    /**
     * With attachToRoot true the row is added to root; with false, root only supplies layout
     * parameters.
     */
    @NonNull
    public static ItemReceiptPaymentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemReceiptPaymentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
                                                    boolean attachToRoot, @Nullable Object component) {
        return (ItemReceiptPaymentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_receipt_payment,
                root, attachToRoot, component);
    }

    @NonNull
    public static ItemReceiptPaymentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemReceiptPaymentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Without a parent, LayoutInflater does not generate layout parameters for the layout's
        // root view.
        return (ItemReceiptPaymentBinding) ViewDataBinding.inflateInternal(inflater, R.layout.item_receipt_payment,
                null, false, component);
    }

    /**
     * Binds an already-inflated view of this layout, passing the default component.
     */
    public static ItemReceiptPaymentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Resolves the binding for an existing view through the base class, using this row's layout
     * id.
     */
    @Deprecated
    public static ItemReceiptPaymentBinding bind(@NonNull View view, @Nullable Object component) {
        return (ItemReceiptPaymentBinding) bind(component, view, R.layout.item_receipt_payment);
    }
}
