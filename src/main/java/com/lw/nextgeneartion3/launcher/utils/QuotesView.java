/*
 * Builds a full-screen layout of eight holder layouts and wires four of them as buttons, while the
 * quote views themselves sit inside the holders. The only state is the quote index kept in the
 * launcher's preferences under QUOTE_INDEX_KEY: show moves and writes it, and currentQuote reads
 * it for copy and share, so both act on the last quote shown. Before any step the index defaults
 * to 0.
 */
package com.lw.nextgeneartion3.launcher.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lw.nextgeneartion3.launcher.model.QuoteItem;

/**
 * The quotes page's holders: author image, quote text, author name and the share, copy, previous
 * and next buttons, all inside one full-screen layout. Previous and next step through
 * PrefKeys.quotesList, wrapping at the ends; copy and share take the quote shown.
 */
public class QuotesView {
    private final RelativeLayout quotesFullScreenBV;
    private final RelativeLayout authorImageBV;
    private final RelativeLayout quoteDataBV;
    private final RelativeLayout authorNameBV;
    private final RelativeLayout shareButtonBV;
    private final RelativeLayout copyButtonBV;
    private final RelativeLayout previousButtonBV;
    private final RelativeLayout nextButtonBV;

    public QuotesView(Context context) {
        quotesFullScreenBV = new RelativeLayout(context);
        authorImageBV = add(context);
        quoteDataBV = add(context);
        authorNameBV = add(context);
        shareButtonBV = add(context);
        copyButtonBV = add(context);
        previousButtonBV = add(context);
        nextButtonBV = add(context);
        // The listeners capture the constructor's context, and each tap reads and writes the
        // stored index through it, so the position lives in the preferences rather than in this
        // object.
        previousButtonBV.setOnClickListener(v -> show(context, -1));
        nextButtonBV.setOnClickListener(v -> show(context, 1));
        // Copy puts the string from currentQuote on the system clipboard as plain text labelled
        // quote.
        copyButtonBV.setOnClickListener(v -> context.getSystemService(ClipboardManager.class)
                .setPrimaryClip(ClipData.newPlainText("quote", currentQuote(context))));
        // Share wraps an ACTION_SEND text/plain intent in a chooser with no title and starts it
        // from the constructor's context.
        shareButtonBV.setOnClickListener(v -> context.startActivity(Intent.createChooser(new Intent(Intent.ACTION_SEND)
                .setType("text/plain").putExtra(Intent.EXTRA_TEXT, currentQuote(context)), null)));
    }

    /**
     * Moves step quotes on from the stored index, wrapping at the ends, stores the new index and
     * shows that quote's text, author and author image in the views HomePage put in the holders.
     */
    private void show(Context context, int step) {
        SharedPreferences preferences = LauncherUtils.getPreferences(context);
        int count = PrefKeys.quotesList.size();
        // Adding count before the modulo keeps the sum non-negative, since Java's % keeps the
        // dividend's sign; with 5 quotes and stored index 0, step -1 gives (0 - 1 + 5) % 5 = 4,
        // and from 4 step 1 gives 10 % 5 = 0.
        int index = (preferences.getInt(PrefKeys.QUOTE_INDEX_KEY, 0) + step + count) % count;
        // The index is stored before the views change, so copy and share pick up this quote at
        // once.
        preferences.edit().putInt(PrefKeys.QUOTE_INDEX_KEY, index).apply();
        QuoteItem quote = PrefKeys.quotesList.get(index);
        // Each holder is searched for its first TextView or ImageView, so the holder must already
        // contain one; findFirst returns null otherwise.
        findFirst(quoteDataBV, TextView.class).setText(quote.getText());
        findFirst(authorNameBV, TextView.class).setText(quote.getAuthor());
        LauncherUtils.loadAuthorImage(findFirst(authorImageBV, ImageView.class), quote.getAuthor());
    }

    /**
     * "text — author" of the quote at the stored index.
     */
    private static String currentQuote(Context context) {
        // The stored index is used as it stands; show writes it already wrapped into 0..count-1.
        QuoteItem quote = PrefKeys.quotesList.get(LauncherUtils.getPreferences(context).getInt(PrefKeys.QUOTE_INDEX_KEY, 0));
        // The separator is an em dash, so the result reads as the text, then a dash, then the
        // author.
        return quote.getText() + " \u2014 " + quote.getAuthor();
    }

    /**
     * Depth-first, pre-order search: the view itself is tested first, then each child subtree from
     * left to right, and the first match wins. It returns null when nothing under view has the
     * type.
     */
    private static <T extends View> T findFirst(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = findFirst(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Holders are appended to the full-screen layout in call order, with default layout
     * parameters.
     */
    private RelativeLayout add(Context context) {
        RelativeLayout holder = new RelativeLayout(context);
        quotesFullScreenBV.addView(holder);
        return holder;
    }

    public RelativeLayout getQuotesFullScreenBV() {
        return quotesFullScreenBV;
    }

    public RelativeLayout getAuthorImageBV() {
        return authorImageBV;
    }

    public RelativeLayout getQuoteDataBV() {
        return quoteDataBV;
    }

    public RelativeLayout getAuthorNameBV() {
        return authorNameBV;
    }

    public RelativeLayout getShareButtonBV() {
        return shareButtonBV;
    }

    public RelativeLayout getCopyButtonBV() {
        return copyButtonBV;
    }

    public RelativeLayout getPreviousButtonBV() {
        return previousButtonBV;
    }

    public RelativeLayout getNextButtonBV() {
        return nextButtonBV;
    }
}
