package com.fenvevo.observabilitylib.core.exporter

/**
 * Custom exporter for the [Logger].
 * An exporter is responsible for exporting log events to different destinations
 * customized by it.
 * In order to have it function a new Exporter needs to be implemented into the Logger.
 */
sealed interface Exporter
