/*
 * Describes a receipt as a requery entity and routes every read and write of its data through a
 * per-instance EntityProxy. Each public static attribute pairs one column's settings (name, Java
 * type, nullability, default, key and foreign-key rules) with two accessor objects: one reads and
 * writes the raw data field, the other reads and writes that field's PropertyState. $TYPE gathers
 * these attributes with a factory and a proxy provider, and each Receipt builds its $proxy from
 * $TYPE. The public getters and setters call the proxy, which in turn uses the attribute
 * accessors, so access can be tracked per column. Lines, payments and queued orders are
 * one-to-many children, and closing is a many-to-one parent.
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
import io.requery.proxy.PropertyState;
import io.requery.util.function.Supplier;

/**
 * Receipt declares only the proxy and the state fields itself; the data fields that the accessors
 * below reach, such as currency, open and lines, are not declared here and so come from
 * AbstractReceipt, the class it extends.
 */
public class Receipt extends AbstractReceipt {

    /**
     * Currency column: a non-null string whose column default is the text 'EUR'. The single quotes
     * are part of the default string, so the value reaches the schema as a quoted SQL string
     * literal rather than as a bare word. Built with buildString, so the delegate offers string
     * query operators.
     */
    public static final StringAttributeDelegate CURRENCY = new StringAttributeDelegate(new AttributeBuilder("currency", String.class)
        .setProperty(new io.requery.proxy.Property(){
            // Untyped entry point that the proxy calls; it casts the source to Receipt and
            // forwards to the typed overload below, so passing any other object type fails with a
            // ClassCastException before any field is touched.
            @Override
            public Object get(Object source) {
                return get((Receipt) source);
            }
            @Override
            public void set(Object source, Object value) {
                set((Receipt) source, (String) value);
            }
            // Reads the field directly and bypasses $proxy. This is how the proxy itself obtains
            // the stored value, so calling getCurrency from here would loop back into the proxy.
            public String get(Receipt source) {
                return source.currency;
            }
            // Writes the field directly; any change tracking is done by the proxy around this
            // call, not here.
            public void set(Receipt source, String value) {
                source.currency = value;
            }
        })
        .setPropertyName("currency")
        .setPropertyState(new io.requery.proxy.Property() {
            // State accessor: the proxy keeps one PropertyState per attribute in the matching
            // $..._state field and reads and writes it through this object, to record whether the
            // column value has been fetched, loaded or modified.
            @Override
            public Object get(Object source) {
                return get((Receipt) source);
            }

            @Override
            public void set(Object source, Object value) {
                set((Receipt) source, (PropertyState) value);
            }
            public PropertyState get(Receipt source) {
                return source.$currency_state;
            }
            // Stores whatever state the proxy hands in; this class never computes a state itself.
            public void set(Receipt source, PropertyState value) {
                source.$currency_state = value;
            }
        })
        .setGenerated(false)
        .setReadOnly(false)
        .setLazy(false)
        .setNullable(false)
        .setUnique(false)
        .setDefaultValue("'EUR'")
        .buildString());

    /**
     * Open flag: a primitive boolean column declared nullable with a column default of 0, which
     * stands for false in the stored form. Because the type is boolean.class, the accessor is a
     * BooleanProperty, letting the proxy read and write the value without boxing it into a
     * Boolean.
     */
    public static final AttributeDelegate OPEN = new AttributeDelegate(new AttributeBuilder("open", boolean.class)
        .setProperty(new io.requery.proxy.BooleanProperty(){
            // Boxed path for callers that only know Object; it boxes the primitive field into a
            // Boolean through the typed get below.
            @Override
            public Object get(Object source) {
                return get((Receipt) source);
            }
            @Override
            public boolean getBoolean(Object source) {
                // Primitive path: forwards to the typed getBoolean, so no Boolean object is
                // created.
                return getBoolean((Receipt) source);
            }
            @Override
            public void set(Object source, Object value) {
                set((Receipt) source, (Boolean) value);
            }
            @Override
            public void setBoolean(Object source, boolean value) {
                setBoolean((Receipt) source, value);
            }
            public Boolean get(Receipt source) {
                return source.open;
            }
            public void set(Receipt source, Boolean value) {
                // A null Boolean is ignored and the field keeps its current value, because the
                // primitive field cannot hold null; for example set(receipt, null) on a receipt
                // whose open is true leaves open true.
                if (value != null) {
                    source.open = value;
                }
            }
            public boolean getBoolean(Receipt source) {
                return source.open;
            }
            // Primitive setter with no null case to handle, since a boolean argument can never be
            // null.
            public void setBoolean(Receipt source, boolean value) {
                source.open = value;
            }
        })
        .setPropertyName("open")
        .setPropertyState(new io.requery.proxy.Property() {
            @Override
            public Object get(Object source) {
                return get((Receipt) source);
            }

            @Override
            public void set(Object source, Object value) {
                set((Receipt) source, (PropertyState) value);
            }
            public PropertyState get(Receipt source) {
                // Returns the state object for open, which is null until the proxy first stores
                // one.
                return source.$open_state;
            }
            public void set(Receipt source, PropertyState value) {
                source.$open_state = value;
            }
        })
        .setGenerated(false)
        .setReadOnly(false)
        .setLazy(false)
        .setNullable(true)
        .setUnique(false)
        .setDefaultValue("0")
        .build());

    /**
     * Recipient e-mail column: a nullable string with no declared default, so a Receipt can be
     * saved without one.
     */
    public static final StringAttributeDelegate EMAIL_TO = new StringAttributeDelegate(new AttributeBuilder("email_to", String.class)
        .setProperty(new io.requery.proxy.Property(){
            @Override
            public Object get(Object source) {
                return get((Receipt) source);
            }
            @Override
            public void set(Object source, Object value) {
                set((Receipt) source, (String) value);
            }
            public String get(Receipt source) {
                return source.email_to;
            }
            public void set(Receipt source, String value) {
                source.email_to = value;
            }
        })
        .setPropertyName("email_to")
        .setPropertyState(new io.requery.proxy.Property() {
            @Override
            public Object get(Object source) {
                return get((Receipt) source);
            }

            @Override
            public void set(Object source, Object value) {
                set((Receipt) source, (PropertyState) value);
            }
            public PropertyState get(Receipt source) {
                return source.$email_to_state;
            }
            public void set(Receipt source, PropertyState value) {
                source.$email_to_state = value;
            }
        })
        .setGenerated(false)
        .setReadOnly(false)
        .setLazy(false)
        .setNullable(true)
        .setUnique(false)
        .buildString());

    /**
     * Started flag, configured the same way as OPEN: nullable boolean column, default 0,
     * BooleanProperty accessor.
     */
    public static final AttributeDelegate STARTED = new AttributeDelegate(new AttributeBuilder("started", boolean.class)
        .setProperty(new io.requery.proxy.BooleanProperty(){
            @Override
            public Object get(Object source) {
                return get((Receipt) source);
            }
            @Override
            public boolean getBoolean(Object source) {
                return getBoolean((Receipt) source);
            }
            @Override
            public void set(Object source, Object value) {
                set((Receipt) source, (Boolean) value);
            }
            @Override
            public void setBoolean(Object source, boolean value) {
                setBoolean((Receipt) source, value);
            }
            public Boolean get(Receipt source) {
                return source.started;
            }
            public void set(Receipt source, Boolean value) {
                // Same null guard as OPEN: a null value leaves started unchanged instead of being
                // unboxed into the primitive field.
                if (value != null) {
                    source.started = value;
                }
            }
            public boolean getBoolean(Receipt source) {
                return source.started;
            }
            // Primitive write used when the proxy takes the setBoolean path; it bypasses the null
            // guard because none is needed.
            public void setBoolean(Receipt source, boolean value) {
                source.started = value;
            }
        })
        .setPropertyName("started")
        .setPropertyState(new io.requery.proxy.Property() {
            @Override
            public Object get(Object source) {
                return get((Receipt) source);
            }

            @Override
            public void set(Object source, Object value) {
                set((Receipt) source, (PropertyState) value);
            }
            public PropertyState get(Receipt source) {
                return source.$started_state;
            }
            public void set(Receipt source, PropertyState value) {
                source.$started_state = value;
            }
        })
        .setGenerated(false)
        .setReadOnly(false)
        .setLazy(false)
        .setNullable(true)
        .setUnique(false)
        .setDefaultValue("0")
        .build());

    /**
     * Printed flag: unlike OPEN and STARTED this column is declared non-null, still with a column
     * default of 0.
     */
    public static final AttributeDelegate PRINTED = new AttributeDelegate(new AttributeBuilder("printed", boolean.class)
        .setProperty(new io.requery.proxy.BooleanProperty(){
            @Override
            public Object get(Object source) {
                return get((Receipt) source);
            }
            @Override
            public boolean getBoolean(Object source) {
                return getBoolean((Receipt) source);
            }
            @Override
            public void set(Object source, Object value) {
                set((Receipt) source, (Boolean) value);
            }
            @Override
            public void setBoolean(Object source, boolean value) {
                setBoolean((Receipt) source, value);
            }
            // Boxes the primitive printed field; the value returned is never null because the
            // field is a primitive.
            public Boolean get(Receipt source) {
                return source.printed;
            }
            public void set(Receipt source, Boolean value) {
                source.printed = value;
            }
            public boolean getBoolean(Receipt source) {
                return source.printed;
            }
            public void setBoolean(Receipt source, boolean value) {
                source.printed = value;
            }
        })
        .setPropertyName("printed")
        .setPropertyState(new io.requery.proxy.Property() {
            @Override
            public Object get(Object source) {
                return get((Receipt) source);
            }

            @Override
            public void set(Object source, Object value) {
                set((Receipt) source, (PropertyState) value);
            }
            public PropertyState get(Receipt source) {
                return source.$printed_state;
            }
            public void set(Receipt source, PropertyState value) {
                source.$printed_state = value;
            }
        })
        .setGenerated(false)
        .setReadOnly(false)
        .setLazy(false)
        .setNullable(false)
        .setUnique(false)
        .setDefaultValue("0")
        .build());

    /**
     * Training flag: a non-null boolean column with default 0, using the same accessor shape as
     * PRINTED.
     */
    public static final AttributeDelegate TRAINING = new AttributeDelegate(new AttributeBuilder("training", boolean.class)
        .setProperty(new io.requery.proxy.BooleanProperty(){
            @Override
            public Object get(Object source) {
                return get((Receipt) source);
            }
            @Override
            public boolean getBoolean(Object source) {
                return getBoolean((Receipt) source);
            }
            @Override
            public void set(Object source, Object value) {
                set((Receipt) source, (Boolean) value);
            }
            @Override
            public void setBoolean(Object source, boolean value) {
                setBoolean((Receipt) source, value);
            }
            // Boxed read of the training field for the Object path of the proxy.
            public Boolean get(Receipt source) {
                return source.training;
            }
            public void set(Receipt source, Boolean value) {
                source.training = value;
            }
            public boolean getBoolean(Receipt source) {
                return source.training;
            }
            public void setBoolean(Receipt source, boolean value) {
                source.training = value;
            }
        })
        .setPropertyName("training")
        .setPropertyState(new io.requery.proxy.Property() {
            @Override
            public Object get(Object source) {
                return get((Receipt) source);
            }

            @Override
            public void set(Object source, Object value) {
                set((Receipt) source, (PropertyState) value);
            }
            public PropertyState get(Receipt source) {
                return source.$training_state;
            }
            public void set(Receipt source, PropertyState value) {
                source.$training_state = value;
            }
        })
        .setGenerated(false)
        .setReadOnly(false)
        .setLazy(false)
        .setNullable(false)
        .setUnique(false)
        .setDefaultValue("0")
        .build());

    /**
     * Exposes the raw foreign-key column behind the closing relation as a Long query expression,
     * so queries can refer to the closing id column directly. It reuses the column name closing
     * and the same foreign-key, index and referential settings as CLOSING, but it has no property
     * accessor and no getter, and it is registered on $TYPE with addExpression rather than
     * addAttribute.
     */
    public static final QueryExpression CLOSING_ID = new AttributeBuilder("closing", Long.class)
        .setGenerated(false)
        .setReadOnly(false)
        .setLazy(false)
        .setNullable(true)
        .setUnique(false)
        .setForeignKey(true)
        .setReferencedClass(Closing.class)
        .setReferencedAttribute(new Supplier() {
            // The referenced attribute is handed over as a Supplier, so Closing.ID is read only
            // when the supplier is called, not while Receipt's static fields are being built.
            @Override
            public Attribute get() {
                return Closing.ID;
            }
        })
        .setIndexed(true)
        .setIndexNames("")
        .setDeleteAction(ReferentialAction.CASCADE)
        .setUpdateAction(ReferentialAction.CASCADE)
        .setCascadeAction(CascadeAction.SAVE)
        .setMappedAttribute(new Supplier() {
            // Names Closing.RECEIPTS as the other side of this key, tying the closing column to
            // the receipts list on Closing.
            @Override
            public Attribute get() {
                return Closing.RECEIPTS;
            }
        })
        .build();

    /**
     * Many-to-one link to the parent Closing, stored in the indexed closing column. Delete and
     * update actions are CASCADE, so deleting or changing the key of the referenced Closing row is
     * meant to carry through to this row in the database; CascadeAction.SAVE means saving a
     * receipt also saves the Closing it points to. Nullable, so a receipt can exist without a
     * closing.
     */
    public static final AttributeDelegate CLOSING = new AttributeDelegate(new AttributeBuilder("closing", Closing.class)
        .setProperty(new io.requery.proxy.Property(){
            @Override
            public Object get(Object source) {
                return get((Receipt) source);
            }
            @Override
            public void set(Object source, Object value) {
                set((Receipt) source, (Closing) value);
            }
            // Returns the Closing object held in the field, which is null when no closing is set.
            public Closing get(Receipt source) {
                return source.closing;
            }
            // Replaces the parent reference in the field; the closing column itself is written
            // from this object when the receipt is saved.
            public void set(Receipt source, Closing value) {
                source.closing = value;
            }
        })
        .setPropertyName("closing")
        .setPropertyState(new io.requery.proxy.Property() {
            @Override
            public Object get(Object source) {
                return get((Receipt) source);
            }

            @Override
            public void set(Object source, Object value) {
                set((Receipt) source, (PropertyState) value);
            }
            public PropertyState get(Receipt source) {
                return source.$closing_state;
            }
            public void set(Receipt source, PropertyState value) {
                source.$closing_state = value;
            }
        })
        .setGenerated(false)
        .setReadOnly(false)
        .setLazy(false)
        .setNullable(true)
        .setUnique(false)
        .setForeignKey(true)
        .setReferencedClass(Closing.class)
        .setReferencedAttribute(new Supplier() {
            @Override
            public Attribute get() {
                // Closing.ID is the column the closing foreign key points to.
                return Closing.ID;
            }
        })
        .setIndexed(true)
        .setIndexNames("")
        .setDeleteAction(ReferentialAction.CASCADE)
        .setUpdateAction(ReferentialAction.CASCADE)
        .setCascadeAction(CascadeAction.SAVE)
        .setCardinality(Cardinality.MANY_TO_ONE)
        .setMappedAttribute(new Supplier() {
            // Same mapping as CLOSING_ID: this side is the many end of Closing.RECEIPTS.
            @Override
            public Attribute get() {
                return Closing.RECEIPTS;
            }
        })
        .build());

    /**
     * Primary key: marked as key, generated and read-only, so the database is meant to assign it
     * on insert and the class offers getId but no setId. It is nullable at the object level, which
     * lets a new Receipt hold a null id before its first save.
     */
    public static final NumericAttributeDelegate ID = new NumericAttributeDelegate(new AttributeBuilder("id", Long.class)
        .setProperty(new io.requery.proxy.Property(){
            @Override
            public Object get(Object source) {
                return get((Receipt) source);
            }
            @Override
            public void set(Object source, Object value) {
                set((Receipt) source, (Long) value);
            }
            // Returns the boxed id field, null for a receipt that has no id yet.
            public Long get(Receipt source) {
                return source.id;
            }
            // With no public setter, this accessor is the path by which a generated key can be
            // written back into the entity.
            public void set(Receipt source, Long value) {
                source.id = value;
            }
        })
        .setPropertyName("id")
        .setPropertyState(new io.requery.proxy.Property() {
            @Override
            public Object get(Object source) {
                return get((Receipt) source);
            }

            @Override
            public void set(Object source, Object value) {
                set((Receipt) source, (PropertyState) value);
            }
            // Tracks whether the key has been assigned or loaded, in the same way as every other
            // state field.
            public PropertyState get(Receipt source) {
                return source.$id_state;
            }
            public void set(Receipt source, PropertyState value) {
                source.$id_state = value;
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
     * Chosen cart id: a nullable string with no default; buildString gives the delegate string
     * query operators.
     */
    public static final StringAttributeDelegate CHOSEN_CART_ID = new StringAttributeDelegate(new AttributeBuilder("chosen_cart_id", String.class)
        .setProperty(new io.requery.proxy.Property(){
            @Override
            public Object get(Object source) {
                return get((Receipt) source);
            }
            @Override
            public void set(Object source, Object value) {
                set((Receipt) source, (String) value);
            }
            // Direct field read, bypassing the proxy like every typed accessor in this class.
            public String get(Receipt source) {
                return source.chosen_cart_id;
            }
            public void set(Receipt source, String value) {
                source.chosen_cart_id = value;
            }
        })
        .setPropertyName("chosen_cart_id")
        .setPropertyState(new io.requery.proxy.Property() {
            @Override
            public Object get(Object source) {
                return get((Receipt) source);
            }

            @Override
            public void set(Object source, Object value) {
                set((Receipt) source, (PropertyState) value);
            }
            public PropertyState get(Receipt source) {
                return source.$chosen_cart_id_state;
            }
            public void set(Receipt source, PropertyState value) {
                source.$chosen_cart_id_state = value;
            }
        })
        .setGenerated(false)
        .setReadOnly(false)
        .setLazy(false)
        .setNullable(true)
        .setUnique(false)
        .buildString());

    /**
     * Server id: a nullable Long column kept apart from the locally generated id.
     * NumericAttributeDelegate gives it numeric comparison operators in queries; a null value
     * means no server id has been stored.
     */
    public static final NumericAttributeDelegate SERVER_ID = new NumericAttributeDelegate(new AttributeBuilder("server_id", Long.class)
        .setProperty(new io.requery.proxy.Property(){
            @Override
            public Object get(Object source) {
                return get((Receipt) source);
            }
            @Override
            public void set(Object source, Object value) {
                set((Receipt) source, (Long) value);
            }
            public Long get(Receipt source) {
                return source.server_id;
            }
            public void set(Receipt source, Long value) {
                // Stores the boxed Long as given, null included, since the column is nullable.
                source.server_id = value;
            }
        })
        .setPropertyName("server_id")
        .setPropertyState(new io.requery.proxy.Property() {
            @Override
            public Object get(Object source) {
                return get((Receipt) source);
            }

            @Override
            public void set(Object source, Object value) {
                set((Receipt) source, (PropertyState) value);
            }
            public PropertyState get(Receipt source) {
                return source.$server_id_state;
            }
            public void set(Receipt source, PropertyState value) {
                source.$server_id_state = value;
            }
        })
        .setGenerated(false)
        .setReadOnly(false)
        .setLazy(false)
        .setNullable(true)
        .setUnique(false)
        .buildNumeric());

    /**
     * Opening time as a nullable java.util.Date. It is built with buildNumeric, so queries can
     * compare and order dates with the numeric operators such as greater-than and less-than.
     */
    public static final NumericAttributeDelegate DATETIME_OPENED = new NumericAttributeDelegate(new AttributeBuilder("datetime_opened", java.util.Date.class)
        .setProperty(new io.requery.proxy.Property(){
            @Override
            public Object get(Object source) {
                return get((Receipt) source);
            }
            @Override
            public void set(Object source, Object value) {
                set((Receipt) source, (java.util.Date) value);
            }
            public java.util.Date get(Receipt source) {
                return source.datetime_opened;
            }
            public void set(Receipt source, java.util.Date value) {
                // Keeps the Date object that is passed in; no copy is made here, so changing that
                // Date later changes this field.
                source.datetime_opened = value;
            }
        })
        .setPropertyName("datetime_opened")
        .setPropertyState(new io.requery.proxy.Property() {
            @Override
            public Object get(Object source) {
                return get((Receipt) source);
            }

            @Override
            public void set(Object source, Object value) {
                set((Receipt) source, (PropertyState) value);
            }
            public PropertyState get(Receipt source) {
                return source.$datetime_opened_state;
            }
            public void set(Receipt source, PropertyState value) {
                source.$datetime_opened_state = value;
            }
        })
        .setGenerated(false)
        .setReadOnly(false)
        .setLazy(false)
        .setNullable(true)
        .setUnique(false)
        .buildNumeric());

    /**
     * Closing time, configured like DATETIME_OPENED; both are nullable, so a row can hold an
     * opening time without a closing time.
     */
    public static final NumericAttributeDelegate DATETIME_CLOSED = new NumericAttributeDelegate(new AttributeBuilder("datetime_closed", java.util.Date.class)
        .setProperty(new io.requery.proxy.Property(){
            @Override
            public Object get(Object source) {
                return get((Receipt) source);
            }
            @Override
            public void set(Object source, Object value) {
                set((Receipt) source, (java.util.Date) value);
            }
            public java.util.Date get(Receipt source) {
                return source.datetime_closed;
            }
            public void set(Receipt source, java.util.Date value) {
                // Direct assignment of the Date reference, without a copy.
                source.datetime_closed = value;
            }
        })
        .setPropertyName("datetime_closed")
        .setPropertyState(new io.requery.proxy.Property() {
            @Override
            public Object get(Object source) {
                return get((Receipt) source);
            }

            @Override
            public void set(Object source, Object value) {
                set((Receipt) source, (PropertyState) value);
            }
            public PropertyState get(Receipt source) {
                return source.$datetime_closed_state;
            }
            public void set(Receipt source, PropertyState value) {
                source.$datetime_closed_state = value;
            }
        })
        .setGenerated(false)
        .setReadOnly(false)
        .setLazy(false)
        .setNullable(true)
        .setUnique(false)
        .buildNumeric());

    /**
     * Free-form extra text: a nullable string column with no default.
     */
    public static final StringAttributeDelegate ADDITIONAL_TEXT = new StringAttributeDelegate(new AttributeBuilder("additional_text", String.class)
        .setProperty(new io.requery.proxy.Property(){
            @Override
            public Object get(Object source) {
                return get((Receipt) source);
            }
            @Override
            public void set(Object source, Object value) {
                set((Receipt) source, (String) value);
            }
            public String get(Receipt source) {
                return source.additional_text;
            }
            public void set(Receipt source, String value) {
                source.additional_text = value;
            }
        })
        .setPropertyName("additional_text")
        .setPropertyState(new io.requery.proxy.Property() {
            @Override
            public Object get(Object source) {
                return get((Receipt) source);
            }

            @Override
            public void set(Object source, Object value) {
                set((Receipt) source, (PropertyState) value);
            }
            public PropertyState get(Receipt source) {
                return source.$additional_text_state;
            }
            public void set(Receipt source, PropertyState value) {
                source.$additional_text_state = value;
            }
        })
        .setGenerated(false)
        .setReadOnly(false)
        .setLazy(false)
        .setNullable(true)
        .setUnique(false)
        .buildString());

    /**
     * Invoice name parts stored as one nullable string; this attribute applies no conversion, so
     * any structure inside the text is left to the code that reads and writes it.
     */
    public static final StringAttributeDelegate INVOICE_NAME_PARTS = new StringAttributeDelegate(new AttributeBuilder("invoice_name_parts", String.class)
        .setProperty(new io.requery.proxy.Property(){
            @Override
            public Object get(Object source) {
                return get((Receipt) source);
            }
            @Override
            public void set(Object source, Object value) {
                set((Receipt) source, (String) value);
            }
            public String get(Receipt source) {
                return source.invoice_name_parts;
            }
            public void set(Receipt source, String value) {
                source.invoice_name_parts = value;
            }
        })
        .setPropertyName("invoice_name_parts")
        .setPropertyState(new io.requery.proxy.Property() {
            @Override
            public Object get(Object source) {
                return get((Receipt) source);
            }

            @Override
            public void set(Object source, Object value) {
                set((Receipt) source, (PropertyState) value);
            }
            public PropertyState get(Receipt source) {
                return source.$invoice_name_parts_state;
            }
            public void set(Receipt source, PropertyState value) {
                source.$invoice_name_parts_state = value;
            }
        })
        .setGenerated(false)
        .setReadOnly(false)
        .setLazy(false)
        .setNullable(true)
        .setUnique(false)
        .buildString());

    /**
     * Order e-mail: a nullable string column, separate from the email_to column.
     */
    public static final StringAttributeDelegate ORDER_EMAIL = new StringAttributeDelegate(new AttributeBuilder("order_email", String.class)
        .setProperty(new io.requery.proxy.Property(){
            @Override
            public Object get(Object source) {
                return get((Receipt) source);
            }
            @Override
            public void set(Object source, Object value) {
                set((Receipt) source, (String) value);
            }
            public String get(Receipt source) {
                return source.order_email;
            }
            public void set(Receipt source, String value) {
                source.order_email = value;
            }
        })
        .setPropertyName("order_email")
        .setPropertyState(new io.requery.proxy.Property() {
            @Override
            public Object get(Object source) {
                return get((Receipt) source);
            }

            @Override
            public void set(Object source, Object value) {
                set((Receipt) source, (PropertyState) value);
            }
            public PropertyState get(Receipt source) {
                return source.$order_email_state;
            }
            public void set(Receipt source, PropertyState value) {
                source.$order_email_state = value;
            }
        })
        .setGenerated(false)
        .setReadOnly(false)
        .setLazy(false)
        .setNullable(true)
        .setUnique(false)
        .buildString());

    /**
     * Order phone: a nullable string column with no default.
     */
    public static final StringAttributeDelegate ORDER_PHONE = new StringAttributeDelegate(new AttributeBuilder("order_phone", String.class)
        .setProperty(new io.requery.proxy.Property(){
            @Override
            public Object get(Object source) {
                return get((Receipt) source);
            }
            @Override
            public void set(Object source, Object value) {
                set((Receipt) source, (String) value);
            }
            public String get(Receipt source) {
                return source.order_phone;
            }
            public void set(Receipt source, String value) {
                source.order_phone = value;
            }
        })
        .setPropertyName("order_phone")
        .setPropertyState(new io.requery.proxy.Property() {
            @Override
            public Object get(Object source) {
                return get((Receipt) source);
            }

            @Override
            public void set(Object source, Object value) {
                set((Receipt) source, (PropertyState) value);
            }
            public PropertyState get(Receipt source) {
                return source.$order_phone_state;
            }
            public void set(Receipt source, PropertyState value) {
                source.$order_phone_state = value;
            }
        })
        .setGenerated(false)
        .setReadOnly(false)
        .setLazy(false)
        .setNullable(true)
        .setUnique(false)
        .buildString());

    /**
     * One-to-many list of ReceiptLine children. The mapped attribute ReceiptLine.RECEIPT names the
     * child's reference back to this receipt, so the link is stored on the child side and this
     * attribute has no column of its own. It is read-only, so there is no setLines;
     * CascadeAction.SAVE saves the children when the receipt is saved.
     */
    public static final Attribute LINES = new ListAttributeBuilder("lines", java.util.List.class, ReceiptLine.class)
        .setProperty(new io.requery.proxy.Property(){
            @Override
            public Object get(Object source) {
                return get((Receipt) source);
            }
            // The incoming value is cast to a raw List, so the element type is not checked here.
            @Override
            public void set(Object source, Object value) {
                set((Receipt) source, (java.util.List) value);
            }
            // Returns the list field as it is held, not a copy.
            public java.util.List<ReceiptLine> get(Receipt source) {
                return source.lines;
            }
            public void set(Receipt source, java.util.List<ReceiptLine> value) {
                source.lines = value;
            }
        })
        .setPropertyName("lines")
        .setPropertyState(new io.requery.proxy.Property() {
            @Override
            public Object get(Object source) {
                return get((Receipt) source);
            }

            @Override
            public void set(Object source, Object value) {
                set((Receipt) source, (PropertyState) value);
            }
            public PropertyState get(Receipt source) {
                return source.$lines_state;
            }
            public void set(Receipt source, PropertyState value) {
                source.$lines_state = value;
            }
        })
        .setGenerated(false)
        .setReadOnly(true)
        .setLazy(false)
        .setNullable(true)
        .setUnique(false)
        .setCascadeAction(CascadeAction.SAVE)
        .setCardinality(Cardinality.ONE_TO_MANY)
        .setMappedAttribute(new Supplier() {
            // ReceiptLine.RECEIPT is the child-side attribute that owns this relation.
            @Override
            public Attribute get() {
                return ReceiptLine.RECEIPT;
            }
        })
        .build();

    /**
     * One-to-many list of ReceiptPayment children, set up like LINES: owned by
     * ReceiptPayment.RECEIPT, read-only here, and saved along with the receipt through
     * CascadeAction.SAVE.
     */
    public static final Attribute PAYMENTS = new ListAttributeBuilder("payments", java.util.List.class, ReceiptPayment.class)
        .setProperty(new io.requery.proxy.Property(){
            @Override
            public Object get(Object source) {
                return get((Receipt) source);
            }
            @Override
            public void set(Object source, Object value) {
                set((Receipt) source, (java.util.List) value);
            }
            // Returns the payments list field directly.
            public java.util.List<ReceiptPayment> get(Receipt source) {
                return source.payments;
            }
            public void set(Receipt source, java.util.List<ReceiptPayment> value) {
                source.payments = value;
            }
        })
        .setPropertyName("payments")
        .setPropertyState(new io.requery.proxy.Property() {
            @Override
            public Object get(Object source) {
                return get((Receipt) source);
            }

            @Override
            public void set(Object source, Object value) {
                set((Receipt) source, (PropertyState) value);
            }
            public PropertyState get(Receipt source) {
                return source.$payments_state;
            }
            public void set(Receipt source, PropertyState value) {
                source.$payments_state = value;
            }
        })
        .setGenerated(false)
        .setReadOnly(true)
        .setLazy(false)
        .setNullable(true)
        .setUnique(false)
        .setCascadeAction(CascadeAction.SAVE)
        .setCardinality(Cardinality.ONE_TO_MANY)
        .setMappedAttribute(new Supplier() {
            @Override
            public Attribute get() {
                // ReceiptPayment.RECEIPT is the child-side attribute that holds the link back to
                // this receipt.
                return ReceiptPayment.RECEIPT;
            }
        })
        .build();

    /**
     * One-to-many list of QueuedOrder children, set up like LINES and PAYMENTS and owned by
     * QueuedOrder.RECEIPT.
     */
    public static final Attribute QUEUEDORDERS = new ListAttributeBuilder("queuedorders", java.util.List.class, QueuedOrder.class)
        .setProperty(new io.requery.proxy.Property(){
            @Override
            public Object get(Object source) {
                return get((Receipt) source);
            }
            @Override
            public void set(Object source, Object value) {
                set((Receipt) source, (java.util.List) value);
            }
            // Returns the queued orders list field directly.
            public java.util.List<QueuedOrder> get(Receipt source) {
                return source.queuedorders;
            }
            public void set(Receipt source, java.util.List<QueuedOrder> value) {
                source.queuedorders = value;
            }
        })
        .setPropertyName("queuedorders")
        .setPropertyState(new io.requery.proxy.Property() {
            @Override
            public Object get(Object source) {
                return get((Receipt) source);
            }

            @Override
            public void set(Object source, Object value) {
                set((Receipt) source, (PropertyState) value);
            }
            public PropertyState get(Receipt source) {
                return source.$queuedorders_state;
            }
            public void set(Receipt source, PropertyState value) {
                source.$queuedorders_state = value;
            }
        })
        .setGenerated(false)
        .setReadOnly(true)
        .setLazy(false)
        .setNullable(true)
        .setUnique(false)
        .setCascadeAction(CascadeAction.SAVE)
        .setCardinality(Cardinality.ONE_TO_MANY)
        .setMappedAttribute(new Supplier() {
            @Override
            public Attribute get() {
                // QueuedOrder.RECEIPT is the child-side attribute that holds the link back to this
                // receipt.
                return QueuedOrder.RECEIPT;
            }
        })
        .build();

    /**
     * Numeric cashier id: a nullable Long column. It is independent of the string CASHIER_USERID
     * column, and neither is checked against the other here.
     */
    public static final NumericAttributeDelegate CASHIER_NUMERICID = new NumericAttributeDelegate(new AttributeBuilder("cashier_numericid", Long.class)
        .setProperty(new io.requery.proxy.Property(){
            @Override
            public Object get(Object source) {
                return get((Receipt) source);
            }
            @Override
            public void set(Object source, Object value) {
                set((Receipt) source, (Long) value);
            }
            public Long get(Receipt source) {
                return source.cashier_numericid;
            }
            public void set(Receipt source, Long value) {
                // Stores the boxed Long as given, null included.
                source.cashier_numericid = value;
            }
        })
        .setPropertyName("cashier_numericid")
        .setPropertyState(new io.requery.proxy.Property() {
            @Override
            public Object get(Object source) {
                return get((Receipt) source);
            }

            @Override
            public void set(Object source, Object value) {
                set((Receipt) source, (PropertyState) value);
            }
            public PropertyState get(Receipt source) {
                return source.$cashier_numericid_state;
            }
            public void set(Receipt source, PropertyState value) {
                source.$cashier_numericid_state = value;
            }
        })
        .setGenerated(false)
        .setReadOnly(false)
        .setLazy(false)
        .setNullable(true)
        .setUnique(false)
        .buildNumeric());

    /**
     * Order code: a nullable string column with no default.
     */
    public static final StringAttributeDelegate ORDER_CODE = new StringAttributeDelegate(new AttributeBuilder("order_code", String.class)
        .setProperty(new io.requery.proxy.Property(){
            @Override
            public Object get(Object source) {
                return get((Receipt) source);
            }
            @Override
            public void set(Object source, Object value) {
                set((Receipt) source, (String) value);
            }
            public String get(Receipt source) {
                return source.order_code;
            }
            public void set(Receipt source, String value) {
                source.order_code = value;
            }
        })
        .setPropertyName("order_code")
        .setPropertyState(new io.requery.proxy.Property() {
            @Override
            public Object get(Object source) {
                return get((Receipt) source);
            }

            @Override
            public void set(Object source, Object value) {
                set((Receipt) source, (PropertyState) value);
            }
            public PropertyState get(Receipt source) {
                return source.$order_code_state;
            }
            public void set(Receipt source, PropertyState value) {
                source.$order_code_state = value;
            }
        })
        .setGenerated(false)
        .setReadOnly(false)
        .setLazy(false)
        .setNullable(true)
        .setUnique(false)
        .buildString());

    /**
     * Payment data held as one nullable string; this attribute does not parse it.
     */
    public static final StringAttributeDelegate PAYMENT_DATA = new StringAttributeDelegate(new AttributeBuilder("payment_data", String.class)
        .setProperty(new io.requery.proxy.Property(){
            @Override
            public Object get(Object source) {
                return get((Receipt) source);
            }
            @Override
            public void set(Object source, Object value) {
                set((Receipt) source, (String) value);
            }
            public String get(Receipt source) {
                return source.payment_data;
            }
            public void set(Receipt source, String value) {
                source.payment_data = value;
            }
        })
        .setPropertyName("payment_data")
        .setPropertyState(new io.requery.proxy.Property() {
            @Override
            public Object get(Object source) {
                return get((Receipt) source);
            }

            @Override
            public void set(Object source, Object value) {
                set((Receipt) source, (PropertyState) value);
            }
            public PropertyState get(Receipt source) {
                return source.$payment_data_state;
            }
            public void set(Receipt source, PropertyState value) {
                source.$payment_data_state = value;
            }
        })
        .setGenerated(false)
        .setReadOnly(false)
        .setLazy(false)
        .setNullable(true)
        .setUnique(false)
        .buildString());

    /**
     * Fiscalisation data held as one nullable string, alongside the separate fiscalisation QR and
     * text columns.
     */
    public static final StringAttributeDelegate FISCALISATION_DATA = new StringAttributeDelegate(new AttributeBuilder("fiscalisation_data", String.class)
        .setProperty(new io.requery.proxy.Property(){
            @Override
            public Object get(Object source) {
                return get((Receipt) source);
            }
            @Override
            public void set(Object source, Object value) {
                set((Receipt) source, (String) value);
            }
            public String get(Receipt source) {
                return source.fiscalisation_data;
            }
            public void set(Receipt source, String value) {
                source.fiscalisation_data = value;
            }
        })
        .setPropertyName("fiscalisation_data")
        .setPropertyState(new io.requery.proxy.Property() {
            @Override
            public Object get(Object source) {
                return get((Receipt) source);
            }

            @Override
            public void set(Object source, Object value) {
                set((Receipt) source, (PropertyState) value);
            }
            public PropertyState get(Receipt source) {
                return source.$fiscalisation_data_state;
            }
            public void set(Receipt source, PropertyState value) {
                source.$fiscalisation_data_state = value;
            }
        })
        .setGenerated(false)
        .setReadOnly(false)
        .setLazy(false)
        .setNullable(true)
        .setUnique(false)
        .buildString());

    /**
     * Event slug: a nullable string column with no default.
     */
    public static final StringAttributeDelegate EVENT_SLUG = new StringAttributeDelegate(new AttributeBuilder("event_slug", String.class)
        .setProperty(new io.requery.proxy.Property(){
            @Override
            public Object get(Object source) {
                return get((Receipt) source);
            }
            @Override
            public void set(Object source, Object value) {
                set((Receipt) source, (String) value);
            }
            public String get(Receipt source) {
                return source.event_slug;
            }
            public void set(Receipt source, String value) {
                source.event_slug = value;
            }
        })
        .setPropertyName("event_slug")
        .setPropertyState(new io.requery.proxy.Property() {
            @Override
            public Object get(Object source) {
                return get((Receipt) source);
            }

            @Override
            public void set(Object source, Object value) {
                set((Receipt) source, (PropertyState) value);
            }
            public PropertyState get(Receipt source) {
                return source.$event_slug_state;
            }
            public void set(Receipt source, PropertyState value) {
                source.$event_slug_state = value;
            }
        })
        .setGenerated(false)
        .setReadOnly(false)
        .setLazy(false)
        .setNullable(true)
        .setUnique(false)
        .buildString());

    /**
     * Payment type: a nullable string, so any value a caller sets is stored; nothing here limits
     * the allowed values.
     */
    public static final StringAttributeDelegate PAYMENT_TYPE = new StringAttributeDelegate(new AttributeBuilder("payment_type", String.class)
        .setProperty(new io.requery.proxy.Property(){
            @Override
            public Object get(Object source) {
                return get((Receipt) source);
            }
            @Override
            public void set(Object source, Object value) {
                set((Receipt) source, (String) value);
            }
            public String get(Receipt source) {
                return source.payment_type;
            }
            public void set(Receipt source, String value) {
                source.payment_type = value;
            }
        })
        .setPropertyName("payment_type")
        .setPropertyState(new io.requery.proxy.Property() {
            @Override
            public Object get(Object source) {
                return get((Receipt) source);
            }

            @Override
            public void set(Object source, Object value) {
                set((Receipt) source, (PropertyState) value);
            }
            public PropertyState get(Receipt source) {
                return source.$payment_type_state;
            }
            public void set(Receipt source, PropertyState value) {
                source.$payment_type_state = value;
            }
        })
        .setGenerated(false)
        .setReadOnly(false)
        .setLazy(false)
        .setNullable(true)
        .setUnique(false)
        .buildString());

    /**
     * Cashier name: a nullable string column, stored apart from both cashier id columns.
     */
    public static final StringAttributeDelegate CASHIER_NAME = new StringAttributeDelegate(new AttributeBuilder("cashier_name", String.class)
        .setProperty(new io.requery.proxy.Property(){
            @Override
            public Object get(Object source) {
                return get((Receipt) source);
            }
            @Override
            public void set(Object source, Object value) {
                set((Receipt) source, (String) value);
            }
            public String get(Receipt source) {
                return source.cashier_name;
            }
            public void set(Receipt source, String value) {
                source.cashier_name = value;
            }
        })
        .setPropertyName("cashier_name")
        .setPropertyState(new io.requery.proxy.Property() {
            @Override
            public Object get(Object source) {
                return get((Receipt) source);
            }

            @Override
            public void set(Object source, Object value) {
                set((Receipt) source, (PropertyState) value);
            }
            public PropertyState get(Receipt source) {
                return source.$cashier_name_state;
            }
            public void set(Receipt source, PropertyState value) {
                source.$cashier_name_state = value;
            }
        })
        .setGenerated(false)
        .setReadOnly(false)
        .setLazy(false)
        .setNullable(true)
        .setUnique(false)
        .buildString());

    /**
     * Fiscalisation QR content held as a nullable string.
     */
    public static final StringAttributeDelegate FISCALISATION_QR = new StringAttributeDelegate(new AttributeBuilder("fiscalisation_qr", String.class)
        .setProperty(new io.requery.proxy.Property(){
            @Override
            public Object get(Object source) {
                return get((Receipt) source);
            }
            @Override
            public void set(Object source, Object value) {
                set((Receipt) source, (String) value);
            }
            public String get(Receipt source) {
                return source.fiscalisation_qr;
            }
            public void set(Receipt source, String value) {
                source.fiscalisation_qr = value;
            }
        })
        .setPropertyName("fiscalisation_qr")
        .setPropertyState(new io.requery.proxy.Property() {
            @Override
            public Object get(Object source) {
                return get((Receipt) source);
            }

            @Override
            public void set(Object source, Object value) {
                set((Receipt) source, (PropertyState) value);
            }
            public PropertyState get(Receipt source) {
                return source.$fiscalisation_qr_state;
            }
            public void set(Receipt source, PropertyState value) {
                source.$fiscalisation_qr_state = value;
            }
        })
        .setGenerated(false)
        .setReadOnly(false)
        .setLazy(false)
        .setNullable(true)
        .setUnique(false)
        .buildString());

    /**
     * Canceled flag: a non-null boolean column. Unlike the other four boolean flags, it declares
     * no column default.
     */
    public static final AttributeDelegate CANCELED = new AttributeDelegate(new AttributeBuilder("canceled", boolean.class)
        .setProperty(new io.requery.proxy.BooleanProperty(){
            @Override
            public Object get(Object source) {
                return get((Receipt) source);
            }
            @Override
            public boolean getBoolean(Object source) {
                return getBoolean((Receipt) source);
            }
            @Override
            public void set(Object source, Object value) {
                set((Receipt) source, (Boolean) value);
            }
            @Override
            public void setBoolean(Object source, boolean value) {
                setBoolean((Receipt) source, value);
            }
            // Boxed read of the primitive canceled field.
            public Boolean get(Receipt source) {
                return source.canceled;
            }
            public void set(Receipt source, Boolean value) {
                source.canceled = value;
            }
            public boolean getBoolean(Receipt source) {
                return source.canceled;
            }
            public void setBoolean(Receipt source, boolean value) {
                source.canceled = value;
            }
        })
        .setPropertyName("canceled")
        .setPropertyState(new io.requery.proxy.Property() {
            @Override
            public Object get(Object source) {
                return get((Receipt) source);
            }

            @Override
            public void set(Object source, Object value) {
                set((Receipt) source, (PropertyState) value);
            }
            public PropertyState get(Receipt source) {
                return source.$canceled_state;
            }
            public void set(Receipt source, PropertyState value) {
                source.$canceled_state = value;
            }
        })
        .setGenerated(false)
        .setReadOnly(false)
        .setLazy(false)
        .setNullable(false)
        .setUnique(false)
        .build());

    /**
     * Fiscalisation text: a nullable string column, separate from the fiscalisation data and QR
     * columns.
     */
    public static final StringAttributeDelegate FISCALISATION_TEXT = new StringAttributeDelegate(new AttributeBuilder("fiscalisation_text", String.class)
        .setProperty(new io.requery.proxy.Property(){
            @Override
            public Object get(Object source) {
                return get((Receipt) source);
            }
            @Override
            public void set(Object source, Object value) {
                set((Receipt) source, (String) value);
            }
            public String get(Receipt source) {
                return source.fiscalisation_text;
            }
            public void set(Receipt source, String value) {
                source.fiscalisation_text = value;
            }
        })
        .setPropertyName("fiscalisation_text")
        .setPropertyState(new io.requery.proxy.Property() {
            @Override
            public Object get(Object source) {
                return get((Receipt) source);
            }

            @Override
            public void set(Object source, Object value) {
                set((Receipt) source, (PropertyState) value);
            }
            public PropertyState get(Receipt source) {
                return source.$fiscalisation_text_state;
            }
            public void set(Receipt source, PropertyState value) {
                source.$fiscalisation_text_state = value;
            }
        })
        .setGenerated(false)
        .setReadOnly(false)
        .setLazy(false)
        .setNullable(true)
        .setUnique(false)
        .buildString());

    /**
     * String cashier user id: a nullable column held next to the Long CASHIER_NUMERICID.
     */
    public static final StringAttributeDelegate CASHIER_USERID = new StringAttributeDelegate(new AttributeBuilder("cashier_userid", String.class)
        .setProperty(new io.requery.proxy.Property(){
            @Override
            public Object get(Object source) {
                return get((Receipt) source);
            }
            @Override
            public void set(Object source, Object value) {
                set((Receipt) source, (String) value);
            }
            public String get(Receipt source) {
                return source.cashier_userid;
            }
            public void set(Receipt source, String value) {
                source.cashier_userid = value;
            }
        })
        .setPropertyName("cashier_userid")
        .setPropertyState(new io.requery.proxy.Property() {
            @Override
            public Object get(Object source) {
                return get((Receipt) source);
            }

            @Override
            public void set(Object source, Object value) {
                set((Receipt) source, (PropertyState) value);
            }
            public PropertyState get(Receipt source) {
                return source.$cashier_userid_state;
            }
            public void set(Receipt source, PropertyState value) {
                source.$cashier_userid_state = value;
            }
        })
        .setGenerated(false)
        .setReadOnly(false)
        .setLazy(false)
        .setNullable(true)
        .setUnique(false)
        .buildString());

    /**
     * Entity model named Receipt. It must come after every attribute field: Java runs static
     * initializers in source order, so moving it above them would hand null to addAttribute. It is
     * marked not cacheable, mutable, stateful and not a view; the factory supplies blank
     * instances, and the proxy provider returns each instance's own $proxy.
     */
    public static final Type<Receipt> $TYPE = new TypeBuilder<>(Receipt.class, "Receipt")
        .setBaseType(AbstractReceipt.class)
        .setCacheable(false)
        .setImmutable(false)
        .setReadOnly(false)
        .setStateless(false)
        .setView(false)
        .setFactory(new io.requery.util.function.Supplier<Receipt>() {
            @Override
            public Receipt get() {
                // Creates a blank Receipt through the no-argument constructor; the new object
                // builds its $proxy from $TYPE as part of construction.
                return new Receipt();
            }
        })
        .setProxyProvider(new io.requery.util.function.Function<Receipt, EntityProxy<Receipt>>() {
            @Override
            public EntityProxy<Receipt> apply(Receipt entity) {
                // Hands back the entity's existing proxy rather than creating one, so requery and
                // the getters share one proxy per instance.
                return entity.$proxy;
            }
        })
        .addAttribute(SERVER_ID)
        .addAttribute(EVENT_SLUG)
        .addAttribute(CASHIER_NAME)
        .addAttribute(LINES)
        .addAttribute(STARTED)
        .addAttribute(ADDITIONAL_TEXT)
        .addAttribute(CANCELED)
        .addAttribute(FISCALISATION_TEXT)
        .addAttribute(PAYMENT_DATA)
        .addAttribute(EMAIL_TO)
        .addAttribute(ID)
        .addAttribute(FISCALISATION_DATA)
        .addAttribute(CURRENCY)
        .addAttribute(ORDER_PHONE)
        .addAttribute(PAYMENTS)
        .addAttribute(DATETIME_CLOSED)
        .addAttribute(FISCALISATION_QR)
        .addAttribute(CLOSING)
        .addAttribute(PRINTED)
        .addAttribute(ORDER_CODE)
        .addAttribute(CHOSEN_CART_ID)
        .addAttribute(ORDER_EMAIL)
        .addAttribute(CASHIER_NUMERICID)
        .addAttribute(DATETIME_OPENED)
        .addAttribute(QUEUEDORDERS)
        .addAttribute(CASHIER_USERID)
        .addAttribute(OPEN)
        .addAttribute(TRAINING)
        .addAttribute(PAYMENT_TYPE)
        .addAttribute(INVOICE_NAME_PARTS)
        .addExpression(CLOSING_ID)
        .build();

    /**
     * Created once per instance with this entity and $TYPE. Final, so the proxy stays the same for
     * the entity's whole life; transient, so Java serialization skips it.
     */
    private final transient EntityProxy<Receipt> $proxy =  new EntityProxy<>(this, $TYPE);
    /**
     * One PropertyState field per attribute; being private, these are reached only through the
     * state accessors above, which the proxy uses to track each column's load and change status.
     */
    private PropertyState $datetime_opened_state;
    private PropertyState $datetime_closed_state;
    private PropertyState $additional_text_state;
    private PropertyState $invoice_name_parts_state;
    private PropertyState $order_email_state;
    private PropertyState $lines_state;
    private PropertyState $payments_state;
    private PropertyState $queuedorders_state;
    private PropertyState $cashier_numericid_state;
    private PropertyState $order_code_state;
    private PropertyState $payment_data_state;
    private PropertyState $fiscalisation_data_state;
    private PropertyState $event_slug_state;
    private PropertyState $payment_type_state;
    private PropertyState $cashier_name_state;
    private PropertyState $fiscalisation_qr_state;
    private PropertyState $fiscalisation_text_state;
    private PropertyState $cashier_userid_state;
    private PropertyState $order_phone_state;
    private PropertyState $currency_state;
    private PropertyState $closing_state;
    private PropertyState $id_state;
    private PropertyState $chosen_cart_id_state;
    private PropertyState $server_id_state;
    private PropertyState $open_state;
    private PropertyState $email_to_state;
    private PropertyState $started_state;
    private PropertyState $printed_state;
    private PropertyState $training_state;
    private PropertyState $canceled_state;

    /**
     * Reads through the proxy rather than the field, so requery can take part in the read; the
     * result is cast back to String because the proxy returns Object.
     */
    public String getCurrency() {
        return (String) $proxy.get(CURRENCY);
    }

    /**
     * Writes through the proxy, which stores the value via CURRENCY's accessor and can update the
     * currency state.
     */
    public void setCurrency(String currency) {
        $proxy.set(CURRENCY, currency);
    }

    /**
     * The proxy returns an Object; the cast to Boolean then unboxes it into the primitive result.
     */
    public boolean isOpen() {
        return (Boolean) $proxy.get(OPEN);
    }

    /**
     * The primitive argument is boxed for the proxy call, so the null guard in OPEN's boxed setter
     * is never reached from here.
     */
    public void setOpen(boolean open) {
        $proxy.set(OPEN, open);
    }

    public String getEmail_to() {
        return (String) $proxy.get(EMAIL_TO);
    }

    public void setEmail_to(String email_to) {
        $proxy.set(EMAIL_TO, email_to);
    }

    /**
     * Same read pattern as isOpen: fetch through the proxy, cast to Boolean, unbox.
     */
    public boolean isStarted() {
        return (Boolean) $proxy.get(STARTED);
    }

    /**
     * Boxes the argument and writes it through the proxy and STARTED's accessor.
     */
    public void setStarted(boolean started) {
        $proxy.set(STARTED, started);
    }

    /**
     * Reads the non-null printed flag through the proxy.
     */
    public boolean isPrinted() {
        return (Boolean) $proxy.get(PRINTED);
    }

    /**
     * Boxes the argument and writes it through the proxy and PRINTED's accessor.
     */
    public void setPrinted(boolean printed) {
        $proxy.set(PRINTED, printed);
    }

    /**
     * Reads the training flag through the proxy.
     */
    public boolean isTraining() {
        return (Boolean) $proxy.get(TRAINING);
    }

    /**
     * Boxes the argument and writes it through the proxy and TRAINING's accessor.
     */
    public void setTraining(boolean training) {
        $proxy.set(TRAINING, training);
    }

    /**
     * Returns the parent Closing through the proxy, null when none is set.
     */
    public Closing getClosing() {
        return (Closing) $proxy.get(CLOSING);
    }

    /**
     * Changing the parent here changes which closing id the row carries once the receipt is saved;
     * because of CascadeAction.SAVE, that Closing is saved along with it.
     */
    public void setClosing(Closing closing) {
        $proxy.set(CLOSING, closing);
    }

    /**
     * No matching setter exists, because the id attribute is generated and read-only.
     */
    public Long getId() {
        return (Long) $proxy.get(ID);
    }

    public String getChosen_cart_id() {
        return (String) $proxy.get(CHOSEN_CART_ID);
    }

    public void setChosen_cart_id(String chosen_cart_id) {
        $proxy.set(CHOSEN_CART_ID, chosen_cart_id);
    }

    /**
     * Server id read through the proxy; null when no server id has been stored.
     */
    public Long getServer_id() {
        return (Long) $proxy.get(SERVER_ID);
    }

    public void setServer_id(Long server_id) {
        $proxy.set(SERVER_ID, server_id);
    }

    /**
     * Returns the Date the proxy holds, the same object that was stored.
     */
    public java.util.Date getDatetime_opened() {
        return (java.util.Date) $proxy.get(DATETIME_OPENED);
    }

    public void setDatetime_opened(java.util.Date datetime_opened) {
        $proxy.set(DATETIME_OPENED, datetime_opened);
    }

    public java.util.Date getDatetime_closed() {
        return (java.util.Date) $proxy.get(DATETIME_CLOSED);
    }

    /**
     * Passing null is allowed, since the closing time column is nullable.
     */
    public void setDatetime_closed(java.util.Date datetime_closed) {
        $proxy.set(DATETIME_CLOSED, datetime_closed);
    }

    public String getAdditional_text() {
        return (String) $proxy.get(ADDITIONAL_TEXT);
    }

    public void setAdditional_text(String additional_text) {
        $proxy.set(ADDITIONAL_TEXT, additional_text);
    }

    public String getInvoice_name_parts() {
        return (String) $proxy.get(INVOICE_NAME_PARTS);
    }

    public void setInvoice_name_parts(String invoice_name_parts) {
        $proxy.set(INVOICE_NAME_PARTS, invoice_name_parts);
    }

    public String getOrder_email() {
        return (String) $proxy.get(ORDER_EMAIL);
    }

    public void setOrder_email(String order_email) {
        $proxy.set(ORDER_EMAIL, order_email);
    }

    public String getOrder_phone() {
        return (String) $proxy.get(ORDER_PHONE);
    }

    public void setOrder_phone(String order_phone) {
        $proxy.set(ORDER_PHONE, order_phone);
    }

    /**
     * The proxy returns a raw List that is cast to the typed list; there is no setter, because the
     * relation is read-only here and owned by ReceiptLine.
     */
    public java.util.List<ReceiptLine> getLines() {
        return (java.util.List) $proxy.get(LINES);
    }

    /**
     * Read-only list of payments, owned by ReceiptPayment and returned by the proxy.
     */
    public java.util.List<ReceiptPayment> getPayments() {
        return (java.util.List) $proxy.get(PAYMENTS);
    }

    /**
     * Read-only list of queued orders, owned by QueuedOrder and returned by the proxy.
     */
    public java.util.List<QueuedOrder> getQueuedorders() {
        return (java.util.List) $proxy.get(QUEUEDORDERS);
    }

    /**
     * Numeric cashier id through the proxy; it can be null.
     */
    public Long getCashier_numericid() {
        return (Long) $proxy.get(CASHIER_NUMERICID);
    }

    public void setCashier_numericid(Long cashier_numericid) {
        $proxy.set(CASHIER_NUMERICID, cashier_numericid);
    }

    public String getOrder_code() {
        return (String) $proxy.get(ORDER_CODE);
    }

    public void setOrder_code(String order_code) {
        $proxy.set(ORDER_CODE, order_code);
    }

    public String getPayment_data() {
        return (String) $proxy.get(PAYMENT_DATA);
    }

    public void setPayment_data(String payment_data) {
        $proxy.set(PAYMENT_DATA, payment_data);
    }

    public String getFiscalisation_data() {
        return (String) $proxy.get(FISCALISATION_DATA);
    }

    public void setFiscalisation_data(String fiscalisation_data) {
        $proxy.set(FISCALISATION_DATA, fiscalisation_data);
    }

    public String getEvent_slug() {
        return (String) $proxy.get(EVENT_SLUG);
    }

    public void setEvent_slug(String event_slug) {
        $proxy.set(EVENT_SLUG, event_slug);
    }

    public String getPayment_type() {
        return (String) $proxy.get(PAYMENT_TYPE);
    }

    public void setPayment_type(String payment_type) {
        $proxy.set(PAYMENT_TYPE, payment_type);
    }

    public String getCashier_name() {
        return (String) $proxy.get(CASHIER_NAME);
    }

    public void setCashier_name(String cashier_name) {
        $proxy.set(CASHIER_NAME, cashier_name);
    }

    public String getFiscalisation_qr() {
        return (String) $proxy.get(FISCALISATION_QR);
    }

    public void setFiscalisation_qr(String fiscalisation_qr) {
        $proxy.set(FISCALISATION_QR, fiscalisation_qr);
    }

    /**
     * Reads the canceled flag through the proxy and unboxes it.
     */
    public boolean isCanceled() {
        return (Boolean) $proxy.get(CANCELED);
    }

    /**
     * Boxes the argument and writes it through the proxy and CANCELED's accessor.
     */
    public void setCanceled(boolean canceled) {
        $proxy.set(CANCELED, canceled);
    }

    public String getFiscalisation_text() {
        return (String) $proxy.get(FISCALISATION_TEXT);
    }

    public void setFiscalisation_text(String fiscalisation_text) {
        $proxy.set(FISCALISATION_TEXT, fiscalisation_text);
    }

    /**
     * String cashier id through the proxy, independent of getCashier_numericid.
     */
    public String getCashier_userid() {
        return (String) $proxy.get(CASHIER_USERID);
    }

    public void setCashier_userid(String cashier_userid) {
        $proxy.set(CASHIER_USERID, cashier_userid);
    }

    @Override
    public boolean equals(Object o) {
        // Two receipts are equal when their proxies are equal, so equality is decided by the
        // proxy's comparison rather than by fields in this class; a null or non-Receipt argument
        // fails the instanceof test and gives false.
        return o instanceof Receipt && ((Receipt) o).$proxy.equals($proxy);
    }

    @Override
    public int hashCode() {
        // Delegates to the proxy so that hash codes stay consistent with equals.
        return $proxy.hashCode();
    }

    @Override
    public String toString() {
        // Delegates to the proxy, so the text is whatever EntityProxy produces for this entity.
        return $proxy.toString();
    }
}
