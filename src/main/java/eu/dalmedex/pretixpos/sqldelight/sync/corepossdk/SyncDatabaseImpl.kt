/*
 * Builds the concrete SQLDelight database for the point-of-sale app and holds its SQLite schema.
 * The public SyncDatabase companion reaches this class only through the internal extensions schema
 * and newInstance. The constructor creates every query group once over one shared driver and hands
 * each table adapter only to the groups for that table. Schema.create lays down all tables and
 * then their indexes for a new database. Schema.migrate upgrades an existing database by running
 * the version-guarded blocks of migrateInternal in ascending order, pausing at each AfterVersion
 * callback's version to run it. Schema reports version 122, and its last block is guarded by 121,
 * so a migration to 122 runs every block at or above the old version.
 */
package eu.dalmedex.pretixpos.sqldelight.sync.corepossdk

import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlSchema
import eu.dalmedex.libpretixsync.sqldelight.CheckIn
import eu.dalmedex.libpretixsync.sqldelight.Closing
import eu.dalmedex.libpretixsync.sqldelight.Discount
import eu.dalmedex.libpretixsync.sqldelight.Event
import eu.dalmedex.libpretixsync.sqldelight.QueuedCheckIn
import eu.dalmedex.libpretixsync.sqldelight.Receipt
import eu.dalmedex.libpretixsync.sqldelight.ReceiptLine
import eu.dalmedex.libpretixsync.sqldelight.ReceiptPayment
import eu.dalmedex.libpretixsync.sqldelight.ReusableMedium
import eu.dalmedex.libpretixsync.sqldelight.SubEvent
import eu.dalmedex.pretixpos.sqldelight.sync.SyncDatabase
import kotlin.reflect.KClass
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.AfterVersion
import eu.dalmedex.libpretixsync.sqldelight.BadgeLayoutItemQueries
import eu.dalmedex.libpretixsync.sqldelight.BadgeLayoutQueries
import eu.dalmedex.libpretixsync.sqldelight.BlockedTicketSecretQueries
import eu.dalmedex.libpretixsync.sqldelight.CachedPdfImageQueries
import eu.dalmedex.libpretixsync.sqldelight.CashierQueries
import eu.dalmedex.libpretixsync.sqldelight.CheckInListQueries
import eu.dalmedex.libpretixsync.sqldelight.CheckInQueries
import eu.dalmedex.libpretixsync.sqldelight.ClosingQueries
import eu.dalmedex.libpretixsync.sqldelight.CompatQueries
import eu.dalmedex.libpretixsync.sqldelight.DiscountQueries
import eu.dalmedex.libpretixsync.sqldelight.EventQueries
import eu.dalmedex.libpretixsync.sqldelight.ItemCategoryQueries
import eu.dalmedex.libpretixsync.sqldelight.ItemQueries
import eu.dalmedex.libpretixsync.sqldelight.MediumKeySetQueries
import eu.dalmedex.libpretixsync.sqldelight.OrderCleanupQueries
import eu.dalmedex.libpretixsync.sqldelight.OrderPositionQueries
import eu.dalmedex.libpretixsync.sqldelight.OrderQueries
import eu.dalmedex.libpretixsync.sqldelight.QuestionQueries
import eu.dalmedex.libpretixsync.sqldelight.QueuedCallQueries
import eu.dalmedex.libpretixsync.sqldelight.QueuedCheckInQueries
import eu.dalmedex.libpretixsync.sqldelight.QueuedOrderQueries
import eu.dalmedex.libpretixsync.sqldelight.QuotaQueries
import eu.dalmedex.libpretixsync.sqldelight.ReceiptLineQueries
import eu.dalmedex.libpretixsync.sqldelight.ReceiptPaymentQueries
import eu.dalmedex.libpretixsync.sqldelight.ReceiptQueries
import eu.dalmedex.libpretixsync.sqldelight.ResourceSyncStatusQueries
import eu.dalmedex.libpretixsync.sqldelight.ReusableMediumQueries
import eu.dalmedex.libpretixsync.sqldelight.RevokedTicketSecretQueries
import eu.dalmedex.libpretixsync.sqldelight.SettingsQueries
import eu.dalmedex.libpretixsync.sqldelight.SubEventQueries
import eu.dalmedex.libpretixsync.sqldelight.TaxRuleQueries
import eu.dalmedex.libpretixsync.sqldelight.TicketLayoutQueries
import eu.dalmedex.pretixpos.sqldelight.sync.PosBadgeLayoutItemQueries
import eu.dalmedex.pretixpos.sqldelight.sync.PosCashierQueries
import eu.dalmedex.pretixpos.sqldelight.sync.PosCheckInListQueries
import eu.dalmedex.pretixpos.sqldelight.sync.PosClosingQueries
import eu.dalmedex.pretixpos.sqldelight.sync.PosCommonQueries
import eu.dalmedex.pretixpos.sqldelight.sync.PosDiscountQueries
import eu.dalmedex.pretixpos.sqldelight.sync.PosEventQueries
import eu.dalmedex.pretixpos.sqldelight.sync.PosItemCategoryQueries
import eu.dalmedex.pretixpos.sqldelight.sync.PosItemQueries
import eu.dalmedex.pretixpos.sqldelight.sync.PosOrderPositionQueries
import eu.dalmedex.pretixpos.sqldelight.sync.PosOrderQueries
import eu.dalmedex.pretixpos.sqldelight.sync.PosQueuedOrderQueries
import eu.dalmedex.pretixpos.sqldelight.sync.PosQuotaQueries
import eu.dalmedex.pretixpos.sqldelight.sync.PosReceiptLineQueries
import eu.dalmedex.pretixpos.sqldelight.sync.PosReceiptPaymentQueries
import eu.dalmedex.pretixpos.sqldelight.sync.PosReceiptQueries
import eu.dalmedex.pretixpos.sqldelight.sync.PosSettingsQueries
import eu.dalmedex.pretixpos.sqldelight.sync.PosSubEventQueries
import eu.dalmedex.pretixpos.sqldelight.sync.PosTaxRuleQueries

/**
 * Only the companion of the public interface calls this. It returns the single Schema object, so
 * every caller shares one create and migrate implementation.
 */
internal val KClass<SyncDatabase>.schema: SqlSchema<QueryResult.Value<Unit>>
    get() = SyncDatabaseImpl.Schema

/**
 * Forwards the driver and each adapter unchanged to the implementation constructor. Because it is
 * internal, SyncDatabaseImpl stays out of reach of other modules while the public
 * SyncDatabase(driver, ...) call keeps working.
 */
internal fun KClass<SyncDatabase>.newInstance(
    driver: SqlDriver,
    CheckInAdapter: CheckIn.Adapter,
    ClosingAdapter: Closing.Adapter,
    DiscountAdapter: Discount.Adapter,
    EventAdapter: Event.Adapter,
    QueuedCheckInAdapter: QueuedCheckIn.Adapter,
    ReceiptAdapter: Receipt.Adapter,
    ReceiptLineAdapter: ReceiptLine.Adapter,
    ReceiptPaymentAdapter: ReceiptPayment.Adapter,
    ReusableMediumAdapter: ReusableMedium.Adapter,
    SubEventAdapter: SubEvent.Adapter,
): SyncDatabase = SyncDatabaseImpl(
    driver,
    CheckInAdapter,
    ClosingAdapter,
    DiscountAdapter,
    EventAdapter,
    QueuedCheckInAdapter,
    ReceiptAdapter,
    ReceiptLineAdapter,
    ReceiptPaymentAdapter,
    ReusableMediumAdapter,
    SubEventAdapter,
)

/**
 * Every query group below is built eagerly, once, when this object is constructed. All of them use
 * the driver passed here, which TransacterImpl also uses for transactions. An adapter converts the
 * columns of its table between stored and Kotlin types. The Closing, Discount, Receipt,
 * ReceiptLine, ReceiptPayment and SubEvent adapters each go to both the library group and its pos
 * counterpart, so both groups convert those columns the same way.
 */
internal class SyncDatabaseImpl(
  driver: SqlDriver,
  CheckInAdapter: CheckIn.Adapter,
  ClosingAdapter: Closing.Adapter,
  DiscountAdapter: Discount.Adapter,
  EventAdapter: Event.Adapter,
  QueuedCheckInAdapter: QueuedCheckIn.Adapter,
  ReceiptAdapter: Receipt.Adapter,
  ReceiptLineAdapter: ReceiptLine.Adapter,
  ReceiptPaymentAdapter: ReceiptPayment.Adapter,
  ReusableMediumAdapter: ReusableMedium.Adapter,
  SubEventAdapter: SubEvent.Adapter,
) : TransacterImpl(driver), SyncDatabase {
  // Members without the pos prefix override members of the library interface; pos-prefixed members
  // implement those declared by this app's SyncDatabase. All are plain vals, so each getter
  // returns the same instance for the lifetime of this object.
  override val badgeLayoutQueries: BadgeLayoutQueries = BadgeLayoutQueries(driver)

  override val badgeLayoutItemQueries: BadgeLayoutItemQueries = BadgeLayoutItemQueries(driver)

  override val blockedTicketSecretQueries: BlockedTicketSecretQueries =
      BlockedTicketSecretQueries(driver)

  override val cachedPdfImageQueries: CachedPdfImageQueries = CachedPdfImageQueries(driver)

  override val cashierQueries: CashierQueries = CashierQueries(driver)

  // CheckInAdapter is used only here, just as QueuedCheckInAdapter is used only for
  // queuedCheckInQueries. No pos group receives either of them.
  override val checkInQueries: CheckInQueries = CheckInQueries(driver, CheckInAdapter)

  override val checkInListQueries: CheckInListQueries = CheckInListQueries(driver)

  override val closingQueries: ClosingQueries = ClosingQueries(driver, ClosingAdapter)

  override val discountQueries: DiscountQueries = DiscountQueries(driver, DiscountAdapter)

  // EventAdapter goes only to this library group. posEventQueries below is built from the driver
  // alone.
  override val eventQueries: EventQueries = EventQueries(driver, EventAdapter)

  override val itemQueries: ItemQueries = ItemQueries(driver)

  override val itemCategoryQueries: ItemCategoryQueries = ItemCategoryQueries(driver)

  override val mediumKeySetQueries: MediumKeySetQueries = MediumKeySetQueries(driver)

  override val orderQueries: OrderQueries = OrderQueries(driver)

  override val orderCleanupQueries: OrderCleanupQueries = OrderCleanupQueries(driver)

  override val orderPositionQueries: OrderPositionQueries = OrderPositionQueries(driver)

  // Pos groups that take only the driver share it with the library groups, so their reads and
  // writes run against the same connection and transactions.
  override val posBadgeLayoutItemQueries: PosBadgeLayoutItemQueries =
      PosBadgeLayoutItemQueries(driver)

  override val posCashierQueries: PosCashierQueries = PosCashierQueries(driver)

  override val posCheckInListQueries: PosCheckInListQueries = PosCheckInListQueries(driver)

  // Receives the same ClosingAdapter instance as closingQueries above.
  override val posClosingQueries: PosClosingQueries = PosClosingQueries(driver, ClosingAdapter)

  override val posCommonQueries: PosCommonQueries = PosCommonQueries(driver)

  override val posDiscountQueries: PosDiscountQueries = PosDiscountQueries(driver, DiscountAdapter)

  override val posEventQueries: PosEventQueries = PosEventQueries(driver)

  override val posItemQueries: PosItemQueries = PosItemQueries(driver)

  override val posItemCategoryQueries: PosItemCategoryQueries = PosItemCategoryQueries(driver)

  override val posOrderQueries: PosOrderQueries = PosOrderQueries(driver)

  override val posOrderPositionQueries: PosOrderPositionQueries = PosOrderPositionQueries(driver)

  override val posQueuedOrderQueries: PosQueuedOrderQueries = PosQueuedOrderQueries(driver)

  override val posQuotaQueries: PosQuotaQueries = PosQuotaQueries(driver)

  override val posReceiptQueries: PosReceiptQueries = PosReceiptQueries(driver, ReceiptAdapter)

  override val posReceiptLineQueries: PosReceiptLineQueries =
      PosReceiptLineQueries(driver, ReceiptLineAdapter)

  override val posReceiptPaymentQueries: PosReceiptPaymentQueries =
      PosReceiptPaymentQueries(driver, ReceiptPaymentAdapter)

  override val posSettingsQueries: PosSettingsQueries = PosSettingsQueries(driver)

  override val posSubEventQueries: PosSubEventQueries = PosSubEventQueries(driver, SubEventAdapter)

  override val posTaxRuleQueries: PosTaxRuleQueries = PosTaxRuleQueries(driver)

  override val questionQueries: QuestionQueries = QuestionQueries(driver)

  override val queuedCallQueries: QueuedCallQueries = QueuedCallQueries(driver)

  override val queuedCheckInQueries: QueuedCheckInQueries =
      QueuedCheckInQueries(driver, QueuedCheckInAdapter)

  override val queuedOrderQueries: QueuedOrderQueries = QueuedOrderQueries(driver)

  override val quotaQueries: QuotaQueries = QuotaQueries(driver)

  override val receiptQueries: ReceiptQueries = ReceiptQueries(driver, ReceiptAdapter)

  override val receiptLineQueries: ReceiptLineQueries = ReceiptLineQueries(driver, ReceiptLineAdapter)

  override val receiptPaymentQueries: ReceiptPaymentQueries =
      ReceiptPaymentQueries(driver, ReceiptPaymentAdapter)

  override val resourceSyncStatusQueries: ResourceSyncStatusQueries =
      ResourceSyncStatusQueries(driver)

  // ReusableMediumAdapter is passed to this group only; no pos counterpart exists among these
  // members.
  override val reusableMediumQueries: ReusableMediumQueries =
      ReusableMediumQueries(driver, ReusableMediumAdapter)

  override val revokedTicketSecretQueries: RevokedTicketSecretQueries =
      RevokedTicketSecretQueries(driver)

  override val settingsQueries: SettingsQueries = SettingsQueries(driver)

  override val subEventQueries: SubEventQueries = SubEventQueries(driver, SubEventAdapter)

  override val taxRuleQueries: TaxRuleQueries = TaxRuleQueries(driver)

  override val ticketLayoutQueries: TicketLayoutQueries = TicketLayoutQueries(driver)

  override val compatQueries: CompatQueries = CompatQueries(driver)

  // Holds no state, so the one object can serve any driver. Both create and migrate take the
  // driver as an argument instead of keeping it.
  object Schema : SqlSchema<QueryResult.Value<Unit>> {
    // This number must rise whenever a migration block is added. A block guarded by v runs only
    // when the target version exceeds v, so a new block guarded by 122 would run only once this
    // reads 123 or more.
    override val version: Long
      get() = 122

    // Builds a new database in one pass: all tables first, then all indexes. It does not call
    // migrateInternal, so a database made here never passes through the version blocks. A schema
    // change therefore needs an edit here for new databases and a new block in migrateInternal for
    // existing ones.
    override fun create(driver: SqlDriver): QueryResult.Value<Unit> {
      // identifier = null tells the driver not to cache a prepared statement for this one-off DDL,
      // and parameters = 0 because the SQL has no placeholders. Every execute in this file follows
      // the same pattern.
      driver.execute(
          identifier = null,
          sql = """
          |CREATE TABLE BadgeLayout (
          |    id INTEGER PRIMARY KEY AUTOINCREMENT,
          |    background_filename TEXT,
          |    event_slug TEXT ,
          |    is_default INTEGER NOT NULL,
          |    json_data TEXT,
          |    server_id integer
          |)
          """.trimMargin(),
          parameters = 0,
      )
      // References Item and BadgeLayout by their local id, not by server_id. Item is created later
      // in this method; SQLite allows this because a REFERENCES target is checked only when rows
      // change with foreign keys enforced.
      driver.execute(
          identifier = null,
          sql = """
          |CREATE TABLE BadgeLayoutItem (
          |    id INTEGER PRIMARY KEY AUTOINCREMENT,
          |    item INTEGER REFERENCES Item (id) ON DELETE CASCADE,
          |    json_data TEXT,
          |    layout INTEGER REFERENCES BadgeLayout (id) ON DELETE CASCADE,
          |    server_id INTEGER
          |)
          """.trimMargin(),
          parameters = 0,
      )
      // Has the same columns as the table that the block guarded by 90 creates, so upgraded and
      // new databases agree on this table.
      driver.execute(
          identifier = null,
          sql = """
          |CREATE TABLE BlockedTicketSecret (
          |    id INTEGER PRIMARY KEY AUTOINCREMENT,
          |    blocked INTEGER NOT NULL,
          |    event_slug TEXT,
          |    json_data TEXT,
          |    secret TEXT,
          |    server_id INTEGER,
          |    updated TEXT
          |)
          """.trimMargin(),
          parameters = 0,
      )
      // orderposition_id is a plain integer with no REFERENCES clause, so deleting an order
      // position does not touch these rows. etag, key and orderposition_id each get their own
      // index further down.
      driver.execute(
          identifier = null,
          sql = """
          |CREATE TABLE CachedPdfImage (
          |    id INTEGER PRIMARY KEY AUTOINCREMENT,
          |    etag TEXT,
          |    key TEXT,
          |    orderposition_id INTEGER
          |)
          """.trimMargin(),
          parameters = 0,
      )
      // active is NOT NULL with default 0, so an insert that leaves it out stores an inactive
      // cashier. nfc_uid is the column that the block guarded by 109 adds.
      driver.execute(
          identifier = null,
          sql = """
          |CREATE TABLE Cashier (
          |    id INTEGER PRIMARY KEY AUTOINCREMENT,
          |    active INTEGER DEFAULT 0 NOT NULL,
          |    json_data TEXT,
          |    name TEXT,
          |    pin TEXT,
          |    nfc_uid TEXT,
          |    server_id INTEGER,
          |    userid TEXT
          |)
          """.trimMargin(),
          parameters = 0,
      )
      // position cascades from OrderPosition when foreign keys are enforced, while listId has no
      // REFERENCES clause. local_nonce and local_annulled are the columns that the block guarded
      // by 118 adds, and local_nonce is indexed below.
      driver.execute(
          identifier = null,
          sql = """
          |CREATE TABLE CheckIn (
          |    id INTEGER PRIMARY KEY AUTOINCREMENT,
          |    datetime TEXT,
          |    json_data TEXT,
          |    listId INTEGER,
          |    position INTEGER REFERENCES OrderPosition (id) ON DELETE CASCADE,
          |    server_id INTEGER,
          |    type TEXT,
          |    local_nonce TEXT,
          |    local_annulled TEXT
          |)
          """.trimMargin(),
          parameters = 0,
      )
      // all_items and include_pending are NOT NULL with no default, so every insert must supply
      // them. Which items belong to a list is stored in CheckInList_Item, not here.
      driver.execute(
          identifier = null,
          sql = """
          |CREATE TABLE CheckInList (
          |    id INTEGER PRIMARY KEY AUTOINCREMENT,
          |    all_items INTEGER NOT NULL,
          |    event_slug TEXT,
          |    include_pending INTEGER NOT NULL,
          |    json_data TEXT,
          |    name TEXT,
          |    server_id INTEGER,
          |    subevent_id INTEGER
          |)
          """.trimMargin(),
          parameters = 0,
      )
      // This join table's composite primary key rejects a second row for the same item and list.
      // Both sides cascade on delete, and each column also gets its own index below so lookups
      // from either side avoid a scan.
      driver.execute(
          identifier = null,
          sql = """
          |CREATE TABLE CheckInList_Item (
          |    ItemId INTEGER REFERENCES Item (id) ON DELETE CASCADE,
          |    CheckInListId INTEGER REFERENCES CheckInList (id) ON DELETE CASCADE,
          |    PRIMARY KEY (ItemId, CheckInListId)
          |)
          """.trimMargin(),
          parameters = 0,
      )
      // Receipt.closing references this table with cascade, so deleting a closing removes its
      // receipts when foreign keys are enforced. Apart from id, open is the only NOT NULL column.
      driver.execute(
          identifier = null,
          sql = """
          |CREATE TABLE Closing (
          |    id INTEGER PRIMARY KEY AUTOINCREMENT,
          |    cash_counted REAL,
          |    cashier_name TEXT,
          |    cashier_numericid INTEGER,
          |    cashier_userid TEXT,
          |    datetime TEXT,
          |    dsfinvk_uploaded INTEGER,
          |    first_receipt INTEGER,
          |    invoice_settings TEXT,
          |    json_data TEXT,
          |    last_receipt INTEGER,
          |    open INTEGER NOT NULL,
          |    payment_sum REAL,
          |    payment_sum_cash REAL,
          |    server_id INTEGER
          |)
          """.trimMargin(),
          parameters = 0,
      )
      // position is double-quoted so SQLite reads it as a column name. server_id, event_slug,
      // position and json_data are NOT NULL here, so inserts through create-built databases must
      // set all four.
      driver.execute(
          identifier = null,
          sql = """
          |CREATE TABLE Discount (
          |    id INTEGER PRIMARY KEY AUTOINCREMENT,
          |    server_id INTEGER NOT NULL,
          |    event_slug TEXT NOT NULL,
          |    active INTEGER NOT NULL,
          |    available_from TEXT,
          |    available_until TEXT,
          |    "position" INTEGER NOT NULL,
          |    json_data TEXT NOT NULL
          |)
          """.trimMargin(),
          parameters = 0,
      )
      // No table holds a foreign key to Event; other tables carry a plain event_slug text column.
      // slug is the indexed column for this table.
      driver.execute(
          identifier = null,
          sql = """
          |CREATE TABLE Event (
          |    id INTEGER PRIMARY KEY AUTOINCREMENT,
          |    currency TEXT,
          |    date_from TEXT,
          |    date_to TEXT,
          |    has_subevents INTEGER NOT NULL,
          |    json_data TEXT,
          |    live INTEGER NOT NULL,
          |    slug TEXT
          |)
          """.trimMargin(),
          parameters = 0,
      )
      // server_id is NOT NULL here, unlike most tables. category_id and the ticket layout ids
      // carry no REFERENCES clause. BadgeLayoutItem, CheckInList_Item, OrderPosition,
      // Question_Item and Quota_Item all cascade from Item's id.
      driver.execute(
          identifier = null,
          sql = """
          |CREATE TABLE Item (
          |    id INTEGER PRIMARY KEY AUTOINCREMENT ,
          |    active INTEGER NOT NULL,
          |    admission INTEGER NOT NULL,
          |    category_id INTEGER,
          |    checkin_text TEXT,
          |    event_slug TEXT,
          |    json_data TEXT,
          |    picture_filename TEXT,
          |    position INTEGER,
          |    server_id INTEGER NOT NULL,
          |    ticket_layout_id INTEGER,
          |    ticket_layout_pretixpos_id INTEGER
          |)
          """.trimMargin(),
          parameters = 0,
      )
      // is_addon is NOT NULL with no default, so inserts must give it. Items point here only
      // through their plain category_id column.
      driver.execute(
          identifier = null,
          sql = """
          |CREATE TABLE ItemCategory (
          |    id INTEGER PRIMARY KEY AUTOINCREMENT,
          |    event_slug TEXT,
          |    is_addon INTEGER NOT NULL,
          |    json_data TEXT,
          |    position INTEGER,
          |    server_id INTEGER
          |)
          """.trimMargin(),
          parameters = 0,
      )
      // Has the same columns as the table that the block guarded by 96 creates. public_id is the
      // indexed column.
      driver.execute(
          identifier = null,
          sql = """
          |CREATE TABLE MediumKeySet (
          |    id INTEGER PRIMARY KEY AUTOINCREMENT,
          |    active INTEGER NOT NULL,
          |    diversification_key TEXT,
          |    json_data TEXT,
          |    media_type TEXT,
          |    organizer TEXT,
          |    public_id INTEGER,
          |    uid_key TEXT
          |)
          """.trimMargin(),
          parameters = 0,
      )
      // OrderPosition.order_ref references this lower-case table with cascade. valid_if_pending
      // defaults to 0, as does the column that the block guarded by 90 adds, so rows that never
      // set it read 0.
      driver.execute(
          identifier = null,
          sql = """
          |CREATE TABLE orders (
          |    id INTEGER PRIMARY KEY AUTOINCREMENT,
          |    checkin_attention INTEGER NOT NULL,
          |    checkin_text TEXT,
          |    code TEXT,
          |    deleteAfterTimestamp INTEGER,
          |    email TEXT,
          |    event_slug TEXT ,
          |    json_data TEXT,
          |    status TEXT,
          |    valid_if_pending INTEGER DEFAULT 0
          |)
          """.trimMargin(),
          parameters = 0,
      )
      // Deleting an order or an item cascades to its positions, and from there to their CheckIn
      // rows and ReusableMedium_OrderPosition links, when foreign keys are enforced. order_ref,
      // secret and server_id are each indexed below.
      driver.execute(
          identifier = null,
          sql = """
          |CREATE TABLE OrderPosition (
          |    id INTEGER PRIMARY KEY AUTOINCREMENT,
          |    attendee_email TEXT,
          |    attendee_name TEXT,
          |    item INTEGER REFERENCES Item (id) ON DELETE CASCADE,
          |    json_data TEXT,
          |    order_ref INTEGER REFERENCES orders (id) ON DELETE CASCADE,
          |    positionid INTEGER,
          |    secret TEXT,
          |    server_id INTEGER,
          |    subevent_id INTEGER,
          |    variation_id INTEGER
          |)
          """.trimMargin(),
          parameters = 0,
      )
      // required is NOT NULL with no default. Which items a question applies to is kept in
      // Question_Item.
      driver.execute(
          identifier = null,
          sql = """
          |CREATE TABLE Question (
          |    id INTEGER PRIMARY KEY AUTOINCREMENT,
          |    event_slug TEXT,
          |    json_data TEXT,
          |    position INTEGER,
          |    required INTEGER NOT NULL,
          |    server_id INTEGER
          |)
          """.trimMargin(),
          parameters = 0,
      )
      driver.execute(
          identifier = null,
          sql = """
          |CREATE TABLE Question_Item (
          |    ItemId INTEGER REFERENCES Item (id) ON DELETE CASCADE,
          |    QuestionId INTEGER REFERENCES Question (id) ON DELETE CASCADE,
          |    PRIMARY KEY (ItemId, QuestionId)
          |)
          """.trimMargin(),
          parameters = 0,
      )
      // idempotency_key has no unique constraint and no index, so nothing in this schema stops two
      // queued calls with the same key.
      driver.execute(
          identifier = null,
          sql = """
          |CREATE TABLE QueuedCall (
          |    id INTEGER PRIMARY KEY AUTOINCREMENT,
          |    body TEXT,
          |    idempotency_key TEXT,
          |    url TEXT
          |)
          """.trimMargin(),
          parameters = 0,
      )
      // Has no foreign key to CheckIn or CheckInList. source_type and annulled are the columns
      // that the blocks guarded by 94 and 118 add, and nonce is indexed below.
      driver.execute(
          identifier = null,
          sql = """
          |CREATE TABLE QueuedCheckIn (
          |    id INTEGER PRIMARY KEY AUTOINCREMENT,
          |    answers TEXT,
          |    checkinListId INTEGER,
          |    datetime TEXT,
          |    datetime_string TEXT,
          |    event_slug TEXT,
          |    nonce TEXT,
          |    secret TEXT,
          |    source_type TEXT,
          |    type TEXT,
          |    annulled TEXT
          |)
          """.trimMargin(),
          parameters = 0,
      )
      // receipt cascades from Receipt, so deleting a receipt drops its queued orders when foreign
      // keys are enforced. locked defaults to 0 when an insert leaves it out.
      driver.execute(
          identifier = null,
          sql = """
          |CREATE TABLE QueuedOrder (
          |    id INTEGER PRIMARY KEY AUTOINCREMENT,
          |    error TEXT,
          |    event_slug TEXT,
          |    idempotency_key TEXT,
          |    locked INTEGER DEFAULT 0,
          |    payload TEXT,
          |    receipt INTEGER REFERENCES Receipt (id) ON DELETE CASCADE
          |)
          """.trimMargin(),
          parameters = 0,
      )
      // subevent_id, server_id and event_slug each get an index below. Item membership is kept in
      // Quota_Item.
      driver.execute(
          identifier = null,
          sql = """
          |CREATE TABLE Quota (
          |    id INTEGER PRIMARY KEY AUTOINCREMENT,
          |    available INTEGER,
          |    available_number INTEGER,
          |    event_slug TEXT,
          |    json_data TEXT,
          |    server_id INTEGER,
          |    size INTEGER,
          |    subevent_id INTEGER
          |)
          """.trimMargin(),
          parameters = 0,
      )
      // The composite key allows at most one row per quota and item, and deletes on either side
      // cascade.
      driver.execute(
          identifier = null,
          sql = """
          |CREATE TABLE Quota_Item (
          |    QuotaId INTEGER REFERENCES Quota (id) ON DELETE CASCADE,
          |    ItemId INTEGER REFERENCES Item (id) ON DELETE CASCADE,
          |    PRIMARY KEY (QuotaId, ItemId)
          |)
          """.trimMargin(),
          parameters = 0,
      )
      // currency is NOT NULL with default 'EUR', so an insert that leaves it out gets that value.
      // canceled is NOT NULL with no default and must be given, while printed and training are NOT
      // NULL with default 0. closing cascades from Closing, and ReceiptLine, ReceiptPayment and
      // QueuedOrder all cascade from this table.
      driver.execute(
          identifier = null,
          sql = """
          |CREATE TABLE Receipt (
          |    id INTEGER PRIMARY KEY AUTOINCREMENT,
          |    additional_text TEXT,
          |    canceled INTEGER NOT NULL,
          |    cashier_name TEXT,
          |    cashier_numericid INTEGER,
          |    cashier_userid TEXT,
          |    chosen_cart_id TEXT,
          |    closing INTEGER REFERENCES Closing (id) ON DELETE CASCADE,
          |    currency TEXT DEFAULT 'EUR' NOT NULL,
          |    datetime_closed TEXT,
          |    datetime_opened TEXT,
          |    email_to TEXT,
          |    event_slug TEXT,
          |    fiscalisation_data TEXT,
          |    fiscalisation_qr TEXT,
          |    fiscalisation_text TEXT,
          |    invoice_name_parts TEXT,
          |    open INTEGER DEFAULT 0,
          |    order_code TEXT,
          |    order_email TEXT,
          |    order_phone TEXT,
          |    payment_data TEXT,
          |    payment_type TEXT,
          |    printed INTEGER DEFAULT 0 NOT NULL,
          |    server_id INTEGER,
          |    started INTEGER DEFAULT 0,
          |    training INTEGER DEFAULT 0 NOT NULL,
          |    websecret TEXT
          |)
          """.trimMargin(),
          parameters = 0,
      )
      // addon_to points back into this same table with cascade, so deleting a line also deletes
      // every line added on to it, recursively, when foreign keys are enforced. Apart from id,
      // canceled is the only NOT NULL column. is_bundled, price_calculated_from_net and
      // canceled_because_of_receipt default to 0, and all price and tax amounts are declared REAL.
      driver.execute(
          identifier = null,
          sql = """
          |CREATE TABLE ReceiptLine (
          |    id INTEGER PRIMARY KEY AUTOINCREMENT,
          |    addon_to INTEGER REFERENCES ReceiptLine (id) ON DELETE CASCADE,
          |    answers TEXT,
          |    attendee_city TEXT,
          |    attendee_company TEXT,
          |    attendee_country TEXT,
          |    attendee_email TEXT,
          |    attendee_name TEXT,
          |    attendee_street TEXT,
          |    attendee_zipcode TEXT,
          |    canceled INTEGER NOT NULL,
          |    canceled_because_of_receipt INTEGER DEFAULT 0,
          |    cart_expires TEXT,
          |    cart_id TEXT,
          |    cart_position_id INTEGER,
          |    created TEXT,
          |    custom_price_input REAL,
          |    event_date_from TEXT,
          |    event_date_to TEXT,
          |    gift_card_id INTEGER,
          |    gift_card_secret TEXT,
          |    is_bundled INTEGER DEFAULT 0,
          |    item_id INTEGER,
          |    listed_price REAL,
          |    positionid INTEGER,
          |    price REAL,
          |    price_after_voucher REAL,
          |    price_calculated_from_net INTEGER DEFAULT 0,
          |    receipt INTEGER REFERENCES Receipt (id) ON DELETE CASCADE,
          |    remote_error TEXT,
          |    requested_valid_from TEXT,
          |    sale_text TEXT,
          |    seat_guid TEXT,
          |    seat_name TEXT,
          |    secret TEXT,
          |    subevent_id INTEGER,
          |    subevent_text TEXT,
          |    tax_rate REAL,
          |    tax_rule INTEGER,
          |    tax_value REAL,
          |    tax_code TEXT,
          |    type TEXT,
          |    use_reusable_medium INTEGER,
          |    variation_id INTEGER,
          |    voucher_code TEXT,
          |    line_price_gross REAL,
          |    discount_id INTEGER,
          |    manual_discount_percent REAL
          |)
          """.trimMargin(),
          parameters = 0,
      )
      // amount is REAL and nullable. Rows cascade from Receipt, and the receipt column is indexed
      // below.
      driver.execute(
          identifier = null,
          sql = """
          |CREATE TABLE ReceiptPayment (
          |    id INTEGER PRIMARY KEY AUTOINCREMENT,
          |    amount REAL,
          |    detailsJson TEXT,
          |    payment_type TEXT,
          |    receipt INTEGER REFERENCES Receipt (id) ON DELETE CASCADE,
          |    status TEXT
          |)
          """.trimMargin(),
          parameters = 0,
      )
      // Has no foreign keys. event_slug and resource are each indexed below.
      driver.execute(
          identifier = null,
          sql = """
          |CREATE TABLE ResourceSyncStatus (
          |    id INTEGER PRIMARY KEY AUTOINCREMENT,
          |    event_slug TEXT,
          |    last_modified TEXT,
          |    meta TEXT,
          |    resource TEXT,
          |    status TEXT
          |)
          """.trimMargin(),
          parameters = 0,
      )
      // Has no linked_orderposition_id column: links to order positions are stored in
      // ReusableMedium_OrderPosition. For older databases, the block guarded by 113 copies
      // existing links into that table.
      driver.execute(
          identifier = null,
          sql = """
          |CREATE TABLE ReusableMedium (
          |    id INTEGER PRIMARY KEY AUTOINCREMENT,
          |    active INTEGER NOT NULL,
          |    customer_id INTEGER,
          |    expires TEXT,
          |    identifier TEXT,
          |    json_data TEXT,
          |    linked_giftcard_id INTEGER,
          |    server_id INTEGER,
          |    type TEXT
          |)
          """.trimMargin(),
          parameters = 0,
      )
      // Both ids are NOT NULL and together form the primary key, so each medium–position pair is
      // stored once. Deleting either side removes the link when foreign keys are enforced.
      driver.execute(
          identifier = null,
          sql = """
          |CREATE TABLE ReusableMedium_OrderPosition (
          |    ReusableMediumId INTEGER NOT NULL REFERENCES ReusableMedium (id) ON DELETE CASCADE,
          |    OrderPositionId INTEGER NOT NULL REFERENCES OrderPosition (id) ON DELETE CASCADE,
          |    PRIMARY KEY (ReusableMediumId, OrderPositionId)
          |)
          """.trimMargin(),
          parameters = 0,
      )
      // Has the same event_slug, secret and server_id indexes as BlockedTicketSecret, created
      // below.
      driver.execute(
          identifier = null,
          sql = """
          |CREATE TABLE RevokedTicketSecret (
          |    id INTEGER PRIMARY KEY AUTOINCREMENT,
          |    created TEXT,
          |    event_slug TEXT,
          |    json_data TEXT,
          |    secret TEXT,
          |    server_id integer
          |)
          """.trimMargin(),
          parameters = 0,
      )
      // pretixpos_additional_receipt_text is the column that the block guarded by 77 adds. slug is
      // the only indexed column.
      driver.execute(
          identifier = null,
          sql = """
          |CREATE TABLE Settings (
          |    id INTEGER PRIMARY KEY AUTOINCREMENT,
          |    address TEXT,
          |    city TEXT,
          |    country TEXT,
          |    json_data TEXT,
          |    name TEXT,
          |    pretixpos_additional_receipt_text TEXT,
          |    slug TEXT,
          |    tax_id TEXT,
          |    vat_id TEXT,
          |    zipcode TEXT
          |)
          """.trimMargin(),
          parameters = 0,
      )
      // active is NOT NULL with no default. Nothing references this table by foreign key.
      driver.execute(
          identifier = null,
          sql = """
          |CREATE TABLE SubEvent (
          |    id INTEGER PRIMARY KEY AUTOINCREMENT,
          |    active INTEGER NOT NULL,
          |    date_from TEXT,
          |    date_to TEXT,
          |    event_slug TEXT,
          |    json_data TEXT,
          |    server_id INTEGER
          |)
          """.trimMargin(),
          parameters = 0,
      )
      driver.execute(
          identifier = null,
          sql = """
          |CREATE TABLE TaxRule (
          |    id INTEGER PRIMARY KEY AUTOINCREMENT ,
          |    event_slug TEXT,
          |    json_data TEXT,
          |    server_id INTEGER
          |)
          """.trimMargin(),
          parameters = 0,
      )
      // is_default is NOT NULL with no default, as in BadgeLayout. server_id is indexed below.
      driver.execute(
          identifier = null,
          sql = """
          |CREATE TABLE TicketLayout (
          |    id INTEGER PRIMARY KEY AUTOINCREMENT,
          |    background_filename TEXT,
          |    event_slug TEXT,
          |    is_default INTEGER NOT NULL,
          |    json_data TEXT,
          |    server_id INTEGER
          |)
          """.trimMargin(),
          parameters = 0,
      )
      // Indexes come after every table so each CREATE INDEX finds its table. Most of these use
      // plain CREATE INDEX, which fails if the name already exists, so they depend on create
      // running against an empty database.
      driver.execute(
          identifier = null,
          sql = """
          |CREATE INDEX BadgeLayout_server_id_index ON BadgeLayout (server_id)
          """.trimMargin(),
          parameters = 0,
      )
      driver.execute(
          identifier = null,
          sql = """
          |CREATE INDEX BadgeLayoutItem_server_id_index ON BadgeLayoutItem (server_id)
          """.trimMargin(),
          parameters = 0,
      )
      driver.execute(
          identifier = null,
          sql = """
          |CREATE INDEX BadgeLayoutItem_item_index ON BadgeLayoutItem (item)
          """.trimMargin(),
          parameters = 0,
      )
      driver.execute(
          identifier = null,
          sql = """
          |CREATE INDEX BadgeLayoutItem_layout_index ON BadgeLayoutItem (layout)
          """.trimMargin(),
          parameters = 0,
      )
      driver.execute(
          identifier = null,
          sql = """
          |CREATE INDEX BlockedTicketSecret_event_slug_index ON BlockedTicketSecret (event_slug)
          """.trimMargin(),
          parameters = 0,
      )
      driver.execute(
          identifier = null,
          sql = """
          |CREATE INDEX BlockedTicketSecret_secret_index ON BlockedTicketSecret (secret)
          """.trimMargin(),
          parameters = 0,
      )
      driver.execute(
          identifier = null,
          sql = """
          |CREATE INDEX BlockedTicketSecret_server_id_index ON BlockedTicketSecret (server_id)
          """.trimMargin(),
          parameters = 0,
      )
      driver.execute(
          identifier = null,
          sql = """
          |CREATE INDEX CachedPdfImage_etag_index ON CachedPdfImage (etag)
          """.trimMargin(),
          parameters = 0,
      )
      driver.execute(
          identifier = null,
          sql = """
          |CREATE INDEX CachedPdfImage_key_index ON CachedPdfImage (key)
          """.trimMargin(),
          parameters = 0,
      )
      driver.execute(
          identifier = null,
          sql = """
          |CREATE INDEX CachedPdfImage_orderposition_id_index ON CachedPdfImage (orderposition_id)
          """.trimMargin(),
          parameters = 0,
      )
      driver.execute(
          identifier = null,
          sql = """
          |CREATE INDEX Cashier_server_id_index ON Cashier (server_id)
          """.trimMargin(),
          parameters = 0,
      )
      // CheckIn gets four indexes: list, position, server id and local nonce. All are plain, so
      // their names must not clash with any other index in this method.
      driver.execute(
          identifier = null,
          sql = """
          |CREATE INDEX CheckIn_listId_index ON CheckIn (listId)
          """.trimMargin(),
          parameters = 0,
      )
      driver.execute(
          identifier = null,
          sql = """
          |CREATE INDEX CheckIn_position_index ON CheckIn (position)
          """.trimMargin(),
          parameters = 0,
      )
      driver.execute(
          identifier = null,
          sql = """
          |CREATE INDEX CheckIn_server_id_index ON CheckIn (server_id)
          """.trimMargin(),
          parameters = 0,
      )
      driver.execute(
          identifier = null,
          sql = """
          |CREATE INDEX CheckIn_local_nonce_index ON CheckIn (local_nonce)
          """.trimMargin(),
          parameters = 0,
      )
      driver.execute(
          identifier = null,
          sql = """
          |CREATE INDEX CheckInList_server_id_index ON CheckInList (server_id)
          """.trimMargin(),
          parameters = 0,
      )
      // The two CheckInList_Item indexes mirror the two Question_Item and Quota_Item pairs further
      // down: one per side of each join table.
      driver.execute(
          identifier = null,
          sql = """
          |CREATE INDEX CheckInList_Item_ItemId_index ON CheckInList_Item (ItemId)
          """.trimMargin(),
          parameters = 0,
      )
      driver.execute(
          identifier = null,
          sql = """
          |CREATE INDEX CheckInList_Item_CheckInListID_index ON CheckInList_Item (CheckInListId)
          """.trimMargin(),
          parameters = 0,
      )
      driver.execute(
          identifier = null,
          sql = """
          |CREATE INDEX Closing_server_id_index ON Closing (server_id)
          """.trimMargin(),
          parameters = 0,
      )
      driver.execute(
          identifier = null,
          sql = """
          |CREATE INDEX Discount_server_id_index ON Discount (server_id)
          """.trimMargin(),
          parameters = 0,
      )
      // Event is indexed by slug rather than server_id, so this is its only index.
      driver.execute(
          identifier = null,
          sql = """
          |CREATE INDEX Event_slug_index ON Event (slug)
          """.trimMargin(),
          parameters = 0,
      )
      driver.execute(
          identifier = null,
          sql = """
          |CREATE INDEX Item_event_slug_index ON Item (event_slug)
          """.trimMargin(),
          parameters = 0,
      )
      driver.execute(
          identifier = null,
          sql = """
          |CREATE INDEX Item_server_id_index ON Item (server_id)
          """.trimMargin(),
          parameters = 0,
      )
      driver.execute(
          identifier = null,
          sql = """
          |CREATE INDEX ItemCategory_server_id_index ON ItemCategory (server_id)
          """.trimMargin(),
          parameters = 0,
      )
      // MediumKeySet is indexed only by public_id.
      driver.execute(
          identifier = null,
          sql = """
          |CREATE INDEX MediumKeySet_public_id_index ON MediumKeySet (public_id)
          """.trimMargin(),
          parameters = 0,
      )
      // orders gets indexes on code and event_slug, but none on server_id.
      driver.execute(
          identifier = null,
          sql = """
          |CREATE INDEX orders_code_index ON orders (code)
          """.trimMargin(),
          parameters = 0,
      )
      driver.execute(
          identifier = null,
          sql = """
          |CREATE INDEX orders_event_slug_index ON orders (event_slug)
          """.trimMargin(),
          parameters = 0,
      )
      driver.execute(
          identifier = null,
          sql = """
          |CREATE INDEX OrderPosition_order_ref_index ON OrderPosition (order_ref)
          """.trimMargin(),
          parameters = 0,
      )
      driver.execute(
          identifier = null,
          sql = """
          |CREATE INDEX OrderPosition_secret_index ON OrderPosition (secret)
          """.trimMargin(),
          parameters = 0,
      )
      driver.execute(
          identifier = null,
          sql = """
          |CREATE INDEX OrderPosition_server_id_index ON OrderPosition (server_id)
          """.trimMargin(),
          parameters = 0,
      )
      driver.execute(
          identifier = null,
          sql = """
          |CREATE INDEX Question_server_id_index ON Question (server_id)
          """.trimMargin(),
          parameters = 0,
      )
      driver.execute(
          identifier = null,
          sql = """
          |CREATE INDEX Question_Item_ItemId_index ON Question_Item (ItemId)
          """.trimMargin(),
          parameters = 0,
      )
      driver.execute(
          identifier = null,
          sql = """
          |CREATE INDEX Question_Item_QuestionId_index ON Question_Item (QuestionId)
          """.trimMargin(),
          parameters = 0,
      )
      // QueuedCheckIn is indexed only by nonce.
      driver.execute(
          identifier = null,
          sql = """
          |CREATE INDEX QueuedCheckIn_nonce_index ON QueuedCheckIn (nonce)
          """.trimMargin(),
          parameters = 0,
      )
      driver.execute(
          identifier = null,
          sql = """
          |CREATE INDEX Quota_server_id_index ON Quota (server_id)
          """.trimMargin(),
          parameters = 0,
      )
      driver.execute(
          identifier = null,
          sql = """
          |CREATE INDEX Quota_subevent_id_index ON Quota (subevent_id)
          """.trimMargin(),
          parameters = 0,
      )
      driver.execute(
          identifier = null,
          sql = """
          |CREATE INDEX Quota_event_slug_index ON Quota (event_slug)
          """.trimMargin(),
          parameters = 0,
      )
      driver.execute(
          identifier = null,
          sql = """
          |CREATE INDEX Quota_Item_ItemId_index ON Quota_Item (ItemId)
          """.trimMargin(),
          parameters = 0,
      )
      driver.execute(
          identifier = null,
          sql = """
          |CREATE INDEX Quota_Item_QuotaId_index ON Quota_Item (QuotaId)
          """.trimMargin(),
          parameters = 0,
      )
      driver.execute(
          identifier = null,
          sql = """
          |CREATE INDEX Receipt_closing_index ON Receipt (closing)
          """.trimMargin(),
          parameters = 0,
      )
      // receipt_server_id does not follow the Table_column_index naming used elsewhere. The blocks
      // guarded by 108 and 110 create an index under this same name, so upgraded and new databases
      // end up with the same name.
      driver.execute(
          identifier = null,
          sql = """
          |CREATE INDEX receipt_server_id ON Receipt(server_id)
          """.trimMargin(),
          parameters = 0,
      )
      driver.execute(
          identifier = null,
          sql = """
          |CREATE INDEX ReceiptLine_addon_to_index ON ReceiptLine (addon_to)
          """.trimMargin(),
          parameters = 0,
      )
      driver.execute(
          identifier = null,
          sql = """
          |CREATE INDEX ReceiptLine_receipt_index ON ReceiptLine (receipt)
          """.trimMargin(),
          parameters = 0,
      )
      driver.execute(
          identifier = null,
          sql = """
          |CREATE INDEX ReceiptPayment_receipt_index ON ReceiptPayment (receipt)
          """.trimMargin(),
          parameters = 0,
      )
      driver.execute(
          identifier = null,
          sql = """
          |CREATE INDEX ResourceSyncStatus_event_slug_index ON ResourceSyncStatus (event_slug)
          """.trimMargin(),
          parameters = 0,
      )
      driver.execute(
          identifier = null,
          sql = """
          |CREATE INDEX ResourceSyncStatus_resource_index ON ResourceSyncStatus (resource)
          """.trimMargin(),
          parameters = 0,
      )
      // ReusableMedium is indexed by identifier and by server_id.
      driver.execute(
          identifier = null,
          sql = """
          |CREATE INDEX ReusableMedium_identifier_index ON ReusableMedium (identifier)
          """.trimMargin(),
          parameters = 0,
      )
      driver.execute(
          identifier = null,
          sql = """
          |CREATE INDEX ReusableMedium_server_id_index ON ReusableMedium (server_id)
          """.trimMargin(),
          parameters = 0,
      )
      driver.execute(
          identifier = null,
          sql = """
          |CREATE INDEX ReusableMedium_OrderPosition_ReusableMediumId_index ON ReusableMedium_OrderPosition (ReusableMediumId)
          """.trimMargin(),
          parameters = 0,
      )
      driver.execute(
          identifier = null,
          sql = """
          |CREATE INDEX ReusableMedium_OrderPosition_OrderPositionId_index ON ReusableMedium_OrderPosition (OrderPositionId)
          """.trimMargin(),
          parameters = 0,
      )
      driver.execute(
          identifier = null,
          sql = """
          |CREATE INDEX RevokedTicketSecret_event_slug_index ON RevokedTicketSecret (event_slug)
          """.trimMargin(),
          parameters = 0,
      )
      driver.execute(
          identifier = null,
          sql = """
          |CREATE INDEX RevokedTicketSecret_secret_index ON RevokedTicketSecret (secret)
          """.trimMargin(),
          parameters = 0,
      )
      driver.execute(
          identifier = null,
          sql = """
          |CREATE INDEX RevokedTicketSecret_server_id ON RevokedTicketSecret (server_id)
          """.trimMargin(),
          parameters = 0,
      )
      driver.execute(
          identifier = null,
          sql = """
          |CREATE INDEX Settings_slug_index ON Settings (slug)
          """.trimMargin(),
          parameters = 0,
      )
      // Unlike their neighbours, these two use IF NOT EXISTS, which has no effect on an empty
      // database but keeps the statement from failing if the name is taken. TaxRule_server_id is
      // the same name that the block guarded by 118 uses.
      driver.execute(
          identifier = null,
          sql = """
          |CREATE INDEX IF NOT EXISTS subevent_server_id ON SubEvent (server_id)
          """.trimMargin(),
          parameters = 0,
      )
      driver.execute(
          identifier = null,
          sql = """
          |CREATE INDEX IF NOT EXISTS TaxRule_server_id ON TaxRule (server_id)
          """.trimMargin(),
          parameters = 0,
      )
      driver.execute(
          identifier = null,
          sql = """
          |CREATE INDEX TicketLayout_server_id_index ON TicketLayout (server_id)
          """.trimMargin(),
          parameters = 0,
      )
      // QueryResult.Unit marks synchronous completion; create's work is entirely in its side
      // effects on the driver.
      return QueryResult.Unit
    }

    // Applies every block whose guard v satisfies oldVersion <= v < newVersion, in ascending order
    // of v, because the blocks are sequential ifs sorted by guard. For example, oldVersion 105 and
    // newVersion 108 run only the blocks guarded by 105, 106 and 107. Gaps in the guards, such as
    // 99 to 104, run nothing, and equal arguments run no block at all. Later blocks assume earlier
    // ones ran, so a new block belongs at the end with a guard of at least 122.
    private fun migrateInternal(
      driver: SqlDriver,
      oldVersion: Long,
      newVersion: Long,
    ): QueryResult.Value<Unit> {
      // ALTER TABLE ... ADD appends a nullable column, so existing rows read NULL for it until
      // written. ADD fails if the column already exists, so running any block twice on one
      // database fails.
      if (oldVersion <= 77 && newVersion > 77) {
        driver.execute(
            identifier = null,
            sql = """
            |ALTER TABLE Receipt ADD additional_text TEXT
            """.trimMargin(),
            parameters = 0,
        )
        driver.execute(
            identifier = null,
            sql = """
            |ALTER TABLE Settings ADD pretixpos_additional_receipt_text TEXT
            """.trimMargin(),
            parameters = 0,
        )
      }
      // Only Settings changes here. Both new columns are nullable INTEGER with no default.
      if (oldVersion <= 78 && newVersion > 78) {
        driver.execute(
            identifier = null,
            sql = """
            |ALTER TABLE Settings ADD covid_certificates_allow_other INTEGER
            """.trimMargin(),
            parameters = 0,
        )
        driver.execute(
            identifier = null,
            sql = """
            |ALTER TABLE Settings ADD covid_certificates_record_proof_other INTEGER
            """.trimMargin(),
            parameters = 0,
        )
      }
      // All three ReceiptLine columns are nullable TEXT, so lines written before this block keep
      // NULL in them.
      if (oldVersion <= 79 && newVersion > 79) {
        driver.execute(
            identifier = null,
            sql = """
            |ALTER TABLE ReceiptLine ADD subevent_text TEXT
            """.trimMargin(),
            parameters = 0,
        )
        driver.execute(
            identifier = null,
            sql = """
            |ALTER TABLE ReceiptLine ADD event_date_from TEXT
            """.trimMargin(),
            parameters = 0,
        )
        driver.execute(
            identifier = null,
            sql = """
            |ALTER TABLE ReceiptLine ADD event_date_to TEXT
            """.trimMargin(),
            parameters = 0,
        )
      }
      // A single nullable INTEGER column on Settings.
      if (oldVersion <= 80 && newVersion > 80) {
        driver.execute(
            identifier = null,
            sql = """
            |ALTER TABLE Settings ADD covid_certificates_record_validity_time INTEGER
            """.trimMargin(),
            parameters = 0,
        )
      }
      if (oldVersion <= 82 && newVersion > 82) {
        driver.execute(
            identifier = null,
            sql = """
            |ALTER TABLE Settings ADD covid_certificates_combination_rules TEXT
            """.trimMargin(),
            parameters = 0,
        )
      }
      // Adds one INTEGER and one TEXT column to Settings, neither with a default.
      if (oldVersion <= 83 && newVersion > 83) {
        driver.execute(
            identifier = null,
            sql = """
            |ALTER TABLE Settings ADD covid_certificates_record_proof INTEGER
            """.trimMargin(),
            parameters = 0,
        )
        driver.execute(
            identifier = null,
            sql = """
            |ALTER TABLE Settings ADD covid_certificates_allow_vaccinated_products TEXT
            """.trimMargin(),
            parameters = 0,
        )
      }
      // dsfinvk_uploaded starts as NULL on every existing closing, not 0, because no default is
      // given.
      if (oldVersion <= 84 && newVersion > 84) {
        driver.execute(
            identifier = null,
            sql = """
            |ALTER TABLE Closing ADD dsfinvk_uploaded INTEGER
            """.trimMargin(),
            parameters = 0,
        )
      }
      // Four ReceiptLine columns with no default, so lines that existed before this block hold
      // NULL in all of them.
      if (oldVersion <= 85 && newVersion > 85) {
        driver.execute(
            identifier = null,
            sql = """
            |ALTER TABLE ReceiptLine ADD listed_price INTEGER
            """.trimMargin(),
            parameters = 0,
        )
        driver.execute(
            identifier = null,
            sql = """
            |ALTER TABLE ReceiptLine ADD price_after_voucher INTEGER
            """.trimMargin(),
            parameters = 0,
        )
        driver.execute(
            identifier = null,
            sql = """
            |ALTER TABLE ReceiptLine ADD custom_price_input INTEGER
            """.trimMargin(),
            parameters = 0,
        )
        driver.execute(
            identifier = null,
            sql = """
            |ALTER TABLE ReceiptLine ADD voucher_code TEXT
            """.trimMargin(),
            parameters = 0,
        )
      }
      // Plain CREATE INDEX here fails if a name already exists, so this block relies on running
      // once per database.
      if (oldVersion <= 86 && newVersion > 86) {
        driver.execute(
            identifier = null,
            sql = """
            |CREATE INDEX receiptline_receipt ON ReceiptLine (receipt)
            """.trimMargin(),
            parameters = 0,
        )
        driver.execute(
            identifier = null,
            sql = """
            |CREATE INDEX receiptline_addon_to ON ReceiptLine (addon_to)
            """.trimMargin(),
            parameters = 0,
        )
        driver.execute(
            identifier = null,
            sql = """
            |CREATE INDEX receiptpayment_receipt ON ReceiptPayment (receipt)
            """.trimMargin(),
            parameters = 0,
        )
        // A partial index: it holds only rows with open = 1, so it stays small and serves only
        // queries whose WHERE clause implies open = 1.
        driver.execute(
            identifier = null,
            sql = """
            |CREATE INDEX receipt_open ON Receipt (open) WHERE open = 1
            """.trimMargin(),
            parameters = 0,
        )
      }
      // DEFAULT(0) makes existing lines read 0, not NULL, in is_bundled once the column is added,
      // which matches the default in create.
      if (oldVersion <= 88 && newVersion > 88) {
        driver.execute(
            identifier = null,
            sql = """
            |ALTER TABLE ReceiptLine ADD is_bundled INTEGER DEFAULT(0)
            """.trimMargin(),
            parameters = 0,
        )
      }
      // Existing orders read valid_if_pending as 0. BlockedTicketSecret is created without IF NOT
      // EXISTS, so this block fails on a database that already has that table.
      if (oldVersion <= 90 && newVersion > 90) {
        driver.execute(
            identifier = null,
            sql = """
            |ALTER TABLE orders ADD valid_if_pending INTEGER DEFAULT(0)
            """.trimMargin(),
            parameters = 0,
        )
        driver.execute(
            identifier = null,
            sql = """
            |CREATE TABLE BlockedTicketSecret (
            |    id INTEGER PRIMARY KEY AUTOINCREMENT,
            |    blocked INTEGER NOT NULL,
            |    event_slug TEXT,
            |    json_data TEXT,
            |    secret TEXT,
            |    server_id INTEGER,
            |    updated TEXT
            |)
            """.trimMargin(),
            parameters = 0,
        )
      }
      // requested_valid_from is nullable TEXT with no default.
      if (oldVersion <= 91 && newVersion > 91) {
        driver.execute(
            identifier = null,
            sql = """
            |ALTER TABLE ReceiptLine ADD requested_valid_from TEXT
            """.trimMargin(),
            parameters = 0,
        )
      }
      // use_reusable_medium is a nullable INTEGER, so existing lines hold NULL.
      if (oldVersion <= 92 && newVersion > 92) {
        driver.execute(
            identifier = null,
            sql = """
            |ALTER TABLE ReceiptLine ADD use_reusable_medium INTEGER
            """.trimMargin(),
            parameters = 0,
        )
      }
      // Creates ReusableMedium with a linked_orderposition_id column that create never defines.
      // The block guarded by 113 later copies this column's values into
      // ReusableMedium_OrderPosition and then empties it.
      if (oldVersion <= 93 && newVersion > 93) {
        driver.execute(
            identifier = null,
            sql = """
            |CREATE TABLE ReusableMedium (
            |    id INTEGER PRIMARY KEY AUTOINCREMENT,
            |    active INTEGER NOT NULL,
            |    customer_id INTEGER,
            |    expires TEXT,
            |    identifier TEXT,
            |    json_data TEXT,
            |    linked_giftcard_id INTEGER,
            |    linked_orderposition_id INTEGER,
            |    server_id INTEGER,
            |    type TEXT
            |)
            """.trimMargin(),
            parameters = 0,
        )
      }
      // source_type starts as NULL for check-ins already queued.
      if (oldVersion <= 94 && newVersion > 94) {
        driver.execute(
            identifier = null,
            sql = """
            |ALTER TABLE QueuedCheckIn ADD source_type TEXT
            """.trimMargin(),
            parameters = 0,
        )
      }
      // Adds the gift card id and secret to ReceiptLine as nullable columns.
      if (oldVersion <= 95 && newVersion > 95) {
        driver.execute(
            identifier = null,
            sql = """
            |ALTER TABLE ReceiptLine ADD gift_card_id INTEGER
            """.trimMargin(),
            parameters = 0,
        )
        driver.execute(
            identifier = null,
            sql = """
            |ALTER TABLE ReceiptLine ADD gift_card_secret TEXT
            """.trimMargin(),
            parameters = 0,
        )
      }
      // Has the same columns as create's MediumKeySet, so upgraded and new databases agree on this
      // table.
      if (oldVersion <= 96 && newVersion > 96) {
        driver.execute(
            identifier = null,
            sql = """
            |CREATE TABLE MediumKeySet (
            |    id INTEGER PRIMARY KEY AUTOINCREMENT,
            |    active INTEGER NOT NULL,
            |    diversification_key TEXT,
            |    json_data TEXT,
            |    media_type TEXT,
            |    organizer TEXT,
            |    public_id INTEGER,
            |    uid_key TEXT
            |)
            """.trimMargin(),
            parameters = 0,
        )
      }
      // Indexes orders by event_slug under the name order_event_slug. As a plain CREATE INDEX, it
      // fails if that name already exists.
      if (oldVersion <= 97 && newVersion > 97) {
        driver.execute(
            identifier = null,
            sql = """
            |CREATE INDEX order_event_slug ON orders (event_slug)
            """.trimMargin(),
            parameters = 0,
        )
      }
      // Adds the same nullable checkin_text column to both orders and Item.
      if (oldVersion <= 98 && newVersion > 98) {
        driver.execute(
            identifier = null,
            sql = """
            |ALTER TABLE orders ADD checkin_text TEXT
            """.trimMargin(),
            parameters = 0,
        )
        driver.execute(
            identifier = null,
            sql = """
            |ALTER TABLE Item ADD checkin_text TEXT
            """.trimMargin(),
            parameters = 0,
        )
      }
      // Must run before the block guarded by 106, which rewrites this column. The ascending guards
      // keep that order even when one call spans both blocks.
      if (oldVersion <= 105 && newVersion > 105) {
        driver.execute(
            identifier = null,
            sql = """
            |ALTER TABLE ReceiptLine ADD COLUMN tax_code TEXT
            """.trimMargin(),
            parameters = 0,
        )
      }
      // Turns the literal text 'null' into SQL NULL. Rows already holding NULL are not matched,
      // because NULL = 'null' is not true, and any other text is left as it is.
      if (oldVersion <= 106 && newVersion > 106) {
        driver.execute(
            identifier = null,
            sql = """
            |UPDATE ReceiptLine SET tax_code = NULL WHERE tax_code = 'null'
            """.trimMargin(),
            parameters = 0,
        )
      }
      // Three nullable TEXT columns on Receipt; existing receipts get NULL in each.
      if (oldVersion <= 107 && newVersion > 107) {
        driver.execute(
            identifier = null,
            sql = """
            |ALTER TABLE Receipt ADD COLUMN invoice_name_parts TEXT
            """.trimMargin(),
            parameters = 0,
        )
        driver.execute(
            identifier = null,
            sql = """
            |ALTER TABLE Receipt ADD COLUMN order_email TEXT
            """.trimMargin(),
            parameters = 0,
        )
        driver.execute(
            identifier = null,
            sql = """
            |ALTER TABLE Receipt ADD COLUMN order_phone TEXT
            """.trimMargin(),
            parameters = 0,
        )
      }
      // Plain CREATE INDEX, so it fails if receipt_server_id already exists. The block guarded by
      // 110 repeats it with IF NOT EXISTS, which does nothing after this block has run.
      if (oldVersion <= 108 && newVersion > 108) {
        driver.execute(
            identifier = null,
            sql = """
            |CREATE INDEX receipt_server_id ON Receipt(server_id)
            """.trimMargin(),
            parameters = 0,
        )
      }
      // nfc_uid is nullable, so existing cashiers have no value until one is written.
      if (oldVersion <= 109 && newVersion > 109) {
        driver.execute(
            identifier = null,
            sql = """
            |ALTER TABLE Cashier ADD COLUMN nfc_uid TEXT
            """.trimMargin(),
            parameters = 0,
        )
      }
      // Every statement in this block uses IF NOT EXISTS, so an index already present under the
      // same name is skipped instead of raising an error. The block therefore succeeds whether or
      // not some of these indexes exist. Each target table must still exist, because CREATE INDEX
      // IF NOT EXISTS fails on a missing table.
      if (oldVersion <= 110 && newVersion > 110) {
        driver.execute(
            identifier = null,
            sql = """
            |CREATE INDEX IF NOT EXISTS BlockedTicketSecret_event_slug_index ON BlockedTicketSecret (event_slug)
            """.trimMargin(),
            parameters = 0,
        )
        driver.execute(
            identifier = null,
            sql = """
            |CREATE INDEX IF NOT EXISTS BlockedTicketSecret_secret_index ON BlockedTicketSecret (secret)
            """.trimMargin(),
            parameters = 0,
        )
        driver.execute(
            identifier = null,
            sql = """
            |CREATE INDEX IF NOT EXISTS CachedPdfImage_etag_index ON CachedPdfImage (etag)
            """.trimMargin(),
            parameters = 0,
        )
        driver.execute(
            identifier = null,
            sql = """
            |CREATE INDEX IF NOT EXISTS CachedPdfImage_key_index ON CachedPdfImage (key)
            """.trimMargin(),
            parameters = 0,
        )
        driver.execute(
            identifier = null,
            sql = """
            |CREATE INDEX IF NOT EXISTS CachedPdfImage_orderposition_id_index ON CachedPdfImage (orderposition_id)
            """.trimMargin(),
            parameters = 0,
        )
        driver.execute(
            identifier = null,
            sql = """
            |CREATE INDEX IF NOT EXISTS CheckIn_listId_index ON CheckIn (listId)
            """.trimMargin(),
            parameters = 0,
        )
        driver.execute(
            identifier = null,
            sql = """
            |CREATE INDEX IF NOT EXISTS CheckIn_position_index ON CheckIn (position)
            """.trimMargin(),
            parameters = 0,
        )
        driver.execute(
            identifier = null,
            sql = """
            |CREATE INDEX IF NOT EXISTS CheckIn_server_id_index ON CheckIn (server_id)
            """.trimMargin(),
            parameters = 0,
        )
        driver.execute(
            identifier = null,
            sql = """
            |CREATE INDEX IF NOT EXISTS MediumKeySet_public_id_index ON MediumKeySet (public_id)
            """.trimMargin(),
            parameters = 0,
        )
        driver.execute(
            identifier = null,
            sql = """
            |CREATE INDEX IF NOT EXISTS OrderPosition_order_ref_index ON OrderPosition (order_ref)
            """.trimMargin(),
            parameters = 0,
        )
        driver.execute(
            identifier = null,
            sql = """
            |CREATE INDEX IF NOT EXISTS OrderPosition_secret_index ON OrderPosition (secret)
            """.trimMargin(),
            parameters = 0,
        )
        driver.execute(
            identifier = null,
            sql = """
            |CREATE INDEX IF NOT EXISTS Quota_subevent_id_index ON Quota (subevent_id)
            """.trimMargin(),
            parameters = 0,
        )
        driver.execute(
            identifier = null,
            sql = """
            |CREATE INDEX IF NOT EXISTS ReceiptLine_addon_to_index ON ReceiptLine (addon_to)
            """.trimMargin(),
            parameters = 0,
        )
        driver.execute(
            identifier = null,
            sql = """
            |CREATE INDEX IF NOT EXISTS ReceiptLine_receipt_index ON ReceiptLine (receipt)
            """.trimMargin(),
            parameters = 0,
        )
        driver.execute(
            identifier = null,
            sql = """
            |CREATE INDEX IF NOT EXISTS ReceiptPayment_receipt_index ON ReceiptPayment (receipt)
            """.trimMargin(),
            parameters = 0,
        )
        driver.execute(
            identifier = null,
            sql = """
            |CREATE INDEX IF NOT EXISTS Receipt_closing_index ON Receipt (closing)
            """.trimMargin(),
            parameters = 0,
        )
        driver.execute(
            identifier = null,
            sql = """
            |CREATE INDEX IF NOT EXISTS ResourceSyncStatus_event_slug_index ON ResourceSyncStatus (event_slug)
            """.trimMargin(),
            parameters = 0,
        )
        driver.execute(
            identifier = null,
            sql = """
            |CREATE INDEX IF NOT EXISTS ResourceSyncStatus_resource_index ON ResourceSyncStatus (resource)
            """.trimMargin(),
            parameters = 0,
        )
        driver.execute(
            identifier = null,
            sql = """
            |CREATE INDEX IF NOT EXISTS ReusableMedium_identifier_index ON ReusableMedium (identifier)
            """.trimMargin(),
            parameters = 0,
        )
        driver.execute(
            identifier = null,
            sql = """
            |CREATE INDEX IF NOT EXISTS ReusableMedium_server_id_index ON ReusableMedium (server_id)
            """.trimMargin(),
            parameters = 0,
        )
        driver.execute(
            identifier = null,
            sql = """
            |CREATE INDEX IF NOT EXISTS RevokedTicketSecret_event_slug_index ON RevokedTicketSecret (event_slug)
            """.trimMargin(),
            parameters = 0,
        )
        driver.execute(
            identifier = null,
            sql = """
            |CREATE INDEX IF NOT EXISTS RevokedTicketSecret_secret_index ON RevokedTicketSecret (secret)
            """.trimMargin(),
            parameters = 0,
        )
        driver.execute(
            identifier = null,
            sql = """
            |CREATE INDEX IF NOT EXISTS orders_code_index ON orders (code)
            """.trimMargin(),
            parameters = 0,
        )
        driver.execute(
            identifier = null,
            sql = """
            |CREATE INDEX IF NOT EXISTS orders_event_slug_index ON orders (event_slug)
            """.trimMargin(),
            parameters = 0,
        )
        // Same name as the plain index from the block guarded by 108; when both blocks run in one
        // pass, this statement does nothing.
        driver.execute(
            identifier = null,
            sql = """
            |CREATE INDEX IF NOT EXISTS receipt_server_id ON Receipt(server_id)
            """.trimMargin(),
            parameters = 0,
        )
      }
      if (oldVersion <= 111 && newVersion > 111) {
        // Creates Discount without IF NOT EXISTS, so this block fails if the table already exists.
        // It also adds two ReceiptLine columns in the same step.
        driver.execute(
            identifier = null,
            sql = """
            |CREATE TABLE Discount (
            |    id INTEGER PRIMARY KEY AUTOINCREMENT,
            |    server_id INTEGER,
            |    event_slug TEXT,
            |    active INTEGER NOT NULL,
            |    available_from TEXT,
            |    available_until TEXT,
            |    "position" INTEGER,
            |    json_data TEXT
            |)
            """.trimMargin(),
            parameters = 0,
        )
        driver.execute(
            identifier = null,
            sql = """
            |ALTER TABLE ReceiptLine ADD line_price_gross REAL
            """.trimMargin(),
            parameters = 0,
        )
        driver.execute(
            identifier = null,
            sql = """
            |ALTER TABLE ReceiptLine ADD discount_id INTEGER
            """.trimMargin(),
            parameters = 0,
        )
      }
      // Creates the link table before the block guarded by 113 fills it. The ascending guards keep
      // that order within a single pass.
      if (oldVersion <= 112 && newVersion > 112) {
        driver.execute(
            identifier = null,
            sql = """
            |CREATE TABLE ReusableMedium_OrderPosition (
            |    ReusableMediumId INTEGER NOT NULL REFERENCES ReusableMedium (id) ON DELETE CASCADE,
            |    OrderPositionId INTEGER NOT NULL REFERENCES OrderPosition (id) ON DELETE CASCADE,
            |    PRIMARY KEY (ReusableMediumId, OrderPositionId)
            |)
            """.trimMargin(),
            parameters = 0,
        )
      }
      if (oldVersion <= 113 && newVersion > 113) {
        // Copies each medium's old single link into the link table. It matches
        // linked_orderposition_id against OrderPosition.server_id but stores the local
        // OrderPosition.id. For example, a medium with id 4 and linked_orderposition_id 900, plus
        // a position with id 12 and server_id 900, yields the row (4, 12). The inner join skips
        // media whose link is NULL or matches no position. Both ids are primary keys, so each pair
        // appears at most once in the SELECT.
        driver.execute(
            identifier = null,
            sql = """
            |INSERT INTO ReusableMedium_OrderPosition ( ReusableMediumId, OrderPositionId )
            |SELECT ReusableMedium.id, OrderPosition.id
            |FROM ReusableMedium
            |JOIN OrderPosition ON ReusableMedium.linked_orderposition_id = OrderPosition.server_id
            """.trimMargin(),
            parameters = 0,
        )
        // Clears every medium's old link after the copy. The column stays in place but holds only
        // NULL, and links the join could not match are gone after this statement.
        driver.execute(
            identifier = null,
            sql = """
            |UPDATE ReusableMedium SET linked_orderposition_id = NULL
            """.trimMargin(),
            parameters = 0,
        )
      }
      if (oldVersion <= 115 && newVersion > 115) {
        driver.execute(
            identifier = null,
            sql = """
            |CREATE INDEX IF NOT EXISTS Item_event_slug_index ON Item (event_slug)
            """.trimMargin(),
            parameters = 0,
        )
        driver.execute(
            identifier = null,
            sql = """
            |CREATE INDEX IF NOT EXISTS Item_server_id_index ON Item (server_id)
            """.trimMargin(),
            parameters = 0,
        )
        driver.execute(
            identifier = null,
            sql = """
            |CREATE INDEX IF NOT EXISTS Quota_server_id_index ON Quota (server_id)
            """.trimMargin(),
            parameters = 0,
        )
        // These two canceled indexes are dropped again by the block guarded by 118. A migration
        // spanning both blocks therefore ends without them, like a database built by create.
        driver.execute(
            identifier = null,
            sql = """
            |CREATE INDEX IF NOT EXISTS Receipt_canceled_index ON Receipt (canceled)
            """.trimMargin(),
            parameters = 0,
        )
        driver.execute(
            identifier = null,
            sql = """
            |CREATE INDEX IF NOT EXISTS ReceiptLine_canceled_index ON ReceiptLine (canceled)
            """.trimMargin(),
            parameters = 0,
        )
        driver.execute(
            identifier = null,
            sql = """
            |CREATE INDEX IF NOT EXISTS SubEvent_server_id_index ON SubEvent (server_id)
            """.trimMargin(),
            parameters = 0,
        )
      }
      // The same 'null' cleanup as the block guarded by 106, applied here to
      // ReusableMedium.expires.
      if (oldVersion <= 116 && newVersion > 116) {
        driver.execute(
            identifier = null,
            sql = """
            |UPDATE ReusableMedium SET expires = NULL WHERE expires = 'null'
            """.trimMargin(),
            parameters = 0,
        )
      }
      // websecret is nullable TEXT; existing receipts get NULL.
      if (oldVersion <= 117 && newVersion > 117) {
        driver.execute(
            identifier = null,
            sql = """
            |ALTER TABLE Receipt ADD COLUMN websecret TEXT
            """.trimMargin(),
            parameters = 0,
        )
      }
      // Adds the remaining server_id and join-table indexes with IF NOT EXISTS, drops the two
      // canceled indexes, and adds the check-in nonce columns. ALTER TABLE has no IF NOT EXISTS
      // form, so this block as a whole still cannot run twice.
      if (oldVersion <= 118 && newVersion > 118) {
        driver.execute(
            identifier = null,
            sql = """
            |CREATE INDEX IF NOT EXISTS OrderPosition_server_id_index ON OrderPosition (server_id)
            """.trimMargin(),
            parameters = 0,
        )
        driver.execute(
            identifier = null,
            sql = """
            |CREATE INDEX IF NOT EXISTS BadgeLayout_server_id_index ON BadgeLayout (server_id)
            """.trimMargin(),
            parameters = 0,
        )
        driver.execute(
            identifier = null,
            sql = """
            |CREATE INDEX IF NOT EXISTS BadgeLayoutItem_server_id_index ON BadgeLayoutItem (server_id)
            """.trimMargin(),
            parameters = 0,
        )
        driver.execute(
            identifier = null,
            sql = """
            |CREATE INDEX IF NOT EXISTS BadgeLayoutItem_item_index ON BadgeLayoutItem (item)
            """.trimMargin(),
            parameters = 0,
        )
        driver.execute(
            identifier = null,
            sql = """
            |CREATE INDEX IF NOT EXISTS BadgeLayoutItem_layout_index ON BadgeLayoutItem (layout)
            """.trimMargin(),
            parameters = 0,
        )
        driver.execute(
            identifier = null,
            sql = """
            |CREATE INDEX IF NOT EXISTS BlockedTicketSecret_server_id_index ON BlockedTicketSecret (server_id)
            """.trimMargin(),
            parameters = 0,
        )
        driver.execute(
            identifier = null,
            sql = """
            |CREATE INDEX IF NOT EXISTS Cashier_server_id_index ON Cashier (server_id)
            """.trimMargin(),
            parameters = 0,
        )
        driver.execute(
            identifier = null,
            sql = """
            |CREATE INDEX IF NOT EXISTS Closing_server_id_index ON Closing (server_id)
            """.trimMargin(),
            parameters = 0,
        )
        driver.execute(
            identifier = null,
            sql = """
            |CREATE INDEX IF NOT EXISTS Discount_server_id_index ON Discount (server_id)
            """.trimMargin(),
            parameters = 0,
        )
        driver.execute(
            identifier = null,
            sql = """
            |CREATE INDEX IF NOT EXISTS Event_slug_index ON Event (slug)
            """.trimMargin(),
            parameters = 0,
        )
        driver.execute(
            identifier = null,
            sql = """
            |CREATE INDEX IF NOT EXISTS ItemCategory_server_id_index ON ItemCategory (server_id)
            """.trimMargin(),
            parameters = 0,
        )
        driver.execute(
            identifier = null,
            sql = """
            |CREATE INDEX IF NOT EXISTS Question_server_id_index ON Question (server_id)
            """.trimMargin(),
            parameters = 0,
        )
        driver.execute(
            identifier = null,
            sql = """
            |CREATE INDEX IF NOT EXISTS RevokedTicketSecret_server_id ON RevokedTicketSecret (server_id)
            """.trimMargin(),
            parameters = 0,
        )
        driver.execute(
            identifier = null,
            sql = """
            |CREATE INDEX IF NOT EXISTS Settings_slug_index ON Settings (slug)
            """.trimMargin(),
            parameters = 0,
        )
        driver.execute(
            identifier = null,
            sql = """
            |CREATE INDEX IF NOT EXISTS TaxRule_server_id ON TaxRule (server_id)
            """.trimMargin(),
            parameters = 0,
        )
        driver.execute(
            identifier = null,
            sql = """
            |CREATE INDEX IF NOT EXISTS Quota_Item_ItemId_index ON Quota_Item (ItemId)
            """.trimMargin(),
            parameters = 0,
        )
        driver.execute(
            identifier = null,
            sql = """
            |CREATE INDEX IF NOT EXISTS Quota_Item_QuotaId_index ON Quota_Item (QuotaId)
            """.trimMargin(),
            parameters = 0,
        )
        driver.execute(
            identifier = null,
            sql = """
            |CREATE INDEX IF NOT EXISTS CheckInList_server_id_index ON CheckInList (server_id)
            """.trimMargin(),
            parameters = 0,
        )
        driver.execute(
            identifier = null,
            sql = """
            |CREATE INDEX IF NOT EXISTS CheckInList_Item_ItemId_index ON CheckInList_Item (ItemId)
            """.trimMargin(),
            parameters = 0,
        )
        driver.execute(
            identifier = null,
            sql = """
            |CREATE INDEX IF NOT EXISTS CheckInList_Item_CheckInListID_index ON CheckInList_Item (CheckInListId)
            """.trimMargin(),
            parameters = 0,
        )
        driver.execute(
            identifier = null,
            sql = """
            |CREATE INDEX IF NOT EXISTS Question_Item_ItemId_index ON Question_Item (ItemId)
            """.trimMargin(),
            parameters = 0,
        )
        driver.execute(
            identifier = null,
            sql = """
            |CREATE INDEX IF NOT EXISTS Question_Item_QuestionId_index ON Question_Item (QuestionId)
            """.trimMargin(),
            parameters = 0,
        )
        driver.execute(
            identifier = null,
            sql = """
            |CREATE INDEX IF NOT EXISTS ReusableMedium_OrderPosition_ReusableMediumId_index ON ReusableMedium_OrderPosition (ReusableMediumId)
            """.trimMargin(),
            parameters = 0,
        )
        driver.execute(
            identifier = null,
            sql = """
            |CREATE INDEX IF NOT EXISTS ReusableMedium_OrderPosition_OrderPositionId_index ON ReusableMedium_OrderPosition (OrderPositionId)
            """.trimMargin(),
            parameters = 0,
        )
        driver.execute(
            identifier = null,
            sql = """
            |CREATE INDEX IF NOT EXISTS TicketLayout_server_id_index ON TicketLayout (server_id)
            """.trimMargin(),
            parameters = 0,
        )
        driver.execute(
            identifier = null,
            sql = """
            |CREATE INDEX IF NOT EXISTS Quota_event_slug_index ON Quota (event_slug)
            """.trimMargin(),
            parameters = 0,
        )
        // IF EXISTS keeps the drop from failing when the index is absent, for example when this
        // block runs without the block guarded by 115 in the same database's history.
        driver.execute(
            identifier = null,
            sql = """
            |DROP INDEX IF EXISTS Receipt_canceled_index
            """.trimMargin(),
            parameters = 0,
        )
        driver.execute(
            identifier = null,
            sql = """
            |DROP INDEX IF EXISTS ReceiptLine_canceled_index
            """.trimMargin(),
            parameters = 0,
        )
        // QueuedCheckIn.annulled and CheckIn's local_nonce and local_annulled are nullable TEXT,
        // so existing check-ins start with NULL in each.
        driver.execute(
            identifier = null,
            sql = """
            |ALTER TABLE QueuedCheckIn ADD COLUMN annulled TEXT
            """.trimMargin(),
            parameters = 0,
        )
        driver.execute(
            identifier = null,
            sql = """
            |ALTER TABLE CheckIn ADD COLUMN local_nonce TEXT
            """.trimMargin(),
            parameters = 0,
        )
        driver.execute(
            identifier = null,
            sql = """
            |ALTER TABLE CheckIn ADD COLUMN local_annulled TEXT
            """.trimMargin(),
            parameters = 0,
        )
        // The nonce indexes come after the ALTER TABLE statements, because an index on a column
        // that does not yet exist fails.
        driver.execute(
            identifier = null,
            sql = """
            |CREATE INDEX IF NOT EXISTS QueuedCheckIn_nonce_index ON QueuedCheckIn (nonce)
            """.trimMargin(),
            parameters = 0,
        )
        driver.execute(
            identifier = null,
            sql = """
            |CREATE INDEX IF NOT EXISTS CheckIn_local_nonce_index ON CheckIn (local_nonce)
            """.trimMargin(),
            parameters = 0,
        )
      }
      // manual_discount_percent is REAL with no default, so existing lines read NULL.
      if (oldVersion <= 120 && newVersion > 120) {
        driver.execute(
            identifier = null,
            sql = """
            |ALTER TABLE ReceiptLine ADD manual_discount_percent REAL
            """.trimMargin(),
            parameters = 0,
        )
      }
      // Repeats the two nonce indexes from the block guarded by 118. With IF NOT EXISTS, a
      // database that ran that block skips both statements.
      if (oldVersion <= 121 && newVersion > 121) {
        driver.execute(
            identifier = null,
            sql = """
            |CREATE INDEX IF NOT EXISTS CheckIn_local_nonce_index ON CheckIn (local_nonce)
            """.trimMargin(),
            parameters = 0,
        )
        driver.execute(
            identifier = null,
            sql = """
            |CREATE INDEX IF NOT EXISTS QueuedCheckIn_nonce_index ON QueuedCheckIn (nonce)
            """.trimMargin(),
            parameters = 0,
        )
      }
      // Returns only after every selected block has run. A failing statement throws out of the
      // method and stops the remaining blocks.
      return QueryResult.Unit
    }

    // Interleaves the version blocks with AfterVersion callbacks. It keeps callbacks whose
    // afterVersion lies in oldVersion until newVersion, sorts them, and for each one runs
    // migrateInternal up to afterVersion + 1 before calling its block, so the callback sees the
    // schema exactly as of that version. For example, old 100 and new 122 with callbacks at 115
    // and 110 run blocks 105 to 110, then callback 110, then blocks 111 to 115, then callback 115,
    // then blocks 116 to 121.
    override fun migrate(
      driver: SqlDriver,
      oldVersion: Long,
      newVersion: Long,
      vararg callbacks: AfterVersion,
    ): QueryResult.Value<Unit> {
      // lastVersion is the version the database has reached so far. It starts at oldVersion, and
      // each callback step moves it to that callback's afterVersion + 1.
      var lastVersion = oldVersion
      callbacks.filter {
        // The range is half-open. A callback at oldVersion runs after the block guarded by
        // oldVersion. A callback below oldVersion, or at newVersion or beyond, is dropped without
        // running.
        it.afterVersion in oldVersion until newVersion
      }.sortedBy {
        // sortedBy is stable, so two callbacks with the same afterVersion keep their argument
        // order. The second one's migrateInternal call gets equal old and new versions and runs
        // nothing, so the two callbacks run back to back.
        it.afterVersion
      }.forEach { callback ->
        migrateInternal(
            driver = driver,
            oldVersion = lastVersion,
            newVersion = callback.afterVersion + 1,
        )
        // Runs with the schema migrated up to afterVersion + 1 and before any later block. It uses
        // the same driver as the blocks, so it sees their changes.
        callback.block(driver)
        // The next step starts where this one stopped, so no block runs twice across steps.
        lastVersion = callback.afterVersion + 1
      }
      // Runs the blocks left after the last callback. It is skipped when the last callback was at
      // newVersion - 1. With no callbacks, this single call covers the whole range, and when
      // oldVersion is not below newVersion nothing runs at all.
      if (lastVersion < newVersion) {
        migrateInternal(
            driver = driver,
            oldVersion = lastVersion,
            newVersion = newVersion,
        )
      }
      // Reports completion only after the last block or callback has finished.
      return QueryResult.Unit
    }
  }
}
