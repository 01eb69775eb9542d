package voucherdetail

import androidx.lifecycle.ViewModel

/**
 * View model of the voucher detail screen. The voucher and its store filters are loaded by the
 * screen's coroutines and kept on the screen, so it holds no state of its own yet.
 */
class VoucherDetailViewModel : ViewModel()
