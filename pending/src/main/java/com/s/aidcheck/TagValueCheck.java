package com.s.aidcheck;

import com.s.candidatedata.CandidateItem;
import com.s.chain.Chain;
import com.s.chain.ChainStep;
import com.s.ds.HexCodec;
import com.s.codec.NibbleCodec;

import kotlin.collections.ArraysKt;

/**
 * Chooses the kernel identifier bytes for a candidate and stores them hex-encoded in item.encoded.
 * An empty choice stops the chain.
 */
public final class TagValueCheck implements ChainStep {
    private final int maxLength = 8;
    /**
     * -128 is 0x80, the top bit, so tagMaskInverse is 0x7F.
     */
    private final byte tagMask = -128;
    private final byte tagMaskInverse = (byte) (~tagMask);
    private final int minTagLength = 3;
    private final int tagLength = 2;
    private byte zeroByte;

    @Override
    public final void process(Chain chain, Object message) {
        CandidateItem item = (CandidateItem) message;
        // Kernel identifier of the directory entry, empty when absent
        byte[] kernelBytes = item.directoryEntry.kernelIdentifier.getContent();
        if (kernelBytes == null) {
            kernelBytes = new byte[0];
        }

        // First byte of the kernel identifier, or 0
        byte tagByteCandidate;
        Byte firstOrNull = ArraysKt.firstOrNull(kernelBytes);
        if (firstOrNull != null) {
            tagByteCandidate = firstOrNull;
        } else {
            tagByteCandidate = 0;
        }

        // Entry lengths 0, 2 or above 8, or a 0x00 first byte, take the AID-derived value. Only
        // lengths 1 and 3 to 8 reach the top-bit checks below.
        byte[] bytes;
        // No kernel identifier in the entry: convert the configured kernel id string
        if (item.directoryEntry.kernelIdentifier.getContent() == null && item.cardData.getKernelId().length() > 0) {
            String kernelIdStr = item.cardData.getKernelId();
            item.cardData.getApplicationIdentifier();
            bytes = NibbleCodec.charsToNibbles(kernelIdStr);
        } else if (kernelBytes.length == 0 || kernelBytes.length == this.tagLength || kernelBytes.length > this.maxLength || ArraysKt.first(kernelBytes) == this.zeroByte) {
            // Derive the kernel identifier from the AID
            bytes = KernelIdentifiers.Companion.forAid(item.cardData.getApplicationIdentifier()).bytes;
        } else if (!matchesTagMask(tagByteCandidate)) {
            // Derive from the AID if the masked first byte is zero
            String appId = item.getName();
            if ((byte) (ArraysKt.first(kernelBytes) & this.tagMaskInverse) == this.zeroByte) {
                bytes = KernelIdentifiers.Companion.forAid(appId).bytes;
            } else {
                // Keep the entry's kernel identifier
                bytes = kernelBytes;
            }
        } else if (matchesTagMask(tagByteCandidate)) {
            // With the top bit set, a first byte of exactly 0x80 gives empty bytes. For example,
            // C1 01 02 is kept, while a single-byte C1 is dropped by the length test.
            byte[] masked = (byte) (ArraysKt.first(kernelBytes) & this.tagMaskInverse) == this.zeroByte ? new byte[0] : kernelBytes;
            if (kernelBytes.length >= this.minTagLength) {
                bytes = masked;
            } else {
                bytes = new byte[0];
            }
        } else {
            bytes = new byte[0];
        }

        // If still nothing to select, stop (no encoding)
        if (bytes.length == 0) {
            chain.stop();
            return;
        }

        // Apply encoding for the finally selected bytes
        item.encoded = HexCodec.encode(bytes);
        chain.proceed(item);
    }

	/**
	 * True when the top bit is set, for example 0xC1 & 0x80 == 0x80.
	 */
	private boolean matchesTagMask(byte tagByte) {
		return ((byte) (tagByte & tagMask) == tagMask);
	}
}
