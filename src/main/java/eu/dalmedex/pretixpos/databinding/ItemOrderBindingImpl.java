/*
 * Binds a RemoteOrder, an event slug, a description and a currency onto an order row: the total, a
 * slug-plus-code label, status text and color, name, email, phone, a test-mode badge and an HTML
 * description. Each setter stores its value, ORs one dirty bit (slug 0x1, order 0x2, description
 * 0x4, currency 0x8) and requests a rebind; invalidateAll assigns 0x10. executeBindings copies and
 * clears the bits under the lock. It recomputes and writes each output only when a mask covering
 * that output's inputs is set, for example 0x1a (order, currency, full invalidation) for the
 * total. During the pass, further bits set on the local copy mark the outcome of null and status
 * checks, so later checks run only where their input is known non-null.
 */
package eu.dalmedex.pretixpos.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import eu.dalmedex.pretixpos.R;

public class ItemOrderBindingImpl extends ItemOrderBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }

    public ItemOrderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects 9 tagged views, and the private constructor reads slots 0 through
        // 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ItemOrderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from field order: 0 card, 1 textView16, 2 textView17, 3 status, 4
        // test mode, 5 email, 6 name, 7 phone, 8 description. The local field count 0 means
        // nothing is observed, so onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        // Clears the tags mapBindings used to find these views.
        this.cardView.setTag(null);
        this.textView16.setTag(null);
        this.textView17.setTag(null);
        this.textViewDescription.setTag(null);
        this.textViewEmail.setTag(null);
        this.textViewName.setTag(null);
        this.textViewPhone.setTag(null);
        this.textViewStatus.setTag(null);
        this.textViewTestmode.setTag(null);
        setRootTag(root);
        // Makes the first pass bind every view even if no setter runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x10 overwrites the all-ones start value. 0x10 lies in every mask
                // executeBindings tests (0x13, 0x1b, 0x12, 0x1a, 0x14), so all outputs are
                // recomputed.
                mDirtyFlags = 0x10L;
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
        // Routes the four accepted ids to their setters. An unknown id changes nothing and returns
        // false, and a value of the wrong type throws ClassCastException at the cast.
        if (16 == variableId) {
            setEventSlug((java.lang.String) variable);
        }
        else if (22 == variableId) {
            setOrder((eu.dalmedex.pretixpos.ui.RemoteOrder) variable);
        }
        else if (13 == variableId) {
            setDescription((java.lang.String) variable);
        }
        else if (11 == variableId) {
            setCurrency((java.lang.String) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setEventSlug(@Nullable java.lang.String EventSlug) {
        // Every setter follows the same steps: store the value, OR its own bit under the lock,
        // notify with the id that setVariable uses for it, and request a rebind.
        this.mEventSlug = EventSlug;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(16);
        super.requestRebind();
    }
    @Override
    public void setOrder(@Nullable eu.dalmedex.pretixpos.ui.RemoteOrder Order) {
        this.mOrder = Order;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(22);
        super.requestRebind();
    }
    @Override
    public void setDescription(@Nullable java.lang.String Description) {
        this.mDescription = Description;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(13);
        super.requestRebind();
    }
    @Override
    public void setCurrency(@Nullable java.lang.String Currency) {
        this.mCurrency = Currency;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means a setter that runs during the pass leaves its
        // bit for the next pass instead of losing it.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String eventSlug = mEventSlug;
        eu.dalmedex.pretixpos.ui.RemoteOrder order = mOrder;
        java.lang.String description = mDescription;
        java.lang.String currency = mCurrency;
        java.lang.String eventSlugUpperCaseDash = null;
        java.lang.String textView17EmptyOrderCode = null;
        int textViewDescriptionandroidVisibility = 0;
        java.lang.String orderEmail = null;
        boolean orderTestmode = false;
        boolean descriptionEquals = false;
        int orderEmailandroidVisibilityGONEViewGONE = 0;
        int textViewStatusColor = 0;
        java.lang.String formatOrderTotalCurrency = null;
        java.lang.String orderStatus = null;
        java.lang.String orderPhone = null;
        boolean orderPhoneBlank = false;
        android.text.Spanned descriptionFromHtml = null;
        java.lang.String orderName = null;
        boolean orderEmailEqualsNull = false;
        java.lang.String orderTotal = null;
        int orderNameandroidVisibilityGONEViewGONE = 0;
        boolean orderStatusEqualsP = false;
        int viewTextviewColorOrderTestmodeandroidVisibilityGONEViewGONE = 0;
        java.lang.String orderExtendedStatusContext = null;
        boolean orderStatusEqualsN = false;
        boolean orderEmailequalsNull = false;
        int orderPhoneBlankandroidVisibilityGONEViewGONE = 0;
        boolean orderNameEqualsEmpty = false;
        boolean orderPhoneequalsNull = false;
        boolean hideOrderEmail = false;
        boolean hideOrderPhone = true;

        // The slug prefix is rebuilt on an order change as well (mask 0x13), because its only use
        // is the slug-plus-code label. Example: slug "conf" becomes "CONF-".
        if ((dirtyFlags & 0x13L) != 0) {
                // read (eventSlug.toUpperCase()) + ("-")
                eventSlugUpperCaseDash = ((eventSlug != null) ? (eventSlug.toUpperCase()) : (null)) + ("-");
        }
        // The outer guard 0x1b fires on a slug, order or currency change or on full invalidation.
        // The inner blocks narrow this to order-only reads (0x12), the total (0x1a) and the label
        // (0x13).
        if ((dirtyFlags & 0x1bL) != 0) {

            if ((dirtyFlags & 0x12L) != 0) {

                // A null order skips every read, so status, phone, email and name stay null and
                // testmode stays false. The checks below turn this into hidden email, phone and
                // badge, a visible name and red status text.
                if (order != null) {
                    // read order.status
                    orderStatus = order.getStatus();
                    // read order.extendedStatus(context)
                    orderExtendedStatusContext = order.extendedStatus(getRoot().getContext());
                    // read order.phone
                    orderPhone = order.getPhone();
                    // read order.email
                    orderEmail = order.getEmail();
                    // read order.testmode
                    orderTestmode = order.getTestmode();
                    // read order.name()
                    orderName = order.name();
                }
                // These bits only record test mode on the local copy; later code reads the boolean
                // itself.
                if((dirtyFlags & 0x12L) != 0) {
                    if(orderTestmode) {
                            dirtyFlags |= 0x100000L;
                    }
                    else {
                            dirtyFlags |= 0x80000L;
                    }
                }


                if (orderStatus != null) {
                    // read orderStatus.equals("n")
                    orderStatusEqualsN = orderStatus.equals("n");
                }
                // Bit 0x2000 marks a status other than "n". It gates the "p" check further down,
                // so green or red is chosen only when orange does not apply.
                if((dirtyFlags & 0x12L) != 0) {
                    if(orderStatusEqualsN) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }


                // read orderPhone == null
                orderPhoneequalsNull = (orderPhone) == (null);
                // read orderEmail == null
                orderEmailequalsNull = (orderEmail) == (null);
                // read orderTestmode ? View.VISIBLE : View.GONE
                viewTextviewColorOrderTestmodeandroidVisibilityGONEViewGONE = ((orderTestmode) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            if((dirtyFlags & 0x12L) != 0) {
                // Bit 0x800 marks a non-null phone and is what allows the isBlank check below to
                // run.
                if(orderPhoneequalsNull) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }
            if((dirtyFlags & 0x12L) != 0) {
                // Bit 0x80 marks a non-null email and gates the check for the literal text "null"
                // below.
                if(orderEmailequalsNull) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }
                // Only the exact empty string hides the name. A null name leaves
                // orderNameEqualsEmpty false, so the name stays visible.
                if (orderName != null) {
                    // read orderName.equals("")
                    orderNameEqualsEmpty = orderName.equals("");
                }
            if((dirtyFlags & 0x12L) != 0) {
                if(!orderNameEqualsEmpty) {
                        dirtyFlags |= 0x10000L;
                }
                else {
                        dirtyFlags |= 0x8000L;
                }
            }
                // read !orderName.equals("") ? View.VISIBLE : View.GONE
                orderNameandroidVisibilityGONEViewGONE = ((!orderNameEqualsEmpty) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
            }
                // The total is read when either the order or the currency changes, since both are
                // passed to format below.
                if ((dirtyFlags & 0x1aL) != 0 && order != null) {
                    // read order.total
                    orderTotal = order.getTotal();
                }
            // Example: slug "conf" and order code "ABC12" give the label "CONF-ABC12".
            if((dirtyFlags & 0x13L) != 0) {
                // read ((eventSlug.toUpperCase()) + ("-")) + (order.code)
                textView17EmptyOrderCode = (eventSlugUpperCaseDash) + ((order != null) ? (order.getCode()) : (null));
            }
        }
        // Only the exact empty string hides the description (GONE). Any non-empty text stays
        // VISIBLE, parsed by Html.fromHtml into styled spans.
        if ((dirtyFlags & 0x14L) != 0) {

                if (description != null) {
                    // read description.equals("")
                    descriptionEquals = description.equals("");
                }
                // read Html.fromHtml(description)
                descriptionFromHtml = android.text.Html.fromHtml(description);
                // read description.equals("") ? View.GONE : View.VISIBLE
                textViewDescriptionandroidVisibility = ((descriptionEquals) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                if((dirtyFlags & 0x14L) != 0) {
                    if(!descriptionEquals) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }
        }
        // Passes the raw total string and the currency to CurrencyUtilsKt.format. The result
        // becomes textView16's text.
        if ((dirtyFlags & 0x1aL) != 0) {
                // read format(orderTotal, currency)
                formatOrderTotalCurrency = eu.dalmedex.pretixpos.utils.CurrencyUtilsKt.format(orderTotal, currency);
        }
        if ((dirtyFlags & 0x800L) != 0) {
                // Reached only with a non-null phone, so isBlank is never called on null here.
                // Example: "  " is blank, so the phone is hidden.
                if (orderPhone != null) {
                    // read order.phone.isBlank()
                    orderPhoneBlank = orderPhone.isBlank();
                }
        }
        if ((dirtyFlags & 0x80L) != 0) {
                // Compares against the four-letter text "null", so an email stored as that string
                // is hidden just like a missing one.
                if (orderEmail != null) {
                    // read order.email.equals("null")
                    orderEmailEqualsNull = orderEmail.equals("null");
                }
        }
        // Runs only when the status is not "n". Status "p" selects the brand green color; anything
        // else, including a null status, selects the brand red. getColorFromResource resolves the
        // color through textViewStatus.
        if ((dirtyFlags & 0x2000L) != 0) {

                if (orderStatus != null) {
                    // read orderStatus.equals("p")
                    orderStatusEqualsP = orderStatus.equals("p");
                }
            if((dirtyFlags & 0x2000L) != 0) {
                if(orderStatusEqualsP) {
                        dirtyFlags |= 0x400000L;
                }
                else {
                        dirtyFlags |= 0x200000L;
                }
            }


                // read orderStatus.equals("p") ? (context.getColor(R.color.dalmedex_brand_green)) : (context.getColor(R.color.dalmedex_brand_red))
                textViewStatusColor = ((orderStatusEqualsP) ? (getColorFromResource(textViewStatus, R.color.dalmedex_brand_green)) : (getColorFromResource(textViewStatus, R.color.dalmedex_brand_red)));
        }
        // hideOrderEmail is true for a null email or the text "null", and hideOrderPhone for a
        // null or blank phone. A false result can come only from the non-null checks above.
        // Example: phone "123" gives hideOrderPhone false, so the phone is VISIBLE.
        if ((dirtyFlags & 0x12L) != 0) {

                // read orderEmail == null || orderEmail.equals("null")
                hideOrderEmail = (orderEmailequalsNull) ? (true) : (orderEmailEqualsNull);
                // read orderPhone == null || orderPhone.isBlank()
                hideOrderPhone = (orderPhoneequalsNull) ? (true) : (orderPhoneBlank);
                // Status "n" selects the brand orange. This is the one case where the 0x2000 block
                // above chose no color.
                if (orderStatusEqualsN) {
                    // read orderStatus.equals("n") ? (context.getColor(R.color.dalmedex_brand_orange)) : (textViewStatus.color)
                    textViewStatusColor = getColorFromResource(textViewStatus, R.color.dalmedex_brand_orange);
                }
            if((dirtyFlags & 0x12L) != 0) {
                if(hideOrderEmail) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
            if((dirtyFlags & 0x12L) != 0) {
                if(hideOrderPhone) {
                        dirtyFlags |= 0x40000L;
                }
                else {
                        dirtyFlags |= 0x20000L;
                }
            }

                // read hideOrderEmail ? View.GONE : View.VISIBLE
                orderEmailandroidVisibilityGONEViewGONE = ((hideOrderEmail) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                // read hideOrderPhone ? View.GONE : View.VISIBLE
                orderPhoneBlankandroidVisibilityGONEViewGONE = ((hideOrderPhone) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        else {
                // When the order did not change, this zero color is never applied, because
                // setTextColor runs only under the same 0x12 mask.
                textViewStatusColor = 0;
        }
        // batch finished
        if ((dirtyFlags & 0x1aL) != 0) {

            // Written when the order or currency changed, or on full invalidation.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView16, formatOrderTotalCurrency);
        }
        if ((dirtyFlags & 0x13L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView17, textView17EmptyOrderCode);
        }
        if ((dirtyFlags & 0x14L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textViewDescription, descriptionFromHtml);
            this.textViewDescription.setVisibility(textViewDescriptionandroidVisibility);
        }
        // Every order-derived value is applied together under 0x12, the same mask it was computed
        // under.
        if ((dirtyFlags & 0x12L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textViewEmail, orderEmail);
            this.textViewEmail.setVisibility(orderEmailandroidVisibilityGONEViewGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textViewName, orderName);
            this.textViewName.setVisibility(orderNameandroidVisibilityGONEViewGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textViewPhone, orderPhone);
            this.textViewPhone.setVisibility(orderPhoneBlankandroidVisibilityGONEViewGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textViewStatus, orderExtendedStatusContext);
            this.textViewStatus.setTextColor(textViewStatusColor);
            this.textViewTestmode.setVisibility(viewTextviewColorOrderTestmodeandroidVisibilityGONEViewGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
