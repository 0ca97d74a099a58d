/*
 * Shows a company totals page through data binding and hides three count rows whenever their
 * counts are zero. onCreateView hides all three rows at first. setTotalCompanyView parses two
 * count strings, shows each of those rows when its count is positive and the shop row when their
 * sum is, and then binds the data. setTotalCompanyView uses binding, so it needs onCreateView to
 * have run.
 */
package kr.co.galvazo.app.staff.fragment;

import android.databinding.DataBindingUtil;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import kr.co.galvazo.app.common.common.utils.FormatUtils;
import kr.co.galvazo.app.common.databinding.view.TotalCompanyView;
import kr.co.galvazo.app.staff.R;
import kr.co.galvazo.app.staff.base.BaseSimpleFragment;
import kr.co.galvazo.app.staff.databinding.FragmentTotalCompanyPageInfoBinding;

public class TotalCompanyInfoPageFragment extends BaseSimpleFragment {

    /**
     * Passed to the layout binding on inflate.
     */
    private final int maxTextSize = 8;

    private FragmentTotalCompanyPageInfoBinding binding;

    /**
     * 사업자정보 페이지
     *
     * @return
     */
    public static TotalCompanyInfoPageFragment newInstance() {
        Bundle args = new Bundle();
        TotalCompanyInfoPageFragment fragment = new TotalCompanyInfoPageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /* (non-Javadoc)
     * @see android.support.v4.app.Fragment#onCreateView(android.view.LayoutInflater, android.view.ViewGroup, android.os.Bundle)
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_total_company_page_info, container, false);
        binding.setMaxTextSize(maxTextSize);
        // 키다리 건수 영역 안보임
        setViewVisible(binding.layoutKidariCount.layoutContent, false);
        // 배민라이더스 건수 영역 안보임
        setViewVisible(binding.layoutBaeminRidersCount.layoutContent, false);
        // 샵 건수 영역 안보임
        setViewVisible(binding.layoutShopCount.layoutContent, false);

        return binding.getRoot();
    }

    /**
     * 정보설정
     *
     * @param totalCompanyView 전체사업자 정보
     */
    public void setTotalCompanyView(final TotalCompanyView totalCompanyView) {
        // Counts stay 0 when their strings are null or empty, since TextUtils.isEmpty covers both.
        int kidariCount = 0;
        int baeminRidersCount = 0;

        String stringKidariCount = totalCompanyView.getKidariCount();
        String stringBaeminRidersCount = totalCompanyView.getBaeminRidersCount();

        if (!TextUtils.isEmpty(stringKidariCount)) kidariCount = FormatUtils.string2int(FormatUtils.string2number(stringKidariCount));
        if (!TextUtils.isEmpty(stringBaeminRidersCount)) baeminRidersCount = FormatUtils.string2int(FormatUtils.string2number(stringBaeminRidersCount));

        // 키다리 건수가 없으면 안보임
        setViewVisible(binding.layoutKidariCount.layoutContent, kidariCount > 0);
        // 배민라이더스 건수가 없으면 안보임
        setViewVisible(binding.layoutBaeminRidersCount.layoutContent, baeminRidersCount > 0);
        // 두 건수 합이 없으면 샵 건수 영역 안보임
        setViewVisible(binding.layoutShopCount.layoutContent, (kidariCount + baeminRidersCount) > 0);

        binding.setTotalCompanyView(totalCompanyView);
    }

    /**
     * View Visible Set
     *
     * @param v Target View
     * @param isShow 보임여부
     */
    private void setViewVisible(final View v, final boolean isShow) {
        // GONE also frees the row's layout space, unlike INVISIBLE.
        v.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }
}
