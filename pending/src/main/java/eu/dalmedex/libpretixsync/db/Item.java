/*
 * Maps an item record to a database table through the requery object mapper, for reading and
 * writing by the sync code. Each public static attribute names a column, says how it is stored
 * (nullable, key, generated, column type) and holds a pair of accessors. One accessor reads and
 * writes the value field inherited from AbstractItem; the other reads and writes a private
 * PropertyState slot in this class. $TYPE gathers the attributes into one entity description.
 * Every instance builds an EntityProxy from $TYPE, and all public getters, setters, equals,
 * hashCode and toString go through that proxy rather than the raw fields.
 */
package eu.dalmedex.libpretixsync.db;

import io.requery.CascadeAction;
import io.requery.meta.Attribute;
import io.requery.meta.AttributeBuilder;
import io.requery.meta.AttributeDelegate;
import io.requery.meta.Cardinality;
import io.requery.meta.ListAttributeBuilder;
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

import java.util.List;

/**
 * The value fields that the accessors below touch (json_data, id, questions and so on) are not
 * declared here, so they come from AbstractItem; only the per-column PropertyState slots and the
 * proxy live in this class.
 */
public class Item extends AbstractItem {

    /**
     * Column json_data. Its Property pair reads and writes the inherited field directly, without
     * going through the proxy; setDefinition("TEXT") fixes the column type instead of leaving it
     * to the default mapping for String. Null is allowed.
     */
    public static final StringAttributeDelegate JSON_DATA =
        new StringAttributeDelegate(new AttributeBuilder("json_data", String.class)
            .setProperty(new Property<Item, String>() {

                @Override
                public String get(Item object) {
                    return object.json_data;
                }

                @Override
                public void set(Item object, String value) {
                    object.json_data = value;
                }
            })
            .setPropertyName("json_data")
            .setPropertyState(new Property<Item, PropertyState>() {

                @Override
                public PropertyState get(Item object) {
                    return object.$json_data_state;
                }

                @Override
                public void set(Item object, PropertyState value) {
                    object.$json_data_state = value;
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
     * Column checkin_text, built the same way as json_data: a nullable String stored with an
     * explicit TEXT definition.
     */
    public static final StringAttributeDelegate CHECKIN_TEXT =
        new StringAttributeDelegate(new AttributeBuilder("checkin_text", String.class)
            .setProperty(new Property<Item, String>() {

                @Override
                public String get(Item object) {
                    return object.checkin_text;
                }

                @Override
                public void set(Item object, String value) {
                    object.checkin_text = value;
                }
            })
            .setPropertyName("checkin_text")
            .setPropertyState(new Property<Item, PropertyState>() {

                @Override
                public PropertyState get(Item object) {
                    return object.$checkin_text_state;
                }

                @Override
                public void set(Item object, PropertyState value) {
                    object.$checkin_text_state = value;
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
     * Primary key column. setKey(true) and setGenerated(true) mark the value as produced by the
     * database, and setReadOnly(true) matches the public API, which offers getId but no setter.
     * Nullable is true, so an Item that has not been stored yet can carry a null id.
     */
    public static final NumericAttributeDelegate ID =
        new NumericAttributeDelegate(new AttributeBuilder("id", Long.class)
            .setProperty(new Property<Item, Long>() {

                @Override
                public Long get(Item object) {
                    return object.id;
                }

                @Override
                public void set(Item object, Long value) {
                    object.id = value;
                }
            })
            .setPropertyName("id")
            .setPropertyState(new Property<Item, PropertyState>() {

                @Override
                public PropertyState get(Item object) {
                    return object.$id_state;
                }

                @Override
                public void set(Item object, PropertyState value) {
                    object.$id_state = value;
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
     * Nullable numeric column category_id. It is held as a plain Long value here, not as a mapped
     * relation to another entity, so nothing cascades through it.
     */
    public static final NumericAttributeDelegate CATEGORY_ID =
        new NumericAttributeDelegate(new AttributeBuilder("category_id", Long.class)
            .setProperty(new Property<Item, Long>() {

                @Override
                public Long get(Item object) {
                    return object.category_id;
                }

                @Override
                public void set(Item object, Long value) {
                    object.category_id = value;
                }
            })
            .setPropertyName("category_id")
            .setPropertyState(new Property<Item, PropertyState>() {

                @Override
                public PropertyState get(Item object) {
                    return object.$category_id_state;
                }

                @Override
                public void set(Item object, PropertyState value) {
                    object.$category_id_state = value;
                }
            })
            .setGenerated(false)
            .setReadOnly(false)
            .setLazy(false)
            .setNullable(true)
            .setUnique(false)
            .buildNumeric());

    /**
     * Nullable numeric column ticket_layout_id, stored as a plain Long with no relation mapping.
     */
    public static final NumericAttributeDelegate TICKET_LAYOUT_ID =
        new NumericAttributeDelegate(new AttributeBuilder("ticket_layout_id", Long.class)
            .setProperty(new Property<Item, Long>() {

                @Override
                public Long get(Item object) {
                    return object.ticket_layout_id;
                }

                @Override
                public void set(Item object, Long value) {
                    object.ticket_layout_id = value;
                }
            })
            .setPropertyName("ticket_layout_id")
            .setPropertyState(new Property<Item, PropertyState>() {

                @Override
                public PropertyState get(Item object) {
                    return object.$ticket_layout_id_state;
                }

                @Override
                public void set(Item object, PropertyState value) {
                    object.$ticket_layout_id_state = value;
                }
            })
            .setGenerated(false)
            .setReadOnly(false)
            .setLazy(false)
            .setNullable(true)
            .setUnique(false)
            .buildNumeric());

    /**
     * Nullable numeric column ticket_layout_pretixpos_id. It is kept separate from
     * ticket_layout_id, so the two layout references can be set independently.
     */
    public static final NumericAttributeDelegate TICKET_LAYOUT_PRETIXPOS_ID =
        new NumericAttributeDelegate(new AttributeBuilder("ticket_layout_pretixpos_id", Long.class)
            .setProperty(new Property<Item, Long>() {

                @Override
                public Long get(Item object) {
                    return object.ticket_layout_pretixpos_id;
                }

                @Override
                public void set(Item object, Long value) {
                    object.ticket_layout_pretixpos_id = value;
                }
            })
            .setPropertyName("ticket_layout_pretixpos_id")
            .setPropertyState(new Property<Item, PropertyState>() {

                @Override
                public PropertyState get(Item object) {
                    return object.$ticket_layout_pretixpos_id_state;
                }

                @Override
                public void set(Item object, PropertyState value) {
                    object.$ticket_layout_pretixpos_id_state = value;
                }
            })
            .setGenerated(false)
            .setReadOnly(false)
            .setLazy(false)
            .setNullable(true)
            .setUnique(false)
            .buildNumeric());

    /**
     * Many-to-many link to Question. It is a list attribute whose element class is Question, and
     * the rows linking both sides live in the Question_Item class given as the referenced class.
     * It is read-only here, so only getQuestions is exposed, and CascadeAction.SAVE lets saving an
     * Item also save its linked questions.
     */
    public static final Attribute QUESTIONS =
        new ListAttributeBuilder("questions", List.class, eu.dalmedex.libpretixsync.db.Question.class)
            .setProperty(new Property<Item, List<Question>>() {

                @Override
                public List<Question> get(Item object) {
                    return object.questions;
                }

                @Override
                public void set(Item object, List<Question> value) {
                    object.questions = value;
                }
            })
            .setPropertyName("questions")
            .setPropertyState(new Property<Item, PropertyState>() {

                @Override
                public PropertyState get(Item object) {
                    return object.$questions_state;
                }

                @Override
                public void set(Item object, PropertyState value) {
                    object.$questions_state = value;
                }
            })
            .setGenerated(false)
            .setReadOnly(true)
            .setLazy(false)
            .setNullable(true)
            .setUnique(false)
            .setCascadeAction(CascadeAction.SAVE)
            .setCardinality(Cardinality.MANY_TO_MANY)
            .setReferencedClass(Question_Item.class)
            .setMappedAttribute(new Supplier<Attribute>() {
                @Override
                public Attribute get() {
                    return eu.dalmedex.libpretixsync.db.Question.ITEMS;
                }
            })
            .build();

    /**
     * Many-to-many link to Quota, the mirror of QUESTIONS. Links are kept in Quota_Item, the other
     * side is Quota.ITEMS, the attribute is read-only with only getQuotas exposed, and saving an
     * Item cascades the save to its linked quotas.
     */
    public static final Attribute QUOTAS =
        new ListAttributeBuilder("quotas", List.class, eu.dalmedex.libpretixsync.db.Quota.class)
            .setProperty(new Property<Item, List<Quota>>() {

                @Override
                public List<Quota> get(Item object) {
                    return object.quotas;
                }

                @Override
                public void set(Item object, List<Quota> value) {
                    object.quotas = value;
                }
            })
            .setPropertyName("quotas")
            .setPropertyState(new Property<Item, PropertyState>() {

                @Override
                public PropertyState get(Item object) {
                    return object.$quotas_state;
                }

                @Override
                public void set(Item object, PropertyState value) {
                    object.$quotas_state = value;
                }
            })
            .setGenerated(false)
            .setReadOnly(true)
            .setLazy(false)
            .setNullable(true)
            .setUnique(false)
            .setCascadeAction(CascadeAction.SAVE)
            .setCardinality(Cardinality.MANY_TO_MANY)
            .setReferencedClass(Quota_Item.class)
            .setMappedAttribute(new Supplier<Attribute>() {
                @Override
                public Attribute get() {
                    return eu.dalmedex.libpretixsync.db.Quota.ITEMS;
                }
            })
            .build();

    /**
     * Non-nullable boolean column admission. The attribute type is the primitive boolean.class,
     * and setNullable(false) matches that, since a primitive cannot hold null.
     */
    public static final AttributeDelegate ADMISSION =
        new AttributeDelegate(new AttributeBuilder("admission", boolean.class)
            .setProperty(new BooleanProperty<Item>() {

                @Override
                public Boolean get(Item object) {
                    return object.admission;
                }

                @Override
                public void set(Item object, Boolean value) {
                    object.admission = value;
                }

                @Override
                public boolean getBoolean(Item object) {
                    return object.admission;
                }

                @Override
                public void setBoolean(Item object, boolean value) {
                    object.admission = value;
                }
            })
            .setPropertyName("admission")
            .setPropertyState(new Property<Item, PropertyState>() {

                @Override
                public PropertyState get(Item object) {
                    return object.$admission_state;
                }

                @Override
                public void set(Item object, PropertyState value) {
                    object.$admission_state = value;
                }
            })
            .setGenerated(false)
            .setReadOnly(false)
            .setLazy(false)
            .setNullable(false)
            .setUnique(false)
            .build());

    /**
     * Non-nullable boolean column active, built the same way as admission with a primitive-capable
     * BooleanProperty.
     */
    public static final AttributeDelegate ACTIVE =
        new AttributeDelegate(new AttributeBuilder("active", boolean.class)
            .setProperty(new BooleanProperty<Item>() {

                @Override
                public Boolean get(Item object) {
                    return object.active;
                }

                @Override
                public void set(Item object, Boolean value) {
                    object.active = value;
                }

                @Override
                public boolean getBoolean(Item object) {
                    return object.active;
                }

                @Override
                public void setBoolean(Item object, boolean value) {
                    object.active = value;
                }
            })
            .setPropertyName("active")
            .setPropertyState(new Property<Item, PropertyState>() {

                @Override
                public PropertyState get(Item object) {
                    return object.$active_state;
                }

                @Override
                public void set(Item object, PropertyState value) {
                    object.$active_state = value;
                }
            })
            .setGenerated(false)
            .setReadOnly(false)
            .setLazy(false)
            .setNullable(false)
            .setUnique(false)
            .build());

    /**
     * Nullable numeric column position, held as a Long. A null value stays null rather than
     * becoming zero.
     */
    public static final NumericAttributeDelegate POSITION =
        new NumericAttributeDelegate(new AttributeBuilder("position", Long.class)
            .setProperty(new Property<Item, Long>() {

                @Override
                public Long get(Item object) {
                    return object.position;
                }

                @Override
                public void set(Item object, Long value) {
                    object.position = value;
                }
            })
            .setPropertyName("position")
            .setPropertyState(new Property<Item, PropertyState>() {

                @Override
                public PropertyState get(Item object) {
                    return object.$position_state;
                }

                @Override
                public void set(Item object, PropertyState value) {
                    object.$position_state = value;
                }
            })
            .setGenerated(false)
            .setReadOnly(false)
            .setLazy(false)
            .setNullable(true)
            .setUnique(false)
            .buildNumeric());

    /**
     * Nullable String column picture_filename, stored with the default String mapping (no explicit
     * TEXT definition).
     */
    public static final StringAttributeDelegate PICTURE_FILENAME =
        new StringAttributeDelegate(new AttributeBuilder("picture_filename", String.class)
            .setProperty(new Property<Item, String>() {

                @Override
                public String get(Item object) {
                    return object.picture_filename;
                }

                @Override
                public void set(Item object, String value) {
                    object.picture_filename = value;
                }
            })
            .setPropertyName("picture_filename")
            .setPropertyState(new Property<Item, PropertyState>() {

                @Override
                public PropertyState get(Item object) {
                    return object.$picture_filename_state;
                }

                @Override
                public void set(Item object, PropertyState value) {
                    object.$picture_filename_state = value;
                }
            })
            .setGenerated(false)
            .setReadOnly(false)
            .setLazy(false)
            .setNullable(true)
            .setUnique(false)
            .buildString());

    /**
     * Nullable String column event_slug, with the default String mapping.
     */
    public static final StringAttributeDelegate EVENT_SLUG =
        new StringAttributeDelegate(new AttributeBuilder("event_slug", String.class)
            .setProperty(new Property<Item, String>() {

                @Override
                public String get(Item object) {
                    return object.event_slug;
                }

                @Override
                public void set(Item object, String value) {
                    object.event_slug = value;
                }
            })
            .setPropertyName("event_slug")
            .setPropertyState(new Property<Item, PropertyState>() {

                @Override
                public PropertyState get(Item object) {
                    return object.$event_slug_state;
                }

                @Override
                public void set(Item object, PropertyState value) {
                    object.$event_slug_state = value;
                }
            })
            .setGenerated(false)
            .setReadOnly(false)
            .setLazy(false)
            .setNullable(true)
            .setUnique(false)
            .buildString());

    /**
     * Nullable numeric column server_id. It is kept apart from the local generated key ID, so a
     * record can have a server_id before it has been stored locally, and the reverse.
     */
    public static final NumericAttributeDelegate SERVER_ID =
        new NumericAttributeDelegate(new AttributeBuilder("server_id", Long.class)
            .setProperty(new Property<Item, Long>() {

                @Override
                public Long get(Item object) {
                    return object.server_id;
                }

                @Override
                public void set(Item object, Long value) {
                    object.server_id = value;
                }
            })
            .setPropertyName("server_id")
            .setPropertyState(new Property<Item, PropertyState>() {

                @Override
                public PropertyState get(Item object) {
                    return object.$server_id_state;
                }

                @Override
                public void set(Item object, PropertyState value) {
                    object.$server_id_state = value;
                }
            })
            .setGenerated(false)
            .setReadOnly(false)
            .setLazy(false)
            .setNullable(true)
            .setUnique(false)
            .buildNumeric());

    /**
     * Entity description that the proxy and the mapper read. Static fields are set up in textual
     * order, so this field must stay below every attribute it adds: moved above them, each
     * addAttribute call would receive a null attribute. The order of the addAttribute calls
     * differs from the order of declaration.
     */
    public static final Type<Item> $TYPE =
        new TypeBuilder<Item>(Item.class, "Item")
            .setBaseType(AbstractItem.class)
            .setCacheable(false)
            .setImmutable(false)
            .setReadOnly(false)
            .setStateless(false)
            .setView(false)
            .setFactory(new Supplier<Item>() {
                @Override
                public Item get() {
                    return new Item();
                }
            })
            .setProxyProvider(new Function<Item, EntityProxy<Item>>() {
                @Override
                public EntityProxy<Item> apply(Item entity) {
                    return entity.$proxy;
                }
            })
            .addAttribute(CATEGORY_ID)
            .addAttribute(ACTIVE)
            .addAttribute(SERVER_ID)
            .addAttribute(EVENT_SLUG)
            .addAttribute(JSON_DATA)
            .addAttribute(TICKET_LAYOUT_ID)
            .addAttribute(TICKET_LAYOUT_PRETIXPOS_ID)
            .addAttribute(QUESTIONS)
            .addAttribute(QUOTAS)
            .addAttribute(PICTURE_FILENAME)
            .addAttribute(POSITION)
            .addAttribute(ADMISSION)
            .addAttribute(ID)
            .addAttribute(CHECKIN_TEXT)
            .build();

    /**
     * Created once for each instance with this Item and $TYPE. $TYPE is static and already fully
     * built when any instance exists, so the proxy sees every attribute. Marked transient, so Java
     * serialization skips it.
     */
    private final transient EntityProxy<Item> $proxy = new EntityProxy<>(this, $TYPE);

    /**
     * One PropertyState slot per column, read and written only through the state accessors of the
     * matching attribute. It starts as null until the proxy assigns a state.
     */
    private PropertyState $id_state;

    private PropertyState $json_data_state;

    private PropertyState $checkin_text_state;

    private PropertyState $category_id_state;

    private PropertyState $ticket_layout_id_state;

    private PropertyState $ticket_layout_pretixpos_id_state;

    private PropertyState $questions_state;

    private PropertyState $quotas_state;

    private PropertyState $admission_state;

    private PropertyState $active_state;

    private PropertyState $position_state;

    private PropertyState $picture_filename_state;

    private PropertyState $event_slug_state;

    private PropertyState $server_id_state;

    /**
     * Reads through the proxy rather than the field, so the proxy can apply its state handling
     * before returning; the cast is needed because EntityProxy.get is used through the untyped
     * delegate.
     */
    public java.lang.String getJson_data() {
        return (java.lang.String) $proxy.get(JSON_DATA);
    }

    /**
     * Writes through the proxy rather than straight to the field, so the change passes through the
     * same state handling that the mapper relies on when it saves.
     */
    public void setJson_data(java.lang.String value) {
        $proxy.set(JSON_DATA, value);
    }

    public java.lang.String getCheckin_text() {
        return (java.lang.String) $proxy.get(CHECKIN_TEXT);
    }

    public void setCheckin_text(java.lang.String value) {
        $proxy.set(CHECKIN_TEXT, value);
    }

    /**
     * There is no setId, because ID is read-only and generated; a new Item gets its key only from
     * the database.
     */
    public java.lang.Long getId() {
        return (java.lang.Long) $proxy.get(ID);
    }

    public java.lang.Long getCategory_id() {
        return (java.lang.Long) $proxy.get(CATEGORY_ID);
    }

    public void setCategory_id(java.lang.Long value) {
        $proxy.set(CATEGORY_ID, value);
    }

    public java.lang.Long getTicket_layout_id() {
        return (java.lang.Long) $proxy.get(TICKET_LAYOUT_ID);
    }

    public void setTicket_layout_id(java.lang.Long value) {
        $proxy.set(TICKET_LAYOUT_ID, value);
    }

    public java.lang.Long getTicket_layout_pretixpos_id() {
        return (java.lang.Long) $proxy.get(TICKET_LAYOUT_PRETIXPOS_ID);
    }

    public void setTicket_layout_pretixpos_id(java.lang.Long value) {
        $proxy.set(TICKET_LAYOUT_PRETIXPOS_ID, value);
    }

    /**
     * Raw List cast of the proxy's value for the many-to-many link. No setter exists, so callers
     * change the links by working on the returned list, and the SAVE cascade on QUESTIONS carries
     * them along when the Item is saved.
     */
    public java.util.List<eu.dalmedex.libpretixsync.db.Question> getQuestions() {
        return (java.util.List) $proxy.get(QUESTIONS);
    }

    /**
     * Returns the quota links through the proxy, in the same way as getQuestions; it is also
     * read-only, with no setter.
     */
    public java.util.List<eu.dalmedex.libpretixsync.db.Quota> getQuotas() {
        return (java.util.List) $proxy.get(QUOTAS);
    }

    /**
     * The proxy returns a boxed Boolean, which is unboxed to the primitive return type; ADMISSION
     * is declared non-nullable to go with this.
     */
    public boolean isAdmission() {
        return (Boolean) $proxy.get(ADMISSION);
    }

    public void setAdmission(boolean value) {
        $proxy.set(ADMISSION, value);
    }

    /**
     * Boxed value from the proxy, unboxed like isAdmission; ACTIVE is likewise declared
     * non-nullable.
     */
    public boolean isActive() {
        return (Boolean) $proxy.get(ACTIVE);
    }

    public void setActive(boolean value) {
        $proxy.set(ACTIVE, value);
    }

    public java.lang.Long getPosition() {
        return (java.lang.Long) $proxy.get(POSITION);
    }

    public void setPosition(java.lang.Long value) {
        $proxy.set(POSITION, value);
    }

    public java.lang.String getPicture_filename() {
        return (java.lang.String) $proxy.get(PICTURE_FILENAME);
    }

    public void setPicture_filename(java.lang.String value) {
        $proxy.set(PICTURE_FILENAME, value);
    }

    public java.lang.String getEvent_slug() {
        return (java.lang.String) $proxy.get(EVENT_SLUG);
    }

    public void setEvent_slug(java.lang.String value) {
        $proxy.set(EVENT_SLUG, value);
    }

    public java.lang.Long getServer_id() {
        return (java.lang.Long) $proxy.get(SERVER_ID);
    }

    public void setServer_id(java.lang.Long value) {
        $proxy.set(SERVER_ID, value);
    }

    /**
     * Two Items are equal when their proxies are equal, so equality follows the proxy's rule for
     * the entity rather than object identity. Any object that is not an Item, null included,
     * compares unequal.
     */
    @Override
    public boolean equals(Object obj) {
        return obj instanceof Item && ((Item) obj).$proxy.equals($proxy);
    }

    /**
     * Hash taken from the same proxy that equals compares, which keeps equal Items giving equal
     * hash codes in hashed collections.
     */
    @Override
    public int hashCode() {
        return $proxy.hashCode();
    }

    /**
     * Text form delegated to the proxy, so it shows the entity as the proxy sees it rather than
     * the raw fields.
     */
    @Override
    public String toString() {
        return $proxy.toString();
    }
}
