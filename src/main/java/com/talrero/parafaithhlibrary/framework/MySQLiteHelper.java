/*
 * Creates and upgrades the app's local SQLite database and publishes its table and column names as
 * constants, so other code can build queries from the same strings the schema uses.
 * SQLiteOpenHelper calls onCreate on the first open, which runs the thirteen CREATE statements.
 * When the stored version is older, it calls onUpgrade, which drops those same thirteen tables and
 * reruns onCreate, so every table comes back empty. getData runs any SQL text against the writable
 * database and returns the result rows together with a one-row cursor holding either "Success" or
 * the error text.
 */
package com.talrero.parafaithhlibrary.framework;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import java.util.ArrayList;

/**
 * Opens TalreroHHDB.db and holds the schema of every local table. A change to any CREATE string
 * reaches installed copies only through onUpgrade, which runs only when DATABASE_VERSION is
 * raised.
 */
public class MySQLiteHelper extends SQLiteOpenHelper {
    /**
     * Several constants resolve to the same column text: COLUMN_ID and every other constant set to
     * "_id" name the one key column, and COLUMN_STATUSFLAG equals COLUMN_LOAD_BONUS_STATUSFLAG.
     * Editing one of these constants changes only the tables whose CREATE string uses that
     * particular constant.
     */
    public static final String TABLE_GAMEPLAY = "GamePlays";
    public static final String COLUMN_DATETIME = "PlayTime";
    /**
     * Android's CursorAdapter expects a column named _id, so tables keyed by _id can back one
     * directly. AddOnDetails and ReservationGuestDetails are keyed by AddOnNumber and GuestNumber
     * instead.
     */
    public static final String COLUMN_ID = "_id";
    public static final String COLUMN_GPID = "_id";
    public static final String COLUMN_CARDNUMBER = "CardNumber";
    public static final String COLUMN_UPDATEDBY = "UpdatedBy";
    public static final String COLUMN_MACHINEID = "MachineId";
    public static final String COLUMN_GAMEPRICE = "GamePrice";
    public static final String COLUMN_CREDITSUSED = "CreditsUsed";
    public static final String COLUMN_BONUSUSED = "BonusUsed";
    public static final String COLUMN_COURTESYUSED = "CourtesysUsed";
    public static final String COLUMN_CCPLUSUSED = "CreditPlusUsed";
    public static final String COLUMN_GAMEUSED = "GameUsed";
    public static final String COLUMN_DISCOUNTPERCENT = "DiscountPercent";
    public static final String COLUMN_BALANCEONCARD = "BalanceRemaining";
    public static final String COLUMN_BALANCEGAMESONCARD = "BalanceGames";
    public static final String COLUMN_STATUSFLAG = "ServerSendStatus";
    public static final String COLUMN_NUMBER_OF_TRIES = "NumberOfRetries";
    public static final String COLUMN_PURORDDATE = "PurchaseOrderedDate";
    public static final String COLUMN_TOTAL_AMOUNT = "TotalAmount";
    public static final String COLUMN_PRICE = "Price";
    public static final String COLUMN_RECIVEDQTY = "ReceivedQuantity";
    public static final String TABLE_LOADBONUS = "LoadBonus";
    public static final String TABLE_ADDONS = "AddOnDetails";
    public static final String TABLE_RESERVATIONGUESTDETAILS = "ReservationGuestDetails";
    public static final String TABLE_ITEMS = "Items";
    public static final String TABLE_INVENTORY_LOCATION = "InventoryLocation";
    public static final String TABLE_PURORDERS = "PurchaseOrders";
    public static final String TABLE_MOVEORDERS = "MoveOrders";
    public static final String TABLE_RECEIPT = "Receipt";
    public static final String TABLE_RECEIVELINES = "ReceiveLines";
    public static final String TABLE_STOCK = "Stock";
    public static final String TABLE_AUDIT = "Audit";
    public static final String TABLE_PRODUCT_BARCODE= "ProductBarcode";
    public static final String COLUMN_LOAD_BONUS_GPID = "_id";
    public static final String COLUMN_LOAD_BONUS_CARDNUMBER = "CardNumber";
    public static final String COLUMN_LOAD_BONUS_DATETIME = "UpdatedTime";
    public static final String COLUMN_LOAD_BONUS_AMT = "BonusAmount";
    public static final String COLUMN_LOAD_BONUS_STATUSFLAG = "ServerSendStatus";
    public static final String COLUMN_LOAD_BONUS_NUMBER_OF_TRIES = "NumberOfRetries";
    public static final String COLUMN_LOAD_BONUS_UPDATEDBY = "UpdatedBy";
    public static final String COLUMN_GUESTDETAILS_PHONENO = "GuestPhoneNo";
    public static final String COLUMN_ADDONS_PRODUCTID = "ProductId";
    public static final String COLUMN_ADDONS_PRODUCTNAME = "ProductName";
    public static final String COLUMN_INVLOCID = "_id";
    public static final String COLUMN_ADDONS_PRODUCTPRICE = "ProductPrice";
    public static final String COLUMN_ISACTIVE = "IsActive";
    public static final String COLUMN_ADDONS_PRODUCTQUANTITY = "ProductQuantity";
    public static final String COLUMN_ADDONS_PRODUCTTOTAL = "ProductTotal";
    public static final String COLUMN_ADDONS_ADDONNUMBER = "AddOnNumber";
    public static final String COLUMN_GUESTDETAILS_NAME = "GuestName";
    public static final String COLUMN_GUESTNUMBER = "GuestNumber";
    public static final String COLUMN_GUESTDETAILS_GENDER = "GuestGender";
    public static final String COLUMN_GUESTDETAILS_AGE = "GuestAge";
    public static final String COLUMN_GUESTDETAILS_EMAIL = "GuestEmail";
    public static final String COLUMN_GUESTDETAILS_REMARKS = "GuestRemarks";
    public static final String COLUMN_GUESTDETAILS_SPECIALREQ = "GuestSpecialReq";
    public static final String COLUMN_GUESTDETAILS_PARTYINNAMEOF = "GuestsPartyInNameOf";
    public static final String COLUMN_LOCATIONID = "LocationId";
    public static final String COLUMN_LOCNAME = "Name";
    public static final String COLUMN_BARCODE = "Barcode";
    public static final String COLUMN_MASSUPDATEALLOWED = "MassUpdateAllowed";
    public static final String COLUMN_REMARKSMANDATORY = "RemarksMandatory";
    public static final String COLUMN_ISSTORE = "IsStore";
    public static final String COLUMN_LASTUPDATED = "LastUpdated";
    public static final String COLUMN_LASTUPDATEDBY = "LastUpdatedBy";
    public static final String COLUMN_ITEMID = "ItemId";
    public static final String COLUMN_ITEMCODE = "ItemCode";
    public static final String COLUMN_DESCRIPTION = "Description";
    public static final String COLUMN_BARCODEID = "_id";
    public static final String COLUMN_ITEMCOST = "ItemCost";
    public static final String COLUMN_UOM = "UOM";
    public static final String COLUMN_PURID = "_id";
    /**
     * ProductBarcode holds both this integer column and the "_id" key named by COLUMN_BARCODEID;
     * the two constant names differ only by an underscore.
     */
    public static final String COLUMN_BARCODE_ID = "barcodeId";
    public static final String COLUMN_PURORDERS_NUMBER_OF_TRIES = "NumberOfRetries";
    public static final String COLUMN_PURORDLINEID = "PurchaseOrderLineId";
    public static final String COLUMN_PURORDID = "PurchaseOrderId";
    public static final String COLUMN_PURORDNUMBER = "PurchaseOrderNumber";
    public static final String COLUMN_QTY = "Quantity";
    public static final String COLUMN_STATUS = "Status";
    public static final String COLUMN_ISSYNCHED = "IsSynched";
    public static final String COLUMN_MOVEID = "_id";
    public static final String COLUMN_UUID = "UUID";
    public static final String COLUMN_ADJUSTMENTID = "AdjustmentId";
    public static final String COLUMN_ADJUSTMENTTYPE = "AdjustmentType";
    public static final String COLUMN_ADJQTY = "AdjustmentQty";
    public static final String COLUMN_FROMLOC = "FromLocation";
    public static final String COLUMN_TOLOC = "ToLocation";
    public static final String COLUMN_REMARKS = "Remarks";
    public static final String COLUMN_RECEIPTID = "_id";
    public static final String COLUMN_VENDORBILLNO = "VendorBillNo";
    public static final String COLUMN_RECEIVEDATE = "ReceiveDate";
    public static final String COLUMN_RECEIVEBY = "ReceivedBy";
    public static final String COLUMN_RECEIVEID = "_id";
    public static final String COLUMN_RECEIPT_ID = "ReceiptId";
    public static final String COLUMN_STOCKID = "_id";
    public static final String COLUMN_STOCKTAKEID = "StockTakeId";
    public static final String COLUMN_AUDITID = "_id";
    public static final String COLUMN_AUDITTYPE = "Type";
    public static final String COLUMN_MACHINENAME = "MachineName";
    /**
     * SQLiteOpenHelper opens this file name in the app's database directory, so changing the name
     * starts a new empty database instead of upgrading the old one.
     */
    private static final String DATABASE_NAME = "TalreroHHDB.db";
    /**
     * The helper stores this number in the file. Raising it from 9 to 10 makes the next open call
     * onUpgrade(db, 9, 10), which wipes every table here. Lowering it makes SQLiteOpenHelper call
     * onDowngrade, which by default throws.
     */
    private static final int DATABASE_VERSION = 9;

    /**
     * Amounts such as GamePrice and CreditsUsed use TEXT affinity, so SQLite stores numbers as
     * text and compares them as strings: "10" sorts before "9" unless the query casts them.
     * AUTOINCREMENT keeps _id values from being reused after deletes.
     */
    private static final String DATABASE_GAMEPLAYSCREATE = "CREATE TABLE IF NOT EXISTS " + TABLE_GAMEPLAY
            + "(" + COLUMN_GPID + " integer primary key autoincrement, " + COLUMN_MACHINEID + " text not null, "
            + COLUMN_CARDNUMBER + " text not null, " + COLUMN_GAMEPRICE + " text not null, "
            + " " + COLUMN_DATETIME + " date not null , "
            + COLUMN_CREDITSUSED + " text, " + COLUMN_BONUSUSED + " text, "
            + COLUMN_COURTESYUSED + " text, " + COLUMN_CCPLUSUSED + " text, " + COLUMN_GAMEUSED + " text, "
            + COLUMN_DISCOUNTPERCENT + " text, " + COLUMN_BALANCEONCARD + " text, " + COLUMN_BALANCEGAMESONCARD + " text, "
            + COLUMN_STATUSFLAG + " text, " + COLUMN_UPDATEDBY + " text not null, " + COLUMN_NUMBER_OF_TRIES + " integer)";
    /**
     * ServerSendStatus is NOT NULL here but nullable in GamePlays, so every LoadBonus insert must
     * supply it or fail.
     */
    private static final String DATABASE_LOADBONUSCREATE = "CREATE TABLE IF NOT EXISTS " + TABLE_LOADBONUS
            + "(" + COLUMN_LOAD_BONUS_GPID + " integer primary key autoincrement, " + COLUMN_LOAD_BONUS_CARDNUMBER + " text not null, "
            + COLUMN_LOAD_BONUS_AMT + " text not null, " + COLUMN_LOAD_BONUS_UPDATEDBY + " text not null, "
            + " " + COLUMN_LOAD_BONUS_STATUSFLAG + " text not null, "+ " " + COLUMN_LOAD_BONUS_DATETIME + " date not null , "
            + COLUMN_LOAD_BONUS_NUMBER_OF_TRIES + " integer)";
    private static final String DATABASE_ADDOONSCREATE = "CREATE TABLE IF NOT EXISTS " + TABLE_ADDONS
            + "(" + COLUMN_ADDONS_ADDONNUMBER + " integer primary key autoincrement, " + COLUMN_ADDONS_PRODUCTID + " text, "
            + COLUMN_ADDONS_PRODUCTNAME + " text, " + COLUMN_ADDONS_PRODUCTQUANTITY + " text, "
            + " " + COLUMN_ADDONS_PRODUCTPRICE + " text, "+ " " + COLUMN_ADDONS_PRODUCTTOTAL + " text)";
    private static final String DATABASE_RESERVATIONGUESTDETAILSCREATE = "CREATE TABLE IF NOT EXISTS " + TABLE_RESERVATIONGUESTDETAILS
            + "(" + COLUMN_GUESTNUMBER + " integer primary key autoincrement, " + COLUMN_GUESTDETAILS_NAME + " text, "
            + COLUMN_GUESTDETAILS_AGE + " text, " + COLUMN_GUESTDETAILS_GENDER + " text, "
            + " " + COLUMN_GUESTDETAILS_PHONENO + " text, "+ " " + COLUMN_GUESTDETAILS_EMAIL + " text, " + " " + COLUMN_GUESTDETAILS_SPECIALREQ + " text, "
            + " " + COLUMN_GUESTDETAILS_REMARKS + " text, "+ " " + COLUMN_GUESTDETAILS_PARTYINNAMEOF + " text)";
    /**
     * An Items insert must supply ItemId, ItemCode, UOM, IsActive, LastUpdated and LastUpdatedBy;
     * Description, Barcode and ItemCost may be left null.
     */
    private static final String DATABASE_ITEMSCREATE = "CREATE TABLE IF NOT EXISTS " + TABLE_ITEMS
            + "(" + COLUMN_ID + " integer primary key autoincrement, " + COLUMN_ITEMID + " text not null, "
            + COLUMN_ITEMCODE + " text not null, " + COLUMN_DESCRIPTION + " text, " + COLUMN_BARCODE + " text, "
            + " "+ COLUMN_ITEMCOST + " real, " + " "+ COLUMN_UOM + " text not null, " + " "+ COLUMN_ISACTIVE + " text not null, "
            + " "+ COLUMN_LASTUPDATED + " date not null, "+ " "+ COLUMN_LASTUPDATEDBY + " text not null );";
    /**
     * LocationId is a separate required integer beside the local _id key. The LocationId columns
     * in ReceiveLines and Stock use the same constant.
     */
    private static final String DATABASE_INVENTORYCREATE = "CREATE TABLE IF NOT EXISTS " + TABLE_INVENTORY_LOCATION
            + "(" + COLUMN_INVLOCID + " integer primary key autoincrement, " + COLUMN_LOCATIONID + " integer not null, "
            + COLUMN_LOCNAME + " text not null, " + COLUMN_BARCODE + " text, " + COLUMN_ISACTIVE + " text not null, "
            + " "+ COLUMN_MASSUPDATEALLOWED + " text not null, " + " "+ COLUMN_REMARKSMANDATORY + " text not null, "
            + " "+ COLUMN_ISSTORE + " text not null, "
            + " "+ COLUMN_LASTUPDATED + " date not null, "+ " "+ COLUMN_LASTUPDATEDBY + " text not null );";
    /**
     * Each row carries one line id, its order id and number, and a single ItemId with its
     * Quantity. An order with three lines therefore takes three rows that repeat the same
     * PurchaseOrderId.
     */
    private static final String DATABASE_PURCHASEORDCREATE = "CREATE TABLE IF NOT EXISTS " + TABLE_PURORDERS
            + "(" + COLUMN_PURID + " integer primary key autoincrement, " + COLUMN_PURORDLINEID + " integer not null, "
            + COLUMN_PURORDID + " integer not null, " + COLUMN_PURORDNUMBER + " text not null, " + COLUMN_ITEMID + " text not null, "
            + " "+ COLUMN_QTY + " numeric, " + " "+ COLUMN_STATUS + " text, "+ " "+ COLUMN_ISSYNCHED + " text, "
            + " "+ COLUMN_ISACTIVE + " text not null, "+ " "+ COLUMN_PURORDDATE + " date not null, "
            + " "+ COLUMN_LASTUPDATED + " date not null, "+ " "+ COLUMN_LASTUPDATEDBY + " text not null );";
    /**
     * Only LastUpdated and LastUpdatedBy are NOT NULL, so a move row can be saved with any of its
     * item, quantity or location columns still empty.
     */
    private static final String DATABASE_MOVEORDCREATE = "CREATE TABLE IF NOT EXISTS " + TABLE_MOVEORDERS
            + "(" + COLUMN_MOVEID + " integer primary key autoincrement, " + COLUMN_UUID + " text, "
            + COLUMN_ADJUSTMENTID + " integer, " + COLUMN_ADJUSTMENTTYPE + " text, " + COLUMN_ADJQTY + " Numeric, "
            + " "+ COLUMN_FROMLOC + " integer, " + " "+ COLUMN_TOLOC + " integer, "+ " "+ COLUMN_ITEMID + " text, "
            + " "+ COLUMN_REMARKS + " text, "+ " "+ COLUMN_ISSYNCHED + " text, "
            + " "+ COLUMN_ISACTIVE + " text, "+ " "+ COLUMN_NUMBER_OF_TRIES + " integer, "
            + " "+ COLUMN_LASTUPDATED + " date not null, "+ " "+ COLUMN_LASTUPDATEDBY + " text not null );";
    private static final String DATABASE_AUDITCREATE = "CREATE TABLE IF NOT EXISTS " + TABLE_AUDIT
            + "(" + COLUMN_AUDITID + " integer primary key autoincrement, " + COLUMN_AUDITTYPE + " text, "
            + " "+ COLUMN_LASTUPDATED + " date not null, "+ " "+ COLUMN_LASTUPDATEDBY + " text not null );";
    /**
     * PurchaseOrderId is declared text here but integer in PurchaseOrders and ReceiveLines, so
     * values stored in this table keep TEXT affinity.
     */
    private static final String DATABASE_RECEIPTCREATE = "CREATE TABLE IF NOT EXISTS " + TABLE_RECEIPT
            + "(" + COLUMN_RECEIPTID + " integer primary key autoincrement, " + COLUMN_UUID + " text, "
            + COLUMN_PURORDID + " text, " + COLUMN_VENDORBILLNO + " text, " + COLUMN_REMARKS + " text, "
            + " "+ COLUMN_RECEIVEDATE + " date, " + " "+ COLUMN_ISSYNCHED + " text, "
            + " "+ COLUMN_LASTUPDATED + " date not null, "+ " "+ COLUMN_RECEIVEBY + " text not null );";
    /**
     * ReceiptId has no REFERENCES clause, so SQLite enforces no link to Receipt: deleting a
     * receipt leaves its lines in place.
     */
    private static final String DATABASE_RECEIVELINESCREATE = "CREATE TABLE IF NOT EXISTS " + TABLE_RECEIVELINES
            + "(" + COLUMN_RECEIVEID + " integer primary key autoincrement, " + COLUMN_UUID + " text, "
            + COLUMN_RECEIPT_ID + " integer, " + COLUMN_PURORDID + " integer, " + COLUMN_PURORDLINEID + " integer, "
            + COLUMN_ITEMID + " text, "+ COLUMN_LOCATIONID + " integer, "+ COLUMN_RECIVEDQTY + " integer, "
            + COLUMN_PRICE + " real, "+ COLUMN_TOTAL_AMOUNT + " real, " + COLUMN_ISSYNCHED + " text, "
            + COLUMN_NUMBER_OF_TRIES + " integer, "+ " "+ COLUMN_LASTUPDATED + " date not null, "
            + " "+ COLUMN_LASTUPDATEDBY + " text not null );";
    private static final String DATABASE_STOCKCREATE = "CREATE TABLE IF NOT EXISTS " + TABLE_STOCK
            + "(" + COLUMN_STOCKID + " integer primary key autoincrement, "+ COLUMN_LOCATIONID + " integer, "
            + COLUMN_ITEMID + " text, " + COLUMN_QTY + " numeric, " + COLUMN_REMARKS + " text, " + COLUMN_ISSYNCHED + " text, "
            + COLUMN_NUMBER_OF_TRIES + " integer, "+ " "+ COLUMN_LASTUPDATED + " date not null, "+ " "+ COLUMN_LASTUPDATEDBY + " text not null );";
    /**
     * Both IsActive and Barcode are required, so inserts that omit either one fail.
     */
    private static final String DATABASE_PRODUCT_BARCODEREATE = "CREATE TABLE IF NOT EXISTS " + TABLE_PRODUCT_BARCODE
            + "(" + COLUMN_BARCODEID + " integer primary key autoincrement, "+ COLUMN_BARCODE_ID + " integer, "
            + COLUMN_BARCODE + " text  not null, " + COLUMN_ITEMID + " integer, " + COLUMN_ISACTIVE + " text  not null);";

    /**
     * Nothing is opened here. SQLiteOpenHelper creates or upgrades the file on the first
     * getWritableDatabase or getReadableDatabase call, such as the one in getData. The null
     * factory selects the default cursor type.
     */
    public MySQLiteHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        // SQLiteOpenHelper runs onCreate inside a transaction and records the version only if it
        // completes. If any statement throws, none of the tables persist and the next open
        // retries. Order does not matter because no table declares foreign keys.
        database.execSQL(DATABASE_GAMEPLAYSCREATE);
        database.execSQL(DATABASE_LOADBONUSCREATE);
        database.execSQL(DATABASE_ADDOONSCREATE);
        database.execSQL(DATABASE_RESERVATIONGUESTDETAILSCREATE);
        database.execSQL(DATABASE_ITEMSCREATE);
        database.execSQL(DATABASE_INVENTORYCREATE);
        database.execSQL(DATABASE_PURCHASEORDCREATE);
        database.execSQL(DATABASE_MOVEORDCREATE);
        database.execSQL(DATABASE_AUDITCREATE);
        database.execSQL(DATABASE_RECEIPTCREATE);
        database.execSQL(DATABASE_RECEIVELINESCREATE);
        database.execSQL(DATABASE_STOCKCREATE);
        database.execSQL(DATABASE_PRODUCT_BARCODEREATE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.w(MySQLiteHelper.class.getName(),
                "Upgrading database from version " + oldVersion + " to " + newVersion
                        + ", which will destroy all old data");
        // IF EXISTS lets an upgrade succeed from a version that lacked some of these tables. A
        // table newly added to onCreate also needs a DROP here; otherwise its old layout survives,
        // because CREATE TABLE IF NOT EXISTS then skips it.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_GAMEPLAY);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_LOADBONUS);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_ADDONS);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_RESERVATIONGUESTDETAILS);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_ITEMS);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_INVENTORY_LOCATION);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_PURORDERS);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_MOVEORDERS);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_AUDIT);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_RECEIPT);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_RECEIVELINES);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_STOCK);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_PRODUCT_BARCODE);
        // Reusing onCreate keeps the upgraded schema identical to a fresh install.
        onCreate(db);
    }

    /**
     * Returns a two-entry list. Entry 0 is the result cursor, or null when there are no rows or
     * the statement fails; entry 1 is the message cursor. Example: "SELECT * FROM Items" over
     * three rows gives entry 0 on the first row and entry 1 reading "Success". A query matching no
     * rows gives null and "Success". A misspelled table gives null and SQLite's error text.
     */
    public ArrayList<Cursor> getData(String Query) {
        // The writable handle lets statements that change data run as well as reads. The helper
        // keeps this handle open, so it is not closed here.
        SQLiteDatabase sqlDB = this.getWritableDatabase();
        // Callers read the message by this exact column text or by column index 0.
        String[] columns = new String[] { "mesage" };
        ArrayList<Cursor> alc = new ArrayList<>(2);
        MatrixCursor messageCursor = new MatrixCursor(columns);
        // ArrayList.set throws on an index that was never added, so both slots are filled with
        // null before either is set.
        alc.add(null);
        alc.add(null);

        Cursor c = null;
        try{
            c = sqlDB.rawQuery(Query, null);

            alc.set(1,messageCursor);
            // getCount makes SQLite run the statement, so a result with no rows leaves entry 0
            // null and the finally block closes that cursor.
            if (null != c && c.getCount() > 0) {

                alc.set(0,c);
                // The returned cursor already sits on its first row. A caller looping with while
                // (moveToNext()) would skip that row, while a do/while loop reads every row.
                c.moveToFirst();
            }
            // "Success" is added after getCount, which is where the rows are first stepped, so a
            // statement that fails there reports only its error.
            messageCursor.addRow(new Object[] { "Success" });
        }
        catch (SQLException sqlEx){
            Log.d("printing exception", sqlEx.getMessage());
            // String concatenation turns a null exception message into the text "null", so the
            // message cursor always gets a row.
            messageCursor.addRow(new Object[] { ""+sqlEx.getMessage() });
            alc.set(1,messageCursor);
        }
        catch (Exception ex){
            Log.d("printing exception", ex.getMessage());
            messageCursor.addRow(new Object[] { ""+ex.getMessage() });
            alc.set(1,messageCursor);
        }
        finally {
            // A cursor that is not handed back, as for an empty result or an error, is closed.
            if (c != null && alc.get(0) != c)
                c.close();
        }
        // The caller owns the cursor in entry 0 and must close it; entry 1 needs no database
        // resources.
        return alc;
    }

    /**
     * As a checked exception, any method declaring it forces its callers to catch it or declare it
     * themselves.
     */
    public static class InvalidDBTransactionException extends Exception {

        private static final long serialVersionUID = 1L;

        public InvalidDBTransactionException() {
            super();  // calls the constructor of the base class.
        }

        public InvalidDBTransactionException(String exceptionMessage) {
            super(exceptionMessage); // use exceptionMessage to initialize the base class.
        }

    }
}
