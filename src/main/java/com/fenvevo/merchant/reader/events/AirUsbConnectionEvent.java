package com.fenvevo.merchant.reader.events;

/**
 * Event indicating that a new USB device has been connected
 * and should be checked whether is a supported device type.
 */
public class AirUsbConnectionEvent {
}
