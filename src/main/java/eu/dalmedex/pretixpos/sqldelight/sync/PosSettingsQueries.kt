/*
 * Reads the first Settings row and overwrites single Settings columns through the given SqlDriver.
 * The select returns a Query that maps cursor columns to caller-chosen values or to a Settings
 * object. Each update matches rows by slug, binds the new value and then the slug, and afterwards
 * notifies listeners on the Settings table so that live queries re-run.
 */
package eu.dalmedex.pretixpos.sqldelight.sync

import app.cash.sqldelight.Query
import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlDriver
import eu.dalmedex.libpretixsync.sqldelight.Settings

@Suppress("MemberVisibilityCanBePrivate", "FunctionName", "PropertyName", "LocalVariableName", "ClassName", "FunctionName")
class PosSettingsQueries(
  driver: SqlDriver
) : TransacterImpl(driver){
  /**
   * The SELECT column order fixes cursor indexes 0 to 10. The id is read with !!, so a NULL id
   * throws, while every other column may be null. Without ORDER BY, LIMIT 1 returns whichever row
   * the database yields first.
   */
  public fun <T : Any> testSelectFirst(mapper: (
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
  ) -> T): Query<T> = Query(-93158241, arrayOf("Settings"), driver, "PosSettings.sq",
      "testSelectFirst", """
  |SELECT Settings.id, Settings.address, Settings.city, Settings.country, Settings.json_data, Settings.name, Settings.pretixpos_additional_receipt_text, Settings.slug, Settings.tax_id, Settings.vat_id, Settings.zipcode
  |FROM Settings
  |LIMIT 1
  """.trimMargin()) { cursor ->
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
   * The Settings constructor arguments must follow the same eleven-column order as the SELECT.
   */
  public fun testSelectFirst(): Query<Settings> = testSelectFirst { id, address, city, country,
      json_data, name, pretixpos_additional_receipt_text, slug, tax_id, vat_id, zipcode ->
    Settings(
      id,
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

  public fun testSetName(name: String?, slug: String?): QueryResult<Long> {
    // "= NULL" matches no row, so a null slug switches the operator to IS. For example, slug null
    // gives "WHERE slug IS ?" with NULL bound, while "pos" gives "WHERE slug = ?". Every matching
    // row is updated.
    val result = driver.execute(null, """
          |UPDATE Settings
          |SET
          |    name = ?
          |WHERE slug ${ if (slug == null) "IS" else "=" } ?
          """.trimMargin(), 2) {
            bindString(0, name)
      bindString(1, slug)
    }
    // This runs after the write, so Settings listeners such as a live testSelectFirst query reload
    // the new value.
    notifyQueries(-1730789096,
        {emit -> emit("Settings") })
    return result
  }

  public fun testSetTaxId(tax_id: String?, slug: String?): QueryResult<Long> {
    // Uses the same slug matching as testSetName, but writes tax_id.
    val result = driver.execute(null, """
          |UPDATE Settings
          |SET
          |    tax_id = ?
          |WHERE slug ${ if (slug == null) "IS" else "=" } ?
          """.trimMargin(), 2) {
            bindString(0, tax_id)
      bindString(1, slug)
    }
    notifyQueries(-2109303495,
        {emit -> emit("Settings") })
    return result
  }

  public fun testSetVatId(vat_id: String?, slug: String?): QueryResult<Long> {
    // Follows the same pattern for vat_id; bind indexes 0 and 1 follow the placeholder order.
    val result = driver.execute(null, """
          |UPDATE Settings
          |SET
          |    vat_id = ?
          |WHERE slug ${ if (slug == null) "IS" else "=" } ?
          """.trimMargin(), 2) {
            bindString(0, vat_id)
      bindString(1, slug)
    }
    notifyQueries(-2107460297,
        {emit -> emit("Settings") })
    return result
  }

  public fun testSetJsonData(json_data: String?, slug: String?): QueryResult<Long> {
    // Follows the same pattern for json_data, stored as an unparsed string.
    val result = driver.execute(null, """
          |UPDATE Settings
          |SET
          |    json_data = ?
          |WHERE slug ${ if (slug == null) "IS" else "=" } ?
          """.trimMargin(), 2) {
            bindString(0, json_data)
      bindString(1, slug)
    }
    notifyQueries(-271297345,
        {emit -> emit("Settings") })
    return result
  }
}
