// Stand-in for the cloud connector client library's R class: its one string, looked up in the app's merged resources.
package de.renletix.connector.android.client.library;

import android.content.Context;

public final class R {
    private R() {
    }

    public static final class string {
        private string() {
        }

        /** The action of the connector app's service intent. */
        public static final int intent_action = id("intent_action");

        private static int id(String name) {
            Context context = FccClientContextProvider.getApplicationContext();
            return context.getResources().getIdentifier(name, "string", context.getPackageName());
        }
    }
}
