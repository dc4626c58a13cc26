package com.ixtatia.partscan.android.utils;

import com.ixtatia.partscan.android.model.business.VehicleType;
import com.ixtatia.partscan.android.model.network.ReplacementDtoV3;

import java.io.Serializable;

/**
 * Serializable holder for a compiled replacement request and the vehicle type it belongs to.
 */
public class ObjectProvider implements Serializable {

        private ReplacementDtoV3 mReplacementDto;
        /**
         * Stays VT_UNDEFINED until saveVehicleType is called, while the request stays null until
         * saveReplacementDto.
         */
        private VehicleType mForVehicleType = VehicleType.VT_UNDEFINED;

        public ReplacementDtoV3 getReplacementDto() {
            return mReplacementDto;
        }
        /**
         * Stores the given reference as is; a later call replaces it.
         */
        public void saveReplacementDto(ReplacementDtoV3 replacementDtoV3) {
            this.mReplacementDto = replacementDtoV3;
        }

        public void saveVehicleType(VehicleType vehicleType) {
            this.mForVehicleType = vehicleType;
        }

        public VehicleType getForVehicleType() {
            return this.mForVehicleType;
        }


}
