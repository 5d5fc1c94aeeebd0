/*
 * Binds the seating layout, a ConstraintLayout root holding a ProgressBar and a WebView, to typed
 * fields. inflate creates the tree and passes it to bind. bind takes the root itself as
 * rootSeating and looks up the other two views by ID. getRoot and rootSeating return the same
 * ConstraintLayout.
 */
package eu.dalmedex.pretixpos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import eu.dalmedex.pretixpos.R;

public final class IncludeSeatingBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final ConstraintLayout rootSeating;

    @NonNull
    public final ProgressBar seatingProgressBar;

    @NonNull
    public final WebView seatingWebview;

    private IncludeSeatingBinding(@NonNull ConstraintLayout rootView,
            @NonNull ConstraintLayout rootSeating, @NonNull ProgressBar seatingProgressBar,
            @NonNull WebView seatingWebview) {
        this.rootView = rootView;
        this.rootSeating = rootSeating;
        this.seatingProgressBar = seatingProgressBar;
        this.seatingWebview = seatingWebview;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static IncludeSeatingBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached and without parent layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static IncludeSeatingBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach is forced off so bind always sees the seating root; parent must be non-null when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.include_seating, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static IncludeSeatingBinding bind(@NonNull View rootView) {
        // id always holds the last looked-up ID, so a missing view can be reported by name.
        int id;
        missingId: {
            // The root itself is the seating container, and findChildViewById searches only inside
            // the root's children, so it comes from a cast. A root of another type fails here
            // before any lookup runs.
            ConstraintLayout rootSeating2 = (ConstraintLayout) rootView;

            // The progress bar is checked before the web view, so if both are absent only
            // seating_progressBar is reported.
            id = R.id.seating_progressBar;
            ProgressBar seatingProgressBar = ViewBindings.findChildViewById(rootView, id);
            if (seatingProgressBar == null) {
                break missingId;
            }

            id = R.id.seating_webview;
            WebView seatingWebview = ViewBindings.findChildViewById(rootView, id);
            if (seatingWebview == null) {
                break missingId;
            }

            return new IncludeSeatingBinding((ConstraintLayout) rootView, rootSeating2,
                    seatingProgressBar, seatingWebview);
        }
        // Reached only after a lookup failed, so an instance with a null view is never returned.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
