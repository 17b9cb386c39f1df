/*
 * Carries one news post from the feed parser to PostAdapter: a thumbnail URL, a title that may
 * already be shortened, and the HTML body.
 */
package app.common.support;

public class NewsItem {
    public String thumb, title, html;

    public NewsItem(String thumb, String title, String html) {
        this.thumb = thumb;
        this.title = title;
        this.html = html;
    }

    public String getThumb() {
        return thumb;
    }

    public String getTitle() {
        return title;
    }

    public String getHtml() {
        return html;
    }
}
