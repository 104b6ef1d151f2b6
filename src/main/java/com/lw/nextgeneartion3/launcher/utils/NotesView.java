package com.lw.nextgeneartion3.launcher.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lw.nextgeneartion3.launcher.i.NoteItem;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The notes page's holders: the add-note start button, the add-note dialog (save button, title and
 * description editors) and the notes list under its heading add button, all inside one
 * full-screen layout. The start button, the dialog and the list start hidden. The start and
 * heading buttons open the dialog; its save button adds the note to PrefKeys.notesList, stores the
 * list and shows it.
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
    private final LinearLayout notesListLayout;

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
        // The list scrolls below the heading add button, whose size HomePage sets.
        addNoteHeadingButtonBV.setId(View.generateViewId());
        ScrollView scroll = new ScrollView(context);
        RelativeLayout.LayoutParams scrollParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        scrollParams.addRule(RelativeLayout.BELOW, addNoteHeadingButtonBV.getId());
        scroll.setLayoutParams(scrollParams);
        notesListLayout = new LinearLayout(context);
        notesListLayout.setOrientation(LinearLayout.VERTICAL);
        scroll.addView(notesListLayout);
        showNotesBV.addView(scroll);
        for (NoteItem note : PrefKeys.notesList) {
            addToList(note);
        }
        addNoteStartButtonBV.setOnClickListener(v -> openDialog());
        addNoteHeadingButtonBV.setOnClickListener(v -> openDialog());
        saveNoteButtonBV.setOnClickListener(v -> saveNote(context));
    }

    private void openDialog() {
        addNoteStartButtonBV.setVisibility(View.GONE);
        showNotesBV.setVisibility(View.GONE);
        addNotesDialogBV.setVisibility(View.VISIBLE);
    }

    /**
     * Adds the typed note to the list and the store, clears the editors and shows the list. A note
     * with neither title nor description is not saved, and the dialog stays open.
     */
    private void saveNote(Context context) {
        EditText title = editor(titleEditTextBV);
        EditText description = editor(descriptionEditTextBV);
        if (title.getText().toString().trim().isEmpty() && description.getText().toString().trim().isEmpty()) {
            return;
        }
        NoteItem note = new NoteItem(title.getText().toString(), description.getText().toString());
        PrefKeys.notesList.add(note);
        storeNotes(context);
        addToList(note);
        title.setText("");
        description.setText("");
        addNotesDialogBV.setVisibility(View.GONE);
        showNotesBV.setVisibility(View.VISIBLE);
    }

    /**
     * HomePage puts each editor as the first child of the holder's first child (the title's border,
     * the description's wrapper).
     */
    private static EditText editor(RelativeLayout holder) {
        return (EditText) ((ViewGroup) holder.getChildAt(0)).getChildAt(0);
    }

    /**
     * The note's title in the theme colour above its description, at the end of the list.
     */
    private void addToList(NoteItem note) {
        LayoutRegistry registry = PrefKeys.layoutRegistry;
        int padding = registry.getPadding();
        TextView title = new TextView(notesListLayout.getContext());
        title.setText(note.getTitle());
        title.setPadding(padding * 2, padding * 2, padding * 2, 0);
        LauncherUtils.styleText(title, 20, registry.getTextSize(), registry.getThemeColor(), registry.getTypeface(), Typeface.BOLD);
        notesListLayout.addView(title);
        TextView description = new TextView(notesListLayout.getContext());
        description.setText(note.getDescription());
        description.setPadding(padding * 2, 0, padding * 2, padding);
        LauncherUtils.styleText(description, 16, registry.getTextSize(), registry.getTextColor(), registry.getTypeface(), Typeface.NORMAL);
        notesListLayout.addView(description);
    }

    /**
     * The notes stored under PrefKeys.NOTES_KEY: a JSON array of [title, description] pairs, in the
     * order they were saved.
     */
    public static ArrayList<NoteItem> loadNotes(Context context) {
        ArrayList<NoteItem> notes = new ArrayList<>();
        try {
            JSONArray stored = new JSONArray(LauncherUtils.getPreferences(context).getString(PrefKeys.NOTES_KEY, "[]"));
            for (int i = 0; i < stored.length(); i++) {
                notes.add(new NoteItem(stored.getJSONArray(i).getString(0), stored.getJSONArray(i).getString(1)));
            }
        } catch (JSONException e) {
            throw new IllegalStateException("the stored notes are not the JSON storeNotes writes", e);
        }
        return notes;
    }

    private static void storeNotes(Context context) {
        JSONArray stored = new JSONArray();
        for (NoteItem note : PrefKeys.notesList) {
            stored.put(new JSONArray(Arrays.asList(note.getTitle(), note.getDescription())));
        }
        LauncherUtils.getPreferences(context).edit().putString(PrefKeys.NOTES_KEY, stored.toString()).apply();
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
