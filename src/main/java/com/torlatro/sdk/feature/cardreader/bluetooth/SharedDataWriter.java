/*
 * Serialises concurrent writes through one write callback in arrival order, using tickets under a
 * fair lock. Each write takes the next ticket, waits until that ticket is current, then passes its
 * chunk to the callback in slices of at most maxWriteSize, waiting for a signal whenever the
 * callback reports nothing written. verify, error and close wake the waiters; after error, pending
 * writes throw IOException, and after close they return.
 */
package com.torlatro.sdk.feature.cardreader.bluetooth;

import com.torlatro.sdk.io.DataChunk;

import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.ReentrantLock;

import kotlin.jvm.functions.Function4;

public final class SharedDataWriter implements DataWriter {
    private final Function4<? super DataWriter, ? super DataChunk, ? super Integer, ? super Integer, Boolean> write;
    private final ReentrantLock lock;
    private final Condition ready;
    private boolean isClosed;
    private Throwable error;
    /**
     * currentTicket is the ticket allowed to write now and nextTicket goes to the next caller;
     * both wrap from Integer.MAX_VALUE to 0 so they advance in step.
     */
    private int currentTicket;
    private int nextTicket;

    public SharedDataWriter(Function4<? super DataWriter, ? super DataChunk, ? super Integer, ? super Integer, Boolean> write) {
        this.write = write;
        this.lock = new ReentrantLock(true);
        this.ready = this.lock.newCondition();
    }

    @Override
    public void close() {
        this.lock.lock();

        try {
            this.isClosed = true;
            this.ready.signalAll();
        } finally {
            this.lock.unlock();
        }
    }

    @Override
    public void error(Throwable cause) {
        this.lock.lock();

        try {
            this.error = cause;
            this.ready.signalAll();
        } finally {
            this.lock.unlock();
        }
    }

    @Override
    public void verify() {
        this.lock.lock();

        try {
            this.ready.signalAll();
        } finally {
            this.lock.unlock();
        }
    }

    @Override
    public void write(DataChunk chunk, int maxWriteSize) {
        try {
            this.lock.lock();

            try {
                int ticket = this.nextTicket;
                // If nextTicket is MAX_VALUE, this caller gets MAX_VALUE and the counter wraps to
                // 0, the same way currentTicket advances on completion.
                if (ticket == Integer.MAX_VALUE) {
                    this.nextTicket = 0;
                } else {
                    ++this.nextTicket;
                }

                int offset = 0;

                while (!this.isClosed) {
                    if (this.error != null) {
                        throw new IOException("Can't write data.", this.error);
                    }

                    boolean written = false;
                    if (ticket == this.currentTicket) {
                        // The whole chunk has been sent, so the turn passes to the next ticket and
                        // all waiters are woken for its owner to proceed; a zero-size chunk ends
                        // here as soon as its turn comes.
                        if (offset == chunk.getSize()) {
                            if (this.currentTicket == Integer.MAX_VALUE) {
                                this.currentTicket = 0;
                            } else {
                                ++this.currentTicket;
                            }

                            this.ready.signalAll();
                            return;
                        }

                        int chunkSize = Math.min(maxWriteSize, chunk.getSize() - offset);
                        // Example: with size 50 and maxWriteSize 20, the slices are 0-20, 20-40
                        // and 40-50; offset advances while the arguments are evaluated, so the end
                        // argument is the new offset.
                        written = this.write.invoke(this, chunk, offset, offset += chunkSize);
                    }

                    // A false from the callback, or a ticket that is not yet current, waits up to
                    // 10 seconds; on timeout it sets the shared error, which fails this write and
                    // every other pending one.
                    if (!written && !this.ready.await(10L, TimeUnit.SECONDS)) {
                        this.error = new TimeoutException();
                        this.ready.signalAll();
                    }
                }
            } finally {
                this.lock.unlock();
            }
        } catch (Throwable thrown) {
            // Any throwable, including one from the write callback, is rethrown unchanged once the
            // lock has been released.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions (IOException, InterruptedException) without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
