/*
 * Decodes one BER-TLV element from a byte array, taking the tag, length and header size from
 * TLVParser.parseTlvHeader. Primitive elements keep their value bytes. Constructed ones also keep
 * the raw value and parse it child by child into moreTLVs through recursive construction,
 * rejecting repeated sibling tags unless duplicates are allowed. hasTag and searchTag then query
 * the resulting tree.
 */
package com.pelvinex.vac.tc.emvconverter;

import java.util.ArrayList;
import java.util.Iterator;

public class BERTLV {

	short tag;
	short len;
	byte[] value = null;
	byte constructed = 0;
	short offset;
	ArrayList<BERTLV> moreTLVs = null;

	public BERTLV(byte[] in, short off, short len) throws Exception {
		parse(in, off, false);
	}

	public BERTLV(byte[] in, short off, short len, boolean allowDuplicates)
			throws Exception {
		parse(in, off, allowDuplicates);
	}

	public ArrayList<BERTLV> getMoreTLVs() {
		return moreTLVs;
	}

	private void parse(byte[] in, short off, boolean allowDuplicates)
			throws Exception {
		short offset = off;
		short[] tlv = new short[3];
		short tlvLen = TLVParser.parseTlvHeader(in, offset, tlv);
		this.tag = tlv[0];
		this.len = tlv[1];
		this.offset = tlv[2];
		boolean primitive = false;
		// This is the tag's high byte. For a one-byte tag such as 0x5A it is zero, so the low byte
		// is used instead; 0x9F02 gives 0x9F.
		byte firstByte = (byte) ((this.tag >> 8) & 0xFF);
		// Rejects a declared length that runs past the input. For example, with 10 input bytes,
		// offset 0 and a 2-byte header, a length of 9 fails because only 8 bytes remain.
		if (this.len < 0 || tlvLen < 0 || off < 0
				|| (in.length - off - tlvLen) < this.len) {
			throw new Exception("TLV parsing exception");
		}
		if (firstByte == 0) {
			firstByte = (byte) this.tag;
		}
		// 0xBF tags are kept flat unless they are 0xBF0C or in 0xBF10..0xBF6F
		if (firstByte == (byte) 0xBF) {
			if ((this.tag != (short) 0xBF0C)
					&& (this.tag < (short) 0xBF10 || this.tag > (short) 0xBF6F)) {
				primitive = true;
			}
		}
		// Bit 0x20 of the first tag byte marks a constructed element: 0x70 is parsed for children,
		// while 0x5A is not.
		if (((firstByte & 0x20) == 0x00) || primitive) {
			this.value = Utils.trimByteArray(in, (short) (off + tlvLen),
					tlv[1]);
		} else {
			if ((this.value = Utils.trimByteArray(in, (off + tlvLen), tlv[1]) )!= null) {
				constructed = 0x01;
				this.moreTLVs = new ArrayList<BERTLV>();
				for (int i = 0; i < this.value.length; ) {
					tlvLen = TLVParser.parseTlvHeader(this.value, (short)i, tlv);
					// A zero tag is treated as padding and skipped one byte at a time.
					if (tlv[0] == (byte) 0x00) {
						i = (short) (i + 1);
						continue;
					}
					if (tlv[1] < 0 || tlvLen <= 0
							|| false == (i + tlv[1] + tlvLen <= this.value.length)) {
						throw new Exception("TLV parsing exception");
					}
					// The slice keeps the child's header so the recursive constructor can parse it
					// from offset 0.
					byte[] tlvVal = Utils.trimByteArray(this.value, i,
							(short) (tlv[1] + tlvLen));
					if (tlvVal != null) {
						BERTLV tlvObj = new BERTLV(tlvVal, (short) 0,
								(short) tlvVal.length, allowDuplicates);
						for (int j = 0; j < moreTLVs.size(); j++) {
							if ((this.moreTLVs.get(j).tag == tlvObj.tag)
									&& (allowDuplicates == false)) {
								throw new Exception(
										"duplicate found during parsing");
							}
						}
						this.moreTLVs.add(tlvObj);
					}
					i = (short) (i + tlv[1] + tlvLen);
				}
			}
		}
	}

	public short getTag() {
		return this.tag;
	}

	public short getLen() {
		return this.len;
	}

	public byte[] getValue() {
		if ((this.value == null) && (!(this.constructed == 0x01))) {
			return null;
		} else if ((this.value == null) && (this.constructed == 0x01)) {
			return null;
		} else {
			return this.value;
		}
	}

	/**
	 * Looks only at direct children, not at deeper levels.
	 */
	final boolean hasTag(short tag) {
		if (this.moreTLVs != null) {
			for (int i = 0; i < this.moreTLVs.size(); i++) {
				if (this.moreTLVs.get(i).getTag() == tag)
					return true;
			}
		}
		return false;
	}

	public BERTLV searchTag(short tag) {
		if (this.tag == tag) {
			return this;
		}
		if (this.constructed != 0x01) {
			return null;
		}
		for (Iterator<BERTLV> allTLVIt = this.moreTLVs.iterator(); allTLVIt
				.hasNext();) {
			BERTLV currTlv = allTLVIt.next();
			// Returns the direct child whose subtree holds the tag, not the nested match itself.
			if (currTlv.searchTag(tag) != null) {
				return currTlv;
			}
		}
		return null;
	}
}
