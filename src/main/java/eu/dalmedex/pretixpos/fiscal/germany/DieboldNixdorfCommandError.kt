package eu.dalmedex.pretixpos.fiscal.germany

/**
 * A command that the Diebold Nixdorf TSE answered with a status other than "ok", with the code and
 * description of its answer.
 */
class DieboldNixdorfCommandError(val code: Int, val desc: String) : Exception("$code: $desc")
