/*
 * Shows a full-screen dialog holding a WebView, which loads the page named by the
 * order_color_help_url string resource, plus a close button.
 */
package kr.co.galvazo.app.staff.fragment.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;

import kr.co.galvazo.app.staff.R;
import kr.co.galvazo.app.staff.base.BaseDialogFragment;

public class OrderColorHelpDialogFragment extends BaseDialogFragment implements View.OnClickListener {
    /**
     * Creates a new instance
     */
    public static OrderColorHelpDialogFragment newInstance() {
        Bundle args = new Bundle();

        OrderColorHelpDialogFragment fragment = new OrderColorHelpDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private WebView wv;
    private Button btnClose;
    private WebSettings webSettings;

    /**
     * 다이얼로그 생성
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        final View rootView = getActivity().getLayoutInflater().inflate(R.layout.dialog_order_color_help, null);

        wv = (WebView) rootView.findViewById(R.id.wv);
        btnClose = (Button) rootView.findViewById(R.id.btn_close);
        btnClose.setOnClickListener(this);

        // JavaScript, wide viewport, overview mode and zoom are turned on, so the page lays out at
        // its own width, starts zoomed out to fit the view, and can be zoomed by the user.
        webSettings = wv.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setSupportZoom(true);
        webSettings.setUseWideViewPort(true);

        String web_url = getString(R.string.order_color_help_url);
        wv.loadUrl(web_url);

        // 전체 화면 다이얼로그
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(),
                R.style.FullDialogTheme);
        builder.setView(rootView);

        // Cancelling by an outside touch is turned off. This fragment becomes the dismiss
        // listener, so its own dismissal handling runs however the dialog closes.
        AlertDialog dialog = builder.create();

        // 다이얼로그 바깥 클릭시 닫기 방지
        dialog.setCanceledOnTouchOutside(false);

        // 다이얼로그 닫기 이벤트 처리
        dialog.setOnDismissListener(this);

        return dialog;
    }

    /**
     * 클릭 이벤트
     */
    public void onClick(View v) {
        // Only the close button is registered with this listener; any other view does nothing.
        if (v == btnClose) {
            dismiss();

        }
    }
}
