/*
 * Shows a paged list of shops for the session's company, filtered by name and by status, with
 * pull-to-refresh, load-more and a search panel. Each query passes through requestShopSearchList,
 * which builds the parameters from the shared fields page, searchName and statusSet and posts the
 * call. Its callback hands the rows to responseShopList, which replaces the list on page 0 and
 * appends on later pages. The views must be bound in onCreateView before onActivityCreated sends
 * the first request for active (Y) shops.
 */
package kr.co.galvazo.app.staff.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import kr.co.galvazo.app.common.api.ServiceCallback;
import kr.co.galvazo.app.common.api.ServiceUtils;
import kr.co.galvazo.app.common.api.service.ShopService;
import kr.co.galvazo.app.common.common.utils.UiUtils;
import kr.co.galvazo.app.common.domain.DomainType;
import kr.co.galvazo.app.common.model.dto.ShopSearchDto;
import kr.co.galvazo.app.common.model.dto.ShopSummaryDto;
import kr.co.galvazo.app.common.model.foundation.TokenInfo;
import kr.co.galvazo.app.common.model.params.ShopSearchParams;
import kr.co.galvazo.app.common.packet.request.ShopSearchRequest;
import kr.co.galvazo.app.common.packet.response.ShopSearchResponse;
import kr.co.galvazo.app.staff.R;
import kr.co.galvazo.app.staff.activity.EtcShopDetailActivity;
import kr.co.galvazo.app.staff.adapter.recycler.EtcShopListRecyclerAdapter;
import kr.co.galvazo.app.staff.base.BaseFragment;
import kr.co.galvazo.app.staff.base.OnBaseFragmentListener;
import kr.co.galvazo.app.staff.common.domain.StaffDomainType;
import kr.co.galvazo.app.staff.fragment.dialog.MapDialogFragment;
import kr.co.galvazo.app.staff.fragment.dialog.ShopBlockDialogFragment;
import kr.co.galvazo.app.staff.fragment.dialog.ShopGroupDialogFragment;

import retrofit2.Call;

public class EtcShopFragment extends BaseFragment implements View.OnClickListener, EtcShopListRecyclerAdapter.EtcShopListRecyclerAdapterListener, SwipeRefreshLayout.OnRefreshListener, TextView.OnEditorActionListener {

    public interface EtcShopListener {
    }

    private ShopService shopService;

    private Context context;
    private TextView textWarnEmpty;


    /**
     * Normal hides the search panel and Search shows it; setEditMode keeps the field and the
     * panel's visibility in step.
     */
    public enum EditMode {
        Normal,
        Search
    }

    private EtcShopListener listener;

    /**
     * Parallel to statusNames: spinner position i shows statusNames[i] and selects statusKeys[i],
     * so both must keep the same order and length.
     */
    private DomainType.ShopStatus[] statusKeys = null;
    private String[] statusNames = null;

    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView listShop;
    private EtcShopListRecyclerAdapter etcShopListRecyclerAdapter;
    private View searchLayout;
    private EditMode editMode;
    private View searchCoverLayout;
    private AutoCompleteTextView actvSearchShopName;
    private ImageButton ibtnShopSearch;
    /**
     * Zero-based page index of the last requested page; reset to 0 on refresh, attach and new
     * search, raised by one on each load-more.
     */
    private int page = 0;
    /**
     * An empty string means no name filter; it also decides whether autocomplete suggestions are
     * rebuilt.
     */
    private String searchName;
    private Spinner spStatus;
    /**
     * Statuses sent with every request; a search replaces it with the single status picked in the
     * spinner, while a refresh keeps it.
     */
    private Set<DomainType.ShopStatus> statusSet;

    private static final int REQUEST_REPLACE_SHOP = 1001;

    private void setEditMode(EditMode _editMode) {
        editMode = _editMode;
        // The keyboard is hidden on every switch, including a switch into Search.
        UiUtils.hideKeyboard(getActivity());
        if (editMode == EditMode.Search)
            searchLayout.setVisibility(View.VISIBLE);
        else
            searchLayout.setVisibility(View.GONE);
    }


    @Override
    public void onCreateOptionsMenu(Menu menu , MenuInflater inflater){
        super.onCreateOptionsMenu(menu ,inflater);
        inflater.inflate(R.menu.etc_shop_list, menu);
    }
    @Override
    public void onPrepareOptionsMenu(Menu menu){
        super.onPrepareOptionsMenu(menu);
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item){
        int id = item.getItemId();
        if(id == R.id.action_search){
            // The search action toggles the panel open and closed.
            setEditMode(editMode == EditMode.Search ? EditMode.Normal : EditMode.Search);
        }
        else if(id== R.id.action_new_shop){
            Intent intent = new Intent(getActivity(), EtcShopDetailActivity.class);
            startActivityForResult(intent, REQUEST_REPLACE_SHOP);
        }
        else if(id == R.id.action_shop_group){
            ShopGroupDialogFragment dialog = ShopGroupDialogFragment.newInstance();
            dialog.show(getFragmentManager(), ShopGroupDialogFragment.class.getName());

        }
        else if(id == R.id.action_shop_block){
            ShopBlockDialogFragment dialog = ShopBlockDialogFragment.newInstance();
            dialog.show(getFragmentManager(), ShopBlockDialogFragment.class.getName());
        }
        // The result of super is returned for every item, handled or not.
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onRefresh() {
        // A refresh restarts at page 0 and clears the name filter but keeps the chosen status.
        requestShopSearchList(true);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (v == actvSearchShopName && UiUtils.isEditActionDone(actionId, event))
            searchComplete();
        // Returning false lets the view's default handling of the action run too.
        return false;
    }

    @Override
    public void onClick(View v) {
        if (v == ibtnShopSearch)
            searchComplete();
        else if (v == searchCoverLayout)
            setEditMode(EditMode.Normal);

    }


    public static EtcShopFragment newInstance() {

        EtcShopFragment fragment = new EtcShopFragment();
        return fragment;
    }


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        try {
            // Resets paging so a reattached fragment starts from the first page with no name
            // filter.
            page = 0;
            searchName = "";
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement " + EtcShopFragment.class.getSimpleName() );
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_etc_shop, container, false);

        context = getContext();
        ServiceUtils serviceUtils = ServiceUtils.getInstance();
        shopService = serviceUtils.getService(ShopService.class);

        createRootView(rootView);
        // Requires createRootView first, since setEditMode uses searchLayout; the panel starts
        // hidden.
        setEditMode(EditMode.Normal);
        setTitle(R.string.etc_shop_list);

        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs the first load only when statusSet is unset, so the default filter is active (Y)
        // shops.
        if (savedInstanceState == null || statusSet == null) {
            statusSet = new HashSet<>();
            statusSet.add(DomainType.ShopStatus.Y);

            requestShopSearchList(true);
        }
    }

    @Override
    public boolean onFragmentBackPressed() {
        boolean backPressed = false;
        // Returns true only when the press was used to leave search mode; otherwise the host
        // handles it.
        if(editMode != EditMode.Normal) {
            setEditMode(EditMode.Normal);
            backPressed = true;
        }
        return backPressed;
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
    public void onEtcShopListClick(long staffNo) {
        Intent intent = new Intent(getActivity(), EtcShopDetailActivity.class);
        // The clicked id is passed as the shop number for the detail screen.
        intent.putExtra("EXTRA_SHOP_NO", staffNo);
        startActivityForResult(intent, REQUEST_REPLACE_SHOP);
    }

    @Override
    public void onLoadMore() {
        // The page is raised before the request so requestShopSearchList asks for the next page
        // and responseShopList appends.
        page++;
        requestShopSearchList(false);
    }

    @Override
    public void onFragmentShowMap(ShopSummaryDto shop) {
        if(shop != null){
            // No map is shown for a null shop.
            MapDialogFragment dialog = MapDialogFragment.newInstance(shop.getName(), shop.getLng(), shop.getLat());
            dialog.show(getFragmentManager(), MapDialogFragment.class.getName());
        }
    }

    private void createRootView(View rootView) {
        searchLayout = rootView.findViewById(R.id.layout_search);

        textWarnEmpty = (TextView) rootView.findViewById(R.id.text_warn_empty);

        searchCoverLayout = rootView.findViewById(R.id.layout_search_cover);
        spStatus = (Spinner) rootView.findViewById(R.id.sp_status);

        actvSearchShopName = (AutoCompleteTextView) rootView.findViewById(R.id.actv_search_shop_name);
        ibtnShopSearch = (ImageButton) rootView.findViewById(R.id.ibtn_shop_search);

        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.refresh);

        listShop = (RecyclerView) rootView.findViewById(R.id.list_shop);

        swipeRefreshLayout.setOnRefreshListener(this);


        etcShopListRecyclerAdapter = new EtcShopListRecyclerAdapter(this);
        listShop.setAdapter(etcShopListRecyclerAdapter);

        actvSearchShopName.setOnEditorActionListener(this);
        searchCoverLayout.setOnClickListener(this);
        ibtnShopSearch.setOnClickListener(this);

        // Must run before the spinner adapter is built, since it fills statusNames and statusKeys.
        statusCodes(); // 상태 체크 리스트
        ArrayAdapter statusAdapter = new ArrayAdapter<>(context, R.layout.item_spinner_setting, statusNames);
        statusAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spStatus.setAdapter(statusAdapter);

    }

    private void searchComplete() {
        // Takes the typed name and the spinner status as the new filter and restarts at page 0;
        // isRefresh is false so the typed name is kept.
        searchName = actvSearchShopName.getText().toString();
        setEditMode(EditMode.Normal);
        page = 0;
        statusSet = new HashSet<>();
        // The spinner position indexes statusKeys: position 0 gives Y, position 1 gives N.
        statusSet.add(statusKeys[spStatus.getSelectedItemPosition()]);
        requestShopSearchList(false);
    }

    public void requestShopSearchList(boolean isRefresh) {
        TokenInfo session = getSession();
        // With no session nothing is sent and the list is left as it is.
        if (session != null) {
            String token = session.getToken();
            int companyNo = session.getCompanyNo();

            // The adapter is told of a refresh before the page and name are reset.
            etcShopListRecyclerAdapter.refresh(isRefresh);

            page = isRefresh ? 0 : page;

            searchName = isRefresh ? "" : searchName;
            // Keeps the search field in step with the filter, so a refresh empties it.
            actvSearchShopName.setText(searchName);

            ShopSearchParams form = new ShopSearchParams();
            form.setPage(page );
            form.setCompanyNo(companyNo);
            form.setName(searchName);
            form.setStatusCodes(statusSet);

            // Captures the page this request was for, so the callback can compare it with the page
            // when the reply arrives.
            final int requestPage = page;
            ShopSearchRequest request = new ShopSearchRequest(token, form);
            Call<ShopSearchResponse> call = shopService.search(request);
            call.enqueue(new ServiceCallback<ShopSearchResponse>(context, getBaseActivity()) {
                @Override public void onSuccess(ShopSearchResponse response) {
                    // Drops a reply for a page beyond the current one: after loading page 2, a
                    // refresh sets page to 0, so a late page 2 reply (2 > 0) is ignored.
                    if (requestPage > page) return;
                    ShopSearchResponse.Data data = response.getBody();
                    List<ShopSearchDto> shops = data.getList();
                    responseShopList(shops);
                }
                @Override public void onComplete() {
                    // Stops the refresh spinner on every finished call, whether or not the reply
                    // was used.
                    swipeRefreshLayout.setRefreshing(false);
                }
            });
        }

    }
    public void responseShopList(List<ShopSearchDto> shops) {

        // Decided by the current page: page 0 replaces the list and updates the empty warning;
        // later pages only append.
        if (page == 0) {
            etcShopListRecyclerAdapter.setShops(shops);
            textWarnEmpty.setVisibility(etcShopListRecyclerAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
        }
        else
            etcShopListRecyclerAdapter.addShops(shops);

        // Suggestions are rebuilt only in unfiltered lists, from every shop loaded so far, so a
        // name search keeps the previous suggestions.
        if (searchName.equals("")) {
            ArrayList<String> arrayList = shopNameList(etcShopListRecyclerAdapter.shopsList());
            actvSearchShopName.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_dropdown_item_1line, arrayList));
        }
    }
    /**
     * Collects shop names for autocomplete with duplicates removed through a HashSet; for names A,
     * B, A it returns two entries, in no set order.
     */
    public ArrayList<String> shopNameList(List<ShopSearchDto> shops) {
        ArrayList<String> arrayList = new ArrayList<String>();

        for (int i =0; i <shops.size(); i++) {
            arrayList.add(shops.get(i).getName());
        }
        HashSet hashSet = new HashSet<String>(arrayList);
        ArrayList<String> newArrayList = new ArrayList<String>(hashSet);

        return newArrayList;
    }

    // 상태 체크
    private void statusCodes() {
        // Order here fixes the spinner order: Y at position 0, N at position 1.
        statusKeys = new DomainType.ShopStatus[]{
                DomainType.ShopStatus.Y,
                DomainType.ShopStatus.N

        };
        statusNames = new String[]{
                StaffDomainType.getShopStatusName(context, DomainType.ShopStatus.Y),
                StaffDomainType.getShopStatusName(context, DomainType.ShopStatus.N)
        };
    }
}
