package com.s.gk;

import com.s.assessment.Assessor;
import com.s.context.AssessmentContext;
import com.s.data.CvmList;
import com.s.data.CvmResults;
import com.lantafen.emv.SessionKeyConfig;
import com.s.kernel.DataStore;
import com.s.kernel.KernelServices;
import com.s.transaction2.TransactionController;
import com.s.logging.Logger;
import com.s.outcome.Cvm;

/**
 * Check CVM processing.
 */
public final class CvmListProcessor implements Assessor {
  /* Logger for this class. */
  private Logger session = Logger.create("ContactlessReaderSdk::core", CvmListProcessor.class.getSimpleName(), "3.0.4");

  private KernelServices kernelServices;
  private final TransactionController transactionController;
  private DataStore cvmList, cvmStore;

  /** Constructor. */
  public CvmListProcessor(AssessmentContext context) {
    this.kernelServices = (KernelServices) context.getServices();
    this.transactionController = ((KernelServices) context.getServices()).transactionController;
    this.cvmList = ((KernelServices) context.getServices()).cardData();
    this.cvmStore = ((KernelServices) context.getServices()).kernelData();
  }

  @Override
  public Boolean performAssessment() {
      return processCvm();
  }

  /**
   * Rules are tried in list order. An empty list leaves the CVM and results untouched.
   */
  private Boolean processCvm() {
    /* Get details. */
      CvmResults is = (CvmResults) cvmStore.get(0x9F34);
      SessionKeyConfig tvrBits = (SessionKeyConfig) cvmStore.get(0x95);

    // Get the CVM list.
      CvmList cvmListItem = (CvmList) cvmList.get(0x8E);

    cvmListItem.getBuildValue().toHexString();

    // Cardholder Verification - go through the CVM rules in order
    while (cvmListItem.hasNext()) {
      /* Read the next rule. */
      CvmRule cvmProcessingRule = new CvmRule(cvmListItem.next(), kernelServices);

      // A rule whose condition is not met is skipped with no TVR change, unless it is the last
      // rule.
      if (cvmProcessingRule.isCvmSatisfied()) {
        // Cardholder Verification - if the cvm is recognised
        if (cvmProcessingRule.isSupportedCode()) {
          // Performable means the terminal supports the code and the code is not 0 (fail CVM
          // processing).
          if (cvmProcessingRule.isPerformable()) {
            CvmResults.Result status;

            /* Handle the processing states. */
            if (cvmProcessingRule.isCodeTwo()) {
              // Online PIN
              transactionController.listener.setCvm(Cvm.ONLINE_PIN);

              status = CvmResults.Result.UNKNOWN;
              // Online PIN leaves the result UNKNOWN and sets the PIN-entered TVR flag.
              tvrBits.enableOnlinePinEnteredFlag();
            } else
            // The following determines if a signature is required
            if (cvmProcessingRule.isSignature()) {
              // Signature
              transactionController.listener.setCvm(Cvm.OBTAIN_SIGNATURE);

              status = CvmResults.Result.UNKNOWN;
              transactionController.listener.setSignatureRequired(true);
            } else
            // The following deals with confirmation that no CVM is required
            if (cvmProcessingRule.isNoCvm()) {
              transactionController.listener.setCvm(Cvm.NO_CVM);

              status = CvmResults.Result.SUCCESSFUL;
            } else {
              // Supported codes 0x01, 0x03, 0x04 and 0x05 land here and are reported as no CVM
              // with an UNKNOWN result.
              transactionController.listener.setCvm(Cvm.NO_CVM);

              status = CvmResults.Result.UNKNOWN;
            }

            // Stores the rule's raw code and condition bytes, including the high code bits.
            is.setRaw(cvmProcessingRule.code, cvmProcessingRule.cvmTarget, status.value());
            is.getBuildValue().toHexString();

            // The first performable rule ends processing.
            break;
          }
        } else {
          /* CVM not recognised. */
          tvrBits.enableFlagI();
        }

        // Reached when the condition is met but the rule is not performed. Processing stops if the
        // rule does not allow the next one, or if it was the last rule.
        if (shouldStop(cvmProcessingRule, cvmListItem)) {
          transactionController.listener.setCvm(Cvm.NO_CVM);

          /* Cardholder verification was not successful. */
          tvrBits.enableFlagH();


          /* A failing CVM code is reported as it is. */
          if (cvmProcessingRule.isCodeZero()) {
            // Code 0 keeps its own bytes with FAILED. Other codes are recorded as NO_CVM_REQUIRED
            // with FAILED.
            is.setRaw(
                    cvmProcessingRule.code,
                    cvmProcessingRule.cvmTarget,
                    CvmResults.Result.FAILED.value());
          } else {
            is.setResult(CvmResults.Method.NO_CVM_REQUIRED, CvmResults.Result.FAILED);
          }


          is.getBuildValue().toHexString();

          break;
        }
      } else {
        // The condition of the rule is not met; after the last rule verification fails.
        if (!cvmListItem.hasNext()) {
          // The last rule's condition failed, so verification fails with no CVM.
          transactionController.listener.setCvm(Cvm.NO_CVM);

          is.setResult(CvmResults.Method.NO_CVM_REQUIRED, CvmResults.Result.FAILED);

          tvrBits.enableFlagH();

          is.getBuildValue().toHexString();
        }
      }
    }

    // Always true, whatever the outcome.
    return true;
  }

  private boolean shouldStop(CvmRule cvmProcessingRule, CvmList cvmListItem) {
    // Stops when the continue bit of the code is clear or no rules remain.
    return !cvmProcessingRule.isRecognizedCode() || !cvmListItem.hasNext();
  }
}
