/*
 * Dismissing the dialog is the only step. This listener changes nothing on the map, so the map
 * keeps whatever category selection it already has.
 */
package com.velnevio.mydefaultpname.booths.ui;

import android.content.DialogInterface;

/**
 * OK button of the "category is now selected on map" dialog: closes the dialog and leaves the map
 * showing the selected category.
 */
class CategoryDialogListener implements DialogInterface.OnClickListener {
	final ExhibitorMapFragment fragment;

	CategoryDialogListener(ExhibitorMapFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
