/*
 * Reader command callback: failures arrive via onError, successful response bytes via onResult.
 */
package com.fenvevo.reader.core.pinplus;

import com.fenvevo.reader.core.model.CardReaderError;

public abstract class OnReaderResponse {
	public abstract void onError(CardReaderError error);
	public abstract void onResult(byte[] data);
}
