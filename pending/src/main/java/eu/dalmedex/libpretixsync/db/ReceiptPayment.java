/*
 * Maps payment rows to a requery entity that belongs to one Receipt. A static block describes each
 * column once: a Property that reads and writes the inherited field directly, a second Property
 * for that field's PropertyState, and an attribute delegate that carries the column flags. It then
 * bundles all of these into $TYPE. Every instance owns an EntityProxy built from $TYPE, and each
 * public getter and setter goes through that proxy, which uses the delegates to reach the field
 * and keeps per-column state in the matching $..._state field. Java class initialization runs the
 * static block before any constructor, so $TYPE is always set when $proxy reads it.
 */
package eu.dalmedex.libpretixsync.db;

import io.requery.CascadeAction;
import io.requery.ReferentialAction;
import io.requery.meta.Attribute;
import io.requery.meta.AttributeBuilder;
import io.requery.meta.AttributeDelegate;
import io.requery.meta.Cardinality;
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

import java.math.BigDecimal;

public class ReceiptPayment extends AbstractReceiptPayment {
    /**
     * Raw foreign-key column "receipt" typed as Long. It is registered with addExpression instead
     * of addAttribute, so it has no field behind it and only serves query building.
     */
    public static final QueryExpression<Long> RECEIPT_ID;
    /**
     * Object side of the same "receipt" column, reached through getReceipt and setReceipt.
     */
    public static final AttributeDelegate<ReceiptPayment, Receipt> RECEIPT;
    public static final NumericAttributeDelegate<ReceiptPayment, Long> ID;
    public static final StringAttributeDelegate<ReceiptPayment, String> DETAILS_JSON;
    public static final StringAttributeDelegate<ReceiptPayment, String> PAYMENT_TYPE;
    public static final NumericAttributeDelegate<ReceiptPayment, BigDecimal> AMOUNT;
    public static final StringAttributeDelegate<ReceiptPayment, String> STATUS;
    /**
     * Metadata shared by every instance's proxy. It is built last because it gathers all the
     * delegates created above.
     */
    public static final Type<ReceiptPayment> $TYPE;

    static {
        // This builder gets no Property, so it cannot read or write an instance; it only names the
        // column and its key rules for use in expressions.
        QueryExpression<Long> RECEIPT_ID_1 = new AttributeBuilder("receipt", Long.class)
                .setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).setForeignKey(true)
                .setReferencedClass(Receipt.class).setReferencedAttribute(new Supplier<Attribute<?, ?>>() {
                    public Attribute<?, ?> get() {
                        return Receipt.ID;
                    }
                }).setIndexed(true).setIndexNames("").setDeleteAction(ReferentialAction.CASCADE).setUpdateAction(ReferentialAction.CASCADE).setCascadeAction(CascadeAction.SAVE).setMappedAttribute(new Supplier<Attribute<?, ?>>() {
                    public Attribute<?, ?> get() {
                        return Receipt.PAYMENTS;
                    }
                }).build();
        // Direct field access that the proxy itself uses. Calling it from elsewhere would skip the
        // state tracking that setReceipt gets.
        final Property<ReceiptPayment, Receipt> RECEIPT_1 = new Property<ReceiptPayment, Receipt>() {
            @Override
            public Receipt get(ReceiptPayment receiptpayment) {
                return receiptpayment.receipt;
            }

            @Override
            public void set(ReceiptPayment receiptpayment, Receipt receipt) {
                receiptpayment.receipt = receipt;
            }
        };
        // Lets the proxy keep, per instance, whether receipt has been loaded or changed.
        final Property<ReceiptPayment, PropertyState> RECEIPT_STATE_1 = new Property<ReceiptPayment, PropertyState>() {
            @Override
            public PropertyState get(ReceiptPayment receiptpayment) {
                return receiptpayment.$receipt_state;
            }

            @Override
            public void set(ReceiptPayment receiptpayment, PropertyState propertyState) {
                receiptpayment.$receipt_state = propertyState;
            }
        };
        // Same column as RECEIPT_ID, but bound to the Receipt object. CASCADE on delete and update
        // makes the database remove payments with their receipt, or carry a changed receipt key
        // over to them. CascadeAction.SAVE makes saving a payment save its Receipt too.
        // MANY_TO_ONE with Receipt.PAYMENTS as the mapped attribute ties this column to that
        // collection on the receipt side.
        AttributeDelegate<ReceiptPayment, Receipt> RECEIPT_2 = new AttributeDelegate<>(new AttributeBuilder<ReceiptPayment, Receipt>("receipt", Receipt.class).setProperty(RECEIPT_1).setPropertyName("receipt").setPropertyState(RECEIPT_STATE_1).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).setForeignKey(true).setReferencedClass(Receipt.class).setReferencedAttribute(new Supplier<Attribute<?, ?>>() {
            @Override
            public Attribute<?, ?> get() {
                return Receipt.ID;
            }
        }).setIndexed(true).setIndexNames("").setDeleteAction(ReferentialAction.CASCADE).setUpdateAction(ReferentialAction.CASCADE).setCascadeAction(CascadeAction.SAVE).setCardinality(Cardinality.MANY_TO_ONE).setMappedAttribute(new Supplier<Attribute<?, ?>>() {
            @Override
            public Attribute<?, ?> get() {
                return Receipt.PAYMENTS;
            }
        }).build());
        // Plain field accessors for id. The proxy uses them when the store writes back the
        // generated key.
        final Property<ReceiptPayment, Long> ID_1 = new Property<ReceiptPayment, Long>() {
            @Override
            public Long get(ReceiptPayment receiptpayment) {
                return receiptpayment.id;
            }

            @Override
            public void set(ReceiptPayment receiptpayment, Long aLong) {
                receiptpayment.id = aLong;
            }
        };
        final Property<ReceiptPayment, PropertyState> ID_STATE_1 = new Property<ReceiptPayment, PropertyState>() {
            @Override
            public PropertyState get(ReceiptPayment receiptpayment) {
                return receiptpayment.$id_state;
            }

            @Override
            public void set(ReceiptPayment receiptpayment, PropertyState propertyState) {
                receiptpayment.$id_state = propertyState;
            }
        };
        // Primary key that is generated and read-only, which is why the class has getId but no
        // setId. On a new instance the value stays null until the store assigns it.
        NumericAttributeDelegate<ReceiptPayment, Long> ID_2 = new NumericAttributeDelegate<>(new AttributeBuilder<ReceiptPayment, Long>("id", Long.class).setProperty(ID_1).setPropertyName("id").setPropertyState(ID_STATE_1).setKey(true).setGenerated(true).setReadOnly(true).setLazy(false).setNullable(true).setUnique(false).buildNumeric());
        // Accessor pairs like this one give requery reflection-free access to each field; the next
        // one stores its PropertyState.
        final Property<ReceiptPayment, String> DETAILS_JSON_1 = new Property<ReceiptPayment, String>() {
            @Override
            public String get(ReceiptPayment receiptpayment) {
                return receiptpayment.detailsJson;
            }

            @Override
            public void set(ReceiptPayment receiptpayment, String s) {
                receiptpayment.detailsJson = s;
            }
        };
        final Property<ReceiptPayment, PropertyState> DETAILS_JSON_STATE_1 = new Property<ReceiptPayment, PropertyState>() {
            @Override
            public PropertyState get(ReceiptPayment receiptpayment) {
                return receiptpayment.$detailsJson_state;
            }

            @Override
            public void set(ReceiptPayment receiptpayment, PropertyState propertyState) {
                receiptpayment.$detailsJson_state = propertyState;
            }
        };
        // detailsJson is kept as nullable plain text; nothing in this class parses or checks it.
        StringAttributeDelegate<ReceiptPayment, String> DETAILS_JSON_2 = new StringAttributeDelegate<>(new AttributeBuilder<ReceiptPayment, String>("detailsJson", String.class).setProperty(DETAILS_JSON_1).setPropertyName("detailsJson").setPropertyState(DETAILS_JSON_STATE_1).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).buildString());
        final Property<ReceiptPayment, String> PAYMENT_TYPE_1 = new Property<ReceiptPayment, String>() {
            @Override
            public String get(ReceiptPayment receiptpayment) {
                return receiptpayment.payment_type;
            }

            @Override
            public void set(ReceiptPayment receiptpayment, String s) {
                receiptpayment.payment_type = s;
            }
        };
        final Property<ReceiptPayment, PropertyState> PAYMENT_TYPE_STATE_1 = new Property<ReceiptPayment, PropertyState>() {
            @Override
            public PropertyState get(ReceiptPayment receiptpayment) {
                return receiptpayment.$payment_type_state;
            }

            @Override
            public void set(ReceiptPayment receiptpayment, PropertyState propertyState) {
                receiptpayment.$payment_type_state = propertyState;
            }
        };
        // Both the property name and the column keep the underscore, so queries and
        // getPayment_type use "payment_type" exactly as written.
        StringAttributeDelegate<ReceiptPayment, String> PAYMENT_TYPE_2 = new StringAttributeDelegate<>(new AttributeBuilder<ReceiptPayment, String>("payment_type", String.class).setProperty(PAYMENT_TYPE_1).setPropertyName("payment_type").setPropertyState(PAYMENT_TYPE_STATE_1).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).buildString());
        final Property<ReceiptPayment, BigDecimal> AMOUNT_1 = new Property<ReceiptPayment, BigDecimal>() {
            @Override
            public BigDecimal get(ReceiptPayment receiptpayment) {
                return receiptpayment.amount;
            }

            @Override
            public void set(ReceiptPayment receiptpayment, BigDecimal bigDecimal) {
                receiptpayment.amount = bigDecimal;
            }
        };
        final Property<ReceiptPayment, PropertyState> AMOUNT_STATE_1 = new Property<ReceiptPayment, PropertyState>() {
            @Override
            public PropertyState get(ReceiptPayment receiptpayment) {
                return receiptpayment.$amount_state;
            }

            @Override
            public void set(ReceiptPayment receiptpayment, PropertyState propertyState) {
                receiptpayment.$amount_state = propertyState;
            }
        };
        // A numeric delegate gives AMOUNT comparison operators in queries. BigDecimal keeps
        // amounts such as 0.10 exact instead of rounding them through binary floating point.
        NumericAttributeDelegate<ReceiptPayment, BigDecimal> AMOUNT_2 = new NumericAttributeDelegate<>(new AttributeBuilder<ReceiptPayment, BigDecimal>("amount", BigDecimal.class).setProperty(AMOUNT_1).setPropertyName("amount").setPropertyState(AMOUNT_STATE_1).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).buildNumeric());
        final Property<ReceiptPayment, String> STATUS_1 = new Property<ReceiptPayment, String>() {
            @Override
            public String get(ReceiptPayment receiptpayment) {
                return receiptpayment.status;
            }

            @Override
            public void set(ReceiptPayment receiptpayment, String s) {
                receiptpayment.status = s;
            }
        };
        final Property<ReceiptPayment, PropertyState> STATUS_STATE_1 = new Property<ReceiptPayment, PropertyState>() {
            @Override
            public PropertyState get(ReceiptPayment receiptpayment) {
                return receiptpayment.$status_state;
            }

            @Override
            public void set(ReceiptPayment receiptpayment, PropertyState propertyState) {
                receiptpayment.$status_state = propertyState;
            }
        };
        // status is free nullable text; no set of allowed values is enforced here.
        StringAttributeDelegate<ReceiptPayment, String> STATUS_2 = new StringAttributeDelegate<>(new AttributeBuilder<ReceiptPayment, String>("status", String.class).setProperty(STATUS_1).setPropertyName("status").setPropertyState(STATUS_STATE_1).setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false).buildString());
        // setCacheable(false) keeps instances out of requery's entity cache. Every flag here marks
        // the type as a normal writable table.
        $TYPE = new TypeBuilder<>(ReceiptPayment.class, "ReceiptPayment").setBaseType(AbstractReceiptPayment.class).setCacheable(false).setImmutable(false).setReadOnly(false).setStateless(false).setView(false).setFactory(new Supplier<ReceiptPayment>() {
            @Override
            public ReceiptPayment get() {
                // Factory that requery calls when it needs a fresh instance for a row. The new
                // object's $proxy is wired up by its field initializer.
                return new ReceiptPayment();
            }
        }).setProxyProvider(new Function<ReceiptPayment, EntityProxy<ReceiptPayment>>() {
            @Override
            public EntityProxy<ReceiptPayment> apply(ReceiptPayment entity) {
                // Gives requery access to the private proxy of any instance it is handed.
                return entity.$proxy;
            }
        }).addAttribute(PAYMENT_TYPE_2).addAttribute(STATUS_2).addAttribute(RECEIPT_2).addAttribute(AMOUNT_2).addAttribute(DETAILS_JSON_2).addAttribute(ID_2).addExpression(RECEIPT_ID_1).build();
        // The public constants are published only after $TYPE is built from the local delegates.
        RECEIPT_ID = RECEIPT_ID_1;
        RECEIPT = RECEIPT_2;
        ID = ID_2;
        DETAILS_JSON = DETAILS_JSON_2;
        PAYMENT_TYPE = PAYMENT_TYPE_2;
        AMOUNT = AMOUNT_2;
        STATUS = STATUS_2;
    }

    /**
     * transient keeps the proxy out of Java serialization. Each instance gets its own proxy over
     * the shared $TYPE.
     */
    private final transient EntityProxy<ReceiptPayment> $proxy = new EntityProxy<ReceiptPayment>(this, $TYPE);
    /**
     * One state slot per column, read and written only through the matching *_STATE_1 property.
     */
    private PropertyState $amount_state;
    private PropertyState $detailsJson_state;
    private PropertyState $id_state;
    private PropertyState $payment_type_state;
    private PropertyState $receipt_state;
    private PropertyState $status_state;

    /**
     * Reads through the proxy rather than the field, so the proxy's state bookkeeping applies.
     */
    public Receipt getReceipt() {
        return $proxy.get(RECEIPT);
    }

    /**
     * Setting through the proxy records the change in $receipt_state. Null is allowed because the
     * column is nullable.
     */
    public void setReceipt(Receipt e) {
        $proxy.set(RECEIPT, e);
    }

    /**
     * Null until the store has inserted the row and filled in the generated key.
     */
    public Long getId() {
        return $proxy.get(ID);
    }

    public String getDetailsJson() {
        return $proxy.get(DETAILS_JSON);
    }

    public void setDetailsJson(String s) {
        $proxy.set(DETAILS_JSON, s);
    }

    public String getPayment_type() {
        return $proxy.get(PAYMENT_TYPE);
    }

    public void setPayment_type(String s) {
        $proxy.set(PAYMENT_TYPE, s);
    }

    public BigDecimal getAmount() {
        return $proxy.get(AMOUNT);
    }

    /**
     * Null is accepted since the amount column is nullable.
     */
    public void setAmount(BigDecimal o) {
        $proxy.set(AMOUNT, o);
    }

    public String getStatus() {
        return $proxy.get(STATUS);
    }

    public void setStatus(String s) {
        $proxy.set(STATUS, s);
    }

    @Override
    public boolean equals(Object obj) {
        // Only another ReceiptPayment can be equal, and the comparison is left to the two proxies.
        // hashCode and toString use the same proxy, which keeps them consistent with equals.
        return obj instanceof ReceiptPayment &&
                ((ReceiptPayment) obj).$proxy.equals($proxy);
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
