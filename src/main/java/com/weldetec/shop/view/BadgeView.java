package com.weldetec.shop.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TabWidget;
import android.widget.TextView;

/**
 * A small red count shown over one tab of a TabWidget. The tab is wrapped in a FrameLayout that
 * holds the badge above it. Hidden until show() is called.
 */
public class BadgeView extends TextView {

	public BadgeView(Context context, View target, int index) {
		super(context);
		GradientDrawable background = new GradientDrawable();
		background.setColor(Color.RED);
		background.setCornerRadius(dip(9));
		setBackgroundDrawable(background);
		setTextColor(Color.WHITE);
		setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
		setGravity(Gravity.CENTER);
		setMinWidth(dip(18));
		setMinHeight(dip(18));
		setPadding(dip(5), 0, dip(5), 0);
		setVisibility(View.GONE);

		View tab = ((TabWidget) target).getChildTabViewAt(index);
		ViewGroup parent = (ViewGroup) tab.getParent();
		int position = parent.indexOfChild(tab);
		ViewGroup.LayoutParams params = tab.getLayoutParams();
		parent.removeView(tab);
		FrameLayout frame = new FrameLayout(context);
		frame.addView(tab, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
				FrameLayout.LayoutParams.MATCH_PARENT));
		frame.addView(this, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
				FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.RIGHT));
		parent.addView(frame, position, params);
	}

	/** 1 top left, 2 top right, 3 bottom left, 4 bottom right, other values the centre. */
	public void setBadgePosition(int position) {
		int[] gravities = { Gravity.TOP | Gravity.LEFT, Gravity.TOP | Gravity.RIGHT,
				Gravity.BOTTOM | Gravity.LEFT, Gravity.BOTTOM | Gravity.RIGHT };
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
		params.gravity = position >= 1 && position <= 4 ? gravities[position - 1] : Gravity.CENTER;
		setLayoutParams(params);
	}

	/** Distance in dip from the tab's sides (horizontal) and its top or bottom (vertical). */
	public void setBadgeMargin(int horizontal, int vertical) {
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
		params.setMargins(dip(horizontal), dip(vertical), dip(horizontal), dip(vertical));
		setLayoutParams(params);
	}

	public void show() {
		setVisibility(View.VISIBLE);
	}

	public void hide() {
		setVisibility(View.GONE);
	}

	private int dip(int value) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
				getResources().getDisplayMetrics());
	}
}
