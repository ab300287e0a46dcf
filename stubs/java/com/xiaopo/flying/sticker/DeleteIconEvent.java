// Stands in for the sticker-view library. The icon removes the selected sticker.
package com.xiaopo.flying.sticker;

public class DeleteIconEvent implements StickerIconEvent {
}
