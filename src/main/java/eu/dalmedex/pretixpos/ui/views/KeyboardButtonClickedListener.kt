/*
 * Empty listener interface, annotated to keep Java-compatible default-method bridges.
 */
package eu.dalmedex.pretixpos.ui.views

@JvmDefaultWithCompatibility
interface KeyboardButtonClickedListener {
}
