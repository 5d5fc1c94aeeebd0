package com.fenvevo.merchant.reader.jsonRpcUtilities;

/**
 * Exception raised by a JSON-RPC request, carrying an error code and whether it was caused by I/O.
 */
public class JsonRpcException extends Exception {

	private static final long serialVersionUID = 4657697652848090922L;

    /**
     * Stays 0 until setErrorCode is called, since neither constructor sets the code or the I/O
     * flag.
     */
    private int mErrorCode = 0;
    private boolean mIOException;
    
    public int getErrorCode() {
		return mErrorCode;
	}

	public boolean isIOException() {
		return mIOException;
	}

	public void setErrorCode(int errorCode) {
		mErrorCode = errorCode;
	}

	public void setIOException(boolean ioException) {
		mIOException = ioException;
	}

	public JsonRpcException(Object object){
        // The message is object.toString(), so a null argument throws NullPointerException.
        super(object.toString());
    }

	public JsonRpcException(String string, Throwable exception) {
		super(string, exception);
	}

	public static long getSerialVersionUID() {
		return serialVersionUID;
	}
}
