/*
 * Names the two ways a signature device is reached, each with a string code.
 */
package eu.dalmedex.pretixpos.fiscal

enum class ConnectionType(val connectionType: String) {
    Local("local"),
    Network("network")
}
