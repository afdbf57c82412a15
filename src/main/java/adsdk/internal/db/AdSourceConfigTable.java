/*
 * Reads and writes the count column of the ad_source_config table that DbManager creates, using
 * its own DbManager.Helper on the same database file. Each method opens the database and closes
 * the helper in finally, so no connection stays open between calls. setCount updates the row and
 * inserts one if none existed, keyed on (sourceId, sameday); update removes the rows of every
 * other day.
 */
package adsdk.internal.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * 广告源每天的展示次数（与 DbManager 同一张表）。
 */
public class AdSourceConfigTable {

    private final DbManager.Helper helper;

    public AdSourceConfigTable(Context context) {
        helper = new DbManager.Helper(context);
    }

    /** 该广告源当天的展示次数，没有记录时为 0。 */
    public int getCount(String sourceId, String sameDay) {
        try (Cursor cursor = helper.getReadableDatabase().query(DbManager.TABLE, new String[]{"count"},
                DbManager.WHERE_SOURCE_DAY, new String[]{sourceId, sameDay}, null, null, null)) {
            // The primary key is (sourceId, sameday), so at most one row can match.
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            helper.close();
        }
    }

    /** 写入展示次数，没有记录时新增一行。 */
    public void setCount(String sourceId, String sameDay, int count) {
        ContentValues values = new ContentValues();
        values.put("count", count);
        try {
            SQLiteDatabase db = helper.getWritableDatabase();
            // update returns the number of rows changed. 0 means there is no row for that source
            // and day yet, so one is inserted with the other instruction columns left null.
            if (db.update(DbManager.TABLE, values, DbManager.WHERE_SOURCE_DAY, new String[]{sourceId, sameDay}) == 0) {
                values.put("sourceId", sourceId);
                values.put("sameday", sameDay);
                db.insert(DbManager.TABLE, null, values);
            }
        } finally {
            helper.close();
        }
    }

    /** 删除其他日期的记录，使次数每天重新计算。 */
    public void update(String sameDay) {
        try {
            // For example, update("d2") deletes the rows for d1 and keeps the rows for d2, and the
            // deletion removes their stored instruction fields as well.
            helper.getWritableDatabase().delete(DbManager.TABLE, "sameday <> ?", new String[]{sameDay});
        } finally {
            helper.close();
        }
    }
}
