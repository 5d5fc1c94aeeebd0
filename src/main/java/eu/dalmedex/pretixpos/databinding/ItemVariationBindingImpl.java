/*
 * Binds an ItemVariation and a currency string to the item_variation views. The constructor
 * collects four views from the root: index 0 is the ConstraintLayout, indexes 1 to 3 are the
 * TextViews. It then clears their tags and marks everything dirty. Each setter stores its value,
 * sets its bit in mDirtyFlags (0x1 variation, 0x2 currency), notifies listeners and requests a
 * rebind. executeBindings takes and clears those bits under the object lock, then rewrites only
 * the outputs whose inputs changed. Name, quota text, quota colour and quota visibility depend on
 * the variation, while the price text depends on both values.
 */
package eu.dalmedex.pretixpos.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import eu.dalmedex.libpretixsync.db.ItemVariation;
import eu.dalmedex.pretixpos.R;
import eu.dalmedex.pretixpos.utils.CurrencyUtilsKt;

public class ItemVariationBindingImpl extends ItemVariationBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemVariationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings gathers the layout's 4 bound views into an array, which the private
        // constructor unpacks by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemVariationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are tracked, which matches
        // onFieldChange always returning false.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textView.setTag(null);
        this.textView15.setTag(null);
        this.textView24.setTag(null);
        // setRootTag records this binding on the root view after the mapping tags have been
        // cleared.
        setRootTag(root);
        // Marks everything dirty so the first binding pass fills every view even if no setter is
        // ever called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment replaces any pending bits with 0x4. That is enough, because 0x4
                // passes both the 0x5 and the 0x7 masks in executeBindings.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any non-zero bit counts as pending, including the all-ones starting value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 36 and 13 are the ids these setters pass to notifyPropertyChanged. Any other id returns
        // false and changes nothing.
        if (36 == variableId) {
            setVariation((ItemVariation) variable);
        }
        else if (13 == variableId) {
            setCurrency((String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVariation(@Nullable ItemVariation Variation) {
        this.mVariation = Variation;
        synchronized(this) {
            // OR keeps a currency change that is still waiting for a rebind.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(36);
        super.requestRebind();
    }
    @Override
    public void setCurrency(@Nullable String Currency) {
        this.mCurrency = Currency;
        synchronized(this) {
            // OR keeps a variation change that is still waiting for a rebind.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(13);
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
            // The flags are copied and cleared under the lock. A setter that runs during the
            // binding pass then sets fresh bits and triggers a later pass instead of losing its
            // change.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        eu.dalmedex.libpretixsync.db.ItemVariation variation = mVariation;
        java.lang.String currency = mCurrency;
        java.lang.String variationVariationName = null;
        boolean variationAvailable_numberLong10HasNonNull = false;
        java.lang.String priceToString = null;
        java.lang.String textView24AndroidStringQuotaAvailFormatTextView24StringFormatVariation = null;
        boolean nullify = false;
        java.lang.Long variationAvailable_number = null;
        int textView24Visibility = 0;

        java.math.BigDecimal variationPrice = null;
        int textView242 = 0;

        // 0x7 covers the variation, currency and invalidate-all bits.
        if ((dirtyFlags & 0x7L) != 0) {
                // 0x5 is the variation or invalidate-all bit. A change to currency alone skips the
                // name, quota, colour and visibility work.
                if ((dirtyFlags & 0x5L) != 0) {
                        if (variation != null) {
                            // read variation.available_number
                            variationAvailable_number = variation.getAvailable_number();
                            // read variation.stringValue
                            variationVariationName = variation.getStringValue();
                        }


                        variationAvailable_numberLong10HasNonNull = (variationAvailable_number) != (null);
                        // The quota text is formatted even when available_number is null. In that
                        // case the view is hidden by the GONE visibility set below.
                        textView24AndroidStringQuotaAvailFormatTextView24StringFormatVariation = textView24.getResources().getString(R.string.quota_avail_format, variationAvailable_number);
                    if((dirtyFlags & 0x5L) != 0) {
                        if(variationAvailable_numberLong10HasNonNull) {
                                // These extra bits exist only inside this pass. 0x40 marks a
                                // non-null count and gates the comparison with 10 below.
                                dirtyFlags |= 0x40L;
                                dirtyFlags |= 0x100L;
                        }
                        else {
                                dirtyFlags |= 0x20L;
                                dirtyFlags |= 0x80L;
                        }
                    }


                        textView24Visibility = (variationAvailable_numberLong10HasNonNull) ? (View.VISIBLE) : (View.GONE);
                }

                // The price is read again on every change, even a currency-only one, because the
                // price text needs both values. A null variation leaves the price null.
                if (variation != null) {
                    // read variation.price
                    variationPrice = variation.getPrice();
                }


                // read CurrencyUtilsKt.format(variationPrice, currency)
                priceToString = CurrencyUtilsKt.format(variationPrice, currency);
        }
        // The comparison runs only when the count is non-null, so safeUnbox never receives null
        // here. With a null count, nullify stays false.
        if ((dirtyFlags & 0x40L) != 0) {


                // read variation.available_number < 10L
                nullify = (androidx.databinding.ViewDataBinding.safeUnbox(variationAvailable_number)) < (10L);
            if((dirtyFlags & 0x40L) != 0) {
                if(nullify) {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x200L;
                }
            }
        }
        if ((dirtyFlags & 0x5L) != 0) {

                // read variation.available_number < 10L ? @color/dalmedex_brand_red : @color/text_color
                textView242 = nullify ? (getColorFromResource(textView24, R.color.dalmedex_brand_red)) : (getColorFromResource(textView24, R.color.text_color));
        }
        if ((dirtyFlags & 0x5L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView, variationVariationName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView24, textView24AndroidStringQuotaAvailFormatTextView24StringFormatVariation);
            this.textView24.setTextColor(textView242);
            // The view is VISIBLE only when available_number is non-null.
            this.textView24.setVisibility(textView24Visibility);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Runs for any of the three bits, so a change to the currency alone still reformats
            // the price through CurrencyUtilsKt.format.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView15, priceToString);
        }
    }
    // dirty flag: 0x1L variation, 0x2L currency, 0x4L invalidate all
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
