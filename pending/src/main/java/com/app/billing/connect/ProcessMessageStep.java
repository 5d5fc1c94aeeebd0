package com.app.billing.connect;

import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.app.reflect.MethodCache;
import com.lantafen.emv.ItemMap;
import com.lantafen.emv.TlvFactory;
import com.app.util.IndexCursor;

import java.lang.reflect.Method;

/**
 * Step that clears the transaction controller, sets the transaction type on the card context and
 * sends the scheme's process message. The mix and flow counters are static, so all instances share
 * them, and the % 128 keeps them in 0..127.
 */
public final class ProcessMessageStep implements com.app.step.Step {
    private static int mixCounter;
    private static int mixState = 1;
    private static int flowCounter;
    private static int flowState = 1;
    private static char[] encryptedChars = {'\u4157', '\ufad5'};
    private static long decryptKey = 6432502245408504549L;
    private final com.app.logging.Logger sessionLog = com.app.logging.Logger.create("ContactlessReaderSdk::core",
            ProcessMessageStep.class.getSimpleName(), "3.0.4");
    private final com.app.flow.Flow connection;

    public ProcessMessageStep(com.app.flow.Flow connect) {
        this.connection = connect;
    }

    @Override
    public final void execute(com.app.command.Command command, com.app.flow.FlowState billRequest,
            com.billing.state.BillingContext BillingContext) {

        // The flow state must be a CardContext, or this cast throws ClassCastException.
        com.app.card.CardContext billingCard = (com.app.card.CardContext) billRequest;

        // پاکسازی وضعیت
        ((com.s.transaction2.TransactionController) connection.controller()).reset();
        ((com.s.transaction2.TransactionController) connection.controller()).clear();

        // The command payload must be a ReceivedMessage.
        ItemMap receivedMessage = ((com.app.message.ReceivedMessage) command.payload()).items;

        // A fresh outcome replaces whatever an earlier run of this step left on the card.
        billingCard.outcome = new com.app.card.CardOutcome();
        // Leaving this block early keeps the received tag 0x9C. Falling out of its end uses the
        // built-in default instead.
        transactionType:
        {
            // The received 0x9C is used only when it is present and its build value is non-empty.
            // A present but empty tag also gets the default.
            if (receivedMessage.get(0x9C) != null) {
                flowCounter = (flowState + 13) % 128;
                if (!receivedMessage.get(0x9C).getBuildValue().isEmpty()) {
                    billingCard.transactionType = receivedMessage.get(0x9C);
                    break transactionType;
                }
            }
            // decrypt reads length chars from encryptedChars starting at offset, so offset +
            // length must stay within its two entries.
            int length = 1 - TextUtils.indexOf("", '0', 0);
            int offset = View.resolveSize(0, 0);
            char seed = (char) (ViewConfiguration.getMaximumFlingVelocity() >> 16);
            Object[] decrypted = new Object[1];
            decrypt(length, offset, seed, decrypted);
            // The decrypted text is parsed as bytes and wrapped as tag 0x9C.
            billingCard.transactionType = TlvFactory.create(0x9C,
                    com.app.bytes.Bytes.parse(((String) decrypted[0]).intern()));
        }
        // get returns null for a missing tag, as the 0x9C check shows, so this item may be null.
        billingCard.proprietaryItem = receivedMessage.get(0xFF000009);

        // اجرای فرمان بعدی
        com.app.scheme.Scheme scheme = billingCard.configuration.getScheme();
        // Only a scheme registered in BUILDERS goes on. Its builder must be a
        // ProcessMessageBuilder, or the cast throws.
        if (com.app.builder.BuilderRegistry.BUILDERS.containsKey(scheme)) {
            com.app.builder.MessageBuilder messageBuilder = com.app.builder.BuilderRegistry.BUILDERS.get(scheme);
            flowState = (flowCounter + 91) % 128;
            com.app.command.Command ProcessMessage = ((com.app.process.ProcessMessageBuilder) messageBuilder)
                    .build(billingCard.configuration.getParameters());
            // The command is sent before the context is completed with the built result.
            connection.send(ProcessMessage);
            BillingContext.complete(billingCard.result.build());
            return;
        }
        // For an unregistered scheme, the counter still moves, then the step ends with a
        // SecurityException.
        int next = flowState + 103;
        flowCounter = next % 128;
        if (next % 2 != 0) {
            (new Object[0])[1] = "Security Incident : Failed to build ProcessMessageBuilder.";
        }
        throw new SecurityException("Security Incident : Failed to build ProcessMessageBuilder.");
    }

    // رمزگشایی رشته‌ی رمزشده با فراخوانی‌های بازتابی
    private static void decrypt(int length, int offset, char seed, Object[] out) {
        // Fills out[0] with a string of length chars. The first pass turns each encrypted char
        // into a long through two reflective calls. The second pass narrows each long to a char.
        // Any Throwable is rethrown unchecked.
        try {
            IndexCursor cursor = new IndexCursor();
            long[] values = new long[length];
            cursor.index = 0;
            Throwable error;
            // Neither loop changes cursor.index itself. Each pass ends only if the method invoked
            // with the cursor moves the index on.
            while (true) {
                int position = cursor.index;
                if (position >= length) {
                    char[] chars = new char[length];
                    cursor.index = 0;
                    while (true) {
                        int charPosition = cursor.index;
                        if (charPosition >= length) {
                            out[0] = new String(chars);
                            return;
                        }
                        mixCounter = (mixState + 73) % 128;
                        // Only the low 16 bits of each long survive the cast to char.
                        chars[charPosition] = (char) (int) values[charPosition];
                        try {
                            Object[] args = new Object[2];
                            args[1] = cursor;
                            args[0] = cursor;
                            // On a cache miss, the method is resolved by name and parameter types,
                            // with some arguments worked out from platform calls at run time.
                            Object method = MethodCache.get(-1557599598);
                            if (method == null) {
                                char methodKey = (char) (TextUtils.indexOf("", '0', 0, 0) + 38300);
                                long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                                method = MethodCache.resolve(methodKey,
                                        (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1) + 42,
                                        View.getDefaultSize(0, 0) + 25365, -1141904659, false, "a",
                                        new Class[]{Object.class, Object.class});
                            }
                            ((Method) method).invoke(null, args);
                        } catch (Throwable e) {
                            error = e;
                            break;
                        }
                    }
                    break;
                }
                int mixed = mixCounter + 47;
                mixState = mixed % 128;
                int parity = mixed % 2;
                Class<Long> longType = long.class;
                Class<Integer> intType = int.class;
                // Both parity branches make the same three calls and differ only in how the
                // resolve arguments are computed.
                if (parity == 0) {
                    char encrypted = encryptedChars[offset + position];
                    Long decoded;
                    try {
                        Object[] args = {(int) encrypted};
                        Object method = MethodCache.get(1958654780);
                        if (method == null) {
                            method = MethodCache.resolve((char) (TextUtils.indexOf("", '0', 0) + 26192),
                                    25 - ExpandableListView.getPackedPositionGroup(0L),
                                    View.resolveSizeAndState(0, 0, 0) + 71261, 1819915075, false, "c",
                                    new Class[]{intType});
                        }
                        // The reflective call must return a Long, or the cast fails and ends the
                        // loop with error set.
                        decoded = (Long) ((Method) method).invoke(null, args);
                        decoded.longValue();
                    } catch (Throwable e) {
                        error = e;
                        break;
                    }
                    long step = position;
                    long keyValue = decryptKey;
                    long value;
                    try {
                        // Arguments go in the order decoded, position, decryptKey, seed to match
                        // the (long, long, long, int) signature.
                        Object[] args = new Object[4];
                        args[3] = (int) seed;
                        args[2] = keyValue;
                        args[1] = step;
                        args[0] = decoded;
                        Object method = MethodCache.get(830632643);
                        if (method == null) {
                            char methodKey = (char) (51683 - AndroidCharacter.getMirror('0'));
                            long uptimeMillis = SystemClock.uptimeMillis();
                            method = MethodCache.resolve(methodKey,
                                    22 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1),
                                    MotionEvent.axisFromString("") + 70652, 692417212, false, "e",
                                    new Class[]{longType, longType, longType, intType});
                        }
                        value = (Long) ((Method) method).invoke(null, args);
                    } catch (Throwable e) {
                        error = e;
                        break;
                    }
                    values[position] = value;
                    try {
                        Object[] args = new Object[2];
                        args[1] = cursor;
                        args[0] = cursor;
                        Object method = MethodCache.get(-1557599598);
                        if (method == null) {
                            char methodKey = (char) ((ViewConfiguration.getDoubleTapTimeout() >> 16) + 38299);
                            float maxVolume = AudioTrack.getMaxVolume();
                            method = MethodCache.resolve(methodKey,
                                    43 - (maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1),
                                    View.getDefaultSize(0, 0) + 25365, -1141904659, false, "a",
                                    new Class[]{Object.class, Object.class});
                        }
                        ((Method) method).invoke(null, args);
                        // continue moves to the next position. Control reaches the break below
                        // only when a call threw.
                        continue;
                    } catch (Throwable e) {
                        error = e;
                    }
                } else {
                    char encrypted = encryptedChars[offset + position];
                    Long decoded;
                    try {
                        Object[] args = {(int) encrypted};
                        Object method = MethodCache.get(1958654780);
                        if (method == null) {
                            char methodKey = (char) ((ViewConfiguration.getMaximumFlingVelocity() >> 16) + 26191);
                            long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                            method = MethodCache.resolve(methodKey,
                                    25 - (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1),
                                    KeyEvent.normalizeMetaState(0) + 71261, 1819915075, false, "c",
                                    new Class[]{intType});
                        }
                        decoded = (Long) ((Method) method).invoke(null, args);
                        decoded.longValue();
                    } catch (Throwable e) {
                        error = e;
                        break;
                    }
                    long step = position;
                    long keyValue = decryptKey;
                    long value;
                    try {
                        Object[] args = new Object[4];
                        args[3] = (int) seed;
                        args[2] = keyValue;
                        args[1] = step;
                        args[0] = decoded;
                        Object method = MethodCache.get(830632643);
                        if (method == null) {
                            method = MethodCache.resolve((char) (ExpandableListView.getPackedPositionType(0L) + 51635),
                                    (ViewConfiguration.getDoubleTapTimeout() >> 16) + 21,
                                    (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 70651, 692417212, false, "e",
                                    new Class[]{longType, longType, longType, intType});
                        }
                        value = (Long) ((Method) method).invoke(null, args);
                    } catch (Throwable e) {
                        error = e;
                        break;
                    }
                    values[position] = value;
                    try {
                        Object[] args = new Object[2];
                        args[1] = cursor;
                        args[0] = cursor;
                        Object method = MethodCache.get(-1557599598);
                        if (method == null) {
                            char methodKey = (char) (38299 - (ViewConfiguration.getScrollBarFadeDuration() >> 16));
                            long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                            method = MethodCache.resolve(methodKey,
                                    (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 41,
                                    (ViewConfiguration.getMaximumFlingVelocity() >> 16) + 25365, -1141904659, false,
                                    "a", new Class[]{Object.class, Object.class});
                        }
                        ((Method) method).invoke(null, args);
                        continue;
                    } catch (Throwable e) {
                        error = e;
                    }
                }
                break;
            }
            // Method.invoke wraps the invoked method's exception in InvocationTargetException, so
            // the cause is rethrown when present.
            Throwable cause = error.getCause();
            if (cause != null) {
                throw cause;
            }
            throw error;
        } catch (Throwable thrown) {
            // sneakyThrow always throws, so the throw keyword here only satisfies the compiler and
            // is never reached.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * T is erased, so the cast does nothing at run time and any Throwable, checked or not, leaves
     * undeclared.
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
