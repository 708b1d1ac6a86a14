/*
 * Opens quotes.db through SQLiteOpenHelper, filling it on first creation from the quotes.sql
 * asset, and turns rows of the quotes table into Quote lists or sorted distinct column values.
 * Quote queries share one SELECT, to which each caller adds its WHERE or ORDER BY clause and bound
 * arguments; updateQuote writes back only the favorite column.
 */
package com.velbefen.AzkyaaBook;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

/**
 * The quotes table. Its schema and seed data are the statements of assets/quotes.sql.
 */
public class QuoteDatabase extends SQLiteOpenHelper {

    /**
     * query reads the columns by these positions, 0 for _id through 6 for favorite, in the Quote
     * constructor's order.
     */
    private static final String SELECT =
            "SELECT _id, author, text, part_one, part_two, author_image, favorite FROM quotes";
    private final Context context;

    public QuoteDatabase(Context context) {
        super(context, "quotes.db", null, 1);
        this.context = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        try (Scanner statements = new Scanner(context.getAssets().open("quotes.sql"), "UTF-8")) {
            // A statement ends at a semicolon followed only by whitespace up to a line break, so a
            // semicolon inside a line does not split it; each piece goes to execSQL alone, which
            // runs one statement.
            statements.useDelimiter(";\\s*\\n");
            while (statements.hasNext()) {
                db.execSQL(statements.next());
            }
        } catch (IOException e) {
            // onCreate cannot declare IOException, so the failure is rethrown unchecked and the
            // open that called onCreate fails with it.
            throw new SQLException("quotes.sql can't be read", e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    public Quote getQuote(int id) {
        // An id with no row leaves the list empty, and get(0) then throws
        // IndexOutOfBoundsException.
        return query(" WHERE _id = ?", String.valueOf(id)).get(0);
    }

    public List<Quote> getQuotesByCategory(String category) {
        return query(" WHERE category = ? ORDER BY _id", category);
    }

    public List<Quote> getQuotesByAuthor(String author) {
        return query(" WHERE author = ? ORDER BY _id", author);
    }

    public List<Quote> getFavoriteQuotes() {
        return query(" WHERE favorite = ? ORDER BY _id", "1");
    }

    /**
     * All quotes in id order, followed by the caller's SQL, such as " LIMIT 60,60".
     */
    public List<Quote> getQuotes(String sql) {
        // sql is appended unbound after ORDER BY, so only a clause valid there, such as LIMIT,
        // fits; an empty string gives every quote.
        return query(" ORDER BY _id" + sql);
    }

    public List<String> getCategories() {
        return distinct("category");
    }

    public List<String> getAuthors() {
        return distinct("author");
    }

    public void updateQuote(Quote quote) {
        ContentValues values = new ContentValues();
        values.put("favorite", quote.getFavorite());
        getWritableDatabase().update("quotes", values, "_id = ?",
                new String[]{String.valueOf(quote.getId())});
    }

    private List<Quote> query(String clause, String... args) {
        List<Quote> quotes = new ArrayList<>();
        try (Cursor c = getReadableDatabase().rawQuery(SELECT + clause, args)) {
            while (c.moveToNext()) {
                quotes.add(new Quote(c.getInt(0), c.getString(1), c.getString(2), c.getString(3),
                        c.getString(4), c.getString(5), c.getString(6)));
            }
        }
        return quotes;
    }

    private List<String> distinct(String column) {
        List<String> values = new ArrayList<>();
        try (Cursor c = getReadableDatabase().rawQuery(
                "SELECT DISTINCT " + column + " FROM quotes ORDER BY " + column, null)) {
            while (c.moveToNext()) {
                values.add(c.getString(0));
            }
        }
        return values;
    }
}
