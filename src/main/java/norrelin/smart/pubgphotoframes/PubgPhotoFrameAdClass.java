/*
 * Holds the boolean switches that choose ad providers and features such as the promoted app list;
 * every switch is on unless the full constructor sets it.
 */
package norrelin.smart.pubgphotoframes;

public class PubgPhotoFrameAdClass {

    public boolean isFirst = true;
    public boolean isFacebook = true;
    public boolean isGoogle = true;
    public boolean isThird = true;
    public boolean isSecond = true;
    public boolean isFifth = true;
    public boolean isSeventh = true;
    public boolean isSelfList = true;
    public boolean isSelfListHot = true;
    public boolean isFourth = true;
    public boolean isSixth = true;

    public PubgPhotoFrameAdClass() {
    }

    /**
     * Parameter order differs from field order: isGoogle comes first and isFacebook last, so
     * callers must pass values in this order.
     */
    public PubgPhotoFrameAdClass(boolean isGoogle, boolean isFirst, boolean isSecond, boolean isThird, boolean isFourth, boolean isFifth, boolean isSixth, boolean isSeventh
            , boolean isSelfList, boolean isSelfListHot, boolean isFacebook) {
        this.isGoogle = isGoogle;
        this.isFacebook = isFacebook;
        this.isFirst = isFirst;
        this.isSecond = isSecond;
        this.isThird = isThird;
        this.isFourth = isFourth;
        this.isFifth = isFifth;
        this.isSixth = isSixth;
        this.isSeventh = isSeventh;
        this.isSelfList = isSelfList;
        this.isSelfListHot = isSelfListHot;

    }

    @Override
    public String toString() {
        // Only the first two switches are printed.
        return "1: " + isFirst + " 2: " + isSecond;
    }
}
