/*
 * Lists partner settings, each row showing the partner's label and the delivery company fee. The
 * fee is formatted as a percentage or a price according to its unit. Row taps go through the base
 * adapter to onItemClick, which passes the tapped setting on to the listener.
 */
package kr.co.galvazo.app.staff.adapter.recycler;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import kr.co.galvazo.app.common.common.CodeUtils;
import kr.co.galvazo.app.common.common.widget.recycler.BaseRecyclerViewAdapter;
import kr.co.galvazo.app.common.domain.DomainType;
import kr.co.galvazo.app.common.model.dto.StaffPartnerSettingDto;
import kr.co.galvazo.app.staff.R;
import kr.co.galvazo.app.staff.databinding.ItemStaffPartnerSettingBinding;

/**
 * 파트너사 설정 정보 (배달 대행) Recycler
 */
public class StaffPartnerSettingRecyclerAdapter extends BaseRecyclerViewAdapter<StaffPartnerSettingDto, StaffPartnerSettingRecyclerAdapter.StaffPartnerSettingRecyclerHolder> implements BaseRecyclerViewAdapter.OnItemClickListener {
    private Context context;
    private StaffPartnerSettingRecyclerAdapterListener listener;

    public StaffPartnerSettingRecyclerAdapter(Context context, StaffPartnerSettingRecyclerAdapterListener listener) {
        this.context = context;
        this.listener = listener;

        // Makes this adapter receive its own row clicks through onItemClick.
        setOnItemClickListener(this);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_staff_partner_setting, parent, false);

        StaffPartnerSettingRecyclerHolder viewHolder = new StaffPartnerSettingRecyclerHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindView(StaffPartnerSettingRecyclerHolder viewholder, int position) {
        StaffPartnerSettingDto staffPartnerSetting = getItem(position);

        // A null item leaves the row with whatever text its recycled views held before.
        if(staffPartnerSetting != null) {
            // CodeUtils turns the partner code into display text, using the context.
            CharSequence partnerCode = CodeUtils.getOrderPartner(context, staffPartnerSetting.getPartnerCode());
            // Only the P unit is formatted as a percent. Every other unit, including a null one,
            // is formatted as a price.
            String fee = (staffPartnerSetting.getOrderDeliverCompanyFeeUnit() == DomainType.FeeUnit.P ? CodeUtils.percent(staffPartnerSetting.getOrderDeliverCompanyFee()) : CodeUtils.price(staffPartnerSetting.getOrderDeliverCompanyFee()));

            viewholder.binding.textPartnerCode.setText(partnerCode);
            viewholder.binding.textOrderDeliverCompanyFee.setText(fee);
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        StaffPartnerSettingDto staffPartnerSettingDto = getItem(position);

        // Nothing happens for a missing item or listener, so taps are dropped until a listener is
        // given.
        if(staffPartnerSettingDto != null && listener != null) listener.onStaffPartnerSettingItemClick(staffPartnerSettingDto);
    }

    /*
        Bean
     */
    public class StaffPartnerSettingRecyclerHolder extends RecyclerView.ViewHolder {
        ItemStaffPartnerSettingBinding binding;

        public StaffPartnerSettingRecyclerHolder(View itemView) {
            super(itemView);

            // Binds the already inflated row view, and the holder keeps the generated binding to
            // reach its text views.
            binding = DataBindingUtil.bind(itemView);
        }
    }

    /*
        Interface
     */
    public interface StaffPartnerSettingRecyclerAdapterListener {
        void onStaffPartnerSettingItemClick(StaffPartnerSettingDto staffPartnerSetting);
    }
}
