/*
 * When the card's CVM List (0x8E) reports itself invalid, the assessor ends the transaction, puts
 * terminal item 0xDF812D into the outcome data and returns an outcome built with a card data
 * error. A valid list yields an empty Optional instead.
 */
package com.s.gk;

import com.s.assessment.Assessor;
import com.s.context.AssessmentContext;
import com.s.data.CvmList;
import com.lantafen.emv.ItemMap;
import com.s.kernel.DataStore;
import com.s.kernel.KernelServices;
import com.s.transaction2.TransactionController;
import com.s.logging.Logger;
import com.s.outcome.ErrorCode;
import com.s.util.Bytes;

import java.util.Optional;

/**
 * Ends the transaction with a card data error when the CVM List is not valid.
 */
public final class CvmErrorProcessor implements Assessor {
  /* Logger for this class. */
  private Logger session = Logger.create("ContactlessReaderSdk::core", CvmErrorProcessor.class.getSimpleName(), "3.0.4");

  private final TransactionController transactionController;

  /**
   * Despite its name, cvmList is the card data store; dataCommands is the terminal data store.
   */
  private DataStore cvmList, dataCommands;

  public CvmErrorProcessor(AssessmentContext context) {
    this.transactionController = ((KernelServices) context.getServices()).transactionController;
    this.cvmList = ((KernelServices) context.getServices()).cardData();
    this.dataCommands = ((KernelServices) context.getServices()).terminalData();
  }

  @Override
  public Optional<ItemMap> performAssessment() {
    return buildErrorResult();
  }

  private Optional<ItemMap> buildErrorResult() {
    // Check that the CVM list is valid.
    boolean shouldCompleteWithError = !((CvmList) cvmList.get(0x8E)).isValid();

    if (shouldCompleteWithError) {
      /* Build the result. */
      Bytes terminalResultsValue =
          dataCommands.get(0xDF812D).getBuildValue();

      // Both steps run before buildOutcome, so the outcome is built only after the transaction has
      // ended and the outcome data holds 0xDF812D.
      transactionController.endTransaction();
      transactionController.outcomeData.update(terminalResultsValue);

      ItemMap result = transactionController.buildOutcome(ErrorCode.CARD_DATA_ERROR);
      // A present result carries the error outcome; an empty one means the list was valid.
      return Optional.of(result);
    }

    /* Return nothing. */
    return Optional.empty();
  }
}
