// Stands in for the sticker-view library: a sticker showing text; resizeText fits its box to the text.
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
    private int width;
    private int height;

    public TextSticker(Context context) {
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 24,
                context.getResources().getDisplayMetrics()));
    }

    public TextSticker setText(String text) {
        this.text = text;
        return this;
    }

    public TextSticker setTextColor(int color) {
        paint.setColor(color);
        return this;
    }

    public TextSticker setTextAlign(Layout.Alignment alignment) {
        this.alignment = alignment;
        return this;
    }

    public TextSticker setTypeface(Typeface typeface) {
        paint.setTypeface(typeface);
        return this;
    }

    /** Sets the box to the text's size with the current paint (the widest line by all lines). */
    public TextSticker resizeText() {
        width = (int) Math.ceil(Layout.getDesiredWidth(text, paint));
        height = layout().getHeight();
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

    private StaticLayout layout() {
        return new StaticLayout(text, paint, width, alignment, 1f, 0f, false);
    }

    @Override
    int width() {
        return width;
    }

    @Override
    int height() {
        return height;
    }

    @Override
    void drawContent(Canvas canvas) {
        if (width > 0 && text != null) {
            layout().draw(canvas);
        }
    }
}
