/*
 * View binding for the text_to_speech_button_view layout, which wraps a FrameLayout root and
 * exposes its two ImageButtons and the CircularProgressIndicator as fields. Both inflate overloads
 * end in bind. bind looks up each child by ID and throws a NullPointerException naming the first
 * ID it cannot find, so a constructed binding holds all three views non-null.
 */
package com.fenvevo.tts.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.progressindicator.CircularProgressIndicator;
import com.fenvevo.tts.R;

public final class TextToSpeechButtonViewBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageButton btnStart;

    @NonNull
    public final ImageButton btnTts;

    @NonNull
    public final CircularProgressIndicator progress;

    private TextToSpeechButtonViewBinding(@NonNull FrameLayout rootView,
            @NonNull ImageButton btnStart, @NonNull ImageButton btnTts,
            @NonNull CircularProgressIndicator progress) {
        this.rootView = rootView;
        this.btnStart = btnStart;
        this.btnTts = btnTts;
        this.progress = progress;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TextToSpeechButtonViewBinding inflate(@NonNull LayoutInflater inflater) {
        // With no parent, the root's XML layout params are not resolved against any container, and
        // nothing is attached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TextToSpeechButtonViewBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, and the view is attached by hand afterwards,
        // so root is the inflated view rather than the parent. When attachToParent is true, parent
        // must be non-null.
        View root = inflater.inflate(R.layout.text_to_speech_button_view, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TextToSpeechButtonViewBinding bind(@NonNull View rootView) {
        int id;
        // The labelled block lets each failed lookup break out while id still holds the ID that
        // was missing. For example, if btn_tts is absent, id is R.id.btn_tts and the message names
        // that resource.
        missingId:
        {
            id = R.id.btn_start;
            ImageButton btnStart = ViewBindings.findChildViewById(rootView, id);
            if (btnStart == null) {
                break missingId;
            }

            id = R.id.btn_tts;
            ImageButton btnTts = ViewBindings.findChildViewById(rootView, id);
            if (btnTts == null) {
                break missingId;
            }

            id = R.id.progress;
            CircularProgressIndicator progress = ViewBindings.findChildViewById(rootView, id);
            if (progress == null) {
                break missingId;
            }

            // The cast requires the layout's root to be a FrameLayout; any other root type throws
            // ClassCastException.
            return new TextToSpeechButtonViewBinding((FrameLayout) rootView, btnStart, btnTts,
                    progress);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
