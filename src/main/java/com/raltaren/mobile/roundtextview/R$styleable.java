/*
 * Holds fixed integer tables grouped by name: six index constants plus one int array per group,
 * each filled once in the static block. Code reads an entry by combining an array with an index,
 * for example TextViewCorner[TextViewCorner_bgColor]. Arrays often repeat the same values as other
 * arrays, but each array is its own object with its own ordering. The class has no methods; its
 * only behaviour is static initialization on first use.
 */
package com.raltaren.mobile.roundtextview;

/**
 * A final class that is only ever read through its static fields.
 */
public final class R$styleable {
    /**
     * Each TextViewCorner_* constant is a position in the TextViewCorner array, not a value. For
     * example, TextViewCorner[TextViewCorner_bgColor] is TextViewCorner[1], which is 2130968749.
     */
    public static final int TextViewCorner_allCorner = 0;
    public static final int TextViewCorner_bgColor = 1;
    public static final int TextViewCorner_bottomLeftCorner = 2;
    public static final int TextViewCorner_bottomRightCorner = 3;
    public static final int TextViewCorner_topLeftCorner = 4;
    /**
     * 5 is the last valid position, because TextViewCorner has exactly six entries. Reordering or
     * inserting entries in that array without renumbering these constants would make them point at
     * the wrong values.
     */
    public static final int TextViewCorner_topRightCorner = 5;
    /**
     * These array fields are blank finals, so the language requires the static block to assign
     * each one exactly once. Their elements can still be changed by any code holding a reference,
     * and every reader sees such a change.
     */
    public static final int[] ActionBar;
    public static final int[] ActionBarLayout;
    public static final int[] ActionMenuItemView;
    public static final int[] ActionMode;
    public static final int[] ActivityChooserView;
    public static final int[] AlertDialog;
    public static final int[] AppCompatImageView;
    public static final int[] AppCompatSeekBar;
    public static final int[] AppCompatTextHelper;
    public static final int[] AppCompatTextView;
    public static final int[] AppCompatTheme;
    /**
     * BadgeView appears alongside the other groups but has no index constants of its own in this
     * class.
     */
    public static final int[] BadgeView;
    public static final int[] ButtonBarLayout;
    public static final int[] ColorStateListItem;
    public static final int[] CompoundButton;
    public static final int[] DrawerArrowToggle;
    public static final int[] LinearLayoutCompat;
    public static final int[] LinearLayoutCompat_Layout;
    public static final int[] ListPopupWindow;
    public static final int[] MenuGroup;
    public static final int[] MenuItem;
    public static final int[] MenuView;
    public static final int[] PopupWindow;
    public static final int[] PopupWindowBackgroundState;
    public static final int[] RecycleListView;
    public static final int[] SearchView;
    public static final int[] Spinner;
    public static final int[] SwitchCompat;
    public static final int[] TextAppearance;
    /**
     * TextViewCorner is the only array here that has matching index constants, and those constants
     * are listed above in the same order as its entries.
     */
    public static final int[] TextViewCorner;
    public static final int[] Toolbar;
    /**
     * This field is named View and is unrelated to any View type; in expressions inside this class
     * the simple name resolves to this field.
     */
    public static final int[] View;
    public static final int[] ViewBackgroundHelper;
    public static final int[] ViewStubCompat;

    static {
        // ActionBar and Toolbar share the run of values from 2130969070 to 2130969075, yet those
        // values sit at positions 3 to 8 in ActionBar and 5 to 10 in Toolbar. An index is
        // therefore only meaningful for the array it was taken from.
        ActionBar = new int[]{2130968717, 2130968724, 2130968725, 2130969070, 2130969071, 2130969072, 2130969073,
                2130969074, 2130969075, 2130969132, 2130969176, 2130969177, 2130969220, 2130969353, 2130969360,
                2130969367, 2130969368, 2130969374, 2130969402, 2130969427, 2130969556, 2130969727, 2130969804,
                2130969828, 2130969829, 2130970023, 2130970027, 2130970342, 2130970355};
        // Single-entry arrays such as this one have only position 0.
        ActionBarLayout = new int[]{16842931};
        ActionMenuItemView = new int[]{16843071};
        ActionMode = new int[]{2130968717, 2130968724, 2130969006, 2130969353, 2130970027, 2130970355};
        ActivityChooserView = new int[]{2130969261, 2130969408};
        AlertDialog = new int[]{16842994, 2130968783, 2130968784, 2130969541, 2130969542, 2130969722, 2130969940,
                2130969944};
        AppCompatImageView = new int[]{16843033, 2130969975, 2130970329, 2130970330};
        AppCompatSeekBar = new int[]{16843074, 2130970324, 2130970325, 2130970326};
        AppCompatTextHelper = new int[]{16842804, 16843117, 16843118, 16843119, 16843120, 16843666, 16843667};
        // A value shared with TextAppearance does not share its position. For example, 2130969325
        // is at position 16 here but at position 12 in TextAppearance.
        AppCompatTextView = new int[]{16842804, 2130968711, 2130968712, 2130968713, 2130968714, 2130968715, 2130969199,
                2130969200, 2130969201, 2130969202, 2130969204, 2130969205, 2130969206, 2130969207, 2130969224,
                2130969293, 2130969325, 2130969334, 2130969454, 2130969533, 2130970220, 2130970275};
        AppCompatTheme = new int[]{16842839, 16842926, 2130968636, 2130968637, 2130968638, 2130968639, 2130968640,
                2130968641, 2130968642, 2130968643, 2130968644, 2130968645, 2130968646, 2130968647, 2130968648,
                2130968650, 2130968651, 2130968652, 2130968653, 2130968654, 2130968655, 2130968656, 2130968657,
                2130968658, 2130968659, 2130968660, 2130968661, 2130968662, 2130968663, 2130968664, 2130968665,
                2130968666, 2130968667, 2130968668, 2130968675, 2130968678, 2130968679, 2130968680, 2130968681,
                2130968708, 2130968755, 2130968776, 2130968777, 2130968778, 2130968779, 2130968780, 2130968786,
                2130968787, 2130968814, 2130968824, 2130969019, 2130969020, 2130969021, 2130969023, 2130969024,
                2130969025, 2130969026, 2130969043, 2130969045, 2130969056, 2130969103, 2130969166, 2130969171,
                2130969172, 2130969179, 2130969184, 2130969211, 2130969212, 2130969216, 2130969217, 2130969219,
                2130969367, 2130969392, 2130969536, 2130969537, 2130969538, 2130969540, 2130969543, 2130969544,
                2130969545, 2130969546, 2130969547, 2130969548, 2130969549, 2130969550, 2130969551, 2130969769,
                2130969770, 2130969771, 2130969803, 2130969805, 2130969836, 2130969838, 2130969839, 2130969840,
                2130969905, 2130969910, 2130969915, 2130969916, 2130969963, 2130969964, 2130970157, 2130970243,
                2130970245, 2130970246, 2130970247, 2130970249, 2130970250, 2130970251, 2130970252, 2130970263,
                2130970264, 2130970357, 2130970358, 2130970360, 2130970361, 2130970414, 2130970429, 2130970430,
                2130970431, 2130970432, 2130970433, 2130970434, 2130970435, 2130970436, 2130970437, 2130970438};
        BadgeView = new int[]{2130969602, 2130969603, 2130969604, 2130969605, 2130969606, 2130969607, 2130969608,
                2130969609, 2130969610, 2130969997, 2130969998, 2130969999, 2130970000, 2130970001, 2130970002,
                2130970003, 2130970004, 2130970005, 2130970007, 2130970008, 2130970009, 2130970010, 2130970011,
                2130970012, 2130970013, 2130970014, 2130970015, 2130970016};
        ButtonBarLayout = new int[]{2130968686};
        ColorStateListItem = new int[]{16843173, 16843551, 16844359, 2130968687, 2130969450};
        CompoundButton = new int[]{16843015, 2130968781, 2130968788, 2130968789};
        DrawerArrowToggle = new int[]{2130968703, 2130968704, 2130968734, 2130969018, 2130969203, 2130969344,
                2130969962, 2130970312};
        LinearLayoutCompat = new int[]{16842927, 16842948, 16843046, 16843047, 16843048, 2130969177, 2130969182,
                2130969662, 2130969935};
        LinearLayoutCompat_Layout = new int[]{16842931, 16842996, 16842997, 16843137};
        ListPopupWindow = new int[]{16843436, 16843437};
        MenuGroup = new int[]{16842766, 16842960, 16843156, 16843230, 16843231, 16843232};
        MenuItem = new int[]{16842754, 16842766, 16842960, 16843014, 16843156, 16843230, 16843231, 16843233, 16843234,
                16843235, 16843236, 16843237, 16843375, 2130968649, 2130968669, 2130968671, 2130968688, 2130969069,
                2130969381, 2130969382, 2130969737, 2130969933, 2130970363};
        MenuView = new int[]{16842926, 16843052, 16843053, 16843054, 16843055, 16843056, 16843057, 2130969825,
                2130970006};
        PopupWindow = new int[]{16843126, 16843465, 2130969750};
        PopupWindowBackgroundState = new int[]{2130969986};
        RecycleListView = new int[]{2130969761, 2130969767};
        SearchView = new int[]{16842970, 16843039, 16843296, 16843364, 2130968999, 2130969059, 2130969156, 2130969346,
                2130969384, 2130969457, 2130969833, 2130969834, 2130969903, 2130969904, 2130970022, 2130970031,
                2130970420};
        Spinner = new int[]{16842930, 16843126, 16843131, 16843362, 2130969804};
        SwitchCompat = new int[]{16843044, 16843045, 16843074, 2130969939, 2130969969, 2130970153, 2130970154,
                2130970158, 2130970318, 2130970319, 2130970320, 2130970370, 2130970377, 2130970378};
        TextAppearance = new int[]{16842901, 16842902, 16842903, 16842904, 16842906, 16842907, 16843105, 16843106,
                16843107, 16843108, 16843692, 16844165, 2130969325, 2130969334, 2130970220, 2130970275};
        // The six entries are in ascending order, matching the alphabetical order of the
        // TextViewCorner_* constants from allCorner at 0 to topRightCorner at 5.
        TextViewCorner = new int[]{2130968682, 2130968749, 2130968758, 2130968760, 2130970365, 2130970366};
        Toolbar = new int[]{16842927, 16843072, 2130968782, 2130969007, 2130969008, 2130969070, 2130969071, 2130969072,
                2130969073, 2130969074, 2130969075, 2130969556, 2130969558, 2130969654, 2130969663, 2130969724,
                2130969725, 2130969804, 2130970023, 2130970025, 2130970026, 2130970342, 2130970346, 2130970347,
                2130970348, 2130970349, 2130970350, 2130970351, 2130970353, 2130970354};
        // This assigns the View field described above, not any View class.
        View = new int[]{16842752, 16842970, 2130969763, 2130969766, 2130970310};
        ViewBackgroundHelper = new int[]{16842964, 2130968726, 2130968727};
        // This last assignment completes the static block; after it every array field in the class
        // holds its table.
        ViewStubCompat = new int[]{16842960, 16842994, 16842995};
    }
}
