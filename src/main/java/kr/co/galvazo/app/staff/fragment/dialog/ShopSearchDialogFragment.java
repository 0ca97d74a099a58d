/*
 * Shows a dialog for searching the company's shops by name and handing the chosen shop's detail to
 * a listener. onCreateDialog restores the listener, binds the views and gets ShopService.
 * onActivityCreated runs an initial search on first creation only. The search button and the
 * keyboard's done action rerun the search, and each response replaces the list adapter. The select
 * button reads the adapter's lastShop, requests that shop's detail by number, passes the result to
 * the listener, then dismisses.
 */
package kr.co.galvazo.app.staff.fragment.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import kr.co.galvazo.app.common.api.ServiceCallback;
import kr.co.galvazo.app.common.api.ServiceUtils;
import kr.co.galvazo.app.common.api.service.ShopService;
import kr.co.galvazo.app.common.common.utils.UiUtils;
import kr.co.galvazo.app.common.domain.DomainType;
import kr.co.galvazo.app.common.model.dto.ShopDetailDto;
import kr.co.galvazo.app.common.model.dto.ShopSearchDto;
import kr.co.galvazo.app.common.model.dto.ShopSummaryDto;
import kr.co.galvazo.app.common.model.foundation.TokenInfo;
import kr.co.galvazo.app.common.model.params.ShopSearchParams;
import kr.co.galvazo.app.common.packet.request.ShopInfoRequest;
import kr.co.galvazo.app.common.packet.request.ShopSearchRequest;
import kr.co.galvazo.app.common.packet.response.ShopInfoResponse;
import kr.co.galvazo.app.common.packet.response.ShopSearchResponse;
import kr.co.galvazo.app.staff.R;
import kr.co.galvazo.app.staff.adapter.recycler.ShopSearchRecyclerAdapter;
import kr.co.galvazo.app.staff.base.BaseDialogFragment;

import retrofit2.Call;

public class ShopSearchDialogFragment extends BaseDialogFragment
implements View.OnClickListener, TextView.OnEditorActionListener {

    private RecyclerView listShop;
    private TextView textWarnEmpty;
    private EditText etShopSearch;
    private Button btnSearch;
    private Button btnClose;

    private Button btnSelect;

    private Context context;
    private ShopService shopService;
    private ShopSearchListener listener;
    /**
     * Null until a search succeeds. btnSelectClick relies on this to detect that nothing can be
     * selected yet.
     */
    private ShopSearchRecyclerAdapter shopSearchRecyclerAdapter;

    public static ShopSearchDialogFragment newInstance(@NonNull ShopSearchListener listener) {
        // The Bundle is empty, so after recreation the listener can only come from openerBeside.
        Bundle args = new Bundle();

        ShopSearchDialogFragment fragment = new ShopSearchDialogFragment();
        fragment.setArguments(args);
        fragment.listener = listener;
        return fragment;
    }
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // A null parent is passed because the AlertDialog supplies the container for this view.
        View rootView = getActivity().getLayoutInflater().inflate(R.layout.dialog_shop_search, null);

        context = getContext();

        if (listener == null) {
            // After recreation the opener is the fragment beside this dialog in the same manager.
            listener = openerBeside(this, ShopSearchListener.class);
        }

        createRootView(rootView);

        ServiceUtils serviceUtils = ServiceUtils.getInstance();
        shopService = serviceUtils.getService(ShopService.class);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.DialogTheme);
        builder.setView(rootView);

        AlertDialog dialog = builder.create();
        // Outside taps are ignored, so the dialog ends through close, back or a completed
        // selection.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnDismissListener(this);

        return dialog;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // After a restore, the list is not reloaded and the adapter is null. Select then shows the
        // toast until the user searches again.
        if (savedInstanceState == null) {
            requestShopSearch();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == btnSearch) {
            requestShopSearch();

        } else if (v == btnClose) {
            dismiss();

        } else if (v == btnSelect){
            btnSelectClick();

        }
    }
    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Only the done action searches. Returning false leaves the event unconsumed, so default
        // editor handling still runs.
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            requestShopSearch();
        }
        return false;
    }

    private void requestShopSearch() {

        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden before the request so it does not cover the results.
        imm.hideSoftInputFromWindow(etShopSearch.getWindowToken(), 0);

        TokenInfo session = getSession();
        if (session != null) {
            int companyNo = session.getCompanyNo();
            String token = session.getToken();

            ShopSearchParams form = new ShopSearchParams();

            // The raw field text is sent untrimmed. On the first automatic search it is empty.
            form.setName(etShopSearch.getText().toString());
            form.setCompanyNo(companyNo);
            // Asks for up to 999 results in one request. There is no paging here.
            form.setSize(999);

            // Only shops with status Y are requested.
            Set<DomainType.ShopStatus> set = new HashSet<>();
            set.add(DomainType.ShopStatus.Y);
            form.setStatusCodes(set);

            ShopSearchRequest request = new ShopSearchRequest(token, form);

            Call<ShopSearchResponse> call = shopService.search(request);
            call.enqueue(new ServiceCallback<ShopSearchResponse>(context, getBaseActivity()) {
                @Override
                public void onSuccess(ShopSearchResponse response) {
                    responseShopSearch(response);
                }
            });
        }
    }

    private void requestInfoSearch(int no) {
        // Hides the keyboard the same way as the search request before fetching one shop's detail.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(etShopSearch.getWindowToken(), 0);

        TokenInfo session = getSession();
        if (session != null) {
            String token = session.getToken();

            ShopInfoRequest.Form form = new ShopInfoRequest.Form();
            // The shop number comes from the summary picked in the list.
            form.setNo(no);

            ShopInfoRequest request = new ShopInfoRequest(token, form);

            Call<ShopInfoResponse> call = shopService.info(request);

            call.enqueue(new ServiceCallback<ShopInfoResponse>(context, getBaseActivity()) {
                @Override
                public void onSuccess(ShopInfoResponse response) {
                    responseShopInfo(response);
                }
            });
        }
    }

    private void responseShopSearch(ShopSearchResponse response) {
        List<ShopSearchDto> shop = response.getBody().getList();

        // An empty result shows the warning text and still installs an empty adapter.
        textWarnEmpty.setVisibility((shop.size() == 0) ? View.VISIBLE : View.GONE);
        // A new adapter per search drops any selection made in the previous results.
        shopSearchRecyclerAdapter = new ShopSearchRecyclerAdapter(shop, context);
        listShop.setAdapter(shopSearchRecyclerAdapter);

        // Hides the keyboard once more after results arrive.
        UiUtils.hideKeyboard(getBaseActivity());
    }

    private void responseShopInfo(ShopInfoResponse response) {
        ShopDetailDto shop = response.getBody();

        // The listener gets the full detail response body, not the summary chosen in the list.
        listener.onShopSearchDialogSelected(shop);

        // Dismissal happens only after the detail arrives, so a failed info request leaves the
        // dialog open.
        dismiss();
    }

    private void btnSelectClick(){
        // The adapter is created only in responseShopSearch, so without a successful search
        // there is no selection.
        ShopSummaryDto shop = (shopSearchRecyclerAdapter == null) ? null : shopSearchRecyclerAdapter.lastShop();

        // With no selection, a short toast asks the user to choose a shop and no request is sent.
        if (shop == null){
            Toast.makeText(context, "매장을 선택해 주세요.", Toast.LENGTH_SHORT).show();
        } else {
            requestInfoSearch(shop.getNo());
        }
    }

    private void createRootView(View rootView) {
        listShop = (RecyclerView) rootView.findViewById(R.id.list_shop);
        textWarnEmpty = (TextView) rootView.findViewById(R.id.text_warn_empty);
        etShopSearch = (EditText) rootView.findViewById(R.id.et_shop_search);
        btnSearch = (Button) rootView.findViewById(R.id.btn_search);
        btnClose = (Button) rootView.findViewById(R.id.btn_close);
        btnSelect = (Button)rootView.findViewById(R.id.btn_select);

        // Routes keyboard actions to onEditorAction, so done triggers a search.
        etShopSearch.setOnEditorActionListener(this);
        btnSearch.setOnClickListener(this);
        btnClose.setOnClickListener(this);
        btnSelect.setOnClickListener(this);

        // Stays hidden until the first response decides whether the list is empty.
        textWarnEmpty.setVisibility(View.GONE);
    }

    /**
     * Receives the detail of the shop the user confirmed.
     */
    public interface ShopSearchListener {
        void onShopSearchDialogSelected(ShopDetailDto shop);
    }
}
