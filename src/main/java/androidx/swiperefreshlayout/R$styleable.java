/*
 * Generated styleable arrays of attribute resource IDs. Only SwipeRefreshLayout gets an index
 * constant in this class; the other five arrays are listed without any.
 */
package androidx.swiperefreshlayout;

public abstract class R$styleable {
    public static int[] ColorStateListItem = {16843173, 16843551, 16844359, 2130968682, 2130969650};
    public static int[] FontFamily = {2130969491, 2130969492, 2130969493, 2130969494, 2130969495, 2130969496, 2130969497, 2130969498};
    public static int[] FontFamilyFont = {16844082, 16844083, 16844095, 16844143, 16844144, 2130969489, 2130969499, 2130969500, 2130969501, 2130970797};
    public static int[] GradientColor = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
    public static int[] GradientColorItem = {16843173, 16844052};
    /**
     * One entry, so its only index constant is 0.
     */
    public static int[] SwipeRefreshLayout = {2130970507};
    public static int SwipeRefreshLayout_swipeRefreshLayoutProgressSpinnerBackgroundColor = 0;
}
