/*
 * Registers an outcome provider that turns the payment kernel's stored outcome into the app's
 * TransactionStatus and CardholderVerification values. configure fetches an OutcomeParameterSet
 * from the kernel database by a numeric key and captures it in an anonymous OutcomeProvider, which
 * queries it again on each call. Both getters decrypt an Enum method name and call it on the
 * current constant to index a table built in KernelOutcomeBinding$4. They then switch on the
 * stored case number, and any unlisted or unfilled slot falls to the default branch. getDetails
 * wraps the binding's inherited parameters.
 */
package com.s.binding;

import android.graphics.Color;
import android.graphics.PointF;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.s.cipher.PairState;
import com.s.context.TransactionContext;
import com.s.core.Client;
import com.lantafen.emv.OutcomeParameterSet;
import com.s.destination.OutcomeDestination;
import com.s.destination.ParameterDetails;
import com.s.engine.Kernel;
import com.s.kernel.OutcomeCvm;
import com.s.kernel.OutcomeStatus;
import com.s.outcome.OutcomeDetails;
import com.s.outcome.OutcomeProvider;
import com.s.outcome.OutcomeRegistry;
import com.s.reflect.MethodCache;
import com.s.result.CardholderVerification;
import com.s.result.TransactionStatus;

import java.lang.reflect.Method;

/**
 * Binding whose only added behaviour is the outcome provider that configure registers on the
 * destination's registry.
 */
public final class KernelOutcomeBinding extends IncludedButtonBinding {
    public KernelOutcomeBinding (Client client) {
        super(client);
    }

    /**
     * Preconditions: config.getKernel() must be a Kernel and the database entry must be an
     * OutcomeParameterSet, or the casts throw ClassCastException. The provider is registered once
     * per call, holding the outcome object fetched at that moment.
     */
    @Override
    protected final void configure (TransactionContext config, OutcomeDestination buttonDestination) {
        OutcomeRegistry registry = buttonDestination.registry;
        final OutcomeParameterSet outcome = (OutcomeParameterSet) ((Kernel) config.getKernel()).database.get(14647593);
        registry.register(new OutcomeProvider() {
            private static char[] alphabet = {};
            // Raw value that the cached decoder turns into the grid width used for row and column
            // arithmetic in decrypt.
            private static char widthKey = '\u1caa';

            // Mapping through the status table: 1 gives APPROVED, 2 ONLINE_REQUEST, 3
            // (TRY_ANOTHER_INTERFACE) TRY_AGAIN. Everything else goes to DECLINED, including
            // END_APPLICATION (4), DECLINED (5) and any slot left at 0.
            @Override
            public TransactionStatus getStatus() {
                try {
                    int[] switchMap = KernelOutcomeBinding$4.$SwitchMap$com$s$kernel$OutcomeStatus;
                    OutcomeStatus status = outcome.getStatus();
                    int index;
                    // The enum index is read through a method whose name is decrypted at runtime.
                    try {
                        long uptimeMillis = SystemClock.uptimeMillis();
                        // The sign of uptimeMillis, folded to -1, 0 or 1, is subtracted from 13 to
                        // form the shift passed to decrypt.
                        byte shift = (byte) (13 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1));
                        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                        // The length is 8 minus the sign of the elapsed CPU time, folded the same
                        // way.
                        int length = 8 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1);
                        Object[] result = new Object[1];
                        decrypt(shift, "", length, result);
                        index = (Integer) Enum.class.getMethod((String) result[0], null).invoke(status, null);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    // Reading switchMap here also loads KernelOutcomeBinding$4, whose static
                    // initializer fills the tables on first use.
                    switch (switchMap[index]) {
                        case 1:
                            return TransactionStatus.APPROVED;
                        case 2:
                            return TransactionStatus.ONLINE_REQUEST;
                        case 3:
                            return TransactionStatus.TRY_AGAIN;
                        default:
                            return TransactionStatus.DECLINED;
                    }
                } catch (Throwable throwable) {
                    throw rethrow(throwable);
                }
            }

            // Mapping through the CVM table: 1 gives OBTAIN_SIGNATURE, 2 NO_CVM, 3
            // CONFIRMATION_CODE_VERIFIED. ONLINE_PIN (4) and any slot left at 0 go to the default,
            // ONLINE_PIN.
            @Override
            public CardholderVerification getAction() {
                try {
                    int[] switchMap = KernelOutcomeBinding$4.$SwitchMap$com$s$kernel$OutcomeCvm;
                    OutcomeCvm cvm = outcome.getCvm();
                    int index;
                    try {
                        // Thread priorities lie in -20..19, so priority + 20 is 0..39 and shifting
                        // it right by 6 gives 0, which makes the shift 12.
                        byte shift = (byte) (12 - (android.os.Process.getThreadPriority(0) + 20 >> 6));
                        float complexToFloat = TypedValue.complexToFloat(0);
                        // complexToFloat(0) is 0.0, so the sign term is 0 and length is 7.
                        int length = (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1) + 7;
                        Object[] result = new Object[1];
                        decrypt(shift, "", length, result);
                        index = (Integer) Enum.class.getMethod((String) result[0], null).invoke(cvm, null);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    switch (switchMap[index]) {
                        case 1:
                            return CardholderVerification.OBTAIN_SIGNATURE;
                        case 2:
                            return CardholderVerification.NO_CVM;
                        case 3:
                            return CardholderVerification.CONFIRMATION_CODE_VERIFIED;
                        default:
                            return CardholderVerification.ONLINE_PIN;
                    }
                } catch (Throwable throwable) {
                    throw rethrow(throwable);
                }
            }

            // A new ParameterDetails is built on each call from the binding's parameters field as
            // it stands at that moment.
            @Override
            public OutcomeDetails getDetails() {
                return new ParameterDetails(KernelOutcomeBinding.this.parameters);
            }

            // Pairwise grid cipher over the decoded alphabet, followed by a fixed XOR mask.
            private static void decrypt(byte shift, String input, int length, Object[] output) throws Throwable {
                char[] chars = input != null ? input.toCharArray() : null;
                PairState state = new PairState();
                // Each entry of the static table is passed through the cached int-to-char method
                // with id 18397271, producing a decoded local table.
                char[] table = alphabet;
                Class intType = int.class;
                Throwable error;
                decoding: {
                    if (table != null) {
                        int tableLength = table.length;
                        char[] decodedTable = new char[tableLength];
                        for (int index = 0; index < tableLength; index++) {
                            char encoded = table[index];
                            char decoded;
                            try {
                                Object[] arguments = {(int) encoded};
                                Object method = MethodCache.lookup(18397271);
                                if (method == null) {
                                    method = MethodCache.load((char) ExpandableListView.getPackedPositionGroup(0L),
                                            27 - View.getDefaultSize(0, 0), 37676 - Color.argb(0, 0, 0, 0), 434092072,
                                            false, "", new Class[]{intType});
                                }
                                decoded = (Character) ((Method) method).invoke(null, arguments);
                            } catch (Throwable e) {
                                error = e;
                                break decoding;
                            }
                            decodedTable[index] = decoded;
                        }
                        table = decodedTable;
                    }
                    // The same cached method turns widthKey into the grid width.
                    char encodedWidth = widthKey;
                    char width;
                    try {
                        Object[] arguments = {(int) encodedWidth};
                        Object method = MethodCache.lookup(18397271);
                        width = (Character) ((Method) (method == null
                                ? MethodCache.load((char) ExpandableListView.getPackedPositionType(0L),
                                Color.blue(0) + 27, View.MeasureSpec.getSize(0) + 37676, 434092072, false, "",
                                new Class[]{intType}) : method)).invoke(null, arguments);
                    } catch (Throwable e) {
                        error = e;
                        break decoding;
                    }
                    // For an odd length the last char is decoded alone by subtracting shift, and
                    // only the first pairEnd chars are handled in pairs. For length 7: pairEnd is
                    // 6, slot 6 is chars[6] minus shift, and the pairs are (0,1), (2,3) and (4,5).
                    char[] result = new char[length];
                    int pairEnd;
                    if (length % 2 != 0) {
                        pairEnd = length - 1;
                        result[pairEnd] = (char) (chars[pairEnd] - shift);
                    } else {
                        pairEnd = length;
                    }
                    // The pair loop runs only when there is at least one full pair.
                    if (pairEnd > 1) {
                        state.position = 0;
                        while (true) {
                            int position = state.position;
                            if (position >= pairEnd) {
                                break;
                            }
                            char first = chars[position];
                            state.firstChar = first;
                            char second = chars[position + 1];
                            state.secondChar = second;
                            // A pair of equal chars skips the table, and each char is simply
                            // reduced by shift.
                            if (first == second) {
                                result[position] = (char) (first - shift);
                                position++;
                                result[position] = (char) (second - shift);
                            } else {
                                int column;
                                try {
                                    // A cached 13-argument method receives the state and width and
                                    // returns the first char's column. The code below reads
                                    // secondColumn, firstRow, secondRow and firstColumn from
                                    // state, and nothing here sets them, so they come from that
                                    // call.
                                    Object[] arguments = new Object[13];
                                    arguments[12] = state;
                                    arguments[11] = (int) width;
                                    arguments[10] = state;
                                    arguments[9] = state;
                                    arguments[8] = (int) width;
                                    arguments[7] = state;
                                    arguments[6] = state;
                                    arguments[5] = (int) width;
                                    arguments[4] = state;
                                    arguments[3] = state;
                                    arguments[2] = (int) width;
                                    arguments[1] = state;
                                    arguments[0] = state;
                                    Object method = MethodCache.lookup(1805222005);
                                    if (method == null) {
                                        char seed = (char) (48963 - TextUtils.getOffsetBefore("", 0));
                                        int size = (ViewConfiguration.getDoubleTapTimeout() >> 16) + 22;
                                        long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                                        method = MethodCache.load(seed, size,
                                                73774 - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1),
                                                1935573002, false, "",
                                                new Class[]{Object.class, Object.class, intType, Object.class,
                                                Object.class, intType, Object.class, Object.class, intType,
                                                Object.class, Object.class, intType, Object.class});
                                    }
                                    column = (Integer) ((Method) method).invoke(null, arguments);
                                } catch (Throwable e) {
                                    error = e;
                                    break decoding;
                                }
                                int secondColumn = state.secondColumn;
                                // Same column: the first index comes from another cached call, and
                                // the second is row * width + column. With width 5, secondRow 2
                                // and secondColumn 3, the second char becomes table[13].
                                if (column == secondColumn) {
                                    int firstIndex;
                                    try {
                                        Object[] arguments = new Object[11];
                                        arguments[10] = state;
                                        arguments[9] = (int) width;
                                        arguments[8] = state;
                                        arguments[7] = (int) width;
                                        arguments[6] = (int) width;
                                        arguments[5] = state;
                                        arguments[4] = state;
                                        arguments[3] = (int) width;
                                        arguments[2] = (int) width;
                                        arguments[1] = state;
                                        arguments[0] = state;
                                        Object method = MethodCache.lookup(695998868);
                                        if (method == null) {
                                            float pointLength = PointF.length(0.0F, 0.0F);
                                            method = MethodCache.load((char) ((pointLength > 0.0F ? 1
                                                    : pointLength == 0.0F ? 0 : -1) + 12509),
                                                    17 - (ViewConfiguration.getDoubleTapTimeout() >> 16),
                                                    (ViewConfiguration.getScrollBarSize() >> 8) + 24720, 834345451,
                                                    false, "",
                                                    new Class[]{Object.class, Object.class, intType, intType,
                                                    Object.class, Object.class, intType, intType, Object.class,
                                                    intType, Object.class});
                                        }
                                        firstIndex = (Integer) ((Method) method).invoke(null, arguments);
                                    } catch (Throwable e) {
                                        error = e;
                                        break decoding;
                                    }
                                    int secondIndex = state.secondRow * width + state.secondColumn;
                                    int current = state.position;
                                    result[current] = table[firstIndex];
                                    result[current + 1] = table[secondIndex];
                                } else {
                                    int firstRow = state.firstRow;
                                    int secondRow = state.secondRow;
                                    // Same row: both columns move one step left, wrapping around,
                                    // and are written back to state. With width 5, column 0
                                    // becomes (0 + 5 - 1) % 5 = 4, and column 3 becomes 2.
                                    if (firstRow == secondRow) {
                                        int firstColumn = state.firstColumn = (state.firstColumn + width - 1) % width;
                                        int shiftedSecondColumn = state.secondColumn = (secondColumn + width - 1) % width;
                                        int current = state.position;
                                        result[current] = table[firstRow * width + firstColumn];
                                        result[current + 1] = table[secondRow * width + shiftedSecondColumn];
                                    } else {
                                        int secondIndex = secondRow * width + state.firstColumn;
                                        int current = state.position;
                                        result[current] = table[firstRow * width + secondColumn];
                                        result[current + 1] = table[secondIndex];
                                    }
                                }
                            }
                            // Every branch advances state.position by 2. The local position++ in
                            // the equal-chars branch does not change state.
                            state.position += 2;
                        }
                    }
                    // The XOR mask is applied to every output char, including the odd trailing
                    // char and equal pairs.
                    for (int index = 0; index < length; index++) {
                        result[index] ^= 0x359a;
                    }
                    output[0] = new String(result);
                    return;
                }
                // Only reached through break decoding; a wrapped exception from a reflective call
                // is replaced by its cause when one exists.
                Throwable cause = error.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw error;
            }

            // Throws any Throwable, checked ones included, without a throws clause. The return
            // type only lets callers write "throw rethrow(e)".
            private <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
                throw (T) thrown;
            }
        });
    }
}
