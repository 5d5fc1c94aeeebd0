/*
 * Lets Order and OrderPosition fetch their positions, order and item by forwarding to the shared
 * OrderManager in posDeps.
 */
package eu.dalmedex.pretixpos.pos

import eu.dalmedex.libpretixsync.models.Item
import eu.dalmedex.libpretixsync.models.Order
import eu.dalmedex.libpretixsync.models.OrderPosition
import eu.dalmedex.pretixpos.dependencies.posDeps

fun Order.getPositions(): List<OrderPosition> = posDeps.orderManager.getPositions(this)
fun OrderPosition.getOrder(): Order = posDeps.orderManager.getOrder(this)
fun OrderPosition.getItem(): Item? = posDeps.orderManager.getItem(this)
