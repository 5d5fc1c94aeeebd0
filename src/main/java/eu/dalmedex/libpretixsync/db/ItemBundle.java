/*
 * Serializable value for one bundled product, with no setters: the item and variation ids, how
 * many units, and the price given to them, all set in the constructor.
 */
package eu.dalmedex.libpretixsync.db;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * A product that is sold together with another one (count units, at the designated price).
 */
public class ItemBundle implements Serializable {
    private Long bundledItemId;
    /**
     * Boxed, so it may be null.
     */
    private Long bundledVariationId;
    private long count;
    /**
     * May be null; BigDecimal keeps the price's exact decimal scale.
     */
    private BigDecimal designatedPrice;

    public ItemBundle(Long bundledItemId, Long bundledVariationId, long count, BigDecimal designatedPrice) {
        this.bundledItemId = bundledItemId;
        this.bundledVariationId = bundledVariationId;
        this.count = count;
        this.designatedPrice = designatedPrice;
    }

    public Long getBundledItemId() {
        return bundledItemId;
    }

    public Long getBundledVariationId() {
        return bundledVariationId;
    }

    public long getCount() {
        return count;
    }

    public BigDecimal getDesignatedPrice() {
        return designatedPrice;
    }
}
