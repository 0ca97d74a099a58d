// Stand-in for the Kakao navigation SDK (com.kakao.kakaonavi), which no package registry serves.
// The navigation app it drives is not installed here.
package com.kakao.kakaonavi;

import com.kakao.kakaonavi.options.CoordType;
import com.kakao.kakaonavi.options.RpOption;
import com.kakao.kakaonavi.options.VehicleType;

public class NaviOptions {

    private final VehicleType vehicleType;
    private final RpOption rpOption;
    private final CoordType coordType;

    private NaviOptions(Builder builder) {
        this.vehicleType = builder.vehicleType;
        this.rpOption = builder.rpOption;
        this.coordType = builder.coordType;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static class Builder {
        private VehicleType vehicleType;
        private RpOption rpOption;
        private CoordType coordType;

        public Builder setVehicleType(VehicleType vehicleType) {
            this.vehicleType = vehicleType;
            return this;
        }

        public Builder setRpOption(RpOption rpOption) {
            this.rpOption = rpOption;
            return this;
        }

        public Builder setCoordType(CoordType coordType) {
            this.coordType = coordType;
            return this;
        }

        public NaviOptions build() {
            return new NaviOptions(this);
        }
    }
}
