/*
 * Shows a full-screen dialog with a title bar and a WebView that loads a given page, closed by
 * tapping a back view. newInstance stores the title and url, and onCreateDialog reads them back,
 * inflates the layout and binds the views through rootView. onResume then stretches the window and
 * sizes the content area to the display height.
 */
package kr.co.galvazo.app.staff.fragment.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Point;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import kr.co.galvazo.app.staff.R;
import kr.co.galvazo.app.staff.base.BaseDialogFragment;

public class AgreementDetailWebDialog extends BaseDialogFragment implements View.OnClickListener {
    private Context context;

    private String title;
    private String url;

    private View contentLayout;
    private TextView titleText;
    private WebView webView;
    private View backView;

    /**
     * Title and url are held in the args bundle so they survive recreation of this fragment.
     */
    public static AgreementDetailWebDialog newInstance(String title, String url) {
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("url", url);

        AgreementDetailWebDialog fragment = new AgreementDetailWebDialog();
        // The fields are also set directly, but onCreateDialog overwrites them from the arguments
        // bundle whenever one is attached.
        fragment.title = title;
        fragment.url = url;
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_agreement_detail, null);
        context = getContext();
        if (getArguments() != null) {
            title = getArguments().getString("title");
            url = getArguments().getString("url");
        }

        // This must come after the arguments are read, because rootView puts title into the text
        // view and starts loading url.
        rootView(view);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.FullDialogTheme);
        builder.setView(view);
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
        window.setGravity(Gravity.CENTER);

        // The content area wraps its width and takes the full display height in pixels;
        // LinearLayout params assume layout_content sits inside a LinearLayout.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, display.getHeight());
        contentLayout.setLayoutParams(params);
    }

    @Override
    public void onClick(View v) {
        // Only the back view registers this listener, so this is the one click that closes the
        // dialog.
        if (v == backView) {
            dismiss();
        }
    }

    private void rootView(View rootView) {
        contentLayout = rootView.findViewById(R.id.layout_content);
        titleText = (TextView) rootView.findViewById(R.id.text_title);
        webView = (WebView) rootView.findViewById(R.id.web_view);
        backView = rootView.findViewById(R.id.view_back);

        backView.setOnClickListener(this);

        titleText.setText(title);
        // Loading starts as soon as the views are bound, before the built dialog has been shown.
        webView.loadUrl(url);
    }
}
