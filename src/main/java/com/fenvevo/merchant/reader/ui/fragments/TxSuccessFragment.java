/*
 * Runs the receipt screen shown after a successful card payment: the customer can get the receipt
 * by SMS or email, print it, or share it, and the screen shows the automatic-receipt status.
 * Dependencies are injected in onAttach. onCreate then restores state, reads the Screen argument
 * and builds ReceiptUI and AutoReceiptUI callbacks, and passes them to ReceiptPresenter, which
 * drives the views from then on. onCreateView binds the views, and onActivityCreated wires the
 * listeners and picks the success-overlay animation or the auto-receipt checks.
 * onCreateOptionsMenu sets up printing and may print at once. Tab 0 means SMS and tab 1 means
 * email throughout. Exits go through cleanOrderTransactionDataAndFinish; when the payment came
 * through the API, an AffiliateResponseEvent is posted first.
 */
package com.fenvevo.merchant.reader.ui.fragments;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.evernote.android.state.State;
import com.evernote.android.state.StateSaver;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.card.MaterialCardView;
import com.google.android.material.tabs.TabLayout;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.fenvevo.analyticskit.Analytics;
import com.fenvevo.android.logging.Log;
import com.fenvevo.base.analytics.reporting.CrashTracker;
import com.fenvevo.base.common.config.ConfigProvider;
import com.fenvevo.base.common.permission.PermissionUtils;
import com.fenvevo.base.common.util.ViewUtils;
import com.fenvevo.designlib.circuitui.components.SumUpButton;
import com.fenvevo.designlib.circuitui.components.SumUpNotificationToast;
import com.fenvevo.designlib.circuitui.components.SumUpTabLayout;
import com.fenvevo.designlib.circuitui.components.SumUpTextField;
import com.fenvevo.designlib.circuitui.models.SumUpTextFieldState;
import com.fenvevo.merchant.reader.R;
import com.fenvevo.merchant.reader.ReaderModuleCoreState;
import com.fenvevo.merchant.reader.autoreceipt.AutoReceiptExtensionsKt;
import com.fenvevo.merchant.reader.autoreceipt.AutoReceiptSettingsActivity;
import com.fenvevo.merchant.reader.autoreceipt.StopAutoReceiptsNotificationModal;
import com.fenvevo.merchant.reader.di.dagger.DaggerHandler;
import com.fenvevo.merchant.reader.events.AffiliateResponseEvent;
import com.fenvevo.merchant.reader.events.CreateOrderMetadataEvent;
import com.fenvevo.merchant.reader.helpers.KeyboardHelper;
import com.fenvevo.merchant.reader.helpers.ProgressDialogHelper;
import com.fenvevo.merchant.reader.helpers.SnackbarHelper;
import com.fenvevo.merchant.reader.models.AffiliateModel;
import com.fenvevo.merchant.reader.models.OrderModel;
import com.fenvevo.merchant.reader.presenter.ReceiptPresenter;
import com.fenvevo.merchant.reader.presenter.receipt.AutoReceiptUI;
import com.fenvevo.merchant.reader.presenter.receipt.ReceiptUI;
import com.fenvevo.merchant.reader.print.event.ReceiptPrintingFailedEvent;
import com.fenvevo.merchant.reader.receipt.AutoReceiptToggleState;
import com.fenvevo.merchant.reader.receipt.ReceiptDestination;
import com.fenvevo.merchant.reader.receipt.ReceiptEvent;
import com.fenvevo.merchant.reader.receipt.ReceiptScreen;
import com.fenvevo.merchant.reader.receipt.ReceiptScreenAction;
import com.fenvevo.merchant.reader.receipt.TrackingKt;
import com.fenvevo.merchant.reader.serverdriven.model.Field;
import com.fenvevo.merchant.reader.serverdriven.model.Screen;
import com.fenvevo.merchant.reader.serverdriven.model.Section;
import com.fenvevo.merchant.reader.ui.interfaces.CheckoutScreenTitleChangeListener;
import com.fenvevo.merchant.reader.util.DrawableUtils;
import com.fenvevo.merchant.reader.util.KeyboardUtils;
import com.fenvevo.merchant.reader.util.Utils;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.util.List;

import javax.inject.Inject;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Presents the {@link Screen}.
 * populated with input fields that were returned by the server
 * as part of the {@link Screen}.
 */
public class TxSuccessFragment extends CardReaderPaymentFragment {

	/**
	 * Used as both request codes passed to requestBluetoothPermissions, and matched in
	 * onRequestPermissionsResult and onActivityResult, so either callback can resume printing.
	 */
	private static final int REQUEST_BLUETOOTH_PERMISSIONS = 208;
	/**
	 * Bundle key under which newInstance stores the Screen and onCreate reads it back.
	 */
	private static final String SCREEN_DATA_ARG = "SCREEN_DATA_ARG";

	/**
	 * onCreate first restores this from saved state and then overwrites it from the arguments
	 * whenever arguments exist, so the argument value wins. A null value means the title-only path
	 * in onActivityCreated.
	 */
	@State public Screen mScreenData;

	@Inject public Analytics mAnalytics;
	@Inject public PermissionUtils mPermissionUtils;
	@Inject public TxSuccessFragmentTempViewModel.TxSuccessTempViewModelFactory mViewModelFactory;
	@Inject public ImageLoader mImageLoader;
	@Inject public AffiliateModel mAffiliateModel;
	@Inject public ReceiptPresenter mReceiptPresenter;
	@Inject public CrashTracker mCrashTracker;
	@Inject public ConfigProvider mConfigProvider;

	/**
	 * Scoped to this fragment by ViewModelProvider in onCreate; its isSoloPrinterConnected
	 * LiveData feeds mIsSoloPrinterAvailable.
	 */
	private TxSuccessFragmentTempViewModel mViewModel;
	/**
	 * Holds the processing dialog between the show and the dismiss calls in setProgressDialog; it
	 * is reset to null after a dismiss.
	 */
	private Dialog mDialog;

	private LinearLayout mAutoReceiptButtonLayout;
	private LinearLayout mReceiptButtonLayout;
	private TextView mAutoReceiptDescription;
	private View mLayoutReceipt;
	private View mSuccessOverlayLayout;
	private View mAutoReceiptLoadingProgress;

	/**
	 * Bottom sheet that hosts the share targets. displayShareSheet expands it; back press, root
	 * touches, a shown keyboard, closeShareSheet and share errors collapse it.
	 */
	private BottomSheetBehavior mBottomSheetBehavior;
	private ViewPager mViewPager;
	private KeyboardHelper mKeyBoardHelper;
	private SumUpTextField mEmail;
	private MaterialCardView mAutoReceiptsStateCard;

	private SumUpButton mStopAutoReceiptsButton;
	private SumUpTextField mPhone;
	private View mRootView;
	private Button mSendButton;
	private Button mSkipButton;
	private Button mDoneButton;
	private TextView mAutoReceiptPrivacyPolicyDescription;
	private TextView mAutoReceiptsState;

	private String mScreenTitle;
	/**
	 * Stays null until onCreateOptionsMenu inflates the menu, and stays null for the whole SDK
	 * configuration because that method returns early; this is why every use checks for null.
	 */
	private MenuItem mPrintItem;

	/**
	 * Last value passed to setPrintingUI; updatePrintingUi applies it to the print menu item once
	 * that item exists.
	 */
	private boolean mIsPrintingEnabled;
	/**
	 * Set by the view-model observer. handlePrintReceipt uses it to choose the solo-printer path
	 * or the generic print path.
	 */
	private Boolean mIsSoloPrinterAvailable = false;

	private SumUpNotificationToast mStopAutoReceiptsFailedToast;
	private SumUpNotificationToast mStopAutoReceiptsSuccessToast;
	private LinearLayout mAutoReceiptsInfoCard;

	private ImageView mAutoReceiptIllustration;

	private SumUpTabLayout mSumUpTabLayout;
	private LinearLayout mAutoReceiptInfoHolder;

	/**
	 * Both become empty strings when OrderModel holds no transaction during onCreate.
	 */
	private String mTransactionCode;
	private String mTransactionId;

	/**
	 * Creates a {@link TxSuccessFragment} instance that is populated with.
	 * data from the {@link Screen}, returned by the service.
	 *
	 * @param screen the {@link Screen} to populate the fragment with, may be {@code null}
	 * @return a {@link TxSuccessFragment} instance
	 */
	@NonNull
	public static TxSuccessFragment newInstance(@Nullable final Screen screen) {
		// A null screen is still stored under the key, so onCreate reads null back and mScreenData
		// ends up null.
		final Bundle arguments = new Bundle();
		arguments.putSerializable(TxSuccessFragment.SCREEN_DATA_ARG, screen);

		final TxSuccessFragment fragment = new TxSuccessFragment();
		fragment.setArguments(arguments);
		return fragment;
	}

	/**
	 * Each of the three reflection catches in displayShareSheet ends here: the sheet is collapsed
	 * again, a SHARE_RECEIPT_FAILED event is tracked, and the exception goes to the crash tracker.
	 */
	private void abortDisplayShareSheetSendReportForPrinterHelperReflectionIssue(@Nullable Exception e) {
		mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
		TrackingKt.trackReceiptEvent(
				mAnalytics,
				new ReceiptEvent.ShareReceiptEvent(ReceiptScreenAction.SHARE_RECEIPT_FAILED, null)
		);
		mCrashTracker.logException(e);
		e.printStackTrace();
	}

	private void animateSuccessScreenTransition() {
		// A system animator duration scale of 0 means animations are turned off. In that case the
		// overlay is hidden at once and mLayoutReceipt keeps its current visibility instead of
		// fading in.
		if (Settings.Global.getFloat(
						requireContext().getContentResolver(), Settings.Global.ANIMATOR_DURATION_SCALE, 1f) == 0f) {
			// Don't do the animation, skip immediately
			mSuccessOverlayLayout.setVisibility(View.GONE);
			return;
		}

		// The receipt content is hidden here so it starts out invisible; onAnimationStart shows it
		// again at alpha 0.
		mLayoutReceipt.setVisibility(View.GONE);

		// Setup hiding overlay/showing receipt on transparent background
		final ValueAnimator animation = ValueAnimator.ofInt(1, 100);
		animation.setInterpolator(new FastOutSlowInInterpolator());
		animation.setDuration(500);
		animation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override public void onAnimationUpdate(final ValueAnimator animation) {
				final float overlayAlpha = 1 - animation.getAnimatedFraction();
				final float backgroundAlpha = animation.getAnimatedFraction();
				mSuccessOverlayLayout.setAlpha(overlayAlpha);
				mLayoutReceipt.setAlpha(backgroundAlpha);
				// The animation runs after a delay and may still be running after the fragment
				// detaches. requireActivity would throw then, so title updates are skipped once
				// isAdded is false.
				if (isAdded()) {
					((CheckoutScreenTitleChangeListener) requireActivity()).getTitleTextView().setAlpha(backgroundAlpha);
				}
			}
		});
		animation.addListener(new Animator.AnimatorListener() {
			@Override public void onAnimationStart(final Animator animation) {
				if (isAdded()) {
					((CheckoutScreenTitleChangeListener) requireActivity()).getTitleTextView().setAlpha(0.0f);
					mLayoutReceipt.setVisibility(View.VISIBLE);
				}
			}

			// Ending and cancelling both leave the same final state (overlay gone, receipt
			// visible, title fully opaque), so an interrupted fade never strands the screen
			// half-faded.
			@Override public void onAnimationEnd(final Animator animation) {
				mSuccessOverlayLayout.setVisibility(View.GONE);
				mLayoutReceipt.setVisibility(View.VISIBLE);
				if (isAdded()) {
					((CheckoutScreenTitleChangeListener) requireActivity()).getTitleTextView().setAlpha(1.0f);
				}
			}

			@Override public void onAnimationCancel(final Animator animation) {
				mSuccessOverlayLayout.setVisibility(View.GONE);
				mLayoutReceipt.setVisibility(View.VISIBLE);
				if (isAdded()) {
					((CheckoutScreenTitleChangeListener) requireActivity()).getTitleTextView().setAlpha(1.0f);
				}
			}

			@Override public void onAnimationRepeat(final Animator animation) {

			}
		});
		// The fade starts after 1000 ms, so the success overlay stays fully visible for one second
		// before the 500 ms fade; the whole transition takes 1.5 s.
		final Handler handler = new Handler(Looper.getMainLooper());
		handler.postDelayed(new Runnable() {
			@Override public void run() {
				animation.start();
			}
		}, 1000);
	}

	/**
	 * Called from onCreateView. It must run before initViews in onActivityCreated, which
	 * dereferences every one of these fields. The privacy-policy link text is set only when auto
	 * receipts are enabled.
	 */
	private void findViews(final View rootView) {
		mEmail = rootView.findViewById(R.id.receipt_email);
		mPhone = rootView.findViewById(R.id.receipt_phone);
		mRootView = rootView.findViewById(R.id.root_view);
		mSendButton = rootView.findViewById(R.id.receipt_btn_send);
		mSkipButton = rootView.findViewById(R.id.receipt_btn_skip);
		mViewPager = rootView.findViewById(R.id.view_pager);

		// BottomSheetBehavior.from throws IllegalArgumentException unless the share view's layout
		// params carry a BottomSheetBehavior inside a CoordinatorLayout.
		mBottomSheetBehavior = BottomSheetBehavior.from(rootView.findViewById(R.id.share));

		mSuccessOverlayLayout = rootView.findViewById(R.id.layout_success_overlay);
		mLayoutReceipt = rootView.findViewById(R.id.content_container);
		mReceiptButtonLayout = rootView.findViewById(R.id.receipt_button_layout);
		mAutoReceiptButtonLayout = rootView.findViewById(R.id.auto_receipt_button_layout);
		mDoneButton = rootView.findViewById(R.id.receipt_btn_done);
		mAutoReceiptDescription = rootView.findViewById(R.id.auto_receipt_description);
		mAutoReceiptLoadingProgress = rootView.findViewById(R.id.auto_receipts_progress);
		mAutoReceiptsInfoCard = rootView.findViewById(R.id.auto_receipt_description_holder);
		mAutoReceiptPrivacyPolicyDescription = rootView
				.findViewById(R.id.auto_receipts_privacy_policy_description);
		mAutoReceiptInfoHolder = rootView.findViewById(R.id.auto_receipt_info_holder);
		mStopAutoReceiptsButton = rootView.findViewById(R.id.btn_stop_auto_receipts);
		mStopAutoReceiptsFailedToast = rootView.findViewById(R.id.unsubscribe_failed_notification_toast);
		mStopAutoReceiptsSuccessToast = rootView.findViewById(R.id.unsubscribe_success_notification_toast);
		mSumUpTabLayout = rootView.findViewById(R.id.tab_layout);
		mAutoReceiptsState = rootView.findViewById(R.id.auto_receipt_state);
		mAutoReceiptsStateCard = rootView.findViewById(R.id.auto_receipts_description_card);
		mAutoReceiptIllustration = rootView.findViewById(R.id.auto_receipt_sent_image);
		if (mReceiptPresenter.isAutoReceiptsEnabled()) {
			initAutomagicalReceiptsPrivacyPolicyText();
		}
	}

	/**
	 * Prefers the section's own title; when it is null or empty, the text comes from the screen's
	 * supplementary info under "message_text_2".
	 */
	private String getSectionTitle(final Section section) {
		if (!TextUtils.isEmpty(section.getTitle())) {
			return section.getTitle();
		} else {
			return mScreenData.getSuppInfo("message_text_2", String.class);
		}
	}

	/**
	 * With Bluetooth permission, the solo-printer path needs the transaction id and the generic
	 * path needs only the activity. Without permission, a request is made instead;
	 * onRequestPermissionsResult or onActivityResult calls this method again once permission is
	 * granted.
	 */
	private void handlePrintReceipt() {
		if (mPermissionUtils.hasBluetoothPermissions(requireContext())) {
			if (mIsSoloPrinterAvailable) {
				mReceiptPresenter.printWithSoloPrinter(requireActivity(), mTransactionId);
			} else {
				mReceiptPresenter.printReceipt(requireActivity());
			}
		} else {
			mPermissionUtils.requestBluetoothPermissions(this, REQUEST_BLUETOOTH_PERMISSIONS, REQUEST_BLUETOOTH_PERMISSIONS);
		}
	}

	/**
	 * Both fields are read, but only the one that matches the selected tab is sent. For example,
	 * on tab 1 only the email text reaches the presenter.
	 */
	private void handleSendReceipt() {
		final String phone = mPhone.getText();
		final String email = mEmail.getText();

		if (isSmsTabSelected()) {
			mReceiptPresenter.sendSmsReceipt(phone);
		} else {
			mReceiptPresenter.sendEmailReceipt(email);
		}
	}

	/**
	 * Collapses the share bottom sheet if it is expanded and the payment was not started through the API.
	 *
	 * @return {@code true} if the back press was handled as part of hiding the receipt bottom sheet
	 */
	private boolean hideShareBottomSheet() {
		// For payments started through the API this always returns false, so a back press goes
		// straight on to finishing instead of collapsing the sheet.
		if (!mAffiliateModel.APIInformation().isApiInformationPopulated() && mBottomSheetBehavior
				.getState() == BottomSheetBehavior.STATE_EXPANDED) {
			mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
			TrackingKt.trackReceiptEvent(
					mAnalytics,
					new ReceiptEvent.ShareReceiptEvent(ReceiptScreenAction.SHARE_RECEIPT_CANCELLED, null)
			);
			return true;
		}

		return false;
	}

	/**
	 * The link text is put into the full sentence and then turned into a clickable, underlined
	 * span in the sumup_n_100 color.
	 */
	private void initAutomagicalReceiptsPrivacyPolicyText() {
		final String privacyPolicyTextLink = getString(R.string.sumup_autoreceipt_privacy_policy_link);
		SpannableString privacyPolicyText = AutoReceiptExtensionsKt.getClickableUnderlinedSpan(
				getString(R.string.sumup_autoreceipt_privacy_policy_text, privacyPolicyTextLink),
				privacyPolicyTextLink,
				ContextCompat.getColor(requireContext(), com.fenvevo.designlib.circuitui.R.color.sumup_n_100),
				new Function1<View, Unit>() {
					@Override
					public Unit invoke(View view) {
						//Get the current selected tab at the time of clicking
						ReceiptScreen receiptScreen = mSumUpTabLayout.getSelectedTabPosition() == 0 ?
								ReceiptScreen.SEND_RECEIPT_TO_MOBILE_SCREEN :
								ReceiptScreen.SEND_RECEIPT_SCREEN;

						mReceiptPresenter.goToPrivacyPolicy(requireActivity(), receiptScreen);
						return null;
					}
				}
		);

		// Without LinkMovementMethod, the clickable span gets no click events.
		mAutoReceiptPrivacyPolicyDescription.setMovementMethod(LinkMovementMethod.getInstance());
		mAutoReceiptPrivacyPolicyDescription.setText(privacyPolicyText);
	}

	private void initObservers() {
		// Observed against the fragment's own lifecycle. A true value switches the presenter to
		// the solo-printer UI and starts printing at once, so detecting the printer also triggers
		// a print.
		mViewModel.isSoloPrinterConnected().observe(this, new Observer<Boolean>() {
			@Override
			public void onChanged(Boolean isSoloPrinterAvailable) {
				mIsSoloPrinterAvailable = isSoloPrinterAvailable;
				if(isSoloPrinterAvailable) {
					mReceiptPresenter.showReceiptUiForSoloPrinter();
					handlePrintReceipt();
				}
			}
		});
	}

	private void initViews() {
		// The email is trimmed before the presenter sees it; the phone text below is passed on
		// unchanged.
		mEmail.addTextWatcher(new Utils.AfterTextChangedOnlyTextWatcher() {
			@Override
			public void afterTextChanged(final Editable s) {
				mReceiptPresenter.onEmailChanged(s.toString().trim());
			}
		});

		mPhone.addTextWatcher(new Utils.AfterTextChangedOnlyTextWatcher() {
			@Override
			public void afterTextChanged(final Editable s) {
				mReceiptPresenter.onPhoneNumberChanged(s.toString());
			}
		});

		mSendButton.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(final View v) {
				handleSendReceipt();
			}
		});
		// Starts disabled; only the presenter turns it on, through setSendButtonState.
		mSendButton.setEnabled(false);

		// Skipping posts result code 1 with a false flag for API payments, tracks SKIP_RECEIPT,
		// and then finishes.
		mSkipButton.setOnClickListener(new View.OnClickListener() {
			@Override public void onClick(final View v) {
				Log.dAndCrashTracker("onClick() called for skipping receipt");

				// This was an SDK transaction. Finish with success.
				if (mAffiliateModel.APIInformation().isApiInformationPopulated()) {
					ReaderModuleCoreState.getBus().post(new AffiliateResponseEvent(
							1, "Transaction successful.", false));
				}

				TrackingKt.trackReceiptEvent(
						mAnalytics,
						new ReceiptEvent.DismissReceiptEvent(
								ReceiptScreenAction.SKIP_RECEIPT,
								ReceiptScreen.SEND_RECEIPT_SCREEN,
								ReceiptDestination.NONE,
								AutoReceiptToggleState.NONE,
								mReceiptPresenter.isAutoReceiptsEnabled(),
								mReceiptPresenter.calculateTimeOnScreenInSeconds()
						)
				);

				// Exit if receipt has been skipped after clicking "Skip"
				cleanOrderTransactionDataAndFinish();
			}
		});

		// Watches the email and phone fields. When the keyboard hides, the print menu visibility
		// is applied again; when it shows, an expanded share sheet is collapsed.
		mKeyBoardHelper = new KeyboardHelper(
				mRootView,
				new KeyboardHelper.KeyboardListener() {
					@Override
					public void onKeyboardHidden() {
						updatePrintingUi();
					}

					@Override
					public void onKeyboardShown() {
						hideShareBottomSheet();
					}
				},
				mEmail, mPhone
		);

		// Returning false leaves the touch unconsumed, so child views still receive it after the
		// keyboard and sheet are dismissed.
		mRootView.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(final View v, final MotionEvent event) {
				KeyboardUtils.hideKeyboard(requireActivity());
				hideShareBottomSheet();
				return false;
			}
		});

		mDoneButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TrackingKt.trackReceiptEvent(
						mAnalytics,
						new ReceiptEvent.DismissReceiptEvent(
								ReceiptScreenAction.CLOSE_RECEIPT,
								ReceiptScreen.SEND_RECEIPT_SCREEN,
								ReceiptDestination.NONE,
								AutoReceiptToggleState.NONE,
								mReceiptPresenter.isAutoReceiptsEnabled(),
								mReceiptPresenter.calculateTimeOnScreenInSeconds()
						)
				);
				cleanOrderTransactionDataAndFinish();
			}
		});

		// The modal is shown in the parent fragment manager with no tag.
		mStopAutoReceiptsButton.setOnClickListener(view -> new StopAutoReceiptsNotificationModal()
				.show(TxSuccessFragment.this.getParentFragmentManager(), null));

		// Only real selection changes update the layout; reselecting the current tab does nothing.
		mSumUpTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
			@Override
			public void onTabSelected(TabLayout.Tab tab) {
				toggleUIOnTabSelected(tab.getPosition());
			}

			@Override
			public void onTabUnselected(TabLayout.Tab tab) {

			}

			@Override
			public void onTabReselected(TabLayout.Tab tab) {

			}
		});

		// Opens auto-receipt settings with the current toggle value; onActivityResult picks up the
		// result under request code 99.
		mAutoReceiptsStateCard.setOnClickListener(
				view -> startActivityForResult(
						AutoReceiptSettingsActivity.getIntent(
								requireContext(),
								mReceiptPresenter.shouldSendAutoReceipt()
						),
						99
				)
		);
	}


	/**
	 * Tab 0 is the SMS tab; toggleUIOnTabSelected and the privacy link use the same mapping.
	 */
	private boolean isSmsTabSelected() {
		return mSumUpTabLayout.getSelectedTabPosition() == 0;
	}

	/**
	 * Creates a {@link TxSuccessFragment} instance that is *NOT* populated.
	 * with data from the {@link Screen}, returned by the service.
	 *
	 * @return a {@link TxSuccessFragment} instance
	 */
	@NonNull
	public static TxSuccessFragment newInstance() {
		return newInstance(null);
	}

	/**
	 * Without a "receipt_input_section", the send button is hidden. Otherwise a missing "email" or
	 * "phone" field hides its matching text field.
	 */
	private void populateUiFromScreenData() {
		requireActivity().setTitle(mScreenTitle);

		final Section inputFieldsSection = mScreenData.getSection("receipt_input_section");
		if (inputFieldsSection == null) {
			mSendButton.setVisibility(View.GONE);
		} else {
			setUpInputField(inputFieldsSection.getField("email"), mEmail);
			setUpInputField(inputFieldsSection.getField("phone"), mPhone);
		}
	}

	/**
	 * The phone field is always hidden. When the current subscription is email, the email input
	 * and manual buttons are hidden and the auto-receipt info and its buttons are shown; otherwise
	 * the reverse applies.
	 */
	private void presentEmailTab() {
		mPhone.setVisibility(View.GONE);
		mEmail.setVisibility(mReceiptPresenter.isCurrentSubscriptionTypeEmail() ? View.GONE : View.VISIBLE);
		mAutoReceiptInfoHolder
				.setVisibility(mReceiptPresenter.isCurrentSubscriptionTypeEmail() ? View.VISIBLE : View.GONE);
		mReceiptButtonLayout
				.setVisibility(mReceiptPresenter.isCurrentSubscriptionTypeEmail() ? View.GONE : View.VISIBLE);
		mAutoReceiptButtonLayout
				.setVisibility(mReceiptPresenter.isCurrentSubscriptionTypeEmail() ? View.VISIBLE : View.GONE);
	}

	/**
	 * Mirror of presentEmailTab: the email field is always hidden, and the SMS subscription state
	 * chooses between the phone input with manual buttons and the auto-receipt info with its
	 * buttons.
	 */
	private void presentSmsTab() {
		mEmail.setVisibility(View.GONE);
		mPhone.setVisibility(mReceiptPresenter.isCurrentSubscriptionTypeSms() ? View.GONE : View.VISIBLE);
		mAutoReceiptInfoHolder.setVisibility(
				mReceiptPresenter.isCurrentSubscriptionTypeSms() ? View.VISIBLE : View.GONE);
		mReceiptButtonLayout.setVisibility(mReceiptPresenter.isCurrentSubscriptionTypeSms() ? View.GONE : View.VISIBLE);
		mAutoReceiptButtonLayout.setVisibility(
				mReceiptPresenter.isCurrentSubscriptionTypeSms() ? View.VISIBLE : View.GONE);
	}

	/**
	 * Only ever hides the view; a present field leaves the view's visibility as it was.
	 */
	private static void setUpInputField(@Nullable final Field field, final View label) {
		if (field == null) {
			label.setVisibility(View.GONE);
		}
	}

	/**
	 * Hides the keyboard first. Any position other than 0 or 1 throws, so adding a tab requires a
	 * new case here.
	 */
	private void toggleUIOnTabSelected(int tabPosition) {
		KeyboardUtils.hideKeyboard(requireActivity());
		switch (tabPosition) {
			case 0:
				presentSmsTab();
				break;
			case 1:
				presentEmailTab();
				break;
			default:
				throw new IllegalStateException("Position " + tabPosition + "not supported");
		}
	}

	/**
	 * Does nothing until onCreateOptionsMenu has created mPrintItem; the keyboard listener and
	 * setPrintingUI call it again later.
	 */
	private void updatePrintingUi() {
		if (mPrintItem != null) {
			mPrintItem.setVisible(mIsPrintingEnabled);
		}
	}

	@Override
	public boolean handleOnBackPressed() {
		Log.dAndCrashTracker("handleOnBackPressed() called");

		if (hideShareBottomSheet()) {
			// Back press handled by collapsing the share sheet
			return true;
		}

		// This was an SDK transaction. This is the terminal state of the affiliate payment.
		// Allow them to dismiss the receipt.
		if (mAffiliateModel.APIInformation().isApiInformationPopulated()) {
			ReaderModuleCoreState.getBus().post(new AffiliateResponseEvent(
					1, "Transaction successful.", false));
		}

		cleanOrderTransactionDataAndFinish();

		TrackingKt.trackReceiptEvent(
				mAnalytics,
				new ReceiptEvent.DismissReceiptEvent(
						ReceiptScreenAction.SKIP_RECEIPT,
						ReceiptScreen.SEND_RECEIPT_SCREEN,
						ReceiptDestination.NONE,
						AutoReceiptToggleState.NONE,
						mReceiptPresenter.isAutoReceiptsEnabled(),
						mReceiptPresenter.calculateTimeOnScreenInSeconds()
				)
		);

		// Represents that the back press was handled and dismissing the fragment, no other action necessary
		return true;
	}

	@Override
	public void onActivityCreated(final Bundle savedInstanceState) {
		// Runs after onCreateView, so the views from findViews exist, and after onCreate, so the
		// presenter has already been set up.
		super.onActivityCreated(savedInstanceState);
		((CheckoutScreenTitleChangeListener) requireActivity()).onScreenTitleChange("");
		((CheckoutScreenTitleChangeListener) requireActivity()).hideProductToolbarData();

		((androidx.appcompat.app.AppCompatActivity) requireActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(false);
		((androidx.appcompat.app.AppCompatActivity) requireActivity()).getSupportActionBar().setDisplayShowHomeEnabled(false);
		((androidx.appcompat.app.AppCompatActivity) requireActivity()).getSupportActionBar().setDisplayShowTitleEnabled(true);

		// Must come after findViews and before the code below, which may change visibilities the
		// listeners depend on.
		initViews();

		// Register-app builds use an empty title; others use the send-receipt string, which
		// populateUiFromScreenData also applies.
		mScreenTitle = mConfigProvider.isRegisterApp() ? "" : getString(R.string.sumup_receipt_title_send_receipt);

		if (mScreenData == null) {
			requireActivity().setTitle(mScreenTitle);
		} else {
			populateUiFromScreenData();
		}
		// When the presenter skips the transaction result, the overlay is hidden at once. Without
		// auto receipts the fade runs; with them, the presenter's checks take over and toggle the
		// overlay through toggleAutoReceiptLoadingState.
		if (mReceiptPresenter.skipTxResult()) {
			mSuccessOverlayLayout.setVisibility(View.GONE);
		} else {
			if (!mReceiptPresenter.isAutoReceiptsEnabled()) {
				// Show submit animation
				animateSuccessScreenTransition();
			} else {
				// Check whether an automatic receipt can be sent
				mReceiptPresenter.checkForAutoReceipt();
				mReceiptPresenter.checkForMerchantEmailAddress();
				mReceiptPresenter.checkForMerchantPhone();
			}
		}
		// We can try to get sender information
		mReceiptPresenter.populateFieldsFromApi(savedInstanceState);

		// Trigger order metadata creation.
		ReaderModuleCoreState.getBus().post(new CreateOrderMetadataEvent());
	}

	@Override
	public void onActivityResult(final int requestCode, final int resultCode, @Nullable final Intent data) {
		// Only an OK result with data applies. A missing extra reads as false. The current texts
		// are then fed back through the change handlers so the presenter reacts under the new
		// toggle value.
		if (requestCode == 99 && resultCode == Activity.RESULT_OK) {
			if (data != null) {
				boolean shouldSendAutoReceiptFromSettings = data
						.getBooleanExtra("AUTO_RECEIPTS_TOGGLE_EXTRA", false);
				mReceiptPresenter.setShouldSendAutoReceipt(shouldSendAutoReceiptFromSettings);
				mReceiptPresenter.onEmailChanged(mEmail.getText());
				mReceiptPresenter.onPhoneNumberChanged(mPhone.getText());
			}
		}
		// This does not depend on resultCode; printing resumes only if the permission is actually
		// held now.
		if (requestCode == REQUEST_BLUETOOTH_PERMISSIONS) {
			if (mPermissionUtils.hasBluetoothPermissions(requireContext())) {
				handlePrintReceipt();
			}
		}
	}

	@Override
	public void onAttach(@NonNull Context context) {
		// Injection happens before super.onAttach, so onCreate can rely on mViewModelFactory,
		// mReceiptPresenter and the other injected fields.
		DaggerHandler.INSTANCE.getReaderComponent().inject(this);
		super.onAttach(context);
	}

	@Override
	public void onCreate(final @Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Restoring comes before the argument read below, so a non-null arguments bundle replaces
		// the restored mScreenData.
		StateSaver.restoreInstanceState(this, savedInstanceState);
		// The observer is registered right after creation, before checkForSoloPrinter is triggered
		// at the end of this method.
		mViewModel = new ViewModelProvider(this, mViewModelFactory).get(TxSuccessFragmentTempViewModel.class);
		initObservers();

		final Bundle arguments = getArguments();
		if (arguments != null) {
			mScreenData = (Screen) arguments.getSerializable(SCREEN_DATA_ARG);
		}

		setHasOptionsMenu(true);

		// Keeps the keyboard hidden when the screen opens and resizes the window when the keyboard
		// appears.
		requireActivity().getWindow()
				.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

		/** Receipt callback */
		final ReceiptUI receiptUI = new ReceiptUI() {

			// Through these callbacks the presenter changes the screen, for example collapsing the
			// share sheet once sharing is done.
			@Override public void closeShareSheet() {
				mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_COLLAPSED);
			}

			// Skipped when the activity is finishing or destroyed. The sheet is expanded first.
			// Two static helper methods are then called by reflection (invoke with a null target):
			// listSupportingActivities(Context) and createAdapter(FragmentManager, List, File).
			// Their result becomes the pager adapter.
			@Override public void displayShareSheet(final File file) {
				if (!requireActivity().isFinishing() && !requireActivity().isDestroyed()) {
					mBottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);

					try {
						List<ResolveInfo> listSupportedActivities = ((List<ResolveInfo>) Utils.getReceiptPrinterHelperClass()
								.getDeclaredMethod("listSupportingActivities", Context.class).invoke(null, getContext()));
						mViewPager.setAdapter((PagerAdapter) Utils.getReceiptPrinterHelperClass().getDeclaredMethod("createAdapter",
								FragmentManager.class, List.class, File.class)
								.invoke(null, getChildFragmentManager(), listSupportedActivities, file));
					} catch (IllegalAccessException e) {
						abortDisplayShareSheetSendReportForPrinterHelperReflectionIssue(e);
					} catch (InvocationTargetException e) {
						abortDisplayShareSheetSendReportForPrinterHelperReflectionIssue(e);
					} catch (NoSuchMethodException e) {
						abortDisplayShareSheetSendReportForPrinterHelperReflectionIssue(e);
					}

				}
			}

			// Unlike skip, back and request-error, which post a false flag, this posts the API
			// result with true.
			@Override public void finishAfterSuccess() {
				Log.dAndCrashTracker("finishAfterSuccess()");

				if (mAffiliateModel.APIInformation().isApiInformationPopulated()) {
					ReaderModuleCoreState.getBus().post(new AffiliateResponseEvent(
							1, "Transaction successful.", true));
				}

				cleanOrderTransactionDataAndFinish();
			}

			@Override public void setEmail(final String email) {
				mEmail.setText(email);
			}

			@Override public void setPhoneNumber(final String phoneNumber) {
				mPhone.setText(phoneNumber);
			}

			@Override
			public void setPhoneNumberColor(boolean isError) {

			}

			// The print menu item stays disabled while the processing dialog is up, which blocks a
			// second print request.
			@Override public void setPrintingInProgress(final boolean isTrue) {
				setProgressDialog(isTrue);
				if (mPrintItem != null) {
					mPrintItem.setEnabled(!isTrue);
				}
			}

			@Override
			public void setPrintingUI(final boolean enabled) {
				mIsPrintingEnabled = enabled;
				updatePrintingUi();
			}

			// Returns early when the fragment is detached or the activity is finishing or
			// destroyed. A false state dismisses and clears the dialog only if it is showing.
			@Override public void setProgressDialog(final boolean state) {
				if (getActivity() == null) {
					return;
				}

				if (!requireActivity().isFinishing() && !requireActivity().isDestroyed()) {
					if (state) {
						mDialog = ProgressDialogHelper.getProcessingDialog(requireActivity());
						mDialog.show();
					} else {
						if (mDialog != null && mDialog.isShowing()) {
							mDialog.dismiss();
							mDialog = null;
						}
					}
				}
			}

			@Override public void setSendButtonState(final boolean isEnabled) {
				mSendButton.setEnabled(isEnabled);
			}

			// The SMS is sent only from the dialog's click callback, through executeSendSmsReceipt
			// with the number shown.
			@Override
			public void showPhoneNumberConfirmationDialog(final String phoneNumber, final String title,
					final String message) {
				Utils.showPhoneNumberConfimationDialog(requireActivity(), phoneNumber, title,
						message, new DialogInterface.OnClickListener() {
							@Override
							public void onClick(final DialogInterface dialog, final int which) {
								mReceiptPresenter.executeSendSmsReceipt(phoneNumber);
							}
						});
			}

			@Override
			public void showReceiptImageDownloadError() {
				SnackbarHelper.createSnackBarLong(
						mLayoutReceipt,
						com.fenvevo.merchant.reader.R.string.sumup_l10n_print_failed_image_unavailable
				).show();
			}

			@Override
			public void showReceiptPrintingError(@NonNull ReceiptPrintingFailedEvent error) {
				SnackbarHelper.createSnackBarLong(
						mLayoutReceipt,
						error.getReason().getMessageId()
				).show();
			}

			// Shows the failure message and, for API payments, posts the result with a false flag,
			// but does not finish the fragment.
			@Override public void showRequestError() {
				Log.dAndCrashTracker("showRequestError() called");
				ViewUtils.showMessage(requireActivity(), getString(R.string.sumup_receipt_request_failed));

				// Notify the API caller of the transaction result.
				if (mAffiliateModel.APIInformation().isApiInformationPopulated()) {
					ReaderModuleCoreState.getBus().post(new AffiliateResponseEvent(
							1, "Transaction successful.", false));
				}
			}
		};

		final AutoReceiptUI autoReceiptUI = new AutoReceiptUI() {
			@Override
			public void onEmailTextChanged(boolean isValid) {
				// A valid email clears the error text and returns the field to the FOCUSED state;
				// an invalid one shows the credentials error and sets ERROR.
				if (isValid) {
					mEmail.setDescription("");
					mEmail.setTextFieldState(SumUpTextFieldState.FOCUSED);
				} else {
					mEmail.setDescription(getString(
							R.string.sumup_autoreceipt_customer_credentials_error));
					mEmail.setTextFieldState(SumUpTextFieldState.ERROR);
				}
			}

			@Override
			public void onPhoneNumberTextChanged(boolean isValid) {
				// Same handling as onEmailTextChanged, applied to the phone field.
				if (isValid) {
					mPhone.setDescription("");
					mPhone.setTextFieldState(SumUpTextFieldState.FOCUSED);
				} else {
					mPhone.setDescription(getString(
							R.string.sumup_autoreceipt_customer_credentials_error));
					mPhone.setTextFieldState(SumUpTextFieldState.ERROR);
				}
			}

			@Override
			public void onSubscribeForAutoReceipt() {
				// Stub
			}

			@Override
			public void toggleAutoReceiptState(boolean isOn) {
				mAutoReceiptsState.setText(getString(
						isOn ? R.string.sumup_autoreceipt_on_text : R.string.sumup_autoreceipt_off_text));
			}

			@Override
			public void toggleAutoReceiptLoadingState(boolean showProgress) {
				// While loading, the overlay and spinner take the place of the receipt content and
				// manual buttons; false reverses all four views.
				mSuccessOverlayLayout.setVisibility(showProgress ? View.VISIBLE : View.GONE);
				mLayoutReceipt.setVisibility(showProgress ? View.GONE : View.VISIBLE);
				mReceiptButtonLayout.setVisibility(showProgress ? View.GONE : View.VISIBLE);
				mAutoReceiptLoadingProgress.setVisibility(showProgress ? View.VISIBLE : View.GONE);
			}

			@Override
			public void toggleAutoReceiptSubscriptionUI(boolean isVisible) {

				mAutoReceiptsInfoCard.setVisibility(isVisible ? View.VISIBLE : View.GONE);
			}

			@Override
			public void onAutoReceiptsDisabled() {
				mReceiptButtonLayout.setVisibility(View.VISIBLE);
				mAutoReceiptButtonLayout.setVisibility(View.GONE);
				mAutoReceiptInfoHolder.setVisibility(View.GONE);
			}

			// Shows the sent label with the address and the email illustration, then selects tab
			// 1. Selecting a different tab fires the listener and runs toggleUIOnTabSelected;
			// reselecting the current tab reaches only the empty onTabReselected.
			@Override
			public void onSendAutoReceiptViaEmail(String emailAddress, boolean shouldSendAutoReceipt) {
				mReceiptButtonLayout.setVisibility(View.GONE);
				mAutoReceiptButtonLayout.setVisibility(View.VISIBLE);
				mAutoReceiptInfoHolder.setVisibility(View.VISIBLE);
				mPhone.setVisibility(View.GONE);
				mEmail.setVisibility(View.GONE);
				mAutoReceiptDescription.setText(getString(R.string.sumup_autoreceipt_label_sent, emailAddress));
				mAutoReceiptIllustration.setImageDrawable(ContextCompat
						.getDrawable(requireContext(), R.drawable.ic_sumup_autoreceipt_email_illustration));
				mSumUpTabLayout.getTabAt(1).select();
			}

			@Override
			public void onSendAutoReceiptViaSMS(String phoneNumber, boolean shouldSendAutoReceipt) {
				mReceiptButtonLayout.setVisibility(View.GONE);
				mAutoReceiptButtonLayout.setVisibility(View.VISIBLE);
				mAutoReceiptInfoHolder.setVisibility(View.VISIBLE);
				mPhone.setVisibility(View.GONE);
				mEmail.setVisibility(View.GONE);
				mAutoReceiptIllustration.setImageDrawable(ContextCompat
						.getDrawable(requireContext(), R.drawable.ic_sumup_autoreceipt_sms_illustration));
				mAutoReceiptDescription.setText(getString(R.string.sumup_autoreceipt_label_sent, phoneNumber));
				mSumUpTabLayout.getTabAt(0).select();
			}

			// Brings back the manual send UI and the info card, and sets the on/off text from the
			// flag. For example, true shows the "on" string.
			@Override
			public void onSendAutoReceiptError(boolean shouldSendAutoReceipt) {
				mLayoutReceipt.setVisibility(View.VISIBLE);
				mAutoReceiptInfoHolder.setVisibility(View.GONE);
				mAutoReceiptButtonLayout.setVisibility(View.GONE);
				mReceiptButtonLayout.setVisibility(View.VISIBLE);
				mAutoReceiptsInfoCard.setVisibility(View.VISIBLE);
				mAutoReceiptsState.setText(getString(
						shouldSendAutoReceipt ? R.string.sumup_autoreceipt_on_text
								: R.string.sumup_autoreceipt_off_text));
			}

			// The info card is hidden and then shown again by
			// toggleAutoReceiptSubscriptionUI(true), so it ends up visible. The success toast
			// hides after 3000 ms, and the layout is reapplied for the selected tab.
			@Override
			public void onUnsubscribeAutoReceipt() {
				mLayoutReceipt.setVisibility(View.VISIBLE);
				mAutoReceiptInfoHolder.setVisibility(View.GONE);
				mAutoReceiptsInfoCard.setVisibility(View.GONE);
				mAutoReceiptButtonLayout.setVisibility(View.GONE);
				mReceiptButtonLayout.setVisibility(View.VISIBLE);
				mStopAutoReceiptsSuccessToast.setVisibility(View.VISIBLE);
				toggleAutoReceiptSubscriptionUI(true);
				// Posting on the view runs the hide on the UI thread once the 3 s delay has
				// passed.
				mStopAutoReceiptsSuccessToast.postDelayed(
						new Runnable() {
							@Override
							public void run() {
								mStopAutoReceiptsSuccessToast.setVisibility(View.GONE);
							}
						},
						3000
				);
				toggleUIOnTabSelected(mSumUpTabLayout.getSelectedTabPosition());
			}

			@Override
			public void onUnsubscribeAutoReceiptFailed() {
				// The failure toast is shown, then hidden after 3000 ms by the same
				// posted-runnable pattern as the success toast.
				mStopAutoReceiptsFailedToast.setVisibility(View.VISIBLE);
				mStopAutoReceiptsFailedToast.postDelayed(
						new Runnable() {
							@Override
							public void run() {
								mStopAutoReceiptsFailedToast.setVisibility(View.GONE);
							}
						},
						3000
				);
			}
		};

		// A missing transaction is logged and reported, and both identifiers fall back to "", so
		// the presenter receives an empty transaction code and solo printing an empty id.
		if (OrderModel.Instance().getTransaction() == null) {
			Log.w("Transaction is null when showing TxSuccessFragment, and therefore no txCode available");
			mCrashTracker.logException(new IllegalStateException(
					"Transaction is null when showing TxSuccessFragment, and therefore no txCode available"));
			mTransactionCode = "";
			mTransactionId = "";
		} else {
			mTransactionCode = OrderModel.Instance().getTransaction().getTxCode();
			mTransactionId = OrderModel.Instance().getTransactionId();
		}

		// Both callback objects and the transaction code must exist before this call. mScreenData
		// here is the value after the argument override.
		mReceiptPresenter.setupReceiptPresenter(receiptUI, autoReceiptUI, mScreenData, mTransactionCode, null);

		// Triggers the printer check; its result comes back through the observer registered in
		// initObservers.
		mViewModel.checkForSoloPrinter();
	}

	@Override
	public void onCreateOptionsMenu(final Menu menu, final MenuInflater inflater) {
		super.onCreateOptionsMenu(menu, inflater);

		// In the SDK configuration no menu is inflated, printing is never set up here, and
		// mPrintItem stays null.
		if (mConfigProvider.isSdk()) {
			return;
		}

		inflater.inflate(R.menu.menu_tx_success, menu);
		final MenuItem shareItem = menu.findItem(R.id.share);
		mPrintItem = menu.findItem(R.id.print);

		// Register-app builds hide only the share item; the print item's visibility is left to
		// updatePrintingUi.
		if (mConfigProvider.isRegisterApp()) {
			shareItem.setVisible(false);
		}

		shareItem.setIcon(
				DrawableUtils.getColoredVectorDrawable(getContext(), com.fenvevo.designlib.circuitui.R.drawable.sumup_ic_share_24, androidx.appcompat.R.attr.colorPrimary));
		mPrintItem.setIcon(
				DrawableUtils.getColoredVectorDrawable(getContext(), com.fenvevo.designlib.circuitui.R.drawable.sumup_ic_printer_24, androidx.appcompat.R.attr.colorPrimary));

		// Printing is set up before the enabled checks. Auto-printing needs both the setting and
		// Bluetooth permission; in every other enabled case the receipt is only cached, and no
		// permission request is made here.
		mReceiptPresenter.setupPrinting(requireActivity());

		if (mReceiptPresenter.isReceiptPrintingEnabled(requireContext())) {
			if (mReceiptPresenter.isAutoPrintingEnabled(requireContext()) &&
					mPermissionUtils.hasBluetoothPermissions(requireContext())) {
				// If auto-printing & permission were granted, go ahead and print
				mReceiptPresenter.autoPrintReceipt(requireActivity());
			} else {
				// Otherwise just cache the receipt
				mReceiptPresenter.cacheReceipt(requireActivity());
			}
		}
	}

	@Override
	public View onCreateView(
			final LayoutInflater inflater,
			final ViewGroup container,
			final Bundle savedInstanceState
	) {
		// Inflated without attaching to the container, as a fragment's view must be. findViews
		// binds every field before the view is returned.
		final View rootView = inflater.inflate(
				com.fenvevo.merchant.reader.R.layout.sumup_fragment_tx_success,
				container,
				false
		);
		findViews(rootView);
		return rootView;
	}

	@Nullable
	@Override
	public String getTitle() {
		// Returning null leaves the base class with no title; the title is set on the activity in
		// onActivityCreated instead.
		return null;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The keyboard helper is released only while the activity is not finishing. Printing is
		// aborted in every non-SDK configuration.
		if (mKeyBoardHelper != null && !requireActivity().isFinishing()) {
			mKeyBoardHelper.onDestroy();
		}

		if (!mConfigProvider.isSdk()) {
			mReceiptPresenter.abortPrinting(requireContext());
		}
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		// Share and print are both handled, but the super call's result is still returned for
		// every item.
		if (item.getItemId() == R.id.share) {
			mReceiptPresenter.shareReceipt(requireContext());
		} else if (item.getItemId() == R.id.print) {
			handlePrintReceipt();
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		if (requestCode == REQUEST_BLUETOOTH_PERMISSIONS) {
			// An empty grantResults array, as after a cancelled request, is treated as a denial
			// and recorded through setBluetoothPermissionDenied.
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				handlePrintReceipt();
			} else {
				mPermissionUtils.setBluetoothPermissionDenied();
			}
		}
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
	}

	@Override
	public void onResume() {
		super.onResume();

		// Hides the keyboard on every resume, on top of the hidden soft-input mode set in
		// onCreate.
		KeyboardUtils.hideKeyboard(requireActivity());
	}

	@Override
	public void onSaveInstanceState(final Bundle outState) {
		super.onSaveInstanceState(outState);
		// Writes mScreenData through the state saver after the base class has saved its own state.
		StateSaver.saveInstanceState(this, outState);
	}

	@Override
	public void onStart() {
		super.onStart();
		// Paired with onViewStopped below, which runs before super.onStop, so the presenter's view
		// lifecycle sits inside the fragment's started period.
		mReceiptPresenter.onViewStarted();
	}

	@Override
	public void onStop() {
		mReceiptPresenter.onViewStopped();
		super.onStop();
	}
}
