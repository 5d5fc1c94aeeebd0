// Stand-in for the TSE SDK's Android helper: finds the TSE store and runs the keep-alive service that keeps it powered.
package com.dravozo.wormapi;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;

import java.io.File;

public class WormStoreAndroidCompat {
  private static final String NOTIFICATION_EXTRA_NAME = "worm.keepalive.notification";
  private static final String NOTIFICATION_EXTRA_ID = "worm.keepalive.notification.id";
  private static volatile boolean keepAliveActive = false;

  public static WormStore createWormStore(Context context) {
    File dir = context.getExternalFilesDir(null);
    if (dir == null) {
      dir = context.getFilesDir();
    }
    return new WormStore(new File(dir, "SwissbitWorm").getAbsolutePath());
  }

  public static void startKeepAliveService(Context context, int notificationId, Notification notification) {
    Intent intent = new Intent(context, WormKeepAliveService.class);
    intent.putExtra(NOTIFICATION_EXTRA_NAME, notification);
    intent.putExtra(NOTIFICATION_EXTRA_ID, notificationId);
    context.startService(intent);
  }

  public static void stopKeepAliveService(Context context) {
    context.stopService(new Intent(context, WormKeepAliveService.class));
  }

  /**
   * The context argument is ignored and only a flag is set; nothing here reaches a device or keeps
   * it powered.
   */
  static void activateKeepAlive(Context context) {
    keepAliveActive = true;
  }

  static void deactivateKeepAlive() {
    keepAliveActive = false;
  }

  public static boolean isKeepAliveActive() {
    return keepAliveActive;
  }
}
