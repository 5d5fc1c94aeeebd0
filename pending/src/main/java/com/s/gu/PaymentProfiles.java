/*
 * Keeps a fixed table of allowed card scheme, transaction type and CVM mode combinations, and
 * builds a configuration tree for one requested combination. buildConfiguration replaces the
 * shared handlers group on each call. It adds the first matching table entry (none for CUSTOM),
 * then a group of tag presence checks with CVM capability and limit settings, then a group of
 * required-tag checks, and finally an end marker. decrypt, transform and advance turn a string
 * literal into the text used by one presence check. transform and advance fetch their
 * per-character methods from MethodCache, loading them on a cache miss.
 */
package com.s.gu;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.s.cipher.CipherState;
import com.s.config.ConfigGroup;
import com.s.config.ConfigNode;
import com.s.config.EndNode;
import com.s.config.RequiredTag;
import com.s.config.TagCheck;
import com.s.payment.CardScheme;
import com.s.payment.CvmMode;
import com.s.payment.TransactionType;
import com.s.reflect.MethodCache;
import com.s.util.HexConverter;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

public final class PaymentProfiles {
    /**
     * XORed with a fixed constant inside decrypt, giving one value that is applied to every
     * transformed character, so changing it changes every decoded string.
     */
    private static long cipherKey = 6964758421867223306L;
    public static PaymentProfiles instance;
    /**
     * Filled once by the constructor; buildConfiguration takes the first match, and since no
     * combination is listed twice, that match is the only one.
     */
    private List<PaymentProfile> profiles;
    /**
     * Replaced by a new group on every buildConfiguration call, and the same object is returned to
     * the caller.
     */
    private ConfigGroup handlers;

    /**
     * Any combination not listed here is rejected by buildConfiguration; for example, MAESTRO with
     * PURCHASE and SIGNATURE has no entry.
     */
    public PaymentProfiles() {
        profiles = new ArrayList<>();

        profiles.add(new PaymentProfile(CardScheme.MASTERCARD, TransactionType.PURCHASE, CvmMode.ONLINE_PIN));
        profiles.add(new PaymentProfile(CardScheme.MASTERCARD, TransactionType.PURCHASE, CvmMode.SIGNATURE));
        profiles.add(
                new PaymentProfile(CardScheme.MASTERCARD, TransactionType.PURCHASE, CvmMode.ONLINE_PIN_AND_SIGNATURE));
        profiles.add(new PaymentProfile(CardScheme.MASTERCARD, TransactionType.PURCHASE, CvmMode.CDCVM_ONLY));
        profiles.add(new PaymentProfile(CardScheme.MASTERCARD, TransactionType.PURCHASE, CvmMode.NO_CVM));

        profiles.add(new PaymentProfile(CardScheme.MAESTRO, TransactionType.PURCHASE, CvmMode.ONLINE_PIN));
        profiles.add(new PaymentProfile(CardScheme.MAESTRO, TransactionType.PURCHASE, CvmMode.CDCVM_ONLY));
        profiles.add(new PaymentProfile(CardScheme.MAESTRO, TransactionType.PURCHASE, CvmMode.NO_CVM));

        profiles.add(new PaymentProfile(CardScheme.US_MAESTRO, TransactionType.PURCHASE, CvmMode.ONLINE_PIN));
        profiles.add(new PaymentProfile(CardScheme.US_MAESTRO, TransactionType.PURCHASE, CvmMode.SIGNATURE));
        profiles.add(new PaymentProfile(CardScheme.US_MAESTRO, TransactionType.PURCHASE, CvmMode.ONLINE_PIN_AND_SIGNATURE));
        profiles.add(new PaymentProfile(CardScheme.US_MAESTRO, TransactionType.PURCHASE, CvmMode.NO_CVM));

        // Refunds are allowed only with NO_CVM, for each of the three schemes.
        profiles.add(new PaymentProfile(CardScheme.MASTERCARD, TransactionType.REFUND, CvmMode.NO_CVM));
        profiles.add(new PaymentProfile(CardScheme.MAESTRO, TransactionType.REFUND, CvmMode.NO_CVM));
        profiles.add(new PaymentProfile(CardScheme.US_MAESTRO, TransactionType.REFUND, CvmMode.NO_CVM));

        profiles.add(new PaymentProfile(CardScheme.MASTERCARD, TransactionType.PURCHASE_WITH_CASHBACK, CvmMode.ONLINE_PIN));
        profiles.add(new PaymentProfile(CardScheme.MASTERCARD, TransactionType.PURCHASE_WITH_CASHBACK, CvmMode.SIGNATURE));
        profiles.add(new PaymentProfile(CardScheme.MASTERCARD, TransactionType.PURCHASE_WITH_CASHBACK, CvmMode.ONLINE_PIN_AND_SIGNATURE));

        profiles.add(new PaymentProfile(CardScheme.MAESTRO, TransactionType.PURCHASE_WITH_CASHBACK, CvmMode.ONLINE_PIN));

        profiles.add(new PaymentProfile(CardScheme.US_MAESTRO, TransactionType.PURCHASE_WITH_CASHBACK, CvmMode.ONLINE_PIN));
        profiles.add(new PaymentProfile(CardScheme.US_MAESTRO, TransactionType.PURCHASE_WITH_CASHBACK, CvmMode.SIGNATURE));
        profiles.add(new PaymentProfile(CardScheme.US_MAESTRO, TransactionType.PURCHASE_WITH_CASHBACK, CvmMode.ONLINE_PIN_AND_SIGNATURE));
    }

    // Decodes an obfuscated string literal with the given seed.
    private static String decrypt(int seed, String encrypted) {
        // Any throwable from transform or advance is rethrown unchanged through sneakyThrow, so
        // callers need no throws clause; a null input fails with NullPointerException when
        // chars.length is read.
        try {
            char[] chars = encrypted != null ? encrypted.toCharArray() : null;
            CipherState state = new CipherState();
            state.seed = seed;
            int length = chars.length;
            long[] values = new long[length];
            // Both passes rely on advance to move state.index forward, which is why it is reset to
            // 0 before each pass.
            state.index = 0;
            while (state.index < chars.length) {
                int index = state.index;
                // The key expression is the same for every character; only transform's result
                // depends on the character and the state.
                values[index] = transform(chars[index], state) ^ (cipherKey ^ 0x8a0994e3b482f4d3L);
                advance(state);
            }
            char[] decoded = new char[length];
            state.index = 0;
            while (state.index < chars.length) {
                // The (char) cast keeps only the low 16 bits of each computed long.
                decoded[state.index] = (char) (int) values[state.index];
                advance(state);
            }
            return new String(decoded);
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    private static long transform(char c, CipherState state) throws Throwable {
        try {
            // Looks up a cached method by a fixed integer key; on a miss, MethodCache.load builds
            // it from arguments that are evaluated at call time.
            Object method = MethodCache.get(302090867);
            if (method == null) {
                method = MethodCache.load((char) (KeyEvent.getMaxKeyCode() >> 16),
                        19 - (ViewConfiguration.getEdgeSlop() >> 16), Drawable.resolveOpacity(0, 0) + 56049,
                        180783628, false, "w", new Class[]{int.class, Object.class, Object.class});
            }
            // Static call; the character is widened to int, the same state object is passed for
            // both Object parameters, and the boxed Long result is unboxed.
            return (Long) ((Method) method).invoke(null, (int) c, state, state);
        } catch (Throwable e) {
            // Reflective invocation wraps the called method's exception, so the cause is rethrown
            // when present and the original throwable otherwise.
            Throwable cause = e.getCause();
            throw cause != null ? cause : e;
        }
    }

    private static void advance(CipherState state) throws Throwable {
        try {
            Object method = MethodCache.get(186457092);
            if (method == null) {
                method = MethodCache.load((char) Color.red(0),
                        35 - ExpandableListView.getPackedPositionGroup(0L),
                        61990 - (ViewConfiguration.getTouchSlop() >> 8), 333061243, false, "z",
                        new Class[]{Object.class, Object.class});
            }
            ((Method) method).invoke(null, state, state);
        } catch (Throwable e) {
            Throwable cause = e.getCause();
            throw cause != null ? cause : e;
        }
    }

    /**
     * For CUSTOM no profile entry is added, so the tree starts with the presence checks; children
     * are always appended in order: profile, presence group, CVM capability, CVM limit,
     * required-tag group, end node.
     */
    public final ConfigNode buildConfiguration(CardScheme scheme, TransactionType transactionType, CvmMode cvmType) {
        handlers = new ConfigGroup();

        if (scheme != CardScheme.CUSTOM) {
            // The argument order of matches differs from this method's own parameter order.
            List<PaymentProfile> filteredProfiles = profiles.stream().filter(p -> matches(scheme, cvmType, transactionType, p))
                    .collect(Collectors.toList());

            if (filteredProfiles.isEmpty()) {
                throw new IllegalArgumentException("Invalid profile configuration provided by Mobile POS");
            }

            handlers.children.add(filteredProfiles.get(0));
        }

        addPresenceChecks(handlers, cvmType);
        addConfigurationChecks(handlers);
        addEnd(handlers);

        return handlers;
    }

    /**
     * Enum values are compared by identity, so all three fields must be equal for a match.
     */
    private static boolean matches(CardScheme scheme, CvmMode cvmType, TransactionType transactionType, PaymentProfile p) {
        return p.scheme == scheme && p.cvmMode == cvmType && p.transactionType == transactionType;
    }

    /**
     * The three TagChecks are grouped into one child, while the CVM capability and limit configs
     * become separate siblings, both built from the same cvmType.
     */
    private void addPresenceChecks(ConfigGroup el, CvmMode cvmType) {
        ConfigGroup configs = new ConfigGroup();
        configs.children.add(new TagCheck(14647587));
        configs.children.add(new TagCheck(14647575));
        // The decoded text is interned and then converted from hex into the value this check
        // compares against; the seed is computed at call time.
        configs.children.add(new TagCheck(14647564, HexConverter.fromHex(
                decrypt((ViewConfiguration.getTouchSlop() >> 8) + 13841, "\uade9\u9bfa").intern())));
        el.children.add(configs);
        el.children.add(new CvmCapabilityConfig(cvmType));
        el.children.add(new CvmLimitConfig(cvmType));
    }

    /**
     * Each RequiredTag pairs a tag number with the message reported when the Mobile POS has not
     * supplied that tag.
     */
    private void addConfigurationChecks(ConfigGroup el) {
        ConfigGroup configs = new ConfigGroup();
        configs.children.add(new RequiredTag(156, "Mobile POS failed to configure Transaction type"));
        configs.children.add(new RequiredTag(14647579, "Mobile POS failed to configure Kernel Configuration"));
        configs.children.add(new RequiredTag(14647576, "Mobile POS failed to configure CVM Capability"));
        configs.children.add(new RequiredTag(14647577, "Mobile POS failed to configure No CVM Capability"));
        configs.children.add(new RequiredTag(14647590, "Mobile POS failed to configure Reader CVM Required Limit"));
        configs.children.add(new RequiredTag(14647588,
                "Mobile POS failed to configure Reader Transaction limit with No On Device CVM Limit"));
        configs.children.add(new RequiredTag(14647589,
                "Mobile POS failed to configure Reader Transaction limit with On Device CVM"));
        configs.children.add(new RequiredTag(14647585, "Mobile POS failed to configure Terminal Action Code Denial"));
        configs.children.add(new RequiredTag(14647586, "Mobile POS failed to configure Terminal Action Code Online"));
        configs.children.add(new RequiredTag(14647584, "Mobile POS failed to configure Terminal Action Code Default"));
        el.children.add(configs);
    }

    /**
     * Appended last, after every other child, so it marks the end of the tree.
     */
    private static void addEnd(ConfigGroup configs) {
        configs.children.add(new EndNode());
    }

    /**
     * The generic cast is erased at runtime, so a checked throwable passes through without
     * wrapping; it never returns normally, and its return type only lets callers write throw
     * sneakyThrow(e).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
