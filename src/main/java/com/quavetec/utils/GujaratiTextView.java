/*
 * A text view that applies a regular-weight Gujarati font in every constructor, so the font holds
 * whether the view is built in code or inflated from XML.
 */
package com.quavetec.utils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class GujaratiTextView extends AppCompatTextView {

    public GujaratiTextView(Context context) {
        super(context);
        applyGujaratiFont(context);
    }

    public GujaratiTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyGujaratiFont(context);
    }

    public GujaratiTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyGujaratiFont(context);
    }

    /**
     * If FontCache returns null because the asset failed to load, the view is left with the
     * default typeface.
     */
    private void applyGujaratiFont(Context context) {
        setTypeface(FontCache.getTypeface("noto_serif_gujarati_regular.ttf", context));
    }
}
