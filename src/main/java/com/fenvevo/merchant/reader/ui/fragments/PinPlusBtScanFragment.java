/*
 * Shows a scan screen while readers are searched for, pairing a looping scan animation with a
 * rotating status message. createInstructionView inflates the layout, stores the text view and
 * animation container, and sets up the animation controller. onResume then starts a self-repeating
 * runnable on the main-thread handler and starts the animation after the next layout pass. onPause
 * cancels the runnable and stops the animation. Because onResume and onPause both use the views
 * and controller, createInstructionView must have run before either of them is called.
 */
package com.fenvevo.merchant.reader.ui.fragments;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.TextView;

import com.fenvevo.merchant.reader.R;
import com.fenvevo.merchant.reader.ui.animations.BtScanAnimationController;

/**
 * Fragment used to inform the user that we are searching for readers.
 */
public class PinPlusBtScanFragment extends PinPlusSetupFragment {
    private TextView mStatusTextView;
    private ViewGroup mAnimationContainer;
    private BtScanAnimationController mSetupAnimationController;
    /**
     * Bound to the main looper so the runnable touches the text view on the UI thread.
     */
    public Handler mHandler = new Handler(Looper.getMainLooper());
    public Runnable mChangeTextRunnable = new ChangeTextRunnable();

    /**
     * Each run shows the next of three messages, fades it in and then schedules itself again, so
     * one run leads to a chain of updates every four seconds.
     */
    public class ChangeTextRunnable implements Runnable {
        private static final int INSTRUCTIONS_SIZE = 3;
        /**
         * Index of the next message to show. The modulo step keeps it in the range 0 to 2, and it
         * is not reset on resume, so the rotation continues from where it stopped.
         */
        public int mInstructionIndex = 0;

        private ChangeTextRunnable() {}

        @Override
        public void run() {
            final String stringInstruction;
            switch (mInstructionIndex) {
                case 0:
                    stringInstruction = getString(R.string.sumup_pp_setup_charge_batteries);
                    break;
                case 1:
                    stringInstruction = getString(R.string.sumup_pp_setup_check_power);
                    break;
                case 2:
                    stringInstruction = getString(R.string.sumup_pp_setup_searching);
                    break;
                default:
                    // The modulo step never produces a value outside 0 to 2, so this branch is
                    // reached only if the public index field is set to another value from outside.
                    throw new IllegalStateException("Unknown index " + mInstructionIndex);
            }

            // The alpha is set to zero at once, the text is swapped, and the alpha is then
            // animated back to one over 500 ms, so each new message fades in.
            mStatusTextView.animate().setDuration(0L).alpha(0f).start();
            mStatusTextView.setText(stringInstruction);
            mStatusTextView.animate().setDuration(500L).alpha(1f).start();

            // For example, after showing index 2 the index becomes (2 + 1) % 3 = 0, so the next
            // run shows the first message again.
            mInstructionIndex = (mInstructionIndex + 1) % INSTRUCTIONS_SIZE;
            // Re-posting from inside run is what keeps the loop going; it stops only when onPause
            // removes the callback.
            cycleText();
        }
    }

    private void cycleText() {
        // The first change comes four seconds after this is called. The searching text set in
        // createInstructionView stays visible until then, and the first run shows index 0.
        mHandler.postDelayed(mChangeTextRunnable, 4000L);
    }

    @Override
    public View createInstructionView(ViewGroup container) {
        final View instructionView =
                LayoutInflater.from(getActivity())
                        .inflate(R.layout.sumup_instruction_bt_scan, container, false);
        mStatusTextView = instructionView.findViewById(R.id.tv_status);
        mStatusTextView.setText(R.string.sumup_pp_setup_searching);

        mAnimationContainer = instructionView.findViewById(R.id.container_animation);

        mSetupAnimationController = new BtScanAnimationController();
        mSetupAnimationController.init(mAnimationContainer);

        return instructionView;
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removes every pending post of the runnable, so no text change fires while paused.
        // Without this, the loop would keep posting itself.
        mHandler.removeCallbacks(mChangeTextRunnable);
        mSetupAnimationController.stopScanAnimation();
    }

    @Override
    public void onResume() { 
        super.onResume();
        // Each resume starts one new chain, because onPause removed the previous pending post.
        cycleText();

        // Wait until the container is laid out to prevent glitchy animations.
        mAnimationContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            
            @Override
            @SuppressLint("NewApi")
            public void onGlobalLayout() {
                // The listener removes itself on its first layout callback, so the animation
                // starts once per resume even though a new listener is added on every resume.
                mAnimationContainer.getViewTreeObserver().removeOnGlobalLayoutListener(this);

                mSetupAnimationController.startScanAnimation();
            }
        });
    }

}
