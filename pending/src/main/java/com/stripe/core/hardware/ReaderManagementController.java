/*
 * Joins connecting, reader info requests and encryption signing into one controller interface.
 */
package com.stripe.core.hardware;

public interface ReaderManagementController extends
    ReaderConnectionController,
    ReaderInfoController,
    ReaderEncryptionController {}
