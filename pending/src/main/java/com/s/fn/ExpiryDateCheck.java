/*
 * Reports TRUE when the hex text of the given bytes parses as an MMYY date, for example {0x12,
 * 0x25} becoming "1225", and FALSE otherwise.
 */
package com.s.fn;

import com.s.assessment.Assessment;
import com.s.sdk.SdkLink;

public final class ExpiryDateCheck implements Assessment {
	private byte[] data; 
	private SdkLink sdkLink;

	@Override
	public final Object performAssessment() {
		return validateExpiry();
	}
	
	public ExpiryDateCheck(byte[] data) {
		sdkLink = SdkLink.create("ContactlessReaderSdk::core", this.getClass().getSimpleName(), "3.0.4");
		this.data = data;
	}

	private Boolean validateExpiry() {
		try
		{
			com.s.util.Hex.of(data).toHexString();
			com.s.util.Formats.parseDate(com.s.util.Hex.of(data).toHexString(), com.s.util.Formats.DatePattern.MMYY);
		}
		catch(Exception e)
		{
			// Any exception from hex conversion or date parsing becomes FALSE instead of
			// propagating.
			return Boolean.FALSE;
		}
		return Boolean.TRUE;
	}
}
