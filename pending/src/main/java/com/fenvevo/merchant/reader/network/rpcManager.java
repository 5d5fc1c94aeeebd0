/*
 * Queues JSON-RPC actions, sends them over HTTP on worker threads with at most two in flight, and
 * turns each reply into an rpcEvent on the thread that owns mHandler. postAction stores the action
 * and its progress object in mResponseListeners under the action's rpc id, then hands the action
 * to RpcThread. RpcThread takes actions from a deque, waits on a two-permit semaphore and starts
 * one thread per call. That thread posts an RpcResponse to mHandler, whose processEvent matches
 * the reply by id, builds the event by reflection, sends access-token errors to login and finishes
 * the progress. When the new-login flag is on, a token is fetched before the action is queued.
 */
package com.fenvevo.merchant.reader.network;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Pair;

import com.fenvevo.android.logging.Log;
import com.fenvevo.base.analytics.reporting.CrashTracker;
import com.fenvevo.identity.auth.api.sso.model.response.error.TokenError;
import com.fenvevo.identity.token.TokenProvider;
import com.fenvevo.merchant.reader.ReaderModuleCoreState;
import com.fenvevo.merchant.reader.helpers.RpcEventProgressHelper;
import com.fenvevo.merchant.reader.identitylib.authlogin.IdentityAuthLoginFeatureFlag;
import com.fenvevo.merchant.reader.identitylib.models.IdentityModel;
import com.fenvevo.merchant.reader.identitylib.ui.activities.LoginActivity;
import com.fenvevo.merchant.reader.jsonRpcUtilities.JsonRpcClient;
import com.fenvevo.merchant.reader.jsonRpcUtilities.JsonRpcHttpClient;
import com.fenvevo.merchant.reader.jsonRpcUtilities.jsonUtil;
import com.fenvevo.merchant.reader.network.rpcActions.rpcAction;
import com.fenvevo.merchant.reader.network.rpcEvents.rpcEvent;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.BlockingDeque;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.Semaphore;

import org.json.JSONObject;

public class rpcManager {
    /**
     * Permit count of each RpcThread semaphore, so at most this many HTTP calls run at the same
     * time.
     */
    private static final int MAX_CONCURRENT_REQUESTS = 2;

    /**
     * Returns the shared manager, using one registered in ReaderModuleCoreState or else building
     * one. The first creation must run on the main thread or IllegalThreadStateException is
     * thrown, so a manager built here has its Handler bound to the main looper. Later calls skip
     * the thread check.
     */
    public static rpcManager Instance() {
        if (sInstance == null) {
            if (Looper.myLooper() != Looper.getMainLooper()) {
                throw new IllegalThreadStateException("Must be created from the main thread!");
            }
            sInstance = ReaderModuleCoreState.Instance().get(rpcManager.class);
            if (sInstance == null) {
                sInstance = new rpcManager();
            }
        }
        return sInstance;
    }

    /**
     * Cached singleton; reset() nulls it so the next Instance() call looks it up or builds it
     * again.
     */
    private static rpcManager sInstance;

    private final RpcThread mThread;

    /**
     * postAction adds entries; they are removed when the reply reaches processEvent or when
     * sendAction is interrupted. After clearResponseListeners, replies still arrive but finish
     * with a null progress.
     */
    public final Map<String, Pair<rpcAction, Object>> mResponseListeners;

    /**
     * A Handler made with no looper binds to the creating thread's looper, so processEvent runs
     * there, not on the worker threads.
     */
    public final Handler mHandler;

    public rpcManager() {
        // map holding rpcId -> Pair<rpcAction, progress> relation
        mResponseListeners = new HashMap<>();
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                final RpcResponse response = (RpcResponse) msg.obj;
                processEvent(response.mEventClass, response.mJsonResponse);
            }
        };
        // The sending thread starts at once, so actions can be queued as soon as the constructor
        // returns.
        mThread = new RpcThread();
        mThread.setName("RpcThread");
        mThread.start();
    }

    /**
     * Calls the event class's public constructor that takes a JSONObject. Any reflection failure
     * is logged, using the constructor's own exception for InvocationTargetException, and null is
     * returned, which processEvent treats as a reply to drop.
     */
    private static rpcEvent getEventForResponse(Class<? extends rpcEvent> eventClass, JSONObject response) {
        try {
            return eventClass.getConstructor(JSONObject.class).newInstance(response);
        } catch (InvocationTargetException e) {
            Log.e("Failed to create event class: " + eventClass.getSimpleName() + ", response: " + response, e.getCause());
        } catch (NoSuchMethodException e) {
            Log.e("Failed to create event class: " + eventClass.getSimpleName() + ", response: " + response, e);
        } catch (InstantiationException e) {
            Log.e("Failed to create event class: " + eventClass.getSimpleName() + ", response: " + response, e);
        } catch (IllegalAccessException e) {
            Log.e("Failed to create event class: " + eventClass.getSimpleName() + ", response: " + response, e);
        }
        return null;
    }

    /**
     * get rpcId from rpcAction and update it, if not yet set in the action
     * we need this rpcId later, to map response with the actual action
     */
    private static String getRpcIdForAction(rpcAction action) {
        String rpcId = action.getRpcId();
        if (TextUtils.isEmpty(rpcId)) {
            // Id is the first 8 characters of the device UUID, then "#", then a random
            // 36-character UUID: 8 + 1 + 36 = 45 characters.
            rpcId = ReaderModuleCoreState.Instance().get(IdentityModel.class).getDeviceUUID().toString().substring(0, 8) + "#" + UUID.randomUUID().toString();
            action.setRpcId(rpcId);
        }
        return rpcId;
    }

    /**
     * True only when the error's data.endpoint_name equals "general", ignoring case, and the code
     * is 1, 2 or 3. The same codes from another endpoint, or with no endpoint name (null default),
     * count as ordinary errors.
     */
    private static boolean isAccessTokenInvalid(final rpcEvent event) {
        final JSONObject error = event.getErrorAsJson();
        final int errorCode = event.getErrorCode();
        return "general".equalsIgnoreCase(jsonUtil.getString(error, "data.endpoint_name", null))
                && (errorCode == rpcProtocol.ERR_USER_ACCESS_TOKEN_EXPIRED || errorCode == rpcProtocol.ERR_USER_ACCESS_TOKEN_INVALID || errorCode == rpcProtocol.ERR_USER_ACCESS_TOKEN_MISSING);
    }

    /**
     * The listener is removed before the event is built, so a reply whose event cannot be built
     * still clears its entry. A reply with an unknown or repeated id goes on with a null progress.
     */
    private void processEvent(Class<? extends rpcEvent> eventClass, JSONObject jsonResponse) {
        final String rpcId = jsonUtil.getString(jsonResponse, rpcProtocol.ATTR_ID);

        final Pair<rpcAction, Object> responseListener = mResponseListeners.remove(rpcId);
        Object progress = null;
        if (responseListener != null) {
            progress = responseListener.second;
        }
        final rpcEvent rpcEvent = getEventForResponse(eventClass, jsonResponse);

        // The failure was already logged, and finish is not called for this progress.
        if (rpcEvent == null) {
            return;
        }

        if (rpcEvent.isError()) {
            // With the new-login flag, the token error is reported and the invalid-token login
            // opens. Otherwise a non-SDK build opens the expired-token login. Both paths return
            // before finish. In SDK mode the error is only logged and falls through to finish.
            if (isAccessTokenInvalid(rpcEvent)) {
                ReaderModuleCoreState.Instance().get(IdentityModel.class).clearAccessToken();
                if (ReaderModuleCoreState.Instance().get(IdentityAuthLoginFeatureFlag.class).isEnabled()) {
                    ReaderModuleCoreState.Instance().get(CrashTracker.class).logException(new IllegalStateException("Access token expired when processing RPC event in new login"));
                    LoginActivity.startForInvalidAuthToken();
                    return;
                } else if (!ReaderModuleCoreState.Instance().isSDK()) {
                    LoginActivity.startForExpiredAccessToken(true);
                    return;
                } else {
                    Log.e("Event " + rpcEvent.getClass().getSimpleName() + " - Reason: " + rpcEvent.getPrintableErrorMessage());
                }
            } else {
                Log.e("Event " + rpcEvent.getClass().getSimpleName() + " - Reason: " + rpcEvent.getPrintableErrorMessage());
            }
        }

        // Error events also reach this point, so the progress gets error events as well as
        // successful ones.
        RpcEventProgressHelper.finish(progress, rpcEvent);
    }

    /**
     * Interrupting the thread makes its blocking take() throw, which ends the loop. Worker threads
     * already started still finish and post to the old instance's Handler.
     */
    public static void reset() {
        if (sInstance != null) {
            sInstance.mThread.interrupt();
        }
        sInstance = null;
    }

    public void clearResponseListeners() {
        mResponseListeners.clear();
    }

    /**
     * Fetches a token, then calls postAction again with requestNeedsAccessToken false, so the
     * action is queued without a second fetch. On success the token is written into the action
     * first. On a recoverable error the action is sent anyway. On an unrecoverable error it is
     * dropped without ever being added to mResponseListeners.
     */
    public void getAuthToken(final rpcAction action, final boolean highPriority, final Object correlationData, final Object progress) {
        Log.dAndCrashTracker("getAuthToken()");
        ReaderModuleCoreState.Instance().get(TokenProvider.class).getToken(new TokenProvider.TokenCallback() {
            @Override
            public void onSuccess(String accessToken) {
                Log.dAndCrashTracker("onSuccess() called");
                action.updateAccessToken(accessToken);
                postAction(action, highPriority, correlationData, progress, false);
            }

            @Override
            public void onError(TokenError tokenError) {
                Log.dAndCrashTracker("onError() called with: tokenError = [" + tokenError + "]");
                if (tokenError instanceof TokenError.UnrecoverableError) {
                    // Unrecoverable errors are already handled by the token provider
                    Log.dAndCrashTracker("Unrecoverable token error, already handled, returning");
                    return;
                }
                postAction(action, highPriority, correlationData, progress, false);
            }
        });
    }

    public void postAction(rpcAction action) {
        postAction(action, false, null);
    }

    public void postAction(rpcAction action, Object progress) {
        postAction(action, false, null, progress);
    }

    public void postAction(rpcAction action, boolean highPriority, Object correlationData) {
        postAction(action, highPriority, correlationData, null);
    }

    /**
     * Shorter overloads default to normal priority, no correlation data and no progress. Whether a
     * token is fetched first follows the new-login flag at call time.
     */
    public void postAction(rpcAction action, boolean highPriority, Object correlationData, Object progress) {
        postAction(action, highPriority, correlationData, progress, ReaderModuleCoreState.Instance().get(IdentityAuthLoginFeatureFlag.class).isEnabled());
    }

    /**
     * The listener is registered before the action is queued, so even a fast reply finds its entry
     * in processEvent.
     */
    public void postAction(final rpcAction action, final boolean highPriority, final Object correlationData, final Object progress, final boolean requestNeedsAccessToken) {
        if (requestNeedsAccessToken) {
            getAuthToken(action, highPriority, correlationData, progress);
        } else {
            final String rpcId = getRpcIdForAction(action);
            mResponseListeners.put(rpcId, new Pair<rpcAction, Object>(action, progress));
            mThread.sendAction(action, highPriority);
        }
    }

    /**
     * Carries a raw reply, and the event class to build from it, from a worker thread to mHandler.
     */
    public static final class RpcResponse {
        public final Class<? extends rpcEvent> mEventClass;
        public final JSONObject mJsonResponse;

        public RpcResponse(final Class<? extends rpcEvent> eventClass, final JSONObject jsonResponse) {
            mEventClass = eventClass;
            mJsonResponse = jsonResponse;
        }
    }

    /**
     * This thread is the only one taking from the queue and it blocks on the semaphore, so later
     * actions wait in the deque until a permit frees up.
     */
    public final class RpcThread extends Thread {

        /**
         * High-priority actions are added at the head and normal ones at the tail, and both are
         * taken from the head. The newest high-priority action therefore runs first.
         */
        private final BlockingDeque<rpcAction> mQueue = new LinkedBlockingDeque<>();

        /**
         * Client looked up once, when this thread object is created.
         */
        public JsonRpcClient mRpcClient = ReaderModuleCoreState.Instance().get(JsonRpcHttpClient.class);

        public Semaphore mRpcRequestSemaphore = new Semaphore(MAX_CONCURRENT_REQUESTS);

        private RpcThread() {
        }

        private rpcAction getNextAction() throws InterruptedException {
            return mQueue.take();
        }

        @Override
        public void run() {
            // The loop ends only when take() is interrupted.
            while (true) {
                final rpcAction action;
                try {
                    action = getNextAction();

                    // Ignoring null actions
                    if (action != null) {
                        try {
                            // only allow sending up to two rpc requests at a time
                            mRpcRequestSemaphore.acquire();
                        } catch (InterruptedException e) {
                        }
                        // A thread per call lets the dispatcher keep taking actions while a call
                        // blocks on the network.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                final JSONObject jsonResponse = mRpcClient.callObject(action);
                                // processEvent matches the reply by the id inside the JSON, not by
                                // the action object.
                                mHandler.obtainMessage(0, new RpcResponse(action.getEventClass(), jsonResponse)).sendToTarget();
                                RpcThread.this.mRpcRequestSemaphore.release();
                            }
                        }).start();
                    }
                } catch (InterruptedException ex) {
                    return;
                }

            }
        }

        /**
         * send_immediate puts the action at the head, ahead of everything waiting. Otherwise put
         * appends to the tail of the deque, which has no capacity bound.
         */
        public void sendAction(rpcAction action, boolean send_immediate) {
            try {
                if (send_immediate) {
                    mQueue.addFirst(action);
                } else {
                    mQueue.put(action);
                }
            } catch (InterruptedException ex) {
                // remove from response listeners, so we won't be notified about the not sent request
                mResponseListeners.remove(action.getRpcId());
            }
        }
    }
}
