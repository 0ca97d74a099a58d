/*
 * Shows one store's location on a web map inside a dialog. newInstance packs the store name and
 * coordinates into the fragment arguments, and onCreateDialog reads them back, inflates the layout
 * and sets up the WebView, which loads the map page from a string resource. When a page finishes
 * loading, two JavaScript calls place a store marker and centre the map on it.
 */
package kr.co.galvazo.app.staff.fragment.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.Toast;

import kr.co.galvazo.app.staff.R;
import kr.co.galvazo.app.staff.base.BaseDialogFragment;

/**
 * 지도 보기
 */
public class MapDialogFragment extends BaseDialogFragment implements View.OnClickListener {
    private Context context;
    private Button btnClose;
    private WebView wvMap;
    private WebSettings webSettings;
    private double longitude;
    private double latitude;
    private String name;
    /**
     * Created with the fragment, so it posts to the looper of the thread that built the fragment.
     * The bridge needs it because JavaScript interface calls arrive on a WebView background
     * thread.
     */
    private final Handler web_handler = new Handler();

    /**
     * The values go into the arguments Bundle as well as the fields because the system recreates
     * fragments from their arguments only. onCreateDialog reloads them from the Bundle.
     */
    public static MapDialogFragment newInstance(String name, double longitude, double latitude) {
        Bundle args = new Bundle();
        args.putString("name", name);
        args.putDouble("longitude", longitude);
        args.putDouble("latitude", latitude);
        MapDialogFragment fragment = new MapDialogFragment();
        fragment.setArguments(args);
        fragment.name = name;
        fragment.longitude = longitude;
        fragment.latitude = latitude;
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View root = getActivity().getLayoutInflater().inflate(R.layout.dialog_map, null);
        context = getContext();
        Bundle args = getArguments();
        // Without arguments the fields keep their defaults, a null name and 0.0 coordinates, which
        // the zero check after page load reports as a missing location.
        if (args != null) {
            name = args.getString("name");
            longitude = args.getDouble("longitude");
            latitude = args.getDouble("latitude");
        }

        createRootView(root);
        createWebView();

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.DialogTheme);
        builder.setView(root);
        AlertDialog dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);

        return dialog;
    }

    @Override
    public void onClick(View v) {
        if (v == btnClose) {
            dismiss();
        }
    }

    private void createRootView(View root) {
        wvMap = (WebView) root.findViewById(R.id.wv_map);

        // btn_close
        btnClose = (Button) root.findViewById(R.id.btn_close);
        btnClose.setOnClickListener(this);
    }

    /**
     * 웹 View (WebViewClient - 자바스크립트 브리지 생성)
     */
    private void createWebView() {
        wvMap.setWebViewClient(new WebViewClient());
        // 자바스크립트 허용
        webSettings = wvMap.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // 웹 브릿지
        wvMap.addJavascriptInterface(new AndroidBridge(), "WishroomAndroidApp");
        // 웹뷰 화면 크기를 디바이스에 맞게 조절
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);
        // web page loading
        final String web_url = getString(R.string.map_url);
        wvMap.loadUrl(web_url);

        wvMap.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                // A coordinate of exactly 0.0 is treated as unknown, so the user gets a not-found
                // toast and the dialog is dismissed.
                if (longitude == 0 || latitude == 0) {
                    Toast.makeText(context, "위치를 찾을 수 없습니다.", Toast.LENGTH_SHORT).show();
                    dismiss();
                }
                // The coordinates use Java's double-to-string form, and the name is escaped so it
                // can sit inside single quotes. For the name Kim's at 127.0, 37.5 this sends
                // javascript:addStore('매장', 'Kim\'s', '127.0', '37.5', '0').
                wvMap.loadUrl("javascript:addStore(" + "'매장', '" + escapeJs(name) + "', '" + longitude + "', '"
                        + latitude + "', '0')");
                wvMap.loadUrl("javascript:setCenterPoint(" + "'" + longitude + "', '"
                        + latitude + "', '0')");
            }
        });
    }

    /**
     * 자바스크립트 문자열 리터럴 안에 넣을 값을 이스케이프
     */
    private static String escapeJs(String value) {
        if (value == null) {
            return "null";
        }
        // Backslashes are doubled first, so the backslashes added for quotes and line breaks are
        // not escaped a second time.
        return value.replace("\\", "\\\\")
                .replace("'", "\\'")
                .replace("\n", "\\n")
                .replace("\r", "\\r");
    }

    private class AndroidBridge {
        @JavascriptInterface
        public void testMove(final String arg) {
            // The toast is posted to web_handler because this method runs on the WebView's
            // JavaScript thread rather than on the handler's thread.
            web_handler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, arg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
