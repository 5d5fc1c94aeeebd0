package eu.dalmedex.pretixpos.platform

import java.util.concurrent.locks.ReentrantLock

// shared lock for operations on the Android KeyStore
val keyLock = ReentrantLock()
