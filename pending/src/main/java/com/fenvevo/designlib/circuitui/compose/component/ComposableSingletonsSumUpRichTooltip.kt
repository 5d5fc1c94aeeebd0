/*
 * Holds fifteen prebuilt composable lambda instances that code in this package can share instead
 * of creating a new lambda on every composition. Each field pairs a fixed group key with a block
 * from one of the SumUpRichTooltipLambda classes. Fourteen fields have the shape (Composer, Int)
 * -> Unit, and only lambda_5 takes a ColumnScope receiver.
 */
package com.fenvevo.designlib.circuitui.compose.component

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.internal.composableLambdaInstance

/**
 * composableLambdaInstance returns a general composable lambda type, and narrowing it to a
 * FunctionN with generic arguments cannot be checked at runtime, so the warning is silenced for
 * the whole object.
 */
@Suppress("UNCHECKED_CAST")
object `ComposableSingletons$SumUpRichTooltipKt` {
    /**
     * The key identifies this lambda's group in the composition, and the keys differ across the
     * fields; tracked = false suits an instance whose block is never replaced, since each field is
     * assigned once.
     */
    internal val lambda_1 = composableLambdaInstance(
        key = 491159846,
        tracked = false,
        block = SumUpRichTooltipLambda1(),
    ) as Function2<Composer, Int, Unit>

    /**
     * Field numbers do not match the block class numbers (lambda_2 wraps Lambda8 and lambda_10
     * wraps Lambda2), so follow the block argument, not the field name, when tracing content.
     */
    internal val lambda_2 = composableLambdaInstance(
        key = 570257937,
        tracked = false,
        block = SumUpRichTooltipLambda8(),
    ) as Function2<Composer, Int, Unit>

    internal val lambda_3 = composableLambdaInstance(
        key = -1857846945,
        tracked = false,
        block = SumUpRichTooltipLambda9(),
    ) as Function2<Composer, Int, Unit>

    internal val lambda_4 = composableLambdaInstance(
        key = 594193876,
        tracked = false,
        block = SumUpRichTooltipLambda10(),
    ) as Function2<Composer, Int, Unit>

    /**
     * The Function3 cast puts a ColumnScope receiver ahead of Composer and Int, so this block only
     * fits a slot typed ColumnScope.() -> Unit, such as column content.
     */
    internal val lambda_5 = composableLambdaInstance(
        key = -1939493448,
        tracked = false,
        block = SumUpRichTooltipLambda11(),
    ) as Function3<ColumnScope, Composer, Int, Unit>

    internal val lambda_6 = composableLambdaInstance(
        key = 1622386166,
        tracked = false,
        block = SumUpRichTooltipLambda12(),
    ) as Function2<Composer, Int, Unit>

    internal val lambda_7 = composableLambdaInstance(
        key = -103444501,
        tracked = false,
        block = SumUpRichTooltipLambda13(),
    ) as Function2<Composer, Int, Unit>

    internal val lambda_8 = composableLambdaInstance(
        key = -1141149506,
        tracked = false,
        block = SumUpRichTooltipLambda14(),
    ) as Function2<Composer, Int, Unit>

    internal val lambda_9 = composableLambdaInstance(
        key = 1628001267,
        tracked = false,
        block = SumUpRichTooltipLambda15(),
    ) as Function2<Composer, Int, Unit>

    internal val lambda_10 = composableLambdaInstance(
        key = 892234222,
        tracked = false,
        block = SumUpRichTooltipLambda2(),
    ) as Function2<Composer, Int, Unit>

    internal val lambda_11 = composableLambdaInstance(
        key = -1190863389,
        tracked = false,
        block = SumUpRichTooltipLambda3(),
    ) as Function2<Composer, Int, Unit>

    internal val lambda_12 = composableLambdaInstance(
        key = 1996424692,
        tracked = false,
        block = SumUpRichTooltipLambda4(),
    ) as Function2<Composer, Int, Unit>

    internal val lambda_13 = composableLambdaInstance(
        key = -86672919,
        tracked = false,
        block = SumUpRichTooltipLambda5(),
    ) as Function2<Composer, Int, Unit>

    internal val lambda_14 = composableLambdaInstance(
        key = 2066934075,
        tracked = false,
        block = SumUpRichTooltipLambda6(),
    ) as Function2<Composer, Int, Unit>

    internal val lambda_15 = composableLambdaInstance(
        key = 1664889840,
        tracked = false,
        block = SumUpRichTooltipLambda7(),
    ) as Function2<Composer, Int, Unit>
}
