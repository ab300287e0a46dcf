package norrelin.smart.pubgphotoframes.Data;

/**
 * One frame-pager item: an image name or URL, and the drawable name used when the URL is empty.
 */
public class ModelCake {
    private String imgurl;
    private String quotesimage;

    public ModelCake(String imgurl, String quotesimage) {
        this.imgurl = imgurl;
        this.quotesimage = quotesimage;
    }

    public String getImgurl() {
        return imgurl;
    }

    public String getQuotesimage() {
        return quotesimage;
    }
}
