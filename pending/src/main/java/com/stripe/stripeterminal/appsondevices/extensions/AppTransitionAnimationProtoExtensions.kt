/*
 * Converts the SDK's transition-animation model into its proto message by turning animation
 * resource IDs into entry names within the app's package. SystemDefault maps straight to the
 * system-default proto. Preset and Custom both go through customProtoOrFallback, which builds a
 * Custom proto from the package name and the two entry names. If a name lookup throws
 * NotFoundException, a debuggable app rethrows it to the caller, while any other app logs a
 * warning and sends the system default instead.
 */
package com.stripe.stripeterminal.appsondevices.extensions

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.res.Resources
import com.stripe.logging.terminal.log.SimpleLogger
import com.stripe.loggingmodels.ApplicationTrace
import com.stripe.loggingmodels.ApplicationTraceResult
import com.stripe.proto.api.sdk.AppTransitionAnimation.Custom
import com.stripe.proto.api.sdk.AppTransitionAnimation.SystemDefault
import com.stripe.stripeterminal.external.models.AppTransitionAnimation
import com.stripe.proto.api.sdk.AppTransitionAnimation as StripeAppTransitionAnimation

/**
 * A Preset gets its IDs from the preset mapping functions, so presets and custom IDs share the
 * same lookup and the same fallback.
 */
internal fun AppTransitionAnimation.toProto(
    context: Context,
    logger: SimpleLogger<ApplicationTrace, ApplicationTraceResult>,
): StripeAppTransitionAnimation = when (this) {
    is AppTransitionAnimation.SystemDefault -> systemDefaultProto()
    is AppTransitionAnimation.Preset -> customProtoOrFallback(
        context, logger, preset.getEnterAnim(), preset.getExitAnim()
    )
    is AppTransitionAnimation.Custom -> customProtoOrFallback(context, logger, enterAnim, exitAnim)
}

private fun customProtoOrFallback(
    context: Context,
    logger: SimpleLogger<ApplicationTrace, ApplicationTraceResult>,
    enterAnim: Int,
    exitAnim: Int,
): StripeAppTransitionAnimation {
    return try {
        // Both names are resolved before the message is built, so a failed lookup never returns a
        // half-filled Custom proto.
        val customProto = Custom(
            package_ = context.packageName,
            enter_anim = enterAnim.toResName(context),
            exit_anim = exitAnim.toResName(context),
        )
        StripeAppTransitionAnimation(android_app_transition_custom = customProto)
    } catch (ex: Resources.NotFoundException) {
        // FLAG_DEBUGGABLE decides the outcome: a debuggable build surfaces the bad resource ID as
        // an exception, and any other build keeps running with the default animation.
        if (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE != 0) {
            throw ex
        } else {
            logger.w(
                "Failed to resolve animation resource; falling back to system default",
                "enterAnim" to enterAnim,
                "exitAnim" to exitAnim,
            )
            systemDefaultProto()
        }
    }
}

private fun Int.toResName(context: Context): String {
    // ID_NULL returns a placeholder name without any resource lookup. Any other ID that cannot be
    // found throws NotFoundException, which the caller catches.
    return if (this == Resources.ID_NULL) {
        // This shouldn't ever be used; it's just a sentinel value
        ""
    } else {
        context.resources.getResourceEntryName(this)
    }
}

private fun systemDefaultProto(): StripeAppTransitionAnimation {
    return StripeAppTransitionAnimation(android_app_transition_system_default = SystemDefault())
}
