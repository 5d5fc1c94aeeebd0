/*
 * Parses consecutive tag-length-value elements from the region of data that starts at offset and
 * spans size bytes. Each next call reads the tag with nextTag and the length with nextLength,
 * checks that the value fits in the bytes left, wraps it as a TlvTag pointing into the same array
 * and moves index past it. At the end of the region it returns null. index is the only mutable
 * state and nothing here synchronizes it, so calls must be made one after another.
 */
package com.torlatro.sdk.feature.cardreader.readers;

import java.io.IOException;

import kotlin.Triple;

public final class TlvReaderImpl implements TlvReader {
    public final byte[] data;
    public final int offset;
    public final int size;
    /**
     * The position of the next byte to read; it starts at offset, and each tag, length and value
     * read moves it forward.
     */
    public int index;

    public TlvReaderImpl(byte[] bArr, int i, int i2) {
        this.data = bArr;
        this.offset = i;
        this.size = i2;
        this.index = i;
    }

    @Override
    public TlvTag next() {
        try {
            // Reaching exactly offset + size means every element has been read, so null signals
            // the end rather than an error.
            if (this.index >= this.offset + this.size) {
                return null;
            }
            Triple nextTag = nextTag();
            int nextLength = nextLength();
            // For example, if 3 bytes are left after the tag and length but the length reads 4, an
            // IOException is raised instead of a tag.
            if (nextLength <= this.offset + this.size - this.index) {
                TlvTag tag = TlvTag.companion.create(((Number) nextTag.getFirst()).longValue(), ((Number) nextTag.getSecond()).intValue(), ((Number) nextTag.getThird()).longValue(), this.data, this.index, nextLength);
                this.index += nextLength;
                return tag;
            }
            throw new IOException("Tag [" + nextTag + "] value size is bigger than buffer");
        } catch (IOException e) {
            // next() declares no checked exceptions, yet an IOException escapes through here; a
            // caller that wants to handle it must catch Exception, because Java rejects catching
            // IOException around a call that does not declare it.
            throw sneakyThrow(e);
        }
    }

    // Short form: low 7 bits are the length; long form: low 7 bits give the count of following length bytes.
    public final int nextLength() throws IOException {
        long lengthByte = currentByte();
        long lengthValue = lengthByte & 127;
        this.index++;
        // For example, 0x05 yields 5, while 0x82 0x01 0x00 reads two further bytes and yields 256.
        if ((lengthByte & 128) != 128) {
            return (int) lengthValue;
        }
        long length = 0;
        for (long remaining = lengthValue; remaining > 0; remaining--) {
            length = (length << 8) | (((long) currentByte()) & 255);
            this.index++;
            // The limit is checked after each byte, so an oversized length fails as soon as it
            // exceeds 65535.
            if (length > 65535) {
                throw new IOException("Length is too big");
            }
        }
        return (int) length;
    }

    // Returns (tag number, class bits, full tag bytes); low 5 bits all set means the tag continues in following bytes.
    public final Triple nextTag() throws IOException {
        Number value;
        byte b = currentByte();
        long first = b;
        long fullTag = (first & 255) | 0;
        int tagClass = (b & 224) >> 5;
        this.index++;
        long lowBits = first & 31;
        boolean isShortTag = true;
        // For example, a first byte of 0x5A is a short tag with number 26, class 2 and fullTag
        // 0x5A.
        if (lowBits == 31) {
            isShortTag = false;
        }
        if (isShortTag) {
            value = Long.valueOf(fullTag);
        } else {
            value = null;
        }
        if (value != null) {
            return new Triple(Long.valueOf(value.longValue() & 31), Integer.valueOf(tagClass), Long.valueOf(fullTag));
        }
        long tagNumber = 0;
        long current = 0;
        do {
            byte next = currentByte();
            this.index++;
            current = next;
            // fullTag keeps every raw byte, while tagNumber gathers only the low 7 bits of each
            // byte after the first; for 0x9F 0x02 this gives number 2, class 4 and fullTag 0x9F02.
            fullTag = (fullTag << 8) | (((long) next) & 255);
            tagNumber = (tagNumber << 7) | (current & 127);
            if (tagNumber > 4294967295L) {
                throw new IOException("Tag value is bigger than 4 bytes");
            }
        } while ((current & 128) == 128);
        return new Triple(Long.valueOf(tagNumber), Integer.valueOf(tagClass), Long.valueOf(fullTag));
    }

    // Returns the byte at the current index, which must lie within the reader's region.
    private byte currentByte() throws IOException {
        if (this.index < this.offset || this.index >= this.offset + this.size) {
            throw new IOException("Unexpected end of buffer");
        }
        return this.data[this.index];
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
