/*
 * A search chip that shows the stored search text from SearchFilterManager and widens for typing
 * when expanded. Setting expanded does all the layout work. True shows the content and close icon,
 * reloads the stored text, widens the box, focuses the field and forces the keyboard open. False
 * hides them and narrows the box to 48.dpToPx(). Init wires the clear button, editor actions and
 * text changes to handlers that reach back through findCachedView.
 */
package app.browse.filter

import android.content.Context
import android.content.res.Resources
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageButton
import android.widget.LinearLayout
import androidx.annotation.IdRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import app.auth2.dpToPx
import extensions.setOnClickAction
import app.database.SearchFilterManager
import com.app.tgtg.R

class SearchFilterView(
    context: Context,
    val onUpdate: (SearchFilterView) -> Unit
) : LinearLayout(
    context, null, 0
) {
    /**
     * Only successful lookups are cached; a missing id is searched each time.
     */
    private var viewCache = mutableMapOf<Int, View>()

    fun findCachedView(@IdRes id: Int): View? {
        return viewCache[id] ?: run {
            findViewById<View>(id)?.also { foundView ->
                viewCache[id] = foundView
            }
        }
    }

    /**
     * Read from the field on each access, so it gives the current typing, not the stored filter.
     */
    val searchText: String
        get() = (findCachedView(R.id.searchText) as EditText).text.toString()

    var expanded: Boolean = false
        set(value) {
            field = value
            // Runs on every assignment, even an unchanged one. Expanding replaces the field's text
            // with the stored text, dropping unsaved edits. The width is the system display width
            // minus 60.dpToPx(). If that is 180 on a 1080 px screen, the box is 900 px wide with
            // its height kept. The field is made focusable before requestFocus, which fails on a
            // non-focusable view.
            if (value) {
                (findCachedView(R.id.content) as ConstraintLayout).isVisible = true
                (findCachedView(R.id.closeIcon) as ImageButton).isVisible = true
                (findCachedView(R.id.searchText) as EditText).setText(SearchFilterManager.getFilters().searchText)
                (findCachedView(R.id.search) as ConstraintLayout).layoutParams =
                    LayoutParams(
                        Resources.getSystem().displayMetrics.widthPixels - 60.dpToPx(),
                        (findCachedView(R.id.search) as ConstraintLayout).layoutParams.height
                    )
                (findCachedView(R.id.searchText) as EditText).isFocusableInTouchMode = true
                (findCachedView(R.id.searchText) as EditText).isFocusable = true
                (findCachedView(R.id.searchText) as EditText).requestFocus()
                (context.getSystemService(
                    Context.INPUT_METHOD_SERVICE
                ) as InputMethodManager?)?.toggleSoftInput(
                    InputMethodManager.SHOW_FORCED, 0
                )
            } else {
                (findCachedView(R.id.content) as ConstraintLayout).isVisible = false
                (findCachedView(R.id.closeIcon) as ImageButton).isVisible = false
                (findCachedView(R.id.search) as ConstraintLayout).layoutParams =
                    LayoutParams(
                        48.dpToPx(),
                        (findCachedView(R.id.search) as ConstraintLayout).layoutParams.height
                    )
            }

        }

    /**
     * The text is set before the watcher is attached, so that setText never reaches
     * SearchTextWatcher. For that reason, the clear button's visibility is set here by hand, shown
     * only for non-empty text.
     */
    init {
        inflate(context, R.layout.browse_search_filter_item, this)
        (findCachedView(R.id.clearSearchButton) as ConstraintLayout).setOnClickAction(
            ClearSearchHandler(this)
        )
        (findCachedView(R.id.searchText) as EditText).clearFocus()
        (findCachedView(R.id.searchText) as EditText).setText(SearchFilterManager.getFilters().searchText)
        (findCachedView(R.id.clearSearchButton) as ConstraintLayout).isVisible =
            searchText.any()
        (findCachedView(R.id.searchText) as EditText).setOnEditorActionListener(
            EditorActionListener(this)
        )
        (findCachedView(R.id.searchText) as EditText).addTextChangedListener(
            SearchTextWatcher(this)
        )
    }
}
