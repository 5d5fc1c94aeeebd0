// Stand-in for the cloud connector SDK's context provider, which the SDK registers to hand FccClient the application context.
package de.renletix.connector.android.client.library

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.net.Uri

class FccClientContextProvider : ContentProvider() {
    override fun onCreate(): Boolean {
        context?.let { setApplicationContext(it) }
        return true
    }

    override fun query(uri: Uri, projection: Array<out String>?, selection: String?, selectionArgs: Array<out String>?, sortOrder: String?): Cursor? = null
    override fun getType(uri: Uri): String? = null
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, selection: String?, selectionArgs: Array<out String>?): Int = 0
    override fun update(uri: Uri, values: ContentValues?, selection: String?, selectionArgs: Array<out String>?): Int = 0

    companion object {
        private var appContext: Context? = null

        @JvmStatic
        fun setApplicationContext(context: Context) {
            appContext = context.applicationContext ?: context
        }

        @JvmStatic
        fun getApplicationContext(): Context =
            appContext ?: throw IllegalStateException("FccClientContextProvider has no application context")
    }
}
