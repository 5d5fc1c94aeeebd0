/*
 * Maps a queued check-in record to a database table through requery's metadata API. Each static
 * attribute delegate pairs a column name with two anonymous Property accessors: one reads and
 * writes the entity's value field, the other reads and writes the matching private PropertyState
 * field. The $TYPE descriptor gathers these attributes with a factory and a proxy provider, and
 * each instance builds its own EntityProxy from $TYPE. Public getters and setters reach the fields
 * only through that proxy. $TYPE reads the delegates during static initialization, so they must
 * stay declared above it.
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

import java.util.Date;

/**
 * The value fields such as id, secret and nonce are declared in AbstractQueuedCheckIn and assigned
 * directly by the accessors below, so they have to stay visible from this package. This class adds
 * only the per-column state fields and the proxy.
 */
public class QueuedCheckIn extends AbstractQueuedCheckIn {
    /**
     * The $TYPE factory calls this no-argument constructor whenever it needs a fresh entity. The
     * $proxy field initializer runs after super() returns and binds the new instance to $TYPE.
     */
    public QueuedCheckIn() {
        super();
    }

    /**
     * The {@link Long} ID property.
     */
    public static final NumericAttributeDelegate ID = new NumericAttributeDelegate(new AttributeBuilder("id", Long.class).setProperty(new Property() {
        // Typed overload, reached only from the Object-taking get below. It does not override
        // anything, because Property is used here as a raw type.
        public Long get(QueuedCheckIn qci) {
            return qci.id;
        }

        public void set(QueuedCheckIn qci, Long value) {
            qci.id = value;
        }

        // This is the method requery actually calls. It casts the entity and delegates to the
        // typed overload, so an object of another class fails with ClassCastException.
        @Override
        public Object get(Object object) {
            return get((QueuedCheckIn) object);
        }

        // The value is cast to Long before it is stored. A non-Long value throws, while null
        // passes the cast and leaves the id field null.
        @Override
        public void set(Object object, Object value) {
            set((QueuedCheckIn) object, (Long) value);
        }
    }).setPropertyName("id").setPropertyState(new Property() {
        // Second accessor of the ID attribute. It lets the proxy keep this column's PropertyState
        // in $id_state, apart from the value itself.
        public PropertyState get(QueuedCheckIn qci) {
            return qci.$id_state;
        }

        public void set(QueuedCheckIn qci, PropertyState value) {
            qci.$id_state = value;
        }

        @Override
        public Object get(Object object) {
            return get((QueuedCheckIn) object);
        }

        @Override
        public void set(Object object, Object value) {
            set((QueuedCheckIn) object, (PropertyState) value);
        }
    }).setKey(true).setGenerated(true).setReadOnly(true).setLazy(false).setNullable(true).setUnique(false).buildNumeric());

    /**
     * The {@link String} source_type property.
     */
    public static final StringAttributeDelegate SOURCE_TYPE = new StringAttributeDelegate(new AttributeBuilder("source_type", String.class).setProperty(new Property() {
        // Same pattern as ID, but SOURCE_TYPE is built as an ordinary column: not a key, not
        // generated, writable, nullable and not unique. The same flags apply to every attribute
        // below.
        public String get(QueuedCheckIn qci) {
            return qci.source_type;
        }

        public void set(QueuedCheckIn qci, String value) {
            qci.source_type = value;
        }

        @Override
        public Object get(Object object) {
            return get((QueuedCheckIn) object);
        }

        @Override
        public void set(Object object, Object value) {
            set((QueuedCheckIn) object, (String) value);
        }
    }).setPropertyName("source_type").setPropertyState(new Property() {
        // Gives the proxy access to $source_type_state. Without this accessor the proxy could not
        // record whether source_type was set or changed.
        public PropertyState get(QueuedCheckIn qci) {
            return qci.$source_type_state;
        }

        public void set(QueuedCheckIn qci, PropertyState value) {
            qci.$source_type_state = value;
        }

        @Override
        public Object get(Object object) {
            return get((QueuedCheckIn) object);
        }

        @Override
        public void set(Object object, Object value) {
            set((QueuedCheckIn) object, (PropertyState) value);
        }
    }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).buildString());

    /**
     * The {@link String} secret property.
     */
    public static final StringAttributeDelegate SECRET = new StringAttributeDelegate(new AttributeBuilder("secret", String.class).setProperty(new Property() {
        // SECRET stores a nullable String. Nothing in this class checks its content or length
        // before it is written.
        public String get(QueuedCheckIn qci) {
            return qci.secret;
        }

        public void set(QueuedCheckIn qci, String value) {
            qci.secret = value;
        }

        @Override
        public Object get(Object object) {
            return get((QueuedCheckIn) object);
        }

        @Override
        public void set(Object object, Object value) {
            set((QueuedCheckIn) object, (String) value);
        }
    }).setPropertyName("secret").setPropertyState(new Property() {
        public PropertyState get(QueuedCheckIn qci) {
            return qci.$secret_state;
        }

        public void set(QueuedCheckIn qci, PropertyState value) {
            qci.$secret_state = value;
        }

        @Override
        public Object get(Object object) {
            return get((QueuedCheckIn) object);
        }

        @Override
        public void set(Object object, Object value) {
            set((QueuedCheckIn) object, (PropertyState) value);
        }
    }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).buildString());

    /**
     * The {@link String} type property.
     */
    public static final StringAttributeDelegate TYPE = new StringAttributeDelegate(new AttributeBuilder("type", String.class).setProperty(new Property() {
        // TYPE follows the same String layout as SOURCE_TYPE and SECRET. Only the column name and
        // the field it targets differ.
        public String get(QueuedCheckIn qci) {
            return qci.type;
        }

        public void set(QueuedCheckIn qci, String value) {
            qci.type = value;
        }

        @Override
        public Object get(Object object) {
            return get((QueuedCheckIn) object);
        }

        @Override
        public void set(Object object, Object value) {
            set((QueuedCheckIn) object, (String) value);
        }
    }).setPropertyName("type").setPropertyState(new Property() {
        public PropertyState get(QueuedCheckIn qci) {
            return qci.$type_state;
        }

        public void set(QueuedCheckIn qci, PropertyState value) {
            qci.$type_state = value;
        }

        @Override
        public Object get(Object object) {
            return get((QueuedCheckIn) object);
        }

        @Override
        public void set(Object object, Object value) {
            set((QueuedCheckIn) object, (PropertyState) value);
        }
    }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).buildString());

    /**
     * The {@link String} nonce property.
     */
    public static final StringAttributeDelegate NONCE = new StringAttributeDelegate(new AttributeBuilder("nonce", String.class).setProperty(new Property() {
        // NONCE is an ordinary String column. Because setUnique(false) is passed for it, this
        // metadata places no uniqueness constraint on nonce.
        public String get(QueuedCheckIn qci) {
            return qci.nonce;
        }

        public void set(QueuedCheckIn qci, String value) {
            qci.nonce = value;
        }

        @Override
        public Object get(Object object) {
            return get((QueuedCheckIn) object);
        }

        @Override
        public void set(Object object, Object value) {
            set((QueuedCheckIn) object, (String) value);
        }
    }).setPropertyName("nonce").setPropertyState(new Property() {
        public PropertyState get(QueuedCheckIn qci) {
            return qci.$nonce_state;
        }

        public void set(QueuedCheckIn qci, PropertyState value) {
            qci.$nonce_state = value;
        }

        @Override
        public Object get(Object object) {
            return get((QueuedCheckIn) object);
        }

        @Override
        public void set(Object object, Object value) {
            set((QueuedCheckIn) object, (PropertyState) value);
        }
    }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).buildString());

    /**
     * The {@link Long} checkinListId property.
     */
    public static final NumericAttributeDelegate CHECKIN_LIST_ID = new NumericAttributeDelegate(new AttributeBuilder("checkinListId", Long.class).setProperty(new Property() {
        // CHECKIN_LIST_ID holds a Long and is finished with buildNumeric, so like ID it becomes a
        // NumericAttributeDelegate rather than a string one.
        public Long get(QueuedCheckIn qci) {
            return qci.checkinListId;
        }

        public void set(QueuedCheckIn qci, Long value) {
            qci.checkinListId = value;
        }

        @Override
        public Object get(Object object) {
            return get((QueuedCheckIn) object);
        }

        @Override
        public void set(Object object, Object value) {
            set((QueuedCheckIn) object, (Long) value);
        }
    }).setPropertyName("checkinListId").setPropertyState(new Property() {
        public PropertyState get(QueuedCheckIn qci) {
            return qci.$checkinListId_state;
        }

        public void set(QueuedCheckIn qci, PropertyState value) {
            qci.$checkinListId_state = value;
        }

        @Override
        public Object get(Object object) {
            return get((QueuedCheckIn) object);
        }

        @Override
        public void set(Object object, Object value) {
            set((QueuedCheckIn) object, (PropertyState) value);
        }
    }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).buildNumeric());

    /**
     * The {@link Date} datetime property.
     */
    public static final NumericAttributeDelegate DATETIME = new NumericAttributeDelegate(new AttributeBuilder("datetime", java.util.Date.class).setProperty(new Property() {
        // The Java type here is Date, yet the attribute is still finished with buildNumeric. As a
        // result DATETIME is exposed as a NumericAttributeDelegate, not a string attribute.
        public Date get(QueuedCheckIn qci) {
            return qci.datetime;
        }

        public void set(QueuedCheckIn qci, Date value) {
            qci.datetime = value;
        }

        @Override
        public Object get(Object object) {
            return get((QueuedCheckIn) object);
        }

        @Override
        public void set(Object object, Object value) {
            set((QueuedCheckIn) object, (Date) value);
        }
    }).setPropertyName("datetime").setPropertyState(new Property() {
        // Holds the state of the datetime column only. DATETIME_STRING below keeps its own state
        // field, so changing one column does not touch the other's state.
        public PropertyState get(QueuedCheckIn qci) {
            return qci.$datetime_state;
        }

        public void set(QueuedCheckIn qci, PropertyState value) {
            qci.$datetime_state = value;
        }

        @Override
        public Object get(Object object) {
            return get((QueuedCheckIn) object);
        }

        @Override
        public void set(Object object, Object value) {
            set((QueuedCheckIn) object, (PropertyState) value);
        }
    }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).buildNumeric());

    /**
     * The {@link String} answers property.
     */
    public static final StringAttributeDelegate ANSWERS = new StringAttributeDelegate(new AttributeBuilder("answers", String.class).setProperty(new Property() {
        public String get(QueuedCheckIn qci) {
            return qci.answers;
        }

        public void set(QueuedCheckIn qci, String value) {
            qci.answers = value;
        }

        @Override
        public Object get(Object object) {
            return get((QueuedCheckIn) object);
        }

        @Override
        public void set(Object object, Object value) {
            set((QueuedCheckIn) object, (String) value);
        }
    }).setPropertyName("answers").setPropertyState(new Property() {
        public PropertyState get(QueuedCheckIn qci) {
            return qci.$answers_state;
        }

        public void set(QueuedCheckIn qci, PropertyState value) {
            qci.$answers_state = value;
        }

        @Override
        public Object get(Object object) {
            return get((QueuedCheckIn) object);
        }

        @Override
        public void set(Object object, Object value) {
            set((QueuedCheckIn) object, (PropertyState) value);
        }
    }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).buildString());

    /**
     * The {@link String} event_slug property.
     */
    public static final StringAttributeDelegate EVENT_SLUG = new StringAttributeDelegate(new AttributeBuilder("event_slug", String.class).setProperty(new Property() {
        public String get(QueuedCheckIn qci) {
            return qci.event_slug;
        }

        public void set(QueuedCheckIn qci, String value) {
            qci.event_slug = value;
        }

        @Override
        public Object get(Object object) {
            return get((QueuedCheckIn) object);
        }

        @Override
        public void set(Object object, Object value) {
            set((QueuedCheckIn) object, (String) value);
        }
    }).setPropertyName("event_slug").setPropertyState(new Property() {
        public PropertyState get(QueuedCheckIn qci) {
            return qci.$event_slug_state;
        }

        public void set(QueuedCheckIn qci, PropertyState value) {
            qci.$event_slug_state = value;
        }

        @Override
        public Object get(Object object) {
            return get((QueuedCheckIn) object);
        }

        @Override
        public void set(Object object, Object value) {
            set((QueuedCheckIn) object, (PropertyState) value);
        }
    }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).buildString());

    /**
     * The {@link String} datetime_string property.
     */
    public static final StringAttributeDelegate DATETIME_STRING = new StringAttributeDelegate(new AttributeBuilder("datetime_string", String.class).setProperty(new Property() {
        // DATETIME_STRING is an independent String column next to DATETIME. No code in this class
        // derives either value from the other, so callers must set both if both are needed.
        public String get(QueuedCheckIn qci) {
            return qci.datetime_string;
        }

        public void set(QueuedCheckIn qci, String value) {
            qci.datetime_string = value;
        }

        @Override
        public Object get(Object object) {
            return get((QueuedCheckIn) object);
        }

        @Override
        public void set(Object object, Object value) {
            set((QueuedCheckIn) object, (String) value);
        }
    }).setPropertyName("datetime_string").setPropertyState(new Property() {
        public PropertyState get(QueuedCheckIn qci) {
            return qci.$datetime_string_state;
        }

        public void set(QueuedCheckIn qci, PropertyState value) {
            qci.$datetime_string_state = value;
        }

        @Override
        public Object get(Object object) {
            return get((QueuedCheckIn) object);
        }

        @Override
        public void set(Object object, Object value) {
            set((QueuedCheckIn) object, (PropertyState) value);
        }
    }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).buildString());

    /**
     * The backing type for the {@link QueuedCheckIn} entity.
     */
    public static final Type<QueuedCheckIn> $TYPE = new TypeBuilder<>(QueuedCheckIn.class, "QueuedCheckIn").setBaseType(AbstractQueuedCheckIn.class).setCacheable(false).setImmutable(false).setReadOnly(false).setStateless(false).setView(false).setFactory(new Supplier<QueuedCheckIn>() {
        // Factory registered on $TYPE. Every call returns a new, empty entity whose proxy is
        // already bound to $TYPE by the field initializer.
        @Override
        public QueuedCheckIn get() {
            return new QueuedCheckIn();
        }
    }).setProxyProvider(new Function<QueuedCheckIn, EntityProxy<QueuedCheckIn>>() {
        // Returns the instance's own proxy instead of creating a new one. All access through the
        // type therefore shares that one proxy and its state.
        @Override
        public EntityProxy<QueuedCheckIn> apply(QueuedCheckIn qci) {
            return qci.$proxy;
        }
    }).addAttribute(DATETIME).addAttribute(SOURCE_TYPE).addAttribute(CHECKIN_LIST_ID).addAttribute(DATETIME_STRING).addAttribute(EVENT_SLUG).addAttribute(ID).addAttribute(ANSWERS).addAttribute(TYPE).addAttribute(SECRET).addAttribute(NONCE).build();

    /**
     * Marked transient, so Java serialization skips it. Marked final, so each entity keeps a
     * single proxy for its whole life. $TYPE is static and complete before any constructor runs,
     * so the initializer never sees it null.
     */
    private transient final EntityProxy<QueuedCheckIn> $proxy = new EntityProxy<>(this, $TYPE);
    /**
     * The state fields start out null. They change only through the PropertyState accessors that
     * each attribute registers.
     */
    private PropertyState $id_state;
    private PropertyState $source_type_state;
    private PropertyState $secret_state;
    private PropertyState $type_state;
    private PropertyState $nonce_state;
    private PropertyState $checkinListId_state;
    private PropertyState $datetime_state;
    private PropertyState $answers_state;
    private PropertyState $event_slug_state;
    private PropertyState $datetime_string_state;

    /**
     * There is no setter, because ID is a generated, read-only key. A value reaches the id field
     * only through the ID attribute's Property set, which the proxy uses. On a new entity the
     * result is null until that happens.
     */
    public Long getId() {
        return (Long) $proxy.get(ID);
    }

    /**
     * Getters return what $proxy.get yields for the attribute, cast back to the column's Java
     * type. Each attribute is nullable, so null is a normal result.
     */
    public String getSource_type() {
        return (String) $proxy.get(SOURCE_TYPE);
    }

    /**
     * Setters go through $proxy.set instead of assigning the inherited field. This lets the proxy
     * update the column's PropertyState along with the value; assigning the field directly would
     * bypass that.
     */
    public void setSource_type(String source_type) {
        $proxy.set(SOURCE_TYPE, source_type);
    }

    public String getSecret() {
        return (String) $proxy.get(SECRET);
    }

    public void setSecret(String secret) {
        $proxy.set(SECRET, secret);
    }

    public String getType() {
        return (String) $proxy.get(TYPE);
    }

    public void setType(String type) {
        $proxy.set(TYPE, type);
    }

    public String getNonce() {
        return (String) $proxy.get(NONCE);
    }

    public void setNonce(String nonce) {
        $proxy.set(NONCE, nonce);
    }

    /**
     * Returns a boxed Long that may be null. Callers that unbox it into a long must first handle
     * the null case.
     */
    public Long getCheckinListId() {
        return (Long) $proxy.get(CHECKIN_LIST_ID);
    }

    /**
     * Accepts null, which stores no list id, because the CHECKIN_LIST_ID attribute is nullable.
     */
    public void setCheckinListId(Long checkinListId) {
        $proxy.set(CHECKIN_LIST_ID, checkinListId);
    }

    /**
     * Returns the Date object held in the datetime field as it stands. The getter makes no copy of
     * it here.
     */
    public Date getDatetime() {
        return (Date) $proxy.get(DATETIME);
    }

    /**
     * Stores the given Date as the datetime value. It does not update datetime_string, which must
     * be set separately.
     */
    public void setDatetime(Date datetime) {
        $proxy.set(DATETIME, datetime);
    }

    public String getAnswers() {
        return (String) $proxy.get(ANSWERS);
    }

    public void setAnswers(String answers) {
        $proxy.set(ANSWERS, answers);
    }

    public String getEvent_slug() {
        return (String) $proxy.get(EVENT_SLUG);
    }

    public void setEvent_slug(String event_slug) {
        $proxy.set(EVENT_SLUG, event_slug);
    }

    /**
     * Returns the textual timestamp column, which is independent of getDatetime. Nothing here
     * checks that the two agree.
     */
    public String getDatetime_string() {
        return (String) $proxy.get(DATETIME_STRING);
    }

    public void setDatetime_string(String datetime_string) {
        $proxy.set(DATETIME_STRING, datetime_string);
    }

    /**
     * Equality is delegated to the two proxies, so it follows requery's rules for comparing entity
     * proxies rather than comparing fields here. A null or foreign argument fails the instanceof
     * test and yields false.
     */
    @Override
    public boolean equals(Object obj) {
        return obj instanceof QueuedCheckIn && ((QueuedCheckIn) obj).$proxy.equals(this.$proxy);
    }

    /**
     * Delegates to the same proxy that equals compares. This keeps hashCode consistent with equals
     * for entities used in hash-based collections.
     */
    @Override
    public int hashCode() {
        return $proxy.hashCode();
    }

    /**
     * Text comes from the proxy, so its format is whatever EntityProxy.toString produces for this
     * entity.
     */
    @Override
    public String toString() {
        return $proxy.toString();
    }
}
