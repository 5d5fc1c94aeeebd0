/*
 * Maps a person record onto a requery entity, with a server-side id, a name, a user id, a PIN, an
 * NFC uid, a JSON text payload, an active flag and a store-assigned key. Each column is a static
 * attribute delegate. The delegate combines column metadata with accessors for the backing field
 * and for a per-column PropertyState field, and the attributes are gathered into $TYPE. Each
 * instance owns an EntityProxy built from $TYPE. All the public accessors, equals, hashCode and
 * toString route through that proxy, which lets it track loading and changes per column.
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

public class Cashier extends AbstractCashier {

    /**
     * The one primitive column here: it is declared with boolean.class and marked non-nullable,
     * with a column default of "0". It uses a BooleanProperty, whose getBoolean and setBoolean
     * read and write the field without boxing, next to the boxed get and set that every Property
     * must have. Those boxed methods unbox on assignment, so set with a null Boolean would throw.
     */
    public static final AttributeDelegate<Cashier, Boolean> ACTIVE =
            new AttributeDelegate<>(new AttributeBuilder<Cashier, Boolean>("active", boolean.class)
                    .setProperty(new BooleanProperty<Cashier>() {
                        @Override
                        public Boolean get(Cashier entity) {
                            return entity.active;
                        }

                        @Override
                        public boolean getBoolean(Cashier entity) {
                            return entity.active;
                        }

                        @Override
                        public void set(Cashier entity, Boolean value) {
                            entity.active = value;
                        }

                        @Override
                        public void setBoolean(Cashier entity, boolean value) {
                            entity.active = value;
                        }
                    })
                    .setPropertyName("active")
                    .setPropertyState(new Property<Cashier, PropertyState>() {
                        @Override
                        public PropertyState get(Cashier entity) {
                            return entity.$active_state;
                        }

                        @Override
                        public void set(Cashier entity, PropertyState value) {
                            entity.$active_state = value;
                        }
                    }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(false).setUnique(false).setDefaultValue("0")
                    .build());

    /**
     * Nullable string column whose SQL type is forced to TEXT by setDefinition. This overrides the
     * default mapping for String and lets the JSON payload exceed the length a plain string column
     * might get. It is not indexed.
     */
    public static final StringAttributeDelegate<Cashier, String> JSON_DATA =
            new StringAttributeDelegate<>(new AttributeBuilder<Cashier, String>("json_data", String.class)
                    .setProperty(new Property<Cashier, String>() {
                        @Override
                        public String get(Cashier entity) {
                            return entity.json_data;
                        }

                        @Override
                        public void set(Cashier entity, String value) {
                            entity.json_data = value;
                        }
                    })
                    .setPropertyName("json_data")
                    .setPropertyState(new Property<Cashier, PropertyState>() {
                        @Override
                        public PropertyState get(Cashier entity) {
                            return entity.$json_data_state;
                        }

                        @Override
                        public void set(Cashier entity, PropertyState value) {
                            entity.$json_data_state = value;
                        }
                    }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).setDefinition("TEXT").buildString());

    /**
     * Primary key, generated by the store and read-only. The class exposes getId but no setter, so
     * callers cannot assign the key themselves. It is declared nullable.
     */
    public static final NumericAttributeDelegate<Cashier, Long> ID =
            new NumericAttributeDelegate<>(new AttributeBuilder<Cashier, Long>("id", Long.class)
                    .setProperty(new Property<Cashier, Long>() {
                        @Override
                        public Long get(Cashier entity) {
                            return entity.id;
                        }

                        @Override
                        public void set(Cashier entity, Long value) {
                            entity.id = value;
                        }
                    })
                    .setPropertyName("id")
                    .setPropertyState(new Property<Cashier, PropertyState>() {
                        @Override
                        public PropertyState get(Cashier entity) {
                            return entity.$id_state;
                        }

                        @Override
                        public void set(Cashier entity, PropertyState value) {
                            entity.$id_state = value;
                        }
                    }).setKey(true).setGenerated(true).setReadOnly(true).setLazy(false).setNullable(true).setUnique(false).buildNumeric());

    /**
     * Nullable, non-unique string column; nothing here stops two records from sharing the same NFC
     * uid.
     */
    public static final StringAttributeDelegate<Cashier, String> NFC_UID =
            new StringAttributeDelegate<>(new AttributeBuilder<Cashier, String>("nfc_uid", String.class)
                    .setProperty(new Property<Cashier, String>() {
                        @Override
                        public String get(Cashier entity) {
                            return entity.nfc_uid;
                        }

                        @Override
                        public void set(Cashier entity, String value) {
                            entity.nfc_uid = value;
                        }
                    })
                    .setPropertyName("nfc_uid")
                    .setPropertyState(new Property<Cashier, PropertyState>() {
                        @Override
                        public PropertyState get(Cashier entity) {
                            return entity.$nfc_uid_state;
                        }

                        @Override
                        public void set(Cashier entity, PropertyState value) {
                            entity.$nfc_uid_state = value;
                        }
                    }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).buildString());

    /**
     * Nullable string column stored as given; this class applies no transformation to the PIN
     * between setter and column.
     */
    public static final StringAttributeDelegate<Cashier, String> PIN =
            new StringAttributeDelegate<>(new AttributeBuilder<Cashier, String>("pin", String.class)
                    .setProperty(new Property<Cashier, String>() {
                        @Override
                        public String get(Cashier entity) {
                            return entity.pin;
                        }

                        @Override
                        public void set(Cashier entity, String value) {
                            entity.pin = value;
                        }
                    })
                    .setPropertyName("pin")
                    .setPropertyState(new Property<Cashier, PropertyState>() {
                        @Override
                        public PropertyState get(Cashier entity) {
                            return entity.$pin_state;
                        }

                        @Override
                        public void set(Cashier entity, PropertyState value) {
                            entity.$pin_state = value;
                        }
                    }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).buildString());

    /**
     * Nullable, non-unique string column for the user id, with state kept in $userid_state.
     */
    public static final StringAttributeDelegate<Cashier, String> USERID =
            new StringAttributeDelegate<>(new AttributeBuilder<Cashier, String>("userid", String.class)
                    .setProperty(new Property<Cashier, String>() {
                        @Override
                        public String get(Cashier entity) {
                            return entity.userid;
                        }

                        @Override
                        public void set(Cashier entity, String value) {
                            entity.userid = value;
                        }
                    })
                    .setPropertyName("userid")
                    .setPropertyState(new Property<Cashier, PropertyState>() {
                        @Override
                        public PropertyState get(Cashier entity) {
                            return entity.$userid_state;
                        }

                        @Override
                        public void set(Cashier entity, PropertyState value) {
                            entity.$userid_state = value;
                        }
                    }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).buildString());

    /**
     * Nullable string column backing getName, which overrides the base type's method.
     */
    public static final StringAttributeDelegate<Cashier, String> NAME =
            new StringAttributeDelegate<>(new AttributeBuilder<Cashier, String>("name", String.class)
                    .setProperty(new Property<Cashier, String>() {
                        @Override
                        public String get(Cashier entity) {
                            return entity.name;
                        }

                        @Override
                        public void set(Cashier entity, String value) {
                            entity.name = value;
                        }
                    })
                    .setPropertyName("name")
                    .setPropertyState(new Property<Cashier, PropertyState>() {
                        @Override
                        public PropertyState get(Cashier entity) {
                            return entity.$name_state;
                        }

                        @Override
                        public void set(Cashier entity, PropertyState value) {
                            entity.$name_state = value;
                        }
                    }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).buildString());

    /**
     * Nullable, non-unique Long column kept apart from the local generated ID. One value comes
     * from the server and the other from the local store, and nothing here ties the two together.
     */
    public static final NumericAttributeDelegate<Cashier, Long> SERVER_ID =
            new NumericAttributeDelegate<>(new AttributeBuilder<Cashier, Long>("server_id", Long.class)
                    .setProperty(new Property<Cashier, Long>() {
                        @Override
                        public Long get(Cashier entity) {
                            return entity.server_id;
                        }

                        @Override
                        public void set(Cashier entity, Long value) {
                            entity.server_id = value;
                        }
                    })
                    .setPropertyName("server_id")
                    .setPropertyState(new Property<Cashier, PropertyState>() {
                        @Override
                        public PropertyState get(Cashier entity) {
                            return entity.$server_id_state;
                        }

                        @Override
                        public void set(Cashier entity, PropertyState value) {
                            entity.$server_id_state = value;
                        }
                    }).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).buildNumeric());

    /**
     * The attribute delegates must all be declared above this field, because static initialisation
     * runs in textual order and addAttribute would otherwise receive null. The order of the
     * addAttribute calls does not match the declaration order; every one of the eight delegates is
     * registered. The factory builds empty instances when rows are read, and the proxy provider
     * returns each instance's own proxy.
     */
    public static final Type<Cashier> $TYPE = new TypeBuilder<>(Cashier.class, "Cashier")
            .setBaseType(AbstractCashier.class)
            .setCacheable(false).setImmutable(false).setReadOnly(false).setStateless(false).setView(false)
            .setFactory(new Supplier<Cashier>() {
                @Override
                public Cashier get() {
                    return new Cashier();
                }
            })
            .setProxyProvider(new Function<Cashier, EntityProxy<Cashier>>() {
                @Override
                public EntityProxy<Cashier> apply(Cashier entity) {
                    return entity.$proxy;
                }
            })
            .addAttribute(ACTIVE)
            .addAttribute(PIN)
            .addAttribute(SERVER_ID)
            .addAttribute(USERID)
            .addAttribute(NFC_UID)
            .addAttribute(JSON_DATA)
            .addAttribute(ID)
            .addAttribute(NAME).build();

    /**
     * Built per instance from the already-initialised static $TYPE. It is final, so each object
     * keeps one proxy for its whole lifetime, and transient, so Java serialization leaves it out.
     */
    private transient final EntityProxy<Cashier> $proxy = new EntityProxy<>(this, $TYPE);

    /**
     * One state field per column, in alphabetical order rather than attribute order. They are
     * reached only through the state Property accessors above, which the proxy uses to record each
     * column's PropertyState.
     */
    private PropertyState $active_state;
    private PropertyState $id_state;
    private PropertyState $json_data_state;
    private PropertyState $name_state;
    private PropertyState $nfc_uid_state;
    private PropertyState $pin_state;
    private PropertyState $server_id_state;
    private PropertyState $userid_state;

    /**
     * Unboxes the Boolean returned by the proxy into a primitive. This relies on the column being
     * declared non-nullable with a default, so that a null never reaches this line.
     */
    public boolean isActive() {
        return $proxy.get(ACTIVE);
    }

    public void setActive(boolean active) {
        $proxy.set(ACTIVE, active);
    }

    public String getJson_data() {
        return $proxy.get(JSON_DATA);
    }

    public void setJson_data(String json_data) {
        $proxy.set(JSON_DATA, json_data);
    }

    /**
     * Read-only accessor for the generated key; it has no matching setter.
     */
    public Long getId() {
        return $proxy.get(ID);
    }

    public String getNfc_uid() {
        return $proxy.get(NFC_UID);
    }

    public void setNfc_uid(String nfc_uid) {
        $proxy.set(NFC_UID, nfc_uid);
    }

    public String getPin() {
        return $proxy.get(PIN);
    }

    public void setPin(String pin) {
        $proxy.set(PIN, pin);
    }

    public String getUserid() {
        return $proxy.get(USERID);
    }

    public void setUserid(String userid) {
        $proxy.set(USERID, userid);
    }

    /**
     * Overrides a getName declared in a supertype, so code that holds the base type also reads the
     * name through the proxy and not from the field.
     */
    @Override
    public String getName() {
        return $proxy.get(NAME);
    }

    public void setName(String name) {
        $proxy.set(NAME, name);
    }

    public Long getServer_id() {
        return $proxy.get(SERVER_ID);
    }

    public void setServer_id(Long server_id) {
        $proxy.set(SERVER_ID, server_id);
    }

    /**
     * Equality is delegated to the two proxies. hashCode uses the same proxy, so equal objects
     * also share a hash code.
     */
    @Override
    public boolean equals(Object o) {
        return o instanceof Cashier && ((Cashier) o).$proxy.equals($proxy);
    }

    @Override
    public int hashCode() {
        return $proxy.hashCode();
    }

    /**
     * Text form comes from the proxy.
     */
    @Override
    public String toString() {
        return $proxy.toString();
    }
}
