/*
 * Defines a protobuf enum of deploy group colors whose wire numbers run from 0 to 4, with
 * DEPLOY_COLOR_INVALID as the zero default. The adapter uses fromValue to turn wire integers back
 * into constants.
 */
package com.stripe.proto.model.common

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

enum class DeployGroupSnapshotColor(
  override val value: Int
) : WireEnum {
  DEPLOY_COLOR_INVALID(0),

  BLUE(1),

  GREEN(2),

  ORANGE(3),

  YELLOW(4);

  companion object {
    @JvmField
    val ADAPTER: ProtoAdapter<DeployGroupSnapshotColor> = object : EnumAdapter<DeployGroupSnapshotColor>(
      DeployGroupSnapshotColor::class, 
      Syntax.PROTO_3, 
      DEPLOY_COLOR_INVALID
    ) {
      override fun fromValue(value: Int): DeployGroupSnapshotColor? = DeployGroupSnapshotColor.fromValue(value)
    }

    @JvmStatic
    fun fromValue(value: Int): DeployGroupSnapshotColor? = when (value) {
      0 -> DEPLOY_COLOR_INVALID
      1 -> BLUE
      2 -> GREEN
      3 -> ORANGE
      4 -> YELLOW
      else -> null
    }
  }
}
