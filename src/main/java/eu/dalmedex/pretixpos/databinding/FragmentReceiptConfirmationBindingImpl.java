/*
 * Keeps the receipt confirmation screen in step with a ReceiptConfirmationDataHolder. setData and
 * changes to the holder's seven ObservableFields set bits in mDirtyFlags, and the rebind they
 * request runs executeBindings, which takes and clears those bits and recomputes only the views
 * they affect. On each pass executeBindings re-registers listeners on the fields the holder
 * currently returns, and onFieldChange maps a listener slot from 0 to 6 back to its bit. Amounts
 * go through CurrencyUtilsKt.format with the receipt's currency: the total as an absolute value,
 * the given amount, and the change as given minus total. A busy state, printing above zero or
 * confirming true, swaps the image for the progress bar and gates the status text.
 */
package eu.dalmedex.pretixpos.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import eu.dalmedex.pretixpos.R;

import java.math.BigDecimal;

public class FragmentReceiptConfirmationBindingImpl extends FragmentReceiptConfirmationBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views that have an id but no binding expression, mapped to slots 14 to 29 of the bindings
     * array; slots 0 to 13 hold the root and the views with bindings, whose tags the constructor
     * clears.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.view, 14);
        sViewsWithIds.put(R.id.splitView, 15);
        sViewsWithIds.put(R.id.textView_labelChange, 16);
        sViewsWithIds.put(R.id.textView_labelGiven, 17);
        sViewsWithIds.put(R.id.keyboardButtonView1, 18);
        sViewsWithIds.put(R.id.keyboardButtonView2, 19);
        sViewsWithIds.put(R.id.keyboardButtonView3, 20);
        sViewsWithIds.put(R.id.keyboardButtonView4, 21);
        sViewsWithIds.put(R.id.keyboardButtonView5, 22);
        sViewsWithIds.put(R.id.keyboardButtonView6, 23);
        sViewsWithIds.put(R.id.keyboardButtonView7, 24);
        sViewsWithIds.put(R.id.keyboardButtonView8, 25);
        sViewsWithIds.put(R.id.keyboardButtonView9, 26);
        sViewsWithIds.put(R.id.keyboardButtonView0, 27);
        sViewsWithIds.put(R.id.keyboardButtonView00, 28);
        sViewsWithIds.put(R.id.keyboardButtonViewBackspace, 29);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView5;

    public FragmentReceiptConfirmationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 30 is the size of the bindings array and covers slots 0 to 29 used below; sIncludes is
        // null, so no included layouts are mapped.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
    }
    private FragmentReceiptConfirmationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 7 is the observable slot count and matches indices 0 to 6 used in updateRegistration and
        // onFieldChange. Array positions must match the slots mapBindings fills: 0 is the root
        // LinearLayout, 1 to 13 the views with bindings, and 14 to 29 the ids from sViewsWithIds.
        super(bindingComponent, root, 7
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[13]
            , (eu.dalmedex.libpretixui.android.views.KeyboardButtonView) bindings[27]
            , (eu.dalmedex.libpretixui.android.views.KeyboardButtonView) bindings[28]
            , (eu.dalmedex.libpretixui.android.views.KeyboardButtonView) bindings[18]
            , (eu.dalmedex.libpretixui.android.views.KeyboardButtonView) bindings[19]
            , (eu.dalmedex.libpretixui.android.views.KeyboardButtonView) bindings[20]
            , (eu.dalmedex.libpretixui.android.views.KeyboardButtonView) bindings[21]
            , (eu.dalmedex.libpretixui.android.views.KeyboardButtonView) bindings[22]
            , (eu.dalmedex.libpretixui.android.views.KeyboardButtonView) bindings[23]
            , (eu.dalmedex.libpretixui.android.views.KeyboardButtonView) bindings[24]
            , (eu.dalmedex.libpretixui.android.views.KeyboardButtonView) bindings[25]
            , (eu.dalmedex.libpretixui.android.views.KeyboardButtonView) bindings[26]
            , (eu.dalmedex.libpretixui.android.views.KeyboardButtonView) bindings[29]
            , (android.widget.ProgressBar) bindings[3]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.view.View) bindings[14]
            , (android.view.View) bindings[10]
            , (android.view.View) bindings[12]
            );
        // Clears the tags mapBindings used to locate each view that has bindings; views found by
        // id through sViewsWithIds need no clearing.
        this.activitySuccessfulSale.setTag(null);
        this.imageView.setTag(null);
        this.imageView2.setTag(null);
        this.mboundView5 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.progressBarSuccess.setTag(null);
        this.root.setTag(null);
        this.textView19.setTag(null);
        this.textView7.setTag(null);
        this.textViewChange.setTag(null);
        this.textViewGiven.setTag(null);
        this.textViewLabelInput.setTag(null);
        this.textViewTotal.setTag(null);
        this.viewContinue.setTag(null);
        this.viewOptions.setTag(null);
        // Stores this binding on the root view so the library can retrieve it from that view
        // later.
        setRootTag(root);
        // Marks everything dirty and requests the first bind, so until setData is called the views
        // show the values computed for a null holder.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment rather than OR: 0x100 is part of every mask executeBindings tests, so
                // this one bit makes every view recompute, and it replaces the all-ones starting
                // value of the field.
                mDirtyFlags = 0x100L;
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
        // 12: id of the "data" variable
        if (12 == variableId) {
            // The cast throws ClassCastException if a value of another type is passed for id 12;
            // any other id is left alone and reported as not set by returning false.
            setData((eu.dalmedex.pretixpos.ui.ReceiptConfirmationDataHolder) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setData(@Nullable eu.dalmedex.pretixpos.ui.ReceiptConfirmationDataHolder Data) {
        // The holder is stored before the flag is raised, so the rebind that follows reads the new
        // value.
        this.mData = Data;
        synchronized(this) {
            // 0x80 is part of every mask in executeBindings, so a new holder, or null, refreshes
            // every bound view and moves all listeners to the new holder's fields.
            mDirtyFlags |= 0x80L;
        }
        // Notifies callbacks registered on this binding that variable 12 changed.
        notifyPropertyChanged(12);
        // Schedules executeBindings instead of running it now; several setData or field changes
        // before it runs merge into one pass because their bits are OR'd together.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeDataEmbedded((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeDataReceipt((androidx.databinding.ObservableField<eu.dalmedex.libpretixsync.models.Receipt>) object, fieldId);
            case 2 :
                return onChangeDataTotal((androidx.databinding.ObservableField<java.math.BigDecimal>) object, fieldId);
            case 3 :
                return onChangeDataGiven((androidx.databinding.ObservableField<java.math.BigDecimal>) object, fieldId);
            case 4 :
                return onChangeDataConfirming((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onChangeDataStatusText((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeDataPrinting((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0, which ObservableField uses when its value is set, marks data.embedded dirty;
     * the six handlers below follow the same pattern for bits 0x2 to 0x40.
     */
    private boolean onChangeDataEmbedded(androidx.databinding.ObservableField<java.lang.Boolean> DataEmbedded, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 refreshes the change, given and total texts, since all three use the receipt
     * currency.
     */
    private boolean onChangeDataReceipt(androidx.databinding.ObservableField<eu.dalmedex.libpretixsync.models.Receipt> DataReceipt, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 refreshes the total, its label and the change.
     */
    private boolean onChangeDataTotal(androidx.databinding.ObservableField<java.math.BigDecimal> DataTotal, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 refreshes only the given and change texts.
     */
    private boolean onChangeDataGiven(androidx.databinding.ObservableField<java.math.BigDecimal> DataGiven, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10 refreshes the five confirming-controlled views and the busy state.
     */
    private boolean onChangeDataConfirming(androidx.databinding.ObservableField<java.lang.Boolean> DataConfirming, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20 refreshes both the text and the visibility of textView19.
     */
    private boolean onChangeDataStatusText(androidx.databinding.ObservableField<java.lang.String> DataStatusText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x40 refreshes the busy state and, through it, the image, the progress bar and the
     * status visibility.
     */
    private boolean onChangeDataPrinting(androidx.databinding.ObservableField<java.lang.Integer> DataPrinting, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and reset happen under the same lock the setters use, so a change that arrives
        // during this pass sets a fresh bit and leads to another pass instead of being cleared
        // unseen.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String dataStatusTextGet = null;
        boolean dataPrintingGetIntegerValueGt0 = false;
        androidx.databinding.ObservableField<java.lang.String> dataStatusText = null;
        androidx.databinding.ObservableField<java.lang.Boolean> dataEmbedded = null;
        java.lang.Boolean dataEmbeddedGetBoolean = null;
        java.math.BigDecimal dataTotalGetDoubleValue = null;
        java.lang.String textViewChangeNumberFormatFormatReceiptDataGetCurrencyDataGivenGetDoubleValueDataTotalGetDoubleValue = null;
        java.math.BigDecimal dataGivenGetDoubleValueDataTotalGetDoubleValue = null;
        java.lang.Boolean dataEmbeddedGetBooleanJavaLangObjectNull = null;
        boolean booleanUnboxDataEmbeddedGetBoolean = false;
        androidx.databinding.ObservableField<java.math.BigDecimal> dataTotal = null;
        androidx.databinding.ObservableField<eu.dalmedex.libpretixsync.models.Receipt> dataReceipt = null;
        eu.dalmedex.libpretixsync.models.Receipt dataReceiptGet = null;
        java.lang.String dataReceiptGetCurrency = null;
        java.lang.Integer dataPrintingGet = null;
        androidx.databinding.ObservableField<java.lang.Boolean> dataConfirming = null;
        java.lang.Boolean dataConfirmingGet = null;
        int dataConfirmingGetViewGONE = 0;
        androidx.databinding.ObservableField<java.math.BigDecimal> dataGiven = null;
        java.math.BigDecimal dataGivenGetDoubleValue = null;
        boolean booleanUnboxDataConfirmingGet = false;
        androidx.databinding.ObservableField<java.lang.Integer> dataPrinting = null;
        // Read once into a local so every block in this pass works from the same holder.
        eu.dalmedex.pretixpos.ui.ReceiptConfirmationDataHolder data = mData;
        java.lang.String textViewGivenNumberFormatFormatReceiptDataGetCurrency = null;
        boolean dataTotalGetDoubleValueCompareToBigDecimalZeroLt0 = false;
        java.lang.String textViewLabelInputAndroidStringLabelTotalAndroidStringLabelPayout = null;
        java.math.BigDecimal dataTotalGetDoubleValueAbs = null;
        java.lang.String textViewTotalNumberFormatFormatReceiptDataTotalGetDoubleValueAbsDataGetCurrency = null;
        boolean dataPrintingGetIntegerValueGt0DataConfirmingGet = false;
        int busyViewGONEViewVISIBLE = 0;
        int busyViewVISIBLEViewGONE = 0;
        boolean dataStatusTextGetJavaLangObjectNull = false;
        boolean busyDataStatusTextGetJavaLangObjectNull = false;
        int busyDataStatusTextGetJavaLangObjectNullViewVISIBLEViewGONE = 0;

        // 0x1ff covers all nine tracked bits; the higher bits tested later are set only on the
        // local copy inside this pass, to record which side of a condition was taken.
        if ((dirtyFlags & 0x1ffL) != 0) {


            // 0x181 is data.embedded plus the holder and full-invalidate bits; every mask here
            // repeats 0x180 in the same way.
            if ((dirtyFlags & 0x181L) != 0) {

                    if (data != null) {
                        // read data.embedded
                        dataEmbedded = data.getEmbedded();
                    }
                    // Attaches the change listener for slot 0 to the holder's current field and
                    // replaces the earlier registration in that slot; with a null holder, null is
                    // passed.
                    updateRegistration(0, dataEmbedded);


                    // A null holder or null value counts as false, which turns animation on below;
                    // embedded true turns it off.
                    if ((dirtyFlags & 0x181L) != 0) {
                        // read data.embedded.get()
                        dataEmbeddedGetBoolean = (dataEmbedded != null) ? dataEmbedded.get() : null;


                        // read data.embedded.get(), null as false
                        dataEmbeddedGetBooleanJavaLangObjectNull = (dataEmbeddedGetBoolean != null) ? dataEmbeddedGetBoolean.booleanValue() : false;
                        // read !data.embedded.get()
                        booleanUnboxDataEmbeddedGetBoolean = !androidx.databinding.ViewDataBinding.safeUnbox(dataEmbeddedGetBooleanJavaLangObjectNull);
                    }
            }
            // 0x18e is receipt, total and given; all three are read together because the change
            // text needs every one of them.
            if ((dirtyFlags & 0x18eL) != 0) {

                    if (data != null) {
                        // read data.receipt
                        dataReceipt = data.getReceipt();
                        // read data.total
                        dataTotal = data.getTotal();
                        // read data.given
                        dataGiven = data.getGiven();
                    }
                    updateRegistration(1, dataReceipt);
                    updateRegistration(2, dataTotal);
                    updateRegistration(3, dataGiven);


                    if (dataReceipt != null) {
                        // read data.receipt.get()
                        dataReceiptGet = dataReceipt.get();
                    }
                    if (dataTotal != null) {
                        // read data.total.get()
                        dataTotalGetDoubleValue = dataTotal.get();
                    }
                    if (dataGiven != null) {
                        // read data.given.get()
                        dataGivenGetDoubleValue = dataGiven.get();
                    }
                    // A missing receipt leaves the currency null, and it is passed to format as
                    // is.
                    if (dataReceiptGet != null) {
                        // read data.receipt.get().currency
                        dataReceiptGetCurrency = dataReceiptGet.getCurrency();
                    }


                    // read data.given.get().subtract(data.total.get())
                    dataGivenGetDoubleValueDataTotalGetDoubleValue = (dataGivenGetDoubleValue != null) ? dataGivenGetDoubleValue.subtract(dataTotalGetDoubleValue) : null;

                    // 0x18a limits the given text to receipt or given changes, so a change to the
                    // total alone skips it.
                    if ((dirtyFlags & 0x18aL) != 0) {
                        textViewGivenNumberFormatFormatReceiptDataGetCurrency = eu.dalmedex.pretixpos.utils.CurrencyUtilsKt.format(dataGivenGetDoubleValue, dataReceiptGetCurrency);
                    }

                    // Change is given minus total, formatted with the receipt currency: given
                    // 20.00 and total 12.50 give 7.50, and given 10.00 and total 12.50 give -2.50.
                    // When given is null, null is passed.
                    textViewChangeNumberFormatFormatReceiptDataGetCurrencyDataGivenGetDoubleValueDataTotalGetDoubleValue = eu.dalmedex.pretixpos.utils.CurrencyUtilsKt.format(dataGivenGetDoubleValueDataTotalGetDoubleValue, dataReceiptGetCurrency);

                    // The label depends only on the sign of the total: a null total compares as 0
                    // and gets label_total, while a total of -3.00 gets label_payout.
                    if ((dirtyFlags & 0x184L) != 0) {

                        // read data.total.get().compareTo(BigDecimal.ZERO) < 0
                        dataTotalGetDoubleValueCompareToBigDecimalZeroLt0 = (dataTotalGetDoubleValue != null ? dataTotalGetDoubleValue.compareTo(BigDecimal.ZERO) : 0) < 0;
                        if((dirtyFlags & 0x184L) != 0) {
                            if(dataTotalGetDoubleValueCompareToBigDecimalZeroLt0) {
                                    dirtyFlags |= 0x4000L;
                            }
                            else {
                                    dirtyFlags |= 0x2000L;
                            }
                        }


                        // read data.total.get().compareTo(BigDecimal.ZERO) < 0 ? @string/label_payout : @string/label_total
                        textViewLabelInputAndroidStringLabelTotalAndroidStringLabelPayout = (dataTotalGetDoubleValueCompareToBigDecimalZeroLt0) ? this.textViewLabelInput.getResources().getString(R.string.label_payout) : this.textViewLabelInput.getResources().getString(R.string.label_total);
                    }
                    // The total is shown without its sign because the label carries the direction,
                    // so -3.00 is displayed as 3.00 under label_payout.
                    if ((dirtyFlags & 0x186L) != 0) {

                        // read data.total.get().abs()
                        dataTotalGetDoubleValueAbs = (dataTotalGetDoubleValue != null) ? dataTotalGetDoubleValue.abs() : null;


                        textViewTotalNumberFormatFormatReceiptDataTotalGetDoubleValueAbsDataGetCurrency = eu.dalmedex.pretixpos.utils.CurrencyUtilsKt.format(dataTotalGetDoubleValueAbs, dataReceiptGetCurrency);
                    }
            }
            // 0x190: confirming alone drives the five views updated at the end, and together with
            // printing it drives the busy state.
            if ((dirtyFlags & 0x190L) != 0) {

                    if (data != null) {
                        // read data.confirming
                        dataConfirming = data.getConfirming();
                    }
                    updateRegistration(4, dataConfirming);


                    if ((dirtyFlags & 0x190L) != 0) {
                        // read data.confirming.get()
                        dataConfirmingGet = (dataConfirming != null) ? dataConfirming.get() : null;


                        // safeUnbox turns a null Boolean into false, so a holder without a
                        // confirming value shows the five views.
                        booleanUnboxDataConfirmingGet = androidx.databinding.ViewDataBinding.safeUnbox(dataConfirmingGet);
                        if((dirtyFlags & 0x190L) != 0) {
                            if(!booleanUnboxDataConfirmingGet) {
                                    dirtyFlags |= 0x1000L;
                            }
                            else {
                                    dirtyFlags |= 0x800L;
                            }
                        }
                        // read !data.confirming.get() ? View.VISIBLE : View.GONE
                        dataConfirmingGetViewGONE = (booleanUnboxDataConfirmingGet) ? android.view.View.GONE : android.view.View.VISIBLE;
                    }
            }
            // Status text is read whenever it or the holder changes, whatever the busy state, so
            // the text of textView19 stays current even while hidden.
            if ((dirtyFlags & 0x1a0L) != 0) {

                    if (data != null) {
                        // read data.statusText
                        dataStatusText = data.getStatusText();
                    }
                    updateRegistration(5, dataStatusText);


                    if ((dirtyFlags & 0x1a0L) != 0) {
                        // read data.statusText.get()
                        dataStatusTextGet = (dataStatusText != null) ? dataStatusText.get() : null;
                    }
            }
            // 0x1f0 is confirming, statusText and printing, which are everything the busy state
            // and the visibility of textView19 depend on.
            if ((dirtyFlags & 0x1f0L) != 0) {

                    if (data != null) {
                        // read data.printing
                        dataPrinting = data.getPrinting();
                    }
                    updateRegistration(6, dataPrinting);


                    // A null printing count unboxes to 0, which counts as not printing.
                    if ((dirtyFlags & 0x1f0L) != 0) {
                        // read data.printing.get()
                        dataPrintingGet = (dataPrinting != null) ? dataPrinting.get() : null;


                        // read data.printing.get() > 0
                        dataPrintingGetIntegerValueGt0 = androidx.databinding.ViewDataBinding.safeUnbox(dataPrintingGet) > 0;
                        if((dirtyFlags & 0x1f0L) != 0) {
                            // 0x200000 is set only when printing is not above zero; the block
                            // below then fetches confirming, which decides the busy state in that
                            // case.
                            if(dataPrintingGetIntegerValueGt0) {
                                    dirtyFlags |= 0x400000L;
                            }
                            else {
                                    dirtyFlags |= 0x200000L;
                            }
                        }
                    }
            }
        }
        // Reached when printing is 0 or less. Confirming is read here, again if 0x190 already read
        // it, so the busy test has its value even when only printing or statusText changed.
        if ((dirtyFlags & 0x200000L) != 0) {

                if (data != null) {
                    // read data.confirming
                    dataConfirming = data.getConfirming();
                }
                // Re-registering slot 4 keeps the listener on the same field the value came from.
                updateRegistration(4, dataConfirming);


                // read data.confirming.get()
                dataConfirmingGet = (dataConfirming != null) ? dataConfirming.get() : null;
                booleanUnboxDataConfirmingGet = androidx.databinding.ViewDataBinding.safeUnbox(dataConfirmingGet);
        }
        // Busy means printing above zero or confirming true: printing 2 gives busy without
        // consulting confirming, printing 0 with confirming true also gives busy, and printing 0
        // with confirming false or null gives not busy.
        if ((dirtyFlags & 0x1f0L) != 0) {

                // read data.printing.get() > 0 ? true : data.confirming.get()
                dataPrintingGetIntegerValueGt0DataConfirmingGet = (dataPrintingGetIntegerValueGt0) ? true : booleanUnboxDataConfirmingGet;
                if((dirtyFlags & 0x1f0L) != 0) {
                    // 0x400 marks busy so that the block below reads the status text.
                    if(dataPrintingGetIntegerValueGt0DataConfirmingGet) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }
                if ((dirtyFlags & 0x1d0L) != 0) {
                    if(dataPrintingGetIntegerValueGt0DataConfirmingGet) {
                            dirtyFlags |= 0x140000L;
                    }
                    else {
                            dirtyFlags |= 0xa0000L;
                    }
                }
                // While busy, imageView is hidden and progressBarSuccess is shown; otherwise the
                // reverse.
                if ((dirtyFlags & 0x1d0L) != 0) {
                    busyViewGONEViewVISIBLE = (dataPrintingGetIntegerValueGt0DataConfirmingGet) ? android.view.View.GONE : android.view.View.VISIBLE;
                    busyViewVISIBLEViewGONE = (dataPrintingGetIntegerValueGt0DataConfirmingGet) ? android.view.View.VISIBLE : android.view.View.GONE;
                }
        }
        // Presence of status text is only evaluated when busy; when not busy the flag stays false,
        // and the result below is false in that case anyway.
        if ((dirtyFlags & 0x400L) != 0) {

                if (data != null) {
                    // read data.statusText
                    dataStatusText = data.getStatusText();
                }
                updateRegistration(5, dataStatusText);


                if (dataStatusText != null) {
                    // read data.statusText.get()
                    dataStatusTextGet = dataStatusText.get();
                }
                // read data.statusText.get() != null
                dataStatusTextGetJavaLangObjectNull = dataStatusTextGet != null;
        }
        // For example, printing 1 with a non-null status text gives VISIBLE, while printing 1 with
        // null text, or a not-busy state with any text, gives GONE.
        if ((dirtyFlags & 0x1f0L) != 0) {

                // status text is only shown while busy and when there is one
                busyDataStatusTextGetJavaLangObjectNull = (dataPrintingGetIntegerValueGt0DataConfirmingGet) ? dataStatusTextGetJavaLangObjectNull : false;
                if((dirtyFlags & 0x1f0L) != 0) {
                    if(busyDataStatusTextGetJavaLangObjectNull) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }
                busyDataStatusTextGetJavaLangObjectNullViewVISIBLEViewGONE = (busyDataStatusTextGetJavaLangObjectNull) ? android.view.View.VISIBLE : android.view.View.GONE;
        }
        // Layout change animation on activitySuccessfulSale is the inverse of embedded.
        if ((dirtyFlags & 0x181L) != 0) {

            androidx.databinding.adapters.ViewGroupBindingAdapter.setAnimateLayoutChanges(this.activitySuccessfulSale, booleanUnboxDataEmbeddedGetBoolean);
        }
        if ((dirtyFlags & 0x1d0L) != 0) {

            this.imageView.setVisibility(busyViewGONEViewVISIBLE);
            this.progressBarSuccess.setVisibility(busyViewVISIBLEViewGONE);
        }
        // Confirming hides these five views with GONE and otherwise shows them; confirming also
        // counts toward busy above.
        if ((dirtyFlags & 0x190L) != 0) {

            this.imageView2.setVisibility(dataConfirmingGetViewGONE);
            this.mboundView5.setVisibility(dataConfirmingGetViewGONE);
            this.textView7.setVisibility(dataConfirmingGetViewGONE);
            this.viewContinue.setVisibility(dataConfirmingGetViewGONE);
            this.viewOptions.setVisibility(dataConfirmingGetViewGONE);
        }
        // Text is set whenever the status text or the holder changes, and visibility is set
        // separately below under the wider 0x1f0 mask.
        if ((dirtyFlags & 0x1a0L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textView19, dataStatusTextGet);
        }
        if ((dirtyFlags & 0x1f0L) != 0) {

            this.textView19.setVisibility(busyDataStatusTextGetJavaLangObjectNullViewVISIBLEViewGONE);
        }
        // Each remaining text is written under the same mask that computed its local, so a local
        // is never written out before it has been set in this pass.
        if ((dirtyFlags & 0x18eL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textViewChange, textViewChangeNumberFormatFormatReceiptDataGetCurrencyDataGivenGetDoubleValueDataTotalGetDoubleValue);
        }
        if ((dirtyFlags & 0x18aL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textViewGiven, textViewGivenNumberFormatFormatReceiptDataGetCurrency);
        }
        if ((dirtyFlags & 0x184L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textViewLabelInput, textViewLabelInputAndroidStringLabelTotalAndroidStringLabelPayout);
        }
        if ((dirtyFlags & 0x186L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textViewTotal, textViewTotalNumberFormatFormatReceiptDataTotalGetDoubleValueAbsDataGetCurrency);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data.embedded
        flag 1 (0x2L): data.receipt
        flag 2 (0x4L): data.total
        flag 3 (0x8L): data.given
        flag 4 (0x10L): data.confirming
        flag 5 (0x20L): data.statusText
        flag 6 (0x40L): data.printing
        flag 7 (0x80L): data
        flag 8 (0x100L): null
      flag mapping end*/
}
