/*
 * Binds an NFCEncodeResult onto a row of seven views: a root ConstraintLayout, OK and failed
 * status images, a pending progress bar, and id, identifier and message texts. setResult, or
 * setVariable with id 26, stores the result, ORs dirty bit 0x1 and requests a rebind.
 * invalidateAll assigns bit 0x2 instead. executeBindings copies and clears the dirty bits under
 * the object lock, derives every view value from the result in one pass, and writes them only when
 * either bit was set. The dirty-flag field is the shared state between the setters and the rebind
 * pass, and every access to it is synchronized on this.
 */
package eu.dalmedex.pretixpos.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ItemNfcEncodeResultBindingImpl extends ItemNfcEncodeResultBinding  {

    /**
     * Both stay null and are handed to mapBindings, so every view reaches the bindings array
     * through its tag.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    /**
     * The root layout from bindings[0]. executeBindings writes nothing to it; it is kept so its
     * tag can be cleared.
     */
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public ItemNfcEncodeResultBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects the root's tagged views into an array of exactly 7 slots. The
        // private constructor reads indexes 0 through 6, so this count must match the layout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ItemNfcEncodeResultBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 is the local field count: no observable fields are watched, which is why onFieldChange
        // always returns false. The slots map as 2 failed image, 1 OK image, 3 progress bar, 4 id
        // text, 5 identifier text and 6 message text, in the super constructor's parameter order.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[1]
            , (android.widget.ProgressBar) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            );
        // Clears the tags mapBindings used to find each view, now that every view is held in a
        // field.
        this.ivStatusFailed.setTag(null);
        this.ivStatusOK.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.pvStatusPending.setTag(null);
        this.textViewId.setTag(null);
        this.textViewIdentifier.setTag(null);
        this.textViewMessage.setTag(null);
        // Stores this binding on the root view, so a later lookup of the binding for that view
        // returns it.
        setRootTag(root);
        // Makes the first pass bind every view even if setResult is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigns rather than ORs, replacing the all-ones start value. 0x2 lies inside the 0x3
        // mask that executeBindings tests.
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, from setResult or invalidateAll, means executeBindings still has work
            // to do.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 26 is the only variable id this binding accepts. Any other id changes nothing and
        // returns false, so the caller knows it was not applied. A value of the wrong type throws
        // ClassCastException at the cast.
        if (26 == variableId) {
            setResult((eu.dalmedex.pretixpos.ui.NFCEncodeResult) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setResult(@Nullable eu.dalmedex.pretixpos.ui.NFCEncodeResult Result) {
        // The field is written outside the lock; only the dirty-bit update is synchronized.
        this.mResult = Result;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies property listeners with the same id 26 that setVariable routes here.
        notifyPropertyChanged(26);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so there is never a field change to react to.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and zeroing under the lock means a setResult that arrives during the pass sets a
        // fresh bit for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String resultIdentifier = null;
        eu.dalmedex.pretixpos.ui.NFCEncodeResult result = mResult;
        java.lang.String resultMessage = null;
        eu.dalmedex.pretixpos.ui.NFCEncodeStatus resultStatus = null;
        boolean resultStatusOK = false;
        int ivStatusOKandroidVisibilityViewTRANSLATIONZINVISIBLE = 0;
        boolean resultMessageNull = false;
        int pvStatusPendingandroidVisibility = 0;
        boolean resultStatusPENDING = false;
        int ivStatusFailedandroidVisibility = 0;
        java.lang.String resultIdStringValueOfVar = null;
        int textViewMessageandroidVisibility = 0;
        int resultId = 0;
        boolean resultStatusFAILED = false;

        // Runs when setResult or invalidateAll dirtied the binding. Both feed the same single
        // input, so every value is recomputed together.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null result all four reads are skipped. Status stays null, so none of the
                // three status checks match, the message stays null and the id stays 0.
                if (result != null) {
                    // read result.identifier
                    resultIdentifier = result.getIdentifier();
                    // read result.status
                    resultStatus = result.getStatus();
                    // read result.message
                    resultMessage = result.getMessage();
                    // read result.id
                    resultId = result.getId();
                }


                // read result.status == NFCEncodeStatus.OK
                resultStatusOK = (resultStatus) == (eu.dalmedex.pretixpos.ui.NFCEncodeStatus.OK);
                // read result.status == NFCEncodeStatus.PENDING
                resultStatusPENDING = (resultStatus) == (eu.dalmedex.pretixpos.ui.NFCEncodeStatus.PENDING);
                // read result.status == NFCEncodeStatus.FAILED
                resultStatusFAILED = (resultStatus) == (eu.dalmedex.pretixpos.ui.NFCEncodeStatus.FAILED);
                // read result.message == null
                resultMessageNull = (resultMessage) == (null);
            // These branches only record, on the local copy, which way each condition went. The
            // code below reads the booleans, not these bits.
            if((dirtyFlags & 0x3L) != 0) {
                if(resultStatusOK) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(resultStatusPENDING) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(resultStatusFAILED) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(resultMessageNull) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }

                    // read result.status == NFCEncodeStatus.OK ? View.VISIBLE : View.INVISIBLE
                    ivStatusOKandroidVisibilityViewTRANSLATIONZINVISIBLE = ((resultStatusOK) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
                    // read result.status == NFCEncodeStatus.PENDING ? View.VISIBLE : View.INVISIBLE
                    pvStatusPendingandroidVisibility = ((resultStatusPENDING) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
                    // read result.status == NFCEncodeStatus.FAILED ? View.VISIBLE : View.INVISIBLE
                    ivStatusFailedandroidVisibility = ((resultStatusFAILED) ? (android.view.View.VISIBLE) : (android.view.View.INVISIBLE));
                    // read result.message == null ? View.GONE : View.VISIBLE
                    textViewMessageandroidVisibility = ((resultMessageNull) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                    // read String.valueOf(result.id)
                    resultIdStringValueOfVar = java.lang.String.valueOf(resultId);


                    // read ("#" + (String.valueOf(result.id)))
                    resultIdStringValueOfVar = ("#" + (resultIdStringValueOfVar));
        }


        // Uses the same mask as the computation, so the views are written only when their values
        // were actually derived and never with the zeroed defaults.
        if ((dirtyFlags & 0x3L) != 0) {

            // Example: status PENDING, message null and id 42 give a VISIBLE progress bar, both
            // images INVISIBLE, the message GONE and the id text "#42". A null result leaves all
            // three indicators INVISIBLE and shows "#0".
            this.ivStatusFailed.setVisibility(ivStatusFailedandroidVisibility);
            this.ivStatusOK.setVisibility(ivStatusOKandroidVisibilityViewTRANSLATIONZINVISIBLE);
            this.pvStatusPending.setVisibility(pvStatusPendingandroidVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textViewId, resultIdStringValueOfVar);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textViewIdentifier, resultIdentifier);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.textViewMessage, resultMessage);
            this.textViewMessage.setVisibility(textViewMessageandroidVisibility);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
