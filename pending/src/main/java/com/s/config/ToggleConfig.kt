/*
 * Combines a string config with a toggle, passing setEnabled calls straight through to the wrapped
 * toggle.
 */
package com.s.config

import com.s.toggle.SimpleToggle
import com.s.toggle.Toggle

class ToggleConfig(
	private val config: Config<String> = MapConfig(),
	private val toggle: Toggle = SimpleToggle()
) : Toggle, Config<String> {
	override fun setEnabled(z: Boolean) {
		toggle.setEnabled(z)
	}
}
