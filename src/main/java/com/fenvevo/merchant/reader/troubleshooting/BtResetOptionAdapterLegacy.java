/*
 * RecyclerView adapter that lists BtResetOptionLegacy entries, each paired with a flag saying
 * whether its checkmark shows. onCreateViewHolder wraps a new OptionView, onBindViewHolder fills
 * the holder with the entry at that position, and a tap on the card sends the option to the
 * Listener passed to the constructor.
 */
package com.fenvevo.merchant.reader.troubleshooting;

import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.fenvevo.merchant.reader.R;
import com.fenvevo.merchant.reader.troubleshooting.model.BtResetOptionLegacy;
import com.fenvevo.merchant.reader.ui.views.OptionView;

import java.util.List;

public class BtResetOptionAdapterLegacy extends RecyclerView.Adapter<BtResetOptionAdapterLegacy.ViewHolder> {

    /**
     * Each pair holds an option and, as second, whether its checkmark is visible; the list is kept
     * as passed, not copied.
     */
    private final List<Pair<BtResetOptionLegacy, Boolean>> mOptions;
    private Listener mListener;

    public BtResetOptionAdapterLegacy(List<Pair<BtResetOptionLegacy, Boolean>> mOptions, Listener listener) {
        this.mOptions = mOptions;
        this.mListener = listener;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so nothing is bound.
        return (mOptions == null) ? 0 : mOptions.size();
    }

    @Override
    public void onBindViewHolder(BtResetOptionAdapterLegacy.ViewHolder holder, int position) {
        final Pair<BtResetOptionLegacy, Boolean> entry = mOptions.get(position);
        // A null entry is skipped, leaving a recycled holder showing whatever it was last bound
        // to.
        if (entry != null) {
            holder.bind(entry, mListener);
        }
    }

    @Override
    public BtResetOptionAdapterLegacy.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored; bind relies on OptionView containing the four view ids the
        // ViewHolder looks up.
        return new ViewHolder(new OptionView(parent.getContext()));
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

        public void bind(final Pair<BtResetOptionLegacy, Boolean> entry, final Listener listener) {
            final BtResetOptionLegacy option = entry.first;
            mBtResetOptionName.setText(option.getText());
            mBtResetOptionImage.setImageResource(option.getIcon());
            // INVISIBLE rather than GONE keeps the checkmark's space, so checked and unchecked
            // rows keep the same layout.
            mBtResetOptionCheckmark.setVisibility(entry.second ? View.VISIBLE : View.INVISIBLE);

            // A new click listener is set on each bind, replacing the one from the holder's
            // previous position.
            mBtResetOptionCardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onBtResetOptionSelected(option);
                }
            });
        }
    }

    public interface Listener {
        void onBtResetOptionSelected(BtResetOptionLegacy option);
    }
}
