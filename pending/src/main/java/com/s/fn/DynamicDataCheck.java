/*
 * Checks that five tagged values held by a DynamicData object match the same tags found in two TLV
 * lists. Tag DF8301 is looked up in the first list, and tags DF8302 to DF8305 in the second. The
 * result is TRUE only if all five pairs are byte-for-byte equal.
 */
package com.s.fn;

import java.util.Arrays;

import com.s.assessment.Assessment;
import com.s.emv.DynamicData;
import com.s.sdk.SdkLink;
import com.s.tlv.TlvList;

public final class DynamicDataCheck implements Assessment {
	private SdkLink sdkLink;
	private TlvList first;
	private TlvList second;
	private DynamicData dynamicData;


	public DynamicDataCheck(TlvList first, TlvList second, DynamicData dd) {
		sdkLink = SdkLink.create("ContactlessReaderSdk::core", this.getClass().getSimpleName(), "3.0.4");
		this.first = first;
		this.second = second;
		dynamicData = dd;
	}

	@Override
	public final Object performAssessment() {
		return evaluate();
	}

	private Boolean evaluate() {
		
		// Values from the DynamicData side, one per tag DF8301 to DF8305, in the same order as the
		// lookups below.
		byte[] tvbEMV = dynamicData.tagDF8301();
		byte[] ttcEMV = dynamicData.tagDF8302();
		byte[] ttsEMV = dynamicData.tagDF8303();
		byte[] tatrEMV = dynamicData.tagDF8304();
		byte[] ttpEMV = dynamicData.tagDF8305();
		// These hex strings are built and then discarded, so they have no effect on the result.
		com.s.util.Hex.of(tvbEMV).toHexString();
		com.s.util.Hex.of(ttcEMV).toHexString();
		com.s.util.Hex.of(ttsEMV).toHexString();
		com.s.util.Hex.of(tatrEMV).toHexString();
		com.s.util.Hex.of(ttpEMV).toHexString();

		// Only DF8301 comes from the first list; the remaining four tags are read from the second.
		byte[] tvbTrans = first.find(0xDF8301).value().toBytes();
		byte[] ttcTrans = second.find(0xDF8302).value().toBytes();
		byte[] ttsTrans = second.find(0xDF8303).value().toBytes();
		byte[] tatrTrans = second.find(0xDF8304).value().toBytes();
		byte[] ttpTrans = second.find(0xDF8305).value().toBytes();
		com.s.util.Hex.of(tvbTrans).toHexString();
		com.s.util.Hex.of(ttcTrans).toHexString();
		com.s.util.Hex.of(ttsTrans).toHexString();
		com.s.util.Hex.of(tatrTrans).toHexString();
		com.s.util.Hex.of(ttpTrans).toHexString();
		// Comparison stops at the first mismatching pair. Arrays.equals treats two null arrays as
		// equal and one null array as unequal.
		return Arrays.equals(tvbEMV, tvbTrans) &&
				Arrays.equals(ttcEMV, ttcTrans) &&
				Arrays.equals(ttsEMV, ttsTrans) &&
				Arrays.equals(tatrEMV, tatrTrans) &&
				Arrays.equals(ttpEMV, ttpTrans);
	}
}
