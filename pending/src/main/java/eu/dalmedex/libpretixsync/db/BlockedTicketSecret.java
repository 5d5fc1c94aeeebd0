/*
 * Maps a row holding a secret string, an event slug, a non-null blocked flag, an updated string, a
 * TEXT JSON payload and a server_id onto the requery library's metadata. A static block builds one
 * descriptor per column, each with anonymous accessors for the inherited field and its
 * PropertyState slot, then assembles them into $TYPE. Each instance owns an EntityProxy built from
 * $TYPE, and all public getters and setters go through it. The type declares no foreign keys;
 * lookups get indexes on secret and event_slug.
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
 * Seven column attributes, one a database-assigned key; BLOCKED is the only column declared
 * non-null.
 */
public class BlockedTicketSecret extends AbstractBlockedTicketSecret {
    public static final StringAttributeDelegate<BlockedTicketSecret, String> JSON_DATA;

    public static final StringAttributeDelegate<BlockedTicketSecret, String> SECRET;

    public static final StringAttributeDelegate<BlockedTicketSecret, String> EVENT_SLUG;

    public static final NumericAttributeDelegate<BlockedTicketSecret, Long> ID;

    /**
     * Typed with the wrapper Boolean for the delegate, but built from boolean.class, so the column
     * maps to a primitive field.
     */
    public static final AttributeDelegate<BlockedTicketSecret, Boolean> BLOCKED;

    public static final StringAttributeDelegate<BlockedTicketSecret, String> UPDATED;

    public static final NumericAttributeDelegate<BlockedTicketSecret, Long> SERVER_ID;

    public static final Type<BlockedTicketSecret> $TYPE;

    static {
        // The TEXT definition overrides the default string column type for the JSON payload.
        JSON_DATA = new StringAttributeDelegate<>(new AttributeBuilder<BlockedTicketSecret, String>("json_data", String.class)
                .setProperty(new Property<eu.dalmedex.libpretixsync.db.BlockedTicketSecret, String>() {
                    @Override
                    public String get(eu.dalmedex.libpretixsync.db.BlockedTicketSecret blockedTicketSecret) {
                        return blockedTicketSecret.json_data;
                    }

                    @Override
                    public void set(eu.dalmedex.libpretixsync.db.BlockedTicketSecret blockedTicketSecret, String json_data) {
                        blockedTicketSecret.json_data = json_data;
                    }
                }).setPropertyName("json_data")
                .setPropertyState(new Property<eu.dalmedex.libpretixsync.db.BlockedTicketSecret, PropertyState>() {
                    @Override
                    public PropertyState get(eu.dalmedex.libpretixsync.db.BlockedTicketSecret blockedTicketSecret) {
                        return blockedTicketSecret.$json_data_state;
                    }

                    @Override
                    public void set(eu.dalmedex.libpretixsync.db.BlockedTicketSecret blockedTicketSecret, PropertyState propertyState) {
                        blockedTicketSecret.$json_data_state = propertyState;
                    }
                }).setGenerated(false).setReadOnly(false).setLazy(false)
                .setNullable(true).setUnique(false).setDefinition("TEXT").buildString());

        // Indexed, so queries filtering by secret need not scan the whole table; not unique, so
        // the schema does not reject duplicate secrets.
        SECRET = new StringAttributeDelegate<>(new AttributeBuilder<BlockedTicketSecret, String>("secret", String.class)
                .setProperty(new Property<eu.dalmedex.libpretixsync.db.BlockedTicketSecret, String>() {
                    // These accessors touch the field directly; other code should use getSecret
                    // and setSecret so the proxy tracks changes.
                    @Override
                    public String get(eu.dalmedex.libpretixsync.db.BlockedTicketSecret blockedTicketSecret) {
                        return blockedTicketSecret.secret;
                    }

                    @Override
                    public void set(eu.dalmedex.libpretixsync.db.BlockedTicketSecret blockedTicketSecret, String secret) {
                        blockedTicketSecret.secret = secret;
                    }
                }).setPropertyName("secret").setPropertyState(
                        new Property<eu.dalmedex.libpretixsync.db.BlockedTicketSecret, PropertyState>() {
                            // State accessor for $secret_state, where the proxy records whether
                            // the value was loaded or changed.
                            @Override
                            public PropertyState get(eu.dalmedex.libpretixsync.db.BlockedTicketSecret blockedTicketSecret) {
                                return blockedTicketSecret.$secret_state;
                            }

                            @Override
                            public void set(eu.dalmedex.libpretixsync.db.BlockedTicketSecret blockedTicketSecret, PropertyState propertyState) {
                                blockedTicketSecret.$secret_state = propertyState;
                            }
                        }).setGenerated(false).setReadOnly(false).setLazy(false)
                .setNullable(true).setUnique(false).setIndexed(true).setIndexNames("").buildString());

        // Second indexed column; like SECRET it is nullable and not unique.
        EVENT_SLUG = new StringAttributeDelegate<>(new AttributeBuilder<BlockedTicketSecret, String>("event_slug", String.class)
                .setProperty(new Property<BlockedTicketSecret, String>() {
                    @Override
                    public String get(BlockedTicketSecret blockedTicketSecret) {
                        return blockedTicketSecret.event_slug;
                    }

                    @Override
                    public void set(BlockedTicketSecret blockedTicketSecret, String event_slug) {
                        blockedTicketSecret.event_slug = event_slug;
                    }
                }).setPropertyName("event_slug")
                .setPropertyState(new Property<BlockedTicketSecret, PropertyState>() {
                    @Override
                    public PropertyState get(BlockedTicketSecret blockedTicketSecret) {
                        return blockedTicketSecret.$event_slug_state;
                    }

                    @Override
                    public void set(BlockedTicketSecret blockedTicketSecret, PropertyState propertyState) {
                        blockedTicketSecret.$event_slug_state = propertyState;
                    }
                }).setGenerated(false).setReadOnly(false).setLazy(false)
                .setNullable(true).setUnique(false).setIndexed(true).setIndexNames("").buildString());

        // Primary key whose value the database assigns on insert; it is read-only, which matches
        // the class offering getId but no setter.
        ID = new NumericAttributeDelegate<>(new AttributeBuilder<BlockedTicketSecret, Long>("id", Long.class)
                .setProperty(new Property<BlockedTicketSecret, Long>() {
                    @Override
                    public Long get(BlockedTicketSecret blockedTicketSecret) {
                        return blockedTicketSecret.id;
                    }

                    @Override
                    public void set(BlockedTicketSecret blockedTicketSecret, Long id) {
                        blockedTicketSecret.id = id;
                    }
                }).setPropertyName("id").setPropertyState(
                        new Property<BlockedTicketSecret, PropertyState>() {
                            @Override
                            public PropertyState get(BlockedTicketSecret blockedTicketSecret) {
                                return blockedTicketSecret.$id_state;
                            }

                            @Override
                            public void set(BlockedTicketSecret blockedTicketSecret, PropertyState propertyState) {
                                blockedTicketSecret.$id_state = propertyState;
                            }
                        }).setKey(true).setGenerated(true).setReadOnly(true).setLazy(false)
                .setNullable(true).setUnique(false).buildNumeric());

        // Built from boolean.class with a BooleanProperty, so the proxy can read and write the
        // primitive through getBoolean and setBoolean without boxing; setNullable(false) makes
        // this the one NOT NULL column.
        BLOCKED = new AttributeDelegate<>(new AttributeBuilder<BlockedTicketSecret, Boolean>("blocked", boolean.class)
                .setProperty(new BooleanProperty<BlockedTicketSecret>() {
                    @Override
                    public Boolean get(BlockedTicketSecret blockedTicketSecret) {
                        return blockedTicketSecret.blocked;
                    }

                    @Override
                    public void set(BlockedTicketSecret blockedTicketSecret, Boolean blocked) {
                        blockedTicketSecret.blocked = blocked;
                    }

                    // Unboxed path for the proxy; both accessor pairs touch the same field, so the
                    // boxed and primitive views cannot disagree.
                    @Override
                    public boolean getBoolean(BlockedTicketSecret blockedTicketSecret) {
                        return blockedTicketSecret.blocked;
                    }

                    @Override
                    public void setBoolean(BlockedTicketSecret blockedTicketSecret, boolean blocked) {
                        blockedTicketSecret.blocked = blocked;
                    }
                }).setPropertyName("blocked").setPropertyState(
                        new Property<BlockedTicketSecret, PropertyState>() {
                            @Override
                            public PropertyState get(BlockedTicketSecret blockedTicketSecret) {
                                return blockedTicketSecret.$blocked_state;
                            }

                            @Override
                            public void set(BlockedTicketSecret blockedTicketSecret, PropertyState propertyState) {
                                blockedTicketSecret.$blocked_state = propertyState;
                            }
                        }).setGenerated(false).setReadOnly(false).setLazy(false)
                .setNullable(false).setUnique(false).build());

        // Stored as a plain string; nothing in this class parses it or enforces a date format.
        UPDATED = new StringAttributeDelegate<>(new AttributeBuilder<BlockedTicketSecret, String>("updated", String.class)
                .setProperty(new Property<BlockedTicketSecret, String>() {
                    @Override
                    public String get(BlockedTicketSecret blockedTicketSecret) {
                        return blockedTicketSecret.updated;
                    }

                    @Override
                    public void set(BlockedTicketSecret blockedTicketSecret, String updated) {
                        blockedTicketSecret.updated = updated;
                    }
                }).setPropertyName("updated").setPropertyState(
                        new Property<BlockedTicketSecret, PropertyState>() {
                            @Override
                            public PropertyState get(BlockedTicketSecret blockedTicketSecret) {
                                return blockedTicketSecret.$updated_state;
                            }

                            @Override
                            public void set(BlockedTicketSecret blockedTicketSecret, PropertyState propertyState) {
                                blockedTicketSecret.$updated_state = propertyState;
                            }
                        }).setGenerated(false).setReadOnly(false).setLazy(false)
                .setNullable(true).setUnique(false).buildString());

        // Plain nullable Long column with no index or uniqueness.
        SERVER_ID = new NumericAttributeDelegate<>(new AttributeBuilder<BlockedTicketSecret, Long>("server_id", Long.class)
                .setProperty(new Property<BlockedTicketSecret, Long>() {
                    @Override
                    public Long get(BlockedTicketSecret blockedTicketSecret) {
                        return blockedTicketSecret.server_id;
                    }

                    @Override
                    public void set(BlockedTicketSecret blockedTicketSecret, Long server_id) {
                        blockedTicketSecret.server_id = server_id;
                    }
                }).setPropertyName("server_id").setPropertyState(
                        new Property<BlockedTicketSecret, PropertyState>() {
                            @Override
                            public PropertyState get(BlockedTicketSecret blockedTicketSecret) {
                                return blockedTicketSecret.$server_id_state;
                            }

                            @Override
                            public void set(BlockedTicketSecret blockedTicketSecret, PropertyState propertyState) {
                                blockedTicketSecret.$server_id_state = propertyState;
                            }
                        }).setGenerated(false).setReadOnly(false).setLazy(false)
                .setNullable(true).setUnique(false).buildNumeric());

        // Registers the entity as "BlockedTicketSecret", mutable and not cacheable. The factory
        // supplies empty instances for requery to fill from rows, and the proxy provider returns
        // each instance's own $proxy. All seven attributes are added here, so a new column needs
        // both a descriptor and an addAttribute call to be mapped.
        $TYPE = new TypeBuilder<>(eu.dalmedex.libpretixsync.db.BlockedTicketSecret.class, "BlockedTicketSecret")
                .setBaseType(AbstractBlockedTicketSecret.class).setCacheable(false)
                .setImmutable(false).setReadOnly(false).setStateless(false).setView(false)
                .setFactory(new Supplier<eu.dalmedex.libpretixsync.db.BlockedTicketSecret>() {
                    @Override
                    public eu.dalmedex.libpretixsync.db.BlockedTicketSecret get() {
                        return new eu.dalmedex.libpretixsync.db.BlockedTicketSecret();
                    }
                }).setProxyProvider(new Function<eu.dalmedex.libpretixsync.db.BlockedTicketSecret, EntityProxy<eu.dalmedex.libpretixsync.db.BlockedTicketSecret>>() {
                    @Override
                    public EntityProxy<eu.dalmedex.libpretixsync.db.BlockedTicketSecret> apply(eu.dalmedex.libpretixsync.db.BlockedTicketSecret blockedTicketSecret) {
                        return blockedTicketSecret.$proxy;
                    }
                }).addAttribute(SERVER_ID).addAttribute(EVENT_SLUG)
                .addAttribute(BLOCKED).addAttribute(UPDATED).addAttribute(JSON_DATA)
                .addAttribute(ID).addAttribute(SECRET).build();
    }

    /**
     * Transient, so Java serialization skips it; built in the field initializer from $TYPE, which
     * the static block sets before any instance can exist.
     */
    private final transient EntityProxy<eu.dalmedex.libpretixsync.db.BlockedTicketSecret> $proxy =
            new EntityProxy<>(this, $TYPE);

    /**
     * One state slot per attribute, each reached only through its matching setPropertyState
     * accessor.
     */
    private PropertyState $json_data_state;

    private PropertyState $secret_state;

    private PropertyState $event_slug_state;

    private PropertyState $id_state;

    private PropertyState $blocked_state;

    private PropertyState $updated_state;

    private PropertyState $server_id_state;

    /**
     * Null when no JSON is stored, since the column is nullable.
     */
    public String getJson_data() {
        return $proxy.get(JSON_DATA);
    }

    /**
     * Writing through the proxy marks the property modified, so a later update includes it.
     */
    public void setJson_data(String json_data) {
        $proxy.set(JSON_DATA, json_data);
    }

    public String getSecret() {
        return $proxy.get(SECRET);
    }

    /**
     * The column is indexed but not unique, so the schema does not reject a secret another row
     * already holds.
     */
    public void setSecret(String secret) {
        $proxy.set(SECRET, secret);
    }

    public String getEvent_slug() {
        return $proxy.get(EVENT_SLUG);
    }

    public void setEvent_slug(String event_slug) {
        $proxy.set(EVENT_SLUG, event_slug);
    }

    public Long getId() {
        return $proxy.get(ID);
    }

    /**
     * Unboxes the Boolean the proxy returns into a primitive; the field behind it is a primitive
     * and the column is declared NOT NULL.
     */
    public boolean isBlocked() {
        return $proxy.get(BLOCKED);
    }

    /**
     * Boxed to Boolean for the proxy's generic set, which records the change like the other
     * setters.
     */
    public void setBlocked(boolean blocked) {
        $proxy.set(BLOCKED, blocked);
    }

    /**
     * Returns the stored string unchanged; no parsing happens here.
     */
    public String getUpdated() {
        return $proxy.get(UPDATED);
    }

    public void setUpdated(String updated) {
        $proxy.set(UPDATED, updated);
    }

    public Long getServer_id() {
        return $proxy.get(SERVER_ID);
    }

    public void setServer_id(Long server_id) {
        $proxy.set(SERVER_ID, server_id);
    }

    /**
     * Equality and hashing delegate to the proxy, so they stay consistent with each other.
     */
    @Override
    public boolean equals(Object obj) {
        return obj instanceof eu.dalmedex.libpretixsync.db.BlockedTicketSecret && ((eu.dalmedex.libpretixsync.db.BlockedTicketSecret) obj).$proxy.equals(this.$proxy);
    }

    @Override
    public int hashCode() {
        return $proxy.hashCode();
    }

    @Override
    public String toString() {
        return $proxy.toString();
    }
}
