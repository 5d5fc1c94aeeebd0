/*
 * Runs the input bytes through the supplied ByteTransformer and reports TRUE only when the output
 * equals the expected bytes. Any exception during the run, including a null input, yields FALSE.
 */
package com.s.fn;

import java.util.Arrays;

import com.s.assessment.Assessment;
import com.s.sdk.SdkLink;
import com.s.gd.ByteTransformer;

public final class TransformCheck implements Assessment {
	private SdkLink sdkLink; 
	private byte[] input;
	private byte[] expected;
	private ByteTransformer transformer;

	@Override
	public final Object performAssessment() {
		return evaluate();
	}

	public TransformCheck(byte[] input, byte[] expected, ByteTransformer transformer) {
		sdkLink = SdkLink.create("ContactlessReaderSdk::core", this.getClass().getSimpleName(), "3.0.4");
		this.input = input;
		this.expected = expected;
		this.transformer = transformer;
	}

	private Boolean evaluate() {
		try
		{
			com.s.util.Hex.of(expected).toHexString();

			ByteTransformer BT = transformer;
			// The full input length is passed, so the transformer sees every byte. A null input
			// throws on input.length, and that exception is caught below.
			byte[] bOut = BT.transform(input, input.length);

			com.s.util.Hex.of(bOut).toHexString();

			// The result is FALSE on any difference in length or content. If both arrays are null,
			// the result is TRUE.
			return Arrays.equals(expected, bOut);

		}
		catch (Exception e)
		{
			return Boolean.FALSE;
		}
	}
}
