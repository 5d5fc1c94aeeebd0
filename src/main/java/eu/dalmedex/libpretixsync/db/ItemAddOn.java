/*
 * Serializable value object for one add-on rule of a product; the constructor sets every field,
 * and only priceIncluded can change later.
 */
package eu.dalmedex.libpretixsync.db;

import java.io.Serializable;

/**
 * Add-on products that a product offers: between minCount and maxCount products of one category.
 */
public class ItemAddOn implements Serializable {
    /**
     * Boxed, so it may be null.
     */
    private Long addonCategoryId;
    private int minCount;
    private int maxCount;
    private int position;
    private boolean priceIncluded;
    private boolean multiAllowed;

    /**
     * Takes the values in declaration order; a null category id is stored as it is.
     */
    public ItemAddOn(Long addonCategoryId, int minCount, int maxCount, int position, boolean priceIncluded, boolean multiAllowed) {
        this.addonCategoryId = addonCategoryId;
        this.minCount = minCount;
        this.maxCount = maxCount;
        this.position = position;
        this.priceIncluded = priceIncluded;
        this.multiAllowed = multiAllowed;
    }

    public Long getAddonCategoryId() {
        return addonCategoryId;
    }

    public int getMinCount() {
        return minCount;
    }

    public int getMaxCount() {
        return maxCount;
    }

    public int getPosition() {
        return position;
    }

    public boolean isPriceIncluded() {
        return priceIncluded;
    }

    /**
     * Changes this object in place, so every holder of the same instance sees the new value.
     */
    public void setPriceIncluded(boolean priceIncluded) {
        this.priceIncluded = priceIncluded;
    }

    public boolean isMultiAllowed() {
        return multiAllowed;
    }
}
