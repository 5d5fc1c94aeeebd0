/*
 * Empty marker interface; BufferReaderData is the implementation shown here.
 */
package com.torlatro.sdk.feature.cardreader.bluetooth

interface BufferReader
