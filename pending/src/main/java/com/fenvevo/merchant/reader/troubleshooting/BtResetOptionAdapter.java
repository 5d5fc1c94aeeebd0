/*
 * Shows a list of Bluetooth reset options in a RecyclerView, each paired with a flag that marks it
 * as chosen. The adapter builds one OptionView per row. The ViewHolder finds the card, icon, name
 * and checkmark inside that view. bind then fills them from one pair and sends card taps to the
 * Listener given at construction. The list is held by reference, so changes to it show only after
 * the caller notifies the adapter.
 */
package com.fenvevo.merchant.reader.troubleshooting;

import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.fenvevo.merchant.reader.R;
import com.fenvevo.merchant.reader.troubleshooting.model.BtResetOption;
import com.fenvevo.merchant.reader.ui.views.OptionView;

import java.util.List;

public class BtResetOptionAdapter extends RecyclerView.Adapter<BtResetOptionAdapter.ViewHolder> {

    /**
     * Each pair holds an option and whether its checkmark shows. The second value is unboxed in
     * bind, so it must not be null.
     */
    private final List<Pair<BtResetOption, Boolean>> mOptions;

    private Listener mListener;

    public BtResetOptionAdapter(List<Pair<BtResetOption, Boolean>> options, Listener listener) {
        mOptions = options;
        mListener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list yields zero rows instead of an exception.
        return mOptions == null ? 0 : mOptions.size();
    }

    @Override
    public void onBindViewHolder(@NonNull BtResetOptionAdapter.ViewHolder holder, int position) {
        Pair<BtResetOption, Boolean> btReaderOption = mOptions.get(position);
        // Null entries are skipped, which leaves the holder's views showing whatever they showed
        // before.
        if (btReaderOption != null) {
            holder.bind(btReaderOption, mListener);
        }
    }

    @NonNull
    @Override
    public BtResetOptionAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                                              int viewType) {
        // The row view is built in code rather than inflated, so every id that ViewHolder looks up
        // must exist inside OptionView.
        OptionView optionView = new OptionView(parent.getContext());
        return new BtResetOptionAdapter.ViewHolder(optionView);
    }

    public interface Listener {
        void onBtResetOptionSelected(BtResetOption btResetOption);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public MaterialCardView mBtResetOptionCardView;
        public ImageView mBtResetOptionImage;
        public TextView mBtResetOptionName;
        public ImageView mBtResetOptionCheckmark;

        public ViewHolder(View itemView) {
            super(itemView);
            mBtResetOptionCardView = itemView.findViewById(R.id.option_card_view);
            mBtResetOptionImage = itemView.findViewById(R.id.iv_option_image);
            mBtResetOptionName = itemView.findViewById(R.id.tv_option_name);
            mBtResetOptionCheckmark = itemView.findViewById(R.id.iv_option_checkmark);
        }

        public void bind(Pair<BtResetOption, Boolean> btReaderOptionWithState,
                         final Listener listener) {
            final BtResetOption btResetOption = btReaderOptionWithState.first;
            mBtResetOptionName.setText(btResetOption.getText());
            mBtResetOptionImage.setImageResource(btResetOption.getIcon());

            // INVISIBLE rather than GONE keeps the checkmark's space, so checked and unchecked
            // rows lay out the same way.
            if (btReaderOptionWithState.second) {
                mBtResetOptionCheckmark.setVisibility(View.VISIBLE);
            } else {
                mBtResetOptionCheckmark.setVisibility(View.INVISIBLE);
            }

            // Each bind replaces the card's click handler, so a recycled holder reports the option
            // it shows now and not an earlier one.
            mBtResetOptionCardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onBtResetOptionSelected(btResetOption);
                }
            });
        }
    }
}
