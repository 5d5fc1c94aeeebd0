/*
 * Reports keyboard show and hide events to a listener by watching layout changes of a root view
 * and focus changes on the given views. Construction registers both kinds of listener immediately.
 * onDestroy must be called to remove the layout listener from the view tree.
 */
package com.fenvevo.merchant.reader.helpers;

import android.view.View;
import android.view.ViewTreeObserver;

import com.fenvevo.merchant.reader.util.ViewUtils;

public class KeyboardHelper {
    private final View mRootView;
    private final ViewTreeObserver.OnGlobalLayoutListener mKeyBoardObserver;

    public interface KeyboardListener {
        void onKeyboardShown();

        void onKeyboardHidden();
    }

    public KeyboardHelper(
            final View rootView,
            final KeyboardListener listener,
            final View... editText
    ) {
        mRootView = rootView;
        mKeyBoardObserver = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // This is the height the root view has lost within the window; a loss of more than
                // 200 dp counts as the keyboard being shown. For example, losing 300 dp reports
                // shown and losing 50 dp reports hidden. This check runs on every layout pass, so
                // the listener can receive the same state repeatedly.
                int heightDiff = rootView.getRootView().getHeight() - rootView.getHeight();
                if (heightDiff > ViewUtils.convertDpToPx(rootView.getContext(), 200.0F))
                    listener.onKeyboardShown();
                else
                    listener.onKeyboardHidden();
            }
        };
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(mKeyBoardObserver);

        View.OnFocusChangeListener focusListener = new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus reports shown at once, without waiting for the layout check;
                // losing focus reports nothing.
                if (hasFocus) {
                    listener.onKeyboardShown();
                }
            }
        };
        for (View v : editText)
            v.setOnFocusChangeListener(focusListener);
    }

    /**
     * Only the layout listener is removed; the focus listeners stay on the views that were passed
     * in.
     */
    public void onDestroy() {
        if (mKeyBoardObserver != null)
            mRootView.getViewTreeObserver().removeOnGlobalLayoutListener(mKeyBoardObserver);
    }
}
