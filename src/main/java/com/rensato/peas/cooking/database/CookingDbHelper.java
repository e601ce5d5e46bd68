/*
 * Stores recipe details and shopping-list entries in a local SQLite database through Android's
 * SQLiteOpenHelper. onCreate builds two tables on first open: tbl_detail, keyed by an
 * auto-assigned tbl_id with the recipe's text id in a separate column, and tbl_shopping_list.
 * insertDetail, hasDetail, getDetail, getAllDetails and deleteDetail look rows up or write them by
 * that text id. The two read methods map cursor columns to Detail fields by position, so they
 * depend on the column order written in onCreate. Each data method opens the database itself with
 * getWritableDatabase, so callers need nothing beyond constructing the helper.
 */
package com.rensato.peas.cooking.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.rensato.peas.cooking.model.Detail;
import com.rensato.peas.cooking.model.ShoppingList;

import java.util.ArrayList;

public final class CookingDbHelper extends SQLiteOpenHelper {
    /**
     * SQLiteOpenHelper compares this with the version stored in the database file: a new file gets
     * onCreate, and a higher number on an existing file gets onUpgrade.
     */
    private static final int DATABASE_VERSION = 1;
    /**
     * File name of the database in the app's database directory; a different name would open a
     * separate, empty database.
     */
    private static final String DATABASE_NAME = "sweetpeas20";

    //Define table Detail
    private static final String TABLE_DETAIL = "tbl_detail";

    //Define table Shopping List
    private static final String TABLE_SHOPPING_LIST = "tbl_shopping_list";

    //Define column for table
    private static final String COLUMN_TBL_ID = "tbl_id";
    /**
     * Holds the recipe's own text id, kept apart from the numeric tbl_id row key; nothing in the
     * schema makes it unique.
     */
    private static final String COLUMN_ID = "id";
    private static final String COLUMN_NAME = "name";
    private static final String COLUMN_IMAGE = "image";
    private static final String COLUMN_DESCRIPTION = "description";
    private static final String COLUMN_PREP_TIME  = "prepTime";
    private static final String COLUMN_COOK_TIME  = "cookTime";
    private static final String COLUMN_TOTAL_TIME = "totalTime";
    private static final String COLUMN_RECIPE_YIELD = "recipeYield";
    private static final String COLUMN_RECIPE_INSTRUCTIONS = "recipeInstructions";
    private static final String COLUMN_NUTRITION = "nutrition";
    private static final String COLUMN_NUTRITION_DETAIL = "nutrition_detail";
    private static final String COLUMN_RATE = "rate";
    private static final String COLUMN_COUNT_EXIT_COMMENT = "count_exit_comment";
    private static final String COLUMN_LIST_TP = "list_tp";
    /**
     * Same column name as COLUMN_ID, but in tbl_shopping_list, where it is the auto-increment key
     * rather than a recipe id.
     */
    private static final String COLUMN_SHOPPING_ID = "id";
    private static final String COLUMN_RECIPE_ID = "recipe_id";
    private static final String COLUMN_SHOPPING_NAME = "name";
    private static final String COLUMN_INGREDIENT = "ingredient";

    public CookingDbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * Runs only when the database is first created, and IF NOT EXISTS keeps a rerun from failing
     * on existing tables. The tbl_detail column order written here is the order getAllDetails and
     * getDetail read by index, from 0 for tbl_id to 14 for list_tp, so inserting or reordering a
     * column shifts every later index.
     */
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        //Create tables
        //Detail table
        String createDetailTable  = "CREATE TABLE IF NOT EXISTS "
                + TABLE_DETAIL + "("
                + COLUMN_TBL_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + COLUMN_ID + " TEXT,"
                + COLUMN_NAME + " TEXT,"
                + COLUMN_IMAGE + " TEXT,"
                + COLUMN_DESCRIPTION + " TEXT,"
                + COLUMN_PREP_TIME + " TEXT,"
                + COLUMN_COOK_TIME + " TEXT,"
                + COLUMN_TOTAL_TIME + " TEXT,"
                + COLUMN_RECIPE_YIELD + " TEXT,"
                + COLUMN_RECIPE_INSTRUCTIONS + " TEXT,"
                + COLUMN_NUTRITION + " TEXT,"
                + COLUMN_NUTRITION_DETAIL + " TEXT,"
                + COLUMN_RATE + " INTEGER,"
                + COLUMN_COUNT_EXIT_COMMENT + " INTEGER,"
                + COLUMN_LIST_TP + " TEXT" + ")";

        //Shopping List table
        String createShoppingListTable  = "CREATE TABLE IF NOT EXISTS "
                + TABLE_SHOPPING_LIST + "("
                + COLUMN_SHOPPING_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + COLUMN_RECIPE_ID + " INTEGER,"
                + COLUMN_SHOPPING_NAME + " TEXT,"
                + COLUMN_INGREDIENT + " TEXT" + ")";
        //Execute create table query
        sqLiteDatabase.execSQL(createDetailTable);
        // Both statements run inside the transaction SQLiteOpenHelper opens around onCreate, so a
        // failure in the second leaves neither table behind.
        sqLiteDatabase.execSQL(createShoppingListTable);
    }

    /**
     * Empty, so raising DATABASE_VERSION keeps existing tables and rows as they are; onCreate is
     * not called again for a database that already exists.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

    }

    //Insert a detail row
    public final void insertDetail(Detail detail) {
        // On a new install the first call creates the file and triggers onCreate, so the table
        // exists before the insert.
        SQLiteDatabase db = this.getWritableDatabase();

        // Create content values to insert
        ContentValues values = new ContentValues();
        // tbl_id is left out so SQLite assigns the next row key; inserting the same detail twice
        // gives two rows with the same id, and hasDetail can check for a row first.
        values.put(COLUMN_ID, detail.getId());
        values.put(COLUMN_NAME, detail.getName());
        values.put(COLUMN_IMAGE, detail.getImage());
        values.put(COLUMN_DESCRIPTION, detail.getDescription());
        values.put(COLUMN_PREP_TIME, detail.getPrepTime());
        values.put(COLUMN_COOK_TIME, detail.getCookTime());
        values.put(COLUMN_TOTAL_TIME, detail.getTotalTime());
        values.put(COLUMN_RECIPE_YIELD, detail.getRecipeYield());
        values.put(COLUMN_RECIPE_INSTRUCTIONS, detail.getRecipeInstructions());
        values.put(COLUMN_NUTRITION, detail.getNutrition());
        values.put(COLUMN_NUTRITION_DETAIL, detail.getNutrition_detail());
        // rate and count_exit_comment are ints and go into the INTEGER columns; every other field
        // is a string stored as TEXT, null ones included.
        values.put(COLUMN_RATE, detail.getRate());
        values.put(COLUMN_COUNT_EXIT_COMMENT, detail.getCount_exit_comment());
        values.put(COLUMN_LIST_TP, detail.getListTp());
        // Insert Row
        db.insert(TABLE_DETAIL, null, values);
        //2nd argument is String containing nullColumnHack
        db.close(); // Closing database connection
    }

    //Check whether a detail exists in database
    public final boolean hasDetail(String detailId) {
        // Opened writable although it only reads; the detail id is bound to the ? placeholder
        // rather than joined into the SQL text.
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery("Select * from " + TABLE_DETAIL + " where " + COLUMN_ID + " = " + "?", new String[]{detailId});
        // getCount walks the whole result, so duplicated ids all count, but the answer is only
        // whether at least one row matched.
        int count = cursor.getCount();
        cursor.close();
        return count > 0;
    }

    //Get all list detail in database
    public final ArrayList<Detail> getAllDetails() {
        // On an empty table moveToFirst is false and this empty list is returned, never null.
        ArrayList<Detail> dataList = new ArrayList<>();
        String selectQuery = "SELECT  * FROM " + TABLE_DETAIL;

        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);

        // looping through all rows and adding to list
        if (cursor.moveToFirst()) {
            do {
                Detail detail = new Detail();
                // Indexes follow the column order in onCreate: 0 tbl_id, 1 id, and so on through
                // 12 rate, 13 count_exit_comment and 14 list_tp.
                detail.setTblId(cursor.getInt(0));
                detail.setId(cursor.getString(1));
                detail.setName(cursor.getString(2));
                detail.setImage(cursor.getString(3));
                detail.setDescription(cursor.getString(4));
                detail.setPrepTime(cursor.getString(5));
                detail.setCookTime(cursor.getString(6));
                detail.setTotalTime(cursor.getString(7));
                detail.setRecipeYield(cursor.getString(8));
                detail.setRecipeInstructions(cursor.getString(9));
                detail.setNutrition(cursor.getString(10));
                detail.setNutrition_detail(cursor.getString(11));
                detail.setRate(cursor.getInt(12));
                detail.setCount_exit_comment(cursor.getInt(13));
                detail.setListTp(cursor.getString(14));
                // Adding to list
                dataList.add(detail);
            } while (cursor.moveToNext());
        }
        cursor.close();
        // return data list
        return dataList;
    }

    //Remove an item detail
    public final void deleteDetail(String detailId) {
        SQLiteDatabase sqLiteDatabase = this.getWritableDatabase();
        // Removes every row whose id matches, which covers duplicates from repeated inserts; an
        // unknown id deletes nothing.
        sqLiteDatabase.delete(TABLE_DETAIL, COLUMN_ID + " = " + "?", new String[]{detailId});
        sqLiteDatabase.close();
    }

    //Get detail item by specific ID
    public final Detail getDetail(String detailId) {
        SQLiteDatabase db = this.getWritableDatabase();
        // Created before the query so an unknown id still returns an object, with tblId 0, rate 0,
        // string fields null and nutrition_detail the empty string set by Detail.
        Detail detail = new Detail();
        Cursor cursor = db.rawQuery("SELECT * FROM " + TABLE_DETAIL + " where " + COLUMN_ID + " = " + "?", new String[]{detailId});
        // Only one matching row is read; any further rows with the same id are ignored.
        if (cursor.moveToFirst()) {
            detail.setTblId(cursor.getInt(0));
            detail.setId(cursor.getString(1));
            detail.setName(cursor.getString(2));
            detail.setImage(cursor.getString(3));
            detail.setDescription(cursor.getString(4));
            detail.setPrepTime(cursor.getString(5));
            detail.setCookTime(cursor.getString(6));
            detail.setTotalTime(cursor.getString(7));
            detail.setRecipeYield(cursor.getString(8));
            detail.setRecipeInstructions(cursor.getString(9));
            detail.setNutrition(cursor.getString(10));
            detail.setNutrition_detail(cursor.getString(11));
            detail.setRate(cursor.getInt(12));
            detail.setCount_exit_comment(cursor.getInt(13));
            detail.setListTp(cursor.getString(14));
        }
        cursor.close();
        return detail;
    }

    public final void insertShoppingList(ShoppingList shoppingList){
        SQLiteDatabase db = this.getWritableDatabase();
        // Create content values to insert
        ContentValues values = new ContentValues();
        // A null shoppingList still inserts a row, with recipe_id, name and ingredient all null
        // and only the id assigned.
        values.put(COLUMN_RECIPE_ID,shoppingList==null?null:shoppingList.getRecipe_id());
        values.put(COLUMN_SHOPPING_NAME,shoppingList==null?null:shoppingList.getName());
        values.put(COLUMN_INGREDIENT,shoppingList==null?null:shoppingList.getIngredient());
        // Insert Row
        db.insert(TABLE_SHOPPING_LIST, null, values);
        //2nd argument is String containing nullColumnHack
        db.close(); // Closing database connection
    }
}
