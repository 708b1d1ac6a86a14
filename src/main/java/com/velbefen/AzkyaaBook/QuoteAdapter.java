/*
 * Binds each Quote of the list to a row inflated from the layout given to the constructor, filling
 * its author and text views, so that layout must contain TextViews with the ids textAuth and
 * textQuote.
 */
package com.velbefen.AzkyaaBook;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * Shows each quote's author and text in a row of the given layout.
 */
public class QuoteAdapter extends ArrayAdapter<Quote> {

    private final int resource;

    public QuoteAdapter(Context context, int resource, List<Quote> quotes) {
        super(context, resource, quotes);
        this.resource = resource;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused when the list offers one, so only new rows are inflated;
        // attachToRoot is false because the list adds the row itself.
        View row = convertView != null ? convertView
                : LayoutInflater.from(getContext()).inflate(resource, parent, false);
        Quote quote = getItem(position);
        ((TextView) row.findViewById(R.id.textAuth)).setText(quote.getAuthor());
        ((TextView) row.findViewById(R.id.textQuote)).setText(quote.getText());
        return row;
    }
}
