package com.app.tgtg.model.remote.voucher.response

import android.os.Parcelable
import com.app.tgtg.model.remote.voucher.AddVoucherState
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Parsed from JSON and parcelable; a missing "state" reads as NOT_VALID and missing
 * "voucher_details" as null.
 */
@Serializable
@Parcelize
data class AddVoucherResponse(
    @SerialName("state")
    var state: AddVoucherState = AddVoucherState.NOT_VALID,

    @SerialName("voucher_details")
    var voucherDetails: VoucherDetails? = null,
) : Parcelable
