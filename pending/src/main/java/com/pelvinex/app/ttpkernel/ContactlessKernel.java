/*
 * Runs a contactless card transaction through the VACThinClient engine and gathers its outcome
 * into a ContactlessResult. ContactlessKernel is created once through getInstance(Context).
 * performTransaction stores the caller's NfcTransceiver, builds a Transaction from the shared
 * terminal data and hands it to the engine together with a ContactlessReader. The reader routes
 * every APDU exchange back through that transceiver and records each command and response in the
 * shared result. After the engine returns, the CVM and final status read from the Transaction are
 * converted into TLV data and an outcome, and the engine's internal data is cleared.
 */
package com.pelvinex.app.ttpkernel;

import android.app.Activity;
import android.content.Context;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.guard.reflect.MethodCache;
import com.guard.decode.DecodeCursor;
import com.pelvinex.vac.tc.VACThinClient;
import com.pelvinex.vac.tc.emvconverter.EmvReader;
import com.pelvinex.vac.tc.emvconverter.Transaction;
import com.pelvinex.vac.tc.emvconverter.Utils;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Process-wide singleton: the instance, the Context, the kernel info map and the current result
 * are all held in static fields, so one instance serves every caller.
 */
public class ContactlessKernel {

    private static int stateIndex;
    private static int opIndex;
    /**
     * Sets the key that decryptString passes as the second argument to its per-character decoder;
     * the first static block calls it before anything else runs.
     */
    static void initDecodeKey() {
        decryptKey = 979490162;
    }

    /**
     * Read only inside decryptString and fixed for the life of the class.
     */
    private static int decryptKey;

    static {
    
    	initDecodeKey();
        stateIndex = 0;
        opBase = 1;
        opState = 0;
        opIndex = 1;
    }


    /**
     * opState, opIndex, stateIndex and opBase are counters rewritten by most methods; each update
     * takes a sum modulo 128.
     */
    private static int opState;
    private static int opBase;
	
	
	// [[ Inner Classes ]] ########################################################################
    final class ContactlessReader extends EmvReader {
    	
        /**
         * These counters are static, so every ContactlessReader instance shares them.
         */
        private static int readerState;
        private static int readerIndex = 1;
    	/**
    	 * The enclosing kernel, whose transceiver is fetched again on every call, so a reader
    	 * always uses the transceiver stored by the most recent performTransaction.
    	 */
    	private ContactlessKernel kernel; 
        
    	private ContactlessReader() {
            super();
            this.kernel = ContactlessKernel.this;
        }
    	
    	/**
    	 * Returns 1 when readerState + 69 is odd and 0 when it is even; for example, readerState 0
    	 * gives 69, so the result is 1.
    	 */
    	@Override
    	public final int getInterfaceType() {
            int i = readerState + 69;
            readerIndex = i % 128;
            if (i % 2 == 0) {
                return 0;
            }
            return 1;
        }

    	/**
    	 * Always reports interface 1; the only other effect is a counter update.
    	 */
    	@Override
    	public final int getActiveInterface() {

            readerIndex = (readerState + 47) % 128;
        	return 1;
    	}
    	
    	@Override
        public final boolean isCardPresent() {
            int i = readerState + 85;
            readerIndex = i % 128;
            if (i % 2 == 0) {
                nfcTransceiverOf(kernel).isCardPresent();
                throw null;
            }
            // Card presence is delegated entirely to the transceiver stored in the kernel.
            boolean isCardPresent = nfcTransceiverOf(kernel).isCardPresent();
            int i2 = readerIndex + 75;
            readerState = i2 % 128;
            if (i2 % 2 != 0) {
                throw null;
            }
            return isCardPresent;
        }
    	
    	@Override
    	public final boolean start() {

            // Always succeeds without touching the transceiver; only the two counters change.
            readerState = ((readerIndex = (readerState + 45) % 128) + 41) % 128;
            return true;
        }
    	
    	@Override
    	public final void stop() {
            int i = readerState + 41;
            readerIndex = i % 128;
            if (i % 2 == 0) {
                int i2 = 17 / 0;
            }
        }
    	
    	
    	@Override
    	public final byte[] sendAndReceive(byte[] command) throws Exception {
            int i = readerIndex + 25;
            readerState = i % 128;
            if (i % 2 != 0) {
                currentResult().setLastCommand(command);
                byte[] transceive = nfcTransceiverOf(kernel).transceive(command);
                currentResult().setLastSW(transceive);
                int i2 = 76 / 0;
                return transceive;
            }
            // The command is recorded before the exchange, so if transceive throws, the result
            // keeps this command but setLastSW is not called for it.
            currentResult().setLastCommand(command);
            byte[] transceive2 = nfcTransceiverOf(kernel).transceive(command);
            // The whole response array is passed to setLastSW. currentResult() reads the static
            // result that performTransaction assigns, so exchanges are expected only while a
            // transaction is running.
            currentResult().setLastSW(transceive2);
            return transceive2;
        }
    	
    	@Override
    	public final void sendCancel() {
            int i = readerState + 67;
            readerIndex = i % 128;
            if (i % 2 == 0) {
                throw null;
            }
        }

    	@Override
    	public final void updateActivity(Activity activity) {
            int i = readerState + 105;
            readerIndex = i % 128;
            if (i % 2 == 0) {
                throw null;
            }
        }
    	
    }
    
    /**
     * None of the four callbacks reads its code or Transaction argument; performTransaction reads
     * the outcome from the Transaction fields once startTransaction returns.
     */
    public final class TransactionListener implements VACThinClient.TransactionCallback {
        private static int stateA = 1;
        private static int stateB;
    	private ContactlessKernel owner;
        
    	private TransactionListener() {
    	    owner = ContactlessKernel.this;
    	}
    	
    	
        public static int cachedValue = 0;
        public static int counter = 0;

        /**
         * Returns a cached uptime value that is refreshed only when counter % 6468361 is 0.
         * Counter 0 refreshes it, calls at counter 1 through 6468360 return the cached value, and
         * counter 6468361 refreshes it again. The cast to int keeps only the low 32 bits of
         * uptimeMillis.
         */
        public static int getInstance() {
            int counterValue = counter;
            int result = counterValue % 6468361;
            counter = counterValue + 1;
            if (result != 0) {
                return cachedValue;
            }
            int uptime = (int) SystemClock.uptimeMillis();
            cachedValue = uptime;
            return cachedValue;
        }

        @Override
        public final void onProgress(int i, Transaction transaction) {
            int i2 = stateA + 87;
            stateB = i2 % 128;
            if (i2 % 2 != 0) {
                throw null;
            }
        }

        @Override
        public final void onComplete(int i, Transaction transaction) {
            int i2 = stateB + 5;
            stateA = i2 % 128;
            if (i2 % 2 == 0) {
                throw null;
            }
        }

        @Override
        public final void onFailure(int i, Transaction transaction) {
        	stateB = (stateA + 43) % 128;
        }

        @Override
        public final void onCVM(int i, Transaction transaction) {
        	stateB = (stateA + 23) % 128;
        }
    }
    
	// [[ Attributes ]] ###########################################################################
	private NfcTransceiver nfcTransceiver;
	
	private static final String LOG_TAG = ContactlessKernel.class.getSimpleName();
	/**
	 * Created in the constructor with a single entry holding the version bytes; it stays null if
	 * init throws first.
	 */
	private static HashMap<String, byte[]> kernelInfoData;
	/**
	 * Stored by the constructor and passed to startTransaction on every transaction.
	 */
	private static Context context = null;

	// ::: Static Attributes :::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::::
	private static ContactlessKernel contactlessKernel = null;
	
	/**
	 * Shared between performTransaction, which assigns and clears it, and ContactlessReader, which
	 * writes the last command and response into it.
	 */
	private static ContactlessResult result = null;
	/**
	 * Maps the engine's final status string to an outcome; all three listed statuses map to
	 * COMPLETED, and any other status makes the lookup return a null outcome.
	 */
	private static HashMap<String, TtpOutcome> responseMap = new HashMap<String, TtpOutcome>() {
		{
			put(Constants.COMPLETEDAPP, TtpOutcome.COMPLETED);
			put(Constants.DECLINEDAPP, TtpOutcome.COMPLETED);
			put(Constants.PROCEEDTOFIRSTWRITEFLAGAPP, TtpOutcome.COMPLETED);
		}
	};
	/**
	 * Maps the engine's CVM name to a kernel CVM outcome. An unlisted name returns null here, so
	 * getValue() throws a NullPointerException, which performTransaction's catch turns into
	 * ABORTED.
	 */
	private static HashMap<String, TtpCVMKernelOutcome> cvmResultMap = new HashMap<String, TtpCVMKernelOutcome>() {
		{
			put("CVMNotRequired", TtpCVMKernelOutcome.CVM_NOT_REQUIRED);
			put("CVMSignature", TtpCVMKernelOutcome.SIGNATURE);
			put("CVMOnlinePIN", TtpCVMKernelOutcome.ONLINE_PIN);
			put("CVMDeclined", TtpCVMKernelOutcome.CVM_DECLINED);
		}
	};

	static {
		int i = opBase + 71;
		stateIndex = i % 128;
		if (i % 2 != 0) {
			throw null;
		}
	}

	// [[ Constructors ]] #########################################################################
	private ContactlessKernel(Context context) {
		ContactlessKernel.context = context;
		try {
			// Engine initialisation runs once per process, because the constructor runs only on
			// the first getInstance(Context).
			VACThinClient.getInstance().init(context, "", "", null);
			kernelInfoData = new HashMap<String, byte[]>();
			kernelInfoData.put(Utils.shortToString((short) -8446), Version.getVersion());
		} catch (Exception e) {
			// Decodes a Throwable method name and calls it on the caught exception.
			try {
				int key = MotionEvent.axisFromString("") + 13;
				int length = 15 - (ViewConfiguration.getMaximumFlingVelocity() >> 16);
				int offset = 188 - Long.compare(SystemClock.currentThreadTimeMillis(), -1L);
				Object[] decoded = new Object[1];
				decryptString(key, "", length, offset, false, decoded);
				Throwable.class.getMethod((String) decoded[0]).invoke(e);
			} catch (Throwable failure) {
				// Reflection wraps an exception thrown by the invoked method in
				// InvocationTargetException; unwrapping its cause rethrows the original exception.
				Throwable cause = failure.getCause();
				throw sneakyThrow(cause != null ? cause : failure);
			}
		}
	}

	// [[ Static Methods ]] #######################################################################
	public static ContactlessKernel getInstance(Context context) {
		int i = opIndex + 23;
		opState = i % 128;
		// Lazy creation without synchronisation; the context argument only matters on the first
		// call and is ignored afterwards.
		if (contactlessKernel == null) {
			contactlessKernel = new ContactlessKernel(context);
			int i2 = opState + 45;
			opIndex = i2 % 128;
		}
		return contactlessKernel;
	}

	public static ContactlessKernel getInstance() {

		opState = (opIndex + 109) % 128;
		// Returns null until getInstance(Context) has run.
		ContactlessKernel contactlessKernel = ContactlessKernel.contactlessKernel;
		int i2 = opState + 41;
		opIndex = i2 % 128;
		if (i2 % 2 == 0) {
			int i3 = 53 / 0;
		}
		return contactlessKernel;
	}

	static NfcTransceiver nfcTransceiverOf(ContactlessKernel kernel) {
		int i = opState + 79;
		int i1 = i % 128;
		opIndex = i1;
		// Null until performTransaction has stored a transceiver on this kernel.
		NfcTransceiver transceiver = kernel.nfcTransceiver;
		if (i % 2 == 0) {
			throw null;
		}
		i1 += 119;
		opState = i1 % 128;
		if (i1 % 2 != 0) {
			int i2 = 33 / 0;
		}
		return transceiver;
	}

	static ContactlessResult currentResult() {
		ContactlessResult current = result;
		opIndex = (opState + 117) % 128;
		return current;
	}

	/**
	 * Builds length characters from encodedString. Each character is shifted by offset and passed,
	 * with decryptKey, to a decoder method fetched from MethodCache, which is loaded on a miss.
	 * The loop ends only once the advance method, called with the cursor, moves cursor.index up to
	 * length. Any failure, including a null or too-short encodedString, is rethrown unwrapped.
	 */
	private static void decryptString(int key, String encodedString, int length, int offset, boolean reverse, Object[] result) {
		try {
			char[] keySol;
			DecodeCursor cursor;

			if (encodedString != null) {
				keySol = encodedString.toCharArray();
			} else {
				keySol = (char[]) null;
			}
			cursor = new DecodeCursor();
			char[] buffer = new char[length];
			cursor.index = 0;
			while (cursor.index < length) {
				int position = cursor.index;
				char encoded = keySol[position];
				cursor.current = encoded;
				char shifted = (char) (encoded + offset);
				buffer[position] = shifted;
				Object charDecoder = MethodCache.get(1153817231);
				if (charDecoder == null) {
					charDecoder = MethodCache.load((char) (Long.signum(SystemClock.elapsedRealtimeNanos()) - 1),
							Long.signum(SystemClock.elapsedRealtimeNanos()) + 18,
							Long.signum(SystemClock.uptimeMillis()) + 47579, 1543690992, false, "",
							new Class[] { int.class, int.class });
				}
				buffer[position] = (Character) ((Method) charDecoder).invoke(null, (int) shifted, decryptKey);
				Object advance = MethodCache.get(1862316733);
				if (advance == null) {
					advance = MethodCache.load((char) (9900 - TextUtils.getCapsMode("", 0, 0)),
							20 - Long.signum(SystemClock.elapsedRealtime()),
							82150 - (ViewConfiguration.getScrollBarSize() >> 8), 2009576130, false, "",
							new Class[] { Object.class, Object.class });
				}
				((Method) advance).invoke(null, cursor, cursor);
			}
			// Rotates the buffer left by key places: with length 5 and key 2, "abcde" becomes
			// "cdeab". The rotation requires key to be no larger than length, or arraycopy throws.
			if (key > 0) {
				cursor.shift = key;
				char[] tempBuffer = new char[length];
				System.arraycopy(buffer, 0, tempBuffer, 0, length);
				System.arraycopy(tempBuffer, 0, buffer, length - cursor.shift, cursor.shift);
				System.arraycopy(tempBuffer, cursor.shift, buffer, 0, length - cursor.shift);
			}
			if (reverse) {
				char[] reversedBuffer = new char[length];
				cursor.index = 0;
				while (cursor.index < length) {
					int i3 = cursor.index;
					// Writes the characters in reverse order, so index 0 receives the last
					// character.
					reversedBuffer[i3] = buffer[(length - i3) - 1];
					Object advance = MethodCache.get(1862316733);
					if (advance == null) {
						advance = MethodCache.load((char) (9900 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24)),
								Long.signum(android.os.Process.getElapsedCpuTime()) + 18,
								82150 - (ViewConfiguration.getWindowTouchSlop() >> 8), 2009576130, false, "",
								new Class[] { Object.class, Object.class });
					}
					((Method) advance).invoke(null, cursor, cursor);
				}
				buffer = reversedBuffer;
			}
			result[0] = new String(buffer);
		} catch (Throwable failure) {
			Throwable cause = failure.getCause();
			throw sneakyThrow(cause != null ? cause : failure);
		}
	}

	// Rethrows any throwable without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		// Erasure makes the cast unchecked, so any Throwable escapes without a throws clause. The
		// RuntimeException return type lets callers write throw sneakyThrow(...), and the method
		// never returns normally.
		throw (T) thrown;
	}
	
	// [[ Methods ]])##############################################################################
	public ContactlessResult performTransaction(NfcTransceiver nfcTransceiver, ContactlessConfiguration config) {

		// Engine data is cleared both before and after the transaction, so nothing from an earlier
		// run leaks into this one.
		VACThinClient.getInstance().clearInternalData();
		
		// Must be stored before startTransaction, because ContactlessReader fetches the
		// transceiver from this field on each call.
		this.nfcTransceiver = nfcTransceiver;
		// Terminal data and CA keys come from the ContactlessConfiguration singleton.
		HashMap<String, byte[]> terminalData = ContactlessConfiguration.getInstance().getTerminalData();
		List CAKeys = ContactlessConfiguration.getInstance().getCAKeys();
		result = ContactlessResult.getInstance();
		// The result singleton is cleared, so data from the previous transaction is gone before
		// new exchanges are recorded.
		result.clear();
		try {
			Transaction transaction = new Transaction();
			transaction.amount = Utils.getHexString(terminalData.get(Utils.shortToString((short) -24830)));
			transaction.transactionType = getTransactionType(terminalData);
			transaction.emvReader = new ContactlessReader();
			// When the tag is missing, six 0xFF bytes are written into the shared terminal data
			// map itself; that value is then copied into the result TLV further down.
			if (terminalData.get(Utils.shortToString((short) -8447)) == null) {
				terminalData.put(Utils.shortToString((short) -8447), new byte[] { (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF, (byte) 0xFF });
			}
			
			VACThinClient.getInstance().startTransaction(context, transaction, new TransactionListener(), convertToArrayMap(terminalData), CAKeys);

			String TtpCVMOutcomeTag = Utils.shortToString((short) -8445);
			byte[] byteData;
			// The Transaction fields are read directly after startTransaction returns.
			String cvm = transaction.cvm;
			if (cvm != null) {
				// Wraps the one-byte CVM outcome as a TLV under the CVM outcome tag; a null cvm
				// stores a null entry under the same tag.
				byteData = Utils.toTlv(TtpCVMOutcomeTag, new byte[] {cvmResultMap.get(cvm).getValue()});
				opIndex = (opState + 15) % 128;
			} else {
				int i3 = opIndex + 61;
				opState = i3 % 128;
				if (i3 % 2 != 0) {
					throw null;
				}
				byteData = null;
			}
			transaction.resultTlv.put(TtpCVMOutcomeTag, byteData);
			String str2 = Utils.shortToString((short) -8447);
			transaction.resultTlv.put(str2, ContactlessConfiguration.getInstance().getTerminalData().get(str2));
			result.setData(transaction.resultTlv);
			// A final status not found in responseMap sets a null outcome.
			result.setFinalOutcome(responseMap.get(transaction.finalStatus));
		} catch (Exception e) {
			// The failure path sets ABORTED on the same singleton; any data recorded earlier in
			// the transaction remains in it.
			result = ContactlessResult.getInstance();
			result.setFinalOutcome(TtpOutcome.ABORTED);
			// Decodes a Throwable method name and calls it on the caught exception.
			try {
				int key = 12 - (ViewConfiguration.getLongPressTimeout() >> 16);
				int length = 15 - View.MeasureSpec.getSize(0);
				float minVolume = AudioTrack.getMinVolume();
				int offset = 187 - (minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1);
				Object[] decoded = new Object[1];
				decryptString(key, "", length, offset, false, decoded);
				Throwable.class.getMethod((String) decoded[0]).invoke(e);
			} catch (Throwable failure) {
				Throwable cause = failure.getCause();
				throw sneakyThrow(cause != null ? cause : failure);
			}
		}
		// Not reached when the catch block rethrows from its reflective call.
		VACThinClient.getInstance().clearInternalData();
		return result;
	}

	private ContactlessResult setTerminate() {
		int i = opState + 43;
		opIndex = i % 128;
		int i2 = i % 2;
		ContactlessResult instance = ContactlessResult.getInstance();
		HashMap<String, byte[]> data = instance.getData();
		instance.setFinalOutcome(TtpOutcome.ABORTED);
		instance.setData(data);
		opIndex = (opState + 43) % 128;

		return instance;
	}

	/**
	 * Maps the first byte of the transaction type tag to a name: 0 gives "Payment", 32 (0x20)
	 * gives "Refund", and any other value gives null. Counter parity decides which of two keys is
	 * tried first; on a miss, the key with its leading zero trimmed is tried. A missing or empty
	 * value returns null.
	 */
	private String getTransactionType(HashMap<String, byte[]> terminalData) {
		byte[] value;
		int i = opIndex + 77;
		opState = i % 128;
		int i2 = i % 2;
		if (i2 == 0) {
			value = terminalData.get(Utils.shortToString((short) 156));
		} else {
			value = terminalData.get(Utils.shortToString((short) 30807));
		}
		if (value == null) {
			opState = (opIndex + 113) % 128;
			value = terminalData.get(Utils.trimLeadingZero(Utils.shortToString((short) 156)));
			opState = (opIndex + 75) % 128;
		}
		byte transTypeByteArray[] = value;
		if (transTypeByteArray == null || transTypeByteArray.length <= 0) {
			opIndex = (opState + 121) % 128;
			return null;
		}
		switch (transTypeByteArray[0]) {
		case 0:
			return "Payment";
		case 32:
			return "Refund";
		default:
			return null;
		}
	}

	/**
	 * Returns the shared map itself rather than a copy, so changes made by a caller are visible to
	 * every caller.
	 */
	public HashMap<String, byte[]> getKernelData() {
		int i = opState + 5;
		HashMap<String, byte[]> hashMap = kernelInfoData;
		opIndex = i % 128;

		return hashMap;
	}

	/**
	 * Copies the entries into an ArrayMap for the engine; the keys and the byte arrays are the
	 * same objects as in the source map.
	 */
	private ArrayMap<Object, Object> convertToArrayMap(HashMap<String, byte[]> hashMap) {
		ArrayMap<Object, Object> arrayMap = new ArrayMap<Object, Object>();
		for (Map.Entry<String, byte[]> entry : hashMap.entrySet()) {
			arrayMap.put(entry.getKey(), entry.getValue());
			opIndex = (opState + 115) % 128;
		}
		opState = (opIndex + 93) % 128;
		return arrayMap;
	}
	
	
}
