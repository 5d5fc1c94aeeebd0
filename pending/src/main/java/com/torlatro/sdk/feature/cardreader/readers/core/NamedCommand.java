/*
 * Describes a list of commands tied to a context string that can be written to and read from a
 * data stream. Instances come from the Companion: create wraps a list and context in
 * NamedCommandImpl, and deserialize passes the reading to NamedCommandImpl's own companion.
 */
package com.torlatro.sdk.feature.cardreader.readers.core;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.List;

public interface NamedCommand {
    final Companion companion = Companion.INSTANCE;

    public final class Companion {
        static final Companion INSTANCE = new Companion();

        private Companion() {
        }

        public final NamedCommand create(List list, String str) {
            return new NamedCommandImpl(list, str);
        }


        public final NamedCommand deserialize(DataInputStream dataInputStream) throws IOException {
            return NamedCommandImpl.Companion.deserialize(dataInputStream);
        }
    }

    List getCommands();

    String getContext();

    void serialize(DataOutputStream dataOutputStream) throws IOException;
}
