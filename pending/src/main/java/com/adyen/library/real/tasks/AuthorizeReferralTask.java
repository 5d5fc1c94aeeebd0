/*
 * Sends an authorize-referral request for a payment in the background and, on success, marks the
 * payment approved in local storage. doInBackground returns quietly when offline, when the payment
 * URL is unreachable, or when the response carries an error. A response with content sets the
 * payment status, stores the payment as an InitiatedTransaction and appends referral lines to the
 * first stored merchant receipt. No result is returned and no listener is called, so callers only
 * see the effect through the stored payment and receipt data.
 */
package com.adyen.library.real.tasks;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.adyen.adyenpos.DAO.InitiatedTransaction;
import com.adyen.adyenpos.DAO.InitiatedTransactionDAO;
import com.adyen.adyenpos.DAO.ReceiptDAO;
import com.adyen.adyenpos.generic.Constants;
import com.adyen.adyenpos.modificationapi.ModificationResponse;
import com.adyen.adyenpos.transactionapi.emv.processing.RunAuthorizeReferral;
import com.adyen.library.AdyenLibraryInterface;
import com.adyen.library.Payment;
import com.adyen.library.ReceiptType;
import com.adyen.library.exceptions.InvalidReceiptTypeException;
import com.adyen.library.exceptions.NotYetRegisteredException;
import com.adyen.library.real.LibraryReal;
import com.adyen.library.util.LogDiagnose;
import com.adyen.posregister.Receipt;
import com.adyen.posregister.ReceiptLine;
import com.adyen.posregister.TenderStates;
import com.adyen.services.posregistersync.DiagnoseSyncRequest;
import com.adyen.transport.UrlPostClient;
import com.adyen.util.Text;

import java.util.List;

/**
 * Background task to authorize a referral payment
 * 
 * 
 */
public class AuthorizeReferralTask extends AsyncTask<Void, Void, Void> {
	
	private static final String tag = "adyen-lib-" + AuthorizeReferralTask.class.getSimpleName();

	/**
	 * Filled by updateReceipt from the library singleton, not by the constructor.
	 */
	private AdyenLibraryInterface lib;
	private Context context;
	private Payment payment;

	/**
	 * 
	 * @param context
	 * @param payment
	 */
	public AuthorizeReferralTask(Context context, Payment payment) {
		this.context = context;
		this.payment = payment;
	}

	@Override
	protected Void doInBackground(Void... params) {
		LogDiagnose.d(tag,"Technical reversal task started", DiagnoseSyncRequest.EventType.BACKGROUND_PROCESS_STARTED, false);
		// Any exception, including runtime ones from the request or the DAOs, is logged and
		// swallowed; the task still returns null.
		try {
			if (!UrlPostClient.isOnLine(context)) {
				return null;
			}

			if (!UrlPostClient.isReachable(context, Constants.getPspPaymentUrl(), false)) {
				return null;
			}

			
			ModificationResponse response = RunAuthorizeReferral.run(context, payment);
			if (response!=null) {
				
				// The response has an error
				if (!Text.isEmptyOrNull(response.getError())) {
					LogDiagnose.d(tag, String.format("Authorize request failed"), DiagnoseSyncRequest.EventType.REFUND_NOT_SCHEDULED, false);

					"HTTP Status 401".equalsIgnoreCase(response.getError());
					return null;
				}
				
				// The response contains the content
				if (response.getResponse()!=null) {
					
					// The status is set on the shared Payment object before it is converted and
					// stored, so the stored transaction carries APPROVED.
					payment.setStatus(TenderStates.APPROVED.name());
					InitiatedTransaction it = InitiatedTransaction.getInitiatedTransaction(payment);
					InitiatedTransactionDAO.getInstance().storePayment(it);
					updateReceipt(payment.getTenderReference());
				}
				
			}

			
		} catch (Exception e) {
			LogDiagnose.e(tag, "", e, false);
		}

		return null;
	}

	/**
	 * Updates the receipt with the referral information
	 * @param tenderReference
	 */
	private void updateReceipt(String tenderReference) {
		try {
			// A NotYetRegisteredException is only logged, and processing continues with whatever
			// lib held before.
			this.lib = LibraryReal.getLib();
		} catch (NotYetRegisteredException e1) {
			// should never happen
			Log.e(tag,"",e1);
		}

		try {
			List<Receipt> receipts = lib.getReceipts(tenderReference,
					ReceiptType.MerchantReceipt);
			
			// Only the first receipt returned is rewritten. Its stored copy is removed, its lines
			// are extended, and it is stored again under index 1.
			for (Receipt receipt : receipts) {
				ReceiptDAO.getInstance().removeReceipt(tenderReference, ReceiptType.MerchantReceipt);
				List<ReceiptLine> content=generateReferralContent(receipt);
				receipt.setContent(content);
				ReceiptDAO.getInstance().storeReceipt(tenderReference, 1, ReceiptType.MerchantReceipt, receipt);
				//only first receipt
				break;
			}
		} 
		catch (InvalidReceiptTypeException e) {
			// this should never happen
			Log.e(tag, e.getMessage(),e);
		}
	}
	
	
	/**
	 * Mutates the receipt's own line list in place, appending a blank spacer, a REFERRAL header
	 * and an approved-status line, and returns that same list.
	 */
	private List<ReceiptLine> generateReferralContent(Receipt receipt) {
		List<ReceiptLine> content = receipt.getContent();
		content.add(generateReceiptLine(" ", " ", content.size() + 1));
		content.add(generateReceiptLine("REFERRAL ", " ", content.size() + 2));
		content.add(generateReceiptLine("Auth. status: ", TenderStates.APPROVED.name(), content.size() + 3));

		return content;
	}
	
	/**
	 * Every generated line uses the normal format and is flagged as must-print.
	 */
	private ReceiptLine generateReceiptLine(String name, String value, int position) {
		ReceiptLine rl = new ReceiptLine();
		rl.setName(name);
		rl.setValue(value);
		rl.setFormat(ReceiptLine.Format.Normal);
		rl.setMustPrint(true);
		rl.setPosition(position);
		return rl;
	}
	
}
