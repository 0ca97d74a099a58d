/*
 * Runs a dialog in which staff pick company regions, add them to one shop's region list, rename
 * entries, view a region outline on a web map and save the list. onCreateDialog restores shopNo
 * and the listener, binds the views, starts loading the map page and gets the two services.
 * onActivityCreated then sends two requests, and each successful response installs a fresh
 * recycler adapter. Adapter callbacks store the chosen company region and the clicked row position
 * in fields, which the add and rename buttons read later. The save button sends the adapter's
 * rejectIsCheck list. On success it notifies the listener and dismisses.
 */
package kr.co.galvazo.app.staff.fragment.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import kr.co.galvazo.app.common.api.ServiceCallback;
import kr.co.galvazo.app.common.api.ServiceUtils;
import kr.co.galvazo.app.common.api.service.CompanyRegionService;
import kr.co.galvazo.app.common.api.service.ShopRegionService;
import kr.co.galvazo.app.common.model.dto.CompanyRegionDto;
import kr.co.galvazo.app.common.model.dto.PointDto;
import kr.co.galvazo.app.common.model.dto.ShopRegionDto;
import kr.co.galvazo.app.common.model.foundation.TokenInfo;
import kr.co.galvazo.app.common.packet.request.CompanyRegionsInfoRequest;
import kr.co.galvazo.app.common.packet.request.ShopRegionsEditRequest;
import kr.co.galvazo.app.common.packet.request.ShopRegionsInfoRequest;
import kr.co.galvazo.app.common.packet.response.CompanyRegionsInfoResponse;
import kr.co.galvazo.app.common.packet.response.ShopRegionsEditResponse;
import kr.co.galvazo.app.common.packet.response.ShopRegionsInfoResponse;
import kr.co.galvazo.app.staff.R;
import kr.co.galvazo.app.staff.adapter.recycler.EtcShopCompanyRegionsEditRecyclerAdapter;
import kr.co.galvazo.app.staff.adapter.recycler.EtcShopRegionsEditRecyclerAdapter;
import kr.co.galvazo.app.staff.base.BaseDialogFragment;

import retrofit2.Call;

/**
 * Both adapters are built with this fragment as their listener, so their row events arrive in the
 * callback methods below.
 */
public class ShopRegionsSettingDialogFragment extends BaseDialogFragment
        implements View.OnClickListener,
        EtcShopCompanyRegionsEditRecyclerAdapter.EtcShopCompanyRegionsRecyclerAdapterListener,
        EtcShopRegionsEditRecyclerAdapter.EtcShopRegionsRecyclerAdapterListener {

    private Context context;
    private LinearLayout llCompanyRegions;
    private LinearLayout llShopRegions;
    private LinearLayout llMap;
    private RecyclerView listCompanyRegions;
    private Button btnAddShopRegions;
    private Button btnVisibleShopRegions;
    private RecyclerView listShopRegions;
    private Button btnVisibleCompanyRegions;
    private RelativeLayout rlRegionsChg;
    private EditText etRegionsChg;
    private Button btnRegionsEdit;
    private Button btnShopRegionsEdit;
    private WebView wvMap;
    private Button btnMapClose;
    private Button btnClose;

    private CompanyRegionService companyRegionService;
    private ShopRegionService shopRegionService;

    /**
     * Both adapters are null until their info response arrives. Each successful response replaces
     * the adapter, and any edits held in the old one are dropped.
     */
    private EtcShopCompanyRegionsEditRecyclerAdapter etcShopCompanyRegionsRecyclerAdapter;
    private EtcShopRegionsEditRecyclerAdapter etcShopRegionsEditRecyclerAdapter;

    /**
     * Stays -1 until an adapter calls visibleEditText. The rename button passes whatever value is
     * held here to regionsChange.
     */
    private int etcShopClickPosition = -1;
    /**
     * Null until a company row is clicked. addShopRegions hands it to addRegions unchanged.
     */
    private CompanyRegionDto clickCompanyRegionDto;
    private ShopRegionsSettingDialogListener listener;

    private int shopNo;

    private static final String ARG_SHOP_NO = "shopNo";

    /**
     * The listener lives only in a field; shopNo is also kept in the arguments Bundle.
     */
    public static ShopRegionsSettingDialogFragment newInstance(@NonNull ShopRegionsSettingDialogListener listener, int shopNo){
        ShopRegionsSettingDialogFragment fragment = new ShopRegionsSettingDialogFragment();
        fragment.listener = listener;
        fragment.shopNo = shopNo;
        Bundle args = new Bundle();
        args.putInt(ARG_SHOP_NO, shopNo);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        if (getArguments() != null) {
            // The default argument is the current field, so a Bundle without the key leaves shopNo
            // as newInstance set it.
            shopNo = getArguments().getInt(ARG_SHOP_NO, shopNo);
        }
        if (listener == null) {
            // After recreation the opener is the fragment beside this dialog in the same manager.
            listener = openerBeside(this, ShopRegionsSettingDialogListener.class);
        }
        // A null parent is passed because the AlertDialog supplies the container for this view.
        View rootView = getActivity().getLayoutInflater().inflate(R.layout.dialog_etc_shop_regions_setting, null);

        // Captured once and reused by every ServiceCallback and by the JavaScript bridge toast.
        context = getContext();

        // Must run before anything reads the view fields. It also sets the initial visibility and
        // starts loading the map page.
        createRootView(rootView);

        // onActivityCreated runs after the dialog is created, so both services and list views
        // exist when the first requests go out.
        ServiceUtils serviceUtils = ServiceUtils.getInstance();
        companyRegionService = serviceUtils.getService(CompanyRegionService.class);
        shopRegionService = serviceUtils.getService(ShopRegionService.class);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.DialogTheme);
        builder.setView(rootView);

        AlertDialog dialog = builder.create();
        // Outside taps are ignored, so the dialog ends through the close button, the back key or a
        // successful save.
        dialog.setCanceledOnTouchOutside(false);
        // The fragment is the dismiss listener, so BaseDialogFragment's dismiss handling runs
        // however the dialog closes.
        dialog.setOnDismissListener(this);

        return dialog;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Both lists load on every creation, including when the dialog is restored from saved
        // state.
        requestCompanyRegionsInfo();
        requestShopRegionsInfo();
    }

    @Override
    public void onClick(View v) {
        // Buttons are matched by identity against the fields bound in createRootView.
        if (v == btnAddShopRegions){
            addShopRegions();

        } else if (v == btnVisibleShopRegions){
            regionsVisible(true);

        } else if (v == btnVisibleCompanyRegions){
            regionsVisible(false);

        } else if (v == btnRegionsEdit){
            // Uses the row from the last visibleEditText call and the trimmed field text, so "
            // North " becomes "North". The rename panel stays visible afterwards.
            etcShopRegionsEditRecyclerAdapter.regionsChange(etcShopClickPosition,
                    etRegionsChg.getText().toString().trim());

        } else if (v == btnShopRegionsEdit){
            // Before the shop-region response arrives there is no adapter and nothing is sent.
            if (etcShopRegionsEditRecyclerAdapter != null) {
                // Only the list returned by rejectIsCheck is submitted, not the adapter's full
                // list.
                List<ShopRegionDto> editList =  etcShopRegionsEditRecyclerAdapter.rejectIsCheck();
                requestShopRegionsEdit(editList);
            }

        } else if (v == btnMapClose){
            // Brings the company list back and hides the map.
            mapVisible(false);

        } else if (v == btnClose){
            close();
        }
    }

    @Override
    public void btnMapClickToFragment(List<PointDto> pointList) {
        // Each point becomes "lng:lat;". For example, points (127.0, 37.5) and (127.1, 37.6) give
        // "127.0:37.5;127.1:37.6;", and the next step strips the final ';'.
        String addPolygon = "";
        for(int i = 0; i < pointList.size(); i++){
            addPolygon += pointList.get(i).getLng() + ":" + pointList.get(i).getLat() + ";";
        }
        addPolygon = addPolygon.substring(0, addPolygon.length()-1);
        // A javascript: URL runs in the page the web view currently holds, so the map page's
        // addPolygon function receives the string as a quoted literal.
        wvMap.loadUrl("javascript:addPolygon('" + addPolygon + "')");
        // Swaps the company list for the map. The shop list's visibility is left as it was.
        mapVisible(true);
    }

    @Override
    public void clickCompanyRegionsDto(CompanyRegionDto companyRegionDto) {
        // Remembered only for the add button, which copies this region into the shop list.
        clickCompanyRegionDto = companyRegionDto;
    }

    @Override
    public void visibleEditText(int position) {
        etcShopClickPosition = position;
        // The rename panel is only ever shown here. No code in this class hides it again after
        // creation.
        rlRegionsChg.setVisibility(View.VISIBLE);
    }

    @Override
    public void visibleShopRegions() {
        regionsVisible(true);
    }

    private void requestShopRegionsEdit(List<ShopRegionDto> editList) {

        // Without a session, no request is made and nothing is shown to the user.
        TokenInfo session = getSession();
        if (session != null) {
            String token = session.getToken();
            ShopRegionsEditRequest.Form form = new ShopRegionsEditRequest.Form();
            form.setShopNo(shopNo);

            // A null editList still produces a request, with an empty regions list.
            List<ShopRegionsEditRequest.Form.RegionForm> regionFormList = new ArrayList<>();
            if (editList != null) {
                for (int i = 0; i < editList.size(); i++) {
                    ShopRegionsEditRequest.Form.RegionForm regionForm = new ShopRegionsEditRequest.Form.RegionForm();
                    regionForm.setNo(editList.get(i).getNo());
                    // Each entry must carry its company region, because its number is read from
                    // there.
                    regionForm.setCompanyRegionNo(editList.get(i).getCompanyRegion().getNo());
                    regionForm.setFee(editList.get(i).getFee());
                    regionForm.setReject(editList.get(i).isReject());
                    regionFormList.add(regionForm);
                }
            }
            form.setRegions(regionFormList);

            ShopRegionsEditRequest request = new ShopRegionsEditRequest(token, form);

            Call<ShopRegionsEditResponse> call = shopRegionService.edit(request);
            // Only onSuccess is overridden, so ServiceCallback's own handling applies to failures.
            call.enqueue(new ServiceCallback<ShopRegionsEditResponse>(context, getBaseActivity()) {
                @Override
                public void onSuccess(ShopRegionsEditResponse response) {
                    // The parent, when still known, reloads its regions before this dialog goes away.
                    if (listener != null) {
                        listener.resetRequestShopRegions();
                    }
                    // Dismissal happens only on success, so after a failed save the dialog and its
                    // edits remain.
                    dismiss();
                }
            });
        }
    }

    private void requestCompanyRegionsInfo() {

        TokenInfo session = getSession();
        if (session != null) {
            String token = session.getToken();
            // Company regions are looked up by the session's company number, not by shopNo.
            int companyNo = session.getCompanyNo();

            CompanyRegionsInfoRequest.Form form = new CompanyRegionsInfoRequest.Form();
            form.setCompanyNo(companyNo);

            CompanyRegionsInfoRequest request = new CompanyRegionsInfoRequest(token, form);

            Call<CompanyRegionsInfoResponse> call = companyRegionService.info(request);
            call.enqueue(new ServiceCallback<CompanyRegionsInfoResponse>(context, getBaseActivity()) {
                @Override
                public void onSuccess(CompanyRegionsInfoResponse response) {
                    List<CompanyRegionDto> companyRegionsList = response.getBody().getRegions();
                    // Passing the fragment as listener connects the company list's clicks to
                    // clickCompanyRegionsDto and btnMapClickToFragment.
                    etcShopCompanyRegionsRecyclerAdapter = new EtcShopCompanyRegionsEditRecyclerAdapter(companyRegionsList,
                            ShopRegionsSettingDialogFragment.this, context);
                    listCompanyRegions.setAdapter(etcShopCompanyRegionsRecyclerAdapter);
                }
            });
        }
    }

    private void requestShopRegionsInfo() {

        TokenInfo session = getSession();
        if (session != null) {
            String token = session.getToken();

            ShopRegionsInfoRequest.Form form = new ShopRegionsInfoRequest.Form();
            // Shop regions are looked up by the shopNo restored in onCreateDialog.
            form.setShopNo(shopNo);

            ShopRegionsInfoRequest request = new ShopRegionsInfoRequest(token, form);

            Call<ShopRegionsInfoResponse> call = shopRegionService.info(request);
            call.enqueue(new ServiceCallback<ShopRegionsInfoResponse>(context, getBaseActivity()) {
                @Override
                public void onSuccess(ShopRegionsInfoResponse response) {
                    List<ShopRegionDto> shopRegionsList = response.getBody().getRegions();

                    etcShopRegionsEditRecyclerAdapter = new EtcShopRegionsEditRecyclerAdapter(shopRegionsList,
                            ShopRegionsSettingDialogFragment.this, context);
                    listShopRegions.setAdapter(etcShopRegionsEditRecyclerAdapter);
                }
            });
        }
    }

    private void addShopRegions(){
        // Guarded because the adapter does not exist until the shop-region response arrives.
        if (etcShopRegionsEditRecyclerAdapter != null) {
            etcShopRegionsEditRecyclerAdapter.addRegions(clickCompanyRegionDto);
        }
    }

    private void regionsVisible(boolean isCompanyClick){
        // true shows the shop list and hides the company list, and false does the reverse. Exactly
        // one of the two is visible afterwards, and the map is not touched.
        llCompanyRegions.setVisibility((isCompanyClick) ? View.GONE : View.VISIBLE);
        llShopRegions.setVisibility((isCompanyClick) ? View.VISIBLE : View.GONE);
    }

    private void mapVisible(boolean isMapVisible){
        // Toggles the company list against the map. The shop list is left unchanged.
        llCompanyRegions.setVisibility((isMapVisible) ? View.GONE : View.VISIBLE);
        llMap.setVisibility((isMapVisible) ? View.VISIBLE : View.GONE);
    }

    private void close(){
        dismiss();
    }

    private void createWebView() {

        // A WebViewClient keeps page navigation inside the web view. The client set at the end of
        // this method replaces this one.
        wvMap.setWebViewClient(new WebViewClient());

        // Stores into the field declared in the web view region at the end of the class.
        webSettings = wvMap.getSettings();
        webSettings.setJavaScriptEnabled(true);

        // Exposes AndroidBridge's @JavascriptInterface methods to page scripts under the given
        // name.
        wvMap.addJavascriptInterface(new AndroidBridge(), "WishroomAndroidApp");

        // Together with the wide viewport, this scales the page to fit the view's width.
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setUseWideViewPort(true);

        String web_url  = getString(R.string.map_url);

        // The map page is loaded once per dialog creation, before any polygon is drawn on it.
        wvMap.loadUrl(web_url);

        wvMap.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

            }
        });
    }

    private void createRootView(View rootView) {
        llCompanyRegions = (LinearLayout) rootView.findViewById(R.id.ll_company_regions);
        llShopRegions = (LinearLayout) rootView.findViewById(R.id.ll_shop_regions);
        llMap = (LinearLayout) rootView.findViewById(R.id.ll_map);

        listCompanyRegions = (RecyclerView) rootView.findViewById(R.id.list_company_regions);
        btnAddShopRegions = (Button) rootView.findViewById(R.id.btn_add_shop_regions);
        btnVisibleShopRegions = (Button) rootView.findViewById(R.id.btn_visible_shop_regions);
        listShopRegions = (RecyclerView) rootView.findViewById(R.id.list_shop_regions);
        btnVisibleCompanyRegions = (Button) rootView.findViewById(R.id.btn_visible_company_regions);
        rlRegionsChg = (RelativeLayout) rootView.findViewById(R.id.rl_regions_chg);
        etRegionsChg = (EditText) rootView.findViewById(R.id.et_regions_chg);
        btnRegionsEdit = (Button) rootView.findViewById(R.id.btn_regions_edit);
        btnShopRegionsEdit = (Button) rootView.findViewById(R.id.btn_shop_regions_edit); 
        wvMap = (WebView) rootView.findViewById(R.id.wv_map);
        btnMapClose = (Button) rootView.findViewById(R.id.btn_map_close);
        btnClose = (Button) rootView.findViewById(R.id.btn_close);

        // Every button routes to onClick, which tells them apart by identity.
        btnAddShopRegions.setOnClickListener(this);
        btnVisibleShopRegions.setOnClickListener(this);
        btnVisibleCompanyRegions.setOnClickListener(this);
        btnRegionsEdit.setOnClickListener(this);
        btnShopRegionsEdit.setOnClickListener(this);
        btnMapClose.setOnClickListener(this);
        btnClose.setOnClickListener(this);

        // Initial state: the company list is visible, and the shop list, rename panel and map are
        // hidden.
        regionsVisible(false);
        rlRegionsChg.setVisibility(View.GONE);
        llMap.setVisibility(View.GONE);
        
        createWebView();
    }

    /**
     * Lets the opener reload its regions after a successful save.
     */
    public interface ShopRegionsSettingDialogListener{
        void resetRequestShopRegions();
    }

    // region webView Area
    private WebSettings webSettings;
    /**
     * Bound to the looper of the thread that constructs the fragment. JavaScript bridge calls
     * arrive on a WebView background thread, so the toast is posted through this handler.
     */
    private final Handler web_handler = new Handler();
    private class AndroidBridge {
        @JavascriptInterface
        public void testMove(final String arg) {  // must be final
            // Shows the page-supplied text as a short toast.
            web_handler.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, arg, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
    // endregion webView Area
}
