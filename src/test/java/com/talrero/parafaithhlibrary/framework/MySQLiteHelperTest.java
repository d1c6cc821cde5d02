/*
 * Robolectric tests for MySQLiteHelper's schema and its getData query wrapper. getData returns a
 * two-element list: element 0 is a cursor of result rows, or null when there are none or the query
 * failed, and element 1 is a cursor of status messages whose last row is "Success" or the SQLite
 * error text. The second test calls onUpgrade directly on an open database to show that tables are
 * dropped and recreated empty.
 */
package com.talrero.parafaithhlibrary.framework;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class MySQLiteHelperTest {

    /**
     * Moves to the last row of the message cursor, which holds the query's final status.
     */
    private static String message(ArrayList<Cursor> result) {
        Cursor messages = result.get(1);
        messages.moveToLast();
        return messages.getString(0);
    }

    @Test
    public void theSchemaIsCreatedAndQueriesReportRowsOrTheirError() {
        MySQLiteHelper helper = new MySQLiteHelper(RuntimeEnvironment.getApplication());
        ArrayList<Cursor> tables = helper.getData("SELECT name FROM sqlite_master WHERE type='table' AND name NOT LIKE 'sqlite%' AND name <> 'android_metadata'");
        assertEquals("Success", message(tables));
        // Thirteen application tables remain once SQLite internals and Android's metadata table
        // are filtered out.
        assertEquals(13, tables.get(0).getCount());

        // Writes also go through getData, and GamePrice comes back as the inserted text "2.5".
        helper.getData("INSERT INTO GamePlays (MachineId, CardNumber, GamePrice, PlayTime, UpdatedBy) VALUES ('M1', 'C100', '2.5', '2026-12-17', 'u1')");
        ArrayList<Cursor> plays = helper.getData("SELECT CardNumber, GamePrice FROM GamePlays");
        assertEquals("C100", plays.get(0).getString(0));
        assertEquals("2.5", plays.get(0).getString(1));

        // An empty table gives a null rows cursor but still a Success message, so callers must
        // null-check element 0 rather than rely on the message.
        ArrayList<Cursor> none = helper.getData("SELECT * FROM Stock");
        assertNull(none.get(0));
        assertEquals("Success", message(none));

        ArrayList<Cursor> error = helper.getData("SELECT * FROM NoSuchTable");
        assertNull(error.get(0));
        assertTrue(message(error), message(error).contains("no such table: NoSuchTable"));
    }

    @Test
    public void anUpgradeDropsEveryTableAndRecreatesItEmpty() {
        MySQLiteHelper helper = new MySQLiteHelper(RuntimeEnvironment.getApplication());
        SQLiteDatabase database = helper.getWritableDatabase();
        database.execSQL("INSERT INTO Audit (Type, LastUpdated, LastUpdatedBy) VALUES ('login', '2026-12-17', 'u1')");
        // The extra column lets the later check prove that Items was recreated from the schema and
        // not just emptied: after the upgrade it has 10 columns again.
        database.execSQL("ALTER TABLE Items ADD COLUMN Extra text");
        helper.onUpgrade(database, 8, 9);
        assertNull(helper.getData("SELECT * FROM Audit").get(0));
        Cursor columns = database.rawQuery("PRAGMA table_info(Items)", null);
        assertEquals(10, columns.getCount());
        columns.close();
    }
}
