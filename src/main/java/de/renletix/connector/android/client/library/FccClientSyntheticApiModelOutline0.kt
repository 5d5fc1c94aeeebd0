package de.renletix.connector.android.client.library
