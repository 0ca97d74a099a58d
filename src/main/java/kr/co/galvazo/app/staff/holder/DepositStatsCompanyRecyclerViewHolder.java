/*
 * Shows one company as a selectable button and reports taps with the company and its adapter
 * position. setCompany highlights the button when its position equals selectPosition. A tap
 * highlights it at once, and clearing any earlier selection is left to the listener and to
 * rebinding.
 */
package kr.co.galvazo.app.staff.holder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import kr.co.galvazo.app.common.model.dto.CompanyDetailDto;
import kr.co.galvazo.app.staff.R;

public class DepositStatsCompanyRecyclerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private CompanyDetailDto company;
    private DepositStatsCompanyHolderListener listener;

    private Button companyButton;

    public DepositStatsCompanyRecyclerViewHolder(View view, @NonNull DepositStatsCompanyHolderListener listener) {
        super(view);

        this.listener = listener;

        companyButton = (Button) view.findViewById(R.id.button_company);
        companyButton.setOnClickListener(this);
    }

    public void setCompany(CompanyDetailDto company, int selectPosition) {
        this.company = company;

        companyButton.setText(company.getName());
        // The comparison uses the position at bind time, so selection is tracked by index, not by
        // company.
        if (selectPosition == getAdapterPosition()) {
            this.companyButton.setSelected(true);
        } else {
            this.companyButton.setSelected(false);
        }
    }

    @Override
    public void onClick(View v) {
        if (v == companyButton) {
            this.companyButton.setSelected(true);
            // this.company is the one stored by the latest setCompany call.
            listener.itemClick(this.company, getAdapterPosition());
        }
    }

    public interface DepositStatsCompanyHolderListener {
        void itemClick(CompanyDetailDto company, int position);
    }
}
