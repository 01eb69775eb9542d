/*
 * Registers the device push token with the server when the token differs from a non-empty saved
 * one, and saves it only after a successful response; it swallows any exception.
 */
package app.main

suspend fun MainPresenter.checkPushToken(){
	try{
		val pushToken = dataSource.getPushToken()
		if(pushToken == null) return
		// A saved empty string never counts as saved, so an empty token is sent again on every
		// call.
		val isAlreadySaved = pushToken == tokenStore.savedPushToken() && !tokenStore.savedPushToken().isEmpty()
		if (isAlreadySaved) return
		val pushTokenResponse = dataSource.registerPushToken(pushToken)
		if (pushTokenResponse.isSuccessful()) {
			tokenStore.savePushToken(pushToken)
		}
	}catch (e: Exception){
		// failures are ignored
	}
}
