/*
 * Reports Boolean.TRUE only when the byte given to the constructor equals 1, otherwise
 * Boolean.FALSE; performAssessment simply returns that result.
 */
package com.s.fn;

import com.s.assessment.Assessment;
import com.s.sdk.SdkLink;

public final class OneByteCheck implements Assessment{
	private byte expectedByte;
	private SdkLink sdkLink;

	@Override
	public final Object performAssessment() {
		return evaluate();
	}
	
	public OneByteCheck(byte expectedByte) {
		sdkLink = SdkLink.create("ContactlessReaderSdk::core", this.getClass().getSimpleName(), "3.0.4");
		this.expectedByte = expectedByte;
	}

	private Boolean evaluate() {
		Boolean valid = Boolean.TRUE;
		// Any other byte, including 0 and negative values, makes the result FALSE.
		if (expectedByte != 1) {
			valid = Boolean.FALSE;
		}
		return valid;

	}
}
