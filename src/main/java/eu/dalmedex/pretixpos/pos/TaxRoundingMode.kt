package eu.dalmedex.pretixpos.pos

/**
 * How applyRounding spreads the cent differences of a receipt's tax: per line, or over the sums of
 * each tax group (by gross, by net, or by net while keeping the gross).
 */
enum class TaxRoundingMode {
    LINE,
    SUM_BY_GROSS,
    SUM_BY_NET,
    SUM_BY_NET_KEEP_GROSS,
}
