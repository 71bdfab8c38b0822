/*
 * Holds a download URL and a state string together with the Downloader working on it; toString
 * prints only the URL and the state.
 */
package cn.com.beltaren.guolongsleep.main.util.downMusic;

public class DownloadInfo {

    private String url;

    private String state;

    private Downloader downloader;

    public DownloadInfo() {
        super();
    }
    public Downloader getDownloader() {
        return downloader;
    }
    public void setDownloader(Downloader _downloader) {
        this.downloader = _downloader;
    }
    public void setUrl(String _url) {
        this.url = _url;
    }
    public String getUrl() {
        return url;
    }
    public String getState() {
        return state;
    }
    public void setState(String state) {
        this.state = state;
    }

    @Override
    public String toString() {
        // Output has the form [_url <url> _state <state> ]; a null field prints as the text null.
        return "[_url " + this.url + " _state " + this.state + " ]";
    }
}
