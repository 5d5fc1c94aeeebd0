/*
 * Builds, but does not commit, a fragment transaction that replaces one fragment with another. If
 * the outgoing fragment is a TransitionController, it gets its exit setup call and its tags become
 * shared elements. If the incoming one is, it gets its enter setup call after commit. A
 * caller-supplied function picks the transit type for each pair of classes.
 */
package com.torlatro.sdk.feature.cardreader.ui.readers;

import android.content.Context;
import android.view.View;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import kotlin.jvm.functions.Function2;

public abstract class TransitionControllerKt {
    /**
     * Starts a transaction from {@code fragment} to {@code fragment2}, registering placeholder views for the
     * shared element tags of the outgoing fragment.
     */
    public static final FragmentTransaction beginSharedElementTransaction(FragmentManager fragmentManager, final Context context, final Fragment fragment, final Fragment fragment2, Function2<? super Class<?>, ? super Class<?>, Integer> function2) {
        FragmentTransaction beginTransaction = fragmentManager.beginTransaction();
        // With no outgoing fragment there is no tag or class pair to use, so the close transit is
        // applied and function2 is never called.
        if (fragment != null) {
            if (fragment instanceof TransitionController) {
                TransitionController transitionController = (TransitionController) fragment;
                transitionController.onSetupExitTransition(fragment2.getClass());
                for (String str : transitionController.getSharedElementTags()) {
                    // Each tag gets a new, unattached view. addSharedElement reads the view's
                    // transition name, so that name is set to the tag first.
                    View view = new View(context);
                    ViewCompat.setTransitionName(view, str);
                    beginTransaction.addSharedElement(view, str);
                }
            }
            if (fragment2 instanceof TransitionController) {
                // runOnCommit only fires once the returned transaction is committed, so the enter
                // setup waits on the caller's commit.
                beginTransaction.runOnCommit(new Runnable() {
                    @Override
                    public final void run() {
                        ((TransitionController) fragment2).onSetupEnterTransition(fragment.getClass());
                    }
                });
            }
            // A result of 0 leaves the transaction without a transit; any other value is passed to
            // setTransition as is.
            int intValue = function2.invoke(fragment.getClass(), fragment2.getClass()).intValue();
            if (intValue != 0) {
                beginTransaction.setTransition(intValue);
            }
        } else {
            beginTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_CLOSE);
        }
        // With overlap off, the incoming fragment's enter and return transitions wait for the
        // outgoing ones to finish instead of running at the same time.
        fragment2.setAllowEnterTransitionOverlap(false);
        fragment2.setAllowReturnTransitionOverlap(false);
        beginTransaction.setReorderingAllowed(true);
        return beginTransaction;
    }
}
