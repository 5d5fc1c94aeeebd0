package com.pelvinex.vac.tc.emvconverter;

public class TLVParser {
    /**
     * Returns the header size counted from offset, so any skipped 0xFF padding is included in it.
     */
    static short parseTlvHeader(byte[] tlv, short offset, short [] output) {
    	/**
    	 * Parses the header (tag and length) of the first TLV object found in the stream.
    	 *
    	 * The process of parsing the TLV object header:
    	 * 1) Skip leading 0xFF padding bytes
    	 * 2) Read all the tag bytes
    	 * 3) Build the tag if it is 1 or 2 bytes long
    	 * 4) Read the length (short or long form)
    	 *
    	 * Input parameters:
    	 *  - tlv - byte array with the TLV object stream
    	 *  - offset - position in the array starting from which the TLV object stream begins
    	 *
    	 * Output parameters:
    	 *  - output[0] - it stores the tag of the TLV object
    	 *  - output[1] - it stores the length of the TLV object value
    	 *  - output[2] - it stores the number of length bytes in long form, 0 in short form
    	 *
    	 * Return value: size of the header counted from offset; if the stream ends inside
    	 * the tag or its length, or the length does not fit in a short, output[0] is 0 and
    	 * the absolute position of the end is returned
    	 */

        short  tagLength;
        short  tagStart = offset;

        // Ignore FF tag if present on byte stream
        if ((tlv[tagStart] == (byte)0xFF)) {
          do {
            if (++tagStart == tlv.length) {
              output[0] = 0;
              return tagStart;
            }
          } while (((int)tlv[tagStart] & 0xFF) == 0xFF) ;
        }

        short  tagEnd = tagStart;

        // Detect if this is multi-byte format
        if ((tlv[tagStart] & 0x1F) == 0x1F) {
          // Read till the last byte
          do {
            if (++tagEnd == tlv.length) {
              output[0] = 0;
              return tagEnd;
            }
            // Continue while the continuation bit is set
          } while ((tlv[tagEnd] & 0x80) == 0x80);
        }

        // Set position to the byte after TAG value
        short  position = (short) (tagEnd + 1);

        // Determine if it is 1 or 2 bytes
        tagLength = (short) (position - tagStart);
        // Only one- and two-byte tags are stored; longer tags leave output[0] as the caller left
        // it.
        if (tagLength == 1) {
        	output[0] = (short) (tlv[tagStart] & 0xFF);
        } else if (tagLength == 2) {
        	// Big-endian. Two bytes at or above 0x80 produce a negative short, so compare tags as
        	// shorts.
        	output[0] = (short) (((short)(tlv[tagStart] & 0xFF) << 8) + (short)(tlv[(short) (tagStart + 1)] & 0xFF));
        }

        // TAG to return
        if (output[0] != 0) {
          output[1] = 0;

          // Check if length present and available
          if (position < tlv.length && tlv[position] != (byte)0x00) {
            if ((tlv[position] & 0x80) != 0x00) {
              // Variable length (0x81/0x82)
              short lenLength = (short)(tlv[position] & 0x7F);
              // Allows at most two length bytes, and all of them must lie inside the array.
              if (lenLength > 2 || position + lenLength >= tlv.length) {
                output[0] = 0;
                return (short) tlv.length;
              }
              output[2] = lenLength;     // number of length bytes
              // Big-endian accumulation. For example, 0x82 0x01 0x0A gives 266 with output[2] = 2,
              // and a one-byte tag then has a header size of 4.
              for (; lenLength > 0; lenLength--) {
                position++;

                // Accumulate the length
                output[1] = (short) (output[1] + ((tlv[position] >= 0) ? (short)(tlv[position]) :
                                          (short)(256 + (short)(tlv[position]))));
                if (lenLength > 1) output[1] <<= 8;
              }
              // A two-byte length of 0x8000 or more does not fit in a short, so it is rejected.
              if (output[1] < 0) {
                output[0] = 0;
                return (short) tlv.length;
              }
            } else {
              // One-byte length
              output[1] = (short)(tlv[position]);
              output[2] = 0;
            }
          }
        }

        // Size of the header from the start offset
        return (short)((short)(position + 1) - offset);
      }

}
