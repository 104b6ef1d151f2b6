/*
 * Immutable holder of one note's title and description, both fixed by the constructor.
 */
package com.lw.nextgeneartion3.launcher.i;

/**
 * One saved note: a title and a description.
 */
public class NoteItem {
    private final String title;
    private final String description;

    public NoteItem(String title, String description) {
        this.title = title;
        this.description = description;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }
}
