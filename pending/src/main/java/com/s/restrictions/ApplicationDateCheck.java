package com.s.restrictions;

import com.s.assessment.Assessor;
import com.s.context.AssessmentContext;
import com.lantafen.emv.SessionKeyConfig;
import com.s.kernel.DataStore;
import com.s.kernel.KernelServices;
import com.s.logging.Logger;

import java.util.Optional;

/**
 * Sets the TVR flags from the application dates of the card:
 * <ul>
 *     <li> when the transaction date is before the effective date (0x5F25)</li>
 *     <li> when the transaction date is after the expiration date (0x5F24)</li>
 * </ul>
 */
public final class ApplicationDateCheck implements Assessor {

  /* Logger for this class. */
  private final Logger session = Logger.create("ContactlessReaderSdk::core", ApplicationDateCheck.class.getSimpleName(), "3.0.4");

    /**
     * transactionConnect is kernel data holding the TVR. The transaction date 0x9A comes from
     * terminal data.
     */
    private final DataStore cardConnect, terminalConnect, transactionConnect;

  public ApplicationDateCheck(AssessmentContext context) {
    KernelServices services = (KernelServices) context.getServices();
    this.cardConnect = services.cardData();
    this.terminalConnect = services.terminalData();
    this.transactionConnect = services.kernelData();
  }

  @Override
  public Optional<Void> performAssessment() {
      SessionKeyConfig tvrBits = (SessionKeyConfig) transactionConnect.get(0x95);

    /* Do the overall evaluation as specified. */

    if (cardConnect.get(0x5F25) != null && compareWithFirst() == -1) {
      // Set only when the transaction date is before the effective date. An equal date sets
      // nothing.
      tvrBits.enableFlagD();
    }

    // Only a date strictly after the expiration date counts as expired. Expiring today does not.
    if (cardConnect.get(0x5F24) != null && compareWithSecond() == 1) {
      tvrBits.enableExpiredApplicationFlag();
    }

    return Optional.empty();
  }

  /**
   * Compares the transaction date with the application effective date.
   *
   * @return -1, 0, 1 based on the result of the comparison
   */
  private byte compareWithFirst() {
    // Any failure, such as a missing 0x9A, falls through to 0, which sets neither flag.
    try {
        byte[] termBytes = terminalConnect.get(0x9A).getBuildValue().toByteArray();
        byte[] cardBytes = cardConnect.get(0x5F25).getBuildValue().toByteArray();

      if (null != termBytes && null != cardBytes) {
        // The checks act only on -1 and 1, so any other result sets no flag.
        return com.s.util.ByteComparator.compare(termBytes, cardBytes);
      }
    } catch (Exception ignored) {

    }

    return 0;
  }

  /**
   * Compares the transaction date with the application expiration date.
   *
   * @return -1, 0, 1 based on the result of the comparison
   */
  private byte compareWithSecond() {
    // Same fallback as compareWithFirst: any exception yields 0.
    try {
        byte[] termBytes = terminalConnect.get(0x9A).getBuildValue().toByteArray();
        byte[] cardBytes = cardConnect.get(0x5F24).getBuildValue().toByteArray();

      if (null != termBytes && null != cardBytes) {
        return com.s.util.ByteComparator.compare(termBytes, cardBytes);
      }
    } catch (Exception ignored) {

    }

    return 0;
  }
}
