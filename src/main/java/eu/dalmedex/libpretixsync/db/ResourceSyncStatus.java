/*
 * Defines a requery entity with no relations: a generated Long id plus five nullable text columns,
 * of which resource and event_slug are indexed. The static block builds, for each column, a
 * Property with direct access to the inherited field, a Property for that field's PropertyState,
 * and a delegate with the column flags. It then assembles all six delegates into $TYPE. Every
 * instance creates an EntityProxy over $TYPE, and each accessor reaches the fields only through
 * that proxy, which also keeps the $..._state fields current.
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

public class ResourceSyncStatus extends AbstractResourceSyncStatus {
    /**
     * Marked indexed, as is EVENT_SLUG, so queries that filter on these columns can use a database
     * index.
     */
    public static final StringAttributeDelegate<ResourceSyncStatus, String> RESOURCE;
    public static final StringAttributeDelegate<ResourceSyncStatus, String> EVENT_SLUG;
    public static final NumericAttributeDelegate<ResourceSyncStatus, Long> ID;
    public static final StringAttributeDelegate<ResourceSyncStatus, String> META;
    public static final StringAttributeDelegate<ResourceSyncStatus, String> STATUS;
    /**
     * last_modified is stored as a string, so comparing or ordering it in a query is textual, not
     * by date.
     */
    public static final StringAttributeDelegate<ResourceSyncStatus, String> LAST_MODIFIED;
    /**
     * Metadata shared by every instance's proxy. It is assigned in the static block only after all
     * six delegates exist.
     */
    public static final Type<ResourceSyncStatus> $TYPE;

    static {
        // Direct field access that the proxy uses. Calling it from elsewhere skips the state
        // tracking that setResource performs.
        final Property<ResourceSyncStatus, String> RESOURCE_1 = new Property<ResourceSyncStatus, String>() {
            @Override
            public String get(ResourceSyncStatus resourcesyncstatus) {
                return resourcesyncstatus.resource;
            }

            @Override
            public void set(ResourceSyncStatus resourcesyncstatus, String s) {
                resourcesyncstatus.resource = s;
            }
        };
        // Lets the proxy keep, per instance, whether resource has been loaded or changed.
        final Property<ResourceSyncStatus, PropertyState> RESOURCE_STATE_1 = new Property<ResourceSyncStatus, PropertyState>() {
            @Override
            public PropertyState get(ResourceSyncStatus resourcesyncstatus) {
                return resourcesyncstatus.$resource_state;
            }

            @Override
            public void set(ResourceSyncStatus resourcesyncstatus, PropertyState propertyState) {
                resourcesyncstatus.$resource_state = propertyState;
            }
        };
        // setIndexed(true) asks the schema for an index on the resource column. Other flags leave
        // it nullable and not unique, so two rows may share a value.
        StringAttributeDelegate<ResourceSyncStatus, String> RESOURCE_2 = new StringAttributeDelegate<>(new AttributeBuilder<ResourceSyncStatus, String>("resource", String.class).setProperty(RESOURCE_1).setPropertyName("resource").setPropertyState(RESOURCE_STATE_1).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).setIndexed(true).setIndexNames("").buildString());
        final Property<ResourceSyncStatus, String> EVENT_SLUG_1 = new Property<ResourceSyncStatus, String>() {
            @Override
            public String get(ResourceSyncStatus resourcesyncstatus) {
                return resourcesyncstatus.event_slug;
            }

            @Override
            public void set(ResourceSyncStatus resourcesyncstatus, String s) {
                resourcesyncstatus.event_slug = s;
            }
        };
        final Property<ResourceSyncStatus, PropertyState> EVENT_SLUG_STATE_1 = new Property<ResourceSyncStatus, PropertyState>() {
            @Override
            public PropertyState get(ResourceSyncStatus resourcesyncstatus) {
                return resourcesyncstatus.$event_slug_state;
            }

            @Override
            public void set(ResourceSyncStatus resourcesyncstatus, PropertyState propertyState) {
                resourcesyncstatus.$event_slug_state = propertyState;
            }
        };
        // Also indexed and not unique. Nothing here enforces a single row per resource and
        // event_slug pair.
        StringAttributeDelegate<ResourceSyncStatus, String> EVENT_SLUG_2 = new StringAttributeDelegate<>(new AttributeBuilder<ResourceSyncStatus, String>("event_slug", String.class).setProperty(EVENT_SLUG_1).setPropertyName("event_slug").setPropertyState(EVENT_SLUG_STATE_1).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).setIndexed(true).setIndexNames("").buildString());
        final Property<ResourceSyncStatus, Long> ID_1 = new Property<ResourceSyncStatus, Long>() {
            @Override
            public Long get(ResourceSyncStatus resourcesyncstatus) {
                return resourcesyncstatus.id;
            }

            @Override
            public void set(ResourceSyncStatus resourcesyncstatus, Long aLong) {
                resourcesyncstatus.id = aLong;
            }
        };
        // The state slot for id, updated when the store writes the generated key back.
        final Property<ResourceSyncStatus, PropertyState> ID_STATE_1 = new Property<ResourceSyncStatus, PropertyState>() {
            @Override
            public PropertyState get(ResourceSyncStatus resourcesyncstatus) {
                return resourcesyncstatus.$id_state;
            }

            @Override
            public void set(ResourceSyncStatus resourcesyncstatus, PropertyState propertyState) {
                resourcesyncstatus.$id_state = propertyState;
            }
        };
        // Primary key that is generated and read-only, so there is no setId. On a new instance it
        // stays null until the store assigns it on insert.
        NumericAttributeDelegate<ResourceSyncStatus, Long> ID_2 = new NumericAttributeDelegate<>(new AttributeBuilder<ResourceSyncStatus, Long>("id", Long.class).setProperty(ID_1).setPropertyName("id").setPropertyState(ID_STATE_1).setKey(true).setGenerated(true).setReadOnly(true).setLazy(false).setNullable(true).setUnique(false).buildNumeric());
        final Property<ResourceSyncStatus, String> META_1 = new Property<ResourceSyncStatus, String>() {
            @Override
            public String get(ResourceSyncStatus resourcesyncstatus) {
                return resourcesyncstatus.meta;
            }

            @Override
            public void set(ResourceSyncStatus resourcesyncstatus, String s) {
                resourcesyncstatus.meta = s;
            }
        };
        final Property<ResourceSyncStatus, PropertyState> META_STATE_1 = new Property<ResourceSyncStatus, PropertyState>() {
            @Override
            public PropertyState get(ResourceSyncStatus resourcesyncstatus) {
                return resourcesyncstatus.$meta_state;
            }

            @Override
            public void set(ResourceSyncStatus resourcesyncstatus, PropertyState propertyState) {
                resourcesyncstatus.$meta_state = propertyState;
            }
        };
        // meta is opaque nullable text; nothing in this class parses it.
        StringAttributeDelegate<ResourceSyncStatus, String> META_2 = new StringAttributeDelegate<>(new AttributeBuilder<ResourceSyncStatus, String>("meta", String.class).setProperty(META_1).setPropertyName("meta").setPropertyState(META_STATE_1).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).buildString());
        final Property<ResourceSyncStatus, String> STATUS_1 = new Property<ResourceSyncStatus, String>() {
            @Override
            public String get(ResourceSyncStatus resourcesyncstatus) {
                return resourcesyncstatus.status;
            }

            @Override
            public void set(ResourceSyncStatus resourcesyncstatus, String s) {
                resourcesyncstatus.status = s;
            }
        };
        final Property<ResourceSyncStatus, PropertyState> STATUS_STATE_1 = new Property<ResourceSyncStatus, PropertyState>() {
            @Override
            public PropertyState get(ResourceSyncStatus resourcesyncstatus) {
                return resourcesyncstatus.$status_state;
            }

            @Override
            public void set(ResourceSyncStatus resourcesyncstatus, PropertyState propertyState) {
                resourcesyncstatus.$status_state = propertyState;
            }
        };
        // status is free nullable text; no set of allowed values is enforced here.
        StringAttributeDelegate<ResourceSyncStatus, String> STATUS_2 = new StringAttributeDelegate<>(new AttributeBuilder<ResourceSyncStatus, String>("status", String.class).setProperty(STATUS_1).setPropertyName("status").setPropertyState(STATUS_STATE_1).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).buildString());
        final Property<ResourceSyncStatus, String> LAST_MODIFIED_1 = new Property<ResourceSyncStatus, String>() {
            @Override
            public String get(ResourceSyncStatus resourcesyncstatus) {
                return resourcesyncstatus.last_modified;
            }

            @Override
            public void set(ResourceSyncStatus resourcesyncstatus, String s) {
                resourcesyncstatus.last_modified = s;
            }
        };
        final Property<ResourceSyncStatus, PropertyState> LAST_MODIFIED_STATE_1 = new Property<ResourceSyncStatus, PropertyState>() {
            @Override
            public PropertyState get(ResourceSyncStatus resourcesyncstatus) {
                return resourcesyncstatus.$last_modified_state;
            }

            @Override
            public void set(ResourceSyncStatus resourcesyncstatus, PropertyState propertyState) {
                resourcesyncstatus.$last_modified_state = propertyState;
            }
        };
        // Plain text like the other string columns; any date format is left to callers.
        StringAttributeDelegate<ResourceSyncStatus, String> LAST_MODIFIED_2 = new StringAttributeDelegate<>(new AttributeBuilder<ResourceSyncStatus, String>("last_modified", String.class).setProperty(LAST_MODIFIED_1).setPropertyName("last_modified").setPropertyState(LAST_MODIFIED_STATE_1).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).buildString());
        // setCacheable(false) keeps these instances out of requery's entity cache. The other flags
        // mark the type as an ordinary writable table.
        $TYPE = new TypeBuilder<>(ResourceSyncStatus.class, "ResourceSyncStatus").setBaseType(AbstractResourceSyncStatus.class).setCacheable(false).setImmutable(false).setReadOnly(false).setStateless(false).setView(false).setFactory(new Supplier<ResourceSyncStatus>() {
            @Override
            public ResourceSyncStatus get() {
                // Factory that requery calls to create an instance for a row. The instance's proxy
                // comes from its field initializer.
                return new ResourceSyncStatus();
            }
        }).setProxyProvider(new Function<ResourceSyncStatus, EntityProxy<ResourceSyncStatus>>() {
            @Override
            public EntityProxy<ResourceSyncStatus> apply(ResourceSyncStatus entity) {
                // Gives requery access to the private proxy of any instance it holds.
                return entity.$proxy;
            }
        }).addAttribute(META_2).addAttribute(STATUS_2).addAttribute(EVENT_SLUG_2).addAttribute(LAST_MODIFIED_2).addAttribute(ID_2).addAttribute(RESOURCE_2).build();
        // The public constants are published only after $TYPE is built from the local delegates.
        RESOURCE = RESOURCE_2;
        EVENT_SLUG = EVENT_SLUG_2;
        ID = ID_2;
        META = META_2;
        STATUS = STATUS_2;
        LAST_MODIFIED = LAST_MODIFIED_2;
    }

    /**
     * transient keeps the proxy out of Java serialization. Each instance gets its own proxy over
     * the shared $TYPE.
     */
    private final transient EntityProxy<ResourceSyncStatus> $proxy = new EntityProxy<ResourceSyncStatus>(this, $TYPE);
    /**
     * One state slot per column, read and written only through the matching *_STATE_1 property.
     */
    private PropertyState $event_slug_state;
    private PropertyState $id_state;
    private PropertyState $last_modified_state;
    private PropertyState $meta_state;
    private PropertyState $resource_state;
    private PropertyState $status_state;

    public String getResource() {
        return $proxy.get(RESOURCE);
    }

    /**
     * Goes through the proxy, so the change is recorded in $resource_state instead of being a bare
     * field write.
     */
    public void setResource(String s) {
        $proxy.set(RESOURCE, s);
    }

    public String getEvent_slug() {
        return $proxy.get(EVENT_SLUG);
    }

    public void setEvent_slug(String s) {
        $proxy.set(EVENT_SLUG, s);
    }

    /**
     * Null until the row has been inserted and the generated key filled in.
     */
    public Long getId() {
        return $proxy.get(ID);
    }

    public String getMeta() {
        return $proxy.get(META);
    }

    public void setMeta(String s) {
        $proxy.set(META, s);
    }

    public String getStatus() {
        return $proxy.get(STATUS);
    }

    public void setStatus(String s) {
        $proxy.set(STATUS, s);
    }

    public String getLast_modified() {
        return $proxy.get(LAST_MODIFIED);
    }

    /**
     * Accepts any string or null; no date parsing happens here.
     */
    public void setLast_modified(String s) {
        $proxy.set(LAST_MODIFIED, s);
    }

    @Override
    public boolean equals(Object obj) {
        // Only another ResourceSyncStatus can be equal, and the comparison is left to the two
        // proxies. hashCode and toString use the same proxy, which keeps them consistent with
        // equals.
        return obj instanceof ResourceSyncStatus &&
                ((ResourceSyncStatus) obj).$proxy.equals($proxy);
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
