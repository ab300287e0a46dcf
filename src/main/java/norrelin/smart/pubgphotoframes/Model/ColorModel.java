/*
 * Mutable holder pairing a color int with a selected flag; the public fields are also exposed
 * through getters and setters.
 */
package norrelin.smart.pubgphotoframes.Model;

public class ColorModel {
    public int color;
    public boolean isSelected;

    public int getColor() {
        return this.color;
    }

    public boolean isSelected() {
        return this.isSelected;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
}
