package com.lw.nextgeneartion3.launcher.utils;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * The notes page's holders: the add-note start button, the add-note dialog (save button, title and
 * description editors) and the notes list under its heading add button, all inside one
 * full-screen layout. The start button, the dialog and the list start hidden.
 */
public class NotesView {
    private final RelativeLayout notesFullScreenBV;
    private final RelativeLayout addNoteStartButtonBV;
    private final RelativeLayout addNotesDialogBV;
    private final RelativeLayout saveNoteButtonBV;
    private final RelativeLayout titleEditTextBV;
    private final RelativeLayout descriptionEditTextBV;
    private final RelativeLayout showNotesBV;
    private final RelativeLayout addNoteHeadingButtonBV;

    public NotesView(Context context) {
        notesFullScreenBV = new RelativeLayout(context);
        addNoteStartButtonBV = add(context, notesFullScreenBV);
        addNotesDialogBV = add(context, notesFullScreenBV);
        saveNoteButtonBV = add(context, addNotesDialogBV);
        titleEditTextBV = add(context, addNotesDialogBV);
        descriptionEditTextBV = add(context, addNotesDialogBV);
        showNotesBV = add(context, notesFullScreenBV);
        addNoteHeadingButtonBV = add(context, showNotesBV);
        addNoteStartButtonBV.setVisibility(View.GONE);
        addNotesDialogBV.setVisibility(View.GONE);
        showNotesBV.setVisibility(View.GONE);
    }

    private static RelativeLayout add(Context context, RelativeLayout parent) {
        RelativeLayout holder = new RelativeLayout(context);
        parent.addView(holder);
        return holder;
    }

    public RelativeLayout getNotesFullScreenBV() {
        return notesFullScreenBV;
    }

    public RelativeLayout getAddNoteStartButtonBV() {
        return addNoteStartButtonBV;
    }

    public RelativeLayout getAddNotesDialogBV() {
        return addNotesDialogBV;
    }

    public RelativeLayout getSaveNoteButtonBV() {
        return saveNoteButtonBV;
    }

    public RelativeLayout getTitleEditTextBV() {
        return titleEditTextBV;
    }

    public RelativeLayout getDescriptionEditTextBV() {
        return descriptionEditTextBV;
    }

    public RelativeLayout getShowNotesBV() {
        return showNotesBV;
    }

    public RelativeLayout getAddNoteHeadingButtonBV() {
        return addNoteHeadingButtonBV;
    }
}
