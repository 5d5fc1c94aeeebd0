/*
 * Stores offline payment intent request entities in the offline_payment_intent table of a Room
 * database and reads them back, always filtered by account_id and ordered by id. The constructor
 * builds three statement adapters for insert, delete and update. Each adapter binds an entity's
 * fields to numbered parameter slots, and the suspend write methods run one adapter inside a
 * transaction on the shared database. Reads come as a Flow that re-queries when the table changes,
 * a single limit/offset page, or a PagingSource. All three map cursor columns back into entities
 * the same way, turning the type text and the 0/1 deleted flag back into their Java types.
 * softDeleteByOfflineId only flags rows as deleted, and none of the reads here filter on that
 * flag.
 */
package com.stripe.offlinemode.storage;

import android.database.Cursor;
import android.os.CancellationSignal;

import androidx.paging.PagingSource;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.paging.LimitOffsetPagingSource;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.stripe.proto.model.offline_mode.OfflinePaymentIntentRequest;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

@SuppressWarnings("unchecked")
public final class OfflinePaymentIntentRequestDao_Impl implements OfflinePaymentIntentRequestDao {
  /**
   * Database shared by every adapter and query. Each write opens and ends its own transaction on
   * it.
   */
  private final RoomDatabase __db;

  /**
   * Bind order in this adapter must match the column list in its INSERT text, slot by slot.
   */
  private final EntityInsertionAdapter<OfflinePaymentIntentRequestEntity> __insertionAdapterOfOfflinePaymentIntentRequestEntity;

  private final EntityDeletionOrUpdateAdapter<OfflinePaymentIntentRequestEntity> __deletionAdapterOfOfflinePaymentIntentRequestEntity;

  private final EntityDeletionOrUpdateAdapter<OfflinePaymentIntentRequestEntity> __updateAdapterOfOfflinePaymentIntentRequestEntity;

  public OfflinePaymentIntentRequestDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfOfflinePaymentIntentRequestEntity = new EntityInsertionAdapter<OfflinePaymentIntentRequestEntity>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) sends an id of 0 as NULL instead of 0, so an entity built with id 0 does
        // not insert a literal 0 key; any other id is written as given. OR ABORT makes a
        // constraint conflict throw and roll back the enclosing transaction.
        return "INSERT OR ABORT INTO `offline_payment_intent` (`offline_id`,`connection_id`,`payment_intent_id`,`account_id`,`type`,`deleted`,`data_blob`,`iv_blob`,`id`) VALUES (?,?,?,?,?,?,?,?,nullif(?, 0))";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OfflinePaymentIntentRequestEntity value) {
        // Nullable string and blob fields bind NULL explicitly when absent. The connection id is a
        // primitive long, so it is always bound as a number.
        if (value.getOfflineId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getOfflineId());
        }
        stmt.bindLong(2, value.getConnectionId());
        if (value.getPaymentIntentId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPaymentIntentId());
        }
        if (value.getAccountId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAccountId());
        }
        if (value.getType() == null) {
          stmt.bindNull(5);
        } else {
          // The type is stored as text through the enum converter below. A constant that converter
          // does not know throws, and the insert fails.
          stmt.bindString(5, paymentIntentRequestTypeEnumToString(value.getType()));
        }
        final int _tmp;
        // The boolean is stored as 1 or 0. Reads treat any nonzero value as true.
        _tmp = value.getDeleted() ? 1 : 0;
        stmt.bindLong(6, _tmp);
        if (value.getEncryptedData() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindBlob(7, value.getEncryptedData());
        }
        if (value.getEncryptionIv() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindBlob(8, value.getEncryptionIv());
        }
        // Slot 9 feeds the nullif above, so id 0 becomes NULL here.
        stmt.bindLong(9, value.getId());
      }
    };
    // Deletion matches on id alone; every other field of the passed entity is ignored. An id with
    // no row deletes nothing.
    this.__deletionAdapterOfOfflinePaymentIntentRequestEntity = new EntityDeletionOrUpdateAdapter<OfflinePaymentIntentRequestEntity>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `offline_payment_intent` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OfflinePaymentIntentRequestEntity value) {
        stmt.bindLong(1, value.getId());
      }
    };
    // OR REPLACE means that if the new values break a uniqueness constraint, SQLite removes the
    // conflicting row instead of failing the update.
    this.__updateAdapterOfOfflinePaymentIntentRequestEntity = new EntityDeletionOrUpdateAdapter<OfflinePaymentIntentRequestEntity>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR REPLACE `offline_payment_intent` SET `offline_id` = ?,`connection_id` = ?,`payment_intent_id` = ?,`account_id` = ?,`type` = ?,`deleted` = ?,`data_blob` = ?,`iv_blob` = ?,`id` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, OfflinePaymentIntentRequestEntity value) {
        if (value.getOfflineId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getOfflineId());
        }
        stmt.bindLong(2, value.getConnectionId());
        if (value.getPaymentIntentId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPaymentIntentId());
        }
        if (value.getAccountId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getAccountId());
        }
        if (value.getType() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, paymentIntentRequestTypeEnumToString(value.getType()));
        }
        final int _tmp;
        _tmp = value.getDeleted() ? 1 : 0;
        stmt.bindLong(6, _tmp);
        if (value.getEncryptedData() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindBlob(7, value.getEncryptedData());
        }
        if (value.getEncryptionIv() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindBlob(8, value.getEncryptionIv());
        }
        // Slots 9 and 10 both take the entity's id, so the SET leaves the key unchanged and the
        // WHERE picks the row with that same id.
        stmt.bindLong(9, value.getId());
        stmt.bindLong(10, value.getId());
      }
    };
  }

  /**
   * Returns the row id that SQLite assigned to the inserted row. The true flag tells Room this
   * work runs as a transaction.
   */
  @Override
  public Object insert(final OfflinePaymentIntentRequestEntity entity,
      Continuation<? super Long> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Long>() {
      @Override
      public Long call() throws Exception {
        __db.beginTransaction();
        try {
          // If insertion throws, setTransactionSuccessful is skipped and endTransaction in the
          // finally rolls the write back.
          long _result = __insertionAdapterOfOfflinePaymentIntentRequestEntity.insertAndReturnId(entity);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * All entities go in one transaction, so a conflict on any one of them rolls back the whole
   * batch. The returned ids follow the array order.
   */
  @Override
  public Object insertAll(final OfflinePaymentIntentRequestEntity[] entity,
      Continuation<? super List<Long>> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        __db.beginTransaction();
        try {
          List<Long> _result = __insertionAdapterOfOfflinePaymentIntentRequestEntity.insertAndReturnIdsList(entity);
          __db.setTransactionSuccessful();
          return _result;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Runs the id-only DELETE adapter inside a transaction and yields Unit once committed.
   */
  @Override
  public Object delete(final OfflinePaymentIntentRequestEntity entity,
      Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __deletionAdapterOfOfflinePaymentIntentRequestEntity.handle(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Runs the UPDATE OR REPLACE adapter inside a transaction. An entity whose id matches no row
   * changes nothing.
   */
  @Override
  public Object update(final OfflinePaymentIntentRequestEntity entity,
      Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          __updateAdapterOfOfflinePaymentIntentRequestEntity.handle(entity);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * The statement is acquired and bound once, outside the callable, and reused for every emission.
   * The Flow re-runs the query each time offline_payment_intent is invalidated.
   */
  @Override
  public Flow<List<OfflinePaymentIntentRequestEntity>> getByAccountId(final String accountId) {
    final String _sql = "SELECT * FROM offline_payment_intent WHERE account_id = ? ORDER BY id";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null accountId binds NULL. Under SQL rules account_id = NULL is never true, so a null
    // account yields an empty list.
    if (accountId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, accountId);
    }
    return CoroutinesRoom.createFlow(__db, false, new String[] {"offline_payment_intent"}, new Callable<List<OfflinePaymentIntentRequestEntity>>() {
      @Override
      public List<OfflinePaymentIntentRequestEntity> call() throws Exception {
        // Passing false and null means this query gets no cancellation signal, unlike getAll.
        Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column positions are looked up by name once per run, so the order of SELECT * columns
          // does not matter. A missing column throws instead of reading the wrong field.
          final int _cursorIndexOfOfflineId = CursorUtil.getColumnIndexOrThrow(_cursor, "offline_id");
          final int _cursorIndexOfConnectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "connection_id");
          final int _cursorIndexOfPaymentIntentId = CursorUtil.getColumnIndexOrThrow(_cursor, "payment_intent_id");
          final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "account_id");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
          final int _cursorIndexOfEncryptedData = CursorUtil.getColumnIndexOrThrow(_cursor, "data_blob");
          final int _cursorIndexOfEncryptionIv = CursorUtil.getColumnIndexOrThrow(_cursor, "iv_blob");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          // Presized to the cursor's row count to avoid growth while copying rows.
          final List<OfflinePaymentIntentRequestEntity> _result = new ArrayList<OfflinePaymentIntentRequestEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final OfflinePaymentIntentRequestEntity _item;
            final String _tmpOfflineId;
            if (_cursor.isNull(_cursorIndexOfOfflineId)) {
              _tmpOfflineId = null;
            } else {
              _tmpOfflineId = _cursor.getString(_cursorIndexOfOfflineId);
            }
            final long _tmpConnectionId;
            _tmpConnectionId = _cursor.getLong(_cursorIndexOfConnectionId);
            final String _tmpPaymentIntentId;
            if (_cursor.isNull(_cursorIndexOfPaymentIntentId)) {
              _tmpPaymentIntentId = null;
            } else {
              _tmpPaymentIntentId = _cursor.getString(_cursorIndexOfPaymentIntentId);
            }
            final String _tmpAccountId;
            if (_cursor.isNull(_cursorIndexOfAccountId)) {
              _tmpAccountId = null;
            } else {
              _tmpAccountId = _cursor.getString(_cursorIndexOfAccountId);
            }
            final OfflinePaymentIntentRequest.PaymentIntentRequestType _tmpType;
            // No isNull check here: the converter itself maps null to null. Stored text other than
            // the two known names throws, failing the whole read.
            _tmpType = paymentIntentRequestTypeStringToEnum(_cursor.getString(_cursorIndexOfType));
            final boolean _tmpDeleted;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfDeleted);
            // Example: a stored 1 gives true and a stored 0 gives false.
            _tmpDeleted = _tmp != 0;
            final byte[] _tmpEncryptedData;
            if (_cursor.isNull(_cursorIndexOfEncryptedData)) {
              _tmpEncryptedData = null;
            } else {
              _tmpEncryptedData = _cursor.getBlob(_cursorIndexOfEncryptedData);
            }
            final byte[] _tmpEncryptionIv;
            if (_cursor.isNull(_cursorIndexOfEncryptionIv)) {
              _tmpEncryptionIv = null;
            } else {
              _tmpEncryptionIv = _cursor.getBlob(_cursorIndexOfEncryptionIv);
            }
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            // Argument order must match the entity constructor: offline id, connection id, payment
            // intent id, account id, type, deleted, data blob, iv blob, id.
            _item = new OfflinePaymentIntentRequestEntity(_tmpOfflineId,_tmpConnectionId,_tmpPaymentIntentId,_tmpAccountId,_tmpType,_tmpDeleted,_tmpEncryptedData,_tmpEncryptionIv,_tmpId);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed per run. The shared statement is kept for later emissions.
          _cursor.close();
        }
      }

      // The statement is returned to Room's pool only when this callable is finalized, because the
      // Flow may run the query many times.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * One-shot page read. Example: limit 20 and offset 40 return the 41st to 60th rows for the
   * account in id order. ACCOUNT_ID names the same column as account_id, since SQLite column names
   * ignore case.
   */
  @Override
  public Object getAll(final int limit, final int offset, final String accountId,
      Continuation<? super List<OfflinePaymentIntentRequestEntity>> continuation) {
    final String _sql = "SELECT * FROM offline_payment_intent WHERE ACCOUNT_ID = ? ORDER BY id LIMIT ? OFFSET ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (accountId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, accountId);
    }
    _argIndex = 2;
    _statement.bindLong(_argIndex, limit);
    _argIndex = 3;
    _statement.bindLong(_argIndex, offset);
    // This signal lets a cancelled coroutine abort the running query.
    final CancellationSignal _cancellationSignal = DBUtil.createCancellationSignal();
    return CoroutinesRoom.execute(__db, false, _cancellationSignal, new Callable<List<OfflinePaymentIntentRequestEntity>>() {
      @Override
      public List<OfflinePaymentIntentRequestEntity> call() throws Exception {
        Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfOfflineId = CursorUtil.getColumnIndexOrThrow(_cursor, "offline_id");
          final int _cursorIndexOfConnectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "connection_id");
          final int _cursorIndexOfPaymentIntentId = CursorUtil.getColumnIndexOrThrow(_cursor, "payment_intent_id");
          final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(_cursor, "account_id");
          final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
          final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(_cursor, "deleted");
          final int _cursorIndexOfEncryptedData = CursorUtil.getColumnIndexOrThrow(_cursor, "data_blob");
          final int _cursorIndexOfEncryptionIv = CursorUtil.getColumnIndexOrThrow(_cursor, "iv_blob");
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final List<OfflinePaymentIntentRequestEntity> _result = new ArrayList<OfflinePaymentIntentRequestEntity>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final OfflinePaymentIntentRequestEntity _item;
            final String _tmpOfflineId;
            if (_cursor.isNull(_cursorIndexOfOfflineId)) {
              _tmpOfflineId = null;
            } else {
              _tmpOfflineId = _cursor.getString(_cursorIndexOfOfflineId);
            }
            final long _tmpConnectionId;
            _tmpConnectionId = _cursor.getLong(_cursorIndexOfConnectionId);
            final String _tmpPaymentIntentId;
            if (_cursor.isNull(_cursorIndexOfPaymentIntentId)) {
              _tmpPaymentIntentId = null;
            } else {
              _tmpPaymentIntentId = _cursor.getString(_cursorIndexOfPaymentIntentId);
            }
            final String _tmpAccountId;
            if (_cursor.isNull(_cursorIndexOfAccountId)) {
              _tmpAccountId = null;
            } else {
              _tmpAccountId = _cursor.getString(_cursorIndexOfAccountId);
            }
            final OfflinePaymentIntentRequest.PaymentIntentRequestType _tmpType;
            _tmpType = paymentIntentRequestTypeStringToEnum(_cursor.getString(_cursorIndexOfType));
            final boolean _tmpDeleted;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfDeleted);
            _tmpDeleted = _tmp != 0;
            final byte[] _tmpEncryptedData;
            if (_cursor.isNull(_cursorIndexOfEncryptedData)) {
              _tmpEncryptedData = null;
            } else {
              _tmpEncryptedData = _cursor.getBlob(_cursorIndexOfEncryptedData);
            }
            final byte[] _tmpEncryptionIv;
            if (_cursor.isNull(_cursorIndexOfEncryptionIv)) {
              _tmpEncryptionIv = null;
            } else {
              _tmpEncryptionIv = _cursor.getBlob(_cursorIndexOfEncryptionIv);
            }
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            _item = new OfflinePaymentIntentRequestEntity(_tmpOfflineId,_tmpConnectionId,_tmpPaymentIntentId,_tmpAccountId,_tmpType,_tmpDeleted,_tmpEncryptedData,_tmpEncryptionIv,_tmpId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
          // The statement is released right after its single use, so each call acquires a fresh
          // one.
          _statement.release();
        }
      }
    }, continuation);
  }

  /**
   * LimitOffsetPagingSource adds its own limit and offset to this query and invalidates itself
   * when the table changes. Ordering by id keeps page offsets stable between loads.
   */
  @Override
  public PagingSource<Integer, OfflinePaymentIntentRequestEntity> getPaymentIntentRequestPagingSource(
      final String accountId) {
    final String _sql = "SELECT * FROM offline_payment_intent WHERE ACCOUNT_ID = ? ORDER BY id";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (accountId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, accountId);
    }
    return new LimitOffsetPagingSource<OfflinePaymentIntentRequestEntity>(_statement, __db, "offline_payment_intent") {
      @Override
      protected List<OfflinePaymentIntentRequestEntity> convertRows(Cursor cursor) {
        final int _cursorIndexOfOfflineId = CursorUtil.getColumnIndexOrThrow(cursor, "offline_id");
        final int _cursorIndexOfConnectionId = CursorUtil.getColumnIndexOrThrow(cursor, "connection_id");
        final int _cursorIndexOfPaymentIntentId = CursorUtil.getColumnIndexOrThrow(cursor, "payment_intent_id");
        final int _cursorIndexOfAccountId = CursorUtil.getColumnIndexOrThrow(cursor, "account_id");
        final int _cursorIndexOfType = CursorUtil.getColumnIndexOrThrow(cursor, "type");
        final int _cursorIndexOfDeleted = CursorUtil.getColumnIndexOrThrow(cursor, "deleted");
        final int _cursorIndexOfEncryptedData = CursorUtil.getColumnIndexOrThrow(cursor, "data_blob");
        final int _cursorIndexOfEncryptionIv = CursorUtil.getColumnIndexOrThrow(cursor, "iv_blob");
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
        final List<OfflinePaymentIntentRequestEntity> _result = new ArrayList<OfflinePaymentIntentRequestEntity>(cursor.getCount());
        while(cursor.moveToNext()) {
          final OfflinePaymentIntentRequestEntity _item;
          final String _tmpOfflineId;
          if (cursor.isNull(_cursorIndexOfOfflineId)) {
            _tmpOfflineId = null;
          } else {
            _tmpOfflineId = cursor.getString(_cursorIndexOfOfflineId);
          }
          final long _tmpConnectionId;
          _tmpConnectionId = cursor.getLong(_cursorIndexOfConnectionId);
          final String _tmpPaymentIntentId;
          if (cursor.isNull(_cursorIndexOfPaymentIntentId)) {
            _tmpPaymentIntentId = null;
          } else {
            _tmpPaymentIntentId = cursor.getString(_cursorIndexOfPaymentIntentId);
          }
          final String _tmpAccountId;
          if (cursor.isNull(_cursorIndexOfAccountId)) {
            _tmpAccountId = null;
          } else {
            _tmpAccountId = cursor.getString(_cursorIndexOfAccountId);
          }
          final OfflinePaymentIntentRequest.PaymentIntentRequestType _tmpType;
          _tmpType = paymentIntentRequestTypeStringToEnum(cursor.getString(_cursorIndexOfType));
          final boolean _tmpDeleted;
          final int _tmp;
          _tmp = cursor.getInt(_cursorIndexOfDeleted);
          _tmpDeleted = _tmp != 0;
          final byte[] _tmpEncryptedData;
          if (cursor.isNull(_cursorIndexOfEncryptedData)) {
            _tmpEncryptedData = null;
          } else {
            _tmpEncryptedData = cursor.getBlob(_cursorIndexOfEncryptedData);
          }
          final byte[] _tmpEncryptionIv;
          if (cursor.isNull(_cursorIndexOfEncryptionIv)) {
            _tmpEncryptionIv = null;
          } else {
            _tmpEncryptionIv = cursor.getBlob(_cursorIndexOfEncryptionIv);
          }
          final long _tmpId;
          _tmpId = cursor.getLong(_cursorIndexOfId);
          _item = new OfflinePaymentIntentRequestEntity(_tmpOfflineId,_tmpConnectionId,_tmpPaymentIntentId,_tmpAccountId,_tmpType,_tmpDeleted,_tmpEncryptedData,_tmpEncryptionIv,_tmpId);
          _result.add(_item);
        }
        return _result;
      }
    };
  }

  /**
   * Marks rows as deleted by setting deleted to 1 rather than removing them. The IN list needs one
   * placeholder per id, so the SQL is built and compiled on every call.
   */
  @Override
  public Object softDeleteByOfflineId(final String[] offlineId, Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("UPDATE offline_payment_intent SET deleted = 1 WHERE offline_id in (");
        final int _inputSize = offlineId.length;
        // Example: three ids produce "in (?,?,?)", bound in array order starting at slot 1.
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        int _argIndex = 1;
        for (String _item : offlineId) {
          // A null element binds NULL, which an IN comparison never matches.
          if (_item == null) {
            _stmt.bindNull(_argIndex);
          } else {
            _stmt.bindString(_argIndex, _item);
          }
          _argIndex ++;
        }
        // The statement is compiled and bound first; only the execution runs inside the
        // transaction.
        __db.beginTransaction();
        try {
          _stmt.executeUpdateDelete();
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Returns an empty list, since enum conversion is done by the private methods below rather than
   * by separate converter classes.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * The stored text equals the constant names, so renaming either constant leaves existing rows
   * unreadable by the reverse method. Any other constant throws.
   */
  private String paymentIntentRequestTypeEnumToString(
      final OfflinePaymentIntentRequest.PaymentIntentRequestType _value) {
    if (_value == null) {
      return null;
    }
    switch (_value) {
      case CREATE_PAYMENT_INTENT: return "CREATE_PAYMENT_INTENT";
      case PROCESS_PAYMENT_INTENT: return "PROCESS_PAYMENT_INTENT";
      default: throw new IllegalArgumentException("Can't convert enum to string, unknown enum value: " + _value);
    }
  }

  /**
   * Exact, case-sensitive match on the two names the forward method writes. Null maps to null, and
   * any other text throws IllegalArgumentException.
   */
  private OfflinePaymentIntentRequest.PaymentIntentRequestType paymentIntentRequestTypeStringToEnum(
      final String _value) {
    if (_value == null) {
      return null;
    }
    switch (_value) {
      case "CREATE_PAYMENT_INTENT": return OfflinePaymentIntentRequest.PaymentIntentRequestType.CREATE_PAYMENT_INTENT;
      case "PROCESS_PAYMENT_INTENT": return OfflinePaymentIntentRequest.PaymentIntentRequestType.PROCESS_PAYMENT_INTENT;
      default: throw new IllegalArgumentException("Can't convert value to enum, unknown value: " + _value);
    }
  }
}
