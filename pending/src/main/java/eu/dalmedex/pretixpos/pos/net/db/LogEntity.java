/*
 * Maps one row of the requery entity type named "Log", which holds a receipt id, created and
 * updated timestamps, target, operation, state, payload, response and an idempotency key. Every
 * public getter and setter goes through a per-instance EntityProxy. The proxy reads and writes the
 * private fields through the static attribute delegates and records a PropertyState for each
 * attribute, so requery can tell loaded values from modified ones. The static block builds the
 * attribute delegates first, then the $TYPE that lists them, then the parceler. CREATOR rebuilds
 * instances from an Android Parcel through that parceler.
 */
package eu.dalmedex.pretixpos.pos.net.db;

import android.os.Parcel;
import android.os.Parcelable;

import io.requery.Persistable;
import io.requery.android.EntityParceler;
import io.requery.meta.AttributeBuilder;
import io.requery.meta.AttributeDelegate;
import io.requery.meta.NumericAttributeDelegate;
import io.requery.meta.StringAttributeDelegate;
import io.requery.meta.Type;
import io.requery.meta.TypeBuilder;
import io.requery.proxy.EntityProxy;
import io.requery.proxy.LongProperty;
import io.requery.proxy.Property;
import io.requery.proxy.PropertyState;
import io.requery.util.function.Function;
import io.requery.util.function.Supplier;

import java.sql.Timestamp;
import java.util.UUID;

/**
 * Implements Log so code written against that interface receives these instances, Persistable so a
 * requery store accepts them, and Parcelable so they can pass between Android components.
 */
public class LogEntity implements Log, Persistable, Parcelable {

    /**
     * Android looks this field up by name to unparcel the class; it is assigned in the static
     * block and passes reading on to PARCELER.
     */
    public static final Parcelable.Creator<LogEntity> CREATOR;
    /**
     * Shared by writeToParcel and CREATOR, so both sides of a parcel use the same field layout.
     */
    static final EntityParceler<LogEntity> PARCELER;
    /**
     * Entity metadata that the constructor hands to every proxy and that Models registers; it is
     * null until the static block reaches its build call, so no instance may be created before
     * that point.
     */
    public static final Type<LogEntity> $TYPE;

    /**
     * Column descriptors used as proxy keys by the accessors and in query expressions; numeric
     * delegates add comparison operators and string delegates add string ones, while
     * IDEMPOTENCY_KEY, a UUID, gets only the generic set.
     */
    public static final NumericAttributeDelegate<LogEntity, Long> ID;
    public static final NumericAttributeDelegate<LogEntity, Long> RECEIPT_ID;
    public static final NumericAttributeDelegate<LogEntity, Timestamp> CREATED;
    public static final NumericAttributeDelegate<LogEntity, Timestamp> UPDATED;
    public static final StringAttributeDelegate<LogEntity, String> TARGET;
    public static final StringAttributeDelegate<LogEntity, String> OPERATION;
    public static final StringAttributeDelegate<LogEntity, String> STATE;
    public static final StringAttributeDelegate<LogEntity, String> PAYLOAD;
    public static final StringAttributeDelegate<LogEntity, String> RESPONSE;
    public static final AttributeDelegate<LogEntity, UUID> IDEMPOTENCY_KEY;

    /**
     * Holds this instance's values and their states; it is final, so it is bound once in the
     * constructor, and transient, so Java serialization skips it. requery reaches it through the
     * proxy provider in $TYPE.
     */
    private final transient EntityProxy<LogEntity> $proxy;
    /**
     * Raw backing fields, written only through the Property objects inside the delegates; reading
     * them directly bypasses the proxy and its state tracking. id holds 0 until the store assigns
     * a key.
     */
    private long id;
    private long receiptId;
    private Timestamp created;
    private Timestamp updated;
    private String target;
    private String operation;
    private String state;
    private String payload;
    private String response;
    private UUID idempotencyKey;
    /**
     * One PropertyState per attribute, reached by the proxy through each delegate's state
     * accessor; the proxy updates them as values are loaded or changed, which tells it which
     * columns an update must write.
     */
    private PropertyState $created_state;
    private PropertyState $id_state;
    private PropertyState $receiptId_state;
    private PropertyState $target_state;
    private PropertyState $updated_state;
    private PropertyState $operation_state;
    private PropertyState $state_state;
    private PropertyState $payload_state;
    private PropertyState $response_state;
    private PropertyState $idempotencyKey_state;

    /**
     * The type factory also calls this constructor when it builds instances from rows, so it must
     * stay free of arguments.
     */
    public LogEntity() {
        this.$proxy = new EntityProxy<LogEntity>(this, $TYPE);
    }

    /**
     * There is no setter because ID is generated and read-only; the proxy returns a boxed Long
     * that is unboxed here, and the primitive backing field keeps it from being null.
     */
    public long getId() {
        return this.$proxy.get(ID);
    }
    public long getReceiptId() {
        return this.$proxy.get(RECEIPT_ID);
    }
    /**
     * Going through the proxy instead of assigning the field marks the attribute as modified, so
     * the next update writes it.
     */
    public void setReceiptId(long receiptId) {
        this.$proxy.set(RECEIPT_ID, receiptId);
    }
    public Timestamp getCreated() {
        return this.$proxy.get(CREATED);
    }
    /**
     * Both timestamp columns are nullable, and within this class only these setters fill them.
     */
    public void setCreated(Timestamp created) {
        this.$proxy.set(CREATED, created);
    }
    public Timestamp getUpdated() {
        return this.$proxy.get(UPDATED);
    }
    public void setUpdated(Timestamp updated) {
        this.$proxy.set(UPDATED, updated);
    }
    public String getTarget() {
        return this.$proxy.get(TARGET);
    }
    public void setTarget(String target) {
        this.$proxy.set(TARGET, target);
    }
    public String getOperation() {
        return this.$proxy.get(OPERATION);
    }
    public void setOperation(String operation) {
        this.$proxy.set(OPERATION, operation);
    }
    public String getState() {
        return this.$proxy.get(STATE);
    }
    public void setState(String state) {
        this.$proxy.set(STATE, state);
    }
    public String getPayload() {
        return this.$proxy.get(PAYLOAD);
    }
    public void setPayload(String payload) {
        this.$proxy.set(PAYLOAD, payload);
    }
    public String getResponse() {
        return this.$proxy.get(RESPONSE);
    }
    public void setResponse(String response) {
        this.$proxy.set(RESPONSE, response);
    }
    public UUID getIdempotencyKey() {
        return this.$proxy.get(IDEMPOTENCY_KEY);
    }
    public void setIdempotencyKey(UUID idempotencyKey) {
        this.$proxy.set(IDEMPOTENCY_KEY, idempotencyKey);
    }
    /**
     * Equality and hashing both delegate to the proxies rather than to object identity, which
     * keeps hashCode consistent with equals.
     */
    public boolean equals(Object obj) {
        return obj instanceof LogEntity && ((LogEntity) obj).$proxy.equals(this.$proxy);
    }
    public int hashCode() {
        return this.$proxy.hashCode();
    }
    public String toString() {
        return this.$proxy.toString();
    }

    /**
     * flags is ignored; PARCELER writes the attribute values in its own layout, and CREATOR reads
     * them back with the same parceler, so the two sides must change together.
     */
    public void writeToParcel(Parcel dest, int flags) {
        PARCELER.writeToParcel(this, dest);
    }

    /**
     * Zero means the parcel holds no file descriptors.
     */
    public int describeContents() {
        return 0;
    }

    static {
        // createFromParcel reads PARCELER only when it is called, so this object can be built
        // before PARCELER is assigned at the end of the block.
        CREATOR = new Parcelable.Creator<LogEntity>() {
            public LogEntity createFromParcel(Parcel source) {
                return LogEntity.PARCELER.readFromParcel(source);
            }

            public LogEntity[] newArray(int size) {
                return new LogEntity[size];
            }
        };
        // The key column is a primitive long, not nullable, generated and read-only, so the store
        // supplies its value on insert and callers get no setter.
        ID = new NumericAttributeDelegate<>(new AttributeBuilder<LogEntity, Long>("id", Long.TYPE)
                .setProperty(new LongProperty<LogEntity>() {
                    public Long get(LogEntity object) {
                        return object.id;
                    }

                    public void set(LogEntity object, Long value) {
                        object.id = value;
                    }

                    // getLong and setLong let the proxy move the value as a primitive without
                    // boxing it.
                    public long getLong(LogEntity object) {
                        return object.id;
                    }

                    public void setLong(LogEntity object, long value) {
                        object.id = value;
                    }
                })
                .setPropertyName("getId")
                .setPropertyState(new Property<LogEntity, PropertyState>() {
                    // Every delegate pairs its value accessor with a state accessor like this one
                    // over its own state field, through which the proxy records whether the value
                    // is loaded or modified.
                    public PropertyState get(LogEntity object) {
                        return object.$id_state;
                    }

                    public void set(LogEntity object, PropertyState value) {
                        object.$id_state = value;
                    }
                })
                .setKey(true)
                .setGenerated(true)
                .setReadOnly(true)
                .setLazy(false)
                .setNullable(false)
                .setUnique(false)
                .buildNumeric());
        // receiptId is also a non-nullable primitive long but, unlike id, it is writable and not
        // generated, so its value comes from setReceiptId rather than from the store.
        RECEIPT_ID = new NumericAttributeDelegate<>(new AttributeBuilder<LogEntity, Long>("receiptId", Long.TYPE)
                .setProperty(new LongProperty<LogEntity>() {
                    public Long get(LogEntity object) {
                        return object.receiptId;
                    }

                    public void set(LogEntity object, Long value) {
                        object.receiptId = value;
                    }

                    public long getLong(LogEntity object) {
                        return object.receiptId;
                    }

                    public void setLong(LogEntity object, long value) {
                        object.receiptId = value;
                    }
                })
                .setPropertyName("getReceiptId")
                .setPropertyState(new Property<LogEntity, PropertyState>() {
                    public PropertyState get(LogEntity object) {
                        return object.$receiptId_state;
                    }

                    public void set(LogEntity object, PropertyState value) {
                        object.$receiptId_state = value;
                    }
                })
                .setGenerated(false)
                .setReadOnly(false)
                .setLazy(false)
                .setNullable(false)
                .setUnique(false)
                .buildNumeric());
        // Timestamps use numeric delegates so queries can compare and order by them; unlike the
        // long columns they are nullable and use a plain Property, because they have no primitive
        // form.
        CREATED = new NumericAttributeDelegate<>(new AttributeBuilder<LogEntity, Timestamp>("created", Timestamp.class)
                .setProperty(new Property<LogEntity, Timestamp>() {
                    public Timestamp get(LogEntity object) {
                        return object.created;
                    }

                    public void set(LogEntity object, Timestamp value) {
                        object.created = value;
                    }
                })
                .setPropertyName("getCreated")
                .setPropertyState(new Property<LogEntity, PropertyState>() {
                    public PropertyState get(LogEntity object) {
                        return object.$created_state;
                    }

                    public void set(LogEntity object, PropertyState value) {
                        object.$created_state = value;
                    }
                })
                .setGenerated(false)
                .setReadOnly(false)
                .setLazy(false)
                .setNullable(true)
                .setUnique(false)
                .buildNumeric());
        UPDATED = new NumericAttributeDelegate<>(new AttributeBuilder<LogEntity, Timestamp>("updated", Timestamp.class)
                .setProperty(new Property<LogEntity, Timestamp>() {
                    public Timestamp get(LogEntity object) {
                        return object.updated;
                    }

                    public void set(LogEntity object, Timestamp value) {
                        object.updated = value;
                    }
                })
                .setPropertyName("getUpdated")
                .setPropertyState(new Property<LogEntity, PropertyState>() {
                    public PropertyState get(LogEntity object) {
                        return object.$updated_state;
                    }

                    public void set(LogEntity object, PropertyState value) {
                        object.$updated_state = value;
                    }
                })
                .setGenerated(false)
                .setReadOnly(false)
                .setLazy(false)
                .setNullable(true)
                .setUnique(false)
                .buildNumeric());
        // Target, operation, state, payload and response share one pattern: nullable text columns
        // with string delegates, none unique and none lazy, so all of them load with the row.
        TARGET = new StringAttributeDelegate<>(new AttributeBuilder<LogEntity, String>("target", String.class)
                .setProperty(new Property<LogEntity, String>() {
                    public String get(LogEntity object) {
                        return object.target;
                    }

                    public void set(LogEntity object, String value) {
                        object.target = value;
                    }
                })
                .setPropertyName("getTarget")
                .setPropertyState(new Property<LogEntity, PropertyState>() {
                    public PropertyState get(LogEntity object) {
                        return object.$target_state;
                    }

                    public void set(LogEntity object, PropertyState value) {
                        object.$target_state = value;
                    }
                })
                .setGenerated(false)
                .setReadOnly(false)
                .setLazy(false)
                .setNullable(true)
                .setUnique(false)
                .buildString());
        OPERATION = new StringAttributeDelegate<>(new AttributeBuilder<LogEntity, String>("operation", String.class)
                .setProperty(new Property<LogEntity, String>() {
                    public String get(LogEntity object) {
                        return object.operation;
                    }

                    public void set(LogEntity object, String value) {
                        object.operation = value;
                    }
                })
                .setPropertyName("getOperation")
                .setPropertyState(new Property<LogEntity, PropertyState>() {
                    public PropertyState get(LogEntity object) {
                        return object.$operation_state;
                    }

                    public void set(LogEntity object, PropertyState value) {
                        object.$operation_state = value;
                    }
                })
                .setGenerated(false)
                .setReadOnly(false)
                .setLazy(false)
                .setNullable(true)
                .setUnique(false)
                .buildString());
        STATE = new StringAttributeDelegate<>(new AttributeBuilder<LogEntity, String>("state", String.class)
                .setProperty(new Property<LogEntity, String>() {
                    public String get(LogEntity object) {
                        return object.state;
                    }

                    public void set(LogEntity object, String value) {
                        object.state = value;
                    }
                })
                .setPropertyName("getState")
                .setPropertyState(new Property<LogEntity, PropertyState>() {
                    public PropertyState get(LogEntity object) {
                        return object.$state_state;
                    }

                    public void set(LogEntity object, PropertyState value) {
                        object.$state_state = value;
                    }
                })
                .setGenerated(false)
                .setReadOnly(false)
                .setLazy(false)
                .setNullable(true)
                .setUnique(false)
                .buildString());
        PAYLOAD = new StringAttributeDelegate<>(new AttributeBuilder<LogEntity, String>("payload", String.class)
                .setProperty(new Property<LogEntity, String>() {
                    public String get(LogEntity object) {
                        return object.payload;
                    }

                    public void set(LogEntity object, String value) {
                        object.payload = value;
                    }
                })
                .setPropertyName("getPayload")
                .setPropertyState(new Property<LogEntity, PropertyState>() {
                    public PropertyState get(LogEntity object) {
                        return object.$payload_state;
                    }

                    public void set(LogEntity object, PropertyState value) {
                        object.$payload_state = value;
                    }
                })
                .setGenerated(false)
                .setReadOnly(false)
                .setLazy(false)
                .setNullable(true)
                .setUnique(false)
                .buildString());
        RESPONSE = new StringAttributeDelegate<>(new AttributeBuilder<LogEntity, String>("response", String.class)
                .setProperty(new Property<LogEntity, String>() {
                    public String get(LogEntity object) {
                        return object.response;
                    }

                    public void set(LogEntity object, String value) {
                        object.response = value;
                    }
                })
                .setPropertyName("getResponse")
                .setPropertyState(new Property<LogEntity, PropertyState>() {
                    public PropertyState get(LogEntity object) {
                        return object.$response_state;
                    }

                    public void set(LogEntity object, PropertyState value) {
                        object.$response_state = value;
                    }
                })
                .setGenerated(false)
                .setReadOnly(false)
                .setLazy(false)
                .setNullable(true)
                .setUnique(false)
                .buildString());
        // A UUID is neither numeric nor text, so this uses a plain delegate finished with build();
        // how it is stored depends on the store's type mapping. It is nullable, and the type
        // declares no uniqueness for it.
        IDEMPOTENCY_KEY = new AttributeDelegate<>(new AttributeBuilder<LogEntity, UUID>("idempotencyKey", UUID.class)
                .setProperty(new Property<LogEntity, UUID>() {
                    public UUID get(LogEntity object) {
                        return object.idempotencyKey;
                    }

                    public void set(LogEntity object, UUID value) {
                        object.idempotencyKey = value;
                    }
                })
                .setPropertyName("getIdempotencyKey")
                .setPropertyState(new Property<LogEntity, PropertyState>() {
                    public PropertyState get(LogEntity object) {
                        return object.$idempotencyKey_state;
                    }

                    public void set(LogEntity object, PropertyState value) {
                        object.$idempotencyKey_state = value;
                    }
                })
                .setGenerated(false)
                .setReadOnly(false)
                .setLazy(false)
                .setNullable(true)
                .setUnique(false)
                .build());
        // "Log" is the entity name the store uses for this type, and the base type lets lookups by
        // the Log interface resolve to this class. Being cacheable lets the store keep read
        // instances in its entity cache. The type is not immutable, read-only or stateless, so
        // changes are tracked through the proxy.
        $TYPE = (new TypeBuilder<LogEntity>(LogEntity.class, "Log"))
                .setBaseType(Log.class)
                .setCacheable(true)
                .setImmutable(false)
                .setReadOnly(false)
                .setStateless(false)
                .setView(false)
                .setFactory(new Supplier<LogEntity>() {
                    // The store calls this to get a fresh instance when it builds entities from
                    // rows.
                    public LogEntity get() {
                        return new LogEntity();
                    }
                })
                .setProxyProvider(new Function<LogEntity, EntityProxy<LogEntity>>() {
                    // Gives requery each instance's own proxy, which it could not otherwise reach
                    // because $proxy is private.
                    public EntityProxy<LogEntity> apply(LogEntity entity) {
                        return entity.$proxy;
                    }
                })
                .addAttribute(TARGET)
                .addAttribute(CREATED)
                .addAttribute(OPERATION)
                .addAttribute(RECEIPT_ID)
                .addAttribute(UPDATED)
                .addAttribute(STATE)
                .addAttribute(PAYLOAD)
                .addAttribute(ID)
                .addAttribute(RESPONSE)
                .addAttribute(IDEMPOTENCY_KEY)
                .build();
        // the parceler needs the finished type, so it is created last
        PARCELER = new EntityParceler<>($TYPE);
    }
}
