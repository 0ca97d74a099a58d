/*
 * Shows a notice's title and memo as HTML, with clickable links, in an alert dialog. The close
 * button writes the notice number to preferences through setMyNoticeNo before dismissing, while
 * the ok button only dismisses.
 */
package kr.co.galvazo.app.staff.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import kr.co.galvazo.app.common.common.PreferenceHelper;
import kr.co.galvazo.app.common.packet.response.NoticeSearchResponse;
import kr.co.galvazo.app.staff.R;
import kr.co.galvazo.app.staff.base.BaseDialogFragment;

public class NoticeDialogFragment extends BaseDialogFragment implements View.OnClickListener {
    private TextView memoText;
    private Button closeButton, okButton;

    private Context context;
    private NoticeSearchResponse.NoticeList notice;

    public static NoticeDialogFragment newInstance(NoticeSearchResponse.NoticeList notice) {
        Bundle args = new Bundle();
        NoticeDialogFragment fragment = new NoticeDialogFragment();
        // The notice also travels in the arguments, so a recreated dialog still has it for
        // onCreateDialog.
        fragment.notice = notice;
        args.putSerializable("ARG_NOTICE", notice);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Inflated with no parent, because the dialog view has no container until the builder
        // attaches it.
        View rootView = getActivity().getLayoutInflater().inflate(R.layout.dialog_notice, null);

        memoText = rootView.findViewById(R.id.text_memo);
        closeButton = rootView.findViewById(R.id.button_close);
        okButton = rootView.findViewById(R.id.button_ok);

        closeButton.setOnClickListener(this);
        okButton.setOnClickListener(this);

        // Kept for onClick, which passes it to PreferenceHelper.
        context = getContext();
        notice = (NoticeSearchResponse.NoticeList) getArguments().getSerializable("ARG_NOTICE");

        // Has to come after memoText is bound and the notice is read from the arguments, because
        // it uses both.
        responseNoticeSearch();

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.DialogTheme);

        builder.setView(rootView);
        return builder.create();
    }

    @Override
    public void onClick(View v) {
        // Only close stores the notice number; ok leaves the stored number as it was.
        if (v == closeButton) {
            PreferenceHelper.getInstance(context).setMyNoticeNo(notice.getNo());
            dismiss();
        } else if (v == okButton) {
            dismiss();
        }
    }

    private void responseNoticeSearch() {
        String memo = notice.getMemo();
        // The title and body are joined by two line breaks and parsed together once.
        memoText.setText(Html.fromHtml(notice.getTitle() + "<br/><br/>" + memo));
        // Without the movement method, links in the parsed HTML would show but not respond to
        // taps.
        memoText.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
