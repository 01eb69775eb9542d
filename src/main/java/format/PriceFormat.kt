package format

import app.settings.AppSettings2
import com.app.tgtg.model.remote.payment.Price

/** The price of quantity units in its own currency (see AppSettings2.formatPrice); empty for no price. */
fun Price?.toPriceString(quantity: Int): String = AppSettings2.formatPrice(this, quantity)
