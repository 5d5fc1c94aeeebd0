// Stand-in for the cloud connector SDK's Success result (the SDK class is not in the tree).
package de.renletix.connector.android.api

data class Success<out T>(val value: T) : Result<T>()
