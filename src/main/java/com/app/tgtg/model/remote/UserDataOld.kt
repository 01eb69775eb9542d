/*
 * Holds a user profile plus its access and refresh tokens, which move three ways: to and from JSON
 * through kotlinx.serialization using the snake_case keys, to and from an Android Parcel, and into
 * UserData through toNewUser. Token merging through updateTokens and copyTokensFrom changes this
 * instance in place and returns it, so calls can be chained. The newsletter, push and basic-info
 * flags are stored as "1"/"0" strings and read back as booleans. Country values are mapped from
 * "uk" to "GB" either when set or when read.
 */
package com.app.tgtg.model.remote

import android.os.Parcel
import android.os.Parcelable
import app.auth2.isNullOrEmpty
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

@Serializable
data class UserDataOld(
        @SerialName("user_id")
        var userId: String? = null,
        @SerialName("temp_pass")
        var tempPassword: String? = "",
        @SerialName("thirdparty_id")
        var thirdPartyId : String? = "",
        @SerialName("display_name")
        var displayname: String? = "",
        var email: String? = "",
        var mobile: String? = "",
        var latitude: Double = 0.0,
        var longitude: Double = 0.0,
        @SerialName("user_token")
        var userToken: String? = "",
        var msg: String? = "",
        @SerialName("credit_card")
        var cardNumber: String? = "",
        @SerialName("status_code")
        var statusCode: Int = 0,
        private var newsletter: String? = "0",
        @SerialName("push_notifications")
        private var pushNotifications: String? = "0",
        @SerialName("confirm_basic_info")
        private var confirmBasicInfo: String? = "0",
        @SerialName("subscriptionid")
        var subscriptionId: String? = "",
        @SerialName("country_code_number")
        var dialCode:String? = null,
        @SerialName("country_code")
        private var countryCode: String? = null,
        private var country: String? = null,
        @SerialName("purchase_rating_start")
        var purchaseRatingStart: String? = "",
        @SerialName("purchase_rating_end")
        var purchaseRatingEnd: String? = "",
        @SerialName("purchase_rating_delay")
        var purchaseRatingDelay: String? = "",
        @SerialName("store_admin_url")
        var storeAdminUrl: String? = null,
        @SerialName("blog_url")
        private var blogUrl: String? = "",
        @SerialName("new_user_user_count")
        var newUserUserCount: Int = 0,
        @SerialName("access_token")
        var accessToken: String? = null,
        @SerialName("refresh_token")
        var refreshToken: String? = null

) : Parcelable, Cloneable {
    // "uk" is not an ISO country code, the ISO code is "GB"
    val countryIso: String?
        get() = country
                ?.let {
                    // A null country yields null; "Uk" or "UK" yields "GB"; any other value, such
                    // as "DK", is returned unchanged.
                    if (it.equals("uk", ignoreCase = true)) "GB"
                    else country
                }

    // A null argument is ignored, so the earlier country stays. Values that arrive through the
    // constructor, JSON or a Parcel skip this setter, which is why countryIso maps "uk" again on
    // read.
    fun setCountry(country: String?) {
        if (country == null) {
            return
        }
        this.country = if (country.equals("uk", ignoreCase = true)) "GB" else country
    }

    // A null userId or displayname becomes "", while email, mobile and dialCode stay nullable. The
    // flags are passed as booleans and the country as its ISO form.
    fun toNewUser() =
             UserData(
                    userId ?: "",
                    displayname ?: "",
                    email,
                    mobile,
                    wantsNewsletter(),
                    wantsPushNotifications(),
                    dialCode,
                    countryIso
            )

    // A token that isNullOrEmpty rejects leaves the stored one as it is, so a refresh result
    // without a new refresh token keeps the old refresh token.
    fun updateTokens(result: RefreshTokenResult): UserDataOld = this.apply {
        if (!result.accessToken.isNullOrEmpty()) {
            this.accessToken = result.accessToken
        }
        if (!result.refreshToken.isNullOrEmpty()) {
            this.refreshToken = result.refreshToken!!
        }
    }

    // Only fills gaps: a token this user already has is kept, and the other user's token is copied
    // only when it is present. For example, a null own accessToken with "abc" in the other user
    // becomes "abc", but an own "xyz" stays "xyz".
    fun copyTokensFrom(user: UserDataOld): UserDataOld = this.apply {
        if (accessToken.isNullOrEmpty() && !user.accessToken.isNullOrEmpty()) {
            this.accessToken = user.accessToken
        }
        if (refreshToken.isNullOrEmpty() && !user.refreshToken.isNullOrEmpty()) {
            this.refreshToken = user.refreshToken
        }
    }

    // A null token gives null rather than "Bearer null"; "abc" gives "Bearer abc".
    fun getBearerToken(): String? {
        return this.accessToken?.let { "Bearer $it" }
    }

    // Both null and "" fall back to "dk".
    fun getCountryCode(): String {
        return this.countryCode.takeIf { it != null && it != "" } ?: "dk"
    }

    fun setCountryCode(countryCode: String?) {
        this.countryCode = countryCode
    }

    fun setPushNotifications(pushNotifications: String?) {
        this.pushNotifications = pushNotifications
    }

    // Needs both userId and userToken, so the result of getEmptyUserData, whose userId is "", is
    // never valid.
    fun isValid() = !userId.isNullOrEmpty() && !userToken.isNullOrEmpty()
    // Only the exact string "1" counts as true; null, "0" or any other text is false.
    fun needsConfirmBasicInfo() = confirmBasicInfo?.let { it == "1" } ?: false
    fun setNeedsConfirmBasicInfo(value: Boolean) {
        confirmBasicInfo = if (value) "1" else "0"
    }

    fun setWantsNewsletter(value: Boolean) {
        newsletter = if (value) "1" else "0"
    }

    // A Parcel is read back by position, so this write order must match the constructor argument
    // order used in CREATOR. A field added here must be added at the same spot there.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(userId)
        parcel.writeString(tempPassword)
        parcel.writeString(thirdPartyId)
        parcel.writeString(displayname)
        parcel.writeString(email)
        parcel.writeString(mobile)
        parcel.writeDouble(latitude)
        parcel.writeDouble(longitude)
        parcel.writeString(userToken)
        parcel.writeString(msg)
        parcel.writeString(cardNumber)
        parcel.writeInt(statusCode)
        parcel.writeString(newsletter)
        parcel.writeString(pushNotifications)
        parcel.writeString(confirmBasicInfo)
        parcel.writeString(subscriptionId)
        parcel.writeString(dialCode)
        parcel.writeString(countryCode)
        parcel.writeString(country)
        parcel.writeString(purchaseRatingStart)
        parcel.writeString(purchaseRatingEnd)
        parcel.writeString(purchaseRatingDelay)
        parcel.writeString(storeAdminUrl)
        parcel.writeString(blogUrl)
        parcel.writeInt(newUserUserCount)
        parcel.writeString(accessToken)
        parcel.writeString(refreshToken)
    }

    override fun describeContents(): Int {
        return 0
    }

    // Object.clone makes a field-by-field shallow copy; callers must cast the returned Any to
    // UserDataOld.
    @Throws(CloneNotSupportedException::class)
    override fun clone(): Any {
        return super.clone()
    }

    // Same "1"-only rule as needsConfirmBasicInfo, so null flags read as false.
    fun wantsNewsletter() = newsletter?.let { it == "1" } ?: false
    fun wantsPushNotifications() = pushNotifications?.let { it == "1" } ?: false

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<UserDataOld> {
            // Each read fills the next constructor parameter in declaration order, which restores
            // the private fields too; a type mismatch against writeToParcel would shift every
            // later value.
            override fun createFromParcel(parcel: Parcel) = UserDataOld(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readDouble(),
                    parcel.readDouble(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt(),
                    parcel.readString(),
                    parcel.readString()
            )

            override fun newArray(size: Int) = arrayOfNulls<UserDataOld>(size)
        }

        /**
         * Uses the default Json settings, so an unknown key or malformed input throws instead of
         * being skipped, and a missing key takes the constructor default.
         */
        @JvmStatic
        fun fromJson(s: String) = Json.decodeFromString(UserDataOld.serializer(), s)
        /**
         * Uses "" rather than null for userId and refreshToken; every other field keeps its
         * default.
         */
        @JvmStatic
        fun getEmptyUserData() = UserDataOld(userId = "", refreshToken = "")

    }


    // With the default Json settings, fields still equal to their defaults are left out of the
    // output.
    fun toJson() = Json.encodeToString(serializer(), this)

}
