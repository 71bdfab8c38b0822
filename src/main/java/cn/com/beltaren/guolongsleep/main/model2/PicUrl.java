/*
 * Wraps a single picture URL string; toString prints it after the label "url".
 */
package cn.com.beltaren.guolongsleep.main.model2;

public class PicUrl {


    private String url;

    public String getUrl() {
        return url;
    }

    @Override
    public String toString() {
        return "url : " + url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
