/*
 * Presents a full-screen consent dialog with one agreement checkbox, a link to the agreement
 * details and an OK button. The OK button stays hidden until the box is checked. The detail link
 * opens a second dialog with the agreement title and url taken from string resources. Pressing OK
 * with the box checked records acceptance through PreferenceHelper and dismisses the dialog, while
 * pressing back finishes the whole host activity.
 */
package kr.co.galvazo.app.staff.fragment.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.Display;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import kr.co.galvazo.app.common.common.PreferenceHelper;
import kr.co.galvazo.app.staff.R;
import kr.co.galvazo.app.staff.base.BaseDialogFragment;

public class AgreementStartDialogFragment extends BaseDialogFragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    public static AgreementStartDialogFragment newInstance() {
        Bundle args = new Bundle();

        AgreementStartDialogFragment fragment = new AgreementStartDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private Context context;
    private String agreementTitle;
    private String agreementUrl;

    private View containerLayout;
    private TextView agreementOneDetailText;
    private CheckBox agreementOneCheck;
    private Button okButton;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_agreement_start, null);
        context = getContext();

        rootView(view);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.FullDialogTheme);
        builder.setView(view);
        // Back finishes the host activity rather than only this dialog. The listener runs for both
        // key down and key up, and returning false leaves the key unconsumed so the dialog's own
        // handling still runs.
        builder.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    getActivity().finish();
                }
                return false;
            }
        });

        return builder.create();
    }

    @Override
    public void onResume() {
        super.onResume();
        Window window = getDialog().getWindow();
        Point size = new Point();

        Display display = window.getWindowManager().getDefaultDisplay();
        display.getSize(size);

        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        // RelativeLayout params assume layout_container sits inside a RelativeLayout; its height
        // is set to the full display height in pixels and its width wraps.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, display.getHeight());
        containerLayout.setLayoutParams(params);
    }


    @Override
    public void onClick(View v) {
        if (v == agreementOneDetailText) {
            showAgreementDetailDialog(agreementTitle, agreementUrl);
        } else if (v == okButton) {
            // An unchecked box makes OK do nothing, though the button is hidden in that state
            // anyway.
            if (agreementOneCheck.isChecked()) {
                // The stored flag is the only record of consent that this dialog writes, and it is
                // written before the dialog goes away.
                PreferenceHelper.getInstance(context).setAgreement(true);
                dismiss();
            }
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // GONE rather than INVISIBLE, so the hidden button also gives up its space in the layout.
        okButton.setVisibility(isChecked ? View.VISIBLE : View.GONE);
    }

    private void rootView(View rootView) {
        containerLayout = rootView.findViewById(R.id.layout_container);
        agreementOneDetailText = (TextView) rootView.findViewById(R.id.text_agreement_one_detail);
        agreementOneCheck = (CheckBox) rootView.findViewById(R.id.check_agreement_one);
        okButton = (Button) rootView.findViewById(R.id.button_ok);

        agreementOneCheck.setOnCheckedChangeListener(this);
        agreementOneDetailText.setOnClickListener(this);
        okButton.setOnClickListener(this);

        // Title and url come from resources, so context must already be set; onCreateDialog
        // assigns it before calling rootView.
        agreementTitle = context.getString(R.string.agreement_title);
        agreementUrl = context.getString(R.string.agreement_url);

        // The button starts hidden and only a check event reveals it, so a box already checked in
        // the layout would still leave it hidden until toggled.
        okButton.setVisibility(View.GONE);
    }

    /**
     * The detail dialog is shown through the same fragment manager, so it stacks over this one,
     * which stays open underneath.
     */
    private void showAgreementDetailDialog(String title, String url) {
        AgreementDetailDialog dialog = AgreementDetailDialog.newInstance(title, url);
        dialog.show(getFragmentManager(), AgreementDetailDialog.class.getName());
    }
}
