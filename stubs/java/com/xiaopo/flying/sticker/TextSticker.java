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

    /**
     * The box is measured from the text and paint each time it is needed, so it fits the font, size
     * and alignment that the text is drawn with, whatever order the setters come in.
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

    private StaticLayout layout() {
        return new StaticLayout(text, paint, width(), alignment, 1f, 0f, false);
    }

    /** The widest line, with the current paint. */
    @Override
    int width() {
        return text == null ? 0 : (int) Math.ceil(Layout.getDesiredWidth(text, paint));
    }

    @Override
    int height() {
        return text == null ? 0 : layout().getHeight();
    }

    @Override
    void drawContent(Canvas canvas) {
        if (width() > 0) {
            layout().draw(canvas);
        }
    }
}
