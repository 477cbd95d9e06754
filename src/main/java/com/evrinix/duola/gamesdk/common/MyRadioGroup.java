/*
 * LinearLayout that keeps one RadioButton checked across any depth of nested views. After
 * inflation, bind walks the tree and hooks a shared listener onto each button. A user check
 * reaches check(id), which unchecks every other button, records the id and notifies the listener
 * when the id changed. The updating flag stops the setChecked calls made by check from feeding
 * back into it.
 */
package com.evrinix.duola.gamesdk.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;

/**
 * A radio group whose RadioButtons may sit in nested rows: one of them is checked at a time.
 */
public class MyRadioGroup extends LinearLayout {

	public interface OnCheckedChangeListener {
		void onCheckedChanged(MyRadioGroup group, int checkedId);
	}

	/**
	 * NO_ID until a button is checked; getCheckedRadioButtonId returns this value rather than
	 * looking at the buttons again.
	 */
	private int checkedId = View.NO_ID;
	private boolean updating = false;
	private OnCheckedChangeListener onCheckedChangeListener;

	private final CompoundButton.OnCheckedChangeListener childListener = new CompoundButton.OnCheckedChangeListener() {
		@Override
		public void onCheckedChanged(CompoundButton button, boolean isChecked) {
			// Unchecks are ignored, and so are the events that check itself causes, which would
			// otherwise recurse.
			if (updating || !isChecked) {
				return;
			}
			check(button.getId());
		}
	};

	public MyRadioGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// Only the buttons present at inflation are bound; a button added later gets no listener.
		bind(this);
	}

	/** Takes up every RadioButton below the view; the last one checked in the layout stays checked. */
	private void bind(View view) {
		if (view instanceof RadioButton) {
			RadioButton button = (RadioButton) view;
			button.setOnCheckedChangeListener(childListener);
			if (button.isChecked()) {
				check(button.getId());
			}
		} else if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				bind(group.getChildAt(i));
			}
		}
	}

	public void check(int id) {
		updating = true;
		uncheckOthers(this, id);
		// Buttons are told apart by id, so each needs its own. For an id that no button has, all
		// buttons end unchecked, and the id is still recorded and reported.
		RadioButton button = (RadioButton) findViewById(id);
		if (button != null) {
			button.setChecked(true);
		}
		updating = false;
		// Checking the current id again sends no callback.
		if (checkedId != id) {
			checkedId = id;
			if (onCheckedChangeListener != null) {
				onCheckedChangeListener.onCheckedChanged(this, id);
			}
		}
	}

	private void uncheckOthers(View view, int id) {
		if (view instanceof RadioButton) {
			if (view.getId() != id) {
				((RadioButton) view).setChecked(false);
			}
		} else if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				uncheckOthers(group.getChildAt(i), id);
			}
		}
	}

	public int getCheckedRadioButtonId() {
		return checkedId;
	}

	public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
		this.onCheckedChangeListener = listener;
	}
}
