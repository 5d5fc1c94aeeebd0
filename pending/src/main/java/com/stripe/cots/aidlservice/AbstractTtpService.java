/*
 * Runs an Android Service whose lifecycle callbacks and accessors hand their work to a
 * BytecodeInterpreter. Each such method builds the interpreter over its own arguments and decodes
 * a program string from the shared static byte table. It splits that program by a decoded
 * delimiter through reflection and turns every piece into an int opcode. A dispatch loop then
 * feeds the opcodes to the interpreter and acts on the negative codes it returns: jumps,
 * reflective calls, reads of the simpleName, deferred and aidlRpcStub fields, updates of the
 * static branchState and branchSeed counters, and returns. The static initializer must fill
 * stringData before any decode, and onCreate's program is the one place that writes deferred.
 */
package com.stripe.cots.aidlservice;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.IBinder;
import android.os.SystemClock;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.shared.cache.ReflectionCache;
import com.stripe.core.aidlrpc.AidlRpc;

import java.lang.reflect.Constructor;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Reflection;

import kotlinx.coroutines.Deferred;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Subclasses supply only createMessageHandler. The constructor, the helpers and every Service
 * callback overridden here are defined in this class.
 */
public abstract class AbstractTtpService
extends Service {
    /**
     * Set to 43 by initStringData and later mixed into seeds, indexes and lengths with OR. For
     * example, 43 | 0x10 = 59, 43 | 0x84 = 175 and 43 | 0xc0 = 235, so those decodes give the
     * intended results only after initStringData has run.
     */
    private static int stringKey;
    /**
     * The packed table that every decodeString call reads. Methods also index it directly at fixed
     * offsets such as 39, 42, 204, 205, 539, 1161, 1222 and 1273 to obtain seeds, so those offsets
     * must stay inside the 1817 bytes initStringData stores.
     */
    private static byte[] stringData;
    /**
     * Static, so one value is shared by every instance. attachBaseContext derives it from
     * branchSeed, several dispatch loops overwrite it with an interpreter int result, and others
     * hand it back to the interpreter as an int argument.
     */
    private static int branchState;
    /**
     * Also static and shared. It starts at 1, is rewritten by attachBaseContext and by some
     * dispatch loops, and is read by loops in the other methods, so the two counters pass values
     * between programs.
     */
    private static int branchSeed;
    private static long longSeed;
    private static int intSeed;
    private static char charSeed;
    /**
     * Kotlin reflection on the runtime class gives the subclass's simple name, computed once per
     * instance during construction. Kotlin reports null for anonymous classes, which is why the
     * field is nullable. Several dispatch loops push this value to the interpreter.
     */
    @Nullable
    private final String simpleName = Reflection.getOrCreateKotlinClass(this.getClass()).getSimpleName();
    /**
     * Written only in onCreate's dispatch loop, from an interpreter result.
     * getAidlRpcRawMessageHandler, access$getDeferredHandler$p and onDestroy read it, and they see
     * null if they run before that write.
     */
    private Deferred<Object> deferred;
    /**
     * Built once in the constructor with this service as its argument. onBind's program is the
     * only reader: it pushes the stub to the interpreter.
     */
    @NotNull
    private final AidlRpc.Stub aidlRpcStub;

    static {
        // The two string fields are cleared before initStringData runs. If these assignments came
        // after the call, they would overwrite the values it sets.
        stringKey = 0;
        stringData = null;
        initStringData();
        // The counters start at 0 and 1. The first call to attachBaseContext does its arithmetic
        // from these starting values.
        branchState = 0;
        branchSeed = 1;
        longSeed = -686335428031743982L;
        intSeed = 1511477290;
        charSeed = '\u502a';
    }

    // Decodes one string from the packed string table into out[0].
    private static void decodeString(int index, short value, int length, Object[] out) {
        // The read cursor starts at 1718 - index, so a larger index starts earlier in the table.
        // For example, index 1568 starts at 150 and index 1714 starts at 4.
        int position = 1718 - index;
        byte[] table = stringData;
        // The first output byte is the seed plus 44. Each later byte is the running value minus
        // the next table byte, and the byte cast keeps only the low 8 bits.
        int current = value + 44;
        // The output holds 208 - length bytes. For example, length 192 gives 16 bytes, 200 gives 8
        // and 203 gives 5.
        byte[] decoded = new byte[208 - length];
        // last is the final write index, 207 - length. The loop therefore reads exactly 207 -
        // length table bytes; with length 192 that is 15 reads for 16 output bytes.
        int last = 207 - length;
        int count = 0;
        if (table == null) {
            current += -position++;
        }
        while (true) {
            // The write comes before the end check, so the first byte comes straight from the seed
            // without a table read.
            decoded[count] = (byte) current;
            if (count == last) {
                // String(byte[], int hibyte) with hibyte 0 maps each byte to the char with the
                // same unsigned value, 0 to 255. The result has one char per byte, whatever the
                // platform charset is.
                out[0] = new String(decoded, 0);
                return;
            }
            count++;
            // Table bytes are signed, so a negative delta makes the running value larger instead
            // of smaller.
            byte delta = table[position];
            position++;
            current += -delta;
        }
    }

    // Fills the packed string table used by decodeString.
    static void initStringData() {
        try {
            // Copies exactly 1817 bytes from the ISO-8859-1 encoding of a string literal.
            // ISO-8859-1 turns each char from 0 to 255 into one byte, so char positions and byte
            // positions match.
            byte[] bytes = new byte[1817];
            System.arraycopy(""
                    .getBytes("ISO-8859-1"), 0, bytes, 0, 1817);
            // The table is stored before stringKey is set. A failure earlier in the try leaves
            // both fields at the values the static initializer cleared them to.
            stringData = bytes;
            stringKey = 43;
        } catch (Throwable thrown) {
            // An exception thrown here propagates out of the static initializer. The JVM then
            // reports the class as failed to initialize, and later uses of the class fail as well.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Runs this getter's program with the service as the interpreter's only argument, and returns
     * whatever objectResult holds when code -9 is reached. The steps before dispatch (decode the
     * program, decode the delimiter, split, parse opcodes) repeat in the other interpreter-driven
     * methods. What changes is the program's index and length and the set of dispatch cases.
     */
    private final Object getAidlRpcRawMessageHandler() {
        try {
            // The interpreter receives this service. Dispatch cases below read it back from
            // interpreter results and cast it to AbstractTtpService.
            BytecodeInterpreter vm = new BytecodeInterpreter(this);
            byte[] data = stringData;
            byte programSeed = (byte) data[39];
            Object[] programHolder = new Object[1];
            // The program text starts at table position 1718 - 1714 = 4. Its length depends on the
            // seed byte ORed with 0x3c, so it is fixed by the table contents.
            decodeString((short) 1714, programSeed, (short) (programSeed | 0x3c), programHolder);
            String program = (String) programHolder[0];
            short classIndex = (short) 1568;
            byte delimiterSeed = (byte) data[42];
            Object[] delimiterHolder = new Object[1];
            // The delimiter uses the same index, 1568, as the class name below, so it also starts
            // at position 150. Its seed and length differ, so it yields a different string.
            decodeString(classIndex, delimiterSeed, (short) (delimiterSeed | 0xcf), delimiterHolder);
            String delimiter = (String) delimiterHolder[0];
            Throwable error;
            // decode marks the error exit. Every reflective failure caught while splitting is
            // stored in error and jumps to the unwrapping tail at the end of the method.
            decode: {
                short classLength;
                Object[] parts;
                try {
                    Object[] splitArgs = {delimiter};
                    byte classSeed = (byte) data[1222];
                    // With length 192 the names are 16 characters long. The receiver class and the
                    // split method's parameter type are decoded from the same index, seed and
                    // length, and decodeString depends only on its inputs and stringData, so both
                    // names are the same string.
                    classLength = (short) 192;
                    Object[] classHolder = new Object[1];
                    decodeString(classIndex, classSeed, classLength, classHolder);
                    Class<?> programClass = Class.forName((String) classHolder[0]);
                    // This seed negates the table byte in int before the byte cast. For example,
                    // -(-128) is 128, which wraps back to -128.
                    byte splitSeed = (byte) -data[1273];
                    Object[] splitNameHolder = new Object[1];
                    decodeString((short) 1553, splitSeed, (short) 203, splitNameHolder);
                    String splitName = (String) splitNameHolder[0];
                    byte paramSeed = (byte) data[1222];
                    Object[] paramHolder = new Object[1];
                    decodeString(classIndex, paramSeed, classLength, paramHolder);
                    // Calls a one-argument instance method on the program string, passing the
                    // delimiter. The result is cast to Object[], so the method must return an
                    // object array with one entry per opcode.
                    parts = (Object[]) programClass.getMethod(splitName, Class.forName((String) paramHolder[0]))
                            .invoke(program, splitArgs);
                } catch (Throwable t) {
                    // An InvocationTargetException from invoke also lands here. The tail unwraps
                    // it to the exception the invoked method actually threw.
                    error = t;
                    break decode;
                }
                // One int slot per split piece. The parse loop fills the slots in order, and the
                // dispatch loop reads them by pc.
                int[] opcodes = new int[parts.length];
                int index = 0;
                // The execution label lets a reflective failure inside a dispatch case jump
                // straight past both loops to the error tail.
                execution: while (true) {
                    if (index < parts.length) {
                        Object part = parts[index];
                        int opcode;
                        try {
                            // Each piece goes through two reflective steps. A static one-argument
                            // method turns it into an object, then a no-argument instance method
                            // on that object returns an Integer, which is unboxed into the opcode.
                            Object[] parseArgs = {part};
                            short numberIndex = (short) 1549;
                            byte[] table = stringData;
                            byte numberSeed = (byte) table[1222];
                            Object[] numberClassHolder = new Object[1];
                            // The class name, method names and parameter types are decoded again
                            // for every piece. A program of n pieces therefore costs n rounds of
                            // decoding, Class.forName and getMethod.
                            decodeString(numberIndex, numberSeed, (short) (numberSeed | 0x81), numberClassHolder);
                            Class<?> numberClass = Class.forName((String) numberClassHolder[0]);
                            byte parseSeed = (byte) table[204];
                            Object[] parseNameHolder = new Object[1];
                            decodeString((short) 1533, parseSeed, (short) 201, parseNameHolder);
                            String parseName = (String) parseNameHolder[0];
                            byte argSeed = (byte) table[1222];
                            Object[] argClassHolder = new Object[1];
                            decodeString(classIndex, argSeed, classLength, argClassHolder);
                            Object number = numberClass.getMethod(parseName, Class.forName((String) argClassHolder[0]))
                                    .invoke(null, parseArgs);
                            byte boxSeed = (byte) table[1222];
                            Object[] boxClassHolder = new Object[1];
                            // numberClass and boxClass are decoded from identical inputs, so they
                            // always name the same class.
                            decodeString(numberIndex, boxSeed, (short) (boxSeed | 0x81), boxClassHolder);
                            Class<?> boxClass = Class.forName((String) boxClassHolder[0]);
                            // The seed is the table byte minus one, computed in int and then cast.
                            // For example, a table byte of -128 gives -129, which wraps to 127.
                            byte valueSeed = (byte) (table[1222] - 1);
                            Object[] valueNameHolder = new Object[1];
                            decodeString((short) 1527, valueSeed, (short) 200, valueNameHolder);
                            // Passing null for both the parameter-type array and the argument
                            // array is accepted by reflection as an empty parameter list.
                            opcode = (Integer) boxClass.getMethod((String) valueNameHolder[0], null).invoke(number, null);
                        } catch (Throwable t) {
                            error = t;
                            // A piece that fails to convert ends parsing. This break leaves the
                            // execution loop before dispatch starts, with error set.
                            break;
                        }
                        // A slot is written only after a successful conversion, so every slot
                        // holds a parsed value once dispatch begins.
                        opcodes[index] = opcode;
                        index++;
                        continue;
                    }
                    // Dispatch loop over the decoded opcodes.
                    int pc = 0;
                    while (true) {
                        int next = pc + 1;
                        exit: {
                            step: {
                                Object pushed;
                                // execute runs one opcode and returns a code. The negative codes
                                // below are handled in this method, and any other code advances to
                                // next. A pc past the end of the array throws
                                // ArrayIndexOutOfBoundsException, which leaves through the outer
                                // catch.
                                switch (vm.execute(opcodes[pc])) {
                                    // Cases that only assign pc and continue are fixed jumps. The
                                    // continue skips the pc = next step at the bottom of the loop.
                                    case -21:
                                        pc = 40;
                                        continue;
                                    case -20:
                                        {
                                            // Moves to index 21 and runs opcode 21 there. If the
                                            // int result is 95, control leaves through exit, which
                                            // sets pc to 9. Any other result keeps pc at 21 for
                                            // the next pass.
                                            pc = 21;
                                            vm.execute(21);
                                            int status = vm.intResult;
                                            // Only the value 95 matters in this test: any status
                                            // equal to 95 already differs from 19.
                                            if (status != 19 && status == 95) {
                                                break exit;
                                            }
                                            continue;
                                        }
                                    case -19:
                                        pc = 1;
                                        continue;
                                    case -18:
                                        pc = 39;
                                        continue;
                                    case -17:
                                        {
                                            // After opcode 18, a zero intResult jumps to index 38.
                                            // A nonzero result falls through to next.
                                            vm.execute(18);
                                            if (vm.intResult == 0) {
                                                pc = 38;
                                                continue;
                                            }
                                            break step;
                                        }
                                    case -16:
                                        pc = 7;
                                        continue;
                                    case -15:
                                        pc = 30;
                                        continue;
                                    case -14:
                                        {
                                            // Same shape as -17, but a zero result jumps to index
                                            // 29.
                                            vm.execute(18);
                                            if (vm.intResult == 0) {
                                                pc = 29;
                                                continue;
                                            }
                                            break step;
                                        }
                                    case -13:
                                        {
                                            // Runs opcode 2 with intArg 1, then opcode 16, and
                                            // stores the int result in the static branchSeed.
                                            // Every instance sees that value, and so does
                                            // attachBaseContext.
                                            vm.intArg = 1;
                                            vm.execute(2);
                                            vm.execute(16);
                                            branchSeed = vm.intResult;
                                            break step;
                                        }
                                    case -12:
                                        {
                                            // Passes the static branchState that another program
                                            // or attachBaseContext last stored to opcode 13 as its
                                            // int argument.
                                            vm.intArg = branchState;
                                            vm.execute(13);
                                            break step;
                                        }
                                    case -11:
                                        // Shares the exit path with status 95 above: both continue
                                        // at index 9.
                                        break exit;
                                    case -10:
                                        pc = 31;
                                        continue;
                                    case -9:
                                        {
                                            // The only normal return in this method. It runs
                                            // opcode 8 and hands back objectResult unchanged.
                                            vm.execute(8);
                                            return vm.objectResult;
                                        }
                                    case -8:
                                        {
                                            // Fetches one object through opcodes 2 and 3, then
                                            // leaves the switch. The shared tail passes the object
                                            // back through opcode 4.
                                            vm.intArg = 1;
                                            vm.execute(2);
                                            vm.execute(3);
                                            pushed = vm.objectResult;
                                            break;
                                        }
                                    case -7:
                                        {
                                            // Calls a no-argument instance method, found by a
                                            // decoded class name and method name, on the object
                                            // fetched from the interpreter. The method's result is
                                            // pushed through opcode 4, and any failure is stored
                                            // in error and ends execution.
                                            vm.intArg = 1;
                                            vm.execute(2);
                                            vm.execute(3);
                                            Object receiver = vm.objectResult;
                                            short ownerIndex = (short) 1520;
                                            try {
                                                byte ownerSeed = (byte) stringData[539];
                                                Object[] ownerHolder = new Object[1];
                                                decodeString(ownerIndex, ownerSeed, (short) 181, ownerHolder);
                                                Class<?> ownerClass = Class.forName((String) ownerHolder[0]);
                                                // With stringKey at 43, 0x10 | stringKey is 59.
                                                byte nameSeed = (byte) (0x10 | stringKey);
                                                Object[] nameHolder = new Object[1];
                                                decodeString((short) 1494, nameSeed, (short) 196, nameHolder);
                                                pushed = ownerClass.getMethod((String) nameHolder[0], null).invoke(receiver, null);
                                                break;
                                            } catch (Throwable t) {
                                                error = t;
                                                break execution;
                                            }
                                        }
                                    case -6:
                                        pc = 16;
                                        continue;
                                    case -5:
                                        pc = 41;
                                        continue;
                                    case -4:
                                        pc = 43;
                                        continue;
                                    case -3:
                                        {
                                            // Moves to index 6 and runs opcode 6 there. A zero
                                            // result repeats from index 6. A nonzero result breaks
                                            // to pc = next, which is one past the instruction that
                                            // returned -3, not 7.
                                            pc = 6;
                                            vm.execute(6);
                                            if (vm.intResult == 0) {
                                                continue;
                                            }
                                            break step;
                                        }
                                    case -2:
                                        {
                                            // Reads this service back from the interpreter and
                                            // passes its deferred field through opcode 4. The
                                            // field is null until onCreate's program stores a
                                            // value.
                                            vm.intArg = 1;
                                            vm.execute(2);
                                            vm.execute(3);
                                            vm.objectArg = ((AbstractTtpService) vm.objectResult).deferred;
                                            vm.execute(4);
                                            break step;
                                        }
                                    case -1:
                                        pc = 12;
                                        continue;
                                    default:
                                        // Unlisted codes, including zero and positive values,
                                        // continue at next.
                                        break step;
                                }
                                // Shared tail for -8 and -7: the object they produced becomes
                                // objectArg for opcode 4.
                                vm.objectArg = pushed;
                                vm.execute(4);
                            }
                            pc = next;
                            continue;
                        }
                        // Reached only through break exit, that is, from status 95 in case -20 or
                        // from code -11.
                        pc = 9;
                    }
                }
            }
            // Reflective failures usually arrive wrapped in InvocationTargetException. Throwing
            // the cause surfaces the exception the invoked code raised; a failure without a cause
            // is thrown as it is.
            Throwable cause = error.getCause();
            if (cause != null) {
                throw cause;
            }
            throw error;
        } catch (Throwable thrown) {
            // sneakyThrow lets checked throwables leave a method that declares none. The throw
            // keyword only tells the compiler that this path ends.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Runs a separate program with the given service. Its -2 case calls the private
     * getAidlRpcRawMessageHandler on the service read back from the interpreter, and its -5 case
     * returns objectResult.
     */
    public static final Object access$getAidlRpcRawMessageHandler(AbstractTtpService service) {
        try {
            BytecodeInterpreter vm = new BytecodeInterpreter(service);
            byte[] data = stringData;
            // Here the program index is itself a table byte widened to short, so the start
            // position 1718 - data[42] is fixed by the table. The text is 208 - 108 = 100
            // characters long.
            short programIndex = (short) data[42];
            byte programSeed = (byte) data[39];
            Object[] programHolder = new Object[1];
            decodeString(programIndex, programSeed, (short) 108, programHolder);
            // pc is declared before decoding, unlike in the sibling methods, but it is still 0
            // when dispatch begins.
            int pc = 0;
            String program = (String) programHolder[0];
            short classIndex = (short) 1568;
            byte delimiterSeed = (byte) data[42];
            Object[] delimiterHolder = new Object[1];
            decodeString(classIndex, delimiterSeed, (short) (delimiterSeed | 0xcf), delimiterHolder);
            String delimiter = (String) delimiterHolder[0];
            Throwable error;
            decode: {
                short classLength;
                Object[] parts;
                try {
                    Object[] splitArgs = {delimiter};
                    byte classSeed = (byte) data[1222];
                    classLength = (short) 192;
                    Object[] classHolder = new Object[1];
                    decodeString(classIndex, classSeed, classLength, classHolder);
                    Class<?> programClass = Class.forName((String) classHolder[0]);
                    byte splitSeed = (byte) -data[1273];
                    Object[] splitNameHolder = new Object[1];
                    decodeString((short) 1553, splitSeed, (short) 203, splitNameHolder);
                    String splitName = (String) splitNameHolder[0];
                    byte paramSeed = (byte) data[1222];
                    Object[] paramHolder = new Object[1];
                    decodeString(classIndex, paramSeed, classLength, paramHolder);
                    parts = (Object[]) programClass.getMethod(splitName, Class.forName((String) paramHolder[0]))
                            .invoke(program, splitArgs);
                } catch (Throwable t) {
                    error = t;
                    break decode;
                }
                int[] opcodes = new int[parts.length];
                int index = 0;
                // This loop has no label. A parse failure's break leaves it, and control falls
                // through to the error tail.
                while (true) {
                    if (index < parts.length) {
                        Object part = parts[index];
                        int opcode;
                        try {
                            Object[] parseArgs = {part};
                            short numberIndex = (short) 1549;
                            byte[] table = stringData;
                            byte numberSeed = (byte) table[1222];
                            Object[] numberClassHolder = new Object[1];
                            decodeString(numberIndex, numberSeed, (short) (numberSeed | 0x81), numberClassHolder);
                            Class<?> numberClass = Class.forName((String) numberClassHolder[0]);
                            byte parseSeed = (byte) table[204];
                            Object[] parseNameHolder = new Object[1];
                            decodeString((short) 1533, parseSeed, (short) 201, parseNameHolder);
                            String parseName = (String) parseNameHolder[0];
                            byte argSeed = (byte) table[1222];
                            Object[] argClassHolder = new Object[1];
                            decodeString(classIndex, argSeed, classLength, argClassHolder);
                            Object number = numberClass.getMethod(parseName, Class.forName((String) argClassHolder[0]))
                                    .invoke(null, parseArgs);
                            byte boxSeed = (byte) table[1222];
                            Object[] boxClassHolder = new Object[1];
                            decodeString(numberIndex, boxSeed, (short) (boxSeed | 0x81), boxClassHolder);
                            Class<?> boxClass = Class.forName((String) boxClassHolder[0]);
                            byte valueSeed = (byte) (table[1222] - 1);
                            Object[] valueNameHolder = new Object[1];
                            decodeString((short) 1527, valueSeed, (short) 200, valueNameHolder);
                            opcode = (Integer) boxClass.getMethod((String) valueNameHolder[0], null).invoke(number, null);
                        } catch (Throwable t) {
                            error = t;
                            break;
                        }
                        opcodes[index] = opcode;
                        index++;
                        continue;
                    }
                    // Dispatch loop over the decoded opcodes.
                    while (true) {
                        int next = pc + 1;
                        switch (vm.execute(opcodes[pc])) {
                            case -13:
                                pc = 8;
                                continue;
                            case -12:
                                pc = 31;
                                continue;
                            case -11:
                                {
                                    // After opcode 28, a zero result jumps to 30 and a nonzero
                                    // result continues at next.
                                    vm.execute(28);
                                    if (vm.intResult == 0) {
                                        pc = 30;
                                        continue;
                                    }
                                    break;
                                }
                            case -10:
                                pc = 1;
                                continue;
                            case -9:
                                pc = 19;
                                continue;
                            case -8:
                                {
                                    vm.execute(28);
                                    if (vm.intResult == 0) {
                                        pc = 18;
                                        continue;
                                    }
                                    break;
                                }
                            case -7:
                                {
                                    // This method stores into branchState and reads branchSeed at
                                    // -6, the mirror image of the getter, which stores branchSeed
                                    // and reads branchState.
                                    vm.intArg = 1;
                                    vm.execute(2);
                                    vm.execute(16);
                                    branchState = vm.intResult;
                                    break;
                                }
                            case -6:
                                {
                                    vm.intArg = branchSeed;
                                    vm.execute(13);
                                    break;
                                }
                            case -5:
                                {
                                    vm.execute(8);
                                    return vm.objectResult;
                                }
                            case -4:
                                pc = 10;
                                continue;
                            case -3:
                                pc = 20;
                                continue;
                            case -2:
                                {
                                    // Calls the private getter on the service read from the
                                    // interpreter. That call starts its own interpreter and
                                    // program, and its result is passed through opcode 4.
                                    vm.intArg = 1;
                                    vm.execute(2);
                                    vm.execute(3);
                                    vm.objectArg = ((AbstractTtpService) vm.objectResult).getAidlRpcRawMessageHandler();
                                    vm.execute(4);
                                    break;
                                }
                            case -1:
                                pc = 4;
                                continue;
                            default:
                                break;
                        }
                        pc = next;
                    }
                }
            }
            Throwable cause = error.getCause();
            if (cause != null) {
                throw cause;
            }
            throw error;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Returns the value this program computes for the service. Case -2 pushes the deferred field,
     * and case -5 returns objectResult cast to Deferred.
     */
    public static final Deferred access$getDeferredHandler$p(AbstractTtpService service) {
        try {
            BytecodeInterpreter vm = new BytecodeInterpreter(service);
            byte[] data = stringData;
            byte programSeed = (byte) data[39];
            Object[] programHolder = new Object[1];
            // The program starts at 1718 - 95 = 1623 and is 208 - 112 = 96 characters long, so the
            // decode reads table bytes up to position 1717.
            decodeString((short) 95, programSeed, (short) 112, programHolder);
            String program = (String) programHolder[0];
            short classIndex = (short) 1568;
            byte delimiterSeed = (byte) data[42];
            Object[] delimiterHolder = new Object[1];
            decodeString(classIndex, delimiterSeed, (short) (delimiterSeed | 0xcf), delimiterHolder);
            String delimiter = (String) delimiterHolder[0];
            Throwable error;
            decode: {
                short classLength;
                Object[] parts;
                try {
                    Object[] splitArgs = {delimiter};
                    byte classSeed = (byte) data[1222];
                    classLength = (short) 192;
                    Object[] classHolder = new Object[1];
                    decodeString(classIndex, classSeed, classLength, classHolder);
                    Class<?> programClass = Class.forName((String) classHolder[0]);
                    byte splitSeed = (byte) -data[1273];
                    Object[] splitNameHolder = new Object[1];
                    decodeString((short) 1553, splitSeed, (short) 203, splitNameHolder);
                    String splitName = (String) splitNameHolder[0];
                    byte paramSeed = (byte) data[1222];
                    Object[] paramHolder = new Object[1];
                    decodeString(classIndex, paramSeed, classLength, paramHolder);
                    parts = (Object[]) programClass.getMethod(splitName, Class.forName((String) paramHolder[0]))
                            .invoke(program, splitArgs);
                } catch (Throwable t) {
                    error = t;
                    break decode;
                }
                int[] opcodes = new int[parts.length];
                int index = 0;
                while (true) {
                    if (index < parts.length) {
                        Object part = parts[index];
                        int opcode;
                        try {
                            Object[] parseArgs = {part};
                            short numberIndex = (short) 1549;
                            byte[] table = stringData;
                            byte numberSeed = (byte) table[1222];
                            Object[] numberClassHolder = new Object[1];
                            decodeString(numberIndex, numberSeed, (short) (numberSeed | 0x81), numberClassHolder);
                            Class<?> numberClass = Class.forName((String) numberClassHolder[0]);
                            byte parseSeed = (byte) table[204];
                            Object[] parseNameHolder = new Object[1];
                            decodeString((short) 1533, parseSeed, (short) 201, parseNameHolder);
                            String parseName = (String) parseNameHolder[0];
                            byte argSeed = (byte) table[1222];
                            Object[] argClassHolder = new Object[1];
                            decodeString(classIndex, argSeed, classLength, argClassHolder);
                            Object number = numberClass.getMethod(parseName, Class.forName((String) argClassHolder[0]))
                                    .invoke(null, parseArgs);
                            byte boxSeed = (byte) table[1222];
                            Object[] boxClassHolder = new Object[1];
                            decodeString(numberIndex, boxSeed, (short) (boxSeed | 0x81), boxClassHolder);
                            Class<?> boxClass = Class.forName((String) boxClassHolder[0]);
                            byte valueSeed = (byte) (table[1222] - 1);
                            Object[] valueNameHolder = new Object[1];
                            decodeString((short) 1527, valueSeed, (short) 200, valueNameHolder);
                            opcode = (Integer) boxClass.getMethod((String) valueNameHolder[0], null).invoke(number, null);
                        } catch (Throwable t) {
                            error = t;
                            break;
                        }
                        opcodes[index] = opcode;
                        index++;
                        continue;
                    }
                    // Dispatch loop over the decoded opcodes.
                    int pc = 0;
                    while (true) {
                        int next = pc + 1;
                        int value;
                        // Both counters are used in this loop: -12 stores branchState, -7 stores
                        // branchSeed, and -11 and -6 pass them to opcode 13.
                        switch (vm.execute(opcodes[pc])) {
                            case -15:
                                pc = 7;
                                continue;
                            case -14:
                                pc = 29;
                                continue;
                            case -13:
                                {
                                    // pc moves to 28 before opcode 28 runs. A zero result repeats
                                    // the step at 28, and a nonzero result continues at next.
                                    pc = 28;
                                    vm.execute(28);
                                    if (vm.intResult == 0) {
                                        continue;
                                    }
                                    break;
                                }
                            case -12:
                                {
                                    vm.intArg = 1;
                                    vm.execute(2);
                                    vm.execute(16);
                                    branchState = vm.intResult;
                                    break;
                                }
                            case -11:
                                {
                                    value = branchSeed;
                                    vm.intArg = value;
                                    vm.execute(13);
                                    break;
                                }
                            case -10:
                                pc = 1;
                                continue;
                            case -9:
                                pc = 18;
                                continue;
                            case -8:
                                {
                                    vm.execute(18);
                                    if (vm.intResult == 0) {
                                        pc = 17;
                                        continue;
                                    }
                                    break;
                                }
                            case -7:
                                {
                                    vm.intArg = 1;
                                    vm.execute(2);
                                    vm.execute(16);
                                    branchSeed = vm.intResult;
                                    break;
                                }
                            case -6:
                                {
                                    value = branchState;
                                    vm.intArg = value;
                                    vm.execute(13);
                                    break;
                                }
                            case -5:
                                {
                                    vm.execute(8);
                                    // A non-null object that is not a Deferred throws
                                    // ClassCastException here, which sneakyThrow rethrows. A null
                                    // result passes the cast.
                                    return (Deferred) vm.objectResult;
                                }
                            case -4:
                                pc = 9;
                                continue;
                            case -3:
                                pc = 19;
                                continue;
                            case -2:
                                {
                                    vm.intArg = 1;
                                    vm.execute(2);
                                    vm.execute(3);
                                    vm.objectArg = ((AbstractTtpService) vm.objectResult).deferred;
                                    vm.execute(4);
                                    break;
                                }
                            case -1:
                                pc = 4;
                                continue;
                            default:
                                break;
                        }
                        pc = next;
                    }
                }
            }
            Throwable cause = error.getCause();
            if (cause != null) {
                throw cause;
            }
            throw error;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Implemented by subclasses; no code in this class calls it directly. The Continuation
     * parameter and Object return are the compiled form of a Kotlin suspend function, whose return
     * value is either the result or a suspension marker.
     */
    @Nullable
    public abstract Object createMessageHandler(@NotNull Continuation<? super Object> continuation);

    /**
     * Creates the AidlRpc.Stub for this instance. It passes this service to a Constructor that
     * ReflectionCache returns for a fixed key. When the cache has no entry, resolve is called with
     * values derived from platform calls on zero inputs and with AbstractTtpService as the only
     * parameter type.
     */
    public AbstractTtpService() {
        try {
            AidlRpc.Stub stub;
            try {
                // The argument array is built before the lookup. newInstance needs exactly one
                // argument assignable to AbstractTtpService.
                Object[] args = {this};
                Object cached = ReflectionCache.get(-1841378621);
                stub = (AidlRpc.Stub) ((Constructor) (cached == null
                        ? ReflectionCache.resolve((char) KeyEvent.getDeadChar(0, 0),
                        60 - View.MeasureSpec.makeMeasureSpec(0, 0), Drawable.resolveOpacity(0, 0) + 20113, -1963341124,
                        false, null, new Class[]{AbstractTtpService.class}) : cached)).newInstance(args);
            } catch (Throwable t) {
                // newInstance wraps exceptions from the constructor in InvocationTargetException.
                // Throwing the cause surfaces the original, and the outer catch rethrows either
                // one unchecked.
                Throwable cause = t.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw t;
            }
            // The field is final and assigned only here, so a failure above aborts construction of
            // the service.
            aidlRpcStub = stub;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Runs the onCreate program with this service until code -14 returns. Its cases create objects
     * through static reflective calls and a cached constructor, store deferred, and push ints,
     * floats, objects and simpleName to the interpreter.
     */
    @Override
    public void onCreate() {
        try {
            BytecodeInterpreter vm = new BytecodeInterpreter(this);
            byte[] data = stringData;
            byte programSeed = (byte) data[39];
            Object[] programHolder = new Object[1];
            // The program starts at 1718 - 1144 = 574. Its length depends on the seed byte ORed
            // with 0x5a.
            decodeString((short) 1144, programSeed, (short) (programSeed | 0x5a), programHolder);
            String program = (String) programHolder[0];
            short classIndex = (short) 1568;
            byte delimiterSeed = (byte) data[42];
            Object[] delimiterHolder = new Object[1];
            decodeString(classIndex, delimiterSeed, (short) (delimiterSeed | 0xcf), delimiterHolder);
            String delimiter = (String) delimiterHolder[0];
            Throwable error;
            decode: {
                short classLength;
                // nameLength 203 is reused by the -5 case below, so that method name is also 5
                // characters long.
                short nameLength;
                Object[] parts;
                try {
                    Object[] splitArgs = {delimiter};
                    byte classSeed = (byte) data[1222];
                    classLength = (short) 192;
                    Object[] classHolder = new Object[1];
                    decodeString(classIndex, classSeed, classLength, classHolder);
                    Class<?> programClass = Class.forName((String) classHolder[0]);
                    byte splitSeed = (byte) -data[1273];
                    nameLength = (short) 203;
                    Object[] splitNameHolder = new Object[1];
                    decodeString((short) 1553, splitSeed, nameLength, splitNameHolder);
                    String splitName = (String) splitNameHolder[0];
                    byte paramSeed = (byte) data[1222];
                    Object[] paramHolder = new Object[1];
                    decodeString(classIndex, paramSeed, classLength, paramHolder);
                    parts = (Object[]) programClass.getMethod(splitName, Class.forName((String) paramHolder[0]))
                            .invoke(program, splitArgs);
                } catch (Throwable t) {
                    error = t;
                    break decode;
                }
                int[] opcodes = new int[parts.length];
                int index = 0;
                execution: while (true) {
                    if (index < parts.length) {
                        Object part = parts[index];
                        int opcode;
                        try {
                            Object[] parseArgs = {part};
                            short numberIndex = (short) 1549;
                            byte[] table = stringData;
                            byte numberSeed = (byte) table[1222];
                            Object[] numberClassHolder = new Object[1];
                            decodeString(numberIndex, numberSeed, (short) (numberSeed | 0x81), numberClassHolder);
                            Class<?> numberClass = Class.forName((String) numberClassHolder[0]);
                            byte parseSeed = (byte) table[204];
                            Object[] parseNameHolder = new Object[1];
                            decodeString((short) 1533, parseSeed, (short) 201, parseNameHolder);
                            String parseName = (String) parseNameHolder[0];
                            byte argSeed = (byte) table[1222];
                            Object[] argClassHolder = new Object[1];
                            decodeString(classIndex, argSeed, classLength, argClassHolder);
                            Object number = numberClass.getMethod(parseName, Class.forName((String) argClassHolder[0]))
                                    .invoke(null, parseArgs);
                            byte boxSeed = (byte) table[1222];
                            Object[] boxClassHolder = new Object[1];
                            decodeString(numberIndex, boxSeed, (short) (boxSeed | 0x81), boxClassHolder);
                            Class<?> boxClass = Class.forName((String) boxClassHolder[0]);
                            byte valueSeed = (byte) (table[1222] - 1);
                            Object[] valueNameHolder = new Object[1];
                            decodeString((short) 1527, valueSeed, (short) 200, valueNameHolder);
                            opcode = (Integer) boxClass.getMethod((String) valueNameHolder[0], null).invoke(number, null);
                        } catch (Throwable t) {
                            error = t;
                            break;
                        }
                        opcodes[index] = opcode;
                        index++;
                        continue;
                    }
                    // Dispatch loop over the decoded opcodes.
                    int pc = 0;
                    while (true) {
                        int next = pc + 1;
                        step: {
                            Object pushed;
                            // Codes -19 to -1 are handled. The object-producing cases (-9, -8, -7,
                            // -6, -5 and -2) leave the switch and share the tail that passes
                            // pushed to opcode 4.
                            switch (vm.execute(opcodes[pc])) {
                                case -19:
                                    pc = 23;
                                    continue;
                                case -18:
                                    pc = 35;
                                    continue;
                                case -17:
                                    {
                                        vm.execute(28);
                                        if (vm.intResult == 0) {
                                            pc = 34;
                                            continue;
                                        }
                                        break step;
                                    }
                                case -16:
                                    {
                                        vm.intArg = 1;
                                        vm.execute(2);
                                        vm.execute(16);
                                        branchState = vm.intResult;
                                        break step;
                                    }
                                case -15:
                                    {
                                        vm.intArg = branchSeed;
                                        vm.execute(13);
                                        break step;
                                    }
                                case -14:
                                    return;
                                case -13:
                                    pc = 1;
                                    continue;
                                case -12:
                                    pc = 25;
                                    continue;
                                case -11:
                                    {
                                        // Runs opcode 2 with intArg 2, then fetches two objects
                                        // through opcode 3. The first must be an
                                        // AbstractTtpService; the second, a Deferred or null, is
                                        // stored in that service's deferred field. This is the
                                        // only write to deferred.
                                        vm.intArg = 2;
                                        vm.execute(2);
                                        vm.execute(3);
                                        AbstractTtpService service = (AbstractTtpService) vm.objectResult;
                                        vm.execute(3);
                                        service.deferred = (Deferred) vm.objectResult;
                                        break step;
                                    }
                                case -10:
                                    {
                                        // Fetches six values in order: four objects, one int from
                                        // opcode 16, then one more object. It then calls a static
                                        // six-parameter method whose class, name and five object
                                        // parameter types are decoded; the int slot uses
                                        // int.class.
                                        vm.intArg = 6;
                                        vm.execute(2);
                                        vm.execute(3);
                                        Object first = vm.objectResult;
                                        vm.execute(3);
                                        Object second = vm.objectResult;
                                        vm.execute(3);
                                        Object third = vm.objectResult;
                                        vm.execute(3);
                                        Object fourth = vm.objectResult;
                                        vm.execute(16);
                                        int intArgument = vm.intResult;
                                        vm.execute(3);
                                        Object fifth = vm.objectResult;
                                        Object created;
                                        try {
                                            // The arguments are stored from last to first but end
                                            // up in call order. Index 4 holds the boxed int,
                                            // matching int.class in the parameter list.
                                            Object[] callArgs = new Object[6];
                                            callArgs[5] = fifth;
                                            callArgs[4] = intArgument;
                                            callArgs[3] = fourth;
                                            callArgs[2] = third;
                                            callArgs[1] = second;
                                            callArgs[0] = first;
                                            byte[] table = stringData;
                                            byte ownerSeed = (byte) table[539];
                                            Object[] ownerHolder = new Object[1];
                                            decodeString((short) 1267, ownerSeed, (short) 179, ownerHolder);
                                            Class<?> ownerClass = Class.forName((String) ownerHolder[0]);
                                            byte nameSeed = (byte) -table[205];
                                            Object[] nameHolder = new Object[1];
                                            decodeString((short) 874, nameSeed, (short) 195, nameHolder);
                                            String methodName = (String) nameHolder[0];
                                            byte firstTypeSeed = (byte) table[539];
                                            int key = stringKey;
                                            Object[] firstTypeHolder = new Object[1];
                                            // With stringKey at 43, key | 0x84 is 175, so the
                                            // first and third parameter type names are 208 - 175 =
                                            // 33 characters long.
                                            decodeString((short) 862, firstTypeSeed, (short) (key | 0x84), firstTypeHolder);
                                            Class firstType = Class.forName((String) firstTypeHolder[0]);
                                            byte secondTypeSeed = (byte) table[539];
                                            Object[] secondTypeHolder = new Object[1];
                                            decodeString((short) 1221, secondTypeSeed, (short) 174, secondTypeHolder);
                                            Class secondType = Class.forName((String) secondTypeHolder[0]);
                                            byte thirdTypeSeed = (byte) table[539];
                                            Object[] thirdTypeHolder = new Object[1];
                                            decodeString((short) 830, thirdTypeSeed, (short) (key | 0x84), thirdTypeHolder);
                                            Class thirdType = Class.forName((String) thirdTypeHolder[0]);
                                            byte fourthTypeSeed = (byte) table[539];
                                            Object[] fourthTypeHolder = new Object[1];
                                            decodeString((short) 1188, fourthTypeSeed, (short) 178, fourthTypeHolder);
                                            Class fourthType = Class.forName((String) fourthTypeHolder[0]);
                                            byte fifthTypeSeed = (byte) table[1222];
                                            Object[] fifthTypeHolder = new Object[1];
                                            // Reuses classLength 192, so this type name is 16
                                            // characters long.
                                            decodeString((short) 1159, fifthTypeSeed, classLength, fifthTypeHolder);
                                            Class fifthType = Class.forName((String) fifthTypeHolder[0]);
                                            created = ownerClass.getMethod(methodName, firstType, secondType, thirdType,
                                                    fourthType, int.class, fifthType).invoke(null, callArgs);
                                        } catch (Throwable t) {
                                            error = t;
                                            break execution;
                                        }
                                        // The created object goes back to the interpreter through
                                        // opcode 4.
                                        vm.objectArg = created;
                                        vm.execute(4);
                                        break step;
                                    }
                                case -9:
                                case -6:
                                    {
                                        // Shared by two codes: fetch one object and push it back
                                        // unchanged through the common tail.
                                        vm.intArg = 1;
                                        vm.execute(2);
                                        vm.execute(3);
                                        pushed = vm.objectResult;
                                        break;
                                    }
                                case -8:
                                    {
                                        // Builds an object from the service and a Continuation,
                                        // using a Constructor cached under its own key. Failures
                                        // are unwrapped and thrown at once instead of going
                                        // through error.
                                        vm.intArg = 2;
                                        vm.execute(2);
                                        vm.execute(3);
                                        AbstractTtpService service = (AbstractTtpService) vm.objectResult;
                                        vm.execute(3);
                                        Continuation continuation = (Continuation) vm.objectResult;
                                        try {
                                            Object[] callArgs = new Object[2];
                                            callArgs[1] = continuation;
                                            callArgs[0] = service;
                                            Object cached = ReflectionCache.get(1464191613);
                                            if (cached == null) {
                                                long elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos();
                                                // The sign of elapsedRealtimeNanos minus one is 0
                                                // whenever that clock is positive.
                                                char keyChar = (char) ((elapsedRealtimeNanos < 0L ? -1
                                                        : elapsedRealtimeNanos == 0L ? 0 : 1) - 1);
                                                // Shifting the tap timeout right by 16 gives 0 for
                                                // any timeout below 65536 ms, which makes keyLength
                                                // 62.
                                                int keyLength = (ViewConfiguration.getTapTimeout() >> 16) + 62;
                                                // complexToFloat(0) is 0.0, so the sign term adds
                                                // nothing to 20603.
                                                float complexToFloat = TypedValue.complexToFloat(0);
                                                cached = ReflectionCache.resolve(keyChar, keyLength,
                                                        (complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1)
                                                        + 20603, 1333971458, false, null,
                                                        new Class[]{AbstractTtpService.class, Continuation.class});
                                            }
                                            pushed = ((Constructor) cached).newInstance(callArgs);
                                            break;
                                        } catch (Throwable t) {
                                            Throwable cause = t.getCause();
                                            if (cause != null) {
                                                throw cause;
                                            }
                                            throw t;
                                        }
                                    }
                                case -7:
                                    {
                                        // Passes one fetched object to a static one-argument
                                        // method and pushes the result. A failure ends execution
                                        // through error.
                                        vm.intArg = 1;
                                        vm.execute(2);
                                        vm.execute(3);
                                        Object argument = vm.objectResult;
                                        try {
                                            Object[] callArgs = {argument};
                                            byte[] table = stringData;
                                            byte ownerSeed = (byte) table[539];
                                            Object[] ownerHolder = new Object[1];
                                            decodeString((short) 921, ownerSeed, (short) 173, ownerHolder);
                                            Class<?> ownerClass = Class.forName((String) ownerHolder[0]);
                                            byte nameSeed = (byte) -table[190];
                                            Object[] nameHolder = new Object[1];
                                            decodeString((short) 887, nameSeed, (short) 194, nameHolder);
                                            String methodName = (String) nameHolder[0];
                                            byte typeSeed = (byte) table[539];
                                            Object[] typeHolder = new Object[1];
                                            decodeString((short) 1221, typeSeed, (short) 174, typeHolder);
                                            pushed = ownerClass.getMethod(methodName, Class.forName((String) typeHolder[0]))
                                                    .invoke(null, callArgs);
                                            break;
                                        } catch (Throwable t) {
                                            error = t;
                                            break execution;
                                        }
                                    }
                                case -5:
                                    {
                                        // Calls a static no-argument method and pushes its result.
                                        // The owner type name is 208 - 178 = 30 characters long.
                                        short ownerIndex = (short) 954;
                                        try {
                                            byte ownerSeed = (byte) stringData[539];
                                            Object[] ownerHolder = new Object[1];
                                            decodeString(ownerIndex, ownerSeed, (short) 178, ownerHolder);
                                            Class<?> ownerClass = Class.forName((String) ownerHolder[0]);
                                            byte nameSeed = (byte) (stringKey | 0x10);
                                            Object[] nameHolder = new Object[1];
                                            decodeString((short) 925, nameSeed, nameLength, nameHolder);
                                            pushed = ownerClass.getMethod((String) nameHolder[0], null).invoke(null, null);
                                            break;
                                        } catch (Throwable t) {
                                            error = t;
                                            break execution;
                                        }
                                    }
                                case -4:
                                    {
                                        // A static no-argument method returning Float is unboxed
                                        // into floatArg for opcode 35. A null return throws
                                        // NullPointerException during unboxing, still inside the
                                        // try, so it also goes to error.
                                        short ownerIndex = (short) 988;
                                        float floatValue;
                                        try {
                                            byte ownerSeed = (byte) -stringData[205];
                                            Object[] ownerHolder = new Object[1];
                                            decodeString(ownerIndex, ownerSeed, (short) 184, ownerHolder);
                                            Class<?> ownerClass = Class.forName((String) ownerHolder[0]);
                                            byte nameSeed = (byte) (stringKey | 0x10);
                                            Object[] nameHolder = new Object[1];
                                            decodeString((short) 965, nameSeed, (short) 196, nameHolder);
                                            floatValue = (Float) ownerClass.getMethod((String) nameHolder[0], null).invoke(null, null);
                                        } catch (Throwable t) {
                                            error = t;
                                            break execution;
                                        }
                                        vm.floatArg = floatValue;
                                        vm.execute(35);
                                        break step;
                                    }
                                case -3:
                                    {
                                        // Same pattern with an Integer result passed to opcode 13.
                                        // Index 1028, this seed and length 178 also appear in
                                        // onStartCommand's -4 and onDestroy's -3, so all three use
                                        // the same owner class.
                                        short ownerIndex = (short) 1028;
                                        int intValue;
                                        try {
                                            byte ownerSeed = (byte) -stringData[205];
                                            Object[] ownerHolder = new Object[1];
                                            decodeString(ownerIndex, ownerSeed, (short) 178, ownerHolder);
                                            Class<?> ownerClass = Class.forName((String) ownerHolder[0]);
                                            byte nameSeed = (byte) (stringKey | 0x10);
                                            Object[] nameHolder = new Object[1];
                                            decodeString((short) 999, nameSeed, (short) 196, nameHolder);
                                            intValue = (Integer) ownerClass.getMethod((String) nameHolder[0], null).invoke(null, null);
                                        } catch (Throwable t) {
                                            error = t;
                                            break execution;
                                        }
                                        vm.intArg = intValue;
                                        vm.execute(13);
                                        break step;
                                    }
                                case -2:
                                    {
                                        // Pushes the subclass name computed at construction, which
                                        // may be null.
                                        vm.intArg = 1;
                                        vm.execute(2);
                                        vm.execute(3);
                                        pushed = ((AbstractTtpService) vm.objectResult).simpleName;
                                        break;
                                    }
                                case -1:
                                    pc = 20;
                                    continue;
                                default:
                                    break step;
                            }
                            vm.objectArg = pushed;
                            vm.execute(4);
                        }
                        pc = next;
                    }
                }
            }
            Throwable cause = error.getCause();
            if (cause != null) {
                throw cause;
            }
            throw error;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    @NotNull
    public IBinder onBind(@Nullable Intent intent) {
        try {
            // The interpreter receives the service and the intent, and the intent may be null.
            BytecodeInterpreter vm = new BytecodeInterpreter(this, intent);
            byte[] data = stringData;
            byte programSeed = (byte) data[39];
            Object[] programHolder = new Object[1];
            // The program starts at 1718 - 1426 = 292 and is 208 - 94 = 114 characters long.
            decodeString((short) 1426, programSeed, (short) 94, programHolder);
            String program = (String) programHolder[0];
            short classIndex = (short) 1568;
            byte delimiterSeed = (byte) data[42];
            Object[] delimiterHolder = new Object[1];
            decodeString(classIndex, delimiterSeed, (short) (delimiterSeed | 0xcf), delimiterHolder);
            String delimiter = (String) delimiterHolder[0];
            Throwable error;
            decode: {
                short classLength;
                short nameLength;
                Object[] parts;
                try {
                    Object[] splitArgs = {delimiter};
                    byte classSeed = (byte) data[1222];
                    classLength = (short) 192;
                    Object[] classHolder = new Object[1];
                    decodeString(classIndex, classSeed, classLength, classHolder);
                    Class<?> programClass = Class.forName((String) classHolder[0]);
                    byte splitSeed = (byte) -data[1273];
                    nameLength = (short) 203;
                    Object[] splitNameHolder = new Object[1];
                    decodeString((short) 1553, splitSeed, nameLength, splitNameHolder);
                    String splitName = (String) splitNameHolder[0];
                    byte paramSeed = (byte) data[1222];
                    Object[] paramHolder = new Object[1];
                    decodeString(classIndex, paramSeed, classLength, paramHolder);
                    parts = (Object[]) programClass.getMethod(splitName, Class.forName((String) paramHolder[0]))
                            .invoke(program, splitArgs);
                } catch (Throwable t) {
                    error = t;
                    break decode;
                }
                int[] opcodes = new int[parts.length];
                int index = 0;
                execution: while (true) {
                    if (index < parts.length) {
                        Object part = parts[index];
                        int opcode;
                        try {
                            Object[] parseArgs = {part};
                            short numberIndex = (short) 1549;
                            byte[] table = stringData;
                            byte numberSeed = (byte) table[1222];
                            Object[] numberClassHolder = new Object[1];
                            decodeString(numberIndex, numberSeed, (short) (numberSeed | 0x81), numberClassHolder);
                            Class<?> numberClass = Class.forName((String) numberClassHolder[0]);
                            byte parseSeed = (byte) table[204];
                            Object[] parseNameHolder = new Object[1];
                            decodeString((short) 1533, parseSeed, (short) 201, parseNameHolder);
                            String parseName = (String) parseNameHolder[0];
                            byte argSeed = (byte) table[1222];
                            Object[] argClassHolder = new Object[1];
                            decodeString(classIndex, argSeed, classLength, argClassHolder);
                            Object number = numberClass.getMethod(parseName, Class.forName((String) argClassHolder[0]))
                                    .invoke(null, parseArgs);
                            byte boxSeed = (byte) table[1222];
                            Object[] boxClassHolder = new Object[1];
                            decodeString(numberIndex, boxSeed, (short) (boxSeed | 0x81), boxClassHolder);
                            Class<?> boxClass = Class.forName((String) boxClassHolder[0]);
                            byte valueSeed = (byte) (table[1222] - 1);
                            Object[] valueNameHolder = new Object[1];
                            decodeString((short) 1527, valueSeed, (short) 200, valueNameHolder);
                            opcode = (Integer) boxClass.getMethod((String) valueNameHolder[0], null).invoke(number, null);
                        } catch (Throwable t) {
                            error = t;
                            break;
                        }
                        opcodes[index] = opcode;
                        index++;
                        continue;
                    }
                    // Dispatch loop over the decoded opcodes.
                    int pc = 0;
                    while (true) {
                        int next = pc + 1;
                        // The result code is taken before the nested blocks, which form three push
                        // tails. pushLoaded sets objectArg from loaded, pushStored sets it from
                        // stored, and finishPush expects objectArg to be set already; all three
                        // end by running opcode 4.
                        int op = vm.execute(opcodes[pc]);
                        // int.class is used for the int parameter slots in the reflective lookups
                        // of cases -7 and -3.
                        Class<Integer> intType = int.class;
                        step: {
                            finishPush: {
                                Object stored;
                                pushStored: {
                                    Object loaded;
                                    pushLoaded: {
                                        Integer boxed;
                                        switch (op) {
                                            case -17:
                                                pc = 24;
                                                continue;
                                            case -16:
                                                pc = 35;
                                                continue;
                                            case -15:
                                                {
                                                    // After opcode 28, a zero result jumps to 34 and a
                                                    // nonzero result continues at next.
                                                    vm.execute(28);
                                                    if (vm.intResult == 0) {
                                                        pc = 34;
                                                        continue;
                                                    }
                                                    break step;
                                                }
                                            case -14:
                                                {
                                                    vm.intArg = 1;
                                                    vm.execute(2);
                                                    vm.execute(16);
                                                    branchState = vm.intResult;
                                                    break step;
                                                }
                                            case -13:
                                                {
                                                    vm.intArg = branchSeed;
                                                    vm.execute(13);
                                                    break step;
                                                }
                                            case -12:
                                                {
                                                    vm.execute(8);
                                                    // The only normal return in this method. An object
                                                    // that is not an IBinder fails the cast and is
                                                    // rethrown through sneakyThrow.
                                                    return (IBinder) vm.objectResult;
                                                }
                                            case -11:
                                                pc = 1;
                                                continue;
                                            case -10:
                                                pc = 26;
                                                continue;
                                            case -9:
                                                {
                                                    // Sets objectArg directly, bypassing loaded and
                                                    // stored, so finishPush only has to run opcode 4.
                                                    vm.intArg = 1;
                                                    vm.execute(2);
                                                    vm.execute(3);
                                                    vm.objectArg = vm.objectResult;
                                                    break finishPush;
                                                }
                                            case -8:
                                                {
                                                    // Pushes the stub created in the constructor.
                                                    vm.intArg = 1;
                                                    vm.execute(2);
                                                    vm.execute(3);
                                                    stored = ((AbstractTtpService) vm.objectResult).aidlRpcStub;
                                                    break pushStored;
                                                }
                                            case -7:
                                                {
                                                    // Fetches object, object, int and object, then calls
                                                    // a static four-parameter method with parameter
                                                    // types object, object, int, object. Owner index
                                                    // 1267, seed and length are the same as in
                                                    // onCreate's -10 case, so the class is the same; the
                                                    // method name is decoded from different inputs.
                                                    vm.intArg = 4;
                                                    vm.execute(2);
                                                    vm.execute(3);
                                                    Object first = vm.objectResult;
                                                    vm.execute(3);
                                                    Object second = vm.objectResult;
                                                    vm.execute(16);
                                                    int intArgument = vm.intResult;
                                                    vm.execute(3);
                                                    Object third = vm.objectResult;
                                                    try {
                                                        Object[] callArgs = new Object[4];
                                                        callArgs[3] = third;
                                                        callArgs[2] = intArgument;
                                                        callArgs[1] = second;
                                                        callArgs[0] = first;
                                                        byte[] table = stringData;
                                                        byte ownerSeed = (byte) table[539];
                                                        Object[] ownerHolder = new Object[1];
                                                        decodeString((short) 1267, ownerSeed, (short) 179, ownerHolder);
                                                        Class<?> ownerClass = Class.forName((String) ownerHolder[0]);
                                                        byte nameSeed = (byte) table[1161];
                                                        Object[] nameHolder = new Object[1];
                                                        decodeString((short) 1239, nameSeed, (short) 189, nameHolder);
                                                        String methodName = (String) nameHolder[0];
                                                        byte firstTypeSeed = (byte) table[539];
                                                        Object[] firstTypeHolder = new Object[1];
                                                        decodeString((short) 1221, firstTypeSeed, (short) 174, firstTypeHolder);
                                                        Class firstType = Class.forName((String) firstTypeHolder[0]);
                                                        byte secondTypeSeed = (byte) table[539];
                                                        Object[] secondTypeHolder = new Object[1];
                                                        decodeString((short) 1188, secondTypeSeed, (short) 178, secondTypeHolder);
                                                        Class secondType = Class.forName((String) secondTypeHolder[0]);
                                                        byte lastTypeSeed = (byte) table[1222];
                                                        Object[] lastTypeHolder = new Object[1];
                                                        decodeString((short) 1159, lastTypeSeed, classLength, lastTypeHolder);
                                                        stored = ownerClass.getMethod(methodName, firstType, secondType, intType,
                                                                Class.forName((String) lastTypeHolder[0]))
                                                                .invoke(null, callArgs);
                                                        break pushStored;
                                                    } catch (Throwable t) {
                                                        error = t;
                                                        break execution;
                                                    }
                                                }
                                            case -6:
                                                {
                                                    vm.intArg = 1;
                                                    vm.execute(2);
                                                    vm.execute(3);
                                                    loaded = vm.objectResult;
                                                    break pushLoaded;
                                                }
                                            case -5:
                                                {
                                                    // Same construction pattern as onCreate's -8, but
                                                    // with its own cache key. The result goes back
                                                    // through pushLoaded.
                                                    vm.intArg = 2;
                                                    vm.execute(2);
                                                    vm.execute(3);
                                                    AbstractTtpService service = (AbstractTtpService) vm.objectResult;
                                                    vm.execute(3);
                                                    Continuation continuation = (Continuation) vm.objectResult;
                                                    try {
                                                        Object[] callArgs = new Object[2];
                                                        callArgs[1] = continuation;
                                                        callArgs[0] = service;
                                                        Object cached = ReflectionCache.get(-12307255);
                                                        if (cached == null) {
                                                            // Any scroll delay below 65536 ms shifts to 0, so
                                                            // keyChar is 58508. The length term is 59 while
                                                            // elapsedRealtime is positive, and the third value
                                                            // is 20544 for any fading edge length below 65536.
                                                            char keyChar = (char) (58508
                                                                    - (ViewConfiguration.getScrollDefaultDelay() >> 16));
                                                            long elapsedRealtime = SystemClock.elapsedRealtime();
                                                            cached = ReflectionCache.resolve(keyChar,
                                                                    (elapsedRealtime < 0L ? -1
                                                                    : elapsedRealtime == 0L ? 0 : 1) + 58,
                                                                    20544
                                                                    - (ViewConfiguration.getFadingEdgeLength() >> 16),
                                                                    -410831690, false, null,
                                                                    new Class[]{AbstractTtpService.class,
                                                                    Continuation.class});
                                                        }
                                                        loaded = ((Constructor) cached).newInstance(callArgs);
                                                        break pushLoaded;
                                                    } catch (Throwable t) {
                                                        Throwable cause = t.getCause();
                                                        if (cause != null) {
                                                            throw cause;
                                                        }
                                                        throw t;
                                                    }
                                                }
                                            case -4:
                                                // Calls a static no-argument method that returns
                                                // Integer. The boxed value leaves the switch and is
                                                // unboxed in the shared tail.
                                                try {
                                                    byte[] table = stringData;
                                                    byte ownerSeed = (byte) -table[205];
                                                    Object[] ownerHolder = new Object[1];
                                                    decodeString((short) 1288, ownerSeed, (short) 190, ownerHolder);
                                                    Class<?> ownerClass = Class.forName((String) ownerHolder[0]);
                                                    byte nameSeed = (byte) -table[437];
                                                    Object[] nameHolder = new Object[1];
                                                    decodeString((short) 1271, nameSeed, (short) (nameSeed | 0x8a), nameHolder);
                                                    boxed = (Integer) ownerClass.getMethod((String) nameHolder[0], null)
                                                            .invoke(null, null);
                                                    break;
                                                } catch (Throwable t) {
                                                    error = t;
                                                    break execution;
                                                }
                                            case -3:
                                                {
                                                    // Passes an int from opcode 16 to a static method
                                                    // that takes one int. nameLength 203 makes its name
                                                    // 5 characters long.
                                                    vm.intArg = 1;
                                                    vm.execute(2);
                                                    vm.execute(16);
                                                    int argument = vm.intResult;
                                                    try {
                                                        Object[] callArgs = {argument};
                                                        byte[] table = stringData;
                                                        byte ownerSeed = (byte) -table[205];
                                                        Object[] ownerHolder = new Object[1];
                                                        decodeString((short) 1313, ownerSeed, (short) 186, ownerHolder);
                                                        Class<?> ownerClass = Class.forName((String) ownerHolder[0]);
                                                        byte nameSeed = (byte) -table[205];
                                                        Object[] nameHolder = new Object[1];
                                                        decodeString((short) 1292, nameSeed, nameLength, nameHolder);
                                                        boxed = (Integer) ownerClass.getMethod((String) nameHolder[0], intType)
                                                                .invoke(null, callArgs);
                                                        break;
                                                    } catch (Throwable t) {
                                                        error = t;
                                                        break execution;
                                                    }
                                                }
                                            case -2:
                                                {
                                                    // Pushes the subclass name through pushLoaded.
                                                    vm.intArg = 1;
                                                    vm.execute(2);
                                                    vm.execute(3);
                                                    loaded = ((AbstractTtpService) vm.objectResult).simpleName;
                                                    break pushLoaded;
                                                }
                                            case -1:
                                                pc = 19;
                                                continue;
                                            default:
                                                break step;
                                        }
                                        // Shared tail for -4 and -3. Unboxing a null Integer
                                        // throws NullPointerException, which this catch records
                                        // before leaving the dispatch loop.
                                        int intValue;
                                        try {
                                            intValue = boxed;
                                        } catch (Throwable t) {
                                            error = t;
                                            break;
                                        }
                                        vm.intArg = intValue;
                                        vm.execute(13);
                                        break step;
                                    }
                                    vm.objectArg = loaded;
                                    vm.execute(4);
                                    break step;
                                }
                                vm.objectArg = stored;
                            }
                            vm.execute(4);
                        }
                        pc = next;
                    }
                    // Reached only after a failed unboxing. It leaves execution with error set, so
                    // the tail rethrows that failure.
                    break;
                }
            }
            Throwable cause = error.getCause();
            if (cause != null) {
                throw cause;
            }
            throw error;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Runs a program with an interpreter that gets no arguments and returns at code -4. Its cases
     * only jump, branch on opcode 28, store branchState, and pass branchSeed to opcode 13.
     */
    private static void getAidlRpcRawMessageHandler$annotations() {
        try {
            BytecodeInterpreter vm = new BytecodeInterpreter();
            byte[] data = stringData;
            byte programSeed = (byte) data[39];
            Object[] programHolder = new Object[1];
            // The program starts at 1718 - 1483 = 235 and is 208 - 150 = 58 characters long.
            decodeString((short) 1483, programSeed, (short) 150, programHolder);
            String program = (String) programHolder[0];
            short classIndex = (short) 1568;
            byte delimiterSeed = (byte) data[42];
            Object[] delimiterHolder = new Object[1];
            decodeString(classIndex, delimiterSeed, (short) (delimiterSeed | 0xcf), delimiterHolder);
            String delimiter = (String) delimiterHolder[0];
            Throwable error;
            decode: {
                short classLength;
                Object[] parts;
                try {
                    Object[] splitArgs = {delimiter};
                    byte classSeed = (byte) data[1222];
                    classLength = (short) 192;
                    Object[] classHolder = new Object[1];
                    decodeString(classIndex, classSeed, classLength, classHolder);
                    Class<?> programClass = Class.forName((String) classHolder[0]);
                    byte splitSeed = (byte) -data[1273];
                    Object[] splitNameHolder = new Object[1];
                    decodeString((short) 1553, splitSeed, (short) 203, splitNameHolder);
                    String splitName = (String) splitNameHolder[0];
                    byte paramSeed = (byte) data[1222];
                    Object[] paramHolder = new Object[1];
                    decodeString(classIndex, paramSeed, classLength, paramHolder);
                    parts = (Object[]) programClass.getMethod(splitName, Class.forName((String) paramHolder[0]))
                            .invoke(program, splitArgs);
                } catch (Throwable t) {
                    error = t;
                    break decode;
                }
                int[] opcodes = new int[parts.length];
                int index = 0;
                while (true) {
                    if (index < parts.length) {
                        Object part = parts[index];
                        int opcode;
                        try {
                            Object[] parseArgs = {part};
                            short numberIndex = (short) 1549;
                            byte[] table = stringData;
                            byte numberSeed = (byte) table[1222];
                            Object[] numberClassHolder = new Object[1];
                            decodeString(numberIndex, numberSeed, (short) (numberSeed | 0x81), numberClassHolder);
                            Class<?> numberClass = Class.forName((String) numberClassHolder[0]);
                            byte parseSeed = (byte) table[204];
                            Object[] parseNameHolder = new Object[1];
                            decodeString((short) 1533, parseSeed, (short) 201, parseNameHolder);
                            String parseName = (String) parseNameHolder[0];
                            byte argSeed = (byte) table[1222];
                            Object[] argClassHolder = new Object[1];
                            decodeString(classIndex, argSeed, classLength, argClassHolder);
                            Object number = numberClass.getMethod(parseName, Class.forName((String) argClassHolder[0]))
                                    .invoke(null, parseArgs);
                            byte boxSeed = (byte) table[1222];
                            Object[] boxClassHolder = new Object[1];
                            decodeString(numberIndex, boxSeed, (short) (boxSeed | 0x81), boxClassHolder);
                            Class<?> boxClass = Class.forName((String) boxClassHolder[0]);
                            byte valueSeed = (byte) (table[1222] - 1);
                            Object[] valueNameHolder = new Object[1];
                            decodeString((short) 1527, valueSeed, (short) 200, valueNameHolder);
                            opcode = (Integer) boxClass.getMethod((String) valueNameHolder[0], null).invoke(number, null);
                        } catch (Throwable t) {
                            error = t;
                            break;
                        }
                        opcodes[index] = opcode;
                        index++;
                        continue;
                    }
                    // Dispatch loop over the decoded opcodes.
                    int pc = 0;
                    while (true) {
                        int next = pc + 1;
                        switch (vm.execute(opcodes[pc])) {
                            case -9:
                                pc = 6;
                                continue;
                            case -8:
                                pc = 19;
                                continue;
                            case -7:
                                {
                                    // A zero result from opcode 28 jumps to 18, and a nonzero
                                    // result continues at next.
                                    vm.execute(28);
                                    if (vm.intResult == 0) {
                                        pc = 18;
                                        continue;
                                    }
                                    break;
                                }
                            case -6:
                                {
                                    vm.intArg = 1;
                                    vm.execute(2);
                                    vm.execute(16);
                                    branchState = vm.intResult;
                                    break;
                                }
                            case -5:
                                {
                                    vm.intArg = branchSeed;
                                    vm.execute(13);
                                    break;
                                }
                            case -4:
                                return;
                            case -3:
                                pc = 1;
                                continue;
                            case -2:
                                pc = 8;
                                continue;
                            case -1:
                                pc = 2;
                                continue;
                            default:
                                break;
                        }
                        pc = next;
                    }
                }
            }
            Throwable cause = error.getCause();
            if (cause != null) {
                throw cause;
            }
            throw error;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public int onStartCommand(@Nullable Intent intent, int flags, int startId) {
        try {
            // The interpreter receives the service, the possibly null intent, and the flags and
            // startId ints from the system.
            BytecodeInterpreter vm = new BytecodeInterpreter(this, intent, flags, startId);
            // Once stringKey is 43, the index is 235, so the program starts at 1718 - 235 = 1483
            // and is 208 - 92 = 116 characters long.
            short programIndex = (short) (stringKey | 0xc0);
            byte[] data = stringData;
            byte programSeed = (byte) data[39];
            Object[] programHolder = new Object[1];
            decodeString(programIndex, programSeed, (short) 92, programHolder);
            String program = (String) programHolder[0];
            short classIndex = (short) 1568;
            byte delimiterSeed = (byte) data[42];
            Object[] delimiterHolder = new Object[1];
            decodeString(classIndex, delimiterSeed, (short) (delimiterSeed | 0xcf), delimiterHolder);
            String delimiter = (String) delimiterHolder[0];
            Throwable error;
            decode: {
                short classLength;
                Object[] parts;
                try {
                    Object[] splitArgs = {delimiter};
                    byte classSeed = (byte) data[1222];
                    classLength = (short) 192;
                    Object[] classHolder = new Object[1];
                    decodeString(classIndex, classSeed, classLength, classHolder);
                    Class<?> programClass = Class.forName((String) classHolder[0]);
                    byte splitSeed = (byte) -data[1273];
                    Object[] splitNameHolder = new Object[1];
                    decodeString((short) 1553, splitSeed, (short) 203, splitNameHolder);
                    String splitName = (String) splitNameHolder[0];
                    byte paramSeed = (byte) data[1222];
                    Object[] paramHolder = new Object[1];
                    decodeString(classIndex, paramSeed, classLength, paramHolder);
                    parts = (Object[]) programClass.getMethod(splitName, Class.forName((String) paramHolder[0]))
                            .invoke(program, splitArgs);
                } catch (Throwable t) {
                    error = t;
                    break decode;
                }
                int[] opcodes = new int[parts.length];
                int index = 0;
                execution: while (true) {
                    if (index < parts.length) {
                        Object part = parts[index];
                        int opcode;
                        try {
                            Object[] parseArgs = {part};
                            short numberIndex = (short) 1549;
                            byte[] table = stringData;
                            byte numberSeed = (byte) table[1222];
                            Object[] numberClassHolder = new Object[1];
                            decodeString(numberIndex, numberSeed, (short) (numberSeed | 0x81), numberClassHolder);
                            Class<?> numberClass = Class.forName((String) numberClassHolder[0]);
                            byte parseSeed = (byte) table[204];
                            Object[] parseNameHolder = new Object[1];
                            decodeString((short) 1533, parseSeed, (short) 201, parseNameHolder);
                            String parseName = (String) parseNameHolder[0];
                            byte argSeed = (byte) table[1222];
                            Object[] argClassHolder = new Object[1];
                            decodeString(classIndex, argSeed, classLength, argClassHolder);
                            Object number = numberClass.getMethod(parseName, Class.forName((String) argClassHolder[0]))
                                    .invoke(null, parseArgs);
                            byte boxSeed = (byte) table[1222];
                            Object[] boxClassHolder = new Object[1];
                            decodeString(numberIndex, boxSeed, (short) (boxSeed | 0x81), boxClassHolder);
                            Class<?> boxClass = Class.forName((String) boxClassHolder[0]);
                            byte valueSeed = (byte) (table[1222] - 1);
                            Object[] valueNameHolder = new Object[1];
                            decodeString((short) 1527, valueSeed, (short) 200, valueNameHolder);
                            opcode = (Integer) boxClass.getMethod((String) valueNameHolder[0], null).invoke(number, null);
                        } catch (Throwable t) {
                            error = t;
                            break;
                        }
                        opcodes[index] = opcode;
                        index++;
                        continue;
                    }
                    // Dispatch loop over the decoded opcodes.
                    int pc = 0;
                    while (true) {
                        int next = pc + 1;
                        step: {
                            int value;
                            // Codes -13, -8 and -4 leave the switch with value set and share the
                            // tail that passes value to opcode 13. The other non-jump cases break
                            // step and skip that tail.
                            switch (vm.execute(opcodes[pc])) {
                                case -17:
                                    pc = 13;
                                    continue;
                                case -16:
                                    pc = 35;
                                    continue;
                                case -15:
                                    {
                                        // After opcode 18, a zero result jumps to 34 and a nonzero
                                        // result continues at next.
                                        vm.execute(18);
                                        if (vm.intResult == 0) {
                                            pc = 34;
                                            continue;
                                        }
                                        break step;
                                    }
                                case -14:
                                    {
                                        vm.intArg = 1;
                                        vm.execute(2);
                                        vm.execute(16);
                                        branchSeed = vm.intResult;
                                        break step;
                                    }
                                case -13:
                                    value = branchState;
                                    break;
                                case -12:
                                    pc = 1;
                                    continue;
                                case -11:
                                    pc = 25;
                                    continue;
                                case -10:
                                    {
                                        vm.execute(28);
                                        if (vm.intResult == 0) {
                                            pc = 24;
                                            continue;
                                        }
                                        break step;
                                    }
                                case -9:
                                    {
                                        vm.intArg = 1;
                                        vm.execute(2);
                                        vm.execute(16);
                                        branchState = vm.intResult;
                                        break step;
                                    }
                                case -8:
                                    value = branchSeed;
                                    break;
                                case -7:
                                    {
                                        // The only normal exit: the int that opcode 51 leaves in
                                        // intResult becomes the start mode returned to the system.
                                        vm.execute(51);
                                        return vm.intResult;
                                    }
                                case -6:
                                    pc = 15;
                                    continue;
                                case -5:
                                    pc = 26;
                                    continue;
                                case -4:
                                    {
                                        short ownerIndex = (short) 1028;
                                        try {
                                            byte ownerSeed = (byte) -stringData[205];
                                            Object[] ownerHolder = new Object[1];
                                            decodeString(ownerIndex, ownerSeed, (short) 178, ownerHolder);
                                            Class<?> ownerClass = Class.forName((String) ownerHolder[0]);
                                            short nameIndex = (short) 118;
                                            Object[] nameHolder = new Object[1];
                                            // The seed is 118 >>> 1 = 59, and the name is 208 -
                                            // 184 = 24 characters long.
                                            decodeString(nameIndex, (byte) (nameIndex >>> 1), (short) 184, nameHolder);
                                            value = (Integer) ownerClass.getMethod((String) nameHolder[0], null).invoke(null, null);
                                            break;
                                        } catch (Throwable t) {
                                            error = t;
                                            break execution;
                                        }
                                    }
                                case -3:
                                    {
                                        // Converts an int from opcode 16 through a static method
                                        // that takes one int and returns Integer, then passes the
                                        // result to opcode 13. The owner matches onBind's -3 case,
                                        // since both use index 1313 with the same seed and length.
                                        vm.intArg = 1;
                                        vm.execute(2);
                                        vm.execute(16);
                                        int argument = vm.intResult;
                                        int converted;
                                        try {
                                            Object[] callArgs = {argument};
                                            byte[] table = stringData;
                                            byte ownerSeed = (byte) -table[205];
                                            Object[] ownerHolder = new Object[1];
                                            decodeString((short) 1313, ownerSeed, (short) 186, ownerHolder);
                                            Class<?> ownerClass = Class.forName((String) ownerHolder[0]);
                                            byte nameSeed = (byte) table[1161];
                                            Object[] nameHolder = new Object[1];
                                            decodeString((short) 120, nameSeed, (short) 205, nameHolder);
                                            converted = (Integer) ownerClass.getMethod((String) nameHolder[0], int.class)
                                                    .invoke(null, callArgs);
                                        } catch (Throwable t) {
                                            error = t;
                                            break execution;
                                        }
                                        vm.intArg = converted;
                                        vm.execute(13);
                                        break step;
                                    }
                                case -2:
                                    {
                                        vm.intArg = 1;
                                        vm.execute(2);
                                        vm.execute(3);
                                        vm.objectArg = ((AbstractTtpService) vm.objectResult).simpleName;
                                        vm.execute(4);
                                        break step;
                                    }
                                case -1:
                                    pc = 10;
                                    continue;
                                default:
                                    break step;
                            }
                            // The shared tail for the value-producing cases.
                            vm.intArg = value;
                            vm.execute(13);
                        }
                        pc = next;
                    }
                }
            }
            Throwable cause = error.getCause();
            if (cause != null) {
                throw cause;
            }
            throw error;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public boolean onUnbind(@Nullable Intent intent) {
        try {
            // The interpreter receives the service and the possibly null intent.
            BytecodeInterpreter vm = new BytecodeInterpreter(this, intent);
            byte[] data = stringData;
            byte programSeed = (byte) data[39];
            // The program length is a table byte, so the text is 208 - data[755] characters long,
            // starting at 1718 - 408 = 1310.
            short programLength = (short) data[755];
            // result starts true and becomes false only when opcode 51 returns 0 at code -8.
            boolean result = true;
            Object[] programHolder = new Object[1];
            decodeString((short) 408, programSeed, programLength, programHolder);
            String program = (String) programHolder[0];
            short classIndex = (short) 1568;
            byte delimiterSeed = (byte) data[42];
            Object[] delimiterHolder = new Object[1];
            decodeString(classIndex, delimiterSeed, (short) (delimiterSeed | 0xcf), delimiterHolder);
            String delimiter = (String) delimiterHolder[0];
            Throwable error;
            decode: {
                short classLength;
                Object[] parts;
                try {
                    Object[] splitArgs = {delimiter};
                    byte classSeed = (byte) data[1222];
                    classLength = (short) 192;
                    Object[] classHolder = new Object[1];
                    decodeString(classIndex, classSeed, classLength, classHolder);
                    Class<?> programClass = Class.forName((String) classHolder[0]);
                    byte splitSeed = (byte) -data[1273];
                    Object[] splitNameHolder = new Object[1];
                    decodeString((short) 1553, splitSeed, (short) 203, splitNameHolder);
                    String splitName = (String) splitNameHolder[0];
                    byte paramSeed = (byte) data[1222];
                    Object[] paramHolder = new Object[1];
                    decodeString(classIndex, paramSeed, classLength, paramHolder);
                    parts = (Object[]) programClass.getMethod(splitName, Class.forName((String) paramHolder[0]))
                            .invoke(program, splitArgs);
                } catch (Throwable t) {
                    error = t;
                    break decode;
                }
                int[] opcodes = new int[parts.length];
                int index = 0;
                while (true) {
                    if (index < parts.length) {
                        Object part = parts[index];
                        int opcode;
                        try {
                            Object[] parseArgs = {part};
                            short numberIndex = (short) 1549;
                            byte[] table = stringData;
                            byte numberSeed = (byte) table[1222];
                            Object[] numberClassHolder = new Object[1];
                            decodeString(numberIndex, numberSeed, (short) (numberSeed | 0x81), numberClassHolder);
                            Class<?> numberClass = Class.forName((String) numberClassHolder[0]);
                            byte parseSeed = (byte) table[204];
                            Object[] parseNameHolder = new Object[1];
                            decodeString((short) 1533, parseSeed, (short) 201, parseNameHolder);
                            String parseName = (String) parseNameHolder[0];
                            byte argSeed = (byte) table[1222];
                            Object[] argClassHolder = new Object[1];
                            decodeString(classIndex, argSeed, classLength, argClassHolder);
                            Object number = numberClass.getMethod(parseName, Class.forName((String) argClassHolder[0]))
                                    .invoke(null, parseArgs);
                            byte boxSeed = (byte) table[1222];
                            Object[] boxClassHolder = new Object[1];
                            decodeString(numberIndex, boxSeed, (short) (boxSeed | 0x81), boxClassHolder);
                            Class<?> boxClass = Class.forName((String) boxClassHolder[0]);
                            byte valueSeed = (byte) (table[1222] - 1);
                            Object[] valueNameHolder = new Object[1];
                            decodeString((short) 1527, valueSeed, (short) 200, valueNameHolder);
                            opcode = (Integer) boxClass.getMethod((String) valueNameHolder[0], null).invoke(number, null);
                        } catch (Throwable t) {
                            error = t;
                            break;
                        }
                        opcodes[index] = opcode;
                        index++;
                        continue;
                    }
                    // Dispatch loop over the decoded opcodes; failures in a guarded range go to a handler.
                    int pc = 0;
                    while (true) {
                        int next = pc + 1;
                        // failure collects any throwable from the current step: from execute, from
                        // a reflective call, or from the deliberate throw at -14.
                        Throwable failure;
                        guarded: {
                            int op;
                            try {
                                // Even the execute call is guarded, so a failure inside the
                                // interpreter also reaches the handler range check below.
                                op = vm.execute(opcodes[pc]);
                            } catch (Throwable t) {
                                failure = t;
                                break guarded;
                            }
                            Class<Integer> intType = int.class;
                            step: {
                                int value;
                                switch (op) {
                                    case -19:
                                        pc = 48;
                                        continue;
                                    case -18:
                                        try {
                                            // Runs opcode 21. Any result other than 11 jumps to
                                            // 20, and 11 jumps to 32.
                                            vm.execute(21);
                                            if (vm.intResult != 11) {
                                                pc = 20;
                                                continue;
                                            }
                                            pc = 32;
                                            continue;
                                        } catch (Throwable t) {
                                            failure = t;
                                            break guarded;
                                        }
                                    case -17:
                                        try {
                                            pc = 1;
                                            continue;
                                        } catch (Throwable t) {
                                            failure = t;
                                            break guarded;
                                        }
                                    case -16:
                                        try {
                                            pc = 47;
                                            continue;
                                        } catch (Throwable t) {
                                            failure = t;
                                            break guarded;
                                        }
                                    case -15:
                                        try {
                                            vm.execute(18);
                                            if (vm.intResult == 0) {
                                                pc = 46;
                                                continue;
                                            }
                                            break step;
                                        } catch (Throwable t) {
                                            failure = t;
                                            break guarded;
                                        }
                                    case -14:
                                        try {
                                            // The throwable that opcode 8 leaves in objectResult
                                            // is thrown on purpose and caught at once as failure.
                                            // It then goes through the same range check as any
                                            // other error. A non-Throwable object fails the cast,
                                            // and that ClassCastException is handled the same way.
                                            vm.execute(8);
                                            throw (Throwable) vm.objectResult;
                                        } catch (Throwable t) {
                                            failure = t;
                                            break guarded;
                                        }
                                    case -13:
                                        try {
                                            pc = 49;
                                            continue;
                                        } catch (Throwable t) {
                                            failure = t;
                                            break guarded;
                                        }
                                    case -12:
                                        try {
                                            pc = 51;
                                            continue;
                                        } catch (Throwable t) {
                                            failure = t;
                                            break guarded;
                                        }
                                    case -11:
                                        try {
                                            vm.execute(18);
                                            if (vm.intResult == 0) {
                                                pc = 30;
                                                continue;
                                            }
                                            break step;
                                        } catch (Throwable t) {
                                            failure = t;
                                            break guarded;
                                        }
                                    case -10:
                                        try {
                                            vm.intArg = 1;
                                            vm.execute(2);
                                            vm.execute(16);
                                            branchSeed = vm.intResult;
                                            break step;
                                        } catch (Throwable t) {
                                            failure = t;
                                            break guarded;
                                        }
                                    case -9:
                                        try {
                                            value = branchState;
                                            break;
                                        } catch (Throwable t) {
                                            failure = t;
                                            break guarded;
                                        }
                                    case -8:
                                        try {
                                            // The only normal exit: a zero result from opcode 51
                                            // returns false, and anything else returns true.
                                            vm.execute(51);
                                            if (vm.intResult == 0) {
                                                result = false;
                                            }
                                            return result;
                                        } catch (Throwable t) {
                                            failure = t;
                                            break guarded;
                                        }
                                    case -7:
                                        try {
                                            pc = 36;
                                            continue;
                                        } catch (Throwable t) {
                                            failure = t;
                                            break guarded;
                                        }
                                    case -6:
                                        try {
                                            pc = 22;
                                            continue;
                                        } catch (Throwable t) {
                                            failure = t;
                                            break guarded;
                                        }
                                    case -5:
                                        try {
                                            // Reads the service back from the interpreter and
                                            // calls Service.stopSelf on it, which asks the system
                                            // to stop the service.
                                            vm.intArg = 1;
                                            vm.execute(2);
                                            vm.execute(3);
                                            ((AbstractTtpService) vm.objectResult).stopSelf();
                                            break step;
                                        } catch (Throwable t) {
                                            failure = t;
                                            break guarded;
                                        }
                                    case -4:
                                        {
                                            int first;
                                            int second;
                                            int third;
                                            int fourth;
                                            try {
                                                // Reads four ints through opcode 16 after opcode 2
                                                // with intArg 4, then calls a static method that
                                                // takes four ints and returns Integer. The result
                                                // reaches opcode 13 through the shared tail.
                                                vm.intArg = 4;
                                                vm.execute(2);
                                                vm.execute(16);
                                                first = vm.intResult;
                                                vm.execute(16);
                                                second = vm.intResult;
                                                vm.execute(16);
                                                third = vm.intResult;
                                                vm.execute(16);
                                                fourth = vm.intResult;
                                            } catch (Throwable t) {
                                                failure = t;
                                                break guarded;
                                            }
                                            try {
                                                Object[] callArgs = new Object[4];
                                                callArgs[3] = fourth;
                                                callArgs[2] = third;
                                                callArgs[1] = second;
                                                callArgs[0] = first;
                                                byte[] table = stringData;
                                                byte ownerSeed = (byte) -table[205];
                                                Object[] ownerHolder = new Object[1];
                                                decodeString((short) 1313, ownerSeed, (short) 186, ownerHolder);
                                                Class<?> ownerClass = Class.forName((String) ownerHolder[0]);
                                                byte nameSeed = (byte) -table[205];
                                                Object[] nameHolder = new Object[1];
                                                decodeString((short) 238, nameSeed, (short) 204, nameHolder);
                                                value = (Integer) ownerClass.getMethod((String) nameHolder[0], intType, intType,
                                                        intType, intType).invoke(null, callArgs);
                                                break;
                                            } catch (Throwable t) {
                                                try {
                                                    // The cause is unwrapped here so the range check
                                                    // sees the original exception, not the reflective
                                                    // wrapper.
                                                    Throwable cause = t.getCause();
                                                    if (cause != null) {
                                                        throw cause;
                                                    }
                                                    throw t;
                                                } catch (Throwable inner) {
                                                    failure = inner;
                                                    break guarded;
                                                }
                                            }
                                        }
                                    case -3:
                                        try {
                                            // Same as -4 with three ints. The result goes straight
                                            // to opcode 13, and this case breaks step by itself.
                                            vm.intArg = 3;
                                            vm.execute(2);
                                            vm.execute(16);
                                            int first = vm.intResult;
                                            vm.execute(16);
                                            int second = vm.intResult;
                                            vm.execute(16);
                                            int third = vm.intResult;
                                            int converted;
                                            try {
                                                Object[] callArgs = new Object[3];
                                                callArgs[2] = third;
                                                callArgs[1] = second;
                                                callArgs[0] = first;
                                                byte[] table = stringData;
                                                byte ownerSeed = (byte) -table[205];
                                                Object[] ownerHolder = new Object[1];
                                                decodeString((short) 1313, ownerSeed, (short) 186, ownerHolder);
                                                Class<?> ownerClass = Class.forName((String) ownerHolder[0]);
                                                byte nameSeed = (byte) table[1161];
                                                Object[] nameHolder = new Object[1];
                                                decodeString((short) 240, nameSeed, (short) 205, nameHolder);
                                                converted = (Integer) ownerClass.getMethod((String) nameHolder[0], intType,
                                                        intType, intType).invoke(null, callArgs);
                                            } catch (Throwable inner) {
                                                Throwable cause = inner.getCause();
                                                if (cause != null) {
                                                    throw cause;
                                                }
                                                throw inner;
                                            }
                                            vm.intArg = converted;
                                            vm.execute(13);
                                            break step;
                                        } catch (Throwable t) {
                                            failure = t;
                                            break guarded;
                                        }
                                    case -2:
                                        try {
                                            vm.intArg = 1;
                                            vm.execute(2);
                                            vm.execute(3);
                                            // Pushes the subclass name through opcode 4.
                                            vm.objectArg = ((AbstractTtpService) vm.objectResult).simpleName;
                                            vm.execute(4);
                                            break step;
                                        } catch (Throwable t) {
                                            failure = t;
                                            break guarded;
                                        }
                                    case -1:
                                        pc = 17;
                                        continue;
                                    default:
                                        break step;
                                }
                                try {
                                    // Shared tail for -9 and -4: value becomes intArg for opcode
                                    // 13.
                                    vm.intArg = value;
                                    vm.execute(13);
                                } catch (Throwable t) {
                                    failure = t;
                                    break guarded;
                                }
                            }
                            try {
                                pc = next;
                                continue;
                            } catch (Throwable t) {
                                failure = t;
                            }
                        }
                        // A failure is handled only when next, the starting pc plus one, lies
                        // between 33 and 36, that is, for instructions at 32 through 35. For
                        // example, a failure at pc 34 gives next 35, so it is handled and
                        // execution resumes at 31. A failure at pc 40 gives next 41 and is
                        // rethrown.
                        if (next < 33 || next > 36) {
                            // A failure outside the range leaves the method unchanged; the outer
                            // catch rethrows it unchecked.
                            throw failure;
                        }
                        // Opcode 59 receives the caught throwable before the jump to 31.
                        vm.objectArg = failure;
                        vm.execute(59);
                        pc = 31;
                    }
                }
            }
            Throwable cause = error.getCause();
            if (cause != null) {
                throw cause;
            }
            throw error;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void onDestroy() {
        try {
            // The interpreter receives only this service.
            BytecodeInterpreter vm = new BytecodeInterpreter(this);
            byte[] data = stringData;
            byte programSeed = (byte) data[39];
            // Both the program length and the delimiter seed below come from table byte 42. The
            // program starts at 1718 - 798 = 920.
            short programLength = (short) data[42];
            Object[] programHolder = new Object[1];
            decodeString((short) 798, programSeed, programLength, programHolder);
            String program = (String) programHolder[0];
            short classIndex = (short) 1568;
            byte delimiterSeed = (byte) data[42];
            Object[] delimiterHolder = new Object[1];
            decodeString(classIndex, delimiterSeed, (short) (delimiterSeed | 0xcf), delimiterHolder);
            String delimiter = (String) delimiterHolder[0];
            Throwable error;
            decode: {
                short classLength;
                Object[] parts;
                try {
                    Object[] splitArgs = {delimiter};
                    byte classSeed = (byte) data[1222];
                    classLength = (short) 192;
                    Object[] classHolder = new Object[1];
                    decodeString(classIndex, classSeed, classLength, classHolder);
                    Class<?> programClass = Class.forName((String) classHolder[0]);
                    byte splitSeed = (byte) -data[1273];
                    Object[] splitNameHolder = new Object[1];
                    decodeString((short) 1553, splitSeed, (short) 203, splitNameHolder);
                    String splitName = (String) splitNameHolder[0];
                    byte paramSeed = (byte) data[1222];
                    Object[] paramHolder = new Object[1];
                    decodeString(classIndex, paramSeed, classLength, paramHolder);
                    parts = (Object[]) programClass.getMethod(splitName, Class.forName((String) paramHolder[0]))
                            .invoke(program, splitArgs);
                } catch (Throwable t) {
                    error = t;
                    break decode;
                }
                int[] opcodes = new int[parts.length];
                int index = 0;
                execution: while (true) {
                    if (index < parts.length) {
                        Object part = parts[index];
                        int opcode;
                        try {
                            Object[] parseArgs = {part};
                            short numberIndex = (short) 1549;
                            byte[] table = stringData;
                            byte numberSeed = (byte) table[1222];
                            Object[] numberClassHolder = new Object[1];
                            decodeString(numberIndex, numberSeed, (short) (numberSeed | 0x81), numberClassHolder);
                            Class<?> numberClass = Class.forName((String) numberClassHolder[0]);
                            byte parseSeed = (byte) table[204];
                            Object[] parseNameHolder = new Object[1];
                            decodeString((short) 1533, parseSeed, (short) 201, parseNameHolder);
                            String parseName = (String) parseNameHolder[0];
                            byte argSeed = (byte) table[1222];
                            Object[] argClassHolder = new Object[1];
                            decodeString(classIndex, argSeed, classLength, argClassHolder);
                            Object number = numberClass.getMethod(parseName, Class.forName((String) argClassHolder[0]))
                                    .invoke(null, parseArgs);
                            byte boxSeed = (byte) table[1222];
                            Object[] boxClassHolder = new Object[1];
                            decodeString(numberIndex, boxSeed, (short) (boxSeed | 0x81), boxClassHolder);
                            Class<?> boxClass = Class.forName((String) boxClassHolder[0]);
                            byte valueSeed = (byte) (table[1222] - 1);
                            Object[] valueNameHolder = new Object[1];
                            decodeString((short) 1527, valueSeed, (short) 200, valueNameHolder);
                            opcode = (Integer) boxClass.getMethod((String) valueNameHolder[0], null).invoke(number, null);
                        } catch (Throwable t) {
                            error = t;
                            break;
                        }
                        opcodes[index] = opcode;
                        index++;
                        continue;
                    }
                    // Dispatch loop over the decoded opcodes.
                    int pc = 0;
                    while (true) {
                        int next = pc + 1;
                        Object value;
                        int number;
                        // Every case sets pc by itself, so the pc = 16 after the switch is reached
                        // only from -28 with result 17 and from -9.
                        switch (vm.execute(opcodes[pc])) {
                            case -29:
                                pc = 57;
                                continue;
                            case -28:
                                {
                                    // Opcode 21 returning 17 breaks the switch, which sends pc to
                                    // 16. Any other value jumps to 48.
                                    vm.execute(21);
                                    if (vm.intResult != 17) {
                                        pc = 48;
                                        continue;
                                    }
                                    break;
                                }
                            case -27:
                                pc = 14;
                                continue;
                            case -26:
                                pc = 56;
                                continue;
                            case -25:
                                {
                                    // After opcode 28, a zero result jumps to 55 and a nonzero
                                    // result continues at next.
                                    vm.execute(28);
                                    if (vm.intResult == 0) {
                                        pc = 55;
                                        continue;
                                    }
                                    pc = next;
                                    continue;
                                }
                            case -24:
                                pc = 1;
                                continue;
                            case -23:
                                pc = 47;
                                continue;
                            case -22:
                                {
                                    vm.execute(28);
                                    if (vm.intResult == 0) {
                                        pc = 46;
                                        continue;
                                    }
                                    pc = next;
                                    continue;
                                }
                            case -21:
                                {
                                    vm.intArg = 1;
                                    vm.execute(2);
                                    vm.execute(16);
                                    branchState = vm.intResult;
                                    pc = next;
                                    continue;
                                }
                            case -20:
                                {
                                    number = branchSeed;
                                    vm.intArg = number;
                                    vm.execute(13);
                                    pc = next;
                                    continue;
                                }
                            case -19:
                                pc = 25;
                                continue;
                            case -18:
                                pc = 36;
                                continue;
                            case -17:
                                {
                                    vm.execute(18);
                                    if (vm.intResult == 0) {
                                        pc = 35;
                                        continue;
                                    }
                                    pc = next;
                                    continue;
                                }
                            case -16:
                                {
                                    vm.intArg = 1;
                                    vm.execute(2);
                                    vm.execute(16);
                                    branchSeed = vm.intResult;
                                    pc = next;
                                    continue;
                                }
                            case -15:
                                {
                                    number = branchState;
                                    vm.intArg = number;
                                    vm.execute(13);
                                    pc = next;
                                    continue;
                                }
                            case -14:
                                return;
                            case -13:
                                pc = 37;
                                continue;
                            case -12:
                                pc = 27;
                                continue;
                            case -11:
                                {
                                    // Fetches object, object, int and object, then calls a static
                                    // four-parameter method only for its effect; the return value
                                    // is ignored. A reflective failure ends execution through
                                    // error.
                                    vm.intArg = 4;
                                    vm.execute(2);
                                    vm.execute(3);
                                    Object first = vm.objectResult;
                                    vm.execute(3);
                                    Object second = vm.objectResult;
                                    vm.execute(16);
                                    int intArgument = vm.intResult;
                                    vm.execute(3);
                                    Object third = vm.objectResult;
                                    try {
                                        Object[] callArgs = new Object[4];
                                        callArgs[3] = third;
                                        callArgs[2] = intArgument;
                                        callArgs[1] = second;
                                        callArgs[0] = first;
                                        byte[] table = stringData;
                                        byte ownerSeed = (byte) table[539];
                                        Object[] ownerHolder = new Object[1];
                                        decodeString((short) 517, ownerSeed, (short) 173, ownerHolder);
                                        Class<?> ownerClass = Class.forName((String) ownerHolder[0]);
                                        byte nameSeed = (byte) (table[411] + 1);
                                        Object[] nameHolder = new Object[1];
                                        decodeString((short) 483, nameSeed, (short) 194, nameHolder);
                                        String methodName = (String) nameHolder[0];
                                        byte firstTypeSeed = (byte) table[539];
                                        Object[] firstTypeHolder = new Object[1];
                                        decodeString((short) 470, firstTypeSeed, (short) 186, firstTypeHolder);
                                        Class firstType = Class.forName((String) firstTypeHolder[0]);
                                        byte secondTypeSeed = (byte) table[1222];
                                        Object[] secondTypeHolder = new Object[1];
                                        decodeString((short) 449, secondTypeSeed, (short) 166, secondTypeHolder);
                                        Class secondType = Class.forName((String) secondTypeHolder[0]);
                                        byte thirdTypeSeed = (byte) table[1222];
                                        Object[] thirdTypeHolder = new Object[1];
                                        decodeString((short) 1159, thirdTypeSeed, classLength, thirdTypeHolder);
                                        Class thirdType = Class.forName((String) thirdTypeHolder[0]);
                                        ownerClass.getMethod(methodName, firstType, secondType, int.class, thirdType)
                                                .invoke(null, callArgs);
                                        pc = next;
                                        continue;
                                    } catch (Throwable t) {
                                        error = t;
                                        break execution;
                                    }
                                }
                            case -10:
                                {
                                    vm.intArg = 1;
                                    vm.execute(2);
                                    vm.execute(3);
                                    value = vm.objectResult;
                                    vm.objectArg = value;
                                    vm.execute(4);
                                    pc = next;
                                    continue;
                                }
                            case -9:
                                break;
                            case -8:
                                pc = 58;
                                continue;
                            case -7:
                                pc = 60;
                                continue;
                            case -6:
                                {
                                    // A zero result from opcode 6 replaces next with 13, so
                                    // execution continues at 13 instead of pc + 1.
                                    vm.execute(6);
                                    if (vm.intResult == 0) {
                                        next = 13;
                                    }
                                    pc = next;
                                    continue;
                                }
                            case -5:
                                {
                                    vm.intArg = 1;
                                    vm.execute(2);
                                    vm.execute(3);
                                    // Pushes deferred, which is null unless onCreate's program
                                    // stored a value.
                                    value = ((AbstractTtpService) vm.objectResult).deferred;
                                    vm.objectArg = value;
                                    vm.execute(4);
                                    pc = next;
                                    continue;
                                }
                            case -4:
                                {
                                    // Takes a long from opcode 42 after opcode 2 with intArg 1,
                                    // converts it through a static method that takes a long and
                                    // returns Integer, and passes the int to opcode 13. With
                                    // stringKey 43, the owner type name is 208 - 175 = 33
                                    // characters long.
                                    vm.intArg = 1;
                                    vm.execute(2);
                                    vm.execute(42);
                                    long argument = vm.longResult;
                                    int intValue;
                                    try {
                                        Object[] callArgs = {argument};
                                        byte ownerSeed = (byte) -stringData[205];
                                        int key = stringKey;
                                        Object[] ownerHolder = new Object[1];
                                        decodeString((short) 570, ownerSeed, (short) (key | 0x84), ownerHolder);
                                        Class<?> ownerClass = Class.forName((String) ownerHolder[0]);
                                        Object[] nameHolder = new Object[1];
                                        decodeString((short) 538, (byte) (key | 0x10), (short) 186, nameHolder);
                                        intValue = (Integer) ownerClass.getMethod((String) nameHolder[0], long.class)
                                                .invoke(null, callArgs);
                                    } catch (Throwable t) {
                                        error = t;
                                        break execution;
                                    }
                                    vm.intArg = intValue;
                                    vm.execute(13);
                                    pc = next;
                                    continue;
                                }
                            case -3:
                                {
                                    // A static no-argument method returning Long feeds longArg for
                                    // opcode 40. Index 1028 with this seed and length is the same
                                    // owner class as in onCreate's -3 and onStartCommand's -4.
                                    short ownerIndex = (short) 1028;
                                    long longValue;
                                    try {
                                        byte ownerSeed = (byte) -stringData[205];
                                        Object[] ownerHolder = new Object[1];
                                        decodeString(ownerIndex, ownerSeed, (short) 178, ownerHolder);
                                        Class<?> ownerClass = Class.forName((String) ownerHolder[0]);
                                        byte nameSeed = (byte) (stringKey | 0x10);
                                        Object[] nameHolder = new Object[1];
                                        decodeString((short) 591, nameSeed, (short) 186, nameHolder);
                                        longValue = (Long) ownerClass.getMethod((String) nameHolder[0], null).invoke(null, null);
                                    } catch (Throwable t) {
                                        error = t;
                                        break execution;
                                    }
                                    vm.longArg = longValue;
                                    vm.execute(40);
                                    pc = next;
                                    continue;
                                }
                            case -2:
                                {
                                    vm.intArg = 1;
                                    vm.execute(2);
                                    vm.execute(3);
                                    vm.objectArg = ((AbstractTtpService) vm.objectResult).simpleName;
                                    vm.execute(4);
                                    pc = next;
                                    continue;
                                }
                            case -1:
                                pc = 22;
                                continue;
                            default:
                                pc = next;
                                continue;
                        }
                        // The landing point for -28 with result 17 and for -9.
                        pc = 16;
                    }
                }
            }
            Throwable cause = error.getCause();
            if (cause != null) {
                throw cause;
            }
            throw error;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void attachBaseContext(Context context) {
        // Java's % keeps the sign of the left operand, so a negative branchSeed written by a
        // program yields a negative branchState. With the starting branchSeed of 1, branchState
        // becomes (1 + 69) % 128 = 70.
        branchState = (branchSeed + 69) % 128;
        // The base context is attached between the two counter updates, whatever values the
        // counters hold.
        super.attachBaseContext(context);
        // Continuing the example, next is 70 + 37 = 107, and branchSeed becomes 107 % 128 = 107.
        int next = branchState + 37;
        branchSeed = next % 128;
        // When next is even, throw null raises a NullPointerException after the base context is
        // already attached. An odd next such as 107 returns normally. A negative odd next gives -1
        // here, so it also returns.
        if (next % 2 == 0) {
            throw null;
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the throwable is thrown unchanged, with no
        // wrapping. The method never returns normally.
        throw (T) thrown;
    }
}
