/*
 * Stores pending payment orders in a SQLite table and tracks how each order is re-queried: its
 * current query strategy, how many strategy-4 queries have run, and when the last one ran. Each
 * operation first gets the shared database from DataBase through checkDB. When none can be opened,
 * writes do nothing, getAllOrder returns an empty list and getOrder returns null. Rows are created
 * by addOrder, read back as QueryOrder objects, advanced by the two update methods and removed by
 * deleteOrder.
 */
package com.ms.sdk.plugin.payment.db.action;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import com.ms.sdk.base.db.BaseTable;
import com.ms.sdk.base.utils.ApplicationCache;
import com.ms.sdk.plugin.payment.db.action.base.DataBase;
import com.ms.sdk.plugin.payment.model.QueryOrder;

import java.util.ArrayList;
import java.util.List;

import obfuse.NPStringFog;

public class OrderAction extends BaseTable {

    public OrderAction(SQLiteDatabase db) {
        super(db);
    }

    /**
     * Column name constants for the order table; the read methods take values by position in
     * PROJECTION, not by these names.
     */
    public static class Table implements BaseColumns {
        public static final String TABLE_NAME = "";

        public static final String ORDER_NO = "";

        public static final String CURRENT_STRATEGY = "";

        public static final String STRATEGY4_QUERY_COUNT = "";

        public static final String CREAT_TIME = "";

        public static final String LAST_QUERY_TIME = "";

        public static final String USER_ID = "";

        /**
         * Order matters here: both read methods map index 0 to orderId, 1 to currentStrategy, 2 to
         * strategy4QueryCount, 3 to creatTime and 4 to lastQueryTime.
         */
        public static final String[] PROJECTION = {
                NPStringFog.decode(""),
                NPStringFog.decode(""),
                NPStringFog.decode(""),
                NPStringFog.decode(""),
                NPStringFog.decode("")
        };
    }

    /**
     * Assembles the SQL that DatabaseOpenHelper.onCreate executes when the database is first
     * created.
     */
    public static String createTable() {
      String sql = NPStringFog.decode("")
              + NPStringFog.decode("") + NPStringFog.decode("")
              + NPStringFog.decode("") + NPStringFog.decode("")
              + NPStringFog.decode("") + NPStringFog.decode("")
              + NPStringFog.decode("")
              + NPStringFog.decode("")
              + NPStringFog.decode("")
              + NPStringFog.decode("")
              + NPStringFog.decode("")
              + NPStringFog.decode("")
              + NPStringFog.decode("") + NPStringFog.decode("");
      return sql;
    }

    @Override
    protected String getTableName() {
        return NPStringFog.decode("");
    }

    /**
     * 插入新的订单（不会覆盖已有记录）
     * @param orderNo
     * @param userId
     * @param creatTime
     */
    public void addOrder(String orderNo, String userId, long creatTime) {
        if (!checkDB()) {
            return;
        }
        ContentValues contentValues = new ContentValues();
        contentValues.put(NPStringFog.decode(""), orderNo);
        contentValues.put(NPStringFog.decode(""), userId);
        contentValues.put(NPStringFog.decode(""), creatTime);
        // With CONFLICT_IGNORE, a row that would break a table constraint is skipped instead of
        // replacing the stored one, so its strategy and counters survive a repeated call.
        mDB.insertWithOnConflict(NPStringFog.decode(""), null, contentValues, SQLiteDatabase.CONFLICT_IGNORE);
    }

    /**
     * Returns a new list that is empty when the database is unavailable or no row matches the
     * selection bound to userId.
     */
    public List<QueryOrder> getAllOrder(String userId) {
        List<QueryOrder> list = new ArrayList<>();
        if (!checkDB()) {
            return list;
        }
        Cursor cursor = mDB.query(NPStringFog.decode(""),
                Table.PROJECTION,
                NPStringFog.decode(""),
                new String[] {userId},
                null,
                null,
                null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                QueryOrder order = new QueryOrder();
                order.orderId = cursor.getString(0);
                order.currentStrategy = cursor.getInt(1);
                order.strategy4QueryCount = cursor.getInt(2);
                order.creatTime = cursor.getLong(3);
                order.lastQueryTime = cursor.getLong(4);
                list.add(order);
            }
            // The cursor is closed only after every row has been copied into QueryOrder objects,
            // since the copies must not depend on it.
            cursor.close();
        }
        return list;
    }

    /**
     * If several rows match orderNo, each pass of the loop replaces order, so the last row read is
     * returned.
     */
    public QueryOrder getOrder(String orderNo) {
        if (!checkDB()) {
            return null;
        }
        Cursor cursor = mDB.query(NPStringFog.decode(""),
                Table.PROJECTION,
                NPStringFog.decode(""),
                new String[] {orderNo},
                null,
                null,
                null);
        QueryOrder order = null;
        if (cursor != null) {
            while (cursor.moveToNext()) {
                order = new QueryOrder();
                order.orderId = cursor.getString(0);
                order.currentStrategy = cursor.getInt(1);
                order.strategy4QueryCount = cursor.getInt(2);
                order.creatTime = cursor.getLong(3);
                order.lastQueryTime = cursor.getLong(4);
            }
            cursor.close();
        }
        return order;
    }

    /**
     * Changes only the current strategy column for the given order and leaves the counters and
     * times untouched.
     */
    public void updataQueryOrderStrategy(String orderNo, int strategy) {
        if (!checkDB()) {
            return;
        }
        ContentValues contentValues = new ContentValues();
        contentValues.put(NPStringFog.decode(""), strategy);
        mDB.update(NPStringFog.decode(""), contentValues, "", new String[]{orderNo});
    }

    public void updataQueryOrderStrategy4(String orderNo, int count, long lastQueryTime) {
        if (!checkDB()) {
            return;
        }
        ContentValues contentValues = new ContentValues();
        // Pins the strategy to 4 in the same update that records the count and time, so callers
        // need not call updataQueryOrderStrategy first.
        contentValues.put(NPStringFog.decode(""), 4);
        contentValues.put(NPStringFog.decode(""), count);
        contentValues.put(NPStringFog.decode(""), lastQueryTime);
        mDB.update(NPStringFog.decode(""), contentValues, "", new String[]{orderNo});
    }

    public void deleteOrder(String orderNo) {
        if (!checkDB()) {
            return;
        }
        // String.valueOf turns a null orderNo into the text "null", so the delete never receives a
        // null bind argument.
        String s=String.valueOf(orderNo);
        mDB.delete(NPStringFog.decode(""), "", new String[]{s});
    }

    /**
     * Lazily fetches the handle from the DataBase singleton with the application context when none
     * is held yet. A false result tells every caller to skip its work.
     */
    private boolean checkDB() {
        if (mDB == null) {
            mDB = DataBase.getInstance(ApplicationCache.get()).getDatabase(ApplicationCache.get());
        }
        return mDB != null;
    }

}
