package kr.co.galvazo.app.common.databinding.converter;

import kr.co.galvazo.app.common.databinding.view.StaffSummaryView;
import kr.co.galvazo.app.common.domain.DomainType;
import kr.co.galvazo.app.common.model.dto.StaffSummaryDto;

/**
 * StaffSummaryDto to StaffSummaryView.
 */
public class StaffSummaryViewConverter {

    /**
     * The view of staff as seen by actorType, or null without a staff.
     */
    public static StaffSummaryView getStaffSummaryView(StaffSummaryDto staff, DomainType.ActorType actorType) {
        if (staff == null) {
            return null;
        }

        StaffSummaryView staffSummaryView = new StaffSummaryView();
        staffSummaryView.setName(staff.getName());
        staffSummaryView.setCellNo(staff.getCellNo());
        staffSummaryView.setRoles(staff.getRoles());
        return staffSummaryView;
    }
}
