/*
 * Shows the payment settings screen: a list of checkout preferences, an on/off switch for reader
 * payments, and the merchant activation code when one is saved. Selecting a different preference
 * or flipping the switch sends a settings update through ReaderConfigurationModel with an
 * UpdateSettingsHandler. That handler shows a processing dialog and, by its HandlerType, refreshes
 * the view from the model on success or puts it back on error. After a successful preference
 * change, or when the already selected preference is tapped again, a reader setup screen is
 * opened. A setup result of RESULT_OK with request code 1001 then finishes the host activity.
 */
package com.fenvevo.merchant.reader.ui.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;
import androidx.fragment.app.Fragment;

import com.fenvevo.base.common.config.ConfigProvider;
import com.fenvevo.merchant.reader.R;
import com.fenvevo.merchant.reader.ReaderModuleCoreState;
import com.fenvevo.merchant.reader.cardreader.ReaderCoreManager;
import com.fenvevo.merchant.reader.di.dagger.DaggerHandler;
import com.fenvevo.merchant.reader.helpers.ProgressDialogHelper;
import com.fenvevo.merchant.reader.helpers.RpcEventProgressHelper;
import com.fenvevo.merchant.reader.managers.ReaderPreferencesManager;
import com.fenvevo.merchant.reader.models.CheckoutPreference;
import com.fenvevo.merchant.reader.models.FeatureSetting;
import com.fenvevo.merchant.reader.models.ReaderConfigurationModel;
import com.fenvevo.merchant.reader.network.rpcActions.rpcActionUpdateSettings;
import com.fenvevo.merchant.reader.network.rpcEventGetReaderConfigurationDetails;
import com.fenvevo.merchant.reader.network.rpcEvents.rpcEvent;
import com.fenvevo.merchant.reader.network.rpcReaderManager;
import com.fenvevo.merchant.reader.ui.adapters.PaymentSettingAdapter;
import com.fenvevo.merchant.reader.usecase.GetCardReaderSetupActivityIntentUseCase;

import java.util.List;

import javax.inject.Inject;

public class PaymentSettingsFragment extends Fragment {

    private PaymentSettingAdapter mAdapter;
    private ListView mReadersList;
    private View mMerchantActivationCode;
    private CompoundButton mReaderToggle;

    @Inject
    public ReaderConfigurationModel mReaderConfigurationModel;

    @Inject
    public ReaderPreferencesManager mReaderPreferencesManager;

    @Inject
    public GetCardReaderSetupActivityIntentUseCase mGetCardReaderSetupActivityIntentUseCase;

    @Inject
    public ReaderCoreManager mReaderCoreManager;

    @Inject
    public ConfigProvider mConfigProvider;

    @Inject
    public rpcReaderManager mRpcReaderManager;

    /**
     * Id of the last tapped row, taken from the adapter's item id; it is written on every click
     * and read only inside the click handler.
     */
    private int mSelectedIdInt;

    @Override
    public void onAttach(@NonNull final Context context) {
        // Fields are injected at attach time so that onCreateView and initAdapter can read the
        // model and managers; calling methods on them before injection would throw
        // NullPointerException.
        DaggerHandler.INSTANCE.getReaderComponent().inject(this);
        super.onAttach(context);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater,
                             final ViewGroup container,
                             final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.sumup_fragment_payment_settings, container, false);

        final FeatureSetting readerPaymentFeatureSetting = mReaderConfigurationModel.getReaderPaymentFeatureSetting();
        mReadersList = (ListView) view.findViewById(R.id.list_payment_types);
        // The list is shown only when the reader payment setting is ON; any other value hides it
        // with GONE, so it takes no space in the layout.
        mReadersList.setVisibility(readerPaymentFeatureSetting == FeatureSetting.ON ?
                View.VISIBLE :
                View.GONE);
        mMerchantActivationCode = view.findViewById(R.id.merchant_activation_code);

        mReaderToggle = (CompoundButton) view.findViewById(R.id.reader_payment_toggle);
        // In the SDK configuration the whole switch row is hidden and no listener is attached, so
        // nothing on this screen can send a toggle update.
        if (mConfigProvider.isSdk()) {
            view.findViewById(R.id.reader_toggle_container).setVisibility(View.GONE);
        } else {
            // The initial state is set before the listener is attached, so loading the saved value
            // does not itself send a settings update.
            mReaderToggle.setChecked(isSettingOn(readerPaymentFeatureSetting));
            mReaderToggle.setOnCheckedChangeListener(
                    new ToggleCheckCheckedListener("reader_payment",
                            HandlerType.READER_TOGGLE));
        }

        // initAdapter needs mReadersList and initMerchantActivationCode needs
        // mMerchantActivationCode, so both must run after the findViewById calls above.
        initAdapter();
        initMerchantActivationCode();

        return view;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 1001 is the request code passed to startActivityForResult in the reader setup method
        // below. Only a successful result closes the screen, passing RESULT_OK on to whatever
        // started the host activity; any other result leaves the screen open.
        if (requestCode == 1001 && resultCode == Activity.RESULT_OK) {
            getActivity().setResult(resultCode);
            getActivity().finish();
        }
    }

    /**
     * Fills the list from the model's checkout preferences and checks the row whose index the
     * adapter reports for the selected preference id. The click handler compares the row's id with
     * the model's current selection: a new id sends a change request, while tapping the selected
     * row again only reopens the setup flow that matches its reader flags.
     */
    private void initAdapter() {
        final List<CheckoutPreference> preferences = mReaderConfigurationModel.getCheckoutPreferences();
        final int selectedCheckoutPreferenceId = mReaderConfigurationModel.getSelectedCheckoutPreferenceId();

        mAdapter = new PaymentSettingAdapter(getActivity(), preferences, selectedCheckoutPreferenceId);

        mReadersList.setAdapter(mAdapter);
        mReadersList.setItemChecked(mAdapter.getSelectedIndex(), true);

        mReadersList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter's item id is treated as the checkout preference id and narrowed to
                // int; the position is used only to look up the same preference in the list.
                mSelectedIdInt = (int)id;
                if (mSelectedIdInt != mReaderConfigurationModel.getSelectedCheckoutPreferenceId()) {
                    changeCheckoutPreference(mSelectedIdInt);
                } else if (preferences.get(position).includesPinPlus() || preferences.get(
                        position).includesAir()) {
                    startSumUpReaderSetup();
                } else if (preferences.get(position).includesPaxStoneReader()) {
                    startStoneSetup();
                }
            }
        });
    }

    /**
     * The handler built here is READER_CHANGE, so its success path refreshes the list, opens the
     * setup for the newly selected preference and forgets the stored reader device.
     */
    private void changeCheckoutPreference(final int checkoutPreferenceId) {
        mReaderConfigurationModel.sendUserSettingsUpdate(
                rpcActionUpdateSettings.changeCheckoutPreference(checkoutPreferenceId),
                new UpdateSettingsHandler(HandlerType.READER_CHANGE),
                mRpcReaderManager);
    }

    /**
     * Turns a switch state into a feature-setting update for the setting name given at
     * construction: checked sends the enum name ON, unchecked sends OFF.
     */
    public class ToggleCheckCheckedListener implements CompoundButton.OnCheckedChangeListener {

        private final String mSettingName;
        private final HandlerType mHandlerType;

        public ToggleCheckCheckedListener(final String settingName, final HandlerType handlerType) {
            mSettingName = settingName;
            mHandlerType = handlerType;
        }

        @Override
        public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked) {
            final FeatureSetting featureSetting = isChecked ? FeatureSetting.ON : FeatureSetting.OFF;
            mReaderConfigurationModel.sendUserSettingsUpdate(
                    rpcActionUpdateSettings.changeFeatureSetting(mSettingName, featureSetting.name()),
                    new UpdateSettingsHandler(mHandlerType),
                    mRpcReaderManager);
        }
    }

    private boolean isSettingOn(final FeatureSetting featureSetting) {
        return featureSetting == FeatureSetting.ON;
    }

    private void initMerchantActivationCode() {
        // The activation code row keeps its layout visibility unless a non-empty code is saved;
        // TextUtils.isEmpty treats null and empty alike, so neither makes it visible.
        if (!TextUtils.isEmpty(mReaderPreferencesManager.getActivationCode())) {
            final TextView activationText = (TextView) mMerchantActivationCode.findViewById(
                    R.id.merchant_activation_code_value);
            activationText.setText(mReaderPreferencesManager.getActivationCode());
            mMerchantActivationCode.setVisibility(View.VISIBLE);
        }
    }

    private void startStoneSetup() {
        // The intent action is the host app's package name plus a fixed suffix, so the setup
        // activity is resolved through an intent filter rather than by class; the extra marks that
        // the flow was not opened from checkout.
        final String setupDeeplink = ReaderModuleCoreState.Instance().getContext().getPackageName() + ".pax.setup";
        final Intent intent = new Intent(setupDeeplink);
        intent.putExtra("is_called_from_checkout", false);
        startActivity(intent);
    }

    private void startSumUpReaderSetup() {
        // The use case builds the setup intent for the current activity from a source tag and a
        // false flag; the request code must stay in step with the check in onActivityResult.
        final Intent setupIntent = mGetCardReaderSetupActivityIntentUseCase.invoke(
                getActivity(), "payment_methods", false);
        startActivityForResult(setupIntent, 1001);
    }

    /**
     * Picks which part of the view an UpdateSettingsHandler touches: the preference list for
     * READER_CHANGE, and the switch or the list visibility for READER_TOGGLE.
     */
    public enum HandlerType {READER_CHANGE, READER_TOGGLE}

    @VisibleForTesting
    public class UpdateSettingsHandler extends RpcEventProgressHelper.ResponseProgressHandler<rpcEventGetReaderConfigurationDetails> {

        private final HandlerType mHandlerType;

        /**
         * Takes the dialog directly, so a caller can supply its own dialog instead of having one
         * built from the activity.
         */
        public UpdateSettingsHandler(final Dialog progressDialog, final HandlerType handlerType) {
            super(progressDialog);
            mHandlerType = handlerType;
        }

        public UpdateSettingsHandler(final HandlerType handlerType) {
            // getActivity is read here at construction, so this constructor must run while the
            // fragment is attached; the dialog from ProgressDialogHelper is handed to the parent
            // handler.
            super(ProgressDialogHelper.getProcessingDialog(getActivity()));
            mHandlerType = handlerType;
        }

        @Override
        public void onError(final rpcEvent response) {
            switch (mHandlerType) {
                case READER_CHANGE:
                    // restore the UI to the current configuration values
                    mAdapter.update(mReaderConfigurationModel.getCheckoutPreferences(),
                            mReaderConfigurationModel.getSelectedCheckoutPreferenceId());
                    // Rechecking the adapter's selected index moves the list's check mark back to
                    // the preference the model still holds.
                    mReadersList.setItemChecked(mAdapter.getSelectedIndex(), true);
                    break;
                case READER_TOGGLE:
                    // restore the UI to the current configuration values
                    mReaderToggle.setChecked(
                            isSettingOn(mReaderConfigurationModel.getReaderPaymentFeatureSetting()));
                    break;
            }
        }

        @Override
        public void onSuccess(rpcEventGetReaderConfigurationDetails response) {
            switch (mHandlerType) {
                case READER_CHANGE:
                    // The list is rebuilt from the model's preferences and selected id, and the
                    // check mark follows the adapter's selected index for that id.
                    mAdapter.update(mReaderConfigurationModel.getCheckoutPreferences(),
                            mReaderConfigurationModel.getSelectedCheckoutPreferenceId());
                    mReadersList.setItemChecked(mAdapter.getSelectedIndex(), true);
                    CheckoutPreference selectedCheckoutPreference = mReaderConfigurationModel.getSelectedCheckoutPreference();
                    if (selectedCheckoutPreference.includesPinPlus() || selectedCheckoutPreference
                            .includesAir()) {
                        startSumUpReaderSetup();
                    } else if (selectedCheckoutPreference.includesPaxStoneReader()) {
                        startStoneSetup();
                    }
                    // The stored reader is forgotten after any setup screen has been started, and
                    // this happens on every successful preference change, including ones that open
                    // no setup flow.
                    mReaderCoreManager.forgetDevice();
                    break;
                case READER_TOGGLE:
                    final boolean readerPaymentOn = isSettingOn(
                            mReaderConfigurationModel.getReaderPaymentFeatureSetting());
                    // Here the list is hidden with INVISIBLE, which keeps its space, whereas
                    // onCreateView hides it with GONE.
                    mReadersList.setVisibility(readerPaymentOn ? View.VISIBLE : View.INVISIBLE);
                    break;

            }
        }
    }
}
