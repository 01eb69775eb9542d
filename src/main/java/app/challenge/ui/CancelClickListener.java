/*
 * Click handler that submits a cancel. It sets field b of a new r0_2 to the cancel constant, wraps
 * that with view.I in a ChallengeSubmission, stores the submission in view.H and passes it to
 * view.A.
 */
package app.challenge.ui;

import android.view.View;

import com.braintreepayments.api.r0_2;
import com.cardinalcommerce.shared.cs.userinterfaces.ChallengeNativeView;

import constants.ResponseConstants;
import lombok.RequiredArgsConstructor;
import submission.ChallengeSubmission;

/**
 * OnClickListener which submits a cancellation.
 */
@RequiredArgsConstructor
public final class CancelClickListener implements View.OnClickListener {

	public final ChallengeNativeView view;

	@Override
	public void onClick(View v) {
		r0_2 nativeResponse = new r0_2(1);
		nativeResponse.b = ResponseConstants.CANCEL_VALUE;
		view.A(view.H = new ChallengeSubmission(view.I, nativeResponse));
	}
}
