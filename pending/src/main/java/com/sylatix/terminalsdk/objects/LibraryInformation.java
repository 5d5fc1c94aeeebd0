/*
 * Builds a multi-line text report of the terminal SDK: fixed version strings, the card interfaces
 * that the current configuration enables, and the reader profile and active channel last read from
 * that configuration. getInstance creates the single instance and, on that first call only,
 * captures the configuration that every later query runs against. refreshLibraryInformation copies
 * profile and channel into instance fields. toString re-queries the interface switches on each
 * call but prints the cached profile and channel, which stay "None" until a refresh sets them.
 * Every configuration query goes through reflection on classes from ClassResolver, and failures
 * are unwrapped and rethrown unchecked through rethrow.
 */
package com.sylatix.terminalsdk.objects;

import com.sylatix.terminalsdk.ConfigurationInterface;
import com.sylatix.terminalsdk.TerminalSdk;
import com.sylatix.terminalsdk.internal.ClassResolver;

/***
 * This class is used by developer to get ready information about library
 *
 *
 */
public final class LibraryInformation {
    /**
     * Byte table that decodeName reads its per-character steps from; filled by initNameData from
     * the static initializer, and its entries at indexes 10 and 47 also serve as the decode keys
     * in refreshLibraryInformation.
     */
    public static byte[] nameData = null;
    public static int nameDataSeed = 0;
    private static LibraryInformation instance;
    /**
     * Captured once, together with instance, in getInstance; every reflective query in this class
     * calls into this object, and it is not re-read afterwards.
     */
    private static  ConfigurationInterface configuration;
    private static byte[] methodNameData;
    public static final int DECODE_SEED;

    /**
     * Fixed strings printed by toString and describeFunctionality; nothing in this class changes
     * them.
     */
    private String sdkVersion = "2.0.3";
    private String buildInfo = "3087a1c6- Release";
    private String readerVersion = "3.1.3";
    private String c2KernelVersion = "2.8 - Bulletins : 237";
    private String emvVersion = "4.3";
    private String mChipQrVersion = "1.0";
    /**
     * Stay "None" until refreshLibraryInformation finds a profile or channel source in the
     * configuration, and go back to "None" when a later refresh finds none.
     */
    private String readerProfile = "None";
    private String activeChannel = "None";

    static {
        // Runs first so nameData is filled before any decode can read it.
        initNameData();
        methodNameData = new byte[]{};
        DECODE_SEED = 39;
    }

    // Decodes an obfuscated name from nameData into out[0]
    private static void decodeName(byte lengthKey, int offsetKey, short valueKey, Object[] out) {
        // Keys map linearly to the start character, start offset and length; for example, keys of
        // 1 give a start value of 99, a start offset of 4 and a length of 62.
        int value = 103 - valueKey * 4;
        int offset = 65 - offsetKey * 61;
        byte[] data = nameData;
        int length = lengthKey * 48 + 14;
        byte[] chars = new byte[length];
        int last = length - 1;
        int index;
        if (data == null) {
            index = 0;
            value = last + offset++;
        } else {
            index = 0;
        }
        // Each character after the first is the previous one plus the next signed byte of data, so
        // the string is a running sum over data from the computed offset; the loop stops after
        // writing index last, giving exactly length characters.
        while (true) {
            chars[index] = (byte) value;
            int next = index + 1;
            if (index == last) {
                // String(byte[], int hibyte) with hibyte 0 turns each byte b into the char (b &
                // 0xff), so every decoded character lies in the range 0 to 255.
                out[0] = new String(chars, 0);
                return;
            }
            byte delta = data[offset];
            offset++;
            index = next;
            value = delta + value;
        }
    }

    /**
     * Private so that getInstance is the only way to obtain an instance.
     */
    private LibraryInformation() {

    }

    // Decodes the name of the Throwable method used to unwrap reflective failures into out[0]
    private static void decodeMethodName(Object[] out) {
        byte[] data = methodNameData;
        byte[] chars = new byte[8];
        int start = 4;
        int offset;
        int index;
        int value;
        if (data == null) {
            offset = 4;
            index = 0;
            value = start + 103 - 9;
            offset++;
        } else {
            value = 103;
            offset = 4;
            index = 0;
        }
        // Produces exactly eight characters: the first is the start value and each later one adds
        // data[offset] minus 9 to the previous, reading data from index 4 upward.
        while (true) {
            chars[index] = (byte) value;
            if (index == 7) {
                // Same zero-high-byte String conversion as in decodeName.
                out[0] = new String(chars, 0);
                return;
            }
            index++;
            value = value + data[offset] - 9;
            offset++;
        }
    }

    /**
     * Returns the suffix for the C2 kernel line: ", 238" when the first configuration check
     * answers true, then ", 239" when the second does, so both give ", 238, 239" and neither gives
     * an empty string.
     */
    private String describeOptionalFeatures() {
        try {
            StringBuilder sb = new StringBuilder();
            // The static field value read here is passed as the single argument to the reflective
            // configuration check below.
            Object feature = ((Class) ClassResolver.resolveClass(38, 6983, '\0')).getField("").get(null);
            String none;
            String first;
            try {
                Object[] args = {feature};
                boolean enabled = (Boolean) ((Class) ClassResolver.resolveClass(38, 7211, '\ubc28'))
                        .getMethod("", (Class) ClassResolver.resolveClass(38, 6983, '\0')).invoke(configuration, args);
                none = "";
                first = enabled ? ", 238" : "";
            } catch (Throwable e) {
                // Rethrows the underlying cause of the failed reflective call
                Throwable cause;
                try {
                    Object[] name = new Object[1];
                    decodeMethodName(name);
                    // Invokes the Throwable method named by decodeMethodName on the caught
                    // exception; a non-null result is thrown in its place, otherwise the caught
                    // exception itself is rethrown.
                    cause = (Throwable) Throwable.class.getMethod((String) name[0], null).invoke(e, null);
                } catch (Throwable inner) {
                    // If that unwrapping call fails too, its own cause is thrown when present,
                    // else the failure itself.
                    Throwable innerCause = inner.getCause();
                    if (innerCause != null) {
                        throw innerCause;
                    }
                    throw inner;
                }
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            sb.append(first);
            Object secondFeature = ((Class) ClassResolver.resolveClass(38, 6983, '\0')).getField("").get(null);
            String second;
            try {
                Object[] args = {secondFeature};
                second = ((Boolean) ((Class) ClassResolver.resolveClass(38, 7211, '\ubc28'))
                        .getMethod("", (Class) ClassResolver.resolveClass(38, 6983, '\0'))
                        .invoke(configuration, args)).booleanValue() ? ", 239" : none;
            } catch (Throwable e) {
                Throwable cause;
                try {
                    Object[] name = new Object[1];
                    decodeMethodName(name);
                    cause = (Throwable) Throwable.class.getMethod((String) name[0], null).invoke(e, null);
                } catch (Throwable inner) {
                    Throwable innerCause = inner.getCause();
                    if (innerCause != null) {
                        throw innerCause;
                    }
                    throw inner;
                }
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            return sb.append(second).toString();
        } catch (Throwable thrown) {
            // rethrow lets a checked Throwable leave this method undeclared; the throw keyword
            // only satisfies the compiler, since rethrow never returns.
            throw rethrow(thrown);
        }
    }

    /**
     * Contactless lines are always written; the Contact and Magstripe blocks are added only when
     * their configuration checks return true. With only the contact check true, the result is the
     * three contactless lines, the suffix, and then the Contact and EMV Version lines.
     */
    private String describeFunctionality() {
        try {
            StringBuilder sb = new StringBuilder();
            sb.append("\n    Contactless");
            sb.append("\n        Reader Version    : ").append(readerVersion);
            sb.append("\n        C2 Kernel Version : ").append(c2KernelVersion);
            // The suffix is appended straight after the kernel version, so it lands on the same
            // line.
            sb.append(describeOptionalFeatures());
            Object contactFeature = ((Class) ClassResolver.resolveClass(38, 6983, '\0')).getField("").get(null);
            boolean contactEnabled;
            try {
                Object[] args = {contactFeature};
                contactEnabled = (Boolean) ((Class) ClassResolver.resolveClass(38, 7211, '\ubc28'))
                        .getMethod("", (Class) ClassResolver.resolveClass(38, 6983, '\0')).invoke(configuration, args);
            } catch (Throwable e) {
                Throwable cause;
                try {
                    Object[] name = new Object[1];
                    decodeMethodName(name);
                    cause = (Throwable) Throwable.class.getMethod((String) name[0], null).invoke(e, null);
                } catch (Throwable inner) {
                    Throwable innerCause = inner.getCause();
                    if (innerCause != null) {
                        throw innerCause;
                    }
                    throw inner;
                }
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            if (contactEnabled) {
                sb.append("\n    Contact");
                sb.append("\n        EMV Version       : ").append(emvVersion);
            }
            Object magstripeFeature = ((Class) ClassResolver.resolveClass(38, 6983, '\0')).getField("").get(null);
            boolean magstripeEnabled;
            try {
                Object[] args = {magstripeFeature};
                magstripeEnabled = (Boolean) ((Class) ClassResolver.resolveClass(38, 7211, '\ubc28'))
                        .getMethod("", (Class) ClassResolver.resolveClass(38, 6983, '\0')).invoke(configuration, args);
            } catch (Throwable e) {
                Throwable cause;
                try {
                    Object[] name = new Object[1];
                    decodeMethodName(name);
                    cause = (Throwable) Throwable.class.getMethod((String) name[0], null).invoke(e, null);
                } catch (Throwable inner) {
                    Throwable innerCause = inner.getCause();
                    if (innerCause != null) {
                        throw innerCause;
                    }
                    throw inner;
                }
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            // The M/Chip QR version line is written only inside this branch, so it is left out
            // whenever this check is false.
            if (magstripeEnabled) {
                sb.append("\n    Magstripe");
                sb.append("\n    M/Chip QR Version     : ").append(mChipQrVersion);
            }
            return sb.toString();
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * The first call creates the instance and reads the configuration from TerminalSdk; later
     * calls return that object without asking TerminalSdk again, so a configuration replaced
     * afterwards is not seen here.
     */
    public static LibraryInformation getInstance() {
        if (instance == null) {
            instance = new LibraryInformation();
            configuration = TerminalSdk.getInstance().getConfiguration();
        }
        return instance;
    }

    /**
     * Package-private and called from the static initializer; calling it again resets nameData and
     * nameDataSeed to the same values.
     */
    static void initNameData() {
        nameData = new byte[]{};
        nameDataSeed = 101;
    }

    /**
     * Updates readerProfile first and activeChannel second; an exception in the channel step
     * therefore leaves the new profile paired with the previous channel, and an exception in the
     * profile step changes neither.
     */
    public final void refreshLibraryInformation() {
        try {
            Object profileSource;
            try {
                profileSource = ((Class) ClassResolver.resolveClass(38, 7211, '\ubc28')).getMethod("", null)
                        .invoke(configuration, null);
            } catch (Throwable e) {
                Throwable cause;
                try {
                    Object[] name = new Object[1];
                    decodeMethodName(name);
                    cause = (Throwable) Throwable.class.getMethod((String) name[0], null).invoke(e, null);
                } catch (Throwable inner) {
                    Throwable innerCause = inner.getCause();
                    if (innerCause != null) {
                        throw innerCause;
                    }
                    throw inner;
                }
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            // A non-null first result leads to a second configuration query whose result is asked
            // for the profile string; a null first result resets the profile to "None".
            if (profileSource != null) {
                Object profileHolder;
                try {
                    profileHolder = ((Class) ClassResolver.resolveClass(38, 7211, '\ubc28')).getMethod("", null)
                            .invoke(configuration, null);
                } catch (Throwable e) {
                    Throwable cause;
                    try {
                        Object[] name = new Object[1];
                        decodeMethodName(name);
                        cause = (Throwable) Throwable.class.getMethod((String) name[0], null).invoke(e, null);
                    } catch (Throwable inner) {
                        Throwable innerCause = inner.getCause();
                        if (innerCause != null) {
                            throw innerCause;
                        }
                        throw inner;
                    }
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                String profile;
                try {
                    profile = (String) ((Class) ClassResolver.resolveClass(38, 8403, '\u34a7')).getMethod("", null)
                            .invoke(profileHolder, null);
                } catch (Throwable e) {
                    Throwable cause;
                    try {
                        Object[] name = new Object[1];
                        decodeMethodName(name);
                        cause = (Throwable) Throwable.class.getMethod((String) name[0], null).invoke(e, null);
                    } catch (Throwable inner) {
                        Throwable innerCause = inner.getCause();
                        if (innerCause != null) {
                            throw innerCause;
                        }
                        throw inner;
                    }
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                // The value is stored as returned, so a null from the call leaves readerProfile
                // null rather than "None".
                readerProfile = profile;
            } else {
                readerProfile = "None";
            }

            Object channelSource;
            try {
                channelSource = ((Class) ClassResolver.resolveClass(38, 7211, '\ubc28')).getMethod("", null)
                        .invoke(configuration, null);
            } catch (Throwable e) {
                Throwable cause;
                try {
                    Object[] name = new Object[1];
                    decodeMethodName(name);
                    cause = (Throwable) Throwable.class.getMethod((String) name[0], null).invoke(e, null);
                } catch (Throwable inner) {
                    Throwable innerCause = inner.getCause();
                    if (innerCause != null) {
                        throw innerCause;
                    }
                    throw inner;
                }
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            if (channelSource != null) {
                Object channelHolder;
                try {
                    channelHolder = ((Class) ClassResolver.resolveClass(38, 7211, '\ubc28')).getMethod("", null)
                            .invoke(configuration, null);
                } catch (Throwable e) {
                    Throwable cause;
                    try {
                        Object[] name = new Object[1];
                        decodeMethodName(name);
                        cause = (Throwable) Throwable.class.getMethod((String) name[0], null).invoke(e, null);
                    } catch (Throwable inner) {
                        Throwable innerCause = inner.getCause();
                        if (innerCause != null) {
                            throw innerCause;
                        }
                        throw inner;
                    }
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                String active;
                try {
                    byte[] data = nameData;
                    // The keys come from nameData itself, and the same byte is passed as length,
                    // offset and value key, so changing those table entries changes both the class
                    // name and where its characters are read from.
                    byte classKey = (byte) data[10];
                    Object[] className = new Object[1];
                    decodeName(classKey, classKey, (byte) classKey, className);
                    Class<?> channelClass = Class.forName((String) className[0]);
                    byte methodKey = (byte) data[47];
                    Object[] methodName = new Object[1];
                    decodeName(methodKey, methodKey, (byte) methodKey, methodName);
                    active = (String) channelClass.getMethod((String) methodName[0], null).invoke(channelHolder, null);
                } catch (Throwable e) {
                    // Here the exception wrapped by Method.invoke is unwrapped with getCause
                    // directly rather than through decodeMethodName.
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                activeChannel = active;
                // Returns early so the "None" fallback below applies only when no channel source
                // exists.
                return;
            }
            activeChannel = "None";
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @Override
    public final String toString() {
        // Writes six newline-prefixed lines plus a trailing newline; the functionality part is
        // recomputed from the configuration on every call, while profile and channel show whatever
        // the last refresh stored.
        StringBuilder info = new StringBuilder();
        info.append("\n").append("Terminal SDK Version: ").append(sdkVersion);
        info.append("\n").append("Build Info: ").append(buildInfo);
        info.append("\n").append("Supported functionality: ").append(describeFunctionality());
        info.append("\n").append("Reader Profile in use: ").append(readerProfile);
        info.append("\n").append("Active Card Communication Channel: ").append(activeChannel);
        info.append("\n");
        return info.toString();
    }

    // Throws any Throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Type erasure removes the cast at runtime, so the original Throwable is thrown unchanged;
        // the RuntimeException return type only lets callers write throw rethrow(x).
        throw (T) thrown;
    }

}
