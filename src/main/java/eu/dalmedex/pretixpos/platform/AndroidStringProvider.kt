/*
 * Looks up Android string resources by name instead of numeric id. getIdentifier yields 0 for an
 * unknown name, and getString then throws NotFoundException. That case is reported to Sentry, and
 * the name itself is returned, so the caller still gets text.
 */
package eu.dalmedex.pretixpos.platform

import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Resources
import eu.dalmedex.pretixpos.pos.StringProvider
import io.sentry.Sentry

class AndroidStringProvider(private val ctx: Context) : StringProvider {
    @SuppressLint("DiscouragedApi")
    override fun getString(id: String): String {
        try {
            return ctx.getString(ctx.resources.getIdentifier(id, "string", ctx.packageName))
        } catch (e: Resources.NotFoundException) {
            Sentry.captureMessage("Encountered unknown string resource '$id'")
            return id
        }
    }

    @SuppressLint("DiscouragedApi")
    override fun getString(id: String, vararg formatArgs: Any): String {
        try {
            // formatArgs is spread so the resource's placeholders are filled as with
            // String.format.
            return ctx.getString(ctx.resources.getIdentifier(id, "string", ctx.packageName), *formatArgs)
        } catch (e: Resources.NotFoundException) {
            Sentry.captureMessage("Encountered unknown string resource '$id'")
            return "$id($formatArgs)"
        }
    }
}
