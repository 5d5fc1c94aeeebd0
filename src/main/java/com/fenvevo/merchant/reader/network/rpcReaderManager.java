package com.fenvevo.merchant.reader.network;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Pair;

import androidx.annotation.VisibleForTesting;

import com.fenvevo.android.logging.Log;
import com.fenvevo.identity.auth.api.sso.model.response.error.TokenError;
import com.fenvevo.identity.auth.api.token.provider.TokenProvider;
import com.fenvevo.merchant.reader.ReaderModuleCoreState;
import com.fenvevo.merchant.reader.helpers.RpcEventProgressHelper;
import com.fenvevo.merchant.reader.identitylib.authlogin.IdentityAuthLoginToggle;
import com.fenvevo.merchant.reader.identitylib.helpers.LoginIntentProvider;
import com.fenvevo.merchant.reader.identitylib.models.IdentityModel;
import com.fenvevo.merchant.reader.jsonRpcUtilities.JsonRpcReaderClient;
import com.fenvevo.merchant.reader.jsonRpcUtilities.jsonUtil;
import com.fenvevo.merchant.reader.network.rpcActions.rpcAction;
import com.fenvevo.merchant.reader.network.rpcEvents.rpcEvent;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.BlockingDeque;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.Semaphore;

import javax.inject.Inject;
import javax.inject.Provider;
import javax.inject.Singleton;

import org.jetbrains.annotations.Nullable;
import org.json.JSONObject;

/**
 * rpcReaderManager sends json-rpc actions to the backend on a dedicated thread and delivers the
 * resulting events on the main thread.
 */
@Singleton
public class rpcReaderManager {
    /**
     * At most this many requests are in flight at once; further actions wait in RpcThread until a
     * worker releases a permit.
     */
    private static final int MAX_CONCURRENT_REQUESTS = 2;

    /**
     * Unsynchronized map from rpc id to the action and its progress object. Entries are removed in
     * processEvent on the main thread or cleared by clearResponseListeners.
     */
    @VisibleForTesting
    public final Map<String, Pair<rpcAction, Object>> mResponseListeners = new HashMap<>();

    /**
     * Field initializers run before the constructor body, so this Handler binds to the creating
     * thread's looper. The main-thread check in the constructor is what makes handleMessage run on
     * the main thread.
     */
    @VisibleForTesting
    public final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Every message comes from a RpcThread worker and always carries a RpcResponse.
            final RpcResponse response = (RpcResponse) msg.obj;
            processEvent(response.mEventClass, response.mJsonResponse);
        }
    };
    private final IdentityAuthLoginToggle mIdentityAuthLoginToggle;
    private final IdentityModel mIdentityModel;
    private final Provider<TokenProvider> mTokenProvider;
    private final LoginIntentProvider mLoginIntentProvider;
    private final RpcThread mThread;

    @Inject
    public rpcReaderManager(
            IdentityAuthLoginToggle identityAuthLoginToggle,
            IdentityModel identityModel,
            Provider<TokenProvider> tokenProvider,
            JsonRpcReaderClient rpcClient,
            LoginIntentProvider loginIntentProvider) {
        mIdentityAuthLoginToggle = identityAuthLoginToggle;
        mIdentityModel = identityModel;
        mTokenProvider = tokenProvider;
        mLoginIntentProvider = loginIntentProvider;
        // Events must be delivered on the main thread, because mHandler is bound to whichever
        // thread creates this object.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            throw new IllegalThreadStateException("Must be created from the main thread!");
        }
        // The thread starts here and only stops when interrupted.
        mThread = new RpcThread(rpcClient);
        mThread.setName("RpcThread");
        mThread.start();
    }

    /**
     * Attempt to create the event object from the response
     *
     * @param eventClass   The class of the event to be instantiated.
     * @param jsonResponse The json response/json error
     * @return The instantiated event or null if one could not be created.
     */
    @Nullable
    private rpcEvent getEventForResponse(final Class<? extends rpcEvent> eventClass,
                                         final JSONObject jsonResponse) {
        // Any reflection failure is logged and null is returned, so processEvent drops the
        // response without calling RpcEventProgressHelper.finish.
        rpcEvent event = null;
        try {
            // Every event class needs a public constructor taking a single JSONObject.
            final Constructor<? extends rpcEvent> eventConstructor =
                    eventClass.getConstructor(JSONObject.class);
            event = eventConstructor.newInstance(jsonResponse);
        } catch (final InvocationTargetException e) {
            Log.e("Failed to create event class: " + eventClass.getSimpleName() + ", response: "
                            + jsonResponse,
                    e.getCause()); //Log exception thrown by the constructor
        } catch (final NoSuchMethodException e) {
            Log.e("Failed to create event class: " + eventClass.getSimpleName() + ", response: "
                            + jsonResponse,
                    e);
        } catch (final InstantiationException e) {
            Log.e("Failed to create event class: " + eventClass.getSimpleName() + ", response: "
                            + jsonResponse,
                    e);
        } catch (final IllegalAccessException e) {
            Log.e("Failed to create event class: " + eventClass.getSimpleName() + ", response: "
                            + jsonResponse,
                    e);
        }

        return event;
    }

    /**
     * Get the rpc ID to be used for this action. A missing rpc ID is generated with the format:
     * {first 8 characters of the device UUID} + # + {random UUID}
     *
     * @param action The action to get the RPC id for.
     * @return The RPC id to use for the specified action.
     */
    private String getRpcIdForAction(final rpcAction action) {
        String rpcId = action.getRpcId();

        // An id already set on the action is kept, so a re-posted action keeps its entry key.
        // Example: device UUID 123e4567-e89b-… gives "123e4567#" followed by a 36-character random
        // UUID, 45 characters in all.
        if (TextUtils.isEmpty(rpcId)) {
            rpcId = mIdentityModel.getDeviceUUID().toString().substring(0, 8) + '#' +
                    UUID.randomUUID().toString();
            action.setRpcId(rpcId);
        }

        return rpcId;
    }

    /**
     * A missing data.endpoint_name yields null, which never matches "general".
     */
    private boolean isAccessTokenInvalid(final rpcEvent event) {
        final JSONObject jsonObject = event.getErrorAsJson();
        final int errorCode = event.getErrorCode();
        // Error codes 1, 2 and 3 of the "general" endpoint mean the access token is invalid
        return "general".equalsIgnoreCase(
                jsonUtil.getString(jsonObject, "data.endpoint_name", null))
                && (errorCode == 1 || errorCode == 2 || errorCode == 3);
    }

    /**
     * Process an event received from the backend.
     *
     * @param responseClass event class
     * @param response      json-rpc-response
     */
    private void processEvent(final Class<? extends rpcEvent> responseClass,
            final JSONObject response) {
        final String eventId = jsonUtil.getString(response, "id");
        // Pair.second is the optional correlation data
        final Pair<rpcAction, Object> actionCorrelationDataPair = mResponseListeners.remove(eventId);
        final Object correlationData =
                actionCorrelationDataPair == null ? null : actionCorrelationDataPair.second;
        final rpcEvent event = getEventForResponse(responseClass, response);
        if (event == null) {
            return;
        } else if (event.isError()) {
            // With the toggle on, or outside SDK mode, a login screen is started and finish is
            // skipped. In SDK mode the error is only logged and finish still runs.
            if (isAccessTokenInvalid(event)) {
                mIdentityModel.clearAccessToken();
                if (mIdentityAuthLoginToggle.isEnabled()) {
                    // identity needs a fresh auth code, we already invalidated the access_token
                    // above
                    mLoginIntentProvider.startForInvalidAuthToken();
                    return;
                } else {
                    if (!ReaderModuleCoreState.Instance().isSDK()) {
                        mLoginIntentProvider.startForExpiredAccessToken(true);
                        return;
                    }
                }
            }
            Log.e(
                    "Event " + event.getClass().getSimpleName() + " - Reason: " +
                            event.getPrintableErrorMessage());
        }
        // The Pair's second value is the progress object passed to postAction, and it reaches
        // finish as correlation data.
        RpcEventProgressHelper.finish(correlationData, event);
    }

    public void clearResponseListeners() {
        mResponseListeners.clear();
    }

    /**
     * Retrieves the auth token and then sends the request.
     *
     * @param correlationData see {@link rpcReaderManager#postAction(rpcAction, boolean, Object,
     *                        Object)}
     */
    public void getAuthToken(final rpcAction action, final boolean highPriority,
            final Object correlationData, final Object progress) {
        // The action is posted with useAuthToken false, so fetching a token never loops back here.
        Log.dAndCrashTracker("getAuthToken()");
        mTokenProvider.get().getToken(new TokenProvider.TokenCallback() {

            @Override
            public void onSuccess(@Nullable String token) {
                Log.dAndCrashTracker("onSuccess() called");
                action.updateAccessToken(token);
                postAction(action, highPriority, correlationData, progress, false);
            }

            @Override
            public void onError(TokenError tokenError) {
                Log.dAndCrashTracker(
                        "onError() called with: tokenError = [" + tokenError + "]");
                // On an unrecoverable error the action is dropped without registering a listener,
                // so no event is ever delivered for it.
                if (tokenError instanceof TokenError.UnrecoverableError) {
                    // Already handled elsewhere
                    Log.dAndCrashTracker("Unrecoverable token error, already handled, returning");
                } else {
                    // Other token errors still send the action, without a fresh token.
                    postAction(action, highPriority, correlationData, progress, false);
                }
            }
        });
    }

    /**
     * Put an action in the execution queue
     */
    public void postAction(rpcAction action) {
        postAction(action, false, null);
    }


    public void postAction(final rpcAction action, Object progress) {
        postAction(action, false, null, progress);
    }

    /**
     * Put an action with correlationData in the execution queue.
     *
     * @param action          to be executed
     * @param highPriority    insert at the top of the queue
     * @param correlationData optional - associate data to the action
     */
    public void postAction(final rpcAction action, boolean highPriority,
            final Object correlationData) {
        postAction(action, highPriority, correlationData, null);
    }

    /**
     * Put an action with correlationData in the execution queue.
     */
    public void postAction(final rpcAction action, boolean highPriority,
            final Object correlationData, final Object progress) {
        // Whether a token is fetched first follows the identity login toggle.
        postAction(action, highPriority, correlationData,
                progress, mIdentityAuthLoginToggle.isEnabled());
    }

    /**
     * Put an action with correlationData in the execution queue, fetching an auth token first
     * if useAuthToken is set.
     */
    public void postAction(final rpcAction action, boolean highPriority,
            final Object correlationData, final Object progress, final boolean useAuthToken) {
        Objects.toString(action);
        Objects.toString(progress);
        if (useAuthToken) {
            getAuthToken(action, highPriority, correlationData, progress);
        } else {
            // The order matters: the JWT and rpc id are set, and the listener is registered before
            // the action is queued, so a fast response always finds its entry.
            if (mIdentityModel.hasJWTToken()) {
                action.addJWT();
            }
            final String rpcId = getRpcIdForAction(action);
            mResponseListeners.put(rpcId, new Pair<rpcAction, Object>(action, progress));
            mThread.sendAction(action, highPriority);
        }
    }

    /**
     * Immutable carrier that moves a worker's result to the main-thread Handler.
     */
    @VisibleForTesting
    public static final class RpcResponse {
        public final Class<? extends rpcEvent> mEventClass;
        public final JSONObject mJsonResponse;

        public RpcResponse(final Class<? extends rpcEvent> eventClass,
                final JSONObject jsonResponse) {
            mEventClass = eventClass;
            mJsonResponse = jsonResponse;
        }
    }

    /**
     * The thread that takes actions posted to the rpcReaderManager and sends each of them on its
     * own worker thread, limited to MAX_CONCURRENT_REQUESTS at a time.
     */
    public final class RpcThread extends Thread {
        /**
         * Unbounded deque, so put never waits for space.
         */
        private final BlockingDeque<rpcAction> mQueue = new LinkedBlockingDeque<>();
        private final JsonRpcReaderClient mRpcClient;
        public Semaphore mRpcRequestSemaphore = new Semaphore(MAX_CONCURRENT_REQUESTS);

        public RpcThread(final JsonRpcReaderClient rpcClient) {
            mRpcClient = rpcClient;
        }

        /**
         * @return the next action for execution, blocking until one is available.
         */
        private rpcAction getNextAction() throws InterruptedException {
            return mQueue.take();
        }

        @Override
        public void run() {
            while (true) {
                final rpcAction action;
                try {
                    // An interrupt while waiting for the next action ends the loop and the thread.
                    action = getNextAction();
                } catch (InterruptedException exception) {
                    return;
                }
                if (action != null) {
                    try {
                        // Blocks this dispatcher, not the callers of postAction, while
                        // MAX_CONCURRENT_REQUESTS requests are running.
                        mRpcRequestSemaphore.acquire();
                    } catch (InterruptedException e) {
                        // Interruption is ignored, the request is sent anyway.
                    }
                    new Thread(new Runnable() {
                        public void run() {
                            // Send the request and process the response
                            final JSONObject response = mRpcClient.callObject(action);

                            // Send the response to the handler so that it is processed on the
                            // main thread instead of this worker thread.
                            mHandler
                                    .obtainMessage(0,
                                            new RpcResponse(action.getEventClass(),
                                                    response))
                                    .sendToTarget();
                            // The permit is returned only after the response has been handed to
                            // the main thread.
                            mRpcRequestSemaphore.release();
                        }
                    }).start();
                }
            }
        }

        /**
         * Add the action to the execution queue
         */
        public void sendAction(rpcAction action, boolean highPriority) {
            try {
                // Each high-priority action goes to the head, so two high-priority actions posted
                // back to back run in reverse order.
                if (highPriority) {
                    // Add the element to the head of the queue
                    mQueue.addFirst(action);
                } else {
                    mQueue.put(action);
                }
            } catch (InterruptedException exception) {
                // clean the response listener
                mResponseListeners.remove(action.getRpcId());

            }
        }
    }
}
