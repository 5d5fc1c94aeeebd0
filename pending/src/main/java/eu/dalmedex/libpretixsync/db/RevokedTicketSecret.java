/*
 * Describes a revoked ticket secret as a requery entity, with six nullable columns: a generated
 * key, a server id, an event slug, the secret, a creation string and a JSON text payload. The
 * static block builds one attribute per column and then the `$TYPE` metadata, which supplies a
 * factory for new instances and a way to reach each instance's `EntityProxy`. Every public getter
 * and setter goes through that proxy rather than touching the inherited fields directly, so the
 * entity store sees each read and write. Equality, hashing and the string form are also delegated
 * to the proxy.
 */
package eu.dalmedex.libpretixsync.db;

    public class RevokedTicketSecret extends AbstractRevokedTicketSecret {
        /**
         * Attribute for the `json_data` column; its column definition is set to TEXT, and nothing
         * else in this class reads or checks the JSON content.
         */
        public static final io.requery.meta.StringAttributeDelegate<eu.dalmedex.libpretixsync.db.RevokedTicketSecret, java.lang.String> JSON_DATA;
        /**
         * Attribute for the `secret` column, declared indexed so lookups by secret value can use
         * an index; it is neither unique nor non-null, so duplicates and nulls are accepted at
         * this level.
         */
        public static final io.requery.meta.StringAttributeDelegate<eu.dalmedex.libpretixsync.db.RevokedTicketSecret, java.lang.String> SECRET;
        public static final io.requery.meta.StringAttributeDelegate<eu.dalmedex.libpretixsync.db.RevokedTicketSecret, java.lang.String> EVENT_SLUG;
        /**
         * Attribute for the primary key; it is the only attribute marked as key, generated and
         * read-only.
         */
        public static final io.requery.meta.NumericAttributeDelegate<eu.dalmedex.libpretixsync.db.RevokedTicketSecret, java.lang.Long> ID;
        public static final io.requery.meta.StringAttributeDelegate<eu.dalmedex.libpretixsync.db.RevokedTicketSecret, java.lang.String> CREATED;
        public static final io.requery.meta.NumericAttributeDelegate<eu.dalmedex.libpretixsync.db.RevokedTicketSecret, java.lang.Long> SERVER_ID;
        /**
         * Entity metadata built last in the static block, after all six attributes exist, because
         * the builder takes them via `addAttribute`.
         */
        public static final io.requery.meta.Type<eu.dalmedex.libpretixsync.db.RevokedTicketSecret> $TYPE;
        /**
         * Per-property load and modification states, read and written only by the property-state
         * accessors registered in the static block.
         */
        private io.requery.proxy.PropertyState $json_data_state;
        private io.requery.proxy.PropertyState $secret_state;
        private io.requery.proxy.PropertyState $event_slug_state;
        private io.requery.proxy.PropertyState $id_state;
        private io.requery.proxy.PropertyState $created_state;
        private io.requery.proxy.PropertyState $server_id_state;
        /**
         * Created in an instance initializer that reads `$TYPE`; this works because the static
         * block finishes before any instance exists. Each entity owns exactly one proxy, and the
         * proxy provider in `$TYPE` hands out this same object.
         */
        private final transient io.requery.proxy.EntityProxy<eu.dalmedex.libpretixsync.db.RevokedTicketSecret> $proxy = new io.requery.proxy.EntityProxy<eu.dalmedex.libpretixsync.db.RevokedTicketSecret>(this, $TYPE);
        
        // requery metadata: one attribute per column, with accessors for its value and its load state
        static {
            // The value accessor reads and writes the inherited field directly, bypassing the
            // proxy, so the store can fill in loaded values without them counting as user changes;
            // the second accessor stores the matching state field.
            JSON_DATA = new io.requery.meta.StringAttributeDelegate<eu.dalmedex.libpretixsync.db.RevokedTicketSecret, java.lang.String>(new io.requery.meta.AttributeBuilder<eu.dalmedex.libpretixsync.db.RevokedTicketSecret, java.lang.String>("json_data", java.lang.String.class).setProperty(new io.requery.proxy.Property<eu.dalmedex.libpretixsync.db.RevokedTicketSecret, java.lang.String>(){
                    @Override
                    public java.lang.String get(final eu.dalmedex.libpretixsync.db.RevokedTicketSecret target) {
                        return target.json_data;
                    }
                    
                    @Override
                    public void set(final eu.dalmedex.libpretixsync.db.RevokedTicketSecret target, final java.lang.String value) {
                        target.json_data = value;
                    }
                }).setPropertyName("json_data").setPropertyState(new io.requery.proxy.Property<eu.dalmedex.libpretixsync.db.RevokedTicketSecret, io.requery.proxy.PropertyState>(){
                    @Override
                    public io.requery.proxy.PropertyState get(final eu.dalmedex.libpretixsync.db.RevokedTicketSecret target) {
                        return target.$json_data_state;
                    }
                    
                    @Override
                    public void set(final eu.dalmedex.libpretixsync.db.RevokedTicketSecret target, final io.requery.proxy.PropertyState value) {
                        target.$json_data_state = value;
                    }
                }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).setDefinition("TEXT").buildString());
            // Same shape as `json_data`, plus an index on the column; without `setIndexed(true)` a
            // schema created from this metadata would have no index for secret lookups.
            SECRET = new io.requery.meta.StringAttributeDelegate<eu.dalmedex.libpretixsync.db.RevokedTicketSecret, java.lang.String>(new io.requery.meta.AttributeBuilder<eu.dalmedex.libpretixsync.db.RevokedTicketSecret, java.lang.String>("secret", java.lang.String.class).setProperty(new io.requery.proxy.Property<eu.dalmedex.libpretixsync.db.RevokedTicketSecret, java.lang.String>(){
                    @Override
                    public java.lang.String get(final eu.dalmedex.libpretixsync.db.RevokedTicketSecret target) {
                        return target.secret;
                    }
                    
                    @Override
                    public void set(final eu.dalmedex.libpretixsync.db.RevokedTicketSecret target, final java.lang.String value) {
                        target.secret = value;
                    }
                }).setPropertyName("secret").setPropertyState(new io.requery.proxy.Property<eu.dalmedex.libpretixsync.db.RevokedTicketSecret, io.requery.proxy.PropertyState>(){
                    @Override
                    public io.requery.proxy.PropertyState get(final eu.dalmedex.libpretixsync.db.RevokedTicketSecret target) {
                        return target.$secret_state;
                    }
                    
                    @Override
                    public void set(final eu.dalmedex.libpretixsync.db.RevokedTicketSecret target, final io.requery.proxy.PropertyState value) {
                        target.$secret_state = value;
                    }
                }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).setIndexed(true).setIndexNames("").buildString());
            // Event slug column, also indexed, so queries scoped to one event can filter through
            // an index; nulls and repeated slugs are allowed.
            EVENT_SLUG = new io.requery.meta.StringAttributeDelegate<eu.dalmedex.libpretixsync.db.RevokedTicketSecret, java.lang.String>(new io.requery.meta.AttributeBuilder<eu.dalmedex.libpretixsync.db.RevokedTicketSecret, java.lang.String>("event_slug", java.lang.String.class).setProperty(new io.requery.proxy.Property<eu.dalmedex.libpretixsync.db.RevokedTicketSecret, java.lang.String>(){
                    @Override
                    public java.lang.String get(final eu.dalmedex.libpretixsync.db.RevokedTicketSecret target) {
                        return target.event_slug;
                    }
                    
                    @Override
                    public void set(final eu.dalmedex.libpretixsync.db.RevokedTicketSecret target, final java.lang.String value) {
                        target.event_slug = value;
                    }
                }).setPropertyName("event_slug").setPropertyState(new io.requery.proxy.Property<eu.dalmedex.libpretixsync.db.RevokedTicketSecret, io.requery.proxy.PropertyState>(){
                    @Override
                    public io.requery.proxy.PropertyState get(final eu.dalmedex.libpretixsync.db.RevokedTicketSecret target) {
                        return target.$event_slug_state;
                    }
                    
                    @Override
                    public void set(final eu.dalmedex.libpretixsync.db.RevokedTicketSecret target, final io.requery.proxy.PropertyState value) {
                        target.$event_slug_state = value;
                    }
                }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).setIndexed(true).setIndexNames("").buildString());
            // Key attribute, built with `buildNumeric` so queries can use numeric comparisons on
            // it. Being generated and read-only, its value comes from the database on insert, and
            // the class deliberately exposes no setter for it.
            ID = new io.requery.meta.NumericAttributeDelegate<eu.dalmedex.libpretixsync.db.RevokedTicketSecret, java.lang.Long>(new io.requery.meta.AttributeBuilder<eu.dalmedex.libpretixsync.db.RevokedTicketSecret, java.lang.Long>("id", java.lang.Long.class).setProperty(new io.requery.proxy.Property<eu.dalmedex.libpretixsync.db.RevokedTicketSecret, java.lang.Long>(){
                    @Override
                    public java.lang.Long get(final eu.dalmedex.libpretixsync.db.RevokedTicketSecret target) {
                        return target.id;
                    }
                    
                    @Override
                    public void set(final eu.dalmedex.libpretixsync.db.RevokedTicketSecret target, final java.lang.Long value) {
                        target.id = value;
                    }
                }).setPropertyName("id").setPropertyState(new io.requery.proxy.Property<eu.dalmedex.libpretixsync.db.RevokedTicketSecret, io.requery.proxy.PropertyState>(){
                    @Override
                    public io.requery.proxy.PropertyState get(final eu.dalmedex.libpretixsync.db.RevokedTicketSecret target) {
                        return target.$id_state;
                    }
                    
                    @Override
                    public void set(final eu.dalmedex.libpretixsync.db.RevokedTicketSecret target, final io.requery.proxy.PropertyState value) {
                        target.$id_state = value;
                    }
                }).setKey(true).setGenerated(true).setReadOnly(true).setLazy(false).setNullable(true).setUnique(false).buildNumeric());
            // Creation value kept as a plain string, with no definition override and no index; no
            // date parsing or format check happens here.
            CREATED = new io.requery.meta.StringAttributeDelegate<eu.dalmedex.libpretixsync.db.RevokedTicketSecret, java.lang.String>(new io.requery.meta.AttributeBuilder<eu.dalmedex.libpretixsync.db.RevokedTicketSecret, java.lang.String>("created", java.lang.String.class).setProperty(new io.requery.proxy.Property<eu.dalmedex.libpretixsync.db.RevokedTicketSecret, java.lang.String>(){
                    @Override
                    public java.lang.String get(final eu.dalmedex.libpretixsync.db.RevokedTicketSecret target) {
                        return target.created;
                    }
                    
                    @Override
                    public void set(final eu.dalmedex.libpretixsync.db.RevokedTicketSecret target, final java.lang.String value) {
                        target.created = value;
                    }
                }).setPropertyName("created").setPropertyState(new io.requery.proxy.Property<eu.dalmedex.libpretixsync.db.RevokedTicketSecret, io.requery.proxy.PropertyState>(){
                    @Override
                    public io.requery.proxy.PropertyState get(final eu.dalmedex.libpretixsync.db.RevokedTicketSecret target) {
                        return target.$created_state;
                    }
                    
                    @Override
                    public void set(final eu.dalmedex.libpretixsync.db.RevokedTicketSecret target, final io.requery.proxy.PropertyState value) {
                        target.$created_state = value;
                    }
                }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).buildString());
            // Server-side identifier as a nullable `Long`, numeric like the key but neither
            // generated nor read-only, so callers must set it themselves.
            SERVER_ID = new io.requery.meta.NumericAttributeDelegate<eu.dalmedex.libpretixsync.db.RevokedTicketSecret, java.lang.Long>(new io.requery.meta.AttributeBuilder<eu.dalmedex.libpretixsync.db.RevokedTicketSecret, java.lang.Long>("server_id", java.lang.Long.class).setProperty(new io.requery.proxy.Property<eu.dalmedex.libpretixsync.db.RevokedTicketSecret, java.lang.Long>(){
                    @Override
                    public java.lang.Long get(final eu.dalmedex.libpretixsync.db.RevokedTicketSecret target) {
                        return target.server_id;
                    }
                    
                    @Override
                    public void set(final eu.dalmedex.libpretixsync.db.RevokedTicketSecret target, final java.lang.Long value) {
                        target.server_id = value;
                    }
                }).setPropertyName("server_id").setPropertyState(new io.requery.proxy.Property<eu.dalmedex.libpretixsync.db.RevokedTicketSecret, io.requery.proxy.PropertyState>(){
                    @Override
                    public io.requery.proxy.PropertyState get(final eu.dalmedex.libpretixsync.db.RevokedTicketSecret target) {
                        return target.$server_id_state;
                    }
                    
                    @Override
                    public void set(final eu.dalmedex.libpretixsync.db.RevokedTicketSecret target, final io.requery.proxy.PropertyState value) {
                        target.$server_id_state = value;
                    }
                }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).buildNumeric());
            // Type metadata: not cacheable, so the store keeps no instances of this entity in its
            // entity cache; not stateless, so property states are tracked; mutable and not a view.
            // The base type links the metadata back to the abstract class.
            $TYPE = new io.requery.meta.TypeBuilder<eu.dalmedex.libpretixsync.db.RevokedTicketSecret>(eu.dalmedex.libpretixsync.db.RevokedTicketSecret.class, "RevokedTicketSecret").setBaseType(eu.dalmedex.libpretixsync.db.AbstractRevokedTicketSecret.class).setCacheable(false).setImmutable(false).setReadOnly(false).setStateless(false).setView(false).setFactory(new io.requery.util.function.Supplier<eu.dalmedex.libpretixsync.db.RevokedTicketSecret>(){
                    @Override
                    public eu.dalmedex.libpretixsync.db.RevokedTicketSecret get() {
                        // Factory the store calls when it materializes rows, for example query
                        // results; it relies on the public no-argument constructor.
                        return new eu.dalmedex.libpretixsync.db.RevokedTicketSecret();
                    }
                }).setProxyProvider(new io.requery.util.function.Function<eu.dalmedex.libpretixsync.db.RevokedTicketSecret, io.requery.proxy.EntityProxy<eu.dalmedex.libpretixsync.db.RevokedTicketSecret>>(){
                    @Override
                    public io.requery.proxy.EntityProxy<eu.dalmedex.libpretixsync.db.RevokedTicketSecret> apply(final eu.dalmedex.libpretixsync.db.RevokedTicketSecret entity) {
                        // Lets requery reach an entity's proxy from the instance alone; returning
                        // a fresh proxy here would split state tracking from the one used by the
                        // accessors below.
                        return entity.$proxy;
                    }
                }).addAttribute(CREATED).addAttribute(SERVER_ID).addAttribute(EVENT_SLUG).addAttribute(JSON_DATA).addAttribute(ID).addAttribute(SECRET).build();
        }
        
    
        /**
         * Read goes through the proxy, which consults the property state, rather than returning
         * the field directly.
         */
        public java.lang.String getJson_data() {
            return $proxy.get(JSON_DATA);
        }
        
        /**
         * Write goes through the proxy so the change is recorded in `$json_data_state`; assigning
         * the field directly would leave the store unaware of it on the next update.
         */
        public void setJson_data(java.lang.String value) {
            $proxy.set(JSON_DATA, value);
        }
        
        /**
         * Returns the secret as stored; may be null because the column is nullable.
         */
        public java.lang.String getSecret() {
            return $proxy.get(SECRET);
        }
        
        /**
         * Changes the secret through the proxy so the modification is tracked for the next update.
         */
        public void setSecret(java.lang.String value) {
            $proxy.set(SECRET, value);
        }
        
        /**
         * Returns the event slug through the proxy; may be null.
         */
        public java.lang.String getEvent_slug() {
            return $proxy.get(EVENT_SLUG);
        }
        
        /**
         * Sets the event slug through the proxy so the change is tracked.
         */
        public void setEvent_slug(java.lang.String value) {
            $proxy.set(EVENT_SLUG, value);
        }
        
        /**
         * Returns null until the entity has been inserted and the store has written back the
         * generated key; no matching setter exists because the attribute is read-only.
         */
        public java.lang.Long getId() {
            return $proxy.get(ID);
        }
        
        /**
         * Returns the creation value exactly as stored, still in string form.
         */
        public java.lang.String getCreated() {
            return $proxy.get(CREATED);
        }
        
        /**
         * Stores the string as given, without validation; the format is entirely up to callers.
         */
        public void setCreated(java.lang.String value) {
            $proxy.set(CREATED, value);
        }
        
        /**
         * May be null: the column is nullable and nothing in this class assigns a default.
         */
        public java.lang.Long getServer_id() {
            return $proxy.get(SERVER_ID);
        }
        
        /**
         * Boxed `Long`, so null is accepted and clears the value.
         */
        public void setServer_id(java.lang.Long value) {
            $proxy.set(SERVER_ID, value);
        }
        
        @Override
        public boolean equals(Object obj) {
            // Two instances are equal only when both are this class and their proxies compare
            // equal, so equality depends on what `EntityProxy.equals` compares, not on object
            // identity. `hashCode` below must keep using the same proxy so equal entities hash
            // alike.
            return obj instanceof eu.dalmedex.libpretixsync.db.RevokedTicketSecret && ((eu.dalmedex.libpretixsync.db.RevokedTicketSecret) obj).$proxy.equals(this.$proxy);
        }
        
        @Override
        public int hashCode() {
            // Delegates to the proxy so hashing stays consistent with `equals`; if the proxy's
            // hash depends on mutable property values, changing a stored entity could move it
            // within a hash-based collection.
            return $proxy.hashCode();
        }
        
        @Override
        public java.lang.String toString() {
            // The string form comes entirely from the proxy, so it reflects whatever properties
            // the proxy reports, not a format defined here.
            return $proxy.toString();
        }
    }
