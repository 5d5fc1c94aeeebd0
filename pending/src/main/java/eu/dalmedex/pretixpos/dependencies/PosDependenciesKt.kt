/*
 * Holds one global PosDependencies that must be assigned before reading.
 */
@file:JvmName("PosDependenciesKt")

package eu.dalmedex.pretixpos.dependencies

lateinit var posDeps: PosDependencies
/**
 * Reading posDeps unassigned throws, so check here first.
 */
fun isPosDepsInitialized(): Boolean {
    return ::posDeps.isInitialized
}
