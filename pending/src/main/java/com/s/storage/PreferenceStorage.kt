/*
 * Stores string values under string keys in SharedPreferences that are created lazily through
 * reflectively resolved members. At construction decrypt decodes the preferences name; the first
 * read of preferences runs the lazy initializer, which reads spec and scheme values from static
 * fields, derives an alias and invokes a factory method with them and the context. save and load
 * both go through that one instance, while the companion keeps the cipher key and counters shared
 * by all instances.
 */
package com.s.storage

import android.content.Context
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.ImageFormat
import android.graphics.drawable.Drawable
import android.os.Process
import android.security.keystore.KeyGenParameterSpec
import android.text.AndroidCharacter
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.ViewConfiguration
import android.widget.ExpandableListView
import com.s.cipher.CharCipher
import com.s.reflection.MemberCache
import java.lang.reflect.Field
import java.lang.reflect.Method

class PreferenceStorage(context: Context) : KeyValueStore {
	private val preferencesName: String
	private val lazyPreferences: Lazy<Any?>

	init {
		val seed = ViewConfiguration.getTapTimeout() shr 16
		// decrypt hands its result back through this one-element array; the cast fails unless it
		// stored a String.
		val result = arrayOfNulls<Any>(1)
		decrypt(seed, "", result)
		preferencesName = (result[0] as String).intern()
		// The preferences are created through members that are looked up by id and resolved on first use.
		lazyPreferences = lazy {
			val name = preferencesName
			// Every member here is first fetched from MemberCache by id and resolved from its
			// descriptor arguments only when the cache returns null; the cast then requires a
			// Field or Method.
			val specField = MemberCache.cached(-1692024557)
			val spec = ((specField ?: MemberCache.resolve(KeyEvent.keyCodeFromString("").toChar(),
				TextUtils.indexOf("", "", 0) + 18, (ViewConfiguration.getMaximumDrawingCacheSize() shr 24) + 23832,
				-2082291348, false, "Build", null)) as Field).get(null)
			// The resolved static method takes the spec value, and its result becomes the alias
			// passed to the factory.
			val alias = try {
				val aliasMethod = MemberCache.cached(-1997183763)
				((aliasMethod ?: MemberCache.resolve((-1 - TextUtils.indexOf("", '0')).toChar(),
					18 - (Process.myPid() shr 22), (ViewConfiguration.getScrollBarSize() shr 8) + 23832,
					-1875745646, false, "Billing", arrayOf<Class<*>>(KeyGenParameterSpec::class.java))) as Method)
					.invoke(null, spec)
			} catch (e: Throwable) {
				// Method.invoke wraps whatever the target throws, so the cause is rethrown to
				// surface the original exception.
				throw e.cause ?: e
			}
			val keySchemeField = MemberCache.cached(-269317550)
			val keyScheme = ((keySchemeField ?: MemberCache.resolve(Color.red(0).toChar(),
				ImageFormat.getBitsPerPixel(0) + 36, KeyEvent.normalizeMetaState(0) + 23635, -147486163, false, "",
				null)) as Field).get(null)
			val valueSchemeField = MemberCache.cached(-214807066)
			val valueScheme = ((valueSchemeField ?: MemberCache.resolve(Color.alpha(0).toChar(),
				(ViewConfiguration.getScrollBarFadeDuration() shr 16) + 29, View.MeasureSpec.getSize(0) + 23670,
				-336245351, false, "Connect", null)) as Field).get(null)
			try {
				// The factory is resolved with five parameter types, the last two being classes
				// resolved by id here, and is invoked with the name, alias, context and both
				// scheme values; preferences casts its result to SharedPreferences.
				var factory = MemberCache.cached(-1773807667)
				if (factory == null) {
					val c = (-1 - TextUtils.lastIndexOf("", '0', 0, 0)).toChar()
					val i = 21 - (ViewConfiguration.getTouchSlop() shr 8)
					val i1 = ExpandableListView.getPackedPositionChild(0L) + 23515
					val keySchemeClass = MemberCache.resolveClass((ViewConfiguration.getKeyRepeatDelay() shr 16).toChar(),
						Drawable.resolveOpacity(0, 0) + 35, (ViewConfiguration.getEdgeSlop() shr 16) + 23635) as Class<*>
					val valueSchemeClass = MemberCache.resolveClass((TextUtils.indexOf("", '0', 0) + 1).toChar(),
						(Process.myPid() shr 22) + 29, Color.blue(0) + 23670) as Class<*>
					factory = MemberCache.resolve(c, i, i1, -1904027726, false, "Build",
						arrayOf(String::class.java, String::class.java, Context::class.java, keySchemeClass, valueSchemeClass))
				}
				(factory as Method).invoke(null, name, alias, context, keyScheme, valueScheme)
			} catch (e: Throwable) {
				throw e.cause ?: e
			}
		}
	}

	/**
	 * Each access reads the lazy value, so the first save or load runs the initializer, under
	 * lazy's default synchronized mode.
	 */
	private val preferences: SharedPreferences
		get() {
			val i = callStep + 121
			callCount = i % 128
			if (i % 2 != 0) {
				lazyPreferences.value as SharedPreferences
				throw NullPointerException()
			}
			return lazyPreferences.value as SharedPreferences
		}

	override fun save(value: String, key: String) {
		callCount = (callStep + 111) % 128
		// apply writes asynchronously, so save returns before the value reaches disk; note the
		// value-first parameter order.
		preferences.edit().putString(key, value).apply()
		val i = callCount + 11
		callStep = i % 128
		if (i % 2 == 0) {
			throw NullPointerException()
		}
	}

	override fun load(key: String): String? {
		callCount = (callStep + 17) % 128
		// Passing null as the default makes load return null for a missing key.
		val string = preferences.getString(key, null)
		callStep = (callCount + 71) % 128
		return string
	}

	companion object {
		private var nameTable: ByteArray? = null
		private var nameSeed = 0
		private var decryptCount = 0
		private var decryptStep = 0
		private var callCount = 0
		private var callStep = 0
		private var cipherKey = 0L

		/**
		 * Runs once when the class loads, before any instance's init calls decrypt, so cipherKey
		 * is set by the time decrypt reads it.
		 */
		init {
			initTables()
			decryptCount = 0
			decryptStep = 1
			callCount = 0
			callStep = 1
			cipherKey = -2103587984884305470L
		}

		private fun initTables() {
			nameTable = byteArrayOf()
			nameSeed = 48
		}

		/**
		 * Decodes an encoded string: every character after the first four is transformed by a resolved
		 * method while the cipher state is advanced by another one.
		 */
		private fun decrypt(seed: Int, encrypted: String?, out: Array<Any?>) {
			decryptCount = (decryptStep + 111) % 128
			val chars = encrypted?.toCharArray()
			val state = CharCipher()
			// cipherKey xor'ed with a constant, together with the seed, drives CharCipher.decode;
			// the first four decoded characters act as a key block and are left out of the result.
			val decoded = CharCipher.decode(cipherKey xor 0x47764c69431f76aeL, chars, seed)
			// The loop body never moves position itself, so the loop ends only once the method
			// invoked with state below advances it past the last character.
			state.position = 4
			while (true) {
				val index = state.position
				if (index >= decoded.size) {
					break
				}
				decryptCount = (decryptStep + 9) % 128
				val offset = index - 4
				state.offset = offset
				// Each character is xor'ed with the key-block character at index mod 4, e.g. index
				// 6 pairs with decoded[2]; the resolved method turns this, the offset from 4 and
				// cipherKey into the decoded char.
				val mixed = (decoded[index].code xor decoded[index % 4].code).toLong()
				val key = cipherKey
				val decodedChar = try {
					var method = MemberCache.cached(-858097819)
					if (method == null) {
						val c = (TextUtils.indexOf("", '0') + 1).toChar()
						val i = 37 - Process.getGidForName("")
						val i1 = KeyEvent.getModifierMetaStateMask().toByte() + 2445
						val longType = Long::class.javaPrimitiveType
						method = MemberCache.resolve(c, i, i1, -736266470, false, "",
							arrayOf<Class<*>?>(longType, longType, longType))
					}
					(method as Method).invoke(null, mixed, offset.toLong(), key) as Char
				} catch (e: Throwable) {
					throw e.cause ?: e
				}
				decoded[index] = decodedChar
				try {
					var method = MemberCache.cached(-1297929907)
					if (method == null) {
						val packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0)
						val c = (37488 - packedPositionForGroup.compareTo(0L)).toChar()
						val packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0)
						val i = 24 - packedPositionForChild.compareTo(0L)
						val i1 = AndroidCharacter.getMirror('0').code + 1249
						// With arguments 0, 0, 0, buildName has last equal to 0, so it writes one
						// byte and reads no table entry.
						method = MemberCache.resolve(c, i, i1, -1436276430, false, buildName(0, 0, 0),
							arrayOf<Class<*>>(Any::class.java, Any::class.java))
					}
					(method as Method).invoke(null, state, state)
				} catch (e: Throwable) {
					throw e.cause ?: e
				}
			}
			// Drops the key block, so 10 decoded characters give a 6-character string.
			out[0] = String(decoded, 4, decoded.size - 4)
		}

		/**
		 * Builds a member name from the name table, one Latin-1 character per byte.
		 */
		private fun buildName(b: Byte, i: Int, i1: Int): String {
			// The result has 2i + 1 bytes; the first is 3 * i1 + 72, and each later one is the
			// previous value minus the next table byte, starting at index 4 - 2b.
			var index = 4 - b * 2
			val table = nameTable
			var value = i1 * 3 + 72
			val last = i * 2
			val bytes = ByteArray(last + 1)
			var position: Int
			if (table == null) {
				value = -value + last
				index++
				position = 0
			} else {
				position = 0
			}
			while (true) {
				bytes[position] = value.toByte()
				if (position == last) {
					return String(bytes, Charsets.ISO_8859_1)
				}
				position++
				value = -table!![index] + value
				index++
			}
		}
	}
}
