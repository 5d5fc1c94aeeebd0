package com.s.gk;

import com.s.data.Amount;
import com.s.data.CvmList;
import com.lantafen.emv.TerminalItem;
import com.lantafen.emv.TransactionLog;
import com.s.data.TransactionType;
import com.s.kernel.DataStore;
import com.s.kernel.KernelServices;
import com.s.logging.Logger;
import com.s.util.Bytes;
import com.pelvinex.vac.tc.emvconverter.Exception.VacTcSdkException;

/**
 * A single rule of the CVM List: its CVM code and condition code, and the checks on them.
 */
public final class CvmRule {
  /* Logger for this class. */
  private Logger sdk = Logger.create("ContactlessReaderSdk::core", CvmRule.class.getSimpleName(), "3.0.4");

  /** CVM Code. */
  byte code;

  /** CVM Condition Code. */
  byte cvmTarget;

  /* Data needed to assess the CVM. */
    private DataStore cardData, cvmLookup, txnLookup;

  /**
   * CVM codes this rule handles.
   */
  private static final byte[] safeCvmCodes = {0x00, 0x01, 0x02, 0x03, 0x04, 0x05, 0x1e, 0x1f};

  /**
   * Constructor.
   *
   * @param cvmList the bytes of the CVM rule.
   * @param kernelServices the kernel services
   */
  public CvmRule(Bytes cvmList, KernelServices kernelServices) {
    /* Read byte 0 (code) and byte 1 (condition) of the rule. */
    Object[] codeArgs = {cvmList, 0};
    int codeKey1 = VacTcSdkException.Billing();
    int codeKey2 = VacTcSdkException.Billing();
    int codeKey3 = VacTcSdkException.Billing();
    // The cast requires dispatch to return a Byte. Any other type throws ClassCastException.
    this.code = (Byte) Bytes.dispatch(codeKey1, 1550838629, VacTcSdkException.Billing(), -1550838626, codeKey2, codeArgs, codeKey3);
    Object[] targetArgs = {cvmList, 1};
    int targetKey1 = VacTcSdkException.Billing();
    int targetKey2 = VacTcSdkException.Billing();
    int targetKey3 = VacTcSdkException.Billing();
    this.cvmTarget = (Byte) Bytes.dispatch(targetKey1, 1550838629, VacTcSdkException.Billing(), -1550838626, targetKey2, targetArgs, targetKey3);

    /* Collect all the needed data. */
    this.cardData = kernelServices.terminalData();
    // cardData here is terminal data (0x9C, 0x9F02, 0x5F2A), cvmLookup is card data (0x8E,
    // 0x9F42), and txnLookup is kernel data (0x9F33).
    this.cvmLookup = kernelServices.cardData();
    this.txnLookup = kernelServices.kernelData();
  }

  /**
   * Checks the condition of the rule.
   *
   * @return true if the condition given by the condition code is met; false otherwise.
   */
  public final boolean isCvmSatisfied() {
      // A missing transaction type makes conditions 0x01, 0x02, 0x04 and 0x05 false.
      TransactionType cardAmount = (TransactionType) cardData.get(0x9C);
      CvmList cvmListItem = (CvmList) cvmLookup.get(0x8E);

    switch (cvmTarget) {
      /* Always. */
      case 0x00:
        return true;
      /* Unattended cash. */
      case 0x01:
        return null != cardAmount && cardAmount.isUnattendedCash();
      /* Not unattended cash, not manual cash and not cashback. */
      case 0x02:
        return null != cardAmount
                && !cardAmount.isUnattendedCash()
                && !cardAmount.isManualCash()
                && !cardAmount.isCashback();
      /* Terminal supports the CVM. */
      case 0x03:
        return checkCvmMethod();
      /* Manual cash. */
      case 0x04:
        return null != cardAmount && cardAmount.isManualCash();
      /* Purchase with cashback. */
      case 0x05:
        return null != cardAmount && cardAmount.isCashback();
      /* Application currency and under X. */
      case 0x06:
        // X and Y come from the CVM List held in card data.
        return terminalsMatch() && amountCompare(-1, cvmListItem.amountX());
      /* Application currency and over X. */
      case 0x07:
        return terminalsMatch() && amountCompare(1, cvmListItem.amountX());
      /* Application currency and under Y. */
      case 0x08:
        return terminalsMatch() && amountCompare(-1, cvmListItem.amountY());
      /* Application currency and over Y. */
      case 0x09:
        return terminalsMatch() && amountCompare(1, cvmListItem.amountY());
      // Condition codes above 0x09 are never met.
      default:
        return false;
    }
  }

  /**
   * Check to see if the current cvm code is one this rule handles.
   *
   * @return true of the cvm method is supported; false otherwise
   */
  public final boolean isSupportedCode() {
    // Masking with 0x3F drops the two high bits. For example, 0x5E becomes 0x1E (signature).
    byte cvmTokenCode = (byte) (code & 0x3F);

    for (byte safeCode : safeCvmCodes) {
      if (safeCode == cvmTokenCode) return true;
    }

    return false;
  }

  /** Utility method: Same as calling checkCvmMethod() && !isCodeZero() */
  public final boolean isPerformable() {
    // Code 0 is supported but never performable, so it only ends up in the failure path.
    return checkCvmMethod() && !isCodeZero();
  }

  /** Utility method: check if the CVM Code represents signature. */
  public final boolean isSignature() {
    return (code & 0x3f) == 0x1E;
  }

  /** Utility method: check if the CVM Code represents no CVM required. */
  public final boolean isNoCvm() {
    return (code & 0x3f) == 0x1F;
  }

  /** Utility method: check if the CVM Code represents Online PIN. */
  public final boolean isCodeTwo() {
    return (code & 0x3f) == 0x02;
  }

  /** Utility method: check if the CVM Code represents failed CVM processing. */
  public final boolean isCodeZero() {
    return (code & 0x3f) == 0x00;
  }
  /**
   * Checks whether the terminal capabilities (0x9F33) support the CVM.
   *
   * @return true if the cvm is supported; false otherwise
   */
  private boolean checkCvmMethod() {
    // Without 0x9F33, no code is supported, not even code 0.
    TransactionLog addlTerminalCapabilities = (TransactionLog) txnLookup.get(0x9F33);
    Boolean supported = false;

    if (null == addlTerminalCapabilities) {
      return false;
    }

    int cvmTokenCode = code & 0x3F;

    switch (cvmTokenCode) {
      // Code 0 (fail CVM processing) needs no terminal capability.
      case 0:
        supported = true;
        break;
      case 1:
        supported = addlTerminalCapabilities.supportsPlaintextPin();
        break;
      case 2:
        supported = addlTerminalCapabilities.supportsOnlinePin();
        break;
      case 3:
        // Codes 3 and 5 need PIN support and signature support together.
        supported = addlTerminalCapabilities.supportsPlaintextPin() && addlTerminalCapabilities.supportsSignature();
        break;
      case 4:
        supported = addlTerminalCapabilities.supportsOfflineEncipheredPin();
        break;
      case 5:
        supported =
                addlTerminalCapabilities.supportsOfflineEncipheredPin()
                        && addlTerminalCapabilities.supportsSignature()
                        ? true
                        : false;
        break;
      case 0x1E:
        supported = addlTerminalCapabilities.supportsSignature();
        break;
      case 0x1F:
        supported = addlTerminalCapabilities.supportsNoCvm();
        break;
      default:
        // Codes outside the listed set are never supported.
        return false;
    }

    return supported;
  }

  /**
   * Checks bit 7 of the CVM code, which tells whether a failed CVM lets processing go on
   * with the next rule.
   *
   * @return true if the bit is set; false otherwise.
   */
  public final boolean isRecognizedCode() {
      Bytes cvmBytes = Bytes.ofByte(code);

    // Bit 7 of the code is the flag that lets processing continue with the next rule after a
    // failure.
    boolean result = cvmBytes.isBitSet(0, 7);

    return result;
  }

  /**
   * Compares the transaction amount with an amount of the CVM List.
   *
   * @param method type of amount comparison -1 for lesser and 1 for greater than
   * @return true if computation satisfies; false otherwise
   */
  private boolean amountCompare(int method, Bytes checkAmount) {
    try {
        TerminalItem terminalAmount = (Amount) cardData.get(0x9F02);

      if (null == terminalAmount) {
        return false;
      }

        // The amount's hex digits are parsed as decimal. For example, 00 00 00 01 23 45 gives
        // 12345. Values that are not decimal digits throw, and the condition counts as not met.
        long terminal =
                Long.parseLong(Bytes.copyOf(terminalAmount.getBuildValue()).toHexString(), 10);

        // X or Y is read with ByteMath.toLong, while the transaction amount is read as decimal
        // digits.
        long check = com.s.util.ByteMath.toLong(checkAmount.toByteArray());

      // The comparisons are strict, so an amount equal to X or Y meets neither under nor over.
      if (1 == method) {
        return terminal > check;
      } else if (-1 == method) {
        return terminal < check;
      }
    } catch (Exception e) {
    }

    return false;
  }

  /**
   * Checks that the transaction currency (0x5F2A) matches the application currency (0x9F42).
   *
   * @return true if both are present and match; false otherwise
   */
  private boolean terminalsMatch() {
      TerminalItem terminalCvmItem = cardData.get(0x5F2A);
      TerminalItem cvmTerminalCvmItem = cvmLookup.get(0x9F42);

    if (null == terminalCvmItem) {
      return false;
    }

    if (null == cvmTerminalCvmItem) {
      return false;
    }

    terminalCvmItem.getBuildValue().toHexString();
    cvmTerminalCvmItem.getBuildValue().toHexString();

    // Both currency codes must be present before they are compared.
    return terminalCvmItem.getBuildValue().matches(cvmTerminalCvmItem.getBuildValue());
  }
}
