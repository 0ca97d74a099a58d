/*
 * Shows a paged staff list for the session's company, filtered by role, status and name, with a
 * search panel toggled from the options menu. The role set, status set, name and page fields form
 * the query that requestSearchList sends; its success callback passes results to
 * responseStaffList, which replaces or appends list rows and rebuilds name suggestions.
 * onCreateView must run createRootView before anything touches views or the adapter, and
 * onActivityCreated then sets the default filters and starts the first load. Pull-to-refresh,
 * load-more and the search button all go through requestSearchList with different page and name
 * handling.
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
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import kr.co.galvazo.app.common.api.ServiceCallback;
import kr.co.galvazo.app.common.api.ServiceUtils;
import kr.co.galvazo.app.common.api.service.StaffService;
import kr.co.galvazo.app.common.common.utils.UiUtils;
import kr.co.galvazo.app.common.domain.DomainType;
import kr.co.galvazo.app.common.model.dto.StaffSummaryDto;
import kr.co.galvazo.app.common.model.foundation.TokenInfo;
import kr.co.galvazo.app.common.model.params.StaffSearchParams;
import kr.co.galvazo.app.common.packet.request.StaffSearchRequest;
import kr.co.galvazo.app.common.packet.response.StaffSearchResponse;
import kr.co.galvazo.app.staff.R;
import kr.co.galvazo.app.staff.activity.EtcDeliverDetailActivity;
import kr.co.galvazo.app.staff.adapter.recycler.EtcDeliverListRecyclerAdapter;
import kr.co.galvazo.app.staff.base.BaseFragment;
import kr.co.galvazo.app.staff.base.OnBaseFragmentListener;
import kr.co.galvazo.app.staff.common.domain.StaffDomainType;

import retrofit2.Call;

public class EtcDeliverFragment extends BaseFragment implements View.OnClickListener, EtcDeliverListRecyclerAdapter.EtcDeliverListRecyclerAdapterListener, SwipeRefreshLayout.OnRefreshListener, TextView.OnEditorActionListener
{
    /**
     * Request code used for both ways of opening the detail screen: creating a new entry from the
     * menu and opening an existing row.
     */
    private static final int REQUEST_REPLACE_STAFF = 1001;

    public interface EtcDeliverListener
    {
    }
    private StaffService staffService;
    /**
     * Role and status filters sent with every search; they stay null until onActivityCreated or
     * searchComplete fills them.
     */
    private Set<DomainType.Role> roleSet;
    private Set<DomainType.StaffStatus> statusSet;

    private View searchLayout;
    private TextView textWarnEmpty;
    private View searchCoverLayout;
    private AutoCompleteTextView actvSearchDeliverName;
    private ImageButton ibtnDeliverSearch;
    private CheckBox cbSearchStaff;
    private CheckBox cbSearchDeliver;
    private Spinner spStatus;
    /**
     * Paired arrays built by statusCodes: the spinner shows statusNames, and the same position in
     * statusKeys gives the status sent to the server.
     */
    private String[] statusNames;
    private DomainType.StaffStatus[] statusKeys;


    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView listDeliver;

    private EtcDeliverListRecyclerAdapter etcDeliverListRecyclerAdapter;

    private Context context;
    /**
     * Zero-based page of the last request; when it is 0, responseStaffList replaces the list
     * instead of appending to it.
     */
    private int page = 0;
    /**
     * Name filter; a refresh clears it to the empty string, and suggestions are rebuilt only while
     * it is empty.
     */
    private String searchName;

    /** 편집 모드 */
    public enum EditMode
    {
        Normal,     // 일반 모드
        Search,    // 검색 모드
    };
    private EditMode editMode;


    private EtcDeliverListener listener;

    /**
     * Hides the soft keyboard on every switch, so leaving search mode by any path also closes the
     * keyboard; Search shows the panel and Normal hides it.
     */
    private void setEditMode(EditMode _editMode)
    {
        editMode = _editMode;
        UiUtils.hideKeyboard(getActivity());
        switch (editMode)
        {
            case Normal:
                searchLayout.setVisibility(View.GONE);
                break;
            case Search :
                searchLayout.setVisibility(View.VISIBLE);
                break;
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
    {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.etc_deliver_list, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        int id = item.getItemId();

        if (id == R.id.action_search) {
            // The search item toggles the panel: a second tap while searching returns to Normal
            // mode.
            setEditMode(editMode == EditMode.Search? EditMode.Normal : EditMode.Search);
        }else if (id == R.id.action_new_deliver) {
            Intent intent = new Intent(getActivity(), EtcDeliverDetailActivity.class);
            startActivityForResult(intent, REQUEST_REPLACE_STAFF);
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onRefresh()
    {
        requestSearchList(true);
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
    {
        if (v == actvSearchDeliverName && UiUtils.isEditActionDone(actionId, event)) {
            searchComplete();
        }

        // Returning false leaves the editor's default handling in place after the search has
        // started.
        return false;
    }

    @Override
    public void onClick(View v)
    {
        if(v == ibtnDeliverSearch){
            searchComplete();
        } else if(v == searchCoverLayout){
            // Tapping the cover around the panel closes search without applying the filters.
            setEditMode(EditMode.Normal);
        }
    }

    public EtcDeliverFragment()
    {

    }

    public static EtcDeliverFragment newInstance()
    {
        EtcDeliverFragment fragment = new EtcDeliverFragment();
        return fragment;
    }

    @Override
    public void onAttach(Context context)
    {
        super.onAttach(context);

        try {
            // Resets paging and the name filter on each attach, so a reattached fragment starts
            // again from page 0 with no name.
            page           = 0;
            searchName    = "";

        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement " + EtcDeliverFragment.class.getSimpleName());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);
        // Must be set before createRootView, which uses context for the status names and the
        // spinner adapter.
        context = getContext();

        View rootView = inflater.inflate(R.layout.fragment_etc_deliver, container, false);
        // Views and the adapter have to exist before setEditMode touches searchLayout and before
        // any search request uses the adapter or views.
        createRootView(rootView);

        setEditMode(EditMode.Normal);
        setTitle(R.string.etc_deliver_list);

        ServiceUtils serviceUtils   = ServiceUtils.getInstance();
        staffService = serviceUtils.getService(StaffService.class);

        return rootView;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        // Default filters (manager and deliverer, status Y) and the first load run on a fresh
        // start, and also when restored state leaves no filters set.
        if(savedInstanceState == null || roleSet == null || statusSet == null){
            roleSet = new HashSet<>();
            roleSet.add(DomainType.Role.MANAGER);
            roleSet.add(DomainType.Role.DELIVER);

            statusSet = new HashSet<>();
            statusSet.add(DomainType.StaffStatus.Y);

            requestSearchList(true);
        }
    }

    @Override
    public boolean onFragmentBackPressed()
    {
        boolean handled = false;
        // Back is consumed only while the search panel is open; in Normal mode it returns false
        // and the press goes elsewhere.
        if(editMode != EditMode.Normal){
            setEditMode(EditMode.Normal);
            handled = true;
        }
        return handled;
    }

    @Override
    public OnBaseFragmentListener.HeaderType onFragmentHeaderType()
    {
        return OnBaseFragmentListener.HeaderType.Home;
    }

    @Override
    public OnBaseFragmentListener.TitleType onFragmentTitleType()
    {
        return OnBaseFragmentListener.TitleType.Bold;
    }

    @Override
    public void onEtcDeliverListClick(long staffNo)
    {
        Intent intent = new Intent(getActivity(), EtcDeliverDetailActivity.class);
        // The staff number travels under the key "EXTRA_ORDER_NO"; the detail screen has to read
        // that same key.
        intent.putExtra("EXTRA_ORDER_NO", staffNo);
        startActivityForResult(intent, REQUEST_REPLACE_STAFF);
    }

    @Override
    public void onLoadMore()
    {
        // The page is increased before the request; since it is then above 0, responseStaffList
        // appends the results instead of replacing them.
        page++;
        requestSearchList(false);
    }

    private void createRootView(View rootView)
    {
        searchLayout        = rootView.findViewById(R.id.layout_search);
        textWarnEmpty        = (TextView)rootView.findViewById(R.id.text_warn_empty);
        searchCoverLayout   = rootView.findViewById(R.id.layout_search_cover);
        actvSearchDeliverName = (AutoCompleteTextView)rootView.findViewById(R.id.actv_search_deliver_name);
        ibtnDeliverSearch    = (ImageButton)rootView.findViewById(R.id.ibtn_deliver_search);
        cbSearchStaff       = (CheckBox)rootView.findViewById(R.id.cb_search_staff);
        cbSearchDeliver       = (CheckBox)rootView.findViewById(R.id.cb_search_deliver);
        spStatus            = (Spinner)rootView.findViewById(R.id.sp_status);

        swipeRefreshLayout  = (SwipeRefreshLayout)rootView.findViewById(R.id.refresh);
        listDeliver          = (RecyclerView)rootView.findViewById(R.id.list_deliver);

        swipeRefreshLayout.setOnRefreshListener(this);

        etcDeliverListRecyclerAdapter = new EtcDeliverListRecyclerAdapter(this);
        listDeliver.setAdapter(etcDeliverListRecyclerAdapter);

        actvSearchDeliverName.setOnEditorActionListener(this);
        searchCoverLayout.setOnClickListener(this);
        ibtnDeliverSearch.setOnClickListener(this);

        cbSearchStaff.setChecked(true);
        cbSearchDeliver.setChecked(true);

        // Fills statusKeys and statusNames, which the spinner adapter below needs, so this call
        // must come first.
        statusCodes();
        ArrayAdapter statusAdapter = new ArrayAdapter<>(context, R.layout.item_spinner_setting, statusNames);
        statusAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spStatus.setAdapter(statusAdapter);
    }

    private void searchComplete()
    {
        if(cbSearchStaff.isChecked() == false && cbSearchDeliver.isChecked() == false){
            Toast.makeText(context, "관리자 배달직원 중 하나는 선택하셔야 됩니다.", Toast.LENGTH_SHORT).show();
        } else {
            // 역할 검색 타입
            roleSet = new HashSet<>();
            if (cbSearchStaff.isChecked())
                roleSet.add(DomainType.Role.MANAGER);
            if (cbSearchDeliver.isChecked())
                roleSet.add(DomainType.Role.DELIVER);

            // 상태 검색 타입
            statusSet = new HashSet<>();
            // The spinner position indexes statusKeys, for example position 1 selects
            // StaffStatus.N because both arrays list Y then N.
            statusSet.add(statusKeys[spStatus.getSelectedItemPosition()]);

            // 검색명 검색
            searchName = actvSearchDeliverName.getText().toString();

            setEditMode(EditMode.Normal);
            page = 0;
            // Passes false so the typed name is kept (a refresh would clear it), while the line
            // above restarts at page 0 so the result replaces the list.
            requestSearchList(false);
        }
    }

    public void requestSearchList(boolean isRefresh)
    {
        TokenInfo session = getSession();
        if(session != null){
            String token = session.getToken();
            int companyNo = session.getCompanyNo();

            // Nothing happens without a session; otherwise the adapter is told whether this is a
            // refresh before the new query is built.
            etcDeliverListRecyclerAdapter.refresh(isRefresh);
            // A refresh always restarts at page 0 and clears the name, but keeps the current role
            // and status filters.
            page = isRefresh? 0 : page;
            searchName = isRefresh ? "" : searchName;
            actvSearchDeliverName.setText(searchName);

            StaffSearchParams form = new StaffSearchParams();
            form.setStatusCodes(statusSet);
            form.setRoles(roleSet);
            form.setPage(page);
            form.setCompanyNo(companyNo);
            form.setName(searchName);

            // Captures the page this call asked for, so the callback can compare it with the page
            // field when the response arrives.
            final int requestPage = page;
            StaffSearchRequest request = new StaffSearchRequest(token, form);
            Call<StaffSearchResponse> call = staffService.search(request);
            call.enqueue(new ServiceCallback<StaffSearchResponse>(context, getBaseActivity()) {
                @Override
                public void onSuccess(StaffSearchResponse response) {
                    // Drops a response that is now stale: if load-more asked for page 2 and a
                    // refresh then reset page to 0, the late page-2 result is not appended to the
                    // new list.
                    if (requestPage > page) return;
                    StaffSearchResponse.Data data = response.getBody();
                    List<StaffSummaryDto> staffs = data.getList();
                    responseStaffList(staffs);
                }

                @Override
                public void onComplete() {
                    // Clears the pull-to-refresh spinner once the call finishes.
                    swipeRefreshLayout.setRefreshing(false);
                }
            });
        }
    }

    /**
     * 조회 된 배송직원 리스트를 표시
     * @param staffs 조회결과
     */
    public void responseStaffList(List<StaffSummaryDto> staffs)
    {
        // Uses the current page field, so page 0 replaces the rows and also shows or hides the
        // empty-list warning based on the new item count.
        if(page == 0) {
            etcDeliverListRecyclerAdapter.setStaffs(staffs);
            textWarnEmpty.setVisibility(etcDeliverListRecyclerAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
        }
        else {
            etcDeliverListRecyclerAdapter.addStaffs(staffs);
        }

        // 중복되지 않는 직원 이름으로 자동완성 목록 설정
        if(searchName.equals("") == true){
            // Suggestions are built from all rows now in the adapter, including appended pages,
            // and only while no name filter is active.
            ArrayList<String> arrayList = shopNameList(etcDeliverListRecyclerAdapter.staffsList());
            actvSearchDeliverName.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_dropdown_item_1line, arrayList));
        }
    }

    /**
     * 중복되지 않은 직원을 취합 해서 반환
     * @return 중복되지 않는 직원 리스트
     */
    public ArrayList<String> shopNameList(List<StaffSummaryDto> staffs)
    {
        // Gathers each staff name, then removes duplicates through a HashSet.
        ArrayList<String> arrayList = new ArrayList<String>();
        for(int i=0; i<staffs.size(); i++){
            arrayList.add(staffs.get(i).getName());
        }
        // The set keeps one copy of each name but not its order: for names Kim, Lee, Kim the
        // result has two entries in any order.
        HashSet<String> noDuplicateBigArea = new HashSet<String>(arrayList);
        ArrayList<String> newArrayList = new ArrayList<String>(noDuplicateBigArea);

        return newArrayList;
    }

    /**
     * 직원 상태 Key(DomainType에 따른 이름 값)/이름 값 저장
     */
    private void statusCodes()
    {
        // Order matters: index 0 is Y and index 1 is N in both arrays, matching the spinner
        // positions used in searchComplete.
        statusKeys  = new DomainType.StaffStatus[]{DomainType.StaffStatus.Y, DomainType.StaffStatus.N};
        statusNames = new String[]{StaffDomainType.getStaffStatusName(context, DomainType.StaffStatus.Y), StaffDomainType.getStaffStatusName(context, DomainType.StaffStatus.N)};
    }

}
