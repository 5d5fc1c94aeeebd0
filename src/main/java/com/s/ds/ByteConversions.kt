package com.s.ds

import java.math.BigDecimal
import kotlin.math.pow

internal fun Byte.byteToHexChars(): CharSequence = let {
	val i = toUnsigned()
	StringBuilder(2).append("0123456789ABCDEF"[i ushr 4]).append("0123456789ABCDEF"[i and 0xF])
}

internal fun Byte.byteToHex() = byteToHexChars().toString()

internal fun Int.hexOf() = StringBuilder().let { b ->
	var i = this
	do {
		b.append("0123456789ABCDEF"[i and 0xF])
		i = i ushr 4
	} while (i > 0)
	if (b.length % 2 != 0) b.append('0')
	b.reverse().toString()
}

internal fun Int.intToBytes(size: Int): ByteArray {
	var b = this
	return ByteArray(size).also {
		var i = size - 1
		while (b > 0 && i >= 0) {
			it[i] = (b and 0xFF).toByte()
			b = b ushr 8
			i--
		}
	}
}

/**
 * Values below 0x80 take a single byte; larger ones start with 0x80 or'ed with the byte count,
 * followed by the value's bytes, most significant first.
 */
internal fun Int.encodeInt() = if (this < 0x80) ByteArray(1) { this.toByte() } else ByteArray(4).let { bytes ->
	var value = this
	var i = 0
	while (value > 0) {
		bytes[i] = (value and 0xFF).toByte()
		value = value ushr 8
		i++
	}
	val result = ByteArray(i + 1) { j -> if (j == 0) 0.toByte() else bytes[i - j] }
	result[0] = (i or 0x80).toByte()
	result
}

internal fun Int.intToBcd(size: Int): ByteArray = toLong().longToBcd(size)

/**
 * Packs the decimal digits two per byte, right-aligned in an array of the given size.
 */
internal infix fun Long.longToBcd(size: Int) = ByteArray(size).also {
	var b = this
	var i = size - 1
	while (b > 0 && i >= 0) {
		it[i] = (b % 10 or ((b / 10 % 10) shl 4)).toByte()
		b /= 100
		i--
	}
}

internal fun String.hexToBytes(): ByteArray = let {
	val s = trim()
	if (s.isBlank()) {
		return ByteArray(0)
	}
	ByteArray(s.length ushr 1).also { r ->
		var i = 0
		var j = 0
		while (i < r.size) {
			val u = "0123456789ABCDEF".indexOf(s[j]).also { j++ }
			val l = "0123456789ABCDEF".indexOf(s[j]).also { j++ }
			require(u >= 0 && l >= 0) {
				"String is not a hexadecimal: \"$s\"}"
			}
			r[i] = ((u shl 4) or l).toByte()
			i++
		}
	}
}

internal fun String.charsToNibbles() = toCharArray().map { "0123456789ABCDEF".indexOf(it).toByte() }.toByteArray()

internal fun BigDecimal.decimalToBcd(size: Int, scale: Int) = (this * BigDecimal.valueOf(10.0.pow(scale))).toLong().longToBcd(size)

internal fun Byte.byteToBits(): BooleanArray {
	var b = this.toInt()
	return BooleanArray(8) {
		val r = (b and 1) != 0
		b = b ushr 1
		r
	}
}

/**
 * Reads the bits back into an int, the last element being the most significant bit.
 */
internal operator fun BooleanArray.invoke(): Int {
	var result = 0
	for (index in lastIndex downTo 0) {
		result = (result shl 1) or (if (this[index]) 1 else 0)
	}
	return result
}

internal fun Byte.toUnsigned(): Int = toInt() and 0xFF
