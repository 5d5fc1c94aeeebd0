package com.s.fn;

import com.s.assessment.Assessment;
import com.s.sdk.SdkLink;

public final class HexPrefixCheck implements Assessment {
	private SdkLink sdkLink;
	private final byte[] first;
	private final byte[] second;

	@Override
	public final Object performAssessment() {
		return evaluate();
	}
	
	public HexPrefixCheck(byte[] first, byte[] second) {
		sdkLink = SdkLink.create("ContactlessReaderSdk::core", this.getClass().getSimpleName(), "3.0.4");
		this.first = first;
		this.second = second;
	}

	private Boolean evaluate() {
		boolean bEquals = false;
		String sm1 = com.s.util.Hex.of(first).toHexString();
		String sm2 = com.s.util.Hex.of(second).toHexString();
		// Compare only up to the first 'F' of the first value, or all of it if there is none
		int end = 0;
		end = sm1.indexOf('F');
		if (end < 0) {
			end = sm1.length();
		}
		// Example: first hex 12345FFF gives end 5, so only 12345 is compared.
		sm1 = sm1.substring(0,end);
		// If the second value's hex is shorter than end, the values do not match.
		if (sm2.length() < end) {
			return Boolean.FALSE;
		}
		sm2 = sm2.substring(0,end);
		// Case is ignored in the comparison.
		bEquals = sm1.equalsIgnoreCase(sm2);
		return Boolean.valueOf(bEquals);
	}
}
