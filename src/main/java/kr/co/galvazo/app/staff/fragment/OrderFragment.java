/*
 * Shows one order, whose number comes in through the fragment arguments, next to a map in a
 * WebView and a list of connected delivery staff, and lets the user assign, reassign, cancel or
 * end that order. onCreateView binds the views, and onFragmentSession then fires the order-info
 * and staff-search requests. Their responses fill the text fields, choose which action buttons
 * show, and draw markers by calling JavaScript functions of the map page. Picking a rider loads
 * that rider's accepted orders and swaps the detail area for an order list. Status changes go
 * through confirmOrderChange, an optional ConfirmDialogFragment whose data string comes back to
 * onConfirmDialogCallback, then requestOrderChange, and orderEndCheck finally asks the host (an
 * OrderListener) to replace the detail.
 */
package kr.co.galvazo.app.staff.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Calendar;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import kr.co.galvazo.app.common.api.ServiceCallback;
import kr.co.galvazo.app.common.api.ServiceUtils;
import kr.co.galvazo.app.common.api.service.OrderService;
import kr.co.galvazo.app.common.api.service.StaffService;
import kr.co.galvazo.app.common.common.CodeUtils;
import kr.co.galvazo.app.common.common.utils.ArrayUtils;
import kr.co.galvazo.app.common.common.utils.DateUtils;
import kr.co.galvazo.app.common.common.utils.UiUtils;
import kr.co.galvazo.app.common.domain.DomainType;
import kr.co.galvazo.app.common.model.dto.OrderDetailDto;
import kr.co.galvazo.app.common.model.dto.OrderSummaryDto;
import kr.co.galvazo.app.common.model.dto.StaffDetailDto;
import kr.co.galvazo.app.common.model.dto.StaffSummaryDto;
import kr.co.galvazo.app.common.model.foundation.TokenInfo;
import kr.co.galvazo.app.common.model.params.OrderSearchParams;
import kr.co.galvazo.app.common.model.params.StaffSearchParams;
import kr.co.galvazo.app.common.packet.request.OrderChangeRequest;
import kr.co.galvazo.app.common.packet.request.OrderInfoRequest;
import kr.co.galvazo.app.common.packet.request.OrderSearchRequest;
import kr.co.galvazo.app.common.packet.request.StaffInfoRequest;
import kr.co.galvazo.app.common.packet.request.StaffSearchRequest;
import kr.co.galvazo.app.common.packet.response.OrderChangeResponse;
import kr.co.galvazo.app.common.packet.response.OrderInfoResponse;
import kr.co.galvazo.app.common.packet.response.OrderSearchResponse;
import kr.co.galvazo.app.common.packet.response.StaffInfoResponse;
import kr.co.galvazo.app.common.packet.response.StaffSearchResponse;
import kr.co.galvazo.app.common.service.base.BaseOrderStatus;
import kr.co.galvazo.app.common.service.base.BasePartnerCode;
import kr.co.galvazo.app.staff.R;
import kr.co.galvazo.app.staff.activity.OrderDetailActivity;
import kr.co.galvazo.app.staff.adapter.recycler.OrderFragmentOrderRecyclerAdapter;
import kr.co.galvazo.app.staff.adapter.recycler.OrderFragmentRiderRecyclerAdapter;
import kr.co.galvazo.app.staff.base.BaseFragment;
import kr.co.galvazo.app.staff.common.DeliveryUtils;
import kr.co.galvazo.app.staff.common.MapViewUtils;
import kr.co.galvazo.app.staff.fragment.dialog.ConfirmDialogFragment;
import kr.co.galvazo.app.staff.fragment.dialog.OrderChangeDialogFragment;
import kr.co.galvazo.app.staff.service.StaffsOrderSearcher;

import retrofit2.Call;

/**
 * One object plays every listener role here: click listener for all buttons and headers, callback
 * target of both dialogs and both adapters, and the one-shot layout listener that sizes the order
 * list.
 */
public class
OrderFragment
	extends BaseFragment
	implements View.OnClickListener
			 , ConfirmDialogFragment.ConfirmDialogListener
			 , OrderFragmentRiderRecyclerAdapter.OrderFragmentRiderAdapterListener
			 , OrderFragmentOrderRecyclerAdapter.OrderFragmentOrderAdapterListener
			 , ViewTreeObserver.OnGlobalLayoutListener
			 , OrderChangeDialogFragment.OrderChangeDialogListener
{
	/**
	 * Bundle key for the order number; requestOrderInfo, requestOrderChange and responseOrderInfo
	 * all read the number back from the arguments instead of from the order field.
	 */
	private static final String ARG_ORDER_NO = "ARG_ORDER_NO";
	/**
	 * Request code passed to startActivityForResult when the detail opens as an activity in
	 * single-pane layouts.
	 */
	private static final int REQUEST_REPLACE_ORDER = 1001;

	/**
	 * Taken from getContext in onCreateView and used for toasts, resource text and the service
	 * callbacks.
	 */
	private Context context;
	private StaffService staffService;
	private OrderService orderService;

	private OrderFragmentRiderRecyclerAdapter orderFragmentRiderRecyclerAdapter;
	private OrderFragmentOrderRecyclerAdapter orderFragmentOrderRecyclerAdapter;

	private RecyclerView recyclerOrder;
	/**
	 * Orders of the selected rider, set by responseOrderSearch; null until a rider is chosen and
	 * reset to null when a rider with a shown order is deselected.
	 */
	private List<OrderSummaryDto> orderList;
	/**
	 * Its number is the key of its delivery marker, so removeStore can take that marker off the
	 * map again.
	 */
	private OrderSummaryDto selectedOrder; // 검색 Order
	/**
	 * Set only by responseOrderInfo when the response number matches the argument; the click
	 * handlers and map helpers read it without waiting for that response.
	 */
	private OrderSummaryDto order; // 들어온 Order


	private View rootView;
	private OrderListener listener;
	private RecyclerView recyclerRider;
	/**
	 * Connected delivery staff from responseStaffSearch; staffChange replaces entries in place and
	 * onStaffConnectOff removes them.
	 */
	private List<StaffSummaryDto> riderList;
	private WebView wvMap;
	/**
	 * Besides holding the settings, a non-null value marks that createWebView has already loaded
	 * the map page.
	 */
	private WebSettings webSettings;
	/**
	 * Rider currently picked in the rider list, or null; it is the staff number sent with a CO
	 * (assign) change.
	 */
	private StaffSummaryDto staff;
	/**
	 * True when the layout contains detail_container; decides how onOrderListPageDetail shows an
	 * order.
	 */
	private boolean isTwoPane;

	private View llContent;
	private TextView headerPickupRequestDt;
	private TextView headerShopName;
	private TextView headerDeliveryAddress;
	private TextView tvPickupRequestDt;
	private TextView tvDistance;
	private TextView tvShopName;
	private TextView tvDeliveryAddress;
	private TextView tvAmount;
	private TextView tvDeliveryFee;
	private ImageButton ibtnMap;
	private ImageButton ibtnOrderModify;

	private Button btnAssignReset;
	private Button btnAssignCancel;
	private Button btnOrderCancel;
	private Button btnAssign;
	private Button btnEnd;


	/**
	 * Must be implemented by the host context, which onAttach enforces.
	 */
	public interface
	OrderListener
	{
		/**
		 * Called with 0 by orderEndCheck once a change takes the order out of this screen.
		 */
		void onOrderDetailReplace(long no);
		void onOrderListPageDetail(long no);
	}

	/**
	 * Keeps the order number in the arguments bundle, which Android restores when it recreates the
	 * fragment.
	 */
	public static OrderFragment
	newInstance(long no)
	{
		OrderFragment fragment = new OrderFragment();
		Bundle args = new Bundle();
		args.putLong(ARG_ORDER_NO, no);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void
	onAttach(Context context)
	{
		super.onAttach(context);

		try
		{
			// A host without OrderListener fails here with a message naming the host, rather than
			// later at the first callback.
			listener = (OrderListener) context;
		}
		catch (ClassCastException e)
		{
			throw new ClassCastException(context.toString()
				+ " must implement " + OrderListener.class.getSimpleName());
		}
	}

	@Override
	public View
	onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		super.onCreateView(inflater, container, savedInstanceState);

		// Inflated without attaching; the root is kept so responseOrderInfo can register the
		// layout listener on it later.
		rootView = inflater.inflate(R.layout.fragment_order, container, false);
		context = getContext();
		ServiceUtils serviceUtils = ServiceUtils.getInstance();

		orderService = serviceUtils.getService(OrderService.class);

		setTitle(R.string.order_assign);

		staffService = serviceUtils.getService(StaffService.class);
		// createRootView must run before showRecyclerOrder, which reads recyclerOrder and
		// llContent; the start state shows the order details and hides the order list.
		createRootView(rootView);
		showRecyclerOrder(false);

		return rootView;
	}

	@Override
	public void
	onFragmentSession(final TokenInfo session)
	{
		// Both requests run in parallel and may answer in either order, so every marker drawn from
		// them is drawn again in onPageFinished of the map page.
		requestOrderInfo();
		requestStaffSearch();
	}

	@Override
	public void
	onClick(View v)
	{
		// Taps on shop or address, header or value, only move the map center through headerClick.
		if(v == headerShopName || v == tvShopName || v == headerDeliveryAddress || v == tvDeliveryAddress)
		{
			headerClick(v);
		}
		else if (v == ibtnMap)
		{
			MapViewUtils.map(context, order, true);
		}
		else if (v == ibtnOrderModify)
		{
			if(order != null)
			{
				detailOrder(order.getNo());
			}
		}
		else if (v == btnAssignCancel)
		{
			String title = getString(R.string.order_accept_cancel);
			// Accept-cancel is sent through OrderChangeDialogFragment as a CC change with no
			// reserved code; its result comes back through onOrderChanged.
			showOrderChangeDialog(title, DomainType.ProcessStatusCode.CC, null);
		}
		else if (v == btnAssign)
		{
			confirmAssign();
		}
		else if (v == btnEnd)
		{
			String processStatus = getString(R.string.order_end);

			// The end button maps SR to SE and CR to CE; any other status does nothing.
			if(order.getProcessStatusCode() == DomainType.ProcessStatusCode.SR)
			{
				confirmOrderChange(DomainType.ProcessStatusCode.SE, processStatus);
			}
			else if (order.getProcessStatusCode() == DomainType.ProcessStatusCode.CR)
			{
				confirmOrderChange(DomainType.ProcessStatusCode.CE, processStatus);
			}

		}
		else if (v == btnAssignReset)
		{
			// Reassignment needs a selected rider different from the assigned one; the reset label
			// passed on is what later chains the CO assign in requestOrderChange.
			if(staff == null)
			{
				Toast.makeText(context, "배정 변경할 직원을 선택해 주세요.", Toast.LENGTH_SHORT).show();
			}
			else
			{
				if(staff.getNo() == order.getStaffNo())
				{
					Toast.makeText(context, "이미 배정되어 있는 직원입니다.", Toast.LENGTH_SHORT).show();
				}
				else
				{
					String processStatus = getString(R.string.order_assign_reset);

					confirmOrderChange(DomainType.ProcessStatusCode.CC, processStatus);
				}
			}
		}
		else if (v == btnOrderCancel)
		{
			String processStatus = getString(R.string.order_cancel);

			// Order cancel requests CR, labelled with the cancel string.
			confirmOrderChange(DomainType.ProcessStatusCode.CR, processStatus);
		}
	}

	/**
	 * data tells the dialogs apart: the assign dialog sends the assign label itself, the others
	 * send "command|STATUS" strings built in confirmOrderChange. A "No" answer (isOk false) does
	 * nothing.
	 */
	@Override
	public void
	onConfirmDialogCallback(boolean isOk, String data)
	{
		if(isOk)
		{
			if(TextUtils.equals(getString(R.string.order_assign), data))
			{
				// The rider is checked again here because the selection may have been cleared
				// while the dialog was open.
				if (staff == null)
				{
					Toast.makeText(context, "배정할 직원을 선택해 주세요.", Toast.LENGTH_SHORT).show();
				}
				else
				{
					confirmOrderChange(DomainType.ProcessStatusCode.CO, null);
				}
			}
			else
			{
				// TextUtils.split takes a regular expression, hence the escaped pipe. Example:
				// "order_assign_reset|CC" gives ["order_assign_reset", "CC"], and valueOf("CC")
				// yields the CC status.
				String[] arr = TextUtils.split(data, "\\|");
				String cmd = arr[0];

				if("order_change".equals(cmd))
				{
					DomainType.ProcessStatusCode processStatusCode = DomainType.ProcessStatusCode.valueOf(arr[1]);

					// No label is passed, so the success callback does not chain an assignment.
					requestOrderChange(processStatusCode, null, null);
				}
				else if ("order_assign_reset".equals(cmd))
				{
					String processStatus = getString(R.string.order_assign_reset);
					DomainType.ProcessStatusCode processStatusCode = DomainType.ProcessStatusCode.valueOf(arr[1]);

					// Passing the reset label makes the success callback follow the CC change with
					// a CO assign to the selected rider, and CHANGE marks the CC step as part of a
					// reassignment.
					requestOrderChange(processStatusCode, processStatus, DomainType.ReservedCode.CHANGE);
				}
				else if ("order_cancel".equals(cmd))
				{
					String processStatus = getString(R.string.order_cancel);
					DomainType.ProcessStatusCode processStatusCode = DomainType.ProcessStatusCode.valueOf(arr[1]);

					requestOrderChange(processStatusCode, processStatus, null);
				}
			}
		}
	}

	/**
	 * Rider row tapped in the rider adapter.
	 */
	@Override
	public void
	holderItemClick(StaffSummaryDto staff)
	{
		staffClick(staff);
	}

	/**
	 * Order row tapped in the order adapter; puts that order's delivery marker on the map.
	 */
	@Override
	public void
	holderItemClick(OrderSummaryDto order)
	{
		addDelivery(order);
	}

	@Override
	public void
	onGlobalLayout()
	{
		// Gives the order list exactly the measured size of llContent, so the two views swap in
		// the same space.
		recyclerOrder.setLayoutParams(new FrameLayout.LayoutParams(llContent.getWidth(), llContent.getHeight()));

		//noinspection deprecation
		ViewTreeObserver obs = rootView.getViewTreeObserver();
		// Removing itself makes the sizing run once per registration in responseOrderInfo.
		obs.removeGlobalOnLayoutListener(this);
	}

	@Override
	public void
	onOrderChanged(OrderDetailDto order)
	{
		// Result of OrderChangeDialogFragment; the same end check as after a direct change.
		orderEndCheck(order);
	}

	public void
	responseStaff(StaffDetailDto staff)
	{


	}

	/**
	 * Location pushes for staff of another company are ignored, and so is every push while no
	 * session exists.
	 */
	public void
	onStaffLocationChange(StaffSummaryDto staff)
	{
		TokenInfo session = getSession();

		if(session != null)
		{
			int companyNo = session.getCompanyNo();

			if(companyNo == staff.getCompany().getNo())
			{
				staffChange(staff);
			}
		}
	}

	/**
	 * Classifies the order's move by whether its previous and current statuses are in
	 * ACCEPT_PROCESS_CODES: outside to inside is "in", inside to outside is "out", anything else
	 * is neither. Orders without a staff number are ignored.
	 */
	public void
	onOrderFragmentOrderChanged(OrderSummaryDto order)
	{
		if(order == null || order.getStaffNo() == null)
		{
			return;
		}

		Set<DomainType.ProcessStatusCode> processCodes = BaseOrderStatus.ACCEPT_PROCESS_CODES;

		boolean isProcessPreStatus = processCodes.contains(order.getProcessPreStatusCode());
		boolean isProcessStatus = processCodes.contains(order.getProcessStatusCode());
		boolean isInAcceptStatus = false;
		boolean isOutAcceptStatus = false;

		if(!isProcessPreStatus && isProcessStatus)
		{
			isInAcceptStatus = true;
		}

		if(isProcessPreStatus && !isProcessStatus)
		{
			isOutAcceptStatus = true;
		}

		// Only an in or out move changes a rider's workload, so only then is the rider's info
		// fetched again to refresh the count on the marker.
		if(isInAcceptStatus || isOutAcceptStatus)
		{
			// 멤버 카운트 처리
			requestStaffInfo(order.getStaffNo());
		}

		// The list is edited only when it belongs to the rider currently selected.
		if(orderList == null || staff == null || order.getStaffNo() != staff.getNo())
		{
			return;
		}

		// An empty list gets the order first, so the loop below has an entry to match.
		if(isInAcceptStatus && orderList.isEmpty())
		{
			orderList.add(order);
		}

		// For "in", a matching number is replaced; with no match, the order is appended at the
		// last index. Example: [5, 7] with order 9 appends at i=1 to give [5, 7, 9], and i=2 then
		// matches 9 and ends the loop. For "out", the match is removed; for neither, the method
		// returns without touching the view.
		for(int i = 0; i < orderList.size(); i++)
		{
			if(isInAcceptStatus)
			{
				if(orderList.get(i).getNo() == order.getNo())
				{
					orderList.set(i, order);
					break;
				}
				else
				{
					if(i == orderList.size() - 1)
					{
						orderList.add(order);
					}
				}
			}
			else if(isOutAcceptStatus)
			{
				if(orderList.get(i).getNo() == order.getNo())
				{
					orderList.remove(i);
					break;
				}
			}
			else
			{
				return;
			}
		}

		showRecyclerOrder(orderList.size() > 0);

		// Keeps the changed list in the order StaffsOrderSearcher gives it, with the last argument
		// true and no other criteria.
		StaffsOrderSearcher.sort(orderList, null, null, true);

		orderFragmentOrderRecyclerAdapter.clear();
	}

	private void
	requestOrderInfo()
	{
		TokenInfo session = getSession();

		if(session != null)
		{
			String token = session.getToken();
			// Without a session nothing is requested, and the details stay empty.
			long orderNo = getArguments().getLong(ARG_ORDER_NO);
			OrderInfoRequest.Form form = new OrderInfoRequest.Form();

			form.setNo(orderNo);

			final OrderInfoRequest request = new OrderInfoRequest(token, form);
			Call<OrderInfoResponse> call = orderService.info(request);

			call.enqueue(new ServiceCallback<OrderInfoResponse>(context, getBaseActivity())
			{
				@Override
				public void
				onSuccess(OrderInfoResponse response)
				{
					responseOrderInfo(response.getBody());
				}
			});
		}
	}

	public void
	requestStaffSearch()
	{
		TokenInfo session = getSession();

		if(session != null)
		{
			String token = session.getToken();
			int companyNo = session.getCompanyNo();
			StaffSearchParams form;
			final StaffSearchRequest request;
			Call<StaffSearchResponse> call;
			Set<DomainType.Role> roleSet = new HashSet<>();

			roleSet.add(DomainType.Role.DELIVER);

			form = new StaffSearchParams();
			form.setCompanyNo(companyNo);
			form.setPage(0);
			form.setConnectedYn(true);
			form.setRoles(roleSet);

			request = new StaffSearchRequest(token, form);
			call = staffService.search(request);
			call.enqueue(new ServiceCallback<StaffSearchResponse>(context, getBaseActivity())
			{
				@Override
				public void
				onSuccess(StaffSearchResponse data)
				{
					super.onSuccess(data);
					responseStaffSearch(data.getBody().getList());
				}
			});
		}
	}

	private void
	requestOrderSearch()
	{
		TokenInfo session = getSession();

		if(session != null)
		{
			String token = session.getToken();
			int staffNo = staff.getNo();

			// Both ends come from the same shifted current time, then beginOfDate and endOfDate
			// widen them to that one calendar day.
			Calendar fromCal = DateUtils.currentCal(-21600000L);
			Calendar toCal = DateUtils.currentCal(-21600000L);
			Date fromDt = DateUtils.beginOfDate(fromCal.getTime());
			Date toDt = DateUtils.endOfDate(toCal.getTime());
			OrderSearchParams form = new OrderSearchParams();

			form.setPage(0);
			// A page size of 9999 with page 0 fetches the rider's orders in one response.
			form.setSize(9999);
			form.setStaffNo(staffNo);
			form.setAssignStaffNo(staffNo);
			form.setSearchFromDt(fromDt);
			form.setSearchToDt(toDt);
			// Only accepted, not yet completed (complete status P) orders assigned to this rider
			// are listed.
			form.setProcessStatusCodes(BaseOrderStatus.ACCEPT_PROCESS_CODES);
			form.setCompleteStatusCodes(ArrayUtils.newSet(DomainType.CompleteStatusCode.P));

			final OrderSearchRequest request = new OrderSearchRequest(token, form);
			Call<OrderSearchResponse> call = orderService.search(request);

			call.enqueue(new ServiceCallback<OrderSearchResponse>(context, getBaseActivity())
			{
				@Override
				public void onSuccess(OrderSearchResponse response)
				{
					responseOrderSearch(response.getBody().getList());
				}
			});
		}
	}

	private void
	requestStaffInfo(int no)
	{
		TokenInfo session = getSession();

		if(session != null)
		{
			String token = session.getToken();
			StaffInfoRequest.Form form;
			final StaffInfoRequest request;
			Call<StaffInfoResponse> call;
			Set<DomainType.Role> roleSet = new HashSet<>();

			roleSet.add(DomainType.Role.DELIVER);

			form = new StaffInfoRequest.Form();
			form.setNo(no);

			request = new StaffInfoRequest(token, form);
			call = staffService.info(request);
			call.enqueue(new ServiceCallback<StaffInfoResponse>(context, getBaseActivity())
			{
				@Override
				public void onSuccess(StaffInfoResponse data)
				{
					super.onSuccess(data);
					responseStaffInfo(data.getBody());
				}
			});
		}
	}

	private void
	requestOrderChange(final DomainType.ProcessStatusCode processStatusCode, final String processStatus, DomainType.ReservedCode reservedCode)
	{
		TokenInfo session = getSession();

		if(session != null)
		{
			String token = session.getToken();
			long orderNo = getArguments().getLong(ARG_ORDER_NO);
			OrderChangeRequest.Form form = new OrderChangeRequest.Form();
			final OrderChangeRequest request;
			Call<OrderChangeResponse> call;

			form.setNo(orderNo);
			form.setProcessStatusCode(processStatusCode);

			if(processStatusCode == DomainType.ProcessStatusCode.CO)
			{
				form.setStaffNo(staff.getNo());
			}

			form.setReserved(reservedCode);

			request = new OrderChangeRequest(token, form);
			call = orderService.change(request);
			call.enqueue(new ServiceCallback<OrderChangeResponse>(context, getBaseActivity())
			{
				@Override
				public void onSuccess(OrderChangeResponse response)
				{
					// Reassignment is two calls: the CC change that releases the current rider,
					// then right after its success a CO assign to the selected rider.
					if(processStatus != null && processStatus.equals(getString(R.string.order_assign_reset)))
					{
						confirmOrderChange(DomainType.ProcessStatusCode.CO, null);
					}

					OrderDetailDto changedOrder = response.getBody();
					// Each successful change is checked for whether this screen should be
					// replaced.
					orderEndCheck(changedOrder);
				}
			});
		}
	}

	private void
	orderEndCheck(OrderDetailDto changedOrder)
	{
		boolean isBack = BaseOrderStatus.BACK_PROCESS_CODES.contains(changedOrder.getProcessStatusCode());
		boolean isAssign = DomainType.ProcessStatusCode.CO == changedOrder.getProcessStatusCode();
		// A null complete status also counts as complete here.
		boolean isComplete = DomainType.CompleteStatusCode.P == changedOrder.getCompleteStatusCode() ? false : true;

		if(isBack || isAssign || isComplete)
		{
			listener.onOrderDetailReplace(0);
		}
	}

	public void
	responseOrderInfo(OrderSummaryDto order)
	{
		long orderNo = getArguments().getLong(ARG_ORDER_NO);

		// A response for another order number is ignored.
		if(order.getNo() == orderNo)
		{
			this.order = order;
			createWebView();

			// Rider markers and the store markers keyed 0 are cleared before the shop and customer
			// markers are added with key 0. Calls made before the page has loaded are repeated in
			// onPageFinished.
			webRemoveRider(0);
			webRemoveStore(0);
			webAddStore("매장", order.getShopName(), order.getPickupLng(), order.getPickupLat(), 0);
			webAddStore("고객", order.getDeliveryName(), order.getDeliveryLng(), order.getDeliveryLat(), 0);

			prevProcessStatusCodeCheck();

			CharSequence deliveryAddress = CodeUtils.getNewShortAddress(order.getDeliveryAddress(),
					order.getDeliveryAddressBunji(), order.getDeliveryAddressDetail(),
					order.getDeliveryAddressStreet(), order.getDeliveryAddressBuilding());

			tvPickupRequestDt.setText(DateUtils.formatDatetime(order.getPickupDelayDt()));
			tvShopName.setText(order.getShopName());
			tvDeliveryAddress.setText(deliveryAddress);
			tvAmount.setText(CodeUtils.price(order.getAmount()));
			tvDistance.setText(CodeUtils.distance(order.getDistance()));
			tvDeliveryFee.setText(DeliveryUtils.getDisplayDeliveryFee(order));

			// Sizing waits for the next layout pass, when llContent has real dimensions.
			rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);

			// Runs after the default texts are set so its replacements win.
			partnerCodeCheck();
		}
	}

	private void
	partnerCodeCheck()
	{
		if("KIDARI".equals(order.getPartnerCode()))
		{
			headerPickupRequestDt.setText(context.getText(R.string.kidari_pickup_requestDt_));
			headerShopName.setText(context.getText(R.string.kidari_order_message));

			CharSequence pickupAddress = CodeUtils.getNewShortAddress(order.getPickupAddress(),
					order.getPickupAddressBunji(), order.getPickupAddressDetail(),
					order.getPickupAddressStreet(), order.getPickupAddressBuilding());

			tvDeliveryAddress.setText(pickupAddress);
		}
	}

	private void
	headerClick(View v)
	{
		if(v == headerShopName || v == tvShopName)
		{

			if("KIDARI".equals(order.getPartnerCode()))
			{

			}
			else
			{
				webSetCenterPoint(order.getPickupLng(), order.getPickupLat());
			}
		}
		else if (v == headerDeliveryAddress || v == tvDeliveryAddress)
		{
			if("KIDARI".equals(order.getPartnerCode()))
			{
				webSetCenterPoint(order.getPickupLng(), order.getPickupLat());
			}
			else
			{
				webSetCenterPoint(order.getDeliveryLng(), order.getDeliveryLat());
			}
		}
	}

	private void
	responseStaffSearch(List<StaffSummaryDto> list)
	{
		riderList = list;
		orderFragmentRiderRecyclerAdapter = new OrderFragmentRiderRecyclerAdapter(list, this);
		recyclerRider.setAdapter(orderFragmentRiderRecyclerAdapter);
		webAddRiders();
	}

	private void
	responseOrderSearch(List<OrderSummaryDto> list)
	{
		orderList = list;
		orderFragmentOrderRecyclerAdapter = new OrderFragmentOrderRecyclerAdapter(context, list, this);
		recyclerOrder.setAdapter(orderFragmentOrderRecyclerAdapter);
		showRecyclerOrder(list.size() > 0);
		TokenInfo session = getSession();
		orderFragmentOrderRecyclerAdapter.setSession(session);
	}

	private void
	responseStaffInfo(StaffSummaryDto staff)
	{
		staffChange(staff);
	}

	private void
	staffClick(StaffSummaryDto staff)
	{
		this.staff = staff;

		showRecyclerOrder(staff != null);

		if(staff == null)
		{
			if(selectedOrder != null)
			{
				webRemoveStore(selectedOrder.getNo());
				webSetCenterPoint(order.getPickupLng(), order.getPickupLat());

				orderList = null;
				selectedOrder = null;
				orderFragmentOrderRecyclerAdapter.clear();
			}
		}
		else
		{
			requestOrderSearch();

			// Removing before adding keeps one marker per rider number while its label is redrawn.
			webRemoveRider(staff.getNo());

			int processCount = staff.getData().getProcessCount();

			// A negative count is shown as 0. Example: name "A" with count -1 gives the label
			// "A(0)".
			if(processCount < 0)
			{
				processCount = 0;
			}

			String name = String.format("%s(%s)", staff.getName(), processCount);
			webAddRider(staff.getNo(), name, staff.getLng(), staff.getLat());
			webSetCenterPoint(staff.getLng(), staff.getLat());
		}
	}

	private void
	addDelivery(OrderSummaryDto order)
	{
		if(selectedOrder != null)
		{
			webRemoveStore(selectedOrder.getNo());
		}

		selectedOrder = order;

		CharSequence delivery = CodeUtils.getShortAddress(selectedOrder.getDeliveryAddress(),
				selectedOrder.getDeliveryAddressBunji(), selectedOrder.getDeliveryAddressDetail());

		webAddStore("", delivery, selectedOrder.getDeliveryLng(), selectedOrder.getDeliveryLat(), selectedOrder.getNo());
		webSetCenterPoint(selectedOrder.getDeliveryLng(), selectedOrder.getDeliveryLat());
	}

	private void
	confirmOrderChange(DomainType.ProcessStatusCode processStatusCode, String processStatus)
	{
		// A dialog is shown only when the target status is in BACK_PROCESS_CODES and the current
		// status is not DO; otherwise the change is sent directly, a reassignment with the same
		// CHANGE reserved code as after the dialog.
		boolean requireConfirm = order.getProcessStatusCode() != DomainType.ProcessStatusCode.DO;

		if(!(requireConfirm & BaseOrderStatus.BACK_PROCESS_CODES.contains(processStatusCode)))
		{
			requestOrderChange(processStatusCode, processStatus,
					getString(R.string.order_assign_reset).equals(processStatus) ? DomainType.ReservedCode.CHANGE : null);
		}
		else
		{
			if(processStatus == null)
			{
				// Without a label, the dialog title falls back to the display name of the target
				// status.
				processStatus = CodeUtils.getOrderProcessStatus(context, processStatusCode).toString();
			}

			String title = processStatus;
			String message = String.format(getString(R.string.order_change_message), title);
			String no = getString(R.string.no);
			String yes = getString(R.string.yes);
			String data = null;

			// The data string records which follow-up onConfirmDialogCallback must run: the reset
			// label gives "order_assign_reset|STATUS", the accept-cancel label
			// "order_change|STATUS", and every other label, end included, "order_cancel|STATUS".
			if((processStatus != null) && (processStatus.equals(getString(R.string.order_assign_reset))))
			{
				data = String.format("order_assign_reset|%s", processStatusCode.toString());
			}
			else if (processStatus.equals(getString(R.string.order_accept_cancel)))
			{
				data = String.format("order_change|%s", processStatusCode.toString());
			}
			else
			{
				data = String.format("order_cancel|%s", processStatusCode.toString());
			}

			ConfirmDialogFragment dialog = ConfirmDialogFragment
					.newInstance(false, title, message, no, yes, data, this);
			dialog.show(getChildFragmentManager(), ConfirmDialogFragment.class.getName());
			UiUtils.hideKeyboard(getBaseActivity());
		}
	}

	private void
	showOrderChangeDialog(String title, DomainType.ProcessStatusCode processStatusCode, DomainType.ReservedCode reservedCode)
	{
		if(order != null)
		{
			OrderChangeDialogFragment dialog = OrderChangeDialogFragment.newInstance(this, title,
					order.getNo(), processStatusCode, order.getStaffNo(), reservedCode);
			dialog.show(getChildFragmentManager(), getClass().getName());
		}
	}

	private void
	staffChange(StaffSummaryDto staff)
	{
		if(riderList != null)
		{
			for(int i = 0; i < riderList.size(); i++)
			{
				if(staff.getNo() == riderList.get(i).getNo())
				{
					riderList.set(i, staff);
					orderFragmentRiderRecyclerAdapter.notifyItemChanged(i);

					if(wvMap != null)
					{
						webRemoveRider(riderList.get(i).getNo());

						int processCount = riderList.get(i).getData().getProcessCount();

						if(processCount < 0)
						{
							processCount = 0;
						}

						String name = String.format("%s(%s)", riderList.get(i).getName(), processCount);

						webAddRider(riderList.get(i).getNo(), name, riderList.get(i).getLng(), riderList.get(i).getLat());
					}
				}
			}
		}
	}

	private void
	showRecyclerOrder(final boolean isRecycleOrder)
	{
		recyclerOrder.setVisibility(isRecycleOrder ? View.VISIBLE : View.INVISIBLE);
		llContent.setVisibility(isRecycleOrder ? View.INVISIBLE : View.VISIBLE);
	}

	public void
	onStaffConnectOff(int deliverNo)
	{
		if(riderList != null)
		{
			if(staff != null && staff.getNo() == deliverNo)
			{
				staff = null;
			}

			for(int i = 0; i < riderList.size(); i++)
			{
				if(riderList.get(i).getNo() == deliverNo)
				{
					riderList.remove(i);

					if(orderFragmentRiderRecyclerAdapter != null)
					{
						orderFragmentRiderRecyclerAdapter.clear();
					}

					webAddRiders();
					return;
				}
			}
		}
	}

	private void
	detailOrder(long orderNo)
	{
		listener.onOrderListPageDetail(orderNo);
	}

	private void
	confirmAssign()
	{
		String data = getString(R.string.order_assign);
		String title = getString(R.string.order_assign);
		String message = String.format(getString(R.string.order_change_message), title);
		String no = getString(R.string.no);
		String yes = getString(R.string.yes);

		ConfirmDialogFragment dialog = ConfirmDialogFragment
				.newInstance(false, title, message, no, yes, data, this);
		dialog.show(getChildFragmentManager(), ConfirmDialogFragment.class.getName());
		UiUtils.hideKeyboard(getBaseActivity());
	}

	/**
	 * 투 페인이면 상세 영역에 주문 상세를 표시하고, 아니면 주문 상세 화면을 연다
	 */
	public void
	onOrderListPageDetail(long orderNo)
	{
		// isTwoPane comes from createRootView. In two-pane layouts a new OrderFragment for that
		// number is nested through the child fragment manager; otherwise the number is sent as the
		// EXTRA_ORDER_NO extra.
		if(isTwoPane)
		{
			OrderFragment orderDetailFragment = OrderFragment.newInstance(orderNo);
			getChildFragmentManager()
					.beginTransaction()
					.replace(R.id.detail_container, orderDetailFragment)
					.commit();
		}
		else
		{
			Intent intent = new Intent(getActivity(), OrderDetailActivity.class);
			intent.putExtra("EXTRA_ORDER_NO", orderNo);
			startActivityForResult(intent, REQUEST_REPLACE_ORDER);
		}
	}

	private void
	webSetCenterPoint(double x, double y)
	{
		wvMap.loadUrl("javascript:setCenterPoint('" + x + "', '" + y + "', '0')");
	}

	private void
	webAddRiders()
	{
		if(riderList != null)
		{
			for(int i = 0; i < riderList.size(); i++)
			{
				webRemoveRider(riderList.get(i).getNo());

				int processCount = riderList.get(i).getData().getProcessCount();

				if(processCount < 0)
				{
					processCount = 0;
				}

				String name = String.format("%s(%s)", riderList.get(i).getName(), processCount);
				webAddRider(riderList.get(i).getNo(), name, riderList.get(i).getLng(), riderList.get(i).getLat());
			}
		}
	}

	private void
	webAddRider(int no, String name, double x, double y)
	{
		// Only the free-text name is escaped; numbers and coordinates cannot contain a quote.
		wvMap.loadUrl("javascript:addRider('" + no + "', '" + escapeJs(name) + "', '" + x + "', '" + y + "')");
	}

	private void
	webRemoveRider(int no)
	{
		wvMap.loadUrl("javascript:removeRider('" + no + "')");
	}

	private void
	webAddStore(String name, CharSequence address, double x, double y, long orderNo)
	{
		// Name and address are text from the order and are escaped; the order number is the marker
		// key used by removeStore.
		wvMap.loadUrl("javascript:addStore('" + escapeJs(name) + "', '"
				+ escapeJs(address) + "', '" + x + "', '" + y + "', '" + orderNo + "')"
		);
	}

	// 작은따옴표 JS 문자열 리터럴에 넣을 수 있도록 이스케이프
	private static String
	escapeJs(Object value)
	{
		// Backslashes are doubled first so the backslashes added for quotes and line breaks are
		// not doubled again. Example: O'Neil becomes O\'Neil. A null value becomes the text
		// "null".
		return String.valueOf(value)
				.replace("\\", "\\\\")
				.replace("'", "\\'")
				.replace("\n", "\\n")
				.replace("\r", "\\r");
	}

	private void
	webRemoveStore(long orderNo)
	{
		wvMap.loadUrl("javascript:removeStore('" + orderNo + "')");
	}

	private void
	prevProcessStatusCodeCheck()
	{
		// Sets button visibility from the current status: End when it can change to SE or CE,
		// Assign for ready statuses, reset and accept-cancel only when neither applies.
		DomainType.ProcessStatusCode prevProcessStatusCode = order.getProcessStatusCode();
		Set<DomainType.ProcessStatusCode> cancelset = new HashSet<>();

		cancelset.addAll(BaseOrderStatus.CAN_CHANGE_STATUS.get(DomainType.ProcessStatusCode.SE));
		cancelset.addAll(BaseOrderStatus.CAN_CHANGE_STATUS.get(DomainType.ProcessStatusCode.CE));

		btnEnd.setVisibility(cancelset.contains(prevProcessStatusCode) ? View.VISIBLE : View.GONE);
		Set<DomainType.ProcessStatusCode> readySet = BaseOrderStatus.READY_PROCESS_CODES;
		btnAssign.setVisibility(readySet.contains(prevProcessStatusCode) ? View.VISIBLE : View.GONE);

		boolean readyAllSet = readySet.contains(prevProcessStatusCode) || cancelset.contains(prevProcessStatusCode);

		btnAssignReset.setVisibility(readyAllSet ? View.GONE : View.VISIBLE);
		btnAssignCancel.setVisibility(readyAllSet ? View.GONE : View.VISIBLE);
		// Order cancel shows only for a ready status and a partner code not in
		// CAN_NOT_CANCEL_PARTNER_CODES.
		btnOrderCancel.setVisibility(
				(!BaseOrderStatus.READY_PROCESS_CODES.contains(prevProcessStatusCode)
						|| BasePartnerCode.CAN_NOT_CANCEL_PARTNER_CODES.contains(order.getPartnerCode()))
						? View.GONE : View.VISIBLE);
	}

	private void
	createWebView()
	{
		// Runs its body once; the map page gets the pickup longitude and latitude as the rX and rY
		// query values.
		if(webSettings == null)
		{
			wvMap.setWebViewClient(new WebViewClient());
			webSettings = wvMap.getSettings();
			// JavaScript must be enabled for the javascript: URLs the web helpers load.
			webSettings.setJavaScriptEnabled(true);
			webSettings.setLoadWithOverviewMode(true);
			webSettings.setUseWideViewPort(true);

			String web_url = getString(R.string.map_url)+"?rX="+order.getPickupLng()+"&rY="+order.getPickupLat();

			wvMap.loadUrl(web_url);
			// This client replaces the plain one set above; once the page is loaded, its markers
			// are added again, because calls made earlier may run before the page's functions
			// exist.
			wvMap.setWebViewClient(new WebViewClient()
			{
				@Override
				public void
				onPageFinished(WebView view, String url)
				{
					super.onPageFinished(view, url);
					webAddStore("매장", order.getShopName(), order.getPickupLng(), order.getPickupLat(), 0);
					webAddStore("고객", order.getDeliveryName(), order.getDeliveryLng(), order.getDeliveryLat(), 0);
					webAddRiders();
				}
			});
		}
	}

	private void
	createRootView(View rootView)
	{
		recyclerOrder = (RecyclerView) rootView.findViewById(R.id.recycler_order);
		llContent = rootView.findViewById(R.id.ll_content);
		headerPickupRequestDt = (TextView) rootView.findViewById(R.id.header_pickup_request_dt);
		headerShopName = (TextView) rootView.findViewById(R.id.header_shop_name);
		headerDeliveryAddress = (TextView) rootView.findViewById(R.id.header_delivery_address);
		tvPickupRequestDt = (TextView) rootView.findViewById(R.id.tv_pickup_request_dt);
		tvDistance = (TextView) rootView.findViewById(R.id.tv_distance);
		tvShopName = (TextView) rootView.findViewById(R.id.tv_shop_name);
		tvDeliveryAddress = (TextView) rootView.findViewById(R.id.tv_delivery_address);
		tvAmount = (TextView) rootView.findViewById(R.id.tv_amount);
		tvDeliveryFee = (TextView) rootView.findViewById(R.id.tv_delivery_fee);
		ibtnMap = (ImageButton) rootView.findViewById(R.id.ibtn_map);
		ibtnOrderModify = (ImageButton) rootView.findViewById(R.id.ibtn_order_modify);
		recyclerRider = (RecyclerView) rootView.findViewById(R.id.recycler_rider);
		wvMap = (WebView) rootView.findViewById(R.id.wv_daum_map);
		btnAssignReset = (Button) rootView.findViewById(R.id.btn_assign_reset);
		btnAssignCancel = (Button) rootView.findViewById(R.id.btn_assign_cancel);
		btnOrderCancel = (Button) rootView.findViewById(R.id.btn_order_cancel);
		btnAssign = (Button) rootView.findViewById(R.id.btn_assign);
		btnEnd = (Button) rootView.findViewById(R.id.btn_end);

		headerShopName.setOnClickListener(this);
		headerDeliveryAddress.setOnClickListener(this);
		tvShopName.setOnClickListener(this);
		tvDeliveryAddress.setOnClickListener(this);
		ibtnMap.setOnClickListener(this);
		ibtnOrderModify.setOnClickListener(this);
		btnAssignReset.setOnClickListener(this);
		btnAssignCancel.setOnClickListener(this);
		btnOrderCancel.setOnClickListener(this);
		btnAssign.setOnClickListener(this);
		btnEnd.setOnClickListener(this);
		// All action buttons start hidden until prevProcessStatusCodeCheck knows the order status.
		btnAssignReset.setVisibility(View.GONE);
		btnAssignCancel.setVisibility(View.GONE);
		btnOrderCancel.setVisibility(View.GONE);
		btnAssign.setVisibility(View.GONE);
		btnEnd.setVisibility(View.GONE);

		// Only a layout that has the detail container makes this fragment open orders in place.
		isTwoPane = rootView.findViewById(R.id.detail_container) != null;
	}
}
