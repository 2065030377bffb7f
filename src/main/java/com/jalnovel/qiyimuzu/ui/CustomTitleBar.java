/*
 * Provides a title bar made of three slots, left, center and right, inflated from one layout. Each
 * slot starts hidden and becomes visible only when a view is added to it. The left and right slots
 * register this bar as their click listener when filled, and onClick forwards those taps to the
 * single TitleClickListener set through setOnTitleListener. The center slot gets no click
 * listener, and taps before a listener is set are ignored.
 */
package com.jalnovel.qiyimuzu.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.jalnovel.qiyimuzu2.R;

public class CustomTitleBar extends LinearLayout implements View.OnClickListener {
	static final String tag = "CustomTitleBar";
	private View TitleBar;
	private RelativeLayout leftArea;
	private RelativeLayout rightArea;
	private RelativeLayout centerArea;

	public CustomTitleBar(Context context) {
		this(context, null);
	}

	public CustomTitleBar(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public CustomTitleBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// With attachToRoot true the layout is added as a child of this bar, and the call returns
		// this bar itself, not the inflated root.
		TitleBar = LayoutInflater.from(context).inflate(
				R.layout.custom_title_bar, this, true);
		leftArea = (RelativeLayout) findViewById(R.id.left_area);
		// Slots stay GONE so an empty slot takes no space.
		leftArea.setVisibility(View.GONE);
		rightArea = (RelativeLayout) findViewById(R.id.right_area);
		rightArea.setVisibility(View.GONE);
		centerArea = (RelativeLayout) findViewById(R.id.center_area);
		centerArea.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		// The clicked view is the slot container, since only the containers get this listener.
		switch (v.getId()) {
		case R.id.left_area:
			if (titleClickListener != null) {
				titleClickListener.onLeftClick(v);
			}
			break;
		case R.id.right_area:
			if (titleClickListener != null) {
				titleClickListener.onRightClick(v);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Each call adds another child instead of replacing the previous one, so calling twice stacks
	 * two views in the slot.
	 */
	public void setLeftView(View v) {
		leftArea.setVisibility(View.VISIBLE);
		leftArea.setOnClickListener(this);
		leftArea.addView(v, new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
	}

	/**
	 * Returns the slot container, not the view passed to setLeftView.
	 */
	public View getLeftView() {
		return leftArea;
	}

	public void setRightView(View v) {
		rightArea.setVisibility(View.VISIBLE);
		rightArea.setOnClickListener(this);
		rightArea.addView(v, new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
	}

	public View getRightView() {
		return rightArea;
	}

	public void setCenterView(View v) {
		centerArea.setVisibility(View.VISIBLE);
		centerArea.addView(v, new RelativeLayout.LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
	}

	public interface TitleClickListener {
		public void onLeftClick(View v);

		public void onRightClick(View v);
	}

	/**
	 * Null until setOnTitleListener is called; onClick checks it before each call.
	 */
	private TitleClickListener titleClickListener;

	public void setOnTitleListener(TitleClickListener listener) {
		this.titleClickListener = listener;
	}

	public View getTitleBar() {
		return TitleBar;
	}

}
