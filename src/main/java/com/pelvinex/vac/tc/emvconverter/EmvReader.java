/*
 * Abstract card reader whose subclasses supply presence checks, start and stop, interface queries
 * and command exchange. The base class holds one listener, which subclasses can notify of card
 * insertion or collision.
 */
package com.pelvinex.vac.tc.emvconverter;

import android.app.Activity;

public abstract class EmvReader {

    /**
     * Null until setEmvReaderListener is called.
     */
    protected EmvReaderListener emvReaderListener;
    public abstract boolean isCardPresent();
    public abstract boolean start();
    public abstract void stop();
    public abstract int getInterfaceType();
    public abstract int getActiveInterface();
    public abstract void updateActivity(Activity activity);
    /**
     * Declared to throw any Exception, so callers must handle failure of the exchange.
     */
    public abstract byte[] sendAndReceive(byte [] sendCommand) throws Exception;
    public abstract void sendCancel();

    /**
     * listener for card inserted and collision events
     */
    public interface EmvReaderListener{
        void cardInserted(EmvReader emvReader);
        void collisionDetected();
    }

    /**
     * Replaces any earlier listener, and passing null clears it.
     */
    public void setEmvReaderListener(EmvReaderListener cardIODataReaderListener) {
        this.emvReaderListener = cardIODataReaderListener;
    }
}
