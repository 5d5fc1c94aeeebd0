/*
 * Holds bytes as ByteInfo entries built from a list, a byte array or a hex string, padded to a
 * requested size. Equality and hashing both work on the bytes returned by toByteArray.
 */
package com.s.data

import com.s.dm.ByteInfo
import com.s.ds.HexCodec
import com.s.ds.hexToBytes

internal abstract class ByteSequence : ByteEncodable{
	protected val byteInfoList: ArrayList<ByteInfo>

	val isEmpty: Boolean

	constructor(list: List<ByteInfo> = emptyList(), size: Int = list.size) {
		isEmpty = list.isEmpty()
		// A size above the list length pads with default ByteInfo entries, e.g. 3 entries with
		// size 5 adds two; isEmpty still reflects the unpadded input.
		val difference = size - list.size
		byteInfoList = ArrayList<ByteInfo>(size).apply {
			addAll(list)
			if (difference > 0)
				addAll(Array(difference) { ByteInfo() })
		}
	}

	constructor(bs: ByteArray?, size: Int = 0) : this(bs?.map { byte -> ByteInfo(byte) } ?: emptyList(), size)
	constructor(s: String) : this(s.hexToBytes())

	override fun toHexString() = super.toHexString()

	override fun toByteArray() = ByteArray(byteInfoList.size) {i ->
		byteInfoList[i].toByteArray().first()
	}

	override fun toString() = toHexString()

	override fun equals(other: Any?): Boolean {
		return (other as? ByteSequence)?.toByteArray()?.contentEquals(toByteArray()) ?: false
	}

	override fun hashCode(): Int {
		return HexCodec.hash(toByteArray()).toInt()
	}

	fun reset() {
		byteInfoList.forEach { it.reset() }
	}
}
