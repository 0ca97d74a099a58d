/*
 * Sends a list of region entries in one call: the Form pairs an int shopNo with a list of
 * RegionForm items, each holding companyRegionNo, fee, no and reject, and travels with a token
 * through Packet. The list is kept by reference, so later changes to the caller's list show
 * through getRegions.
 */
package kr.co.galvazo.app.common.packet.request;

import java.io.Serializable;
import java.util.List;

import kr.co.galvazo.app.common.packet.Packet;

public class ShopRegionsEditRequest extends Packet<ShopRegionsEditRequest.Form> {

    public ShopRegionsEditRequest() {
    }

    public ShopRegionsEditRequest(String token, Form form) {
        super(token, form);
    }

    public static class Form implements Serializable {
        /**
         * Null until setRegions runs; Java serialization of the Form also needs the list
         * implementation to be Serializable.
         */
        private List<RegionForm> regions;
        private int shopNo;

        public List<RegionForm> getRegions() {
            return regions;
        }

        public void setRegions(List<RegionForm> regions) {
            this.regions = regions;
        }

        public int getShopNo() {
            return shopNo;
        }

        public void setShopNo(int shopNo) {
            this.shopNo = shopNo;
        }

        /**
         * One region entry; the long fields default to 0, fee to 0.0 and reject to false when a
         * client leaves them unset.
         */
        public static class RegionForm implements Serializable {
            private long companyRegionNo;
            private double fee;
            private long no;
            private boolean reject;

            public long getCompanyRegionNo() {
                return companyRegionNo;
            }

            public void setCompanyRegionNo(long companyRegionNo) {
                this.companyRegionNo = companyRegionNo;
            }

            public double getFee() {
                return fee;
            }

            public void setFee(double fee) {
                this.fee = fee;
            }

            public long getNo() {
                return no;
            }

            public void setNo(long no) {
                this.no = no;
            }

            public boolean isReject() {
                return reject;
            }

            public void setReject(boolean reject) {
                this.reject = reject;
            }
        }
    }
}
