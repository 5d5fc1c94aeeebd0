/*
 * Reports Boolean.TRUE only when the byte given to the constructor equals 4, otherwise
 * Boolean.FALSE; performAssessment simply returns that result.
 */
package com.s.fn;

import com.s.assessment.Assessment;
import com.s.sdk.SdkLink;

public final class Code4Check implements Assessment {
	private final SdkLink sdkLink;
	private final byte expectedByte;

	@Override
	public final Object performAssessment() {
		return evaluate();
	}
	
	public Code4Check(byte expectedByte) {
		sdkLink = SdkLink.create("ContactlessReaderSdk::core", this.getClass().getSimpleName(), "3.0.4");
		this.expectedByte = expectedByte;
	}

	private Boolean evaluate() {
		Boolean valid = Boolean.TRUE;
		// Any other byte, including 0 and negative values, makes the result FALSE.
		if (expectedByte != 4) {
			valid = Boolean.FALSE;
		}
		return valid;
	}
}
