/*
 * Groups an add-on definition with its category and a replaceable list of untyped elements.
 */
package eu.dalmedex.pretixpos.ui

import eu.dalmedex.libpretixsync.db.ItemAddOn
import eu.dalmedex.libpretixsync.models.ItemCategory

data class AddonGroup(val itemAddOn: ItemAddOn, val category: ItemCategory, var elements: List<Any>)
