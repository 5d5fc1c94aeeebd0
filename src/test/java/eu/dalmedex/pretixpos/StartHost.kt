package eu.dalmedex.pretixpos

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import standin.keystore.AndroidKeyStoreStandIn
import standin.server.DalmedexServerStandIn

/**
 * Host of tools/start (run through JUnitCore, not a test): Robolectric creates the Application that the
 * manifest names, the launcher activity is started, and what the screen shows is printed. The server
 * stand-in runs on 127.0.0.1 meanwhile (its address is printed, for the setup screen).
 */
@RunWith(RobolectricTestRunner::class)
class StartHost {
    @Test
    fun start() {
        AndroidKeyStoreStandIn.install()
        val server = DalmedexServerStandIn().start()
        println("server stand-in: ${server.url}")
        val launcher = Class.forName("eu.dalmedex.pretixpos.ui.MainActivity").asSubclass(Activity::class.java)
        // each started as the system does (one that finishes in onCreate is not resumed)
        var activity: Activity = AppDriver().launch(launcher)
        // follow the activities that the launcher starts (first run: welcome and setup screens)
        for (i in 0 until 5) {
            ShadowLooper.idleMainLooper()
            val next = shadowOf(activity).nextStartedActivity ?: break
            println("started: ${next.component?.className}")
            val cls = Class.forName(next.component!!.className).asSubclass(Activity::class.java)
            activity = AppDriver().launch(cls, next)
        }
        ShadowLooper.idleMainLooper()
        println("screen: ${activity.javaClass.name} \"${activity.title}\"")
        dump(activity.window.decorView, 1)
        server.stop()
    }

    private fun dump(v: View, depth: Int) {
        if (v.visibility != View.VISIBLE) return
        val name = if (v.id != View.NO_ID) try {
            v.resources.getResourceEntryName(v.id)
        } catch (e: Exception) {
            null
        } else null
        val line = when (v) {
            is CompoundButton -> "${v.javaClass.simpleName} [${if (v.isChecked) "x" else " "}] ${v.text}"
            is EditText -> "${v.javaClass.simpleName} input \"${v.text}\" hint \"${v.hint ?: ""}\""
            is TextView -> if (v.text.isNullOrBlank()) null else "${v.javaClass.simpleName} \"${v.text}\""
            else -> if (v.isClickable && v !is ViewGroup) "${v.javaClass.simpleName} (control)" else null
        }
        if (line != null) println("  ".repeat(depth) + line + (name?.let { "  #$it" } ?: ""))
        if (v is ViewGroup) for (i in 0 until v.childCount) dump(v.getChildAt(i), depth + if (line != null) 1 else 0)
    }
}
