/*
 * Backs an AdapterView list of checkout preferences, drawing each row with a title, an optional
 * remote image and a selection overlay. The constructor turns the selected preference id into a
 * row index, and that index is the only selection state; getView compares each row against it to
 * choose colours, overlay visibility and icons. Image loading goes through loadReaderImage, which
 * waits until the overlay has a size, and then displayImage, which gives the image that size
 * before loading it. update replaces the list and the selection together and then asks the view to
 * redraw.
 */
package com.fenvevo.merchant.reader.ui.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.content.res.AppCompatResources;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.fenvevo.base.common.util.ThemeUtils;
import com.fenvevo.merchant.reader.R;
import com.fenvevo.merchant.reader.di.dagger.DaggerHandler;
import com.fenvevo.merchant.reader.models.CheckoutPreference;
import com.fenvevo.merchant.reader.util.BitmapUtils;
import com.fenvevo.merchant.reader.util.DrawableUtils;

import java.util.List;

import javax.inject.Inject;

public class PaymentSettingAdapter extends BaseAdapter {

    /**
     * Filled by the injection call in the constructor and used only by displayImage to fetch row
     * images.
     */
    @Inject
    public ImageLoader mImageLoader;

    private final Context mContext;

    /**
     * Both colours are resolved once from theme attributes, so a theme change needs a new adapter;
     * the selected colour is the theme accent.
     */
    private final int mSelectedTextColor;
    private final int mDefaultTextColor;
    /**
     * Held by reference, not copied, and swapped out by update.
     */
    private List<CheckoutPreference> mPreferences;
    private final LayoutInflater mInflater;

    /**
     * Row index of the selected preference, or -1 when the selected id matches no item, in which
     * case no row draws as selected.
     */
    private int mSelectedIndex;

    public PaymentSettingAdapter(Context context, List<CheckoutPreference> preferences, int selectedId) {
        super();
        // Must run before any row is drawn, since displayImage reads mImageLoader.
        DaggerHandler.INSTANCE.getReaderComponent().inject(this);

        mContext = context;
        mInflater = LayoutInflater.from(context);

        mPreferences = preferences;
        // Has to come after mPreferences is assigned, because findItemIndexById reads the list
        // through getCount and getItemId.
        mSelectedIndex = findItemIndexById(selectedId);

        mDefaultTextColor = ThemeUtils.getColorFromThemeAttribute(com.fenvevo.designlib.circuitui.R.attr.sumupTextColor, context);
        mSelectedTextColor = ThemeUtils.getColorFromThemeAttribute(androidx.appcompat.R.attr.colorAccent, context);
    }

    @Override
    public int getCount() {
        return mPreferences.size();
    }

    @Override
    public CheckoutPreference getItem(int index) {
        return mPreferences.get(index);
    }

    @Override
    public long getItemId(int index) {
        return mPreferences.get(index).getId();
    }

    public int getSelectedIndex() {
        return mSelectedIndex;
    }

    @Override
    public View getView(int index, View view, ViewGroup parent) {
        CheckoutPreference preference = getItem(index);

        // Rows are recycled, so every colour, visibility and drawable below is set on each call
        // for selected and unselected rows alike, or a reused row would keep its old state.
        if (view == null) {
            view = mInflater.inflate(R.layout.sumup_item_payment_preference, parent, false);
        }

        TextView readerName = view.findViewById(R.id.payment_type_name);
        readerName.setText(preference.getTitle());
        readerName.setTextColor(isSelected(index) ? mSelectedTextColor : mDefaultTextColor);

        ImageView selectedOverlay = view.findViewById(R.id.selected_reader_overlay);

        ImageView paymentTypeImage = view.findViewById(R.id.payment_type_image);
        if (paymentTypeImage != null) {
            loadReaderImage(preference, paymentTypeImage, selectedOverlay);
        }

        // INVISIBLE rather than GONE keeps the overlay measured and laid out, so displayImage can
        // copy its width and height.
        selectedOverlay.setVisibility(isSelected(index) ? View.VISIBLE : View.INVISIBLE);

        // A selected row with either flag shows the settings cog, or the configurable marker,
        // instead of a plain checkmark.
        boolean hasPinPlus = preference.includesPinPlus() || preference.includesAir();

        // Two layout variants: without the configurable view, the overlay icon swaps between the
        // cog and a tinted check circle; with it, that view is shown or hidden and the overlay
        // gets a tinted background, a check icon and half opacity.
        if (view.findViewById(R.id.selected_reader_configurable) == null) {
            Drawable checkmark = DrawableUtils.getColoredVectorDrawable(mContext,
                    R.drawable.sumup_vector_check_circle_medium, androidx.appcompat.R.attr.colorAccent);

            ImageView overlayReaderItem = view.findViewById(R.id.selected_reader_overlay);
            overlayReaderItem.setImageDrawable(isSelected(index) && hasPinPlus
                    ? mContext.getResources().getDrawable(R.drawable.settings_cog)
                            : checkmark);
        } else {
            view.findViewById(R.id.selected_reader_configurable).setVisibility((isSelected(index) && hasPinPlus) ? View.VISIBLE : View.GONE);

            DrawableUtils.setColoredDrawableBackground(selectedOverlay, R.drawable.generic_rectangle, androidx.appcompat.R.attr.colorPrimary);
            selectedOverlay.setImageDrawable(AppCompatResources.getDrawable(mContext,
                    R.drawable.sumup_vector_check_medium));

            selectedOverlay.setAlpha(0.5f);
        }

        return view;
    }

    /**
     * Linear scan that returns the first match, so duplicate ids resolve to the lowest index; an
     * empty list or an unknown id gives -1.
     */
    private int findItemIndexById(int id) {
        for (int i = 0; i < getCount(); ++i) {
            if (getItemId(i) == id) {
                return i;
            }
        }
        return -1;
    }

    private boolean isSelected(int index) {
        return index == mSelectedIndex;
    }

    private void loadReaderImage(final CheckoutPreference preference,
                                 @NonNull final ImageView paymentTypeImage,
                                 @NonNull final ImageView selectedOverlay) {

        if (preference.getImages() != null) {
            final String imageUrl = BitmapUtils.getImageUrlForScreenConfiguration(mContext, preference.getImages());

            // Only URLs starting with "http", which also covers "https", are loaded.
            if (imageUrl != null && imageUrl.startsWith("http")) {
                // A height of 0 means the overlay has not been laid out yet and sizing would give
                // 0×0, so the load waits for the next global layout pass, and the listener removes
                // itself so it fires once.
                if (selectedOverlay.getHeight() != 0) {
                    displayImage(imageUrl, paymentTypeImage, selectedOverlay);
                } else {
                    selectedOverlay.getViewTreeObserver().addOnGlobalLayoutListener(
                            new ViewTreeObserver.OnGlobalLayoutListener() {
                                @Override
                                public void onGlobalLayout() {
                                    displayImage(imageUrl, paymentTypeImage, selectedOverlay);

                                    selectedOverlay.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                                }
                            });
                }
            }
        }
    }

    private void displayImage(String imageUrl,
                              @NonNull ImageView paymentTypeImage,
                              @NonNull ImageView selectedOverlay) {
        // The image takes the overlay's pixel size, for example a 120×80 overlay gives a 120×80
        // image, and FrameLayout params assume the image sits in a FrameLayout.
        paymentTypeImage.setLayoutParams(new FrameLayout.LayoutParams(selectedOverlay.getWidth(),
                selectedOverlay.getHeight()));

        mImageLoader.displayImage(imageUrl, paymentTypeImage);
    }

    /**
     * The index is recomputed against the new list before the redraw, so getView never pairs the
     * new items with an index from the old list.
     */
    public void update(List<CheckoutPreference> preferences, int defaultId) {
        mPreferences = preferences;
        mSelectedIndex = findItemIndexById(defaultId);
        notifyDataSetChanged();
    }

}
