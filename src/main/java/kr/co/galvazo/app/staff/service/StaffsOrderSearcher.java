/*
 * Decides which menu tab (Ready, Accept or Complete) an order summary appears under, and sorts
 * order lists for those tabs. isExpose combines the order's complete and process status codes with
 * the order group numbers stored in preferences. The static sort method chooses one of six
 * comparators. All but the completion-time comparator read the static isOrderBy flag, which sort
 * sets first, so that flag is shared by every instance and every sort call.
 */
package kr.co.galvazo.app.staff.service;

import android.text.TextUtils;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Set;

import kr.co.galvazo.app.common.common.PreferenceHelper;
import kr.co.galvazo.app.common.domain.DomainType;
import kr.co.galvazo.app.common.model.dto.CompanySettingDto;
import kr.co.galvazo.app.common.model.dto.OrderSummaryDto;
import kr.co.galvazo.app.common.model.dto.StaffDetailDto;
import kr.co.galvazo.app.common.service.base.BaseOrderStatus;
import kr.co.galvazo.app.staff.app.AppConstants;

public class StaffsOrderSearcher {
    /**
     * isExpose reads the selected group numbers through this helper on every call, so a newly
     * saved group selection applies at the next call.
     */
    private PreferenceHelper preferenceHelper;
    private final int staffNo;
    private final int companyNo;
    public StaffsOrderSearcher(StaffDetailDto staff, CompanySettingDto companySetting, StaffsService service) {
        staffNo = staff.getNo();
        companyNo = staff.getCompany().getNo();
        preferenceHelper = PreferenceHelper.getInstance(service);
    }
    /**
     * Re-fetches the helper from the given service, and later isExpose calls read group numbers
     * through it.
     */
    public void setStaffsOrderSearcherSettingChanged(StaffsService service){
        this.preferenceHelper = PreferenceHelper.getInstance(service);
    }
    /**
     * Returns null when the order belongs on no tab. This happens for complete code P with a
     * process code in neither status set, for a P order whose group is not selected, or for a
     * complete code other than P, Y or N.
     */
    public AppConstants.OrderMenu isExpose(OrderSummaryDto order) {
        AppConstants.OrderMenu orderMenu = null;
        DomainType.ProcessStatusCode processStatusCode = order.getProcessStatusCode();
        DomainType.CompleteStatusCode completeStatusCode  = order.getCompleteStatusCode();

        if (completeStatusCode ==  DomainType.CompleteStatusCode.P) {
            if (BaseOrderStatus.SHOP_READY_PROCESS_CODES.contains(processStatusCode)) {
                // A null or empty selection means there is no group filter, so every shop-ready
                // order maps to Ready.
                Set<Long> groupNos = preferenceHelper.getSelectedOrderGroupNos();
                //그룹 설정한 오더 그룹
                if (groupNos != null  && groupNos.size() > 0) {
                    Long groupNo = order.getShopGroupNo(); //그룹에 속한 오더
                    // An order without a group number passes the filter. For example, with
                    // selected groups {3, 5}, an order in group 5 or with no group gives Ready,
                    // while group 4 gives null.
                    if (groupNo == null || groupNos.contains(groupNo)  ) {
                        orderMenu = AppConstants.OrderMenu.Ready;;
                    }
                } else {
                    orderMenu = AppConstants.OrderMenu.Ready;
                }

            } else if (BaseOrderStatus.ACCEPT_PROCESS_CODES.contains(processStatusCode))  {
                orderMenu = AppConstants.OrderMenu.Accept;
            }
        } else if (completeStatusCode == DomainType.CompleteStatusCode.Y || completeStatusCode == DomainType.CompleteStatusCode.N) {
            orderMenu = AppConstants.OrderMenu.Complete;
        }
        return orderMenu;
    }

    // true: 오름차순, false: 내림차순
    private static boolean isOrderBy;

    private static Comparator<OrderSummaryDto> sorter = new Comparator<OrderSummaryDto>() {
        public int compare(OrderSummaryDto v1, OrderSummaryDto v2) {
            int result = 0;
            // Orders with no delay time go after those with one. Collections.sort is stable, so
            // those orders keep their incoming relative order. The empty-text checks below
            // return 0 when either value is empty.
            if (v1.getPickupDelayDt() != null && v2.getPickupDelayDt() != null) {
                // When isOrderBy is true, the earlier delay time sorts first. Otherwise the
                // arguments are swapped, which gives descending order.
                if (isOrderBy) {
                    result = v1.getPickupDelayDt().compareTo(v2.getPickupDelayDt());
                } else {
                    result = v2.getPickupDelayDt().compareTo(v1.getPickupDelayDt());
                }
            } else if (v1.getPickupDelayDt() != null) {
                result = -1;
            } else if (v2.getPickupDelayDt() != null) {
                result = 1;
            }
            return result;
        }
    };

    private static Comparator<OrderSummaryDto> dongSorter = new Comparator<OrderSummaryDto>() {
        public int compare(OrderSummaryDto v1, OrderSummaryDto v2) {
            int result = 0;
            // Compares whole address strings with String.compareTo, so the order is by character
            // code and not by any address part.
            if (!TextUtils.isEmpty(v1.getDeliveryAddress()) && !TextUtils.isEmpty(v2.getDeliveryAddress())) {
                if (isOrderBy) {
                    result = v1.getDeliveryAddress().compareTo(v2.getDeliveryAddress());
                } else {
                    result = v2.getDeliveryAddress().compareTo(v1.getDeliveryAddress());
                }
            }

            return result;
        }
    };

    private static Comparator<OrderSummaryDto> distanceSorter = new Comparator<OrderSummaryDto>() {
        public int compare(OrderSummaryDto v1, OrderSummaryDto v2) {

            // Sorts by the difference of the two distances. For example, 120 and 300 give -180
            // when ascending, so 120 sorts first. When descending, the result is 180, so 300 sorts
            // first.
            if (isOrderBy) {
                return v1.getDistance() - v2.getDistance();
            } else {
                return v2.getDistance() - v1.getDistance();
            }
        }
    };

    private static Comparator<OrderSummaryDto> shopSorter = new Comparator<OrderSummaryDto>() {
        public int compare(OrderSummaryDto v1, OrderSummaryDto v2) {
            int result = 0;
            // Compares shop names with String.compareTo, in the direction set by isOrderBy.
            if (!TextUtils.isEmpty(v1.getShopName()) && !TextUtils.isEmpty(v2.getShopName())) {
                if (isOrderBy) {
                    result = v1.getShopName().compareTo(v2.getShopName());
                } else {
                    result = v2.getShopName().compareTo(v1.getShopName());
                }
            }

            return result;
        }
    };

    private static Comparator<OrderSummaryDto> staffSorter = new Comparator<OrderSummaryDto>() {
        public int compare(OrderSummaryDto v1, OrderSummaryDto v2) {
            int result = 0;
            // Compares staff names with String.compareTo, in the direction set by isOrderBy.
            if (!TextUtils.isEmpty(v1.getStaffName()) && !TextUtils.isEmpty(v2.getStaffName())) {
                if (isOrderBy) {
                    result = v1.getStaffName().compareTo(v2.getStaffName());
                } else {
                    result = v2.getStaffName().compareTo(v1.getStaffName());
                }
            }

            return result;
        }
    };

    /**
     * Ignores isOrderBy and always places the latest completion time first. Orders without a
     * completion time go last.
     */
    private static Comparator<OrderSummaryDto> complete_sorter = new Comparator<OrderSummaryDto>() {
        public int compare(OrderSummaryDto v1, OrderSummaryDto v2) {
            int result = 0;
            if (v1.getDeliveryCompleteDt() != null && v2.getDeliveryCompleteDt() != null) {
                result = v2.getDeliveryCompleteDt().compareTo(v1.getDeliveryCompleteDt());
            } else if (v1.getDeliveryCompleteDt() != null) {
                result = -1;
            } else if (v2.getDeliveryCompleteDt() != null) {
                result = 1;
            }

            return result;
        }
    };

    /**
     * Complete and Ready ignore orderSort, and Ready runs ascending as a full load does. Any other
     * menu, including null, uses orderSort, and an unmatched value falls back to the pickup-delay
     * sort.
     */
    public static void sort(List<OrderSummaryDto> orders, AppConstants.OrderMenu orderMenu, DomainType.OrderSort orderSort, boolean isOrderSortOrderBy) {
        // This branch leaves isOrderBy unchanged, because complete_sorter never reads it.
        if (orderMenu != null && orderMenu == AppConstants.OrderMenu.Complete) {
            Collections.sort(orders, complete_sorter);
        } else  if (orderMenu == AppConstants.OrderMenu.Ready) {
            // Because the flag is static, this value stays in effect until a later sort call sets
            // it again.
            isOrderBy = true;
            Collections.sort(orders, sorter);
        } else {
            // The flag must be stored before the chosen comparator runs, because every comparator
            // in this branch reads it during the sort.
            isOrderBy = isOrderSortOrderBy;
            if (orderSort == DomainType.OrderSort.ADDRESS) {
                Collections.sort(orders, dongSorter);
            } else if (orderSort == DomainType.OrderSort.DISTANCE) {
                Collections.sort(orders, distanceSorter);
            } else if (orderSort == DomainType.OrderSort.SHOP) {
                Collections.sort(orders, shopSorter);
            } else if (orderSort == DomainType.OrderSort.STAFF) {
                Collections.sort(orders, staffSorter);
            } else {
                Collections.sort(orders, sorter);
            }
        }
    }
}
