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
}
