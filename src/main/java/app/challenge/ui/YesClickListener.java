/*
 * Click handler that sends a fixed "Y" answer. It sets field e of a new r0_2 to
 * ResponseValues.of("Y"), wraps that with view.I in a ChallengeSubmission, stores the submission
 * in view.H and passes it to view.A.
 */
package app.challenge.ui;

import android.view.View;

import com.braintreepayments.api.r0_2;
import com.cardinalcommerce.shared.cs.userinterfaces.ChallengeNativeView;

import lombok.RequiredArgsConstructor;
import submission.ChallengeSubmission;
import util.ResponseValues;

/**
 * OnClickListener which submits the form.
 */
@RequiredArgsConstructor
public final class YesClickListener implements View.OnClickListener {

    public final ChallengeNativeView view;

	@Override
	public void onClick(View v) {
		r0_2 nativeResponse = new r0_2(1);
		nativeResponse.e = ResponseValues.of("Y");
		// build and submit the response
		view.H = new ChallengeSubmission(view.I, nativeResponse);
		view.A(view.H);
	}
}
