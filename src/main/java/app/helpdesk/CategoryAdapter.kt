/*
 * A recycler adapter that builds each question row in code as a plain TextView with 16dp padding
 * and 16sp text, then binds the question's string resource into it. A tap is passed to the hosting
 * screen's listener with the row's current position.
 */
package app.helpdesk

import android.content.Context
import android.util.TypedValue
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.app.tgtg.activities.helpdesk.ui.ChooseQuestionActivity

/**
 * The questions of a help desk category, one text row each; a tap reports the row's position.
 */
class CategoryAdapter(
    private val questions: List<HelpDeskQuestion>,
    private val context: Context,
    private val onClick: ChooseQuestionActivity.OnQuestionClickListener
) : RecyclerView.Adapter<CategoryAdapter.QuestionViewHolder>() {

    class QuestionViewHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): QuestionViewHolder {
        val textView = TextView(context)
        textView.layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        /**
         * applyDimension converts 16dp to pixels for this screen's density, and toInt truncates
         * the result; at density 2.0 this gives 32 px.
         */
        val padding = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 16f, context.resources.displayMetrics
        ).toInt()
        textView.setPadding(padding, padding, padding, padding)
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
        return QuestionViewHolder(textView)
    }

    override fun onBindViewHolder(holder: QuestionViewHolder, position: Int) {
        holder.textView.setText(questions[position].question)
        // bindingAdapterPosition is read when the tap happens rather than captured from position,
        // so a row that moved since binding reports its current place. It can be NO_POSITION (-1)
        // while a layout is pending.
        holder.textView.setOnClickListener { onClick.onQuestionClick(holder.bindingAdapterPosition) }
    }

    override fun getItemCount() = questions.size
}
