/*
 * Binds the toolbar layout, whose root is a MaterialToolbar, to typed fields for the event name
 * and date texts and the event switch container with its icon. inflate creates the tree and
 * delegates to bind, which resolves the four children by ID and builds the instance. bind alone
 * can wrap a toolbar inflated elsewhere. The toolbar field and getRoot refer to the same root
 * object.
 */
package eu.dalmedex.pretixpos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;

import eu.dalmedex.pretixpos.R;

public final class IncludeMainToolbarBinding implements ViewBinding {
    @NonNull
    private final MaterialToolbar rootView;

    @NonNull
    public final TextView eventDate;

    @NonNull
    public final TextView eventName;

    @NonNull
    public final ConstraintLayout eventSwitch;

    @NonNull
    public final ImageView eventSwitchIcon;

    @NonNull
    public final MaterialToolbar toolbar;

    private IncludeMainToolbarBinding(@NonNull MaterialToolbar rootView, @NonNull TextView eventDate,
            @NonNull TextView eventName, @NonNull ConstraintLayout eventSwitch,
            @NonNull ImageView eventSwitchIcon, @NonNull MaterialToolbar toolbar) {
        this.rootView = rootView;
        this.eventDate = eventDate;
        this.eventName = eventName;
        this.eventSwitch = eventSwitch;
        this.eventSwitchIcon = eventSwitchIcon;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public MaterialToolbar getRoot() {
        return rootView;
    }

    @NonNull
    public static IncludeMainToolbarBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached with no parent; the caller must add getRoot to a container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static IncludeMainToolbarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here, and attaching happens after inflation so
        // bind gets the toolbar root itself. parent must be non-null when attachToParent is true.
        View root = inflater.inflate(R.layout.include_main_toolbar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static IncludeMainToolbarBinding bind(@NonNull View rootView) {
        // id always holds the last looked-up ID, so a missing view can be reported by name.
        int id;
        // The four lookups run in a fixed order, and a null from any of them skips construction,
        // so a partially bound instance is never returned.
        missingId: {
            id = R.id.eventDate;
            TextView eventDate = ViewBindings.findChildViewById(rootView, id);
            if (eventDate == null) {
                break missingId;
            }

            id = R.id.eventName;
            TextView eventName = ViewBindings.findChildViewById(rootView, id);
            if (eventName == null) {
                break missingId;
            }

            id = R.id.eventSwitch;
            ConstraintLayout eventSwitch = ViewBindings.findChildViewById(rootView, id);
            if (eventSwitch == null) {
                break missingId;
            }

            id = R.id.eventSwitchIcon;
            ImageView eventSwitchIcon = ViewBindings.findChildViewById(rootView, id);
            if (eventSwitchIcon == null) {
                break missingId;
            }

            // The toolbar is the root itself rather than a child, and findChildViewById searches
            // only inside the root's children, so it comes from a cast instead of a lookup. A root
            // that is not a MaterialToolbar throws ClassCastException here.
            MaterialToolbar toolbar = (MaterialToolbar) rootView;

            return new IncludeMainToolbarBinding((MaterialToolbar) rootView, eventDate, eventName,
                    eventSwitch, eventSwitchIcon, toolbar);
        }
        // Throws NullPointerException rather than returning null, so callers of bind and inflate
        // get either a fully populated binding or an exception.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
