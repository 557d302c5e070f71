/*
 * Wraps an indeterminate ProgressDialog in a DialogFragment so the framework can rebuild it,
 * message included, from the saved arguments after a configuration change.
 */
package com.velnevio.mydefaultpname.actionbar.fragments;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * A progress dialog showing one message, kept across rotation as a fragment.
 */
public class DialogFrag extends DialogFragment {

    private static final String MESSAGE_ARG = "messageArg";

    /**
     * Use this rather than the bare constructor: onCreateDialog reads the message from the
     * arguments bundle, which this factory fills.
     */
    public static DialogFrag newInstance(String message) {
        DialogFrag fragment = new DialogFrag();
        Bundle args = new Bundle();
        args.putString(MESSAGE_ARG, message);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        ProgressDialog dialog = new ProgressDialog(getActivity());
        dialog.setMessage(getArguments().getString(MESSAGE_ARG));
        dialog.setIndeterminate(true);
        return dialog;
    }
}
