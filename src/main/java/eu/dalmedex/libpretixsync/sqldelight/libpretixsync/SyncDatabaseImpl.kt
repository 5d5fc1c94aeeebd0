/*
 * Builds the SQLite-backed database object on top of a SqlDriver and defines its schema.
 * SyncDatabase::class.newInstance passes one driver and ten column adapters into SyncDatabaseImpl.
 * SyncDatabaseImpl hands that same driver to every query object and to TransacterImpl, so queries
 * and transactions run through one connection source. Schema.create lays down every table and then
 * every index on an empty database. Schema.migrate runs numbered upgrade steps from
 * migrateInternal and pauses at each AfterVersion callback on the way. Step N runs whenever a
 * database moves from version N or below to a version above N, so a database at 110 upgraded to
 * 123 runs steps 110, 111, 112, 113, 115, 116, 117, 118, 120, 121 and 122.
 */
package eu.dalmedex.libpretixsync.sqldelight.libpretixsync

import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.AfterVersion
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlSchema
import eu.dalmedex.libpretixsync.sqldelight.BadgeLayoutItemQueries
import eu.dalmedex.libpretixsync.sqldelight.BadgeLayoutQueries
import eu.dalmedex.libpretixsync.sqldelight.BlockedTicketSecretQueries
import eu.dalmedex.libpretixsync.sqldelight.CachedPdfImageQueries
import eu.dalmedex.libpretixsync.sqldelight.CashierQueries
import eu.dalmedex.libpretixsync.sqldelight.CheckIn
import eu.dalmedex.libpretixsync.sqldelight.CheckInListQueries
import eu.dalmedex.libpretixsync.sqldelight.CheckInQueries
import eu.dalmedex.libpretixsync.sqldelight.Closing
import eu.dalmedex.libpretixsync.sqldelight.ClosingQueries
import eu.dalmedex.libpretixsync.sqldelight.CompatQueries
import eu.dalmedex.libpretixsync.sqldelight.Discount
import eu.dalmedex.libpretixsync.sqldelight.DiscountQueries
import eu.dalmedex.libpretixsync.sqldelight.Event
import eu.dalmedex.libpretixsync.sqldelight.EventQueries
import eu.dalmedex.libpretixsync.sqldelight.ItemCategoryQueries
import eu.dalmedex.libpretixsync.sqldelight.ItemQueries
import eu.dalmedex.libpretixsync.sqldelight.MediumKeySetQueries
import eu.dalmedex.libpretixsync.sqldelight.OrderCleanupQueries
import eu.dalmedex.libpretixsync.sqldelight.OrderPositionQueries
import eu.dalmedex.libpretixsync.sqldelight.OrderQueries
import eu.dalmedex.libpretixsync.sqldelight.QuestionQueries
import eu.dalmedex.libpretixsync.sqldelight.QueuedCallQueries
import eu.dalmedex.libpretixsync.sqldelight.QueuedCheckIn
import eu.dalmedex.libpretixsync.sqldelight.QueuedCheckInQueries
import eu.dalmedex.libpretixsync.sqldelight.QueuedOrderQueries
import eu.dalmedex.libpretixsync.sqldelight.QuotaQueries
import eu.dalmedex.libpretixsync.sqldelight.Receipt
import eu.dalmedex.libpretixsync.sqldelight.ReceiptLine
import eu.dalmedex.libpretixsync.sqldelight.ReceiptLineQueries
import eu.dalmedex.libpretixsync.sqldelight.ReceiptPayment
import eu.dalmedex.libpretixsync.sqldelight.ReceiptPaymentQueries
import eu.dalmedex.libpretixsync.sqldelight.ReceiptQueries
import eu.dalmedex.libpretixsync.sqldelight.ResourceSyncStatusQueries
import eu.dalmedex.libpretixsync.sqldelight.ReusableMedium
import eu.dalmedex.libpretixsync.sqldelight.ReusableMediumQueries
import eu.dalmedex.libpretixsync.sqldelight.RevokedTicketSecretQueries
import eu.dalmedex.libpretixsync.sqldelight.SettingsQueries
import eu.dalmedex.libpretixsync.sqldelight.SubEvent
import eu.dalmedex.libpretixsync.sqldelight.SubEventQueries
import eu.dalmedex.libpretixsync.sqldelight.SyncDatabase
import eu.dalmedex.libpretixsync.sqldelight.TaxRuleQueries
import eu.dalmedex.libpretixsync.sqldelight.TicketLayoutQueries
import kotlin.reflect.KClass

/**
 * Extension on SyncDatabase::class, so callers write SyncDatabase::class.schema. It returns the
 * one Schema object each time, which lets create and migrate be reached without building a
 * database instance.
 */
internal val KClass<SyncDatabase>.schema: SqlSchema<QueryResult.Value<Unit>>
  get() = SyncDatabaseImpl.Schema

/**
 * Factory reached as SyncDatabase::class.newInstance(...). Each adapter parameter has its own
 * type, so an argument passed in the wrong slot fails to compile instead of reaching the wrong
 * query class. Neither this function nor SyncDatabaseImpl's own body issues schema statements;
 * creating or upgrading tables is left to Schema.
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
): SyncDatabase = SyncDatabaseImpl(driver, CheckInAdapter, ClosingAdapter, DiscountAdapter,
    EventAdapter, QueuedCheckInAdapter, ReceiptAdapter, ReceiptLineAdapter, ReceiptPaymentAdapter,
    ReusableMediumAdapter, SubEventAdapter)

/**
 * Every query object below receives the same driver that TransacterImpl gets, so a transaction
 * opened on this object spans statements run through any of them. Each query object is built once,
 * eagerly, when the instance is constructed. Each of the ten adapters goes only to the query class
 * for its own table.
 */
private class SyncDatabaseImpl(
  driver: SqlDriver,
  checkInAdapter: CheckIn.Adapter,
  closingAdapter: Closing.Adapter,
  discountAdapter: Discount.Adapter,
  eventAdapter: Event.Adapter,
  queuedCheckInAdapter: QueuedCheckIn.Adapter,
  receiptAdapter: Receipt.Adapter,
  receiptLineAdapter: ReceiptLine.Adapter,
  receiptPaymentAdapter: ReceiptPayment.Adapter,
  reusableMediumAdapter: ReusableMedium.Adapter,
  subEventAdapter: SubEvent.Adapter,
) : TransacterImpl(driver), SyncDatabase {
  override val badgeLayoutQueries: BadgeLayoutQueries = BadgeLayoutQueries(driver)

  override val badgeLayoutItemQueries: BadgeLayoutItemQueries = BadgeLayoutItemQueries(driver)

  override val blockedTicketSecretQueries: BlockedTicketSecretQueries =
      BlockedTicketSecretQueries(driver)

  override val cachedPdfImageQueries: CachedPdfImageQueries = CachedPdfImageQueries(driver)

  override val cashierQueries: CashierQueries = CashierQueries(driver)

  // The checkInAdapter argument reaches only this query object; no other property here uses it.
  override val checkInQueries: CheckInQueries = CheckInQueries(driver, checkInAdapter)

  override val checkInListQueries: CheckInListQueries = CheckInListQueries(driver)

  override val closingQueries: ClosingQueries = ClosingQueries(driver, closingAdapter)

  override val discountQueries: DiscountQueries = DiscountQueries(driver, discountAdapter)

  // Gets eventAdapter. In the create() statements below, other tables point at events through
  // event_slug text, not through a foreign key to Event.id.
  override val eventQueries: EventQueries = EventQueries(driver, eventAdapter)

  override val itemQueries: ItemQueries = ItemQueries(driver)

  override val itemCategoryQueries: ItemCategoryQueries = ItemCategoryQueries(driver)

  override val mediumKeySetQueries: MediumKeySetQueries = MediumKeySetQueries(driver)

  override val orderQueries: OrderQueries = OrderQueries(driver)

  override val orderCleanupQueries: OrderCleanupQueries = OrderCleanupQueries(driver)

  override val orderPositionQueries: OrderPositionQueries = OrderPositionQueries(driver)

  override val questionQueries: QuestionQueries = QuestionQueries(driver)

  override val queuedCallQueries: QueuedCallQueries = QueuedCallQueries(driver)

  // queuedCheckInAdapter goes here and nowhere else. The QueuedCheckIn table has no foreign keys,
  // so its rows survive deletion of orders or positions.
  override val queuedCheckInQueries: QueuedCheckInQueries =
      QueuedCheckInQueries(driver, queuedCheckInAdapter)

  override val queuedOrderQueries: QueuedOrderQueries = QueuedOrderQueries(driver)

  override val quotaQueries: QuotaQueries = QuotaQueries(driver)

  // Receipt, ReceiptLine and ReceiptPayment each get their own adapter. Under the create() DDL,
  // deleting a Receipt row cascades to its lines, payments and queued orders.
  override val receiptQueries: ReceiptQueries = ReceiptQueries(driver, receiptAdapter)

  override val receiptLineQueries: ReceiptLineQueries =
      ReceiptLineQueries(driver, receiptLineAdapter)

  override val receiptPaymentQueries: ReceiptPaymentQueries =
      ReceiptPaymentQueries(driver, receiptPaymentAdapter)

  override val resourceSyncStatusQueries: ResourceSyncStatusQueries =
      ResourceSyncStatusQueries(driver)

  override val reusableMediumQueries: ReusableMediumQueries =
      ReusableMediumQueries(driver, reusableMediumAdapter)

  override val revokedTicketSecretQueries: RevokedTicketSecretQueries =
      RevokedTicketSecretQueries(driver)

  override val settingsQueries: SettingsQueries = SettingsQueries(driver)

  // subEventAdapter is the last adapter handed out. The remaining query objects take the driver
  // alone.
  override val subEventQueries: SubEventQueries = SubEventQueries(driver, subEventAdapter)

  override val taxRuleQueries: TaxRuleQueries = TaxRuleQueries(driver)

  override val ticketLayoutQueries: TicketLayoutQueries = TicketLayoutQueries(driver)

  override val compatQueries: CompatQueries = CompatQueries(driver)

  /**
   * create() builds version 123 in one go on an empty database, while migrate() brings an existing
   * database at an older version forward step by step. Both paths have to end at the shape the
   * query classes expect.
   */
  object Schema : SqlSchema<QueryResult.Value<Unit>> {
    // This must stay one above the highest step in migrateInternal; step 122 leads to 123. If it
    // is raised without a matching block, migrated databases report the new version but keep the
    // old schema.
    override val version: Long
      get() = 123

    // Runs only on an empty database. The CREATE TABLE statements carry no IF NOT EXISTS, apart
    // from the questionnaire tables, so a second run fails at the first table. Tables come first
    // and indices last, because CREATE INDEX needs its table to exist. The order of the tables
    // among themselves is free, because SQLite checks REFERENCES targets only when rows are
    // written.
    override fun create(driver: SqlDriver): QueryResult.Value<Unit> {
      // event_slug is plain text with no REFERENCES, so BadgeLayout rows stay when an Event row is
      // deleted. is_default is NOT NULL with no default, so every insert must supply it.
      driver.execute(null, """
          |CREATE TABLE BadgeLayout (
          |    id INTEGER PRIMARY KEY AUTOINCREMENT,
          |    background_filename TEXT,
          |    event_slug TEXT ,
          |    is_default INTEGER NOT NULL,
          |    json_data TEXT,
          |    server_id integer
          |)
          """.trimMargin(), 0)
      // Both foreign keys cascade: deleting an Item or a BadgeLayout removes the matching
      // BadgeLayoutItem rows. Item is created further down, and SQLite accepts the forward
      // reference. Cascades fire only on connections where foreign key enforcement is switched on.
      driver.execute(null, """
          |CREATE TABLE BadgeLayoutItem (
          |    id INTEGER PRIMARY KEY AUTOINCREMENT,
          |    item INTEGER REFERENCES Item (id) ON DELETE CASCADE,
          |    json_data TEXT,
          |    layout INTEGER REFERENCES BadgeLayout (id) ON DELETE CASCADE,
          |    server_id INTEGER
          |)
          """.trimMargin(), 0)
      // Same column list as the CREATE TABLE in migration step 90, which is how upgraded databases
      // get this table.
      driver.execute(null, """
          |CREATE TABLE BlockedTicketSecret (
          |    id INTEGER PRIMARY KEY AUTOINCREMENT,
          |    blocked INTEGER NOT NULL,
          |    event_slug TEXT,
          |    json_data TEXT,
          |    secret TEXT,
          |    server_id INTEGER,
          |    updated TEXT
          |)
          """.trimMargin(), 0)
      // orderposition_id is a bare INTEGER, not a REFERENCES column, so removing an OrderPosition
      // leaves its CachedPdfImage rows in place. etag, key and orderposition_id each get their own
      // index below.
      driver.execute(null, """
          |CREATE TABLE CachedPdfImage (
          |    id INTEGER PRIMARY KEY AUTOINCREMENT,
          |    etag TEXT,
          |    key TEXT,
          |    orderposition_id INTEGER
          |)
          """.trimMargin(), 0)
      // active is DEFAULT 0 NOT NULL: an INSERT that omits active stores 0, while one that passes
      // an explicit NULL is rejected. Upgraded databases get nfc_uid through step 109.
      driver.execute(null, """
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
          """.trimMargin(), 0)
      // position cascades from OrderPosition, so deleting a position deletes its check-ins. listId
      // is a bare INTEGER and is not tied to CheckInList. local_nonce and local_annulled are the
      // columns that step 118 adds.
      driver.execute(null, """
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
          """.trimMargin(), 0)
      // all_items and include_pending are NOT NULL without defaults, so inserts must set both.
      // subevent_id is a bare INTEGER.
      driver.execute(null, """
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
          """.trimMargin(), 0)
      // Join table between Item and CheckInList. The composite primary key allows each (ItemId,
      // CheckInListId) pair only once, so a second identical insert fails with a constraint error.
      // Deleting either side cascades the pair away.
      driver.execute(null, """
          |CREATE TABLE CheckInList_Item (
          |    ItemId INTEGER REFERENCES Item (id) ON DELETE CASCADE,
          |    CheckInListId INTEGER REFERENCES CheckInList (id) ON DELETE CASCADE,
          |    PRIMARY KEY (ItemId, CheckInListId)
          |)
          """.trimMargin(), 0)
      // Money sums are stored as REAL, which is floating point. first_receipt and last_receipt are
      // bare INTEGERs; the foreign key runs the other way, from Receipt.closing to this table.
      driver.execute(null, """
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
          """.trimMargin(), 0)
      // server_id, event_slug, position and json_data are all NOT NULL here. position is written
      // in double quotes, which SQLite reads as an identifier.
      driver.execute(null, """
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
          """.trimMargin(), 0)
      // slug gets Event_slug_index below but no UNIQUE constraint, so two Event rows may share a
      // slug. has_subevents and live are NOT NULL without defaults.
      driver.execute(null, """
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
          """.trimMargin(), 0)
      // server_id is NOT NULL here, unlike most tables, so an Item insert without a server id
      // fails. category_id and the two ticket layout ids are bare INTEGERs, so ItemCategory and
      // TicketLayout rows can be deleted without touching items.
      driver.execute(null, """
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
          """.trimMargin(), 0)
      // is_addon is NOT NULL with no default; position may be NULL.
      driver.execute(null, """
          |CREATE TABLE ItemCategory (
          |    id INTEGER PRIMARY KEY AUTOINCREMENT,
          |    event_slug TEXT,
          |    is_addon INTEGER NOT NULL,
          |    json_data TEXT,
          |    position INTEGER,
          |    server_id INTEGER
          |)
          """.trimMargin(), 0)
      // Same columns as the table that step 96 creates; public_id gets
      // MediumKeySet_public_id_index below.
      driver.execute(null, """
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
          """.trimMargin(), 0)
      // Parent of OrderPosition through order_ref. valid_if_pending has DEFAULT 0, the same
      // default that step 90's ALTER uses to fill existing rows. deleteAfterTimestamp is a bare
      // INTEGER.
      driver.execute(null, """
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
          """.trimMargin(), 0)
      // Deleting an orders row cascades here, and each removed position cascades further to its
      // CheckIn rows and ReusableMedium_OrderPosition links. Example: with foreign keys enforced,
      // deleting one order that has 2 positions with 3 check-ins each removes 1 + 2 + 6 = 9 rows
      // in one DELETE.
      driver.execute(null, """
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
          """.trimMargin(), 0)
      // required is NOT NULL with no default; server_id is indexed below.
      driver.execute(null, """
          |CREATE TABLE Question (
          |    id INTEGER PRIMARY KEY AUTOINCREMENT,
          |    event_slug TEXT,
          |    json_data TEXT,
          |    position INTEGER,
          |    required INTEGER NOT NULL,
          |    server_id INTEGER
          |)
          """.trimMargin(), 0)
      // Join table between Item and Question, built like CheckInList_Item: one row per pair,
      // removed together with either side.
      driver.execute(null, """
          |CREATE TABLE Question_Item (
          |    ItemId INTEGER REFERENCES Item (id) ON DELETE CASCADE,
          |    QuestionId INTEGER REFERENCES Question (id) ON DELETE CASCADE,
          |    PRIMARY KEY (ItemId, QuestionId)
          |)
          """.trimMargin(), 0)
      // Shared with migration step 122, so new and upgraded databases run the same questionnaire
      // statements. Questionnaire_Item references Item, which already exists at this point.
      createQuestionnaireTables(driver)
      // Has no foreign keys and no index beyond the primary key.
      driver.execute(null, """
          |CREATE TABLE QueuedCall (
          |    id INTEGER PRIMARY KEY AUTOINCREMENT,
          |    body TEXT,
          |    idempotency_key TEXT,
          |    url TEXT
          |)
          """.trimMargin(), 0)
      // checkinListId and event_slug are plain values, not foreign keys. nonce is indexed as
      // QueuedCheckIn_nonce_index, and annulled is the column that step 118 adds.
      driver.execute(null, """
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
          """.trimMargin(), 0)
      // receipt cascades from Receipt, which is created after this table. locked has DEFAULT 0, so
      // inserts that omit it store 0.
      driver.execute(null, """
          |CREATE TABLE QueuedOrder (
          |    id INTEGER PRIMARY KEY AUTOINCREMENT,
          |    error TEXT,
          |    event_slug TEXT,
          |    idempotency_key TEXT,
          |    locked INTEGER DEFAULT 0,
          |    payload TEXT,
          |    receipt INTEGER REFERENCES Receipt (id) ON DELETE CASCADE
          |)
          """.trimMargin(), 0)
      // Indexed below on server_id, subevent_id and event_slug.
      driver.execute(null, """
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
          """.trimMargin(), 0)
      // The key is ordered (QuotaId, ItemId), while the other join tables put the item column
      // first. Both columns also get their own index below.
      driver.execute(null, """
          |CREATE TABLE Quota_Item (
          |    QuotaId INTEGER REFERENCES Quota (id) ON DELETE CASCADE,
          |    ItemId INTEGER REFERENCES Item (id) ON DELETE CASCADE,
          |    PRIMARY KEY (QuotaId, ItemId)
          |)
          """.trimMargin(), 0)
      // closing cascades from Closing, so deleting a Closing removes its receipts and, through
      // them, their ReceiptLine, ReceiptPayment and QueuedOrder rows. currency becomes 'EUR' when
      // an insert omits it. printed and training default to 0 and reject an explicit NULL.
      driver.execute(null, """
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
          """.trimMargin(), 0)
      driver.execute(null, """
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
          """.trimMargin(), 0)
      // amount is REAL; rows go when their Receipt goes.
      driver.execute(null, """
          |CREATE TABLE ReceiptPayment (
          |    id INTEGER PRIMARY KEY AUTOINCREMENT,
          |    amount REAL,
          |    detailsJson TEXT,
          |    payment_type TEXT,
          |    receipt INTEGER REFERENCES Receipt (id) ON DELETE CASCADE,
          |    status TEXT
          |)
          """.trimMargin(), 0)
      // Has no foreign keys; it is indexed below on event_slug and on resource.
      driver.execute(null, """
          |CREATE TABLE ResourceSyncStatus (
          |    id INTEGER PRIMARY KEY AUTOINCREMENT,
          |    event_slug TEXT,
          |    last_modified TEXT,
          |    meta TEXT,
          |    resource TEXT,
          |    status TEXT
          |)
          """.trimMargin(), 0)
      // Unlike the table that step 93 creates, this one has no linked_orderposition_id column.
      // Links to positions live in ReusableMedium_OrderPosition instead.
      driver.execute(null, """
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
          """.trimMargin(), 0)
      // Both columns are NOT NULL, unlike the other join tables, so every link row names both a
      // medium and a position. Deleting either one removes the link.
      driver.execute(null, """
          |CREATE TABLE ReusableMedium_OrderPosition (
          |    ReusableMediumId INTEGER NOT NULL REFERENCES ReusableMedium (id) ON DELETE CASCADE,
          |    OrderPositionId INTEGER NOT NULL REFERENCES OrderPosition (id) ON DELETE CASCADE,
          |    PRIMARY KEY (ReusableMediumId, OrderPositionId)
          |)
          """.trimMargin(), 0)
      // The server_id type is written in lower case; SQLite type names are case-insensitive.
      driver.execute(null, """
          |CREATE TABLE RevokedTicketSecret (
          |    id INTEGER PRIMARY KEY AUTOINCREMENT,
          |    created TEXT,
          |    event_slug TEXT,
          |    json_data TEXT,
          |    secret TEXT,
          |    server_id integer
          |)
          """.trimMargin(), 0)
      // slug has an index but no UNIQUE constraint, so nothing here limits Settings to one row per
      // slug.
      driver.execute(null, """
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
          """.trimMargin(), 0)
      // active is NOT NULL with no default; the server_id index below uses IF NOT EXISTS.
      driver.execute(null, """
          |CREATE TABLE SubEvent (
          |    id INTEGER PRIMARY KEY AUTOINCREMENT,
          |    active INTEGER NOT NULL,
          |    date_from TEXT,
          |    date_to TEXT,
          |    event_slug TEXT,
          |    json_data TEXT,
          |    server_id INTEGER
          |)
          """.trimMargin(), 0)
      // Only server_id is indexed, under the name TaxRule_server_id.
      driver.execute(null, """
          |CREATE TABLE TaxRule (
          |    id INTEGER PRIMARY KEY AUTOINCREMENT ,
          |    event_slug TEXT,
          |    json_data TEXT,
          |    server_id INTEGER
          |)
          """.trimMargin(), 0)
      // Same columns as BadgeLayout. Item.ticket_layout_id and ticket_layout_pretixpos_id are bare
      // INTEGERs, not foreign keys to this table.
      driver.execute(null, """
          |CREATE TABLE TicketLayout (
          |    id INTEGER PRIMARY KEY AUTOINCREMENT,
          |    background_filename TEXT,
          |    event_slug TEXT,
          |    is_default INTEGER NOT NULL,
          |    json_data TEXT,
          |    server_id INTEGER
          |)
          """.trimMargin(), 0)
      // Index block. Each statement names a table created above, so none of them can move ahead of
      // its table's CREATE TABLE. Each index speeds WHERE and JOIN lookups on its column, at the
      // cost of extra work on every insert and update.
      driver.execute(null, "CREATE INDEX BadgeLayout_server_id_index ON BadgeLayout (server_id)", 0)
      driver.execute(null,
          "CREATE INDEX BadgeLayoutItem_server_id_index ON BadgeLayoutItem (server_id)", 0)
      driver.execute(null, "CREATE INDEX BadgeLayoutItem_item_index ON BadgeLayoutItem (item)", 0)
      driver.execute(null, "CREATE INDEX BadgeLayoutItem_layout_index ON BadgeLayoutItem (layout)",
          0)
      driver.execute(null,
          "CREATE INDEX BlockedTicketSecret_event_slug_index ON BlockedTicketSecret (event_slug)", 0)
      driver.execute(null,
          "CREATE INDEX BlockedTicketSecret_secret_index ON BlockedTicketSecret (secret)", 0)
      driver.execute(null,
          "CREATE INDEX BlockedTicketSecret_server_id_index ON BlockedTicketSecret (server_id)", 0)
      // CachedPdfImage gets three single-column indexes: etag, key and orderposition_id.
      driver.execute(null, "CREATE INDEX CachedPdfImage_etag_index ON CachedPdfImage (etag)", 0)
      driver.execute(null, "CREATE INDEX CachedPdfImage_key_index ON CachedPdfImage (key)", 0)
      driver.execute(null,
          "CREATE INDEX CachedPdfImage_orderposition_id_index ON CachedPdfImage (orderposition_id)",
          0)
      driver.execute(null, "CREATE INDEX Cashier_server_id_index ON Cashier (server_id)", 0)
      // CheckIn gets four single-column indexes: listId, position, server_id and local_nonce.
      driver.execute(null, "CREATE INDEX CheckIn_listId_index ON CheckIn (listId)", 0)
      driver.execute(null, "CREATE INDEX CheckIn_position_index ON CheckIn (position)", 0)
      driver.execute(null, "CREATE INDEX CheckIn_server_id_index ON CheckIn (server_id)", 0)
      driver.execute(null, "CREATE INDEX CheckIn_local_nonce_index ON CheckIn (local_nonce)", 0)
      driver.execute(null, "CREATE INDEX CheckInList_server_id_index ON CheckInList (server_id)", 0)
      // Separate indexes on both join columns. The composite primary key already orders rows by
      // ItemId first.
      driver.execute(null, "CREATE INDEX CheckInList_Item_ItemId_index ON CheckInList_Item (ItemId)",
          0)
      driver.execute(null,
          "CREATE INDEX CheckInList_Item_CheckInListID_index ON CheckInList_Item (CheckInListId)",
          0)
      driver.execute(null, "CREATE INDEX Closing_server_id_index ON Closing (server_id)", 0)
      driver.execute(null, "CREATE INDEX Discount_server_id_index ON Discount (server_id)", 0)
      driver.execute(null, "CREATE INDEX Event_slug_index ON Event (slug)", 0)
      driver.execute(null, "CREATE INDEX Item_event_slug_index ON Item (event_slug)", 0)
      driver.execute(null, "CREATE INDEX Item_server_id_index ON Item (server_id)", 0)
      driver.execute(null, "CREATE INDEX ItemCategory_server_id_index ON ItemCategory (server_id)",
          0)
      driver.execute(null,
          "CREATE INDEX MediumKeySet_public_id_index ON MediumKeySet (public_id)", 0)
      driver.execute(null, "CREATE INDEX orders_code_index ON orders (code)", 0)
      driver.execute(null, "CREATE INDEX orders_event_slug_index ON orders (event_slug)", 0)
      // order_ref is indexed so that positions can be found by their order, and the cascade from
      // orders can find them as well.
      driver.execute(null,
          "CREATE INDEX OrderPosition_order_ref_index ON OrderPosition (order_ref)", 0)
      driver.execute(null, "CREATE INDEX OrderPosition_secret_index ON OrderPosition (secret)", 0)
      driver.execute(null, "CREATE INDEX OrderPosition_server_id_index ON OrderPosition (server_id)",
          0)
      driver.execute(null, "CREATE INDEX Question_server_id_index ON Question (server_id)", 0)
      driver.execute(null, "CREATE INDEX Question_Item_ItemId_index ON Question_Item (ItemId)", 0)
      driver.execute(null,
          "CREATE INDEX Question_Item_QuestionId_index ON Question_Item (QuestionId)", 0)
      // Index on the nonce column of QueuedCheckIn; step 118 adds the same name on upgraded
      // databases.
      driver.execute(null, "CREATE INDEX QueuedCheckIn_nonce_index ON QueuedCheckIn (nonce)", 0)
      driver.execute(null, "CREATE INDEX Quota_server_id_index ON Quota (server_id)", 0)
      driver.execute(null, "CREATE INDEX Quota_subevent_id_index ON Quota (subevent_id)", 0)
      driver.execute(null, "CREATE INDEX Quota_event_slug_index ON Quota (event_slug)", 0)
      driver.execute(null, "CREATE INDEX Quota_Item_ItemId_index ON Quota_Item (ItemId)", 0)
      driver.execute(null, "CREATE INDEX Quota_Item_QuotaId_index ON Quota_Item (QuotaId)", 0)
      driver.execute(null, "CREATE INDEX Receipt_closing_index ON Receipt (closing)", 0)
      // Named receipt_server_id, without the _index suffix. Steps 108 and 110 create an index
      // under this same name on upgraded databases.
      driver.execute(null, "CREATE INDEX receipt_server_id ON Receipt(server_id)", 0)
      driver.execute(null, "CREATE INDEX ReceiptLine_addon_to_index ON ReceiptLine (addon_to)", 0)
      driver.execute(null, "CREATE INDEX ReceiptLine_receipt_index ON ReceiptLine (receipt)", 0)
      driver.execute(null, "CREATE INDEX ReceiptPayment_receipt_index ON ReceiptPayment (receipt)",
          0)
      driver.execute(null,
          "CREATE INDEX ResourceSyncStatus_event_slug_index ON ResourceSyncStatus (event_slug)", 0)
      driver.execute(null,
          "CREATE INDEX ResourceSyncStatus_resource_index ON ResourceSyncStatus (resource)", 0)
      // ReusableMedium is indexed on identifier and on server_id.
      driver.execute(null,
          "CREATE INDEX ReusableMedium_identifier_index ON ReusableMedium (identifier)", 0)
      driver.execute(null,
          "CREATE INDEX ReusableMedium_server_id_index ON ReusableMedium (server_id)", 0)
      driver.execute(null,
          "CREATE INDEX ReusableMedium_OrderPosition_ReusableMediumId_index ON ReusableMedium_OrderPosition (ReusableMediumId)",
          0)
      driver.execute(null,
          "CREATE INDEX ReusableMedium_OrderPosition_OrderPositionId_index ON ReusableMedium_OrderPosition (OrderPositionId)",
          0)
      driver.execute(null,
          "CREATE INDEX RevokedTicketSecret_event_slug_index ON RevokedTicketSecret (event_slug)", 0)
      driver.execute(null,
          "CREATE INDEX RevokedTicketSecret_secret_index ON RevokedTicketSecret (secret)", 0)
      driver.execute(null,
          "CREATE INDEX RevokedTicketSecret_server_id ON RevokedTicketSecret (server_id)", 0)
      driver.execute(null, "CREATE INDEX Settings_slug_index ON Settings (slug)", 0)
      // This index and the TaxRule one use IF NOT EXISTS, unlike the rest. On an empty database
      // both forms create the index.
      driver.execute(null,
          "CREATE INDEX IF NOT EXISTS subevent_server_id ON SubEvent (server_id)", 0)
      driver.execute(null,
          "CREATE INDEX IF NOT EXISTS TaxRule_server_id ON TaxRule (server_id)", 0)
      driver.execute(null,
          "CREATE INDEX TicketLayout_server_id_index ON TicketLayout (server_id)", 0)
      // create() yields no value; QueryResult.Value marks the result as already finished
      // synchronously.
      return QueryResult.Unit
    }

    // Runs every step whose number N satisfies oldVersion <= N < newVersion, in ascending order,
    // through a chain of if blocks. Example: oldVersion 116 and newVersion 121 run steps 116, 117,
    // 118 and 120; step 121 is skipped because newVersion is not above it. Nothing runs when
    // newVersion <= oldVersion. Later steps rely on earlier ones; step 113 reads the column added
    // in 93 and fills the table created in 112.
    private fun migrateInternal(
      driver: SqlDriver,
      oldVersion: Long,
      newVersion: Long,
    ): QueryResult.Value<Unit> {
      // Earliest step, so a database at any version up to 77 enters here and then runs every later
      // block. Existing rows get NULL in both new columns.
      if (oldVersion <= 77L && newVersion > 77L) {
        driver.execute(null, """ALTER TABLE Receipt ADD additional_text TEXT""", 0)
        driver.execute(null, """ALTER TABLE Settings ADD pretixpos_additional_receipt_text TEXT""",
            0)
      }
      // Settings gains two INTEGER columns, which read NULL on existing rows.
      if (oldVersion <= 78L && newVersion > 78L) {
        driver.execute(null,
            """ALTER TABLE Settings ADD covid_certificates_allow_other INTEGER""", 0)
        driver.execute(null,
            """ALTER TABLE Settings ADD covid_certificates_record_proof_other INTEGER""", 0)
      }
      // Adds three text columns to ReceiptLine for the subevent text and the event dates.
      if (oldVersion <= 79L && newVersion > 79L) {
        driver.execute(null, """ALTER TABLE ReceiptLine ADD subevent_text TEXT""", 0)
        driver.execute(null, """ALTER TABLE ReceiptLine ADD event_date_from TEXT""", 0)
        driver.execute(null, """ALTER TABLE ReceiptLine ADD event_date_to TEXT""", 0)
      }
      // No block exists for 81, so a database at 81 goes straight on to step 82.
      if (oldVersion <= 80L && newVersion > 80L) {
        driver.execute(null,
            """ALTER TABLE Settings ADD covid_certificates_record_validity_time INTEGER""", 0)
      }
      if (oldVersion <= 82L && newVersion > 82L) {
        driver.execute(null, """ALTER TABLE Settings ADD covid_certificates_combination_rules TEXT""",
            0)
      }
      // Adds one INTEGER and one TEXT column to Settings, both NULL on existing rows.
      if (oldVersion <= 83L && newVersion > 83L) {
        driver.execute(null, """ALTER TABLE Settings ADD covid_certificates_record_proof INTEGER""",
            0)
        driver.execute(null,
            """ALTER TABLE Settings ADD covid_certificates_allow_vaccinated_products TEXT""", 0)
      }
      // Closings that existed before this step have dsfinvk_uploaded set to NULL, not 0.
      if (oldVersion <= 84L && newVersion > 84L) {
        driver.execute(null, """ALTER TABLE Closing ADD dsfinvk_uploaded INTEGER""", 0)
      }
      // ALTER TABLE ... ADD without a default leaves each of these four columns NULL on existing
      // lines.
      if (oldVersion <= 85L && newVersion > 85L) {
        driver.execute(null, """ALTER TABLE ReceiptLine ADD listed_price INTEGER""", 0)
        driver.execute(null, """ALTER TABLE ReceiptLine ADD price_after_voucher INTEGER""", 0)
        driver.execute(null, """ALTER TABLE ReceiptLine ADD custom_price_input INTEGER""", 0)
        driver.execute(null, """ALTER TABLE ReceiptLine ADD voucher_code TEXT""", 0)
      }
      // These indexes are created without IF NOT EXISTS. receipt_open is a partial index: only
      // rows with open = 1 are stored in it.
      if (oldVersion <= 86L && newVersion > 86L) {
        driver.execute(null, """CREATE INDEX receiptline_receipt ON ReceiptLine (receipt)""", 0)
        driver.execute(null, """CREATE INDEX receiptline_addon_to ON ReceiptLine (addon_to)""", 0)
        driver.execute(null, """CREATE INDEX receiptpayment_receipt ON ReceiptPayment (receipt)""",
            0)
        driver.execute(null, """CREATE INDEX receipt_open ON Receipt (open) WHERE open = 1""", 0)
      }
      // DEFAULT(0) fills existing ReceiptLine rows with 0, so is_bundled reads 0 rather than NULL
      // on old lines.
      if (oldVersion <= 88L && newVersion > 88L) {
        driver.execute(null, """ALTER TABLE ReceiptLine ADD is_bundled INTEGER DEFAULT(0)""", 0)
      }
      // Two changes in one step. valid_if_pending gives existing orders 0, and BlockedTicketSecret
      // is created without IF NOT EXISTS, so this step expects the table not to exist yet.
      if (oldVersion <= 90L && newVersion > 90L) {
        driver.execute(null, """ALTER TABLE orders ADD valid_if_pending INTEGER DEFAULT(0)""", 0)
        driver.execute(null, """
            |CREATE TABLE BlockedTicketSecret (
            |    id INTEGER PRIMARY KEY AUTOINCREMENT,
            |    blocked INTEGER NOT NULL,
            |    event_slug TEXT,
            |    json_data TEXT,
            |    secret TEXT,
            |    server_id INTEGER,
            |    updated TEXT
            |)
            """.trimMargin(), 0)
      }
      // requested_valid_from is NULL on lines written before this step.
      if (oldVersion <= 91L && newVersion > 91L) {
        driver.execute(null, """ALTER TABLE ReceiptLine ADD requested_valid_from TEXT""", 0)
      }
      // use_reusable_medium is NULL on existing lines.
      if (oldVersion <= 92L && newVersion > 92L) {
        driver.execute(null, """ALTER TABLE ReceiptLine ADD use_reusable_medium INTEGER""", 0)
      }
      // Creates ReusableMedium with linked_orderposition_id. Step 113 later copies the links out
      // of that column into ReusableMedium_OrderPosition and then empties it.
      if (oldVersion <= 93L && newVersion > 93L) {
        driver.execute(null, """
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
            """.trimMargin(), 0)
      }
      // source_type is NULL on check-ins that were queued before this step.
      if (oldVersion <= 94L && newVersion > 94L) {
        driver.execute(null, """ALTER TABLE QueuedCheckIn ADD source_type TEXT""", 0)
      }
      // Adds two gift card columns to ReceiptLine, both NULL on old lines.
      if (oldVersion <= 95L && newVersion > 95L) {
        driver.execute(null, """ALTER TABLE ReceiptLine ADD gift_card_id INTEGER""", 0)
        driver.execute(null, """ALTER TABLE ReceiptLine ADD gift_card_secret TEXT""", 0)
      }
      // Same columns as MediumKeySet in create().
      if (oldVersion <= 96L && newVersion > 96L) {
        driver.execute(null, """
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
            """.trimMargin(), 0)
      }
      // Index on orders.event_slug, created without IF NOT EXISTS.
      if (oldVersion <= 97L && newVersion > 97L) {
        driver.execute(null, """CREATE INDEX order_event_slug ON orders (event_slug)""", 0)
      }
      // Adds checkin_text to both orders and Item in one step.
      if (oldVersion <= 98L && newVersion > 98L) {
        driver.execute(null, """ALTER TABLE orders ADD checkin_text TEXT""", 0)
        driver.execute(null, """ALTER TABLE Item ADD checkin_text TEXT""", 0)
      }
      // Steps 99 to 104 have no block, so databases at those versions come straight here. This is
      // the first step to write ADD COLUMN; SQLite treats ADD and ADD COLUMN the same way.
      if (oldVersion <= 105L && newVersion > 105L) {
        driver.execute(null, """ALTER TABLE ReceiptLine ADD COLUMN tax_code TEXT""", 0)
      }
      // Turns the four-letter text 'null' into SQL NULL. Example: a row holding tax_code 'null'
      // ends with tax_code IS NULL, and any other value is left untouched. In the same upgrade it
      // runs after step 105 has added the column.
      if (oldVersion <= 106L && newVersion > 106L) {
        driver.execute(null,
            """UPDATE ReceiptLine SET tax_code = NULL WHERE tax_code = 'null'""", 0)
      }
      // Adds three text columns to Receipt, all NULL on existing receipts.
      if (oldVersion <= 107L && newVersion > 107L) {
        driver.execute(null, """ALTER TABLE Receipt ADD COLUMN invoice_name_parts TEXT""", 0)
        driver.execute(null, """ALTER TABLE Receipt ADD COLUMN order_email TEXT""", 0)
        driver.execute(null, """ALTER TABLE Receipt ADD COLUMN order_phone TEXT""", 0)
      }
      // Created without IF NOT EXISTS. Step 110 repeats the name with IF NOT EXISTS, finds this
      // index and does nothing.
      if (oldVersion <= 108L && newVersion > 108L) {
        driver.execute(null, """CREATE INDEX receipt_server_id ON Receipt(server_id)""", 0)
      }
      // nfc_uid is NULL for cashiers that already exist.
      if (oldVersion <= 109L && newVersion > 109L) {
        driver.execute(null, """ALTER TABLE Cashier ADD COLUMN nfc_uid TEXT""", 0)
      }
      // Every statement here uses IF NOT EXISTS, so a database that already has one of these
      // indexes, such as receipt_server_id from step 108, passes through without error.
      if (oldVersion <= 110L && newVersion > 110L) {
        driver.execute(null, """CREATE INDEX IF NOT EXISTS BlockedTicketSecret_event_slug_index ON BlockedTicketSecret (event_slug)""",
            0)
        driver.execute(null, """CREATE INDEX IF NOT EXISTS BlockedTicketSecret_secret_index ON BlockedTicketSecret (secret)""",
            0)
        driver.execute(null, """CREATE INDEX IF NOT EXISTS CachedPdfImage_etag_index ON CachedPdfImage (etag)""",
            0)
        driver.execute(null, """CREATE INDEX IF NOT EXISTS CachedPdfImage_key_index ON CachedPdfImage (key)""",
            0)
        driver.execute(null, """CREATE INDEX IF NOT EXISTS CachedPdfImage_orderposition_id_index ON CachedPdfImage (orderposition_id)""",
            0)
        driver.execute(null, """CREATE INDEX IF NOT EXISTS CheckIn_listId_index ON CheckIn (listId)""",
            0)
        driver.execute(null, """CREATE INDEX IF NOT EXISTS CheckIn_position_index ON CheckIn (position)""",
            0)
        driver.execute(null, """CREATE INDEX IF NOT EXISTS CheckIn_server_id_index ON CheckIn (server_id)""",
            0)
        driver.execute(null, """CREATE INDEX IF NOT EXISTS MediumKeySet_public_id_index ON MediumKeySet (public_id)""",
            0)
        driver.execute(null, """CREATE INDEX IF NOT EXISTS OrderPosition_order_ref_index ON OrderPosition (order_ref)""",
            0)
        driver.execute(null, """CREATE INDEX IF NOT EXISTS OrderPosition_secret_index ON OrderPosition (secret)""",
            0)
        driver.execute(null, """CREATE INDEX IF NOT EXISTS Quota_subevent_id_index ON Quota (subevent_id)""",
            0)
        driver.execute(null, """CREATE INDEX IF NOT EXISTS ReceiptLine_addon_to_index ON ReceiptLine (addon_to)""",
            0)
        driver.execute(null, """CREATE INDEX IF NOT EXISTS ReceiptLine_receipt_index ON ReceiptLine (receipt)""",
            0)
        driver.execute(null, """CREATE INDEX IF NOT EXISTS ReceiptPayment_receipt_index ON ReceiptPayment (receipt)""",
            0)
        driver.execute(null,
            """CREATE INDEX IF NOT EXISTS Receipt_closing_index ON Receipt (closing)""", 0)
        driver.execute(null, """CREATE INDEX IF NOT EXISTS ResourceSyncStatus_event_slug_index ON ResourceSyncStatus (event_slug)""",
            0)
        driver.execute(null, """CREATE INDEX IF NOT EXISTS ResourceSyncStatus_resource_index ON ResourceSyncStatus (resource)""",
            0)
        driver.execute(null, """CREATE INDEX IF NOT EXISTS ReusableMedium_identifier_index ON ReusableMedium (identifier)""",
            0)
        driver.execute(null, """CREATE INDEX IF NOT EXISTS ReusableMedium_server_id_index ON ReusableMedium (server_id)""",
            0)
        driver.execute(null, """CREATE INDEX IF NOT EXISTS RevokedTicketSecret_event_slug_index ON RevokedTicketSecret (event_slug)""",
            0)
        driver.execute(null, """CREATE INDEX IF NOT EXISTS RevokedTicketSecret_secret_index ON RevokedTicketSecret (secret)""",
            0)
        driver.execute(null,
            """CREATE INDEX IF NOT EXISTS orders_code_index ON orders (code)""", 0)
        driver.execute(null,
            """CREATE INDEX IF NOT EXISTS orders_event_slug_index ON orders (event_slug)""", 0)
        driver.execute(null,
            """CREATE INDEX IF NOT EXISTS receipt_server_id ON Receipt(server_id)""", 0)
      }
      // Creates Discount and adds two ReceiptLine columns; line_price_gross and discount_id are
      // NULL on old lines.
      if (oldVersion <= 111L && newVersion > 111L) {
        driver.execute(null, """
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
            """.trimMargin(), 0)
        driver.execute(null, """ALTER TABLE ReceiptLine ADD line_price_gross REAL""", 0)
        driver.execute(null, """ALTER TABLE ReceiptLine ADD discount_id INTEGER""", 0)
      }
      // Join table between media and order positions; step 113 fills it.
      if (oldVersion <= 112L && newVersion > 112L) {
        driver.execute(null, """
            |CREATE TABLE ReusableMedium_OrderPosition (
            |    ReusableMediumId INTEGER NOT NULL REFERENCES ReusableMedium (id) ON DELETE CASCADE,
            |    OrderPositionId INTEGER NOT NULL REFERENCES OrderPosition (id) ON DELETE CASCADE,
            |    PRIMARY KEY (ReusableMediumId, OrderPositionId)
            |)
            """.trimMargin(), 0)
      }
      // Moves each medium-to-position link into the join table. The JOIN matches
      // linked_orderposition_id against OrderPosition.server_id but stores OrderPosition.id, the
      // local row id. Example: medium 4 with linked_orderposition_id 900 and a position with id 12
      // and server_id 900 yields the pair (4, 12). A medium whose value matches no position gets
      // no pair; if several positions share that server_id, each of them gets one.
      if (oldVersion <= 113L && newVersion > 113L) {
        driver.execute(null, """
            |INSERT INTO ReusableMedium_OrderPosition ( ReusableMediumId, OrderPositionId )
            |SELECT ReusableMedium.id, OrderPosition.id
            |FROM ReusableMedium
            |JOIN OrderPosition ON ReusableMedium.linked_orderposition_id = OrderPosition.server_id
            """.trimMargin(), 0)
        // Clears the old column for every medium, and only after the copy above has read it.
        // Running the two statements in the other order would copy nothing.
        driver.execute(null, """UPDATE ReusableMedium SET linked_orderposition_id = NULL""", 0)
      }
      // Six indexes with IF NOT EXISTS. Step 118 drops Receipt_canceled_index and
      // ReceiptLine_canceled_index again, so a database that passes both steps ends without them.
      if (oldVersion <= 115L && newVersion > 115L) {
        driver.execute(null,
            """CREATE INDEX IF NOT EXISTS Item_event_slug_index ON Item (event_slug)""", 0)
        driver.execute(null,
            """CREATE INDEX IF NOT EXISTS Item_server_id_index ON Item (server_id)""", 0)
        driver.execute(null,
            """CREATE INDEX IF NOT EXISTS Quota_server_id_index ON Quota (server_id)""", 0)
        driver.execute(null,
            """CREATE INDEX IF NOT EXISTS Receipt_canceled_index ON Receipt (canceled)""", 0)
        driver.execute(null,
            """CREATE INDEX IF NOT EXISTS ReceiptLine_canceled_index ON ReceiptLine (canceled)""", 0)
        driver.execute(null,
            """CREATE INDEX IF NOT EXISTS SubEvent_server_id_index ON SubEvent (server_id)""", 0)
      }
      // The same 'null'-text cleanup as step 106, here applied to ReusableMedium.expires.
      if (oldVersion <= 116L && newVersion > 116L) {
        driver.execute(null,
            """UPDATE ReusableMedium SET expires = NULL WHERE expires = 'null'""", 0)
      }
      // websecret is NULL on existing receipts.
      if (oldVersion <= 117L && newVersion > 117L) {
        driver.execute(null, """ALTER TABLE Receipt ADD COLUMN websecret TEXT""", 0)
      }
      // The largest step: indexes first, then the drops of the two canceled indexes from step 115,
      // then the new check-in columns. The two nonce indexes come last because
      // CheckIn_local_nonce_index needs the local_nonce column to exist.
      if (oldVersion <= 118L && newVersion > 118L) {
        driver.execute(null, """CREATE INDEX IF NOT EXISTS OrderPosition_server_id_index ON OrderPosition (server_id)""",
            0)
        driver.execute(null, """CREATE INDEX IF NOT EXISTS BadgeLayout_server_id_index ON BadgeLayout (server_id)""",
            0)
        driver.execute(null, """CREATE INDEX IF NOT EXISTS BadgeLayoutItem_server_id_index ON BadgeLayoutItem (server_id)""",
            0)
        driver.execute(null, """CREATE INDEX IF NOT EXISTS BadgeLayoutItem_item_index ON BadgeLayoutItem (item)""",
            0)
        driver.execute(null, """CREATE INDEX IF NOT EXISTS BadgeLayoutItem_layout_index ON BadgeLayoutItem (layout)""",
            0)
        driver.execute(null, """CREATE INDEX IF NOT EXISTS BlockedTicketSecret_server_id_index ON BlockedTicketSecret (server_id)""",
            0)
        driver.execute(null,
            """CREATE INDEX IF NOT EXISTS Cashier_server_id_index ON Cashier (server_id)""", 0)
        driver.execute(null,
            """CREATE INDEX IF NOT EXISTS Closing_server_id_index ON Closing (server_id)""", 0)
        driver.execute(null,
            """CREATE INDEX IF NOT EXISTS Discount_server_id_index ON Discount (server_id)""", 0)
        driver.execute(null, """CREATE INDEX IF NOT EXISTS Event_slug_index ON Event (slug)""", 0)
        driver.execute(null, """CREATE INDEX IF NOT EXISTS ItemCategory_server_id_index ON ItemCategory (server_id)""",
            0)
        driver.execute(null,
            """CREATE INDEX IF NOT EXISTS Question_server_id_index ON Question (server_id)""", 0)
        driver.execute(null, """CREATE INDEX IF NOT EXISTS RevokedTicketSecret_server_id ON RevokedTicketSecret (server_id)""",
            0)
        driver.execute(null,
            """CREATE INDEX IF NOT EXISTS Settings_slug_index ON Settings (slug)""", 0)
        driver.execute(null, """CREATE INDEX IF NOT EXISTS TaxRule_server_id ON TaxRule (server_id)""",
            0)
        driver.execute(null, """CREATE INDEX IF NOT EXISTS Quota_Item_ItemId_index ON Quota_Item (ItemId)""",
            0)
        driver.execute(null, """CREATE INDEX IF NOT EXISTS Quota_Item_QuotaId_index ON Quota_Item (QuotaId)""",
            0)
        driver.execute(null, """CREATE INDEX IF NOT EXISTS CheckInList_server_id_index ON CheckInList (server_id)""",
            0)
        driver.execute(null, """CREATE INDEX IF NOT EXISTS CheckInList_Item_ItemId_index ON CheckInList_Item (ItemId)""",
            0)
        driver.execute(null, """CREATE INDEX IF NOT EXISTS CheckInList_Item_CheckInListID_index ON CheckInList_Item (CheckInListId)""",
            0)
        driver.execute(null, """CREATE INDEX IF NOT EXISTS Question_Item_ItemId_index ON Question_Item (ItemId)""",
            0)
        driver.execute(null, """CREATE INDEX IF NOT EXISTS Question_Item_QuestionId_index ON Question_Item (QuestionId)""",
            0)
        driver.execute(null, """CREATE INDEX IF NOT EXISTS ReusableMedium_OrderPosition_ReusableMediumId_index ON ReusableMedium_OrderPosition (ReusableMediumId)""",
            0)
        driver.execute(null, """CREATE INDEX IF NOT EXISTS ReusableMedium_OrderPosition_OrderPositionId_index ON ReusableMedium_OrderPosition (OrderPositionId)""",
            0)
        driver.execute(null, """CREATE INDEX IF NOT EXISTS TicketLayout_server_id_index ON TicketLayout (server_id)""",
            0)
        driver.execute(null,
            """CREATE INDEX IF NOT EXISTS Quota_event_slug_index ON Quota (event_slug)""", 0)
        // DROP INDEX IF EXISTS succeeds whether or not step 115 ran, for example on a database
        // that started at 116 or 117.
        driver.execute(null, """DROP INDEX IF EXISTS Receipt_canceled_index""", 0)
        driver.execute(null, """DROP INDEX IF EXISTS ReceiptLine_canceled_index""", 0)
        // annulled, local_nonce and local_annulled are NULL on rows written before this step.
        driver.execute(null, "ALTER TABLE QueuedCheckIn ADD COLUMN annulled TEXT", 0)
        driver.execute(null, "ALTER TABLE CheckIn ADD COLUMN local_nonce TEXT", 0)
        driver.execute(null, "ALTER TABLE CheckIn ADD COLUMN local_annulled TEXT", 0)
        driver.execute(null,
            "CREATE INDEX IF NOT EXISTS QueuedCheckIn_nonce_index ON QueuedCheckIn (nonce)", 0)
        driver.execute(null,
            "CREATE INDEX IF NOT EXISTS CheckIn_local_nonce_index ON CheckIn (local_nonce)", 0)
      }
      // manual_discount_percent is NULL on existing lines.
      if (oldVersion <= 120L && newVersion > 120L) {
        driver.execute(null, "ALTER TABLE ReceiptLine ADD manual_discount_percent REAL", 0)
      }
      // Repeats step 118's two nonce indexes with IF NOT EXISTS. Databases at 119 to 121 skipped
      // step 118 and get the indexes here; for databases that ran 118 this is a no-op.
      if (oldVersion <= 121L && newVersion > 121L) {
        driver.execute(null,
            "CREATE INDEX IF NOT EXISTS CheckIn_local_nonce_index ON CheckIn (local_nonce)", 0)
        driver.execute(null,
            "CREATE INDEX IF NOT EXISTS QueuedCheckIn_nonce_index ON QueuedCheckIn (nonce)", 0)
      }
      // Reuses the questionnaire helper from create(), so both paths run the same statements.
      if (oldVersion <= 122L && newVersion > 122L) {
        createQuestionnaireTables(driver)
      }
      // Reached after any mix of steps, including none at all.
      return QueryResult.Unit
    }

    // The questionnaires (QuestionnaireQueries) and their products, written from the columns that
    // the queries read and write.
    private fun createQuestionnaireTables(driver: SqlDriver) {
      // IF NOT EXISTS on both tables and on the index lets this run from either create() or step
      // 122 without failing when the tables are already present.
      driver.execute(null, """
          |CREATE TABLE IF NOT EXISTS Questionnaire (
          |    id INTEGER PRIMARY KEY AUTOINCREMENT,
          |    event_slug TEXT,
          |    type TEXT,
          |    json_data TEXT,
          |    position INTEGER,
          |    server_id INTEGER
          |)
          """.trimMargin(), 0)
      // Join table between Item and Questionnaire, one row per pair, removed with either side when
      // foreign keys are enforced.
      driver.execute(null, """
          |CREATE TABLE IF NOT EXISTS Questionnaire_Item (
          |    ItemId INTEGER REFERENCES Item (id) ON DELETE CASCADE,
          |    QuestionnaireId INTEGER REFERENCES Questionnaire (id) ON DELETE CASCADE,
          |    PRIMARY KEY (ItemId, QuestionnaireId)
          |)
          """.trimMargin(), 0)
      // Only server_id is indexed; neither event_slug nor the join table columns get an index
      // here.
      driver.execute(null, "CREATE INDEX IF NOT EXISTS Questionnaire_server_id_index ON Questionnaire (server_id)", 0)
    }

    // Interleaves schema steps with AfterVersion callbacks. Only callbacks with oldVersion <=
    // afterVersion < newVersion run, sorted by afterVersion, and each one runs right after the
    // database reaches afterVersion + 1.
    override fun migrate(
      driver: SqlDriver,
      oldVersion: Long,
      newVersion: Long,
      vararg callbacks: AfterVersion,
    ): QueryResult.Value<Unit> {
      // Kotlin parameters are read-only, so this local copy tracks how far the migration has got.
      // The filter below reads it once, before the loop changes it.
      var oldVersion = oldVersion
      // Migrate up to each callback's version in order, running the callback right after it
      callbacks.filter { it.afterVersion in oldVersion until newVersion }.sortedBy { it.afterVersion
          }.forEach {
        // Example: oldVersion 100, newVersion 123 and one callback at 113. This call runs steps
        // 105 to 113, the callback then sees the version 114 schema, and the tail call below runs
        // 115 to 122. A callback at 99 or at 123 is filtered out and never runs.
        migrateInternal(driver, oldVersion, it.afterVersion + 1)
        // Runs on the same driver between steps, so its statements see the schema as of
        // afterVersion + 1.
        it.block(driver)
        // Moves the start point forward. With two callbacks at the same afterVersion, the second
        // migrateInternal call gets equal bounds and runs no step before its block.
        oldVersion = it.afterVersion + 1
      }
      // Covers the steps after the last callback, or all of them when no callback matched. When
      // the versions are equal, nothing runs.
      if (oldVersion < newVersion) {
        migrateInternal(driver, oldVersion, newVersion)
      }
      return QueryResult.Unit
    }
  }
}
