/*
 * Maps a row holding an order position id, an etag, a key and a store-assigned id onto a requery
 * entity. Each column is a static attribute delegate. The delegate pairs column metadata with two
 * accessors: one for the backing field and one for that column's PropertyState field. The
 * attributes are then gathered into the $TYPE model. Each instance owns an EntityProxy built from
 * $TYPE. Every getter, setter, equals, hashCode and toString goes through that proxy instead of
 * the fields, so the proxy sees every read and write.
 */
package eu.dalmedex.libpretixsync.db;

import io.requery.meta.AttributeBuilder;
import io.requery.meta.NumericAttributeDelegate;
import io.requery.meta.StringAttributeDelegate;
import io.requery.meta.Type;
import io.requery.meta.TypeBuilder;
import io.requery.proxy.EntityProxy;
import io.requery.proxy.Property;
import io.requery.proxy.PropertyState;
import io.requery.util.function.Function;
import io.requery.util.function.Supplier;

public class CachedPdfImage extends AbstractCachedPdfImage {

    /**
     * Nullable, indexed Long column. The first Property reads and writes the field directly,
     * without going through the proxy; this is the low-level path the proxy uses to move values in
     * and out of the object. The second Property gives the proxy access to the matching state
     * field, where it records this column's PropertyState.
     */
    public static final NumericAttributeDelegate<CachedPdfImage, Long> ORDERPOSITION_ID =
            new NumericAttributeDelegate<>(new AttributeBuilder<CachedPdfImage, Long>("orderposition_id", Long.class)
            .setProperty(new Property<CachedPdfImage, Long>() {
                @Override
                public Long get(CachedPdfImage entity) {
                    return entity.orderposition_id;
                }

                @Override
                public void set(CachedPdfImage entity, Long value) {
                    entity.orderposition_id = value;
                }
            })
            .setPropertyName("orderposition_id")
            .setPropertyState(new Property<CachedPdfImage, PropertyState>() {
                @Override
                public PropertyState get(CachedPdfImage entity) {
                    return entity.$orderposition_id_state;
                }

                @Override
                public void set(CachedPdfImage entity, PropertyState value) {
                    entity.$orderposition_id_state = value;
                }
            }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).setIndexed(true).setIndexNames("").buildNumeric());


    /**
     * Nullable, indexed text column built with buildString, so queries on it get the string
     * operators of StringAttributeDelegate. Its state is kept in $etag_state.
     */
    public static final StringAttributeDelegate<CachedPdfImage, String> ETAG =
            new StringAttributeDelegate<>(new AttributeBuilder<CachedPdfImage, String>("etag", String.class)
                    .setProperty(new Property<CachedPdfImage, String>() {
                        @Override
                        public String get(CachedPdfImage entity) {
                            return entity.etag;
                        }

                        @Override
                        public void set(CachedPdfImage entity, String value) {
                            entity.etag = value;
                        }
                    })
                    .setPropertyName("etag")
                    .setPropertyState(new Property<CachedPdfImage, PropertyState>() {
                        @Override
                        public PropertyState get(CachedPdfImage entity) {
                            return entity.$etag_state;
                        }

                        @Override
                        public void set(CachedPdfImage entity, PropertyState value) {
                            entity.$etag_state = value;
                        }
                    }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).setIndexed(true).setIndexNames("").buildString());

    /**
     * Same shape as ETAG: a nullable, indexed string column whose value lives in the key field and
     * whose state lives in $key_state.
     */
    public static final StringAttributeDelegate<CachedPdfImage, String> KEY =
            new StringAttributeDelegate<>(new AttributeBuilder<CachedPdfImage, String>("key", String.class)
                    .setProperty(new Property<CachedPdfImage, String>() {
                        @Override
                        public String get(CachedPdfImage entity) {
                            return entity.key;
                        }

                        @Override
                        public void set(CachedPdfImage entity, String value) {
                            entity.key = value;
                        }
                    })
                    .setPropertyName("key")
                    .setPropertyState(new Property<CachedPdfImage, PropertyState>() {
                        @Override
                        public PropertyState get(CachedPdfImage entity) {
                            return entity.$key_state;
                        }

                        @Override
                        public void set(CachedPdfImage entity, PropertyState value) {
                            entity.$key_state = value;
                        }
                    }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).setIndexed(true).setIndexNames("").buildString());

    /**
     * Primary key, marked generated and read-only, so its value is expected to come from the store
     * rather than from the caller; the class accordingly offers getId but no setter. It is
     * declared nullable, and it carries no index flag because it is the key.
     */
    public static final NumericAttributeDelegate<CachedPdfImage, Long> ID =
            new NumericAttributeDelegate<>(new AttributeBuilder<CachedPdfImage, Long>("id", Long.class)
                    .setProperty(new Property<CachedPdfImage, Long>() {
                        @Override
                        public Long get(CachedPdfImage entity) {
                            return entity.id;
                        }

                        @Override
                        public void set(CachedPdfImage entity, Long value) {
                            entity.id = value;
                        }
                    })
                    .setPropertyName("id")
                    .setPropertyState(new Property<CachedPdfImage, PropertyState>() {
                        @Override
                        public PropertyState get(CachedPdfImage entity) {
                            return entity.$id_state;
                        }

                        @Override
                        public void set(CachedPdfImage entity, PropertyState value) {
                            entity.$id_state = value;
                        }
                    }).setKey(true).setGenerated(true).setReadOnly(true).setLazy(false).setNullable(true).setUnique(false).buildNumeric());

    /**
     * Static fields initialise in textual order, so the four attribute delegates above must stay
     * declared before $TYPE; moved below it, addAttribute would receive null. The factory lets
     * requery create empty instances when reading rows. The proxy provider hands back each
     * instance's own proxy.
     */
    public static final Type<CachedPdfImage> $TYPE = new TypeBuilder<>(CachedPdfImage.class, "CachedPdfImage")
            .setBaseType(AbstractCachedPdfImage.class)
            .setCacheable(false).setImmutable(false).setReadOnly(false).setStateless(false).setView(false)
            .setFactory(new Supplier<CachedPdfImage>() {
                @Override
                public CachedPdfImage get() {
                    return new CachedPdfImage();
                }
            })
            .setProxyProvider(new Function<CachedPdfImage, EntityProxy<CachedPdfImage>>() {
                @Override
                public EntityProxy<CachedPdfImage> apply(CachedPdfImage entity) {
                    return entity.$proxy;
                }
            })
            .addAttribute(ETAG)
            .addAttribute(ID)
            .addAttribute(ORDERPOSITION_ID)
            .addAttribute(KEY).build();

    /**
     * Created per instance from the already-initialised static $TYPE; final so that one proxy
     * serves the object for its whole life, and transient so Java serialization skips it.
     */
    private transient final EntityProxy<CachedPdfImage> $proxy = new EntityProxy<>(this, $TYPE);

    /**
     * Storage for the per-column state that the state Property accessors above expose to the
     * proxy; nothing in this class reads these fields directly.
     */
    private PropertyState $orderposition_id_state;
    private PropertyState $etag_state;
    private PropertyState $key_state;
    private PropertyState $id_state;

    /**
     * Returns the value held by the proxy, which may be null because the column is nullable.
     */
    public Long getOrderposition_id() {
        return $proxy.get(ORDERPOSITION_ID);
    }

    public void setOrderposition_id(Long orderposition_id) {
        $proxy.set(ORDERPOSITION_ID, orderposition_id);
    }


    public String getEtag() {
        return $proxy.get(ETAG);
    }

    public void setEtag(String etag) {
        $proxy.set(ETAG, etag);
    }

    public String getKey() {
        return $proxy.get(KEY);
    }

    public void setKey(String key) {
        $proxy.set(KEY, key);
    }

    /**
     * Read-only accessor for the generated key.
     */
    public Long getId() {
        return $proxy.get(ID);
    }

    /**
     * Equality is delegated to the two proxies, so two instances are equal exactly when their
     * proxies are. hashCode uses the same proxy, which keeps the equals/hashCode contract
     * consistent.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof CachedPdfImage && ((CachedPdfImage) o).$proxy.equals($proxy);
    }

    @Override
    public int hashCode() {
        return $proxy.hashCode();
    }

    /**
     * Text form comes from the proxy.
     */
    @Override
    public String toString() {
        return $proxy.toString();
    }
}
