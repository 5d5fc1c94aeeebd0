package com.zalsavel.ui.extentions

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo

import androidx.appcompat.app.AppCompatActivity

import com.torlatro.sdk.R

/** Orient floating style activity; will be in portrait if config value is set to true */
@SuppressLint("SourceLockedOrientationActivity")
fun AppCompatActivity.floatingStyleLockPortrait() {
  // When the resource is false the orientation is left untouched, so the manifest or theme setting
  // applies.
  if (resources.getBoolean(R.bool.floating_style_lock_portrait)) {
    requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
  }
}
