package com.app.tgtg.activities.tabmorestuff.accountdetails.paymentdetail

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.app.tgtg.model.remote.payment.PaymentMethods
import com.app.tgtg.model.remote.voucher.Voucher
import app.database.DataSource
import events.EventLiveData

/**
 * Holds the screen state so it survives configuration changes; the activity only observes it.
 */
class PaymentDetailViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Must be assigned before any call to getVouchers or getPaymentMethods, or access throws
     * UninitializedPropertyAccessException.
     */
    lateinit var repository: DataSource

    val vouchers by lazy { MutableLiveData<Array<Voucher>>() }
    val toastEvents by lazy { EventLiveData<Pair<Boolean, Int>>() }
    val dialogEvents by lazy { EventLiveData<Pair<Boolean, Int>>() }

    val paymentMethods = MutableLiveData<ArrayList<PaymentMethods>>()
}
