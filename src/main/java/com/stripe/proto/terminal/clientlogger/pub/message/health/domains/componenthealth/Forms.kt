package com.stripe.proto.terminal.clientlogger.pub.message.health.domains.componenthealth

import com.squareup.wire.EnumAdapter
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.Syntax
import com.squareup.wire.WireEnum
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

/**
 * / The Forms subcomponent exposes the current status of forms requests either created locally on the reader
 * / or created remotely on Dashboard and approved on the reader.
 */
public enum class Forms(
  override val `value`: Int,
) : WireEnum {
  /**
   * Number 0 is the proto3 default, so a field left unset reads back as this constant and the two
   * cannot be told apart.
   */
  FORMS_INVALID(0),
  FORMS_END_TO_END(1),
  ;

  public companion object {
    @JvmField
    public val ADAPTER: ProtoAdapter<Forms> = object : EnumAdapter<Forms>(
      Forms::class,
      Syntax.PROTO_3,
      FORMS_INVALID
    ) {
      protected override fun fromValue(`value`: Int): Forms? = Forms.fromValue(value)
    }

    @JvmStatic
    public fun fromValue(`value`: Int): Forms? = when (value) {
      0 -> FORMS_INVALID
      1 -> FORMS_END_TO_END
      else -> null
    }
  }
}
