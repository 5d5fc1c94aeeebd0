/*
 * Lists server-driven ButtonData options in a RecyclerView, one OptionView card per entry.
 * onBindViewHolder passes each entry, the shared image map and the selection listener to
 * ViewHolder.bind. bind wires the click, loads an image looked up by the entry's ref, dims
 * disabled entries, adds vertical margins to primary ones and shows an optional section title.
 * Each ViewHolder gets its own ImageLoader by injection when it is created.
 */
package com.fenvevo.merchant.reader.ui.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.card.MaterialCardView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.fenvevo.merchant.reader.R;
import com.fenvevo.merchant.reader.di.dagger.DaggerHandler;
import com.fenvevo.merchant.reader.serverdriven.model.ButtonData;
import com.fenvevo.merchant.reader.ui.views.OptionView;
import com.fenvevo.merchant.reader.util.BitmapUtils;

import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class ListSelectionAdapter extends RecyclerView.Adapter<ListSelectionAdapter.ViewHolder> {

    /**
     * Held by reference and never changed here, so the item count follows the list as given.
     */
    private final List<ButtonData> mButtons;
    /**
     * Maps an entry's ref to a nested map of image URLs from which BitmapUtils picks one for the
     * screen; may be null.
     */
    private final Map<String, Object> mImages;
    private OnEntrySelectedListener mListener;

    public ListSelectionAdapter(List<ButtonData> options, Map<String, Object> images, OnEntrySelectedListener listener) {
        mButtons = options;
        mImages = images;

        mListener = listener;
    }

    @Override
    public int getItemCount() {
        return mButtons.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, int i) {
        viewHolder.bind(mButtons.get(i), mImages, mListener);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // Rows are built in code rather than inflated, so the ids looked up in ViewHolder must
        // exist inside OptionView.
        View v = new OptionView(viewGroup.getContext());

        return new ViewHolder(v);
    }

    public interface OnEntrySelectedListener {
        void onEntrySelected(ButtonData buttonData);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public MaterialCardView mPaymentTypeCardView;
        public ViewGroup mPaymentTypeLayout;
        public ImageView mPaymentTypeImage;
        public TextView mPaymentTypeName;
        public TextView mPaymentSectionTitle;

        @Inject
        public ImageLoader mImageLoader;

        public ViewHolder(View v) {
            super(v);
            // Injecting in the constructor sets mImageLoader before the first bind needs it.
            DaggerHandler.INSTANCE.getReaderComponent().inject(this);

            mPaymentTypeCardView = v.findViewById(R.id.option_card_view);
            mPaymentTypeLayout = v.findViewById(R.id.option_layout);
            mPaymentTypeImage = v.findViewById(R.id.iv_option_image);
            mPaymentTypeName = v.findViewById(R.id.tv_option_name);
            mPaymentSectionTitle = v.findViewById(R.id.tv_section_title);
        }

        /**
         * Uses the placeholder when images is null, has no entry for the ref, or yields no URL
         * starting with "http"; because one branch always sets a drawable, a recycled card never
         * keeps the previous entry's image.
         */
        private void setImage(Context context, Map<String, Object> images, ImageView imageView, ButtonData buttonData) {
            Map imageUrls = null;
            if (images != null) {
                // Unchecked raw cast, so a value under the ref that is not a Map throws
                // ClassCastException.
                imageUrls = (Map) images.get(buttonData.getRef());
            }

            String imageUrl = (imageUrls != null) ? BitmapUtils.getImageUrlForScreenConfiguration(context, imageUrls) : null;

            if (imageUrl != null && imageUrl.startsWith("http")) {
                mImageLoader.displayImage(imageUrl, imageView);
            } else {
                imageView.setImageDrawable(AppCompatResources.getDrawable(imageView.getContext(),
                        R.drawable.sumup_vector_loading_placeholder));
            }
        }

        public void bind(final ButtonData buttonData, Map<String, Object> images, final OnEntrySelectedListener listener) {
            // A new listener on each bind makes a recycled card report the entry it currently
            // shows.
            mPaymentTypeCardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    listener.onEntrySelected(buttonData);
                }
            });

            Context context = itemView.getContext();

            setImage(context, images, mPaymentTypeImage, buttonData);
            mPaymentTypeName.setText(buttonData.getName());

            // A disabled card does not deliver clicks, so disabled entries never reach the
            // listener.
            mPaymentTypeCardView.setEnabled(!buttonData.isDisabled());

            // Both branches set alpha, because a recycled row may still carry the dimmed state.
            if (buttonData.isDisabled()) {
                mPaymentTypeLayout.setAlpha(0.5f);
            } else {
                mPaymentTypeLayout.setAlpha(1f);
            }

            // Primary entries get margin_2x above and below, for example a 16px dimension gives
            // 16px on each side; others get 0, which resets recycled rows.
            int extraTopMargin;
            if (buttonData.isPrimary()) {
                extraTopMargin = (int) context.getResources().getDimension(R.dimen.margin_2x);
            } else {
                extraTopMargin = 0;
            }

            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mPaymentTypeLayout.getLayoutParams();
            // Left and right margins are kept from the existing params; only top and bottom
            // change.
            params.setMargins(params.leftMargin, extraTopMargin, params.rightMargin, extraTopMargin);

            String sectionTitle = buttonData.getTitle();
            // A null or empty title hides the header with GONE so it takes no space.
            if (sectionTitle != null && !sectionTitle.isEmpty()) {
                mPaymentSectionTitle.setText(sectionTitle);
                mPaymentSectionTitle.setVisibility(View.VISIBLE);
            } else {
                mPaymentSectionTitle.setVisibility(View.GONE);
            }
        }
    }

}
