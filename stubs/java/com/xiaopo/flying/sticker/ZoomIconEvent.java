// Stands in for the sticker-view library. Dragging the icon scales and rotates the selected sticker about its centre.
package com.xiaopo.flying.sticker;

public class ZoomIconEvent implements StickerIconEvent {
}
