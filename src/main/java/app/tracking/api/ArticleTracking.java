/*
 * Declares article tracking events: category views, single article opens, and the article list.
 */
package app.tracking.api;

public interface ArticleTracking extends TrackingEvents {
    void trackCategoryView(String categoryId);
    void trackArticleOpen(String articleId, String categoryId);

    void trackArticlesOpen();
}
