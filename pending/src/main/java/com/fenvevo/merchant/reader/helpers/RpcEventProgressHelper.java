package com.fenvevo.merchant.reader.helpers;

import android.app.Dialog;
import android.text.TextUtils;
import android.widget.Toast;

import com.fenvevo.android.logging.Log;
import com.fenvevo.merchant.reader.ReaderModuleCoreState;
import com.fenvevo.merchant.reader.network.rpcEvents.rpcEvent;

/**
 * Hands the reply of an RPC request to the handler that was posted with it (the progress object
 * of rpcReaderManager.postAction): the progress dialog, if any, is closed; an error reply goes to
 * onError and showErrorMessage, any other to onSuccess.
 */
public final class RpcEventProgressHelper {

    private RpcEventProgressHelper() {
    }

    /** What a request's sender is told about its reply. */
    public interface RpcEventHandler {
        void handle(rpcEvent event);
    }

    public abstract static class ResponseProgressHandler<T extends rpcEvent> implements RpcEventHandler {

        private final Dialog mProgressDialog;

        public ResponseProgressHandler() {
            this(null);
        }

        /** The dialog is shown now and closed when the reply arrives. */
        public ResponseProgressHandler(Dialog progressDialog) {
            mProgressDialog = progressDialog;
            if (mProgressDialog != null && !mProgressDialog.isShowing()) {
                mProgressDialog.show();
            }
        }

        public abstract void onError(rpcEvent event);

        public abstract void onSuccess(T event);

        /** Tells the user what went wrong; handlers with their own way of telling override it. */
        public void showErrorMessage(rpcEvent event) {
            displayErrorMessage(event.getUserReadableErrorMessage());
        }

        @SuppressWarnings("unchecked")
        @Override
        public void handle(rpcEvent event) {
            if (mProgressDialog != null && mProgressDialog.isShowing()) {
                mProgressDialog.dismiss();
            }
            if (event.isError()) {
                onError(event);
                showErrorMessage(event);
            } else {
                onSuccess((T) event);
            }
        }
    }

    /** Gives the reply to the request's handler; a request posted without one is done here. */
    public static void finish(Object progress, rpcEvent event) {
        if (progress instanceof RpcEventHandler) {
            ((RpcEventHandler) progress).handle(event);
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
