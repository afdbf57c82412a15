/*
 * Owns the schema of the single ad_source_config table in neo_ad_sdk.db and stores instruction
 * rows in it. The table holds both the instruction fields and the daily count that
 * AdSourceConfigTable reads and writes, keyed by (sourceId, sameday). TABLE and WHERE_SOURCE_DAY
 * are package-visible so both classes build the same queries. Every method closes the helper after
 * use.
 */
package adsdk.internal.db;

import adsdk.internal.model.InstructionModel;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 广告源指令表：每个 (sourceId, sameday) 一行，展示次数 count 从 0 开始。
 */
public class DbManager {

    static final String TABLE = "ad_source_config";
    static final String WHERE_SOURCE_DAY = "sourceId = ? AND sameday = ?";

    private final Helper helper;

    public DbManager(Context context) {
        helper = new Helper(context);
    }

    public boolean hasInstructionModel(String sourceId, String sameday) {
        try (Cursor cursor = helper.getReadableDatabase().query(TABLE, new String[]{"sourceId"},
                WHERE_SOURCE_DAY, new String[]{sourceId, sameday}, null, null, null)) {
            // True when a row exists for that source and day, whatever its count.
            return cursor.moveToFirst();
        } finally {
            helper.close();
        }
    }

    public void insertInstructionModel(InstructionModel model) {
        ContentValues values = new ContentValues();
        values.put("sourceId", model.getSourceId());
        values.put("sameday", model.getSameday());
        values.put("adSdkId", model.getAdSdkId());
        values.put("coreId", model.getCoreId());
        values.put("coreId2", model.getCoreId2());
        values.put("coreKey", model.getCoreKey());
        values.put("groupId", model.getGroupId());
        values.put("frequency", model.getFrequency());
        try {
            // CONFLICT_IGNORE leaves an existing row for the same (sourceId, sameday) untouched,
            // so a repeated insert neither fails nor resets its count to 0.
            helper.getWritableDatabase().insertWithOnConflict(TABLE, null, values, SQLiteDatabase.CONFLICT_IGNORE);
        } finally {
            helper.close();
        }
    }

    /** 广告SDK唯一的数据库。 */
    static class Helper extends SQLiteOpenHelper {

        Helper(Context context) {
            // Database version 1. onUpgrade does nothing, so a higher version number would leave
            // the existing table as it is.
            super(context, "neo_ad_sdk.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // count defaults to 0, so rows from insertInstructionModel start at zero shows. The
            // composite primary key is what makes the ignore-on-conflict insert and the single-row
            // lookups hold.
            db.execSQL("CREATE TABLE " + TABLE + " (sourceId TEXT NOT NULL, sameday TEXT NOT NULL,"
                    + " adSdkId INTEGER, coreId TEXT, coreId2 TEXT, coreKey TEXT, groupId TEXT,"
                    + " frequency INTEGER, count INTEGER DEFAULT 0, PRIMARY KEY (sourceId, sameday))");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
