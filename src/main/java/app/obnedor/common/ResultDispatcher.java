package app.obnedor.common;

import android.content.Context;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.challenge.ChallengeUtils;
import app.checkout.CheckoutFragment;
import map.MapController;
import app.auth2.ViewUtilsKt;

import com.app.tgtg.R;
import com.app.tgtg.activities.donations.DonationActivity;
import com.app.tgtg.activities.postpurchase.phoneexplanation.PhoneExplanationActivity;
import com.app.tgtg.model.remote.order.AuthorizationPayload;
import com.app.tgtg.model.remote.payment.PaymentMethods;
import com.app.tgtg.model.remote.payment.PaymentType;
import com.braintreepayments.api.j2_2;
import com.braintreepayments.api.k2_2;
import com.braintreepayments.api.v1_2;

import retrofit2.HttpException;

import yk.q_2;

/**
 * One callback object serving several listener interfaces; kind selects the accept branch and
 * target is cast to whatever that branch or method expects, so a mismatched pair fails with
 * ClassCastException.
 */
public final class ResultDispatcher implements k2_2, lk.b_2, he.a_2.d_2, he.a_2.g {
    
	public final int kind;
	public final Object target;

	@Override
    public final void a(j2_2 result, Exception exc) {
        // A non-null exc reports failure here, and if no nonce follows, failure is reported a
        // second time below.
        CheckoutFragment checkoutFragment = (CheckoutFragment) target;
        CheckoutFragment.Companion companion = CheckoutFragment.Companion;

        if (exc != null) {
            checkoutFragment.onPaymentFailed();
        }

        // Reused as a success marker: it is set to q_2.a after submitting, so it stays null only
        // when no nonce was present.
        Object paymentTypeName = null;
        if (result != null) {
            v1_2 nonce = result.a;
            if (nonce != null) {
                String paymentNonce = nonce.a;
                if (paymentNonce != null) {
                	PaymentMethods methods = checkoutFragment.getViewModel().getSelectedPaymentMethod();
                	if (methods != null) {
                        PaymentType paymentType = methods.getPaymentType();
                        if (paymentType != null) {
                            paymentTypeName = paymentType.name();
                        }
                    }
                    // Submitted even when no payment method is selected; the payment type name is
                    // then null.
                    checkoutFragment.submitPayment(new AuthorizationPayload(null, null, false, (String) paymentTypeName, "braintreeAuthorizationPayload", null, null, null, paymentNonce, null, 739, null));
                    paymentTypeName = q_2.a;
                }
            }
        }
    
        // Covers a null result, a null nonce holder and a null nonce string alike.
        if (paymentTypeName == null) {
        	checkoutFragment.onPaymentFailed();
        }
    }
    

    @Override
    public final void accept(Object obj) {
    	// Kind 3 and 2 expect margin insets; any other kind treats target as a Context and obj as
    	// a Throwable.
    	switch (kind) {

    	case 3:
        	PhoneExplanationActivity phoneExplanationActivity = (PhoneExplanationActivity) target;
			BaseActivity.MarginInsets margins = (BaseActivity.MarginInsets) obj;
			int i = PhoneExplanationActivity.classInitMarker;
			Button button = phoneExplanationActivity.binding.btnNegative;
			ViewUtilsKt.addToBottomMargin(button, margins.bottomInset);
    		break;
    	case 2:

    		DonationActivity donationActivity = (DonationActivity) target;
    		BaseActivity.MarginInsets  margins1 =(BaseActivity.MarginInsets) obj;
    		
    		int i1 = DonationActivity.classInitMarker;
            
           LinearLayout lv = (LinearLayout) donationActivity.findViewCached(R.id.ibBackContainer);
           // Only the top inset is applied to the header views; the bottom inset goes to the
           // positive button.
           ChallengeUtils.updateMargins( lv, margins1.topInset, 0, 13);
            
          TextView tv = (TextView) donationActivity.findViewCached(R.id.titleEnd);
          ChallengeUtils.updateMargins( tv, margins1.topInset, 0, 13);
         
         Button bt = (Button) donationActivity.findViewCached(R.id.btnPositive);
         ViewUtilsKt.addToBottomMargin( bt, margins1.bottomInset);
    	break;
    	default:

    		Context context= (Context)target;
    		Throwable it = (Throwable) obj;
    		
    		// Connectivity is checked first, so an offline device gets the connection message even
    		// for a 401.
    		if (!ViewUtilsKt.isNetworkAvailable(context)) {
    		    Toast.makeText(context, (int) R.string.generic_error_unable_to_connect_to_internet_please_try_again_later, 0).show();
    		} else if (it instanceof HttpException) {
    		    // 401 goes to the unauthorized handler without a toast or log; every other failure
    		    // shows the busy message and is logged.
    		    if (((HttpException) it).code == 401) {
    		        ViewUtilsKt.logOutToSignUp(context);
    		    } else {
    		        Toast.makeText(context, R.string.generic_error_servers_are_busy, 0).show();
    		        ViewUtilsKt.logThrowable(it);
    		    }
    		} else {
    		    Toast.makeText(context, R.string.generic_error_servers_are_busy, 0).show();
    		    ViewUtilsKt.logThrowable(it);
    		}
    		break;
    	}
    
	}

    @Override 
    public final boolean b(je.e_2 item) {
      MapController mapController = (MapController) target;
      // Marker clicks are delegated unchanged; the returned boolean is the delegate's.
      return mapController.markerClickDelegate.b(item);
    }
   
	public ResultDispatcher( Object argument,int argument2) {
		kind=argument2;target=argument;
	}
}
