package com.xiaopo.flying.sticker;

public abstract class Sticker {
}
