package eu.dalmedex.pretixpos.hardware

import android.content.Context
import java.io.File
import java.io.IOException

/**
 * The device's status LED, which the sale screens light green on success, red on error and turn
 * off when the receipt is closed. It drives the kernel's LED class nodes (/sys/class/leds/red,
 * green); a device without them, or one that does not let the app write them, shows nothing.
 */
class LED(private val context: Context, private val ledRoot: File = File("/sys/class/leds")) {

    fun success() {
        set(red = false, green = true)
    }

    fun error() {
        set(red = true, green = false)
    }

    fun off() {
        set(red = false, green = false)
    }

    private fun set(red: Boolean, green: Boolean) {
        write("red", red)
        write("green", green)
    }

    private fun write(colour: String, on: Boolean) {
        val brightness = File(File(ledRoot, colour), "brightness")
        if (!brightness.exists() || !brightness.canWrite()) {
            return
        }
        val value = if (on) File(File(ledRoot, colour), "max_brightness").takeIf { it.canRead() }
            ?.readText()?.trim()?.ifEmpty { null } ?: "255" else "0"
        try {
            brightness.writeText(value)
        } catch (e: IOException) {
            // the node refused the value: the LED stays as it is
        }
    }
}
