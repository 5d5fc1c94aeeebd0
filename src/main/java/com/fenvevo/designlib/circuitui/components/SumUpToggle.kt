/*
 * A toggle switch view that adds nothing to the Material switch; the generated constructor
 * overloads let it be created from code or inflated from XML.
 */
package com.fenvevo.designlib.circuitui.components

import android.content.Context
import android.util.AttributeSet

import com.google.android.material.switchmaterial.SwitchMaterial

import kotlin.jvm.JvmOverloads

class SumUpToggle @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : SwitchMaterial(context, attrs)
