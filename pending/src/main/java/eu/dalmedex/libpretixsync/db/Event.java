/*
 * Maps an event record to a database row through the requery library. Each static attribute
 * delegate ties a column name, Java type and constraints to two pairs of accessors: one reads and
 * writes the entity's raw field, the other its per-column PropertyState. The static $TYPE gathers
 * those delegates with a factory and a proxy lookup so the library can create instances and reach
 * their proxies. Each instance owns an EntityProxy, and every public getter, setter, equals,
 * hashCode and toString goes through it, so the proxy sees each read and write; the value fields
 * it touches are inherited from AbstractEvent.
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

import java.util.Date;

/**
 * Adds requery metadata and proxy-backed accessors on top of AbstractEvent; the value fields such
 * as id, slug and live are not declared here, only their state fields and the proxy.
 */
public class Event extends AbstractEvent {

    /**
     * Column json_data, nullable, declared as TEXT in the schema; the Property below touches the
     * field directly, while the public getJson_data/setJson_data go through the proxy instead.
     */
    public static final StringAttributeDelegate<Event, String> JSON_DATA = new StringAttributeDelegate<Event, String>(new AttributeBuilder<Event, String>("json_data", String.class)
            .setProperty(new Property<Event, String>() {
                @Override
                public String get(Event entity) {
                    return entity.json_data;
                }

                @Override
                public void set(Event entity, String value) {
                    entity.json_data = value;
                }
            }).setPropertyName("json_data")
            .setPropertyState(new Property<Event, PropertyState>() {
                @Override
                public PropertyState get(Event entity) {
                    return entity.$json_data_state;
                }

                @Override
                public void set(Event entity, PropertyState value) {
                    entity.$json_data_state = value;
                }
            }).setGenerated(false)
            .setReadOnly(false)
            .setLazy(false)
            .setNullable(true)
            .setUnique(false)
            .setDefinition("TEXT")
            .buildString());

    /**
     * Primary key whose value the store generates and which is read-only, which is why the class
     * exposes getId but no setId; nullable, so an Event that has not been inserted yet reports a
     * null id.
     */
    public static final NumericAttributeDelegate<Event, Long> ID = new NumericAttributeDelegate<Event, Long>(new AttributeBuilder<Event, Long>("id", Long.class)
            .setProperty(new Property<Event, Long>() {
                @Override
                public Long get(Event entity) {
                    return entity.id;
                }

                @Override
                public void set(Event entity, Long value) {
                    entity.id = value;
                }
            }).setPropertyName("id")
            .setPropertyState(new Property<Event, PropertyState>() {
                @Override
                public PropertyState get(Event entity) {
                    return entity.$id_state;
                }

                @Override
                public void set(Event entity, PropertyState value) {
                    entity.$id_state = value;
                }
            }).setKey(true)
            .setGenerated(true)
            .setReadOnly(true)
            .setLazy(false)
            .setNullable(true)
            .setUnique(false)
            .buildNumeric());

    /**
     * Built as a numeric delegate so the Date column can take part in comparison and range
     * conditions in queries; nullable, so an event may have no end date.
     */
    public static final NumericAttributeDelegate<Event, Date> DATE_TO = new NumericAttributeDelegate<Event, Date>(new AttributeBuilder<Event, Date>("date_to", Date.class)
            .setProperty(new Property<Event, Date>() {
                @Override
                public Date get(Event entity) {
                    return entity.date_to;
                }

                @Override
                public void set(Event entity, Date value) {
                    entity.date_to = value;
                }
            }).setPropertyName("date_to")
            .setPropertyState(new Property<Event, PropertyState>() {
                @Override
                public PropertyState get(Event entity) {
                    return entity.$date_to_state;
                }

                @Override
                public void set(Event entity, PropertyState value) {
                    entity.$date_to_state = value;
                }
            }).setGenerated(false)
            .setReadOnly(false)
            .setLazy(false)
            .setNullable(true)
            .setUnique(false)
            .buildNumeric());

    /**
     * Slug column, nullable and not marked unique here, so two rows may share a slug unless the
     * database enforces otherwise.
     */
    public static final StringAttributeDelegate<Event, String> SLUG = new StringAttributeDelegate<Event, String>(new AttributeBuilder<Event, String>("slug", String.class)
            .setProperty(new Property<Event, String>() {
                @Override
                public String get(Event entity) {
                    return entity.slug;
                }

                @Override
                public void set(Event entity, String value) {
                    entity.slug = value;
                }
            }).setPropertyName("slug")
            .setPropertyState(new Property<Event, PropertyState>() {
                @Override
                public PropertyState get(Event entity) {
                    return entity.$slug_state;
                }

                @Override
                public void set(Event entity, PropertyState value) {
                    entity.$slug_state = value;
                }
            }).setGenerated(false)
            .setReadOnly(false)
            .setLazy(false)
            .setNullable(true)
            .setUnique(false)
            .buildString());

    /**
     * Declared with the primitive boolean.class and a BooleanProperty, so the library can use
     * getBoolean/setBoolean without boxing; marked non-nullable, unlike the string and date
     * columns.
     */
    public static final AttributeDelegate<Event, Boolean> LIVE = new AttributeDelegate<Event, Boolean>(new AttributeBuilder<Event, Boolean>("live", boolean.class)
            .setProperty(new BooleanProperty<Event>() {
                @Override
                public Boolean get(Event entity) {
                    return entity.live;
                }

                @Override
                public boolean getBoolean(Event entity) {
                    return entity.live;
                }

                // Boxed path: the Boolean is assigned to the field; if the field is a primitive
                // boolean, a null here would throw NullPointerException on unboxing.
                @Override
                public void set(Event entity, Boolean value) {
                    entity.live = value;
                }

                @Override
                public void setBoolean(Event entity, boolean value) {
                    entity.live = value;
                }
            }).setPropertyName("live")
            .setPropertyState(new Property<Event, PropertyState>() {
                @Override
                public PropertyState get(Event entity) {
                    return entity.$live_state;
                }

                @Override
                public void set(Event entity, PropertyState value) {
                    entity.$live_state = value;
                }
            }).setGenerated(false)
            .setReadOnly(false)
            .setLazy(false)
            .setNullable(false)
            .setUnique(false)
            .build());

    /**
     * Currency column, a nullable string with no length or format constraint declared here.
     */
    public static final StringAttributeDelegate<Event, String> CURRENCY = new StringAttributeDelegate<Event, String>(new AttributeBuilder<Event, String>("currency", String.class)
            .setProperty(new Property<Event, String>() {
                @Override
                public String get(Event entity) {
                    return entity.currency;
                }

                @Override
                public void set(Event entity, String value) {
                    entity.currency = value;
                }
            }).setPropertyName("currency")
            .setPropertyState(new Property<Event, PropertyState>() {
                @Override
                public PropertyState get(Event entity) {
                    return entity.$currency_state;
                }

                @Override
                public void set(Event entity, PropertyState value) {
                    entity.$currency_state = value;
                }
            }).setGenerated(false)
            .setReadOnly(false)
            .setLazy(false)
            .setNullable(true)
            .setUnique(false)
            .buildString());

    /**
     * Same boolean pattern as LIVE: primitive type, unboxed accessors, non-nullable.
     */
    public static final AttributeDelegate<Event, Boolean> HAS_SUBEVENTS = new AttributeDelegate<Event, Boolean>(new AttributeBuilder<Event, Boolean>("has_subevents", boolean.class)
            .setProperty(new BooleanProperty<Event>() {
                @Override
                public Boolean get(Event entity) {
                    return entity.has_subevents;
                }

                @Override
                public boolean getBoolean(Event entity) {
                    return entity.has_subevents;
                }

                @Override
                public void set(Event entity, Boolean value) {
                    entity.has_subevents = value;
                }

                @Override
                public void setBoolean(Event entity, boolean value) {
                    entity.has_subevents = value;
                }
            }).setPropertyName("has_subevents")
            .setPropertyState(new Property<Event, PropertyState>() {
                @Override
                public PropertyState get(Event entity) {
                    return entity.$has_subevents_state;
                }

                @Override
                public void set(Event entity, PropertyState value) {
                    entity.$has_subevents_state = value;
                }
            }).setGenerated(false)
            .setReadOnly(false)
            .setLazy(false)
            .setNullable(false)
            .setUnique(false)
            .build());

    /**
     * Start date column, numeric delegate like DATE_TO so both can be compared in queries;
     * nullable.
     */
    public static final NumericAttributeDelegate<Event, Date> DATE_FROM = new NumericAttributeDelegate<Event, Date>(new AttributeBuilder<Event, Date>("date_from", Date.class)
            .setProperty(new Property<Event, Date>() {
                @Override
                public Date get(Event entity) {
                    return entity.date_from;
                }

                @Override
                public void set(Event entity, Date value) {
                    entity.date_from = value;
                }
            }).setPropertyName("date_from")
            .setPropertyState(new Property<Event, PropertyState>() {
                @Override
                public PropertyState get(Event entity) {
                    return entity.$date_from_state;
                }

                @Override
                public void set(Event entity, PropertyState value) {
                    entity.$date_from_state = value;
                }
            }).setGenerated(false)
            .setReadOnly(false)
            .setLazy(false)
            .setNullable(true)
            .setUnique(false)
            .buildNumeric());

    /**
     * Static initializers run top to bottom, so $TYPE must come after every delegate it adds;
     * moved above them, addAttribute would receive null values. Not cacheable and mutable, so
     * loaded Events are not kept in the entity cache and may be changed and saved.
     */
    public static final Type<Event> $TYPE = new TypeBuilder<>(Event.class, "Event")
            .setBaseType(eu.dalmedex.libpretixsync.db.AbstractEvent.class)
            .setCacheable(false)
            .setImmutable(false)
            .setReadOnly(false)
            .setStateless(false)
            .setView(false)
            .setFactory(new Supplier<Event>() {
                @Override
                public Event get() {
                    return new Event();
                }
            }).setProxyProvider(new Function<Event, EntityProxy<Event>>() {
                @Override
                public EntityProxy<Event> apply(Event entity) {
                    return entity.$proxy;
                }
            })
            .addAttribute(CURRENCY)
            .addAttribute(HAS_SUBEVENTS)
            .addAttribute(DATE_FROM)
            .addAttribute(JSON_DATA)
            .addAttribute(ID)
            .addAttribute(SLUG)
            .addAttribute(DATE_TO)
            .addAttribute(LIVE)
            .build();

    /**
     * PropertyState holders, one per column, read and written only through the state properties of
     * the delegates above.
     */
    private PropertyState $currency_state;

    private PropertyState $date_from_state;

    private PropertyState $date_to_state;

    private PropertyState $has_subevents_state;

    private PropertyState $id_state;

    private PropertyState $json_data_state;

    private PropertyState $live_state;

    private PropertyState $slug_state;

    /**
     * Created per instance with $TYPE, which is already initialized because static initialization
     * finishes before any constructor runs; transient, so Java serialization skips it, and final,
     * so an instance keeps one proxy for life.
     */
    private final transient EntityProxy<Event> $proxy = new EntityProxy<>(this, $TYPE);

    /**
     * Reads through the proxy rather than the field, so the proxy's state for the column is
     * honoured; the same holds for every getter and setter below.
     */
    public String getJson_data() {
        return $proxy.get(JSON_DATA);
    }

    public void setJson_data(String json_data) {
        $proxy.set(JSON_DATA, json_data);
    }

    /**
     * Only a getter exists because ID is read-only and generated; the value appears after the
     * store inserts the row.
     */
    public Long getId() {
        return $proxy.get(ID);
    }

    public Date getDate_to() {
        return $proxy.get(DATE_TO);
    }

    public void setDate_to(Date date_to) {
        $proxy.set(DATE_TO, date_to);
    }

    public String getSlug() {
        return $proxy.get(SLUG);
    }

    public void setSlug(String slug) {
        $proxy.set(SLUG, slug);
    }

    /**
     * The proxy returns a Boolean that is unboxed here, so a null value would throw; the
     * non-nullable LIVE attribute is the rule this relies on.
     */
    public boolean isLive() {
        return $proxy.get(LIVE);
    }

    public void setLive(boolean live) {
        $proxy.set(LIVE, live);
    }

    public String getCurrency() {
        return $proxy.get(CURRENCY);
    }

    public void setCurrency(String currency) {
        $proxy.set(CURRENCY, currency);
    }

    /**
     * Same unboxing as isLive, relying on HAS_SUBEVENTS being non-nullable.
     */
    public boolean isHas_subevents() {
        return $proxy.get(HAS_SUBEVENTS);
    }

    public void setHas_subevents(boolean has_subevents) {
        $proxy.set(HAS_SUBEVENTS, has_subevents);
    }

    public Date getDate_from() {
        return $proxy.get(DATE_FROM);
    }

    public void setDate_from(Date date_from) {
        $proxy.set(DATE_FROM, date_from);
    }

    /**
     * Equality is delegated to the two proxies, so it means whatever EntityProxy.equals defines;
     * subclasses of Event also pass the instanceof check.
     */
    @Override
    public boolean equals(Object other) {
        return other instanceof Event &&
            ((Event) other).$proxy.equals($proxy);
    }

    /**
     * Uses the same proxy as equals, keeping equal objects on equal hash codes.
     */
    @Override
    public int hashCode() {
        return $proxy.hashCode();
    }

    /**
     * Text form comes from the proxy, not from the raw fields.
     */
    @Override
    public String toString() {
        return $proxy.toString();
    }
}
