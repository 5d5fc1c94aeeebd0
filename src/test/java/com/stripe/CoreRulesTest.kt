/*
 * Tests three core helpers. The first is form encoding of protobuf messages, checked with
 * well-known message types (Value, ListValue, Timestamp, Type) both as a form body and as query
 * parameters. The second is the hex and bounded-copy byte array extensions. The third is
 * FlowUpdater, whose monitor hands out a MutableSharedFlow of coordinates; the ingester turns each
 * coordinate into an image string and the applicator records it. With Dispatchers.Unconfined the
 * collector runs on the emitting thread, so each emit has been applied before it returns.
 */
package com.stripe

import com.google.protobuf.ListValue
import com.google.protobuf.Message
import com.google.protobuf.Timestamp
import com.google.protobuf.Type
import com.google.protobuf.Value
import com.stripe.bytearray.Extensions.hexStringToByteArray
import com.stripe.bytearray.Extensions.safeCopyTo
import com.stripe.bytearray.Extensions.toHexString
import com.stripe.core.restclient.toFormBody
import com.stripe.core.restclient.withQueryParameters
import com.stripe.core.updater.Applicator
import com.stripe.core.updater.Ingester
import com.stripe.core.updater.Monitor
import com.stripe.core.updater.coroutines.FlowUpdater
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.runBlocking
import okhttp3.HttpUrl.Companion.toHttpUrl
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test

/** The REST client's form encoding of protobuf messages, the byte helpers' hex and copy rules, the update loop. */
class CoreRulesTest {
    /**
     * The FormBody is flattened into "name=value" pairs in body order. okhttp's name and value
     * accessors return decoded text, so brackets in the keys appear literally.
     */
    private fun form(message: Message) = message.toFormBody().let { b -> (0 until b.size).map { "${b.name(it)}=${b.value(it)}" } }

    @Test
    fun onlyTheChosenOneofMemberIsSentAndNestedMessagesUseBracketKeys() {
        // Only the oneof member that is set is written. A Value with no member set writes nothing
        // at all.
        assertEquals(listOf("string_value=x"), form(Value.newBuilder().setStringValue("x").build()))
        assertEquals(emptyList<String>(), form(Value.getDefaultInstance()))

        val list = ListValue.newBuilder()
            .addValues(Value.newBuilder().setStringValue("a"))
            .addValues(Value.newBuilder().setBoolValue(true))
            .build()
        // Each element of a repeated message field expands under "values[]". Its own fields follow
        // in brackets, giving "values[][string_value]".
        assertEquals(listOf("values[][string_value]=a", "values[][bool_value]=true"), form(list))
    }

    @Test
    fun unsetScalarsAreSentButUnsetMessagesAreNotAndRepeatedScalarsShareOneKey() {
        // Unset scalar fields are still sent with their default value, here 0 for both seconds and
        // nanos.
        assertEquals(listOf("seconds=0", "nanos=0"), form(Timestamp.getDefaultInstance()))

        val type = Type.newBuilder().setName("t").addOneofs("a").addOneofs("b").build()
        // Keys follow Type's field order. The repeated string field repeats "oneofs[]" for each
        // element, and the enum is sent by its default name. The unset string edition is sent
        // empty. The empty repeated message fields and the unset message field add no keys.
        assertEquals(listOf("name=t", "oneofs[]=a", "oneofs[]=b", "syntax=SYNTAX_PROTO2", "edition="), form(type))

        // The message's fields are appended after the query already on the URL, so keep=1 stays
        // first.
        val url = "https://api.example/v1/x?keep=1".toHttpUrl().withQueryParameters(Timestamp.newBuilder().setSeconds(5).build())
        assertEquals("keep=1&seconds=5&nanos=0", url.query)
    }

    @Test
    fun hexHelpersKeepNegativeBytesAndCopyRefusesRangesPastEitherEnd() {
        // Each byte becomes two lowercase hex digits of its unsigned value, so -1 is "ff" and -128
        // is "80".
        assertEquals("00ff7f80", byteArrayOf(0, -1, 127, -128).toHexString())
        // With an odd length, the trailing digit is dropped: "0a1" yields the single byte 0x0a.
        assertArrayEquals(byteArrayOf(0x0a), "0a1".hexStringToByteArray())

        val target = ByteArray(4)
        // Copies source bytes 1..2 (the values 2 and 3) into target indices 2..3. The rest of the
        // target stays zero.
        byteArrayOf(1, 2, 3).safeCopyTo(target, destinationOffset = 2, sourceOffset = 1, length = 2)
        assertArrayEquals(byteArrayOf(0, 0, 2, 3), target)
        // Destination offset 3 plus length 2 reaches index 5, which is past the four-byte target.
        assertThrows(IndexOutOfBoundsException::class.java) { byteArrayOf(1, 2, 3).safeCopyTo(target, 3, 0, 2) }
        // Source offset 2 plus length 2 needs index 3, which is past the three-byte source.
        assertThrows(IndexOutOfBoundsException::class.java) { byteArrayOf(1, 2, 3).safeCopyTo(target, 0, 2, 2) }
    }

    @Test
    fun updateLoopStartsOnceIngestsThenAppliesEachCoordinateAndStopsListening() {
        val coordinates = MutableSharedFlow<Int>()
        val applied = mutableListOf<String>()
        val updater = FlowUpdater.create(
            object : Monitor<Flow<Int>> { override suspend fun start() = coordinates },
            object : Ingester<Int, String> { override suspend fun ingest(coordinates: Int) = "image $coordinates" },
            object : Applicator<String, Unit> { override suspend fun apply(image: String) { applied += image } },
            Dispatchers.Unconfined,
        )

        assertFalse(updater.start())
        runBlocking { coordinates.emit(1); coordinates.emit(2) }
        updater.stop()
        // Once stopped, nothing collects the shared flow. With no subscriber and no replay, this
        // emission is dropped and 3 is never applied.
        runBlocking { coordinates.emit(3) }
        assertTrue(updater.start())
        runBlocking { coordinates.emit(4) }

        // The images are applied in emission order, and the emission made while stopped is
        // missing.
        assertEquals(listOf("image 1", "image 2", "image 4"), applied)
    }
}
