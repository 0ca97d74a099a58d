/*
 * Shows a yes/no dialog whose title, message, button labels and cancelable flag come from the
 * arguments, so it can be rebuilt after recreation. A button with an empty label is hidden. A
 * click on either visible button reports true or false, together with the caller's data string,
 * and then dismisses. When the listener field is empty, findListener looks the listener up first.
 */
package kr.co.galvazo.app.staff.fragment.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatDialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import kr.co.galvazo.app.staff.R;

public class ConfirmDialogFragment extends AppCompatDialogFragment implements View.OnClickListener {

    private static final String ARG_CANCELABLE = "ARG_CANCELABLE";

    private static final String ARG_TITLE       = "ARG_TITLE";
    private static final String ARG_MESSAGE     = "ARG_MESSAGE";
    private static final String ARG_NO          = "ARG_NO";
    private static final String ARG_YES         = "ARG_YES";
    /**
     * Returned untouched in the callback, so one listener can tell which confirmation answered.
     */
    private static final String ARG_DATA        = "ARG_DATA";

    private TextView                titleText;
    private TextView                messageText;
    private Button                  noButton;
    private Button                  yesButton;

    /**
     * Null after recreation until onClick calls findListener.
     */
    private ConfirmDialogListener    listener;

    public interface ConfirmDialogListener {
        void onConfirmDialogCallback(boolean isOk, String data);
    }

    /**
     * Texts, the cancelable flag and data go into the arguments. The listener is kept only in a
     * field; after recreation it is looked up from the target fragment, parent fragment or activity.
     */
    public static ConfirmDialogFragment newInstance(boolean cancelable, String title
            , String message, String no, String yes, String data
            , @NonNull ConfirmDialogListener listener) {
        ConfirmDialogFragment   fragment  = new ConfirmDialogFragment();
        Bundle                  arguments = new Bundle();
        arguments.putBoolean(ARG_CANCELABLE, cancelable);
        arguments.putString(ARG_TITLE, title);
        arguments.putString(ARG_MESSAGE, message);
        arguments.putString(ARG_NO, no);
        arguments.putString(ARG_YES, yes);
        arguments.putString(ARG_DATA, data);
        fragment.setArguments(arguments);
        fragment.listener               = listener;
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_confirm, null);

        titleText           = (TextView) view.findViewById(R.id.text_title);
        messageText         = (TextView) view.findViewById(R.id.text_message);
        noButton            = (Button) view.findViewById(R.id.button_no);
        yesButton           = (Button) view.findViewById(R.id.button_yes);

        boolean cancelable  = getArguments().getBoolean(ARG_CANCELABLE);
        String  title       = getArguments().getString(ARG_TITLE);
        String  message     = getArguments().getString(ARG_MESSAGE);
        String  no          = getArguments().getString(ARG_NO);
        String  yes         = getArguments().getString(ARG_YES);

        // With false, a back press or an outside touch does not close the dialog, leaving only the
        // buttons.
        setCancelable(cancelable);
        titleText.setText(TextUtils.isEmpty(title) ? "" : title);
        messageText.setText(TextUtils.isEmpty(message) ? "" : message);
        // An empty or null label hides the button and drops its click listener, so passing an
        // empty no gives a one-button dialog; a non-empty label replaces the layout's text.
        if (!TextUtils.isEmpty(no)) noButton.setText(no);
        noButton.setVisibility(TextUtils.isEmpty(no) ? View.GONE : View.VISIBLE);
        noButton.setOnClickListener(TextUtils.isEmpty(no) ? null : this);
        if (!TextUtils.isEmpty(yes)) yesButton.setText(yes);
        yesButton.setVisibility(TextUtils.isEmpty(yes) ? View.GONE : View.VISIBLE);
        yesButton.setOnClickListener(TextUtils.isEmpty(yes) ? null : this);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.DialogTheme);
        builder.setView(view);
        return builder.create();
    }

    @Override
    public void onClick(View v) {
        // Data is read from the arguments at click time, so it survives recreation.
        String data = getArguments().getString(ARG_DATA);
        if (listener == null) listener = findListener();
        if (v == noButton) {
            // Without a listener the button still closes the dialog; only the callback is skipped.
            if (listener != null) listener.onConfirmDialogCallback(false, data);
            dismiss();
        } else if (v == yesButton) {
            if (listener != null) listener.onConfirmDialogCallback(true, data);
            dismiss();
        }
    }

    /**
     * Checks the target fragment, then the parent fragment, then the activity, and returns the
     * first that implements the interface, or null if none does. A dialog shown through a
     * fragment's child fragment manager, as DaysEditDialogFragment does, finds that fragment as
     * its parent.
     */
    private ConfirmDialogListener findListener() {
        if (getTargetFragment() instanceof ConfirmDialogListener) return (ConfirmDialogListener) getTargetFragment();
        if (getParentFragment() instanceof ConfirmDialogListener) return (ConfirmDialogListener) getParentFragment();
        if (getActivity() instanceof ConfirmDialogListener) return (ConfirmDialogListener) getActivity();
        return null;
    }
}
