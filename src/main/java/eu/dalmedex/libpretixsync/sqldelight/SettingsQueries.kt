/*
 * Gives typed access to the Settings table through SQLDelight: two reads, by id and by slug, plus
 * delete, insert and update writes. Each read returns a lazy Query whose mapper takes cursor
 * columns 0 to 10 by position, in the SELECT order, into either a caller's lambda or a Settings
 * constructor. Each write runs its statement first, then notifies the table name "Settings", which
 * both inner query classes listen on, so live queries re-run. Statements that match on slug switch
 * between IS and = so that a null slug matches rows whose slug is NULL.
 */
package eu.dalmedex.libpretixsync.sqldelight

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlCursor
import app.cash.sqldelight.db.SqlDriver

class SettingsQueries(driver: SqlDriver) : TransacterImpl(driver) {
    /**
     * Nothing runs here; the SQL executes only when the returned Query is executed. Column 0 (id)
     * is asserted non-null with !!, and the other ten columns may come back null.
     */
    fun <T : Any> selectById(id: Long, mapper: (
        id: Long,
        address: String?,
        city: String?,
        country: String?,
        json_data: String?,
        name: String?,
        pretixpos_additional_receipt_text: String?,
        slug: String?,
        tax_id: String?,
        vat_id: String?,
        zipcode: String?
    ) -> T): Query<T> = SelectByIdQuery(id) { cursor ->
        mapper(
            cursor.getLong(0)!!,
            cursor.getString(1),
            cursor.getString(2),
            cursor.getString(3),
            cursor.getString(4),
            cursor.getString(5),
            cursor.getString(6),
            cursor.getString(7),
            cursor.getString(8),
            cursor.getString(9),
            cursor.getString(10)
        )
    }

    /**
     * The lambda parameter is named id_ so it does not shadow the id argument. It forwards all
     * eleven columns in order into Settings.
     */
    fun selectById(id: Long): Query<Settings> = selectById(id) { id_, address, city, country, json_data, name, pretixpos_additional_receipt_text, slug, tax_id, vat_id, zipcode ->
        Settings(
            id_,
            address,
            city,
            country,
            json_data,
            name,
            pretixpos_additional_receipt_text,
            slug,
            tax_id,
            vat_id,
            zipcode
        )
    }

    /**
     * Works the same as selectById but filters on slug, so zero, one or several rows may map.
     */
    fun <T : Any> selectBySlug(slug: String?, mapper: (
        id: Long,
        address: String?,
        city: String?,
        country: String?,
        json_data: String?,
        name: String?,
        pretixpos_additional_receipt_text: String?,
        slug: String?,
        tax_id: String?,
        vat_id: String?,
        zipcode: String?
    ) -> T): Query<T> = SelectBySlugQuery(slug) { cursor ->
        mapper(
            cursor.getLong(0)!!,
            cursor.getString(1),
            cursor.getString(2),
            cursor.getString(3),
            cursor.getString(4),
            cursor.getString(5),
            cursor.getString(6),
            cursor.getString(7),
            cursor.getString(8),
            cursor.getString(9),
            cursor.getString(10)
        )
    }

    /**
     * The lambda parameter is named slug_ so it does not shadow the slug argument that the query
     * was built with.
     */
    fun selectBySlug(slug: String?): Query<Settings> =
        selectBySlug(slug) { id, address, city, country, json_data, name, pretixpos_additional_receipt_text, slug_, tax_id, vat_id, zipcode ->
            Settings(
                id,
                address,
                city,
                country,
                json_data,
                name,
                pretixpos_additional_receipt_text,
                slug_,
                tax_id,
                vat_id,
                zipcode
            )
        }

    /**
     * In SQL, slug = NULL is never true, so a null slug gets IS instead. For example, null yields
     * "WHERE slug IS ?", which deletes rows with a NULL slug, and "demo" yields "WHERE slug = ?".
     * The identifier is null because the SQL text varies with the argument.
     */
    fun deleteByEventSlug(slug: String?): QueryResult<Long> {
        val result = driver.execute(null, """
        |DELETE FROM Settings
        |WHERE slug ${ if (slug == null) "IS" else "=" } ?
        """.trimMargin(), 1) {
            bindString(0, slug)
        }
        // Runs after the delete, so listeners that refetch see the rows already removed.
        notifyQueries(127876925, { emit ->
            emit("Settings")
        })
        return result
    }

    fun insert(
        address: String?,
        city: String?,
        country: String?,
        json_data: String?,
        name: String?,
        pretixpos_additional_receipt_text: String?,
        slug: String?,
        tax_id: String?,
        vat_id: String?,
        zipcode: String?
    ): QueryResult<Long> {
        // The id column is not listed, so its value comes from the table definition. The ten bind
        // indexes below must follow the column list order exactly.
        val result = driver.execute(476283615, """INSERT INTO Settings (
    |    address,
    |    city,
    |    country,
    |    json_data,
    |    name,
    |    pretixpos_additional_receipt_text,
    |    slug,
    |    tax_id,
    |    vat_id,
    |    zipcode
    |) VALUES(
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
    |)""".trimMargin(), 10) {
            bindString(0, address)
            bindString(1, city)
            bindString(2, country)
            bindString(3, json_data)
            bindString(4, name)
            bindString(5, pretixpos_additional_receipt_text)
            bindString(6, slug)
            bindString(7, tax_id)
            bindString(8, vat_id)
            bindString(9, zipcode)
        }
        notifyQueries(476283615, { emit ->
            emit("Settings")
        })
        return result
    }

    /**
     * The parameter order differs from insert because slug comes last as the WHERE key. The slug
     * column itself is never changed, and rows with a different slug are left untouched.
     */
    fun updateFromJson(
        address: String?,
        city: String?,
        country: String?,
        json_data: String?,
        name: String?,
        pretixpos_additional_receipt_text: String?,
        tax_id: String?,
        vat_id: String?,
        zipcode: String?,
        slug: String?
    ): QueryResult<Long> {
        // The identifier is null because the text switches between IS and =, so the statement
        // cannot be cached under one fixed id.
        val result = driver.execute(null, """
        |UPDATE Settings
        |SET
        |    address = ?,
        |    city = ?,
        |    country = ?,
        |    json_data = ?,
        |    name = ?,
        |    pretixpos_additional_receipt_text = ?,
        |    tax_id = ?,
        |    vat_id = ?,
        |    zipcode = ?
        |WHERE slug ${ if (slug == null) "IS" else "=" } ?
        """.trimMargin(), 10) {
            bindString(0, address)
            bindString(1, city)
            bindString(2, country)
            bindString(3, json_data)
            bindString(4, name)
            bindString(5, pretixpos_additional_receipt_text)
            bindString(6, tax_id)
            bindString(7, vat_id)
            bindString(8, zipcode)
            // Index 9 fills the WHERE placeholder, not a SET column. With slug "demo", only rows
            // whose slug equals "demo" are updated.
            bindString(9, slug)
        }
        // The notification fires even when no row matched the slug.
        notifyQueries(-1878748735, { emit ->
            emit("Settings")
        })
        return result
    }

    /**
     * This query is registered on the "Settings" table, which ties it to the notifyQueries calls
     * in the three writes above.
     */
    private inner class SelectByIdQuery<out T : Any>(
        val id: Long,
        mapper: (SqlCursor) -> T
    ) : Query<T>(mapper) {
        override fun addListener(listener: Listener) {
            driver.addListener("Settings", listener = listener)
        }

        override fun removeListener(listener: Listener) {
            driver.removeListener("Settings", listener = listener)
        }

        /**
         * The SQL text is fixed, so a constant identifier lets the driver reuse the prepared
         * statement. The id binds to the single placeholder.
         */
        override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
            driver.executeQuery(-890346476, """SELECT Settings.id, Settings.address, Settings.city, Settings.country, Settings.json_data, Settings.name, Settings.pretixpos_additional_receipt_text, Settings.slug, Settings.tax_id, Settings.vat_id, Settings.zipcode
                                             |FROM Settings
                                             |WHERE id = ?""".trimMargin(),
                mapper, 1) {
                bindLong(0, id)
            }

        override fun toString(): String = "Settings.sq:selectById"
    }

    private inner class SelectBySlugQuery<out T : Any>(
        val slug: String?,
        mapper: (SqlCursor) -> T
    ) : Query<T>(mapper) {
        override fun addListener(listener: Listener) {
            driver.addListener("Settings", listener = listener)
        }

        override fun removeListener(listener: Listener) {
            driver.removeListener("Settings", listener = listener)
        }

        /**
         * The text depends on whether slug is null, so no identifier is passed, matching the IS/=
         * rule used by the delete and update.
         */
        override fun <R> execute(mapper: (SqlCursor) -> QueryResult<R>): QueryResult<R> =
            driver.executeQuery(null, """
    |SELECT Settings.id, Settings.address, Settings.city, Settings.country, Settings.json_data, Settings.name, Settings.pretixpos_additional_receipt_text, Settings.slug, Settings.tax_id, Settings.vat_id, Settings.zipcode
    |FROM Settings
    |WHERE slug ${ if (slug == null) "IS" else "=" } ?
    """.trimMargin(), mapper, 1) {
                bindString(0, slug)
            }

        override fun toString(): String = "Settings.sq:selectBySlug"
    }
}
