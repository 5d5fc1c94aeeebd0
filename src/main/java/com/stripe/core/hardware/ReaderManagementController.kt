/*
 * Combines the connection, info and encryption controller contracts into one reader management
 * interface.
 */
package com.stripe.core.hardware

interface ReaderManagementController : ReaderConnectionController, ReaderInfoController, ReaderEncryptionController
