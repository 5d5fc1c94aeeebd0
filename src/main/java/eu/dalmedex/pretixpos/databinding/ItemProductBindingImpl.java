/*
 * Fills a product tile from one DataElement: a card tint from its color, the item's internal name,
 * a formatted price and a quota line. setData stores the element, sets bit 0x1 and requests a
 * rebind. executeBindings takes and clears the bits under a lock and, when bit 0x1 or the
 * full-refresh bit 0x2 is set, recomputes all view values in one pass. The price is hidden for
 * items with variations. The free-price icon shows only for free-price items without variations.
 * The quota line shows only when a minimum quota is known and turns red below 10.
 */
package eu.dalmedex.pretixpos.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;

import eu.dalmedex.libpretixsync.models.Item;
import eu.dalmedex.pretixpos.R;
import eu.dalmedex.pretixpos.ui.adapters.DataElement;
import eu.dalmedex.pretixpos.utils.CurrencyUtilsKt;

import java.math.BigDecimal;

public class ItemProductBindingImpl extends ItemProductBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // These four views have ids but no expressions, so they take slots 5 to 8 after the five
        // bound views in slots 0 to 4.
        sViewsWithIds.put(R.id.cLayout, 5);
        sViewsWithIds.put(R.id.imageView, 6);
        sViewsWithIds.put(R.id.layoutPrice, 7);
        sViewsWithIds.put(R.id.barrier, 8);
    }

    public ItemProductBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is the total slot count: five bound views plus the four registered by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ItemProductBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.Barrier) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (com.google.android.material.card.MaterialCardView) bindings[0]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        this.cardView.setTag(null);
        this.imageViewFreePrice.setTag(null);
        this.textView.setTag(null);
        this.textViewAvailability.setTag(null);
        this.textViewPrice.setTag(null);
        setRootTag(root);
        // Forces a full first pass so the tile is filled even before setData is called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-refresh bit; every later 0x3 check accepts it in place of the
                // data bit.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 12 is the same id setData passes to notifyPropertyChanged; other ids are rejected with
        // false.
        if (12 == variableId) {
            setData((eu.dalmedex.pretixpos.ui.adapters.DataElement) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setData(@Nullable eu.dalmedex.pretixpos.ui.adapters.DataElement Data) {
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean itemHasVariations = false;
        java.lang.String dataItemInternalName = null;
        boolean isCheckMinQuotaLessThan10 = false;
        boolean dataItemHasFreePrice = false;
        Item dataItem = null;
        DataElement data = mData;
        BigDecimal dataPrice = null;
        java.lang.String dataPriceToStringAvailabilityTextViewPrice = null;
        int availabilityTextViewPriceVisibilityImageViewFreePrice = 0;
        int textViewAvailabilityColorDalmedexBrandRedTextViewAvailabilityColorTextColor = 0;
        java.lang.String availabilityTextViewResourcesGetStringRStringQuotaAvailFormatDataMinQuotaAvailability = null;
        java.lang.String dataCurrency = null;
        int dataColor = 0;
        boolean dataMinQuotaAvailabilityNotNull = false;
        boolean showFreePrice = false;
        int availabilityVisibility = 0;
        int priceVisibility = 0;
        java.lang.Long dataMinQuotaAvailabilityLong = null;

        if ((dirtyFlags & 0x3L) != 0) {

            // With null data every value keeps its default: a tint of color 0, a null price and
            // currency, and a null item and quota.
            if (data != null) {
                // read data.color
                dataColor = data.getColor();
                // read data.price
                dataPrice = data.getPrice();
                // read data.currency
                dataCurrency = data.getCurrency();
                // read data.item
                dataItem = data.getItem();
                // read data.minQuotaAvailability
                dataMinQuotaAvailabilityLong = data.getMinQuotaAvailability();
            }

            // read CurrencyUtilsKt.format(data.price, data.currency)
            dataPriceToStringAvailabilityTextViewPrice = CurrencyUtilsKt.format(dataPrice, dataCurrency);
            // read @string/quota_avail_format
            availabilityTextViewResourcesGetStringRStringQuotaAvailFormatDataMinQuotaAvailability = textViewAvailability.getResources().getString(R.string.quota_avail_format, dataMinQuotaAvailabilityLong);
            // read data.minQuotaAvailability != null
            dataMinQuotaAvailabilityNotNull = dataMinQuotaAvailabilityLong != null;
        if((dirtyFlags & 0x3L) != 0) {
            if(dataMinQuotaAvailabilityNotNull) {
                    // Bits 0x10 to 0x2000 record branch outcomes; of these, only 0x20 (quota
                    // present) and 0x800 (free price) are read later, to gate the dependent
                    // computations.
                    dirtyFlags |= 0x220L;
            }
            else {
                    dirtyFlags |= 0x110L;
            }
        }
            // A null item leaves the name null and both flags false, so the price stays visible
            // and the free-price icon is hidden.
            if (dataItem != null) {
                // read data.item.internalName
                dataItemInternalName = dataItem.getInternalName();
                // read data.item.hasFreePrice
                dataItemHasFreePrice = dataItem.getHasFreePrice();
                // read data.item.hasVariations
                itemHasVariations = dataItem.getHasVariations();
            }
        if((dirtyFlags & 0x3L) != 0) {
            if(dataItemHasFreePrice) {
                    dirtyFlags |= 0x800L;
            }
            else {
                    dirtyFlags |= 0x400L;
            }
        }
        if((dirtyFlags & 0x3L) != 0) {
            if(itemHasVariations) {
                    dirtyFlags |= 0x2000L;
            }
            else {
                    dirtyFlags |= 0x1000L;
            }
        }

            // read data.item.hasVariations ? View.GONE : View.VISIBLE
            priceVisibility = ((itemHasVariations) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            // read data.minQuotaAvailability != null ? View.VISIBLE : View.GONE
            availabilityVisibility = ((dataMinQuotaAvailabilityNotNull) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0x20L) != 0) {

                // read ViewDataBinding.safeUnbox(data.minQuotaAvailability) < 10
                isCheckMinQuotaLessThan10 = (ViewDataBinding.safeUnbox(dataMinQuotaAvailabilityLong) < 10);
        }
        // 0x800 is set only for free-price items. Example: hasFreePrice true and hasVariations
        // false gives showFreePrice true.
        if ((dirtyFlags & 0x800L) != 0) {

                // !data.item.hasVariations
                showFreePrice = !itemHasVariations;
        }
        if ((dirtyFlags & 0x3L) != 0) {

                // data.minQuotaAvailability != null ? data.minQuotaAvailability < 10 : false
                isCheckMinQuotaLessThan10 = ((dataMinQuotaAvailabilityNotNull) ? (isCheckMinQuotaLessThan10) : (false));
                // data.item.hasFreePrice ? !data.item.hasVariations : false
                showFreePrice = ((dataItemHasFreePrice) ? (showFreePrice) : (false));
        if((dirtyFlags & 0x3L) != 0) {
            if(isCheckMinQuotaLessThan10) {
                    dirtyFlags |= 0x80L;
            }
            else {
                    dirtyFlags |= 0x40L;
            }
        }
        if((dirtyFlags & 0x3L) != 0) {
            if(showFreePrice) {
                    dirtyFlags |= 0x8L;
            }
            else {
                    dirtyFlags |= 0x4L;
            }
        }

                // low availability ? @color/dalmedex_brand_red : @color/text_color
                textViewAvailabilityColorDalmedexBrandRedTextViewAvailabilityColorTextColor = ((isCheckMinQuotaLessThan10 ? getColorFromResource(textViewAvailability, R.color.dalmedex_brand_red):getColorFromResource(textViewAvailability, R.color.text_color)));
                // free price ? View.VISIBLE : View.GONE
                availabilityTextViewPriceVisibilityImageViewFreePrice = ((showFreePrice) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            // setBackgroundTintList exists only from API 21; on older builds the card keeps its
            // default background.
            if (ViewDataBinding.getBuildSdkInt() >= 21) {
                this.cardView.setBackgroundTintList(Converters.convertColorToColorStateList(dataColor));
            }
            // The icon visibility is derived from showFreePrice, not from the availability.
            this.imageViewFreePrice.setVisibility(availabilityTextViewPriceVisibilityImageViewFreePrice);
            TextViewBindingAdapter.setText(this.textView, dataItemInternalName);
            TextViewBindingAdapter.setText(this.textViewAvailability, availabilityTextViewResourcesGetStringRStringQuotaAvailFormatDataMinQuotaAvailability);
            this.textViewAvailability.setTextColor(textViewAvailabilityColorDalmedexBrandRedTextViewAvailabilityColorTextColor);
            this.textViewAvailability.setVisibility(availabilityVisibility);
            TextViewBindingAdapter.setText(this.textViewPrice, dataPriceToStringAvailabilityTextViewPrice);
            // GONE rather than INVISIBLE, so a tile for an item with variations does not reserve
            // space for the price.
            this.textViewPrice.setVisibility(priceVisibility);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;

    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): null
        flag 2 (0x4L): data.item.hasFreePrice ? !data.item.hasVariations : false
        flag 3 (0x8L): data.item.hasFreePrice ? !data.item.hasVariations : false
        flag 4 (0x10L): data.minQuotaAvailability != null
        flag 5 (0x20L): data.minQuotaAvailability != null
        flag 6 (0x40L): data.minQuotaAvailability != null ? data.minQuotaAvailability < 10 : false
        flag 7 (0x80L): data.minQuotaAvailability != null ? data.minQuotaAvailability < 10 : false
        flag 8 (0x100L): data.minQuotaAvailability != null ? View.VISIBLE : View.GONE
        flag 9 (0x200L): data.minQuotaAvailability != null ? View.VISIBLE : View.GONE
        flag 10 (0x400L): data.item.hasFreePrice
        flag 11 (0x800L): data.item.hasFreePrice
        flag 12 (0x1000L): data.item.hasVariations ? View.GONE : View.VISIBLE
        flag 13 (0x2000L): data.item.hasVariations ? View.GONE : View.VISIBLE
    flag mapping end*/
}
