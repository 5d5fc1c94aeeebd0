/*
 * Base for a setup step that lets the user pick one of several scanned Bluetooth card readers. A
 * subclass supplies the scanned devices and decides what happens when one is chosen.
 * createInstructionView turns each device into a pager page. Either the right button or a
 * ReaderTappedEvent from the event bus then picks the device at the pager's current position. The
 * bus subscription lasts only from onResume to onPause, so taps are ignored while the fragment is
 * paused.
 */
package com.fenvevo.merchant.reader.ui.fragments;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.fenvevo.merchant.reader.R;
import com.fenvevo.merchant.reader.ReaderModuleCoreState;
import com.fenvevo.merchant.reader.bluetooth.ScannedCardReaderDevice;
import com.fenvevo.merchant.reader.events.ReaderTappedEvent;
import com.fenvevo.merchant.reader.ui.views.SetupPagerView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class PinPlusBluetoothDiscoveryFragment extends PinPlusSetupFragment {

    public SetupPagerView mSetupPagerView;

    public abstract List<ScannedCardReaderDevice> getScannedDevices();

    public abstract void onBluetoothDeviceSelected(ScannedCardReaderDevice scannedDevice);

    /**
     * Builds one step per device in list order, and only the first step shows the device front:
     * for three devices the flags are true, false, false. An empty list yields an empty step list.
     */
    public List<PinPlusOverlayStep> createSteps(final List<ScannedCardReaderDevice> scannedDevices) {
        final ArrayList<PinPlusOverlayStep> steps = new ArrayList<>();
        for (int i = 0; i < scannedDevices.size(); i++) {
            steps.add(new PinPlusOverlayStep(scannedDevices.get(i),
                    i == 0));
        }
        return steps;
    }

    @Override
    public View createInstructionView(final ViewGroup container) {
        final View v = LayoutInflater.from(getActivity())
                .inflate(R.layout.sumup_instruction_setup_pager, container, false);
        mSetupPagerView = (SetupPagerView) v.findViewById(R.id.setup_pager);

        final List<PinPlusOverlayStep> pinPlusOverlayPagerAdapters =
                createSteps(getScannedDevices());

        if (pinPlusOverlayPagerAdapters != null) {
            // The cast requires the fragment's context to be a FragmentActivity, and any other
            // context throws ClassCastException. Because createSteps can be overridden, a null
            // result leaves the pager without an adapter.
            final PinPlusOverlayPagerAdapter adapter = new PinPlusOverlayPagerAdapter(
                    ((FragmentActivity) getContext()).getSupportFragmentManager(),
                    pinPlusOverlayPagerAdapters);

            mSetupPagerView.setAdapter(adapter);
        }
        return v;
    }


    @Override
    public void initButtonsText() {
        // The left button rescans and the right button connects; of the two, only the right
        // button's handler is overridden in this class.
        setLeftButtonText(R.string.sumup_btn_rescan);
        setRightButtonText(R.string.sumup_btn_connect);
    }

    @Override
    public int getLeftButtonLayout() {
        return R.layout.sumup_button_setup_secondary;
    }

    @Override
    public void onPause() {
        super.onPause();
        ReaderModuleCoreState.getBus()
                .unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        ReaderModuleCoreState.getBus()
                .register(this);
    }

    /**
     * Delivered on the main thread while registered; the event's content is not read, so any tap
     * connects to the device shown on the current page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReaderTapped(ReaderTappedEvent ignored) {
        connectToReader();
    }

    @Override
    public void handleRightButtonClick() {
        connectToReader();
    }

    private void connectToReader() {
        // The pager position indexes a fresh getScannedDevices call, so that list must keep the
        // order and size it had when the steps were built. Otherwise the wrong device is chosen,
        // or get throws IndexOutOfBoundsException.
        int index = mSetupPagerView.getPosition();
        onBluetoothDeviceSelected(getScannedDevices().get(index));
    }

    public class PinPlusOverlayPagerAdapter extends SetupPagerView.StepAdapter {
        private List<PinPlusOverlayStep> mSteps;

        public PinPlusOverlayPagerAdapter(final FragmentManager fm,
                                          final List<PinPlusOverlayStep> overlayStepSteps) {
            super(fm);
            this.mSteps = overlayStepSteps;
        }

        @Override
        public int getCount() {
            return mSteps.size();
        }

        @Override
        public Fragment getItem(final int position) {
            return PinPlusOverlayPageFragment.newInstance(mSteps.get(position));
        }

        @Override
        public String getText(final int position) {
            // With one step the text is just the select-device string; with two or more, the
            // multiple-devices string and a space are put in front of it.
            String text = getString(R.string.sumup_pp_setup_select_bt_device);

            if (mSteps.size() > 1) {
                text = getString(R.string.sumup_pp_setup_multiple_devices) + " " + text;
            }

            return text;
        }

        /**
         * Replacing the list and then calling notifyDataSetChanged makes the pager rebuild its
         * page count and pages.
         */
        public void setSteps(final List<PinPlusOverlayStep> steps) {
            this.mSteps = steps;
            notifyDataSetChanged();
        }
    }

    /**
     * Holds one scanned device and whether its page shows the device front; it implements
     * Serializable, and its fields are public as well as exposed by getters.
     */
    public static class PinPlusOverlayStep implements Serializable {
        public ScannedCardReaderDevice mScannedDevice;
        public boolean mShowFront;

        public PinPlusOverlayStep(final ScannedCardReaderDevice device,
                                  final boolean showFront) {
            this.mScannedDevice = device;
            this.mShowFront = showFront;
        }

        public ScannedCardReaderDevice getScannedDevice() {
            return mScannedDevice;
        }

        public boolean isShowFront() {
            return mShowFront;
        }
    }
}
