package com.xiaopo.flying.sticker;

public interface StickerIconEvent {
}
