/*
 * A three-state status: running, succeeded or failed.
 */
package eu.dalmedex.pretixpos.ui

enum class Status { RUNNING, SUCCESS, FAILED }
