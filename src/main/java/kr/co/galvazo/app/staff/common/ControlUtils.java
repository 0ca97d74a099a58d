/*
 * Groups static UI helpers used by fragments. Two helpers open library picker dialogs for a date
 * or a time, with OK and Cancel labels taken from string resources. One builds an HTML-styled name
 * with a red count. Two set a share icon on a TextView when the order's or staff member's company
 * number differs from the company held by AppController.
 */
package kr.co.galvazo.app.staff.common;

import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.Spanned;
import android.widget.TextView;

import com.codetroopers.betterpickers.calendardatepicker.CalendarDatePickerDialogFragment;
import com.codetroopers.betterpickers.calendardatepicker.MonthAdapter;
import com.codetroopers.betterpickers.radialtimepicker.RadialTimePickerDialogFragment;

import java.util.Calendar;
import java.util.Date;

import kr.co.galvazo.app.common.common.utils.FormatUtils;
import kr.co.galvazo.app.common.model.dto.CompanySummaryDto;
import kr.co.galvazo.app.common.model.dto.OrderSummaryDto;
import kr.co.galvazo.app.common.model.dto.StaffSummaryDto;
import kr.co.galvazo.app.common.model.foundation.TokenInfo;
import kr.co.galvazo.app.staff.R;
import kr.co.galvazo.app.staff.app.AppController;

public class ControlUtils {

    /**
     * A null dt preselects today, and a null fromCal or toCal passes a null range end to the
     * picker.
     */
    public static void dialogCalendar(Fragment fragment, Date dt, Calendar fromCal, Calendar toCal, CalendarDatePickerDialogFragment.OnDateSetListener listener) {
        // 달력을 선택한다.
        Calendar cal = (dt == null ? Calendar.getInstance() : FormatUtils.createCalendar(dt));

        MonthAdapter.CalendarDay fromDay = null;
        if(fromCal != null) {
            fromDay = new MonthAdapter.CalendarDay(fromCal);
        }

        MonthAdapter.CalendarDay toDay = null;
        if(toCal != null) {
            toDay = new MonthAdapter.CalendarDay(toCal);
        }

        CalendarDatePickerDialogFragment cdp = new CalendarDatePickerDialogFragment()
                .setOnDateSetListener(listener)
                .setThemeCustom(R.style.MyCustomBetterPickersDialogs)
                .setPreselectedDate(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DATE))
                .setDateRange(fromDay, toDay)
                .setDoneText(fragment.getString(R.string.ok))
                .setCancelText(fragment.getString(R.string.cancel));
        // The dialog is tagged with the picker's class name in the fragment's manager.
        cdp.show(fragment.getFragmentManager(), CalendarDatePickerDialogFragment.class.getName());
    }

    public static void dialogTime(Fragment fragment, RadialTimePickerDialogFragment.OnTimeSetListener listener) {
        // 오전/오후 회전 시간을 선택한다.
        Calendar oCalendar = Calendar.getInstance();
        RadialTimePickerDialogFragment rtpd = new RadialTimePickerDialogFragment()
                .setOnTimeSetListener(listener)
                .setStartTime(oCalendar.get(Calendar.HOUR_OF_DAY), oCalendar.get(Calendar.MINUTE))
                .setDoneText(fragment.getString(R.string.ok))
                .setCancelText(fragment.getString(R.string.cancel))
                .setThemeDark();
        rtpd.show(fragment.getFragmentManager(), RadialTimePickerDialogFragment.class.getName());
    }

    /**
     * Same as the two-argument dialogTime, but also registers a dismiss listener.
     */
    public static void dialogTime(Fragment fragment, RadialTimePickerDialogFragment.OnTimeSetListener listener, RadialTimePickerDialogFragment.OnDialogDismissListener dissmissListener) {
        // 오전/오후 회전 시간을 선택한다.
        Calendar oCalendar = Calendar.getInstance();
        RadialTimePickerDialogFragment rtpd = new RadialTimePickerDialogFragment()
                .setOnTimeSetListener(listener)
                .setOnDismissListener(dissmissListener)
                .setStartTime(oCalendar.get(Calendar.HOUR_OF_DAY), oCalendar.get(Calendar.MINUTE))
                .setDoneText(fragment.getString(R.string.ok))
                .setCancelText(fragment.getString(R.string.cancel))
                .setThemeDark();
        rtpd.show(fragment.getFragmentManager(), RadialTimePickerDialogFragment.class.getName());
    }

    /**
     * Both paths pass name through Html.fromHtml, so markup inside name is interpreted; a count of
     * zero or less shows only the name.
     */
    public static CharSequence getNameCount(String name, int count) {
        Spanned displayName = Html.fromHtml(name);
        if(count > 0) {
            // For name "Kim" and count 3 the markup is Kim <font
            // color='#ff0000'><small>3</small></font>, which renders the count small and red after
            // the name.
            displayName = Html.fromHtml(String.format("%s <font color='%s'><small>%d</small></font>", name, "#ff0000", count));
        }
        return displayName;
    }

    public static void setPickupNameAndIcon(TextView textView, OrderSummaryDto order, TokenInfo tokenInfo) {
        CompanySummaryDto shareParentCompany = AppController.getInstance().getCompany();

        // With no company loaded the number falls back to 0, so any order whose company number is
        // not 0 counts as shared.
        int myCompanyNo = (shareParentCompany == null ? 0 : shareParentCompany.getNo());
        boolean isShareOrder = (order.getCompanyNo() != myCompanyNo);

        int shareIcon = isShareOrder ? R.drawable.ic_share : 0;

        int padding = (int) textView.getContext().getResources().getDimension(R.dimen.gap_mini);
        textView.setCompoundDrawablePadding(padding);
        // Resource id 0 clears the start drawable, so non-shared orders lose any icon set earlier;
        // relative means start side, left in left-to-right layouts.
        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(shareIcon, 0, 0, 0);
    }

    public static void setStaffNameAndIcon(TextView textView, StaffSummaryDto staff) {
        CompanySummaryDto myCompany = AppController.getInstance().getCompany();

        int myCompanyNo = (myCompany == null ? 0 : myCompany.getNo());
        // staff.getCompany() must be non-null here.
        boolean isShareOrder = (staff.getCompany().getNo() != myCompanyNo);

        int shareIcon = isShareOrder ? R.drawable.ic_share : 0;

        int padding = (int) textView.getContext().getResources().getDimension(R.dimen.gap_mini);
        textView.setCompoundDrawablePadding(padding);
        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(shareIcon, 0, 0, 0);
    }
}
