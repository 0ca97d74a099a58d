/*
 * Shows and edits one staff member's profile and settings. onCreateView binds the layout, gets the
 * API services, hides the content and checks the logged-in user's roles, which can close the
 * screen. onFragmentSession loads the staff and the staff's partner settings. When the staff
 * arrives, the content is shown and filled, and then the staff groups and order groups are loaded
 * for the two spinners. Dialog callbacks keep pending choices in fields, and two save requests
 * merge those fields and the typed text with the loaded staff; the activity finishes once both
 * saves succeed, or right after a status change is saved.
 */
package kr.co.galvazo.app.staff.fragment;

import static kr.co.galvazo.app.common.common.utils.FormatUtils.string2double;
import static kr.co.galvazo.app.common.common.utils.FormatUtils.string2int;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Toast;

import com.codetroopers.betterpickers.calendardatepicker.CalendarDatePickerDialogFragment;
import com.codetroopers.betterpickers.radialtimepicker.RadialTimePickerDialogFragment;

import java.sql.Date;
import java.sql.Time;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import kr.co.galvazo.app.common.api.ServiceCallback;
import kr.co.galvazo.app.common.api.ServiceUtils;
import kr.co.galvazo.app.common.api.service.OrderGroupService;
import kr.co.galvazo.app.common.api.service.StaffGroupService;
import kr.co.galvazo.app.common.api.service.StaffPartnerSettingService;
import kr.co.galvazo.app.common.api.service.StaffService;
import kr.co.galvazo.app.common.api.service.StaffSettingService;
import kr.co.galvazo.app.common.api.service.VbankService;
import kr.co.galvazo.app.common.common.CodeUtils;
import kr.co.galvazo.app.common.common.DomainTypeUtils;
import kr.co.galvazo.app.common.common.utils.FormatUtils;
import kr.co.galvazo.app.common.databinding.converter.DepositViewConverter;
import kr.co.galvazo.app.common.databinding.converter.VbankViewConverter;
import kr.co.galvazo.app.common.databinding.view.DepositView;
import kr.co.galvazo.app.common.databinding.view.VbankView;
import kr.co.galvazo.app.common.domain.DomainType;
import kr.co.galvazo.app.common.domain.DomainType.ActorType;
import kr.co.galvazo.app.common.domain.DomainType.Role;
import kr.co.galvazo.app.common.domain.DomainType.StaffStatus;
import kr.co.galvazo.app.common.model.dto.AddressDto;
import kr.co.galvazo.app.common.model.dto.DepositDto;
import kr.co.galvazo.app.common.model.dto.OrderGroupDto;
import kr.co.galvazo.app.common.model.dto.ShopAbbrDto;
import kr.co.galvazo.app.common.model.dto.ShopSearchDto;
import kr.co.galvazo.app.common.model.dto.StaffDetailDto;
import kr.co.galvazo.app.common.model.dto.StaffGroupDto;
import kr.co.galvazo.app.common.model.dto.StaffPartnerSettingDto;
import kr.co.galvazo.app.common.model.dto.StaffSettingDto;
import kr.co.galvazo.app.common.model.dto.StaffSummaryDto;
import kr.co.galvazo.app.common.model.dto.VbankDto;
import kr.co.galvazo.app.common.model.foundation.TokenInfo;
import kr.co.galvazo.app.common.packet.request.OrderGroupsInfoRequest;
import kr.co.galvazo.app.common.packet.request.StaffEditRequest;
import kr.co.galvazo.app.common.packet.request.StaffGroupsInfoRequest;
import kr.co.galvazo.app.common.packet.request.StaffInfoRequest;
import kr.co.galvazo.app.common.packet.request.StaffPartnerSettingsInfoRequest;
import kr.co.galvazo.app.common.packet.request.StaffSettingEditRequest;
import kr.co.galvazo.app.common.packet.request.VbankCreateRequest;
import kr.co.galvazo.app.common.packet.response.OrderGroupsInfoResponse;
import kr.co.galvazo.app.common.packet.response.StaffEditResponse;
import kr.co.galvazo.app.common.packet.response.StaffGroupsInfoResponse;
import kr.co.galvazo.app.common.packet.response.StaffInfoResponse;
import kr.co.galvazo.app.common.packet.response.StaffPartnerSettingsInfoResponse;
import kr.co.galvazo.app.common.packet.response.StaffSettingEditResponse;
import kr.co.galvazo.app.common.packet.response.VbankCreateResponse;
import kr.co.galvazo.app.common.service.base.BaseRole;
import kr.co.galvazo.app.common.service.base.BaseStaffStatus;
import kr.co.galvazo.app.staff.R;
import kr.co.galvazo.app.staff.app.AppController;
import kr.co.galvazo.app.staff.base.BaseFragment;
import kr.co.galvazo.app.staff.base.OnBaseFragmentListener;
import kr.co.galvazo.app.staff.common.ControlUtils;
import kr.co.galvazo.app.staff.common.domain.StaffDomainType;
import kr.co.galvazo.app.staff.databinding.FragmentStaffEditBinding;
import kr.co.galvazo.app.staff.fragment.dialog.AddressFindDialogFragment;
import kr.co.galvazo.app.staff.fragment.dialog.BankEditDialogFragment;
import kr.co.galvazo.app.staff.fragment.dialog.ChangePasswordDialogFragment;
import kr.co.galvazo.app.staff.fragment.dialog.ChangePasswordDialogFragment.PasswordType;
import kr.co.galvazo.app.staff.fragment.dialog.ConfirmDialogFragment;
import kr.co.galvazo.app.staff.fragment.dialog.DaysEditDialogFragment;
import kr.co.galvazo.app.staff.fragment.dialog.DepositMoveDialogFragment;
import kr.co.galvazo.app.staff.fragment.dialog.DeviceResetDialogFragment;
import kr.co.galvazo.app.staff.fragment.dialog.ShopSelectListDialogFragment;
import kr.co.galvazo.app.staff.fragment.dialog.StaffPartnerSettingDialogFragment;

import retrofit2.Call;

/**
 * Hosts the edit screen and is the listener for every dialog it opens, so picked values come back
 * through the interface methods below and are kept in fields until the save.
 */
public class StaffEditFragment extends BaseFragment implements
							AddressFindDialogFragment.AddressFindDialogListener,
							ConfirmDialogFragment.ConfirmDialogListener,
							BankEditDialogFragment.bankEditDialogListener,
							ShopSelectListDialogFragment.ShopSelectListDialogListener,
							StaffPartnerSettingDialogFragment.StaffPartnerSettingDialogListener,
							DaysEditDialogFragment.DaysEditDialogListener {
	/**
	 * Bundle key for the edited staff number. It is written by newInstance and read again before
	 * each request; a stored 0 makes the request methods return without calling the server.
	 */
	private static final String ARG_STAFF_NO = "ARG_STAFF_NO";
	
	/**
	 * Taken from getContext in onCreateView and used for resource strings, toasts and spinner
	 * adapters, so it is only valid after the view is created.
	 */
	private Context context;
	/**
	 * The loaded staff record. It stays null until setStaffDetailData runs, and most show, search
	 * and request methods return early while it is null; the save requests use it for every value
	 * the form leaves empty.
	 */
	private StaffDetailDto staff;
	/**
	 * Fee days chosen in the days dialog. Null means the user has not changed them, so the save
	 * and the dialog fall back to the days in the staff's setting.
	 */
	private Set<Integer> manageFeeDates;
	/**
	 * Each flag is set when its own save succeeds, and whichever save succeeds second finishes the
	 * activity; either failure resets both flags to false.
	 */
	private boolean isStaffEdit, isStaffSettingEdit;
	
	/**
	 * Index 0 is a blank placeholder matching the "none" label in staffGroupNames, so a spinner
	 * position is also an index into this list.
	 */
	private List<StaffGroupDto> staffGroups;
	private List<String> staffGroupNames;
	/**
	 * Built the same way as staffGroups: a placeholder at index 0, then the loaded order groups in
	 * order, parallel to orderGroupNames.
	 */
	private List<OrderGroupDto> orderGroups;
	private List<String> orderGroupNames;
	/**
	 * Address picked in the search dialog. Null means none was picked, so the save sends the
	 * staff's stored address parts and coordinates.
	 */
	private AddressDto address;
	/**
	 * Bank code returned by the bank dialog; the save falls back to the staff's code while it is
	 * null or empty.
	 */
	private String bankCode;
	/**
	 * Status to send with the next staff save. Only the confirm dialog sets it; while it is null
	 * the staff's current status is sent.
	 */
	private DomainType.StaffStatus staffStatus;
	/**
	 * Last list from the shop dialog, passed back to that dialog the next time it opens.
	 */
	private List<ShopSearchDto> blockOrderShops;
	/**
	 * Shop numbers sent with the setting save; null means the setting's stored numbers are sent.
	 */
	private Set<Integer> blockOrderShopNos;
	/**
	 * Times picked in the time dialog; a null value makes the setting save send the stored time.
	 */
	private Time workFromTime, workToTime;
	/**
	 * Contract date picked in the calendar; null keeps the setting's stored date in the save.
	 */
	private Date contractDate;
	
	private StaffService staffService;
	private StaffSettingService staffSettingService;
	private StaffGroupService staffGroupService;
	private OrderGroupService orderGroupService;
	private StaffPartnerSettingService staffPartnerSettingService;
	private VbankService vbankService;
	
	/**
	 * View binding for the whole layout; every view read or written here goes through it.
	 */
	private FragmentStaffEditBinding binding;
	
	/**
	 * Empty constructor the framework needs to re-create the fragment; callers use newInstance so
	 * the staff number is in the arguments.
	 */
	public StaffEditFragment() {
		
	}
	
	/**
	 * Puts the staff number into the arguments bundle, where it is read in each request method
	 * rather than kept in a field.
	 */
	public static StaffEditFragment newInstance(int staffNo) {
    	Bundle args = new Bundle();
    	args.putInt(ARG_STAFF_NO, staffNo);
    	
        StaffEditFragment fragment = new StaffEditFragment();
        fragment.setArguments(args);
        return fragment;
    }
	
	/**
	 * Creates the view and prepares the screen; data loading waits for onFragmentSession.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		
		binding = DataBindingUtil.inflate(inflater, R.layout.fragment_staff_edit, container, false);
		// Lets the layout's click bindings reach onClickView on this fragment.
		binding.setFragment(this);
		
		context = getContext();
		setTitle(R.string.staff_edit);
		
		// The services are fetched once here and reused by every request below.
		ServiceUtils serviceUtils = ServiceUtils.getInstance();
		staffService = serviceUtils.getService(StaffService.class);
		staffSettingService = serviceUtils.getService(StaffSettingService.class);
		staffGroupService = serviceUtils.getService(StaffGroupService.class);
		orderGroupService = serviceUtils.getService(OrderGroupService.class);
		staffPartnerSettingService = serviceUtils.getService(StaffPartnerSettingService.class);
		vbankService = serviceUtils.getService(VbankService.class);
		
		// Kept hidden until the staff info request succeeds, so empty fields are never shown or
		// saved.
		binding.layoutContent.setVisibility(View.GONE);
		
		// This is the logged-in user, not the edited staff; the local variable hides the field,
		// which stays null here. The role check may close the screen at once.
		StaffDetailDto staff = AppController.getInstance().getStaff();
		checkManagerRole(staff);
		
		return binding.getRoot();
	}

	/**
	 * Runs when a session is available. Both loads start together and finish in any order; the
	 * partner settings text does not depend on the staff record.
	 */
	@Override
	public void onFragmentSession(TokenInfo session) {
		int staffNo = getArguments().getInt(ARG_STAFF_NO);
		requestStaffInfo(staffNo);
		requestStaffPartnerSettingsInfo(staffNo);
	}

	@Override
	public OnBaseFragmentListener.HeaderType onFragmentHeaderType() {
		return OnBaseFragmentListener.HeaderType.Home;
	}
	
	@Override
	public OnBaseFragmentListener.TitleType onFragmentTitleType() {
		return OnBaseFragmentListener.TitleType.Bold;
	}
	
	/** control click */
	public void onClickView(View v) {
		if( v == binding.buttonDepositMove ) {
			showDepositMove();
		} else if( v == binding.buttonPasswordChange ) {
			showChangePassword(PasswordType.DeliverLogin);
		} else if( v == binding.buttonDepositPasswordChange ) {
			showChangePassword(PasswordType.DeliverDeposit);
		} else if( v == binding.buttonDeviceReset ) {
			showDeviceReset();
		} else if( v == binding.buttonAddressSearch ) { // address search
			showAddressFind();
		} else if( v == binding.buttonVbankCreate ) { // vbank create
			showConfirmVbankCreate();
		} else if( v == binding.buttonBankEdit ) {
			showBankEdit();
		} else if( v == binding.buttonWorkFromTime || v == binding.buttonWorkToTime ) {
			Button button = (Button) v;
			searchTime(button);
		} else if( v == binding.buttonStaffPartnerSettings ) {
			showStaffPartnerSetting();
		} else if( v == binding.buttonStaffBlockOrderShop ) {
			showShopSelectList();
		} else if( v == binding.buttonContractDate ) {
			searchCalendar();
		} else if( v == binding.buttonManageFeeDates ) {
			showManageFeeDates();
		} else if( v == binding.buttonStaffDelete ) {
			showStaffDelete();
		} else if( v == binding.buttonStaffStop ) {
			showStaffStop();
		} else if( v == binding.buttonStaffPause ) {
			showStaffPause();
		} else if( v == binding.buttonStaffUnblock ) {
			showStaffUnblock();
		} else if( v == binding.buttonStaffEdit ) { // staff update
			requestStaffEdit(false);
			requestStaffSettingEdit();
		}
	}
	
	/** callback */
	@Override
	public void onAddressFindDialogSelected(AddressDto address) {
		if( address != null ) {
			// Kept whole so the save can send its street, building and coordinates, not only the
			// shown text.
			this.address = address;
			
			CharSequence addressText = CodeUtils.getNewShortAddress(
					address.getAddress(),
					address.getAddressBunji(),
					null,
					address.getAddressStreet(),
					address.getAddressBuilding());
			binding.textAddress.setText(addressText);
			// The detail field is replaced with the picked address's detail, dropping any detail
			// typed before.
			binding.editAddressDetail.setText(address.getAddressDetail());
		}
	}
	
	@Override
	public void onConfirmDialogCallback(boolean isOk, String data) {
		if( isOk ) {
			if( context.getString(R.string.vbank_create).equals(data) ) {
				int staffNo = getArguments().getInt(ARG_STAFF_NO);
				requestVbankCreate(staffNo);
			} else if( context.getString(R.string.staff_delete).equals(data) ) {
				// Status changes save the staff with isFinish true, which closes the screen as
				// soon as that single save succeeds, without the setting save. Example: confirming
				// the pause dialog sets P and saves it.
				staffStatus = StaffStatus.D;
				requestStaffEdit(true);
			} else if( context.getString(R.string.staff_stop).equals(data) ) {
				staffStatus = StaffStatus.N;
				requestStaffEdit(true);
			} else if( context.getString(R.string.staff_pause).equals(data) ) {
				staffStatus = StaffStatus.P;
				requestStaffEdit(true);
			} else if( context.getString(R.string.staff_unblock).equals(data) ) {
				staffStatus = StaffStatus.Y;
				requestStaffEdit(true);
			}
		}
	}
	
	@Override
	public void onChangeBack(String bankCode, String accountNo, String accountOwner) {
		CharSequence outBankName = CodeUtils.getBankName(context, bankCode);
		
		this.bankCode = bankCode;
		binding.textBankAccountName.setText(outBankName);
		binding.textBankAccountNo.setText(accountNo);
		binding.textBankAccountOwner.setText(accountOwner);
	}
	
	@Override
	public void onSelectShops(List<ShopSearchDto> selectShops) {
		if( selectShops != null ) {
			Set<Integer> blockOrderShopNos = new HashSet<>();
			
			binding.textBlockOrderShops.setText("");
			String textBlockOrderShopsText = "";
			for(Iterator<ShopSearchDto> it = selectShops.iterator(); it.hasNext();) {
				ShopSearchDto shop = it.next();
				// A null entry stops the loop, so later shops are left out of the text and the
				// number set, though the whole list is still kept below.
				if( shop == null ) {
					break;
				}
				
				blockOrderShopNos.add(shop.getNo());
				
				textBlockOrderShopsText += shop.getName();
				if( it.hasNext() ) {
					textBlockOrderShopsText += ", ";
				}
			}
			
			binding.textBlockOrderShops.setText(textBlockOrderShopsText);
			this.blockOrderShopNos = blockOrderShopNos;
			this.blockOrderShops = selectShops;
		}
	}
	
	@Override
	public void onChangeStaffPartnerSetting(
			List<StaffPartnerSettingDto> staffPartnerSettings) {
		if( staffPartnerSettings != null ) {
			setStaffPartnerSetting(staffPartnerSettings);
		}
	}
	
	/** request */
	private void requestStaffInfo(int staffNo) {
		if( staffNo == 0 ) {
			return;
		}
		
		TokenInfo session = getSession();
		if( session != null ) {
			String token = session.getToken();
			
			StaffInfoRequest.Form form = new StaffInfoRequest.Form();
			form.setNo(staffNo);
			
			StaffInfoRequest request = new StaffInfoRequest(token, form);
			
			Call<StaffInfoResponse> call = staffService.info(request);
			call.enqueue(new ServiceCallback<StaffInfoResponse>(context, getBaseActivity()) {
				@Override
				public void onSuccess(StaffInfoResponse response) {
					// The content is shown only now, and the group lists are requested after the
					// staff is stored so that their spinners can select the staff's current
					// groups.
					binding.layoutContent.setVisibility(View.VISIBLE);
					responseStaffInfo(response.getBody());
					requestStaffGroupsInfo();
					requestOrderGroupsInfo();
				}});
		}
	}
	
	@Override
	public void onDaysEdit(List<Integer> days) {
		Set<Integer> manageFeeDates = new HashSet<Integer>(days);
		this.manageFeeDates = manageFeeDates;
		String manageFeeDatesText = getManageFeeDatesText(manageFeeDates);
		binding.textManageFeeDates.setText(manageFeeDatesText);
	}

	/** callback */
	public void onStaffDepositChange(List<DepositDto> deposits) {
		if( staff != null && deposits != null  ) {
			for(DepositDto deposit : deposits) {
				if( staff.getNo() == deposit.getStaffNo() ) {
					staff.setDeposit(deposit);
					setStaffDetailData(staff);
				}
			}
		}
	}
	
	/**
	 * Public hook for a staff edit made elsewhere. The role check runs again only when the edited
	 * staff is the logged-in user, since their rights decide which buttons show and whether the
	 * screen stays open.
	 */
	public void onStaffEdit(StaffSummaryDto staff) {
		StaffDetailDto myStaff = AppController.getInstance().getStaff();
		if( staff.getNo() == myStaff.getNo() ) {
			checkManagerRole(staff);
		}
	}
	
	/** request */
	private void requestStaffGroupsInfo() {
		TokenInfo session = getSession();
		if( session != null ) {
			String token = session.getToken();
			int companyNo = session.getCompanyNo();
			
			StaffGroupsInfoRequest.Form form = new StaffGroupsInfoRequest.Form();
			form.setCompanyNo(companyNo);
			
			StaffGroupsInfoRequest request = new StaffGroupsInfoRequest(token, form);
			
			Call<StaffGroupsInfoResponse> call = staffGroupService.info(request);
			call.enqueue(new ServiceCallback<StaffGroupsInfoResponse>(context, getBaseActivity()) {
				@Override
				public void onSuccess(StaffGroupsInfoResponse response) {
					responseStaffGroupsInfo(response.getBody().getGroups());
				}});
		}
	}
	
	/**
	 * Loads the company's order groups in the same way for the order group spinner.
	 */
	private void requestOrderGroupsInfo() {
		TokenInfo session = getSession();
		if( session != null ) {
			String token = session.getToken();
			int companyNo = session.getCompanyNo();
			
			OrderGroupsInfoRequest.Form form = new OrderGroupsInfoRequest.Form();
			form.setCompanyNo(companyNo);
			
			OrderGroupsInfoRequest request = new OrderGroupsInfoRequest(token, form);
			
			Call<OrderGroupsInfoResponse> call = orderGroupService.info(request);
			call.enqueue(new ServiceCallback<OrderGroupsInfoResponse>(context, getBaseActivity()) {
				@Override
				public void onSuccess(OrderGroupsInfoResponse response) {
					responseOrderGroupsInfo(response.getBody().getGroups());
				}});
		}
	}
	
	/**
	 * Loads the partner settings shown as text; a staff number of 0 or a missing session means no
	 * request.
	 */
	private void requestStaffPartnerSettingsInfo(int staffNo) {
		if( staffNo == 0 ) {
			return;
		}
		
		TokenInfo session = getSession();
		if( session != null ) {
			String token = session.getToken();
			
			StaffPartnerSettingsInfoRequest.Form form = new StaffPartnerSettingsInfoRequest.Form();
			form.setStaffNo(staffNo);
			
			StaffPartnerSettingsInfoRequest request = new StaffPartnerSettingsInfoRequest(token, form);
			
			Call<StaffPartnerSettingsInfoResponse> call = staffPartnerSettingService.info(request);
			call.enqueue(new ServiceCallback<StaffPartnerSettingsInfoResponse>(context, getBaseActivity()) {
				@Override
				public void onSuccess(StaffPartnerSettingsInfoResponse response) {
					responseStaffPartnerSettingsInfo(response.getBody().getList());
				}});
		}
	}
	
	/**
	 * Asks the server to create a virtual account for the staff, with the owner name typed in the
	 * form.
	 */
	private void requestVbankCreate(int staffNo) {
		if( staffNo == 0 ) {
			return;
		}
		
		TokenInfo session = getSession();
		if( session != null ) {
			String token = session.getToken();
			int companyNo = session.getCompanyNo();
			
			VbankCreateRequest.Form form = new VbankCreateRequest.Form();
			form.setCompanyNo(companyNo);
			// The bank code is a fixed value from StaffDomainType, not one the user picks.
			form.setVbankCode(StaffDomainType.BankCode.bank_020.value());
			form.setStaffNo(staffNo);
			form.setVbankAccountOwner(binding.editVbankAccountOwner.getText().toString());
			
			VbankCreateRequest request = new VbankCreateRequest(token, form);
			
			Call<VbankCreateResponse> call = vbankService.create(request);
			call.enqueue(new ServiceCallback<VbankCreateResponse>(context, getBaseActivity()) {
				@Override
				public void onSuccess(VbankCreateResponse response) {
					responseVbankCreate(response.getBody());
				}});
		}
	}
	
	/**
	 * Saves the staff profile. isFinish is true for status changes, which close the screen on
	 * their own; false for the normal save, which waits for the setting save as well.
	 */
	private void requestStaffEdit(final boolean isFinish) {
		int staffNo = getArguments().getInt(ARG_STAFF_NO);
		// Without a loaded staff there is nothing to fall back on for empty fields, so no request
		// is built.
		if( staff == null || staffNo == 0 ) {
			return;
		}
		
		TokenInfo session = getSession();
		if( session != null ) {
			
			String token = session.getToken();
			String name = binding.editName.getText().toString();
			
			// Roles are rebuilt from the checkboxes each time, so an unchecked box removes that
			// role from the staff.
			Set<Role> roles = new HashSet<> ();
			if( binding.checkManager.isChecked() ) {
				roles.add(Role.MANAGER);
			}
			if( binding.checkDeliver.isChecked() ) {
				roles.add(Role.DELIVER);
			}
			if( binding.checkManagerRole.isChecked() ) {
				roles.add(Role.MANAGER_ROLE);
			}
			if( binding.checkManagerCompany.isChecked() ) {
				roles.add(Role.MANAGER_COMPANY);
			}
			if( binding.checkManagerStaff.isChecked() ) {
				roles.add(Role.MANAGER_STAFF);
			}
			if( binding.checkManagerShop.isChecked() ) {
				roles.add(Role.MANAGER_SHOP);
			}
			if( binding.checkManagerDeposit.isChecked() ) {
				roles.add(Role.MANAGER_DEPOSIT);
			}
			
			// If the groups never loaded, an empty list makes every spinner position fall into the
			// out-of-range case and send group 0.
			if( staffGroups == null ) {
				staffGroups = new ArrayList<>();
			}
			long groupNo;
			int groupPosition = binding.spinGroups.getSelectedItemPosition();
			// Position maps straight to the list index because both lists start with the
			// placeholder. With two groups loaded the list holds three entries, so position 2
			// sends the second group's number and position 5 sends 0.
			if( groupPosition < 0 || groupPosition > staffGroups.size() - 1 ) {
				groupNo = 0;
			} else {
				groupNo = staffGroups.get(groupPosition).getNo();
			}
			
			if( orderGroups == null ) {
				orderGroups = new ArrayList<>();
			}
			long orderGroupNo;
			int orderGroupPosition = binding.spinOrderGroups.getSelectedItemPosition();
			if( orderGroupPosition < 0 || orderGroupPosition > orderGroups.size() - 1 ) {
				orderGroupNo = 0;
			} else {
				orderGroupNo = orderGroups.get(orderGroupPosition).getNo();
			}
			
			String telNo = binding.editTelNo.getText().toString();
			String cellNo = binding.editCellNo.getText().toString();
			// Without a picked address the parts are empty, which makes the checks below send the
			// staff's stored address instead.
			String addressText = address == null ? "" : address.getAddress();
			String addressBunji = address == null ? "" : address.getAddressBunji();
			String addressDetail = binding.editAddressDetail.getText().toString();
			String addressStreet = address == null ? "" : address.getAddressStreet();
			String addressBuilding = address == null ? "" : address.getAddressBuilding();
			
			String bankAccountNo = binding.textBankAccountNo.getText().toString();
			String bankAccountOwner = binding.textBankAccountOwner.getText().toString();
			
			double lng = address == null ? 0.0 : address.getLng();
			double lat = address == null ? 0.0 : address.getLat();
			double x = address == null ? 0.0 : address.getX();
			double y = address == null ? 0.0 : address.getY();
			
			StaffEditRequest.Form form = new StaffEditRequest.Form();
			form.setNo(staffNo);
			// Each empty field falls back to the stored value, so clearing a field in the form
			// cannot blank it on the server.
			form.setStatusCode( staffStatus == null ? staff.getStatusCode() : staffStatus );
			form.setName( TextUtils.isEmpty(name) ? staff.getName() : name );
			form.setRoles(roles);
			form.setKindCodes(staff.getKindCodes());
			form.setGroupNo(groupNo);
			form.setOrderGroupNo(orderGroupNo);
			form.setTelNo( TextUtils.isEmpty(telNo) ? staff.getTelNo() : telNo );
			form.setCellNo( TextUtils.isEmpty(cellNo) ? staff.getCellNo() : cellNo );
			form.setRegistrationNo(staff.getRegistrationNo());
			form.setAddress( TextUtils.isEmpty(addressText) ? staff.getAddress() : addressText );
			form.setAddressBunji( TextUtils.isEmpty(addressBunji) ? staff.getAddressBunji() : addressBunji );
			form.setAddressDetail( TextUtils.isEmpty(addressDetail) ? staff.getAddressDetail() : addressDetail );
			form.setAddressStreet( TextUtils.isEmpty(addressStreet) ? staff.getAddressStreet() : addressStreet );
			form.setAddressBuilding( TextUtils.isEmpty(addressBuilding) ? staff.getAddressBuilding() : addressBuilding );
			
			form.setBankCode( TextUtils.isEmpty(bankCode) ? staff.getBankCode() : bankCode );
			form.setBankAccountNo( TextUtils.isEmpty(bankAccountNo) ? staff.getBankAccountNo() : bankAccountNo );
			form.setBankAccountOwner( TextUtils.isEmpty(bankAccountOwner) ? staff.getBankAccountOwner() : bankAccountOwner );
			
			form.setVanCode(staff.getVanCode());
			form.setVanStoreCode(staff.getVanStoreCode());
			
			// A coordinate of 0.0 counts as unset, so the staff's stored coordinates are sent
			// unless the picked address has nonzero ones.
			form.setLng(lng == 0.0 ? staff.getLng() : lng);
			form.setLat(lat == 0.0 ? staff.getLat() : lat);
			form.setX(x == 0.0 ? staff.getX() : x);
			form.setY(y == 0.0 ? staff.getY() : y);
			
			StaffEditRequest request = new StaffEditRequest(token, form);
			
			Call<StaffEditResponse> call = staffService.edit(request);
			call.enqueue(new ServiceCallback<StaffEditResponse>(context, getBaseActivity()) {
				@Override
				public void onSuccess(StaffEditResponse data) {
					// The normal save records its success; a status change does not, since it
					// finishes on its own below.
					if( !isFinish ) {
						isStaffEdit = true;
					}
					
					// Closes the screen when the setting save has already succeeded, or at once
					// for a status change.
					if( isStaffSettingEdit || isFinish ) {
						Toast.makeText(context, context.getString(R.string.success), Toast.LENGTH_SHORT).show();
						if( getActivity() != null ) {
							getActivity().finish();
						}
					}
				}
				@Override
				public void onFailure(Call<StaffEditResponse> call, Throwable throwable) {
					isStaffSettingEdit = false;
					isStaffEdit = false;
				}});
		}
	}
	
	/**
	 * Saves the staff's setting. It needs the loaded setting because every picker the user left
	 * alone sends the stored value from it.
	 */
	private void requestStaffSettingEdit() {
		int staffNo = getArguments().getInt(ARG_STAFF_NO);
		if( staff == null || staff.getSetting() == null || staffNo == 0 ) {
			return;
		}
		
		StaffSettingDto setting = staff.getSetting();
		
		TokenInfo session = getSession();
		if( session == null ) {
			return;
		}
		
		String token = session.getToken();
		
		StaffSettingEditRequest.Form form = new StaffSettingEditRequest.Form();
		
		form.setStaffNo(staffNo);
		
		// Partner codes are fixed strings, matching the ones setStaffDetailData checks when
		// ticking these boxes.
		Set<String> partnerCodes = new HashSet<>();
		if( binding.checkPartnerCodeGalvazo.isChecked() ) {
			partnerCodes.add("GALVAZO");
		}
		if( binding.checkPartnerCodeAnycookday.isChecked() ) {
			partnerCodes.add("ANYCOOKDAY");
		}
		if( binding.checkPartnerCodeBaeminride.isChecked() ) {
			partnerCodes.add("BAEMINRIDE");
		}
		if( binding.checkPartnerCodeKidari.isChecked() ) {
			partnerCodes.add("KIDARI");
		}
		
		// The fee fields are parsed from their text with FormatUtils, unlike the profile fields
		// above, which fall back to stored values.
		double manageBaseFee = string2double(binding.editManageBaseFee.getText().toString()); 
		double manageDayFee = string2double(binding.editManageDayFee.getText().toString());
		
		// The deposit-out days are fixed days of the month: 1, 8, 15, 22 and 28, one checkbox
		// each.
		Set<Integer> depositOutDates = new HashSet<>();
		if( binding.checkDepositOut1.isChecked() ) {
			depositOutDates.add(1);
		}
		if( binding.checkDepositOut8.isChecked() ) {
			depositOutDates.add(8);
		}
		if( binding.checkDepositOut15.isChecked() ) {
			depositOutDates.add(15);
		}
		if( binding.checkDepositOut22.isChecked() ) {
			depositOutDates.add(22);
		}
		if( binding.checkDepositOut28.isChecked() ) {
			depositOutDates.add(28);
		}
		
		double orderDeliverComapnyFee = string2double(
						binding.editOrderDeliverCompanyFee.getText().toString());
		double orderDeliverComapnyTax = string2double(
						binding.editOrderDeliverCompanyTax.getText().toString());
		
		double minDepositPrice = string2double(
				binding.editMinDepositPrice.getText().toString());
		int minExposeShopDistance = string2int(
				binding.editMinExposeShopDistance.getText().toString());
		
		form.setPartnerCodes(partnerCodes);
		// Each picker value set in this session wins; otherwise the setting's stored value is
		// sent.
		form.setWorkFromTime(workFromTime == null ? setting.getWorkFromTime() : workFromTime);
		form.setWorkToTime(workToTime == null ? setting.getWorkToTime() : workToTime);
		form.setBlockOrderShopNos(blockOrderShopNos == null ? setting.getBlockOrderShopNos() : blockOrderShopNos);
		form.setContractDate(contractDate == null ? setting.getContractDate() : contractDate);
		
		form.setManageFeeDates(manageFeeDates == null ? setting.getManageFeeDates() : manageFeeDates);
		form.setManageBaseFee(manageBaseFee);
		form.setManageDayFee(manageDayFee);
		
		form.setOrderDeliverCompanyFee(orderDeliverComapnyFee);
		form.setOrderDeliverCompanyTax(orderDeliverComapnyTax);
		
		form.setDepositOutDates(depositOutDates);
		form.setMinDepositPrice(minDepositPrice);
		form.setMinExposeShopDistance(minExposeShopDistance);
		
		// The memo is sent as typed, so an empty field is saved as an empty memo.
		form.setMemo(binding.editMemo.getText().toString());
		
		StaffSettingEditRequest request = new StaffSettingEditRequest(token, form);
		
		Call<StaffSettingEditResponse> call = staffSettingService.edit(request);
		call.enqueue(new ServiceCallback<StaffSettingEditResponse>(context, getBaseActivity()) {
			@Override
			public void onSuccess(StaffSettingEditResponse response) {
				// Mirrors the staff save: the screen closes here only if the staff save has
				// already succeeded. Example: staff save first sets isStaffEdit, then this success
				// closes the screen.
				isStaffSettingEdit = true;
				
				if( isStaffEdit ) {
					Toast.makeText(context, context.getString(R.string.success), Toast.LENGTH_SHORT).show();
					if( getActivity() != null ) {
						getActivity().finish();
					}
				}
			}
			
			@Override
			public void onFailure(Call<StaffSettingEditResponse> call, Throwable throwable) {
				isStaffSettingEdit = false;
				isStaffEdit = false;
			}
		});
	}
	
	/** response */
	private void responseStaffInfo(StaffDetailDto staff) {
		if( staff != null ) {
			setStaffDetailData(staff);
			setViewVisivility();
		}
	}
	
	/**
	 * A null list leaves the spinner as it was.
	 */
	private void responseStaffGroupsInfo(List<StaffGroupDto> groups) {
		if( groups != null ) {
			setStaffGroups(groups);
		}
	}
	
	private void responseOrderGroupsInfo(List<OrderGroupDto> groups) {
		if( groups != null ) {
			setOrderGroups(groups);
		}
	}
	
	private void responseStaffPartnerSettingsInfo(List<StaffPartnerSettingDto> list) {
		if( list != null ) {
			setStaffPartnerSetting(list);
		}
	}
	
	/**
	 * Shows the new account number and bank name; nothing is shown when no staff is loaded or no
	 * account came back.
	 */
	private void responseVbankCreate(VbankDto vbank) {
		if( staff == null || vbank == null ) {
			return;
		}
		
		binding.textVbankAccountNo.setText(vbank.getVbankAccountNo());
		VbankView vbankView = VbankViewConverter.getVbankView(context, vbank, ActorType.C);
		binding.textVbankName.setText(vbankView == null ? "" : vbankView.getVbankName());
	}
	
	/** etc */
	private void searchTime(final Button button) {
		if( staff == null || staff.getSetting() == null ) {
			return;
		}
		
		ControlUtils.dialogTime(this, new RadialTimePickerDialogFragment.OnTimeSetListener() {
			
			@Override
			public void onTimeSet(RadialTimePickerDialogFragment dialog,
					int hourOfDay, int minute) {
				
				Time time = FormatUtils.createTime(hourOfDay, minute, 0);
				
				// The button is matched against the bound buttons by hash code. The text is built
				// without zero padding, so 9 hours and 5 minutes shows "9:5:00".
				if( button.hashCode() == binding.buttonWorkFromTime.hashCode() ) {
					workFromTime = time;
					button.setText(hourOfDay + ":" + minute + ":00");
				} else if( button.hashCode() == binding.buttonWorkToTime.hashCode() ) {
					workToTime = time;
					button.setText(hourOfDay + ":" + minute + ":00");
				}
			}
		});
	}
	
	/**
	 * Opens the calendar at the setting's contract date and keeps the picked day for the setting
	 * save.
	 */
	private void searchCalendar() {
		if( staff == null || staff.getSetting() == null ) {
			return;
		}
		
		ControlUtils.dialogCalendar(this, staff.getSetting().getContractDate(), null, null,
				new CalendarDatePickerDialogFragment.OnDateSetListener() {
					
			@Override
			public void onDateSet(CalendarDatePickerDialogFragment dialog, int year,
					int monthOfYear, int dayOfMonth) {
				
				java.util.Date date = FormatUtils.createDate(year, monthOfYear, dayOfMonth);
				String dateName = FormatUtils.date2string(date);
				binding.buttonContractDate.setText(dateName);
				// Converted to java.sql.Date because the setting form takes that type; the button
				// shows the date as formatted by FormatUtils.
				contractDate = new java.sql.Date(date.getTime());
			}
		});
	}
	
	/**
	 * Opens the deposit move dialog for this staff; it is hidden by checkManagerRole for users
	 * without the deposit roles.
	 */
	private void showDepositMove() {
		if( staff != null ) {
			DepositMoveDialogFragment dialog = DepositMoveDialogFragment.newInstance(staff.getNo(), DomainType.ActorType.F);
			dialog.show(getFragmentManager(), getClass().getName());
		}
	}
	
	/**
	 * One dialog serves both password kinds; the caller passes login or deposit.
	 */
	private void showChangePassword(PasswordType passwordType) {
		if( staff != null ) {
			ChangePasswordDialogFragment dialog = ChangePasswordDialogFragment.newInstance(staff.getNo(), passwordType);
			dialog.show(getFragmentManager(), getClass().getName());
		}
	}
	
	private void showDeviceReset() {
		if( staff != null ) {
			DeviceResetDialogFragment dialog = DeviceResetDialogFragment.newInstance(staff.getNo());
			dialog.show(getFragmentManager(), getClass().getName());
		}
	}
	
	private void showAddressFind() {
		// Needs no loaded staff; the chosen address comes back through
		// onAddressFindDialogSelected.
		AddressFindDialogFragment dialog = AddressFindDialogFragment.newInstance(null, null, null, this);
		dialog.show(getFragmentManager(), getClass().getName());
	}
	
	private void showConfirmVbankCreate() {
		String title = getString(R.string.vbank_create);
		String message = getString(R.string.vbank_create_message);
		String no = getString(R.string.no);
		String yes = getString(R.string.yes);
		// The data tag is the same text as the title; onConfirmDialogCallback compares against it
		// to pick the vbank branch.
		String data = getString(R.string.vbank_create);
		showConfirm(false, title, message, no, yes, data);
	}
	
	/**
	 * Opens the bank dialog with the staff's stored bank data; the result comes back through
	 * onChangeBack, not straight to the staff.
	 */
	private void showBankEdit() {
		if( staff != null ) {
			BankEditDialogFragment dialog = BankEditDialogFragment.newInstance(staff.getNo(),
					staff.getBankCode(),
					staff.getBankAccountNo(),
					staff.getBankAccountOwner(),
					ActorType.F,
					this);
			dialog.show(getFragmentManager(), getClass().getName());
		}
	}
	
	private void showStaffPartnerSetting() {
		if( staff != null ) {
			StaffPartnerSettingDialogFragment dialog = StaffPartnerSettingDialogFragment.newInstance(staff.getNo(), this);
			dialog.show(getFragmentManager(), getClass().getName());
		}
	}
	
	/**
	 * Opens the shop picker with the current selection. Before any choice it passes shops holding
	 * only their numbers, taken from the setting; after a choice it passes the list from the last
	 * onSelectShops instead.
	 */
	private void showShopSelectList() {
		if( staff == null || staff.getSetting() == null ) {
			return;
		}
		
		List<ShopSearchDto> shops = new ArrayList<>();
		Set<Integer> blockOrderShopNos = staff.getSetting().getBlockOrderShopNos();
		for(int no : blockOrderShopNos) {
			ShopSearchDto shop = new ShopSearchDto();
			shop.setNo(no);
			
			shops.add(shop);
		}
		if( blockOrderShops != null ) {
			shops = blockOrderShops;
		}
		
		String title = context.getString(R.string.staff_block_order_shop);
		ShopSelectListDialogFragment dialog = ShopSelectListDialogFragment.newInstance(this,
				title,
				shops,
				ShopSelectListDialogFragment.SelectType.Shops);
		dialog.show(getFragmentManager(), getClass().getName());
	}
	
	/**
	 * Opens the days dialog with the pending days, or the setting's days if none were chosen yet;
	 * a null set opens it with an empty list.
	 */
	private void showManageFeeDates() {
		if( staff == null || staff.getSetting() == null ) {
			return;
		}
		
		Set<Integer> set = manageFeeDates == null ? staff.getSetting().getManageFeeDates() : manageFeeDates;
		List<Integer> list = new ArrayList<>();
		if( set != null ) {
			list.addAll(set);
		}
		
		DaysEditDialogFragment dialog = DaysEditDialogFragment.newInstance(list, this);
		dialog.show(getFragmentManager(), getClass().getName());
	}
	
	/**
	 * Each status dialog passes its own title as data, which onConfirmDialogCallback maps to a
	 * status code.
	 */
	private void showStaffDelete() {
		String title = getString(R.string.staff_delete);
		String message = getString(R.string.staff_delete_message);
		String no = getString(R.string.no);
		String yes = getString(R.string.yes);
		String data = getString(R.string.staff_delete);
		showConfirm(false, title, message, no, yes, data);
	}
	
	private void showStaffStop() {
		String title = getString(R.string.staff_stop);
		String message = getString(R.string.staff_stop_message);
		String no = getString(R.string.no);
		String yes = getString(R.string.yes);
		String data = getString(R.string.staff_stop);
		showConfirm(false, title, message, no, yes, data);
	}
	
	private void showStaffPause() {
		String title = getString(R.string.staff_pause);
		String message = getString(R.string.staff_pause_message);
		String no = getString(R.string.no);
		String yes = getString(R.string.yes);
		String data = getString(R.string.staff_pause);
		showConfirm(false, title, message, no, yes, data);
	}
	
	private void showStaffUnblock() {
		String title = getString(R.string.staff_unblock);
		String message = getString(R.string.staff_unblock_message);
		String no = getString(R.string.no);
		String yes = getString(R.string.yes);
		String data = getString(R.string.staff_unblock);
		showConfirm(false, title, message, no, yes, data);
	}
	
	/**
	 * Uses the child fragment manager and this fragment as listener, so answers arrive in
	 * onConfirmDialogCallback.
	 */
	private void showConfirm(boolean cancelable, String title, String message,
			String no, String yes, String data) {
		
		ConfirmDialogFragment dialog = ConfirmDialogFragment.newInstance(cancelable, title, message, no, yes, data, this);
		dialog.show(getChildFragmentManager(), getClass().getName());
	}
	
	/**
	 * Joins each day with the day suffix from resources, separated by ", ". For {1, 15} it gives
	 * the two days each followed by the suffix; an empty set gives an empty string.
	 */
	private String getManageFeeDatesText(Set<Integer> manageFeeDates) {
		String manageFeeDatesText = "";
		for(Iterator<Integer> it = manageFeeDates.iterator(); it.hasNext();) {
			int day = it.next();
			
			manageFeeDatesText += String.format("%s%s", day, context.getString(R.string.common_day));
			
			if( it.hasNext() ) {
				manageFeeDatesText += ", ";
			}
		}
		
		return manageFeeDatesText;
	}
	
	/**
	 * Stores the staff and writes every field of the form from it; a null staff changes nothing.
	 */
	private void setStaffDetailData(StaffDetailDto staff) {
		if ( staff == null ) {
			return;
		}
		
		this.staff = staff;

		DepositView depositView = DepositViewConverter.getDepositView(staff.getDeposit(), ActorType.C);

		// The total deposit is blank when the converter returns no view.
		binding.textTotalDeposit.setText(depositView == null ? "" : depositView.getTotalPrice());
		
		binding.textId.setText(staff.getId());
		binding.editName.setText(staff.getName());
		
		// Assumes the staff's roles set is present; each checkbox is ticked when its role is in
		// it.
		binding.checkManager.setChecked(staff.getRoles().contains(Role.MANAGER));
		binding.checkDeliver.setChecked(staff.getRoles().contains(Role.DELIVER));
		binding.checkManagerRole.setChecked(staff.getRoles().contains(Role.MANAGER_ROLE));
		binding.checkManagerCompany.setChecked(staff.getRoles().contains(Role.MANAGER_COMPANY));
		binding.checkManagerStaff.setChecked(staff.getRoles().contains(Role.MANAGER_STAFF));
		binding.checkManagerShop.setChecked(staff.getRoles().contains(Role.MANAGER_SHOP));
		binding.checkManagerDeposit.setChecked(staff.getRoles().contains(Role.MANAGER_DEPOSIT));
			
		CharSequence address
			= CodeUtils.getNewShortAddress(staff.getAddress(),
					staff.getAddressBunji(),
					"",
					staff.getAddressStreet(),
					staff.getAddressBuilding());
		
		VbankView vbankView = VbankViewConverter.getVbankView(context, staff.getVbank(), ActorType.C);
			
		// Money values are cast to int before display, dropping any fraction: 1500.7 shows as
		// "1500".
		String vbankMinAmount = staff.getVbank() == null ? "" : String.valueOf((int)staff.getVbank().getMinAmount());
		String minDepositPrice
			= staff.getSetting() == null ? ""
					: String.valueOf((int)staff.getSetting().getMinDepositPrice());
		
		binding.editTelNo.setText(staff.getTelNo());
		binding.editCellNo.setText(staff.getCellNo());
		binding.textAddress.setText(address);
		binding.editAddressDetail.setText(staff.getAddressDetail());
		
		binding.textVbankName.setText(vbankView == null ? "" : vbankView.getVbankName());
		binding.textVbankAccountNo.setText(vbankView == null ? "" : vbankView.getVbankAccountNo());
		binding.editVbankMinAmount.setText(vbankMinAmount);
		binding.editVbankAccountOwner.setText(staff.getVbank() == null ? "" : staff.getVbank().getVbankAccountOwner());
			
		binding.textBankAccountName.setText(CodeUtils.getBankName(context, staff.getBankCode()));
		binding.textBankAccountNo.setText(staff.getBankAccountNo());
		binding.textBankAccountOwner.setText(staff.getBankAccountOwner());
			
		binding.editMinDepositPrice.setText(minDepositPrice);
		
		// A missing setting or day set becomes an empty set, so every deposit-out box is cleared.
		Set<Integer> depositOutDates = staff.getSetting() == null || staff.getSetting().getDepositOutDates() == null
				? new HashSet<Integer>() : staff.getSetting().getDepositOutDates();
		binding.checkDepositOut1.setChecked(depositOutDates.contains(1));
		binding.checkDepositOut8.setChecked(depositOutDates.contains(8));
		binding.checkDepositOut15.setChecked(depositOutDates.contains(15));
		binding.checkDepositOut22.setChecked(depositOutDates.contains(22));
		binding.checkDepositOut28.setChecked(depositOutDates.contains(28));
			
		// String.valueOf on the stored time gives its standard text form, or "null" when the time
		// is missing while the setting exists.
		binding.buttonWorkFromTime.setText(
					staff.getSetting() == null ? "" : String.valueOf(staff.getSetting().getWorkFromTime() ));
		binding.buttonWorkToTime.setText(
				staff.getSetting() == null ? "" : String.valueOf(staff.getSetting().getWorkToTime() ));
		binding.editMinExposeShopDistance.setText(
				staff.getSetting() == null ? "" : String.valueOf(staff.getSetting().getMinExposeShopDistance() ));
		
		binding.editOrderDeliverCompanyFee
			.setText(staff.getSetting() == null ? ""
					: String.valueOf((int)staff.getSetting().getOrderDeliverCompanyFee()));
		
		binding.editOrderDeliverCompanyTax
			.setText(staff.getSetting() == null ? ""
					: String.valueOf((int)staff.getSetting().getOrderDeliverCompanyTax()));
		
		Set<String> partnerCodes = staff.getSetting() == null || staff.getSetting().getPartnerCodes() == null
				? new HashSet<String>() : staff.getSetting().getPartnerCodes();
		binding.checkPartnerCodeGalvazo.setChecked(partnerCodes.contains("GALVAZO"));
		binding.checkPartnerCodeAnycookday.setChecked(partnerCodes.contains("ANYCOOKDAY"));
		binding.checkPartnerCodeBaeminride.setChecked(partnerCodes.contains("BAEMINRIDE"));
		binding.checkPartnerCodeKidari.setChecked(partnerCodes.contains("KIDARI"));
		
		// Builds the blocked shop names joined by ", ", stopping at the first null entry as
		// onSelectShops does.
		List<ShopAbbrDto> blockOrderShops = staff.getSetting() == null || staff.getSetting().getBlockOrderShops() == null
				? new ArrayList<ShopAbbrDto>() : staff.getSetting().getBlockOrderShops();
		String blockOrderShopsText = "";
		for(Iterator<ShopAbbrDto> it = blockOrderShops.iterator(); it.hasNext();) {
			ShopAbbrDto shopAbbr = it.next();
			if( shopAbbr == null ) {
				break;
			}
			
			blockOrderShopsText += shopAbbr.getName(); 
			if( it.hasNext() ) {
				blockOrderShopsText += ", ";
			}
		}
		binding.textBlockOrderShops.setText(blockOrderShopsText);
		
		String contractDate = staff.getSetting() == null || staff.getSetting().getContractDate() == null
									? "" : String.valueOf(staff.getSetting().getContractDate());
		binding.editMaxDeliverAssign.setText(staff.getSetting() == null ? ""
													: String.valueOf(staff.getSetting().getMaxDeliverAssign()));
		binding.buttonContractDate.setText(contractDate);
		
		String manageFeeDatesText = "";
		if (staff.getSetting() != null && staff.getSetting().getManageFeeDates() != null ) {
			manageFeeDatesText = getManageFeeDatesText(staff.getSetting().getManageFeeDates());
		}
		binding.textManageFeeDates.setText(manageFeeDatesText);
			
		// Pattern "yyyy-MM-dd HH:mm:ss" for the last accept and complete times.
		final String JSON_DATETIME_FORMAT = String.format("%s %s", "yyyy-MM-dd", "HH:mm:ss");
		String lastAcceptDt = staff.getData() == null ? ""
				: FormatUtils.date2string(staff.getData().getLastAcceptDt(), JSON_DATETIME_FORMAT);
		String lastCompleteDt = staff.getData() == null ? ""
				: FormatUtils.date2string(staff.getData().getLastCompleteDt(), JSON_DATETIME_FORMAT);
			
		binding.editManageDayFee.setText(staff.getSetting() == null ? ""
				: String.valueOf((int)staff.getSetting().getManageDayFee()));
		binding.editManageBaseFee.setText(staff.getSetting() == null ? ""
				: String.valueOf((int)staff.getSetting().getManageBaseFee()));
			
		binding.editMemo.setText(staff.getSetting() == null ? "" : staff.getSetting().getMemo());
			
		binding.textStatus.setText(DomainTypeUtils.getStaffStatus(context, staff.getStatusCode()));
		binding.textProcessCount.setText(staff.getData() == null ? "" : String.valueOf(staff.getData().getProcessCount()));
		binding.textDayCompleteCount.setText(staff.getData() == null ? "" : String.valueOf(staff.getData().getDayCompleteCount()));
			
		binding.textLastAcceptDt.setText(lastAcceptDt);
		binding.textLastCompleteDt.setText(lastCompleteDt);
	}
	
	/**
	 * Shows the actions that fit the loaded staff; it runs only after staff info arrives.
	 */
	private void setViewVisivility() {
		if( staff == null ) {
			return;
		}
		
		// Account creation is offered only while the staff has no virtual account.
		binding.buttonVbankCreate.setVisibility(staff.getVbank() == null ? View.VISIBLE: View.GONE);
		StaffStatus status = staff.getStatusCode();
		// Each status button appears only when the current status is in the matching set from
		// BaseStaffStatus; the edit button uses the same set as delete.
		binding.buttonStaffDelete.setVisibility(BaseStaffStatus.STAFF_STATUS_SHOW_D.contains(status) ? View.VISIBLE: View.GONE);
		binding.buttonStaffStop.setVisibility(BaseStaffStatus.STAFF_STATUS_SHOW_N.contains(status) ? View.VISIBLE: View.GONE);
		binding.buttonStaffPause.setVisibility(BaseStaffStatus.STAFF_STATUS_SHOW_P.contains(status) ? View.VISIBLE: View.GONE);
		binding.buttonStaffUnblock.setVisibility(BaseStaffStatus.STAFF_STATUS_SHOW_Y.contains(status) ? View.VISIBLE: View.GONE);
		binding.buttonStaffEdit.setVisibility(BaseStaffStatus.STAFF_STATUS_SHOW_D.contains(status) ? View.VISIBLE: View.GONE);
	}
	
	/**
	 * Applies the given user's rights to the screen. Each check needs every code in its list
	 * (containsAll), and null roles leave the screen unchanged.
	 */
	private void checkManagerRole(StaffSummaryDto staff) {
		if( staff != null ) {
			Set<Role> roles = staff.getRoles();
			if( roles != null ) {
				boolean isDepositRole = roles.containsAll(BaseRole.ROLE_STAFF_DEPOSIT_CODES);
				boolean isPasswordResetRole
						= roles.containsAll(BaseRole.ROLE_STAFF_PASSWORD_RESET_CODES);
				boolean isDeviceResetRole
						= roles.containsAll(BaseRole.ROLE_DEVICE_RESET_CODES);
				
				binding.buttonDepositMove.setVisibility(isDepositRole ? View.VISIBLE : View.GONE);
				binding.buttonPasswordChange.setVisibility(isPasswordResetRole ? View.VISIBLE : View.GONE);
				binding.buttonDepositPasswordChange.setVisibility(isDepositRole ? View.VISIBLE : View.GONE);
				binding.buttonDeviceReset.setVisibility(isDeviceResetRole ? View.VISIBLE : View.GONE);
				binding.buttonBankEdit.setVisibility(isDepositRole ? View.VISIBLE : View.GONE);
				
				// Without the role-edit rights the role boxes still show their state but cannot be
				// toggled, so the save sends the roles as loaded.
				boolean isRoleEditRole = roles.containsAll(BaseRole.ROLE_STAFF_ROLE_EDIT_CODES);
				binding.checkDeliver.setClickable(isRoleEditRole);
				binding.checkManager.setClickable(isRoleEditRole);
				binding.checkManagerCompany.setClickable(isRoleEditRole);
				binding.checkManagerStaff.setClickable(isRoleEditRole);
				binding.checkManagerShop.setClickable(isRoleEditRole);
				binding.checkManagerDeposit.setClickable(isRoleEditRole);
				binding.checkManagerRole.setClickable(isRoleEditRole);
				
				// A user lacking any staff role code gets a toast and the activity is closed.
				if( !roles.containsAll(BaseRole.ROLE_STAFF_ROLE_CODES) ) {
					Toast.makeText(context, context.getString(R.string.roles_staff_manager_empty), Toast.LENGTH_SHORT).show();
					getActivity().finish();
				}
			}
		}
	}
	
	/** view */
	private void setStaffGroups(List<StaffGroupDto> groups) {
		if( groups != null ) {
			staffGroups = new ArrayList<>();
			staffGroups.add(new StaffGroupDto());
			staffGroupNames = new ArrayList<>();
			staffGroupNames.add(context.getString(R.string.group_none));
			
			for(StaffGroupDto group : groups) {
				staffGroups.add(group);
				staffGroupNames.add(group.getName());
			}
			
			ArrayAdapter<String> staffGroupAdapter =
					new ArrayAdapter<String>(context, R.layout.item_spinner_setting, staffGroupNames);
			staffGroupAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			binding.spinGroups.setAdapter(staffGroupAdapter);
			// The staff's own group is selected, so a save that leaves the spinner keeps it.
			for(int i = 0; staff != null && i < staffGroups.size(); i++) {
				if( staffGroups.get(i).getNo() == staff.getGroupNo() ) {
					binding.spinGroups.setSelection(i);
				}
			}
		}
	}
	
	/**
	 * Same as setStaffGroups, for the order group spinner and the staff's order group number.
	 */
	private void setOrderGroups(List<OrderGroupDto> groups) {
		if( groups != null ) {
			orderGroups = new ArrayList<>();
			orderGroups.add(new OrderGroupDto());
			orderGroupNames = new ArrayList<>();
			orderGroupNames.add(context.getString(R.string.group_none));
			
			for(OrderGroupDto group : groups) {
				orderGroups.add(group);
				orderGroupNames.add(group.getName());
			}
			
			ArrayAdapter<String> staffGroupAdapter =
					new ArrayAdapter<String>(context, R.layout.item_spinner_setting, orderGroupNames);
			staffGroupAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			binding.spinOrderGroups.setAdapter(staffGroupAdapter);
			for(int i = 0; staff != null && i < orderGroups.size(); i++) {
				if( orderGroups.get(i).getNo() == staff.getOrderGroupNo() ) {
					binding.spinOrderGroups.setSelection(i);
				}
			}
		}
	}
	
	/**
	 * Shows one line per partner setting, "partner | fee", with the fee text from CodeUtils, and
	 * stops at the first null entry.
	 */
	private void setStaffPartnerSetting(List<StaffPartnerSettingDto> list) {
		if( list != null ) {
			String staffPartnerSettingsText = "";
			for(Iterator<StaffPartnerSettingDto> it = list.iterator(); it.hasNext();) {
				StaffPartnerSettingDto staffPartnerSetting = it.next();
				if( staffPartnerSetting == null ) {
					break;
				}
				
				CharSequence partnerCode = CodeUtils.getOrderPartner(context, staffPartnerSetting.getPartnerCode());
				String orderDeliverCompanyFee = CodeUtils.feeUnit2String(
						staffPartnerSetting.getOrderDeliverCompanyFeeUnit(),
						staffPartnerSetting.getOrderDeliverCompanyFee());
				
				staffPartnerSettingsText += String.format("%s | %s", partnerCode, orderDeliverCompanyFee);
				
				if( it.hasNext() ) {
					staffPartnerSettingsText += "\n";
				}
			}
			
			binding.textStaffPartnerSettings.setText(staffPartnerSettingsText);
		}
	}
}
