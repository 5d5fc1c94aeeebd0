/*
 * Holds a single generated attribute resource ID as a static int.
 */
package androidx.recyclerview;

public abstract class R$attr {
    public static int recyclerViewStyle = 2130970121;
}
