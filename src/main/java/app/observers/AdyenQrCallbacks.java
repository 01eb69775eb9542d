/*
 * Lets outside observers drive the Adyen QR code flow by calling the SDK's non-public methods
 * through one reflective helper. onError forwards an error of the status check; onStatus refreshes
 * the output and, on a final result, completes polling; onTimerTick updates the countdown. Each
 * method is looked up when it is called, so an SDK without it fails on first use with an
 * IllegalStateException that names the method.
 */
package app.observers;

import com.adyen.checkout.components.base.BaseActionComponent;
import com.adyen.checkout.core.exception.CheckoutException;
import com.adyen.checkout.components.status.api.StatusResponseUtils;
import com.adyen.checkout.components.status.model.StatusResponse;
import com.adyen.checkout.qrcode.QRCodeComponent;
import com.adyen.checkout.qrcode.QRCodeView;
import com.adyen.checkout.qrcode.TimerData;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * The two observers the Adyen QR code screen registers on itself (an error of the status check,
 * a tick of the payment timer), for the shared observers that stand in for them. The SDK keeps
 * the steps they run to itself (BaseActionComponent.notifyException, QRCodeView.onTimerTick),
 * so they are called through reflection.
 */
final class AdyenQrCallbacks {
    private AdyenQrCallbacks() {
    }

    /** Hands an error of the component (null: none) to the component's error observers. */
    static void onError(BaseActionComponent<?> component, CheckoutException error) {
        if (error == null) {
            return;
        }
        call(BaseActionComponent.class, "notifyException", CheckoutException.class, component, error);
    }

    /**
     * A status check answered (null: none yet): the component's output is updated, and a final
     * result is sent on as the payment details.
     */
    static void onStatus(QRCodeComponent component, StatusResponse status) {
        call(QRCodeComponent.class, "createOutputData", StatusResponse.class, component, status);
        // createOutputData runs for every answer, null included; onPollingSuccessful runs only for
        // a non-null final one, so a pending status only updates the output.
        if (status != null && StatusResponseUtils.isFinalResult(status)) {
            call(QRCodeComponent.class, "onPollingSuccessful", StatusResponse.class, component, status);
        }
    }

    /** Shows the time left to pay on the QR code view. */
    static void onTimerTick(QRCodeView view, TimerData timerData) {
        call(QRCodeView.class, "onTimerTick", TimerData.class, view, timerData);
    }

    private static void call(Class<?> owner, String name, Class<?> argType, Object target, Object arg) {
        try {
            // getDeclaredMethod finds only methods declared on owner itself, so owner must be the
            // declaring class, not a subclass.
            Method method = owner.getDeclaredMethod(name, argType);
            // The methods are not public, so invoke would throw IllegalAccessException without
            // this.
            method.setAccessible(true);
            method.invoke(target, arg);
        } catch (InvocationTargetException e) {
            // The called method's own exception is unwrapped: runtime exceptions pass through
            // unchanged, checked ones are wrapped.
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            throw new IllegalStateException(cause);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Adyen SDK without " + owner.getSimpleName() + "." + name, e);
        }
    }
}
