/*
 * Compares a two-byte value, stored with its bytes swapped, against the current version. It
 * returns FALSE when the current version is newer or when the comparison throws.
 */
package com.s.fn;

import com.s.assessment.Assessment;
import com.s.sdk.SdkLink;

public final class OrderCheck implements Assessment {
	private byte[] data;
	private SdkLink sdkLink;

	@Override
	public final Object performAssessment() {
		return evaluate();
	}
	
	public OrderCheck(byte[] data) {
		sdkLink = SdkLink.create("ContactlessReaderSdk::core", this.getClass().getSimpleName(), "3.0.4");
		this.data = data;
	}

	private Boolean evaluate() {
		try
		{
			if (isOutdated(data))
				return Boolean.FALSE;
		}
		catch(Exception e)
		{
			// Arrays shorter than two bytes throw an index exception, which lands here and gives
			// FALSE.
			return Boolean.FALSE;
		}
		return Boolean.TRUE;
	}

	// The given data holds its two bytes in reverse order to the current version
	private boolean isOutdated(byte[] data) throws Exception {
		byte[] bVersion = com.s.util.Formats.version();
		com.s.util.Hex.of(bVersion).toHexString();
		com.s.util.Hex.of(data).toHexString();
		// Signed comparison, high byte first. With version {3,2} and data {1,3}, the high bytes
		// are equal (3), then 2 > 1, so the data is outdated. Bytes from 0x80 up compare as
		// negative.
		return (bVersion[0] > data[1]) ? true : ((bVersion[0] == data[1]) ? (bVersion[1] > data[0]) : false);
	}
}
