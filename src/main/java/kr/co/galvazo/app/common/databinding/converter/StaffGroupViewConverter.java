package kr.co.galvazo.app.common.databinding.converter;

import kr.co.galvazo.app.common.databinding.view.StaffGroupView;
import kr.co.galvazo.app.common.model.dto.StaffGroupDto;

/**
 * StaffGroupDto to StaffGroupView.
 */
public class StaffGroupViewConverter {

    /**
     * The view of group, or null without a group. The expose delay is shown in seconds.
     */
    public static StaffGroupView getStaffGroupView(StaffGroupDto group) {
        if (group == null) {
            return null;
        }

        StaffGroupView staffGroupView = new StaffGroupView();
        staffGroupView.setNo(group.getNo());
        staffGroupView.setName(group.getName());
        staffGroupView.setExposeDelaySeconds(String.valueOf(group.getExposeDelaySeconds()));
        staffGroupView.setColor(group.getColor());
        return staffGroupView;
    }
}
