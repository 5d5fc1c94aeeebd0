package eu.dalmedex.pretixpos.dependencies

/** posDeps, for the callers that read it through its getter. */
fun getPosDeps(): PosDependencies = posDeps
