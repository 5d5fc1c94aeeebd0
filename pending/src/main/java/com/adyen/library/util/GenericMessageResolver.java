/*
 * Turns a terminal state message into a TransactionFailure whose code is a TransactionFailureCodes
 * value. stateMessageResultToCode builds the object and hands the choice of code to the private
 * resolver, which branches on the tender state. For cancelled or error states it maps a number
 * taken from the message text. For declined states it maps the PosResultCode first and then falls
 * back to the number in the message. Anything not matched, including a null result or another
 * tender state, yields the unknown code.
 */
package com.adyen.library.util;

import com.adyen.adyenpos.generic.StateMessageResult;
import com.adyen.library.TransactionFailure;
import com.adyen.posregister.PosResultCode;
import com.adyen.posregister.TenderStates;

public class GenericMessageResolver {

	private static final String tag = "adyen-lib-" + GenericMessageResolver.class.getSimpleName();

	/**
	 * Always returns a new, non-null TransactionFailure. For a null result only the unknown code
	 * is set and the raw message stays unset.
	 */
	public static TransactionFailure stateMessageResultToCode(StateMessageResult result) {
		TransactionFailure transactionFailure = new TransactionFailure();
		transactionFailure.setFailureCode(getFailureCodeBasedOnResultMessageCode(result));
		if (result != null) {
			// The raw text is stored next to the code so callers can read the terminal's wording
			// as well as the mapped category.
			transactionFailure.setRawMessage(result.getMessage());
		}
		return transactionFailure;
	}

	private static int getFailureCodeBasedOnResultMessageCode(StateMessageResult result) {
		// Starts from the unknown code and overwrites it only when a known case matches, so every
		// unmatched path returns unknown.
		int failureCode = TransactionFailureCodes.TRANSACTION_FAILURE_CODE_UNKNOWN.getFailureCode();
		if (result != null) {
			// Cancelled and error states share one table keyed by the number parsed from the
			// message; the result code is not consulted on this path.
			if (TenderStates.CANCELLED.equals(result.getTenderStates()) ||  TenderStates.ERROR.equals(result.getTenderStates())) {
				// The same number means different things here and in the declined table below. For
				// example, 107 gives CARD_REMOVED here but can give PIN_DECLINED in the declined
				// fallback.
				int resultCode = Util.extractInt(result.getMessage());
				// Most numbers fold into broad groups: 112, 113, 115 and 200 to 204 (except 203)
				// become TECHNICAL_PROBLEM, and 116 to 119 become CARD_READ_FAILED. Numbers
				// without a case, such as 120 or 203, leave the unknown code.
				switch (resultCode) {
					case 101:
						failureCode = TransactionFailureCodes.TRANSACTION_FAILURE_CODE_SHOPPER_CANCELLED
								.getFailureCode();
						break;
					case 121: // tender cancelled.
						failureCode = TransactionFailureCodes.TRANSACTION_FAILURE_CODE_SHOPPER_CANCELLED
								.getFailureCode();
						break;
					case 102: // payment cancelled.
						failureCode = TransactionFailureCodes.TRANSACTION_FAILURE_CODE_SHOPPER_CANCELLED
								.getFailureCode();
						break;
					case 125:
						failureCode = TransactionFailureCodes.TRANSACTION_FAILURE_CODE_SHOPPER_CANCELLED
								.getFailureCode();
						break;
					// 300 is the only number mapped to INITIALIZATION_ERROR.
					case 300: // Terminal initialization error
						failureCode = TransactionFailureCodes.TRANSACTION_FAILURE_CODE_INITIALIZATION_ERROR
								.getFailureCode();
						break;
					case 103: // Failed to print receipt.
						failureCode = TransactionFailureCodes.TRANSACTION_FAILURE_CODE_FAILED_TO_PRINTRECEIPT
								.getFailureCode();
						break;
					case 104: //Password required
						// Password prompts (104 and 105) count as the merchant side cancelling,
						// unlike most other 10x numbers, which count as the shopper cancelling.
						failureCode = TransactionFailureCodes.TRANSACTION_FAILURE_CODE_MERCHANT_CANCELLED
								.getFailureCode();
						break;
					case 105: //Supervisor password required
						failureCode = TransactionFailureCodes.TRANSACTION_FAILURE_CODE_MERCHANT_CANCELLED
								.getFailureCode();
						break;
					case 106: // Payment not authorised by user
						failureCode = TransactionFailureCodes.TRANSACTION_FAILURE_CODE_SHOPPER_CANCELLED
								.getFailureCode();
						break;
					case 107: // Card removed during payment
						failureCode = TransactionFailureCodes.TRANSACTION_FAILURE_CODE_CARD_REMOVED
								.getFailureCode();
						break;
					case 108: // unable to present questions
						failureCode = TransactionFailureCodes.TRANSACTION_FAILURE_CODE_SHOPPER_CANCELLED
								.getFailureCode();
						break;
					case 109: // No PIN number was entered
						failureCode = TransactionFailureCodes.TRANSACTION_FAILURE_CODE_SHOPPER_CANCELLED
								.getFailureCode();
						break;
					case 110: // Payment blocked by the user
						failureCode = TransactionFailureCodes.TRANSACTION_FAILURE_CODE_SHOPPER_CANCELLED
								.getFailureCode();
						break;
					case 111: // Card removed during payment
						failureCode = TransactionFailureCodes.TRANSACTION_FAILURE_CODE_CARD_REMOVED
								.getFailureCode();
						break;
					case 112: // Communication Error
						failureCode = TransactionFailureCodes.TRANSACTION_FAILURE_CODE_TECHNICAL_PROBLEM
														.getFailureCode();
						break;
					case 113: // Protocol Error with Adyen Server
						failureCode = TransactionFailureCodes.TRANSACTION_FAILURE_CODE_TECHNICAL_PROBLEM
														.getFailureCode();
						break;
					case 114: // Printer not available
						// A missing printer shares the receipt failure code with 103.
						failureCode = TransactionFailureCodes.TRANSACTION_FAILURE_CODE_FAILED_TO_PRINTRECEIPT
														.getFailureCode();
						break;
					case 119: // Nothing Read from terminal
						failureCode = TransactionFailureCodes.TRANSACTION_FAILURE_CODE_CARD_READ_FAILED
								.getFailureCode();
						break;
					case 115: // Trm Communs Failure
						failureCode = TransactionFailureCodes.TRANSACTION_FAILURE_CODE_TECHNICAL_PROBLEM
								.getFailureCode();
						break;
					case 116: // Bad MS Read
						failureCode = TransactionFailureCodes.TRANSACTION_FAILURE_CODE_CARD_READ_FAILED
								.getFailureCode();
						break;
					case 117: // Bad Chip Read
						failureCode = TransactionFailureCodes.TRANSACTION_FAILURE_CODE_CARD_READ_FAILED
								.getFailureCode();
						break;
					case 118: // Ineligible Read
						failureCode = TransactionFailureCodes.TRANSACTION_FAILURE_CODE_CARD_READ_FAILED
								.getFailureCode();
						break;
					case 200: // Terminal communication error
						failureCode = TransactionFailureCodes.TRANSACTION_FAILURE_CODE_TECHNICAL_PROBLEM
								.getFailureCode();
						break;
					case 201: // External Disconnected/Shutdown
						failureCode = TransactionFailureCodes.TRANSACTION_FAILURE_CODE_TECHNICAL_PROBLEM
								.getFailureCode();
						break;
					case 202: // not connected state
						failureCode = TransactionFailureCodes.TRANSACTION_FAILURE_CODE_TECHNICAL_PROBLEM
								.getFailureCode();
						break;
					case 204: // Payment not possible
						failureCode = TransactionFailureCodes.TRANSACTION_FAILURE_CODE_TECHNICAL_PROBLEM
								.getFailureCode();
						break;
					case 205: // Authorisation uncertainty. Swapped card detected.
						// 205 is the only number mapped to CARD_SWAPPED.
						failureCode = TransactionFailureCodes.TRANSACTION_FAILURE_CODE_CARD_SWAPPED
								.getFailureCode();
						break;

				}
			} else if (TenderStates.DECLINED.equals(result.getTenderStates())) {
				// The number is parsed before the try, so it is still available to the fallback if
				// the result-code mapping throws.
				int messageCode = Util.extractInt(result.getMessage());
				try {
					// A missing result code is treated as UNKNOWN, which keeps the unknown failure
					// code and so lets the message-number fallback decide.
					PosResultCode resultCode = result.getResultCode() == null ? PosResultCode.UNKNOWN : result
							.getResultCode();
					// Nearly every decline reason maps to CARD_DECLINED. Only REFERRAL, the two
					// PIN cases, NOT_ENOUGH_BALANCE and UNKNOWN get a different code.
					switch (resultCode) {
					case DECLINED:
						failureCode = TransactionFailureCodes.TRANSACTION_FAILURE_CODE_CARD_DECLINED.getFailureCode();
						break;
					case PENDING:
						failureCode = TransactionFailureCodes.TRANSACTION_FAILURE_CODE_CARD_DECLINED.getFailureCode();
						break;
					case SHOPPER_CANCELLED:
						failureCode = TransactionFailureCodes.TRANSACTION_FAILURE_CODE_CARD_DECLINED.getFailureCode();
						break;
					case ERROR:
						failureCode = TransactionFailureCodes.TRANSACTION_FAILURE_CODE_CARD_DECLINED.getFailureCode();
						break;
					case INVALID_CARD:
						failureCode = TransactionFailureCodes.TRANSACTION_FAILURE_CODE_CARD_DECLINED.getFailureCode();
						break;
					case BLOCK_CARD:
						failureCode = TransactionFailureCodes.TRANSACTION_FAILURE_CODE_CARD_DECLINED.getFailureCode();
						break;
					case INVALID_AMOUNT:
						failureCode = TransactionFailureCodes.TRANSACTION_FAILURE_CODE_CARD_DECLINED.getFailureCode();
						break;
					case CARD_EXPIRED:
						failureCode = TransactionFailureCodes.TRANSACTION_FAILURE_CODE_CARD_DECLINED.getFailureCode();
						break;
					case REFERRAL:
						failureCode = TransactionFailureCodes.TRANSACTION_FAILURE_CODE_REQUEST_REFERRAL.getFailureCode();
						break;
					case ISSUER_UNAVAILABLE:
						failureCode = TransactionFailureCodes.TRANSACTION_FAILURE_CODE_CARD_DECLINED.getFailureCode();
						break;
					case PIN_TRIES_EXCEEDED:
						failureCode = TransactionFailureCodes.TRANSACTION_FAILURE_CODE_PIN_DECLINED.getFailureCode();
						break;
					case CANCELLED:
						failureCode = TransactionFailureCodes.TRANSACTION_FAILURE_CODE_CARD_DECLINED.getFailureCode();
						break;
					case INVALID_PIN:
						failureCode = TransactionFailureCodes.TRANSACTION_FAILURE_CODE_PIN_DECLINED.getFailureCode();
						break;
					case NOT_SUPPORTED:
						failureCode = TransactionFailureCodes.TRANSACTION_FAILURE_CODE_CARD_DECLINED.getFailureCode();
						break;
					case NOT_ENOUGH_BALANCE:
						failureCode = TransactionFailureCodes.TRANSACTION_FAILURE_CODE_INSUFFICIENT_FUNDS.getFailureCode();
						break;
					case UNKNOWN:
						failureCode = TransactionFailureCodes.TRANSACTION_FAILURE_CODE_UNKNOWN.getFailureCode();
						break;
					case PIN_VALIDATION_NOT_POSSIBLE:
						failureCode = TransactionFailureCodes.TRANSACTION_FAILURE_CODE_CARD_DECLINED.getFailureCode();
						break;
					// Enum constants without a case keep the unknown code, which hands the
					// decision to the fallback below.
					default:
						break;
					}
				} catch (Exception e) {
					// A failure in the mapping is logged and leaves the code unknown, so the
					// fallback can still apply.
					LogDiagnose.e(tag, "", e, true);
				}
				// fall back to the code in the message text when the result code gave nothing
				if ((failureCode == TransactionFailureCodes.TRANSACTION_FAILURE_CODE_UNKNOWN.getFailureCode())
						&& messageCode != -1) {
					// Example: state DECLINED, result code null, message number 105 gives unknown
					// from the switch and then TECHNICAL_PROBLEM here. With result code
					// INVALID_PIN, the same message gives PIN_DECLINED and this table is skipped.
					// A message number of -1 also skips it.
					switch (messageCode) {
					case 102: // Host Response: Transaction not allowed for card
						failureCode = TransactionFailureCodes.TRANSACTION_FAILURE_CODE_CARD_DECLINED.getFailureCode();
						break;
					case 107: // Host Response: Wrong PIN
						failureCode = TransactionFailureCodes.TRANSACTION_FAILURE_CODE_PIN_DECLINED.getFailureCode();
						break;
					case 120: // Host Response: Host Error
						failureCode = TransactionFailureCodes.TRANSACTION_FAILURE_CODE_TECHNICAL_PROBLEM.getFailureCode();
						break;
					case 122: // Financial Problem
						failureCode = TransactionFailureCodes.TRANSACTION_FAILURE_CODE_CARD_DECLINED.getFailureCode();
						break;
					case 123: // Authorisation Error
						failureCode = TransactionFailureCodes.TRANSACTION_FAILURE_CODE_CARD_DECLINED.getFailureCode();
						break;
					case 124: // Transaction Unknown to PED
						failureCode = TransactionFailureCodes.TRANSACTION_FAILURE_CODE_CARD_DECLINED.getFailureCode();
						break;
					case 105: // Comms Failure to Host
						failureCode = TransactionFailureCodes.TRANSACTION_FAILURE_CODE_TECHNICAL_PROBLEM.getFailureCode();
						break;
					case 203: // not supported
						failureCode = TransactionFailureCodes.TRANSACTION_FAILURE_CODE_CARD_DECLINED
														.getFailureCode();
						break;
					// 905 has a case only in this declined table; in the cancelled or error table
					// it leaves the unknown code.
					case 905: // CVC was not accepted by terminal
						failureCode = TransactionFailureCodes.TRANSACTION_FAILURE_CODE_CARD_DECLINED
								.getFailureCode();
						break;
					}
				}
			}

		}

		// Tender states other than cancelled, error and declined reach here with the unknown code
		// untouched.
		return failureCode;
	}

}
