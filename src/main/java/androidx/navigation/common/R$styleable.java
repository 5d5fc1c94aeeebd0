/*
 * Generated styleable tables for navigation XML. Each int array lists the attribute resource IDs
 * for one element, and each Element_attr constant gives that attribute's position in its array,
 * for reading values from a TypedArray.
 */
package androidx.navigation.common;

public abstract class R$styleable {
    /**
     * Eleven entries, indexed 0 to 10 by the NavAction_ constants below.
     */
    public static int[] NavAction = {16842960, 2130969287, 2130969373, 2130969396, 2130969660, 2130970066, 2130970067, 2130970068, 2130970069, 2130970070, 2130970132};
    public static int NavAction_android_id = 0;
    public static int NavAction_destination = 1;
    public static int NavAction_enterAnim = 2;
    public static int NavAction_exitAnim = 3;
    public static int NavAction_launchSingleTop = 4;
    public static int NavAction_popEnterAnim = 5;
    public static int NavAction_popExitAnim = 6;
    public static int NavAction_popUpTo = 7;
    public static int NavAction_popUpToInclusive = 8;
    public static int NavAction_popUpToSaveState = 9;
    public static int NavAction_restoreState = 10;
    public static int[] NavArgument = {16842755, 16843245, 2130968701, 2130969992};
    /**
     * Indices follow the array, not the field order: name is at 0 and defaultValue at 1.
     */
    public static int NavArgument_android_defaultValue = 1;
    public static int NavArgument_android_name = 0;
    public static int NavArgument_argType = 2;
    public static int NavArgument_nullable = 3;
    public static int[] NavDeepLink = {16844014, 2130968626, 2130969895, 2130970818};
    public static int NavDeepLink_action = 1;
    public static int NavDeepLink_mimeType = 2;
    public static int NavDeepLink_uri = 3;
    /**
     * Single-entry array, so startDestination is its only index, 0.
     */
    public static int[] NavGraphNavigator = {2130970291};
    public static int NavGraphNavigator_startDestination = 0;
    public static int[] Navigator = {16842753, 16842960, 2130970139};
    /**
     * As with NavArgument, label comes first at 0 and id second at 1.
     */
    public static int Navigator_android_id = 1;
    public static int Navigator_android_label = 0;
    public static int Navigator_route = 2;
}
