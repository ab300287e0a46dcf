package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Layout;

public class TextSticker extends Sticker {
    public TextSticker(Context context) {
    }

    public TextSticker setText(String text) {
        return this;
    }

    public TextSticker setTextColor(int color) {
        return this;
    }

    public TextSticker setTextAlign(Layout.Alignment alignment) {
        return this;
    }

    public TextSticker setTypeface(Typeface typeface) {
        return this;
    }

    public TextSticker resizeText() {
        return this;
    }

    public String getText() {
        return null;
    }

    public int getTextColor() {
        return 0;
    }

    public Typeface getTypeface() {
        return null;
    }
}
