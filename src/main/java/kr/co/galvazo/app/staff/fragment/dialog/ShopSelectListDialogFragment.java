/*
 * Shows a full-screen dialog that lists the session company's active shops, connected ones first,
 * and lets the user pick several. newInstance stores the listener, title, initial shop list and
 * SelectType in instance fields, and the arguments Bundle is left empty. onCreateDialog builds the
 * binding, service and adapter, and onActivityCreated then starts a shop search whose reply
 * replaces the adapter's items. On OK, Shops mode hands the selection to the listener and closes,
 * while Message mode opens a message-send dialog addressed to the selected shop numbers and keeps
 * this dialog open.
 */
package kr.co.galvazo.app.staff.fragment.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import kr.co.galvazo.app.common.api.ServiceCallback;
import kr.co.galvazo.app.common.api.ServiceUtils;
import kr.co.galvazo.app.common.api.service.ShopService;
import kr.co.galvazo.app.common.domain.DomainType;
import kr.co.galvazo.app.common.model.dto.ShopSearchDto;
import kr.co.galvazo.app.common.model.foundation.TokenInfo;
import kr.co.galvazo.app.common.model.params.ShopSearchParams;
import kr.co.galvazo.app.common.packet.request.ShopSearchRequest;
import kr.co.galvazo.app.common.packet.response.ShopSearchResponse;
import kr.co.galvazo.app.staff.R;
import kr.co.galvazo.app.staff.adapter.recycler.ShopSelectListRecyclerAdapter;
import kr.co.galvazo.app.staff.base.BaseDialogFragment;
import kr.co.galvazo.app.staff.databinding.DialogShopSelectBinding;

import retrofit2.Call;

public class ShopSelectListDialogFragment extends BaseDialogFragment {

    /**
     * Chooses what the OK button does. Shops returns the selection to the listener, and Message
     * opens a message-send dialog.
     */
    public enum SelectType {

        Shops,
        Message,
    }

    public interface ShopSelectListDialogListener {

        void onSelectShops(List<ShopSearchDto> searchDtoList);
    }

    private DialogShopSelectBinding binding;

    private Context context;

	private ShopSelectListDialogListener listener;

    /* 제목 */
    private String title;
    /* 업체 목록 */
    private List<ShopSearchDto> shops;
    /* 선택 목록 타입 */
    private SelectType selectType;

    private ShopSelectListRecyclerAdapter shopSelectListRecyclerAdapter;

    /**
     * The shops list is what the adapter shows until the search reply replaces it.
     */
    public static ShopSelectListDialogFragment newInstance(ShopSelectListDialogListener listener, String title, List<ShopSearchDto> shops, SelectType selectType) {

        Bundle b = new Bundle();

        ShopSelectListDialogFragment fragment = new ShopSelectListDialogFragment();
        fragment.setArguments(b);
        fragment.listener = listener;
        fragment.title = title;
        fragment.shops = shops;
        fragment.selectType = selectType;

        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_shop_select, null, false);

        /* 데이타바인딩 설정 */
        binding = DialogShopSelectBinding.bind(view);
        binding.setDialog(this);

        /* 컨텍스트 가져오기 */
        context = getContext();
        /* 서비스 설정하기 */
        ServiceUtils serviceUtils = ServiceUtils.getInstance();
        // This must be assigned before onActivityCreated calls requestShopSearch, which uses
        // shopService.
        shopService = serviceUtils.getService(ShopService.class);
        /* 어탭터 생성하기 */
        shopSelectListRecyclerAdapter = new ShopSelectListRecyclerAdapter(context, shops);
        binding.shopList.setAdapter(shopSelectListRecyclerAdapter);
        /* 타이틀 문구 설정하기 */
        if (!TextUtils.isEmpty(title)) {
            binding.textTitle.setText(title);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.FullDialogTheme);
        builder.setView(view);

        return builder.create();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        // The search runs only when there is no saved state, so a dialog restored from saved state
        // does not request again.
        super.onActivityCreated(savedInstanceState);

        /* 뷰가 생성되는 과정에서는 더 이상 처리하지 않는다. */
        if (savedInstanceState == null) {

            /* 매장 정보 얻기 */
            requestShopSearch();
        }
    }

    /**
     * Dispatches by comparing the clicked view with the binding's buttons, so any other view is
     * ignored.
     */
    public void onClickView(View v) {

        if (v == binding.buttonClose) {

            dismiss();

        } else if (v == binding.buttonOk) {

            // Guards a click that arrives before onCreateDialog has created the adapter.
            if (shopSelectListRecyclerAdapter == null) {

                return;
            }

            if (selectType == SelectType.Shops) {

                if (listener != null) {

                    List<ShopSearchDto> searchDtoList = shopSelectListRecyclerAdapter.getSelectShops();
                    listener.onSelectShops(searchDtoList);
                }

                // Shops mode closes the dialog even when no listener was given.
                dismiss();

            } else if (selectType == SelectType.Message) {

                List<ShopSearchDto> searchDtoList = shopSelectListRecyclerAdapter.getSelectShops();

                // With nothing selected, Message mode does nothing and the dialog stays open.
                if (searchDtoList == null || searchDtoList.size() == 0) {

                    return;
                }

                // Collects shop numbers in selection order, so shops numbered 7 and 12 give {7,
                // 12}.
                int[] shops = new int[searchDtoList.size()];

                for (int i = 0; i < searchDtoList.size(); i++) {

                    shops[i] = searchDtoList.get(i).getNo();
                }

                MessageCommonDialogFragment dialogFragment = MessageCommonDialogFragment.newInstance(0, 0, 0, 0, null, null, shops, MessageCommonDialogFragment.MessageType.Send, null);
                // Shown through the child fragment manager on top of this dialog, which is not
                // dismissed.
                dialogFragment.show(getChildFragmentManager(), getClass().getName());
            }
        }
    }

    /** sorter */
    private Comparator<ShopSearchDto> connected_sorter = new Comparator<ShopSearchDto>() {

        // Ranks connected shops before unconnected ones and treats all others as equal. Because
        // Collections.sort is stable, [A unconnected, B connected, C connected] becomes [B, C, A].
        @Override
        public int compare(ShopSearchDto s1, ShopSearchDto s2) {

            boolean isS1 = s1.isConnectedYn();
            boolean isS2 = s2.isConnectedYn();

            if (isS1 != isS2) {

                return isS1 ? -1 : 1;
            }

            return 0;
        }
    };

    // ============================================= //
    // >> Service
    // ============================================= //

    private ShopService shopService;

    /* 매장 정보 얻기 */
    private void requestShopSearch() {

        TokenInfo session = getSession();

        // Without a session no request is made, and the list keeps the shops passed to
        // newInstance.
        if (session == null) {

            return;
        }

        String token = session.getToken();

        int companyNo = session.getCompanyNo();

        ShopSearchParams form = new ShopSearchParams();

        form.setCompanyNo(companyNo);

        Set<DomainType.ShopStatus> shopStatusSet = new HashSet<>();
        // Only shops with status Y are requested.
        shopStatusSet.add(DomainType.ShopStatus.Y);
        form.setStatusCodes(shopStatusSet);

        // A single request asks for up to 999 shops, and no further pages are fetched.
        form.setSize(999);

        ShopSearchRequest request = new ShopSearchRequest(token, form);

        Call<ShopSearchResponse> call = shopService.search(request);

        call.enqueue(new ServiceCallback<ShopSearchResponse>(context, getBaseActivity()) {

            @Override
            public void onSuccess(ShopSearchResponse response) {

                List<ShopSearchDto> shops = response.getBody().getList();

                responseShopSearch(shops);
            }
        });
    }

    private void responseShopSearch(List<ShopSearchDto> shops) {

        // A null list leaves the adapter unchanged.
        if (shops == null) {

            return;
        }

        /* 매장 소팅 */
        Collections.sort(shops, connected_sorter);

        // The reply list is sorted in place before it is handed to the adapter.
        shopSelectListRecyclerAdapter.updateItems(shops);
    }
}
