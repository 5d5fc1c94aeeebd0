package com.dravozo.wormapi;

/**
 * The firmware chunk limit works out to 512 - 16 = 496 bytes.
 */
public interface WormAPIConstants {
    int WORM_EXPORT_TAR_INCREMENTAL_STATE_SIZE = 16;
    /**
     * Maximal size of a single response message from WORM
     */
    int SINGLE_RSP_SIZE = 512;
    /**
     * Maximal data block size for firmware update transfers to the TSE
     */
    int WORM_TSE_FW_UPDATE_MAX_CHUNK_SIZE = SINGLE_RSP_SIZE - 16;

    int SWIG_IMPLEMENTATION = 1;
}
