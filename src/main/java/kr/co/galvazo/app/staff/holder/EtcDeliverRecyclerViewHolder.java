/*
 * Shows one staff member's name, role label, phone number and deposit total, with a button that
 * dials that number. setStaff stores the staff summary and fills the text. The call button uses
 * the stored summary, so setStaff must run before the button can be pressed.
 */
package kr.co.galvazo.app.staff.holder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import kr.co.galvazo.app.common.common.CodeUtils;
import kr.co.galvazo.app.common.common.utils.ArrayUtils;
import kr.co.galvazo.app.common.common.utils.LinkUtils;
import kr.co.galvazo.app.common.domain.DomainType;
import kr.co.galvazo.app.common.model.dto.StaffSummaryDto;
import kr.co.galvazo.app.staff.R;

public class EtcDeliverRecyclerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private StaffSummaryDto         staff;
    private Context                 context;
    private EtcDeliverHolderListener listener;

    private TextView                tvName;
    private TextView                tvRoles;
    private TextView                tvCellNo;
    private TextView                tvTotalPrice;

    private ImageButton             ibtnCall;

    public interface EtcDeliverHolderListener {
        void onEtcDeliverHolderClick(StaffSummaryDto staff);
    }

    @Override
    public void onClick(View v) {
        if (v == ibtnCall) {
            // LinkUtils.call receives the number from the last bound staff, which matches what
            // tvCellNo shows.
            LinkUtils.call(context, this.staff.getCellNo());
        }
    }

    public EtcDeliverRecyclerViewHolder(Context context, View itemView, @NonNull EtcDeliverHolderListener listener) {
        super(itemView);

        this.context = context;

        tvName  = (TextView)    itemView.findViewById(R.id.tv_name);
        tvRoles = (TextView)    itemView.findViewById(R.id.tv_roles);
        tvCellNo = (TextView)   itemView.findViewById(R.id.tv_cellNo);
        tvTotalPrice = (TextView)   itemView.findViewById(R.id.tv_totalPrice);

        ibtnCall = (ImageButton) itemView.findViewById(R.id.ibtn_call);

        this.listener = listener;

        ibtnCall.setOnClickListener(this);
    }

    public void setStaff(StaffSummaryDto staff) {
        this.staff = staff;

        String name = staff.getName();
        String cellNo = staff.getCellNo();
        // getDeposit() must not be null here, because its total is read directly.
        double totalPrice = staff.getDeposit().getTotalPrice();
        // The flag is true when the roles contain MANAGER; that case shows the first label, and
        // every other role set shows the second.
        boolean isDeliver = ArrayUtils.hasValue(staff.getRoles(), DomainType.Role.MANAGER);

        tvName.setText(name);
        tvRoles.setText(isDeliver ? "관리자" : "배달직원");
        tvCellNo.setText(cellNo);
        // The total is formatted with CodeUtils.price, the same formatter other holders here use
        // for amounts.
        tvTotalPrice.setText(CodeUtils.price(totalPrice));
    }
}
