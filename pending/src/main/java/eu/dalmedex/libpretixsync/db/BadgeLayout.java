/*
 * Requery entity metadata and accessors for a badge layout. Each static attribute delegate
 * describes one column (name, type, nullability, key or generated flags) and holds two accessors:
 * one reads and writes the inherited field directly, the other reads and writes that field's
 * private PropertyState slot. $TYPE collects the attributes together with a factory and a proxy
 * provider. The instance getters and setters go through $proxy so requery can track state, and
 * equals, hashCode and toString also delegate to the proxy.
 */
package eu.dalmedex.libpretixsync.db;

import io.requery.meta.AttributeBuilder;
import io.requery.meta.AttributeDelegate;
import io.requery.meta.NumericAttributeDelegate;
import io.requery.meta.StringAttributeDelegate;
import io.requery.meta.Type;
import io.requery.meta.TypeBuilder;
import io.requery.proxy.BooleanProperty;
import io.requery.proxy.EntityProxy;
import io.requery.proxy.Property;
import io.requery.proxy.PropertyState;
import io.requery.util.function.Function;
import io.requery.util.function.Supplier;

/**
 * Entity class BadgeLayout.
 */
public class BadgeLayout extends AbstractBadgeLayout {

    /**
     * json_data property.
     */
    public static final StringAttributeDelegate<BadgeLayout,String> JSON_DATA =
            new StringAttributeDelegate<>(
                    new AttributeBuilder<BadgeLayout, String>("json_data", String.class)
                    .setProperty(new Property<BadgeLayout,String>() {
                                     // Raw accessors touch the field directly and skip the proxy;
                                     // requery calls them after doing its own bookkeeping, so they
                                     // must not route back through getJson_data or setJson_data,
                                     // or the calls would recurse. The column is nullable TEXT.
                                     @Override
                                     public String get(BadgeLayout object) {
                                         return object.json_data;
                                     }

                                     @Override
                                     public void set(BadgeLayout object, String value) {
                                         object.json_data = value;
                                     }
                                 })
                    .setPropertyName("json_data")
                    .setPropertyState(new Property<BadgeLayout,PropertyState>() {
                                          // Requery keeps each attribute's load and modify state
                                          // in a dedicated private field on the entity, reached
                                          // through this accessor, rather than in a separate map.
                                          @Override
                                          public PropertyState get(BadgeLayout object) {
                                              return object.$json_data_state;
                                          }

                                          @Override
                                          public void set(BadgeLayout object, PropertyState value) {
                                              object.$json_data_state = value;
                                          }
                                      })
                    .setGenerated(false)
                    .setReadOnly(false)
                    .setLazy(false)
                    .setNullable(true)
                    .setUnique(false)
                    .setDefinition("TEXT")
                    .buildString()
            );

    /**
     * id property.
     */
    public static final NumericAttributeDelegate<BadgeLayout,Long> ID =
            new NumericAttributeDelegate<>(
                    new AttributeBuilder<BadgeLayout, Long>("id", Long.class)
                            .setProperty(new Property<BadgeLayout, Long>() {
                                // The id attribute is the key and is generated and read-only, so
                                // the database assigns it; this is why the class exposes getId but
                                // no public setter.
                                @Override
                                public Long get(BadgeLayout object) {
                                    return object.id;
                                }

                                @Override
                                public void set(BadgeLayout object, Long value) {
                                    object.id = value;
                                }
                            })
                            .setPropertyName("id")
                            .setPropertyState(new Property<BadgeLayout, PropertyState>() {
                                // Same state-slot pattern as json_data, but the slot is for the
                                // generated key column.
                                @Override
                                public PropertyState get(BadgeLayout object) {
                                    return object.$id_state;
                                }

                                @Override
                                public void set(BadgeLayout object, PropertyState value) {
                                    object.$id_state = value;
                                }
                            })
                            .setKey(true)
                            .setGenerated(true)
                            .setReadOnly(true)
                            .setLazy(false)
                            .setNullable(true)
                            .setUnique(false)
                            .buildNumeric()
            );

    /**
     * event_slug property.
     */
    public static final StringAttributeDelegate<BadgeLayout,String> EVENT_SLUG =
            new StringAttributeDelegate<>(
                    new AttributeBuilder<BadgeLayout, String>("event_slug", String.class)
                            .setProperty(new Property<BadgeLayout,String>() {
                                // event_slug is a nullable string column with no uniqueness
                                // constraint, so many layouts may share one slug.
                                @Override
                                public String get(BadgeLayout object) {
                                    return object.event_slug;
                                }

                                @Override
                                public void set(BadgeLayout object, String value) {
                                    object.event_slug = value;
                                }
                            })
                            .setPropertyName("event_slug")
                            .setPropertyState(new Property<BadgeLayout,PropertyState>() {
                                @Override
                                public PropertyState get(BadgeLayout object) {
                                    return object.$event_slug_state;
                                }

                                @Override
                                public void set(BadgeLayout object, PropertyState value) {
                                    object.$event_slug_state = value;
                                }
                            })
                            .setGenerated(false)
                            .setReadOnly(false)
                            .setLazy(false)
                            .setNullable(true)
                            .setUnique(false)
                            .buildString()
            );

    /**
     * server_id property.
     */
    public static final NumericAttributeDelegate<BadgeLayout, Long> SERVER_ID =
            new NumericAttributeDelegate<>(
                    new AttributeBuilder<BadgeLayout, Long>("server_id", Long.class)
                    .setProperty(new Property<BadgeLayout, Long>() {
                        // server_id is a nullable numeric column; being a numeric delegate lets
                        // queries use numeric comparisons on it.
                        @Override
                        public Long get(BadgeLayout object) {
                            return object.server_id;
                        }

                        @Override
                        public void set(BadgeLayout object, Long value) {
                            object.server_id = value;
                        }
                    })
                    .setPropertyName("server_id")
                    .setPropertyState(new Property<BadgeLayout, PropertyState>() {
                        @Override
                        public PropertyState get(BadgeLayout object) {
                            return object.$server_id_state;
                        }

                        @Override
                        public void set(BadgeLayout object, PropertyState value) {
                            object.$server_id_state = value;
                        }
                    })
                    .setGenerated(false)
                    .setReadOnly(false)
                    .setLazy(false)
                    .setNullable(true)
                    .setUnique(false)
                    .buildNumeric()
            );


    /**
     * is_default property.
     */
    public static final AttributeDelegate<BadgeLayout,Boolean> IS_DEFAULT =
            new AttributeDelegate<>(
                    new AttributeBuilder<BadgeLayout, Boolean>("is_default", boolean.class)
                    .setProperty(new BooleanProperty<BadgeLayout>() {
                        // A BooleanProperty lets requery read and write the primitive through
                        // getBoolean and setBoolean without boxing; the column is declared with
                        // boolean.class and is not nullable.
                        @Override
                        public boolean getBoolean(BadgeLayout object) {
                            return object.is_default;
                        }

                        @Override
                        public void setBoolean(BadgeLayout object, boolean value) {
                            object.is_default = value;
                        }

                        @Override
                        public Boolean get(BadgeLayout object) {
                            return object.is_default;
                        }

                        // The boxed setter unboxes value, so passing null here throws
                        // NullPointerException.
                        @Override
                        public void set(BadgeLayout object, Boolean value) {
                            object.is_default = value;
                        }
                    })
                    .setPropertyName("is_default")
                    .setPropertyState(new Property<BadgeLayout,PropertyState>() {
                        @Override
                        public PropertyState get(BadgeLayout object) {
                            return object.$is_default_state;
                        }

                        @Override
                        public void set(BadgeLayout object, PropertyState value) {
                            object.$is_default_state = value;
                        }
                    })
                    .setGenerated(false)
                    .setReadOnly(false)
                    .setLazy(false)
                    .setNullable(false)
                    .setUnique(false)
                    .build()
            );


    /**
     * background_filename property.
     */
    public static final StringAttributeDelegate<BadgeLayout,String> BACKGROUND_FILENAME =
            new StringAttributeDelegate<>(
                    new AttributeBuilder<BadgeLayout, String>("background_filename", String.class)
                    .setProperty(new Property<BadgeLayout,String>() {
                        // background_filename is a nullable string column with no uniqueness
                        // constraint.
                        @Override
                        public String get(BadgeLayout object) {
                            return object.background_filename;
                        }

                        @Override
                        public void set(BadgeLayout object, String value) {
                            object.background_filename = value;
                        }
                    })
                    .setPropertyName("background_filename")
                    .setPropertyState(new Property<BadgeLayout,PropertyState>() {
                        @Override
                        public PropertyState get(BadgeLayout object) {
                            return object.$background_filename_state;
                        }

                        @Override
                        public void set(BadgeLayout object, PropertyState value) {
                            object.$background_filename_state = value;
                        }
                    })
                    .setGenerated(false)
                    .setReadOnly(false)
                    .setLazy(false)
                    .setNullable(true)
                    .setUnique(false)
                    .buildString()
            );

    /**
     * The {@link Type} describing this entity.
     */
    public static final Type<BadgeLayout> $TYPE =
            new TypeBuilder<>(BadgeLayout.class, "BadgeLayout")
                    .setBaseType(AbstractBadgeLayout.class)
                    .setCacheable(false)
                    .setImmutable(false)
                    .setReadOnly(false)
                    .setStateless(false)
                    .setView(false)
                    .setFactory(new Supplier<BadgeLayout>() {
                        // Requery calls this factory whenever it needs a fresh entity, for example
                        // when materialising a row; the constructor also builds the instance's
                        // $proxy.
                        @Override
                        public BadgeLayout get() {
                            return new BadgeLayout();
                        }
                    })
                    .setProxyProvider(new Function<BadgeLayout, EntityProxy<BadgeLayout>>() {
                        // Hands requery the entity's own proxy, so state changed through the
                        // getters and setters and state seen by the store stay the same object.
                        @Override
                        public EntityProxy<BadgeLayout> apply(BadgeLayout entity) {
                            return entity.$proxy;
                        }
                    })
                    .addAttribute(BACKGROUND_FILENAME)
                    .addAttribute(SERVER_ID)
                    .addAttribute(EVENT_SLUG)
                    .addAttribute(JSON_DATA)
                    .addAttribute(ID)
                    .addAttribute(IS_DEFAULT)
                    .build();

    /**
     * Reads go through the proxy, not the field, so requery can note the access and supply the
     * value according to the attribute's PropertyState.
     */
    public String getJson_data() {
        return $proxy.get(JSON_DATA);
    }

    /**
     * Writing through the proxy marks the attribute as modified, so a later update includes
     * json_data; assigning the field directly would skip that marking.
     */
    public void setJson_data(String json_data) {
        $proxy.set(JSON_DATA, json_data);
    }

    /**
     * Holds requery's state for json_data; it stays null until requery first sets it through the
     * state accessor above.
     */
    private PropertyState $json_data_state;

    /**
     * Getter only, because ID is configured read-only and generated.
     */
    public Long getId() {
        return $proxy.get(ID);
    }

    private PropertyState $id_state;

    public String getEvent_slug() {
        return $proxy.get(EVENT_SLUG);
    }

    public void setEvent_slug(String event_slug) {
        $proxy.set(EVENT_SLUG, event_slug);
    }

    private PropertyState $event_slug_state;

    /**
     * The value is a boxed Long because the column is nullable; callers must handle null.
     */
    public Long getServer_id() {
        return $proxy.get(SERVER_ID);
    }

    public void setServer_id(Long server_id) {
        $proxy.set(SERVER_ID, server_id);
    }

    private PropertyState $server_id_state;

    /**
     * The proxy returns a Boolean that is unboxed here; the attribute is not nullable, which keeps
     * this return well defined.
     */
    public boolean isIs_default() {
        return $proxy.get(IS_DEFAULT);
    }

    /**
     * The primitive parameter is boxed for $proxy.set, so null can never reach the boxed setter
     * from this path.
     */
    public void setIs_default(boolean is_default) {
        $proxy.set(IS_DEFAULT, is_default);
    }

    private PropertyState $is_default_state;

    public String getBackground_filename() {
        return $proxy.get(BACKGROUND_FILENAME);
    }

    public void setBackground_filename(String background_filename) {
        $proxy.set(BACKGROUND_FILENAME, background_filename);
    }

    private PropertyState $background_filename_state;
    
    /**
     * The field is transient, so Java serialization skips it. It is an instance initializer that
     * refers to the static $TYPE, which is already built because static fields initialize before
     * any instance exists, and the attribute delegates above are declared before $TYPE so they are
     * non-null when addAttribute runs.
     */
    private final transient EntityProxy<BadgeLayout> $proxy =  new EntityProxy<>(this, $TYPE);

    /**
     * Equality is delegated to the proxies rather than compared field by field; instanceof is
     * false for null, so equals(null) returns false.
     */
    @Override
    public boolean equals(Object obj) {
        return obj instanceof BadgeLayout && ((BadgeLayout) obj).$proxy.equals(this.$proxy);
    }

    @Override
    public int hashCode() {
        // Uses the proxy's hash so that it stays consistent with equals, which also compares
        // proxies.
        return $proxy.hashCode();
    }

    @Override
    public String toString() {
        // The text comes from the proxy, which can see the attribute metadata, rather than from
        // Object's default identity string.
        return $proxy.toString();
    }
}
