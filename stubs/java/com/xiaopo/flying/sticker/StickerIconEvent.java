// Stands in for the sticker-view library. What a touch on a sticker icon does; StickerView runs the three kinds below.
package com.xiaopo.flying.sticker;

public interface StickerIconEvent {
}
