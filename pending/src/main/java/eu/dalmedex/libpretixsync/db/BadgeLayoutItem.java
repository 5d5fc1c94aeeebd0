/*
 * Maps a stored link row between a badge layout and an item onto the requery library's metadata,
 * so the library can insert, load and query it. A static block builds one descriptor per column,
 * each paired with anonymous accessors that read and write the inherited field and its
 * PropertyState slot, then assembles them into $TYPE. Each instance owns an EntityProxy built from
 * $TYPE, and every public getter and setter goes through that proxy rather than the fields.
 * Because $proxy needs $TYPE, the static block must finish before any instance exists, which Java
 * class initialization guarantees.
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
import io.requery.proxy.PropertyState;
import io.requery.util.function.Function;
import io.requery.util.function.Supplier;

/**
 * Holds two many-to-one foreign keys, layout and item, plus a TEXT JSON payload, a server_id
 * number and a database-assigned primary key.
 */
public class BadgeLayoutItem extends AbstractBadgeLayoutItem {
    /**
     * Raw Long view of the "layout" foreign-key column; it is registered with addExpression, not
     * addAttribute, so queries can compare against a layout id without loading a BadgeLayout
     * entity.
     */
    public static final QueryExpression<Long> LAYOUT_ID;

    /**
     * Entity-typed view of the same "layout" column; reading it through the proxy yields a
     * BadgeLayout object.
     */
    public static final AttributeDelegate<BadgeLayoutItem, BadgeLayout> LAYOUT;

    public static final QueryExpression<Long> ITEM_ID;

    public static final AttributeDelegate<BadgeLayoutItem, Item> ITEM;

    public static final StringAttributeDelegate<BadgeLayoutItem, String> JSON_DATA;

    public static final NumericAttributeDelegate<BadgeLayoutItem, Long> SERVER_ID;

    public static final NumericAttributeDelegate<BadgeLayoutItem, Long> ID;

    public static final Type<BadgeLayoutItem> $TYPE;

    static {
        // Built with no property accessors, so this descriptor describes the column only and
        // cannot read or write an instance. Nullable, so a row may exist without a layout. CASCADE
        // on delete and update makes the database remove or rewrite this row when the referenced
        // BadgeLayout row is deleted or its id changes; CascadeAction.SAVE lets saving this entity
        // also save the referenced layout.
        LAYOUT_ID = new AttributeBuilder<BadgeLayoutItem, Long>("layout", Long.class)
                .setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false)
                .setForeignKey(true)
                .setReferencedClass(eu.dalmedex.libpretixsync.db.BadgeLayout.class)
                .setReferencedAttribute(new Supplier<Attribute>() {
                    // The referenced key is supplied lazily, so BadgeLayout.ID is read only when
                    // requery asks for it and not while this static block runs; the order in which
                    // the two classes initialize then does not matter.
                    @Override
                    public Attribute get() {
                        return eu.dalmedex.libpretixsync.db.BadgeLayout.ID;
                    }
                }).setDeleteAction(ReferentialAction.CASCADE)
                .setUpdateAction(ReferentialAction.CASCADE)
                .setCascadeAction(CascadeAction.SAVE).build();

        // Same column, constraints and cascade rules as LAYOUT_ID, but this descriptor carries
        // accessors for the layout field and its $layout_state and declares MANY_TO_ONE, so many
        // rows may point at one layout. When changing either descriptor, keep both in step so the
        // column's schema and its object mapping agree.
        LAYOUT = new AttributeDelegate<>(new AttributeBuilder<BadgeLayoutItem, BadgeLayout>("layout", eu.dalmedex.libpretixsync.db.BadgeLayout.class)
                .setProperty(new io.requery.proxy.Property<eu.dalmedex.libpretixsync.db.BadgeLayoutItem, eu.dalmedex.libpretixsync.db.BadgeLayout>() {
                    // Touches the field directly; the proxy calls this, so other code should use
                    // getLayout and setLayout to keep the proxy's state tracking correct.
                    @Override
                    public eu.dalmedex.libpretixsync.db.BadgeLayout get(eu.dalmedex.libpretixsync.db.BadgeLayoutItem badgeLayoutItem) {
                        return badgeLayoutItem.layout;
                    }

                    @Override
                    public void set(eu.dalmedex.libpretixsync.db.BadgeLayoutItem badgeLayoutItem, eu.dalmedex.libpretixsync.db.BadgeLayout layout) {
                        badgeLayoutItem.layout = layout;
                    }
                }).setPropertyName("layout")
                .setPropertyState(new io.requery.proxy.Property<eu.dalmedex.libpretixsync.db.BadgeLayoutItem, io.requery.proxy.PropertyState>() {
                    // Lets the proxy keep per-field state, such as whether the value was loaded or
                    // modified, in the $layout_state slot.
                    @Override
                    public io.requery.proxy.PropertyState get(eu.dalmedex.libpretixsync.db.BadgeLayoutItem badgeLayoutItem) {
                        return badgeLayoutItem.$layout_state;
                    }

                    @Override
                    public void set(eu.dalmedex.libpretixsync.db.BadgeLayoutItem badgeLayoutItem, io.requery.proxy.PropertyState propertyState) {
                        badgeLayoutItem.$layout_state = propertyState;
                    }
                }).setGenerated(false).setReadOnly(false).setLazy(false)
                .setNullable(true).setUnique(false).setForeignKey(true)
                .setReferencedClass(eu.dalmedex.libpretixsync.db.BadgeLayout.class)
                .setReferencedAttribute(new Supplier<Attribute>() {
                    @Override
                    public Attribute get() {
                        return eu.dalmedex.libpretixsync.db.BadgeLayout.ID;
                    }
                }).setDeleteAction(ReferentialAction.CASCADE).setUpdateAction(ReferentialAction.CASCADE)
                .setCascadeAction(CascadeAction.SAVE)
                .setCardinality(Cardinality.MANY_TO_ONE).build());

        // Raw Long view of the "item" foreign key, mirroring LAYOUT_ID: nullable, CASCADE on
        // delete and update, SAVE cascade, and the referenced key supplied lazily from Item.ID.
        ITEM_ID = new AttributeBuilder<BadgeLayoutItem, Long>("item", Long.class)
                .setGenerated(false).setReadOnly(false).setLazy(false).setNullable(true).setUnique(false)
                .setForeignKey(true)
                .setReferencedClass(Item.class)
                .setReferencedAttribute(new Supplier<Attribute>() {
                    @Override
                    public Attribute get() {
                        return Item.ID;
                    }
                }).setDeleteAction(ReferentialAction.CASCADE)
                .setUpdateAction(ReferentialAction.CASCADE)
                .setCascadeAction(CascadeAction.SAVE).build();

        // Entity-typed, MANY_TO_ONE view of the "item" column, wired to the item field and
        // $item_state; keep its constraints identical to ITEM_ID.
        ITEM = new AttributeDelegate<>(new AttributeBuilder<BadgeLayoutItem, Item>("item", Item.class)
                .setProperty(new io.requery.proxy.Property<eu.dalmedex.libpretixsync.db.BadgeLayoutItem, Item>() {
                    @Override
                    public Item get(eu.dalmedex.libpretixsync.db.BadgeLayoutItem badgeLayoutItem) {
                        return badgeLayoutItem.item;
                    }

                    @Override
                    public void set(eu.dalmedex.libpretixsync.db.BadgeLayoutItem badgeLayoutItem, Item item) {
                        badgeLayoutItem.item = item;
                    }
                }).setPropertyName("item")
                .setPropertyState(new io.requery.proxy.Property<eu.dalmedex.libpretixsync.db.BadgeLayoutItem, io.requery.proxy.PropertyState>() {
                    @Override
                    public io.requery.proxy.PropertyState get(eu.dalmedex.libpretixsync.db.BadgeLayoutItem badgeLayoutItem) {
                        return badgeLayoutItem.$item_state;
                    }

                    @Override
                    public void set(eu.dalmedex.libpretixsync.db.BadgeLayoutItem badgeLayoutItem, io.requery.proxy.PropertyState propertyState) {
                        badgeLayoutItem.$item_state = propertyState;
                    }
                }).setGenerated(false).setReadOnly(false).setLazy(false)
                .setNullable(true).setUnique(false).setForeignKey(true)
                .setReferencedClass(Item.class)
                .setReferencedAttribute(new Supplier<Attribute>() {
                    @Override
                    public Attribute get() {
                        return Item.ID;
                    }
                }).setDeleteAction(ReferentialAction.CASCADE).setUpdateAction(ReferentialAction.CASCADE)
                .setCascadeAction(CascadeAction.SAVE)
                .setCardinality(Cardinality.MANY_TO_ONE).build());

        // setDefinition("TEXT") overrides the default string column type for the stored JSON;
        // buildString makes this a StringAttributeDelegate, which adds string query operators.
        JSON_DATA = new StringAttributeDelegate<>(new AttributeBuilder<BadgeLayoutItem, String>("json_data", String.class)
                .setProperty(new io.requery.proxy.Property<eu.dalmedex.libpretixsync.db.BadgeLayoutItem, String>() {
                    @Override
                    public String get(eu.dalmedex.libpretixsync.db.BadgeLayoutItem badgeLayoutItem) {
                        return badgeLayoutItem.json_data;
                    }

                    @Override
                    public void set(eu.dalmedex.libpretixsync.db.BadgeLayoutItem badgeLayoutItem, String json_data) {
                        badgeLayoutItem.json_data = json_data;
                    }
                }).setPropertyName("json_data")
                .setPropertyState(new io.requery.proxy.Property<eu.dalmedex.libpretixsync.db.BadgeLayoutItem, io.requery.proxy.PropertyState>() {
                    @Override
                    public io.requery.proxy.PropertyState get(eu.dalmedex.libpretixsync.db.BadgeLayoutItem badgeLayoutItem) {
                        return badgeLayoutItem.$json_data_state;
                    }

                    @Override
                    public void set(eu.dalmedex.libpretixsync.db.BadgeLayoutItem badgeLayoutItem, io.requery.proxy.PropertyState propertyState) {
                        badgeLayoutItem.$json_data_state = propertyState;
                    }
                }).setGenerated(false).setReadOnly(false).setLazy(false)
                .setNullable(true).setUnique(false).setDefinition("TEXT").buildString());

        // Plain nullable Long column with no key, index or uniqueness; the numeric delegate adds
        // numeric comparisons for queries.
        SERVER_ID = new NumericAttributeDelegate<>(new AttributeBuilder<BadgeLayoutItem, Long>("server_id", Long.class)
                .setProperty(new io.requery.proxy.Property<eu.dalmedex.libpretixsync.db.BadgeLayoutItem, Long>() {
                    @Override
                    public Long get(eu.dalmedex.libpretixsync.db.BadgeLayoutItem badgeLayoutItem) {
                        return badgeLayoutItem.server_id;
                    }

                    @Override
                    public void set(eu.dalmedex.libpretixsync.db.BadgeLayoutItem badgeLayoutItem, Long server_id) {
                        badgeLayoutItem.server_id = server_id;
                    }
                }).setPropertyName("server_id")
                .setPropertyState(new io.requery.proxy.Property<eu.dalmedex.libpretixsync.db.BadgeLayoutItem, io.requery.proxy.PropertyState>() {
                    @Override
                    public io.requery.proxy.PropertyState get(eu.dalmedex.libpretixsync.db.BadgeLayoutItem badgeLayoutItem) {
                        return badgeLayoutItem.$server_id_state;
                    }

                    @Override
                    public void set(eu.dalmedex.libpretixsync.db.BadgeLayoutItem badgeLayoutItem, io.requery.proxy.PropertyState propertyState) {
                        badgeLayoutItem.$server_id_state = propertyState;
                    }
                }).setGenerated(false).setReadOnly(false).setLazy(false)
                .setNullable(true).setUnique(false).buildNumeric());

        // Primary key: setKey marks the identity column, setGenerated(true) leaves the value to
        // the database on insert, and setReadOnly(true) matches the class offering getId but no
        // setId.
        ID = new NumericAttributeDelegate<>(new AttributeBuilder<BadgeLayoutItem, Long>("id", Long.class)
                .setProperty(new io.requery.proxy.Property<eu.dalmedex.libpretixsync.db.BadgeLayoutItem, Long>() {
                    @Override
                    public Long get(eu.dalmedex.libpretixsync.db.BadgeLayoutItem badgeLayoutItem) {
                        return badgeLayoutItem.id;
                    }

                    @Override
                    public void set(eu.dalmedex.libpretixsync.db.BadgeLayoutItem badgeLayoutItem, Long id) {
                        badgeLayoutItem.id = id;
                    }
                }).setPropertyName("id")
                .setPropertyState(new io.requery.proxy.Property<eu.dalmedex.libpretixsync.db.BadgeLayoutItem, io.requery.proxy.PropertyState>() {
                    @Override
                    public io.requery.proxy.PropertyState get(eu.dalmedex.libpretixsync.db.BadgeLayoutItem badgeLayoutItem) {
                        return badgeLayoutItem.$id_state;
                    }

                    @Override
                    public void set(eu.dalmedex.libpretixsync.db.BadgeLayoutItem badgeLayoutItem, io.requery.proxy.PropertyState propertyState) {
                        badgeLayoutItem.$id_state = propertyState;
                    }
                }).setKey(true).setGenerated(true).setReadOnly(true).setLazy(false)
                .setNullable(true).setUnique(false).buildNumeric());

        // Registers the entity under the name "BadgeLayoutItem" as mutable, not cacheable and not
        // a view. The factory hands requery a fresh instance to fill when it reads a row, and the
        // proxy provider maps an instance to its own $proxy. The five property attributes go in
        // through addAttribute, while the two raw foreign-key expressions go in through
        // addExpression.
        $TYPE = new TypeBuilder<>(eu.dalmedex.libpretixsync.db.BadgeLayoutItem.class, "BadgeLayoutItem")
                .setBaseType(AbstractBadgeLayoutItem.class).setCacheable(false)
                .setImmutable(false).setReadOnly(false).setStateless(false)
                .setView(false).setFactory(new Supplier<eu.dalmedex.libpretixsync.db.BadgeLayoutItem>() {
                    @Override
                    public eu.dalmedex.libpretixsync.db.BadgeLayoutItem get() {
                        return new eu.dalmedex.libpretixsync.db.BadgeLayoutItem();
                    }
                }).setProxyProvider(new Function<eu.dalmedex.libpretixsync.db.BadgeLayoutItem, EntityProxy<eu.dalmedex.libpretixsync.db.BadgeLayoutItem>>() {
                    @Override
                    public EntityProxy<eu.dalmedex.libpretixsync.db.BadgeLayoutItem> apply(eu.dalmedex.libpretixsync.db.BadgeLayoutItem badgeLayoutItem) {
                        return badgeLayoutItem.$proxy;
                    }
                }).addAttribute(ITEM).addAttribute(SERVER_ID).addAttribute(LAYOUT)
                .addAttribute(JSON_DATA).addAttribute(ID)
                .addExpression(ITEM_ID).addExpression(LAYOUT_ID).build();
    }

    /**
     * Per-instance state holder; transient, so Java serialization skips it. It is created in the
     * field initializer from $TYPE, which the static block has already set.
     */
    private final transient EntityProxy<eu.dalmedex.libpretixsync.db.BadgeLayoutItem> $proxy =
            new EntityProxy<>(this, $TYPE);

    /**
     * Slots read and written only through the setPropertyState accessors above, one per property
     * attribute; the raw id expressions have none.
     */
    private PropertyState $layout_state;

    private PropertyState $item_state;

    private PropertyState $json_data_state;

    private PropertyState $server_id_state;

    private PropertyState $id_state;

    /**
     * Null when no JSON is stored, since the column is nullable.
     */
    public String getJson_data() {
        return $proxy.get(JSON_DATA);
    }

    /**
     * Writing through the proxy instead of the field lets it mark the property modified, so a
     * later update includes it.
     */
    public void setJson_data(String json_data) {
        $proxy.set(JSON_DATA, json_data);
    }

    public Long getId() {
        return $proxy.get(ID);
    }

    /**
     * Returns the related BadgeLayout object, not its id; use LAYOUT_ID in queries to match on the
     * id alone.
     */
    public BadgeLayout getLayout() {
        return $proxy.get(LAYOUT);
    }

    public void setLayout(BadgeLayout layout) {
        $proxy.set(LAYOUT, layout);
    }

    public Item getItem() {
        return $proxy.get(ITEM);
    }

    /**
     * Null is allowed by the nullable column and leaves the row without an item.
     */
    public void setItem(Item item) {
        $proxy.set(ITEM, item);
    }

    public Long getServer_id() {
        return $proxy.get(SERVER_ID);
    }

    public void setServer_id(Long server_id) {
        $proxy.set(SERVER_ID, server_id);
    }

    /**
     * Equality and hashing both delegate to the proxy, so they stay consistent with each other;
     * two instances are equal only when their proxies are.
     */
    @Override
    public boolean equals(Object obj) {
        return obj instanceof eu.dalmedex.libpretixsync.db.BadgeLayoutItem && ((eu.dalmedex.libpretixsync.db.BadgeLayoutItem) obj).$proxy.equals(this.$proxy);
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
