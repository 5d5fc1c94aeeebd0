/*
 * Defines the requery entity for an order position, stored in the "OrderPosition" table. Every
 * getter and setter goes through the per-instance EntityProxy `$proxy`. The proxy uses the static
 * attribute descriptors to read and write the fields inherited from AbstractOrderPosition and to
 * track a PropertyState for each attribute. `$TYPE` gathers those descriptors, plus two raw
 * foreign-key expressions, into the metadata requery uses to map rows, create instances and find
 * each instance's proxy. The attribute constants must be initialised before `$TYPE`, and `$TYPE`
 * before any instance exists, because each new instance builds its proxy from `$TYPE`.
 */
package eu.dalmedex.libpretixsync.db;

import io.requery.CascadeAction;
import io.requery.ReferentialAction;
import io.requery.meta.Attribute;
import io.requery.meta.AttributeBuilder;
import io.requery.meta.AttributeDelegate;
import io.requery.meta.Cardinality;
import io.requery.meta.ListAttributeBuilder;
import io.requery.meta.NumericAttributeDelegate;
import io.requery.meta.QueryExpression;
import io.requery.meta.StringAttributeDelegate;
import io.requery.meta.Type;
import io.requery.meta.TypeBuilder;
import io.requery.proxy.EntityProxy;
import io.requery.proxy.Property;
import io.requery.proxy.PropertyState;
import io.requery.util.function.Function;
import io.requery.util.function.Supplier;

import java.util.List;

/**
 * Adds proxy-backed accessors, relationship metadata and proxy-based equality over fields that
 * AbstractOrderPosition declares. None of those fields is declared here.
 */
public class OrderPosition extends AbstractOrderPosition {

    /**
     * Reads through the proxy rather than the field, so requery can consult the order's
     * PropertyState before returning the referenced Order.
     */
    public Order getOrder() {
        return $proxy.get(ORDER);
    }

    /**
     * Setting through the proxy marks the property as modified, so the next save writes the
     * order_ref column. Assigning the field directly would leave the state untouched.
     */
    public void setOrder(Order order) {
        $proxy.set(ORDER, order);
    }

    public String getJson_data() {
        return $proxy.get(JSON_DATA);
    }

    public void setJson_data(String value) {
        $proxy.set(JSON_DATA, value);
    }

    public String getSecret() {
        return $proxy.get(SECRET);
    }

    /**
     * The secret column is indexed but not unique, so the schema itself allows two positions to
     * share a value.
     */
    public void setSecret(String value) {
        $proxy.set(SECRET, value);
    }

    /**
     * There is no setter because ID is a generated, read-only key that is filled in once the row
     * is inserted.
     */
    public Long getId() {
        return $proxy.get(ID);
    }

    /**
     * The item reference is stored in the column named "item", described by ITEM.
     */
    public Item getItem() {
        return $proxy.get(ITEM);
    }

    public void setItem(Item item) {
        $proxy.set(ITEM, item);
    }

    public String getAttendee_name() {
        return $proxy.get(ATTENDEE_NAME);
    }

    public void setAttendee_name(String value) {
        $proxy.set(ATTENDEE_NAME, value);
    }

    public String getAttendee_email() {
        return $proxy.get(ATTENDEE_EMAIL);
    }

    public void setAttendee_email(String value) {
        $proxy.set(ATTENDEE_EMAIL, value);
    }

    /**
     * There is no setter because CHECKINS is read-only; the list comes from check-ins whose
     * CheckIn.POSITION points at this position.
     */
    public List<CheckIn> getCheckins() {
        return $proxy.get(CHECKINS);
    }

    /**
     * The position number is an ordinary nullable column and is not part of the key; the key is
     * ID.
     */
    public Long getPositionid() {
        return $proxy.get(POSITIONID);
    }

    public void setPositionid(Long value) {
        $proxy.set(POSITIONID, value);
    }

    /**
     * The sub-event, server and variation ids below are bare Long columns with no foreign key, so
     * the database enforces no referential action on them.
     */
    public Long getSubevent_id() {
        return $proxy.get(SUBEVENT_ID);
    }

    public void setSubevent_id(Long value) {
        $proxy.set(SUBEVENT_ID, value);
    }

    public Long getServer_id() {
        return $proxy.get(SERVER_ID);
    }

    public void setServer_id(Long value) {
        $proxy.set(SERVER_ID, value);
    }

    public Long getVariation_id() {
        return $proxy.get(VARIATION_ID);
    }

    public void setVariation_id(Long value) {
        $proxy.set(VARIATION_ID, value);
    }

    // Raw foreign key column of the order reference
    public static final QueryExpression<Long> ORDER_ID = new AttributeBuilder<OrderPosition, Long>("order_ref", Long.class)
        .setGenerated(false)
        .setReadOnly(false)
        .setLazy(false)
        .setNullable(true)
        .setUnique(false)
        .setForeignKey(true)
        .setReferencedClass(Order.class)
        .setReferencedAttribute(new Supplier<Attribute>() {
            // The Supplier delays reading Order.ID until requery asks for it, so OrderPosition's
            // static initialiser does not need Order's static fields to be ready yet.
            @Override public Attribute get() {
                return Order.ID;
            }
        })
        .setIndexed(true)
        .setIndexNames("")
        .setDeleteAction(ReferentialAction.CASCADE)
        .setUpdateAction(ReferentialAction.CASCADE)
        .setCascadeAction(CascadeAction.SAVE)
        .setMappedAttribute(new Supplier<Attribute>() {
            // Ties this foreign key to the Order.POSITIONS collection, so both sides describe the
            // same relationship.
            @Override public Attribute get() {
                return Order.POSITIONS;
            }
        })
        .build();
    /**
     * Describes the same order_ref column as ORDER_ID, but as a MANY_TO_ONE object reference with
     * field access. ORDER_ID lets queries compare the raw id without handling an Order object.
     * Deleting or re-keying an Order cascades to its positions at the database level, and saving a
     * position also saves its order.
     */
    public static final AttributeDelegate<OrderPosition, Order> ORDER = new AttributeDelegate<OrderPosition, Order>(
        new AttributeBuilder<OrderPosition, Order>("order_ref", Order.class)
        .setProperty(new Property<OrderPosition, Order>() {
            // The property accessor reads and writes the inherited field directly; the proxy calls
            // it after handling state, so callers should use getOrder/setOrder instead.
            @Override public Order get(OrderPosition obj) {
                return obj.order;
            }
            @Override public void set(OrderPosition obj, Order value) {
                obj.order = value;
            }
        })
        .setPropertyName("order")
        .setPropertyState(new Property<OrderPosition, PropertyState>() {
            // This is where the proxy keeps whether the order reference is loaded, modified or
            // still to be fetched.
            @Override public PropertyState get(OrderPosition obj) {
                return obj.$order_state;
            }
            @Override public void set(OrderPosition obj, PropertyState value) {
                obj.$order_state = value;
            }
        })
        .setGenerated(false)
        .setReadOnly(false)
        .setLazy(false)
        .setNullable(true)
        .setUnique(false)
        .setForeignKey(true)
        .setReferencedClass(Order.class)
        .setReferencedAttribute(new Supplier<Attribute>() {
            // Same deferred lookup as in ORDER_ID, for the descriptor used by entity access.
            @Override public Attribute get() {
                return Order.ID;
            }
        })
        .setIndexed(true)
        .setIndexNames("")
        .setDeleteAction(ReferentialAction.CASCADE)
        .setUpdateAction(ReferentialAction.CASCADE)
        .setCascadeAction(CascadeAction.SAVE)
        .setCardinality(Cardinality.MANY_TO_ONE)
        .setMappedAttribute(new Supplier<Attribute>() {
            @Override public Attribute get() {
                return Order.POSITIONS;
            }
        })
        .build());
    /**
     * The explicit TEXT definition gives the column that SQL type, whatever type requery would
     * otherwise pick for a String.
     */
    public static final StringAttributeDelegate<OrderPosition, String> JSON_DATA = new StringAttributeDelegate<OrderPosition, String>(
        new AttributeBuilder<OrderPosition, String>("json_data", String.class)
        .setProperty(new Property<OrderPosition, String>() {
            @Override public String get(OrderPosition obj) {
                return obj.json_data;
            }
            @Override public void set(OrderPosition obj, String value) {
                obj.json_data = value;
            }
        })
        .setPropertyName("json_data")
        .setPropertyState(new Property<OrderPosition, PropertyState>() {
            @Override public PropertyState get(OrderPosition obj) {
                return obj.$json_data_state;
            }
            @Override public void set(OrderPosition obj, PropertyState value) {
                obj.$json_data_state = value;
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
     * Indexed for lookups by secret; nullable and not unique, so a missing or repeated secret is
     * accepted by the schema.
     */
    public static final StringAttributeDelegate<OrderPosition, String> SECRET = new StringAttributeDelegate<OrderPosition, String>(
        new AttributeBuilder<OrderPosition, String>("secret", String.class)
        .setProperty(new Property<OrderPosition, String>() {
            @Override public String get(OrderPosition obj) {
                return obj.secret;
            }
            @Override public void set(OrderPosition obj, String value) {
                obj.secret = value;
            }
        })
        .setPropertyName("secret")
        .setPropertyState(new Property<OrderPosition, PropertyState>() {
            @Override public PropertyState get(OrderPosition obj) {
                return obj.$secret_state;
            }
            @Override public void set(OrderPosition obj, PropertyState value) {
                obj.$secret_state = value;
            }
        })
        .setGenerated(false)
        .setReadOnly(false)
        .setLazy(false)
        .setNullable(true)
        .setUnique(false)
        .setIndexed(true)
        .setIndexNames("")
        .buildString());
    /**
     * ID is the entity key. Because it is generated and read-only, requery leaves it out of
     * inserts and updates and takes it from the database, so it stays null on a new, unsaved
     * instance.
     */
    public static final NumericAttributeDelegate<OrderPosition, Long> ID = new NumericAttributeDelegate<OrderPosition, Long>(
        new AttributeBuilder<OrderPosition, Long>("id", Long.class)
        .setProperty(new Property<OrderPosition, Long>() {
            @Override public Long get(OrderPosition obj) {
                return obj.id;
            }
            @Override public void set(OrderPosition obj, Long value) {
                obj.id = value;
            }
        })
        .setPropertyName("id")
        .setPropertyState(new Property<OrderPosition, PropertyState>() {
            @Override public PropertyState get(OrderPosition obj) {
                return obj.$id_state;
            }
            @Override public void set(OrderPosition obj, PropertyState value) {
                obj.$id_state = value;
            }
        })
        .setKey(true)
        .setGenerated(true)
        .setReadOnly(true)
        .setLazy(false)
        .setNullable(true)
        .setUnique(false)
        .buildNumeric());
    // Raw foreign key column of the item reference
    public static final QueryExpression<Long> ITEM_ID = new AttributeBuilder<OrderPosition, Long>("item", Long.class)
        .setGenerated(false)
        .setReadOnly(false)
        .setLazy(false)
        .setNullable(true)
        .setUnique(false)
        .setForeignKey(true)
        .setReferencedClass(Item.class)
        .setReferencedAttribute(new Supplier<Attribute>() {
            // Deferred reference to the item's key column, like the order supplier.
            @Override public Attribute get() {
                return Item.ID;
            }
        })
        .setDeleteAction(ReferentialAction.CASCADE)
        .setUpdateAction(ReferentialAction.SET_NULL)
        .setCascadeAction(CascadeAction.SAVE)
        .build();
    /**
     * The MANY_TO_ONE reference to Item is stored in column "item". Deleting an Item deletes its
     * positions, while changing the Item key sets this column to null. Unlike order_ref, this
     * column is not marked indexed.
     */
    public static final AttributeDelegate<OrderPosition, Item> ITEM = new AttributeDelegate<OrderPosition, Item>(
        new AttributeBuilder<OrderPosition, Item>("item", Item.class)
        .setProperty(new Property<OrderPosition, Item>() {
            @Override public Item get(OrderPosition obj) {
                return obj.item;
            }
            @Override public void set(OrderPosition obj, Item value) {
                obj.item = value;
            }
        })
        .setPropertyName("item")
        .setPropertyState(new Property<OrderPosition, PropertyState>() {
            @Override public PropertyState get(OrderPosition obj) {
                return obj.$item_state;
            }
            @Override public void set(OrderPosition obj, PropertyState value) {
                obj.$item_state = value;
            }
        })
        .setGenerated(false)
        .setReadOnly(false)
        .setLazy(false)
        .setNullable(true)
        .setUnique(false)
        .setForeignKey(true)
        .setReferencedClass(Item.class)
        .setReferencedAttribute(new Supplier<Attribute>() {
            // Resolves the referenced key lazily, matching ITEM_ID.
            @Override public Attribute get() {
                return Item.ID;
            }
        })
        .setDeleteAction(ReferentialAction.CASCADE)
        .setUpdateAction(ReferentialAction.SET_NULL)
        .setCascadeAction(CascadeAction.SAVE)
        .setCardinality(Cardinality.MANY_TO_ONE)
        .build());
    /**
     * A plain nullable string column with no index, uniqueness or custom definition;
     * ATTENDEE_EMAIL is configured the same way.
     */
    public static final StringAttributeDelegate<OrderPosition, String> ATTENDEE_NAME = new StringAttributeDelegate<OrderPosition, String>(
        new AttributeBuilder<OrderPosition, String>("attendee_name", String.class)
        .setProperty(new Property<OrderPosition, String>() {
            @Override public String get(OrderPosition obj) {
                return obj.attendee_name;
            }
            @Override public void set(OrderPosition obj, String value) {
                obj.attendee_name = value;
            }
        })
        .setPropertyName("attendee_name")
        .setPropertyState(new Property<OrderPosition, PropertyState>() {
            @Override public PropertyState get(OrderPosition obj) {
                return obj.$attendee_name_state;
            }
            @Override public void set(OrderPosition obj, PropertyState value) {
                obj.$attendee_name_state = value;
            }
        })
        .setGenerated(false)
        .setReadOnly(false)
        .setLazy(false)
        .setNullable(true)
        .setUnique(false)
        .buildString());
    /**
     * Stored as given; the schema applies no format or uniqueness rule to the address.
     */
    public static final StringAttributeDelegate<OrderPosition, String> ATTENDEE_EMAIL = new StringAttributeDelegate<OrderPosition, String>(
        new AttributeBuilder<OrderPosition, String>("attendee_email", String.class)
        .setProperty(new Property<OrderPosition, String>() {
            @Override public String get(OrderPosition obj) {
                return obj.attendee_email;
            }
            @Override public void set(OrderPosition obj, String value) {
                obj.attendee_email = value;
            }
        })
        .setPropertyName("attendee_email")
        .setPropertyState(new Property<OrderPosition, PropertyState>() {
            @Override public PropertyState get(OrderPosition obj) {
                return obj.$attendee_email_state;
            }
            @Override public void set(OrderPosition obj, PropertyState value) {
                obj.$attendee_email_state = value;
            }
        })
        .setGenerated(false)
        .setReadOnly(false)
        .setLazy(false)
        .setNullable(true)
        .setUnique(false)
        .buildString());
    /**
     * The inverse side of the check-in relationship, with no column of its own in this table. It
     * is ONE_TO_MANY and read-only, and its SAVE cascade means saving a position also saves the
     * check-ins in its list.
     */
    public static final Attribute<OrderPosition, List<CheckIn>> CHECKINS = new ListAttributeBuilder<OrderPosition, List<CheckIn>, CheckIn>("checkins", List.class, CheckIn.class)
        .setProperty(new Property<OrderPosition, List<CheckIn>>() {
            @Override public List<CheckIn> get(OrderPosition obj) {
                return obj.checkins;
            }
            @Override public void set(OrderPosition obj, List<CheckIn> value) {
                obj.checkins = value;
            }
        })
        .setPropertyName("checkins")
        .setPropertyState(new Property<OrderPosition, PropertyState>() {
            @Override public PropertyState get(OrderPosition obj) {
                return obj.$checkins_state;
            }
            @Override public void set(OrderPosition obj, PropertyState value) {
                obj.$checkins_state = value;
            }
        })
        .setGenerated(false)
        .setReadOnly(true)
        .setLazy(false)
        .setNullable(true)
        .setUnique(false)
        .setCascadeAction(CascadeAction.SAVE)
        .setCardinality(Cardinality.ONE_TO_MANY)
        .setMappedAttribute(new Supplier<Attribute>() {
            // CheckIn.POSITION owns the foreign key that this list is built from.
            @Override public Attribute get() {
                return CheckIn.POSITION;
            }
        })
        .build();
    /**
     * The number is stored as given; it is not generated and not unique, so duplicates within one
     * order are not rejected here.
     */
    public static final NumericAttributeDelegate<OrderPosition, Long> POSITIONID = new NumericAttributeDelegate<OrderPosition, Long>(
        new AttributeBuilder<OrderPosition, Long>("positionid", Long.class)
        .setProperty(new Property<OrderPosition, Long>() {
            @Override public Long get(OrderPosition obj) {
                return obj.positionid;
            }
            @Override public void set(OrderPosition obj, Long value) {
                obj.positionid = value;
            }
        })
        .setPropertyName("positionid")
        .setPropertyState(new Property<OrderPosition, PropertyState>() {
            @Override public PropertyState get(OrderPosition obj) {
                return obj.$positionid_state;
            }
            @Override public void set(OrderPosition obj, PropertyState value) {
                obj.$positionid_state = value;
            }
        })
        .setGenerated(false)
        .setReadOnly(false)
        .setLazy(false)
        .setNullable(true)
        .setUnique(false)
        .buildNumeric());
    /**
     * A bare id column with no foreign key, so no cascade or SET_NULL applies when the referenced
     * record changes.
     */
    public static final NumericAttributeDelegate<OrderPosition, Long> SUBEVENT_ID = new NumericAttributeDelegate<OrderPosition, Long>(
        new AttributeBuilder<OrderPosition, Long>("subevent_id", Long.class)
        .setProperty(new Property<OrderPosition, Long>() {
            @Override public Long get(OrderPosition obj) {
                return obj.subevent_id;
            }
            @Override public void set(OrderPosition obj, Long value) {
                obj.subevent_id = value;
            }
        })
        .setPropertyName("subevent_id")
        .setPropertyState(new Property<OrderPosition, PropertyState>() {
            @Override public PropertyState get(OrderPosition obj) {
                return obj.$subevent_id_state;
            }
            @Override public void set(OrderPosition obj, PropertyState value) {
                obj.$subevent_id_state = value;
            }
        })
        .setGenerated(false)
        .setReadOnly(false)
        .setLazy(false)
        .setNullable(true)
        .setUnique(false)
        .buildNumeric());
    /**
     * Nullable and not unique, so a row without a server id, or two rows with the same one, is
     * accepted.
     */
    public static final NumericAttributeDelegate<OrderPosition, Long> SERVER_ID = new NumericAttributeDelegate<OrderPosition, Long>(
        new AttributeBuilder<OrderPosition, Long>("server_id", Long.class)
        .setProperty(new Property<OrderPosition, Long>() {
            @Override public Long get(OrderPosition obj) {
                return obj.server_id;
            }
            @Override public void set(OrderPosition obj, Long value) {
                obj.server_id = value;
            }
        })
        .setPropertyName("server_id")
        .setPropertyState(new Property<OrderPosition, PropertyState>() {
            @Override public PropertyState get(OrderPosition obj) {
                return obj.$server_id_state;
            }
            @Override public void set(OrderPosition obj, PropertyState value) {
                obj.$server_id_state = value;
            }
        })
        .setGenerated(false)
        .setReadOnly(false)
        .setLazy(false)
        .setNullable(true)
        .setUnique(false)
        .buildNumeric());
    /**
     * Stores the variation only as a number, unlike ITEM, which is mapped to an entity.
     */
    public static final NumericAttributeDelegate<OrderPosition, Long> VARIATION_ID = new NumericAttributeDelegate<OrderPosition, Long>(
        new AttributeBuilder<OrderPosition, Long>("variation_id", Long.class)
        .setProperty(new Property<OrderPosition, Long>() {
            @Override public Long get(OrderPosition obj) {
                return obj.variation_id;
            }
            @Override public void set(OrderPosition obj, Long value) {
                obj.variation_id = value;
            }
        })
        .setPropertyName("variation_id")
        .setPropertyState(new Property<OrderPosition, PropertyState>() {
            @Override public PropertyState get(OrderPosition obj) {
                return obj.$variation_id_state;
            }
            @Override public void set(OrderPosition obj, PropertyState value) {
                obj.$variation_id_state = value;
            }
        })
        .setGenerated(false)
        .setReadOnly(false)
        .setLazy(false)
        .setNullable(true)
        .setUnique(false)
        .buildNumeric());
    /**
     * The entity type is not cacheable, so requery keeps no instances of it in its entity cache,
     * and each query builds fresh objects through the factory. It is neither immutable nor
     * stateless, so changes are tracked through the PropertyState fields.
     */
    public static final Type<OrderPosition> $TYPE =
        new TypeBuilder<OrderPosition>(OrderPosition.class, "OrderPosition")
            .setBaseType(AbstractOrderPosition.class)
            .setCacheable(false)
            .setImmutable(false)
            .setReadOnly(false)
            .setStateless(false)
            .setView(false)
            .setFactory(new Supplier<OrderPosition>() {
                // Requery calls this factory with no arguments to create an instance for each
                // result row; constructing the instance also builds its proxy.
                @Override public OrderPosition get() {
                    return new OrderPosition();
                }
            })
            .setProxyProvider(new Function<OrderPosition, EntityProxy<OrderPosition>>() {
                // Gives requery the proxy belonging to an instance, so framework code goes through
                // the same state tracking as the accessors.
                @Override public EntityProxy<OrderPosition> apply(OrderPosition entity) {
                    return entity.$proxy;
                }
            })
            .addAttribute(ORDER)
            .addAttribute(ITEM)
            .addAttribute(ATTENDEE_EMAIL)
            .addAttribute(SERVER_ID)
            .addAttribute(CHECKINS)
            .addAttribute(SUBEVENT_ID)
            .addAttribute(VARIATION_ID)
            .addAttribute(ATTENDEE_NAME)
            .addAttribute(JSON_DATA)
            .addAttribute(ID)
            .addAttribute(SECRET)
            .addAttribute(POSITIONID)
            .addExpression(ORDER_ID)
            .addExpression(ITEM_ID)
            .build();

    /**
     * Each instance is created from `$TYPE`, which is why `$TYPE` must be initialised before any
     * instance exists. The field is transient, so Java serialization skips it.
     */
    private final transient EntityProxy<OrderPosition> $proxy =
        new EntityProxy<>(this, $TYPE);
    /**
     * Each attribute has one state field, reached only through that attribute's PropertyState
     * accessor, which the proxy uses to track loading and modification.
     */
    private PropertyState $order_state;
    private PropertyState $json_data_state;
    private PropertyState $secret_state;
    private PropertyState $id_state;
    private PropertyState $item_state;
    private PropertyState $attendee_name_state;
    private PropertyState $attendee_email_state;
    private PropertyState $checkins_state;
    private PropertyState $positionid_state;
    private PropertyState $subevent_id_state;
    private PropertyState $server_id_state;
    private PropertyState $variation_id_state;
    /**
     * Equality is decided by the two proxies rather than by object identity. Null or a
     * non-OrderPosition argument fails the instanceof test and gives false.
     */
    @Override
    public boolean equals(Object obj) {
        return obj instanceof OrderPosition &&
            ((OrderPosition) obj).$proxy.equals(this.$proxy);
    }
    @Override
    public int hashCode() {
        // Uses the same proxy as equals, so two positions that compare equal produce the same
        // hash.
        return $proxy.hashCode();
    }
    @Override
    public String toString() {
        // The text comes from the proxy, which holds the type and its attribute values.
        return $proxy.toString();
    }
}
