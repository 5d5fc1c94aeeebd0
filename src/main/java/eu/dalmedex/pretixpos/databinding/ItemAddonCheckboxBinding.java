/*
 * Declares the data-binding class for the add-on checkbox list item, exposing its CheckBox and the
 * LinearLayout item container as typed fields. Every inflate and bind overload routes through
 * ViewDataBinding with the item_addon_checkbox layout. Overloads without a component parameter
 * pass DataBindingUtil.getDefaultComponent. Because the class is abstract, inflateInternal and
 * bind must return a concrete subclass.
 */
package eu.dalmedex.pretixpos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import eu.dalmedex.pretixpos.R;

public abstract class ItemAddonCheckboxBinding extends ViewDataBinding {
    @NonNull
    public final CheckBox checkBox;

    @NonNull
    public final LinearLayout listItemLayout;

    /**
     * Hands the binding component, root and local field count to ViewDataBinding before storing
     * the two views, so the base class is set up first.
     */
    protected ItemAddonCheckboxBinding(Object _bindingComponent, View _root, int _localFieldCount,
            CheckBox checkBox, LinearLayout listItemLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.checkBox = checkBox;
        this.listItemLayout = listItemLayout;
    }

    @NonNull
    public static ItemAddonCheckboxBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemAddonCheckboxBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Delegates to ViewDataBinding.inflateInternal with this layout's resource ID, honouring
        // the caller's parent and attach choice.
        return ViewDataBinding.<ItemAddonCheckboxBinding>inflateInternal(inflater, R.layout.item_addon_checkbox, root, attachToRoot, component);
    }

    @NonNull
    public static ItemAddonCheckboxBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    @NonNull
    public static ItemAddonCheckboxBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Fixes the parent to null and attach to false, so the result is detached.
        return ViewDataBinding.<ItemAddonCheckboxBinding>inflateInternal(inflater, R.layout.item_addon_checkbox, null, false, component);
    }

    public static ItemAddonCheckboxBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static ItemAddonCheckboxBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view was inflated from item_addon_checkbox, since bind picks the
        // binding class by that layout ID.
        return (ItemAddonCheckboxBinding)bind(component, view, R.layout.item_addon_checkbox);
    }
}
