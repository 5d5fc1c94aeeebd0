/*
 * Implemented by activities that can be told to reload what they show.
 */
package eu.dalmedex.pretixpos.ui

interface ReloadableActivity {
    fun reload()
}
