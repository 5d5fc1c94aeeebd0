/*
 * Reads and parses messages from the input stream on its own thread and passes each result to the
 * handler. It also keeps the times of the last two ping requests, so isRunning turns false when
 * pings stop for more than five minutes. A parse or I/O error ends the loop, after which the
 * handler is told the receiver died and the stream is closed.
 */
package com.adyen.transport;

import com.adyen.library.AdyenBuildConfig;
import com.adyen.library.real.BtConnection;
import com.adyen.library.util.LogDiagnose;
import com.adyen.transport.message.AbstractMessage;
import com.adyen.transport.message.MessageType;

import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.util.concurrent.TimeUnit;

/**
 * A thread which reads the data from the input stream and processes it.
 */
public class MessageReceiverThread implements Runnable {

	private static final String TAG = "adyen-lib-" + MessageReceiverThread.class.getSimpleName();

	private static final int SLEEP_WHEN_NO_DATA = 10;
	/**
	 * 5 minutes, or 300000 ms.
	 */
	private static final long PING_TIMEOUT = TimeUnit.MINUTES.toMillis(5);

	private Thread thread;
	private MessageHandler handler;
	private volatile InputStream in;
	private boolean running;
	private boolean stopInProgress;
	/**
	 * Milliseconds counted by the idle loop, advanced 10 per idle pass and reset after each
	 * processed message.
	 */
	private long idleDataRead = 0;

	private long prevPingRequestTime = 0;
	/**
	 * Both start at construction time, so isPingOK holds for the first five minutes without any
	 * ping.
	 */
	private long lastPingRequestTime = 0;
	
	protected MessageReceiverThread(MessageHandler handler, InputStream in) {
		super();
		this.handler = handler;
		this.in = in;
		lastPingRequestTime = prevPingRequestTime = System.currentTimeMillis();
	}

	/**
	 * Starts this thread
	 */
	protected void start() {
		running = true;
		thread = new Thread(this);
		thread.start();
	}
	
	/**
	 * Stops this thread and closes the input stream
	 */
	public void stop() {
		// Guards against a second stop, since both close and the run finally block call it.
		if (stopInProgress) {
			return;
		}

		stopInProgress = true;
		running = false;

		if ((thread != null) && thread.isAlive()) {
			// Interrupting wakes the idle sleep or a blocked read.
			thread.interrupt();
		}
		
		if (in != null) {
			try {
				in.close();
			} catch (IOException e) {
				LogDiagnose.e(TAG, "Closing of the input stream failed", e, true);
			}
			in = null;
		}
	}
	
	public void run() {
		try {
			boolean sleep = true;
			// The break below means this body runs exactly once; the inner while holds the real
			// loop.
			do {
				try {
					while (running && BtConnection.isBluetoothEnabled()) {
						// The idle branch is taken only while the stream is null and the sleep
						// flag is still set.
						if (sleep && (in == null)) {
							// We have nothing to do, check eventually forced
							// read or sleep
							// for SLEEP_WHEN_NO_DATA
							if (AdyenBuildConfig.DEBUG && (idleDataRead != 0) && ((idleDataRead % 1000) == 0)) {
								LogDiagnose.d(TAG, String.format(
										"Bluetooth: nothing to read in %s seconds", idleDataRead / 1000), true);
							}
							// For example, after 500 idle passes the count is 5000, the flag
							// clears, and the next pass leaves this branch.
							if ((idleDataRead != 0) && ((idleDataRead % 5000) == 0)) {
								// each 5000 millis
								if (AdyenBuildConfig.DEBUG) {
									LogDiagnose.d(TAG, "Forcing a data read", true);
								}
								sleep = false;
							}

							idleDataRead += SLEEP_WHEN_NO_DATA;
							try {
								Thread.sleep(SLEEP_WHEN_NO_DATA);
								LogDiagnose.d(TAG, "Thread sleep for " + SLEEP_WHEN_NO_DATA + " millis", true);
							} catch (InterruptedException e) {
							}
							continue;
						}

						if (stopInProgress) {
							continue;
						} else if (in == null) {
							continue;
						}
						
						AbstractMessage data = AbstractMessage.parse(in);
						if (data != null) {
							LogDiagnose.v(TAG, "Message RECEIVED <------\n" + data.toString(), false);
						} else {
							LogDiagnose.v(TAG, "Message RECEIVED <------\nMessage is null", false);
						}
						
						if (data != null) {
							sleep = false;

							if (MessageType.pingRequest.equals(data.getMessageType())) {
								// For example, pings at 1000 and 61000 leave prev at 1000 and last
								// at 61000, a gap of 60000.
								prevPingRequestTime = lastPingRequestTime;
								lastPingRequestTime = System.currentTimeMillis();
								if (prevPingRequestTime == 0) {
									prevPingRequestTime = lastPingRequestTime;
								}
							}
						}

						handler.handleRemoteIncomingMessage(data);

						idleDataRead = 0;
					}
				} catch (java.text.ParseException e) {
					// Lets the handler record a known device fault before the error is logged.
					handler.checkParserException(e);
					LogDiagnose.e(TAG, "Invalid message received", e, true);
				} catch (IOException e) {
					// A failed read after stop is expected, since stop closes the stream, so it is
					// not logged.
					if (!stopInProgress) {
						LogDiagnose.e(TAG, "Communication problem", e, true);
					}
				}

				break;
				
			} while (true);
		} finally {
			// The handler clears its receiver and closes, which calls stop; the stop below then
			// returns early.
			handler.receiverThreadDied();
			running = false;
			stop();
		}
	}

	public boolean isRunning() {
		return running && isPingOK();
	}

	public boolean isPingOK() {
		// For example, a last ping 360000 ms ago exceeds 300000, so the result is false.
		long d = lastPingRequestTime - prevPingRequestTime;
		long delta = System.currentTimeMillis() - lastPingRequestTime;
		if ((d > PING_TIMEOUT) || (delta > PING_TIMEOUT)) {
			return false;
		}
		return true;
	}

	public long getIdleDataRead() {
		return idleDataRead;
	}
}
