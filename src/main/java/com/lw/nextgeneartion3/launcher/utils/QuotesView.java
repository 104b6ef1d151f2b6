package com.lw.nextgeneartion3.launcher.utils;

import android.content.Context;
import android.widget.RelativeLayout;

/**
 * The quotes page's holders: author image, quote text, author name and the share, copy, previous
 * and next buttons, all inside one full-screen layout.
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
    }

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
