/*
 * Runs the card-reading step of a server-driven card reader checkout. It shows reader status
 * images, instruction text, server-provided buttons, battery level and a troubleshooting menu
 * item, and passes lifecycle and user actions to a CardReaderPresenter, which calls back through
 * the ReadCardUI methods. Screen data and flow state arrive as serialized arguments from
 * newInstance and are read in onCreate before the presenter is set up. Bluetooth permission gates
 * presenter init and the resume work; when permission is missing, both run from
 * onRequestPermissionsResult. Between onStart and onStop the fragment is registered on the module
 * event bus, and screen updates arriving there redraw the instruction and switch between an
 * animation and an overlay image.
 */
package com.fenvevo.merchant.reader.ui.fragments;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;
import androidx.appcompat.app.AlertDialog;
import androidx.core.view.MenuItemCompat;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.fenvevo.android.logging.Log;
import com.fenvevo.base.common.permission.PermissionUtils;
import com.fenvevo.base.common.util.RobolectricUtil;
import com.fenvevo.base.common.util.ThemeUtils;
import com.fenvevo.merchant.reader.R;
import com.fenvevo.merchant.reader.ReaderModuleCoreState;
import com.fenvevo.merchant.reader.api.ReaderAffiliateHelper;
import com.fenvevo.merchant.reader.di.dagger.DaggerHandler;
import com.fenvevo.merchant.reader.events.ShowCardReaderCheckoutScreenEvent;
import com.fenvevo.merchant.reader.events.UnsolicitedMessageScreenEvent;
import com.fenvevo.merchant.reader.events.UpdateReadCardUiEvent;
import com.fenvevo.merchant.reader.helpers.CardReaderHelper;
import com.fenvevo.merchant.reader.managers.ReaderPreferencesManager;
import com.fenvevo.merchant.reader.models.AffiliateModel;
import com.fenvevo.merchant.reader.presenter.CardReaderPresenter;
import com.fenvevo.merchant.reader.serverdriven.CardReaderPaymentFlowState;
import com.fenvevo.merchant.reader.serverdriven.model.ButtonData;
import com.fenvevo.merchant.reader.serverdriven.model.Directive;
import com.fenvevo.merchant.reader.serverdriven.model.Notification;
import com.fenvevo.merchant.reader.serverdriven.model.Screen;
import com.fenvevo.merchant.reader.troubleshooting.BtTroubleshootingContract;
import com.fenvevo.merchant.reader.troubleshooting.ui.BtTroubleshootingActivity;
import com.fenvevo.merchant.reader.ui.activities.CardReaderPaymentAPIDrivenPageActivity;
import com.fenvevo.merchant.reader.ui.activities.CardReaderSetupActivity;
import com.fenvevo.merchant.reader.ui.animations.CheckoutAnimationManager;
import com.fenvevo.merchant.reader.ui.interfaces.CheckoutScreenTitleChangeListener;
import com.fenvevo.merchant.reader.usecase.GetCardReaderSetupActivityIntentUseCase;
import com.fenvevo.merchant.reader.util.BitmapUtils;
import com.fenvevo.reader.core.model.ConnectionMode;

import java.util.Objects;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ReadCardFragment extends CardReaderPaymentFragment implements ReadCardUI {
    /**
     * Bundle key for the flow state; newInstance writes it and onCreate reads it back.
     */
    private static final String FLOW_STATE_ARG = "FLOW_STATE_ARG";
    /**
     * Button refs looked up in the screen data by initializeScreen; a ref the screen lacks gives
     * null data, which hides that button.
     */
    public static final String REF_BUTTON_MANUAL_ENTRY = "manual_entry_button";
    public static final String REF_BUTTON_VISA_PAYMENT = "visa_payment_button";
    /**
     * Passed to requestBluetoothPermissions and matched in onRequestPermissionsResult, so the
     * grant result reaches the right branch.
     */
    private static final int REQUEST_BLUETOOTH_PERMISSIONS = 205;
    private static final String SCREEN_DATA_ARG = "SCREEN_DATA_ARG";
    @Inject
    public AffiliateModel mAffiliateModel;
    private View mBatteryFillView;
    private View mBatteryLevelLayout;
    private TextView mBatteryLevelTextView;
    /**
     * Created in initializeScreen, registered by handleOnResume only when Bluetooth permission is
     * held, and unregistered in onPause whenever it is non-null.
     */
    private BroadcastReceiver mBluetoothPairingReceiver;
    @Inject
    public BtTroubleshootingContract.Presenter mBtTroubleshootingPresenter;
    @Inject
    public CardReaderHelper mCardReaderHelper;
    /**
     * Set from the arguments in onCreate; addScreens on it returns the ref of the active screen,
     * which is then resolved with getScreenData.
     */
    public CardReaderPaymentFlowState mCardReaderPaymentFlowState;
    @Inject
    @VisibleForTesting
    public CardReaderPresenter mCardReaderPresenter;
    @VisibleForTesting
    public CheckoutAnimationManager mCheckoutAnimationManager;
    @Inject
    public GetCardReaderSetupActivityIntentUseCase mGetCardReaderSetupActivityIntentUseCase;
    @Inject
    public ImageLoader mImageLoader;
    private TextView mLowBatteryWarningView;
    /**
     * Set from mScreenData in initializeScreen; null makes fillButtonWithData hide the manual
     * entry button.
     */
    private ButtonData mManualEntryData;
    @VisibleForTesting
    public Menu mMenu;
    @Inject
    public PermissionUtils mPermissionUtils;
    private View mPinPlusBatteryWarningView;
    @Inject
    public ReaderAffiliateHelper mReaderAffiliateHelper;
    private TextView mReaderInstruction;
    private ImageView mReaderOverlayView;
    @Inject
    public ReaderPreferencesManager mReaderPreferencesManager;
    private ImageView mReaderStatusImageView;
    private ViewGroup mReaderStatusViewGroup;
    public Screen mScreenData;

    @VisibleForTesting
    public boolean mShowPinPlusSetupButton;
    /**
     * Becomes true when the troubleshooting activity returns any result, and is reported to the
     * presenter through shouldShowLongTroubleshooting.
     */
    private boolean mShouldShowLongTroubleshooting = false;
    /**
     * Copied from the flow state's unmatched reader notification in initializeScreen.
     */
    private Notification mUnsupportedReaderNotification;
    private ButtonData mVisaData;

    /**
     * Replaces the troubleshooting item's action view with a freshly inflated icon, tinted with
     * the theme's primary color and zoomed in. It reads mMenu, so it must run after
     * onCreateOptionsMenu has stored the menu, as it does there.
     */
    private void animateTroubleshooting() {
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        final ImageView showTroubleshootingButton = (ImageView) inflater.inflate(R.layout.sumup_action_bar_item_troubleshooting, (ViewGroup) null);
        showTroubleshootingButton.setColorFilter(ThemeUtils.getColorFromThemeAttribute(androidx.appcompat.R.attr.colorPrimary, requireContext()));
        showTroubleshootingButton.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.zoom_in));
        MenuItemCompat.setActionView(this.mMenu.findItem(R.id.menu_troubleshooting), showTroubleshootingButton);
        final View troubleshootingView = MenuItemCompat.getActionView(this.mMenu.findItem(R.id.menu_troubleshooting));
        troubleshootingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Turning off clickability stops later taps on this action view from reporting the
                // issue again; a rebuilt menu inflates a new, clickable view.
                troubleshootingView.setClickable(false);
                // The presenter hears about the connectivity issue before the troubleshooting
                // presenter is told about the click.
                ReadCardFragment.this.mCardReaderPresenter.handleConnectivityIssue();
                ReadCardFragment.this.mBtTroubleshootingPresenter.onTroubleshootingIconClicked();
            }
        });
    }

    /**
     * Finds the Button by id and shows or hides it depending on whether server data exists. A
     * click posts a screen-change event with the directive from the data captured when this method
     * ran.
     */
    private void fillButtonWithData(View root, int viewId, final ButtonData data) {
        Button view = (Button) root.findViewById(viewId);
        if (data == null) {
            // A button with no server data is GONE, so it is removed from the layout; one with data
            // is VISIBLE.
            view.setVisibility(View.GONE);
            return;
        }
        view.setVisibility(View.VISIBLE);
        view.setText(data.getName());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View clickedView) {
                ReadCardFragment.this.sendChangeScreenEvent(data.getDirective());
            }
        });
    }

    /**
     * Must run before the CheckoutAnimationManager is built in onCreateView, because that manager
     * takes the status view group and status image found here.
     */
    private void findViews(View rootView) {
        this.mReaderInstruction = (TextView) rootView.findViewById(R.id.reader_instruction);
        this.mReaderStatusImageView = (ImageView) rootView.findViewById(R.id.card_reader_status_image);
        this.mReaderOverlayView = (ImageView) rootView.findViewById(R.id.card_reader_overlay);
        this.mReaderStatusViewGroup = (ViewGroup) rootView.findViewById(R.id.group_card_reader);
        this.mPinPlusBatteryWarningView = rootView.findViewById(R.id.card_reader_pinplus_battery_warning);
        this.mBatteryLevelLayout = rootView.findViewById(R.id.battery_level_layout);
        this.mBatteryFillView = rootView.findViewById(R.id.battery_fill_level);
        this.mBatteryLevelTextView = (TextView) rootView.findViewById(R.id.battery_level);
        this.mLowBatteryWarningView = (TextView) rootView.findViewById(R.id.low_battery_warning);
    }

    /**
     * Shared by onResume and by the permission-grant path. Without permission it does nothing, so
     * detection is not started, the receiver is not registered and the tip bar is not shown.
     */
    private void handleOnResume() {
        if (!hasBtPermissions()) {
            return;
        }
        this.mCardReaderPresenter.initDetection();
        registerBondingReceiver();
        showTipBarIfTipAdded(true);
    }

    private boolean hasBtPermissions() {
        return this.mPermissionUtils.hasBluetoothPermissions(requireActivity());
    }

    /**
     * The filter also delivers adapter-state and bond-state changes, but the receiver acts only on
     * pairing requests, and then only by logging an error.
     */
    private void initBondingReceiver() {
        this.mBluetoothPairingReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (BluetoothDevice.ACTION_PAIRING_REQUEST.equals(intent.getAction())) {
                    Log.e("Bonding request in checkout");
                }
            }
        };
    }

    /**
     * True while the overlay image is visible or an animation is running; showLowBatteryLevel uses
     * this to keep the battery warning hidden under the overlay.
     */
    private boolean isOverlayBeingShown() {
        return this.mReaderOverlayView.getVisibility() == View.VISIBLE || this.mCheckoutAnimationManager.isShowingAnimation();
    }

    /**
     * Resolves a URL from the screen's image configuration and loads it asynchronously. A null URL
     * leaves the image view unchanged, even though the caller has already made it visible.
     */
    private void loadOverlayImage(final Screen screen, final ImageView imageView) {
        String imageUrl = BitmapUtils.getImageUrlForScreenConfiguration(getActivity(), screen.getImage());
        if (imageUrl != null) {
            this.mImageLoader.loadImage(imageUrl, new SimpleImageLoadingListener() {
                @Override
                public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                    // Match the overlay size to the reader status image before showing it
                    imageView.setLayoutParams(new FrameLayout.LayoutParams(ReadCardFragment.this.mReaderStatusImageView.getWidth(), ReadCardFragment.this.mReaderStatusImageView.getHeight()));
                    imageView.setImageBitmap(loadedImage);
                }
            });
        }
    }

    /**
     * Arguments go through a Bundle rather than fields, so onCreate reads them back from
     * getArguments.
     */
    public static ReadCardFragment newInstance(Screen screenData, CardReaderPaymentFlowState state) {
        Bundle args = new Bundle();
        args.putSerializable(SCREEN_DATA_ARG, screenData);
        args.putSerializable(FLOW_STATE_ARG, state);
        ReadCardFragment fragment = new ReadCardFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Registered on the host activity; onPause unregisters it from the same activity.
     */
    private void registerBondingReceiver() {
        IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        filter.addAction(BluetoothDevice.ACTION_BOND_STATE_CHANGED);
        filter.addAction(BluetoothDevice.ACTION_PAIRING_REQUEST);
        getActivity().registerReceiver(this.mBluetoothPairingReceiver, filter);
    }

    /**
     * Posts to the module bus; ShowCardReaderCheckoutScreenEvent carries the directive from a
     * server-defined button.
     */
    private void sendChangeScreenEvent(Directive directive) {
        ReaderModuleCoreState.getBus().post(new ShowCardReaderCheckoutScreenEvent(directive));
    }

    /**
     * Uses mManualEntryData and mVisaData as they are when the view is created; any that are still
     * null leave their button GONE.
     */
    private void setUpButtons(View view) {
        fillButtonWithData(view, R.id.manual_entry_btn, this.mManualEntryData);
        fillButtonWithData(view, R.id.visa_payment_btn, this.mVisaData);
    }

    /**
     * Only CardReaderPaymentAPIDrivenPageActivity has a tip label; other hosts are skipped.
     * Callers pass true on resume and from showTipBar, and false on pause.
     */
    private void showTipBarIfTipAdded(boolean showIfExists) {
        if (getActivity() instanceof CardReaderPaymentAPIDrivenPageActivity) {
            ((CardReaderPaymentAPIDrivenPageActivity) getActivity()).updateTipLabel(showIfExists);
        }
    }

    /**
     * getView is null before onCreateView and after the view is destroyed; in that case both
     * buttons keep their state.
     */
    private void toggleButtons(boolean enabled) {
        if (getView() != null) {
            getView().findViewById(R.id.manual_entry_btn).setEnabled(enabled);
            getView().findViewById(R.id.visa_payment_btn).setEnabled(enabled);
        }
    }

    /**
     * Sets the instruction from the screen message, or asks the presenter for the EMV processing
     * message when there is none. It then stops the current animation and chooses the visual in
     * the stop callback. If the callback reports true, nothing more changes. Otherwise an
     * animation wins over an image. For example, a screen with both an animation and an image
     * hides the overlay and plays the animation for the saved reader type, while a screen with
     * only an image shows the overlay and loads it.
     */
    private void updateCardUiWithScreen(final Screen screen) {
        if (screen.getMessage() != null) {
            this.mReaderInstruction.setText(screen.getMessage());
        } else {
            this.mCardReaderPresenter.setEmvProcessingMessage();
        }
        this.mCheckoutAnimationManager.stopAnimation(new CheckoutAnimationManager.AnimationStopListener() {
            @Override
            public void onStopComplete(boolean isStopped) {
                if (isStopped) {
                    return;
                }
                if (screen.getAnimation() != null) {
                    ReadCardFragment.this.mReaderOverlayView.setVisibility(View.GONE);
                    ReadCardFragment.this.mCheckoutAnimationManager.animate(ReadCardFragment.this.mReaderPreferencesManager.getSavedReaderType(), screen.getAnimation());
                } else if (screen.getImage() == null) {
                    ReadCardFragment.this.mReaderOverlayView.setVisibility(View.GONE);
                    return;
                } else {
                    ReadCardFragment.this.mReaderOverlayView.setVisibility(View.VISIBLE);
                    ReadCardFragment.this.loadOverlayImage(screen, ReadCardFragment.this.mReaderOverlayView);
                }
                // Reached after the animation and image branches, so the battery warning does not
                // show over a new visual.
                ReadCardFragment.this.mPinPlusBatteryWarningView.setVisibility(View.GONE);
            }
        });
    }

    @Override
    public void cancelCheckout() {
        // Shows the cancellation toast before finishing; the toast is tied to the application and
        // outlives the activity.
        Toast.makeText(requireActivity(), getString(R.string.sumup_reader_payment_cancelled), Toast.LENGTH_LONG).show();
        requireActivity().finish();
    }

    @Override
    public void handleActivityOnPause() {
        // Called by the host activity when it pauses, so that the presenter can cancel an EMV
        // transaction in progress.
        this.mCardReaderPresenter.cancelEmvTransactionOnPause();
    }

    /**
     * Returns the presenter's answer. When the presenter leaves the back press unhandled and air
     * troubleshooting is on, the troubleshooting presenter is told the session ended with
     * "close_checkout" before the checkout closes.
     */
    @Override
    public boolean handleOnBackPressed() {
        boolean backHandled = this.mCardReaderPresenter.onBackPressed();
        if (!backHandled && this.mCardReaderPresenter.isAirTroubleshootingEnabled()) {
            this.mBtTroubleshootingPresenter.onTroubleshootingCompleted("close_checkout");
        }
        return backHandled;
    }

    @Override
    public void hideTroubleshootingMenuItem() {
        this.mMenu.findItem(R.id.menu_troubleshooting).setVisible(false);
    }

    /**
     * Reads mScreenData and mCardReaderPaymentFlowState, which onCreate sets from the arguments.
     * It also creates the pairing receiver that handleOnResume registers.
     */
    @Override
    public void initializeScreen() {
        // Troubleshooting option state and metrics are reset only when air troubleshooting is
        // enabled.
        if (this.mCardReaderPresenter.isAirTroubleshootingEnabled()) {
            this.mBtTroubleshootingPresenter.resetTroubleshootingOptionsState();
            this.mBtTroubleshootingPresenter.resetReaderTroubleshootingMetrics();
        }
        this.mUnsupportedReaderNotification = this.mCardReaderPaymentFlowState.getUnmatchedReaderNotification();
        this.mManualEntryData = this.mScreenData.getButton(REF_BUTTON_MANUAL_ENTRY);
        this.mVisaData = this.mScreenData.getButton(REF_BUTTON_VISA_PAYMENT);
        initBondingReceiver();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Logs every result with its codes and intent, then whether the fragment is still
        // attached, before dispatching on the request code.
        Log.dAndCrashTracker(String.format("ReadCardFragment.onActivityResult() - Request Code %s - Result Code %s - data %s", Integer.valueOf(requestCode), Integer.valueOf(resultCode), data));
        if (getActivity() != null) {
            Log.dAndCrashTracker("ReadCardFragment.onActivityResult() -- callingActivity = " + getActivity().getCallingActivity());
        } else {
            Log.dAndCrashTracker("ReadCardFragment.onActivityResult() -- fragment detached from the activity.");
        }
        // Request code 1 comes from promptForBluetooth. The scan starts whether or not Bluetooth
        // was enabled.
        if (requestCode == 1) {
            if (resultCode != Activity.RESULT_OK) {
                Log.e("User did not enable bluetooth");
            }
            this.mCardReaderPresenter.startDeviceScan();
        } else if (requestCode == CardReaderSetupActivity.REQUEST_READER_SETUP) {
            Activity activity = getActivity();
            if (resultCode == Activity.RESULT_OK) {
                this.mCardReaderPresenter.onSetupSuccessful();
            } else if (activity != null) {
                if (this.mAffiliateModel.APIInformation().isApiInformationPopulated()) {
                    this.mReaderAffiliateHelper.sendAffiliateResponse(getActivity(), 2, "Transaction failed.", false);
                }
                activity.finish();
            }
        } else if (requestCode == BtTroubleshootingActivity.REQUEST_BLUETOOTH_TROUBLESHOOTING) {
            // Set for every result code, including cancellation, so that the presenter can switch
            // to long troubleshooting.
            this.mShouldShowLongTroubleshooting = true;
            // Only an OK result carrying "new_air_setup" restarts reader setup, and that result
            // returns through request code REQUEST_READER_SETUP.
            if (resultCode == Activity.RESULT_OK && data != null && data.hasExtra("new_air_setup")) {
                this.mCardReaderPresenter.setReaderSetUpCaller("troubleshooting");
                startReaderSetup(this.mCardReaderHelper.getConnectionMode());
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onAttach(@NonNull Context context) {
        // Injection runs before super.onAttach, so the presenter and permission fields are ready
        // for onCreate.
        DaggerHandler.INSTANCE.getReaderComponent().inject(this);
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call onCreateOptionsMenu is never invoked and the troubleshooting item is
        // never shown.
        setHasOptionsMenu(true);
        Bundle args = getArguments();
        if (args != null) {
            this.mScreenData = (Screen) args.getSerializable(SCREEN_DATA_ARG);
            this.mCardReaderPaymentFlowState = (CardReaderPaymentFlowState) args.getSerializable(FLOW_STATE_ARG);
        }
        // The presenter gets this UI and the screen data before init, so callbacks from init can
        // reach the views and the screen.
        this.mCardReaderPresenter.setupCardReaderPresenter(this, this.mScreenData);
        // Without Bluetooth permission, presenter init is deferred to onRequestPermissionsResult,
        // which matches the result by REQUEST_BLUETOOTH_PERMISSIONS.
        if (hasBtPermissions()) {
            this.mCardReaderPresenter.init();
        } else {
            this.mPermissionUtils.requestBluetoothPermissions(this, REQUEST_BLUETOOTH_PERMISSIONS);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The menu is inflated on each rebuild, and the item's visibility follows
        // mShowPinPlusSetupButton as it stands at that moment.
        inflater.inflate(R.menu.troubleshooting, menu);
        this.mMenu = menu;
        MenuItem menuItem = menu.findItem(R.id.menu_troubleshooting);
        if (this.mShowPinPlusSetupButton) {
            menuItem.setVisible(true);
            animateTroubleshooting();
        } else {
            menuItem.setVisible(false);
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Buttons are filled before findViews, which does not depend on them; the animation
        // manager needs findViews first.
        View view = inflater.inflate(R.layout.sumup_fragment_read_card, container, false);
        setUpButtons(view);
        findViews(view);
        this.mCheckoutAnimationManager = new CheckoutAnimationManager(getActivity(), this.mReaderStatusViewGroup, this.mReaderStatusImageView);
        return view;
    }

    @Override
    public void onEmvCheckoutStarted() {
        // Disables the manual-entry and Visa buttons while EMV checkout runs;
        // showConnectingToReader enables them again.
        toggleButtons(false);
    }

    @Override
    public void onPause() {
        super.onPause();
        // A null check covers pauses that happen before initializeScreen has created the receiver.
        BroadcastReceiver broadcastReceiver = this.mBluetoothPairingReceiver;
        if (broadcastReceiver != null) {
            requireActivity().unregisterReceiver(broadcastReceiver);
        }
        // Passing false tells the host's tip label that the fragment is no longer in front.
        showTipBarIfTipAdded(false);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == REQUEST_BLUETOOTH_PERMISSIONS) {
            // Only the first result is checked. An empty array, as on a cancelled request, counts
            // as a denial and closes the activity.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // handleOnResume is run directly because the call from onResume returned early
                // while permission was missing.
                this.mCardReaderPresenter.init();
                handleOnResume();
            } else {
                // The denial is recorded through PermissionUtils before the checkout closes.
                this.mPermissionUtils.setBluetoothPermissionDenied();
                requireActivity().finish();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        handleOnResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        this.mCardReaderPresenter.onStart();
        this.mBtTroubleshootingPresenter.onStart();
        // The bus registration is paired with unregister in onStop, so screen events reach this
        // fragment only while it is started.
        ReaderModuleCoreState.getBus().register(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        this.mCardReaderPresenter.onStop();
        this.mBtTroubleshootingPresenter.onStop();
        ReaderModuleCoreState.getBus().unregister(this);
        // A null listener stops the animation without any follow-up visual change.
        this.mCheckoutAnimationManager.stopAnimation(null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateForUnsolicitedMessage(UnsolicitedMessageScreenEvent event) {
        // Unsolicited screens update the UI whatever their type, unlike onUpdateReadCardUiEvent.
        updateCardUiWithScreen(event.getScreen());
    }

    /**
     * With no screens, the presenter handles the event. Otherwise the screens are merged into the
     * flow state and the active one is looked up. Only a TRANSACTION_PROGRESS screen redraws the
     * UI; other types or a null lookup change nothing here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateReadCardUiEvent(UpdateReadCardUiEvent event) {
        if (!event.hasScreens()) {
            this.mCardReaderPresenter.onUpdateReadCardUiEventReceivedWithNoScreen();
            return;
        }
        String activeScreenRef = this.mCardReaderPaymentFlowState.addScreens(event.getScreensJson());
        Screen screenData = this.mCardReaderPaymentFlowState.getScreenData(activeScreenRef);
        if (screenData != null && screenData.getType() == Screen.Type.TRANSACTION_PROGRESS) {
            updateCardUiWithScreen(screenData);
        }
    }

    @Override
    public void promptForBluetooth() {
        // The result arrives in onActivityResult with request code 1.
        Intent enableBtIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        // Request code 1 is also the literal that onActivityResult checks for the Bluetooth
        // prompt, so the two must stay equal.
        startActivityForResult(enableBtIntent, 1);
    }

    @Override
    public void setInstructionText(String text) {
        this.mReaderInstruction.setText(text);
    }

    @Override
    public boolean shouldShowLongTroubleshooting() {
        // Becomes true once the troubleshooting activity has returned.
        return this.mShouldShowLongTroubleshooting;
    }

    /**
     * The fill width is the fill view's measured width scaled by level/100. For example, a
     * measured width of 200 px at level 45 gives 90 px. A level of 20 or below switches to the
     * alert color and shows the low-battery text; this method never hides that text again.
     */
    @Override
    public void showBatteryLevelForPinCless(int level) {
        this.mBatteryLevelLayout.setVisibility(View.VISIBLE);
        this.mBatteryFillView.getLayoutParams().width = (int) (this.mBatteryFillView.getMeasuredWidth() * (level / 100.0f));
        int color = com.fenvevo.designlib.circuitui.R.attr.sumupColorConfirm;
        if (level <= 20) {
            color = com.fenvevo.designlib.circuitui.R.attr.sumupColorAlert;
            this.mLowBatteryWarningView.setVisibility(View.VISIBLE);
        }
        this.mBatteryFillView.setBackgroundColor(ThemeUtils.getColorFromThemeAttribute(color, requireContext()));
        this.mBatteryFillView.requestLayout();
        // The level goes into a formatted string resource as a percentage argument.
        this.mBatteryLevelTextView.setText(getString(R.string.sumup_card_reader_battery_level_percentage, new Object[]{Integer.valueOf(level)}));
    }

    @Override
    public void showConnectingToReader(int deviceDrawableId) {
        // Skipped when the fragment is detached, the activity is finishing, or the view is gone,
        // because each step touches views.
        if (getActivity() != null && !getActivity().isFinishing() && getView() != null) {
            this.mReaderStatusImageView.setImageResource(deviceDrawableId);
            this.mReaderStatusViewGroup.setVisibility(View.VISIBLE);
            // Stops any checkout animation so that the static device image shows, and re-enables
            // the buttons.
            this.mCheckoutAnimationManager.stopAnimation(null);
            toggleButtons(true);
        }
    }

    @Override
    public void showLowBatteryLevel() {
        // Shows the PIN+ warning only when no overlay or animation is on screen, and hides it
        // otherwise. The tween starts once, when the indicator has no animation yet, and is
        // skipped under Robolectric unit tests.
        if (!isOverlayBeingShown()) {
            this.mPinPlusBatteryWarningView.setVisibility(View.VISIBLE);
            ImageView indicator = (ImageView) this.mPinPlusBatteryWarningView.findViewById(R.id.card_reader_pinplus_battery_warning_indicator);
            if (indicator.getAnimation() == null && !RobolectricUtil.isRoboUnitTest()) {
                indicator.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.tween));
                return;
            }
            return;
        }
        this.mPinPlusBatteryWarningView.setVisibility(View.GONE);
    }

    @Override
    public void showReaderSetupButton(boolean show) {
        // The menu rebuild this triggers reads the new flag and animates the troubleshooting icon
        // when it is true.
        this.mShowPinPlusSetupButton = show;
        getActivity().supportInvalidateOptionsMenu();
    }

    @Override
    public void showTipBar() {
        // Shows the host's tip label when the host supports it.
        showTipBarIfTipAdded(true);
    }

    @Override
    public void showTipOnDeviceInProgress(int screenDrawableId) {
        // Swaps only the status image; unlike showConnectingToReader, it leaves the view group and
        // the buttons alone.
        if (getActivity() != null && !getActivity().isFinishing() && getView() != null) {
            this.mReaderStatusImageView.setImageResource(screenDrawableId);
            this.mReaderStatusImageView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showTransactionInProgress(int deviceDrawableId) {
        // Same guard as showConnectingToReader, but the buttons are disabled while the transaction
        // runs.
        if (getActivity() != null && !getActivity().isFinishing() && getView() != null) {
            this.mReaderStatusImageView.setImageResource(deviceDrawableId);
            this.mReaderStatusViewGroup.setVisibility(View.VISIBLE);
            toggleButtons(false);
        }
    }

    @Override
    public void showTxCancelInstructions(int txCancelInstructionsStringId) {
        // Cancelable dialog whose OK button has no listener, so a tap just dismisses it;
        // showDialog comes from the parent fragment.
        AlertDialog stopCardReaderCheckoutDialog = new AlertDialog.Builder(getActivity()).setMessage(txCancelInstructionsStringId).setCancelable(true).setPositiveButton(R.string.sumup_btn_ok, null).create();
        showDialog(stopCardReaderCheckoutDialog);
    }

    @Override
    public void startReaderSetup(ConnectionMode readerSetupMode) {
        Objects.toString(readerSetupMode);
        // The intent comes from the use case with the presenter's current setup caller;
        // onActivityResult handles the result under REQUEST_READER_SETUP.
        Intent readerSetupIntent = this.mGetCardReaderSetupActivityIntentUseCase.invoke(getActivity(), this.mCardReaderPresenter.getReaderSetUpCaller(), true);
        Log.i("readercaller is " + this.mCardReaderPresenter.getReaderSetUpCaller());
        startActivityForResult(readerSetupIntent, CardReaderSetupActivity.REQUEST_READER_SETUP);
    }

    @Override
    public void startTroubleshooting(BtTroubleshootingActivity.Mode mode) {
        Objects.toString(mode);
        // The CHECKOUT caller value marks the launch as coming from checkout; any result sets
        // mShouldShowLongTroubleshooting in onActivityResult.
        startActivityForResult(BtTroubleshootingActivity.getIntent(getActivity(), mode, BtTroubleshootingActivity.Caller.CHECKOUT), BtTroubleshootingActivity.REQUEST_BLUETOOTH_TROUBLESHOOTING);
    }

    @Override
    public void setInstructionText(int textId) {
        // Resolves the string resource before setting it on the instruction view.
        this.mReaderInstruction.setText(getString(textId));
    }

    /**
     * Casts the host activity to CheckoutScreenTitleChangeListener, so any host must implement
     * that interface.
     */
    @Override
    public void updateTitle(String title) {
        ((CheckoutScreenTitleChangeListener) getActivity()).onScreenTitleChange(title);
    }

    @Override
    public String getTitle() {
        // Supplies no title of its own through this getter; titles reach the host through
        // updateTitle.
        return null;
    }
}
