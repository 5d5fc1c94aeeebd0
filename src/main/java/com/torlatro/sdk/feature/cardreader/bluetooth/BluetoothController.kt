/*
 * Extends Bluetooth with a single action entry point, through which lifecycle events, bond and
 * connect steps and scan requests reach the controller as Action values.
 */
package com.torlatro.sdk.feature.cardreader.bluetooth

interface BluetoothController : Bluetooth {
  sealed class Action {
    object TurnOff : Action() {
      override fun toString(): String = "TurnOff"
    }

    object TurnOn : Action() {
      override fun toString(): String = "TurnOn"
    }

    object Resume : Action() {
      override fun toString(): String = "Resume"
    }

    object PermissionChange : Action() {
      override fun toString(): String = "PermissionChange"
    }

    object Pause : Action() {
      override fun toString(): String = "Pause"
    }

    /**
     * BondingLockImpl sends this each time the state becomes Working, handing over the lock whose
     * bond() is waiting.
     */
    class Bond(internal val address: String, internal val lock: BondingLock) : Action() {
      override fun toString(): String = "Bond[$address]"
    }

    /**
     * BondingLockImpl sends this after every bond attempt, whether it succeeded, failed or timed
     * out.
     */
    class Bonded(internal val address: String) : Action() {
      override fun toString(): String = "Bonded[$address]"
    }

    class BondState(internal val address: String, internal val state: Int) : Action() {
      override fun toString(): String = "BondState[$address, $state]"
    }

    object StartLowEnergyScan : Action() {
      override fun toString(): String = "StartLowEnergyScan"
    }

    object StopLowEnergyScan : Action() {
      override fun toString(): String = "StopLowEnergyScan"
    }

    object StartClassicScan : Action() {
      override fun toString(): String = "StartClassicScan"
    }

    object StopClassicScan : Action() {
      override fun toString(): String = "StopClassicScan"
    }

    class Connect(internal val address: String) : Action() {
      override fun toString(): String = "Connect [$address]"
    }

    /**
     * ConnectionLockImpl.unlock sends this only when its lock() saw a matching Connecting state.
     */
    class Connected(internal val address: String) : Action() {
      override fun toString(): String = "Connected [$address]"
    }

  }

  fun action(action: Action)
}
