/*
 * Shows a paged list of deposit log entries from DepositService, filtered by a date range and a
 * name entered in a search panel that opens over the list. Every load goes through
 * requestDepositList: first creation, pull-to-refresh, submitting a search and a session change
 * ask for page 0, and the adapter's load-more callback asks for the page after the current one.
 * The adapter's loading flag lets only one request run at a time. The page, total count and search
 * criteria live in fields that are saved with the adapter's state and read back on recreation,
 * when no new request is made. The options menu, back press and a tap on the cover layer open and
 * close the search panel.
 */
package kr.co.galvazo.app.staff.fragment;

import android.content.Context;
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.codetroopers.betterpickers.calendardatepicker.CalendarDatePickerDialogFragment;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import kr.co.galvazo.app.common.api.ServiceCallback;
import kr.co.galvazo.app.common.api.ServiceUtils;
import kr.co.galvazo.app.common.api.service.DepositService;
import kr.co.galvazo.app.common.common.utils.DateUtils;
import kr.co.galvazo.app.common.common.utils.FormatUtils;
import kr.co.galvazo.app.common.common.utils.UiUtils;
import kr.co.galvazo.app.common.model.dto.DepositLogDto;
import kr.co.galvazo.app.common.model.foundation.TokenInfo;
import kr.co.galvazo.app.common.model.params.DepositSearchParams;
import kr.co.galvazo.app.common.packet.request.DepositSearchRequest;
import kr.co.galvazo.app.common.packet.response.DepositSearchResponse;
import kr.co.galvazo.app.staff.R;
import kr.co.galvazo.app.staff.adapter.recycler.DepositListRecyclerAdapter;
import kr.co.galvazo.app.staff.base.BaseFragment;
import kr.co.galvazo.app.staff.base.OnBaseFragmentListener;
import kr.co.galvazo.app.staff.base.OnLoadMoreListener;
import kr.co.galvazo.app.staff.common.ControlUtils;

import retrofit2.Call;

public class DepositListFragment extends BaseFragment
        implements View.OnClickListener
        , TextView.OnEditorActionListener
        , SwipeRefreshLayout.OnRefreshListener
        , OnLoadMoreListener {

    /**
     * Bundle keys written in onSaveInstanceState and read back in onCreateView when the fragment
     * is recreated.
     */
    private static final String KEY_PAGE = "KEY_PAGE";
    private static final String KEY_TOTAL_COUNT = "KEY_TOTAL_COUNT";
    private static final String KEY_SEARCH_FROM = "KEY_SEARCH_FROM";
    private static final String KEY_SEARCH_TO = "KEY_SEARCH_TO";
    private static final String KEY_SEARCH_NAME = "KEY_SEARCH_NAME";

    /**
     * Normal hides the search panel. Search shows it, filled from the committed criteria.
     */
    public enum EditMode {
        Normal,
        Search
    }

    public static DepositListFragment newInstance() {
        DepositListFragment fragment = new DepositListFragment();
        return fragment;
    }

    /**
     * Paging position sent with each request. A refresh resets it to 0; load-more moves it on.
     */
    private int page = 0;
    /**
     * Total reported by the last successful response. It is handed to the adapter in onComplete
     * together with the company number.
     */
    private long totalCount = 0;

    /**
     * Criteria used by every request. The dates are set as soon as a date is picked, but
     * searchName changes only in searchComplete.
     */
    private Date searchFrom;
    private Date searchTo;
    private String searchName;

    private Context context;
    private EditMode editMode;
    private boolean isTwoPane;

    private DepositService depositService;

    private View searchLayout;
    private View searchCoverLayout;
    private Button searchFromButton;
    private Button searchToButton;
    private EditText searchNameEdit;
    private View searchButton;

    private SwipeRefreshLayout swipeRefreshLayout;
    private RecyclerView depositRecyclerView;
    private View warnEmptyText;
    private DepositListRecyclerAdapter depositAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View rootView = inflater.inflate(R.layout.fragment_deposit_list, container, false);

        context = getContext();

        ServiceUtils serviceUtils = ServiceUtils.getInstance();
        depositService = serviceUtils.getService(DepositService.class);

        isTwoPane = (rootView.findViewById(R.id.detail_container) != null);

        // Must run before setEditMode and restoreState, which use the views and the adapter that
        // it looks up and creates.
        createSearchView(rootView);
        // The Normal branch only hides the panel, so it does not read the search fields, which are
        // assigned below.
        setEditMode(EditMode.Normal);

        setTitle(R.string.deposit_menu_list);

        if (savedInstanceState != null) {

            page = savedInstanceState.getInt(KEY_PAGE);
            totalCount = savedInstanceState.getLong(KEY_TOTAL_COUNT);

            searchFrom = (Date) savedInstanceState.getSerializable(KEY_SEARCH_FROM);
            searchTo = (Date) savedInstanceState.getSerializable(KEY_SEARCH_TO);
            searchName = savedInstanceState.getString(KEY_SEARCH_NAME);

            // Reads back what depositAdapter.saveState wrote into the same bundle, so the list is
            // shown again without a new request.
            DepositListRecyclerAdapter.restoreState(depositRecyclerView, savedInstanceState);
        } else {

            page = 0;
            totalCount = 0;

            // default search starts six hours back
            searchFrom = DateUtils.currentDate(-21600000L);
            searchTo = DateUtils.currentDate(0);
            searchName = "";
        }

        return rootView;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        depositAdapter.saveState(outState);

        outState.putInt(KEY_PAGE, page);
        outState.putLong(KEY_TOTAL_COUNT, totalCount);

        outState.putSerializable(KEY_SEARCH_FROM, searchFrom);
        outState.putSerializable(KEY_SEARCH_TO, searchTo);
        outState.putString(KEY_SEARCH_NAME, searchName);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Only a fresh start loads page 0. On recreation the restored adapter state stands in for
        // it, so no second request is made.
        if (savedInstanceState == null) {
            requestDepositList(true);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.deposit_list, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.action_search) {
            // Toggles the panel but still returns the super result, so the selection is not marked
            // as consumed here.
            setEditMode(editMode == EditMode.Search ? EditMode.Normal : EditMode.Search);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public boolean onFragmentBackPressed() {

        // The first back press closes the search panel. In Normal mode it returns false so the
        // host handles back as usual.
        boolean handled = false;
        if (editMode != EditMode.Normal) {
            setEditMode(EditMode.Normal);
            handled = true;
        }
        return handled;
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
    public void onFragmentSession(TokenInfo session) {
        // A new session commits whatever name is in the edit box and reloads from page 0.
        searchComplete();
    }

    @Override
    public void onClick(View v) {

        if (v == searchCoverLayout) {
            setEditMode(EditMode.Normal);
        } else if (v == searchFromButton) {
            searchFromCalendar();
        } else if (v == searchToButton) {
            searchToCalendar();
        } else if (v == searchButton) {
            searchComplete();
        }
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        if (v == searchNameEdit && UiUtils.isEditActionDone(actionId, event)) {
            searchComplete();
        }
        // Returns false even after starting a search, so the editor action is not consumed.
        return false;
    }

    @Override
    public void onRefresh() {
        requestDepositList(true);
    }

    @Override
    public void onLoadMore() {
        requestDepositList(false);
    }

    private void createSearchView(View rootView) {

        searchLayout = rootView.findViewById(R.id.layout_search);
        searchCoverLayout = rootView.findViewById(R.id.layout_search_cover);
        searchFromButton = (Button) rootView.findViewById(R.id.button_search_from);
        searchToButton = (Button) rootView.findViewById(R.id.button_search_to);
        searchNameEdit = (EditText) rootView.findViewById(R.id.edit_search_name);
        searchButton = rootView.findViewById(R.id.button_search);

        swipeRefreshLayout = (SwipeRefreshLayout) rootView.findViewById(R.id.refresh);
        depositRecyclerView = (RecyclerView) rootView.findViewById(R.id.list_deposit);
        warnEmptyText = rootView.findViewById(R.id.text_warn_empty);

        depositAdapter = new DepositListRecyclerAdapter(depositRecyclerView);
        depositRecyclerView.setAdapter(depositAdapter);

        swipeRefreshLayout.setOnRefreshListener(this);
        depositAdapter.setOnLoadMoreListener(this);

        searchCoverLayout.setOnClickListener(this);
        searchFromButton.setOnClickListener(this);
        searchToButton.setOnClickListener(this);
        searchNameEdit.setOnEditorActionListener(this);
        searchButton.setOnClickListener(this);
    }

    private void searchFromCalendar() {

        // When DateUtils.timeCheck() is false, the second calendar passed to the picker is
        // searchTo. Otherwise it stays at the current time.
        Calendar fromCal = null;
        Calendar toCal = Calendar.getInstance();

        if (DateUtils.timeCheck() == false) {
            toCal.setTime(searchTo);
        }

        ControlUtils.dialogCalendar(this, searchFrom, fromCal, toCal, new CalendarDatePickerDialogFragment.OnDateSetListener() {
            @Override
            public void onDateSet(CalendarDatePickerDialogFragment dialog, int year, int monthOfYear, int dayOfMonth) {

                Date date = FormatUtils.createDate(year, monthOfYear, dayOfMonth);
                String dateName = FormatUtils.date2string(date);

                searchFromButton.setText(dateName);
                searchFrom = date;

                // In this mode, picking a start date also moves the end date to the same day and
                // shows a toast.
                if (DateUtils.timeCheck()) {
                    Toast.makeText(context, getString(R.string.common_time_message), Toast.LENGTH_SHORT).show();
                    searchToButton.setText(dateName);
                    searchTo = date;
                }
            }
        });
    }

    private void searchToCalendar() {

        // Mirrors searchFromCalendar. The first calendar is always searchFrom, and the second
        // switches from the current calendar to searchTo only when timeCheck() is true.
        Calendar fromCal = Calendar.getInstance();
        fromCal.setTime(searchFrom);

        Calendar toCal = DateUtils.currentCal(0);

        if (DateUtils.timeCheck()) {
            toCal.setTime(searchTo);
        }

        ControlUtils.dialogCalendar(this, searchTo, fromCal, toCal, new CalendarDatePickerDialogFragment.OnDateSetListener() {
            @Override
            public void onDateSet(CalendarDatePickerDialogFragment dialog, int year, int monthOfYear, int dayOfMonth) {

                Date date = FormatUtils.createDate(year, monthOfYear, dayOfMonth);
                String dateName = FormatUtils.date2string(date);

                searchToButton.setText(dateName);
                searchTo = date;
            }
        });
    }

    /**
     * Hides the keyboard on every switch. Opening Search refills the name box from searchName, so
     * a name typed but never submitted is lost when the panel reopens. Picked dates persist
     * because the pickers assign the fields directly.
     */
    private void setEditMode(EditMode _editMode) {

        editMode = _editMode;

        UiUtils.hideKeyboard(getActivity());

        if (editMode == EditMode.Search) {
            searchLayout.setVisibility(View.VISIBLE);

            searchNameEdit.setText(searchName == null ? "" : searchName);

            searchFromButton.setText(FormatUtils.date2string(searchFrom));
            searchToButton.setText(FormatUtils.date2string(searchTo));
        } else {
            searchLayout.setVisibility(View.GONE);
        }
    }

    private void searchComplete() {

        // The only place the typed name becomes the committed criterion.
        searchName = searchNameEdit.getText().toString();

        setEditMode(EditMode.Normal);
        requestDepositList(true);
    }

    /**
     * Public entry for a load. isRefresh true asks for page 0, and false asks for page + 1.
     * Nothing happens without a session or while the adapter reports a load in progress.
     */
    public void requestDepositList(boolean isRefresh) {

        TokenInfo session = this.getSession();

        if (session != null) {

            final String token = session.getToken();
            final int companyNo = session.getCompanyNo();

            // Drops overlapping calls. For example, a load-more fired while a refresh is running
            // does nothing instead of requesting a page out of order.
            if (depositAdapter.isLoading() == false) {

                // loading start
                depositAdapter.refresh(isRefresh);

                // For example, a load-more with page 2 requests page 3, while a refresh resets
                // page to 0 and requests 0. page itself moves to 3 only in onSuccess, so a failed
                // load-more asks for 3 again next time.
                page = (isRefresh ? 0 : page);
                final int requestPage = (isRefresh ? 0 : page + 1);

                // The picked dates are widened through DateUtils.beginOfDate and endOfDate before
                // sending.
                Date fromDt = DateUtils.beginOfDate(searchFrom);
                Date toDt = DateUtils.endOfDate(searchTo);

                // request
                DepositSearchParams form = new DepositSearchParams();
                form.setPage(requestPage);
                // Each page asks for 100 rows.
                form.setSize(100);
                form.setSearchFromDt(fromDt);
                form.setSearchToDt(toDt);
                form.setCompanyNo(companyNo);
                // The same name is sent as both the sender and the receiver filter.
                form.setFromName(searchName);
                form.setToName(searchName);
                DepositSearchRequest request = new DepositSearchRequest(token, form);

                Call<DepositSearchResponse> call = depositService.search(request);

                call.enqueue(new ServiceCallback<DepositSearchResponse>(context, getBaseActivity()) {

                    @Override
                    public void onSuccess(DepositSearchResponse response) {
                        DepositSearchResponse.Data data = response.getBody();
                        // The page advances only here, after the server has answered for
                        // requestPage.
                        page = requestPage;

                        // complete
                        totalCount = data.getTotal();
                        List<DepositLogDto> depositLogs = data.getList();
                        depositAdapter.addDepositLogs(depositLogs);

                        // The empty warning depends on the adapter's count after adding, not on
                        // the size of this page.
                        warnEmptyText.setVisibility(depositAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
                    }

                    @Override
                    public void onComplete() {
                        // loading end
                        depositAdapter.loaded(companyNo, totalCount);

                        swipeRefreshLayout.setRefreshing(false);
                    }
                });
            }
        }
    }
}
