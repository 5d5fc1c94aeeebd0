/*
 * Handles a contactless outcome message: process stores the connect message, request and context,
 * takes the session from the channel, and then either hands over to the subclass through execute
 * or runs the outcome flow itself. That flow reads an OutcomeParameterSet from the payload's tag
 * map, turns its start CvmKind into a case number through BaseProcessor$1's table, and sends an
 * outcome message, an optional processor or UI message and a text message over the channel,
 * changing the context state before the last one. Every factory comes from FactoryRegistry under a
 * message id from the config, and a missing one ends in SecurityException.
 */
package com.s.contactless;

import android.graphics.Color;
import android.telephony.cdma.CdmaCellLocation;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.s.cipher.Cursor;
import com.s.data.OutcomeData;
import com.lantafen.emv.ItemMap;
import com.lantafen.emv.OutcomeParameterSet;
import com.s.routing.BillingRequest;
import com.s.loader.MethodCache;
import com.s.outcome.CvmKind;
import com.billing.state.BillingContext;

import java.lang.reflect.Method;

public abstract class BaseProcessor implements com.s.processor.MessageProcessor {
    // 加密的方法名数据及其密钥
    private static char[] encodedChars = {};
    /**
     * decode combines this one key with every char it reads from encodedChars.
     */
    private static long encodedKey = 5649990547039583627L;
    protected com.s.logging.Logger logger = com.s.logging.Logger.create("ContactlessReaderSdk::core", getClass().getSimpleName(), "3.0.4");
    public com.s.flow.MessageChannel channel;
    protected com.s.message.Message connectRequest;
    public com.s.ga.ProcessConfig config;
    public BillingContext context;
    protected com.s.session.Session session;

    public BaseProcessor(com.s.flow.MessageChannel channel) {
        this.channel = channel;
    }

    @Override
    public final void process(com.s.message.Message connect, BillingRequest request, BillingContext context) {
        // These fields must be set before execute runs, since subclasses read config, context and
        // channel there.
        this.connectRequest = connect;
        // The request must be a ProcessConfig and the payload an OutcomeData, or the casts throw
        // ClassCastException.
        this.config = (com.s.ga.ProcessConfig) request;
        this.context = context;

        session = (com.s.session.Session) channel.getSession();

        // 标志位置位时交由子类处理
        OutcomeData requestData = (OutcomeData) connect.getPayload();
        // With bypass set, the subclass's execute replaces the whole outcome flow and no outcome
        // message is sent.
        if (requestData.bypass) {
            execute();
            return;
        }

        com.s.messageid.MessageId codeMessageId = config.messageIds.outcomeMessageId();
        // Each lookup checks containsKey before get, so a missing factory throws SecurityException
        // rather than failing later on null; the outcome and text factories are both required
        // before anything is sent.
        if (com.s.registry.FactoryRegistry.factories.containsKey(codeMessageId)) {
            com.s.factory.OutcomeMessageFactory cmb = (com.s.factory.OutcomeMessageFactory) com.s.registry.FactoryRegistry.factories.get(codeMessageId);
            com.s.messageid.MessageId textMessageId = config.messageIds.textMessageId();
            if (com.s.registry.FactoryRegistry.factories.containsKey(textMessageId)) {
                com.s.factory.TextMessageFactory tma = (com.s.factory.TextMessageFactory) com.s.registry.FactoryRegistry.factories.get(textMessageId);
                ItemMap tags = ((OutcomeData) connectRequest.getPayload()).tags;
                // The entry under this fixed key must be an OutcomeParameterSet, or the cast
                // throws ClassCastException.
                OutcomeParameterSet outcome = (OutcomeParameterSet) tags.get(14647593);
                int[] startMap = BaseProcessor$1.$SwitchMap$com$s$outcome$CvmKind;
                CvmKind start = outcome.getStart();
                int switchIndex;
                // 调用解密出的无参方法取得下标
                try {
                    char seed = (char) KeyEvent.getDeadChar(0, 0);
                    int length = 7 - (ViewConfiguration.getMinimumFlingVelocity() >> 16);
                    int offset = ViewConfiguration.getFadingEdgeLength() >> 16;
                    Object[] name = new Object[1];
                    decode(seed, length, offset, name);
                    // name[0] names a public no-argument Enum method invoked on start; its Integer
                    // result indexes startMap, whose slots hold 1, 2 or 0. A null start makes
                    // invoke throw NullPointerException, passed on through rethrow.
                    switchIndex = (Integer) Enum.class.getMethod((String) name[0], null).invoke(start, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    throw rethrow(cause != null ? cause : e);
                }
                // Cases 1 and 2 send the outcome message through dispatch before checking their
                // second factory, so if that factory is missing the outcome message has already
                // gone out when SecurityException is thrown.
                switch (startMap[switchIndex]) {
                    case 1:
                        dispatch(cmb, tags);
                        com.s.messageid.MessageId processorId = config.messageIds.processorMessageId();
                        if (com.s.registry.FactoryRegistry.factories.containsKey(processorId)) {
                            com.s.factory.ProcessorMessageFactory pb = (com.s.factory.ProcessorMessageFactory) com.s.registry.FactoryRegistry.factories.get(processorId);
                            // The processor message carries the origin and
                            // config.parameters.forProcessor(); the state moves to afterProcessor
                            // before the text message is sent.
                            channel.send(pb.create(config.messageIds.origin(), config.parameters.forProcessor()));
                            String expectProcessor = context.getState().expected.name;
                            context.setState(config.states.afterProcessor());
                            com.s.message.Message uiInfo = tma.create(config.messageIds.origin());
                            channel.send(uiInfo);
                        } else {
                            throw new SecurityException("Security Incident : Failed to build ProcessMessageBuilder.");
                        }
                        break;
                    case 2:
                        dispatch(cmb, tags);
                        com.s.messageid.MessageId uiId = config.messageIds.uiMessageId();
                        if (com.s.registry.FactoryRegistry.factories.containsKey(uiId)) {
                            com.s.ui.UiFactory uma = (com.s.ui.UiFactory) com.s.registry.FactoryRegistry.factories.get(uiId);
                            com.s.messageid.MessageId origin = config.messageIds.origin();
                            com.s.message.MessageBuilder cb = new com.s.message.MessageBuilder();
                            // The UI message takes its content from the factory's indication and
                            // its kind from the factory, gets a new DefaultAction, and is sent
                            // before the state moves to afterUi.
                            cb.content = uma.indication.toContent();
                            cb.origin = origin;
                            cb.kind = uma.kind;
                            cb.action = new com.s.hc.DefaultAction();
                            com.s.message.Message uiInfo = cb.build();
                            channel.send(uiInfo);
                            context.setState(config.states.afterUi());
                            com.s.message.Message uiInfo1 = tma.create(config.messageIds.origin());
                            channel.send(uiInfo1);
                        } else {
                            throw new SecurityException("Security Incident : Failed to build ProcessMessageBuilder.");
                        }
                        break;
                    default:
                        // Any other value, including 0 for constants without a table entry, builds
                        // the outcome with createFinal instead of create and sends only it and the
                        // text message, with state afterOutcome set between them.
                        com.s.message.Message uiInfo = cmb.createFinal(config.messageIds.origin(), tags);
                        channel.send(uiInfo);
                        context.setState(config.states.afterOutcome());
                        com.s.message.Message uiInfo1 = tma.create(config.messageIds.origin());
                        channel.send(uiInfo1);
                        break;
                }
            } else {
                throw new SecurityException("Security Incident : Failed to build ProcessMessageBuilder.");
            }
        } else {
            throw new SecurityException("Security Incident : Failed to build ProcessMessageBuilder.");
        }
    }

    // 解密内嵌的字符串，结果放在 out[0]
    private static void decode(char seed, int length, int offset, Object[] out) {
        // Two passes over one Cursor: the first maps each char from encodedChars through the
        // lookup method and mixes the result with its position, encodedKey and seed into values;
        // the second truncates each long to a char. Only the advance call changes cursor.index, so
        // each loop ends only if advance moves it forward. offset + length must stay within
        // encodedChars, or the read throws ArrayIndexOutOfBoundsException, passed on through
        // rethrow.
        try {
            Cursor cursor = new Cursor();
            long[] values = new long[length];
            cursor.index = 0;
            while (cursor.index < length) {
                int i = cursor.index;
                char c = encodedChars[offset + i];
                // On a cache miss each method comes from MethodCache.resolve, given values
                // computed from platform calls and the parameter types it must accept.
                Object lookup = MethodCache.get(1958654780);
                if (lookup == null) {
                    lookup = MethodCache.resolve((char) (TextUtils.indexOf("", "", 0, 0) + 26191),
                            (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 25,
                            KeyEvent.normalizeMetaState(0) + 71261, 1819915075, false, "", new Class[]{int.class});
                }
                Long mapped = (Long) ((Method) lookup).invoke(null, new Object[]{(int) c});
                mapped.longValue();
                long position = i;
                long key = encodedKey;
                Object mix = MethodCache.get(830632643);
                if (mix == null) {
                    char mixSeed = (char) (Color.argb(0, 0, 0, 0) + 51635);
                    float scrollFriction = ViewConfiguration.getScrollFriction();
                    int mixLength = 22 - (scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1);
                    long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                    int mixOffset = (globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1) + 70650;
                    mix = MethodCache.resolve(mixSeed, mixLength, mixOffset, 692417212, false, "",
                            new Class[]{long.class, long.class, long.class, int.class});
                }
                values[i] = (Long) ((Method) mix).invoke(null, new Object[]{mapped, position, key, (int) seed});
                Object advance = MethodCache.get(-1557599598);
                if (advance == null) {
                    double degrees = CdmaCellLocation.convertQuartSecToDecDegrees(0);
                    char advanceSeed = (char) (38299 - (degrees > 0.0 ? 1 : degrees == 0.0 ? 0 : -1));
                    int advanceLength = TextUtils.getTrimmedLength("") + 42;
                    long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                    advance = MethodCache.resolve(advanceSeed, advanceLength,
                            (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 25364,
                            -1141904659, false, "", new Class[]{Object.class, Object.class});
                }
                ((Method) advance).invoke(null, new Object[]{cursor, cursor});
            }
            char[] chars = new char[length];
            cursor.index = 0;
            while (cursor.index < length) {
                int i = cursor.index;
                // The cast keeps the low 16 bits, so a value of 0x10041 becomes the char 0x0041.
                chars[i] = (char) (int) values[i];
                Object advance = MethodCache.get(-1557599598);
                if (advance == null) {
                    long elapsedCpuTime = android.os.Process.getElapsedCpuTime();
                    advance = MethodCache.resolve((char) (38300
                            - (elapsedCpuTime < 0L ? -1 : elapsedCpuTime == 0L ? 0 : 1)),
                            42 - View.resolveSizeAndState(0, 0, 0),
                            (ViewConfiguration.getKeyRepeatTimeout() >> 16) + 25365, -1141904659, false,
                            "", new Class[]{Object.class, Object.class});
                }
                ((Method) advance).invoke(null, new Object[]{cursor, cursor});
            }
            out[0] = new String(chars);
        } catch (Throwable e) {
            Throwable cause = e.getCause();
            // Unwraps InvocationTargetException from the reflective calls so the caller sees the
            // underlying error.
            throw rethrow(cause != null ? cause : e);
        }
    }

    private void dispatch(com.s.factory.OutcomeMessageFactory cmb, ItemMap tags) {
        // Builds the non-final outcome message from the tag map with create, unlike the
        // createFinal used by the default branch.
        com.s.message.Message uiInfo = cmb.create(config.messageIds.origin(), tags);
        channel.send(uiInfo);
    }

    /**
     * process calls this only when the payload's bypass flag is set, after connectRequest, config,
     * context and session are stored.
     */
    public abstract void execute();

    // 不声明地抛出受检异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast lets a checked Throwable leave without a throws clause; the
        // RuntimeException return type lets callers write throw rethrow(e), though it never
        // returns normally.
        throw (T) thrown;
    }
}
