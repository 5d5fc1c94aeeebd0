/*
 * Prepares the session's TLV data for a contactless transaction, then sends the kernel-specific
 * initiation message and schedules the next task. start() fills three stores in a fixed order.
 * Kernel data gets a decoded value under tag 40830, empty placeholders, an unpredictable number
 * and a log item. Terminal data gets the configured tags and a date. The controller gets the
 * card's language preference and the field-off hold time. decryptString turns the encoded literals
 * used by start() into plain strings. The static counters are shared by every instance and changed
 * as a side effect of both methods; no result depends on them except the branches they pick.
 */
package com.s.contactless;

import android.graphics.PointF;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;

import com.sdk.core.KernelContext;
import com.sdk.initiation.InitiationMessageBuilder;
import com.sdk.kernel.KernelType;
import com.sdk.message.KernelMessage;
import com.s.ga.ProcessConfig;
import com.sdk.random.EntropySource;
import com.sdk.reflect.MethodCache;
import com.sdk.registry.MessageBuilderRegistry;
import com.sdk.session.Session;
import com.sdk.session.TlvDatabase;
import com.s.transaction2.TransactionController;
import com.sdk.strings.CipherState;
import com.sdk.tlv.ApplicationCapabilities;
import com.lantafen.emv.OutcomeParameterSet;
import com.lantafen.emv.TerminalItem;
import com.lantafen.emv.TlvFactory;
import com.sdk.tlv.TlvLogValue;
import com.sdk.util.ByteArray;
import com.pelvinex.vac.tc.emvconverter.Exception.VacTcSdkException;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;

import java.lang.reflect.Method;

public final class EmvTransactionTask extends TransactionTask {
    /**
     * Static counters kept in the range 0 to 127 by the modulo 128 arithmetic in both methods.
     */
    private static int stateIndex;
    private static int nextStateIndex = 1;
    /**
     * Combined with a fixed constant, this masks every long that the decoding step produces for
     * each character.
     */
    private static long xorKey = 7841064492056837756L;
    private static int pendingState;
    private static int stateCounter = 1;
    /**
     * Supplies the bytes stored as the unpredictable number, tag 40759, in start().
     */
    private final EntropySource entropySource;

    public EmvTransactionTask(KernelContext context, EntropySource entropySource) {
        super(context);
        this.entropySource = entropySource;
    }

    // Decodes an encoded string literal and stores the result in objArr[0].
    private static void decryptString(int i, String str, Object[] objArr) {
        // Works in two passes over a shared CipherState seeded with the key i. The first pass
        // calls the cached reflective method "w" with each character code and stores the masked
        // long in jArr. The second pass copies each long into cArr as a char. After each character
        // both passes call "z", and the loops rely on that call to move cipherState.index forward,
        // since no shown line increments it.
        try {
            int state = (stateIndex + 101) % 128;
            nextStateIndex = state;
            Object source;
            // A null str leaves source null, so charArray.length throws NullPointerException,
            // which the outer catch rethrows unchanged.
            if (str != null) {
                state += 119;
                stateIndex = state % 128;
                source = str.toCharArray();
            } else {
                source = str;
            }
            char[] charArray = (char[]) source;
            CipherState cipherState = new CipherState();
            cipherState.key = i;
            int length = charArray.length;
            long[] jArr = new long[length];
            cipherState.index = 0;
            Throwable error;
            while (true) {
                int index = cipherState.index;
                if (index >= charArray.length) {
                    char[] cArr = new char[length];
                    cipherState.index = 0;
                    while (true) {
                        int outIndex = cipherState.index;
                        if (outIndex >= charArray.length) {
                            String str2 = new String(cArr);
                            int check = stateIndex + 117;
                            nextStateIndex = check % 128;
                            if (check % 2 == 0) {
                                throw null;
                            }
                            objArr[0] = str2;
                            return;
                        }
                        // The narrowing cast keeps only the low 16 bits of each decoded long.
                        cArr[outIndex] = (char) (int) jArr[outIndex];
                        try {
                            Object[] args = new Object[2];
                            args[1] = cipherState;
                            args[0] = cipherState;
                            // MethodCache.get returns the method cached under this id, or null, in
                            // which case load builds it from the given arguments and signature.
                            Object method = MethodCache.get(186457092);
                            if (method == null) {
                                char firstArg = (char) (ViewConfiguration.getPressedStateDuration() >> 16);
                                int secondArg = 34 - TextUtils.lastIndexOf("", '0', 0, 0);
                                float distance = PointF.length(0.0F, 0.0F);
                                method = MethodCache.load(firstArg, secondArg,
                                        61990 - (distance > 0.0F ? 1 : distance == 0.0F ? 0 : -1), 333061243, false, "z",
                                        new Class[]{Object.class, Object.class});
                            }
                            ((Method) method).invoke(null, args);
                        } catch (Throwable th) {
                            // Any failure, including one from a reflective call, leaves both loops
                            // and reaches the unwrapping below with error set.
                            error = th;
                            break;
                        }
                    }
                    break;
                }
                char c = charArray[index];
                long longValue;
                try {
                    Object[] args = new Object[3];
                    args[2] = cipherState;
                    args[1] = cipherState;
                    args[0] = (int) c;
                    Object method = MethodCache.get(302090867);
                    if (method == null) {
                        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                        long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                        method = MethodCache.load((char) (1
                                - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1)),
                                20 - (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1),
                                56049 - (android.os.Process.myTid() >> 22), 180783628, false, "w",
                                new Class[]{int.class, Object.class, Object.class});
                    }
                    longValue = (Long) ((Method) method).invoke(null, args);
                } catch (Throwable th) {
                    error = th;
                    break;
                }
                // Removes the mask from the value returned by "w" before it is stored for the
                // second pass.
                jArr[index] = longValue ^ (xorKey ^ 0x8a0994e3b482f4d3L);
                try {
                    Object[] args = new Object[2];
                    args[1] = cipherState;
                    args[0] = cipherState;
                    Object method = MethodCache.get(186457092);
                    if (method == null) {
                        method = MethodCache.load((char) View.MeasureSpec.makeMeasureSpec(0, 0),
                                (ViewConfiguration.getPressedStateDuration() >> 16) + 35,
                                TextUtils.getOffsetBefore("", 0) + 61990, 333061243, false, "z",
                                new Class[]{Object.class, Object.class});
                    }
                    ((Method) method).invoke(null, args);
                    continue;
                } catch (Throwable th) {
                    error = th;
                }
                break;
            }
            // Reflective invoke wraps the real exception in an InvocationTargetException, so its
            // cause is thrown when present and callers see the original error.
            Throwable cause = error.getCause();
            if (cause != null) {
                throw cause;
            }
            throw error;
        } catch (Throwable undeclared) {
            // Lets checked throwables leave a method that declares none.
            throw rethrow(undeclared);
        }
    }

    @Override
    public final void start() {
        try {
            // Advances the shared counter only; the data prepared below does not depend on it.
            stateCounter = (pendingState + 105) % 128;
            // The controller is initialized before any of its fields, such as the UI request and
            // outcome parameters, are set further down.
            session.controller.initialize();
            TlvDatabase kernelData = session.getKernelData();
            Integer zero = 0;
            // View.resolveSizeAndState(0, 0, 0) returns 0, so the key is 19553.
            int resolveSizeAndState = View.resolveSizeAndState(0, 0, 0) + 19553;
            Object[] objArr = new Object[1];
            decryptString(resolveSizeAndState, "\u0a9f\u46ff", objArr);
            // The decoded text is read as hex and added to kernel data under tag 40830.
            kernelData.add(TlvFactory.create(40830, ByteArray.fromHex(((String) objArr[0]).intern())));
            // Terminal tags from the process configuration are loaded first, so the date below is
            // added only when the configuration did not supply tag 154.
            session.getTerminalData().load(processConfig.terminalTags);
            // The date is formatted as yyMMdd and parsed as hex, so its six digits become three
            // bytes, one for each two-digit field.
            if (session.getTerminalData().get(Integer.valueOf(154)) == null) {
                int i3 = stateCounter + 117;
                pendingState = i3 % 128;
                if (i3 % 2 != 0) {
                    String date = LocalDate.now().format(DateTimeFormatter.ofPattern("yyMMdd"));
                    session.getTerminalData().add(TlvFactory.create(14666, ByteArray.fromHex(date)));
                } else {
                    String date = LocalDate.now().format(DateTimeFormatter.ofPattern("yyMMdd"));
                    session.getTerminalData().add(TlvFactory.create(154, ByteArray.fromHex(date)));
                }
            }
            TerminalItem terminalItem = session.getTerminalData().get(Integer.valueOf(40830));
            // Terminal data holding a non-empty tag 40830 of its own is overwritten with the same
            // decoded value that kernel data got, so both stores agree.
            if (terminalItem != null && terminalItem.getValue() != null && !terminalItem.getValue().isEmpty()) {
                TlvDatabase terminalData = session.getTerminalData();
                float distance = PointF.length(0.0F, 0.0F);
                // PointF.length(0, 0) is 0, so the sign term is 0 and the key is again 19553,
                // which decodes the same literal to the same string as above.
                int resolveSizeAndState2 = (distance > 0.0F ? 1 : distance == 0.0F ? 0 : -1) + 19553;
                Object[] objArr2 = new Object[1];
                decryptString(resolveSizeAndState2, "\u0a9f\u46ff", objArr2);
                terminalData.update(TlvFactory.create(40830, ByteArray.fromHex(((String) objArr2[0]).intern())));
            }
            // Tag 24365 from the card, when present, becomes the language preference of the
            // controller's UI request.
            TerminalItem terminalItem2 = session.getCardData().get(Integer.valueOf(24365));
            if (terminalItem2 != null) {
                TransactionController controller = session.controller;
                ByteArray languagePreference = terminalItem2.getValue();
                controller.uiRequest.setLanguagePreference(languagePreference);
            }
            // The cast assumes that tag 40797 in card data is stored as an ApplicationCapabilities
            // item; any other item type throws ClassCastException.
            TerminalItem terminalItem3 = session.getCardData().get(Integer.valueOf(40797));
            ApplicationCapabilities capabilities;
            if (terminalItem3 != null) {
                capabilities = (ApplicationCapabilities) terminalItem3;
            } else {
                capabilities = null;
            }
            if (capabilities != null && capabilities.supportsFieldOffDetection()) {
                Session currentSession = session;
                TransactionController controller = currentSession.controller;
                // The terminal must hold tag 14647600 whenever the card reports field-off support,
                // or getValue() throws NullPointerException.
                ByteArray holdTime = currentSession.getTerminalData().get(Integer.valueOf(14647600)).getValue();
                OutcomeParameterSet parameters = controller.parameters;
                Object[] args = {holdTime, zero};
                int i4 = VacTcSdkException.Billing();
                int i5 = VacTcSdkException.Billing();
                int i6 = VacTcSdkException.Billing();
                // The byte returned by ByteArray.dispatch for the hold-time value and 0 becomes
                // the field-off request in the outcome parameters.
                parameters.setFieldOffRequest(((Byte) ByteArray.dispatch(i4, 1550838629, VacTcSdkException.Billing(), -1550838626, i5, args,
                        i6)).byteValue());
                stateCounter = (pendingState + 59) % 128;
            }
            ProcessConfig config = processConfig;
            TlvDatabase connect = session.getKernelData();
            // Each tag listed in config.emptyTags is added to kernel data as an empty item; an
            // empty array adds nothing.
            int[] emptyTags = config.emptyTags;
            int tagCount = emptyTags.length;
            int i8 = 0;
            while (i8 < tagCount) {
                int i9 = pendingState + 97;
                stateCounter = i9 % 128;
                if (i9 % 2 == 0) {
                    connect.add(TlvFactory.createEmpty(emptyTags[i8]));
                    i8 += 85;
                    continue;
                }
                connect.add(TlvFactory.createEmpty(emptyTags[i8]));
                i8++;
            }
            // The number is added only after verify() passes; any Exception from drawing, wrapping
            // or verifying leaves tag 40759 out, and start() carries on.
            try {
                byte[] entropy = entropySource.nextBytes();
                TerminalItem unpredictableNumber = TlvFactory.fromBytes(40759, entropy);
                ByteArray.wrap(entropy).verify();
                session.getKernelData().add(unpredictableNumber);
            } catch (Exception e) {
                // The unpredictable number is optional at this point.
            }
            TlvDatabase terminalData = session.getTerminalData();
            // The empty tag 40755 item is cast to TlvLogValue so that the terminal capability
            // bytes can be set on it before it joins kernel data.
            TlvLogValue tlvLogValue = (TlvLogValue) TlvFactory.createEmpty(40755);
            TerminalItem cardDataInputItem = terminalData.get(Integer.valueOf(14647575));
            TerminalItem securityItem = terminalData.get(Integer.valueOf(14647583));
            // Each capability is set only when its terminal tag exists; a missing tag leaves that
            // field as createEmpty made it.
            if (securityItem != null) {
                Object[] args = {securityItem.getValue(), zero};
                int i10 = VacTcSdkException.Billing();
                int i11 = VacTcSdkException.Billing();
                int i12 = VacTcSdkException.Billing();
                tlvLogValue.setSecurityCapability(((Byte) ByteArray.dispatch(i10, 1550838629, VacTcSdkException.Billing(), -1550838626, i11, args,
                        i12)).byteValue());
            }
            if (cardDataInputItem != null) {
                stateCounter = (pendingState + 119) % 128;
                Object[] args = {cardDataInputItem.getValue(), zero};
                int i10 = VacTcSdkException.Billing();
                int i11 = VacTcSdkException.Billing();
                int i12 = VacTcSdkException.Billing();
                tlvLogValue.setCardDataInputCapability(((Byte) ByteArray.dispatch(i10, 1550838629, VacTcSdkException.Billing(), -1550838626, i11, args, i12))
                        .byteValue());
            }
            session.getKernelData().add(tlvLogValue);
            // The builder is chosen by the kernel type of the start info; the message is sent
            // before the next task is scheduled.
            KernelType kernelType = processConfig.startInfo.getKernelType();
            if (MessageBuilderRegistry.BUILDERS.containsKey(kernelType)) {
                stateCounter = (pendingState + 69) % 128;
                KernelMessage message = ((InitiationMessageBuilder) MessageBuilderRegistry.BUILDERS.get(kernelType))
                        .build(processConfig.startInfo.getPayload());
                sender.send(message);
                connector.schedule(processConfig.nextTask.create());
                return;
            }
            // With no registered builder for the kernel type, a SecurityException is created
            // reflectively and thrown. The catch below receives it, and because its cause is null
            // it is rethrown unchanged.
            try {
                Object[] objArr3 = {"Security Incident : Failed to build ProcessMessageBuilder."};
                throw (Throwable) SecurityException.class.getDeclaredConstructor(String.class).newInstance(objArr3);
            } catch (Throwable th) {
                Throwable cause = th.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw th;
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
