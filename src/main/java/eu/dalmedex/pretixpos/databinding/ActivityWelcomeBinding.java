/*
 * Declares the binding type for the activity_welcome layout. It exposes a button, two check boxes,
 * a frame layout, an optional image view and two text views, plus two boolean disclaimer values.
 * The setters are abstract and are implemented together with the view updates by a subclass. The
 * getters read the protected fields that those setters write. The static inflate and bind
 * overloads go through ViewDataBinding, using DataBindingUtil's default component unless one is
 * given.
 */
package eu.dalmedex.pretixpos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import eu.dalmedex.pretixpos.R;

public abstract class ActivityWelcomeBinding extends ViewDataBinding {
    @NonNull
    public final Button button2;
    @NonNull
    public final CheckBox checkBox2;
    @NonNull
    public final CheckBox checkBox3;
    @NonNull
    public final FrameLayout content;
    /**
     * May be null; ActivityWelcomeBindingImpl always passes null here.
     */
    @Nullable
    public final android.widget.ImageView imageView6;
    @NonNull
    public final TextView textView21;
    @NonNull
    public final TextView textView22;
    /**
     * Protected so subclass setters can write them directly; the getters read them without a lock.
     */
    protected boolean mDisclaimer2;
    protected boolean mDisclaimer3;

    protected ActivityWelcomeBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button button2, CheckBox checkBox2, CheckBox checkBox3, FrameLayout content, android.widget.ImageView imageView6
        , TextView textView21, TextView textView22) {
        super(_bindingComponent, _root, _localFieldCount);
        this.button2 = button2;
        this.checkBox2 = checkBox2;
        this.checkBox3 = checkBox3;
        this.content = content;
        this.imageView6 = imageView6;
        this.textView21 = textView21;
        this.textView22 = textView22;
    }
    public abstract void setDisclaimer2(boolean disclaimer2);
    public boolean getDisclaimer2() {
        return mDisclaimer2;
    }
    public abstract void setDisclaimer3(boolean disclaimer3);
    public boolean getDisclaimer3() {
        return mDisclaimer3;
    }
    @NonNull
    public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component, the same path as the deprecated overload below.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates R.layout.activity_welcome into root, attaching it when
        // attachToRoot is true, and returns the binding for that view tree.
        return ViewDataBinding.inflateInternal(inflater, R.layout.activity_welcome, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static ActivityWelcomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<ActivityWelcomeBinding>inflateInternal(inflater, R.layout.activity_welcome, null, false, component);
    }
    /**
     * For a view that is already inflated; the layout id lets ViewDataBinding build the binding
     * that matches it.
     */
    public static ActivityWelcomeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static ActivityWelcomeBinding bind(@NonNull View view, @Nullable Object component) {
        return (ActivityWelcomeBinding)bind(component, view, R.layout.activity_welcome);
    }
}
