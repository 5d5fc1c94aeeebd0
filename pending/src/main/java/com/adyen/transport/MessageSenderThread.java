/*
 * Drains the handler's outgoing queue on its own thread, building each message's bytes, then
 * writing and flushing them to the output stream. An I/O failure or an interrupt ends the loop,
 * and either way the handler is told the sender died, which closes the connection.
 */
package com.adyen.transport;

import android.util.Log;

import com.adyen.library.util.LogDiagnose;
import com.adyen.transport.message.AbstractMessage;

import java.io.IOException;
import java.io.OutputStream;

/**
 * A thread which sends data to the remote endpoint.
 */
public class MessageSenderThread implements Runnable {
	
	private static final String TAG = "adyen-lib-" + MessageSenderThread.class.getSimpleName();

	private MessageHandler handler;
	private volatile OutputStream out;
	private Thread thread;
	private boolean running;
	/**
	 * Set by stop so the interrupt it sends is not logged as a failure.
	 */
	private boolean suppressInterruptedException = false;
	
	protected MessageSenderThread(MessageHandler handler, OutputStream out) {
		super();
		this.handler = handler;
		this.out = out;
	}
	
	/**
	 * Starts this thread
	 */
	protected void start() {
		running = true;
		this.thread = new Thread(this);
		this.thread.start();
	}
	
	/**
	 * Stops this thread
	 */
	public void stop() {
		// Only interrupts; the stream is not closed here.
		if ((this.thread != null) && this.thread.isAlive()) {
			suppressInterruptedException = true;
			this.thread.interrupt();
		}
	}
	
	public void run() {
		AbstractMessage pending = null;
		try {
			// Nothing clears running from outside, so the loop ends only through an exception from
			// the queue wait or a write.
			while (running) {
				pending = handler.pendingMessage();
				byte[] packet = pending.construct();
				LogDiagnose.v(TAG, "Message SEND ------>\n" + pending.toString(), false);
				out.write(packet);
				out.flush();
			}
		} catch (IOException e) {
			if (pending != null) {
				Log.w(TAG, "Failed sending message:\n" + pending.toString(), e);
				LogDiagnose.w(TAG, "Failed sending message:\n" + pending.toString(), false);
			} else {
				Log.w(TAG, "Failed sending message", e);
				LogDiagnose.w(TAG, "Failed sending message", false);
			}
		} catch (InterruptedException e) {
			if (!suppressInterruptedException) {
				if (pending != null) {
					Log.w(TAG, "Interrupted sending message:\n" + pending.toString(), e);
					LogDiagnose.w(TAG, "Interrupted sending message:\n" + pending.toString(), false);
				} else {
					Log.w(TAG, "Interrupted sending message", e);
					LogDiagnose.w(TAG, "Interrupted sending message", false);
				}
			}
		}
		running = false;
		// Reached on every exit path, so the handler always closes the connection.
		handler.senderThreadDied();
	}
}
