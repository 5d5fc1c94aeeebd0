/*
 * Stores LogEvent records in the log table through DbAdapter, reads them back and deletes them.
 * Every read filters on log type, sometimes with a tender reference, terminal id, time window or
 * key match. Each read builds a cursor and hands it to the private cursor mapper, which turns the
 * rows into LogEvent objects and closes the cursor. Deletes select rows by tender reference, by
 * exact or older timestamp, or by the state of matching rows in the payment table. One shared
 * instance is handed out by getInstance.
 */
package com.adyen.adyenpos.DAO;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.util.Log;

import com.adyen.adyenpos.DAO.util.ColumnNames;
import com.adyen.adyenpos.DAO.util.DatabaseOperationsEnum;
import com.adyen.adyenpos.DAO.util.TableNames;
import com.adyen.library.LogEvent;
import com.adyen.posregister.TenderStates;
import com.adyen.services.posregistersync.DiagnoseSyncRequest;
import com.adyen.util.Text;

import java.util.ArrayList;
import java.util.List;

public class LogDAO
{

	/**
	 * Created lazily on the first getInstance call and reused after that.
	 */
	private static LogDAO instance = null;
	private final static String TAG = "adyen-lib-" + LogDAO.class.getSimpleName();
	
	/**
	 * Projection used by every read query. The cursor mapper looks up each of these columns by
	 * name with getColumnIndexOrThrow, so a column it reads must stay in this list or the lookup
	 * throws.
	 */
	private static final String[] columns =
		{ColumnNames.KEY_UNIQUE_TERMINAL_ID.getColumnName(),
		  ColumnNames.KEY_TENDER_REFERENCE.getColumnName(),
		  ColumnNames.KEY_LOG_TYPE.getColumnName(),
		  ColumnNames.KEY_LOG_TAG.getColumnName(),
		  ColumnNames.KEY_LOG_EVENT_TYPE.getColumnName(),
		  ColumnNames.KEY_LOG_TIMESTAMP.getColumnName(),
		  ColumnNames.KEY_LOG_COMPONENT.getColumnName(),
		  ColumnNames.KEY_LOG_COMPONENT_DETAIL.getColumnName(),
		  ColumnNames.KEY_LOG_KEY1.getColumnName(),
		  ColumnNames.KEY_LOG_KEY2.getColumnName(),
		  ColumnNames.KEY_LOG_KEY3.getColumnName(),
		  ColumnNames.KEY_LOG_DATA.getColumnName() };

	/**
	 * Protected, so outside this package only subclasses can construct one; other callers go
	 * through getInstance.
	 */
	protected LogDAO()
	{
    }

	/**
	 * Synchronized so two threads cannot both see a null instance and create two objects.
	 */
	public static synchronized LogDAO getInstance()
	{
		if (instance == null)
		{
			instance = new LogDAO();
		}

		return instance;
	}
	
	/**
	 * Returns true when the row was inserted, and false only when the insert throws SQLException.
	 */
	public boolean storeTransactionLog(LogEvent logEvent)
	{
		boolean insertSuccess = true;
		ContentValues initialValues = new ContentValues();
		// The terminal id is written only when non-empty; otherwise the column is left out of the
		// insert, so the row never matches the terminal-id lookup.
		if (!Text.isEmptyOrNull(logEvent.getUniqueTerminalId()))
			initialValues.put(ColumnNames.KEY_UNIQUE_TERMINAL_ID.getColumnName(), logEvent.getUniqueTerminalId());
		initialValues.put(ColumnNames.KEY_TENDER_REFERENCE.getColumnName(), logEvent.getTenderReference());
		initialValues.put(ColumnNames.KEY_LOG_TAG.getColumnName(), logEvent.getTag());	
		// Enums are stored by name() and read back with valueOf, so renaming a constant makes
		// older rows fail to load.
		if (logEvent.getLogType()!=null)
			initialValues.put(ColumnNames.KEY_LOG_TYPE.getColumnName(), logEvent.getLogType().name());	
		if (logEvent.getEventType()!=null)
			initialValues.put(ColumnNames.KEY_LOG_EVENT_TYPE.getColumnName(), logEvent.getEventType().name());			
		initialValues.put(ColumnNames.KEY_LOG_TIMESTAMP.getColumnName(), logEvent.getTimeStamp());	
		initialValues.put(ColumnNames.KEY_LOG_COMPONENT.getColumnName(), logEvent.getComponent());	
		initialValues.put(ColumnNames.KEY_LOG_COMPONENT_DETAIL.getColumnName(), logEvent.getComponentDetail());	
		initialValues.put(ColumnNames.KEY_LOG_KEY1.getColumnName(), logEvent.getKey1());	
		initialValues.put(ColumnNames.KEY_LOG_KEY2.getColumnName(), logEvent.getKey2());	
		initialValues.put(ColumnNames.KEY_LOG_KEY3.getColumnName(), logEvent.getKey3());
		initialValues.put(ColumnNames.KEY_LOG_DATA.getColumnName(), logEvent.getData());

		try
		{
			// insertOrThrow raises SQLException on failure instead of returning -1, which is what
			// lets the catch report false.
			DbAdapter.database(DatabaseOperationsEnum.WRITE.getOperationName()).insertOrThrow(TableNames.KEY_DATABASE_TABLE_LOG.getTableName(), null, initialValues);
			DbAdapter.database(DatabaseOperationsEnum.WRITE.getOperationName()).close();
		}
		catch (SQLException e)
		{
			Log.e(TAG, "store refund failed: ", e);
			insertSuccess = false;
		}
		return insertSuccess;
	}
	/**
	 * A null limit leaves the LIMIT clause out, so every matching row is returned.
	 */
	public List<LogEvent> retrieveLogEventsByTenderReference(String tenderReference, String logType)
	{
		return retrieveLogEventsByTenderReference(tenderReference, logType, null);
	}


	public List<LogEvent> retrieveLogEvents(String logType)
	{
		return retrieveLogEvents(logType, null);
	}


	/**
	 * Rows come back in ascending timestamp order, since no direction is given. With limit 10, the
	 * string "10" becomes the LIMIT and the query yields the 10 oldest rows of that type.
	 */
	public List<LogEvent> retrieveLogEvents(String logType, Integer limit)
	{
		Cursor cursor = DbAdapter.database(DatabaseOperationsEnum.READ.getOperationName()).query(
				false,
				TableNames.KEY_DATABASE_TABLE_LOG.getTableName(),
				columns,
				String.format("%s =?", ColumnNames.KEY_LOG_TYPE.getColumnName()),
				new String[]{logType},
				null,
				null,
				ColumnNames.KEY_LOG_TIMESTAMP.getColumnName(),
				limit == null ? null : limit.toString());
		List<LogEvent> list = retrieveLogEvents(cursor);
		return list;
	}


	/**
	 * Both the tender reference and the log type must match; they are bound as arguments in the
	 * same order as the placeholders.
	 */
	public List<LogEvent> retrieveLogEventsByTenderReference(String tenderReference, String logType, Integer limit)
	{
		Cursor cursor = DbAdapter.database(DatabaseOperationsEnum.READ.getOperationName()).query(
				false,
				TableNames.KEY_DATABASE_TABLE_LOG.getTableName(),
						columns,
						String.format("%s =? and %s =?", ColumnNames.KEY_TENDER_REFERENCE.getColumnName(), ColumnNames.KEY_LOG_TYPE.getColumnName()),
						new String[]{tenderReference, logType},
						null,
						null,
						ColumnNames.KEY_LOG_TIMESTAMP.getColumnName(),
						limit == null ? null : limit.toString());
		List<LogEvent> list = retrieveLogEvents(cursor);
		return list;
	}


	/**
	 * Rows stored without a terminal id hold NULL there, and NULL never satisfies "= ?", so they
	 * are never returned here.
	 */
	public List<LogEvent> retrieveLogEventsByUniqueTerminalId(String uniqueTerminalId, String logType, Integer limit)
	{
		Cursor cursor = DbAdapter.database(DatabaseOperationsEnum.READ.getOperationName()).query(
				false,
				TableNames.KEY_DATABASE_TABLE_LOG.getTableName(),
						columns,
						String.format("%s =? and %s =?", ColumnNames.KEY_UNIQUE_TERMINAL_ID.getColumnName(), ColumnNames.KEY_LOG_TYPE.getColumnName()),
						new String[]{uniqueTerminalId, logType},
						null,
						null,
						ColumnNames.KEY_LOG_TIMESTAMP.getColumnName(),
						limit == null ? null : limit.toString());
		List<LogEvent> list = retrieveLogEvents(cursor);
		return list;
	}


	/**
	 * Runs the same query as retrieveLogEvents(logType, limit).
	 */
	public List<LogEvent> retrieveLogEventsByLogType(String logType, Integer limit)
	{
		Cursor cursor = DbAdapter.database(DatabaseOperationsEnum.READ.getOperationName()).query(
				false,
				TableNames.KEY_DATABASE_TABLE_LOG.getTableName(),
						columns,
						String.format("%s =?", ColumnNames.KEY_LOG_TYPE.getColumnName()),
						new String[]{logType},
						null,
						null,
						ColumnNames.KEY_LOG_TIMESTAMP.getColumnName(),
						limit == null ? null : limit.toString());
		List<LogEvent> list = retrieveLogEvents(cursor);
		return list;
	}


	/**
	 * Maps every cursor row to a LogEvent. An empty cursor gives an empty list. If an
	 * IllegalStateException is thrown partway through, it is logged and the rows mapped so far are
	 * returned.
	 */
	private List<LogEvent> retrieveLogEvents(Cursor cursor)
	{
		List<LogEvent> list = new ArrayList<LogEvent>();
		try
		{
			if (cursor.moveToFirst())
			{
				do
				{
					LogEvent event = new LogEvent()
							.setTag(cursor.getString(cursor.getColumnIndexOrThrow(ColumnNames.KEY_LOG_TAG.getColumnName())))
							.setUniqueTerminalId(cursor.getString(cursor.getColumnIndexOrThrow(ColumnNames.KEY_UNIQUE_TERMINAL_ID.getColumnName())))
							.setTenderReference(cursor.getString(cursor.getColumnIndexOrThrow(ColumnNames.KEY_TENDER_REFERENCE.getColumnName())))
							.setTimeStamp(cursor.getLong(cursor.getColumnIndexOrThrow(ColumnNames.KEY_LOG_TIMESTAMP.getColumnName())))
							.setComponent(cursor.getString(cursor.getColumnIndexOrThrow(ColumnNames.KEY_LOG_COMPONENT.getColumnName())))
							.setComponentDetail(cursor.getString(cursor.getColumnIndexOrThrow(ColumnNames.KEY_LOG_COMPONENT_DETAIL.getColumnName())))
							.setKey1(cursor.getString(cursor.getColumnIndexOrThrow(ColumnNames.KEY_LOG_KEY1.getColumnName())))
							.setKey2(cursor.getString(cursor.getColumnIndexOrThrow(ColumnNames.KEY_LOG_KEY2.getColumnName())))
							.setKey3(cursor.getString(cursor.getColumnIndexOrThrow(ColumnNames.KEY_LOG_KEY3.getColumnName())))
							.setData(cursor.getString(cursor.getColumnIndexOrThrow(ColumnNames.KEY_LOG_DATA.getColumnName())));

					// A null or empty log type leaves the field unset; any other value must equal
					// a LogType constant name.
					String logType = cursor.getString(cursor.getColumnIndexOrThrow(ColumnNames.KEY_LOG_TYPE.getColumnName()));
					if (!Text.isEmptyOrNull(logType))
						event.setLogType(LogEvent.LogType.valueOf(logType));

					String eventType = cursor.getString(cursor.getColumnIndexOrThrow(ColumnNames.KEY_LOG_EVENT_TYPE.getColumnName()));
					if (!Text.isEmptyOrNull(eventType))
					{
						// Same rule as the log type: this value must equal an EventType constant
						// name.
						event.setEventType(DiagnoseSyncRequest.EventType.valueOf(eventType));	
					}

					list.add(event);
				}
				while (cursor.moveToNext());

			}
		}
		catch (IllegalStateException e)
		{
			Log.e(TAG, "Failed to retrieve log events", e);
		}

		// Runs after the try block, so the cursor is closed on success and also after a caught
		// IllegalStateException.
		DbAdapter.database(DatabaseOperationsEnum.WRITE.getOperationName()).close(cursor);
		return list;
	}


	/**
	 * Deletes TRANSACTION logs whose tender reference has no row in the payment table, or whose
	 * payment row is APPROVED, DECLINED or CANCELLED, and returns the number of deleted rows.
	 * Example: logs for tender A with no payment row are removed, while logs for tender B whose
	 * payment is in any other state are kept.
	 */
	public int deleteLogEventsNonErrorTransactions()
	{
		//@formatter:off
		String whereClause = String.format("%s = ? and (%s not in (select %s from %s) OR %s in (select %s from %s where %s in (?,?,?)))",  
														ColumnNames.KEY_LOG_TYPE.getColumnName(), 
														ColumnNames.KEY_TENDER_REFERENCE.getColumnName(), 
														ColumnNames.KEY_TENDER_REFERENCE.getColumnName(), 
														TableNames.KEY_DATABASE_TABLE_PAYMENT.getTableName(),
														ColumnNames.KEY_TENDER_REFERENCE.getColumnName(),
														ColumnNames.KEY_TENDER_REFERENCE.getColumnName(), 
														TableNames.KEY_DATABASE_TABLE_PAYMENT.getTableName(),
														ColumnNames.KEY_STATE.getColumnName());
		// The order must follow the placeholders: the log type for the first "?", then the three
		// states for "in (?,?,?)".
		String[] params  = new String[] {LogEvent.LogType.TRANSACTION.name(),
										  TenderStates.APPROVED.name(),
										 TenderStates.DECLINED.name(),
										 TenderStates.CANCELLED.name()};
		//@formatter:on
		return (DbAdapter.database(DatabaseOperationsEnum.WRITE.getOperationName()).delete(TableNames.KEY_DATABASE_TABLE_LOG.getTableName(), whereClause, params));
	}


	/**
	 * Returns the number of deleted rows; 0 when nothing matches.
	 */
	public int deleteLogEventsByTenderReference(String tenderReference, String logType)
	{
		return (DbAdapter.database(DatabaseOperationsEnum.WRITE.getOperationName()).delete(TableNames.KEY_DATABASE_TABLE_LOG.getTableName(),
																	String.format("%s =? and %s =?", ColumnNames.KEY_TENDER_REFERENCE.getColumnName(), ColumnNames.KEY_LOG_TYPE.getColumnName()),
																	new String[]
																		{tenderReference, logType}));
	}


	/**
	 * Deletes only rows whose timestamp equals the given value exactly. The Long is unboxed by
	 * Long.toString, so it must not be null.
	 */
	public int deleteLogEventsByTimestamp(Long timestamp, String logType)
	{
		return (DbAdapter.database(DatabaseOperationsEnum.WRITE.getOperationName()).delete(TableNames.KEY_DATABASE_TABLE_LOG.getTableName(),
																	String.format("%s =? and %s =?", ColumnNames.KEY_LOG_TIMESTAMP.getColumnName(), ColumnNames.KEY_LOG_TYPE.getColumnName()),
																	new String[]
																		{Long.toString(timestamp), logType}));
	}


	/**
	 * Strictly older rows only: with timestamp 1000, a row at 999 is deleted and a row at 1000 is
	 * kept. The Long must not be null for the same unboxing reason.
	 */
	public int deleteOldLogEvents(Long timestamp, String logType)
	{
		return (DbAdapter.database(DatabaseOperationsEnum.WRITE.getOperationName()).delete(TableNames.KEY_DATABASE_TABLE_LOG.getTableName(),
																	String.format("%s < ? and %s =?", ColumnNames.KEY_LOG_TIMESTAMP.getColumnName(), ColumnNames.KEY_LOG_TYPE.getColumnName()),
																	new String[]
																		{Long.toString(timestamp), logType}));
	}


	/**
	 * Finds rows of the event's log type newer than timestamp that match the event on either all
	 * three keys or on key2 plus data. For key1=a, key2=b, key3=c, data=d, a newer row with key2=b
	 * and data=d is returned even when its key1 differs. The event's log type must be non-null. No
	 * order or limit is applied.
	 */
	public List<LogEvent> retrieveLogEventsByTimeAgo(LogEvent logEvent, long timestamp)
	{
		DbAdapter dbAdapter = DbAdapter.database(DatabaseOperationsEnum.READ.getOperationName());
		String where = String.format("%s =? and %s > ? and ((%s =? and %s =? and %s =?) OR (%s =? and %s =?))",
									ColumnNames.KEY_LOG_TYPE.getColumnName(),
									ColumnNames.KEY_LOG_TIMESTAMP.getColumnName(),
									ColumnNames.KEY_LOG_KEY1.getColumnName(),
									ColumnNames.KEY_LOG_KEY2.getColumnName(),
									ColumnNames.KEY_LOG_KEY3.getColumnName(),
									ColumnNames.KEY_LOG_KEY2.getColumnName(),
									ColumnNames.KEY_LOG_DATA.getColumnName());
		// Arguments follow the placeholder order: log type, timestamp, key1, key2, key3, then key2
		// again and data for the second branch.
		Cursor cursor = dbAdapter.query(
				false,
				TableNames.KEY_DATABASE_TABLE_LOG.getTableName(),
				columns,
				where,
				new String[]{logEvent.getLogType().name(), Long.toString(timestamp), logEvent.getKey1(), logEvent.getKey2(), logEvent.getKey3(), logEvent.getKey2(), logEvent.getData()},
				null,
				null,
				null,
				null);

		return retrieveLogEvents(cursor);
	}


}
