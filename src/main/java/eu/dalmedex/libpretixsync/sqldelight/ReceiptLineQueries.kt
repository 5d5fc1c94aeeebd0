/*
 * Reads and writes rows of the ReceiptLine table through a SQLDelight SqlDriver. Each of the three
 * lookups comes in two forms. One is a generic method that hands the 48 columns of a row to a
 * caller's mapper. The other is an overload that builds a ReceiptLine from those columns. Both
 * return a Query backed by a private inner class that holds the SQL and its arguments, and no SQL
 * runs until that Query is executed. The inner classes register listeners under the "ReceiptLine"
 * key, and insert notifies that same key after writing, so observed queries learn of new rows. The
 * constructor's adapter converts Date columns to and from strings and BigDecimal columns to and
 * from doubles on every read and write.
 */
package eu.dalmedex.libpretixsync.sqldelight

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver
import java.math.BigDecimal
import java.util.Date

/**
 * The driver is handed to TransacterImpl, which exposes it to the inner query classes and supplies
 * notifyQueries and createArguments. ReceiptLineAdapter is the one place in this class where Date
 * and BigDecimal columns are converted. A change to how those columns are stored must therefore be
 * mirrored in both its encode and decode sides, or rows written by insert will not read back as
 * the same values.
 */
public class ReceiptLineQueries(
    driver: SqlDriver,
    private val ReceiptLineAdapter: ReceiptLine.Adapter,
) : TransacterImpl(driver) {

    /**
     * Builds a query for the row whose id equals the argument. The mapper's n-th parameter is read
     * from cursor index n in SELECT order. For example, index 12 (cart_expires) is read as a
     * string and decoded to Date, and index 16 (custom_price_input) is read as a double and
     * decoded to BigDecimal. Indices 0 (id) and 10 (canceled) are forced non-null with !!, so a
     * row with NULL in either throws while mapping. Every other column passes null through, and a
     * null value skips its adapter call via ?.let.
     */
    public fun <T : Any> selectById(id: Long, mapper: (
        id: Long,
        addon_to: Long?,
        answers: String?,
        attendee_city: String?,
        attendee_company: String?,
        attendee_country: String?,
        attendee_email: String?,
        attendee_name: String?,
        attendee_street: String?,
        attendee_zipcode: String?,
        canceled: Boolean,
        canceled_because_of_receipt: Boolean?,
        cart_expires: Date?,
        cart_id: String?,
        cart_position_id: Long?,
        created: Date?,
        custom_price_input: BigDecimal?,
        event_date_from: String?,
        event_date_to: String?,
        gift_card_id: Long?,
        gift_card_secret: String?,
        is_bundled: Boolean?,
        item_id: Long?,
        listed_price: BigDecimal?,
        positionid: Long?,
        price: BigDecimal?,
        price_after_voucher: BigDecimal?,
        price_calculated_from_net: Boolean?,
        receipt: Long?,
        remote_error: String?,
        requested_valid_from: String?,
        sale_text: String?,
        seat_guid: String?,
        seat_name: String?,
        secret: String?,
        subevent_id: Long?,
        subevent_text: String?,
        tax_rate: BigDecimal?,
        tax_rule: Long?,
        tax_value: BigDecimal?,
        tax_code: String?,
        type: String?,
        use_reusable_medium: Long?,
        variation_id: Long?,
        voucher_code: String?,
        line_price_gross: BigDecimal?,
        discount_id: Long?,
        manual_discount_percent: BigDecimal?,
    ) -> T)
            : Query<T> = SelectByIdQuery(id) { cursor ->
        mapper(
            cursor.getLong(0)!!,
            cursor.getLong(1),
            cursor.getString(2),
            cursor.getString(3),
            cursor.getString(4),
            cursor.getString(5),
            cursor.getString(6),
            cursor.getString(7),
            cursor.getString(8),
            cursor.getString(9),
            cursor.getBoolean(10)!!,
            cursor.getBoolean(11),
            cursor.getString(12)?.let { ReceiptLineAdapter.cart_expiresAdapter.decode(it) },
            cursor.getString(13),
            cursor.getLong(14),
            cursor.getString(15)?.let { ReceiptLineAdapter.createdAdapter.decode(it) },
            cursor.getDouble(16)?.let { ReceiptLineAdapter.custom_price_inputAdapter.decode(it) },
            cursor.getString(17),
            cursor.getString(18),
            cursor.getLong(19),
            cursor.getString(20),
            cursor.getBoolean(21),
            cursor.getLong(22),
            cursor.getDouble(23)?.let { ReceiptLineAdapter.listed_priceAdapter.decode(it) },
            cursor.getLong(24),
            cursor.getDouble(25)?.let { ReceiptLineAdapter.priceAdapter.decode(it) },
            cursor.getDouble(26)?.let { ReceiptLineAdapter.price_after_voucherAdapter.decode(it) },
            cursor.getBoolean(27),
            cursor.getLong(28),
            cursor.getString(29),
            cursor.getString(30),
            cursor.getString(31),
            cursor.getString(32),
            cursor.getString(33),
            cursor.getString(34),
            cursor.getLong(35),
            cursor.getString(36),
            cursor.getDouble(37)?.let { ReceiptLineAdapter.tax_rateAdapter.decode(it) },
            cursor.getLong(38),
            cursor.getDouble(39)?.let { ReceiptLineAdapter.tax_valueAdapter.decode(it) },
            cursor.getString(40),
            cursor.getString(41),
            cursor.getLong(42),
            cursor.getLong(43),
            cursor.getString(44),
            cursor.getDouble(45)?.let { ReceiptLineAdapter.line_price_grossAdapter.decode(it) },
            cursor.getLong(46),
            cursor.getDouble(47)?.let { ReceiptLineAdapter.manual_discount_percentAdapter.decode(it) }
      )
    }

    /**
     * Maps each row straight into a ReceiptLine, passing the 48 values in constructor order. The
     * first lambda parameter is named id_ so it does not shadow the method's own id argument
     * inside the lambda.
     */
    public fun selectById(id: Long): Query<ReceiptLine> = selectById(id) {
        id_, addon_to, answers, attendee_city, attendee_company, attendee_country, attendee_email,
                attendee_name, attendee_street, attendee_zipcode, canceled, canceled_because_of_receipt,
                cart_expires, cart_id, cart_position_id, created, custom_price_input, event_date_from,
                event_date_to, gift_card_id, gift_card_secret, is_bundled, item_id, listed_price,
                positionid, price, price_after_voucher, price_calculated_from_net, receipt,
                remote_error, requested_valid_from, sale_text, seat_guid, seat_name, secret,
                subevent_id, subevent_text, tax_rate, tax_rule, tax_value, tax_code, type,
                use_reusable_medium, variation_id, voucher_code, line_price_gross, discount_id,
                manual_discount_percent ->
      ReceiptLine(
        id_,
        addon_to,
        answers,
        attendee_city,
        attendee_company,
        attendee_country,
        attendee_email,
        attendee_name,
        attendee_street,
        attendee_zipcode,
        canceled,
        canceled_because_of_receipt,
        cart_expires,
        cart_id,
        cart_position_id,
        created,
        custom_price_input,
        event_date_from,
        event_date_to,
        gift_card_id,
        gift_card_secret,
        is_bundled,
        item_id,
        listed_price,
        positionid,
        price,
        price_after_voucher,
        price_calculated_from_net,
        receipt,
        remote_error,
        requested_valid_from,
        sale_text,
        seat_guid,
        seat_name,
        secret,
        subevent_id,
        subevent_text,
        tax_rate,
        tax_rule,
        tax_value,
        tax_code,
        type,
        use_reusable_medium,
        variation_id,
        voucher_code,
        line_price_gross,
        discount_id,
        manual_discount_percent
      )
    }

    /**
     * Same column mapping as selectById, but this query matches every row whose id is in the given
     * collection. The WHERE clause is rebuilt on each execution with one placeholder per element.
     * For ids [4, 9, 11] it becomes id IN (?, ?, ?), with 4, 9 and 11 bound at indexes 0, 1 and 2.
     * The SQL has no ORDER BY, so row order is whatever the database returns, not the order of the
     * collection.
     */
    public fun <T : Any> selectByIdList(id: Collection<Long>, mapper: (
        id: Long,
        addon_to: Long?,
        answers: String?,
        attendee_city: String?,
        attendee_company: String?,
        attendee_country: String?,
        attendee_email: String?,
        attendee_name: String?,
        attendee_street: String?,
        attendee_zipcode: String?,
        canceled: Boolean,
        canceled_because_of_receipt: Boolean?,
        cart_expires: Date?,
        cart_id: String?,
        cart_position_id: Long?,
        created: Date?,
        custom_price_input: BigDecimal?,
        event_date_from: String?,
        event_date_to: String?,
        gift_card_id: Long?,
        gift_card_secret: String?,
        is_bundled: Boolean?,
        item_id: Long?,
        listed_price: BigDecimal?,
        positionid: Long?,
        price: BigDecimal?,
        price_after_voucher: BigDecimal?,
        price_calculated_from_net: Boolean?,
        receipt: Long?,
        remote_error: String?,
        requested_valid_from: String?,
        sale_text: String?,
        seat_guid: String?,
        seat_name: String?,
        secret: String?,
        subevent_id: Long?,
        subevent_text: String?,
        tax_rate: BigDecimal?,
        tax_rule: Long?,
        tax_value: BigDecimal?,
        tax_code: String?,
        type: String?,
        use_reusable_medium: Long?,
        variation_id: Long?,
        voucher_code: String?,
        line_price_gross: BigDecimal?,
        discount_id: Long?,
        manual_discount_percent: BigDecimal?,
    ) -> T)
            : Query<T> = SelectByIdListQuery(id) { cursor ->
        mapper(
            cursor.getLong(0)!!,
            cursor.getLong(1),
            cursor.getString(2),
            cursor.getString(3),
            cursor.getString(4),
            cursor.getString(5),
            cursor.getString(6),
            cursor.getString(7),
            cursor.getString(8),
            cursor.getString(9),
            cursor.getBoolean(10)!!,
            cursor.getBoolean(11),
            cursor.getString(12)?.let { ReceiptLineAdapter.cart_expiresAdapter.decode(it) },
            cursor.getString(13),
            cursor.getLong(14),
            cursor.getString(15)?.let { ReceiptLineAdapter.createdAdapter.decode(it) },
            cursor.getDouble(16)?.let { ReceiptLineAdapter.custom_price_inputAdapter.decode(it) },
            cursor.getString(17),
            cursor.getString(18),
            cursor.getLong(19),
            cursor.getString(20),
            cursor.getBoolean(21),
            cursor.getLong(22),
            cursor.getDouble(23)?.let { ReceiptLineAdapter.listed_priceAdapter.decode(it) },
            cursor.getLong(24),
            cursor.getDouble(25)?.let { ReceiptLineAdapter.priceAdapter.decode(it) },
            cursor.getDouble(26)?.let { ReceiptLineAdapter.price_after_voucherAdapter.decode(it) },
            cursor.getBoolean(27),
            cursor.getLong(28),
            cursor.getString(29),
            cursor.getString(30),
            cursor.getString(31),
            cursor.getString(32),
            cursor.getString(33),
            cursor.getString(34),
            cursor.getLong(35),
            cursor.getString(36),
            cursor.getDouble(37)?.let { ReceiptLineAdapter.tax_rateAdapter.decode(it) },
            cursor.getLong(38),
            cursor.getDouble(39)?.let { ReceiptLineAdapter.tax_valueAdapter.decode(it) },
            cursor.getString(40),
            cursor.getString(41),
            cursor.getLong(42),
            cursor.getLong(43),
            cursor.getString(44),
            cursor.getDouble(45)?.let { ReceiptLineAdapter.line_price_grossAdapter.decode(it) },
            cursor.getLong(46),
            cursor.getDouble(47)?.let { ReceiptLineAdapter.manual_discount_percentAdapter.decode(it) }
      )
    }

    /**
     * Collects the rows for the listed ids as ReceiptLine objects. Again, id_ keeps the row value
     * apart from the collection parameter that is also called id. Duplicate ids each get their own
     * placeholder, but an IN test matches a row once, so duplicates do not produce repeated rows.
     */
    public fun selectByIdList(id: Collection<Long>): Query<ReceiptLine> = selectByIdList(id) { id_,
            addon_to, answers, attendee_city, attendee_company, attendee_country, attendee_email,
            attendee_name, attendee_street, attendee_zipcode, canceled, canceled_because_of_receipt,
            cart_expires, cart_id, cart_position_id, created, custom_price_input, event_date_from,
            event_date_to, gift_card_id, gift_card_secret, is_bundled, item_id, listed_price,
            positionid, price, price_after_voucher, price_calculated_from_net, receipt,
            remote_error, requested_valid_from, sale_text, seat_guid, seat_name, secret,
            subevent_id, subevent_text, tax_rate, tax_rule, tax_value, tax_code, type,
            use_reusable_medium, variation_id, voucher_code, line_price_gross, discount_id,
            manual_discount_percent ->
      ReceiptLine(
        id_,
        addon_to,
        answers,
        attendee_city,
        attendee_company,
        attendee_country,
        attendee_email,
        attendee_name,
        attendee_street,
        attendee_zipcode,
        canceled,
        canceled_because_of_receipt,
        cart_expires,
        cart_id,
        cart_position_id,
        created,
        custom_price_input,
        event_date_from,
        event_date_to,
        gift_card_id,
        gift_card_secret,
        is_bundled,
        item_id,
        listed_price,
        positionid,
        price,
        price_after_voucher,
        price_calculated_from_net,
        receipt,
        remote_error,
        requested_valid_from,
        sale_text,
        seat_guid,
        seat_name,
        secret,
        subevent_id,
        subevent_text,
        tax_rate,
        tax_rule,
        tax_value,
        tax_code,
        type,
        use_reusable_medium,
        variation_id,
        voucher_code,
        line_price_gross,
        discount_id,
        manual_discount_percent
      )
    }

    /**
     * Same column mapping, filtered on the receipt column instead of id. receipt_id may be null.
     * Passing null asks for lines whose receipt column is NULL, which SelectForReceiptIdQuery
     * handles by switching the comparison operator rather than by using an equality test.
     */
    public fun <T : Any> selectForReceiptId(receipt_id: Long?, mapper: (
        id: Long,
        addon_to: Long?,
        answers: String?,
        attendee_city: String?,
        attendee_company: String?,
        attendee_country: String?,
        attendee_email: String?,
        attendee_name: String?,
        attendee_street: String?,
        attendee_zipcode: String?,
        canceled: Boolean,
        canceled_because_of_receipt: Boolean?,
        cart_expires: Date?,
        cart_id: String?,
        cart_position_id: Long?,
        created: Date?,
        custom_price_input: BigDecimal?,
        event_date_from: String?,
        event_date_to: String?,
        gift_card_id: Long?,
        gift_card_secret: String?,
        is_bundled: Boolean?,
        item_id: Long?,
        listed_price: BigDecimal?,
        positionid: Long?,
        price: BigDecimal?,
        price_after_voucher: BigDecimal?,
        price_calculated_from_net: Boolean?,
        receipt: Long?,
        remote_error: String?,
        requested_valid_from: String?,
        sale_text: String?,
        seat_guid: String?,
        seat_name: String?,
        secret: String?,
        subevent_id: Long?,
        subevent_text: String?,
        tax_rate: BigDecimal?,
        tax_rule: Long?,
        tax_value: BigDecimal?,
        tax_code: String?,
        type: String?,
        use_reusable_medium: Long?,
        variation_id: Long?,
        voucher_code: String?,
        line_price_gross: BigDecimal?,
        discount_id: Long?,
        manual_discount_percent: BigDecimal?,
    ) -> T)
            : Query<T> = SelectForReceiptIdQuery(receipt_id) { cursor ->
        mapper(
            cursor.getLong(0)!!,
            cursor.getLong(1),
            cursor.getString(2),
            cursor.getString(3),
            cursor.getString(4),
            cursor.getString(5),
            cursor.getString(6),
            cursor.getString(7),
            cursor.getString(8),
            cursor.getString(9),
            cursor.getBoolean(10)!!,
            cursor.getBoolean(11),
            cursor.getString(12)?.let { ReceiptLineAdapter.cart_expiresAdapter.decode(it) },
            cursor.getString(13),
            cursor.getLong(14),
            cursor.getString(15)?.let { ReceiptLineAdapter.createdAdapter.decode(it) },
            cursor.getDouble(16)?.let { ReceiptLineAdapter.custom_price_inputAdapter.decode(it) },
            cursor.getString(17),
            cursor.getString(18),
            cursor.getLong(19),
            cursor.getString(20),
            cursor.getBoolean(21),
            cursor.getLong(22),
            cursor.getDouble(23)?.let { ReceiptLineAdapter.listed_priceAdapter.decode(it) },
            cursor.getLong(24),
            cursor.getDouble(25)?.let { ReceiptLineAdapter.priceAdapter.decode(it) },
            cursor.getDouble(26)?.let { ReceiptLineAdapter.price_after_voucherAdapter.decode(it) },
            cursor.getBoolean(27),
            cursor.getLong(28),
            cursor.getString(29),
            cursor.getString(30),
            cursor.getString(31),
            cursor.getString(32),
            cursor.getString(33),
            cursor.getString(34),
            cursor.getLong(35),
            cursor.getString(36),
            cursor.getDouble(37)?.let { ReceiptLineAdapter.tax_rateAdapter.decode(it) },
            cursor.getLong(38),
            cursor.getDouble(39)?.let { ReceiptLineAdapter.tax_valueAdapter.decode(it) },
            cursor.getString(40),
            cursor.getString(41),
            cursor.getLong(42),
            cursor.getLong(43),
            cursor.getString(44),
            cursor.getDouble(45)?.let { ReceiptLineAdapter.line_price_grossAdapter.decode(it) },
            cursor.getLong(46),
            cursor.getDouble(47)?.let { ReceiptLineAdapter.manual_discount_percentAdapter.decode(it) }
      )
    }

    /**
     * Returns the lines of one receipt as ReceiptLine objects. Unlike the two overloads above, the
     * first lambda parameter can be called id, because this method has no parameter of that name
     * to shadow.
     */
    public fun selectForReceiptId(receipt_id: Long?): Query<ReceiptLine> =
        selectForReceiptId(receipt_id) { id, addon_to, answers, attendee_city, attendee_company,
                attendee_country, attendee_email, attendee_name, attendee_street, attendee_zipcode,
                canceled, canceled_because_of_receipt, cart_expires, cart_id, cart_position_id,
                created, custom_price_input, event_date_from, event_date_to, gift_card_id,
                gift_card_secret, is_bundled, item_id, listed_price, positionid, price,
                price_after_voucher, price_calculated_from_net, receipt, remote_error,
                requested_valid_from, sale_text, seat_guid, seat_name, secret, subevent_id,
                subevent_text, tax_rate, tax_rule, tax_value, tax_code, type, use_reusable_medium,
                variation_id, voucher_code, line_price_gross, discount_id, manual_discount_percent ->
      ReceiptLine(
        id,
        addon_to,
        answers,
        attendee_city,
        attendee_company,
        attendee_country,
        attendee_email,
        attendee_name,
        attendee_street,
        attendee_zipcode,
        canceled,
        canceled_because_of_receipt,
        cart_expires,
        cart_id,
        cart_position_id,
        created,
        custom_price_input,
        event_date_from,
        event_date_to,
        gift_card_id,
        gift_card_secret,
        is_bundled,
        item_id,
        listed_price,
        positionid,
        price,
        price_after_voucher,
        price_calculated_from_net,
        receipt,
        remote_error,
        requested_valid_from,
        sale_text,
        seat_guid,
        seat_name,
        secret,
        subevent_id,
        subevent_text,
        tax_rate,
        tax_rule,
        tax_value,
        tax_code,
        type,
        use_reusable_medium,
        variation_id,
        voucher_code,
        line_price_gross,
        discount_id,
        manual_discount_percent
      )
    }

    /**
     * Writes one new row from the 47 given values. id is not a parameter and is neither listed nor
     * bound in the statement, so it is left for the table to fill, and this method does not hand
     * it back. Each parameter's bind index is one less than its column index in the reads; for
     * example, cart_expires is column 12 there and bind index 11 here. Adding a column means
     * updating the parameter list, the column list, the VALUES placeholders, the count 47 and the
     * bind calls together.
     */
    public fun insert(
        addon_to: Long?,
        answers: String?,
        attendee_city: String?,
        attendee_company: String?,
        attendee_country: String?,
        attendee_email: String?,
        attendee_name: String?,
        attendee_street: String?,
        attendee_zipcode: String?,
        canceled: Boolean,
        canceled_because_of_receipt: Boolean?,
        cart_expires: Date?,
        cart_id: String?,
        cart_position_id: Long?,
        created: Date?,
        custom_price_input: BigDecimal?,
        event_date_from: String?,
        event_date_to: String?,
        gift_card_id: Long?,
        gift_card_secret: String?,
        is_bundled: Boolean?,
        item_id: Long?,
        listed_price: BigDecimal?,
        positionid: Long?,
        price: BigDecimal?,
        price_after_voucher: BigDecimal?,
        price_calculated_from_net: Boolean?,
        receipt: Long?,
        remote_error: String?,
        requested_valid_from: String?,
        sale_text: String?,
        seat_guid: String?,
        seat_name: String?,
        secret: String?,
        subevent_id: Long?,
        subevent_text: String?,
        tax_rate: BigDecimal?,
        tax_rule: Long?,
        tax_value: BigDecimal?,
        tax_code: String?,
        type: String?,
        use_reusable_medium: Long?,
        variation_id: Long?,
        voucher_code: String?,
        line_price_gross: BigDecimal?,
        discount_id: Long?,
        manual_discount_percent: BigDecimal?,
    ): QueryResult<Long> {
      // The third argument, 47, must equal both the number of ? placeholders and the number of
      // bind calls below. The statement identifier passed first is reused by notifyQueries further
      // down. trimMargin strips each line up to and including its leading |, so the indentation
      // here never reaches the driver.
      val result = driver.execute(-159601026, """
          |INSERT INTO ReceiptLine (
          |    addon_to,
          |    answers,
          |    attendee_city,
          |    attendee_company,
          |    attendee_country,
          |    attendee_email,
          |    attendee_name,
          |    attendee_street,
          |    attendee_zipcode,
          |    canceled,
          |    canceled_because_of_receipt,
          |    cart_expires,
          |    cart_id,
          |    cart_position_id,
          |    created,
          |    custom_price_input,
          |    event_date_from,
          |    event_date_to,
          |    gift_card_id,
          |    gift_card_secret,
          |    is_bundled,
          |    item_id,
          |    listed_price,
          |    positionid,
          |    price,
          |    price_after_voucher,
          |    price_calculated_from_net,
          |    receipt,
          |    remote_error,
          |    requested_valid_from,
          |    sale_text,
          |    seat_guid,
          |    seat_name,
          |    secret,
          |    subevent_id,
          |    subevent_text,
          |    tax_rate,
          |    tax_rule,
          |    tax_value,
          |    tax_code,
          |    type,
          |    use_reusable_medium,
          |    variation_id,
          |    voucher_code,
          |    line_price_gross,
          |    discount_id,
          |    manual_discount_percent
          |)
          |VALUES (
          |    ?,
          |    ?,
          |    ?,
          |    ?,
          |    ?,
          |    ?,
          |    ?,
          |    ?,
          |    ?,
          |    ?,
          |    ?,
          |    ?,
          |    ?,
          |    ?,
          |    ?,
          |    ?,
          |    ?,
          |    ?,
          |    ?,
          |    ?,
          |    ?,
          |    ?,
          |    ?,
          |    ?,
          |    ?,
          |    ?,
          |    ?,
          |    ?,
          |    ?,
          |    ?,
          |    ?,
          |    ?,
          |    ?,
          |    ?,
          |    ?,
          |    ?,
          |    ?,
          |    ?,
          |    ?,
          |    ?,
          |    ?,
          |    ?,
          |    ?,
          |    ?,
          |    ?,
          |    ?,
          |    ?
          |)
          """.trimMargin(), 47) {
            // Bind indexes are zero-based and follow the column list above in the same order,
            // starting with addon_to at 0. A null argument binds SQL NULL.
            bindLong(0, addon_to)
            bindString(1, answers)
            bindString(2, attendee_city)
            bindString(3, attendee_company)
            bindString(4, attendee_country)
            bindString(5, attendee_email)
            bindString(6, attendee_name)
            bindString(7, attendee_street)
            bindString(8, attendee_zipcode)
            // canceled is the only Boolean parameter that cannot be null, which matches the !!
            // applied when column 10 is read back.
            bindBoolean(9, canceled)
            bindBoolean(10, canceled_because_of_receipt)
            // Dates are stored as the strings produced by cart_expiresAdapter.encode, and the
            // reads decode the same column with that adapter's decode. A null date skips the
            // adapter and binds NULL.
            bindString(11, cart_expires?.let { ReceiptLineAdapter.cart_expiresAdapter.encode(it) })
            bindString(12, cart_id)
            bindLong(13, cart_position_id)
            bindString(14, created?.let { ReceiptLineAdapter.createdAdapter.encode(it) })
            // Each BigDecimal is turned into a double by its own adapter before binding, and the
            // reads reverse this by passing getDouble's result to the same adapter's decode. Each
            // money or rate column therefore depends on one adapter pair for both directions.
            bindDouble(15, custom_price_input?.let { ReceiptLineAdapter.custom_price_inputAdapter.encode(it) })
            bindString(16, event_date_from)
            bindString(17, event_date_to)
            bindLong(18, gift_card_id)
            bindString(19, gift_card_secret)
            bindBoolean(20, is_bundled)
            bindLong(21, item_id)
            bindDouble(22, listed_price?.let { ReceiptLineAdapter.listed_priceAdapter.encode(it) })
            bindLong(23, positionid)
            bindDouble(24, price?.let { ReceiptLineAdapter.priceAdapter.encode(it) })
            bindDouble(25, price_after_voucher?.let { ReceiptLineAdapter.price_after_voucherAdapter.encode(it) })
            bindBoolean(26, price_calculated_from_net)
            // receipt is the column that selectForReceiptId filters on. A line inserted with a
            // null receipt is found only by calling that query with null.
            bindLong(27, receipt)
            bindString(28, remote_error)
            bindString(29, requested_valid_from)
            bindString(30, sale_text)
            bindString(31, seat_guid)
            bindString(32, seat_name)
            bindString(33, secret)
            bindLong(34, subevent_id)
            bindString(35, subevent_text)
            // tax_rate and tax_value are both BigDecimal but use separate adapters, so each can be
            // converted differently. tax_rule between them is bound as a plain Long.
            bindDouble(36, tax_rate?.let { ReceiptLineAdapter.tax_rateAdapter.encode(it) })
            bindLong(37, tax_rule)
            bindDouble(38, tax_value?.let { ReceiptLineAdapter.tax_valueAdapter.encode(it) })
            bindString(39, tax_code)
            bindString(40, type)
            bindLong(41, use_reusable_medium)
            bindLong(42, variation_id)
            bindString(43, voucher_code)
            bindDouble(44, line_price_gross?.let { ReceiptLineAdapter.line_price_grossAdapter.encode(it) })
            bindLong(45, discount_id)
            bindDouble(46, manual_discount_percent?.let { ReceiptLineAdapter.manual_discount_percentAdapter.encode(it) })
          }
      // Runs only after the INSERT has executed, and tells every Query registered under the
      // "ReceiptLine" key through the inner classes' addListener that the table changed. If
      // execute throws, this line is never reached and no listener is notified.
      notifyQueries(-159601026) { emit ->
        emit("ReceiptLine")
      }
      // Hands back the driver's QueryResult from execute unchanged, after listeners have been
      // notified.
      return result
    }

    /**
     * Query behind selectByIdList. It keeps a reference to the id collection and reads it again on
     * every execution, so the placeholder count and bindings always follow the collection's
     * current contents.
     */
    private inner class SelectByIdListQuery<out T : Any>(
        public val id: Collection<Long>,
        mapper: (SqlCursor) -> T,
    ) : Query<T>(mapper) {
        /**
         * Listeners are keyed only by the table name, so they fire on any write that notifies
         * "ReceiptLine", such as insert, not just on changes to the listed ids.
         */
        override fun addListener(listener: Listener) {
            driver.addListener("ReceiptLine", listener = listener)
        }

        /**
         * Removal is keyed by table name and listener, so the same listener object that was added
         * must be passed here.
         */
        override fun removeListener(listener: Listener) {
            driver.removeListener("ReceiptLine", listener = listener)
        }

        /**
         * The statement identifier passed is null, because the SQL text changes with the
         * collection size; createArguments(count = 3) yields (?, ?, ?). The selected columns are
         * listed in the same order as the mappers' cursor indices, from 0 for id through 47 for
         * manual_discount_percent. Reordering the SELECT without reordering the getters would feed
         * values to the wrong mapper parameters.
         */
        override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
                driver.executeQuery(null, """
        |SELECT ReceiptLine.id, ReceiptLine.addon_to, ReceiptLine.answers, ReceiptLine.attendee_city, ReceiptLine.attendee_company, ReceiptLine.attendee_country, ReceiptLine.attendee_email, ReceiptLine.attendee_name, ReceiptLine.attendee_street, ReceiptLine.attendee_zipcode, ReceiptLine.canceled, ReceiptLine.canceled_because_of_receipt, ReceiptLine.cart_expires, ReceiptLine.cart_id, ReceiptLine.cart_position_id, ReceiptLine.created, ReceiptLine.custom_price_input, ReceiptLine.event_date_from, ReceiptLine.event_date_to, ReceiptLine.gift_card_id, ReceiptLine.gift_card_secret, ReceiptLine.is_bundled, ReceiptLine.item_id, ReceiptLine.listed_price, ReceiptLine.positionid, ReceiptLine.price, ReceiptLine.price_after_voucher, ReceiptLine.price_calculated_from_net, ReceiptLine.receipt, ReceiptLine.remote_error, ReceiptLine.requested_valid_from, ReceiptLine.sale_text, ReceiptLine.seat_guid, ReceiptLine.seat_name, ReceiptLine.secret, ReceiptLine.subevent_id, ReceiptLine.subevent_text, ReceiptLine.tax_rate, ReceiptLine.tax_rule, ReceiptLine.tax_value, ReceiptLine.tax_code, ReceiptLine.type, ReceiptLine.use_reusable_medium, ReceiptLine.variation_id, ReceiptLine.voucher_code, ReceiptLine.line_price_gross, ReceiptLine.discount_id, ReceiptLine.manual_discount_percent
        |FROM ReceiptLine
        |WHERE id IN ${createArguments(count = id.size)}
        """.trimMargin(), mapper, id.size) {
          // The lambda's id is each element and shadows the collection property of the same name.
          // Element k binds at index k, matching the k-th placeholder from createArguments. The
          // id.size passed just before this block declares that same number of parameters to the
          // driver.
          id.forEachIndexed { index, id ->
            bindLong(index, id)
          }
        }

        /**
         * Names the query by its source file and label, which is the text shown when the Query is
         * printed.
         */
        override fun toString(): String = "ReceiptLine.sq:selectByIdList"
    }

    /**
     * Query behind selectById, holding the single id to bind.
     */
    private inner class SelectByIdQuery<out T : Any>(
        public val id: Long,
        mapper: (SqlCursor) -> T,
    ) : Query<T>(mapper) {
        /**
         * As in the other two query classes, this listens on the whole ReceiptLine table. Any
         * notified write therefore re-triggers it, even if the row with this id did not change.
         */
        override fun addListener(listener: Listener) {
            driver.addListener("ReceiptLine", listener = listener)
        }

        override fun removeListener(listener: Listener) {
            driver.removeListener("ReceiptLine", listener = listener)
        }

        /**
         * Passes a fixed identifier because this SQL text never varies. The string has no margin
         * markers, so unlike the other two it is used without trimMargin. The parameter count of 1
         * matches the single ? in WHERE id = ?.
         */
        override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
                driver.executeQuery(1463461939, """SELECT ReceiptLine.id, ReceiptLine.addon_to, ReceiptLine.answers, ReceiptLine.attendee_city, ReceiptLine.attendee_company, ReceiptLine.attendee_country, ReceiptLine.attendee_email, ReceiptLine.attendee_name, ReceiptLine.attendee_street, ReceiptLine.attendee_zipcode, ReceiptLine.canceled, ReceiptLine.canceled_because_of_receipt, ReceiptLine.cart_expires, ReceiptLine.cart_id, ReceiptLine.cart_position_id, ReceiptLine.created, ReceiptLine.custom_price_input, ReceiptLine.event_date_from, ReceiptLine.event_date_to, ReceiptLine.gift_card_id, ReceiptLine.gift_card_secret, ReceiptLine.is_bundled, ReceiptLine.item_id, ReceiptLine.listed_price, ReceiptLine.positionid, ReceiptLine.price, ReceiptLine.price_after_voucher, ReceiptLine.price_calculated_from_net, ReceiptLine.receipt, ReceiptLine.remote_error, ReceiptLine.requested_valid_from, ReceiptLine.sale_text, ReceiptLine.seat_guid, ReceiptLine.seat_name, ReceiptLine.secret, ReceiptLine.subevent_id, ReceiptLine.subevent_text, ReceiptLine.tax_rate, ReceiptLine.tax_rule, ReceiptLine.tax_value, ReceiptLine.tax_code, ReceiptLine.type, ReceiptLine.use_reusable_medium, ReceiptLine.variation_id, ReceiptLine.voucher_code, ReceiptLine.line_price_gross, ReceiptLine.discount_id, ReceiptLine.manual_discount_percent
FROM ReceiptLine
WHERE id = ?""", mapper, 1) {
          // The only placeholder, index 0, receives the id.
          bindLong(0, id)
        }

        /**
         * Label shown when this Query is printed.
         */
        override fun toString(): String = "ReceiptLine.sq:selectById"
    }

    /**
     * Query behind selectForReceiptId. receipt_id decides both the comparison operator and the
     * bound value each time the query executes.
     */
    private inner class SelectForReceiptIdQuery<out T : Any>(
        public val receipt_id: Long?,
        mapper: (SqlCursor) -> T,
    ) : Query<T>(mapper) {
        /**
         * Also keyed on the whole table, so a line inserted for any receipt, or for none, notifies
         * the queries for every receipt_id.
         */
        override fun addListener(listener: Listener) {
            driver.addListener("ReceiptLine", listener = listener)
        }

        override fun removeListener(listener: Listener) {
            driver.removeListener("ReceiptLine", listener = listener)
        }

        /**
         * The operator is chosen per execution. With receipt_id = 7 the clause is WHERE receipt =
         * ? with 7 bound; with null it is WHERE receipt IS ? with NULL bound. In SQL, receipt =
         * NULL matches no row, so the IS form is what lets a null argument find lines that have no
         * receipt. As with selectByIdList, the text varies, and the identifier passed is null.
         */
        override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
                driver.executeQuery(null, """
    |SELECT ReceiptLine.id, ReceiptLine.addon_to, ReceiptLine.answers, ReceiptLine.attendee_city, ReceiptLine.attendee_company, ReceiptLine.attendee_country, ReceiptLine.attendee_email, ReceiptLine.attendee_name, ReceiptLine.attendee_street, ReceiptLine.attendee_zipcode, ReceiptLine.canceled, ReceiptLine.canceled_because_of_receipt, ReceiptLine.cart_expires, ReceiptLine.cart_id, ReceiptLine.cart_position_id, ReceiptLine.created, ReceiptLine.custom_price_input, ReceiptLine.event_date_from, ReceiptLine.event_date_to, ReceiptLine.gift_card_id, ReceiptLine.gift_card_secret, ReceiptLine.is_bundled, ReceiptLine.item_id, ReceiptLine.listed_price, ReceiptLine.positionid, ReceiptLine.price, ReceiptLine.price_after_voucher, ReceiptLine.price_calculated_from_net, ReceiptLine.receipt, ReceiptLine.remote_error, ReceiptLine.requested_valid_from, ReceiptLine.sale_text, ReceiptLine.seat_guid, ReceiptLine.seat_name, ReceiptLine.secret, ReceiptLine.subevent_id, ReceiptLine.subevent_text, ReceiptLine.tax_rate, ReceiptLine.tax_rule, ReceiptLine.tax_value, ReceiptLine.tax_code, ReceiptLine.type, ReceiptLine.use_reusable_medium, ReceiptLine.variation_id, ReceiptLine.voucher_code, ReceiptLine.line_price_gross, ReceiptLine.discount_id, ReceiptLine.manual_discount_percent
    |FROM ReceiptLine
    |WHERE receipt ${ if (receipt_id == null) "IS" else "=" } ?
    """.trimMargin(), mapper, 1) {
          // Binds receipt_id at index 0 whether or not it is null. A null binds SQL NULL, which
          // the IS form then compares against.
          bindLong(0, receipt_id)
        }

        /**
         * Label shown when this Query is printed.
         */
        override fun toString(): String = "ReceiptLine.sq:selectForReceiptId"
    }
}
