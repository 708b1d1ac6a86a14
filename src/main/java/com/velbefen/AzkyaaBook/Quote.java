/*
 * Holds one row of the quotes table as QuoteDatabase reads it, and is Serializable so a list of
 * quotes can travel as an Intent extra. Only the favorite flag can change after construction.
 */
package com.velbefen.AzkyaaBook;

import java.io.Serializable;

/**
 * One story. The favorite flag is "1" for a favorite and "0" otherwise.
 */
public class Quote implements Serializable {

    private final int id;
    private final String author;
    private final String text;
    private final String partOne;
    private final String partTwo;
    private final String authorImage;
    /**
     * setFavorite changes only this object; the flag reaches the table only when the quote is
     * passed to QuoteDatabase.updateQuote.
     */
    private String favorite;

    public Quote(int id, String author, String text, String partOne, String partTwo,
                 String authorImage, String favorite) {
        this.id = id;
        this.author = author;
        this.text = text;
        this.partOne = partOne;
        this.partTwo = partTwo;
        this.authorImage = authorImage;
        this.favorite = favorite;
    }

    public int getId() {
        return id;
    }

    public String getAuthor() {
        return author;
    }

    public String getText() {
        return text;
    }

    public String getPartOne() {
        return partOne;
    }

    public String getPartTwo() {
        return partTwo;
    }

    public String getAuthorImage() {
        return authorImage;
    }

    public String getFavorite() {
        return favorite;
    }

    public void setFavorite(String favorite) {
        this.favorite = favorite;
    }
}
