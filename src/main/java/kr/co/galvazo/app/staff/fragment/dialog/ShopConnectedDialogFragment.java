/*
 * Lists the company's active shops that report a connection and opens a message dialog for a shop
 * when its row is tapped. onActivityCreated sends one shop search. The response is kept twice: as
 * allShops holding every active shop, and as connectedShops filtered to connected ones, which the
 * adapter displays. The public addShop and removeShop then move shops between these by number and
 * refresh the adapter. Both do nothing until the first response has arrived, and the OK button
 * only dismisses.
 */
package kr.co.galvazo.app.staff.fragment.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import kr.co.galvazo.app.common.api.ServiceCallback;
import kr.co.galvazo.app.common.api.ServiceUtils;
import kr.co.galvazo.app.common.api.service.ShopService;
import kr.co.galvazo.app.common.domain.DomainType;
import kr.co.galvazo.app.common.model.dto.ShopSearchDto;
import kr.co.galvazo.app.common.model.dto.ShopSummaryDto;
import kr.co.galvazo.app.common.model.foundation.TokenInfo;
import kr.co.galvazo.app.common.model.params.ShopSearchParams;
import kr.co.galvazo.app.common.packet.request.ShopSearchRequest;
import kr.co.galvazo.app.common.packet.response.ShopSearchResponse;
import kr.co.galvazo.app.staff.R;
import kr.co.galvazo.app.staff.adapter.recycler.ShopConnectedRecyclerAdapter;
import kr.co.galvazo.app.staff.base.BaseDialogFragment;

import retrofit2.Call;

/**
 * 매장 연결 상황. 해당 매장 클릭하면 문자 다이얼로그 띄우기
 */
public class ShopConnectedDialogFragment extends BaseDialogFragment implements View.OnClickListener, ShopConnectedRecyclerAdapter.ShopConnectedRecyclerAdapterListener {

    /** 컨텍스트 */
    private Context context;
    /** 매장 서비스 */
    private ShopService shopService;

    /** 매장 리스트 */
    private RecyclerView shopRecycler;
    /** 매장 리스트 어댑터 */
    private ShopConnectedRecyclerAdapter shopConnectedRecyclerAdapter;
    /** 매장 리스트 */
    private List<ShopSearchDto> connectedShops;
    /** 전체 매장 리스트 */
    private List<ShopSearchDto> allShops;

    /** 매장 리스트 경고 텍스트 */
    private TextView textWarnEmpty;
    /** 확인 버튼 */
    private Button okButton;

    /**
     * No arguments are put in the bundle; the connected list is rebuilt from the search each time
     * the dialog is created.
     */
    public static ShopConnectedDialogFragment newInstance() {
        Bundle args = new Bundle();

        ShopConnectedDialogFragment fragment = new ShopConnectedDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View rootView = inflater.inflate(R.layout.dialog_shop_connected, null);

        context = getContext();

        // 서비스 유틸
        ServiceUtils su = ServiceUtils.getInstance();
        // 서비스 생성
        shopService = su.getService(ShopService.class);

        // 레이아웃
        rootView(rootView);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.DialogTheme);
        builder.setView(rootView);
        AlertDialog alertDialog = builder.create();
        // Taps outside the dialog do not close it; okButton dismisses it through onClick.
        alertDialog.setCanceledOnTouchOutside(false);
        return alertDialog;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // 매장 검색 요청 (also after a restore, whose list starts empty)
        requestShopSearch();
    }

    @Override
    public void onClick(View v) {
        if (v == okButton) {
            this.dismiss();
        }
    }

    @Override
    public void itemClick(ShopSummaryDto shop) {
        // 매장별 메세지 다이얼로그 띄우기
        MessageDialogFragment mdf = MessageDialogFragment.newInstance(0, 0, shop.getNo(), 0, null);
        mdf.show(getFragmentManager(), MessageDialogFragment.class.getName());
    }

    /**
     * 매장 검색 요청
     */
    private void requestShopSearch() {
        TokenInfo ti = getSession();
        if (ti != null) {
            int companyNo = ti.getCompanyNo();
            String token = ti.getToken();
            ShopSearchParams form = new ShopSearchParams();
            form.setCompanyNo(companyNo);
            // Only status Y shops are requested; the connected filter is applied afterwards in
            // responseShopSearch, not by the search.
            form.setSize(999);
            Set<DomainType.ShopStatus> statsuCodes = new HashSet<>();
            statsuCodes.add(DomainType.ShopStatus.Y);
            form.setStatusCodes(statsuCodes);
            ShopSearchRequest request = new ShopSearchRequest(token, form);
            Call<ShopSearchResponse> call = shopService.search(request);
            call.enqueue(new ServiceCallback<ShopSearchResponse>(context, getBaseActivity()) {
                @Override
                public void onSuccess(ShopSearchResponse data) {
                    responseShopSearch(data);
                }
            });
        }
    }

    /**
     * 매장 리스트 반환 메소드
     *
     * @param data 응답 데이터
     */
    private void responseShopSearch(ShopSearchResponse data) {
        // allShops is a separate copy taken before filtering, so it keeps every active shop, while
        // connectedShops is the response list itself, trimmed in place.
        allShops = new ArrayList<>();
        allShops.addAll(data.getBody().getList());
        connectedShops = data.getBody().getList();
        // Removal goes through the iterator so the list can shrink during the loop without a
        // ConcurrentModificationException; for example shops A (connected), B (not) and C
        // (connected) leave [A, C].
        for (Iterator<ShopSearchDto> it = connectedShops.iterator(); it.hasNext(); ) {
            ShopSummaryDto tempShop = it.next();
            if (!tempShop.isConnectedYn()) {
                it.remove();
            }
        }
        textWarnEmpty.setVisibility(connectedShops.size() == 0 ? View.VISIBLE : View.GONE);
        // The adapter holds connectedShops itself, so addShop and removeShop change what it shows
        // by editing that list and then calling resetAdapter.
        shopConnectedRecyclerAdapter = new ShopConnectedRecyclerAdapter(context, connectedShops, this);
        shopRecycler.setAdapter(shopConnectedRecyclerAdapter);
    }

    /**
     * Looks up the number in the full list and skips any shop already shown; contains compares
     * with equals, and both lists hold the same objects from one response. A number missing from
     * allShops, or one already shown, changes nothing.
     */
    public void addShop(int shopNo) {
        if (allShops == null) return;
        ShopSearchDto addedShop = null;
        for (ShopSearchDto shop : allShops) {
            if (shop.getNo() == shopNo && !connectedShops.contains(shop)) {
                addedShop = shop;
                break;
            }
        }
        if (addedShop == null) {
            return;
        }
        connectedShops.add(addedShop);
        resetAdapter();
    }

    /**
     * The null check on allShops also guards connectedShops and the adapter, which are set in the
     * same response; an unknown or already hidden number changes nothing, and only the first match
     * is removed.
     */
    public void removeShop(int shopNo) {
        if (allShops == null) return;
        ShopSummaryDto removedShop = null;
        for (ShopSummaryDto shop : connectedShops) {
            if (shop.getNo() == shopNo) {
                removedShop = shop;
                break;
            }
        }
        if (removedShop == null) {
            return;
        }
        connectedShops.remove(removedShop);
        resetAdapter();
    }

    /**
     * Applies the same warning rule as the first response and redraws every row, since the list
     * was changed outside the adapter.
     */
    private void resetAdapter() {
        textWarnEmpty.setVisibility(connectedShops.size() == 0 ? View.VISIBLE : View.GONE);
        shopConnectedRecyclerAdapter.notifyDataSetChanged();
    }

    /**
     * 레이아웃 설정
     *
     * @param rootView layout
     */
    private void rootView(View rootView) {
        // Only the OK button needs a click listener here; row taps come through itemClick.
        textWarnEmpty = (TextView) rootView.findViewById(R.id.text_warn_empty);
        shopRecycler = (RecyclerView) rootView.findViewById(R.id.recycler_shop);
        okButton = (Button) rootView.findViewById(R.id.button_ok);

        okButton.setOnClickListener(this);
    }



}
