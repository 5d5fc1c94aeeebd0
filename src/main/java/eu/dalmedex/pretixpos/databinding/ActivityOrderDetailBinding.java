/*
 * Holds the order-detail screen's root CoordinatorLayout together with its fragment container and
 * top app bar, built without data binding. inflate always inflates detached and attaches by hand
 * afterwards. bind then looks up each required child by id and fails, naming the missing view's
 * resource, if one is absent.
 */
package eu.dalmedex.pretixpos.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.MaterialToolbar;

import eu.dalmedex.pretixpos.R;

public final class ActivityOrderDetailBinding implements ViewBinding {
    @NonNull
    private final CoordinatorLayout rootView;

    @NonNull
    public final FragmentContainerView detailContainer;

    @NonNull
    public final MaterialToolbar topAppBar;

    private ActivityOrderDetailBinding(@NonNull CoordinatorLayout rootView,
            @NonNull FragmentContainerView detailContainer, @NonNull MaterialToolbar topAppBar) {
        this.rootView = rootView;
        this.detailContainer = detailContainer;
        this.topAppBar = topAppBar;
    }

    @Override
    @NonNull
    public CoordinatorLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityOrderDetailBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attaching; the returned root stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityOrderDetailBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passes false so inflate returns the layout's own root rather than the parent, which bind
        // needs; attaching happens on the next lines.
        View root = inflater.inflate(R.layout.activity_order_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityOrderDetailBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup records its id before searching, so breaking out of the labeled block leaves
        // id naming the first view not found.
        missingId: {
            id = R.id.detail_container;
            FragmentContainerView detailContainer = ViewBindings.findChildViewById(rootView, id);
            if (detailContainer == null) {
                break missingId;
            }

            id = R.id.topAppBar;
            MaterialToolbar topAppBar = ViewBindings.findChildViewById(rootView, id);
            if (topAppBar == null) {
                break missingId;
            }

            // The cast requires the layout root to be a CoordinatorLayout; any other root type
            // throws ClassCastException.
            return new ActivityOrderDetailBinding((CoordinatorLayout) rootView, detailContainer,
                    topAppBar);
        }
        // The error names the missing view by its resource name, for example
        // "eu.dalmedex.pretixpos:id/topAppBar", rather than by its numeric id.
        String missingId = rootView.getResources().getResourceName(id);
        // Binding fails at once instead of returning an instance with a null field.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
