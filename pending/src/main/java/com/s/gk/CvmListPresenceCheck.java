package com.s.gk;

import com.s.assessment.Assessor;
import com.s.context.AssessmentContext;
import com.s.data.CvmResults;
import com.lantafen.emv.SessionKeyConfig;
import com.s.kernel.DataStore;
import com.s.kernel.KernelServices;
import com.s.transaction2.TransactionController;
import com.s.logging.Logger;
import com.s.outcome.Cvm;

/** Ends cardholder verification with no CVM when the card has no CVM List. */
public final class CvmListPresenceCheck implements Assessor {
    /* Logger for this class. */
    private Logger session = Logger.create("ContactlessReaderSdk::core", CvmListPresenceCheck.class.getSimpleName(), "3.0.4");

    /* Attributes to be used for the rule. */
    private TransactionController transactionController;
    private DataStore cvmAccess, cvmStore;

  /** Constructor */
  public CvmListPresenceCheck(AssessmentContext context) {
    this.transactionController = ((KernelServices) context.getServices()).transactionController;
    // The CVM List 0x8E is read from card data. CVM Results and TVR come from kernel data.
    this.cvmAccess = ((KernelServices) context.getServices()).cardData();
    this.cvmStore = ((KernelServices) context.getServices()).kernelData();
  }

  @Override
  public Boolean performAssessment() {
      return checkCvm();
  }

  private Boolean checkCvm() {
    /* CVM Results. */
      CvmResults is = (CvmResults) cvmStore.get(0x9F34);

      SessionKeyConfig tvrBits = (SessionKeyConfig) cvmStore.get(0x95);

    /* Is the CVM List present? */
      boolean isDrlItemPresent = null != cvmAccess.get(0x8E);

    // Only absence counts here. A present but invalid list still returns true.
    if (!isDrlItemPresent) {
      // There is no CVM List, so no CVM is performed.
      transactionController.listener.setCvm(Cvm.NO_CVM);

      is.setResult(CvmResults.Method.NO_CVM_REQUIRED, CvmResults.Result.UNKNOWN);

      /* Flag the missing CVM List in the TVR. */
      tvrBits.enableCvmListMissingFlag();

      // false means the CVM was decided as no CVM.
      return false;
    } else {
      // The list is present, so the CVM is left to the following checks.
      return true;
    }
  }
}
