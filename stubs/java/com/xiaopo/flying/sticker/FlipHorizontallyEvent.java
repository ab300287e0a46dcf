// Stands in for the sticker-view library. The icon mirrors the selected sticker left to right.
package com.xiaopo.flying.sticker;

public class FlipHorizontallyEvent implements StickerIconEvent {
}
