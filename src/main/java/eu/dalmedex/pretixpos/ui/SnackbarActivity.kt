/*
 * A screen that can show a snackbar, given an Int or a String.
 */
package eu.dalmedex.pretixpos.ui

interface SnackbarActivity {
    fun snackbar(message: Int)
    fun snackbar(message: String)
}
