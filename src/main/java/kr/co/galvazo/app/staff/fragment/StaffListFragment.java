/*
 * Lists company staff filtered by one status chosen in a spinner, with pull-to-refresh, paging
 * through onLoadMore, and a name field that filters the loaded staff locally. requestStaffSearch
 * builds a paged search from the session and the spinner, and responseStaffList either replaces or
 * appends the adapter rows depending on page while accumulating every loaded staff in allStaffs,
 * which also feeds the search field. While search text is present the adapter shows searchStaffs
 * instead, so getAdapterPosition maps an allStaffs index to the shown row when deposit or
 * staff-edit events update a row. checkManagerRole closes the activity when the logged-in staff
 * lacks the required role codes, both on creation and when that staff is edited.
 */
package kr.co.galvazo.app.staff.fragment;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import kr.co.galvazo.app.common.api.ServiceCallback;
import kr.co.galvazo.app.common.api.ServiceUtils;
import kr.co.galvazo.app.common.api.service.StaffService;
import kr.co.galvazo.app.common.common.utils.UiUtils;
import kr.co.galvazo.app.common.common.widget.HangeulInitialSearchAutoCompleteTextView;
import kr.co.galvazo.app.common.domain.DomainType;
import kr.co.galvazo.app.common.model.dto.DepositDto;
import kr.co.galvazo.app.common.model.dto.StaffSummaryDto;
import kr.co.galvazo.app.common.model.foundation.TokenInfo;
import kr.co.galvazo.app.common.model.params.StaffSearchParams;
import kr.co.galvazo.app.common.packet.request.StaffSearchRequest;
import kr.co.galvazo.app.common.packet.response.StaffSearchResponse;
import kr.co.galvazo.app.common.service.base.BaseRole;
import kr.co.galvazo.app.staff.R;
import kr.co.galvazo.app.staff.adapter.recycler.StaffListRecyclerAdapter;
import kr.co.galvazo.app.staff.app.AppController;
import kr.co.galvazo.app.staff.base.BaseFragment;
import kr.co.galvazo.app.staff.base.OnBaseFragmentListener;
import kr.co.galvazo.app.staff.common.domain.StaffDomainType;
import kr.co.galvazo.app.staff.databinding.FragmentStaffListBinding;

import retrofit2.Call;
import retrofit2.Response;

/**
 * 직원 리스트 프래그먼트
 */
public class StaffListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener, StaffListRecyclerAdapter.StaffListRecyclerAdapterListener, HangeulInitialSearchAutoCompleteTextView.HangeulInitialSearchAutoCompleteTextViewListener {


    private FragmentStaffListBinding binding;
    private StaffService staffService;
    private Context context;
    private StaffListRecyclerAdapter staffListRecyclerAdapter;

    /**
     * statusKeys and statusNames are parallel arrays, and the spinner's selected position indexes
     * both.
     */
    private DomainType.StaffStatus[] statusKeys;
    private String[] statusNames;
    /**
     * Zero-based page of the last request: refresh resets it to 0, onLoadMore increments it, and a
     * failed request for that page rolls it back.
     */
    private int page;
    /**
     * Every staff loaded so far across pages for the current status; it stays null until the first
     * response. Deposit events change its objects in place.
     */
    private List<StaffSummaryDto> allStaffs;
    /**
     * Result of the last non-empty search; while the search text is set, these are the rows the
     * adapter shows.
     */
    private List<StaffSummaryDto> searchStaffs;

    /**
     * Passed to the search view's setList together with allStaffs.
     */
    private final String HANGEUL_CHOSUNG_FIELD_NAME = "name";



    public static StaffListFragment newInstance() {
        Bundle args = new Bundle();
        StaffListFragment fragment = new StaffListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // binding
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_staff_list, container, false);
        binding.setFragment(this);
        context = getContext();

        setTitle(R.string.staff_list);

        //service
        ServiceUtils serviceUtils = ServiceUtils.getInstance();
        staffService = serviceUtils.getService(StaffService.class);

        // The search panel starts hidden, and the keyboard is hidden along with it.
        setVisivilitySearchView(false);

        // The search view acts as its own editor-action listener.
        binding.actvSearchStaffName.setOnEditorActionListener(binding.actvSearchStaffName);
        binding.refresh.setOnRefreshListener(this);

        staffListRecyclerAdapter = new StaffListRecyclerAdapter(context, this);
        // Stable ids let the RecyclerView keep row identity across updateItem calls.
        staffListRecyclerAdapter.setHasStableIds(true);
        binding.listDeliver.setAdapter(staffListRecyclerAdapter);

        // This must run before the spinner adapter is built, since that adapter reads statusNames
        // and every search reads statusKeys.
        setStatusCodes();

        ArrayAdapter<String> statusAdapter = new ArrayAdapter<>(context, R.layout.item_spinner_setting, statusNames);
        statusAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        binding.spinStatus.setAdapter(statusAdapter);

        // This can finish the activity before the view is even returned.
        StaffSummaryDto staff = AppController.getInstance().getStaff();
        checkManagerRole(staff);

        return binding.getRoot();
    }

    @Override
    public void onFragmentSession(TokenInfo session) {
        // 직원 리스트 요청
        requestStaffSearch(false);
    }

    @Override
    public boolean onFragmentBackPressed() {

        // Back is consumed only when the search panel is open; the panel is then closed, and the
        // method returns true to report that.
        boolean isSearchShown = (binding.layoutSearch.getVisibility() == View.VISIBLE);
        if (isSearchShown) {
            setVisivilitySearchView(false);
        }

        return isSearchShown;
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
        inflater.inflate(R.menu.staff_list, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // 검색창 나타내기 클릭 이벤트
        if (item.getItemId() == R.id.action_search) {
            // The panel is shown only when it is currently GONE; any other state hides it. The
            // menu event still goes on to super.
            setVisivilitySearchView(binding.layoutSearch.getVisibility() == View.GONE);
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * 클릭 이벤트
     *
     * @param v
     */
    public void onClickView(View v) {

        // The button reruns the search from page 0 with the spinner's current status.
        if (v == binding.buttonStaffStatusSearch) {
            requestStaffSearch(true);
        }
    }

    @Override
    public void onRefresh() {
        // A pull-to-refresh also starts from page 0 and empties the search text.
        requestStaffSearch(true);
    }


    /**
     * 무한 스크롤
     */
    @Override
    public void onLoadMore() {
        // The page moves forward before the request is sent; the callbacks undo this if that page
        // fails. For example, page 2 becomes 3 and returns to 2 on failure.
        if (getSession() != null) {
            page++;
            requestStaffSearch(false);
        }
    }

    /**
     * 검색 상태에서 소프트 키보드 내리기
     */
    @Override
    public void onHideKeyboard() {
        UiUtils.hideKeyboard(getActivity());
    }

    /**
     * 검색 상태에서 텍스트 변경
     *
     * @param text
     */
    @Override
    public void onChangeText(String text) {

        // Empty text brings back the full accumulated list; if nothing has loaded yet, the adapter
        // is left alone.
        if (TextUtils.isEmpty(text) && allStaffs != null) {
            // 전체 리스트
            staffListRecyclerAdapter.updateItems(allStaffs);
        }

        if (!TextUtils.isEmpty(text)) {
            // 검색 리스트
            searchStaffs = binding.actvSearchStaffName.setSearchList();
            staffListRecyclerAdapter.clear();
            staffListRecyclerAdapter.addItems(searchStaffs);
        }
    }

    /**
     * 직원 검색 요청
     *
     * @param isRefresh true( 새로운 검색 리스트)
     */
    private void requestStaffSearch(boolean isRefresh) {

        // 현재 세션
        TokenInfo session = getSession();
        if (session != null) {
            // 입력
            String token = session.getToken();
            int companyNo = session.getCompanyNo();

            // 페이지
            if (isRefresh) {
                // A refresh starts over at the first page; otherwise the page set by onLoadMore is
                // kept (0 for the first load).
                page = 0;
            }

            page = isRefresh ? 0 : page;

            final String searchName = binding.actvSearchStaffName.getText().toString();

            if (isRefresh && !TextUtils.isEmpty(searchName)) {
                // On refresh the search text is emptied, so the reloaded rows are not shown
                // through an old filter.
                binding.actvSearchStaffName.setText("");
            }

            StaffSearchParams form = new StaffSearchParams();

            form.setCompanyNo(companyNo);
            form.setPage(page);

            Set<DomainType.StaffStatus> statusSet = new HashSet<>();
            // The set holds exactly one status, the one selected in the spinner when the request
            // is sent.
            statusSet.add(statusKeys[binding.spinStatus.getSelectedItemPosition()]);
            form.setStatusCodes(statusSet);
            // Each page asks for up to 999 entries.
            form.setSize(999);

            // 요청
            StaffSearchRequest request = new StaffSearchRequest(token, form);
            Call<StaffSearchResponse> call = staffService.search(request);
            // Records the page this request was sent for, so the callbacks roll back only if no
            // later request has changed page in the meantime.
            final int requestPage = page;
            call.enqueue(new ServiceCallback<StaffSearchResponse>(context, getBaseActivity()) {

                // Set by onSuccess; onResponse reads it after super.onResponse, so the rollback
                // there applies only if onSuccess has not run by that point.
                private boolean succeeded;

                @Override
                public void onSuccess(StaffSearchResponse response) {
                    succeeded = true;
                    List<StaffSummaryDto> staffs = response.getBody().getList();
                    responseStaffList(staffs);
                }

                @Override
                public void onResponse(Call<StaffSearchResponse> call, Response<StaffSearchResponse> response) {
                    super.onResponse(call, response);
                    // The refresh spinner is stopped on every response, successful or not.
                    binding.refresh.setRefreshing(false);
                    // Rollback happens only when there was no success, the page is still the one
                    // requested, and it is above 0. For example, requestPage 3 with page still 3
                    // becomes 2, while page 0 is never lowered.
                    if (!succeeded && page == requestPage && page > 0) {
                        page--;
                    }
                }

                @Override
                public void onFailure(Call<StaffSearchResponse> call, Throwable t) {
                    super.onFailure(call, t);
                    // Network failures stop the spinner and apply the same page rollback as an
                    // unsuccessful response.
                    binding.refresh.setRefreshing(false);
                    if (page == requestPage && page > 0) {
                        page--;
                    }
                }
            });
        }
    }

    /**
     * 직원 디비젯 변경 이벤트
     *
     * @param deposits
     */
    public void onStaffDepositChange(List<DepositDto> deposits) {
        // This updates the shared objects in allStaffs and maps each one to its row in the list
        // currently shown by the adapter. Deposits with staff number 0 are ignored.
        if (allStaffs != null) {
            for (int i = 0; i < allStaffs.size(); i++) {
                StaffSummaryDto staff = allStaffs.get(i);
                // Each staff is compared with every deposit, so a staff matched by several
                // deposits keeps the last one.
                for (DepositDto deposit : deposits) {
                    if (deposit.getStaffNo() != 0) {
                        if (staff.getNo() == deposit.getStaffNo()) {
                            staff.setDeposit(deposit);
                            int position = getAdapterPosition(i, staff);
                            if (position >= 0) {
                                staffListRecyclerAdapter.updateItem(position, staff, true);
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * 직원 변경 이벤트
     *
     * @param staff
     */
    public void onStaffEdit(StaffSummaryDto staff) {
        // Events with staff number 0 are ignored. The matching entry in allStaffs is replaced with
        // the new object, not changed in place.
        if (allStaffs != null && staff.getNo() != 0) {
            for (int i = 0; i < allStaffs.size(); i++) {
                StaffSummaryDto allStaff = allStaffs.get(i);

                if (allStaff.getNo() == staff.getNo()) {
                    allStaffs.set(i, staff);
                    int position = getAdapterPosition(i, staff);
                    if (position >= 0) {
                        staffListRecyclerAdapter.updateItem(position, staff, true);
                    }
                }
            }

            // If the edited staff is the logged-in one, the role check runs again and can close
            // the activity.
            StaffSummaryDto myStaff = AppController.getInstance().getStaff();

            if (myStaff != null && myStaff.getNo() == staff.getNo()) {
                checkManagerRole(staff);
            }
        }
    }

    /**
     * 직원 리스트 요청 응답
     *
     * @param staffs
     */
    private void responseStaffList(List<StaffSummaryDto> staffs) {
        if (staffs != null) {
            // The adapter is given the status selected in the spinner at the time the response
            // arrives.
            staffListRecyclerAdapter.setStaffStatus(statusKeys[binding.spinStatus.getSelectedItemPosition()]);
            // Page 0 replaces all rows, and later pages are appended after the existing ones.
            if (page == 0) {
                // 새로운 목록
                staffListRecyclerAdapter.updateItems(staffs);
            } else {
                // 목록 추가
                staffListRecyclerAdapter.addItems(staffs);
            }

            // 직원 리스트 없을 시 문구 표시
            binding.textWarnEmpty.setVisibility(staffListRecyclerAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);

            // allStaffs is updated after the adapter; setAllStaffs clears it first on page 0.
            setAllStaffs(staffs);

            List<StaffSummaryDto> totalStaffSummaryDto = allStaffs;
            // The search field is given the whole accumulated list after every response, not just
            // the new page.
            binding.actvSearchStaffName.setList(totalStaffSummaryDto, HANGEUL_CHOSUNG_FIELD_NAME, this);

        }
    }

    /**
     * With empty search text the adapter shows allStaffs in the same order, so the index passes
     * through unchanged. Otherwise the staff is looked up by number in searchStaffs, and -1 means
     * the staff is not on screen. For example, a search showing staff [12, 40] maps staff 40 at
     * allIndex 7 to 1.
     */
    private int getAdapterPosition(int allIndex, StaffSummaryDto staff) {
        if (TextUtils.isEmpty(binding.actvSearchStaffName.getText())) {
            return allIndex;
        }
        if (searchStaffs != null) {
            for (int i = 0; i < searchStaffs.size(); i++) {
                if (searchStaffs.get(i).getNo() == staff.getNo()) {
                    return i;
                }
            }
        }
        return -1;
    }

    private void setAllStaffs(List<StaffSummaryDto> staffs) {
        if (allStaffs == null) {
            allStaffs = new ArrayList<>();
        }

        // The first page starts the accumulation over, and later pages append to it.
        if (page == 0) {
            allStaffs.clear();
        }

        allStaffs.addAll(staffs);

    }

    /**
     * 직원 상태 검색/타이틀 표시
     *
     * @param isShow
     */
    private void setVisivilitySearchView(boolean isShow) {
        // The keyboard is hidden whether the panel is being shown or hidden.
        binding.layoutSearch.setVisibility(isShow ? View.VISIBLE : View.GONE);
        UiUtils.hideKeyboard(getActivity());
    }


    private void setStatusCodes() {

        // This order sets the spinner order, so position 0, status Y, is the initial selection.
        statusKeys = new DomainType.StaffStatus[]{
                DomainType.StaffStatus.Y,
                DomainType.StaffStatus.P,
                DomainType.StaffStatus.N
        };

        statusNames = new String[]{
                StaffDomainType.getStaffStatusName(context, DomainType.StaffStatus.Y),
                StaffDomainType.getStaffStatusName(context, DomainType.StaffStatus.P),
                StaffDomainType.getStaffStatusName(context, DomainType.StaffStatus.N)
        };
    }

    /**
     * 로그인한 직원의 권한 체크
     *
     * @param staff
     */
    private void checkManagerRole(StaffSummaryDto staff) {
        // A null staff skips the check. Otherwise the activity is closed unless the staff's roles
        // contain every code in BaseRole.ROLE_STAFF_ROLE_CODES.
        if (staff != null && !staff.getRoles().containsAll(BaseRole.ROLE_STAFF_ROLE_CODES)) {
            Toast.makeText(context, context.getString(R.string.roles_staff_manager_empty), Toast.LENGTH_SHORT).show();
            getActivity().finish();
        }
    }
}
