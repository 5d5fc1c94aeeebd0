/*
 * Binds one order-position row to three variables (a query-match flag, an order position and an
 * HTML description) and writes them into the row background and three text views. Each setter
 * stores its value, ORs in its own dirty bit and requests a rebind. executeBindings then takes and
 * clears the bits under a lock and recomputes only the view values whose inputs are marked. Bit
 * 0x8 is the full-refresh bit and is part of every mask, so the invalidateAll at the end of
 * construction makes the first pass write every view.
 */
package eu.dalmedex.pretixpos.databinding;

import android.text.Html;
import android.text.Spanned;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import eu.dalmedex.pretixpos.R;
import eu.dalmedex.pretixpos.pos.ProductUtilsKt;

public class ItemOrderPositionBindingImpl extends ItemOrderPositionBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The image view has an id but no expression; registering it here puts it in slot 4 of the
        // mapped array, after the bound views in slots 0 to 3.
        sViewsWithIds.put(R.id.imageView4, 4);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemOrderPositionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree under root and fills a 5-slot array. The private
        // constructor then casts each slot to the view type the base class stores.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemOrderPositionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the tag that marked each bound view during mapping, leaving the view's tag unused
        // afterwards.
        this.mboundView0.setTag(null);
        this.textViewDescription.setTag(null);
        this.textViewPrice.setTag(null);
        this.textViewProduct.setTag(null);
        setRootTag(root);
        // Marks the binding fully dirty so the first pass writes every view even if no setter is
        // ever called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, since 0x8 alone satisfies the 0x9, 0xa and 0xc masks
                // and so forces every branch.
                mDirtyFlags = 0x8L;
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
        // Ids 23, 19 and 13 match the ids each setter passes to notifyPropertyChanged. Any other
        // id leaves the binding untouched and returns false, and a value of the wrong type fails
        // at the cast.
        if (23 == variableId) {
            setQueryMatch((java.lang.Boolean) variable);
        }
        else if (19 == variableId) {
            setLine((eu.dalmedex.libpretixsync.models.OrderPosition) variable);
        }
        else if (13 == variableId) {
            setDescription((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setQueryMatch(@Nullable java.lang.Boolean QueryMatch) {
        this.mQueryMatch = QueryMatch;
        synchronized(this) {
            // Bit 0x1 feeds only the background branch, mask 0x9.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(23);
        super.requestRebind();
    }
    public void setLine(@Nullable eu.dalmedex.libpretixsync.models.OrderPosition Line) {
        this.mLine = Line;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }
    public void setDescription(@Nullable java.lang.String Description) {
        this.mDescription = Description;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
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
            // Copying and resetting under one lock means a setter that runs during this pass sets
            // a bit that survives for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean queryMatch = mQueryMatch;
        eu.dalmedex.libpretixsync.models.OrderPosition line = mLine;
        java.lang.String description = mDescription;
        java.lang.String linePriceToStringLineLocalizeItemDescriptionJavaLangStringProduct = null;
        java.lang.String linePrice = null;
        int queryMatchViewColorSearchResultHighlightViewBackgroundColorAndroidRColorBackground_light = 0;
        boolean dataBindingUtilBoxQueryMatch = false;
        Spanned descriptionHtml = null;

        // 0x9 is the query-match bit or the full-refresh bit. safeUnbox turns a null Boolean into
        // false, so a null flag gives background_light.
        if ((dirtyFlags & 0x9L) != 0) {

                // read queryMatch
                dataBindingUtilBoxQueryMatch = ViewDataBinding.safeUnbox(queryMatch);
        if((dirtyFlags & 0x9L) != 0) {
            if(dataBindingUtilBoxQueryMatch) {
                    // Bits 0x10 and 0x20 only record which color branch was taken; nothing later
                    // reads them.
                    dirtyFlags |= 0x20L;
            }
            else {
                    dirtyFlags |= 0x10L;
            }
        }

                // read queryMatch ? @color/search_result_highlight : @android:color/background_light
                queryMatchViewColorSearchResultHighlightViewBackgroundColorAndroidRColorBackground_light = ((dataBindingUtilBoxQueryMatch? getColorFromResource(mboundView0, R.color.search_result_highlight):getColorFromResource(mboundView0, android.R.color.background_light)));
        }
        // 0xa is the line bit or the full-refresh bit. %.2f rounds to two places in the default
        // locale, so a price of 1.5 shows as "1.50" with a period separator. A null line passes a
        // null argument, which Formatter prints as "null".
        if ((dirtyFlags & 0xaL) != 0) {

                // read ProductUtilsKt.describe(line)
                linePriceToStringLineLocalizeItemDescriptionJavaLangStringProduct = ProductUtilsKt.describe(line);

                // read String.format("%.2f", line.price)
                linePrice = String.format("%.2f", line != null ? line.getPrice() : null);
        }
        // 0xc is the description bit or the full-refresh bit; the one-argument fromHtml parses the
        // text as HTML into styled spans.
        if ((dirtyFlags & 0xcL) != 0) {

                // read Html.fromHtml(description)
                descriptionHtml = Html.fromHtml(description);
        }
        // batch finished
        if ((dirtyFlags & 0x9L) != 0) {

            // The resolved color int is wrapped in a color drawable and set as the whole row's
            // background.
            ViewBindingAdapter.setBackground(this.mboundView0, Converters.convertColorToDrawable(queryMatchViewColorSearchResultHighlightViewBackgroundColorAndroidRColorBackground_light));
        }
        if ((dirtyFlags & 0xcL) != 0) {

            TextViewBindingAdapter.setText(this.textViewDescription, descriptionHtml);
        }
        if ((dirtyFlags & 0xaL) != 0) {

            // Price and product text share mask 0xa, so both are refreshed together whenever the
            // line changes.
            TextViewBindingAdapter.setText(this.textViewPrice, linePrice);
            TextViewBindingAdapter.setText(this.textViewProduct, linePriceToStringLineLocalizeItemDescriptionJavaLangStringProduct);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): queryMatch
        flag 1 (0x2L): line
        flag 2 (0x4L): description
        flag 3 (0x8L): null
        flag 4 (0x10L): queryMatch ? @color/search_result_highlight : @android:color/background_light
        flag 5 (0x20L): queryMatch ? @color/search_result_highlight : @android:color/background_light
    flag mapping end*/
}
