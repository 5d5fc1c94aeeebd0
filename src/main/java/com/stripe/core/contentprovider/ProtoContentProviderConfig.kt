package com.stripe.core.contentprovider

import android.net.Uri

/**
 * Custom content provider config
 *
 * @property uri custom content provider URI
 * @property insertKey database key of column to insert
 */
data class ProtoContentProviderConfig(
    val uri: Uri,
    val insertKey: String?
)
