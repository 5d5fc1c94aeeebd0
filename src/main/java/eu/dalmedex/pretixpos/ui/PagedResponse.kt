/*
 * One page of results of any type, with a total count and nullable next and previous values.
 */
package eu.dalmedex.pretixpos.ui

data class PagedResponse<K>(val count: Long, val next: String?, val previous: String?, val results: List<K>)
