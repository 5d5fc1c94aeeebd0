/*
 * Builds one composable lambda per sample slot of the list item samples and hands each out through
 * a plain getter. All 63 initializers run together the first time the object is touched, so every
 * caller gets the same lambda object on every composition pass instead of allocating a new one.
 * The fields differ only in shape. Leading, trailing and content slots take their scope as
 * receiver, plain slots take no receiver, and three slots take a ColumnScope plus a
 * MutableState<Boolean?>. No initializer reads another field, so the order they are built in
 * carries no meaning.
 */
package com.fenvevo.designlib.circuitui.components.listitem.compose

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.composableLambdaInstance

import com.fenvevo.designlib.circuitui.components.listitem.compose.content.SumUpContentScope
import com.fenvevo.designlib.circuitui.components.listitem.compose.leading.SumUpLeadingScope
import com.fenvevo.designlib.circuitui.components.listitem.compose.trailing.SumUpTrailingScope

// Shared composable lambda instances of the list item samples; each wraps its lambda body object
// under a fixed group key.
@Suppress("UNCHECKED_CAST")
object `ComposableSingletons$SumUpListItemSamplesKt` {
    /**
     * The three arguments are the group key, the tracking flag and the body. Passing false skips
     * the read and write tracking that would let a replaced body invalidate the places that call
     * it, and the body here is a fixed INSTANCE. The cast is unchecked: at run time only the raw
     * Function3 interface is tested. The leading scope receiver type is taken as written, so a
     * mismatch would only show when the body runs.
     */
    @JvmField
    var lambda_1: Function3<SumUpLeadingScope, Composer?, Int, Unit> =
        composableLambdaInstance(
            -603518870,
            false,
            `ComposableSingletons$SumUpListItemSamplesKt$1`.INSTANCE,
        ) as Function3<SumUpLeadingScope, Composer?, Int, Unit>

    /**
     * Field numbers and body class suffixes do not run in step, because lambda_2 wraps the $12
     * body, not $2. To find what a slot renders, follow the class named in its initializer.
     * Renumbering fields moves no body.
     */
    @JvmField
    var lambda_2: Function3<SumUpTrailingScope, Composer?, Int, Unit> =
        composableLambdaInstance(
            1541133455,
            false,
            `ComposableSingletons$SumUpListItemSamplesKt$12`.INSTANCE,
        ) as Function3<SumUpTrailingScope, Composer?, Int, Unit>

    /**
     * The key names this lambda's group in the composition. If it is changed, the runtime sees a
     * different group at that spot, so any state remembered inside the body is dropped and rebuilt
     * on the next pass. Keep each key as written unless that reset is wanted.
     */
    @JvmField
    var lambda_3: Function3<SumUpContentScope, Composer?, Int, Unit> =
        composableLambdaInstance(
            1977306715,
            false,
            `ComposableSingletons$SumUpListItemSamplesKt$23`.INSTANCE,
        ) as Function3<SumUpContentScope, Composer?, Int, Unit>

    /**
     * A Function2 slot has no receiver. Its only arguments are the Composer and the Int of change
     * bits that every composable call carries under the Compose calling convention, so it stands
     * for a plain composable taking no parameters.
     */
    @JvmField
    var lambda_4: Function2<Composer?, Int, Unit> =
        composableLambdaInstance(
            -767185591,
            false,
            `ComposableSingletons$SumUpListItemSamplesKt$34`.INSTANCE,
        ) as Function2<Composer?, Int, Unit>

    /**
     * Here the set has no leading slot. lambda_5 through lambda_7 are trailing, content and plain
     * only, while lambda_1 through lambda_4 begin with a leading one.
     */
    @JvmField
    var lambda_5: Function3<SumUpTrailingScope, Composer?, Int, Unit> =
        composableLambdaInstance(
            -182399461,
            false,
            `ComposableSingletons$SumUpListItemSamplesKt$45`.INSTANCE,
        ) as Function3<SumUpTrailingScope, Composer?, Int, Unit>

    /**
     * A content slot gets the content scope as its receiver. The wrapper adds nothing to it, so
     * whatever the body draws on comes from that scope or from state the body reads itself.
     */
    @JvmField
    var lambda_6: Function3<SumUpContentScope, Composer?, Int, Unit> =
        composableLambdaInstance(
            242973903,
            false,
            `ComposableSingletons$SumUpListItemSamplesKt$56`.INSTANCE,
        ) as Function3<SumUpContentScope, Composer?, Int, Unit>

    @JvmField
    var lambda_7: Function2<Composer?, Int, Unit> =
        composableLambdaInstance(
            229776673,
            false,
            `ComposableSingletons$SumUpListItemSamplesKt$61`.INSTANCE,
        ) as Function2<Composer?, Int, Unit>

    /**
     * Group keys may be any Int, so a negative key like this one is as valid as a positive one.
     * Only its identity matters to the runtime, so leave it exactly as written.
     */
    @JvmField
    var lambda_8: Function3<SumUpLeadingScope, Composer?, Int, Unit> =
        composableLambdaInstance(
            -2111596187,
            false,
            `ComposableSingletons$SumUpListItemSamplesKt$62`.INSTANCE,
        ) as Function3<SumUpLeadingScope, Composer?, Int, Unit>

    /**
     * Every initializer runs inside the object's class initializer. Reading any single getter
     * therefore creates all 63 wrappers at once, and the cost is paid once per process rather than
     * once per use.
     */
    @JvmField
    var lambda_9: Function3<SumUpTrailingScope, Composer?, Int, Unit> =
        composableLambdaInstance(
            -227823072,
            false,
            `ComposableSingletons$SumUpListItemSamplesKt$63`.INSTANCE,
        ) as Function3<SumUpTrailingScope, Composer?, Int, Unit>

    /**
     * lambda_10 wraps $2 right after lambda_9 took $63. This is a clear case of the suffix
     * sequence jumping around against the field order.
     */
    @JvmField
    var lambda_10: Function3<SumUpContentScope, Composer?, Int, Unit> =
        composableLambdaInstance(
            1664264404,
            false,
            `ComposableSingletons$SumUpListItemSamplesKt$2`.INSTANCE,
        ) as Function3<SumUpContentScope, Composer?, Int, Unit>

    /**
     * From here through lambda_42, the field types repeat in a fixed order: leading, trailing,
     * content, then a plain lambda.
     */
    @JvmField
    var lambda_11: Function3<SumUpLeadingScope, Composer?, Int, Unit> =
        composableLambdaInstance(
            -1844468850,
            false,
            `ComposableSingletons$SumUpListItemSamplesKt$3`.INSTANCE,
        ) as Function3<SumUpLeadingScope, Composer?, Int, Unit>

    @JvmField
    var lambda_12: Function3<SumUpTrailingScope, Composer?, Int, Unit> =
        composableLambdaInstance(
            280263049,
            false,
            `ComposableSingletons$SumUpListItemSamplesKt$4`.INSTANCE,
        ) as Function3<SumUpTrailingScope, Composer?, Int, Unit>

    @JvmField
    var lambda_13: Function3<SumUpContentScope, Composer?, Int, Unit> =
        composableLambdaInstance(
            1805161277,
            false,
            `ComposableSingletons$SumUpListItemSamplesKt$5`.INSTANCE,
        ) as Function3<SumUpContentScope, Composer?, Int, Unit>

    @JvmField
    var lambda_14: Function2<Composer?, Int, Unit> =
        composableLambdaInstance(
            -981392036,
            false,
            `ComposableSingletons$SumUpListItemSamplesKt$6`.INSTANCE,
        ) as Function2<Composer?, Int, Unit>

    /**
     * The body passed in is a single shared object, so it cannot carry values captured from a
     * particular call site. Anything it shows must come from its arguments or from state it reads
     * on its own.
     */
    @JvmField
    var lambda_15: Function3<SumUpLeadingScope, Composer?, Int, Unit> =
        composableLambdaInstance(
            -1710513864,
            false,
            `ComposableSingletons$SumUpListItemSamplesKt$7`.INSTANCE,
        ) as Function3<SumUpLeadingScope, Composer?, Int, Unit>

    @JvmField
    var lambda_16: Function3<SumUpTrailingScope, Composer?, Int, Unit> =
        composableLambdaInstance(
            -570532387,
            false,
            `ComposableSingletons$SumUpListItemSamplesKt$8`.INSTANCE,
        ) as Function3<SumUpTrailingScope, Composer?, Int, Unit>

    @JvmField
    var lambda_17: Function3<SumUpContentScope, Composer?, Int, Unit> =
        composableLambdaInstance(
            -268859991,
            false,
            `ComposableSingletons$SumUpListItemSamplesKt$9`.INSTANCE,
        ) as Function3<SumUpContentScope, Composer?, Int, Unit>

    @JvmField
    var lambda_18: Function2<Composer?, Int, Unit> =
        composableLambdaInstance(
            -677974121,
            false,
            `ComposableSingletons$SumUpListItemSamplesKt$10`.INSTANCE,
        ) as Function2<Composer?, Int, Unit>

    /**
     * The Int that travels with the Composer holds change bits that let the runtime skip work.
     * Code that invokes one of these lambdas outside composable code has to supply both the
     * Composer and this Int itself.
     */
    @JvmField
    var lambda_19: Function3<SumUpLeadingScope, Composer?, Int, Unit> =
        composableLambdaInstance(
            1257278878,
            false,
            `ComposableSingletons$SumUpListItemSamplesKt$11`.INSTANCE,
        ) as Function3<SumUpLeadingScope, Composer?, Int, Unit>

    @JvmField
    var lambda_20: Function3<SumUpTrailingScope, Composer?, Int, Unit> =
        composableLambdaInstance(
            2102033027,
            false,
            `ComposableSingletons$SumUpListItemSamplesKt$13`.INSTANCE,
        ) as Function3<SumUpTrailingScope, Composer?, Int, Unit>

    @JvmField
    var lambda_21: Function3<SumUpContentScope, Composer?, Int, Unit> =
        composableLambdaInstance(
            562272591,
            false,
            `ComposableSingletons$SumUpListItemSamplesKt$14`.INSTANCE,
        ) as Function3<SumUpContentScope, Composer?, Int, Unit>

    @JvmField
    var lambda_22: Function2<Composer?, Int, Unit> =
        composableLambdaInstance(
            -1145481027,
            false,
            `ComposableSingletons$SumUpListItemSamplesKt$15`.INSTANCE,
        ) as Function2<Composer?, Int, Unit>

    /**
     * Same leading scope shape as lambda_19 and lambda_27, but with its own key and body. Sharing
     * a shape does not make two slots interchangeable in what they render.
     */
    @JvmField
    var lambda_23: Function3<SumUpLeadingScope, Composer?, Int, Unit> =
        composableLambdaInstance(
            -2069841052,
            false,
            `ComposableSingletons$SumUpListItemSamplesKt$16`.INSTANCE,
        ) as Function3<SumUpLeadingScope, Composer?, Int, Unit>

    @JvmField
    var lambda_24: Function3<SumUpTrailingScope, Composer?, Int, Unit> =
        composableLambdaInstance(
            926477577,
            false,
            `ComposableSingletons$SumUpListItemSamplesKt$17`.INSTANCE,
        ) as Function3<SumUpTrailingScope, Composer?, Int, Unit>

    @JvmField
    var lambda_25: Function3<SumUpContentScope, Composer?, Int, Unit> =
        composableLambdaInstance(
            -301031211,
            false,
            `ComposableSingletons$SumUpListItemSamplesKt$18`.INSTANCE,
        ) as Function3<SumUpContentScope, Composer?, Int, Unit>

    @JvmField
    var lambda_26: Function2<Composer?, Int, Unit> =
        composableLambdaInstance(
            1060362435,
            false,
            `ComposableSingletons$SumUpListItemSamplesKt$19`.INSTANCE,
        ) as Function2<Composer?, Int, Unit>

    /**
     * Keys must stay distinct from the other keys used at the same spot in a composition. Two
     * lambdas sharing a key in one place would be matched against each other's remembered groups.
     */
    @JvmField
    var lambda_27: Function3<SumUpLeadingScope, Composer?, Int, Unit> =
        composableLambdaInstance(
            2023202684,
            false,
            `ComposableSingletons$SumUpListItemSamplesKt$20`.INSTANCE,
        ) as Function3<SumUpLeadingScope, Composer?, Int, Unit>

    @JvmField
    var lambda_28: Function3<SumUpTrailingScope, Composer?, Int, Unit> =
        composableLambdaInstance(
            -437650463,
            false,
            `ComposableSingletons$SumUpListItemSamplesKt$21`.INSTANCE,
        ) as Function3<SumUpTrailingScope, Composer?, Int, Unit>

    @JvmField
    var lambda_29: Function3<SumUpContentScope, Composer?, Int, Unit> =
        composableLambdaInstance(
            1042410669,
            false,
            `ComposableSingletons$SumUpListItemSamplesKt$22`.INSTANCE,
        ) as Function3<SumUpContentScope, Composer?, Int, Unit>

    @JvmField
    var lambda_30: Function2<Composer?, Int, Unit> =
        composableLambdaInstance(
            -623320805,
            false,
            `ComposableSingletons$SumUpListItemSamplesKt$24`.INSTANCE,
        ) as Function2<Composer?, Int, Unit>

    /**
     * Reassigning this field changes only what later reads return. Compositions already running
     * keep the lambda they were given until they read the field or getter again.
     */
    @JvmField
    var lambda_31: Function3<SumUpLeadingScope, Composer?, Int, Unit> =
        composableLambdaInstance(
            -349982352,
            false,
            `ComposableSingletons$SumUpListItemSamplesKt$25`.INSTANCE,
        ) as Function3<SumUpLeadingScope, Composer?, Int, Unit>

    @JvmField
    var lambda_32: Function3<SumUpTrailingScope, Composer?, Int, Unit> =
        composableLambdaInstance(
            531789483,
            false,
            `ComposableSingletons$SumUpListItemSamplesKt$26`.INSTANCE,
        ) as Function3<SumUpTrailingScope, Composer?, Int, Unit>

    @JvmField
    var lambda_33: Function3<SumUpContentScope, Composer?, Int, Unit> =
        composableLambdaInstance(
            -1712411809,
            false,
            `ComposableSingletons$SumUpListItemSamplesKt$27`.INSTANCE,
        ) as Function3<SumUpContentScope, Composer?, Int, Unit>

    @JvmField
    var lambda_34: Function2<Composer?, Int, Unit> =
        composableLambdaInstance(
            -514272591,
            false,
            `ComposableSingletons$SumUpListItemSamplesKt$28`.INSTANCE,
        ) as Function2<Composer?, Int, Unit>

    /**
     * Like every trailing, content and leading field, the cast here names a concrete scope type.
     * Invoking the lambda with a different receiver compiles through the raw interface but would
     * fail inside the body.
     */
    @JvmField
    var lambda_35: Function3<SumUpLeadingScope, Composer?, Int, Unit> =
        composableLambdaInstance(
            -145869365,
            false,
            `ComposableSingletons$SumUpListItemSamplesKt$29`.INSTANCE,
        ) as Function3<SumUpLeadingScope, Composer?, Int, Unit>

    @JvmField
    var lambda_36: Function3<SumUpTrailingScope, Composer?, Int, Unit> =
        composableLambdaInstance(
            -2120099920,
            false,
            `ComposableSingletons$SumUpListItemSamplesKt$30`.INSTANCE,
        ) as Function3<SumUpTrailingScope, Composer?, Int, Unit>

    @JvmField
    var lambda_37: Function3<SumUpContentScope, Composer?, Int, Unit> =
        composableLambdaInstance(
            664568444,
            false,
            `ComposableSingletons$SumUpListItemSamplesKt$31`.INSTANCE,
        ) as Function3<SumUpContentScope, Composer?, Int, Unit>

    @JvmField
    var lambda_38: Function2<Composer?, Int, Unit> =
        composableLambdaInstance(
            -305688598,
            false,
            `ComposableSingletons$SumUpListItemSamplesKt$32`.INSTANCE,
        ) as Function2<Composer?, Int, Unit>

    @JvmField
    var lambda_39: Function3<SumUpLeadingScope, Composer?, Int, Unit> =
        composableLambdaInstance(
            798989265,
            false,
            `ComposableSingletons$SumUpListItemSamplesKt$33`.INSTANCE,
        ) as Function3<SumUpLeadingScope, Composer?, Int, Unit>

    @JvmField
    var lambda_40: Function3<SumUpTrailingScope, Composer?, Int, Unit> =
        composableLambdaInstance(
            1778676684,
            false,
            `ComposableSingletons$SumUpListItemSamplesKt$35`.INSTANCE,
        ) as Function3<SumUpTrailingScope, Composer?, Int, Unit>

    @JvmField
    var lambda_41: Function3<SumUpContentScope, Composer?, Int, Unit> =
        composableLambdaInstance(
            -1754380928,
            false,
            `ComposableSingletons$SumUpListItemSamplesKt$36`.INSTANCE,
        ) as Function3<SumUpContentScope, Composer?, Int, Unit>

    /**
     * lambda_42 ends the repeating four-type order. From lambda_43 on, leading slots stop
     * appearing, and plain lambdas come two or three in a row.
     */
    @JvmField
    var lambda_42: Function2<Composer?, Int, Unit> =
        composableLambdaInstance(
            -1552017070,
            false,
            `ComposableSingletons$SumUpListItemSamplesKt$37`.INSTANCE,
        ) as Function2<Composer?, Int, Unit>

    @JvmField
    var lambda_43: Function3<SumUpTrailingScope, Composer?, Int, Unit> =
        composableLambdaInstance(
            1149936929,
            false,
            `ComposableSingletons$SumUpListItemSamplesKt$38`.INSTANCE,
        ) as Function3<SumUpTrailingScope, Composer?, Int, Unit>

    @JvmField
    var lambda_44: Function3<SumUpContentScope, Composer?, Int, Unit> =
        composableLambdaInstance(
            -1091092243,
            false,
            `ComposableSingletons$SumUpListItemSamplesKt$39`.INSTANCE,
        ) as Function3<SumUpContentScope, Composer?, Int, Unit>

    /**
     * Plain fields such as lambda_45 through lambda_47 follow one another with no scoped field
     * between them, so their position says nothing about which slot of a sample they fill.
     */
    @JvmField
    var lambda_45: Function2<Composer?, Int, Unit> =
        composableLambdaInstance(
            -1564812069,
            false,
            `ComposableSingletons$SumUpListItemSamplesKt$40`.INSTANCE,
        ) as Function2<Composer?, Int, Unit>

    @JvmField
    var lambda_46: Function2<Composer?, Int, Unit> =
        composableLambdaInstance(
            1053841695,
            false,
            `ComposableSingletons$SumUpListItemSamplesKt$41`.INSTANCE,
        ) as Function2<Composer?, Int, Unit>

    @JvmField
    var lambda_47: Function2<Composer?, Int, Unit> =
        composableLambdaInstance(
            1815418774,
            false,
            `ComposableSingletons$SumUpListItemSamplesKt$42`.INSTANCE,
        ) as Function2<Composer?, Int, Unit>

    /**
     * This is the first of three Function4 fields. Each takes a ColumnScope receiver and one
     * MutableState<Boolean?> argument, then the Composer and change bits. Both leading types are
     * nullable and the result is typed Unit?, so the declared type lets callers pass null for
     * either.
     */
    @JvmField
    var lambda_48: Function4<ColumnScope?, MutableState<Boolean?>?, Composer?, Int, Unit?> =
        composableLambdaInstance(
            -966564529,
            false,
            `ComposableSingletons$SumUpListItemSamplesKt$43`.INSTANCE,
        ) as Function4<ColumnScope?, MutableState<Boolean?>?, Composer?, Int, Unit?>

    @JvmField
    var lambda_49: Function3<SumUpTrailingScope, Composer?, Int, Unit> =
        composableLambdaInstance(
            108329516,
            false,
            `ComposableSingletons$SumUpListItemSamplesKt$44`.INSTANCE,
        ) as Function3<SumUpTrailingScope, Composer?, Int, Unit>

    @JvmField
    var lambda_50: Function3<SumUpContentScope, Composer?, Int, Unit> =
        composableLambdaInstance(
            -495529504,
            false,
            `ComposableSingletons$SumUpListItemSamplesKt$46`.INSTANCE,
        ) as Function3<SumUpContentScope, Composer?, Int, Unit>

    @JvmField
    var lambda_51: Function2<Composer?, Int, Unit> =
        composableLambdaInstance(
            -134976334,
            false,
            `ComposableSingletons$SumUpListItemSamplesKt$47`.INSTANCE,
        ) as Function2<Composer?, Int, Unit>

    @JvmField
    var lambda_52: Function2<Composer?, Int, Unit> =
        composableLambdaInstance(
            -1496467017,
            false,
            `ComposableSingletons$SumUpListItemSamplesKt$48`.INSTANCE,
        ) as Function2<Composer?, Int, Unit>

    @JvmField
    var lambda_53: Function2<Composer?, Int, Unit> =
        composableLambdaInstance(
            1512836974,
            false,
            `ComposableSingletons$SumUpListItemSamplesKt$49`.INSTANCE,
        ) as Function2<Composer?, Int, Unit>

    /**
     * A MutableState can be read and written, so a body given one can change a value its caller
     * also holds. Because it carries Boolean?, it has three possible values, null among them.
     */
    @JvmField
    var lambda_54: Function4<ColumnScope?, MutableState<Boolean?>?, Composer?, Int, Unit?> =
        composableLambdaInstance(
            -1243395609,
            false,
            `ComposableSingletons$SumUpListItemSamplesKt$50`.INSTANCE,
        ) as Function4<ColumnScope?, MutableState<Boolean?>?, Composer?, Int, Unit?>

    @JvmField
    var lambda_55: Function3<SumUpTrailingScope, Composer?, Int, Unit> =
        composableLambdaInstance(
            868345103,
            false,
            `ComposableSingletons$SumUpListItemSamplesKt$51`.INSTANCE,
        ) as Function3<SumUpTrailingScope, Composer?, Int, Unit>

    @JvmField
    var lambda_56: Function3<SumUpContentScope, Composer?, Int, Unit> =
        composableLambdaInstance(
            -982073893,
            false,
            `ComposableSingletons$SumUpListItemSamplesKt$52`.INSTANCE,
        ) as Function3<SumUpContentScope, Composer?, Int, Unit>

    @JvmField
    var lambda_57: Function2<Composer?, Int, Unit> =
        composableLambdaInstance(
            -960293303,
            false,
            `ComposableSingletons$SumUpListItemSamplesKt$53`.INSTANCE,
        ) as Function2<Composer?, Int, Unit>

    @JvmField
    var lambda_58: Function2<Composer?, Int, Unit> =
        composableLambdaInstance(
            -47088246,
            false,
            `ComposableSingletons$SumUpListItemSamplesKt$54`.INSTANCE,
        ) as Function2<Composer?, Int, Unit>

    @JvmField
    var lambda_59: Function2<Composer?, Int, Unit> =
        composableLambdaInstance(
            268706547,
            false,
            `ComposableSingletons$SumUpListItemSamplesKt$55`.INSTANCE,
        ) as Function2<Composer?, Int, Unit>

    /**
     * This is the third and last Function4 field, same shape as lambda_48 and lambda_54. Its body
     * is $57, so the suffix again does not match the field number.
     */
    @JvmField
    var lambda_60: Function4<ColumnScope?, MutableState<Boolean?>?, Composer?, Int, Unit?> =
        composableLambdaInstance(
            -1717336230,
            false,
            `ComposableSingletons$SumUpListItemSamplesKt$57`.INSTANCE,
        ) as Function4<ColumnScope?, MutableState<Boolean?>?, Composer?, Int, Unit?>

    @JvmField
    var lambda_61: Function3<SumUpTrailingScope, Composer?, Int, Unit> =
        composableLambdaInstance(
            -407362083,
            false,
            `ComposableSingletons$SumUpListItemSamplesKt$58`.INSTANCE,
        ) as Function3<SumUpTrailingScope, Composer?, Int, Unit>

    @JvmField
    var lambda_62: Function3<SumUpContentScope, Composer?, Int, Unit> =
        composableLambdaInstance(
            -1999630447,
            false,
            `ComposableSingletons$SumUpListItemSamplesKt$59`.INSTANCE,
        ) as Function3<SumUpContentScope, Composer?, Int, Unit>

    /**
     * The last field wraps $60. Every body suffix from $1 to $63 is used exactly once across the
     * 63 fields.
     */
    @JvmField
    var lambda_63: Function2<Composer?, Int, Unit> =
        composableLambdaInstance(
            -1003356317,
            false,
            `ComposableSingletons$SumUpListItemSamplesKt$60`.INSTANCE,
        ) as Function2<Composer?, Int, Unit>

    /**
     * The getters are internal while the fields they read are public. Each getter returns the
     * field as it stands at call time, with no copy or caching, so a reassignment of lambda_1
     * shows on the next call.
     */
    internal fun getLambda_1(): Function3<SumUpLeadingScope, Composer?, Int, Unit> = lambda_1

    internal fun getLambda_2(): Function3<SumUpTrailingScope, Composer?, Int, Unit> = lambda_2

    internal fun getLambda_3(): Function3<SumUpContentScope, Composer?, Int, Unit> = lambda_3

    internal fun getLambda_4(): Function2<Composer?, Int, Unit> = lambda_4

    internal fun getLambda_5(): Function3<SumUpTrailingScope, Composer?, Int, Unit> = lambda_5

    internal fun getLambda_6(): Function3<SumUpContentScope, Composer?, Int, Unit> = lambda_6

    internal fun getLambda_7(): Function2<Composer?, Int, Unit> = lambda_7

    internal fun getLambda_8(): Function3<SumUpLeadingScope, Composer?, Int, Unit> = lambda_8

    internal fun getLambda_9(): Function3<SumUpTrailingScope, Composer?, Int, Unit> = lambda_9

    internal fun getLambda_10(): Function3<SumUpContentScope, Composer?, Int, Unit> = lambda_10

    internal fun getLambda_11(): Function3<SumUpLeadingScope, Composer?, Int, Unit> = lambda_11

    internal fun getLambda_12(): Function3<SumUpTrailingScope, Composer?, Int, Unit> = lambda_12

    internal fun getLambda_13(): Function3<SumUpContentScope, Composer?, Int, Unit> = lambda_13

    /**
     * Returns the plain lambda_14 field. Its Function2 type matches the other plain getters, so
     * the compiler cannot tell these slots apart by type.
     */
    internal fun getLambda_14(): Function2<Composer?, Int, Unit> = lambda_14

    internal fun getLambda_15(): Function3<SumUpLeadingScope, Composer?, Int, Unit> = lambda_15

    internal fun getLambda_16(): Function3<SumUpTrailingScope, Composer?, Int, Unit> = lambda_16

    internal fun getLambda_17(): Function3<SumUpContentScope, Composer?, Int, Unit> = lambda_17

    internal fun getLambda_18(): Function2<Composer?, Int, Unit> = lambda_18

    internal fun getLambda_19(): Function3<SumUpLeadingScope, Composer?, Int, Unit> = lambda_19

    internal fun getLambda_20(): Function3<SumUpTrailingScope, Composer?, Int, Unit> = lambda_20

    internal fun getLambda_21(): Function3<SumUpContentScope, Composer?, Int, Unit> = lambda_21

    internal fun getLambda_22(): Function2<Composer?, Int, Unit> = lambda_22

    internal fun getLambda_23(): Function3<SumUpLeadingScope, Composer?, Int, Unit> = lambda_23

    internal fun getLambda_24(): Function3<SumUpTrailingScope, Composer?, Int, Unit> = lambda_24

    internal fun getLambda_25(): Function3<SumUpContentScope, Composer?, Int, Unit> = lambda_25

    internal fun getLambda_26(): Function2<Composer?, Int, Unit> = lambda_26

    internal fun getLambda_27(): Function3<SumUpLeadingScope, Composer?, Int, Unit> = lambda_27

    internal fun getLambda_28(): Function3<SumUpTrailingScope, Composer?, Int, Unit> = lambda_28

    internal fun getLambda_29(): Function3<SumUpContentScope, Composer?, Int, Unit> = lambda_29

    /**
     * The getter's declared type repeats the field's type exactly. Changing one without the other
     * would break the expression body at compile time.
     */
    internal fun getLambda_30(): Function2<Composer?, Int, Unit> = lambda_30

    internal fun getLambda_31(): Function3<SumUpLeadingScope, Composer?, Int, Unit> = lambda_31

    internal fun getLambda_32(): Function3<SumUpTrailingScope, Composer?, Int, Unit> = lambda_32

    internal fun getLambda_33(): Function3<SumUpContentScope, Composer?, Int, Unit> = lambda_33

    internal fun getLambda_34(): Function2<Composer?, Int, Unit> = lambda_34

    internal fun getLambda_35(): Function3<SumUpLeadingScope, Composer?, Int, Unit> = lambda_35

    internal fun getLambda_36(): Function3<SumUpTrailingScope, Composer?, Int, Unit> = lambda_36

    internal fun getLambda_37(): Function3<SumUpContentScope, Composer?, Int, Unit> = lambda_37

    internal fun getLambda_38(): Function2<Composer?, Int, Unit> = lambda_38

    internal fun getLambda_39(): Function3<SumUpLeadingScope, Composer?, Int, Unit> = lambda_39

    internal fun getLambda_40(): Function3<SumUpTrailingScope, Composer?, Int, Unit> = lambda_40

    internal fun getLambda_41(): Function3<SumUpContentScope, Composer?, Int, Unit> = lambda_41

    internal fun getLambda_42(): Function2<Composer?, Int, Unit> = lambda_42

    internal fun getLambda_43(): Function3<SumUpTrailingScope, Composer?, Int, Unit> = lambda_43

    internal fun getLambda_44(): Function3<SumUpContentScope, Composer?, Int, Unit> = lambda_44

    internal fun getLambda_45(): Function2<Composer?, Int, Unit> = lambda_45

    internal fun getLambda_46(): Function2<Composer?, Int, Unit> = lambda_46

    internal fun getLambda_47(): Function2<Composer?, Int, Unit> = lambda_47

    /**
     * Returns the Function4 field unchanged. The nullable receiver, the nullable state and the
     * Unit? result reach the caller exactly as the field declares them.
     */
    internal fun getLambda_48(): Function4<ColumnScope?, MutableState<Boolean?>?, Composer?, Int, Unit?> = lambda_48

    internal fun getLambda_49(): Function3<SumUpTrailingScope, Composer?, Int, Unit> = lambda_49

    internal fun getLambda_50(): Function3<SumUpContentScope, Composer?, Int, Unit> = lambda_50

    internal fun getLambda_51(): Function2<Composer?, Int, Unit> = lambda_51

    internal fun getLambda_52(): Function2<Composer?, Int, Unit> = lambda_52

    internal fun getLambda_53(): Function2<Composer?, Int, Unit> = lambda_53

    /**
     * Same Function4 shape as getLambda_48. The lambda_54 body behind it is $50, not $54.
     */
    internal fun getLambda_54(): Function4<ColumnScope?, MutableState<Boolean?>?, Composer?, Int, Unit?> = lambda_54

    internal fun getLambda_55(): Function3<SumUpTrailingScope, Composer?, Int, Unit> = lambda_55

    internal fun getLambda_56(): Function3<SumUpContentScope, Composer?, Int, Unit> = lambda_56

    internal fun getLambda_57(): Function2<Composer?, Int, Unit> = lambda_57

    internal fun getLambda_58(): Function2<Composer?, Int, Unit> = lambda_58

    internal fun getLambda_59(): Function2<Composer?, Int, Unit> = lambda_59

    /**
     * This is the last Function4 getter. Its nullable state argument is passed straight to the
     * body, with no check here.
     */
    internal fun getLambda_60(): Function4<ColumnScope?, MutableState<Boolean?>?, Composer?, Int, Unit?> = lambda_60

    internal fun getLambda_61(): Function3<SumUpTrailingScope, Composer?, Int, Unit> = lambda_61

    internal fun getLambda_62(): Function3<SumUpContentScope, Composer?, Int, Unit> = lambda_62

    /**
     * This is the last getter, and there is one getter for each of lambda_1 through lambda_63. A
     * new field added without a matching getter would be reachable only through the field itself.
     */
    internal fun getLambda_63(): Function2<Composer?, Int, Unit> = lambda_63
}
