/*
 * Lists the company's shops filtered by one status chosen in a spinner, with pull-to-refresh,
 * paged loading and a name search box that filters locally. requestShopSearch builds the query
 * from the session, the current page and the spinner selection. responseShopSearch either replaces
 * the adapter contents on page 0 or appends to them, and it also collects every loaded row in
 * allShops, which feeds the autocomplete view. Typing in the search box swaps the adapter contents
 * for the autocomplete's matches, and clearing the box restores allShops. The shared page counter
 * is reset to 0 by refresh and the search button, raised by load-more, and rolled back after a
 * failed load-more.
 */
package kr.co.galvazo.app.staff.fragment;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import kr.co.galvazo.app.common.api.ServiceCallback;
import kr.co.galvazo.app.common.api.ServiceUtils;
import kr.co.galvazo.app.common.api.service.ShopService;
import kr.co.galvazo.app.common.common.utils.UiUtils;
import kr.co.galvazo.app.common.common.widget.HangeulInitialSearchAutoCompleteTextView;
import kr.co.galvazo.app.common.databinding.converter.ShopSummaryViewConverter;
import kr.co.galvazo.app.common.databinding.view.ShopSummaryView;
import kr.co.galvazo.app.common.domain.DomainType;
import kr.co.galvazo.app.common.model.dto.ShopSearchDto;
import kr.co.galvazo.app.common.model.dto.ShopSummaryDto;
import kr.co.galvazo.app.common.model.foundation.TokenInfo;
import kr.co.galvazo.app.common.model.params.ShopSearchParams;
import kr.co.galvazo.app.common.packet.request.ShopSearchRequest;
import kr.co.galvazo.app.common.packet.response.ShopSearchResponse;
import kr.co.galvazo.app.staff.R;
import kr.co.galvazo.app.staff.adapter.recycler.ShopListRecyclerAdapter;
import kr.co.galvazo.app.staff.base.BaseFragment;
import kr.co.galvazo.app.staff.base.OnBaseFragmentListener;
import kr.co.galvazo.app.staff.common.domain.StaffDomainType;
import kr.co.galvazo.app.staff.databinding.FragmentShopListBinding;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 소속기사관리
 */
public class ShopListFragment extends BaseFragment
        implements SwipeRefreshLayout.OnRefreshListener,
        ShopListRecyclerAdapter.ShopListRecyclerAdapterListener,
        HangeulInitialSearchAutoCompleteTextView.HangeulInitialSearchAutoCompleteTextViewListener {

    public static ShopListFragment newInstance() {
        Bundle args = new Bundle();
        ShopListFragment fragment = new ShopListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private FragmentShopListBinding binding;
    private Context context;

    private ShopService shopService;
    private ShopListRecyclerAdapter shopListRecyclerAdapter;

    /**
     * Zero-based page of the most recent request. responseShopSearch and setAllShops read it to
     * choose between replacing and appending.
     */
    private int page;

    // spinner status
    private DomainType.ShopStatus[] statusKeys;
    /**
     * statusNames[i] labels statusKeys[i]: the spinner shows the names and requestShopSearch maps
     * the selected position back to a key, so both arrays must keep the same order and length.
     */
    private String[] statusNames;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_shop_list, container, false);
        binding.setFragment(this);
        context = getContext();
        setTitle(R.string.shop_list);

        ServiceUtils serviceUtils = ServiceUtils.getInstance();
        shopService = serviceUtils.getService(ShopService.class);

        // The search panel starts hidden. The search menu item toggles it, and back closes it.
        setVisivilitySearchView(false);
        // The autocomplete view is passed to itself as its own editor-action listener.
        binding.actvSearchShopName.setOnEditorActionListener(binding.actvSearchShopName);

        binding.refresh.setOnRefreshListener(this);
        shopListRecyclerAdapter = new ShopListRecyclerAdapter(this, context, this);
        // Stable ids require the adapter's getItemId to return a consistent id for each row.
        shopListRecyclerAdapter.setHasStableIds(true);
        binding.listShop.setAdapter(shopListRecyclerAdapter);

        // Status Spinner
        setStatusCodes();
        // setStatusCodes has to run first, because this adapter is built from the statusNames
        // array it fills.
        ArrayAdapter statusAdapter = new ArrayAdapter(context, R.layout.item_spinner_setting, statusNames);
        statusAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        binding.spinStatus.setAdapter(statusAdapter);

        return binding.getRoot();
    }

    @Override
    public void onFragmentSession(@NonNull TokenInfo session) {
        // The first load keeps the current page, which is 0 on a new fragment, and leaves the
        // search text alone.
        requestShopSearch(false); // 기사검색
    }

    @Override
    public boolean onFragmentBackPressed() {
        // The method returns true only when the search panel was open and has just been closed,
        // consuming the back press. Otherwise it returns false.
        boolean isVisible = binding.layoutSearch.getVisibility() == View.VISIBLE;
        if (isVisible) {
            setVisivilitySearchView(false);
        }
        return isVisible;
    }

    @Override
    public OnBaseFragmentListener.HeaderType onFragmentHeaderType() {
        return OnBaseFragmentListener.HeaderType.Home;
    }

    @Override
    public OnBaseFragmentListener.TitleType onFragmentTitleType() {
        return OnBaseFragmentListener.TitleType.Bold;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.shop_list, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_search) {
            // Toggles the panel, so hidden becomes shown and shown becomes hidden.
            setVisivilitySearchView(binding.layoutSearch.getVisibility() == View.GONE);
        }
        return super.onOptionsItemSelected(item);
    }

    public void onClickView(View v) {
        if (v == binding.buttonShopStatusSearch) {
            requestShopSearch(true); // 기사검색
        }
    }

    @Override
    public void onRefresh() {
        requestShopSearch(true); // 기사검색
    }

    @Override
    public void onLoadMore() {
        // Without a session the page is not advanced, because requestShopSearch would send nothing
        // and the counter would move ahead of what was loaded.
        if (getSession() != null) {
            page++;
            requestShopSearch(false); // 기사검색
        }
    }

    @Override
    public void onHideKeyboard() {
        UiUtils.hideKeyboard(getActivity());
    }

    @Override
    public void onChangeText(String s) {
        // An empty query restores the full loaded list if one exists. A non-empty query replaces
        // the rows with the autocomplete's current matches.
        if (TextUtils.isEmpty(s) && allShops != null) {
            shopListRecyclerAdapter.updateItems(allShops);
        }
        if (!TextUtils.isEmpty(s)) {
            searchShops = binding.actvSearchShopName.setSearchList();
            shopListRecyclerAdapter.clear();
            shopListRecyclerAdapter.addItems(searchShops);
        }
    }

    /**
     * 기사검색
     */
    private void requestShopSearch(boolean isRefresh) {
        TokenInfo session = getSession();
        if (session != null) {
            String token = session.getToken();
            int companyNo = session.getCompanyNo();

            // A refresh restarts at page 0. Any other call reuses the current page, which
            // onLoadMore has already incremented.
            page = isRefresh ? 0 : page;

            String searchName = binding.actvSearchShopName.getText().toString();
            // A refresh also clears any search text, so the reloaded list is not shown under an
            // old query.
            if (isRefresh && !TextUtils.isEmpty(searchName)) {
                binding.actvSearchShopName.setText("");
            }

            ShopSearchParams form = new ShopSearchParams();
            form.setCompanyNo(companyNo);
            form.setPage(page);

            Set<DomainType.ShopStatus> statusCodes = new HashSet<>();
            // Exactly one status is sent, the one at the spinner's position, so position 1 sends
            // statusKeys[1], which is N.
            statusCodes.add(statusKeys[binding.spinStatus.getSelectedItemPosition()]);
            form.setStatusCodes(statusCodes);

            form.setSize(999);

            ShopSearchRequest request = new ShopSearchRequest(token, form);
            Call<ShopSearchResponse> call = shopService.search(request);
            // The page this request was made for is captured so onComplete can tell whether a
            // later request has changed page since.
            final int requestPage = page;
            call.enqueue(new ServiceCallback<ShopSearchResponse>(context, getBaseActivity()) {

                // Only onSuccess sets this flag, and onComplete reads it to decide whether to roll
                // the page back.
                private boolean succeeded;

                @Override
                public void onSuccess(ShopSearchResponse response) {
                    succeeded = true;
                    List<ShopSearchDto> shops = response.getBody().getList();
                    responseShopSearch(shops);
                }

                @Override
                public void onResponse(Call<ShopSearchResponse> call, Response<ShopSearchResponse> response) {
                    super.onResponse(call, response);
                    // The refresh indicator is stopped on both a response and a network failure,
                    // so it stops whichever way the call ends.
                    binding.refresh.setRefreshing(false);
                }

                @Override
                public void onFailure(Call<ShopSearchResponse> call, Throwable t) {
                    super.onFailure(call, t);
                    binding.refresh.setRefreshing(false);
                }

                @Override
                public void onComplete() {
                    // A failed load-more gives its page back, so the next one asks for it again.
                    if (!succeeded && page == requestPage && page > 0) {
                        // For example, a failed request for page 2 sets page back to 1 if no other
                        // request has moved it. Page 0 is not decremented because of the page > 0
                        // check.
                        page--;
                    }
                }
            });
        }
    }

    private void responseShopSearch(List<ShopSearchDto> shops) {
        if (shops != null) {
            List<ShopSummaryView> shopSummaryViews = new ArrayList<>();
            for (ShopSummaryDto shop : shops) {
                // Every row is built with ActorType.C.
                ShopSummaryView shopSummaryView = ShopSummaryViewConverter.getShopSummaryView(shop, DomainType.ActorType.C);
                shopSummaryViews.add(shopSummaryView);
            }

            if (page == 0) {
                shopListRecyclerAdapter.updateItems(shopSummaryViews);
            } else {
                shopListRecyclerAdapter.addItems(shopSummaryViews);
            }

            // The warning uses the adapter's total count, so an empty later page does not show it
            // while earlier rows are still listed.
            binding.textWarnEmpty.setVisibility(shopListRecyclerAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);

            // allShops follows the same page rule and is then handed to the autocomplete view
            // together with the field name "name".
            setAllShops(shopSummaryViews);
            List<ShopSummaryView> totalShopSummaryView = allShops;
            binding.actvSearchShopName.setList(totalShopSummaryView, HANGEUL_CHOSUNG_FIELD_NAME, this);
        }
    }

    // 자동완성용
    // 가져온 목록 및 추가로 가져오는 목록 모두 멤버에 추가
    private List<ShopSummaryView> allShops;
    /**
     * Holds the autocomplete's latest matches while a query is active.
     */
    private List<ShopSummaryView> searchShops;
    private final String HANGEUL_CHOSUNG_FIELD_NAME = "name";

    /**
     * The list is created lazily. On page 0 it is cleared before adding, so a refresh after pages
     * of 3 and 2 rows keeps only the refreshed page's rows, not those 5 plus them.
     */
    private void setAllShops(List<ShopSummaryView> shopSummaryViews) {
        if (allShops == null) {
            allShops = new ArrayList<>();
        }

        if (page == 0) {
            allShops.clear();
        }

        allShops.addAll(shopSummaryViews);
    }

    private void setVisivilitySearchView(boolean isShow) {
        binding.layoutSearch.setVisibility(isShow ? View.VISIBLE : View.GONE);
        // The keyboard is hidden whether the panel is being shown or hidden.
        UiUtils.hideKeyboard(getActivity());
    }

    private void setStatusCodes() {
        // Y comes first, so the spinner's default position 0 searches status Y.
        statusKeys = new DomainType.ShopStatus[]{DomainType.ShopStatus.Y, DomainType.ShopStatus.N};
        statusNames = new String[]{
                StaffDomainType.getShopStatusName(context, DomainType.ShopStatus.Y),
                StaffDomainType.getShopStatusName(context, DomainType.ShopStatus.N)};
    }

}
