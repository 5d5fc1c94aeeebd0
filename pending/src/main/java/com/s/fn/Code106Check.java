/*
 * Reports Boolean.TRUE only when the byte given to the constructor equals 106, otherwise
 * Boolean.FALSE; performAssessment simply returns that result.
 */
package com.s.fn;

import com.s.assessment.Assessment;
import com.s.sdk.SdkLink;

public final class Code106Check implements Assessment {
	private byte value;
	private SdkLink sdkLink;

	@Override
	public final Object performAssessment() {
		return evaluate();
	}
	
	public Code106Check(byte value) {
		sdkLink = SdkLink.create("ContactlessReaderSdk::core", this.getClass().getSimpleName(), "3.0.4");
		this.value = value;
	}
	
	private Boolean evaluate() {
		Boolean valid = Boolean.TRUE;
		// The byte is compared as a signed value, so any constructor argument other than 106
		// yields FALSE.
		if (value != 106) {
			valid = Boolean.FALSE;
		}
		
		return valid;
	}
}
