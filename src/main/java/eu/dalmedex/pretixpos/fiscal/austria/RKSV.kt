/*
 * Builds the underscore-separated signature payload for fiscal receipts, along with the code
 * strings derived from it. getSignaturePayload joins the register and receipt ids, the
 * Vienna-local close time, per-rate tax sums, an AES-CTR encrypted revenue counter and a hash of
 * the previous signature. After signing, getQRCodeContent appends the JWS signature part to that
 * payload. getOCRContent then re-encodes three of the Base64 fields of that result as Base32.
 */
package eu.dalmedex.pretixpos.fiscal.austria

import eu.dalmedex.libpretixsync.models.Receipt
import eu.dalmedex.libpretixsync.models.ReceiptLine
import eu.dalmedex.libpretixsync.utils.codec.binary.Base64
import eu.dalmedex.pretixpos.dependencies.getPosDeps
import eu.dalmedex.pretixpos.utils.Base32

import java.math.BigDecimal
import java.nio.ByteBuffer
import java.nio.charset.Charset
import java.security.MessageDigest
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.TimeZone

import javax.crypto.Cipher
import javax.crypto.SecretKey
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec

class RKSV {
    companion object {
        val CHARSET: Charset = Charset.forName("UTF-8")

        /**
         * Hashes the key's string form with SHA-256 and keeps the first 3 bytes, which
         * Base64-encode to exactly 4 characters, so the padding strip never removes anything.
         */
        fun getAesKeyChecksum(aesKey: String): String {
            val md = MessageDigest.getInstance("SHA-256")
            md.update(aesKey.toByteArray(CHARSET))
            val digest = md.digest()
            val hash = digest.copyOfRange(0, 3)
            return Base64.encodeBase64(
                hash
            ).toString(CHARSET).replace("=", "");
        }

        fun getQRCodeContent(signaturePayload: String, jws: String): String {
            // Only the last dot-separated segment of the JWS, its signature, is kept; it is
            // converted from Base64url to padded Base64 before being appended after an underscore.
            return "${signaturePayload}_${base64urltoBase64(jws.split(".").last())}"
        }

        fun getOCRContent(qrCodeContent: String): String {
            // Because the payload begins with an underscore, the first element is empty; indices
            // 10, 12 and 13 are then the revenue counter, the previous-signature hash and the
            // appended signature, while index 11, the serial number, stays hex.
            val signatureParts = qrCodeContent.split("_").toMutableList()
            signatureParts[10] = Base32.encodeOriginal(Base64.decodeBase64(signatureParts[10].toByteArray(CHARSET)))
            signatureParts[12] = Base32.encodeOriginal(Base64.decodeBase64(signatureParts[12].toByteArray(CHARSET)))
            signatureParts[13] = Base32.encodeOriginal(Base64.decodeBase64(signatureParts[13].toByteArray(CHARSET)))
            return signatureParts.joinToString(separator = "_")
        }

        fun getSignaturePayload(kassenId: String, receipt: Receipt, lines: List<ReceiptLine>, serialNumberHex: String, zkaId: String, aesKey: ByteArray, previousSignature: String?): String {
            // The close time is written in Vienna local time with no zone suffix.
            val timeZoneViena = TimeZone.getTimeZone("Europe/Vienna")
            val df: DateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss")
            df.timeZone = timeZoneViena

            // Only these four rates get their own field; any other rate, e.g. 19.00, and lines
            // without a rate add to "x".
            val taxSums = mutableMapOf(
                "20.00" to BigDecimal(0),
                "10.00" to BigDecimal(0),
                "13.00" to BigDecimal(0),
                "0.00" to BigDecimal(0),
                "x" to BigDecimal(0),
            )
            var sumTaxSums = BigDecimal(0)
            for (l in lines) {
                // Accepts a null rate, scale 2, or scale 4 whose plain form ends in "00": 20.0000
                // passes, while 20.0 and 20.1250 fail with IllegalStateException, so the
                // setScale(2) below never needs rounding.
                if (l.taxRate != null && l.taxRate?.scale() != 2 && ((l.taxRate?.scale() ?: 4) != 4 || l.taxRate?.toPlainString()?.endsWith("00") == false)) {
                    error("taxRate scale must be 2 (or 4 with only 2 decimals used)")
                }
                // Canceled lines contribute to no sum.
                if (!l.canceled) {
                    var key = l.taxRate?.setScale(2)?.toPlainString() ?: "x"
                    if (key !in taxSums) {
                        key = "x"
                    }
                    taxSums[key] = taxSums[key]!!.add(l.price)
                    sumTaxSums = sumTaxSums.add(l.price)
                }
            }

            val revenueCounterKassenId = encryptRevenueCounter(kassenId, receipt, aesKey)

            // Each sum is forced to two decimals with a comma, e.g. 12.5 becomes "12,50";
            // setScale(2) without a rounding mode throws if a sum has non-zero digits past the
            // second decimal. Without a previous signature, kassenId itself is hashed for the last
            // field.
            val data = arrayOf(
                kassenId,
                receipt.id.toString(),
                df.format(receipt.dateTimeClosed),
                taxSums["20.00"]!!.setScale(2).toString().replace(".", ","),
                taxSums["10.00"]!!.setScale(2).toString().replace(".", ","),
                taxSums["13.00"]!!.setScale(2).toString().replace(".", ","),
                taxSums["0.00"]!!.setScale(2).toString().replace(".", ","),
                taxSums["x"]!!.setScale(2).toString().replace(".", ","),
                revenueCounterKassenId,
                serialNumberHex,
                hashPreviousSig(previousSignature ?: kassenId)
            )

            // This prefix makes the whole string start with "_", which getOCRContent relies on for
            // its field indices.
            val isTup0 = "_R1-${zkaId}"
            return "${isTup0}_${data.toList().joinToString(separator = "_")}"
        }

        fun hashPreviousSig(previousSignature: String): String {
            val md = MessageDigest.getInstance("SHA-256")
            md.update(previousSignature.toByteArray(CHARSET))
            val digest = md.digest()
            // The first 8 digest bytes encode to 12 Base64 characters, padding included.
            val hash = digest.copyOfRange(0, 8)

            return Base64.encodeBase64(hash).toString(CHARSET)
        }

        private fun encryptRevenueCounter(kassenId: String, receipt: Receipt, aesKey: ByteArray): String {
            // The initial counter value is the first 16 bytes of the SHA-256 hash of cash register ID and receipt ID

            val turnoverCounterDecimal = getPosDeps().posSessionManager.calculateRevenueSum().multiply(BigDecimal("100.00")).setScale(0).toLong() // cents
            // kassenId and the receipt id are concatenated directly, UTF-8 encoded and hashed; the
            // first 16 digest bytes become the AES initial counter block.
            val concatenatedHashValue = MessageDigest
                .getInstance("SHA-256")
                .digest("$kassenId${receipt.id}".toByteArray())
                .copyOfRange(0, 16)

            val symmerticKey = SecretKeySpec(aesKey, 0, aesKey.size, "AES")

            // Training is checked before cancellation, so a receipt that is both gets the "TRA"
            // marker and no encrypted counter.
            return if (receipt.isTraining) {
                Base64.encodeBase64("TRA".toByteArray(CHARSET)).toString(CHARSET)
            } else if (receipt.isCanceled) {
                Base64.encodeBase64("STO".toByteArray(CHARSET)).toString(CHARSET)
            } else {
                val enc = encryptCTR(concatenatedHashValue, turnoverCounterDecimal, symmerticKey, 8)
                // for verification:
                val dec = encryptCTR(concatenatedHashValue, turnoverCounterDecimal, symmerticKey, 8)
                // The two Base64 strings are compared by content; any difference aborts the
                // payload with IllegalStateException.
                if (enc != dec) throw IllegalStateException("Check failed.")
                return enc
            }
        }

        fun encryptCTR(
            concatenatedHashValue: ByteArray,
            turnoverCounter: Long,
            symmetricKey: SecretKey,
            turnOverCounterLengthInBytes: Int
        ): String {
            // Encrypts the turnover counter (as 16 bytes) with AES in CTR mode, using the
            // concatenated hash value padded to 16 bytes as initial counter value, and keeps
            // the first turnOverCounterLengthInBytes bytes of the result

            val iv = ByteBuffer.allocate(16)
            // The hash fills the counter block from its start; a shorter array leaves trailing
            // zero bytes, a longer one overflows the 16-byte buffer.
            iv.put(concatenatedHashValue)
            val ivBytes: ByteArray = iv.array()

            val encBuf: ByteBuffer = ByteBuffer.allocate(16)
            // The plaintext is the counter as a big-endian long in bytes 0 to 7, followed by 8
            // zero bytes.
            encBuf.putLong(turnoverCounter)
            val encBufBytes: ByteArray = encBuf.array()
            val cut = get2ComplementRepForLong(turnoverCounter, turnOverCounterLengthInBytes)
            // The last n bytes of the big-endian counter overwrite the start; with n 8 this
            // rewrites the same bytes, e.g. 12345 stays 00 00 00 00 00 00 30 39.
            System.arraycopy(cut, 0, encBufBytes, 0, cut.size)

            val ivSpec = IvParameterSpec(ivBytes)
            val byteCipher = Cipher.getInstance("AES/CTR/NoPadding")
            byteCipher.init(Cipher.ENCRYPT_MODE, symmetricKey, ivSpec)

            // In CTR mode each output byte depends only on the matching input byte and the
            // keystream, so bytes beyond the kept length do not affect the kept result.
            val encBufBytesEnc = byteCipher.doFinal(encBufBytes)
            val finalEnc = ByteArray(turnOverCounterLengthInBytes)
            System.arraycopy(encBufBytesEnc, 0, finalEnc, 0, turnOverCounterLengthInBytes)

            return Base64.encodeBase64(finalEnc).toString(CHARSET)
        }

        fun get2ComplementRepForLong(value: Long, numberOfBytesFor2ComplementRepresentation: Int): ByteArray {
            /**
             * This method returns the byte-array-representation of the 2's-complement
             * representation for a given long value
             *
             * @param value
             * the long value which shall be processed
             * @param numberOfBytesFor2ComplementRepresentation
             * number of bytes which should be used to return the
             * 2's-complement representation of the given long
             * @return byte-array which contains 2's-complement representation of the
             * given long value
             */


            require(1 <= numberOfBytesFor2ComplementRepresentation && numberOfBytesFor2ComplementRepresentation < 9)

            val bytes = ByteBuffer.allocate(8)
            bytes.putLong(value)
            val tmp = bytes.array()
            // Big-endian order puts the low-order bytes last, so the copy below keeps the final n
            // bytes: 300 with n 2 gives 01 2C, and -1 with n 3 gives FF FF FF.
            if (numberOfBytesFor2ComplementRepresentation == 8) return tmp

            val retval = ByteArray(numberOfBytesFor2ComplementRepresentation)
            System.arraycopy(
                tmp, 8 - numberOfBytesFor2ComplementRepresentation, retval, 0,
                numberOfBytesFor2ComplementRepresentation
            )
            return retval
        }

        fun base64toBase64url(b64: String): String {
            // Besides swapping the two characters that differ between the alphabets, this drops
            // all padding.
            return b64.replace("+", "-").replace("/", "_").replace("=", "")
        }

        fun base64urltoBase64(b64url: String): String {
            var t = b64url.replace("-", "+").replace("_", "/")
            // Restores padding to a multiple of four characters, e.g. "abcdef" becomes "abcdef==".
            while (t.length % 4 != 0) {
                t += "="
            }
            return t
        }
    }
}
