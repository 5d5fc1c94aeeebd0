/*
 * Runs a manual session against a terminal over TCP: it opens with the combined registration
 * flags, shows three text lines, requests a payment of 100 while logging status callbacks, then
 * waits and closes.
 */
package eu.dalmedex.libzvtjava

import eu.dalmedex.libzvtjava.protocol.Registration
import eu.dalmedex.libzvtjava.transport.TCP

fun main(args: Array<String>) {
    println("Hello World!")

    val transport = TCP("192.168.178.101", 5577)
    val zvt = ZVTClient(transport)
    // Each printed line is echoed, and a line flagged as last is followed by a cut marker.
    zvt.printCallback = { data ->
        data.forEach { line ->
            println("[PRINT ] " + line.text)
            if (line.isLastLine) {
                println("[*CUT**]")
            }
        }
    }
    zvt.open(
        "000000",
        Registration.RECEIPT_PRINTED_BY_ECR
                or Registration.ADMIN_PRINTED_BY_ECR
                or Registration.ECR_REQUIRES_INTERMEDIATE_STATUS,
        0,
        0x50
    )
    Thread.sleep(1000L)
    zvt.displayText(0x05, listOf("Hallo <3", "Test", "Foooo"), 0x01)
    Thread.sleep(1000L)
    val i = zvt.payment(100, 0) { type, data ->
        println("[STATUS] ${type}. Text: $data")
    }
    println(i)

    Thread.sleep(10000L)
    println("Closing")
    zvt.close()
}
