/*
 * Holds a fixed map of string entries, empty unless one is passed.
 */
package com.s.config

class MapConfig : Config<String> {
	private val entries: Map<String, String>
	constructor(entries: Map<String, String> = mutableMapOf()) {
		this.entries = entries
	}
}
