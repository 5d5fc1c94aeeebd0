package com.s.gk;

import com.s.assessment.Assessor;
import com.s.context.AssessmentContext;
import com.s.data.ApplicationProfile;
import com.s.data.CvmResults;
import com.s.kernel.DataStore;
import com.s.kernel.KernelServices;
import com.s.transaction2.TransactionController;
import com.s.logging.Logger;
import com.s.outcome.Cvm;

/**
 * Ends cardholder verification with no CVM when the Application Interchange Profile
 * does not support cardholder verification.
 */
public final class SignatureAssessor implements Assessor {
    /* Logger for this class. */
    private Logger session = Logger.create("ContactlessReaderSdk::core", SignatureAssessor.class.getSimpleName(), "3.0.4");

    /* Attributes to be used for the rule. */
    private final TransactionController transactionController;
    private DataStore cvmResult, cvmStore;

  /** Constructor */
  public SignatureAssessor(AssessmentContext context) {
    // The AIP 0x82 is read from card data and the CVM Results 0x9F34 from kernel data.
    this.transactionController = ((KernelServices) context.getServices()).transactionController;
    this.cvmResult = ((KernelServices) context.getServices()).cardData();
    this.cvmStore = ((KernelServices) context.getServices()).kernelData();
  }

  @Override
  public Boolean performAssessment() {
    /* CVM Results. */
      CvmResults extendedItem = (CvmResults) cvmStore.get(0x9F34);
      // 0x82 must be present, otherwise the call on the next line throws.
      ApplicationProfile buildItem = (ApplicationProfile) cvmResult.get(0x82);

    buildItem.getBuildValue().toHexString();

    if (buildItem.isCardholderVerificationSupported()) {
      // true leaves the CVM undecided for the checks that follow.
      return true;
    }

    // The card does not support cardholder verification.
    transactionController.listener.setCvm(Cvm.NO_CVM);

    // The result is recorded as NO_CVM_REQUIRED with an UNKNOWN outcome, not SUCCESSFUL.
    extendedItem.setResult(CvmResults.Method.NO_CVM_REQUIRED, CvmResults.Result.UNKNOWN);

    // false means the CVM was decided here.
    return false;
  }
}
