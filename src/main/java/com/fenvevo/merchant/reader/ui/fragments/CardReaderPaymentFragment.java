/*
 * Base for the payment-flow fragments. It provides injected affiliate and config objects, one
 * tracked dialog, reporting of the screen title, and shared helpers. onAttach injects the fields
 * first, onResume passes the subclass's getTitle() to the host activity, and showDialog together
 * with onStop keeps at most one owned dialog open and closes it when the fragment stops.
 * Subclasses must implement getTitle and may override the resume, pause and back-press hooks,
 * which do nothing by default. cleanOrderTransactionDataAndFinish resets order state and may close
 * the activity.
 */
package com.fenvevo.merchant.reader.ui.fragments;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.fenvevo.android.logging.Log;
import com.fenvevo.base.common.config.ConfigProvider;
import com.fenvevo.merchant.reader.R;
import com.fenvevo.merchant.reader.ReaderModuleCoreState;
import com.fenvevo.merchant.reader.di.dagger.DaggerHandler;
import com.fenvevo.merchant.reader.events.ClearShoppingBagEvent;
import com.fenvevo.merchant.reader.models.AffiliateModel;
import com.fenvevo.merchant.reader.models.OrderModel;
import com.fenvevo.merchant.reader.serverdriven.model.Screen;
import com.fenvevo.merchant.reader.ui.interfaces.CheckoutScreenTitleChangeListener;
import com.fenvevo.merchant.reader.util.BitmapUtils;
import com.fenvevo.merchant.reader.util.KeyboardUtils;

import java.util.Map;

import javax.inject.Inject;

public abstract class CardReaderPaymentFragment extends SumUpReaderModuleBaseFragment {

    @Inject
    public AffiliateModel mAffiliateModel;

    @Inject
    public ConfigProvider mConfigProvider;

    /**
     * The single dialog this fragment currently owns. It is null until showDialog first runs, is
     * replaced on each showDialog, and is dismissed in onStop.
     */
    private Dialog mDialog;

    /**
     * Clears the order pad, hides the keyboard and posts ClearShoppingBagEvent so other listeners
     * empty the bag. Only after that does it decide whether to close the activity.
     */
    public void cleanOrderTransactionDataAndFinish() {
        Log.dAndCrashTracker("CardReaderPaymentFragment.cleanOrderTransactionDataAndFinish()");
        OrderModel.Instance().clearOrderPad();
        KeyboardUtils.hideKeyboard(getActivity());
        ReaderModuleCoreState.getBus().post(new ClearShoppingBagEvent());

        // The activity is finished only when the affiliate model's API information is not
        // populated; when it is populated, the activity stays open.
        if (!mAffiliateModel.APIInformation().isApiInformationPopulated()) {
            Log.dAndCrashTracker("CardReaderPaymentFragment -- finishing activity: " + getActivity());
            getActivity().finish();
        }
    }

    private void dismissDialog() {
        if (mDialog != null) {
            mDialog.dismiss();
        }
    }

    /**
     * A null return skips the title update in onResume.
     */
    public abstract String getTitle();

    /**
     * Hook for subclasses to react to the activity being resumed.
     */
    public void handleActivityOnResume() {
        // The default implementation purposefully does nothing.
    }

    /**
     * Hook for subclasses to react to the activity being paused.
     */
    public void handleActivityOnPause() {
        // The default implementation purposefully does nothing.
    }

    /**
     * Hook for subclasses to handle a back press.
     *
     * @return {@code true} to signal that the back press has been consumed
     */
    public boolean handleOnBackPressed() {
        // The default implementation purposefully does nothing.
        return false;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        // Injection runs before super.onAttach, so mAffiliateModel and mConfigProvider are already
        // set when the superclass's onAttach runs.
        DaggerHandler.INSTANCE.getReaderComponent().inject(this);
        super.onAttach(context);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The host activity must implement CheckoutScreenTitleChangeListener. The cast happens
        // only when the title is non-null, so a null title avoids it entirely.
        String title = getTitle();
        if (title != null) {
            ((CheckoutScreenTitleChangeListener) getActivity()).onScreenTitleChange(title);
        }
    }

    @Override
    public void onStop() {
        // Dismissing before super.onStop closes the tracked dialog each time the fragment stops.
        dismissDialog();
        super.onStop();
    }

    /**
     * Reads the "images" map from the Screen's supplementary info and picks the entry under
     * imageKey. It returns early when either level is missing. For example, with imageKey "logo",
     * images.get("logo") is resolved to one URL by BitmapUtils.
     */
    public void setUpImageView(Screen screenData, ImageLoader imageLoader, ImageView imageView, String imageKey) {
        Map<String, Map> images = screenData.getSuppInfo("images", Map.class);
        if (images == null) {
            return;
        }

        Map<String, String> imageMap = images.get(imageKey);
        String imageURL = imageMap != null ? BitmapUtils.getImageUrlForScreenConfiguration(getActivity(), imageMap) : null;
        // The image is loaded only when the URL starts with "http", which also matches "https",
        // and the app is not the register app; otherwise the ImageView is left unchanged.
        if (imageURL != null && imageURL.startsWith("http") && !mConfigProvider.isRegisterApp()) {
            imageLoader.displayImage(imageURL, imageView);
        }
    }

    /**
     * Non-cancelable, so the user must pick yes (confirmListener) or no (cancelListener). It goes
     * through showDialog so that it replaces any open dialog.
     */
    public void showConfirmCancelPayment(DialogInterface.OnClickListener confirmListener,
                                         DialogInterface.OnClickListener cancelListener) {
        String cancelPendingPaymentTitle = getString(R.string.sumup_cancel_pending_payment_title);
        String cancelPendingPaymentMessage = getString(R.string.sumup_cancel_pending_payment_message);

        showDialog(new AlertDialog.Builder(getActivity())
                .setTitle(cancelPendingPaymentTitle)
                .setMessage(cancelPendingPaymentMessage)
                .setCancelable(false)
                .setPositiveButton(R.string.sumup_btn_yes, confirmListener)
                .setNegativeButton(R.string.sumup_btn_no, cancelListener)
                .create());
    }

    /**
     * The dialog is tracked before show(), so the next showDialog call or onStop can dismiss it.
     */
    public void showDialog(Dialog dialog) {
        // Always dismiss any other dialog in this fragment before showing.
        dismissDialog();

        mDialog = dialog;
        mDialog.show();
    }
}
