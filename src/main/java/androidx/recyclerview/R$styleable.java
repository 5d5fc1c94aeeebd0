/*
 * Generated styleable table for RecyclerView. The array holds twelve attribute resource IDs, and
 * each RecyclerView_ constant is an index into it, 0 through 11.
 */
package androidx.recyclerview;

public abstract class R$styleable {
    public static int[] RecyclerView = {16842948, 16842987, 16842993, 2130969441, 2130969442, 2130969443, 2130969444, 2130969445, 2130969664, 2130970133, 2130970271, 2130970289};
    public static int RecyclerView_android_clipToPadding = 1;
    public static int RecyclerView_android_descendantFocusability = 2;
    /**
     * orientation is at 0, ahead of clipToPadding at 1, because indices follow the array and not
     * the alphabetical field order.
     */
    public static int RecyclerView_android_orientation = 0;
    public static int RecyclerView_fastScrollEnabled = 3;
    public static int RecyclerView_fastScrollHorizontalThumbDrawable = 4;
    public static int RecyclerView_fastScrollHorizontalTrackDrawable = 5;
    public static int RecyclerView_fastScrollVerticalThumbDrawable = 6;
    public static int RecyclerView_fastScrollVerticalTrackDrawable = 7;
    public static int RecyclerView_layoutManager = 8;
    public static int RecyclerView_reverseLayout = 9;
    public static int RecyclerView_spanCount = 10;
    public static int RecyclerView_stackFromEnd = 11;
}
