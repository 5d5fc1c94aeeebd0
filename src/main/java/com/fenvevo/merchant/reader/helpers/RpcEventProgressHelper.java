package com.fenvevo.merchant.reader.helpers;

import android.app.Dialog;
import android.text.TextUtils;
import android.widget.Toast;

import com.fenvevo.android.logging.Log;
import com.fenvevo.merchant.reader.ReaderModuleCoreState;
import com.fenvevo.merchant.reader.network.rpcEvents.rpcEvent;

/**
 * Hands the reply of an RPC request to the handler that was posted with it (the progress object
 * of rpcReaderManager.postAction).
 */
public final class RpcEventProgressHelper {

    private RpcEventProgressHelper() {
    }

    /** What a request's sender is told about its reply. */
    public abstract static class RpcEventHandler<T extends rpcEvent> {
        public abstract void onEvent(T event);
    }

    /**
     * Closes the progress dialog, if any, and hands an error reply to onError and
     * showErrorMessage, any other to onSuccess. A handler built with a callback (the sender's own
     * handler) hands every reply on to it afterwards, and leaves telling the user to it.
     */
    public abstract static class ResponseProgressHandler<T extends rpcEvent> extends RpcEventHandler<T> {

        private final Dialog mProgressDialog;
        private final RpcEventHandler mCallback;

        public ResponseProgressHandler() {
            this(null, null);
        }

        /** The dialog is shown now and closed when the reply arrives. */
        public ResponseProgressHandler(Dialog progressDialog) {
            this(progressDialog, null);
        }

        public ResponseProgressHandler(RpcEventHandler callback) {
            this(null, callback);
        }

        private ResponseProgressHandler(Dialog progressDialog, RpcEventHandler callback) {
            mProgressDialog = progressDialog;
            mCallback = callback;
            if (mProgressDialog != null && !mProgressDialog.isShowing()) {
                mProgressDialog.show();
            }
        }

        /** The progress dialog shown while the reply is awaited, or null. */
        public Dialog getProgressIndicator() {
            return mProgressDialog;
        }

        public abstract void onError(rpcEvent event);

        public abstract void onSuccess(T event);

        /** Tells the user what went wrong; handlers with their own way of telling override it. */
        public void showErrorMessage(rpcEvent event) {
            displayErrorMessage(event.getUserReadableErrorMessage());
        }

        @SuppressWarnings("unchecked")
        @Override
        public void onEvent(T event) {
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
            if (event.isError()) {
                onError(event);
                if (mCallback == null) {
                    showErrorMessage(event);
                }
            } else {
                onSuccess(event);
            }
            if (mCallback != null) {
                mCallback.onEvent(event);
            }
        }
    }

    /** Gives the reply to the request's handler; a request posted without one is done here. */
    @SuppressWarnings("unchecked")
    public static void finish(Object progress, rpcEvent event) {
        if (progress instanceof RpcEventHandler) {
            ((RpcEventHandler) progress).onEvent(event);
        }
    }

    public static void displayErrorMessage(String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        Log.e(message);
        ReaderModuleCoreState state = ReaderModuleCoreState.Instance();
        if (state != null && state.getContext() != null) {
            Toast.makeText(state.getContext(), message, Toast.LENGTH_LONG).show();
        }
    }
}
