/*
 * Shows the company's regions in a list inside a dialog. onCreateDialog gets the region service
 * and binds the views, and onActivityCreated then requests the regions for the session's company
 * number. The response builds a new CompanyRegionsRecyclerAdapter, which is handed this fragment,
 * and shows a warning text when the list is empty. updateCompanyRegion forwards an edited region
 * to that adapter.
 */
package kr.co.galvazo.app.staff.fragment.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.List;

import kr.co.galvazo.app.common.api.ServiceCallback;
import kr.co.galvazo.app.common.api.ServiceUtils;
import kr.co.galvazo.app.common.api.service.CompanyRegionService;
import kr.co.galvazo.app.common.model.dto.CompanyRegionDto;
import kr.co.galvazo.app.common.model.foundation.TokenInfo;
import kr.co.galvazo.app.common.packet.request.CompanyRegionsInfoRequest;
import kr.co.galvazo.app.common.packet.response.CompanyRegionsInfoResponse;
import kr.co.galvazo.app.staff.R;
import kr.co.galvazo.app.staff.adapter.recycler.CompanyRegionsRecyclerAdapter;
import kr.co.galvazo.app.staff.base.BaseDialogFragment;

import retrofit2.Call;

/** 수행 지역 정보 */
public class CompanyRegionsInfoDialogFragment extends BaseDialogFragment implements View.OnClickListener,
        CompanyRegionsEditDialogFragment.CompanyRegionEditDialogListener {

    private Context                 context;
    /**
     * Assigned in onCreateDialog; the request made from onActivityCreated relies on it.
     */
    private CompanyRegionService     companyRegionService;

    private RecyclerView                    companyRegionsList;
    /**
     * Null until the first response arrives; each later response replaces it.
     */
    private CompanyRegionsRecyclerAdapter   companyRegionsRecyclerAdapter;

    private TextView        warnEmptyText;
    private Button          closeButton;

    /**
     * The arguments bundle stays empty; nothing about the list needs keeping across recreation,
     * since it is fetched again.
     */
    public static CompanyRegionsInfoDialogFragment newInstance() {
        Bundle bundle = new Bundle();

        CompanyRegionsInfoDialogFragment fragment = new CompanyRegionsInfoDialogFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_company_regions_info, null);

        context = getContext();
        ServiceUtils serviceUtils =  ServiceUtils.getInstance();
        companyRegionService = serviceUtils.getService(CompanyRegionService.class);

        rootView(view);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.DialogTheme);
        builder.setView(view);

        return builder.create();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The region list is requested on every creation; a restored dialog starts with no adapter.
        requestCompanyRegionsInfo();
    }

    @Override
    public void onClick(View v) {
        if (v == closeButton) {
            dismiss();
        }
    }

    /**
     * A recreated edit dialog reports here, as its adapter listener is gone; the list shown now
     * takes the region.
     */
    @Override
    public void updateCompanyRegion(CompanyRegionDto companyRegion) {
        // Before the first response there is no adapter, so an update that arrives then is
        // dropped.
        if (companyRegionsRecyclerAdapter != null) {
            companyRegionsRecyclerAdapter.updateCompanyRegion(companyRegion);
        }
    }

    /* ****************************************************************************************** */
    //  API Service
    /* ****************************************************************************************** */

    /**
     * 수행 지역 정보 요청
     */
    private void requestCompanyRegionsInfo() {
        TokenInfo session   = getSession();
        // Without a session no request is sent and no adapter is ever set.
        if (session != null) {
            String token = session.getToken();
            int companyNo= session.getCompanyNo();

            CompanyRegionsInfoRequest.Form form = new CompanyRegionsInfoRequest.Form();
            form.setCompanyNo(companyNo);

            CompanyRegionsInfoRequest request = new CompanyRegionsInfoRequest(token, form);
            Call<CompanyRegionsInfoResponse> call   = companyRegionService.info(request);
            call.enqueue(new ServiceCallback<CompanyRegionsInfoResponse>(context, getBaseActivity()) {
                @Override
                public void onSuccess(CompanyRegionsInfoResponse response) {
                    // Only the regions list from the response body is used.
                    responseCompanyRegionsInfo(response.getBody().getRegions());
                }
            });
        }
    }

    /* ****************************************************************************************** */
    //  API Service Response Callback
    /* ****************************************************************************************** */

    /**
     * 수행 지역 정보 응답
     * @param companyRegions 수행 지역 목록
     */
    private void responseCompanyRegionsInfo(List<CompanyRegionDto> companyRegions) {
        // An empty list shows the warning text; any other list hides it, for example three
        // regions.
        warnEmptyText.setVisibility(companyRegions.size() == 0 ? View.VISIBLE : View.GONE);

        // The fragment is passed to the adapter, and updateCompanyRegion later reaches this same
        // adapter instance.
        companyRegionsRecyclerAdapter   = new CompanyRegionsRecyclerAdapter(context, this, companyRegions);
        companyRegionsList.setAdapter(companyRegionsRecyclerAdapter);
    }

    /* ****************************************************************************************** */
    //  UI Helper
    /* ****************************************************************************************** */

    /**
     * rootView
     * @param rootView view
     */
    private void rootView(View rootView) {
        companyRegionsList = (RecyclerView) rootView.findViewById(R.id.list_comapny_regions);

        warnEmptyText      = (TextView) rootView.findViewById(R.id.text_warn_empty);
        closeButton        = (Button) rootView.findViewById(R.id.button_close);
        // The close button is the only click target this fragment handles.
        closeButton.setOnClickListener(this);
    }
}
