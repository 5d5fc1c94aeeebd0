package com.fenvevo.merchant.reader.controllers;

/**
 * The state machine of an EMV payment that EmvCardReaderController drives: the reader is plugged
 * in, a command goes to the reader and its answer is awaited, a request goes to the server and its
 * answer is awaited, the checkout screens are shown, the reader is in protected mode, and the
 * payment has ended (Exit). The controller fires the transitions and reads the state's name; once
 * in Exit, the machine stays there (a new payment makes a new machine).
 */
public class EmvCardReaderControllerContext {

    public static final class State {

        private final String mName;

        private State(String name) {
            mName = name;
        }

        public String getName() {
            return mName;
        }

        @Override
        public String toString() {
            return mName;
        }
    }

    public static final State IDLE = new State("EmvCardReaderControllerMap.Idle");
    public static final State READER_PLUGGED_IN = new State("EmvCardReaderControllerMap.ReaderPluggedIn");
    public static final State READER_UNPLUGGED = new State("EmvCardReaderControllerMap.ReaderUnplugged");
    public static final State WAIT_FOR_READER_RESPONSE = new State("EmvCardReaderControllerMap.WaitForReaderResponse");
    public static final State SEND_RESPONSE_TO_SERVER = new State("EmvCardReaderControllerMap.SendResponseToServer");
    public static final State CANCELLING = new State("EmvCardReaderControllerMap.Cancelling");
    public static final State WAIT_FOR_SERVER_RESPONSE = new State("EmvCardReaderControllerMap.WaitForServerResponse");
    public static final State SHOW_CHECKOUT_SCREEN = new State("EmvCardReaderControllerMap.ShowCheckoutScreen");
    public static final State IN_PROTECTED_MODE = new State("EmvCardReaderControllerMap.InProtectedMode");
    public static final State EXIT = new State("EmvCardReaderControllerMap.Exit");

    private final EmvCardReaderController mOwner;
    private State mState = IDLE;

    public EmvCardReaderControllerContext(EmvCardReaderController owner) {
        mOwner = owner;
    }

    public State getState() {
        return mState;
    }

    private void setState(State state) {
        // A payment that has ended stays ended.
        if (mState != EXIT) {
            mState = state;
        }
    }

    public void PlugIn() {
        setState(READER_PLUGGED_IN);
    }

    /** The reader is gone; the payment can still be cancelled on the server. */
    public void UnPlug() {
        setState(READER_UNPLUGGED);
    }

    public void SendResponseToReader() {
        setState(WAIT_FOR_READER_RESPONSE);
    }

    public void SendResponseToServer() {
        setState(SEND_RESPONSE_TO_SERVER);
    }

    public void Cancel() {
        setState(CANCELLING);
    }

    public void SendRequestToServer() {
        setState(WAIT_FOR_SERVER_RESPONSE);
    }

    public void ShowCheckoutScreen() {
        setState(SHOW_CHECKOUT_SCREEN);
    }

    public void EnterProtectedMode() {
        setState(IN_PROTECTED_MODE);
    }

    public void HandleError() {
        setState(EXIT);
    }

    public void HandleStop() {
        setState(EXIT);
    }
}
