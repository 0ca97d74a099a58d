/*
 * Caches the logged-in staff's company setting, staff detail and company detail in AppController,
 * and builds a StaffsOrderSearcher only when all three are present. It also keeps a list of
 * pending ready orders and relays server pushes to the screen listener. onSession starts the async
 * fetches and a background thread that calls onChangeOrders at a fixed interval. onReceived
 * applies pushed packets: setting and staff changes rebuild the searcher, while order packets
 * update readyOrders and per-order change flags. Flags are reported through
 * onStaffsManagerOrderChanged once an order is exposed in the Ready menu. Shared state is guarded
 * by this object's monitor through its synchronized methods.
 */
package kr.co.galvazo.app.staff.service;

import android.support.annotation.NonNull;
import android.util.Log;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import kr.co.galvazo.app.common.api.ServiceCallback;
import kr.co.galvazo.app.common.api.ServiceUtils;
import kr.co.galvazo.app.common.api.service.CompanyService;
import kr.co.galvazo.app.common.api.service.CompanySettingService;
import kr.co.galvazo.app.common.api.service.OrderService;
import kr.co.galvazo.app.common.api.service.StaffService;
import kr.co.galvazo.app.common.common.DownCastingHelper;
import kr.co.galvazo.app.common.common.PreferenceHelper;
import kr.co.galvazo.app.common.common.utils.ArrayUtils;
import kr.co.galvazo.app.common.common.utils.DateUtils;
import kr.co.galvazo.app.common.domain.DomainType;
import kr.co.galvazo.app.common.model.dto.CompanyDetailDto;
import kr.co.galvazo.app.common.model.dto.CompanySettingDto;
import kr.co.galvazo.app.common.model.dto.MessageLogDto;
import kr.co.galvazo.app.common.model.dto.OrderDelayDto;
import kr.co.galvazo.app.common.model.dto.OrderSummaryDto;
import kr.co.galvazo.app.common.model.dto.StaffDetailDto;
import kr.co.galvazo.app.common.model.dto.StaffSettingDto;
import kr.co.galvazo.app.common.model.dto.StaffSummaryDto;
import kr.co.galvazo.app.common.model.foundation.TokenInfo;
import kr.co.galvazo.app.common.model.params.OrderSearchParams;
import kr.co.galvazo.app.common.packet.Packet;
import kr.co.galvazo.app.common.packet.callback.CardPaymentCallback;
import kr.co.galvazo.app.common.packet.callback.CompanySettingEditCallback;
import kr.co.galvazo.app.common.packet.callback.CompanyStatusEditCallback;
import kr.co.galvazo.app.common.packet.callback.ConnectOffCallback;
import kr.co.galvazo.app.common.packet.callback.ConnectOnCallback;
import kr.co.galvazo.app.common.packet.callback.DepositChangeCallback;
import kr.co.galvazo.app.common.packet.callback.DepositOutCallback;
import kr.co.galvazo.app.common.packet.callback.MessageSendCallback;
import kr.co.galvazo.app.common.packet.callback.OrderChangeCallback;
import kr.co.galvazo.app.common.packet.callback.OrderCouponRecoveryCallback;
import kr.co.galvazo.app.common.packet.callback.OrderDelayEditCallback;
import kr.co.galvazo.app.common.packet.callback.OrderEditCallback;
import kr.co.galvazo.app.common.packet.callback.OrderExpiredCallback;
import kr.co.galvazo.app.common.packet.callback.OrderRequestCallback;
import kr.co.galvazo.app.common.packet.callback.StaffEditCallback;
import kr.co.galvazo.app.common.packet.callback.StaffLocationChangeCallback;
import kr.co.galvazo.app.common.packet.callback.StaffSettingEditCallback;
import kr.co.galvazo.app.common.packet.callback.StaffStatusEditCallback;
import kr.co.galvazo.app.common.packet.request.CompanyInfoRequest;
import kr.co.galvazo.app.common.packet.request.CompanySettingInfoRequest;
import kr.co.galvazo.app.common.packet.request.OrderSearchRequest;
import kr.co.galvazo.app.common.packet.request.StaffInfoRequest;
import kr.co.galvazo.app.common.packet.response.CompanyInfoResponse;
import kr.co.galvazo.app.common.packet.response.CompanySettingInfoResponse;
import kr.co.galvazo.app.common.packet.response.OrderSearchResponse;
import kr.co.galvazo.app.common.packet.response.StaffInfoResponse;
import kr.co.galvazo.app.common.service.base.BaseOrderStatus;
import kr.co.galvazo.app.staff.app.AppConstants;
import kr.co.galvazo.app.staff.app.AppController;

import retrofit2.Call;

/**
 * StaffsManager Class.
 */
public class StaffsManager implements Runnable {

    // 화면 Handler
    public interface StaffsManagerListener extends ServiceCallback.ServiceCallbackListener {
        void onStaffsManagerCompanySetting(CompanySettingDto companySetting);
        void onStaffsManagerStaff(StaffDetailDto staff);
        void onStaffsManagerStaffLocationChange(StaffSummaryDto staff);
        void onStaffsManagerOrdersChanged();
        void onStaffsStaffEdit(StaffSummaryDto staffSummary);
        /**
         * Called from onReceived and from onChangeOrders; the latter also runs on the loop thread
         * started in onSession, so implementations cannot assume the calling thread.
         */
        void onStaffsManagerOrderChanged(AppConstants.OrderMenu orderMenu, OrderSummaryDto order, boolean changedStatus);
        void onStaffsManagerMessage(MessageLogDto message);
        void onStaffsManagerDepositChange(DepositChangeCallback.Data data);
        void onStaffsManagerDepositOut(DepositOutCallback.Data data);
        void onStaffsManagerConnectOn(ConnectOnCallback.Data data);
        void onStaffsManagerConnectOff(ConnectOffCallback.Data data);
    }

    /**
     * properties.
     */
    private StaffsService service;
    /**
     * Receives every screen notification; it is also passed to each ServiceCallback, so request
     * failures reach it through that class.
     */
    private StaffsManagerListener listener;

    private PreferenceHelper prefs;
    private StaffService staffService;
    private CompanySettingService companySettingService;
    private OrderService orderService;

    /**
     * Null until staff, company setting and company are all cached; makeOrderSearcher replaces it
     * with a fresh instance on every qualifying change.
     */
    private StaffsOrderSearcher orderSearcher;
    /**
     * Null before the first successful requestReadyOrders and after a logout or non-F session;
     * initReadyOrders always sets it together with readyOrderChanges.
     */
    private List<OrderSummaryDto> readyOrders; // 주문대기 상태로 변경 예정 주문
    private List<OrderSummaryDto> acceptOrders; // 주문에 직원을 배정한 주문(예약)
    /**
     * Keyed by order number; the value is the changedStatus passed to the listener. An entry stays
     * until the order is exposed as Ready in onChangeOrders, or until a push moves the order out
     * of the ready codes.
     */
    private HashMap<Long, Boolean> readyOrderChanges; // 주문대기 상태로 변경 자격 변경 여부.
    private HashMap<Long, Boolean> acceptOrderChanges; // 주문에 직원을 배정한 (예약)주문 변경 여부.

    /**
     * Guards thread creation so repeated onSession calls with a session start at most one loop
     * thread; set false before interrupting so run() exits after the wakeup.
     */
    private boolean isLoop;
    private Thread loopThread;
    /**
     * Also serves as an identity marker: requestStaffInfo compares its handler with this instance
     * to recognise the login path.
     */
    private Runnable orderHandler = new Runnable() {
        @Override
        public void run() {
            if (orderSearcher != null && readyOrders != null) {
                onChangeOrders(); // 주문검색
            }
        }
    };

    /**
     * Instantiates a new Staffs manager.
     */
    public StaffsManager(@NonNull StaffsService service, @NonNull StaffsManagerListener listener) {
        this.service = service;
        this.listener = listener;

        this.prefs = PreferenceHelper.getInstance(service);

        // The three API proxies are fetched once here; CompanyService is looked up per call in
        // requestCompanyInfo instead.
        ServiceUtils serviceUtils = ServiceUtils.getInstance();
        this.staffService = serviceUtils.getService(StaffService.class);
        this.companySettingService = serviceUtils.getService(CompanySettingService.class);
        this.orderService = serviceUtils.getService(OrderService.class);
    }

    /**
     * 매장 설정 정보.
     * @param handler 서버에서 세팅 정보를 가져오는 중일때 호출되는 핸들러. 가져오기 끝났을때 호출한다.
     * @return CompanySettingDto 설정 정보. 가져오는 중이면 null.
     */
    public CompanySettingDto getCompanySetting(Runnable handler) {
        // With a handler and a session, an async refresh is started and the cached value is
        // returned immediately, so the result can be stale or null; the handler runs later from
        // onSuccess after makeOrderSearcher.
        if (handler != null) {
            // 로그인이 되었으면 가져온다.
            TokenInfo session = service.getSession();
            // Without a session the cache is not read at all, so a stale setting is never returned
            // after logout.
            if (session == null) {
                return null;
            }

            String token = session.getToken();
            int companyNo = session.getCompanyNo();

            requestCompanySettingInfo(token, companyNo, handler);
        }
        // With a null handler no request is made and this is a plain cache read.
        return AppController.getInstance().getCompanySetting();
    }

    /**
     * 로그인한 직원정보.
     * @param handler 서버에서 직원 정보를 가져오는 중일때 호출되는 핸들러. 가져오기 끝났을때 호출한다.
     * @return StaffDetailDto 직원 정보. 세팅 정보가 가져오는 중이면 null.
     */
    public StaffDetailDto getStaff(Runnable handler) {
        // Same contract as getCompanySetting, but the refresh goes through requestStaffInfo, so on
        // full success the handler runs twice: once after the staff arrives and once after the
        // company.
        if (handler != null) {
            // 로그인이 되었으면 가져온다.
            TokenInfo session = service.getSession();
            if (session == null) {
                return null;
            }

            String token = session.getToken();
            int staffNo = session.getNo();

            requestStaffInfo(token, staffNo, handler);
        }
        return AppController.getInstance().getStaff();
    }

    /**
     * 로그인/로그아웃.
     */
    public synchronized void onSession(TokenInfo session) {
        // Only ActorType F sessions load staff data; any other session, or null, clears the cached
        // staff, setting, company and ready orders. The loop is still started for any non-null
        // session below.
        if (session != null && session.getActorType() == DomainType.ActorType.F) {
            if (!isLoop) {
                String token = session.getToken();
                int companyNo =session.getCompanyNo();
                int staffNo = session.getNo();

                // Both requests are async and can finish in either order; each success calls
                // makeOrderSearcher, which builds the searcher only once every piece is cached.
                requestCompanySettingInfo(token, companyNo, orderHandler); // 첫번째
                requestStaffInfo(token, staffNo, orderHandler); // 두번째(비동기)
            }
        } else {
            AppController.getInstance().setStaff(null);
            AppController.getInstance().setCompanySetting(null);
            AppController.getInstance().setCompany(null);

            readyOrders = null;
            readyOrderChanges = null;
        }

        // A non-null session of any actor type starts the polling thread, which is a no-op while
        // orderSearcher or readyOrders is null.
        if (session != null) {
            if (!isLoop) {
                isLoop = true;
                loopThread = new Thread(this);
                loopThread.start();
            }
        } else {
            if (isLoop) {
                isLoop = false;
                // The interrupt cuts short the sleep in run(); the InterruptedException is logged
                // and the loop then sees isLoop false and ends.
                loopThread.interrupt();
                loopThread = null;
            }
        }
    }

    /**
     * Company info depends on this response because requestCompanyInfo reads the company number
     * from the cached staff, so it is chained from onSuccess rather than sent in parallel.
     */
    private void requestStaffInfo(final String token, final int staffNo, final Runnable handler) {
        StaffInfoRequest.Form form = new StaffInfoRequest.Form();
        form.setNo(staffNo);

        StaffInfoRequest request = new StaffInfoRequest(token, form);
        Call<StaffInfoResponse> call = staffService.info(request);
        call.enqueue(new ServiceCallback<StaffInfoResponse>(service, listener) {
            @Override
            public void onSuccess(StaffInfoResponse response) {
                StaffDetailDto staff = response.getBody();
                AppController.getInstance().setStaff(staff);
                // On the login path orderHandler is the handler; when a handler comes from
                // getStaff, the listener is not told about the new staff here.
                if (handler == orderHandler) {
                    // The staff fetched at login passes the same gate as a later change.
                    listener.onStaffsManagerStaff(staff);
                }

                // At this point the company may not be cached yet, in which case this clears
                // orderSearcher until the company response arrives.
                makeOrderSearcher();
                // Runs after makeOrderSearcher so that the handler sees the searcher state for the
                // newly stored staff.
                handler.run();

                // requestCompanyInfoRequest Async.
                requestCompanyInfo(token, handler);
            }
        });
    }

    private void requestCompanyInfo(final String token, final Runnable handler) {
        CompanyInfoRequest.Form form = new CompanyInfoRequest.Form();
        // Requires the staff already stored in AppController; requestStaffInfo guarantees that by
        // calling setStaff before this method.
        final StaffDetailDto staff = AppController.getInstance().getStaff();
        form.setNo(staff.getCompany().getNo());

        ServiceUtils serviceUtils = ServiceUtils.getInstance();
        CompanyService companyService = serviceUtils.getService(CompanyService.class);

        CompanyInfoRequest request = new CompanyInfoRequest(token, form);
        Call<CompanyInfoResponse> call = companyService.info(request);
        call.enqueue(new ServiceCallback<CompanyInfoResponse>(service, listener) {
            @Override
            public void onSuccess(CompanyInfoResponse response) {
                // Bank, VAN, minimum amount and deposit values are copied from the company onto
                // the staff object read above, so later readers of that object see them without a
                // separate company lookup.
                staff.setBankCode(response.getBody().getBankCode());
                staff.setBankAccountNo(response.getBody().getBankAccountNo());
                staff.setBankAccountOwner(response.getBody().getBankAccountOwner());
                staff.setVbank(response.getBody().getVbank());
                staff.setVanCode(response.getBody().getVanCode());
                staff.setVanStoreCode(response.getBody().getVanStoreCode());
                staff.setMinAmount(response.getBody().getMinAmount());
                staff.setDeposit(response.getBody().getDeposit());
                AppController.getInstance().setCompany(response.getBody());

                // With the company now stored, this is usually the call that finally builds the
                // searcher on login.
                makeOrderSearcher();
                handler.run();
            }
        });
    }

    private void requestCompanySettingInfo(final String token, final int companyNo, final Runnable handler) {
        CompanySettingInfoRequest.Form form = new CompanySettingInfoRequest.Form();
        form.setCompanyNo(companyNo);

        CompanySettingInfoRequest request = new CompanySettingInfoRequest(token, form);
        Call<CompanySettingInfoResponse> call = companySettingService.info(request);
        call.enqueue(new ServiceCallback<CompanySettingInfoResponse>(service, listener) {
            @Override
            public void onSuccess(CompanySettingInfoResponse response) {
                // Stored before makeOrderSearcher so the rebuilt searcher is constructed with this
                // setting.
                CompanySettingDto companySetting = response.getBody();
                AppController.getInstance().setCompanySetting(companySetting);

                makeOrderSearcher();
                handler.run();
            }
        });
    }

    /**
     * 주문완료 전 주문할당 상태 리스트 가져오기.
     */
    public void requestReadyOrders(final Runnable handler) {
        // Without a session nothing is sent and the handler never runs.
        TokenInfo session = service.getSession();
        if (session != null) {
            String token = session.getToken();
            int companyNo = session.getCompanyNo();

            // 6시간 전부터
            Calendar fromCal = DateUtils.currentCal(-21600000L);
            Calendar toCal = DateUtils.currentCal(0);

            // The window begins six hours before now (21,600,000 ms = 6 × 3,600,000), adjusted by
            // DateUtils.beginOfDate, and ends at the current time.
            Date fromDt = DateUtils.beginOfDate(fromCal.getTime());
            Date toDt = toCal.getTime();

            OrderSearchParams form = new OrderSearchParams();
            // Page 0 with size 9999 asks for everything in one page, because the result wholly
            // replaces readyOrders.
            form.setPage(0);
            form.setSize(9999);
            form.setCompanyNo(companyNo);
            form.setSearchFromDt(fromDt);
            form.setSearchToDt(toDt);
            // Only orders in the shop-ready process codes with complete status P are fetched,
            // matching the codes changeOrder uses to keep an order in the list.
            form.setProcessStatusCodes(BaseOrderStatus.SHOP_READY_PROCESS_CODES);
            form.setCompleteStatusCodes(ArrayUtils.newSet(DomainType.CompleteStatusCode.P));

            OrderSearchRequest request = new OrderSearchRequest(token, form);
            Call<OrderSearchResponse> call = orderService.search(request);
            call.enqueue(new ServiceCallback<OrderSearchResponse>(service, listener) {
                @Override
                public void onSuccess(OrderSearchResponse response) {
                    OrderSearchResponse.Data data = response.getBody();
                    List<OrderSummaryDto> orders = data.getList();

                    // Replacing the list also resets every pending change flag, so flags recorded
                    // for the old list are dropped.
                    initReadyOrders(orders);

                    handler.run();
                }
            });
        }
    }


    /**
     * 주문대기 상태로 변경된 주문 가져오기.
     */
    public synchronized List<OrderSummaryDto> getReadyOrders() {
        // Always returns a new list, never null; it is empty while the searcher or the ready list
        // is missing.
        List<OrderSummaryDto> exposeOrders = new ArrayList<>();
        if (orderSearcher != null && readyOrders != null) {
            for (OrderSummaryDto order : readyOrders) {
                AppConstants.OrderMenu orderMenu = orderSearcher.isExpose(order);
                // Orders whose isExpose result is any other menu stay in readyOrders but are not
                // returned until they qualify.
                if (orderMenu == AppConstants.OrderMenu.Ready) {
                    exposeOrders.add(order);
                }
            }

            StaffsOrderSearcher.sort(exposeOrders, null, null, true);
        }
        return exposeOrders;
    }

    /**
     * Does nothing before the searcher exists; otherwise it lets the searcher reload its settings
     * and asks the screen to refresh its order lists.
     */
    public void setStaffsOrderSearcherSettingChanged() {
        if (orderSearcher != null) {
            orderSearcher.setStaffsOrderSearcherSettingChanged(service);
            listener.onStaffsManagerOrdersChanged();
        }
    }

    @Override
    public void run() {
        // Each pass sleeps first, so the first check happens one interval after the thread starts.
        while (isLoop) {
            try {
                Thread.sleep(StaffsServiceConstants.ORDER_LOOP_INTERVAL);
                onChangeOrders();
            } catch (InterruptedException ex) {
                // The loop does not end here; it ends only when isLoop is false at the next check.
                // The generic catch below keeps one failing pass from ending the thread.
                Log.w("galvazo-service", "StaffsManager InterruptedException exception", ex);
            } catch (Exception ex) {
                Log.w("galvazo-service", "StaffsManager Loop Exception exception", ex);
            }
        }
    }

    /**
     * Called after every cached change, from network callbacks and from onReceived; the monitor is
     * reentrant, so the call from onReceived does not block.
     */
    private synchronized void makeOrderSearcher() {
        StaffDetailDto staff = AppController.getInstance().getStaff();
        CompanySettingDto companySetting = AppController.getInstance().getCompanySetting();
        CompanyDetailDto company = AppController.getInstance().getCompany();
        // Example: at login the staff response may arrive before the company response; company is
        // still null, so the searcher is cleared, and it is built once the company arrives.
        if (staff != null && companySetting != null && company != null) {
            orderSearcher = new StaffsOrderSearcher(staff, companySetting, service);

            // Each rebuild reloads the ready list, so a settings or staff push resets the pending
            // change flags after this async fetch completes.
            requestReadyOrders(new Runnable() {
                @Override
                public void run() {
                    // Runs after initReadyOrders has swapped in the new list, so the screen reads
                    // the fresh orders.
                    listener.onStaffsManagerOrdersChanged();
                    orderHandler.run();
                }
            });
        } else {
            orderSearcher = null;
        }
    }

    /**
     * Both fields change together under the monitor, so readers never see a list without its flag
     * map.
     */
    private synchronized void initReadyOrders(List<OrderSummaryDto> orders) {
        readyOrders = orders;
        readyOrderChanges = new HashMap<>();
    }

    private synchronized void initAcceptOrders(List<OrderSummaryDto> orders) {
        acceptOrders = orders;
        acceptOrderChanges = new HashMap<>();
    }

    private synchronized void changeOrder(final OrderSummaryDto order, boolean changedStatus) {
        // The pushed copy replaces any existing entry with the same order number: the old one is
        // removed first and re-added below only if it still has a ready code.
        long orderNo = order.getNo();

        // 일단 삭제한다.
        ArrayUtils.removeIf(readyOrders, new ArrayUtils.EqFunc<OrderSummaryDto>() {
            @Override
            public boolean eq(@NonNull OrderSummaryDto o) {
                return order.getNo() == o.getNo();
            }
        });

        AppConstants.OrderMenu orderMenu;

        // Without a searcher or flag map the order is only removed, and no listener call is made.
        if (orderSearcher != null && readyOrderChanges != null) {
            orderMenu = orderSearcher.isExpose(order);

            DomainType.ProcessStatusCode processStatusCode = order.getProcessStatusCode();
            // An order still in a ready code goes back into the list; a flag is recorded only if
            // it is exposed as Ready right now, and onReceived then delivers it through
            // onChangeOrders.
            if (BaseOrderStatus.SHOP_READY_PROCESS_CODES.contains(processStatusCode)) {
                readyOrders.add(order);

                if (orderMenu == AppConstants.OrderMenu.Ready) {
                    readyOrderChanges.put(orderNo, changedStatus);
                }
            } else {
                // An order that left the ready codes loses any pending flag and is reported at
                // once, with the menu the searcher chose for it.
                readyOrderChanges.remove(orderNo);

                // 주문상태가 변경되었다.
                listener.onStaffsManagerOrderChanged(orderMenu, order, changedStatus);
            }
        }
    }

    /**
     * Only orders already in readyOrders are updated; delay entries for other order numbers are
     * ignored.
     */
    private synchronized void changeDelayOrders(List<OrderDelayDto> orderDelayList) {
        if (orderDelayList != null && readyOrders != null) {
            for (OrderDelayDto delay : orderDelayList) {
                for (OrderSummaryDto existOrder : readyOrders) {
                    if (delay.getNo() == existOrder.getNo()) {
                        // The old delay time is kept as the previous value before the new one is
                        // applied, so each push shifts the pair by one step.
                        existOrder.setPickupDelayPreDt(existOrder.getPickupDelayDt());
                        existOrder.setPickupDelayDt(delay.getPickupDelayDt());
                        // Recorded as false, meaning a data change rather than a status change; it
                        // is delivered once the order is exposed as Ready.
                        readyOrderChanges.put(delay.getNo(), false);
                        // Stops at the first match, so only one list entry per order number is
                        // updated.
                        break;
                    }
                }
            }
        }
    }

    /**
     * Runs from the loop thread, orderHandler and onReceived; the monitor keeps it from
     * interleaving with changeOrder.
     */
    private synchronized void onChangeOrders() {
        List<OrderSummaryDto> orders = getReadyOrders();

        for (OrderSummaryDto order : orders) {
            if (orderSearcher != null) {
                long orderNo = order.getNo();

                // Example: order 42 has flag true and is now exposed as Ready, so the listener
                // gets (Ready, order 42, true) and the flag is removed, so it is reported once. An
                // order that is flagged but not yet Ready keeps its flag for a later pass.
                if (readyOrderChanges.containsKey(orderNo)) {
                    boolean changedStatus = readyOrderChanges.get(orderNo);

                    readyOrderChanges.remove(orderNo);

                    // 주문상태가 변경되었다.
                    listener.onStaffsManagerOrderChanged(AppConstants.OrderMenu.Ready, order, changedStatus);
                }
            }
        }
    }

    /**
     * Dispatches one pushed packet by its runtime type, then sends the combined notifications at
     * the end, so a single packet causes at most one setting, staff and order refresh each.
     */
    public synchronized void onReceived(Packet<?> _callback) {
        boolean isChangedCompanySetting = false;
        boolean isChangedStaff = false;
        boolean isChangedOrder = false;

        TokenInfo session = service.getSession();
        // With no session every packet is dropped, including messages, deposits and connection
        // events.
        if (session == null)
            return;

        int staffNo = session.getNo();
        int companyNo = session.getCompanyNo();
        CompanySettingDto companySetting = AppController.getInstance().getCompanySetting();
        StaffDetailDto staff = AppController.getInstance().getStaff();

        if (_callback instanceof CompanySettingEditCallback) {
            CompanySettingEditCallback callback = (CompanySettingEditCallback)_callback;
            CompanySettingDto companySettingCallback = callback.getBody();

            // Settings for other companies are ignored, so a push for another company changes
            // nothing here.
            if (companySettingCallback.getCompanyNo() == companyNo) {
                AppController.getInstance().setCompanySetting(companySettingCallback);
                makeOrderSearcher();
                isChangedCompanySetting = true;
                isChangedOrder = true;
            }
        } else if (_callback instanceof CompanyStatusEditCallback) {
            CompanyStatusEditCallback callback = (CompanyStatusEditCallback)_callback;
            CompanySettingDto companySettingCallback = callback.getBody();

            if (companySettingCallback.getCompanyNo() == companyNo) {
                AppController.getInstance().setCompanySetting(companySettingCallback);
                makeOrderSearcher();
                isChangedCompanySetting = true;
                isChangedOrder = true;
            }
        } else if (_callback instanceof StaffEditCallback) {
            // The screen is told about every staff edit, including other staff members; only an
            // edit of the logged-in staff updates the cache and searcher.
            StaffEditCallback callback = (StaffEditCallback)_callback;
            StaffSummaryDto staffSummary = callback.getBody();

            // 자신의 직원변경은 StaffDetailDto 타입.
            if (staffSummary.getNo() == staffNo) {
                StaffDetailDto staffDetailDto = AppController.getInstance().getStaff();
                if (staffDetailDto != null) {
                    // Applies the pushed summary to the cached detail object, and the result
                    // becomes the cached staff that is sent to the listener at the end.
                    DownCastingHelper<StaffSummaryDto, StaffDetailDto> downCastingHelper = new DownCastingHelper<>(staffSummary, staff);
                    staff = downCastingHelper.setDownCasting();
                    AppController.getInstance().setStaff(staff);
                }

                makeOrderSearcher();

                isChangedStaff = true;
                isChangedOrder = true;
            }

            // 직원정보수정 알림
            listener.onStaffsStaffEdit(staffSummary);
        } else if (_callback instanceof StaffSettingEditCallback) {
            StaffSettingEditCallback callback = (StaffSettingEditCallback)_callback;
            StaffSettingDto staffSetting = callback.getBody();

            // 자신의 직원설정변경만 적용한다.
            if (staffSetting.getStaffNo() == staffNo && staff != null) {
                // The setting replaces the one on the cached staff object; edits for other staff,
                // or with no cached staff, are ignored.
                staff.setSetting(staffSetting);
                AppController.getInstance().setStaff(staff);

                makeOrderSearcher();

                isChangedStaff = true;
                isChangedOrder = true;
            }
        } else if (_callback instanceof StaffStatusEditCallback) {
            StaffStatusEditCallback callback = (StaffStatusEditCallback)_callback;
            StaffSettingDto staffSetting = callback.getBody();

            // 자신의 직원설정변경만 적용한다.
            if (staffSetting.getStaffNo() == staffNo && staff != null) {
                staff.setSetting(staffSetting);
                AppController.getInstance().setStaff(staff);

                makeOrderSearcher();

                isChangedStaff = true;
                isChangedOrder = true;
            }
        } else if (_callback instanceof OrderRequestCallback) {
            OrderRequestCallback callback = (OrderRequestCallback)_callback;
            OrderSummaryDto order = callback.getBody();

            // Request, expiry and change pushes pass true as changedStatus; edit, coupon recovery
            // and card payment pushes pass false, so the listener can tell a status change from a
            // data change.
            changeOrder(order, true);
            isChangedOrder = true;
        } else if (_callback instanceof OrderExpiredCallback) {
            OrderExpiredCallback callback = (OrderExpiredCallback)_callback;
            OrderSummaryDto order = callback.getBody();

            changeOrder(order, true);
            isChangedOrder = true;
        } else if (_callback instanceof OrderEditCallback) {
            OrderEditCallback callback = (OrderEditCallback)_callback;
            OrderSummaryDto order = callback.getBody(); // 주문 정보가 변경됨.

            changeOrder(order, false);
            isChangedOrder = true;
        } else if (_callback instanceof OrderDelayEditCallback) {
            OrderDelayEditCallback callback = (OrderDelayEditCallback)_callback;
            List<OrderDelayDto> orderDelayList = callback.getBody().getOrders();

            // Delay pushes carry a list, so one packet can update several ready orders at once.
            changeDelayOrders(orderDelayList);
            isChangedOrder = true;
        } else if (_callback instanceof OrderChangeCallback) {
            OrderChangeCallback callback = (OrderChangeCallback)_callback;
            OrderSummaryDto order = callback.getBody();

            changeOrder(order, true);
            isChangedOrder = true;
        } else if (_callback instanceof OrderCouponRecoveryCallback) {
            OrderCouponRecoveryCallback callback = (OrderCouponRecoveryCallback)_callback;
            OrderSummaryDto order = callback.getBody();

            changeOrder(order, false);
            isChangedOrder = true;
        } else if (_callback instanceof CardPaymentCallback) {
            CardPaymentCallback callback = (CardPaymentCallback)_callback;
            OrderSummaryDto order = callback.getBody();

            changeOrder(order, false);
            isChangedOrder = true;
        } else if (_callback instanceof MessageSendCallback) {
            MessageSendCallback callback = (MessageSendCallback)_callback;
            MessageLogDto message = callback.getBody();
            // Message, deposit, connection and location packets are forwarded unchanged and do not
            // touch any cached state.
            listener.onStaffsManagerMessage(message);
        } else if (_callback instanceof DepositChangeCallback) {
            DepositChangeCallback callback = (DepositChangeCallback)_callback;
            DepositChangeCallback.Data data = callback.getBody();
            listener.onStaffsManagerDepositChange(data);
        } else if (_callback instanceof DepositOutCallback) {
            DepositOutCallback callback = (DepositOutCallback)_callback;
            DepositOutCallback.Data data = callback.getBody();
            listener.onStaffsManagerDepositOut(data);
        } else if (_callback instanceof ConnectOnCallback) {
            ConnectOnCallback callback = (ConnectOnCallback)_callback;
            ConnectOnCallback.Data data = callback.getBody();
            listener.onStaffsManagerConnectOn(data);
        } else if (_callback instanceof ConnectOffCallback) {
            ConnectOffCallback callback = (ConnectOffCallback)_callback;
            ConnectOffCallback.Data data = callback.getBody();
            listener.onStaffsManagerConnectOff(data);
        } else if (_callback instanceof StaffLocationChangeCallback) {
            StaffLocationChangeCallback callback = (StaffLocationChangeCallback)_callback;
            StaffSummaryDto staffCallback = callback.getBody();
            listener.onStaffsManagerStaffLocationChange(staffCallback);
        }

        // Reads the setting back from AppController rather than using the local captured before
        // dispatch, so the listener gets the newly stored value.
        if (isChangedCompanySetting) {
            listener.onStaffsManagerCompanySetting(AppController.getInstance().getCompanySetting());
        }
        if (isChangedStaff) {
            // Sends the local staff, which the staff branches above replaced or updated.
            listener.onStaffsManagerStaff(staff);
        }
        // Delivers flags recorded by changeOrder or changeDelayOrders in this call right away
        // instead of waiting for the next loop pass.
        if (isChangedOrder) {
            onChangeOrders();
        }
    }

}
