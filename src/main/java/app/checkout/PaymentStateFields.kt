/*
 * Adds read-only extension properties that give each payment state's stored value a shared name.
 * Code can then read paymentMethods, paymentMethod, storedPaymentMethod or threeDSecure without
 * knowing each state's own field. Every getter computes nothing and returns the underlying field,
 * so a read reflects whatever the state holds at that moment. Each name applies only to the
 * receivers listed under it; other states lack the property.
 */
package app.checkout

import com.adyen.checkout.components.model.paymentmethods.PaymentMethod
import com.adyen.checkout.components.model.paymentmethods.StoredPaymentMethod
import com.app.tgtg.model.remote.order.ThreeDSecureObject
import com.app.tgtg.model.remote.payment.PaymentMethods
import payment.AdyenStoredBcmCard
import payment.AdyenStoredCreditCard
import payment.AdyenSwish
import payment.AdyenTwint
import payment.AdyenVipps
import payment.GooglePay
import payment.Ideal
import payment.MBWay
import payment.PayPal
import payment.PaymentStateAdyenBcmCard
import payment.PaymentStateAdyenBcmMobile
import payment.PaymentStateAdyenBiometrics
import payment.PaymentStateAdyenBlik
import payment.PaymentStateAdyenCreditCard
import payment.Sofort
import payment.StoredCreditCard
import payment.ThreeDSecureWrapper
import payment.Voucher

/*
 * The payment states' values under the names the payment screen's state observer reads them
 * (the states keep their own field names, which are their stored JSON keys).
 */

/** The method chosen on the checkout sheet that the state pays with. */
internal val StoredCreditCard.paymentMethods: PaymentMethods get() = method
/**
 * These give the same app-side PaymentMethods chosen on the sheet for the stored Bcm card,
 * biometrics and voucher states.
 */
internal val AdyenStoredBcmCard.paymentMethods: PaymentMethods get() = method
internal val PaymentStateAdyenBiometrics.paymentMethods: PaymentMethods get() = method
internal val Voucher.paymentMethods: PaymentMethods get() = method

/** The Adyen payment method the state's component is built for. */
internal val PaymentStateAdyenBcmCard.paymentMethod: PaymentMethod get() = method
/**
 * These return the Adyen library's PaymentMethod model, not the app's PaymentMethods, so the names
 * differ by one letter and also by type.
 */
internal val PaymentStateAdyenCreditCard.paymentMethod: PaymentMethod get() = method
internal val GooglePay.paymentMethod: PaymentMethod get() = method
internal val Ideal.paymentMethod: PaymentMethod get() = method
internal val MBWay.paymentMethod: PaymentMethod get() = method
internal val PaymentStateAdyenBlik.paymentMethod: PaymentMethod get() = method

/** The Adyen payload of a method paid in the provider's app or page. */
internal val PaymentStateAdyenBcmMobile.paymentMethod: String get() = payload
/**
 * Here paymentMethod is a String payload, so the same property name gives a different type
 * depending on the receiver, and callers must know which state they hold.
 */
internal val AdyenSwish.paymentMethod: String get() = payload
internal val AdyenTwint.paymentMethod: String get() = payload
internal val AdyenVipps.paymentMethod: String get() = payload
internal val PayPal.paymentMethod: String get() = payload
internal val Sofort.paymentMethod: String get() = payload

/** The stored Adyen card of the state. */
internal val AdyenStoredCreditCard.storedPaymentMethod: StoredPaymentMethod get() = method

/** The 3-D Secure challenge of the state. */
internal val ThreeDSecureWrapper.threeDSecure: ThreeDSecureObject get() = obj
