/*
 * One page of the reader-found overlay for a single scanned device. newInstance stores a
 * PinPlusOverlayStep in the arguments and onCreate reads it back. onCreateView then builds the
 * page: it positions a serial-number label, picks front and back images by reader type and, when
 * the step asks for the front, flips from front to back after a short delay. Tapping the page
 * posts a ReaderTappedEvent on the module bus. Reader types without a matching image fall back to
 * a default picture and are reported through the observability adapter.
 */
package com.fenvevo.merchant.reader.ui.fragments;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorSet;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.fenvevo.android.logging.Log;
import com.fenvevo.merchant.reader.R;
import com.fenvevo.merchant.reader.ReaderModuleCoreState;
import com.fenvevo.merchant.reader.bluetooth.ScannedCardReaderDevice;
import com.fenvevo.merchant.reader.di.dagger.DaggerHandler;
import com.fenvevo.merchant.reader.events.ReaderTappedEvent;
import com.fenvevo.merchant.reader.monitoring.reader.ReaderObservabilityAdapterApi;
import com.fenvevo.merchant.reader.util.DrawableUtils;
import com.fenvevo.reader.core.CardReaderHelper;

import javax.inject.Inject;

public class PinPlusOverlayPageFragment extends Fragment {
    private static final String EXTRA_STEP = "step";
    /**
     * Prepended to the serial suffix, so the label reads as this prefix followed by the suffix.
     */
    private static final String PREFIX_OVERLAY = "###";

    private TextView mOverlay;

    private ImageView mPinPlusFrontView;
    private ImageView mPinPlusBackView;
    private View mPinPlusBackContainer;

    /**
     * Read from arguments in onCreate; every view method reads the scanned device from it, so the
     * fragment needs the argument newInstance supplies.
     */
    private PinPlusBluetoothDiscoveryFragment.PinPlusOverlayStep mStep;

    @Inject
    public ReaderObservabilityAdapterApi mObservabilityAdapter;

    public static PinPlusOverlayPageFragment newInstance(PinPlusBluetoothDiscoveryFragment.PinPlusOverlayStep step) {
        Bundle args = new Bundle();
        args.putSerializable(EXTRA_STEP, step);
        PinPlusOverlayPageFragment pinPlusOverlayPageFragment = new PinPlusOverlayPageFragment();
        pinPlusOverlayPageFragment.setArguments(args);
        return pinPlusOverlayPageFragment;
    }

    /**
     * Types in the same family share one back image: all three PIN_PLUS variants use one drawable,
     * and AIR and AIR_LITE use another.
     */
    private void setBackView() {
        switch (mStep.getScannedDevice().getReaderType()) {
            case PIN_PLUS:
            case PIN_PLUS_LITE:
            case PIN_PLUS_CLESS:
                mPinPlusBackView.setImageResource(R.drawable.pp_setup_scan_result_back_gmx);
                break;

            case AIR:
            case AIR_LITE:
                mPinPlusBackView.setImageResource(R.drawable.pp_setup_scan_result_back_air);
                break;

            case THREE_G:
                mPinPlusBackView.setImageResource(R.drawable.setup_scan_result_back_three_g);
                break;

            case SOLO:
                mPinPlusBackView.setImageResource(R.drawable.solo_setup_scan_result_back);
                break;

            case SOLO_UL:
                mPinPlusBackView.setImageResource(R.drawable.solo_ul_setup_scan_result_back);
                break;

            // Unlisted types still get a picture, the AIR back image, and the type is logged so
            // the gap shows up in monitoring.
            default:
                mPinPlusBackView.setImageResource(R.drawable.pp_setup_scan_result_back_air);
                mObservabilityAdapter.logException("SetBackViewInvalidReaderType for unknown reader type: " + mStep.getScannedDevice().getReaderType());
        }
    }

    /**
     * The front grouping differs from the back: AIR shares the PIN_PLUS front image, while
     * AIR_LITE has its own.
     */
    private void setFrontView() {
        switch (mStep.getScannedDevice().getReaderType()) {
            case PIN_PLUS:
            case PIN_PLUS_LITE:
            case PIN_PLUS_CLESS:
            case AIR:
                mPinPlusFrontView.setImageResource(R.drawable.pp_setup_scan_result_front);
                break;

            case AIR_LITE:
                mPinPlusFrontView.setImageResource(R.drawable.pp_setup_scan_result_front_air_lite);
                break;

            case THREE_G:
                mPinPlusFrontView.setImageResource(R.drawable.setup_scan_result_front_three_g);
                break;

            case SOLO:
                mPinPlusFrontView.setImageResource(R.drawable.solo_setup_scan_result_front);
                break;

            case SOLO_UL:
                mPinPlusFrontView.setImageResource(R.drawable.solo_ul_setup_scan_result_front);
                break;

            // Same fallback rule as the back view, here with the PIN_PLUS front image.
            default:
                mPinPlusFrontView.setImageResource(R.drawable.pp_setup_scan_result_front);
                mObservabilityAdapter.logException("SetFrontViewInvalidReaderType for unknown reader type: " + mStep.getScannedDevice().getReaderType());
        }
    }

    /**
     * Positions the label by padding it to a fixed fraction of the page's layout-param size.
     * Example: width 400 and height 300 give a default padding of left (int) 188.0 = 188 and top
     * (int) 160.5 = 160; SOLO types use left 168 and top 210. It reads getLayoutParams, which is
     * only present when the view was inflated against a container.
     */
    private void setSerialNumberOverlay(View view) {
        int height = view.getLayoutParams().height;
        int width = view.getLayoutParams().width;

        mOverlay = view.findViewById(R.id.tv_overlay);

        // same for pin+ and air
        switch (mStep.getScannedDevice().getReaderType()) {
            case SOLO:
            case SOLO_UL:
                mOverlay.setPadding((int) (width * 0.422), (int) (height * 0.7), 0, 0);
                break;
            default:
                mOverlay.setPadding((int) (width * 0.47), (int) (height * 0.535), 0, 0);
                break;
        }

        // show the serial number suffix of the scanned reader
        ScannedCardReaderDevice device = mStep.getScannedDevice();
        // Only the suffix CardReaderHelper derives from the device name is shown, not the full
        // name.
        mOverlay.setText(PREFIX_OVERLAY + CardReaderHelper.getSerialSuffix(device.getName()));
    }

    /**
     * Plays two animators at once: the back container animates in while the front image animates
     * out. The guard skips this when the delayed call arrives after the activity is gone or
     * finishing.
     */
    public void flip() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        Animator rightInFront = AnimatorInflater.loadAnimator(getActivity(), R.animator.card_flip_right_in);
        rightInFront.setTarget(mPinPlusBackContainer);
        Animator rightOutBack = AnimatorInflater.loadAnimator(getActivity(), R.animator.card_flip_right_out);
        rightOutBack.setTarget(mPinPlusFrontView);
        AnimatorSet animSet = new AnimatorSet();
        animSet.playTogether(rightInFront, rightOutBack);
        animSet.start();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        // Injection comes before super.onAttach, so mObservabilityAdapter is set before
        // setBackView or setFrontView can log.
        DaggerHandler.INSTANCE.getReaderComponent().inject(this);
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mStep = (PinPlusBluetoothDiscoveryFragment.PinPlusOverlayStep) getArguments().getSerializable(EXTRA_STEP);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sumup_fragment_pinplus_overlay_page, container, false);
        // The whole page is clickable; the host learns of the tap only through the bus event.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mStep.getScannedDevice().getName();
                ReaderModuleCoreState.getBus().post(new ReaderTappedEvent());
            }
        });

        // Inflating with a null container leaves the view without layout params, so
        // setSerialNumberOverlay could not read a size; the page is returned bare instead.
        if (container == null) {
            // cannot calculate height and width without view container
            Log.w("container is null, not possible to calculate height and width. skipping");
            return view;
        }

        setSerialNumberOverlay(view);

        mPinPlusBackView = view.findViewById(R.id.iv_pinplus_back);
        mPinPlusBackContainer = view.findViewById(R.id.container_pinplus_back);
        mPinPlusFrontView = view.findViewById(R.id.iv_pinplus_front);

        // The back image is always set; the front is added only for steps that show it.
        setBackView();

        if (mStep.isShowFront()) {
            // The back starts fully transparent so only the front is visible until flip runs.
            mPinPlusBackContainer.setAlpha(0);
            setFrontView();
            // The Handler is bound to the main looper so flip runs on the UI thread, 500 ms after
            // the view is built.
            final Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    flip();
                }
            }, 500);
        }

        ImageView background = view.findViewById(R.id.iv_pinplus_background);
        // Themed circle drawn behind the reader images.
        background.setImageDrawable(DrawableUtils.getColoredDrawable(getContext(), R.drawable.generic_circle, androidx.appcompat.R.attr.colorPrimary));
        return view;
    }
}
