/*
 * Connects one SQLite database, reached through a single SqlDriver, to the query objects of the
 * sync library and the point-of-sale layer, and defines the schema that builds or upgrades that
 * database. SyncDatabaseImpl builds each query object once when it is created. It hands each one
 * the shared driver and, for some tables, that table's Adapter. The plain and Pos-prefixed query
 * objects for Closing, Receipt, ReceiptLine, ReceiptPayment and SubEvent share the same adapter
 * instances. Schema.create lays out every table at version 110 in one pass, while Schema.migrate
 * brings an older database forward one numbered step at a time and runs caller callbacks between
 * steps.
 */
package eu.dalmedex.pretixpos.sqldelight.corepossdk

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
import eu.dalmedex.libpretixsync.sqldelight.ReusableMediumQueries
import eu.dalmedex.libpretixsync.sqldelight.RevokedTicketSecretQueries
import eu.dalmedex.libpretixsync.sqldelight.SettingsQueries
import eu.dalmedex.libpretixsync.sqldelight.SubEvent
import eu.dalmedex.libpretixsync.sqldelight.SubEventQueries
import eu.dalmedex.libpretixsync.sqldelight.TaxRuleQueries
import eu.dalmedex.libpretixsync.sqldelight.TicketLayoutQueries
import eu.dalmedex.pretixpos.sqldelight.PosBadgeLayoutItemQueries
import eu.dalmedex.pretixpos.sqldelight.PosCashierQueries
import eu.dalmedex.pretixpos.sqldelight.PosClosingQueries
import eu.dalmedex.pretixpos.sqldelight.PosItemCategoryQueries
import eu.dalmedex.pretixpos.sqldelight.PosItemQueries
import eu.dalmedex.pretixpos.sqldelight.PosOrderPositionQueries
import eu.dalmedex.pretixpos.sqldelight.PosOrderQueries
import eu.dalmedex.pretixpos.sqldelight.PosQueuedOrderQueries
import eu.dalmedex.pretixpos.sqldelight.PosQuotaQueries
import eu.dalmedex.pretixpos.sqldelight.PosReceiptLineQueries
import eu.dalmedex.pretixpos.sqldelight.PosReceiptPaymentQueries
import eu.dalmedex.pretixpos.sqldelight.PosReceiptQueries
import eu.dalmedex.pretixpos.sqldelight.PosSettingsQueries
import eu.dalmedex.pretixpos.sqldelight.PosSubEventQueries
import eu.dalmedex.pretixpos.sqldelight.SyncDatabase
import kotlin.reflect.KClass

/**
 * Implements SyncDatabase by extending TransacterImpl on the same driver, so a transaction opened
 * through this object spans statements issued by any of its query objects. The eight Adapter
 * parameters are not kept as properties; only the property initializers below read them, and those
 * run in declaration order during construction. The class is private, so instances come only from
 * newInstance at the bottom of this file.
 */
private class SyncDatabaseImpl(
  driver: SqlDriver,
  CheckInAdapter: CheckIn.Adapter,
  ClosingAdapter: Closing.Adapter,
  EventAdapter: Event.Adapter,
  QueuedCheckInAdapter: QueuedCheckIn.Adapter,
  ReceiptAdapter: Receipt.Adapter,
  ReceiptLineAdapter: ReceiptLine.Adapter,
  ReceiptPaymentAdapter: ReceiptPayment.Adapter,
  SubEventAdapter: SubEvent.Adapter,
) : TransacterImpl(driver), SyncDatabase {
  /**
   * Query objects that need no adapter take only the driver; each is created once here and reused
   * for the lifetime of this database object.
   */
  public override val badgeLayoutQueries: BadgeLayoutQueries = BadgeLayoutQueries(driver)

  public override val badgeLayoutItemQueries: BadgeLayoutItemQueries =
      BadgeLayoutItemQueries(driver)

  public override val blockedTicketSecretQueries: BlockedTicketSecretQueries =
      BlockedTicketSecretQueries(driver)

  public override val cachedPdfImageQueries: CachedPdfImageQueries =
      CachedPdfImageQueries(driver)

  public override val cashierQueries: CashierQueries = CashierQueries(driver)

  /**
   * CheckInAdapter reaches only this query object.
   */
  public override val checkInQueries: CheckInQueries = CheckInQueries(driver, CheckInAdapter)

  public override val checkInListQueries: CheckInListQueries = CheckInListQueries(driver)

  /**
   * closingQueries and posClosingQueries both receive ClosingAdapter, so Closing columns are
   * converted the same way whichever of the two a caller uses.
   */
  public override val closingQueries: ClosingQueries = ClosingQueries(driver, ClosingAdapter)

  /**
   * EventAdapter is passed to no other query object.
   */
  public override val eventQueries: EventQueries = EventQueries(driver, EventAdapter)

  public override val itemQueries: ItemQueries = ItemQueries(driver)

  public override val itemCategoryQueries: ItemCategoryQueries = ItemCategoryQueries(driver)

  public override val mediumKeySetQueries: MediumKeySetQueries = MediumKeySetQueries(driver)

  public override val orderQueries: OrderQueries = OrderQueries(driver)

  public override val orderCleanupQueries: OrderCleanupQueries = OrderCleanupQueries(driver)

  public override val orderPositionQueries: OrderPositionQueries = OrderPositionQueries(driver)

  /**
   * Pos-prefixed query objects come from the point-of-sale package but run on the same driver, and
   * so on the same database and transactions, as the sync-library ones.
   */
  public override val posBadgeLayoutItemQueries: PosBadgeLayoutItemQueries =
      PosBadgeLayoutItemQueries(driver)

  public override val posCashierQueries: PosCashierQueries = PosCashierQueries(driver)

  public override val posClosingQueries: PosClosingQueries = PosClosingQueries(driver,
      ClosingAdapter)

  public override val posItemQueries: PosItemQueries = PosItemQueries(driver)

  public override val posItemCategoryQueries: PosItemCategoryQueries =
      PosItemCategoryQueries(driver)

  public override val posOrderQueries: PosOrderQueries = PosOrderQueries(driver)

  public override val posOrderPositionQueries: PosOrderPositionQueries =
      PosOrderPositionQueries(driver)

  public override val posQueuedOrderQueries: PosQueuedOrderQueries =
      PosQueuedOrderQueries(driver)

  public override val posQuotaQueries: PosQuotaQueries = PosQuotaQueries(driver)

  /**
   * Shares ReceiptAdapter with receiptQueries below, so a change to that adapter affects both.
   */
  public override val posReceiptQueries: PosReceiptQueries = PosReceiptQueries(driver,
      ReceiptAdapter)

  public override val posReceiptLineQueries: PosReceiptLineQueries =
      PosReceiptLineQueries(driver, ReceiptLineAdapter)

  public override val posReceiptPaymentQueries: PosReceiptPaymentQueries =
      PosReceiptPaymentQueries(driver, ReceiptPaymentAdapter)

  public override val posSettingsQueries: PosSettingsQueries = PosSettingsQueries(driver)

  public override val posSubEventQueries: PosSubEventQueries = PosSubEventQueries(driver,
      SubEventAdapter)

  public override val questionQueries: QuestionQueries = QuestionQueries(driver)

  public override val queuedCallQueries: QueuedCallQueries = QueuedCallQueries(driver)

  /**
   * QueuedCheckInAdapter reaches only this query object.
   */
  public override val queuedCheckInQueries: QueuedCheckInQueries =
      QueuedCheckInQueries(driver, QueuedCheckInAdapter)

  public override val queuedOrderQueries: QueuedOrderQueries = QueuedOrderQueries(driver)

  public override val quotaQueries: QuotaQueries = QuotaQueries(driver)

  public override val receiptQueries: ReceiptQueries = ReceiptQueries(driver, ReceiptAdapter)

  public override val receiptLineQueries: ReceiptLineQueries =
      ReceiptLineQueries(driver, ReceiptLineAdapter)

  public override val receiptPaymentQueries: ReceiptPaymentQueries =
      ReceiptPaymentQueries(driver, ReceiptPaymentAdapter)

  public override val resourceSyncStatusQueries: ResourceSyncStatusQueries =
      ResourceSyncStatusQueries(driver)

  public override val reusableMediumQueries: ReusableMediumQueries =
      ReusableMediumQueries(driver)

  public override val revokedTicketSecretQueries: RevokedTicketSecretQueries =
      RevokedTicketSecretQueries(driver)

  public override val settingsQueries: SettingsQueries = SettingsQueries(driver)

  /**
   * Shares SubEventAdapter with posSubEventQueries above.
   */
  public override val subEventQueries: SubEventQueries = SubEventQueries(driver, SubEventAdapter)

  public override val taxRuleQueries: TaxRuleQueries = TaxRuleQueries(driver)

  public override val ticketLayoutQueries: TicketLayoutQueries = TicketLayoutQueries(driver)

  public override val compatQueries: CompatQueries = CompatQueries(driver)

  /**
   * version is the version a database built by create is at. create builds that layout from
   * nothing, and migrate upgrades a database that is at a lower version. Every method returns
   * QueryResult.Value, so its statements have finished by the time the call returns.
   */
  public object Schema : SqlSchema<QueryResult.Value<Unit>> {
    // Must stay one above the highest step number checked in migrateInternal (109), so that
    // migrating up to this version applies every step; adding a step means raising this and
    // changing create to match.
    public override val version: Long
      get() = 110

    // Issues each CREATE statement once, in this order, with no statement identifier (null) and no
    // bind parameters (the trailing 0). SQLite accepts a REFERENCES clause naming a table created
    // later, which is why BadgeLayoutItem can point at Item before Item exists. No statement uses
    // IF NOT EXISTS, so this expects a database without these tables.
    public override fun create(driver: SqlDriver): QueryResult.Value<Unit> {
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
      // ON DELETE CASCADE removes badge layout items when their Item or BadgeLayout row is
      // deleted, provided the connection has SQLite foreign-key enforcement turned on.
      driver.execute(null, """
          |CREATE TABLE BadgeLayoutItem (
          |    id INTEGER PRIMARY KEY AUTOINCREMENT,
          |    item INTEGER REFERENCES Item (id) ON DELETE CASCADE,
          |    json_data TEXT,
          |    layout INTEGER REFERENCES BadgeLayout (id) ON DELETE CASCADE,
          |    server_id INTEGER
          |)
          """.trimMargin(), 0)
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
      driver.execute(null, """
          |CREATE TABLE CachedPdfImage (
          |    id INTEGER PRIMARY KEY AUTOINCREMENT,
          |    etag TEXT,
          |    key TEXT,
          |    orderposition_id INTEGER
          |)
          """.trimMargin(), 0)
      // nfc_uid is part of the fresh layout here and is added to older databases by step 109 of
      // migrateInternal.
      driver.execute(null, """
          |CREATE TABLE Cashier (
          |    id INTEGER PRIMARY KEY AUTOINCREMENT,
          |    active INTEGER DEFAULT 0 NOT NULL,
          |    json_data TEXT,
          |    name TEXT,
          |    pin TEXT,
          |    nfc_uid TEXT,
          |    server_id INTEGER NOT NULL,
          |    userid TEXT
          |)
          """.trimMargin(), 0)
      // Deleting the OrderPosition a check-in points at removes the check-in. listId has no
      // REFERENCES clause, so deleting a CheckInList does not touch check-ins.
      driver.execute(null, """
          |CREATE TABLE CheckIn (
          |    id INTEGER PRIMARY KEY AUTOINCREMENT,
          |    datetime TEXT,
          |    json_data TEXT,
          |    listId INTEGER,
          |    position INTEGER REFERENCES OrderPosition (id) ON DELETE CASCADE,
          |    server_id INTEGER,
          |    type TEXT
          |)
          """.trimMargin(), 0)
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
      // The composite primary key lets each item and check-in list pair appear at most once;
      // deleting either side cascades to the link row.
      driver.execute(null, """
          |CREATE TABLE CheckInList_Item (
          |    ItemId INTEGER REFERENCES Item (id) ON DELETE CASCADE,
          |    CheckInListId INTEGER REFERENCES CheckInList (id) ON DELETE CASCADE,
          |    PRIMARY KEY (ItemId, CheckInListId)
          |)
          """.trimMargin(), 0)
      // Receipt.closing references this table with ON DELETE CASCADE. Deleting a closing therefore
      // removes its receipts and, through them, their lines, payments and queued orders.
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
      // The table is named orders, and OrderPosition.order_ref refers to it by that name;
      // valid_if_pending becomes 0 when an insert omits it.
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
      // Each position points at one order and one item; deleting either cascades to the position,
      // and check-ins then cascade from the position.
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
      // Same composite-key link pattern as CheckInList_Item, here between items and questions.
      driver.execute(null, """
          |CREATE TABLE Question_Item (
          |    ItemId INTEGER REFERENCES Item (id) ON DELETE CASCADE,
          |    QuestionId INTEGER REFERENCES Question (id) ON DELETE CASCADE,
          |    PRIMARY KEY (ItemId, QuestionId)
          |)
          """.trimMargin(), 0)
      driver.execute(null, """
          |CREATE TABLE QueuedCall (
          |    id INTEGER PRIMARY KEY AUTOINCREMENT,
          |    body TEXT,
          |    idempotency_key TEXT,
          |    url TEXT
          |)
          """.trimMargin(), 0)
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
          |    type TEXT
          |)
          """.trimMargin(), 0)
      // Deleting a Receipt cascades to queued orders linked through receipt; locked becomes 0 when
      // an insert omits it.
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
      // Links quotas to items, each pair at most once, with the link removed when either side is
      // deleted.
      driver.execute(null, """
          |CREATE TABLE Quota_Item (
          |    QuotaId INTEGER REFERENCES Quota (id) ON DELETE CASCADE,
          |    ItemId INTEGER REFERENCES Item (id) ON DELETE CASCADE,
          |    PRIMARY KEY (QuotaId, ItemId)
          |)
          """.trimMargin(), 0)
      // currency falls back to 'EUR' when an insert leaves it out and can never be NULL.
      // invoice_name_parts, order_email and order_phone exist here from the start and are added to
      // older databases by step 107.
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
          |    training INTEGER DEFAULT 0 NOT NULL
          |)
          """.trimMargin(), 0)
      // addon_to points back into ReceiptLine itself, so deleting a line also deletes the add-on
      // lines attached to it, and their add-ons in turn. tax_code is added to older databases by
      // step 105 of migrateInternal.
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
          |    voucher_code TEXT
          |)
          """.trimMargin(), 0)
      // Payments are removed together with their Receipt through the cascade on receipt.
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
      driver.execute(null, """
          |CREATE TABLE TaxRule (
          |    id INTEGER PRIMARY KEY AUTOINCREMENT ,
          |    event_slug TEXT,
          |    json_data TEXT,
          |    server_id INTEGER
          |)
          """.trimMargin(), 0)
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
      // The same index is created by step 108 of migrateInternal. A database built here is already
      // at version 110, so migrating it forward never reaches that step and the index is made only
      // once.
      driver.execute(null, """
          |CREATE INDEX receipt_server_id ON Receipt(server_id)
          """.trimMargin(), 0)
      return QueryResult.Unit
    }

    // Applies step N only when oldVersion <= N < newVersion, checking steps in ascending order, so
    // each call runs exactly the steps in that half-open range. For example, oldVersion 106 and
    // newVersion 110 run steps 106, 107, 108 and 109 and skip 105, while oldVersion 108 and
    // newVersion 108 run nothing. Step N holds the statements that move a database from version N
    // to N + 1.
    private fun migrateInternal(
      driver: SqlDriver,
      oldVersion: Long,
      newVersion: Long,
    ): QueryResult.Value<Unit> {
      // Adds ReceiptLine.tax_code; step 106 below writes to this column, so it must run first.
      if (oldVersion <= 105 && newVersion > 105) {
        driver.execute(null, """
            |ALTER TABLE ReceiptLine ADD COLUMN tax_code TEXT
            """.trimMargin(), 0)
      }
      // Turns the text value null stored in tax_code into a real SQL NULL; rows holding any other
      // value, including real NULLs, are left as they are.
      if (oldVersion <= 106 && newVersion > 106) {
        driver.execute(null, """
            |UPDATE ReceiptLine SET tax_code = NULL WHERE tax_code = 'null'
            """.trimMargin(), 0)
      }
      // Three separate ALTER statements are used because SQLite's ALTER TABLE ADD COLUMN adds a
      // single column per statement.
      if (oldVersion <= 107 && newVersion > 107) {
        driver.execute(null, """
            |ALTER TABLE Receipt ADD COLUMN invoice_name_parts TEXT
            """.trimMargin(), 0)
        driver.execute(null, """
            |ALTER TABLE Receipt ADD COLUMN order_email TEXT
            """.trimMargin(), 0)
        driver.execute(null, """
            |ALTER TABLE Receipt ADD COLUMN order_phone TEXT
            """.trimMargin(), 0)
      }
      // There is no IF NOT EXISTS here, so this step expects the index to be absent on databases
      // at version 108 or lower.
      if (oldVersion <= 108 && newVersion > 108) {
        driver.execute(null, """
            |CREATE INDEX receipt_server_id ON Receipt(server_id)
            """.trimMargin(), 0)
      }
      // Adds Cashier.nfc_uid, which is NULL for every cashier row already present.
      if (oldVersion <= 109 && newVersion > 109) {
        driver.execute(null, """
            |ALTER TABLE Cashier ADD COLUMN nfc_uid TEXT
            """.trimMargin(), 0)
      }
      return QueryResult.Unit
    }

    // Keeps only the callbacks whose afterVersion lies in [oldVersion, newVersion) and sorts them
    // by that number. Before each callback, it migrates from the version reached so far up to
    // afterVersion + 1, then runs the callback's block. For example, with oldVersion 105,
    // newVersion 110 and one callback at 107, steps 105 to 107 run, the block sees a database at
    // version 108, and then steps 108 and 109 run. Callbacks outside the range are dropped without
    // running, and when oldVersion is not below newVersion nothing runs.
    public override fun migrate(
      driver: SqlDriver,
      oldVersion: Long,
      newVersion: Long,
      vararg callbacks: AfterVersion,
    ): QueryResult.Value<Unit> {
      // Tracks the version the database has reached. Since the callbacks are sorted and none is
      // below oldVersion, this never decreases, so no step runs twice.
      var lastVersion = oldVersion

      // Run the migrations up to each callback's version, then the callback itself
      callbacks.filter { it.afterVersion in oldVersion until newVersion }
        .sortedBy { it.afterVersion }
        .forEach { callback ->
          migrateInternal(driver, oldVersion = lastVersion, newVersion = callback.afterVersion + 1)
          // Two callbacks with the same afterVersion both run. sortedBy keeps their given order,
          // and the second one's migrateInternal call gets equal old and new versions, so only its
          // block runs.
          callback.block(driver)
          // Set after the block, so the next migrateInternal call starts at the first step this
          // callback did not cover.
          lastVersion = callback.afterVersion + 1
        }

      // Runs the steps left after the last callback, or all of them when no callback fell in
      // range.
      if (lastVersion < newVersion) migrateInternal(driver, lastVersion, newVersion)
      return QueryResult.Unit
    }
  }
}

/**
 * Returns the single Schema object, the same instance on every call; the receiver only selects
 * this extension, as in SyncDatabase::class.schema.
 */
internal val KClass<SyncDatabase>.schema: SqlSchema
  get() = SyncDatabaseImpl.Schema

/**
 * Builds a new SyncDatabaseImpl with fresh query objects on each call, passing the adapters on in
 * constructor order. Each adapter has its own type, so a swapped pair does not type-check. Two
 * instances made on the same driver work on the same database.
 */
internal fun KClass<SyncDatabase>.newInstance(driver: SqlDriver,
    CheckInAdapter: CheckIn.Adapter,
    ClosingAdapter: Closing.Adapter,
    EventAdapter: Event.Adapter,
    QueuedCheckInAdapter: QueuedCheckIn.Adapter,
    ReceiptAdapter: Receipt.Adapter,
    ReceiptLineAdapter: ReceiptLine.Adapter,
    ReceiptPaymentAdapter: ReceiptPayment.Adapter,
    SubEventAdapter: SubEvent.Adapter): SyncDatabase = SyncDatabaseImpl(driver,
    CheckInAdapter, ClosingAdapter, EventAdapter, QueuedCheckInAdapter, ReceiptAdapter,
    ReceiptLineAdapter, ReceiptPaymentAdapter, SubEventAdapter)
