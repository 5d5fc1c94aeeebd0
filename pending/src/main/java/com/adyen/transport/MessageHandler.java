/*
 * Links one Bluetooth connection to a receiver thread and a sender thread, so that outgoing
 * messages pass through a blocking queue the sender drains and each incoming message is sent on by
 * its type to a callback registered under its connection id. Exchanges started on this side
 * register their callback through submit, which hands out a fresh id. Exchanges started by the
 * remote side get a URL-post server in a second map when their setup message arrives. start must
 * run before anything flows. close, called directly or when either thread dies, stops both
 * threads, closes the socket, broadcasts a disconnected status and tells every registered callback
 * the connection has closed.
 */
package com.adyen.transport;

import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.adyen.adyenpos.generic.DevicePreferences;
import com.adyen.adyenpos.generic.TerminalConnectionStatus;
import com.adyen.library.AdyenBuildConfig;
import com.adyen.library.util.LogDiagnose;
import com.adyen.transport.message.AbstractMessage;
import com.adyen.transport.message.BluetoothSerialVersion;
import com.adyen.transport.message.PingRequest;
import com.adyen.transport.message.PingResponse;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.ParseException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.BlockingDeque;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingDeque;

/**
 * Offers support for the interaction with the device on the remote side of the connection.
 */
public class MessageHandler {
	
	private static final String TAG = "adyen-lib-" + MessageHandler.class.getSimpleName();
	
	/**
	 * Protocol version taken from the latest incoming ping request; it is static, so every handler
	 * shares it and each new ping request overwrites it.
	 */
	public static BluetoothSerialVersion bluetoothSerialVersion = BluetoothSerialVersion.One;
	
	public static final int MAX_MESSAGE_SIZE = 1024;

	private final String name;
    /**
     * Outgoing queue, filled by submitToRemote, drained one message at a time by the sender thread
     * through pendingMessage, and emptied by close.
     */
    private final BlockingQueue<AbstractMessage> toSubmit = new LinkedBlockingDeque<>();
    /**
     * Callbacks for exchanges this side started, keyed by the id submit hands out; writers lock on
     * the map itself.
     */
    private final Map<Byte, MessageReceived> localNotifyMap = new HashMap<>();
    /**
     * Callbacks for exchanges the remote side started, keyed by the id the remote message carries.
     */
    private final Map<Byte, MessageReceived> remoteNotifyMap = new HashMap<>();
    /**
     * Volatile because the thread-death callbacks clear these from the worker threads while other
     * threads read them.
     */
    private volatile MessageReceiverThread receiver;
    private volatile MessageSenderThread sender;
    /**
     * Id counter; as a byte, 127 wraps to -128, so ids repeat every 256 submits.
     */
    private byte localConnectionId;
    private BluetoothSocket socket;
    private Context context;
    
    /**
     * URL-post queues keyed by URL prefix; findUrlPostQueue matches by prefix, not exact key.
     */
    private Map<String, BlockingDeque<UrlPostContainer>> localConnections = new HashMap<>();
    
    public MessageHandler(final String name) {
        this.name = name;
        // Starting at 0 means the first id handed out is 1.
        localConnectionId = 0;
    }
    
    /**
     * Submits a message to the remote side.
     * 
     * @param data the message to submit
     */
    protected void submitToRemote(AbstractMessage data) {
    	// On interruption the message is logged and dropped, not queued.
    	try {
			toSubmit.put(data);
		} catch (InterruptedException e) {
			LogDiagnose.e(TAG, "Failed submit the message to queue:\n" + data.toString(), e, true);
		}
    }
    
    /**
     * Submits a message to the remote side.
     * Puts the notify so the reply message can be processed by <code>received</code> method
     * 
     * @param data the message to submit
     */
    protected byte submit(AbstractMessage data, MessageReceived notify) {
    	// Holding the lock across increment, registration and queueing stops two callers getting
    	// the same id, and the callback is in place before a fast reply can arrive.
    	synchronized (localNotifyMap) {
    		Byte connectionId = new Byte(++localConnectionId);
    		localNotifyMap.put(connectionId, notify);
    		data.setConnectionId(connectionId);
    		submitToRemote(data);
    		return connectionId;
		}
    }
    
    /**
     * Returns the round-trip time in milliseconds, or -1 when the receiver is not running or pings
     * have gone stale.
     */
    public long ping() {
		if (!isRunning()) {
			return -1;
		}
		PingNotifier pingNotifier = new PingNotifier();
		// The returned id is not needed here because the pingResponse case removes this callback
		// itself.
		submit(new PingRequest(), pingNotifier);
		synchronized (pingNotifier) {
			try {
				pingNotifier.wait(); // will be notified immediately when response processed
			} catch (InterruptedException e) {
				// ignore
			}
		}
    	// An interrupted wait still returns the elapsed time; for example a start of 1000 and a
    	// current time of 1042 give 42.
    	return System.currentTimeMillis() - pingNotifier.getStarted();
	}
    
    /**
     * An existing entry for the id is kept, so a repeated setup does not replace a server already
     * handling that exchange.
     */
    private void initUrlPost(AbstractMessage data) {
    	synchronized (remoteNotifyMap) {
			UrlPostServer notify = (UrlPostServer)remoteNotifyMap.get(data.getConnectionId());
	        if (notify == null) {
	        	notify = new UrlPostServer(context, data.getConnectionId());
	        	remoteNotifyMap.put(data.getConnectionId(), notify);
	        }
		}
    }
    
    /**
     * Returns the first stored queue whose key is a prefix of urlPrefix; for example key "/pay"
     * matches "/pay/123". Iteration follows HashMap order, so if several keys match, which one
     * wins is not defined. With no match, store creates a queue under the full urlPrefix;
     * otherwise the result is null.
     */
    public BlockingDeque<UrlPostContainer> findUrlPostQueue(String urlPrefix, boolean store) {
		Iterator<Map.Entry<String, BlockingDeque<UrlPostContainer>>> iter = localConnections.entrySet().iterator();
		while (iter.hasNext()) {
			Map.Entry<String, BlockingDeque<UrlPostContainer>> requestEntry = iter.next();
			if (urlPrefix.startsWith(requestEntry.getKey())) {
				return requestEntry.getValue();
			}
		}

		if (store) {
			BlockingDeque<UrlPostContainer> urlPostRequests = new LinkedBlockingDeque<UrlPostContainer>();
			localConnections.put(urlPrefix, urlPostRequests);
			return urlPostRequests;
		}

		return null;
	}
    
    protected void handleRemoteIncomingMessage(AbstractMessage data) {
		// Only messages the remote side initiated are handled here; anything flagged as locally
		// initiated is logged and dropped.
		if (data.isLocalInitiated()) {
			Log.w(TAG, name + ": Not for me " + data.getMessageType().name());
			return;
		}
        switch (data.getMessageType()) {
        	case pingRequest: {
        		// Record the remote protocol version, then reply with the same connection id.
        		bluetoothSerialVersion = ((PingRequest)data).getBluetoothSerialVersion();
        		submitToRemote(new PingResponse(data.getConnectionId()));
        		break;
        	}
            case urlPostSetup: {
            	// The server must exist before notifying, because notifyRemoteCaller only logs
            	// when no entry is found.
            	initUrlPost(data);
            	notifyRemoteCaller(data);
            	break;
            }
            case urlPostRequestData:
            case urlPostRequestFinData: 
            case urlPostResponseDataAck:
            case urlPostResponseFinDataAck:
            case urlPostServerFailedAck:
            case urlPostClientFailed: {
            	notifyRemoteCaller(data);
                break;
            }
            // Replies to exchanges started on this side go to the local callback.
            case urlPostSetupAck:
            case urlPostRequestDataAck:
            case urlPostRequestFinDataAck:
            case urlPostResponseData:
            case urlPostResponseFinData:
            case urlPostClientFailedAck:
            case urlPostServerFailed: { 
            	notifyLocalCaller(data);
            	break;
            }
            case pingResponse: {
            	notifyLocalCaller(data);
            	// A ping exchange ends with its one response, so the callback is removed at once;
            	// other local entries go only through removeLocalNotify or close.
            	removeLocalNotify(data.getConnectionId());
            	break;
            }
			case postResponseStartAck: {
				notifyRemoteCaller(data);
				break;
			}
        }
    }

	private void notifyLocalCaller(AbstractMessage data) {
		Object notify = localNotifyMap.get(data.getConnectionId());
		if (notify != null) {
			if (notify instanceof MessageReceived) {
				((MessageReceived)notify).received(this, data);
	    	} else {
	    		synchronized (notify) {
	    			notify.notify();
				}
	    	}
		}
	}
    
    private void notifyRemoteCaller(AbstractMessage data) {
    	MessageReceived notify = remoteNotifyMap.get(data.getConnectionId());
    	if (notify != null) {
    		notify.received(this, data);
    	} else {
    		Log.w(TAG, "No remote notify for " + data.getMessageType().name() + " with connectionId: " + data.getConnectionId());
    	}
    }
    
    /**
     * Removes notifyMap value for given connectionId
     * 
     * @param connectionId connectionId to remove
     */
    public void removeLocalNotify(Byte connectionId) {
    	if (AdyenBuildConfig.DEBUG) {
    		Log.d(TAG, "Removing localNotifyMap " + connectionId);
    	}
    	synchronized (localNotifyMap) {
    		localNotifyMap.remove(connectionId);
		}
    }
    
    public void removeRemoteNotify(Byte connectionId) {
    	if (AdyenBuildConfig.DEBUG) {
    		Log.d(TAG, "Removing removeRemoteNotify " + connectionId);
    	}
    	synchronized (remoteNotifyMap) {
        	remoteNotifyMap.remove(connectionId);
		}
    }
    
    /**
     * Blocks until a message is queued; the sender thread waits here between sends.
     */
    public AbstractMessage pendingMessage() throws InterruptedException {
        return toSubmit.take();
    }
    
    /**
     * Starts the sender and receiver thread
     */
    public void start(BluetoothSocket socket, InputStream in, OutputStream out, Context context) {
        this.socket = socket;
        receiver = new MessageReceiverThread(this, in);
        sender = new MessageSenderThread(this, out);
        // Context is set before either thread starts, so servers created from incoming messages
        // see it.
        this.context = context;
        
        receiver.start();
        sender.start();
    }
    
    public boolean isRunning() {
    	// Also false when no ping request has arrived for more than five minutes.
    	return (receiver != null) && receiver.isRunning();
    }
    
    /**
     * Milliseconds counted by the receiver's idle loop, or 0 with no receiver.
     */
    public long getIdleDataRead() {
    	if (receiver != null) {
    		return receiver.getIdleDataRead();
    	}
    	return 0;
    }
    
    /**
     * Closes the connection
     */
    public void close() {
    	// Locking the handler serialises concurrent closes, such as both threads dying together.
    	synchronized (this) {
    		if (sender != null)
    			sender.stop();
    		if (receiver != null)
    			receiver.stop();
    		
    		if (socket != null) {
    			try {
					socket.close();
				} catch (IOException e) {
					LogDiagnose.e(TAG, "Got exception when closing broken socket (expected)", e, true);
				}
				// Clearing the socket makes a later close skip it.
				socket = null;
    		}

    		// The broadcast is sent on every call, repeats included, since context is never
    		// cleared.
    		if (context != null) {
    			Intent intent = new Intent("terminalConnectionStatus");
    			intent.putExtra("terminalConnectionStatus", TerminalConnectionStatus.DISCONNECTED);
    			LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    		}
    		
    		// Unsent messages are discarded.
    		toSubmit.clear();
    		synchronized (localNotifyMap) {
    			// Every callback is told before the map is cleared, so exchanges still waiting for
    			// a reply can end.
    			for (MessageReceived c : localNotifyMap.values()) {
                	c.connectionClosed("Connection is closed");
                }
    			localNotifyMap.clear();
			}
    		 
    		synchronized (remoteNotifyMap) {
	            for (MessageReceived c : remoteNotifyMap.values()) {
	            	c.connectionClosed("Connection is closed");
	            }
	            remoteNotifyMap.clear();
    		}
    		
    		synchronized (this) {
    			// Wakes one thread waiting on this handler's monitor, if any.
    			this.notify();
    		}
    	}
    }
    
    /**
     * Called when the sender thread has stopped
     */
    public void senderThreadDied() {
        Log.i(TAG, "senderThreadDied");

        // Clearing the field first makes close skip stopping the sender and makes later reads see
        // no sender.
        sender = null;
        close();
    }

    /**
     * Called when the receiver thread has stopped
     */
    public void receiverThreadDied() {
        Log.i(TAG, "receiverThreadDied");

        // Clearing the field first makes isRunning false at once and makes close skip the
        // receiver.
        receiver = null;
        close();
    }

	public void checkParserException(ParseException e) {
		try {
			// Marks the device only for a parse error at offset 1 whose message contains that
			// exact text; the flag is stored under the device MAC address plus a suffix.
			if (e != null && e.getErrorOffset() == 1 && e.getMessage() != null && e.getMessage().contains("Unknown messageType 85")) {
				// Remember that the device has an invalid channel
				DevicePreferences preferences = new DevicePreferences(context);
				preferences.setPreferenceBoolean(preferences.getMacAddress() + "_INVALID_CHANNEL", true);
			}
		} catch (Exception ex) {
			// Any failure here is logged and swallowed so the caller's own parse-error handling
			// goes on.
			LogDiagnose.e(TAG, "", ex, true);
		}
	}
}
