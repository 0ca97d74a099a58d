/*
 * Lets staff set the order-block and message-block flags of the company's status-Y shops and save
 * them in one request. onCreateView prepares the list and the two select-all checkboxes.
 * onFragmentSession then loads the shops. The adapter's items are the working copy of the shops:
 * the select-all boxes change their settings in place, and the Select button reads the flags back
 * from those same objects.
 */
package kr.co.galvazo.app.staff.fragment;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import kr.co.galvazo.app.common.api.ServiceCallback;
import kr.co.galvazo.app.common.api.ServiceUtils;
import kr.co.galvazo.app.common.api.service.ShopService;
import kr.co.galvazo.app.common.api.service.ShopSettingService;
import kr.co.galvazo.app.common.domain.DomainType;
import kr.co.galvazo.app.common.model.dto.ShopSearchDto;
import kr.co.galvazo.app.common.model.foundation.TokenInfo;
import kr.co.galvazo.app.common.model.params.ShopSearchParams;
import kr.co.galvazo.app.common.packet.request.ShopSearchRequest;
import kr.co.galvazo.app.common.packet.request.ShopStatusEditRequest;
import kr.co.galvazo.app.common.packet.response.ShopSearchResponse;
import kr.co.galvazo.app.common.packet.response.ShopStatusEditResponse;
import kr.co.galvazo.app.staff.R;
import kr.co.galvazo.app.staff.adapter.recycler.ShopEditStatusRecyclerAdapter;
import kr.co.galvazo.app.staff.base.BaseFragment;
import kr.co.galvazo.app.staff.base.OnBaseFragmentListener;
import kr.co.galvazo.app.staff.databinding.FragmentShopEditStatusBinding;

import retrofit2.Call;

public class ShopEditStatusFragment extends BaseFragment
            implements CompoundButton.OnCheckedChangeListener {

    private FragmentShopEditStatusBinding binding;

    /**
     * Its items are both shown on screen and read back by requestShopStatusEdit when saving.
     */
    private ShopEditStatusRecyclerAdapter shopEditStatusRecyclerAdapter;

    private Context context;
    /*
        Service Util
     */
    private ShopService shopService;
    /**
     * Used only for saving the flags; loading goes through shopService.
     */
    private ShopSettingService shopSettingService;

    public static ShopEditStatusFragment newInstance() {
        
        Bundle args = new Bundle();
        
        ShopEditStatusFragment fragment = new ShopEditStatusFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_shop_edit_status, container, false);
        binding.setFragment(this);

        this.context = getContext();

        setTitle(R.string.shop_edit_status);

        ServiceUtils serviceUtils = ServiceUtils.getInstance();
        this.shopService = serviceUtils.getService(ShopService.class);
        this.shopSettingService = serviceUtils.getService(ShopSettingService.class);

        // 리싸이클러뷰
        shopEditStatusRecyclerAdapter = new ShopEditStatusRecyclerAdapter(context);
        binding.listShop.setAdapter(shopEditStatusRecyclerAdapter);

        // Both select-all boxes share one listener, onCheckedChanged, which tells them apart by
        // identity.
        binding.checkAllOrder.setOnCheckedChangeListener(this);
        binding.checkAllMessage.setOnCheckedChangeListener(this);

        return binding.getRoot();
    }

    @Override
    public void onFragmentSession(TokenInfo session) {

        // Loading waits for the session, which supplies the token and the company number.
        requestShopSearch();
    }

    @Override
    public OnBaseFragmentListener.HeaderType onFragmentHeaderType() {
        return OnBaseFragmentListener.HeaderType.Home;
    }

    @Override
    public OnBaseFragmentListener.TitleType onFragmentTitleType() {
        return OnBaseFragmentListener.TitleType.Bold;
    }

    /**
     * Only the Select button is handled; it saves the current flags of every loaded shop.
     */
    public void onClickView(View v) {

        if (v == binding.buttonSelect) {
            requestShopStatusEdit();
        }
    }

    /**
     * 전체 선택
     */
    @Override
    public void onCheckedChanged(CompoundButton v, boolean isChecked) {

        if (v == binding.checkAllOrder
                || v == binding.checkAllMessage) {

            // Applies the new state to every loaded shop and overrides any per-row choices; with
            // no shops loaded it changes nothing.
            List<ShopSearchDto> shops = shopEditStatusRecyclerAdapter.getItems();
            for (ShopSearchDto shop : shops) {

                if (v == binding.checkAllOrder) {
                    shop.getSetting().setOrderBlockYn(isChecked);
                }
                else if (v == binding.checkAllMessage) {
                    shop.getSetting().setMessageBlockYn(isChecked);
                }
            }
            // The settings were changed in place, so the adapter is told to redraw every row.
            shopEditStatusRecyclerAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Requests the shops of the session's company, restricted to status Y, and hands the returned
     * list to responseShopSearch.
     */
    private void requestShopSearch() {

        TokenInfo session = getSession();
        if (session != null) {

            String token = session.getToken();
            int companyNo = session.getCompanyNo();

            ShopSearchParams form = new ShopSearchParams();
            form.setCompanyNo(companyNo);

            // 매장 상태코드 리스트
            Set<DomainType.ShopStatus> statusSet = new HashSet<>();
            statusSet.add(DomainType.ShopStatus.Y);
            form.setStatusCodes(statusSet);

            // Only this one request is made, with size 999; nothing asks for further results.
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
    }

    /**
     * Builds one status entry per loaded shop, whether or not its flags changed, and sends them
     * together; with no shops loaded the status list is empty.
     */
    private void requestShopStatusEdit() {

        TokenInfo session = getSession();
        if (session != null) {

            String token = session.getToken();

            ShopStatusEditRequest.Form form = new ShopStatusEditRequest.Form();

            List<ShopSearchDto> shops = shopEditStatusRecyclerAdapter.getItems();

            List<ShopStatusEditRequest.Form.StatusForm> statusForms = new ArrayList<>();
            for (ShopSearchDto shop : shops) {

                ShopStatusEditRequest.Form.StatusForm statusForm = new ShopStatusEditRequest.Form.StatusForm();
                statusForm.setShopNo(shop.getNo());

                // Reads the flags as the item holds them now, including changes made by the
                // select-all boxes.
                statusForm.setOrderBlockYn(shop.getSetting().isOrderBlockYn());
                statusForm.setMessageBlockYn(shop.getSetting().isMessageBlockYn());

                statusForms.add(statusForm);
            }
            form.setStatusList(statusForms);

            ShopStatusEditRequest request = new ShopStatusEditRequest(token, form);

            Call<ShopStatusEditResponse> call = shopSettingService.editStatus(request);
            call.enqueue(new ServiceCallback<ShopStatusEditResponse>(context, getBaseActivity()) {
                @Override
                public void onSuccess(ShopStatusEditResponse response) {

                    // Success is shown only as a short toast; the list is not reloaded.
                    Toast.makeText(context, context.getString(R.string.setting_apply), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /*
        Response
     */

    private void responseShopSearch(List<ShopSearchDto> shops) {

        // A null list leaves the current items and the warning as they were.
        if (shops != null) {

            shopEditStatusRecyclerAdapter.updateItems(shops);

            // The warning appears only when the search returned zero shops, for example when the
            // company has no status-Y shop.
            binding.textWarnEmpty.setVisibility((shops.size() == 0) ? View.VISIBLE:View.GONE);
        }
    }
}
