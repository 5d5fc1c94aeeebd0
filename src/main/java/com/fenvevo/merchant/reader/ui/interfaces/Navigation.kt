/*
 * Declares the four navigation actions a card reader screen can request.
 */
package com.fenvevo.merchant.reader.ui.interfaces

interface Navigation {
    fun scanReaders()

    fun startBtTroubleShooting()

    fun requestEnableBt()

    fun updateFirmware()
}
