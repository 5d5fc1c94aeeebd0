/*
 * Runs one contactless transaction through a single shared kernel object. It builds an
 * EmvProcessor from the shared terminal-data map and can run a data pre-check before application
 * selection starts through the supplied transceiver. A null transceiver, a failed pre-check and
 * any caught Exception all end in completeWithOutcome with ABORTED and an error code. The caller
 * reads everything from the returned result object.
 */
package com.unionpay.kernel.kernel;

import com.unionpay.kernel.constants.ErrorCode2;
import com.unionpay.kernel.exception.KernelException;
import com.unionpay.kernel.processor.EmvProcessor;

import java.util.HashMap;

public class UPContactlessKernel {

    private static final UPContactlessKernel upContactlessKernel = new UPContactlessKernel();
    private HashMap terminalData = new HashMap();

    private UPContactlessKernel() {
    }

    /**
     * @param upNfcTransceiver NFC 调用接口实现
     * @param seeAllocation    true-先执行预检查 false-直接做交易
     * @comment 执行非接触交易流程
     */
    public UPContactlessResult performTransaction(final UPNfcTransceiver upNfcTransceiver, final boolean seeAllocation) {

        // Built before the try block so that the catch handlers can use the same processor to
        // record the aborted outcome.
        EmvProcessor emvProcessor = new EmvProcessor(getTerminalData());

        UPContactlessResult contactlessResult = new UPContactlessResult();
        try {

            if (upNfcTransceiver != null) {
                if (seeAllocation) {
                    ErrorCode2 errCode = emvProcessor.checkTransactionData();
                    // A null error code means the pre-check passed, so selection goes ahead.
                    if (errCode == null) {
                        emvProcessor.selectAid(upNfcTransceiver, contactlessResult);
                    } else {
                        emvProcessor.completeWithOutcome(contactlessResult, Outcome.ABORTED, errCode);
                    }
                } else {
                    emvProcessor.selectAid(upNfcTransceiver, contactlessResult);
                }

            } else {
                emvProcessor.completeWithOutcome(contactlessResult, Outcome.ABORTED, ErrorCode2.NULL_TRANSCEIVER);
            }

        } catch (Exception exception) {
            // A KernelException carries its own error code, and any other Exception is reported as
            // UNKNOWN.
            if (exception instanceof KernelException) {
                emvProcessor.completeWithOutcome(contactlessResult, Outcome.ABORTED, ((KernelException) exception).errorCode);
            } else {
                emvProcessor.completeWithOutcome(contactlessResult, Outcome.ABORTED, ErrorCode2.UNKNOWN);
            }
        }

        return contactlessResult;
    }

    /**
     * @comment 返回 SDK 版本号
     */
    public String getVersion() {
        return "1.0.1";
    }


    /**
     * @comment 设置SDK Terminal data
     */
    public void setTerminalData(HashMap<String, byte[]> terminalData) {
        // The map reference is stored as given, and a null here is replaced by an empty map on the
        // next getTerminalData call.
        this.terminalData = terminalData;
    }

    public HashMap getTerminalData() {
        if (terminalData == null) {
            terminalData = new HashMap();
        }
        return terminalData;
    }


    /**
     * The constructor is private, so every caller gets the instance that was created when the
     * class loaded.
     */
    public static synchronized UPContactlessKernel getInstance() {
        return upContactlessKernel;
    }
}
