/*
 * Screen for creating a staff account for the session's company. onCreateView inflates the layout,
 * binds this fragment to it and obtains StaffService. requestStaffCreate sends a create request
 * that carries only the company number; on success it shows a toast and finishes the host
 * activity.
 */
package kr.co.galvazo.app.staff.fragment;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import kr.co.galvazo.app.common.api.ServiceCallback;
import kr.co.galvazo.app.common.api.ServiceUtils;
import kr.co.galvazo.app.common.api.service.StaffService;
import kr.co.galvazo.app.common.model.foundation.TokenInfo;
import kr.co.galvazo.app.common.packet.request.StaffCreateRequest;
import kr.co.galvazo.app.common.packet.response.StaffCreateResponse;
import kr.co.galvazo.app.staff.R;
import kr.co.galvazo.app.staff.base.BaseFragment;
import kr.co.galvazo.app.staff.base.OnBaseFragmentListener;
import kr.co.galvazo.app.staff.databinding.FragmentStaffCreateBinding;

import retrofit2.Call;

public class StaffCreateFragment extends BaseFragment {

    public static StaffCreateFragment newInstance() {
        Bundle args = new Bundle();
        StaffCreateFragment fragment = new StaffCreateFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private FragmentStaffCreateBinding binding;
    private Context context;

    /**
     * The service is obtained in onCreateView, so any request has to come after the view is
     * created.
     */
    private StaffService staffService;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned root view
        // itself.
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_staff_create, container, false);
        binding.setFragment(this);
        context = getContext();

        ServiceUtils serviceUtils = ServiceUtils.getInstance();
        staffService = serviceUtils.getService(StaffService.class);

        return binding.getRoot();
    }

    @Override
    public OnBaseFragmentListener.HeaderType onFragmentHeaderType() {
        return OnBaseFragmentListener.HeaderType.Home;
    }

    @Override
    public OnBaseFragmentListener.TitleType onFragmentTitleType() {
        return OnBaseFragmentListener.TitleType.Bold;
    }

    public void onClickView(View v) {

    }

    /**
     * 직원계정생성
     */
    private void requestStaffCreate() {
        // Without a session no request is sent.
        TokenInfo session = getSession();
        if (session != null) {
            String token = session.getToken();
            int companyNo = session.getCompanyNo();
            StaffCreateRequest.Form form = new StaffCreateRequest.Form();
            // The company number is the only field set on the form.
            form.setCompanyNo(companyNo);

            StaffCreateRequest request = new StaffCreateRequest(token, form);
            Call<StaffCreateResponse> call = staffService.create(request);
            call.enqueue(new ServiceCallback<StaffCreateResponse>(context, getBaseActivity()) {
                @Override
                public void onSuccess(StaffCreateResponse response) {
                    Toast.makeText(context, context.getString(R.string.success), Toast.LENGTH_SHORT).show();
                    // Finishing the activity closes the whole host screen after success, not just
                    // this fragment.
                    getActivity().finish();
                }
            });
        }
    }

}
