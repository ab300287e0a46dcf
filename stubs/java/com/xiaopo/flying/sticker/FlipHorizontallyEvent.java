package com.xiaopo.flying.sticker;

public class FlipHorizontallyEvent implements StickerIconEvent {
}
