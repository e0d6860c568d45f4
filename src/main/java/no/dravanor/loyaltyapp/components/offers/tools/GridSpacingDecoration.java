/*
 * Gives every grid item an equal gap on all sides by splitting one dimension resource between item
 * offsets and list padding.
 */
package no.dravanor.loyaltyapp.components.offers.tools;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class GridSpacingDecoration extends RecyclerView.ItemDecoration {

	private final int spacingResId;
	private final int spacing;

	@Override
	public void getItemOffsets(final Rect outRect, final View view, final RecyclerView parent,
	                           final RecyclerView.State state) {

		// Each item gets half the gap on every side and the list gets the same padding, so
		// neighbours and borders both end up one full dimension apart. For example, a 16px
		// resource gives 8px offsets, which makes 16px between items and 16px at the edges.
		// Padding is reset only when its left value differs. Clipping is off so items scroll
		// through the padding.
		if (parent.getPaddingLeft() != spacing) {
			parent.setPadding(spacing, spacing, spacing, spacing);
			parent.setClipToPadding(false);
		}

		outRect.top = spacing;
		outRect.bottom = spacing;
		outRect.left = spacing;
		outRect.right = spacing;
	}

	public GridSpacingDecoration(final Context context, final int spacingResId) {

		this.spacingResId = spacingResId;
		spacing = context.getResources().getDimensionPixelOffset(this.spacingResId) / 2;
	}
}
