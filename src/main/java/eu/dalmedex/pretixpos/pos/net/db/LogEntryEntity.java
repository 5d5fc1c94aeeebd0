/*
 * Defines the requery entity for a stored log entry: a database-generated id, creation and upload
 * timestamps, an action type and a data string. Each column gets a static attribute delegate whose
 * property objects read and write the private field and its PropertyState, and $TYPE combines
 * these delegates into the type metadata that the model registers. Getters and setters never touch
 * the fields directly; they go through the per-instance EntityProxy, which lets requery track
 * loaded and modified state. Equality, hash code and the text form also come from the proxy.
 */
package eu.dalmedex.pretixpos.pos.net.db;

import io.requery.meta.AttributeBuilder;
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

public class LogEntryEntity implements LogEntry {
    /**
     * The timestamp when this entry has been uploaded.
     */
    private Timestamp uploaded;

    /**
     * The database identity of the entity.
     */
    private long id;

    /**
     * The timestamp of this entry.
     */
    private Timestamp created;

    /**
     * The action type of this entry.
     */
    private String actionType;

    /**
     * The data of this entry.
     */
    private String data;
    /**
     * Per-column state markers that requery reads and writes through the delegates' property-state
     * accessors, recording whether each value is loaded or modified.
     */
    private PropertyState $data_state;
    private PropertyState $actionType_state;
    private PropertyState $created_state;
    private PropertyState $id_state;
    private PropertyState $uploaded_state;
    /**
     * Built with the static $TYPE, which is already set when any instance exists because class
     * initialisation finishes first; transient keeps the proxy out of Java serialization.
     */
    private final transient EntityProxy<LogEntryEntity> $proxy = new EntityProxy<>(this, $TYPE);
    /**
     * Upload time, nullable and indexed so that queries filtering or ordering on it can use an
     * index; the inner Property objects give requery direct field access that bypasses the proxy.
     */
    public static final NumericAttributeDelegate UPLOADED = new NumericAttributeDelegate(new AttributeBuilder<LogEntryEntity, Timestamp>("uploaded", Timestamp.class).setProperty(new Property<LogEntryEntity, Timestamp>() {
        @Override
        public Timestamp get(LogEntryEntity logEntryEntity) {
            return logEntryEntity.uploaded;
        }

        @Override
        public void set(LogEntryEntity logEntryEntity, Timestamp value) {
            logEntryEntity.uploaded = value;
        }
    }).setPropertyName("getUploaded").setPropertyState(new Property<LogEntryEntity, PropertyState>() {
        @Override
        public PropertyState get(LogEntryEntity logEntryEntity) {
            return logEntryEntity.$uploaded_state;
        }

        @Override
        public void set(LogEntryEntity logEntryEntity, PropertyState value) {
            logEntryEntity.$uploaded_state = value;
        }
    }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).setIndexed(true).setIndexNames("").buildNumeric());

    /**
     * Primary key that the database generates and that is read-only, so the class has no public
     * setter for it; the LongProperty variant adds getLong and setLong so requery can read and
     * write the primitive without boxing.
     */
    public static final NumericAttributeDelegate ID = new NumericAttributeDelegate(new AttributeBuilder<LogEntryEntity, Long>("id", long.class).setProperty(new LongProperty<LogEntryEntity>() {
        @Override
        public Long get(LogEntryEntity logEntryEntity) {
            return logEntryEntity.id;
        }

        @Override
        public void set(LogEntryEntity logEntryEntity, Long value) {
            logEntryEntity.id = value;
        }

        @Override
        public long getLong(LogEntryEntity instance) {
            return instance.id;
        }

        @Override
        public void setLong(LogEntryEntity instance, long value) {
            instance.id = value;
        }
    }).setPropertyName("getId").setPropertyState(new Property<LogEntryEntity, PropertyState>() {
        @Override
        public PropertyState get(LogEntryEntity logEntryEntity) {
            return logEntryEntity.$id_state;
        }

        @Override
        public void set(LogEntryEntity logEntryEntity, PropertyState value) {
            logEntryEntity.$id_state = value;
        }
    }).setKey(true).setGenerated(true).setReadOnly(true).setLazy(false).setNullable(false).setUnique(false).buildNumeric());

    /**
     * Creation time, nullable and not indexed; it is built as a numeric attribute like UPLOADED,
     * so comparison conditions are available in queries.
     */
    public static final NumericAttributeDelegate CREATED = new NumericAttributeDelegate(new AttributeBuilder<LogEntryEntity, Timestamp>("created", Timestamp.class).setProperty(new Property<LogEntryEntity, Timestamp>() {
        @Override
        public Timestamp get(LogEntryEntity logEntryEntity) {
            return logEntryEntity.created;
        }

        @Override
        public void set(LogEntryEntity logEntryEntity, Timestamp value) {
            logEntryEntity.created = value;
        }
    }).setPropertyName("getCreated").setPropertyState(new Property<LogEntryEntity, PropertyState>() {
        @Override
        public PropertyState get(LogEntryEntity logEntryEntity) {
            return logEntryEntity.$created_state;
        }

        @Override
        public void set(LogEntryEntity logEntryEntity, PropertyState value) {
            logEntryEntity.$created_state = value;
        }
    }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).buildNumeric());
    /**
     * Action type, exposed as a string attribute so that string-specific query conditions are
     * available on it.
     */
    public static final StringAttributeDelegate ACTION_TYPE = new StringAttributeDelegate(new AttributeBuilder<LogEntryEntity, String>("actionType", String.class).setProperty(new Property<LogEntryEntity, String>() {
        @Override
        public String get(LogEntryEntity logEntryEntity) {
            return logEntryEntity.actionType;
        }

        @Override
        public void set(LogEntryEntity logEntryEntity, String value) {
            logEntryEntity.actionType = value;
        }
    }).setPropertyName("getActionType").setPropertyState(new Property<LogEntryEntity, PropertyState>() {
        @Override
        public PropertyState get(LogEntryEntity logEntryEntity) {
            return logEntryEntity.$actionType_state;
        }

        @Override
        public void set(LogEntryEntity logEntryEntity, PropertyState value) {
            logEntryEntity.$actionType_state = value;
        }
    }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).buildString());

    public static final StringAttributeDelegate DATA = new StringAttributeDelegate(new AttributeBuilder<LogEntryEntity, String>("data", String.class).setProperty(new Property<LogEntryEntity, String>() {
        @Override
        public String get(LogEntryEntity logEntryEntity) {
            return logEntryEntity.data;
        }

        @Override
        public void set(LogEntryEntity logEntryEntity, String value) {
            logEntryEntity.data = value;
        }
    }).setPropertyName("getData").setPropertyState(new Property<LogEntryEntity, PropertyState>() {
        @Override
        public PropertyState get(LogEntryEntity logEntryEntity) {
            return logEntryEntity.$data_state;
        }

        @Override
        public void set(LogEntryEntity logEntryEntity, PropertyState value) {
            logEntryEntity.$data_state = value;
        }
    }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).buildString());

    /**
     * Declared after every attribute delegate because static fields initialise in textual order;
     * placed earlier, the addAttribute calls would receive null. The factory supplies blank
     * instances for requery to fill from query rows, and the proxy provider returns each
     * instance's own proxy.
     */
    public static final Type<LogEntryEntity> $TYPE = new TypeBuilder<LogEntryEntity>(LogEntryEntity.class, "LogEntry").setBaseType(LogEntry.class).setCacheable(true).setImmutable(false).setReadOnly(false).setStateless(false).setView(false).setFactory(new Supplier<LogEntryEntity>() {
        @Override
        public LogEntryEntity get() {
            return new LogEntryEntity();
        }
    }).setProxyProvider(new Function<LogEntryEntity, EntityProxy<LogEntryEntity>>() {
        @Override
        public EntityProxy<LogEntryEntity> apply(LogEntryEntity logEntryEntity) {
            return logEntryEntity.$proxy;
        }
    }).addAttribute(CREATED).addAttribute(DATA).addAttribute(ID).addAttribute(UPLOADED).addAttribute(ACTION_TYPE).build();

    public Timestamp getUploaded() {
        // Reads through the proxy rather than the field, so the value is resolved under requery's
        // state tracking.
        return (Timestamp) $proxy.get(UPLOADED);
    }

    public void setUploaded(Timestamp uploaded) {
        // Writing through the proxy marks the attribute as modified, so the next update includes
        // this column.
        $proxy.set(UPLOADED, uploaded);
    }

    public long getId() {
        // The boxed Long from the proxy is unboxed to the primitive return type; it holds the
        // database-generated key once the entity has been inserted.
        return (Long) $proxy.get(ID);
    }

    public Timestamp getCreated() {
        return (Timestamp) $proxy.get(CREATED);
    }

    public void setCreated(Timestamp created) {
        $proxy.set(CREATED, created);
    }

    public String getActionType() {
        return (String) $proxy.get(ACTION_TYPE);
    }

    public void setActionType(String actionType) {
        $proxy.set(ACTION_TYPE, actionType);
    }

    public String getData() {
        return (String) $proxy.get(DATA);
    }

    public void setData(String data) {
        $proxy.set(DATA, data);
    }

    public boolean equals(Object object) {
        // Equality and hashCode both delegate to the proxy, so they stay consistent with each
        // other when entities are kept in sets or maps.
        return (object instanceof LogEntryEntity) && ((LogEntryEntity) object).$proxy.equals($proxy);
    }

    public int hashCode() {
        return $proxy.hashCode();
    }

    public String toString() {
        // The text form also comes from the proxy rather than from the fields.
        return $proxy.toString();
    }
}
