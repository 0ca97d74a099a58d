/*
 * Shows one company region row with its name, fee, reject flag and company fee, which is either a
 * fixed price or a percentage. addCompanyRegion fills every field from the region. A tap on the
 * whole row passes the row's adapter position to the listener, which must look the region up
 * itself because the holder keeps no reference to it.
 */
package kr.co.galvazo.app.staff.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import kr.co.galvazo.app.common.common.CodeUtils;
import kr.co.galvazo.app.common.domain.DomainType;
import kr.co.galvazo.app.common.model.dto.CompanyRegionDto;
import kr.co.galvazo.app.staff.R;

public class CompanyRegionsRecyclerHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private CompanyRegionsHolderListener listener;
    private Context context;

    private View containerLayout;
    private TextView nameText;
    private TextView feeText;
    private CheckBox rejectCheck;
    private TextView companyFeeText;
    private CheckBox companyFeeUnitCheck;

    public CompanyRegionsRecyclerHolder(View itemView, Context context, CompanyRegionsHolderListener listener) {
        super(itemView);

        this.listener = listener;
        this.context = context;

        this.containerLayout = itemView;
        this.nameText = (TextView) itemView.findViewById(R.id.text_name);
        this.feeText = (TextView) itemView.findViewById(R.id.text_fee);
        this.rejectCheck = (CheckBox) itemView.findViewById(R.id.check_reject);
        this.companyFeeText = (TextView) itemView.findViewById(R.id.text_company_fee);
        this.companyFeeUnitCheck = (CheckBox) itemView.findViewById(R.id.check_company_fee_unit);

        this.containerLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v == containerLayout) {
            // getAdapterPosition gives the row's current index, or RecyclerView.NO_POSITION (-1)
            // while that is unknown; the value goes to the listener as is.
            int position = getAdapterPosition();
            listener.onItemClick(position);
        }
    }

    public void addCompanyRegion(CompanyRegionDto companyRegion) {
        nameText.setText(companyRegion.getName());
        feeText.setText(CodeUtils.price(companyRegion.getFee()));
        rejectCheck.setChecked(companyRegion.isReject());

        // A missing unit counts as the fixed unit F, so only a non-null unit other than F selects
        // the percentage form.
        boolean feeUnit = companyRegion.getOrderDeliverCompanyFeeUnit() == null
                || companyRegion.getOrderDeliverCompanyFeeUnit() == DomainType.FeeUnit.F;
        String companyFee;
        if (feeUnit) {
            companyFee = CodeUtils.price(companyRegion.getOrderDeliverCompanyFee());
        } else {
            // The fee is a fraction, scaled by 100 and rounded to the nearest whole percent, so
            // 0.1 shows "10%" and 0.29 shows "29%".
            companyFee = Math.round(companyRegion.getOrderDeliverCompanyFee() * 100) + "%";
        }
        companyFeeText.setText(companyFee);
        // The unit checkbox is checked for the percentage form; for example, a fee of 0.1 with a
        // non-F unit shows 10% with the box checked.
        companyFeeUnitCheck.setChecked(!feeUnit);
    }

    public interface CompanyRegionsHolderListener {
        void onItemClick(int position);
    }
}
