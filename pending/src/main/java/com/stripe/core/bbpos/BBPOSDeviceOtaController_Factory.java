/*
 * Builds BBPOSDeviceOtaController objects by wrapping the BBDeviceOTAController supplied by an
 * injected provider. create() makes the factory, and newInstance() serves callers that already
 * hold a controller.
 */
package com.stripe.core.bbpos;

import com.stripe.bbpos.bbdevice.ota.BBDeviceOTAController;

import javax.inject.Provider;

public final class BBPOSDeviceOtaController_Factory implements Provider {
   private final Provider<BBDeviceOTAController> controllerProvider;

   public BBPOSDeviceOtaController_Factory(Provider<BBDeviceOTAController> controllerProvider) {
      this.controllerProvider = controllerProvider;
   }

   @Override
   public BBPOSDeviceOtaController get() {
      // Resolves the provider on every call, so two controllers share one OTA controller only if
      // the provider returns the same one.
      return newInstance(controllerProvider.get());
   }

   public static BBPOSDeviceOtaController_Factory create(Provider<BBDeviceOTAController> controllerProvider) {
      return new BBPOSDeviceOtaController_Factory(controllerProvider);
   }

   public static BBPOSDeviceOtaController newInstance(BBDeviceOTAController controller) {
      return new BBPOSDeviceOtaController(controller);
   }
}
