/*
 * Keeps a page's AnimatedDialogContent binding and uses its root as the item view.
 */
package app.onboarding

import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.AnimatedDialogContent

class OnboardingViewHolder(
    val binding: AnimatedDialogContent,
) : RecyclerView.ViewHolder(binding.root)
