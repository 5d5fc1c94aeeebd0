/*
 * Hosts a card reader checkout whose screens come from server JSON and are shown one fragment at a
 * time under a single tag. In SDK mode it reads the caller's extras into the affiliate and order
 * models, validates them, checks location and posts a checkout RPC; the reply's JSON seeds the
 * flow state and names the first screen. Otherwise the flow state is built from JSON passed in the
 * launching intent. openScreen then either reports straight back to the caller when a result
 * screen may be skipped, asks for Bluetooth permissions before the card payment screen, or shows
 * the fragment. Bus events, received only between onResume and onPause, deliver further screens,
 * directives, completions and affiliate results.
 */
package com.fenvevo.merchant.reader.ui.activities;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.VisibleForTesting;
import androidx.fragment.app.Fragment;

import com.evernote.android.state.State;
import com.evernote.android.state.StateSaver;
import com.google.android.material.appbar.MaterialToolbar;
import com.fenvevo.android.logging.Log;
import com.fenvevo.base.common.config.ConfigProvider;
import com.fenvevo.base.common.location.LocationHelper;
import com.fenvevo.base.common.location.LocationManager;
import com.fenvevo.base.common.permission.PermissionUtils;
import com.fenvevo.base.common.ui.SumUpBaseActivity;
import com.fenvevo.base.common.util.BigDecimalUtils;
import com.fenvevo.base.common.util.LocalMoneyFormatUtils;
import com.fenvevo.merchant.reader.R;
import com.fenvevo.merchant.reader.ReaderModuleCoreState;
import com.fenvevo.merchant.reader.TipOnCardReaderHelper;
import com.fenvevo.merchant.reader.api.ReaderAffiliateHelper;
import com.fenvevo.merchant.reader.cardreader.events.UpdateAppEvent;
import com.fenvevo.merchant.reader.controllers.CardReaderPaymentFlowController;
import com.fenvevo.merchant.reader.di.dagger.DaggerHandler;
import com.fenvevo.merchant.reader.events.AffiliateResponseEvent;
import com.fenvevo.merchant.reader.events.CancelAffiliateEvent;
import com.fenvevo.merchant.reader.events.CheckoutScreensReceivedEvent;
import com.fenvevo.merchant.reader.events.CompleteTransactionEvent;
import com.fenvevo.merchant.reader.events.ScreenErrorEvent;
import com.fenvevo.merchant.reader.events.ShowCardReaderCheckoutScreenEvent;
import com.fenvevo.merchant.reader.helpers.ProgressDialogHelper;
import com.fenvevo.merchant.reader.helpers.RpcEventProgressHelper;
import com.fenvevo.merchant.reader.identitylib.models.IdentityModel;
import com.fenvevo.merchant.reader.models.AffiliateModel;
import com.fenvevo.merchant.reader.models.OrderModel;
import com.fenvevo.merchant.reader.models.TransactionStatus;
import com.fenvevo.merchant.reader.monitoring.reader.ReaderObservabilityAdapterApi;
import com.fenvevo.merchant.reader.network.parser.JsonHelperFactory;
import com.fenvevo.merchant.reader.network.parser.JsonParsingException;
import com.fenvevo.merchant.reader.network.rpcActions.rpcActionTerminalSDKCheckoutFlow;
import com.fenvevo.merchant.reader.network.rpcEvents.rpcEvent;
import com.fenvevo.merchant.reader.network.rpcReaderManager;
import com.fenvevo.merchant.reader.serverdriven.CardReaderPaymentFlowState;
import com.fenvevo.merchant.reader.serverdriven.model.Directive;
import com.fenvevo.merchant.reader.serverdriven.model.RpcResult;
import com.fenvevo.merchant.reader.serverdriven.model.Screen;
import com.fenvevo.merchant.reader.ui.fragments.CardReaderPaymentFragment;
import com.fenvevo.merchant.reader.ui.fragments.ReadCardFragment;
import com.fenvevo.merchant.reader.ui.fragments.TxFailedFragment;
import com.fenvevo.merchant.reader.ui.fragments.TxSuccessFragment;
import com.fenvevo.merchant.reader.ui.interfaces.CheckoutScreenTitleChangeListener;
import com.fenvevo.merchant.reader.util.ToolbarCheckoutUtil;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import javax.inject.Inject;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the title listener so fragments can push their title into the toolbar through
 * onScreenTitleChange.
 */
public class CardReaderPaymentAPIDrivenPageActivity extends SumUpBaseActivity
    implements CheckoutScreenTitleChangeListener {
  /**
   * Intent extra holding the screens JSON; outside SDK mode its presence decides whether
   * onSafeCreate builds any state.
   */
  public static final String EXTRA_JSON_DATA = "json_data";

  /**
   * Intent extra naming the screen reference opened first, without back stack.
   */
  public static final String EXTRA_NEXT_SCREEN = "next_screen";

  /**
   * Substring searched for in screens JSON to infer a successful transaction.
   */
  private static final String SCREEN_NAME_TX_SUCCESS = "successful_receipt_screen";

  /**
   * Substring searched for in screens JSON to infer a failed transaction.
   */
  private static final String SCREEN_NAME_TX_FAILURE = "failed_transaction_screen";
  /**
   * Main content fragment tag
   */
  @VisibleForTesting
  public static final String FRAGMENT_TAG = "card_reader_fragment";
  /**
   * Passed twice to requestBluetoothPermissions and matched in both onRequestPermissionsResult and
   * onActivityResult, so either result path reopens the waiting screen.
   */
  private static final int REQUEST_BLUETOOTH_PERMISSIONS = 1006;
  /**
   * Kept with mScreenRef so the screen that waited for Bluetooth permission reopens with the same
   * back stack choice, also after recreation.
   */
  @State
  public boolean mAddToBackStack;
  @Inject
  public AffiliateModel mAffiliateModel;
  /**
   * Null until initState creates it; a value restored from saved state stops onSafeCreate from
   * rebuilding it from the intent outside SDK mode.
   */
  @State
  public CardReaderPaymentFlowState mCardReaderPaymentFlowState;
  @Inject
  public ConfigProvider mConfigProvider;
  @Inject
  public LocationManager mLocationManager;
  @Inject
  public PermissionUtils mPermissionUtils;
  @Inject
  public ReaderAffiliateHelper mReaderAffiliateHelper;
  @Inject
  public rpcReaderManager mRpcReaderManager;
  @Inject
  public TipOnCardReaderHelper mTipOnCardReaderHelper;
  @Inject
  public ReaderObservabilityAdapterApi mObservabilityAdapter;
  @Inject
  public IdentityModel mIdentityModel;

  @Inject
  public CardReaderPaymentFlowController mCardReaderPaymentFlowController;

  /**
   * Set in onPause while a ReadCardFragment is showing; onResume clears it and has a
   * TxFailedFragment query the transaction status again.
   */
  @State
  public boolean mWentToBackgroundDuringPayment;
  private MaterialToolbar mToolbar;
  private TextView mTitle;
  private TextView mTotalAmountTv;
  private TextView mItemsAmountTv;
  /**
   * Last screen reference given to openScreen, reused after the Bluetooth permission round trip.
   */
  @State
  public String mScreenRef;

  /**
   * Derives the transaction status from the received screens when the status is still unknown.
   */
  private static TransactionStatus determineTransactionStatusForScreens(TransactionStatus status, String screensJson) {
    // Only UNKNOWN is refined, and success wins when both names appear: UNKNOWN with JSON holding
    // only the failure name gives FAILED, with neither name it stays UNKNOWN; any other status is
    // returned unchanged.
    if (status == TransactionStatus.UNKNOWN) {
      if (screensJson.contains(SCREEN_NAME_TX_SUCCESS))
        return TransactionStatus.SUCCESSFUL;
      TransactionStatus transactionStatus = status;
      if (screensJson.contains(SCREEN_NAME_TX_FAILURE))
        transactionStatus = TransactionStatus.FAILED;
      return transactionStatus;
    } 
    return status;
  }

  /**
   * FLAG_ACTIVITY_FORWARD_RESULT hands the launching activity's reply target to this one, so a
   * result set here goes to whoever started the launcher.
   */
  public static Intent getIntent(Context context, String jsonData, String nextScreen) {
    Intent intent = new Intent(context, CardReaderPaymentAPIDrivenPageActivity.class);
    intent.putExtra(EXTRA_JSON_DATA, jsonData);
    intent.putExtra(EXTRA_NEXT_SCREEN, nextScreen);
    intent.setFlags(Intent.FLAG_ACTIVITY_FORWARD_RESULT);
    return intent;
  }

  /**
   * Same extras without the forward-result flag, so any result goes to the direct caller.
   */
  public static Intent getIntentForAppSwitch(Context context, String jsonData, String nextScreen) {
    Intent intent = new Intent(context, CardReaderPaymentAPIDrivenPageActivity.class);
    intent.putExtra(EXTRA_JSON_DATA, jsonData);
    intent.putExtra(EXTRA_NEXT_SCREEN, nextScreen);
    return intent;
  }

  private boolean canSkipFailedScreen(String screenRef) {
    // All four must hold: SDK mode, a TX_FAILED screen, marked skippable by the server, and
    // skip-failed-screen set by the caller.
    return (this.mConfigProvider.isSdk() && this.mCardReaderPaymentFlowState.getScreenData(screenRef).getType() == Screen.Type.TX_FAILED && this.mCardReaderPaymentFlowState.getScreenData(screenRef).isSkippable() && OrderModel.Instance().skipFailedScreen());
  }

  private boolean canSkipSuccessScreen(String screenRef) {
    // Unlike the failed check this keys on populated API information rather than SDK mode; the
    // screen must be RECEIPT and skippable, and skip-screen-success must have been set.
    return (this.mAffiliateModel.APIInformation().isApiInformationPopulated() && this.mCardReaderPaymentFlowState.getScreenData(screenRef).getType() == Screen.Type.RECEIPT && this.mCardReaderPaymentFlowState.getScreenData(screenRef).isSkippable() && OrderModel.Instance().skipSuccessScreen());
  }

  private void findViews() {
    this.mToolbar = findViewById(R.id.checkout_toolbar);
    this.mTitle = findViewById(R.id.checkout_title);
    this.mTotalAmountTv = findViewById(R.id.checkout_total_amount);
    this.mItemsAmountTv = findViewById(R.id.checkout_items_amount);
  }

  private String getFormattedTipAmount() {
    String currency = OrderModel.Instance().getCurrency();
    BigDecimal tipAmount = getTipAmount();
    return LocalMoneyFormatUtils.formatAmount(tipAmount, currency);
  }

  /**
   * Result is the total text, a space, then the localized including-tip hint with the formatted
   * tip embedded in it.
   */
  private String getFormattedTotalWithTipText() {
    String amountText = getFormattedTipAmount();
    String tipHint = getString(R.string.sumup_tipping_signature_including_tip_hint, new Object[] { amountText });
    amountText = ToolbarCheckoutUtil.getFormattedTotalText();
    StringBuilder stringBuilder1 = new StringBuilder();
    stringBuilder1.append(" ");
    stringBuilder1.append(tipHint);
    tipHint = stringBuilder1.toString();
    StringBuilder stringBuilder = new StringBuilder();
    stringBuilder.append(amountText);
    stringBuilder.append(tipHint);
    return stringBuilder.toString();
  }

  private String getShowScreenName(RpcResult rpcResult) {
    Objects.toString(rpcResult);
    // This name becomes the first screen opened after the checkout RPC.
    return rpcResult.getShowScreen();
  }

  private BigDecimal getTipAmount() {
    return OrderModel.Instance().getTotals().tipAmount();
  }

  /**
   * With populated API information the caller is told the call was cancelled with result code 7
   * and the permission text; without it the activity just closes.
   */
  private void handleBluetoothPermissionDenial() {
    if (this.mAffiliateModel.APIInformation().isApiInformationPopulated()) {
      this.mReaderAffiliateHelper.cancelAffiliateCall(this, 7, getString(R.string.sumup_bluetooth_permission_request_text), this.mConfigProvider.isSdk());
    } else {
      finish();
    } 
  }

  /**
   * The failure screen replaces the current one without back stack, so back does not return to the
   * broken screen.
   */
  private void handleErrorCase(String message, Exception exception) {
    Log.e(message, exception);
    ReaderModuleCoreState.getBus().post(new ScreenErrorEvent());
    showFragment(TxFailedFragment.newInstanceForConnectionLost(), false);
  }

  /**
   * With location on, card and customer data are cleared from the order before the checkout RPC is
   * posted with the handler. With it off, the progress dialog is dismissed first and showDialog
   * false ends there; API callers get a dialog whose actions either post a cancel with code 3 or
   * retry the whole request, others get the generic location dialog.
   */
  private void handleLocationStatus(boolean isEnabled, boolean showDialog, RpcEventProgressHelper.ResponseProgressHandler handler) {
    Objects.toString(handler);
    if (isEnabled) {
      OrderModel.Instance().clearCardAndCustomerData();
      this.mRpcReaderManager.postAction(new rpcActionTerminalSDKCheckoutFlow(), false, null, handler);
    } else {
      handler.getProgressIndicator().dismiss();
      if (!showDialog)
        return; 
      if (this.mAffiliateModel.APIInformation().isApiInformationPopulated()) {
        LocationHelper.showLocationDialogForAffiliate(this, new Runnable() {
              public void run() {
                ReaderModuleCoreState.getBus().post(new CancelAffiliateEvent(3, CardReaderPaymentAPIDrivenPageActivity.this.getString(R.string.sumup_geolocation_unavailable_title)));
              }
            }, new Runnable() {
              public void run() {
                CardReaderPaymentAPIDrivenPageActivity.this.sendTerminalSDKCheckoutRequest();
              }
            });
        return;
      } 
      LocationHelper.showLocationDialog(this);
    } 
  }

  private void handlePaymentScreen(String screenRef, boolean addToBackStack) {
    Fragment screen = this.mCardReaderPaymentFlowState.getScreen(screenRef, this.mObservabilityAdapter);
    // A null fragment means the flow state could not build this reference, which leads to the
    // connection-lost failure screen.
    if (screen == null) {
      StringBuilder stringBuilder = new StringBuilder();
      stringBuilder.append("Could not create screen for: ");
      stringBuilder.append(screenRef);
      handleErrorCase(stringBuilder.toString(), null);
    } else if (isCardPaymentScreen(screenRef) && !this.mPermissionUtils.hasBluetoothPermissions(this)) {
      // The permission result later reopens the screen from mScreenRef and mAddToBackStack, which
      // openScreen has already stored.
      this.mPermissionUtils.requestBluetoothPermissions(this, REQUEST_BLUETOOTH_PERMISSIONS, REQUEST_BLUETOOTH_PERMISSIONS);
    } else {
      showFragment(screen, addToBackStack);
    } 
  }

  private void initScreenWithData(String json) {
    try {
      // A parse error shows the failure screen, but initState still calls openScreen afterwards.
      this.mCardReaderPaymentFlowState.createScreens(json);
    } catch (JsonParsingException jsonParsingException) {
      handleErrorCase("Error parsing json response", jsonParsingException);
    } 
  }

  private void initToolbar() {
    // Needs findViews first so mToolbar is set; the built-in title stays hidden because
    // onScreenTitleChange writes titles into mTitle.
    setSupportActionBar(this.mToolbar);
    getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    getSupportActionBar().setDisplayShowHomeEnabled(true);
    getSupportActionBar().setDisplayShowTitleEnabled(false);
  }

  private boolean isCardPaymentScreen(String screenRef) {
    // Null-safe match on the literal card payment screen reference.
    return (screenRef != null && screenRef.equals("card_payment_screen"));
  }

  private void openScreen(String screenRef) {
    openScreen(screenRef, true);
  }

  private void populateApiInformation(Bundle extras) {
    Objects.toString(extras);
    AffiliateModel.APIInformation apiInformation = this.mAffiliateModel.APIInformation();
    apiInformation.setCallbackType(extras.getString("activity_for_result"));
    apiInformation.setAppId(getApplicationContext().getPackageName());
    // Cleared first so no earlier order survives when no positive total arrives.
    OrderModel.Instance().clearOrderPad();
    boolean tipOnCardReader = extras.getBoolean("tip-on-card-reader");
    this.mTipOnCardReaderHelper.setShowTipOnDevice(tipOnCardReader);
    BigDecimal tipAmount = (BigDecimal)extras.get("tip-amount");
    // Tip becomes zero when missing, negative or when tipping happens on the reader: tip-amount
    // 2.00 with tip-on-card-reader true gives 0.
    if (tipAmount == null || BigDecimalUtils.compareTo(tipAmount, BigDecimal.ZERO) < 0 || tipOnCardReader)
      tipAmount = BigDecimal.ZERO; 
    BigDecimal total = (BigDecimal)extras.getSerializable("total");
    // The order is filled only for a total above zero; a missing or zero total leaves the cleared
    // order pad.
    if (total != null && BigDecimalUtils.compareTo(total, BigDecimal.ZERO) > 0) {
      String title = extras.getString("title");
      OrderModel.Instance().populateAffiliateOrderModel(title, total, tipAmount);
    } 
    OrderModel.Instance().setSkipSuccessScreen(extras.getBoolean("skip-screen-success"));
    OrderModel.Instance().setSkipFailedScreen(extras.getBoolean("skip-failed-screen"));
    String currency = extras.getString("currency");
    // A fixed English locale keeps the upper-casing independent of the device locale; a missing
    // currency stays null.
    Locale locale = Locale.ENGLISH;
    if (currency != null) {
      currency = currency.toUpperCase(locale);
    } else {
      currency = null;
    } 
    apiInformation.setCurrency(currency);
    apiInformation.setReceiptEmailAddress(extras.getString("receipt-email"));
    apiInformation.setReceiptPhoneNumber(extras.getString("receipt-mobilephone"));
    Serializable serializable = extras.getSerializable("addition-info");
    // Only a Map is taken as additional info; any other serializable value is ignored.
    if (serializable != null && serializable instanceof Map)
      apiInformation.addAdditionalInfo((Map)serializable); 
    apiInformation.setForeignTransactionId(extras.getString("foreign-tx-id"));
  }

  private void sendTerminalSDKCheckoutRequest() {
    // Not cancelable, so it stays up while the location check and checkout RPC run;
    // handleLocationStatus dismisses it when location is off.
    Dialog dialog = ProgressDialogHelper.getProcessingDialog(this);
    dialog.setCancelable(false);
    this.mLocationManager.areLocationServicesEnabled(new LocationManager.LocationStatusListener() {
          public void onStatus(boolean isEnabled, boolean showDialog) {
            CardReaderPaymentAPIDrivenPageActivity.this.handleLocationStatus(isEnabled, showDialog, new CardReaderPaymentAPIDrivenPageActivity.TerminalSDKCheckoutFlowResponseHandler(dialog));
          }
        }, this);
  }

  private void showReceiptFragment() {
    showFragment(TxSuccessFragment.newInstance(), false);
  }

  private void showTransactionFailedFragment(String errorMessage, TransactionStatus status, int errorCode) {
    showFragment(TxFailedFragment.newInstance(errorMessage, status, errorCode), false);
  }

  private void updateApp() {
    showFragment(TxFailedFragment.newInstanceForAppUpdate(), false);
  }

  /**
   * Called from initState, so the bar shows the order as it stands when the screens are set up.
   */
  private void updateTotalBar() {
    this.mTotalAmountTv.setText(ToolbarCheckoutUtil.getFormattedTotalText());
    this.mItemsAmountTv.setText(ToolbarCheckoutUtil.getFormattedOrderItemsText(this));
  }

  private void validateApiInformation() {
    // A non-null message cancels the call with result code 4; only without one is the API
    // information marked populated, which later gates the skip, cancel and back paths.
    String errorMessage = this.mAffiliateModel.getErrorMessageForApiInformation();
    if (errorMessage != null) {
      this.mReaderAffiliateHelper.cancelAffiliateCall(this, 4, errorMessage);
    } else {
      this.mAffiliateModel.APIInformation().setApiInformationPopulated(true);
    } 
  }

  public TextView getTitleTextView() {
    return this.mTitle;
  }

  public void hideProductToolbarData() {
    // GONE views also take no layout space.
    this.mItemsAmountTv.setVisibility(View.GONE);
    this.mTotalAmountTv.setVisibility(View.GONE);
  }

  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // For request code 10, RESULT_OK retries the checkout request, while RESULT_CANCELED offers
    // the location dialog whose actions either report code 3 to the caller and finish, or retry.
    if (requestCode == 10)
      if (resultCode != Activity.RESULT_OK) {
        // Only RESULT_OK and RESULT_CANCELED are expected. Any other result code for this request
        // throws.
        if (resultCode != Activity.RESULT_CANCELED)
          throw new IllegalStateException("Invalid result code = " + resultCode);
        LocationHelper.showLocationDialogForAffiliate(this, new Runnable() {
              public void run() {
                CardReaderPaymentAPIDrivenPageActivity.this.mReaderAffiliateHelper.sendAffiliateResponse(CardReaderPaymentAPIDrivenPageActivity.this, 3, ReaderModuleCoreState.Instance().getContext().getString(R.string.sumup_geolocation_unavailable_title), false);
                CardReaderPaymentAPIDrivenPageActivity.this.finish();
              }
            }, new Runnable() {
              public void run() {
                CardReaderPaymentAPIDrivenPageActivity.this.sendTerminalSDKCheckoutRequest();
              }
            });
      } else {
        sendTerminalSDKCheckoutRequest();
      }  
    // Reopens the remembered screen once Bluetooth permissions are held; otherwise the denial path
    // cancels or closes.
    if (requestCode == REQUEST_BLUETOOTH_PERMISSIONS)
      if (this.mPermissionUtils.hasBluetoothPermissions(this)) {
        openScreen(this.mScreenRef, this.mAddToBackStack);
      } else {
        handleBluetoothPermissionDenial();
      }  
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onAffiliateResponseEvent(AffiliateResponseEvent event) {
    StringBuilder stringBuilder = new StringBuilder();
    stringBuilder.append("CardReaderPaymentAPIDrivenPageActivity.onAffiliateResponseEvent() with message: ");
    stringBuilder.append(event.getMessage());
    Log.dAndCrashTracker(stringBuilder.toString());
    // Passes result code, message and the receipt-sent flag on to the caller through the helper.
    this.mReaderAffiliateHelper.sendAffiliateResponse(this, event.getResultCode(), event.getMessage(), event.wasReceiptSent());
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onAppOutdatedReceived(UpdateAppEvent event) {
    // Swaps the current screen for the app-update failure screen without back stack.
    updateApp();
  }

  public void onBackPressed() {
    Log.dAndCrashTracker("onBackPressed() called");
    // FRAGMENT_TAG is the tag showFragment uses.
    Fragment fragment = getFragment(FRAGMENT_TAG);
    // A CardReaderPaymentFragment may consume the back press; if not, API callers get result code
    // 2 before default handling, while other fragments go straight to it.
    if (fragment != null && fragment instanceof CardReaderPaymentFragment) {
      if (((CardReaderPaymentFragment)fragment).handleOnBackPressed())
        return; 
      if (this.mAffiliateModel.APIInformation().isApiInformationPopulated())
        this.mReaderAffiliateHelper.sendAffiliateResponse(this, 2, "Transaction failed.", false); 
    } 
    super.onBackPressed();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onCancelAffiliateEvent(CancelAffiliateEvent event) {
    StringBuilder stringBuilder = new StringBuilder();
    stringBuilder.append("CardReaderPaymentAPIDrivenPageActivity.onCancelAffiliateEvent() with message: ");
    stringBuilder.append(event.getMessage());
    Log.dAndCrashTracker(stringBuilder.toString());
    // Reached from posts inside this class, such as location cancel and RPC errors, as well as
    // from elsewhere.
    this.mReaderAffiliateHelper.cancelAffiliateCall(this, event.getResultCode(), event.getMessage());
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onCompleteTransactionReceived(CompleteTransactionEvent event) {
    TransactionStatus transactionStatus = event.getStatus();
    // Completions carrying screens are added and opened like any received screens; otherwise the
    // event alone picks the receipt or the failure fragment.
    if (event.hasScreens()) {
      String resultJson = event.getResultJson();
      onScreensReceived(new CheckoutScreensReceivedEvent(resultJson));
      determineTransactionStatusForScreens(transactionStatus, resultJson);
    } else if (event.isSuccessful()) {
      showReceiptFragment();
    } else {
      String errorMessage = event.getErrorMessage();
      showTransactionFailedFragment(errorMessage, event.getStatus(), event.getErrorCode());
    } 
  }

  public void onCreate(Bundle savedInstanceState) {
    // Injection runs before super.onCreate so the @Inject fields are set before anything that call
    // triggers uses them.
    DaggerHandler.INSTANCE.getReaderComponent().inject(this);
    super.onCreate(savedInstanceState);
  }

  public void onDestroy() {
    Log.dAndCrashTracker("CRAP.onDestroy() called");
    super.onDestroy();
  }

  public void onPause() {
    super.onPause();
    Log.dAndCrashTracker("CRAP.onPause()");
    Fragment fragment = getFragment(FRAGMENT_TAG);
    // The bus is unregistered here, so events posted while paused are not delivered to this
    // activity; location scanning stops too.
    if (fragment != null && fragment instanceof CardReaderPaymentFragment)
      ((CardReaderPaymentFragment)fragment).handleActivityOnPause(); 
    if (fragment != null && fragment instanceof ReadCardFragment)
      this.mWentToBackgroundDuringPayment = true; 
    ReaderModuleCoreState.getBus().unregister(this);
    this.mLocationManager.endLocationScanning();
  }

  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    if (requestCode == REQUEST_BLUETOOTH_PERMISSIONS)
      if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
        openScreen(this.mScreenRef, this.mAddToBackStack);
      } else {
        this.mPermissionUtils.setBluetoothPermissionDenied();
        handleBluetoothPermissionDenial();
      }  
    // The base call runs after this handling, whatever the request code.
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
  }

  public void onResume() {
    super.onResume();
    Log.dAndCrashTracker("CRAP.onResume()");
    Fragment fragment = getFragment(FRAGMENT_TAG);
    // Bus registration and location scanning mirror onPause.
    if (fragment != null && fragment instanceof CardReaderPaymentFragment)
      ((CardReaderPaymentFragment)fragment).handleActivityOnResume(); 
    ReaderModuleCoreState.getBus().register(this);
    this.mLocationManager.startLocationScanning(false);
    // Runs once per background stay: the flag is cleared before the failure screen re-queries the
    // transaction status.
    if (this.mWentToBackgroundDuringPayment && fragment != null && fragment instanceof TxFailedFragment) {
      this.mWentToBackgroundDuringPayment = false;
      ((TxFailedFragment)fragment).sendGetTransactionStatusRequestEvent();
    } 
  }

  public void onSafeCreate(Bundle extras) {
    Log.dAndCrashTracker("CRAP.onSafeCreate()");
    StringBuilder stringBuilder = new StringBuilder();
    stringBuilder.append("CRAP.onSafeCreate() -- getCallingActivity() = ");
    stringBuilder.append(getCallingActivity());
    Log.dAndCrashTracker(stringBuilder.toString());
    // @State fields come back from the passed bundle before anything below reads them.
    StateSaver.restoreInstanceState(this, extras);
    setContentView(R.layout.sumup_activity_carder_reader_payment);
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
    // Views must be found before initToolbar, which uses mToolbar.
    findViews();
    initToolbar();
    mCardReaderPaymentFlowController.setApi(Directive.Api.TRIANGLE);
    // In SDK mode the extras always start a new checkout request and restored flow state is not
    // consulted.
    if (this.mConfigProvider.isSdk()) {
      populateApiInformation(getIntent().getExtras());
      validateApiInformation();
      sendTerminalSDKCheckoutRequest();
      return;
    }
    // Outside SDK mode state is built from the intent only when none was restored.
    if (this.mCardReaderPaymentFlowState == null) {
      extras = getIntent().getExtras();
      if (extras != null)
        if (extras.containsKey(EXTRA_JSON_DATA))
          initState(extras.getString(EXTRA_JSON_DATA), extras.getString(EXTRA_NEXT_SCREEN));
    }
  }

  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // Saves the @State fields after the base state.
    StateSaver.saveInstanceState(this, outState);
  }

  public void onScreenTitleChange(String title) {
    // A null title leaves both titles unchanged.
    if (title != null) {
      setTitle(title);
      this.mTitle.setText(title);
    } 
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onScreensReceived(CheckoutScreensReceivedEvent event) {
    String screensJson = event.getResult();
    // addScreens merges the JSON and returns the reference to open, which is opened with back
    // stack.
    openScreen(this.mCardReaderPaymentFlowState.addScreens(screensJson));
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onShowCardReaderCheckoutScreen(ShowCardReaderCheckoutScreenEvent event) {
    Directive directive = event.getDirective();
    // Pass-through params reach the order before the action is handled.
    if (directive.getPassThroughParams() != null)
        OrderModel.Instance().addPassThroughParams(directive.getPassThroughParams());
    // Only OPEN_SCREEN is acted on; any other action is logged as an exception and ignored.
    switch (directive.getAction()) {
      default:
        this.mObservabilityAdapter.logException((new StringBuilder()).append("Unknown directive action in showCheckoutScreen: ").append(directive.getAction()).toString());
        break;
      case OPEN_SCREEN:
        openScreen(directive.getScreenRef());
        break;
    }
  }

  public void onStart() {
    super.onStart();
    Log.dAndCrashTracker("CRAP.onStart()");
  }

  public void onStop() {
    super.onStop();
    Log.dAndCrashTracker("CRAP.onStop() called");
  }

  public void setSummaryViewColor(int color) {
    this.mTotalAmountTv.setTextColor(color);
    this.mTitle.setTextColor(color);
    this.mItemsAmountTv.setTextColor(color);
  }

  public void setTitleTextColor(int color) {
    this.mToolbar.setTitleTextColor(color);
  }

  public void showFragment(Fragment fragment, boolean addToBackStack) {
    // Every screen goes under FRAGMENT_TAG, which the lifecycle and back handlers look up.
    showFragment(fragment, FRAGMENT_TAG, addToBackStack);
  }

  public void updateTipLabel(boolean showTip) {
    // Overwrites the total only when showTip is true and the tip is above zero; otherwise the
    // current total text stays.
    if (showTip && BigDecimalUtils.compareTo(getTipAmount(), BigDecimal.ZERO) > 0) {
      this.mTotalAmountTv.setText(getFormattedTotalWithTipText());
      return;
    } 
  }

  private void openScreen(String screenRef, boolean addToBackStack) {
    // Stored before any branch so a permission round trip can reopen the same screen.
    this.mScreenRef = screenRef;
    this.mAddToBackStack = addToBackStack;
    // Success skip is checked before failure skip; either skip sends result 1 or 2 to the caller
    // instead of showing a fragment.
    if (canSkipSuccessScreen(screenRef)) {
      StringBuilder stringBuilder = new StringBuilder();
      stringBuilder.append("Transaction successful. Not showing screen with reference: ");
      stringBuilder.append(screenRef);
      Log.dAndCrashTracker(stringBuilder.toString());
      this.mReaderAffiliateHelper.sendAffiliateResponse(this, 1, "Transaction successful.", false);
    } else if (canSkipFailedScreen(screenRef)) {
      this.mReaderAffiliateHelper.sendAffiliateResponse(this, 2, "Transaction failed.", false);
    } else {
      handlePaymentScreen(screenRef, addToBackStack);
    } 
  }

  private void initState(String jsonData, String nextScreen) {
    // The total bar and server transaction details are reset on every call, but screens are
    // created and the first one opened without back stack only when no flow state exists yet.
    updateTotalBar();
    OrderModel.Instance().resetServerTransactionDetails();
    if (this.mCardReaderPaymentFlowState == null) {
      this.mCardReaderPaymentFlowState = new CardReaderPaymentFlowState();
      initScreenWithData(jsonData);
      openScreen(nextScreen, false);
    } 
  }

  /**
   * Inner class so a successful reply can call initState on this activity.
   */
  public class TerminalSDKCheckoutFlowResponseHandler extends RpcEventProgressHelper.ResponseProgressHandler {
    private TerminalSDKCheckoutFlowResponseHandler(Dialog dialog) {
      super(dialog);
    }

    public void onError(rpcEvent event) {
      ReaderModuleCoreState.getBus()
              .post(new CancelAffiliateEvent(event.isIOError() ? 6 : 2, event.getError().getMessage()));
    }

    public void onSuccess(rpcEvent event) {
      try {
        // The result is parsed here only for the first screen name; initState parses the same
        // string again to build the screens, and a parse error cancels with code 2.
        RpcResult rpcResult = JsonHelperFactory.getParser().parseResult(event.getResultString());
        CardReaderPaymentAPIDrivenPageActivity.this.initState(event
                .getResultString(), getShowScreenName(rpcResult));
      } catch (JsonParsingException jsonParsingException) {
        jsonParsingException.printStackTrace();
        ReaderModuleCoreState.getBus()
                .post(new CancelAffiliateEvent(2, jsonParsingException.getMessage()));
      }
    }
  }
}
