package com.lw.nextgeneartion3.launcher.model;

/**
 * One quote of the quotes page: its text and its author.
 */
public class QuoteItem {
    private final String text;
    private final String author;

    public QuoteItem(String text, String author) {
        this.text = text;
        this.author = author;
    }

    public String getText() {
        return text;
    }

    public String getAuthor() {
        return author;
    }
}
