/*
 * Adapts a Kotlin no-argument callback to an Android click listener, so each click runs the
 * callback and the clicked view is ignored.
 */
package no.dravanor.loyaltyapp.components.offers.views.offers.collections;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

final class CollectionClickListener implements View.OnClickListener {
    final Function0<Unit> onClickListener;

    CollectionClickListener(Function0<Unit> onClickListener) {
        this.onClickListener = onClickListener;
    }

    @Override
    public final void onClick(View it) {
        onClickListener.invoke();
    }
}
