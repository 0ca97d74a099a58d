/*
 * Request packet that sends a company's timing settings: eight int fields whose names end in
 * Seconds plus maxDeliverAssign, keyed by companyNo.
 */
package kr.co.galvazo.app.common.packet.request;

import java.io.Serializable;

import kr.co.galvazo.app.common.packet.Packet;

public class CompanySettingEditRequest extends Packet<CompanySettingEditRequest.Form> {

    /**
     * Empty packet: header and body stay null, so a body must be set before its fields can be read
     * through getBody.
     */
    public CompanySettingEditRequest() {
    }

    /**
     * Builds the Header with only the token and stores the form reference as the body, so later
     * setter calls on the form still show in the packet.
     */
    public CompanySettingEditRequest(String token, Form form) {
        super(token, form);
    }

    /**
     * Every field is a primitive int, so a setting never set stays 0 and cannot be told apart from
     * an explicit 0.
     */
    public static class Form implements Serializable {
        private int companyNo;
        /**
         * Nothing here checks range: any int from -2147483648 to 2147483647 is stored unchanged,
         * so a negative number of seconds passes through.
         */
        private int deliverAssignCancelSeconds;
        private int deliverAssignDelaySeconds;
        private int deliverAssignForUnassignSeconds;
        private int deliverTouchLockSeconds;
        private int exposeBeforeSeconds;
        private int exposeCallDelaySeconds;
        private int exposeOutsideBeforeSeconds;
        private int exposeUnassignSeconds;
        /**
         * The one field not named in Seconds; like the others it starts at 0.
         */
        private int maxDeliverAssign;

        public int getCompanyNo() {
            return companyNo;
        }

        public void setCompanyNo(int companyNo) {
            this.companyNo = companyNo;
        }

        public int getDeliverAssignCancelSeconds() {
            return deliverAssignCancelSeconds;
        }

        public void setDeliverAssignCancelSeconds(int deliverAssignCancelSeconds) {
            this.deliverAssignCancelSeconds = deliverAssignCancelSeconds;
        }

        public int getDeliverAssignDelaySeconds() {
            return deliverAssignDelaySeconds;
        }

        public void setDeliverAssignDelaySeconds(int deliverAssignDelaySeconds) {
            this.deliverAssignDelaySeconds = deliverAssignDelaySeconds;
        }

        public int getDeliverAssignForUnassignSeconds() {
            return deliverAssignForUnassignSeconds;
        }

        public void setDeliverAssignForUnassignSeconds(int deliverAssignForUnassignSeconds) {
            this.deliverAssignForUnassignSeconds = deliverAssignForUnassignSeconds;
        }

        public int getDeliverTouchLockSeconds() {
            return deliverTouchLockSeconds;
        }

        public void setDeliverTouchLockSeconds(int deliverTouchLockSeconds) {
            this.deliverTouchLockSeconds = deliverTouchLockSeconds;
        }

        public int getExposeBeforeSeconds() {
            return exposeBeforeSeconds;
        }

        public void setExposeBeforeSeconds(int exposeBeforeSeconds) {
            this.exposeBeforeSeconds = exposeBeforeSeconds;
        }

        public int getExposeCallDelaySeconds() {
            return exposeCallDelaySeconds;
        }

        public void setExposeCallDelaySeconds(int exposeCallDelaySeconds) {
            this.exposeCallDelaySeconds = exposeCallDelaySeconds;
        }

        public int getExposeOutsideBeforeSeconds() {
            return exposeOutsideBeforeSeconds;
        }

        public void setExposeOutsideBeforeSeconds(int exposeOutsideBeforeSeconds) {
            this.exposeOutsideBeforeSeconds = exposeOutsideBeforeSeconds;
        }

        public int getExposeUnassignSeconds() {
            return exposeUnassignSeconds;
        }

        public void setExposeUnassignSeconds(int exposeUnassignSeconds) {
            this.exposeUnassignSeconds = exposeUnassignSeconds;
        }

        public int getMaxDeliverAssign() {
            return maxDeliverAssign;
        }

        public void setMaxDeliverAssign(int maxDeliverAssign) {
            this.maxDeliverAssign = maxDeliverAssign;
        }
    }
}
