package com.velbefen.AzkyaaBook;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import java.util.Calendar;
import java.util.List;

/**
 * The home screen: all quotes, the favorites, the quote of the day, and the quotes of each
 * category and each author.
 */
public class MainActivity extends AppCompatActivity {

    private QuoteDatabase database;

    private Intent quotesIntent(String mode) {
        return new Intent(this, QuotesActivity.class).putExtra("mode", mode);
    }

    /**
     * The quote of the day is picked by the day of the year, so it stays the same all day.
     */
    private void openQuoteOfDay() {
        List<Quote> quotes = database.getQuotes("");
        int day = Calendar.getInstance().get(Calendar.DAY_OF_YEAR);
        Intent intent = new Intent(this, QuoteActivity.class);
        intent.putExtra("mode", "qteday");
        intent.putExtra("id", quotes.get(day % quotes.size()).getId());
        startActivity(intent);
    }

    private void showList(int listId, List<String> names, String mode, String extra) {
        ListView list = findViewById(listId);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener((parent, view, position, id) ->
                startActivity(quotesIntent(mode).putExtra(extra, names.get(position))));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        database = new QuoteDatabase(this);
        findViewById(R.id.btn_all_quotes).setOnClickListener(v -> startActivity(quotesIntent("allQuotes")));
        findViewById(R.id.btn_favorites).setOnClickListener(v -> startActivity(quotesIntent("isFavorite")));
        findViewById(R.id.btn_quote_of_day).setOnClickListener(v -> openQuoteOfDay());
        showList(R.id.categoriesList, database.getCategories(), "isCategory", "category");
        showList(R.id.authorsList, database.getAuthors(), "isAuthor", "name");
    }
}
