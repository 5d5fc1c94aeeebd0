/*
 * Abstract fragment that builds a status instruction view by inflating a generic status layout and
 * filling its text and image views from three abstract hooks, which subclasses implement to supply
 * the text, icon and circle background. The two view fields stay null until createInstructionView
 * runs.
 */
package com.fenvevo.merchant.reader.ui.fragments;

import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvevo.merchant.reader.R;

public abstract class PinPlusSetupStatusFragment extends PinPlusSetupFragment {

    public TextView mStatusTextView;
    public ImageView mStatusImageView;


    public abstract String getStatusText();
    public abstract Drawable getStatusImageBackground();
    public abstract Drawable getStatusImageIcon();

    @Override
    public View createInstructionView(ViewGroup container) {

        View view = LayoutInflater.from(getActivity())
                .inflate(R.layout.sumup_instruction_generic_status, container, false);

        mStatusTextView = view.findViewById(R.id.tv_status);
        mStatusImageView = view.findViewById(R.id.iv_status);

        // Only the connection-success subclass gets headline styling, and it is kept to a single
        // line.
        if(this instanceof PinPlusConnectionSuccessFragment) {
            mStatusTextView.setTextAppearance(getActivity(), R.style.SumUpTextHeadline_1);
            mStatusTextView.setLines(1);
        }

        mStatusTextView.setText(getStatusText());
        mStatusImageView.setImageDrawable(getStatusImageIcon());
        mStatusImageView.setBackground(getStatusImageBackground());
        return view;
    }

}
