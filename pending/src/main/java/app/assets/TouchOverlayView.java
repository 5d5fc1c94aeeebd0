/*
 * Shows a full-screen bitmap and turns touches into numbered events queued on an AssetSetup,
 * following one pointer at a time. Every touch first runs environment checks (obscured window,
 * secure flag, developer mode, screenshot capability, accessibility) and queues an error code at
 * 0,0 for each failure. It then forwards the down, up or move with a wall-clock timestamp.
 */
package app.assets;

import android.annotation.SuppressLint;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

@SuppressLint("ViewConstructor")
class TouchOverlayView extends View {
  private AssetSetup assetSetup;
  private Bitmap surface;
  private Point surfaceSize;
  /**
   * Added to MotionEvent times, which share the uptimeMillis base, so queued timestamps are
   * wall-clock; e.g. wall time 1,000,000 minus uptime 400 gives 999,600, so an event at 500 is
   * stamped 1,000,100.
   */
  private long timeOffset;
  private boolean paused = false;
  /**
   * Id of the pointer being forwarded; null lets the next down claim the gesture.
   */
  private Integer activePointerId = null;

  public TouchOverlayView(AssetSetup avatarSetup) {
    super(avatarSetup);
    this.assetSetup = avatarSetup;
    this.surfaceSize = AssetSetup.getDisplaySize();
    this.surface = Bitmap.createBitmap(surfaceSize.x, surfaceSize.y, Bitmap.Config.ARGB_8888);
    // Opaque white until setSurface supplies content.
    this.surface.eraseColor(0xffffffff);
    this.timeOffset = System.currentTimeMillis() - SystemClock.uptimeMillis();
  }

  void resume() {
    this.paused = false;
    // Forgets a pointer held before the pause so a new down is not ignored for a stale id.
    this.activePointerId = null;
    invalidate();
  }

  void destroy() {
    invalidate();
  }

  void pause() {
    this.paused = true;
    invalidate();
  }

  void queueTouch(int errorCode, int x, int y, long timeStamp) {
    assetSetup.queueEvent(errorCode, x, y, timeStamp);
  }

  public void setSurface(Bitmap surfaceBitmap) {
    // Stores an immutable copy, so later edits to the caller's bitmap do not show here.
    this.surface = surfaceBitmap.copy(surfaceBitmap.getConfig(), false);
    invalidate();
  }

  Bitmap getRenderSurface() {
    Point point = AssetSetup.getDisplaySize();
    surfaceSize = point;
    // Returns a new blank bitmap and updates only surfaceSize; the displayed surface stays as it
    // is.
    return Bitmap.createBitmap(point.x, point.y, Bitmap.Config.ARGB_8888);
  }

  @Override
  protected void onDraw(Canvas canvas) {
    // From Android Q, shields the left and right eighths of the display from system edge gestures;
    // a 1080-pixel width gives full-height strips from 0 to 135 and from 945 to 1080.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
      List<Rect> exclusionRects = new ArrayList<Rect>();
      exclusionRects.add(new Rect(0, 0, AssetSetup.getDisplaySize().x / (8), AssetSetup.getDisplaySize().y));
      exclusionRects.add(new Rect(AssetSetup.getDisplaySize().x - (AssetSetup.getDisplaySize().x / 8), 0, AssetSetup.getDisplaySize().x, AssetSetup.getDisplaySize().y));
      setSystemGestureExclusionRects(exclusionRects);
    }
    canvas.drawBitmap(surface, 0f, 0f, null);
  }

  @Override
  public boolean onTouchEvent(MotionEvent motionEvent) {

    long timeStamp = motionEvent.getEventTime() + timeOffset;

    final int flags = motionEvent.getFlags();
    final int windowObscuredFlags =
        MotionEvent.FLAG_WINDOW_IS_OBSCURED | MotionEvent.FLAG_WINDOW_IS_PARTIALLY_OBSCURED;
    if ((flags & windowObscuredFlags) != 0) {
      final boolean totalObscured = (flags & MotionEvent.FLAG_WINDOW_IS_OBSCURED) != 0;
      final int errorCode =
          totalObscured
              ? (SecurityError.TEE_ERROR_WINDOW_OBSCURED.getCode())
              : (SecurityError.TEE_ERROR_WINDOW_PARTIALLY_OBSCURED.getCode());
      queueTouch(errorCode, 0, 0, timeStamp);
    }

    assetSetup.applySecureFlag();

    // Each failed check queues its own error event, and the touch is still handled afterwards.
    if(!AssetSetup.isSecureFlagSet(assetSetup)) {
      final int errorCode = SecurityError.TEE_ERROR_FLAG_SECURE_DISABLED.getCode();
      queueTouch(errorCode, 0, 0, timeStamp);
    }
    if(!AssetSetup.isDeveloperModeDisabled(getContext())) {
      final int errorCode = SecurityError.TEE_ERROR_DEVELOPER_MODE_ENABLED.getCode();
      queueTouch(errorCode, 0, 0, timeStamp);
    }
    if(!AssetSetup.isScreenshotCapabilityDisabled(getContext())) {
      final int errorCode =
          SecurityError.TEE_ERROR_SCREENSHOT_CAPABILITY_ENABLED.getCode();
      queueTouch(errorCode, 0, 0, timeStamp);
    }
    if(!AssetSetup.isAccessibilityDisabled(getContext())) {
      final int errorCode = SecurityError.TEE_ERROR_ACCESSIBILITY_ENABLED.getCode();
      queueTouch(errorCode, 0, 0, timeStamp);
    }

    // For ACTION_MOVE and ACTION_CANCEL getActionIndex returns 0, so the pointer at index 0
    // supplies both the id checked below and the coordinates.
    int eventAction = motionEvent.getActionIndex();
    int actionPointerId = motionEvent.getPointerId(eventAction);

    // Event types passed to queueEvent: 1 = down, 2 = up, 3 = move
    if (activePointerId == null || activePointerId == actionPointerId) {
      // A pointer other than the tracked one falls through to return false, so a second finger
      // never takes over a gesture in progress.
      switch (motionEvent.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
        case MotionEvent.ACTION_POINTER_DOWN:
          activePointerId = actionPointerId;
          assetSetup.queueEvent(
              1,
              (int) motionEvent.getX(eventAction),
              (int) motionEvent.getY(eventAction),
              timeStamp);
          return true;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_POINTER_UP:
        case MotionEvent.ACTION_CANCEL:
          // Up or cancel ends the tracked gesture at the lift point; with nothing tracked the
          // event is not consumed.
          if (activePointerId != null) {
            activePointerId = null;
            assetSetup.queueEvent(
                2,
                (int) motionEvent.getX(eventAction),
                (int) motionEvent.getY(eventAction),
                timeStamp);
            return true;
          }
          else {
            return false;
          }
        case MotionEvent.ACTION_MOVE:
          if (activePointerId != null) {
            assetSetup.queueEvent(
                3,
                (int) motionEvent.getX(eventAction),
                (int) motionEvent.getY(eventAction),
                timeStamp);
            return true;
          }
          else {
            return false;
          }
      }
    }
    return false;
  }
}
