/*
 * Runs a cash transaction off the UI thread and logs its progress. doInBackground keeps the first
 * TransactionData in a field so that both phases can log against its tender reference. It passes
 * that data, the context and the listener to RunProcessCashTransaction and returns the resulting
 * StateMessageResult. onPostExecute converts that result into a TransactionFailure through
 * GenericMessageResolver. The listener is handed only to the processing call; this class does not
 * call it directly.
 */
package com.adyen.library.real.tasks;

import android.content.Context;
import android.os.AsyncTask;

import com.adyen.adyenpos.generic.StateMessageResult;
import com.adyen.adyenpos.transactionapi.TransactionData;
import com.adyen.adyenpos.transactionapi.emv.processing.RunProcessCashTransaction;
import com.adyen.library.AdyenLibraryInterface;
import com.adyen.library.CashTransactionListener;
import com.adyen.library.TransactionFailure;
import com.adyen.library.util.GenericMessageResolver;
import com.adyen.library.util.LogDiagnose;
import com.adyen.library.util.LogTransaction;
import com.adyen.services.posregistersync.DiagnoseSyncRequest;

/**
 * Background task to perform the transaction
 * 
 * 
 */
public class CashTransactionTask extends
		AsyncTask<TransactionData, Void, StateMessageResult> {

	private static final String tag = "adyen-lib-" + CashTransactionTask.class.getSimpleName();
	/**
	 * Stored by the constructor but not read by the methods of this class.
	 */
	private AdyenLibraryInterface lib;
	private Context context;
	/**
	 * Set in doInBackground and read in onPostExecute, which AsyncTask always runs afterwards.
	 */
	private TransactionData transactionData;
	private CashTransactionListener cashTransactionListener;

	/**
	 * 
	 * @param context
	 * @param lib
	 * @param cashTransactionListener
	 */
	public CashTransactionTask(Context context, AdyenLibraryInterface lib,
			CashTransactionListener cashTransactionListener) {
		this.context = context;
		this.lib = lib;
		this.cashTransactionListener = cashTransactionListener;
	}

	@Override
	protected StateMessageResult doInBackground(TransactionData... params) {
		LogDiagnose.d(tag, "Transaction task started", DiagnoseSyncRequest.EventType.BACKGROUND_PROCESS_STARTED, true);

		// Only params[0] is used, so at least one TransactionData must be supplied.
		transactionData = params[0];
		LogTransaction.i(tag,"transaction started", transactionData.getTenderReference());
		LogDiagnose.i(tag,"transaction started", DiagnoseSyncRequest.EventType.TRANSACTION_STARTED, true);
		LogTransaction.i(tag,String.format("transaction data initial: %s", transactionData.toString()), transactionData.getTenderReference());

		// Runs on the background thread; the listener is handed on so the processing code can
		// report through it.
		StateMessageResult tenderResult = RunProcessCashTransaction
				.processTransaction(transactionData, context,
						cashTransactionListener);
		
		LogTransaction.i(tag,String.format("final tender result: %s", tenderResult), transactionData.getTenderReference());
		LogTransaction.i(tag,String.format("final transaction data: %s", transactionData), transactionData.getTenderReference());


		return tenderResult;
	}

	@Override
	protected void onPostExecute(StateMessageResult tenderResult) {
		LogDiagnose.d(tag, "Transaction task completed", DiagnoseSyncRequest.EventType.BACKGROUND_PROCESS_COMPLETED, true);
		LogTransaction.i(tag,String.format("result: %s, transaction data final: %s", tenderResult, transactionData), transactionData.getTenderReference());

		// Resolves the state result into a TransactionFailure holding a failure code and a raw
		// message.
		TransactionFailure transactionFailure = GenericMessageResolver
				.stateMessageResultToCode(tenderResult);
		transactionFailure.getFailureCode();
		transactionFailure.getRawMessage();
		tenderResult.getCompletedStatus();

	}

}
