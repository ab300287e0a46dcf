package com.xiaopo.flying.sticker;

public class ZoomIconEvent implements StickerIconEvent {
}
