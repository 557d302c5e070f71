/*
 * Holds a text and background colour pair and paints views with them. Primary styling puts the
 * text colour on children over the background colour. Secondary styling uses the background colour
 * as the foreground. Radio buttons swap the two by checked state. The ColorStateList is built once
 * in the constructor and shared by every radio button styled afterwards.
 */
package com.velnevio.mydefaultpname.utils;

import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.velnevio.mydefaultpname.AppUtils;

public class ColorTheme {
	private int textColor;
	private int backgroundColor;
	private ColorStateList textStateList;
	
	/**
	 * Order matters here: ColorStateList picks the first matching set, and the negated attribute
	 * matches any unchecked state.
	 */
	int[][] stateSets = new int[][] {
		new int[] {android.R.attr.state_checked},
		new int[] {-android.R.attr.state_checked},
	};
	int[] stateColors = new int[2];
	
	public ColorTheme(int textColor, int backgroundColor) {
		this.textColor = textColor;
		this.backgroundColor = backgroundColor;
		new ColorDrawable(backgroundColor);
		// Checked radio text takes the background colour and unchecked text takes the text colour.
		// This is the inverse of the backgrounds set in styleRadioGroup, so the text stays
		// readable on either.
		stateColors[0] = backgroundColor;
		stateColors[1] = textColor;
		textStateList = new ColorStateList(stateSets, stateColors);
	}
	
	public void styleGroup(ViewGroup group) {
		group.setBackground(new ColorDrawable(backgroundColor));
		// Only direct children are styled, not nested ones. Button and other TextView subclasses
		// take the TextView branch.
		for (int i = 0; i < group.getChildCount(); i++) {
			View subview = group.getChildAt(i);
			if (subview instanceof TextView) {
				((TextView) subview).setTextColor(textColor);
			} else if (subview instanceof ImageView) {
				AppUtils.tintImage(((ImageView) subview), textColor);
			} 
		}
	}

	public void styleGroupSecondary(ViewGroup group) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View subview = group.getChildAt(i);
			if (subview instanceof TextView) {
				((TextView) subview).setTextColor(backgroundColor);
			} else if (subview instanceof ImageView) {
				AppUtils.tintImage(((ImageView) subview), backgroundColor);
			} 
		}
	}

	public void styleBackground(View viewGroup) {
		viewGroup.setBackground(new ColorDrawable(backgroundColor));
	}
	
	public void applySecondaryTextColor(TextView tv) {
		tv.setTextColor(backgroundColor);
	}
	
	public void applyTextColor(TextView tv) {
		tv.setTextColor(textColor);
	}

	public void applySecondaryTint(ImageView iv) {
		iv.getDrawable().mutate().setTint(backgroundColor);
	}

	public void styleRadioGroup(RadioGroup radioGroup) {
		for (int i = 0; i < radioGroup.getChildCount(); i++) {
			// Every child must be a RadioButton, otherwise this cast throws ClassCastException.
			RadioButton rb = (RadioButton) radioGroup.getChildAt(i);
			StateListDrawable bg = new StateListDrawable();
			bg.addState(new int[] {android.R.attr.state_checked}, new ColorDrawable(textColor));
			bg.addState(new int[] {-android.R.attr.state_checked}, new ColorDrawable(backgroundColor));

			rb.setBackground(bg);
			rb.setTextColor(textStateList);
		}
	}

	public int getTextColor() {
		return textColor;
	}

	public void applyTint(ImageView view) {
		// mutate() keeps the tint from reaching other drawables that share this drawable's state.
		view.getDrawable().mutate().setTint(textColor);		
	}
	
	
	public int getBackgroundColor() {
		return backgroundColor;
	}
}
