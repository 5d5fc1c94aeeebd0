package eu.dalmedex.pretixpos.pos

/** The context that doAsyncSentry hands to its task (weak receiver, uiThread, activityUiThread). */
typealias AsyncContext<T> = org.jetbrains.anko.AnkoAsyncContext<T>
