/*
 * Binds one receipt line and an open flag to a row layout: it chooses texts, colours, visibilities
 * and indentation for the price, discounts, seat, attendee, sub-event, voucher, gift card, error
 * marker, progress bar and cancel button. The two setters store a variable, set a dirty bit in
 * mDirtyFlags and request a rebind; executeBindings later takes and clears those bits under the
 * same lock and decides which views to refresh. Bit 0x1 marks a new line, 0x2 a new open value and
 * 0x4 a full refresh. Higher bits are set inside executeBindings to record which branch each
 * condition took, so later steps compute only what is needed.
 */
package eu.dalmedex.pretixpos.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import eu.dalmedex.pretixpos.R;
import eu.dalmedex.pretixpos.pos.ReceiptUtilsKt;
import eu.dalmedex.pretixpos.utils.BindingConversionsKt;

public class ItemReceiptLineBindingImpl extends ItemReceiptLineBinding  {

    /**
     * No included layouts exist in this row, so this stays null.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots in the bindings array for views that have an id but no bound
     * expression.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 14 and 15 are filled by id lookup rather than by binding tag, so the constructor
        // never clears their tags.
        sViewsWithIds.put(R.id.frameLayout_icon, 14);
        sViewsWithIds.put(R.id.progressBar2, 15);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemReceiptLineBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Collects all 16 views of the row into one array (slots 0 to 15) that the private
        // constructor indexes.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private ItemReceiptLineBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The zero passed here is the count of observable fields this binding tracks. The array
        // order must match the parameter order of the base class, or views would be cast to the
        // wrong fields.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[4]
            , (android.widget.FrameLayout) bindings[14]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[12]
            , (android.widget.FrameLayout) bindings[2]
            , (android.widget.FrameLayout) bindings[3]
            , (android.widget.ProgressBar) bindings[15]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[8]
            );
        // Clearing each bound view's tag removes the marker mapBindings used to locate it, so it
        // cannot be matched again.
        this.frameLayoutError.setTag(null);
        this.imageView8.setTag(null);
        this.imageViewCancel.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.progressBar.setTag(null);
        this.textView.setTag(null);
        this.textViewAttendee.setTag(null);
        this.textViewDiscount.setTag(null);
        this.textViewDiscount1.setTag(null);
        this.textViewGiftcard.setTag(null);
        this.textViewPrice.setTag(null);
        this.textViewSeat.setTag(null);
        this.textViewSubevent.setTag(null);
        this.textViewVoucher.setTag(null);
        setRootTag(root);
        // Forces the first executeBindings pass to fill every view, even if setLine or setOpen is
        // never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Replaces rather than ORs the flags; 0x4 alone already covers both variables in every
        // check below, because 0x5 and 0x7 include it.
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reports pending work whenever any flag bit is set. This binding has no child
            // bindings to ask.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (19 == variableId) {
            setLine((eu.dalmedex.libpretixsync.models.ReceiptLine) variable);
        }
        else if (21 == variableId) {
            setOpen((java.lang.Boolean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setLine(@Nullable eu.dalmedex.libpretixsync.models.ReceiptLine Line) {
        // The field is written outside the lock, while only the dirty bit is guarded;
        // executeBindings reads the field after clearing the bits.
        this.mLine = Line;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies property listeners first, then schedules a rebind, so a fresh line is shown on
        // the next frame.
        notifyPropertyChanged(19);
        super.requestRebind();
    }
    @Override
    public void setOpen(@Nullable java.lang.Boolean Open) {
        this.mOpen = Open;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(21);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable field is registered, so no field change can ever make the row dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying the flags and zeroing them under the lock means setter calls made during this
        // pass mark the row dirty again, not lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        eu.dalmedex.libpretixsync.models.ReceiptLine line = mLine;
        java.lang.Boolean open = mOpen;
        java.lang.String lineSeatGuid = null;
        java.lang.String lineAttendeeName = null;
        java.lang.String lineSubEventText = null;
        java.math.BigDecimal lineManualDiscountPercent = null;
        java.lang.String lineRemoteError = null;
        boolean lineCanceled = false;
        boolean lineIsBundled = false;
        java.lang.String lineGiftCardSecret = null;
        eu.dalmedex.libpretixsync.models.ReceiptLine.Type lineType = null;
        java.math.BigDecimal linePrice = null;
        java.lang.String lineSeatName = null;
        java.lang.String lineVoucherCode = null;
        boolean hasAttendee = false;
        boolean hasSubEvent = false;
        boolean hasManualDiscount = false;
        boolean isReturn = false;
        boolean hasSeatName = false;
        boolean hasVoucher = false;
        boolean isSale = false;
        boolean hasGiftCard = false;
        int imageView8Tint = 0;
        int giftcardVisibility = 0;
        java.lang.String discountText = null;
        int manualDiscountVisibility = 0;
        int errorVisibility = 0;
        int discountedVisibility = 0;
        java.lang.String attendeeText = null;
        int discountColor = 0;
        int voucherVisibility = 0;
        int seatVisibility = 0;
        int priceColor = 0;
        java.lang.String priceText = null;

        // Everything that depends only on the line is recomputed when the line changed or a full
        // refresh was asked for; an open-only change skips it. A null line leaves every value at
        // its default: all optional views hidden and the line treated as not canceled.
        if ((dirtyFlags & 0x5L) != 0) {
            if (line != null) {
                lineSeatGuid = line.getSeatGuid();
                lineAttendeeName = line.getAttendeeName();
                lineSubEventText = line.getSubEventText();
                lineManualDiscountPercent = line.getManualDiscountPercent();
                lineRemoteError = line.getRemoteError();
                lineCanceled = line.getCanceled();
                lineIsBundled = line.isBundled();
                lineGiftCardSecret = line.getGiftCardSecret();
                lineType = line.getType();
                linePrice = line.getPrice();
                lineSeatName = line.getSeatName();
                lineVoucherCode = line.getVoucherCode();
            }
            if ((dirtyFlags & 0x5L) != 0) {
                // Each such pair of constants records the true or false outcome of a condition as
                // two distinct bits. Later guards test those bits instead of reevaluating the
                // condition.
                dirtyFlags |= lineCanceled ? 360288245067547648L : 180144122533773824L;
            }
            if ((dirtyFlags & 0x5L) != 0) {
                if(lineIsBundled) {
                        dirtyFlags |= 0x100000L;
                }
                else {
                        dirtyFlags |= 0x80000L;
                }
            }
            // Both helpers receive the line even when it is null.
            int discountPercentage = BindingConversionsKt.discountPercentage(line);
            boolean isDiscounted = BindingConversionsKt.isDiscounted(line);
            if ((dirtyFlags & 0x5L) != 0) {
                dirtyFlags |= isDiscounted ? 4503599627370496L : 2251799813685248L;
            }
            boolean hasSeatGuid = lineSeatGuid != null;
            hasAttendee = lineAttendeeName != null;
            attendeeText = BindingConversionsKt.attendeeName(lineAttendeeName);
            hasSubEvent = lineSubEventText != null;
            hasManualDiscount = lineManualDiscountPercent != null;
            boolean hasRemoteError = lineRemoteError != null;
            // Canceled lines turn the price, the discount icon tint and the automatic discount
            // text red; otherwise the price uses the normal text colour and the other two use the
            // brand green.
            priceColor = getColorFromResource(textViewPrice, lineCanceled ? R.color.dalmedex_brand_red : R.color.text_color);
            imageView8Tint = getColorFromResource(imageView8, lineCanceled ? R.color.dalmedex_brand_red : R.color.dalmedex_brand_green);
            discountColor = getColorFromResource(textViewDiscount1, lineCanceled ? R.color.dalmedex_brand_red : R.color.dalmedex_brand_green);
            hasGiftCard = lineGiftCardSecret != null;
            isSale = lineType == eu.dalmedex.libpretixsync.models.ReceiptLine.Type.PRODUCT_SALE;
            isReturn = lineType == eu.dalmedex.libpretixsync.models.ReceiptLine.Type.PRODUCT_RETURN;
            // Two decimals, for example a price of 12.5 becomes "12.50".
            priceText = String.format("%.2f", linePrice);
            hasSeatName = lineSeatName != null;
            hasVoucher = lineVoucherCode != null;
            // The automatic discount percentage reads, for example, "-15 %" for 15.
            java.lang.String discountPercentageText = "-" + discountPercentage;
            discountedVisibility = isDiscounted ? android.view.View.VISIBLE : android.view.View.GONE;

            if ((dirtyFlags & 0x5L) != 0) {
                dirtyFlags |= hasSeatGuid ? 16384L : 8192L;
            }
            if ((dirtyFlags & 0x5L) != 0) {
                if(hasAttendee) {
                        dirtyFlags |= 0x40000000000L;
                }
                else {
                        dirtyFlags |= 0x20000000000L;
                }
            }
            if ((dirtyFlags & 0x5L) != 0) {
                if(hasSubEvent) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }
            if ((dirtyFlags & 0x5L) != 0) {
                dirtyFlags |= hasManualDiscount ? 1116691496960L : 558345748480L;
            }
            if ((dirtyFlags & 0x5L) != 0) {
                dirtyFlags |= hasRemoteError ? 262144L : 131072L;
            }
            if ((dirtyFlags & 0x5L) != 0) {
                dirtyFlags |= hasGiftCard ? 1125900980584448L : 562950490292224L;
            }
            if ((dirtyFlags & 0x5L) != 0) {
                if(isSale) {
                        dirtyFlags |= 0x100000000L;
                }
                else {
                        dirtyFlags |= 0x80000000L;
                }
            }
            if ((dirtyFlags & 0x5L) != 0) {
                if(isReturn) {
                        dirtyFlags |= 0x4000000L;
                }
                else {
                        dirtyFlags |= 0x2000000L;
                }
            }
            if ((dirtyFlags & 0x5L) != 0) {
                dirtyFlags |= hasSeatName ? 18014398509481984L : 9007199254740992L;
            }
            if ((dirtyFlags & 0x5L) != 0) {
                dirtyFlags |= hasVoucher ? 281475245146112L : 140737622573056L;
            }
            // The seat row shows when a seat guid exists, even if the seat name is missing.
            seatVisibility = hasSeatGuid ? android.view.View.VISIBLE : android.view.View.GONE;
            manualDiscountVisibility = hasManualDiscount ? android.view.View.VISIBLE : android.view.View.GONE;
            errorVisibility = hasRemoteError ? android.view.View.VISIBLE : android.view.View.GONE;
            giftcardVisibility = hasGiftCard ? android.view.View.VISIBLE : android.view.View.GONE;
            voucherVisibility = hasVoucher ? android.view.View.VISIBLE : android.view.View.GONE;
            discountText = discountPercentageText + " %";
        }

        boolean openBoolean = false;
        if ((dirtyFlags & 0x7L) != 0) {
            openBoolean = safeUnbox(open);
            if ((dirtyFlags & 0x7L) != 0) {
                if(openBoolean) {
                        dirtyFlags |= 0x400000000000L;
                }
                else {
                        dirtyFlags |= 0x200000000000L;
                }
            }
        }

        boolean attendeeNotEmpty = false;
        if ((dirtyFlags & 0x40000000000L) != 0) {
            // Only evaluated when the attendee name is non-null. An empty name then yields false,
            // so the attendee view is hidden for both null and empty names.
            attendeeNotEmpty = !(lineAttendeeName != null ? lineAttendeeName.equals("") : false);
        }
        boolean subEventNotEmpty = false;
        if ((dirtyFlags & 0x1000L) != 0) {
            subEventNotEmpty = !(lineSubEventText != null ? lineSubEventText.equals("") : false);
        }

        boolean isAddonOrBundled = false;
        java.lang.String returnText = null;
        boolean canBeCanceled = false;
        java.lang.String saleText = null;
        // The combined mask covers four cases: open is true, the line is not bundled, it is a
        // return, or it is not a return. Line-derived values here are fetched only in those cases.
        if ((dirtyFlags & 0x400006080000L) != 0) {
            if ((dirtyFlags & 0x400000000000L) != 0) {
                // Only checked when open is true. When open is false the cancel button stays
                // hidden without asking the helper.
                canBeCanceled = ReceiptUtilsKt.canLineBeCanceled(line, false);
            }
            if ((dirtyFlags & 0x80000L) != 0) {
                // A non-bundled line still counts as indented when it is an add-on to another
                // line.
                isAddonOrBundled = (line != null ? line.getAddonTo() : null) != null;
            }
            if ((dirtyFlags & 0x6000000L) != 0) {
                if (line != null) {
                    saleText = line.getSaleText();
                }
                if ((dirtyFlags & 0x4000000L) != 0) {
                    // A return wraps the plain sale text in the return string resource, using the
                    // sale text as its format argument.
                    returnText = this.textView.getResources().getString(R.string.sale_text_return, saleText);
                }
            }
        }

        boolean notCanceledSale = false;
        if ((dirtyFlags & 0x100000000L) != 0) {
            // Only meaningful for sales. The non-sale case is forced to false below, so
            // notCanceledSale is true only for an uncanceled PRODUCT_SALE line.
            notCanceledSale = !lineCanceled;
        }

        // only the first four characters of the gift card secret are shown
        java.lang.String giftCardText = null;
        if ((dirtyFlags & 0x40000000L) != 0) {
            // Capping at four protects substring from short secrets: "ABCDEFG" gives "ABCD…" and
            // "AB" gives "AB…".
            int secretLength = java.lang.Math.min(4, lineGiftCardSecret != null ? lineGiftCardSecret.length() : 0);
            giftCardText = (lineGiftCardSecret != null ? lineGiftCardSecret.substring(0, secretLength) : null) + "\u2026";
        }

        java.lang.String manualDiscountText = null;
        if ((dirtyFlags & 0x400000000L) != 0) {
            // Stripping trailing zeros and using plain notation keeps whole numbers without an
            // exponent. For example, 20.00 gives "-20 %" and 10.50 gives "-10.5 %".
            java.math.BigDecimal strippedDiscount = lineManualDiscountPercent != null ? lineManualDiscountPercent.stripTrailingZeros() : null;
            java.lang.String manualDiscountPrefixed = "-" + (strippedDiscount != null ? strippedDiscount.toPlainString() : null);
            manualDiscountText = manualDiscountPrefixed + " %";
        }

        java.lang.String seatText = null;
        int saleTextColor = 0;
        if ((dirtyFlags & 0x5L) != 0) {
            // With no voucher the text becomes empty, and the view is also hidden by
            // voucherVisibility.
            if (!hasVoucher) {
                lineVoucherCode = "";
            }
            // The seat name is shown when present; otherwise the raw seat guid fills the text.
            seatText = hasSeatName ? lineSeatName : lineSeatGuid;
            // Red sale text marks either a canceled line or a return.
            boolean highlightSaleText = lineCanceled || isReturn;
            if ((dirtyFlags & 0x5L) != 0) {
                dirtyFlags |= highlightSaleText ? 68719476736L : 34359738368L;
            }
            saleTextColor = getColorFromResource(this.textView, highlightSaleText ? R.color.dalmedex_brand_red : R.color.text_color);
        }
        else {
            // Unused in this case, because the view update below is skipped when the line is not
            // dirty.
            lineVoucherCode = null;
        }

        int subEventVisibility = 0;
        int attendeeVisibility = 0;
        int paddingLeft = 0;
        if ((dirtyFlags & 0x5L) != 0) {
            // These overrides collapse values computed only under a branch bit back to their
            // defaults when the branch was not taken, so stale values from other branches cannot
            // leak in.
            if (!hasSubEvent) {
                subEventNotEmpty = false;
            }
            if (lineIsBundled) {
                isAddonOrBundled = true;
            }
            if (isReturn) {
                saleText = returnText;
            }
            if (!hasGiftCard) {
                giftCardText = "";
            }
            if (!isSale) {
                notCanceledSale = false;
            }
            if (!hasManualDiscount) {
                manualDiscountText = "";
            }
            if (!hasAttendee) {
                attendeeNotEmpty = false;
            }
            if ((dirtyFlags & 0x5L) != 0) {
                dirtyFlags |= subEventNotEmpty ? 16L : 8L;
            }
            if ((dirtyFlags & 0x5L) != 0) {
                dirtyFlags |= isAddonOrBundled ? 16777216L : 8388608L;
            }
            if ((dirtyFlags & 0x5L) != 0) {
                if(notCanceledSale) {
                        dirtyFlags |= 0x10000L;
                }
                else {
                        dirtyFlags |= 0x8000L;
                }
            }
            if ((dirtyFlags & 0x5L) != 0) {
                dirtyFlags |= attendeeNotEmpty ? 17592186044416L : 8796093022208L;
            }
            subEventVisibility = subEventNotEmpty ? android.view.View.VISIBLE : android.view.View.GONE;
            attendeeVisibility = attendeeNotEmpty ? android.view.View.VISIBLE : android.view.View.GONE;
            // Bundled lines and add-ons are indented by 32 so they sit visually under their parent
            // line.
            paddingLeft = isAddonOrBundled ? 32 : 0;
        }
        else {
            // Without a line change these values are never applied, so they are only reset here.
            manualDiscountText = null;
            giftCardText = null;
            saleText = null;
            notCanceledSale = false;
        }

        int cancelVisibility = 0;
        if ((dirtyFlags & 0x7L) != 0) {
            // Open false always hides the cancel button, whatever canLineBeCanceled would return.
            if (!openBoolean) {
                canBeCanceled = false;
            }
            if ((dirtyFlags & 0x7L) != 0) {
                dirtyFlags |= canBeCanceled ? 256L : 128L;
            }
            // Recomputed on any dirty bit, because both the line and the open flag feed this
            // result.
            cancelVisibility = canBeCanceled ? android.view.View.VISIBLE : android.view.View.GONE;
        }

        // a sold line that is not canceled and not yet in a cart is still being processed
        boolean notInCart = (dirtyFlags & 0x10000L) != 0 && (line != null ? line.getCartId() : null) == null;
        if ((dirtyFlags & 0x5L) != 0) {
            if (!notCanceledSale) {
                notInCart = false;
            }
            if ((dirtyFlags & 0x5L) != 0) {
                if(notInCart) {
                        dirtyFlags |= 0x400000L;
                }
                else {
                        dirtyFlags |= 0x200000L;
                }
            }
        }
        else {
            notInCart = false;
        }

        // A remote error suppresses the spinner, so a failed line shows only the error marker, not
        // both.
        boolean showProgress = (dirtyFlags & 0x400000L) != 0 && lineRemoteError == null;
        int progressVisibility = 0;
        if ((dirtyFlags & 0x5L) != 0) {
            if (!notInCart) {
                showProgress = false;
            }
            if ((dirtyFlags & 0x5L) != 0) {
                dirtyFlags |= showProgress ? 64L : 32L;
            }
            progressVisibility = showProgress ? android.view.View.VISIBLE : android.view.View.GONE;
        }

    // All line-derived view updates are applied together, and only when the line changed or a full
    // refresh was requested.
    if ((dirtyFlags & 0x5L) != 0) {
            this.frameLayoutError.setVisibility(errorVisibility);
            this.imageView8.setVisibility(discountedVisibility);
            androidx.databinding.adapters.ViewBindingAdapter.setPaddingLeft(this.mboundView0, paddingLeft);
            this.progressBar.setVisibility(progressVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView, saleText);
            this.textView.setTextColor(saleTextColor);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textViewAttendee, attendeeText);
            this.textViewAttendee.setVisibility(attendeeVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textViewDiscount, manualDiscountText);
            this.textViewDiscount.setVisibility(manualDiscountVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textViewDiscount1, discountText);
            this.textViewDiscount1.setTextColor(discountColor);
            this.textViewDiscount1.setVisibility(discountedVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textViewGiftcard, giftCardText);
            this.textViewGiftcard.setVisibility(giftcardVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textViewPrice, priceText);
            this.textViewPrice.setTextColor(priceColor);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textViewSeat, seatText);
            this.textViewSeat.setVisibility(seatVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textViewSubevent, lineSubEventText);
            this.textViewSubevent.setVisibility(subEventVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textViewVoucher, lineVoucherCode);
            this.textViewVoucher.setVisibility(voucherVisibility);
            // Image tint lists only exist from API 21, so older devices keep the icon's default
            // tint.
            if (getBuildSdkInt() >= 21) {
                this.imageView8.setImageTintList(androidx.databinding.adapters.Converters.convertColorToColorStateList(imageView8Tint));
            }
        }
        // The cancel button is updated on any change, including an open-only change that leaves
        // the rest of the row untouched.
        if ((dirtyFlags & 0x7L) != 0) {
            this.imageViewCancel.setVisibility(cancelVisibility);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
