/*
 * One USB interface: its numeric id and the endpoints it exposes.
 */
package com.torlatro.sdk.feature.cardreader.usb.wrapper;

import java.util.List;

public interface UsbInterfaceWrapper {

    List<UsbEndpointWrapper> getEndpoints();

    int getId();
}
