package com.xiaopo.flying.sticker;

public class DeleteIconEvent implements StickerIconEvent {
}
