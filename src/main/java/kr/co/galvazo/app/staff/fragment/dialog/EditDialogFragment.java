/*
 * Shows a dialog with a title, an editable text field and up to two buttons, all set from the
 * argument bundle, and hands the edited text to a listener. The caller's data string is never
 * shown. It is stored in the bundle and passed back unchanged with each callback. The listener is
 * held on a field and, when that field is empty, is looked up on the parent fragment at click
 * time. Without either, a click just closes the dialog.
 */
package kr.co.galvazo.app.staff.fragment.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatDialogFragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import kr.co.galvazo.app.staff.R;

public class EditDialogFragment extends AppCompatDialogFragment implements View.OnClickListener {

    private static final String ARG_CANCELABLE = "ARG_CANCELABLE";
    private static final String ARG_TITLE = "ARG_TITLE";
    private static final String ARG_MESSAGE = "ARG_MESSAGE";
    private static final String ARG_HINT = "ARG_HINT";
    private static final String ARG_NO = "ARG_NO";
    private static final String ARG_YES = "ARG_YES";
    private static final String ARG_DATA = "ARG_DATA";

    private EditDialogFragmentListener listener;

    public interface EditDialogFragmentListener {
        void onEditDialogCallback(boolean isYes, String data, String message);
    }

    /**
     * Every value except the listener goes into the bundle, so it survives the fragment being
     * recreated; a null or empty label hides the matching button.
     */
    public static EditDialogFragment newInstance(boolean cancelable, String title, String message, String hint, String no, String yes, String data, @NonNull EditDialogFragmentListener listener) {

        Bundle args = new Bundle();
        args.putBoolean(ARG_CANCELABLE, cancelable);
        args.putString(ARG_TITLE, title);
        args.putString(ARG_MESSAGE, message);
        args.putString(ARG_HINT, hint);
        args.putString(ARG_NO, no);
        args.putString(ARG_YES, yes);
        args.putString(ARG_DATA, data);

        EditDialogFragment fragment = new EditDialogFragment();
        fragment.setArguments(args);
        fragment.listener = listener;
        return fragment;
    }


    private TextView titleText;
    private EditText messageEdit;
    private Button noButton, yesButton;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_edit, null);

        titleText = (TextView) view.findViewById(R.id.text_title);
        messageEdit = (EditText) view.findViewById(R.id.edit_message);
        noButton = (Button) view.findViewById(R.id.button_no);
        yesButton = (Button) view.findViewById(R.id.button_yes);

        boolean cancelable = getArguments().getBoolean(ARG_CANCELABLE);
        String title = getArguments().getString(ARG_TITLE);
        String message = getArguments().getString(ARG_MESSAGE);
        String hint = getArguments().getString(ARG_HINT);
        String no = getArguments().getString(ARG_NO);
        String yes = getArguments().getString(ARG_YES);


        // Controls whether back or an outside touch closes the dialog; the buttons dismiss it
        // either way.
        setCancelable(cancelable);


        // Null and empty strings both become "", so a missing title, text or hint shows as blank.
        titleText.setText(TextUtils.isEmpty(title) ? "" : title);
        messageEdit.setText(TextUtils.isEmpty(message) ? "" : message);
        messageEdit.setHint(TextUtils.isEmpty(hint) ? "" : hint);

        // An empty label both hides the button and removes its click listener. For example,
        // passing no as null leaves only the yes button. With both labels empty, the dialog closes
        // only by cancelling, and only when cancelable is true.
        if (!TextUtils.isEmpty(no)) {
            noButton.setText(no);
        }
        noButton.setVisibility(TextUtils.isEmpty(no) ? View.GONE : View.VISIBLE);
        noButton.setOnClickListener(TextUtils.isEmpty(no) ? null : this);

        if (!TextUtils.isEmpty(yes)) {
            yesButton.setText(yes);
        }
        yesButton.setVisibility(TextUtils.isEmpty(yes) ? View.GONE : View.VISIBLE);
        yesButton.setOnClickListener(TextUtils.isEmpty(yes) ? null : this);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity(), R.style.DialogTheme);
        alertDialogBuilder.setView(view);

        return alertDialogBuilder.create();
    }

    @Override
    public void onClick(View v) {
        // Read from the bundle on each click, so it is the value given to newInstance.
        String data = getArguments().getString(ARG_DATA);

        // The field's current content, including any edits, is what the listener receives as
        // message.
        String message = messageEdit.getText().toString();
        // After recreation the listener field is empty; the host that showed this dialog on its
        // child manager is the parent fragment.
        if (listener == null && getParentFragment() instanceof EditDialogFragmentListener) {
            listener = (EditDialogFragmentListener) getParentFragment();
        }
        if (listener == null) {
            dismiss();
            return;
        }
        // The callback runs before dismiss, so the listener sees the dialog still attached; isYes
        // tells which button was pressed.
        if (v == noButton) {
            listener.onEditDialogCallback(false, data, message);
            dismiss();
        } else if (v == yesButton) {
            listener.onEditDialogCallback(true, data, message);
            dismiss();
        }
    }

}
