/*
 * Maps one remote-operation record (receipt id, target, operation, state, payload, response,
 * created and updated timestamps, idempotency key) onto a requery entity. The static block builds
 * one attribute descriptor per column. Each descriptor pairs direct accessors for a backing field
 * with accessors for that field's own PropertyState slot. All descriptors are then registered into
 * $TYPE, which also supplies an instance factory and a way to reach each instance's proxy. Every
 * public getter and setter goes through the per-instance EntityProxy in $proxy rather than
 * touching fields, so the proxy sits between callers and the fields; equality, hashing and text
 * output are delegated to it as well.
 */
package eu.dalmedex.pretixpos.pos.net.db;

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
 * Implements the RemoteOperation interface, and $TYPE declares that interface as its base type, so
 * callers can work with the interface while the store handles this concrete class.
 */
public class RemoteOperationEntity implements RemoteOperation {
    /**
     * Primary key descriptor; it is marked generated and read-only, and the class offers no setter
     * for it, so the value comes from the store rather than from callers.
     */
    public static final NumericAttributeDelegate<RemoteOperationEntity, Long> ID;
    public static final NumericAttributeDelegate<RemoteOperationEntity, Long> RECEIPT_ID;
    /**
     * The timestamps use the numeric delegate type, like the two long columns, rather than the
     * plain one, so query code gets the numeric-style conditions on them.
     */
    public static final NumericAttributeDelegate<RemoteOperationEntity, Timestamp> CREATED;
    public static final NumericAttributeDelegate<RemoteOperationEntity, Timestamp> UPDATED;
    /**
     * The text columns use the string delegate type, built with buildString, to expose
     * string-specific query conditions.
     */
    public static final StringAttributeDelegate<RemoteOperationEntity, String> TARGET;
    public static final StringAttributeDelegate<RemoteOperationEntity, String> OPERATION;
    public static final StringAttributeDelegate<RemoteOperationEntity, String> STATE;
    public static final StringAttributeDelegate<RemoteOperationEntity, String> PAYLOAD;
    public static final StringAttributeDelegate<RemoteOperationEntity, String> RESPONSE;
    /**
     * The UUID key is neither numeric nor text, so it gets the plain AttributeDelegate, built with
     * build().
     */
    public static final AttributeDelegate<RemoteOperationEntity, UUID> IDEMPOTENCY_KEY;
    /**
     * Type metadata holding all ten attributes, the factory and the proxy provider; each
     * instance's $proxy is created against it.
     */
    public static final Type<RemoteOperationEntity> $TYPE;

    static {
        // The LongProperty also supplies getLong and setLong, which read and write the primitive
        // long field without boxing, alongside the boxed get and set.
        ID = new NumericAttributeDelegate<>(
            new AttributeBuilder<RemoteOperationEntity, Long>("id", long.class)
            .setProperty(new LongProperty<RemoteOperationEntity>() {
                public Long get(RemoteOperationEntity instance) {
                    return instance.id;
                }
                public void set(RemoteOperationEntity instance, Long value) {
                    instance.id = value;
                }
                public long getLong(RemoteOperationEntity instance) {
                    return instance.id;
                }
                public void setLong(RemoteOperationEntity instance, long value) {
                    instance.id = value;
                }
            })
            .setPropertyName("getId")
            .setPropertyState(new Property<RemoteOperationEntity, PropertyState>() {
                public PropertyState get(RemoteOperationEntity instance) {
                    return instance.$id_state;
                }
                public void set(RemoteOperationEntity instance, PropertyState value) {
                    instance.$id_state = value;
                }
            })
            .setKey(true)
            .setGenerated(true)

            .setReadOnly(true)
            .setLazy(false)
            .setNullable(false)
            .setUnique(false)
            .buildNumeric());

        // The receipt reference is non-nullable and backed by a primitive long, so a record whose
        // receipt id is never set holds 0 rather than null.
        RECEIPT_ID = new NumericAttributeDelegate<>(
            new AttributeBuilder<RemoteOperationEntity, Long>("receiptId", long.class)
            .setProperty(new LongProperty<RemoteOperationEntity>() {
                public Long get(RemoteOperationEntity instance) {
                    return instance.receiptId;
                }
                public void set(RemoteOperationEntity instance, Long value) {
                    instance.receiptId = value;
                }
                public long getLong(RemoteOperationEntity instance) {
                    return instance.receiptId;
                }
                public void setLong(RemoteOperationEntity instance, long value) {
                    instance.receiptId = value;
                }
            })
            .setPropertyName("getReceiptId")
            .setPropertyState(new Property<RemoteOperationEntity, PropertyState>() {
                public PropertyState get(RemoteOperationEntity instance) {
                    return instance.$receiptId_state;
                }
                public void set(RemoteOperationEntity instance, PropertyState value) {
                    instance.$receiptId_state = value;
                }
            })
            .setGenerated(false)

            .setReadOnly(false)
            .setLazy(false)
            .setNullable(false)
            .setUnique(false)
            .buildNumeric());

        // The creation time is nullable and is not set automatically here; it stays null unless
        // setCreated is called or the store loads a value.
        CREATED = new NumericAttributeDelegate<>(
            new AttributeBuilder<RemoteOperationEntity, Timestamp>("created", Timestamp.class)
            .setProperty(new Property<RemoteOperationEntity, Timestamp>() {
                public Timestamp get(RemoteOperationEntity instance) {
                    return instance.created;
                }
                public void set(RemoteOperationEntity instance, Timestamp value) {
                    instance.created = value;
                }
            })
            .setPropertyName("getCreated")
            .setPropertyState(new Property<RemoteOperationEntity, PropertyState>() {
                public PropertyState get(RemoteOperationEntity instance) {
                    return instance.$created_state;
                }
                public void set(RemoteOperationEntity instance, PropertyState value) {
                    instance.$created_state = value;
                }
            })
            .setGenerated(false)

            .setReadOnly(false)
            .setLazy(false)
            .setNullable(true)
            .setUnique(false)
            .buildNumeric());

        // Like CREATED, the update time is nullable and is only changed through setUpdated or when
        // the store loads a value.
        UPDATED = new NumericAttributeDelegate<>(
            new AttributeBuilder<RemoteOperationEntity, Timestamp>("updated", Timestamp.class)
            .setProperty(new Property<RemoteOperationEntity, Timestamp>() {
                public Timestamp get(RemoteOperationEntity instance) {
                    return instance.updated;
                }
                public void set(RemoteOperationEntity instance, Timestamp value) {
                    instance.updated = value;
                }
            })
            .setPropertyName("getUpdated")
            .setPropertyState(new Property<RemoteOperationEntity, PropertyState>() {
                public PropertyState get(RemoteOperationEntity instance) {
                    return instance.$updated_state;
                }
                public void set(RemoteOperationEntity instance, PropertyState value) {
                    instance.$updated_state = value;
                }
            })
            .setGenerated(false)

            .setReadOnly(false)
            .setLazy(false)
            .setNullable(true)
            .setUnique(false)
            .buildNumeric());

        // The target, operation, state, payload and response descriptors share the same shape:
        // nullable, non-unique, eagerly loaded String columns, each backed by its own field and
        // PropertyState slot.
        TARGET = new StringAttributeDelegate<>(
            new AttributeBuilder<RemoteOperationEntity, String>("target", String.class)
            .setProperty(new Property<RemoteOperationEntity, String>() {
                public String get(RemoteOperationEntity instance) {
                    return instance.target;
                }
                public void set(RemoteOperationEntity instance, String value) {
                    instance.target = value;
                }
            })
            .setPropertyName("getTarget")
            .setPropertyState(new Property<RemoteOperationEntity, PropertyState>() {
                public PropertyState get(RemoteOperationEntity instance) {
                    return instance.$target_state;
                }
                public void set(RemoteOperationEntity instance, PropertyState value) {
                    instance.$target_state = value;
                }
            })
            .setGenerated(false)

            .setReadOnly(false)
            .setLazy(false)
            .setNullable(true)
            .setUnique(false)
            .buildString());

        OPERATION = new StringAttributeDelegate<>(
            new AttributeBuilder<RemoteOperationEntity, String>("operation", String.class)
            .setProperty(new Property<RemoteOperationEntity, String>() {
                public String get(RemoteOperationEntity instance) {
                    return instance.operation;
                }
                public void set(RemoteOperationEntity instance, String value) {
                    instance.operation = value;
                }
            })
            .setPropertyName("getOperation")
            .setPropertyState(new Property<RemoteOperationEntity, PropertyState>() {
                public PropertyState get(RemoteOperationEntity instance) {
                    return instance.$operation_state;
                }
                public void set(RemoteOperationEntity instance, PropertyState value) {
                    instance.$operation_state = value;
                }
            })
            .setGenerated(false)

            .setReadOnly(false)
            .setLazy(false)
            .setNullable(true)
            .setUnique(false)
            .buildString());

        // The state is free-form text; this entity does not restrict which values it may hold.
        STATE = new StringAttributeDelegate<>(
            new AttributeBuilder<RemoteOperationEntity, String>("state", String.class)
            .setProperty(new Property<RemoteOperationEntity, String>() {
                public String get(RemoteOperationEntity instance) {
                    return instance.state;
                }
                public void set(RemoteOperationEntity instance, String value) {
                    instance.state = value;
                }
            })
            .setPropertyName("getState")
            .setPropertyState(new Property<RemoteOperationEntity, PropertyState>() {
                public PropertyState get(RemoteOperationEntity instance) {
                    return instance.$state_state;
                }
                public void set(RemoteOperationEntity instance, PropertyState value) {
                    instance.$state_state = value;
                }
            })
            .setGenerated(false)

            .setReadOnly(false)
            .setLazy(false)
            .setNullable(true)
            .setUnique(false)
            .buildString());

        PAYLOAD = new StringAttributeDelegate<>(
            new AttributeBuilder<RemoteOperationEntity, String>("payload", String.class)
            .setProperty(new Property<RemoteOperationEntity, String>() {
                public String get(RemoteOperationEntity instance) {
                    return instance.payload;
                }
                public void set(RemoteOperationEntity instance, String value) {
                    instance.payload = value;
                }
            })
            .setPropertyName("getPayload")
            .setPropertyState(new Property<RemoteOperationEntity, PropertyState>() {
                public PropertyState get(RemoteOperationEntity instance) {
                    return instance.$payload_state;
                }
                public void set(RemoteOperationEntity instance, PropertyState value) {
                    instance.$payload_state = value;
                }
            })
            .setGenerated(false)

            .setReadOnly(false)
            .setLazy(false)
            .setNullable(true)
            .setUnique(false)
            .buildString());

        // The response text is nullable, so a record can be stored before any response exists.
        RESPONSE = new StringAttributeDelegate<>(
            new AttributeBuilder<RemoteOperationEntity, String>("response", String.class)
            .setProperty(new Property<RemoteOperationEntity, String>() {
                public String get(RemoteOperationEntity instance) {
                    return instance.response;
                }
                public void set(RemoteOperationEntity instance, String value) {
                    instance.response = value;
                }
            })
            .setPropertyName("getResponse")
            .setPropertyState(new Property<RemoteOperationEntity, PropertyState>() {
                public PropertyState get(RemoteOperationEntity instance) {
                    return instance.$response_state;
                }
                public void set(RemoteOperationEntity instance, PropertyState value) {
                    instance.$response_state = value;
                }
            })
            .setGenerated(false)

            .setReadOnly(false)
            .setLazy(false)
            .setNullable(true)
            .setUnique(false)
            .buildString());

        // The idempotency key is nullable and not unique at this level, so no uniqueness check on
        // it happens in this descriptor.
        IDEMPOTENCY_KEY = new AttributeDelegate<>(
            new AttributeBuilder<RemoteOperationEntity, UUID>("idempotencyKey", UUID.class)
            .setProperty(new Property<RemoteOperationEntity, UUID>() {
                public UUID get(RemoteOperationEntity instance) {
                    return instance.idempotencyKey;
                }
                public void set(RemoteOperationEntity instance, UUID value) {
                    instance.idempotencyKey = value;
                }
            })
            .setPropertyName("getIdempotencyKey")
            .setPropertyState(new Property<RemoteOperationEntity, PropertyState>() {
                public PropertyState get(RemoteOperationEntity instance) {
                    return instance.$idempotencyKey_state;
                }
                public void set(RemoteOperationEntity instance, PropertyState value) {
                    instance.$idempotencyKey_state = value;
                }
            })
            .setGenerated(false)

            .setReadOnly(false)
            .setLazy(false)
            .setNullable(true)
            .setUnique(false)
            .build());

        // The second argument gives the entity's name as "RemoteOperation", and setCacheable(true)
        // lets the store cache instances of this type.
        $TYPE = new TypeBuilder<>(RemoteOperationEntity.class, "RemoteOperation")
            .setBaseType(RemoteOperation.class)
            .setCacheable(true)
            .setImmutable(false)
            .setReadOnly(false)
            .setStateless(false)
            .setView(false)
            .setFactory(new Supplier<RemoteOperationEntity>() {
                @Override
                public RemoteOperationEntity get() {
                    return new RemoteOperationEntity();
                }
            })
            .setProxyProvider(new Function<RemoteOperationEntity, EntityProxy<RemoteOperationEntity>>() {
                @Override
                public EntityProxy<RemoteOperationEntity> apply(RemoteOperationEntity entity) {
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
    }

    /**
     * One PropertyState slot per attribute; these fields are reached only through the
     * setPropertyState accessors in the static block.
     */
    private PropertyState $target_state;
    private PropertyState $response_state;
    private PropertyState $payload_state;
    private PropertyState $updated_state;
    private PropertyState $created_state;
    private PropertyState $id_state;
    private PropertyState $receiptId_state;
    private PropertyState $operation_state;
    /**
     * The proxy is transient and is built from $TYPE; class initialization finishes the static
     * block before any instance exists, so $TYPE is never null here.
     */
    private final transient EntityProxy<RemoteOperationEntity> $proxy = new EntityProxy<>(this, $TYPE);
    private PropertyState $idempotencyKey_state;
    /**
     * Backing fields for the ten attributes; apart from the proxy-driven accessors in the static
     * block, nothing in this class reads or writes them directly.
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
     * Reads the key through the proxy, which goes through the ID attribute's accessors in the
     * static block.
     */
    @Override
    public long getId() {
        return $proxy.get(ID);
    }

    @Override
    public long getReceiptId() {
        return $proxy.get(RECEIPT_ID);
    }

    /**
     * Writes through the proxy rather than to the field, so the write goes through the RECEIPT_ID
     * attribute's accessors.
     */
    @Override
    public void setReceiptId(long receiptId) {
        $proxy.set(RECEIPT_ID, receiptId);
    }

    @Override
    public Timestamp getCreated() {
        return $proxy.get(CREATED);
    }

    /**
     * A null timestamp is accepted, because CREATED is declared nullable.
     */
    @Override
    public void setCreated(Timestamp created) {
        $proxy.set(CREATED, created);
    }

    @Override
    public Timestamp getUpdated() {
        return $proxy.get(UPDATED);
    }

    @Override
    public void setUpdated(Timestamp updated) {
        $proxy.set(UPDATED, updated);
    }

    @Override
    public String getTarget() {
        return $proxy.get(TARGET);
    }

    @Override
    public void setTarget(String target) {
        $proxy.set(TARGET, target);
    }

    @Override
    public String getOperation() {
        return $proxy.get(OPERATION);
    }

    @Override
    public void setOperation(String operation) {
        $proxy.set(OPERATION, operation);
    }

    @Override
    public String getState() {
        return $proxy.get(STATE);
    }

    /**
     * Any string, including null, is passed straight through to the proxy; no check on allowed
     * state values happens here.
     */
    @Override
    public void setState(String state) {
        $proxy.set(STATE, state);
    }

    @Override
    public String getPayload() {
        return $proxy.get(PAYLOAD);
    }

    @Override
    public void setPayload(String payload) {
        $proxy.set(PAYLOAD, payload);
    }

    @Override
    public String getResponse() {
        return $proxy.get(RESPONSE);
    }

    @Override
    public void setResponse(String response) {
        $proxy.set(RESPONSE, response);
    }

    @Override
    public UUID getIdempotencyKey() {
        return $proxy.get(IDEMPOTENCY_KEY);
    }

    /**
     * Stores the key through the proxy, the same as every other setter in this class.
     */
    @Override
    public void setIdempotencyKey(UUID idempotencyKey) {
        $proxy.set(IDEMPOTENCY_KEY, idempotencyKey);
    }

    /**
     * Only another RemoteOperationEntity can be equal; the decision is delegated to comparing the
     * two instances' proxies.
     */
    @Override
    public boolean equals(Object obj) {
        return obj instanceof RemoteOperationEntity &&
            ((RemoteOperationEntity) obj).$proxy.equals($proxy);
    }

    /**
     * Delegates to the proxy, as equals does, so equal objects report the same hash code.
     */
    @Override
    public int hashCode() {
        return $proxy.hashCode();
    }

    /**
     * Text output also comes from the proxy rather than from the fields directly.
     */
    @Override
    public String toString() {
        return $proxy.toString();
    }
}
