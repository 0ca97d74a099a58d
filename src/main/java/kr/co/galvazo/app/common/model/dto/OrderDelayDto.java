/*
 * Carries a long number and one pickupDelayDt Date. The Date is stored and returned by reference,
 * so callers share one mutable instance.
 */
package kr.co.galvazo.app.common.model.dto;

import java.io.Serializable;
import java.util.Date;

/**
 * 주문 지연
 */
public class OrderDelayDto implements Serializable {

    private long no;
    private Date pickupDelayDt;

    public long getNo() {
        return no;
    }

    public void setNo(long no) {
        this.no = no;
    }

    public Date getPickupDelayDt() {
        return pickupDelayDt;
    }

    public void setPickupDelayDt(Date pickupDelayDt) {
        this.pickupDelayDt = pickupDelayDt;
    }
}
