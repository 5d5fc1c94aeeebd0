/*
 * Holds a presenter's view weakly and hands it back only while the view can still be used. attach
 * stores the view in a WeakReference, so the presenter does not keep it alive. getActiveView
 * returns it, or null when it has been collected, when an activity view is finishing or destroyed,
 * or when a fragment view is not added.
 */
package com.fenvevo.merchant.mvp.base;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.lang.ref.WeakReference;

/**
 * Basic Presenter lib for MVP.
 */
public class BasePresenter<ViewType extends BaseView> {

    private WeakReference<ViewType> mViewReference;

    public void attach(@NonNull ViewType view) {
        mViewReference = new WeakReference<>(view);
    }

    @Nullable
    public ViewType getActiveView() {
        // attach must have been called first, because the reference field is read here without a
        // null check.
        ViewType view = mViewReference.get();

        if (view == null) {
            // view not available
            return null;
        } else if (view instanceof Activity) {
            // view is an activity
            final Activity activity = (Activity) view;
            if (activity.isFinishing()) {
                String.format("Activity %s is finishing.",
                        activity.getClass().getCanonicalName());
                return null;
            } else if (activity.isDestroyed()) {
                String.format("Activity %s is destroyed.",
                        activity.getClass().getCanonicalName());
                return null;
            }
        } else if (view instanceof Fragment) {
            // view is a fragment
            final Fragment fragment = (Fragment) view;
            if (!fragment.isAdded()) {
                String.format("Fragment %s is not added.",
                        fragment.getClass().getCanonicalName());
                return null;
            }
        }

        return view;
    }
}
