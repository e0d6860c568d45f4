/*
 * Compound filter control on a ConstraintLayout that inflates its own layout with a filter label,
 * a remove icon and a group view. It exposes a Kotlin function callback for a tap on each of the
 * label and the icon. Selecting the view shows the group and deselecting hides it, so the remove
 * icon's visibility follows the selected state.
 */
package no.dravanor.loyaltyapp.components.offers.tools.customViews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import common.app.core.base.offers.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class FilterButton extends ConstraintLayout {

	private final TextView filterText;
	private final ImageView removeFiltersIcon;
	private final Group removeFiltersGroup;

	/**
	 * Each call replaces the label's previous click listener. The wrapper invokes the given
	 * function with no arguments on every tap.
	 */
	public final void setOnFilterClick(final Function0<Unit> listener) {

		filterText.setOnClickListener(new FilterClickListener(listener));
	}

	/**
	 * Same wrapping as setOnFilterClick, but attached to the remove icon.
	 */
	public final void setOnRemoveFiltersClick(final Function0<Unit> listener) {

		removeFiltersIcon.setOnClickListener(new RemoveFiltersClickListener(listener));
	}

	/**
	 * super.setSelected runs first so the base selected state updates. GONE rather than INVISIBLE
	 * lets the layout reclaim the group's space.
	 */
	public void setSelected(final boolean selected) {

		super.setSelected(selected);
		removeFiltersGroup.setVisibility(selected ? View.VISIBLE : View.GONE);
	}

	/**
	 * The shorter constructors pass null attributes and style 0 to the three-argument constructor,
	 * where inflation and view lookups happen.
	 */
	public FilterButton(final Context context) {

		this(context, null, 0);
	}

	public FilterButton(final Context context, final AttributeSet attrs) {

		this(context, attrs, 0);
	}

	/**
	 * Adapts a Kotlin no-argument function to a view click listener, ignoring the clicked view.
	 */
	static final class RemoveFiltersClickListener implements OnClickListener {

		RemoveFiltersClickListener(final Function0 listener) {

			this.listener = listener;
		}

		public final void onClick(View it) {

			listener.invoke();
		}

		final Function0 listener;
	}

	static final class FilterClickListener implements OnClickListener {

		FilterClickListener(final Function0 listener) {

			this.listener = listener;
		}

		public final void onClick(View it) {

			listener.invoke();
		}

		final Function0 listener;
	}

	/**
	 * The view fields are final and assigned only here, so every constructor path must end in this
	 * one.
	 */
	public FilterButton(final Context context, final AttributeSet attrs, final int defStyleAttr) {

		super(context, attrs, defStyleAttr);
		// The layout must be inflated before the lookups below. A lookup throws if its id resolves
		// to a different view type.
		inflate(this.getContext(), R.layout.view_filter_button, this);
		filterText = this.findViewById(R.id.tv_filter);
		removeFiltersIcon = this.findViewById(R.id.iv_remove_filters);
		removeFiltersGroup = this.findViewById(R.id.g_remove_filters);
	}
}
