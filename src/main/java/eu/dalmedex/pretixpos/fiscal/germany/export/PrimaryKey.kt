package eu.dalmedex.pretixpos.fiscal.germany.export

/**
 * Marker with no members; it does not change rendering.
 */
interface PrimaryKey
