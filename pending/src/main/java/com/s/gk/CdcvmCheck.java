package com.s.gk;

import com.s.assessment.Assessor;
import com.s.context.AssessmentContext;
import com.s.data.ApplicationProfile;
import com.s.data.CvmResults;
import com.s.data.KernelConfiguration;
import com.s.kernel.DataStore;
import com.s.kernel.KernelServices;
import com.s.transaction2.TransactionController;
import com.s.logging.Logger;
import com.s.outcome.Cvm;
import com.s.util.Bytes;

/**
 * Decides the CVM by on-device cardholder verification when both the kernel configuration
 * and the card support it.
 */
public final class CdcvmCheck implements Assessor {
  /* Logger for this class. */
  private Logger session = Logger.create("ContactlessReaderSdk::core", CdcvmCheck.class.getSimpleName(), "3.0.4");

  /* Attributes to be used for the rule. */
  private TransactionController transactionController;
  private DataStore kernelCommands, cvmStore;
  private DataStore kernelData;

  /** Constructor */
  public CdcvmCheck(AssessmentContext context) {
    this.transactionController = ((KernelServices) context.getServices()).transactionController;
    // kernelCommands is card data (AIP 0x82). kernelData is terminal data (0xDF811B, 0x9F02,
    // 0xDF8126).
    this.kernelCommands = ((KernelServices) context.getServices()).cardData();
    this.kernelData = ((KernelServices) context.getServices()).terminalData();
    this.cvmStore = ((KernelServices) context.getServices()).kernelData();
  }

  @Override
  public Boolean performAssessment() {
      return execute();
  }

   private Boolean execute() {
    /* CVM Results. */
      CvmResults is = (CvmResults) cvmStore.get(0x9F34);

    // Go on with the next checks unless on-device cardholder verification is supported.
    boolean isSignatureNeeded = !checkOutcome();

    if (isSignatureNeeded) {
      // true means either side lacks on-device verification, so the CVM stays undecided.
      return true;
    }

    // Compare the amount with the limit to decide between confirmation code and no CVM.
    boolean isVerificationNeeded = verifySignature();

    // An amount above the limit gives CDCVM. An amount equal to or below the limit gives no CVM;
    // both are recorded as SUCCESSFUL.
    if (isVerificationNeeded) {
      transactionController.listener.setCvm(Cvm.CONFIRMATION_CODE_VERIFIED);
      is.setResult(CvmResults.Method.CDCVM, CvmResults.Result.SUCCESSFUL);
    } else {
      transactionController.listener.setCvm(Cvm.NO_CVM);
      is.setResult(CvmResults.Method.NO_CVM_REQUIRED, CvmResults.Result.SUCCESSFUL);
    }

    // false means the CVM was decided here in both branches.
    return false;
  }

private boolean checkOutcome() {
      KernelConfiguration outcome = (KernelConfiguration) kernelData.get(0xDF811B);
      ApplicationProfile kernelTerminalResultsItem = (ApplicationProfile) kernelCommands.get(0x82);

    outcome.getBuildValue().toHexString();
    kernelTerminalResultsItem.getBuildValue().toHexString();

    // Both the kernel configuration and the card's AIP must allow it.
    return outcome.isOnDeviceCvmSupported() && kernelTerminalResultsItem.isOnDeviceCvmSupported();
  }

  /**
   * Compares the amount (0x9F02) with the limit in 0xDF8126.
   *
   * @return true if the amount compares greater than the limit; false otherwise
   */
  private boolean verifySignature() {
    byte[] amount = kernelData.get(0x9F02).getBuildValue().toByteArray();
    byte[] limit = kernelData.get(0xDF8126).getBuildValue().toByteArray();

    Bytes.wrap(amount).toHexString();
    Bytes.wrap(limit).toHexString();

    // Compares amount.length bytes of both values, so the limit must be at least as long as the
    // amount. Example: 00 00 00 00 15 00 against 00 00 00 00 10 00 compares greater, so CDCVM.
    boolean verified =
        com.s.util.ByteMath.compareUnsigned(amount, 0, limit, 0, amount.length) == 1;
    return verified;
  }
}
