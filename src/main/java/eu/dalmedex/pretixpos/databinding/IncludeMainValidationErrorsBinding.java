/*
 * Binds the validation-errors panel to typed fields: a ScrollView root whose descendants include
 * five buttons, an image, two text views, a LinearLayout and a ConstraintLayout. inflate builds
 * the tree from include_main_validation_errors and passes it to bind. bind resolves ten views by
 * ID and takes the eleventh, the scroll container, from the root itself. The finished instance
 * only holds references, and getRoot and scrollValidationErrors return the same ScrollView.
 */
package eu.dalmedex.pretixpos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import eu.dalmedex.pretixpos.R;

public final class IncludeMainValidationErrorsBinding implements ViewBinding {
    @NonNull
    private final ScrollView rootView;

    @NonNull
    public final Button btValidationClosing;

    @NonNull
    public final Button btValidationIgnore;

    @NonNull
    public final Button btValidationNullReceipt;

    @NonNull
    public final Button btValidationSettings;

    @NonNull
    public final Button btValidationSync;

    @NonNull
    public final ImageView imageView3;

    /**
     * Assigned from a generic lookup, so a view with this ID but of another type fails in bind
     * with ClassCastException at the assignment.
     */
    @NonNull
    public final LinearLayout llValidationErrors;

    @NonNull
    public final ConstraintLayout rootValidationErrors;

    /**
     * Holds the same object as rootView, so calls through either field act on one view.
     */
    @NonNull
    public final ScrollView scrollValidationErrors;

    @NonNull
    public final TextView textView25;

    @NonNull
    public final TextView textView27;

    private IncludeMainValidationErrorsBinding(@NonNull ScrollView rootView,
            @NonNull Button btValidationClosing, @NonNull Button btValidationIgnore,
            @NonNull Button btValidationNullReceipt, @NonNull Button btValidationSettings,
            @NonNull Button btValidationSync, @NonNull ImageView imageView3,
            @NonNull LinearLayout llValidationErrors, @NonNull ConstraintLayout rootValidationErrors,
            @NonNull ScrollView scrollValidationErrors, @NonNull TextView textView25,
            @NonNull TextView textView27) {
        this.rootView = rootView;
        this.btValidationClosing = btValidationClosing;
        this.btValidationIgnore = btValidationIgnore;
        this.btValidationNullReceipt = btValidationNullReceipt;
        this.btValidationSettings = btValidationSettings;
        this.btValidationSync = btValidationSync;
        this.imageView3 = imageView3;
        this.llValidationErrors = llValidationErrors;
        this.rootValidationErrors = rootValidationErrors;
        this.scrollValidationErrors = scrollValidationErrors;
        this.textView25 = textView25;
        this.textView27 = textView27;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static IncludeMainValidationErrorsBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached with no parent; the caller must attach getRoot.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static IncludeMainValidationErrorsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // parent lends layout params while attach stays false, so bind receives the ScrollView
        // root. The root is added afterwards only when attachToParent is true, which requires a
        // non-null parent.
        View root = inflater.inflate(R.layout.include_main_validation_errors, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static IncludeMainValidationErrorsBinding bind(@NonNull View rootView) {
        // id always holds the last looked-up ID, so a missing view can be reported by name.
        int id;
        // Ten lookups run in a fixed order, and the first null breaks out before the constructor.
        // For example, if btValidationSync and textView27 are both absent, only btValidationSync
        // is reported because its lookup comes first.
        missingId: {
            id = R.id.btValidationClosing;
            Button btValidationClosing = ViewBindings.findChildViewById(rootView, id);
            if (btValidationClosing == null) {
                break missingId;
            }

            id = R.id.btValidationIgnore;
            Button btValidationIgnore = ViewBindings.findChildViewById(rootView, id);
            if (btValidationIgnore == null) {
                break missingId;
            }

            id = R.id.btValidationNullReceipt;
            Button btValidationNullReceipt = ViewBindings.findChildViewById(rootView, id);
            if (btValidationNullReceipt == null) {
                break missingId;
            }

            id = R.id.btValidationSettings;
            Button btValidationSettings = ViewBindings.findChildViewById(rootView, id);
            if (btValidationSettings == null) {
                break missingId;
            }

            id = R.id.btValidationSync;
            Button btValidationSync = ViewBindings.findChildViewById(rootView, id);
            if (btValidationSync == null) {
                break missingId;
            }

            id = R.id.imageView3;
            ImageView imageView3 = ViewBindings.findChildViewById(rootView, id);
            if (imageView3 == null) {
                break missingId;
            }

            id = R.id.llValidationErrors;
            LinearLayout llValidationErrors = ViewBindings.findChildViewById(rootView, id);
            if (llValidationErrors == null) {
                break missingId;
            }

            id = R.id.root_validation_errors;
            ConstraintLayout rootValidationErrors = ViewBindings.findChildViewById(rootView, id);
            if (rootValidationErrors == null) {
                break missingId;
            }

            // Not looked up, because the scroll container is the root and findChildViewById
            // searches only the root's children. A root of another type fails this cast before
            // textView25 and textView27 are searched. id keeps its previous value here, and this
            // step cannot break out.
            ScrollView scrollValidationErrors = (ScrollView) rootView;

            id = R.id.textView25;
            TextView textView25 = ViewBindings.findChildViewById(rootView, id);
            if (textView25 == null) {
                break missingId;
            }

            id = R.id.textView27;
            TextView textView27 = ViewBindings.findChildViewById(rootView, id);
            if (textView27 == null) {
                break missingId;
            }

            // Argument order must match the private constructor's parameter list. Several
            // neighbours share a type (five Buttons, two TextViews), so a swap would compile but
            // bind the wrong view.
            return new IncludeMainValidationErrorsBinding((ScrollView) rootView, btValidationClosing,
                    btValidationIgnore, btValidationNullReceipt, btValidationSettings,
                    btValidationSync, imageView3, llValidationErrors, rootValidationErrors,
                    scrollValidationErrors, textView25, textView27);
        }
        // Throws NullPointerException, so no caller ever receives an instance with a null field
        // despite the @NonNull annotations.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
