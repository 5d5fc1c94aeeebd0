/*
 * Rebuilds strings with decode from the static Dashboard delta table, which the static initializer
 * fills through As before any read. Those strings name a class and methods that are called by
 * reflection to turn an array of items into int opcodes. createMessageHandler then passes each
 * opcode to a MessageHandlerFrame and uses the negative codes that execute returns to jump, to
 * call members found through ReflectionCache, to return frame.objectResult or to throw. The
 * frame's fields and the static baseArgCount and lastResult carry state between steps. Every
 * failure leaves through sneakyThrow.
 */
package com.stripe.cots.aidlservice;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.shielded.calls.ReflectionCache;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import kotlin.coroutines.Continuation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class TtpService extends AbstractTtpService {
    /**
     * As sets this to 119 after the initializer stores 0. createMessageHandler masks it with 0x1cf
     * to get one decode base, so changing it changes that decoded name.
     */
    private static int stringSeed;
    /**
     * This table is shared by every decode call and read directly by createMessageHandler. Table
     * entries such as indexes 0, 53 and 172 act as decode bases and offsets, so editing any byte
     * can change several decoded strings at once.
     */
    private static byte[] Dashboard;
    private static int baseArgCount;
    private static int lastResult;

    static {
        stringSeed = 0;
        Dashboard = null;
        // As must run here, before anything reads Dashboard. It also overwrites the stringSeed
        // value set just above, so the order of these assignments matters.
        As();
        baseArgCount = 0;
        // lastResult is static, so a value stored by one createMessageHandler run (opcode result
        // -11) is still there for later runs and instances.
        lastResult = 1;
    }

    // Builds a string from the delta table, starting at the given offset.
    private static void decode(byte base, int offset, int lengthKey, Object[] out) {
        // The first byte is base + 44. The output length is 165 - lengthKey; for example,
        // lengthKey 160 gives 5 bytes. The result has at least one byte, so lengthKey must be
        // below 165, or the array allocation or first write throws. Reading starts at offset + 4
        // in the table.
        int value = base + 44;
        int length = 165 - lengthKey;
        byte[] table = Dashboard;
        int index = offset + 4;
        byte[] chars = new byte[length];
        int pos;
        // This branch is taken only if As has not yet filled the table. It shifts the starting
        // value and index instead of reading a delta.
        if (table == null) {
            value = index + value + 2;
            index++;
            pos = 0;
        } else {
            pos = 0;
        }
        while (true) {
            int next = pos + 1;
            chars[pos] = (byte) value;
            if (next == length) {
                // The String(byte[], int hibyte) constructor with hibyte 0 maps each byte to the
                // char with the same unsigned value, 0 to 255, without any charset.
                out[0] = new String(chars, 0);
                return;
            }
            byte delta = table[index];
            index++;
            // Each following byte is the previous value plus the table delta plus 2. It
            // accumulates as an int, and the byte cast on the next write wraps it modulo 256.
            value = value + delta + 2;
            pos = next;
        }
    }

    /**
     * Fills the delta table and sets stringSeed. It is called only from the static initializer,
     * and every decode call depends on the result.
     */
    static void As() {
        Dashboard = new byte[]{1, -34, -12, 123, 2, -7, 3, -7, -1, 3, -8, -1, 4, -9, -1, 5, -10, -1, 6, -11, -1, 7, -12,
                -1, 8, -13, 7, -11, 7, -11, 8, -12, 9, -13, -1, 9, -14, 11, -15, -1, 10, -15, -1, 2, -3, -6, 3, -2, -7,
                3, -1, -8, 3, 0, -9, 3, 1, -10, 3, 2, -11, 3, 3, -12, 3, 4, -13, 3, 5, -14, 3, 6, -15, 4, -4, -6, 4, -3,
                -7, 9, -13, 4, -2, -8, 4, -1, -9, 4, 0, -10, 4, 1, -11, 4, 2, -12, 4, 3, -13, 4, 4, -14, 4, 5, -15, -1,
                2, -2, -7, 5, -4, -7, -1, 2, -1, -8, -1, 2, 0, -9, -1, 2, 1, -10, -1, 2, 2, -11, 3, -7, -1, 3, -8, -1,
                4, -9, -1, 5, -10, -1, 6, -11, -1, 7, -12, 5, -2, -9, -1, 8, -13, -1, 2, 3, -12, 4, 2, -12, -1, 2, 4,
                -13, 5, 0, -11, -1, 2, 4, -11, 19, -23, -53, 60, -13, 11, -9, -59, 35, 31, -4, -11, 3, -9, -5, -6, -5,
                9, -11, 19, -23, -53, 60, -13, 11, -9, -59, 25, 35, 4, -17, 0, -4, 11, -23, 9, 7, -18, -24, 21, 3, 4,
                -32, 9, 9, 7, -18};
        stringSeed = 119;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void attachBaseContext(Context context) {
        super.attachBaseContext(context);
    }

    @Override
    @Nullable
    public Object createMessageHandler(@NotNull Continuation<? super Object> continuation) {
        try {
            MessageHandlerFrame frame = new MessageHandlerFrame(this, continuation);
            byte[] table = Dashboard;
            byte firstBase = table[0];
            // The base and offset for this first string are read from the table itself, not from
            // constants.
            short firstOffset = table[53];
            Object[] firstOut = new Object[1];
            decode(firstBase, firstOffset, (short) firstOffset, firstOut);
            String receiver = (String) firstOut[0];
            byte secondBase = table[53];
            // The OR with 0xa4 sets fixed bits in the offset. The byte is sign-extended first, so
            // a negative table entry still gives a negative offset.
            short secondOffset = (short) (secondBase | 0xa4);
            Object[] secondOut = new Object[1];
            decode(secondBase, secondOffset, (short) secondOffset, secondOut);
            String argument = (String) secondOut[0];
            Throwable failure;
            // Any reflective failure while the opcodes are being built breaks out of this block to
            // the code after it. That code rethrows the failure's cause when there is one.
            decodeFailed: {
                byte classBase;
                short classOffset;
                short classLength;
                Object[] items;
                try {
                    Object[] args = {argument};
                    classBase = (byte) 62;
                    classOffset = (short) 164;
                    classLength = (short) 149;
                    Object[] classOut = new Object[1];
                    decode(classBase, classOffset, classLength, classOut);
                    // decode is deterministic for a given table and arguments. The repeated call
                    // below with the same base, offset and length therefore yields the same class
                    // name, so the looked-up method takes that class as its parameter type.
                    Class<?> type = Class.forName((String) classOut[0]);
                    byte methodBase = (byte) (stringSeed & 0x1cf);
                    short methodOffset = (short) 179;
                    Object[] methodOut = new Object[1];
                    decode(methodBase, methodOffset, (short) (methodOffset & 0x3e8), methodOut);
                    String methodName = (String) methodOut[0];
                    Object[] paramOut = new Object[1];
                    decode(classBase, classOffset, classLength, paramOut);
                    // The first decoded string is the receiver and the second is the only
                    // argument. Method.invoke throws unless the loaded class accepts a String in
                    // both roles, and the result must be castable to Object[].
                    items = (Object[]) type.getMethod(methodName, Class.forName((String) paramOut[0])).invoke(receiver, args);
                } catch (Throwable e) {
                    failure = e;
                    break decodeFailed;
                }
                // Turn every item into an opcode for the interpreter below.
                int[] opcodes = new int[items.length];
                int i = 0;
                while (true) {
                    if (i < items.length) {
                        Object item = items[i];
                        int intValue;
                        try {
                            Object[] args = {item};
                            short wrapperOffset = (short) 183;
                            // The offset is masked with 0x3dc to give the length key. The same
                            // pair is decoded again below for the accessor's class, so the factory
                            // and accessor belong to the same class.
                            short wrapperLength = (short) (wrapperOffset & 0x3dc);
                            Object[] wrapperOut = new Object[1];
                            decode(classBase, wrapperOffset, wrapperLength, wrapperOut);
                            Class<?> wrapperType = Class.forName((String) wrapperOut[0]);
                            Object[] factoryOut = new Object[1];
                            decode((byte) 74, (short) 199, (short) 158, factoryOut);
                            String factoryName = (String) factoryOut[0];
                            Object[] paramOut = new Object[1];
                            decode(classBase, classOffset, classLength, paramOut);
                            // invoke is given null as its target, so the factory must be static.
                            // Its result is then passed to the accessor as the receiver.
                            Object wrapped = wrapperType.getMethod(factoryName, Class.forName((String) paramOut[0])).invoke(null, args);
                            Object[] accessorTypeOut = new Object[1];
                            decode(classBase, wrapperOffset, wrapperLength, accessorTypeOut);
                            Class<?> accessorType = Class.forName((String) accessorTypeOut[0]);
                            // This decode base comes from a table entry, so it depends on the
                            // contents of Dashboard.
                            byte accessorBase = (byte) (Dashboard[172] + 1);
                            Object[] accessorOut = new Object[1];
                            decode(accessorBase, (short) 205, (short) 157, accessorOut);
                            // A null parameter list means a no-argument method. A null return
                            // would fail when unboxed to int, and that failure is handled like any
                            // other in this try.
                            intValue = (Integer) accessorType.getMethod((String) accessorOut[0], null).invoke(wrapped, null);
                        } catch (Throwable e) {
                            failure = e;
                            // This break leaves the item loop, and therefore the whole
                            // decodeFailed block, so a failure on any item rethrows without
                            // running any opcode.
                            break;
                        }
                        opcodes[i] = intValue;
                        i++;
                        continue;
                    }
                    // Run the opcodes; some of them jump to another position.
                    int pc = 0;
                    while (true) {
                        // next is where control goes when a step ends normally. It also decides
                        // below whether an error is handled inside the interpreter.
                        int next = pc + 1;
                        Throwable error;
                        handleError: {
                            advance: {
                                Object target;
                                try {
                                    // A pc past the end of opcodes throws
                                    // ArrayIndexOutOfBoundsException, which is handled like any
                                    // other error. A non-negative result, or any unlisted one,
                                    // just advances to next.
                                    switch (frame.execute(opcodes[pc])) {
                                        case -17:
                                            pc = 50;
                                            continue;
                                        case -16:
                                            {
                                                frame.execute(34);
                                                int flag = frame.intResult;
                                                // The condition holds only when flag equals 1, which
                                                // jumps to position 1. Every other value jumps to
                                                // 42.
                                                if (flag != 0 && flag == 1) {
                                                    pc = 1;
                                                    continue;
                                                }
                                                pc = 42;
                                                continue;
                                            }
                                        case -15:
                                            {
                                                frame.execute(8);
                                                // The object produced by step 8 is thrown as-is. The
                                                // catch below then treats it as the error for this
                                                // position.
                                                throw (Throwable) frame.objectResult;
                                            }
                                        case -14:
                                            pc = 51;
                                            continue;
                                        case -13:
                                            pc = 53;
                                            continue;
                                        case -12:
                                            {
                                                frame.execute(32);
                                                if (frame.intResult == 0) {
                                                    pc = 40;
                                                    continue;
                                                }
                                                break advance;
                                            }
                                        case -11:
                                            {
                                                frame.argCount = 1;
                                                frame.execute(2);
                                                frame.execute(30);
                                                // The int produced by step 30 is stored in the
                                                // static lastResult, which outlasts this call.
                                                lastResult = frame.intResult;
                                                break advance;
                                            }
                                        case -10:
                                            {
                                                // baseArgCount is static and stays 0 here because
                                                // nothing in this class changes it.
                                                frame.argCount = baseArgCount;
                                                frame.execute(10);
                                                break advance;
                                            }
                                        case -9:
                                            {
                                                frame.execute(8);
                                                // This is the only normal return from
                                                // createMessageHandler.
                                                return frame.objectResult;
                                            }
                                        case -8:
                                            pc = 15;
                                            continue;
                                        case -7:
                                            pc = 13;
                                            continue;
                                        case -6:
                                            {
                                                frame.argCount = 1;
                                                frame.execute(2);
                                                frame.execute(3);
                                                target = frame.objectResult;
                                                // This is the only case that ends with a plain
                                                // break. It leaves the switch so that the method
                                                // lookup after the try runs on target, and every
                                                // other branch jumps, returns, throws or breaks
                                                // advance.
                                                break;
                                            }
                                        case -5:
                                            {
                                                frame.argCount = 1;
                                                frame.execute(2);
                                                frame.execute(3);
                                                Object instance = frame.objectResult;
                                                Object value;
                                                try {
                                                    // A member is fetched from ReflectionCache by an int
                                                    // key. When nothing is cached, resolve is called
                                                    // with a name and parameter types. The method found
                                                    // here takes no arguments and is invoked on the
                                                    // frame's result.
                                                    Object method = ReflectionCache.getCached(740962389);
                                                    if (method == null) {
                                                        method = ReflectionCache.resolve((char) (ExpandableListView.getPackedPositionChild(0L)
                                                                + 1), 17 - Color.red(0),
                                                                TextUtils.indexOf("", '0', 0, 0) + 48607, 887959594,
                                                                false, "As", new Class[0]);
                                                    }
                                                    value = ((Method) method).invoke(instance, null);
                                                } catch (Throwable e) {
                                                    // Method.invoke wraps exceptions thrown by the
                                                    // target in InvocationTargetException. Rethrowing
                                                    // the cause surfaces the original exception, and the
                                                    // wrapper itself is thrown only if it has no cause.
                                                    Throwable cause = e.getCause();
                                                    if (cause != null) {
                                                        throw cause;
                                                    }
                                                    throw e;
                                                }
                                                frame.operand = value;
                                                frame.execute(4);
                                                break advance;
                                            }
                                        case -4:
                                            {
                                                Object field = ReflectionCache.getCached(446775802);
                                                if (field == null) {
                                                    field = ReflectionCache.resolve((char) (ViewConfiguration.getMaximumDrawingCacheSize()
                                                            >> 24), View.resolveSizeAndState(0, 0, 0) + 17,
                                                            48606 - Color.blue(0), 40255877, false, "Dashboard", null);
                                                }
                                                // get(null) reads a static field. Its value becomes
                                                // the operand that step 4 consumes.
                                                frame.operand = ((Field) field).get(null);
                                                frame.execute(4);
                                                break advance;
                                            }
                                        case -3:
                                            {
                                                frame.argCount = 1;
                                                frame.execute(2);
                                                frame.execute(3);
                                                // A cast failure here, when step 3 yields something
                                                // that is not a Context, is caught below as an error
                                                // for this position.
                                                Context context = (Context) frame.objectResult;
                                                try {
                                                    Object[] args = {context};
                                                    Object method = ReflectionCache.getCached(-1198252611);
                                                    if (method == null) {
                                                        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                                                        method = ReflectionCache.resolve((char) (1 - (zoomControlsTimeout < 0L ? -1
                                                                : zoomControlsTimeout == 0L ? 0 : 1)),
                                                                ExpandableListView.getPackedPositionChild(0L) + 16,
                                                                28199
                                                                - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24),
                                                                -1605165630, false, "Dashboard",
                                                                new Class[]{Context.class});
                                                    }
                                                    ((Method) method).invoke(null, args);
                                                    // The static method's return value is discarded.
                                                    // Only its side effects and any exception it throws
                                                    // matter.
                                                    break advance;
                                                } catch (Throwable e) {
                                                    Throwable cause = e.getCause();
                                                    if (cause != null) {
                                                        throw cause;
                                                    }
                                                    throw e;
                                                }
                                            }
                                        case -2:
                                            {
                                                frame.argCount = 1;
                                                frame.execute(2);
                                                frame.execute(3);
                                                // Step 3 must yield a TtpService. Its application
                                                // context becomes the operand for step 4.
                                                frame.operand = ((TtpService) frame.objectResult)
                                                        .getApplicationContext();
                                                frame.execute(4);
                                                break advance;
                                            }
                                        case -1:
                                            pc = 8;
                                            continue;
                                        default:
                                            break advance;
                                    }
                                } catch (Throwable e) {
                                    error = e;
                                    break handleError;
                                }
                                Object handler;
                                try {
                                    Object method = ReflectionCache.getCached(-1004764230);
                                    if (method == null) {
                                        long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                                        method = ReflectionCache.resolve((char) (47792 - (packedPositionForGroup < 0L ? -1
                                                : packedPositionForGroup == 0L ? 0 : 1)),
                                                18 - TextUtils.lastIndexOf("", '0'),
                                                View.MeasureSpec.makeMeasureSpec(0, 0) + 48550, -589593659, false,
                                                "burden", new Class[0]);
                                    }
                                    // The no-argument method is invoked on the object saved by
                                    // case -6. Its result is stored below as the operand for step
                                    // 4.
                                    handler = ((Method) method).invoke(target, null);
                                } catch (Throwable e) {
                                    try {
                                        Throwable cause = e.getCause();
                                        if (cause != null) {
                                            // This unwraps the exception as at the other
                                            // reflective calls, then records it as this position's
                                            // error rather than letting it escape directly.
                                            throw cause;
                                        }
                                        throw e;
                                    } catch (Throwable rethrown) {
                                        error = rethrown;
                                        break handleError;
                                    }
                                }
                                try {
                                    frame.operand = handler;
                                    frame.execute(4);
                                } catch (Throwable e) {
                                    error = e;
                                    break handleError;
                                }
                            }
                            try {
                                pc = next;
                                continue;
                            } catch (Throwable e) {
                                error = e;
                            }
                        }
                        // Only positions 48 to 50 handle their own errors.
                        if (next < 48 || next > 50) {
                            throw error;
                        }
                        // The error is handed to the frame as the operand, step 36 handles it, and
                        // execution resumes at position 41.
                        frame.operand = error;
                        frame.execute(36);
                        pc = 41;
                    }
                }
            }
            // Reached only through the break out of decodeFailed, after a failure while the opcode
            // array was being built.
            Throwable cause = failure.getCause();
            if (cause != null) {
                throw cause;
            }
            throw failure;
        } catch (Throwable thrown) {
            // Any throwable, checked or not, passes through sneakyThrow unchanged, so the caller
            // sees the original exception type.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is erased at runtime, so the cast does nothing and the original throwable is thrown
        // unchanged. The RuntimeException return type lets callers write throw sneakyThrow(...),
        // although the method never returns.
        throw (T) thrown;
    }
}
