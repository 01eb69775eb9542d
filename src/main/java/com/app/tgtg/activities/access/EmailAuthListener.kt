/*
 * Adapts UserService.UserServiceListener to the email sign-in answers. The final overrides send
 * the interface's callbacks to the named hooks, so subclasses override only those hooks and cannot
 * change the routing. The remaining callbacks are left empty and open.
 */
package com.app.tgtg.activities.access

import app.listeners.LoginType
import app.user.UserService

/**
 * The answers of the email sign-in calls (app/user/AuthByEmailCoroutine.kt, AuthByPinCoroutine.kt),
 * named after what they mean there; the callbacks those calls do not use stay silent.
 */
abstract class EmailAuthListener : UserService.UserServiceListener {
    /** authByEmail WAIT: a login link and PIN were mailed under this polling id. */
    open fun onWait(pollingId: String, email: String) {}

    /** authByEmail PARTNER: the address belongs to a partner, who logs in on this page. */
    open fun onPartner(partnerUrl: String, email: String) {}

    /** authByEmail TERMS: an unknown address; the terms must be accepted to sign up. */
    open fun onTerms() {}

    /** Too many requests for this address. */
    open fun onTooManyRequests() {}

    /** A PIN login went through; newUser when an email sign-up was ongoing. */
    open fun onLoggedIn(newUser: Boolean) {}

    /** A failure, with a message id when there is one. */
    open fun onError(messageResId: Int?) {}

    /**
     * Both values must be non-null; a null in either drops the answer without any callback.
     */
    final override fun onAddressSaved(email: String?, password: String?) {
        // authByEmail passes (pollingId, email)
        if (email != null && password != null) onWait(email, password)
    }

    final override fun onCredentialsChanged(email: String?, password: String?) {
        // authByEmail passes (partnerUrl, email)
        if (email != null && password != null) onPartner(email, password)
    }

    final override fun onLogout() = onTerms()
    final override fun onRefresh() = onTooManyRequests()
    /**
     * The Int is passed on as a string resource id, and a null reaches onError as null, so the
     * receiver picks its default text.
     */
    final override fun onTotalChanged(total: Int?) = onError(total)
    /**
     * Both login callbacks ignore their arguments; which of the two fires is the only thing that
     * marks a new user.
     */
    final override fun onItemUpdated(itemToClaim: LoginType?, channelDetailId: String?) = onLoggedIn(true)
    final override fun onFavoriteToggled(holder: LoginType?, channelDetailId: String?) = onLoggedIn(false)
    override fun onLoginSucceeded(email: String?, password: String?) {}
    override fun onCountUpdated(numItemToClaim: Int?) {}
    override fun onPositionChanged(units: Int?) {}
    override fun onErrorMessage(errorResId: String?) {}
    override fun onLimitChanged(limit: Int?) {}
}
