// Stands in for the sticker-view library: a sticker showing text; its box always fits the text as drawn.
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Typeface;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.TypedValue;

public class TextSticker extends Sticker {
    private final TextPaint paint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);
    private String text;
    private Layout.Alignment alignment = Layout.Alignment.ALIGN_CENTER;
    /** The text laid out as drawn, as wide as its widest line; null while there is no text. */
    private StaticLayout layout;

    public TextSticker(Context context) {
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 24,
                context.getResources().getDisplayMetrics()));
    }

    public TextSticker setText(String text) {
        this.text = text;
        return layOut();
    }

    public TextSticker setTextColor(int color) {
        paint.setColor(color);
        return this;
    }

    public TextSticker setTextAlign(Layout.Alignment alignment) {
        this.alignment = alignment;
        return layOut();
    }

    public TextSticker setTypeface(Typeface typeface) {
        paint.setTypeface(typeface);
        return layOut();
    }

    /**
     * Each setter that changes the text's shape lays it out again, so the box already fits the
     * font, size and alignment that the text is drawn with, whatever order the setters come in.
     */
    public TextSticker resizeText() {
        return this;
    }

    public String getText() {
        return text;
    }

    public int getTextColor() {
        return paint.getColor();
    }

    public Typeface getTypeface() {
        return paint.getTypeface();
    }

    private TextSticker layOut() {
        layout = text == null ? null : new StaticLayout(text, paint,
                (int) Math.ceil(Layout.getDesiredWidth(text, paint)), alignment, 1f, 0f, false);
        return this;
    }

    @Override
    int width() {
        return layout == null ? 0 : layout.getWidth();
    }

    @Override
    int height() {
        return layout == null ? 0 : layout.getHeight();
    }

    @Override
    void drawContent(Canvas canvas) {
        if (width() > 0) {
            layout.draw(canvas);
        }
    }
}
