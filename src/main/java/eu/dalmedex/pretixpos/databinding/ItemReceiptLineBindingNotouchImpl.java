/*
 * Binds one ReceiptLine to a receipt row, deriving its texts, colours, visibilities, left indent
 * and progress indicator from the line's fields. setLine stores the line, sets dirty bit 0x1 and
 * requests a rebind, while invalidateAll sets bit 0x4. executeBindings takes and clears the dirty
 * word under the object lock and recomputes and pushes all view values whenever either of those
 * bits is set. Inside that pass, further bits in the local copy record which branch of each
 * condition was taken, so extra lookups such as the gift card prefix or the cart id run only when
 * an earlier test calls for them. mDirtyFlags is the state the setters and the binding pass share,
 * and they read and write it inside synchronized(this).
 */
package eu.dalmedex.pretixpos.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;

import eu.dalmedex.libpretixsync.models.ReceiptLine;
import eu.dalmedex.pretixpos.R;
import eu.dalmedex.pretixpos.utils.BindingConversionsKt;

import java.math.BigDecimal;

public class ItemReceiptLineBindingNotouchImpl extends ItemReceiptLineBinding {

    /**
     * The layout includes no other layouts, so mapBindings gets no include table.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Views that have an id but no binding expression; mapBindings places them at the given slots
     * so the constructor can pass them to the base class.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds =
            new android.util.SparseIntArray();

    static {
        // Slots 0 to 12 belong to the views carrying binding expressions, so these three take 13
        // to 15, which fits the array size of 16 passed to mapBindings.
        sViewsWithIds.put(R.id.frameLayout_icon, 13);
        sViewsWithIds.put(R.id.imageView_cancel, 14);
        sViewsWithIds.put(R.id.progressBar2, 15);
    }

    /**
     * Root ConstraintLayout of the row; only its left padding is bound.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces it with 0x4 before
     * any pass runs; 0x1 means the line changed, 0x4 means everything is stale.
     */
    private long mDirtyFlags = -1L;

    /**
     * mapBindings walks the inflated tree and fills a 16-slot array, using view tags for bound
     * views and sViewsWithIds for the rest.
     */
    public ItemReceiptLineBindingNotouchImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent,
                                             @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16,
                sIncludes, sViewsWithIds));
    }

    private ItemReceiptLineBindingNotouchImpl(androidx.databinding.DataBindingComponent bindingComponent,
                                              View root, Object[] bindings) {
        // Slots are cast and reordered into the base constructor's parameter order; the local
        // field count is 0 because no observable fields are registered.
        super(bindingComponent, root, 0
                , (android.widget.FrameLayout) bindings[3]
                , (android.widget.FrameLayout) bindings[13]
                , (androidx.appcompat.widget.AppCompatImageView) bindings[11]
                , (android.widget.FrameLayout) bindings[14]
                , (android.widget.FrameLayout) bindings[2]
                , (android.widget.ProgressBar) bindings[15]
                , (android.widget.TextView) bindings[4]
                , (android.widget.TextView) bindings[9]
                , (android.widget.TextView) bindings[8]
                , (android.widget.TextView) bindings[12]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[5]
                , (android.widget.TextView) bindings[10]
                , (android.widget.TextView) bindings[7]
        );
        // Clears the marker tags the layout placed on bound views, now that mapBindings has
        // consumed them.
        this.frameLayoutError.setTag(null);
        this.imageView8.setTag(null);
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
        // Links this binding to the root view so it can be found again from that view.
        setRootTag(root);
        // Schedules the first full binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (19 == variableId) {
            setLine((eu.dalmedex.libpretixsync.models.ReceiptLine) variable);
        } else if (21 == variableId) {
            setOpen((java.lang.Boolean) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setLine(@Nullable eu.dalmedex.libpretixsync.models.ReceiptLine Line) {
        this.mLine = Line;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(19);
        super.requestRebind();
    }

    @Override
    public void setOpen(@Nullable java.lang.Boolean Open) {
        this.mOpen = Open;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once into a local so the whole pass works on the same object even if setLine runs
        // concurrently.
        ReceiptLine line = mLine;
        // These defaults stand whenever the line is null or the matching bits are not set: null
        // texts, false flags and 0 for colours and visibilities.
        java.lang.String lineSeatGuid = null;
        java.lang.String lineAttendeeName = null;
        java.lang.String lineSubEventText = null;
        BigDecimal lineManualDiscountPercent = null;
        java.lang.String lineRemoteError = null;
        boolean lineCanceled = false;
        java.lang.String lineSaleText = null;
        boolean lineBundled = false;
        java.lang.String lineGiftCardSecret = null;
        java.lang.String lineSeatName = null;
        java.lang.String lineVoucherCode = null;
        boolean lineAttendeeNameNotNull = false;
        boolean lineSubEventTextNotNull = false;
        boolean lineManualDiscountPercentNotNull = false;
        boolean lineGiftCardSecretNotNull = false;
        boolean lineTypeProductSale = false;
        boolean lineSeatNameNotNull = false;
        boolean lineVoucherCodeNotNull = false;
        java.lang.String attendeeNameLineAttendeeName = null;
        java.lang.String lineDiscountPercentageText = null;
        java.lang.String linePriceFormatted = null;
        int textViewTextColor = 0;
        int textViewPriceTextColor = 0;
        int imageView8ImageTint = 0;
        int textViewDiscount1TextColor = 0;
        int lineDiscountedVisibility = 0;
        int lineSeatGuidVisibility = 0;
        int lineManualDiscountPercentVisibility = 0;
        int lineRemoteErrorVisibility = 0;
        int lineGiftCardSecretVisibility = 0;
        int lineVoucherCodeVisibility = 0;

        // 0x5 covers a line change (0x1) and a full invalidation (0x4); only then are the getters
        // called and values derived.
        if ((dirtyFlags & 0x5L) != 0) {
            ReceiptLine.Type lineType = null;
            BigDecimal linePrice = null;

            // With a null line every field keeps its default, including a null type and a null
            // price.
            if (line != null) {
                lineSeatGuid = line.getSeatGuid();
                lineAttendeeName = line.getAttendeeName();
                lineSubEventText = line.getSubEventText();
                lineManualDiscountPercent = line.getManualDiscountPercent();
                lineRemoteError = line.getRemoteError();
                lineCanceled = line.getCanceled();
                lineSaleText = line.getSaleText();
                lineBundled = line.isBundled();
                lineGiftCardSecret = line.getGiftCardSecret();
                lineType = line.getType();
                linePrice = line.getPrice();
                lineSeatName = line.getSeatName();
                lineVoucherCode = line.getVoucherCode();
            }
            // Each pair of bits records one side of a condition in the local copy; blocks further
            // down test these bits to decide which extra lookups run.
            if ((dirtyFlags & 0x5L) != 0) {
                if (lineCanceled) {
                    dirtyFlags |= 0x100L;
                    dirtyFlags |= 0x400000L;
                    dirtyFlags |= 0x400000000L;
                    dirtyFlags |= 0x4000000000000L;
                } else {
                    dirtyFlags |= 0x80L;
                    dirtyFlags |= 0x200000L;
                    dirtyFlags |= 0x200000000L;
                    dirtyFlags |= 0x2000000000000L;
                }
            }
            if ((dirtyFlags & 0x5L) != 0) {
                // Bit 0x20000 marks a line that is not bundled, which enables the addonTo lookup
                // further down.
                if (lineBundled) {
                    dirtyFlags |= 0x40000L;
                } else {
                    dirtyFlags |= 0x20000L;
                }
            }

            // Both conversions receive the line object itself, null included.
            int lineDiscountPercentage = BindingConversionsKt.discountPercentage(line);
            boolean lineDiscounted = BindingConversionsKt.isDiscounted(line);
            if ((dirtyFlags & 0x5L) != 0) {
                if (lineDiscounted) {
                    dirtyFlags |= 0x400000000000L;
                } else {
                    dirtyFlags |= 0x200000000000L;
                }
            }

            boolean lineSeatGuidNotNull = lineSeatGuid != null;
            lineAttendeeNameNotNull = lineAttendeeName != null;
            attendeeNameLineAttendeeName = BindingConversionsKt.attendeeName(lineAttendeeName);
            lineSubEventTextNotNull = lineSubEventText != null;
            lineManualDiscountPercentNotNull = lineManualDiscountPercent != null;
            boolean lineRemoteErrorNotNull = lineRemoteError != null;
            // Canceled lines draw price, sale text, icon tint and percentage label in brand red;
            // otherwise the texts use text_color and the tint and percentage label use brand
            // green.
            textViewPriceTextColor = getColorFromResource(this.textViewPrice,
                    lineCanceled ? R.color.dalmedex_brand_red : R.color.text_color);
            textViewTextColor = getColorFromResource(this.textView,
                    lineCanceled ? R.color.dalmedex_brand_red : R.color.text_color);
            imageView8ImageTint = getColorFromResource(this.imageView8,
                    lineCanceled ? R.color.dalmedex_brand_red : R.color.dalmedex_brand_green);
            textViewDiscount1TextColor = lineCanceled
                    ? getColorFromResource(this.textViewDiscount1, R.color.dalmedex_brand_red)
                    : getColorFromResource(this.textViewDiscount1, R.color.dalmedex_brand_green);
            lineGiftCardSecretNotNull = lineGiftCardSecret != null;
            lineTypeProductSale = lineType == ReceiptLine.Type.PRODUCT_SALE;
            // %.2f follows the default locale, so 12.5 shows as "12.50" or "12,50"; a null price
            // prints as "null" because Formatter renders a null argument that way.
            linePriceFormatted = java.lang.String.format("%.2f", linePrice);
            lineSeatNameNotNull = lineSeatName != null;
            lineVoucherCodeNotNull = lineVoucherCode != null;
            // The percentage label is assembled as minus sign, integer, space and percent sign: 15
            // gives "-15 %".
            java.lang.String lineDiscountPercentagePrefixed = "-" + lineDiscountPercentage;
            lineDiscountedVisibility = lineDiscounted ? View.VISIBLE : View.GONE;

            if ((dirtyFlags & 0x5L) != 0) {
                // Seat visibility follows the seat GUID, not the seat name; the text later falls
                // back to the GUID when no name is set.
                if (lineSeatGuidNotNull) {
                    dirtyFlags |= 0x1000L;
                } else {
                    dirtyFlags |= 0x800L;
                }
            }
            if ((dirtyFlags & 0x5L) != 0) {
                // A non-null attendee name sets 0x4000000000, the bit that enables the
                // empty-string check below.
                if (lineAttendeeNameNotNull) {
                    dirtyFlags |= 0x4000000000L;
                } else {
                    dirtyFlags |= 0x2000000000L;
                }
            }
            if ((dirtyFlags & 0x5L) != 0) {
                if (lineSubEventTextNotNull) {
                    dirtyFlags |= 0x400L;
                } else {
                    dirtyFlags |= 0x200L;
                }
            }
            // A non-null manual discount sets 0x100000000, the bit that enables building its label
            // below.
            if ((dirtyFlags & 0x5L) != 0) {
                if (lineManualDiscountPercentNotNull) {
                    dirtyFlags |= 0x100000000L;
                    dirtyFlags |= 0x1000000000L;
                } else {
                    dirtyFlags |= 0x80000000L;
                    dirtyFlags |= 0x800000000L;
                }
            }
            if ((dirtyFlags & 0x5L) != 0) {
                if (lineRemoteErrorNotNull) {
                    dirtyFlags |= 0x10000L;
                } else {
                    dirtyFlags |= 0x8000L;
                }
            }
            if ((dirtyFlags & 0x5L) != 0) {
                // A non-null gift card secret sets 0x10000000, the bit that enables the shortened
                // display below.
                if (lineGiftCardSecretNotNull) {
                    dirtyFlags |= 0x10000000L;
                    dirtyFlags |= 0x100000000000L;
                } else {
                    dirtyFlags |= 0x8000000L;
                    dirtyFlags |= 0x80000000000L;
                }
            }
            if ((dirtyFlags & 0x5L) != 0) {
                // A PRODUCT_SALE line sets 0x40000000, the bit that enables the not-canceled check
                // feeding the progress indicator.
                if (lineTypeProductSale) {
                    dirtyFlags |= 0x40000000L;
                } else {
                    dirtyFlags |= 0x20000000L;
                }
            }
            if ((dirtyFlags & 0x5L) != 0) {
                if (lineSeatNameNotNull) {
                    dirtyFlags |= 0x1000000000000L;
                } else {
                    dirtyFlags |= 0x800000000000L;
                }
            }
            if ((dirtyFlags & 0x5L) != 0) {
                if (lineVoucherCodeNotNull) {
                    dirtyFlags |= 0x4000000L;
                    dirtyFlags |= 0x40000000000L;
                } else {
                    dirtyFlags |= 0x2000000L;
                    dirtyFlags |= 0x20000000000L;
                }
            }

            // View.GONE removes a view from the layout rather than just hiding it, so absent
            // fields take up no space.
            lineSeatGuidVisibility = lineSeatGuidNotNull ? View.VISIBLE : View.GONE;
            lineManualDiscountPercentVisibility = lineManualDiscountPercentNotNull ? View.VISIBLE : View.GONE;
            lineRemoteErrorVisibility = lineRemoteErrorNotNull ? View.VISIBLE : View.GONE;
            lineGiftCardSecretVisibility = lineGiftCardSecretNotNull ? View.VISIBLE : View.GONE;
            lineVoucherCodeVisibility = lineVoucherCodeNotNull ? View.VISIBLE : View.GONE;
            lineDiscountPercentageText = lineDiscountPercentagePrefixed + " %";
        }

        boolean lineAttendeeNameNotEmpty = false;
        // Only a non-null name reaches this test, and an empty name ends up GONE just like a null
        // one.
        if ((dirtyFlags & 0x4000000000L) != 0) {
            boolean lineAttendeeNameEmpty = false;
            if (lineAttendeeName != null) {
                lineAttendeeNameEmpty = lineAttendeeName.equals("");
            }
            lineAttendeeNameNotEmpty = !lineAttendeeNameEmpty;
        }
        boolean lineSubEventTextNotEmpty = false;
        // Same rule as the attendee name: the subevent row shows only for non-null, non-empty
        // text.
        if ((dirtyFlags & 0x400L) != 0) {
            boolean lineSubEventTextEmpty = false;
            if (lineSubEventText != null) {
                lineSubEventTextEmpty = lineSubEventText.equals("");
            }
            lineSubEventTextNotEmpty = !lineSubEventTextEmpty;
        }
        // add-on lines are only looked up when the line is not bundled
        boolean lineBundledOrAddon = false;
        if ((dirtyFlags & 0x20000L) != 0) {
            lineBundledOrAddon = (line != null ? line.getAddonTo() : null) != null;
        }
        boolean lineProductSaleNotCanceled = false;
        if ((dirtyFlags & 0x40000000L) != 0) {
            lineProductSaleNotCanceled = !lineCanceled;
        }
        java.lang.String lineGiftCardSecretShort = null;
        // Shows at most four leading characters plus an ellipsis: "ABCDEFGH" gives "ABCD…", "AB"
        // gives "AB…"; the min keeps substring within bounds for short secrets.
        if ((dirtyFlags & 0x10000000L) != 0) {
            int lineGiftCardSecretLength = 0;
            if (lineGiftCardSecret != null) {
                lineGiftCardSecretLength = lineGiftCardSecret.length();
            }
            int lineGiftCardSecretPrefixLength = java.lang.Math.min(4, lineGiftCardSecretLength);
            lineGiftCardSecretShort = (lineGiftCardSecret != null
                    ? lineGiftCardSecret.substring(0, lineGiftCardSecretPrefixLength) : null) + "\u2026";
        }
        java.lang.String lineManualDiscountPercentText = null;
        // stripTrailingZeros on 10.00 yields 1E+1, which toPlainString prints as "10", giving "-10
        // %"; 12.50 gives "-12.5 %".
        if ((dirtyFlags & 0x100000000L) != 0) {
            BigDecimal lineManualDiscountPercentStripped = null;
            if (lineManualDiscountPercent != null) {
                lineManualDiscountPercentStripped = lineManualDiscountPercent.stripTrailingZeros();
            }
            java.lang.String lineManualDiscountPercentPrefixed = "-"
                    + (lineManualDiscountPercentStripped != null ? lineManualDiscountPercentStripped.toPlainString() : null);
            lineManualDiscountPercentText = lineManualDiscountPercentPrefixed + " %";
        }

        // A missing voucher becomes empty text and a missing seat name falls back to the seat
        // GUID; the else branch only resets locals, since no view is written without 0x5.
        if ((dirtyFlags & 0x5L) != 0) {
            if (!lineVoucherCodeNotNull) {
                lineVoucherCode = "";
            }
            if (!lineSeatNameNotNull) {
                lineSeatName = lineSeatGuid;
            }
        } else {
            lineSeatName = null;
            lineVoucherCode = null;
        }

        int lineAttendeeNameVisibility = 0;
        int mboundView0PaddingLeft = 0;
        int lineSubEventTextVisibility = 0;
        // Branches skipped above still need a defined value, so each flag is forced to its result
        // for absent input, such as null subevent text not counting as non-empty.
        if ((dirtyFlags & 0x5L) != 0) {
            if (!lineSubEventTextNotNull) {
                lineSubEventTextNotEmpty = false;
            }
            // Bundled lines count as indented without the addonTo lookup.
            if (lineBundled) {
                lineBundledOrAddon = true;
            }
            if (!lineGiftCardSecretNotNull) {
                lineGiftCardSecretShort = "";
            }
            if (!lineTypeProductSale) {
                lineProductSaleNotCanceled = false;
            }
            if (!lineManualDiscountPercentNotNull) {
                lineManualDiscountPercentText = "";
            }
            if (!lineAttendeeNameNotNull) {
                lineAttendeeNameNotEmpty = false;
            }
            if ((dirtyFlags & 0x5L) != 0) {
                if (lineSubEventTextNotEmpty) {
                    dirtyFlags |= 0x10L;
                } else {
                    dirtyFlags |= 0x8L;
                }
            }
            if ((dirtyFlags & 0x5L) != 0) {
                if (lineBundledOrAddon) {
                    dirtyFlags |= 0x1000000L;
                } else {
                    dirtyFlags |= 0x800000L;
                }
            }
            if ((dirtyFlags & 0x5L) != 0) {
                if (lineProductSaleNotCanceled) {
                    dirtyFlags |= 0x4000L;
                } else {
                    dirtyFlags |= 0x2000L;
                }
            }
            lineAttendeeNameVisibility = lineAttendeeNameNotEmpty ? View.VISIBLE : View.GONE;
            // Bundled or add-on rows get a left padding of 32 pixels on the root; all others get
            // 0.
            mboundView0PaddingLeft = lineBundledOrAddon ? 32 : 0;
            if ((dirtyFlags & 0x5L) != 0) {
                if (lineAttendeeNameNotEmpty) {
                    dirtyFlags |= 0x10000000000L;
                } else {
                    dirtyFlags |= 0x8000000000L;
                }
            }
            lineSubEventTextVisibility = lineSubEventTextNotEmpty ? View.VISIBLE : View.GONE;
        } else {
            // Locals are reset when no pass is due; the view writes below are skipped in that case
            // anyway.
            lineManualDiscountPercentText = null;
            lineGiftCardSecretShort = null;
            lineProductSaleNotCanceled = false;
        }

        // the cart id is only looked up for product sales that are not canceled
        boolean lineNotInCart = false;
        if ((dirtyFlags & 0x4000L) != 0) {
            lineNotInCart = (line != null ? line.getCartId() : null) == null;
        }
        if ((dirtyFlags & 0x5L) != 0) {
            // Forces false for non-sales and canceled lines, for which the cart id was never read.
            if (!lineProductSaleNotCanceled) {
                lineNotInCart = false;
            }
            if ((dirtyFlags & 0x5L) != 0) {
                if (lineNotInCart) {
                    dirtyFlags |= 0x100000L;
                } else {
                    dirtyFlags |= 0x80000L;
                }
            }
        } else {
            lineNotInCart = false;
        }
        boolean lineInProgress = true;
        // The progress indicator shows only for a non-canceled PRODUCT_SALE with a null cart id
        // and no remote error; with a remote error it stays GONE and the error frame shows
        // instead.
        if ((dirtyFlags & 0x100000L) == 0 || lineRemoteError != null) {
            lineInProgress = false;
        }
        int progressBarVisibility = 0;
        if ((dirtyFlags & 0x5L) != 0) {
            if (!lineNotInCart) {
                lineInProgress = false;
            }
            if ((dirtyFlags & 0x5L) != 0) {
                if (lineInProgress) {
                    dirtyFlags |= 0x40L;
                } else {
                    dirtyFlags |= 0x20L;
                }
            }
            progressBarVisibility = lineInProgress ? View.VISIBLE : View.GONE;
        }

        // All view writes happen in this one block and only when 0x5 was set, so a pass with
        // nothing dirty leaves the views unchanged.
        if ((dirtyFlags & 0x5L) != 0) {
            this.frameLayoutError.setVisibility(lineRemoteErrorVisibility);
            this.imageView8.setVisibility(lineDiscountedVisibility);
            ViewBindingAdapter.setPaddingLeft(this.mboundView0, mboundView0PaddingLeft);
            this.progressBar.setVisibility(progressBarVisibility);
            TextViewBindingAdapter.setText(this.textView, lineSaleText);
            this.textView.setTextColor(textViewTextColor);
            TextViewBindingAdapter.setText(this.textViewAttendee, attendeeNameLineAttendeeName);
            this.textViewAttendee.setVisibility(lineAttendeeNameVisibility);
            TextViewBindingAdapter.setText(this.textViewDiscount, lineManualDiscountPercentText);
            this.textViewDiscount.setVisibility(lineManualDiscountPercentVisibility);
            TextViewBindingAdapter.setText(this.textViewDiscount1, lineDiscountPercentageText);
            this.textViewDiscount1.setTextColor(textViewDiscount1TextColor);
            this.textViewDiscount1.setVisibility(lineDiscountedVisibility);
            TextViewBindingAdapter.setText(this.textViewGiftcard, lineGiftCardSecretShort);
            this.textViewGiftcard.setVisibility(lineGiftCardSecretVisibility);
            TextViewBindingAdapter.setText(this.textViewPrice, linePriceFormatted);
            this.textViewPrice.setTextColor(textViewPriceTextColor);
            TextViewBindingAdapter.setText(this.textViewSeat, lineSeatName);
            this.textViewSeat.setVisibility(lineSeatGuidVisibility);
            TextViewBindingAdapter.setText(this.textViewSubevent, lineSubEventText);
            this.textViewSubevent.setVisibility(lineSubEventTextVisibility);
            TextViewBindingAdapter.setText(this.textViewVoucher, lineVoucherCode);
            this.textViewVoucher.setVisibility(lineVoucherCodeVisibility);
            // setImageTintList exists only from API 21, so older devices keep the drawable's own
            // colours while visibility still follows the discount.
            if (getBuildSdkInt() >= 21) {
                this.imageView8.setImageTintList(Converters.convertColorToColorStateList(imageView8ImageTint));
            }
        }
    }
}
