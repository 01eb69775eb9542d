package com.app.tgtg.model.remote.user.response

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The user's impact: how many Magic Bags they saved, and whether they answered the impact prompt.
 */
@Serializable
data class Impact(
    @SerialName("magic_bag_count")
    var magicBagCount: Int = 0,
    @SerialName("has_clicked_on_impact_prompt")
    var hasClickedOnImpactPrompt: Boolean = false
)
