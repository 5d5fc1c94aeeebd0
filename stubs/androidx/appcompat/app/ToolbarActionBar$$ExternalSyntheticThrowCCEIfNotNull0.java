// Stands in for the D8 synthetic ToolbarActionBar$$ExternalSyntheticThrowCCEIfNotNull0 that QrcCheckoutExtKt calls.
package androidx.appcompat.app;

public final class ToolbarActionBar$$ExternalSyntheticThrowCCEIfNotNull0 {
    private ToolbarActionBar$$ExternalSyntheticThrowCCEIfNotNull0() {
    }

    /** Throws ClassCastException unless o is null (a cast to a type no instance can have). */
    public static void m(Object o) {
        if (o != null) {
            throw new ClassCastException(o.getClass().getName());
        }
    }
}
