/*
 * Defines translation by resource id or by string key, and a factory that builds TranslationsImpl
 * instances while the key-to-resource map is loaded once in the background. The first create call
 * starts a coroutine that parses the dynamic_translations XML. Instances created before it
 * finishes are kept in a pending list and get the parsed map when it is ready, while later
 * instances receive the cached map directly. Reads and writes of the cached map and the pending
 * list are serialized on that list's lock.
 */
package com.torlatro.sdk.feature.cardreader.readers.core

import android.content.Context
import android.content.res.XmlResourceParser
import androidx.annotation.VisibleForTesting
import com.torlatro.android.entities.UserConfig
import com.torlatro.sdk.commons.state.State
import com.torlatro.sdk.commons.thread.EventsLoop
import com.torlatro.sdk.commons.util.Log
import com.torlatro.sdk.core.TorlatroScope
import java.io.IOException
import java.util.Collections
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.xmlpull.v1.XmlPullParser

interface Translations {
    /**
     * Account picks the locale from the current user config, and Device picks the device locale.
     */
    enum class LocaleSource { Account, Device }

    /**
     * Only <string name="Some string %@ and %@">...</string> type strings.
     * No <string name="Some string">...</string> and no plural support
     */
    fun translate(source: LocaleSource, resId: Int, vararg args: Any?): String

    /**
     * <string name="some_key">...</string>
     */
    fun translate(source: LocaleSource, key: String, vararg args: Any?): String

    companion object {
        /**
         * Stays null until the background parse publishes it, and after that every new instance is
         * built with it and is no longer queued.
         */
        @Volatile
        private var keys: Map<String, Int>? = null

        /**
         * Holds the instances that are waiting for the parsed map, and is emptied once the map is
         * delivered.
         */
        private val translationsList = Collections.synchronizedList(mutableListOf<Translations>())

        fun create(context: Context, state: State<UserConfig?>): Translations {
            return create(context, state, EventsLoop.main)
        }

        @VisibleForTesting
        internal fun create(
            context: Context,
            state: State<UserConfig?>,
            loop: EventsLoop,
            dispatcher: CoroutineDispatcher = Dispatchers.IO
        ): Translations {
            // The null check and the enqueue run under the same lock the loader uses to publish,
            // so each instance is either built with the map or queued and updated later.
            return synchronized(translationsList) {
                create(context, state, keys, loop).also {
                    if (keys == null) {
                        translationsList += it
                        // Only the first queued instance starts the loader, because a size of 1
                        // means no load has been started yet.
                        if (translationsList.size == 1) {
                            TorlatroScope.scope("translationInit", dispatcher = dispatcher).launch {
                                val parsedKeys = context.resources.getXml(R.xml.dynamic_translations)
                                    .use { xml -> load(xml) }
                                // Publishing the map and handing it out under the lock keeps a
                                // concurrent create from queuing an instance after the list has
                                // already been drained.
                                synchronized(translationsList) {
                                    keys = parsedKeys
                                    translationsList.filterIsInstance(TranslationsImpl::class.java)
                                        .forEach {
                                            it.dynamicStrings = parsedKeys
                                        }

                                    // Drops the references to the queued instances, and later
                                    // creates see keys as non-null and skip the queue.
                                    translationsList.clear()
                                }
                            }
                        }
                    }
                }
            }
        }

        @VisibleForTesting
        internal fun load(parser: XmlResourceParser): Map<String, Int> {
            return try {
                generateSequence {
                    val event = parser.next()
                    when {
                        event == XmlPullParser.END_DOCUMENT -> null
                        else -> parser
                    }
                }.filter {
                    it.eventType == XmlPullParser.START_TAG
                            && it.name == "item"
                }.mapNotNull {
                    val key = it.getAttributeValue(null, "key")
                    val value = it.getAttributeValue(null, "value")

                    if (key != null && value != null) {
                        if (value.startsWith("@")) {
                            try {
                                key to value.drop(1).toInt()
                            } catch (e: NumberFormatException) {
                                // ignore
                                null
                            }
                        } else {
                            null
                        }
                    } else null
                }.toMap()
            } catch (e: IOException) {
                Log.get("Translations").e("Error reading dynamic translations", e)
                emptyMap()
            }
        }

        /**
         * Builds the instance directly with the given map, without queuing or loading, and a null
         * map leaves it with no keys.
         */
        @VisibleForTesting
        internal fun create(
            context: Context,
            state: State<UserConfig?>,
            map: Map<String, Int>?,
            loop: EventsLoop
        ): Translations = TranslationsImpl(context, state, map, loop)
    }
}
