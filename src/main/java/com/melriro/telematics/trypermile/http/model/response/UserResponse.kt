/*
 * Holds a user payload of nullable fields with nested voucher and vehicle records, plus getters
 * that derive a voucher id and a vehicle label.
 */
package com.melriro.telematics.trypermile.http.model.response

data class UserResponse(
        val dateLastLogin: String?,
        val inMaintenance: Int?,
        val maintenanceMessage: String?,
        val ppmType: DashboardType?,
        val termsAndConditions: Int?,
        val voucherInfo: List<VoucherInfo>?
) {

    /**
     * Null when voucherInfo is null or empty; any later vouchers are ignored.
     */
    val voucherId: String?
        get() = voucherInfo?.getOrNull(0)?.voucherId

    data class VoucherInfo(
            val voucherId: String,
            val status: String?,
            val name: String?,
            val surname: String?,
            val dateContractStart: String?,
            val dateContractEnd: String?,
            val vehicleInfo: VehicleInfo
    ) {
        data class VehicleInfo(
                val vin: String?,
                val plate: String?,
                val model: String?,
                val brand: String?,
                val dateImm: String?
        ) {
            /**
             * Joins dateImm, brand and model with spaces, putting -- for each null part, so a null
             * dateImm with brand A and model B gives "-- A B".
             */
            val string: String
                get() = "${dateImm
                        ?: "--"} ${brand
                        ?: "--"} ${model ?: "--"}"
        }
    }
}
