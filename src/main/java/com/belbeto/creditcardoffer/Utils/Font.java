/*
 * Each constant wraps an asset path and turns it into a Typeface whenever it is applied.
 * applyAllView recurses through a view tree and passes each TextView it meets to apply.
 */
package com.belbeto.creditcardoffer.Utils;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The app's typefaces, read from assets/fonts.
 */
public enum Font {
    FONT_BALOO("fonts/baloo.ttf"),
    FONT_BOLD("fonts/bold.ttf");

    private final String path;

    Font(String path) {
        this.path = path;
    }

    public void apply(Context context, TextView textView) {
        // A new Typeface is created from assets on every call, so applyAllView creates one for
        // each TextView it finds.
        textView.setTypeface(Typeface.createFromAsset(context.getAssets(), path));
    }

    // Sets the typeface on every TextView below the given group.
    public void applyAllView(Context context, ViewGroup viewGroup) {
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View child = viewGroup.getChildAt(i);
            if (child instanceof TextView) {
                apply(context, (TextView) child);
            } else if (child instanceof ViewGroup) {
                applyAllView(context, (ViewGroup) child);
            }
        }
    }
}
