/*
 * Tests the quotes page. Before each test the launcher is started, its pager is moved to page 0
 * and the QuotesView is read from the layout registry. The tests check the quote shown against
 * PrefKeys.quotesList, and the index stored under QUOTE_INDEX_KEY in the launcher's preferences,
 * to follow stepping, wrap-around, a restart, copy and share.
 */
package com.lw.nextgeneartion3.launcher;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Intent;
import android.widget.TextView;

import com.lw.nextgeneartion3.launcher.utils.LauncherUtils;
import com.lw.nextgeneartion3.launcher.utils.PrefKeys;
import com.lw.nextgeneartion3.launcher.utils.QuotesView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The quotes page: today's quote, previous and next with wrap-around, copy and share.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class QuotesTest {
    private Launcher launcher;
    private QuotesView quotes;

    @Before
    public void startOnTheQuotesPage() {
        launcher = LauncherTestSupport.start().get();
        PrefKeys.layoutRegistry.getViewPager().setCurrentItem(0, false);
        // Drains the main looper so the page change is applied before the view is read.
        LauncherTestSupport.waitFor(() -> true);
        quotes = PrefKeys.layoutRegistry.getQuotesView();
    }

    private String shownText() {
        return LauncherTestSupport.find(quotes.getQuoteDataBV(), TextView.class).get(0).getText().toString();
    }

    private String shownAuthor() {
        return LauncherTestSupport.find(quotes.getAuthorNameBV(), TextView.class).get(0).getText().toString();
    }

    private int storedIndex() {
        // -1 is the default, so a missing key reads as -1 and never as a valid index.
        return LauncherUtils.getPreferences(launcher).getInt(PrefKeys.QUOTE_INDEX_KEY, -1);
    }

    @Test
    public void nextAndPreviousStepThroughTheShippedQuotesAndWrap() {
        // With no stored index the first quote in the list is shown.
        assertEquals(PrefKeys.quotesList.get(0).getText(), shownText());
        quotes.getNextButtonBV().performClick();
        quotes.getNextButtonBV().performClick();
        quotes.getPreviousButtonBV().performClick();
        // Next, next, previous steps 0 to 1 to 2 and back to 1.
        assertEquals(1, storedIndex());
        assertEquals(PrefKeys.quotesList.get(1).getText(), shownText());
        assertEquals(PrefKeys.quotesList.get(1).getAuthor(), shownAuthor());

        quotes.getPreviousButtonBV().performClick();
        // Two previous steps from index 1 go to 0 and then wrap round to the last index.
        quotes.getPreviousButtonBV().performClick();
        int last = PrefKeys.quotesList.size() - 1;
        assertEquals(last, storedIndex());
        assertEquals(PrefKeys.quotesList.get(last).getAuthor(), shownAuthor());
        // Next from the last index wraps to 0.
        quotes.getNextButtonBV().performClick();
        assertEquals(0, storedIndex());
    }

    @Test
    public void theStoredIndexIsShownAfterARestart() {
        quotes.getNextButtonBV().performClick();
        // A second launcher started in the same test reads the stored index 1, so it must show the
        // second quote.
        Launcher restarted = LauncherTestSupport.start().get();
        PrefKeys.layoutRegistry.getViewPager().setCurrentItem(0, false);
        LauncherTestSupport.waitFor(() -> true);
        quotes = PrefKeys.layoutRegistry.getQuotesView();
        assertEquals(PrefKeys.quotesList.get(1).getText(), shownText());
    }

    @Test
    public void copyAndShareTakeTheShownQuote() {
        quotes.getNextButtonBV().performClick();
        // Copy and share both use the text, a space, an em dash, a space, then the author.
        String expected = PrefKeys.quotesList.get(1).getText() + " \u2014 " + PrefKeys.quotesList.get(1).getAuthor();
        quotes.getCopyButtonBV().performClick();
        ClipboardManager clipboard = launcher.getSystemService(ClipboardManager.class);
        assertEquals(expected, clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        quotes.getShareButtonBV().performClick();
        // Share starts a chooser whose EXTRA_INTENT is a SEND intent carrying the same text.
        Intent chooser = shadowOf(launcher).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals(expected, send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
