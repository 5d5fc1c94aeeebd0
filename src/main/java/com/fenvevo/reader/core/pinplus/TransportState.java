/*
 * Runs the card reader transport handshake as a state machine. Each event method returns the next
 * state, and the base versions throw IllegalStateException, so only overridden transitions are
 * legal. The normal round trip is IDLE, then send() to WAIT_FOR_ACK, ackReceived() to
 * WAIT_FOR_RESPONSE and responseReceived() back to IDLE. Each constant has its own retry counters,
 * which start null until a reset method has run. Exceeding a retry limit ends in
 * CommunicationFailedException.
 */
package com.fenvevo.reader.core.pinplus;

import com.fenvevo.android.logging.Log;

public enum TransportState {
    /*
     * Initial state. transportReady() moves on to IDLE, from where commands can be sent to the card reader.
     */
    NOT_READY {
        // An initialization error keeps the transport in NOT_READY, so transportReady() can still
        // be called later.
        @Override
        public TransportState initializationError() {
            return NOT_READY;
        }

        @Override
        public TransportState transportReady() {
            return IDLE;
        }
    },
    /**
     * With no command outstanding, stray acks, nacks and responses are logged and dropped, while
     * either timeout throws CommunicationFailedException.
     */
    IDLE {
        @Override
        public TransportState send() {
            return WAIT_FOR_ACK;
        }

        @Override
        public TransportState transportSleeping() {
            // Going to sleep resets all error counters, so the next session starts with full retry
            // budgets.
            return NOT_READY.resetCommunicationErrorCounters();
        }

        @Override
        public TransportState acknowledgeTimeout() throws CommunicationFailedException {
            throw new CommunicationFailedException("acknowledgeTimeout in IDLE");
        }

        @Override
        public TransportState responseTimeout() throws CommunicationFailedException {
            throw new CommunicationFailedException("responseTimeout in IDLE");
        }

        @Override
        public TransportState responseReceived() {
            Log.w("Ignoring unexpected response.");
            return IDLE;
        }

        @Override
        public TransportState brokenResponseReceived() {
            Log.w("Ignoring unexpected broken response in IDLE");
            return IDLE;
        }

        @Override
        public TransportState nackReceived() {
            Log.w("Ignoring unexpected Nack in IDLE");
            return IDLE;
        }

        @Override
        public TransportState ackReceived() {
            Log.w("Ignoring unexpected Ack in IDLE");
            return IDLE;
        }
    },
    /**
     * A command has been sent and the reader's ack is awaited; failures in this state are answered
     * by resending the command.
     */
    WAIT_FOR_ACK {
        @Override
        public TransportState responseReceived() {
            // A full response that arrives before any ack still completes the exchange and clears
            // all counters.
            return IDLE.resetCommunicationErrorCounters();
        }

        @Override
        public TransportState ackReceived() {
            // The ack shows the command arrived, so the resend budget is renewed on every constant
            // before waiting for the response.
            resetNumberOfCommandResends();
            return WAIT_FOR_RESPONSE;
        }

        @Override
        public TransportState brokenResponseReceived() throws CommunicationFailedException {
            // This is counted before the check, with a limit of 3: the first two broken responses
            // trigger a resend and the third throws.
            mBrokenResponsesReceived.increase();
            if (mBrokenResponsesReceived.isMaxValueReached()) {
                mBrokenResponsesReceived.getCounterValue();
                throw new CommunicationFailedException("Too many broken responses. Communication impossible");
            }
            try {
                resendCommand();
            } catch (CommunicationFailedException commandResendException) {
                mNumberCommandsResent.getCounterValue();
                throw commandResendException;
            }
            mNumberCommandsResent.getCounterValue();
            return WAIT_FOR_ACK;
        }

        @Override
        public TransportState nackReceived() throws CommunicationFailedException {
            // This count is not checked here, so how often a nack can be answered is limited only
            // by the resend counter inside resendCommand().
            mNumberOfNacksReceived.increase();
            try {
                resendCommand();
            } catch (CommunicationFailedException commandResendException) {
                mNumberOfNacksReceived.getCounterValue();
                throw commandResendException;
            }
            mNumberOfNacksReceived.getCounterValue();
            return WAIT_FOR_ACK;
        }

        // we resend the command in case of timeout here.
        @Override
        public TransportState responseTimeout() throws CommunicationFailedException {
            resendCommand();
            return WAIT_FOR_ACK;
        }

        // we resend the command here
        @Override
        public TransportState acknowledgeTimeout() throws CommunicationFailedException {
            resendCommand();
            return WAIT_FOR_ACK;
        }

        // This checks before counting, with a limit of 2: counts 0 and 1 pass and resend, so the
        // third call in a row throws without resending. The nack, broken-response and both timeout
        // paths of this state all use this one counter, and only an ack or a full reset renews it.
        private boolean resendCommand() throws CommunicationFailedException {
            Log.e("resendCommand() -> getNumberOfCommandResends(): "
                    + mNumberCommandsResent.getCounterValue());
            if (mNumberCommandsResent.isMaxValueReached()) {
                Log.e("Too many command resends. Bailing out.");
                throw new CommunicationFailedException("Too many resends necessary. Communication impossible");
            }
            TransportController.getInstance().resendCommand();
            mNumberCommandsResent.increase();
            return true;
        }
    },
    /**
     * The ack has arrived and the response is awaited; failures in this state are answered by
     * sending a NACK instead of resending the command.
     */
    WAIT_FOR_RESPONSE {
        // A repeated ack or an ack timeout changes nothing once the ack has been seen.
        @Override
        public TransportState ackReceived() {
            return WAIT_FOR_RESPONSE;
        }

        @Override
        public TransportState acknowledgeTimeout() {
            return WAIT_FOR_RESPONSE;
        }

        @Override
        public TransportState brokenResponseReceived() throws CommunicationFailedException {
            // This is limited by the sent-NACK counter, checked before counting: with a limit of
            // 3, three broken responses each get a NACK and the fourth throws. responseTimeout()
            // draws on the same budget.
            mBrokenResponsesReceived.increase();
            mNumberOfNacksSent.getCounterValue();
            if (mNumberOfNacksSent.isMaxValueReached()) {
                throw new CommunicationFailedException("Too many NACKs send. Communication impossible");
            }
            mNumberOfNacksSent.increase();
            TransportController.getInstance().sendNack();
            return WAIT_FOR_RESPONSE;
        }

        @Override
        public TransportState nackReceived() throws CommunicationFailedException {
            // This is counted before the check, so the third nack received throws; the NACK sent
            // in answer is not added to the sent count.
            mNumberOfNacksReceived.increase();
            mNumberOfNacksReceived.getCounterValue();
            if (mNumberOfNacksReceived.isMaxValueReached()) {
                throw new CommunicationFailedException("Received too many Nacks. Communication impossible");
            }
            TransportController.getInstance().sendNack();
            return WAIT_FOR_RESPONSE;
        }

        @Override
        public TransportState responseReceived() {
            return IDLE.resetCommunicationErrorCounters();
        }

        @Override
        public TransportState responseTimeout() throws CommunicationFailedException {
            Log.w("responseTimeout received in WAIT_FOR_RESPONSE");
            // just send a NACK
            if (mNumberOfNacksSent.isMaxValueReached()) {
                throw new CommunicationFailedException("Sent too many Nacks. Communication impossible");
            } else {
                mNumberOfNacksSent.increase();
            }
            TransportController.getInstance().sendNack();
            return WAIT_FOR_RESPONSE;
        }
    },
    /**
     * STOPPED overrides nothing, so every event in it throws IllegalStateException.
     */
    STOPPED {
    },
    ;
    /**
     * These are per-constant retry counters; each reset gives every constant its own fresh
     * instance.
     */
    public Counter mNumberCommandsResent;
    public Counter mNumberOfNacksReceived;
    public Counter mNumberOfNacksSent;
    public Counter mBrokenResponsesReceived;

    /**
     * This is the default for every event: any transition a state does not override is rejected
     * with an exception naming the state.
     */
    public TransportState initializationError() {
        throw new IllegalStateException("Illegal transition: initializationError() in " + this);
    }

    public TransportState transportReady() {
        throw new IllegalStateException("Illegal transition: transportReady() in " + this);
    }

    public TransportState transportSleeping() {
        throw new IllegalStateException("Illegal transition: transportSleeping() in " + this);
    }

    public TransportState ackReceived() {
        throw new IllegalStateException("Illegal transition: ackReceived() in " + this);
    }

    public TransportState brokenResponseReceived() throws CommunicationFailedException {
        throw new IllegalStateException("Illegal transition: brokenResponseReceived() in " + this);
    }

    public TransportState nackReceived() throws CommunicationFailedException {
        throw new IllegalStateException("Illegal transition: nackReceived() in " + this);
    }

    public TransportState responseReceived() {
        throw new IllegalStateException("Illegal transition: responseReceived() in " + this);
    }

    public TransportState resetNumberOfNacksReceived() {
        // values() covers all five constants, so a reset made through any state renews the counter
        // everywhere and returns the caller unchanged.
        for (TransportState state : values()) {
            state.mNumberOfNacksReceived = new Counter(3);
        }
        return this;
    }

    public TransportState resetNumberOfCommandResends() {
        for (TransportState state : values()) {
            state.mNumberCommandsResent = new Counter(2);
        }
        return this;
    }

    public TransportState resetNumberOfNacksSent() {
        for (TransportState state : values()) {
            state.mNumberOfNacksSent = new Counter(3);
        }
        return this;
    }

    public TransportState resetNumberOfBrokenResponses() {
        for (TransportState state : values()) {
            state.mBrokenResponsesReceived = new Counter(3);
        }
        return this;
    }

    /**
     * This renews all four counters and returns this, so IDLE.resetCommunicationErrorCounters()
     * yields IDLE.
     */
    public TransportState resetCommunicationErrorCounters() {
        return resetNumberOfCommandResends()
                .resetNumberOfNacksReceived()
                .resetNumberOfBrokenResponses()
                .resetNumberOfNacksSent();
    }

    public TransportState acknowledgeTimeout() throws CommunicationFailedException {
        throw new IllegalStateException("Illegal transition: acknowledgeTimeout() in " + this);
    }

    public TransportState responseTimeout() throws CommunicationFailedException {
        throw new IllegalStateException("Illegal transition: responseTimeout() in " + this);
    }

    public TransportState send() {
        throw new IllegalStateException("Illegal transition: send() in " + this);
    }

    /**
     * The count rises without bound and the limit is only compared in isMaxValueReached(), so each
     * caller decides whether to check before or after increase().
     */
    public class Counter {
        private final int mAllowedMax;
        private int mCounterValue = 0;

        public Counter(int allowedMax) {
            this.mAllowedMax = allowedMax;
        }

        public int getCounterValue() {
            return mCounterValue;
        }

        public void increase() {
            mCounterValue++;
        }

        public boolean isMaxValueReached() {
            // This is true once the count reaches the limit, for example at 2 of 2; a limit of 0
            // is reached at once.
            return mCounterValue >= mAllowedMax;
        }
    }
}
