// Stands in for the BBPOS card reader SDK's firmware and configuration update controller (a device SDK that no
// registry serves). Only the members that the SDK core calls: it keeps the device controller and the update
// server URL it is given.
package com.stripe.bbpos.bbdevice.ota;

import android.content.Context;
import com.stripe.bbpos.bbdevice.BBDeviceController;

public class BBDeviceOTAController {
    private static BBDeviceOTAController instance;

    private BBDeviceOTAControllerListener listener;
    private BBDeviceController deviceController;
    private String otaServerUrl;

    private BBDeviceOTAController(BBDeviceOTAControllerListener listener) {
        this.listener = listener;
    }

    /** One controller per process; a later call hands it the new listener. */
    public static synchronized BBDeviceOTAController getInstance(Context context, BBDeviceOTAControllerListener listener) {
        if (instance == null) {
            instance = new BBDeviceOTAController(listener);
        } else {
            instance.listener = listener;
        }
        return instance;
    }

    public void setBBDeviceController(BBDeviceController deviceController) {
        this.deviceController = deviceController;
    }

    public void setOTAServerURL(String url) {
        this.otaServerUrl = url;
    }

    /** The update callbacks (none that the SDK core calls). */
    public interface BBDeviceOTAControllerListener {
    }
}
