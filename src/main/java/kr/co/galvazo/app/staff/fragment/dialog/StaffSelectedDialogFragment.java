/*
 * Shows a dialog that cannot be cancelled, listing company staff, optionally filtered by
 * connection state, and returns one chosen staff member. The adapter reports each row pick into
 * selectedStaff through onStaffSelected. Only the select button passes that choice on to the
 * dialog listener, and only if something was picked. createRootView must bind the views before a
 * search response arrives, because responseStaffSearch writes into them. The listener comes from
 * newInstance or, after recreation, from the parent fragment.
 */
package kr.co.galvazo.app.staff.fragment.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import java.util.List;

import kr.co.galvazo.app.common.api.ServiceCallback;
import kr.co.galvazo.app.common.api.ServiceUtils;
import kr.co.galvazo.app.common.api.service.StaffService;
import kr.co.galvazo.app.common.model.dto.StaffSummaryDto;
import kr.co.galvazo.app.common.model.foundation.TokenInfo;
import kr.co.galvazo.app.common.model.params.StaffSearchParams;
import kr.co.galvazo.app.common.packet.request.StaffSearchRequest;
import kr.co.galvazo.app.common.packet.response.StaffSearchResponse;
import kr.co.galvazo.app.staff.R;
import kr.co.galvazo.app.staff.adapter.recycler.StaffSelectedRecyclerAdapter;
import kr.co.galvazo.app.staff.base.BaseDialogFragment;

import retrofit2.Call;

public class StaffSelectedDialogFragment extends BaseDialogFragment implements View.OnClickListener, StaffSelectedRecyclerAdapter.StaffSelectedAdapterListener
{
	/**
	 * Y and N filter the search by connection state; ALL, like a null code, leaves the filter
	 * unset.
	 */
	public enum StaffConnectedCode
	{
		Y,
		N,
		ALL
	}

	public interface StaffSelectedDialogListener
	{
		void onStaffSelected(StaffSummaryDto staffSummaryDto);
	}

	private StaffService staffService;

	private Context context;
	private Button selectButton;
	private Button closeButton;
	private RecyclerView listStaff;
	private StaffSelectedRecyclerAdapter staffSelectedRecyclerAdapter;
	private StaffSelectedDialogListener listener;
	private TextView textWarnEmpty;
	/**
	 * Last row reported by the adapter; each report replaces the one before, and the select button
	 * is refused while this is null.
	 */
	private StaffSummaryDto selectedStaff;
	private StaffConnectedCode staffConnectedCode;

	public static StaffSelectedDialogFragment newInstance(@NonNull StaffSelectedDialogListener listener, StaffConnectedCode staffConnectedCode)
	{
		Bundle args = new Bundle();
		StaffSelectedDialogFragment fragment = new StaffSelectedDialogFragment();
		fragment.setArguments(args);
		fragment.listener = listener;
		fragment.staffConnectedCode = staffConnectedCode;
		args.putSerializable("ARG_STAFF_CONNECTED_CODE", staffConnectedCode);
		return fragment;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		View rootView = getActivity().getLayoutInflater().inflate(R.layout.dialog_staff_selected, null);

		context = getContext();
		// Read from the arguments because the field that newInstance set is gone after recreation.
		staffConnectedCode = (StaffConnectedCode) getArguments().getSerializable("ARG_STAFF_CONNECTED_CODE");
		// After recreation the listener field is empty; the opener showed this dialog on its
		// child manager, so it is the parent fragment.
		if (listener == null && getParentFragment() instanceof StaffSelectedDialogListener)
		{
			listener = (StaffSelectedDialogListener) getParentFragment();
		}
		// Binds the views and click handlers before the dialog is built around the root view.
		this.createRootView(rootView);

		ServiceUtils serviceUtils = ServiceUtils.getInstance();
		staffService = serviceUtils.getService(StaffService.class);

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.DialogTheme);
		builder.setView(rootView);
		// Back presses and outside touches do not close the dialog; only the two buttons do.
		setCancelable(false);
		return builder.create();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		// Searches on every creation: a restored dialog has no list.
		requestStaffSearch();
	}

	@Override
	public void onClick(View view)
	{
		if (view == selectButton)
		{
			// With no pick, isSelectedStaff shows a toast and the dialog stays open.
			if (isSelectedStaff())
			{
				listener.onStaffSelected(selectedStaff);
				dismiss();
			}
		} else if (view == closeButton)
		{
			dismiss();
		}
	}

	@Override
	public void onStaffSelected(StaffSummaryDto staffSummaryDto)
	{
		selectedStaff = staffSummaryDto;
	}

	private void requestStaffSearch()
	{
		TokenInfo session = getSession();
		if (session != null)
		{
			int companyNo = session.getCompanyNo();
			String token = session.getToken();
			StaffSearchParams form = new StaffSearchParams();
			form.setCompanyNo(companyNo);
			form.setSize(999);

			// For Y the search sends connectedYn true and for N false; for ALL or a null code,
			// connectedYn is never set on the form.
			if (staffConnectedCode != null)
			{
				if (staffConnectedCode != StaffConnectedCode.ALL)
				{
					if (staffConnectedCode == StaffConnectedCode.Y)
					{
						form.setConnectedYn(true);
					}

					if (staffConnectedCode == StaffConnectedCode.N)
					{
						form.setConnectedYn(false);
					}
				}
			}

			StaffSearchRequest request = new StaffSearchRequest(token, form);
			Call<StaffSearchResponse> call = staffService.search(request);
			call.enqueue(new ServiceCallback<StaffSearchResponse>(context, getBaseActivity())
			{
				@Override
				public void onSuccess(StaffSearchResponse response)
				{
					// Hands the whole response to responseStaffSearch without calling
					// super.onSuccess.
					responseStaffSearch(response);
				}
			});
		}
	}

	private void responseStaffSearch(StaffSearchResponse response)
	{
		List<StaffSummaryDto> staffs = response.getBody().getList();
		// An empty list shows the warning text, and a non-empty one hides it again.
		setVisibilityTextWarnEmpty(staffs.size() == 0);
		// A new adapter is made for each response with this fragment as its listener, so row picks
		// arrive in onStaffSelected above.
		staffSelectedRecyclerAdapter = new StaffSelectedRecyclerAdapter(this, staffs, context);
		listStaff.setAdapter(staffSelectedRecyclerAdapter);
	}

	private boolean isSelectedStaff()
	{
		if (selectedStaff == null)
		{
			Toast.makeText(context, context.getString(R.string.staff_selected_message), Toast.LENGTH_SHORT).show();
		}
		return selectedStaff != null;
	}

	private void setVisibilityTextWarnEmpty(boolean isShow)
	{
		textWarnEmpty.setVisibility(isShow ? View.VISIBLE : View.GONE);
	}

	private void createRootView(View rootView)
	{
		listStaff = (RecyclerView) rootView.findViewById(R.id.list_staff);
		textWarnEmpty = (TextView) rootView.findViewById(R.id.text_warn_empty);
		selectButton = (Button) rootView.findViewById(R.id.button_select);
		closeButton = (Button) rootView.findViewById(R.id.button_close);

		selectButton.setOnClickListener(this);
		closeButton.setOnClickListener(this);

		// The warning starts hidden until a response says the list is empty.
		setVisibilityTextWarnEmpty(false);
	}
}
