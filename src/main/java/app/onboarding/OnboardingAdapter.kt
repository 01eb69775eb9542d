/*
 * Adapts a fixed list of OnboardingItemData to pager pages, one page per item. onCreateViewHolder
 * inflates the page layout and builds an AnimatedDialogContent binding from its four required
 * views. onBindViewHolder fills that binding with the item's Lottie asset and texts. The list is
 * read by position and never changed here.
 */
package app.onboarding

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Guideline
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.AnimatedDialogContent
import com.airbnb.lottie.LottieAnimationView
import com.app.tgtg.R

class OnboardingAdapter(
    private val items: List<OnboardingItemData>,
) : RecyclerView.Adapter<OnboardingViewHolder>() {

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OnboardingViewHolder {
        val itemView = LayoutInflater.from(parent.context)
            .inflate(R.layout.onboarding_view, parent, false)

        val view = itemView
        // Holds the ID of the view being looked up, so when a lookup returns null the error names
        // that view; if tvBody is absent, the message carries tvBody's resource name.
        var missingViewId = R.id.lottieAnimationView
        val animacaoLottie = view.findViewById<LottieAnimationView>(R.id.lottieAnimationView)
        if (animacaoLottie != null) {
            missingViewId = R.id.middle
            val ochoMedio = view.findViewById<Guideline>(R.id.middle)
            if (ochoMedio != null) {
                missingViewId = R.id.tvBody
                val textoCorpo = view.findViewById<AppCompatTextView>(R.id.tvBody)
                if (textoCorpo != null) {
                    missingViewId = R.id.tvTitle
                    val textoTitulo = view.findViewById<AppCompatTextView>(R.id.tvTitle)
                    if (textoTitulo != null) {
                        val binding = AnimatedDialogContent(
                            view as ViewGroup,
                            animacaoLottie,
                            textoCorpo,
                            textoTitulo,
                        )
                        return OnboardingViewHolder(binding)
                    }
                }
            }
        }
        // Reached only when one of the four lookups returned null.
        throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(missingViewId)))
    }

    override fun onBindViewHolder(holder: OnboardingViewHolder, position: Int) {
        val item = items[position]
        // Loads the animation from the app's assets by file name, such as
        // "onboarding_surprise.json".
        holder.binding.animation.setAnimation(item.animationFile)
        holder.binding.subtitleText.setText(item.title)
        holder.binding.titleText.setText(item.body)
    }
}
