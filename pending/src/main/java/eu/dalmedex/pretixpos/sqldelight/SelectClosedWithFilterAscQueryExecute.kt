/*
 * Binds the parameters of the ascending filtered query for closed receipts to placeholders 0
 * through 11 by fixed position. id_filter fills 0, 2 and 4; code_filter fills 1, 3, 5 and 6;
 * id_greater_than fills 7 and 8; id_less_than fills 9 and 10; and limit fills 11.
 */
package eu.dalmedex.pretixpos.sqldelight

import app.cash.sqldelight.db.SqlPreparedStatement

internal class SelectClosedWithFilterAscQueryExecute(
  private val `query`: PosReceiptQueries.SelectClosedWithFilterAscQuery
) : Function1<SqlPreparedStatement, Unit> {
  public override fun invoke(statement: SqlPreparedStatement) {
    // Each filter value is bound once for every placeholder that uses it
    statement.bindLong(0, `query`.id_filter)
    statement.bindString(1, `query`.code_filter)
    statement.bindLong(2, `query`.id_filter)
    statement.bindString(3, `query`.code_filter)
    statement.bindLong(4, `query`.id_filter)
    statement.bindString(5, `query`.code_filter)
    statement.bindString(6, `query`.code_filter)
    statement.bindLong(7, `query`.id_greater_than)
    statement.bindLong(8, `query`.id_greater_than)
    statement.bindLong(9, `query`.id_less_than)
    statement.bindLong(10, `query`.id_less_than)
    statement.bindLong(11, `query`.limit)
  }
}
