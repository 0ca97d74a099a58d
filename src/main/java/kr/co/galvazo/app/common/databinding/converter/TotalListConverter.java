/*
 * Builds the company, shop and staff totals views by summing the settlement rows of past days,
 * then adding today's delivered orders and deposit logs when they are given. Each public method
 * follows the same path: it filters and sums the total rows, adds the matching DD orders, then
 * turns counts into strings with count and amounts with CodeUtils.price. Fee lines add the stored
 * fee totals to today's fee logs, each taken as an absolute value. The shop and staff totals share
 * the Sums accumulator, and a number of 0 selects every shop or staff.
 */
package kr.co.galvazo.app.common.databinding.converter;

import java.util.List;

import kr.co.galvazo.app.common.common.CodeUtils;
import kr.co.galvazo.app.common.databinding.view.TotalCompanyView;
import kr.co.galvazo.app.common.databinding.view.TotalShopView;
import kr.co.galvazo.app.common.databinding.view.TotalStaffView;
import kr.co.galvazo.app.common.domain.DomainType;
import kr.co.galvazo.app.common.model.dto.DepositLogDto;
import kr.co.galvazo.app.common.model.dto.OrderSummaryDto;
import kr.co.galvazo.app.common.model.dto.TotalCompanyPartnerDto;
import kr.co.galvazo.app.common.model.dto.TotalDepositDto;
import kr.co.galvazo.app.common.model.dto.TotalShopDto;
import kr.co.galvazo.app.common.model.dto.TotalStaffDto;

/**
 * Sums the settlement totals of a period into the views of the totals pages.
 * The total lists hold the days before today; when the period ends today, today's orders and
 * deposit logs are given too (else null) and are added: a delivered order (DD) counts as an
 * inner complete with its delivery fee and payment. Per-count fees (CF) are the riders' fees,
 * fees (SF) the shops' fees.
 */
public class TotalListConverter {

    /**
     * Partner codes are compared with equals, so any other code, including null, counts as a shop
     * order.
     */
    private static final String PARTNER_KIDARI = "KIDARI";
    private static final String PARTNER_BAEMINRIDE = "BAEMINRIDE";

    public static TotalCompanyView getTotalCompanyView(List<TotalCompanyPartnerDto> totalCompanyPartners, List<TotalDepositDto> totalDeposits,
                                                       List<OrderSummaryDto> orders, List<DepositLogDto> deposits) {
        // Counts are long and amounts double, and all start at 0, so empty or null lists give zero
        // totals.
        long shopCount = 0, kidariCount = 0, baeminRidersCount = 0, completeCount = 0;
        long completeInnerCount = 0, completeShareCount = 0, cancelCompanyCount = 0, cancelShopCount = 0;
        double orderDeliverCompanyFee = 0, orderDeliverCompanyTax = 0, orderShopDeliverTax = 0;
        double completeInnerDeliveryFee = 0, completeShareDeliveryFee = 0;

        if (totalCompanyPartners != null) {
            for (TotalCompanyPartnerDto partner : totalCompanyPartners) {
                int partnerCompleteCount = partner.getCompleteCount();
                // Each partner row adds its complete count to exactly one of kidari, baemin or
                // shop, and also to completeCount, so the three buckets sum to the total.
                if (PARTNER_KIDARI.equals(partner.getPartnerCode())) {
                    kidariCount += partnerCompleteCount;
                } else if (PARTNER_BAEMINRIDE.equals(partner.getPartnerCode())) {
                    baeminRidersCount += partnerCompleteCount;
                } else {
                    shopCount += partnerCompleteCount;
                }
                completeCount += partnerCompleteCount;
                completeInnerCount += partner.getCompleteInnerCount();
                completeShareCount += partner.getCompleteShareCount();
                cancelCompanyCount += partner.getCancelCompanyCount();
                cancelShopCount += partner.getCancelShopCount();
                orderDeliverCompanyFee += partner.getOrderDeliverCompanyFee();
                orderDeliverCompanyTax += partner.getOrderDeliverCompanyTax();
                orderShopDeliverTax += partner.getOrderShopDeliverTax();
                completeInnerDeliveryFee += partner.getCompleteInnerDeliveryFee();
                completeShareDeliveryFee += partner.getCompleteShareDeliveryFee();
            }
        }

        // Today's orders only add completions: each DD order counts as one inner complete in its
        // partner bucket, with its delivery fee, while share counts and cancellations come from
        // the total rows alone.
        if (orders != null) {
            for (OrderSummaryDto order : orders) {
                if (isComplete(order)) {
                    if (PARTNER_KIDARI.equals(order.getPartnerCode())) {
                        kidariCount++;
                    } else if (PARTNER_BAEMINRIDE.equals(order.getPartnerCode())) {
                        baeminRidersCount++;
                    } else {
                        shopCount++;
                    }
                    completeCount++;
                    completeInnerCount++;
                    completeInnerDeliveryFee += order.getDeliveryFee();
                }
            }
        }

        // The total count shown is completeCount, which is the sum of the bucket counts, not inner
        // plus share.
        TotalCompanyView view = new TotalCompanyView();
        view.setShopCount(count(shopCount));
        view.setKidariCount(count(kidariCount));
        view.setBaeminRidersCount(count(baeminRidersCount));
        view.setCompleteInnerCount(count(completeInnerCount));
        view.setCompleteShareCount(count(completeShareCount));
        view.setCompleteTotalCount(count(completeCount));
        view.setCancelCompanyCount(count(cancelCompanyCount));
        view.setCancelShopCount(count(cancelShopCount));
        view.setOrderDeliverCompanyFee(CodeUtils.price(orderDeliverCompanyFee));
        view.setOrderDeliverCompanyTax(CodeUtils.price(orderDeliverCompanyTax));
        view.setOrderShopDeliverTax(CodeUtils.price(orderShopDeliverTax));
        view.setCompleteInnerDeliveryFee(CodeUtils.price(completeInnerDeliveryFee));
        view.setCompleteShareDeliveryFee(CodeUtils.price(completeShareDeliveryFee));
        // The total delivery fee is inner plus share; e.g. 30000 inner and 12000 share give 42000.
        view.setCompleteTotalDeliveryFee(CodeUtils.price(completeInnerDeliveryFee + completeShareDeliveryFee));
        // The deliver fee is the stored CF totals plus today's CF logs of every staff, and the
        // shop fee is the same with SF; passing 0 selects all.
        view.setDeliverFee(CodeUtils.price(kindFee(totalDeposits, DomainType.DepositLogKind.CF) + staffFee(deposits, 0)));
        view.setShopFee(CodeUtils.price(kindFee(totalDeposits, DomainType.DepositLogKind.SF) + shopFee(deposits, 0)));
        return view;
    }

    /**
     * Totals of the shop shopNo, or of every shop when shopNo is 0.
     */
    public static TotalShopView getTotalShopView(List<TotalShopDto> totalShops, List<TotalDepositDto> totalDeposits,
                                                 List<OrderSummaryDto> orders, List<DepositLogDto> deposits, int shopNo) {
        // Sums gathers the counts and amounts shared with the staff totals, while the tax and the
        // shop fee are shop-only.
        Sums sums = new Sums();
        double orderShopDeliverTax = 0, totalShopFee = 0;

        if (totalShops != null) {
            for (TotalShopDto shop : totalShops) {
                // A shopNo of 0 keeps every row; otherwise only that shop's rows are kept, e.g.
                // shopNo 7 skips the rows of shop 9.
                if (shopNo == 0 || shop.getShopNo() == shopNo) {
                    sums.completeInnerCount += shop.getCompleteInnerCount();
                    sums.completeShareCount += shop.getCompleteShareCount();
                    sums.completeInnerDeliveryFee += shop.getCompleteInnerDeliveryFee();
                    sums.completeShareDeliveryFee += shop.getCompleteShareDeliveryFee();
                    sums.advanceCount += shop.getAdvanceCount();
                    sums.advancePrice += shop.getAdvancePrice();
                    sums.cardCount += shop.getCardCount();
                    sums.cardPrice += shop.getCardPrice();
                    sums.cashCount += shop.getCashCount();
                    sums.cashPrice += shop.getCashPrice();
                    // The tax and the shop fee come only from the total rows; today's orders add
                    // nothing to them.
                    orderShopDeliverTax += shop.getOrderShopDeliverTax();
                    totalShopFee += shop.getShopFee();
                }
            }
        }

        if (orders != null) {
            for (OrderSummaryDto order : orders) {
                // Only the chosen shop's DD orders go into Sums, which counts each one as an inner
                // complete.
                if (isComplete(order) && (shopNo == 0 || order.getShopNo() == shopNo)) {
                    sums.addOrder(order);
                }
            }
        }

        TotalShopView view = new TotalShopView();
        view.setCompleteInnerCount(count(sums.completeInnerCount));
        view.setCompleteShareCount(count(sums.completeShareCount));
        // The total shown is inner plus share; e.g. 12 and 3 give 15.
        view.setTotalCompleteCount(count(sums.completeInnerCount + sums.completeShareCount));
        view.setAdvanceCount(count(sums.advanceCount));
        view.setAdvancePrice(CodeUtils.price(sums.advancePrice));
        view.setCardCount(count(sums.cardCount));
        view.setCardPrice(CodeUtils.price(sums.cardPrice));
        view.setCashCount(count(sums.cashCount));
        view.setCashPrice(CodeUtils.price(sums.cashPrice));
        view.setOrderShopDeliverTax(CodeUtils.price(orderShopDeliverTax));
        view.setCompleteInnerDeliveryFee(CodeUtils.price(sums.completeInnerDeliveryFee));
        view.setCompleteShareDeliveryFee(CodeUtils.price(sums.completeShareDeliveryFee));
        view.setCompleteTotalDeliveryFee(CodeUtils.price(sums.completeInnerDeliveryFee + sums.completeShareDeliveryFee));
        // The shop fee adds today's SF logs paid by this shop, or by every shop when shopNo is 0.
        view.setShopFee(CodeUtils.price(totalShopFee + shopFee(deposits, shopNo)));
        return view;
    }

    /**
     * Totals of the staff staffNo, or of every staff when staffNo is 0.
     */
    public static TotalStaffView getTotalStaffView(List<TotalStaffDto> totalStaffs, List<TotalDepositDto> totalDeposits,
                                                   List<OrderSummaryDto> orders, List<DepositLogDto> deposits, int staffNo) {
        // The company fee, tax and deliver fee are staff-only sums kept beside Sums.
        Sums sums = new Sums();
        double orderDeliverCompanyFee = 0, orderDeliverCompanyTax = 0, totalDeliverFee = 0;

        if (totalStaffs != null) {
            for (TotalStaffDto staff : totalStaffs) {
                // A staffNo of 0 keeps all rows; otherwise only that staff's rows are kept.
                if (staffNo == 0 || staff.getStaffNo() == staffNo) {
                    sums.completeInnerCount += staff.getCompleteInnerCount();
                    sums.completeShareCount += staff.getCompleteShareCount();
                    sums.completeInnerDeliveryFee += staff.getCompleteInnerDeliveryFee();
                    sums.completeShareDeliveryFee += staff.getCompleteShareDeliveryFee();
                    sums.advanceCount += staff.getAdvanceCount();
                    sums.advancePrice += staff.getAdvancePrice();
                    sums.cardCount += staff.getCardCount();
                    sums.cardPrice += staff.getCardPrice();
                    sums.cashCount += staff.getCashCount();
                    sums.cashPrice += staff.getCashPrice();
                    orderDeliverCompanyFee += staff.getOrderDeliverCompanyFee();
                    orderDeliverCompanyTax += staff.getOrderDeliverCompanyTax();
                    totalDeliverFee += staff.getDeliverFee();
                }
            }
        }

        if (orders != null) {
            for (OrderSummaryDto order : orders) {
                // getStaffNo can be null for an order without a staff. Such orders count toward
                // all staff but never toward one staff, and the null test comes first so the
                // comparison never unboxes null.
                if (isComplete(order) && (staffNo == 0 || (order.getStaffNo() != null && order.getStaffNo() == staffNo))) {
                    sums.addOrder(order);
                }
            }
        }

        TotalStaffView view = new TotalStaffView();
        view.setCompleteInnerCount(count(sums.completeInnerCount));
        view.setCompleteShareCount(count(sums.completeShareCount));
        view.setTotalCompleteCount(count(sums.completeInnerCount + sums.completeShareCount));
        view.setAdvanceCount(count(sums.advanceCount));
        view.setAdvancePrice(CodeUtils.price(sums.advancePrice));
        view.setCardCount(count(sums.cardCount));
        view.setCardPrice(CodeUtils.price(sums.cardPrice));
        view.setCashCount(count(sums.cashCount));
        view.setCashPrice(CodeUtils.price(sums.cashPrice));
        // The company fee and tax come only from the total rows, not from today's orders.
        view.setOrderDeliverCompanyFee(CodeUtils.price(orderDeliverCompanyFee));
        view.setOrderDeliverCompanyTax(CodeUtils.price(orderDeliverCompanyTax));
        view.setCompleteInnerDeliveryFee(CodeUtils.price(sums.completeInnerDeliveryFee));
        view.setCompleteShareDeliveryFee(CodeUtils.price(sums.completeShareDeliveryFee));
        view.setCompleteTotalDeliveryFee(CodeUtils.price(sums.completeInnerDeliveryFee + sums.completeShareDeliveryFee));
        // The deliver fee adds today's CF logs paid by this staff, or by every staff when staffNo
        // is 0.
        view.setDeliverFee(CodeUtils.price(totalDeliverFee + staffFee(deposits, staffNo)));
        return view;
    }

    /**
     * A null order, or any status other than DD, is not counted.
     */
    private static boolean isComplete(OrderSummaryDto order) {
        return order != null && order.getProcessStatusCode() == DomainType.ProcessStatusCode.DD;
    }

    /**
     * Sum of the totals of one deposit kind.
     */
    private static double kindFee(List<TotalDepositDto> totalDeposits, DomainType.DepositLogKind kind) {
        // A null list gives 0.
        double fee = 0;
        if (totalDeposits != null) {
            for (TotalDepositDto deposit : totalDeposits) {
                // Kinds compare with ==, and each fee is taken as its absolute value so the stored
                // sign does not matter: fees of -500 and 300 give 800.
                if (deposit.getKindCode() == kind) {
                    fee += Math.abs(deposit.getDefaultFee());
                }
            }
        }
        return fee;
    }

    /**
     * Today's per-count fees paid by the staff staffNo (every staff when 0).
     */
    private static double staffFee(List<DepositLogDto> deposits, int staffNo) {
        double fee = 0;
        if (deposits != null) {
            for (DepositLogDto log : deposits) {
                // Only CF logs with a positive fromStaffNo count, so logs with no paying staff (0
                // or below) are left out even when staffNo is 0.
                if (log.getKindCode() == DomainType.DepositLogKind.CF && log.getFromStaffNo() > 0 && (staffNo == 0 || log.getFromStaffNo() == staffNo)) {
                    fee += Math.abs(log.getFromPrice());
                }
            }
        }
        return fee;
    }

    /**
     * Today's fees paid by the shop shopNo (every shop when 0).
     */
    private static double shopFee(List<DepositLogDto> deposits, int shopNo) {
        double fee = 0;
        if (deposits != null) {
            for (DepositLogDto log : deposits) {
                // The same rule holds for SF logs and fromShopNo; e.g. logs from shops 3 and 5
                // with prices -1000 and -2000 give 3000 for shopNo 0 and 1000 for shopNo 3.
                if (log.getKindCode() == DomainType.DepositLogKind.SF && log.getFromShopNo() > 0 && (shopNo == 0 || log.getFromShopNo() == shopNo)) {
                    fee += Math.abs(log.getFromPrice());
                }
            }
        }
        return fee;
    }

    /**
     * Turns a count into text with a unit suffix, e.g. 4 becomes 4 followed by the suffix.
     */
    private static String count(long count) {
        return count + "건";
    }

    /**
     * Running sums shared by the shop and staff totals.
     */
    private static class Sums {
        /**
         * The fields start at 0 and are filled first from the total rows, then by addOrder.
         */
        long completeInnerCount, completeShareCount, advanceCount, cardCount, cashCount;
        double completeInnerDeliveryFee, completeShareDeliveryFee, advancePrice, cardPrice, cashPrice;

        /**
         * Counts the order as an inner complete with its delivery fee. Each payment kind counts
         * only when its price is above 0, so one order paid 10000 by card and 5000 in cash adds
         * one to both the card and cash counts.
         */
        void addOrder(OrderSummaryDto order) {
            completeInnerCount++;
            completeInnerDeliveryFee += order.getDeliveryFee();
            if (order.getAdvancePrice() > 0) {
                advanceCount++;
                advancePrice += order.getAdvancePrice();
            }
            if (order.getCardPrice() > 0) {
                cardCount++;
                cardPrice += order.getCardPrice();
            }
            if (order.getCashPrice() > 0) {
                cashCount++;
                cashPrice += order.getCashPrice();
            }
        }
    }
}
