/*
 * Declares an interface that has no members to implement.
 */
package eu.dalmedex.pretixpos.ui

interface KeyboardButtonClickedListener
