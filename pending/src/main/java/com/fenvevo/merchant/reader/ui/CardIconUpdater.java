package com.fenvevo.merchant.reader.ui;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.fenvevo.merchant.reader.di.dagger.DaggerHandler;
import com.fenvevo.merchant.reader.serverdriven.model.Accessory;
import com.fenvevo.merchant.reader.util.BitmapUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

/**
 * Shows an accessory icon in the ImageView. It picks the accessory whose regex matches the input
 * and otherwise falls back to the default accessory.
 */
public class CardIconUpdater {

    private final List<Accessory> mAccessories;
    private final Context mContext;
    private final ImageView mImageView;
    private Map<Accessory, String> mAccessoryIcons;
    private Accessory mDefaultAccessory;

    @Inject
    public ImageLoader mImageLoader;

    public CardIconUpdater(Context context, ImageView imageView, List<Accessory> accessories) {
        // Injection runs first so that mImageLoader is set before populateIconView() may display
        // an image.
        DaggerHandler.INSTANCE.getReaderComponent().inject(this);

        mAccessories = accessories;
        mContext = context;
        mImageView = imageView;
        populateIconView();
    }

    private void decodeDrawable() {
        // Only accessories with a non-null image map get an entry. The others can never show an
        // icon.
        mAccessoryIcons = new HashMap<Accessory, String>();

        for (Accessory accessory : mAccessories) {
            Map<String, String> imageMap = accessory.getImageMultiRes();

            if (imageMap != null) {
                mAccessoryIcons.put(accessory, getIconUrl(imageMap));

                // If we didn't find a default Icon, we fall back to this Accessory.
                if (accessory.getRegex() == null) {
                    // If several accessories have no regex, the last one in list order becomes the
                    // default.
                    mDefaultAccessory = accessory;
                }
            }
        }
    }

    private String getIconUrl(Map<String, String> imageMap) {
        return BitmapUtils.getImageUrlForScreenConfiguration(mContext, imageMap);
    }

    private void populateIconView() {
        decodeDrawable();
        setAccessoryIcon(mDefaultAccessory);
    }

    private void setAccessoryIcon(Accessory accessory) {
        // A null accessory, or one with no icon entry, leaves the view's visibility and image
        // unchanged.
        if (accessory != null && mAccessoryIcons.containsKey(accessory)) {
            mImageView.setVisibility(View.VISIBLE);

            String imageUrl = mAccessoryIcons.get(accessory);

            // A URL that doesn't start with "http" leaves the view visible but loads nothing into
            // it.
            if (imageUrl != null && imageUrl.startsWith("http")) {
                mImageLoader.displayImage(imageUrl, mImageView);
            }
        }
    }

    /**
     * Updates the drawable based on the accessory that has the correct regex pattern as compared to the given input.
     *
     * @param input Input string to be matched to the regex pattern
     **/
    public void updateDrawableForInput(String input) {
        // Starts from the default, so when nothing matches the default icon is kept. When several
        // patterns match, the last one in the list wins.
        Accessory accessoryMatched = mDefaultAccessory;
        for (Accessory accessory : mAccessories) {
            if (accessory.getRegexPattern() != null && accessory.getRegexPattern().matcher(input).find()) {
                // If we find an accessory with a regexPattern we use it instead of the default
                accessoryMatched = accessory;
            }
        }
        setAccessoryIcon(accessoryMatched);
    }
}
