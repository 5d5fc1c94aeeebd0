/*
 * Generated dimension resource IDs for fast-scroll sizing, each a static int looked up by name.
 */
package androidx.recyclerview;

public abstract class R$dimen {
    public static int fastscroll_default_thickness = 2131165481;
    public static int fastscroll_margin = 2131165482;
    public static int fastscroll_minimum_range = 2131165483;
}
