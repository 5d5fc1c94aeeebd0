/*
 * Describes a ticket layout record to the requery persistence library and gives it an API backed
 * by a proxy. Each static attribute delegate pairs a column name and Java type with two Property
 * objects: one reads or writes the entity's own field, the other reads or writes that field's
 * PropertyState. $TYPE then gathers the six attributes, a factory and a proxy provider. Each
 * instance owns an EntityProxy bound to $TYPE, and every getter, setter, equals, hashCode and
 * toString call goes through that proxy rather than the fields, so the library can track which
 * values are loaded or changed.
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

public class TicketLayout extends AbstractTicketLayout {
    /**
     * Maps the nullable json_data column, and setDefinition("TEXT") fixes its SQL column type as
     * TEXT instead of one picked from String. The first Property touches the field directly,
     * without the proxy, so the proxy has a way to reach the raw stored value.
     */
    public static final StringAttributeDelegate<TicketLayout, String> JSON_DATA = new StringAttributeDelegate<TicketLayout, String>(
            new AttributeBuilder<TicketLayout, String>("json_data", String.class)
            .setProperty(new Property<TicketLayout, String>() {
                @Override
                public String get(TicketLayout entity) {
                    return entity.json_data;
                }

                @Override
                public void set(TicketLayout entity, String value) {
                    entity.json_data = value;
                }
            })
            .setPropertyName("json_data")
            .setPropertyState(new Property<TicketLayout, PropertyState>() {
                @Override
                public PropertyState get(TicketLayout entity) {
                    return entity.$json_data_state;
                }

                @Override
                public void set(TicketLayout entity, PropertyState value) {
                    entity.$json_data_state = value;
                }
            })
            .setGenerated(false)
            .setReadOnly(false)
            .setLazy(false)
            .setNullable(true)
            .setUnique(false)
            .setDefinition("TEXT")
            .buildString());

    /**
     * Primary key: setKey(true) makes id the row identity, setGenerated(true) leaves its value to
     * the database on insert, and setReadOnly(true) marks it read-only for the library, which
     * matches the class offering getId but no setter.
     */
    public static final NumericAttributeDelegate<TicketLayout, Long> ID = new NumericAttributeDelegate<TicketLayout, Long>(
            new AttributeBuilder<TicketLayout, Long>("id", Long.class)
            .setProperty(new Property<TicketLayout, Long>() {
                @Override
                public Long get(TicketLayout entity) {
                    return entity.id;
                }

                @Override
                public void set(TicketLayout entity, Long value) {
                    entity.id = value;
                }
            })
            .setPropertyName("id")
            .setPropertyState(new Property<TicketLayout, PropertyState>() {
                @Override
                public PropertyState get(TicketLayout entity) {
                    return entity.$id_state;
                }

                @Override
                public void set(TicketLayout entity, PropertyState value) {
                    entity.$id_state = value;
                }
            })
            .setKey(true)
            .setGenerated(true)
            .setReadOnly(true)
            .setLazy(false)
            .setNullable(true)
            .setUnique(false)
            .buildNumeric());

    /**
     * Declared with the primitive boolean.class and a BooleanProperty, whose getBoolean and
     * setBoolean let the proxy move the value without boxing; setNullable(false) fits that
     * primitive column class.
     */
    public static final AttributeDelegate<TicketLayout, Boolean> IS_DEFAULT = new AttributeDelegate<TicketLayout, Boolean>(
            new AttributeBuilder<TicketLayout, Boolean>("is_default", boolean.class)
            .setProperty(new BooleanProperty<TicketLayout>() {
                @Override
                public Boolean get(TicketLayout entity) {
                    return entity.is_default;
                }

                @Override
                public void set(TicketLayout entity, Boolean value) {
                    entity.is_default = value;
                }

                // Primitive accessor paths used by the proxy; they read and write the same field
                // as get and set above, so both paths always see one value.
                @Override
                public boolean getBoolean(TicketLayout entity) {
                    return entity.is_default;
                }

                @Override
                public void setBoolean(TicketLayout entity, boolean value) {
                    entity.is_default = value;
                }
            })
            .setPropertyName("is_default")
            .setPropertyState(new Property<TicketLayout, PropertyState>() {
                @Override
                public PropertyState get(TicketLayout entity) {
                    return entity.$is_default_state;
                }

                @Override
                public void set(TicketLayout entity, PropertyState value) {
                    entity.$is_default_state = value;
                }
            })
            .setGenerated(false)
            .setReadOnly(false)
            .setLazy(false)
            .setNullable(false)
            .setUnique(false)
            .build());

    /**
     * Nullable, non-unique string column; like json_data it has no explicit SQL definition, so its
     * column type follows from String.
     */
    public static final StringAttributeDelegate<TicketLayout, String> BACKGROUND_FILENAME = new StringAttributeDelegate<TicketLayout, String>(
            new AttributeBuilder<TicketLayout, String>("background_filename", String.class)
            .setProperty(new Property<TicketLayout, String>() {
                @Override
                public String get(TicketLayout entity) {
                    return entity.background_filename;
                }

                @Override
                public void set(TicketLayout entity, String value) {
                    entity.background_filename = value;
                }
            })
            .setPropertyName("background_filename")
            .setPropertyState(new Property<TicketLayout, PropertyState>() {
                @Override
                public PropertyState get(TicketLayout entity) {
                    return entity.$background_filename_state;
                }

                @Override
                public void set(TicketLayout entity, PropertyState value) {
                    entity.$background_filename_state = value;
                }
            })
            .setGenerated(false)
            .setReadOnly(false)
            .setLazy(false)
            .setNullable(true)
            .setUnique(false)
            .buildString());

    /**
     * server_id is a plain nullable Long, neither key nor unique, so it is separate from the local
     * id key and several rows may share one value or have none.
     */
    public static final NumericAttributeDelegate<TicketLayout, Long> SERVER_ID = new NumericAttributeDelegate<TicketLayout, Long>(
            new AttributeBuilder<TicketLayout, Long>("server_id", Long.class)
            .setProperty(new Property<TicketLayout, Long>() {
                @Override
                public Long get(TicketLayout entity) {
                    return entity.server_id;
                }

                @Override
                public void set(TicketLayout entity, Long value) {
                    entity.server_id = value;
                }
            })
            .setPropertyName("server_id")
            .setPropertyState(new Property<TicketLayout, PropertyState>() {
                @Override
                public PropertyState get(TicketLayout entity) {
                    return entity.$server_id_state;
                }

                @Override
                public void set(TicketLayout entity, PropertyState value) {
                    entity.$server_id_state = value;
                }
            })
            .setGenerated(false)
            .setReadOnly(false)
            .setLazy(false)
            .setNullable(true)
            .setUnique(false)
            .buildNumeric());

    /**
     * Also nullable and not unique, so nothing in this mapping ties a layout to exactly one
     * event_slug or stops two layouts from sharing it.
     */
    public static final StringAttributeDelegate<TicketLayout, String> EVENT_SLUG = new StringAttributeDelegate<TicketLayout, String>(
            new AttributeBuilder<TicketLayout, String>("event_slug", String.class)
            .setProperty(new Property<TicketLayout, String>() {
                @Override
                public String get(TicketLayout entity) {
                    return entity.event_slug;
                }

                @Override
                public void set(TicketLayout entity, String value) {
                    entity.event_slug = value;
                }
            })
            .setPropertyName("event_slug")
            .setPropertyState(new Property<TicketLayout, PropertyState>() {
                @Override
                public PropertyState get(TicketLayout entity) {
                    return entity.$event_slug_state;
                }

                @Override
                public void set(TicketLayout entity, PropertyState value) {
                    entity.$event_slug_state = value;
                }
            })
            .setGenerated(false)
            .setReadOnly(false)
            .setLazy(false)
            .setNullable(true)
            .setUnique(false)
            .buildString());

    /**
     * Static fields initialise in textual order, so $TYPE must stay below the six attribute
     * constants; moved above them, each addAttribute call would receive null. setCacheable(false)
     * keeps instances of this type out of the library's entity cache.
     */
    public static final Type<TicketLayout> $TYPE = new TypeBuilder<TicketLayout>(TicketLayout.class, "TicketLayout")
            .setBaseType(AbstractTicketLayout.class)
            .setCacheable(false)
            .setImmutable(false)
            .setReadOnly(false)
            .setStateless(false)
            .setView(false)
            .setFactory(new Supplier<TicketLayout>() {
                @Override
                public TicketLayout get() {
                    return new TicketLayout();
                }
            })
            .setProxyProvider(new Function<TicketLayout, EntityProxy<TicketLayout>>() {
                @Override
                public EntityProxy<TicketLayout> apply(TicketLayout entity) {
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
     * One PropertyState field per attribute, each reached only through the matching state Property
     * above.
     */
    private PropertyState $background_filename_state;

    private PropertyState $event_slug_state;

    private PropertyState $id_state;

    private PropertyState $is_default_state;

    private PropertyState $json_data_state;

    private PropertyState $server_id_state;

    /**
     * Built once per instance with $TYPE; this works because $TYPE is static and therefore set
     * before any constructor runs. transient keeps the proxy out of Java serialisation.
     */
    private final transient EntityProxy<TicketLayout> $proxy = new EntityProxy<TicketLayout>(this, $TYPE);

    public String getJson_data() {
        return $proxy.get(JSON_DATA);
    }

    public void setJson_data(String json_data) {
        $proxy.set(JSON_DATA, json_data);
    }

    /**
     * Only a getter exists for id, because ID is declared read-only and its value comes from the
     * library.
     */
    public Long getId() {
        return $proxy.get(ID);
    }

    /**
     * The proxy returns a Boolean, which is unboxed here to meet the primitive return type.
     */
    public boolean isIs_default() {
        return $proxy.get(IS_DEFAULT);
    }

    public void setIs_default(boolean is_default) {
        $proxy.set(IS_DEFAULT, is_default);
    }

    public String getBackground_filename() {
        return $proxy.get(BACKGROUND_FILENAME);
    }

    public void setBackground_filename(String background_filename) {
        $proxy.set(BACKGROUND_FILENAME, background_filename);
    }

    public Long getServer_id() {
        return $proxy.get(SERVER_ID);
    }

    public void setServer_id(Long server_id) {
        // Accepts null, which the SERVER_ID attribute allows.
        $proxy.set(SERVER_ID, server_id);
    }

    public String getEvent_slug() {
        return $proxy.get(EVENT_SLUG);
    }

    public void setEvent_slug(String event_slug) {
        $proxy.set(EVENT_SLUG, event_slug);
    }

    /**
     * Equality comes from the proxies rather than object identity: an instance equals another
     * TicketLayout exactly when their proxies are equal, and anything of another type is never
     * equal.
     */
    @Override
    public boolean equals(Object obj) {
        return obj instanceof TicketLayout && ((TicketLayout) obj).$proxy.equals(this.$proxy);
    }

    @Override
    public int hashCode() {
        // Uses the same proxy as equals, which keeps equal instances on equal hash codes.
        return $proxy.hashCode();
    }

    @Override
    public String toString() {
        return $proxy.toString();
    }
}
