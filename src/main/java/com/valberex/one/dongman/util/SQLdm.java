/*
 * queryManHua3 makes sure the database file exists, copying it from assets the first time. It then
 * opens the file read-only and maps every manhua row, in id order, to a DataModel. Because the
 * copy runs only when the file is missing, an existing copy is reused even if the asset changes.
 */
package com.valberex.one.dongman.util;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.valberex.one.dongman.App;
import com.valberex.one.dongman.entity.DataModel;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The card entries ship as the SQLite database assets/manhua.db, copied on first use into
 * App.getDatabasePath().
 */
public class SQLdm {

    /**
     * Same name for the asset and the copied file.
     */
    private static final String DB_NAME = "manhua.db";

    public static List<DataModel> queryManHua3() {
        File file = new File(App.getContext().getDatabasePath(), DB_NAME);
        if (!file.exists()) {
            AssetsUtils.copyFile(App.getContext(), DB_NAME, file.getPath());
        }
        List<DataModel> models = new ArrayList<>();
        // The column order in the SELECT fixes the cursor indexes 0 to 4 read below.
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getPath(), null, SQLiteDatabase.OPEN_READONLY);
             Cursor cursor = db.rawQuery("SELECT id, title, img, type, content FROM manhua ORDER BY id", null)) {
            while (cursor.moveToNext()) {
                DataModel model = new DataModel();
                model.setId(cursor.getInt(0));
                model.setTitle(cursor.getString(1));
                model.setImg(cursor.getString(2));
                model.setType(cursor.getString(3));
                model.setContent(cursor.getString(4));
                models.add(model);
            }
        }
        // An empty table gives an empty list.
        return models;
    }
}
