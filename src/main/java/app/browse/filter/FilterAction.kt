package app.browse.filter

import android.view.View

/**
 * The type number picks the FilterItemView styling: 2 title, 3 labeled, any other value default.
 */
sealed class FilterAction(val type: Int, val action: View.() -> Unit) {
    class DefaultAction(action: View.() -> Unit) : FilterAction(0, action)
    class ResetAction(action: View.() -> Unit) : FilterAction(1, action)
    class TitleAction(val label: String, action: View.() -> Unit) : FilterAction(2, action)
    class LabeledAction(val label: String, action: View.() -> Unit) : FilterAction(3, action)
    class EditableLabelAction(var label: String, action: View.() -> Unit) :
        FilterAction(4, action)

    /** The chips of the browse filter bar (FilterListView) by what they do, each in its row style. */
    companion object {
        /** The button that opens the filter screen. */
        fun OpenFilter(action: View.() -> Unit): FilterAction = DefaultAction(action)

        /** The search field. */
        fun Search(action: View.() -> Unit): FilterAction = ResetAction(action)

        /** An active filter; tapping removes it. */
        fun ActiveFilter(label: String, action: View.() -> Unit): FilterAction = LabeledAction(label, action)

        /** A filter offered to try. */
        fun Suggestion(label: String, action: View.() -> Unit): FilterAction = TitleAction(label, action)

        /** Clears every filter. */
        fun ClearAll(label: String, action: View.() -> Unit): FilterAction = EditableLabelAction(label, action)
    }
}
