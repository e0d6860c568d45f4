/*
 * Forwards article events to the Tracker. Category views carry the category id, article opens
 * carry both the article and category ids, and the list-open event goes out with no parameters.
 */
package app.tracking.impl;

import app.tracking.api.ArticleTracking;
import kotlin.jvm.internal.Intrinsics;
import no.dravanor.loyaltyapp.components.dmp.tracker.Tracker;
import no.dravanor.loyaltyapp.components.dmp.tracker.TrackerParams;

public final class ArticleTrackingImpl implements ArticleTracking {
    private final Tracker tracker;

    public ArticleTrackingImpl(Tracker tracker) {
        Intrinsics.checkParameterIsNotNull(tracker, "tracker");
        this.tracker = tracker;
    }

    @Override
    public void trackCategoryView(String categoryId) {
        // Unlike the tracker, categoryId is not null-checked here and is passed to put exactly as
        // given.
        tracker.track("article_category:view", new TrackerParams()
            .put("category_id", categoryId)
        );
    }

    @Override
    public void trackArticleOpen(String articleId, String categoryId) {
        tracker.track("article:open", new TrackerParams()
            .put("article_id", articleId)
            .put("category_id", categoryId)
        );
    }

    @Override
    public void flush() {
        tracker.flush();
    }

    @Override
    public void trackArticlesOpen() {
        tracker.track("articles:open");
    }
}
