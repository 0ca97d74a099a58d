/*
 * Shows the signed-in shop's payment records for a chosen date range, and reloads them on
 * swipe-to-refresh or the Search button. onCreateView sets the default range and an empty list.
 * onFragmentSession then runs the first search once a session exists. Each date button opens a
 * picker whose bounds depend on the other date. Picked dates are kept in searchFrom and searchTo
 * and are only used at the next search, which widens the range to whole days and replaces the
 * adapter's items with the result.
 */
package kr.co.galvazo.app.staff.fragment;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.codetroopers.betterpickers.calendardatepicker.CalendarDatePickerDialogFragment;

import java.util.Calendar;
import java.util.Date;
import java.util.List;

import kr.co.galvazo.app.common.api.ServiceCallback;
import kr.co.galvazo.app.common.api.ServiceUtils;
import kr.co.galvazo.app.common.api.service.PaymentService;
import kr.co.galvazo.app.common.common.utils.DateUtils;
import kr.co.galvazo.app.common.common.utils.FormatUtils;
import kr.co.galvazo.app.common.domain.DomainType;
import kr.co.galvazo.app.common.model.dto.PaymentDto;
import kr.co.galvazo.app.common.model.foundation.TokenInfo;
import kr.co.galvazo.app.common.model.params.PaymentSearchParams;
import kr.co.galvazo.app.common.packet.request.PaymentSearchRequest;
import kr.co.galvazo.app.common.packet.response.PaymentSearchResponse;
import kr.co.galvazo.app.staff.R;
import kr.co.galvazo.app.staff.adapter.recycler.PaymentListRecyclerAdapter;
import kr.co.galvazo.app.staff.base.BaseFragment;
import kr.co.galvazo.app.staff.base.OnBaseFragmentListener;
import kr.co.galvazo.app.staff.common.ControlUtils;
import kr.co.galvazo.app.staff.databinding.FragmentPaymentListBinding;

import retrofit2.Call;
import retrofit2.Response;

public class PaymentListFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Holds the rows shown in listPayment; each successful search replaces its items with the
     * returned list.
     */
    private PaymentListRecyclerAdapter paymentListRecyclerAdapter;

    private FragmentPaymentListBinding binding;

    /**
     * Captured in onCreateView and reused for the adapter and for the request callbacks.
     */
    private Context context;

    /*
        Service Util
     */
    private PaymentService paymentService;

    /**
     * Chosen calendar days; their time part does not matter because requestPaymentSearch widens
     * them to the start and end of their days.
     */
    private Date searchFrom;
    private Date searchTo;

    /**
     * Takes no parameters, so the argument bundle stays empty.
     */
    public static PaymentListFragment newInstance() {

        Bundle args = new Bundle();

        PaymentListFragment fragment = new PaymentListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_payment_list, container, false);
        // Gives the layout's binding expressions access to this fragment.
        binding.setFragment(this);

        this.context = getContext();

        setTitle(R.string.payment_search);

        ServiceUtils serviceUtils = ServiceUtils.getInstance();
        this.paymentService = serviceUtils.getService(PaymentService.class);

        // 검색 시작일은 6시간 전 기준 날짜, 종료일은 현재 날짜.
        this.searchFrom = DateUtils.currentDate(-21600000L);
        // With the 6-hour offset, opening the screen at 03:00 gives a start on the previous day
        // and an end today, while at 09:00 both fall on today.
        this.searchTo = DateUtils.currentDate(0);

        String fromDateName = FormatUtils.date2string(this.searchFrom);
        String toDateName = FormatUtils.date2string(this.searchTo);

        // The buttons show the range that the next search will use.
        binding.buttonSearchFrom.setText(fromDateName);
        binding.buttonSearchTo.setText(toDateName);

        // 리싸이클러뷰
        paymentListRecyclerAdapter = new PaymentListRecyclerAdapter(context);
        binding.listPayment.setAdapter(paymentListRecyclerAdapter);

        return binding.getRoot();
    }

    @Override
    public void onFragmentSession(TokenInfo session) {

        // The first search waits for the session because requestPaymentSearch reads the token and
        // shop number from it and sends nothing without one.
        requestPaymentSearch();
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
    public void onRefresh() {

        // The refresh spinner is cleared in the callback's onResponse or onFailure, not here.
        requestPaymentSearch();
    }

    /**
     * Dispatches on the identity of the clicked view. The date buttons only open pickers, so a
     * changed range takes effect when Search is pressed or the list is refreshed.
     */
    public void onClickView(View v) {

        if (v == binding.buttonSearchFrom) {
            // 검색 기준 날짜
            searchFromCalendar();
        }
        else if (v == binding.buttonSearchTo) {
            // 검색 최종 날짜
            searchToCalendar();
        }
        else if (v == binding.buttonSearch) {
            // 정산조회.

            requestPaymentSearch();
        }
    }

    /**
     * Builds the search from the session token, the session's shop number and the stored dates,
     * and sends it asynchronously; without a session nothing is sent.
     */
    private void requestPaymentSearch() {

        TokenInfo session = getSession();
        if (session != null) {
            String token = session.getToken();

            int shopNo = session.getNo();

            // Widens the chosen days to full days, so picking the same day for both ends still
            // covers that whole day.
            Date fromDt = DateUtils.beginOfDate(searchFrom);
            Date toDt = DateUtils.endOfDate(searchTo);

            PaymentSearchParams form = new PaymentSearchParams();
            form.setShopNo(shopNo);
            form.setSearchFromDt(fromDt);
            form.setSearchToDt(toDt);
            // The pg code is always fixed to CIDER for this search.
            form.setPgCode(DomainType.PgCode.CIDER);

            PaymentSearchRequest request = new PaymentSearchRequest(token, form);

            Call<PaymentSearchResponse> call = paymentService.search(request);
            call.enqueue(new ServiceCallback<PaymentSearchResponse>(context, getBaseActivity()) {
                @Override
                public void onSuccess(PaymentSearchResponse response) {
                    // The result replaces the list rather than appending, so each search shows
                    // only the current range.
                    List<PaymentDto> payments = response.getBody().getList();

                    paymentListRecyclerAdapter.updateItems(payments);

                }

                @Override
                public void onResponse(Call<PaymentSearchResponse> call, Response<PaymentSearchResponse> response) {
                    // The base handling runs first; the refresh indicator is then stopped for any
                    // HTTP response, successful or not.
                    super.onResponse(call, response);

                    binding.refresh.setRefreshing(false);
                }

                @Override
                public void onFailure(Call<PaymentSearchResponse> call, Throwable t) {
                    super.onFailure(call, t);

                    // Also stops the indicator when no response arrives, so a failed swipe refresh
                    // does not keep spinning.
                    binding.refresh.setRefreshing(false);
                }
            });
        }
    }

    /*
        Calendar From, To
     */

    private void searchFromCalendar() {

        // The start picker has no lower bound (null). Its upper bound is now, or searchTo when
        // timeCheck() is false or searchTo is earlier than now.
        Calendar fromCal = null;
        Calendar toCal = Calendar.getInstance();

        // Example: if today is the 10th and searchTo is the 8th, the start can be picked up to the
        // 8th, which keeps the start from passing the end.
        if (!DateUtils.timeCheck() || searchTo.before(toCal.getTime())) {
            // 선택 가능한 최종 날짜를 검색 최종 날짜로 제한.
            toCal.setTime(searchTo);
        }

        // The picker opens on the current searchFrom.
        ControlUtils.dialogCalendar(this,
                searchFrom,
                fromCal,
                toCal,
                new CalendarDatePickerDialogFragment.OnDateSetListener() {
                    @Override
                    public void onDateSet(CalendarDatePickerDialogFragment dialog, int year, int monthOfYear, int dayOfMonth) {

                        Date date = FormatUtils.createDate(year, monthOfYear, dayOfMonth);

                        String dateName = FormatUtils.date2string(date);
                        binding.buttonSearchFrom.setText(dateName);
                        // Only the field and the button change here; the list keeps the old
                        // results until the next search.
                        searchFrom = date;
                    }
                });
    }

    /**
     * Opens the end-date picker, bounded below by searchFrom so the end cannot precede the start.
     */
    private void searchToCalendar() {

        Calendar fromCal = Calendar.getInstance();
        fromCal.setTime(searchFrom);

        // The upper bound is today, or searchTo itself when timeCheck() is true, in which case the
        // end can only move earlier.
        Calendar toCal = DateUtils.currentCal(0);
        if (DateUtils.timeCheck()) {
            // 선택 가능한 최종 날짜를 검색 최종 날짜로 제한.
            toCal.setTime(searchTo);
        }

        ControlUtils.dialogCalendar(this,
                searchTo,
                fromCal,
                toCal,
                new CalendarDatePickerDialogFragment.OnDateSetListener() {
                    @Override
                    public void onDateSet(CalendarDatePickerDialogFragment dialog, int year, int monthOfYear, int dayOfMonth) {

                        Date date = FormatUtils.createDate(year, monthOfYear, dayOfMonth);

                        String dateName = FormatUtils.date2string(date);
                        binding.buttonSearchTo.setText(dateName);
                        // As with the start date, the new end takes effect at the next search.
                        searchTo = date;
                    }
                });
    }

}
