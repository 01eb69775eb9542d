package app.voucher

import androidx.lifecycle.ViewModel

/**
 * View model of the add-voucher screen. The code is read from the text field and the server's
 * answer handled by the screen, so it holds no state of its own yet.
 */
class VoucherUiState : ViewModel()
