/*
 * Holds one layout's view references and the variables that drive them, for a screen that checks
 * proofs and shows scan results. A subclass supplies the views in one constructor call and
 * implements each abstract setter. The getters read back the protected fields. The views are fixed
 * at construction, while the variables can change at any time through the setters. Callers push
 * state in through the setters and read only settings, UI state, scan result, stored results and
 * the barcode flag back out.
 */
package eu.dalmedex.libpretixui.android.databinding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.ncorti.slidetoact.SlideToActView;

import eu.dalmedex.libpretixui.android.covid.CovidCheckActivity;
import eu.dalmedex.libpretixui.android.covid.CovidCheckSettings;
import eu.dalmedex.libpretixui.android.covid.Proof;
import eu.dalmedex.libpretixui.android.covid.ScanResult;

import java.util.Map;

import org.joda.time.LocalDate;

/**
 * The class is abstract because every setter is left to a subclass, which decides how a new value
 * reaches the views and whether a rebind follows.
 */
public abstract class ActivityCovidCheckBinding extends ViewDataBinding {
    /**
     * Each view field below is final and assigned once in the constructor. The same view object
     * serves for the life of this binding.
     */
    @NonNull
    public final ImageButton btCapture;
    @NonNull
    public final ConstraintLayout clCured;
    @NonNull
    public final ConstraintLayout clOther;
    @NonNull
    public final ConstraintLayout clScanInvalid;
    @NonNull
    public final ConstraintLayout clScanValid;
    @NonNull
    public final ConstraintLayout clScannedData;
    @NonNull
    public final ConstraintLayout clTested;
    @NonNull
    public final ConstraintLayout clTested2;
    @NonNull
    public final ConstraintLayout clVacc;
    @NonNull
    public final ImageView ivCured;
    @NonNull
    public final ImageView ivCuredOK;
    @NonNull
    public final ImageView ivHead;
    @NonNull
    public final ImageView ivOther;
    @NonNull
    public final ImageView ivOtherOK;
    @NonNull
    public final ImageView ivPerson;
    @NonNull
    public final ImageView ivScanInvalid;
    @NonNull
    public final ImageView ivScanValid;
    @NonNull
    public final ImageView ivScannedData;
    @NonNull
    public final ImageView ivTested;
    @NonNull
    public final ImageView ivTested2;
    @NonNull
    public final ImageView ivTested2OK;
    @NonNull
    public final ImageView ivTestedOK;
    @NonNull
    public final ImageView ivVacc;
    @NonNull
    public final ImageView ivVaccOK;
    @NonNull
    public final SlideToActView staConfirm;
    @NonNull
    public final TextView tvCuredHead;
    @NonNull
    public final TextView tvCuredMax;
    @NonNull
    public final TextView tvCuredMaxDate;
    @NonNull
    public final TextView tvCuredMin;
    @NonNull
    public final TextView tvCuredMinDate;
    @NonNull
    public final TextView tvDGCserver;
    @NonNull
    public final TextView tvDGCupdate;
    @NonNull
    public final TextView tvHead;
    @NonNull
    public final TextView tvInstructions;
    @NonNull
    public final TextView tvOtherHead;
    @NonNull
    public final TextView tvPersonDetails;
    @NonNull
    public final TextView tvPersonName;
    @NonNull
    public final TextView tvScanInvalid;
    @NonNull
    public final TextView tvScanInvalidReason;
    @NonNull
    public final TextView tvScanValid;
    @NonNull
    public final TextView tvScannedDataHead;
    @NonNull
    public final TextView tvScannedDataPersonDetails;
    @NonNull
    public final TextView tvScannedDataPersonName;
    @NonNull
    public final TextView tvTested2Head;
    @NonNull
    public final TextView tvTested2Max;
    @NonNull
    public final TextView tvTested2MaxDate;
    @NonNull
    public final TextView tvTested2Min;
    @NonNull
    public final TextView tvTested2MinDate;
    @NonNull
    public final TextView tvTestedHead;
    @NonNull
    public final TextView tvTestedMax;
    @NonNull
    public final TextView tvTestedMaxDate;
    @NonNull
    public final TextView tvTestedMin;
    @NonNull
    public final TextView tvTestedMinDate;
    @NonNull
    public final TextView tvVaccHead;
    @NonNull
    public final TextView tvVaccMax;
    @NonNull
    public final TextView tvVaccMaxDate;
    @NonNull
    public final TextView tvVaccMin;
    @NonNull
    public final TextView tvVaccMinDate;
    /**
     * None of these variables is assigned in this class, so each stays null until a subclass
     * writes it. Any reader, including the getters below, must therefore handle null.
     */
    protected CovidCheckSettings mSettings;
    protected CovidCheckActivity.UIState mUiState;
    protected ScanResult mScanResult;
    /**
     * The map holds one result per proof. Its getter hands out this same reference, so changes
     * made through it are seen by anyone else holding the map.
     */
    protected Map<Proof, ScanResult> mStoredResults;
    /**
     * The boxed Boolean fields can be null, and unboxing a null one into a primitive boolean
     * throws NullPointerException.
     */
    protected Boolean mAcceptBarcode;
    protected Boolean mHasHardwareScanner;
    protected String mInstructionsText;
    protected String mDgcState;
    protected String mDgcServer;
    /**
     * The birth date is a Joda-Time LocalDate with no time or zone, so comparisons with it are by
     * calendar day.
     */
    protected LocalDate mBirthdate;
    protected String mName;

    protected ActivityCovidCheckBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageButton btCapture, ConstraintLayout clCured, ConstraintLayout clOther, ConstraintLayout clScanInvalid, ConstraintLayout clScanValid, ConstraintLayout clScannedData, ConstraintLayout clTested, ConstraintLayout clTested2, ConstraintLayout clVacc, ImageView ivCured, ImageView ivCuredOK, ImageView ivHead, ImageView ivOther, ImageView ivOtherOK, ImageView ivPerson, ImageView ivScanInvalid, ImageView ivScanValid, ImageView ivScannedData, ImageView ivTested, ImageView ivTested2, ImageView ivTested2OK, ImageView ivTestedOK, ImageView ivVacc, ImageView ivVaccOK, SlideToActView staConfirm, TextView tvCuredHead, TextView tvCuredMax, TextView tvCuredMaxDate, TextView tvCuredMin, TextView tvCuredMinDate, TextView tvDGCserver, TextView tvDGCupdate, TextView tvHead, TextView tvInstructions, TextView tvOtherHead, TextView tvPersonDetails, TextView tvPersonName, TextView tvScanInvalid, TextView tvScanInvalidReason, TextView tvScanValid, TextView tvScannedDataHead, TextView tvScannedDataPersonDetails, TextView tvScannedDataPersonName, TextView tvTested2Head, TextView tvTested2Max, TextView tvTested2MaxDate, TextView tvTested2Min, TextView tvTested2MinDate, TextView tvTestedHead, TextView tvTestedMax, TextView tvTestedMaxDate, TextView tvTestedMin, TextView tvTestedMinDate, TextView tvVaccHead, TextView tvVaccMax, TextView tvVaccMaxDate, TextView tvVaccMin, TextView tvVaccMinDate) {
        // The base class must be set up first. _localFieldCount tells it how many observed local
        // fields to track for this layout.
        super(_bindingComponent, _root, _localFieldCount);
        this.btCapture = btCapture;
        this.clCured = clCured;
        this.clOther = clOther;
        this.clScanInvalid = clScanInvalid;
        this.clScanValid = clScanValid;
        this.clScannedData = clScannedData;
        this.clTested = clTested;
        this.clTested2 = clTested2;
        this.clVacc = clVacc;
        this.ivCured = ivCured;
        this.ivCuredOK = ivCuredOK;
        this.ivHead = ivHead;
        this.ivOther = ivOther;
        this.ivOtherOK = ivOtherOK;
        this.ivPerson = ivPerson;
        this.ivScanInvalid = ivScanInvalid;
        this.ivScanValid = ivScanValid;
        this.ivScannedData = ivScannedData;
        this.ivTested = ivTested;
        this.ivTested2 = ivTested2;
        this.ivTested2OK = ivTested2OK;
        this.ivTestedOK = ivTestedOK;
        this.ivVacc = ivVacc;
        this.ivVaccOK = ivVaccOK;
        this.staConfirm = staConfirm;
        this.tvCuredHead = tvCuredHead;
        this.tvCuredMax = tvCuredMax;
        this.tvCuredMaxDate = tvCuredMaxDate;
        this.tvCuredMin = tvCuredMin;
        this.tvCuredMinDate = tvCuredMinDate;
        this.tvDGCserver = tvDGCserver;
        this.tvDGCupdate = tvDGCupdate;
        this.tvHead = tvHead;
        this.tvInstructions = tvInstructions;
        this.tvOtherHead = tvOtherHead;
        this.tvPersonDetails = tvPersonDetails;
        this.tvPersonName = tvPersonName;
        this.tvScanInvalid = tvScanInvalid;
        this.tvScanInvalidReason = tvScanInvalidReason;
        this.tvScanValid = tvScanValid;
        this.tvScannedDataHead = tvScannedDataHead;
        this.tvScannedDataPersonDetails = tvScannedDataPersonDetails;
        this.tvScannedDataPersonName = tvScannedDataPersonName;
        this.tvTested2Head = tvTested2Head;
        this.tvTested2Max = tvTested2Max;
        this.tvTested2MaxDate = tvTested2MaxDate;
        this.tvTested2Min = tvTested2Min;
        this.tvTested2MinDate = tvTested2MinDate;
        this.tvTestedHead = tvTestedHead;
        this.tvTestedMax = tvTestedMax;
        this.tvTestedMaxDate = tvTestedMaxDate;
        this.tvTestedMin = tvTestedMin;
        this.tvTestedMinDate = tvTestedMinDate;
        this.tvVaccHead = tvVaccHead;
        this.tvVaccMax = tvVaccMax;
        this.tvVaccMaxDate = tvVaccMaxDate;
        this.tvVaccMin = tvVaccMin;
        this.tvVaccMinDate = tvVaccMinDate;
    }

    /**
     * A subclass implements this setter and decides how the settings reach the views. A null value
     * is allowed.
     */
    public abstract void setSettings(@Nullable CovidCheckSettings settings);

    /**
     * This returns whatever mSettings holds, which is null until a subclass has stored a value.
     */
    @Nullable
    public CovidCheckSettings getSettings() {
        return mSettings;
    }

    public abstract void setUiState(@Nullable CovidCheckActivity.UIState uiState);

    @Nullable
    public CovidCheckActivity.UIState getUiState() {
        return mUiState;
    }

    public abstract void setScanResult(@Nullable ScanResult scanResult);

    @Nullable
    public ScanResult getScanResult() {
        return mScanResult;
    }

    /**
     * The map is accepted as given, and this class does not copy it.
     */
    public abstract void setStoredResults(@Nullable Map<Proof, ScanResult> storedResults);

    @Nullable
    public Map<Proof, ScanResult> getStoredResults() {
        return mStoredResults;
    }

    public abstract void setAcceptBarcode(@Nullable Boolean acceptBarcode);

    /**
     * The result may be null, so check it before treating it as a plain boolean.
     */
    @Nullable
    public Boolean getAcceptBarcode() {
        return mAcceptBarcode;
    }

    /**
     * This setter and the ones below it have no getter in this class. Their values can only be
     * read by a subclass through the protected fields.
     */
    public abstract void setHasHardwareScanner(@Nullable Boolean hasHardwareScanner);

    public abstract void setInstructionsText(@Nullable String instructionsText);

    public abstract void setDgcState(@Nullable String dgcState);

    public abstract void setDgcServer(@Nullable String dgcServer);

    public abstract void setBirthdate(@Nullable LocalDate birthdate);

    public abstract void setName(@Nullable String name);
}
