/*
 * Full-screen dialog that shows a title and a web page loaded from a URL, closed by tapping a back
 * view. onCreateDialog reads title and url from the arguments before rootView binds them and
 * starts the page load. On every resume the window is stretched to fill the screen. The content
 * area's height is also fixed to the display height there.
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
import android.view.Window;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import kr.co.galvazo.app.staff.R;
import kr.co.galvazo.app.staff.base.BaseDialogFragment;

public class AgreementDetailDialog extends BaseDialogFragment implements View.OnClickListener {

    private Context context;

    private View contentLayout;
    private TextView titleText;
    private WebView webView;

    private View backView;

    private String title;
    private String url;

    public static AgreementDetailDialog newInstance(String title, String url) {

        Bundle args = new Bundle();

        AgreementDetailDialog fragment = new AgreementDetailDialog();
        // The title and url are kept in the arguments bundle so they survive recreation.
        args.putString("title", title);
        args.putString("url", url);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_agreement_detail, null);

        context = getContext();

        Bundle args = getArguments();
        // Without arguments, title and url stay null and are still passed to the views.
        if (args != null) {
            title = args.getString("title");
            url = args.getString("url");
        }

        // Must follow reading the arguments, because it sets the title and loads the URL
        // immediately.
        rootView(view);

        // The full-screen theme together with the layout set in onResume gives a dialog that fills
        // the screen.
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.FullDialogTheme);
        builder.setView(view);

        return builder.create();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on each resume, so the size is reapplied when the dialog returns to the front.
        Window window = getDialog().getWindow();

        Point size = new Point();

        Display display = window.getWindowManager().getDefaultDisplay();
        display.getSize(size);

        window.setLayout(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        window.setGravity(Gravity.CENTER);

        // Width wraps the content, and the height is fixed to the display height in pixels.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, display.getHeight());
        contentLayout.setLayoutParams(params);
    }

    @Override
    public void onClick(View view) {

        // Only the back view is registered with this listener.
        if(view == backView) {
            dismiss();
        }

    }

    private void rootView(View view) {

        contentLayout = view.findViewById(R.id.layout_content);
        titleText = view.findViewById(R.id.text_title);
        webView = view.findViewById(R.id.web_view);

        backView = view.findViewById(R.id.view_back);
        backView.setOnClickListener(this);

        titleText.setText(title);

        webView.loadUrl(url);
    }

}
