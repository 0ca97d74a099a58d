/*
 * Shows a single-field dialog whose title and hint come from the argument bundle and whose
 * starting text comes from a field set by newInstance. Select refuses blank input with a toast.
 * Otherwise it sends the entered text and the trimmed title to the listener and dismisses. Close
 * dismisses without calling the listener.
 */
package kr.co.galvazo.app.staff.fragment.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatDialogFragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import kr.co.galvazo.app.staff.R;

public class EditDialogFragment2 extends AppCompatDialogFragment implements View.OnClickListener {
    private static final String ARG_TITLE = "ARG_TITLE";
    private static final String ARG_HINT = "ARG_HINT";
    /**
     * Starting text of the field; after a successful select it holds the text that was sent.
     */
    private String data;
    private editDialogListener listener;

    public interface editDialogListener {
        /**
         * editHub receives the dialog's title text, trimmed.
         */
        void onEditDialogSelected(String editText, String editHub);
    }

    public static EditDialogFragment2 newInstance(String title, String hint, String data, @NonNull editDialogListener listener) {
        EditDialogFragment2 fragment = new EditDialogFragment2();

        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putString(ARG_HINT, hint);
        fragment.setArguments(args);
        fragment.data = data;
        fragment.listener = listener;

        return fragment;
    }

    private TextView tvEditTitle;
    private LinearLayout llEdit;
    private EditText etEdit;
    private Button btnEditClose, btnEditSelect;

    private Context context;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_edit2, null);
        context = getContext();

        tvEditTitle = (TextView) view.findViewById(R.id.tv_edit_title);
        llEdit = (LinearLayout) view.findViewById(R.id.ll_edit);
        etEdit = (EditText) view.findViewById(R.id.et_edit);
        btnEditClose = (Button) view.findViewById(R.id.btn_edit_close);
        btnEditSelect = (Button) view.findViewById(R.id.btn_edit_select);


        String getTitle = getArguments().getString(ARG_TITLE);
        String getHint = getArguments().getString(ARG_HINT);

        tvEditTitle.setText(TextUtils.isEmpty(getTitle) ? "" : getTitle);
        // Null or empty data leaves the field blank.
        etEdit.setText(TextUtils.isEmpty(data) ? "" : data);
        etEdit.setHint(TextUtils.isEmpty(getHint) ? "" : getHint);

        btnEditClose.setOnClickListener(this);
        btnEditSelect.setOnClickListener(this);

        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(getActivity(), R.style.DialogTheme);
        alertDialogBuilder.setView(view);

        return alertDialogBuilder.create();
    }

    @Override
    public void onClick(View v) {
        if (v == btnEditClose) {
            dismiss();
        } else if (v == btnEditSelect) {
            // The check trims, but the text sent keeps its spaces. For example, "  abc " passes
            // and is delivered as "  abc ".
            if (etEdit.getText().toString().trim().equals("")) {
                Toast.makeText(context, getString(R.string.content_null), Toast.LENGTH_SHORT).show();
            } else {
                data = etEdit.getText().toString();
                // With a null listener, a valid entry still closes the dialog.
                if (listener != null) {
                    // The title is read back from the view rather than the bundle, so it is the
                    // text shown, or "" when no title was given.
                    listener.onEditDialogSelected(data, tvEditTitle.getText().toString().trim());
                }
                dismiss();
            }

        }
    }
}
