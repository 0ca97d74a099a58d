/*
 * Shows a full-screen dialog that lists the company's staff with status Y for multi-selection. The
 * chosen staff then go either to a listener or into a message dialog addressed to them.
 * newInstance puts the listener and an initial list on fields, and onCreateDialog builds the
 * adapter from that list. onActivityCreated then starts a search whose result, with connected
 * staff first, replaces the adapter's items. What the OK button does depends on SelectType, which
 * is read back from the arguments in onCreateDialog.
 */
package kr.co.galvazo.app.staff.fragment.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import kr.co.galvazo.app.common.api.ServiceCallback;
import kr.co.galvazo.app.common.api.ServiceUtils;
import kr.co.galvazo.app.common.api.service.StaffService;
import kr.co.galvazo.app.common.domain.DomainType;
import kr.co.galvazo.app.common.model.dto.StaffSummaryDto;
import kr.co.galvazo.app.common.model.foundation.TokenInfo;
import kr.co.galvazo.app.common.model.params.StaffSearchParams;
import kr.co.galvazo.app.common.packet.request.StaffSearchRequest;
import kr.co.galvazo.app.common.packet.response.StaffSearchResponse;
import kr.co.galvazo.app.staff.R;
import kr.co.galvazo.app.staff.adapter.recycler.StaffSelectListRecyclerAdapter;
import kr.co.galvazo.app.staff.base.BaseDialogFragment;
import kr.co.galvazo.app.staff.databinding.DialogStaffSelectBinding;

import retrofit2.Call;

public class StaffSelectListDialogFragment extends BaseDialogFragment
{
	private DialogStaffSelectBinding binding;
	private Context context;
	private StaffService staffService;

	private StaffSelectListDialogListener listener;
	private String title;
	/**
	 * Initial rows given to the adapter before the search result arrives; only newInstance sets
	 * this field, so it is null after recreation.
	 */
	private List<StaffSummaryDto> staffs;
	private SelectType selectType;

	/**
	 * The listener, title, list and mode are set straight on fields; the title and mode are also
	 * kept in the arguments for a recreated dialog.
	 */
	public static StaffSelectListDialogFragment newInstance(StaffSelectListDialogListener listener, String title, List<StaffSummaryDto> staffs, SelectType selectType)
	{
		Bundle args = new Bundle();
		StaffSelectListDialogFragment fragment = new StaffSelectListDialogFragment();
		fragment.setArguments(args);
		fragment.listener = listener;
		fragment.title = title;
		fragment.staffs = staffs;
		fragment.selectType = selectType;
		args.putString("ARG_TITLE", title);
		args.putSerializable("ARG_SELECT_TYPE", selectType);
		return fragment;
	}

	/**
	 * Created once in onCreateDialog and then reused: search results go in through updateItems,
	 * and the OK button reads the selection back out of it.
	 */
	StaffSelectListRecyclerAdapter staffSelectListRecyclerAdapter;

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_staff_select, null, false);

		binding = DialogStaffSelectBinding.bind(view);
		binding.setDialog(this);

		context = getContext();
		// The title and mode are read again from the arguments so they survive recreation; the
		// listener and the list are not stored in the bundle.
		title = getArguments().getString("ARG_TITLE");
		selectType = (SelectType) getArguments().getSerializable("ARG_SELECT_TYPE");
		ServiceUtils serviceUtils = ServiceUtils.getInstance();
		staffService = serviceUtils.getService(StaffService.class);

		staffSelectListRecyclerAdapter = new StaffSelectListRecyclerAdapter(context, staffs);
		binding.staffList.setAdapter(staffSelectListRecyclerAdapter);
		// An empty or null title leaves the layout's own title text in place.
		if (!TextUtils.isEmpty(title))
		{
			binding.textTitle.setText(title);
		}

		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.FullDialogTheme);
		builder.setView(view);
		return builder.create();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		// Searches on every creation: a restored dialog has no list.
		requestStaffSearch();
	}

	public void onClickView(View v)
	{
		if (v == binding.buttonClose)
		{
			dismiss();
		} else if (v == binding.buttonOk)
		{
			if (staffSelectListRecyclerAdapter == null)
			{
				return;
			}
			// Staffs mode reports whatever is selected, without checking its size, and then
			// closes; the listener call is skipped when none is set.
			if (selectType == SelectType.Staffs)
			{
				if (listener != null)
				{
					listener.onSelectStaffs(staffSelectListRecyclerAdapter.getSelectStaffs());
				}
				dismiss();
			} else if (selectType == SelectType.Message)
			{
				List<StaffSummaryDto> staffs = staffSelectListRecyclerAdapter.getSelectStaffs();
				// Message mode needs at least one pick: with none, the click does nothing and the
				// dialog stays open.
				if (staffs == null || staffs.size() == 0)
				{
					return;
				}

				// Collects staff numbers in selection order, e.g. picks numbered 3 and 7 give {3,
				// 7}; these become the recipients of a Send message.
				int[] staffNos = new int[staffs.size()];
				for (int i = 0; i < staffs.size(); i++)
				{
					staffNos[i] = staffs.get(i).getNo();
				}

				MessageCommonDialogFragment dialog = MessageCommonDialogFragment.newInstance(
						0,
						0,
						0,
						0,
						null,
						staffNos,
						null,
						MessageCommonDialogFragment.MessageType.Send,
						null);
				// Shown on this dialog's child manager, and this dialog is not dismissed, so it
				// stays open underneath the message dialog.
				dialog.show(getChildFragmentManager(), getClass().getName());
			}
		}
	}

	private void requestStaffSearch()
	{
		TokenInfo session = getSession();
		// With no session nothing is requested, and the list keeps its initial rows.
		if (session != null)
		{
			String token = session.getToken();
			int companyNo = session.getCompanyNo();
			StaffSearchParams form = new StaffSearchParams();
			// Asks for page 0 with size 999, so one request returns up to 999 staff of the
			// session's company, limited to status Y.
			form.setPage(0);
			form.setSize(999);
			form.setCompanyNo(companyNo);

			Set<DomainType.StaffStatus> set = new HashSet<>();
			set.add(DomainType.StaffStatus.Y);
			form.setStatusCodes(set);
			StaffSearchRequest request = new StaffSearchRequest(token, form);
			Call<StaffSearchResponse> call = staffService.search(request);
			call.enqueue(new ServiceCallback<StaffSearchResponse>(context, getBaseActivity())
			{
				@Override
				public void onSuccess(StaffSearchResponse data)
				{
					// super.onSuccess runs before the list is handed to responseStaffSearch.
					super.onSuccess(data);
					responseStaffSearch(data.getBody().getList());
				}
			});
		}
	}

	private void responseStaffSearch(List<StaffSummaryDto> staffs)
	{
		if (staffs != null)
		{
			// Sorts the response list in place before the adapter receives it.
			Collections.sort(staffs, connected_sorter);
			staffSelectListRecyclerAdapter.updateItems(staffs);
		}
	}

	/**
	 * Puts connected staff before unconnected staff and treats every other pair as equal;
	 * Collections.sort is stable, so flags [A false, B true, C false, D true] come out as B, D, A,
	 * C, with each group kept in server order.
	 */
	private Comparator<StaffSummaryDto> connected_sorter = new Comparator<StaffSummaryDto>()
	{
		@Override
		public int compare(StaffSummaryDto s1, StaffSummaryDto s2)
		{
			boolean isS1 = s1.isConnectedYn();
			boolean isS2 = s2.isConnectedYn();
			if (isS1 != isS2)
			{
				return isS1 ? -1 : 1;
			}
			return 0;
		}
	};

	public interface StaffSelectListDialogListener
	{
		void onSelectStaffs(List<StaffSummaryDto> staffs);
	}

	public enum SelectType
	{
		Staffs,
		Message,
	}
}
