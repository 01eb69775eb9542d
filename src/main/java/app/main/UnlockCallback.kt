/*
 * Turns a tapped hidden-store item into a SolbeNiaDeleteAction for the hosting activity and runs
 * it at once; every tap builds a new action object.
 */
package app.main

import app.core.Consumer
import app.solbenia.SolbeNiaDeleteAction
import com.app.tgtg.activities.tabmorestuff.accountdetails.profile.solbenia.SolbeNiaActivity
import com.app.tgtg.model.remote.item.response.Item

/**
 * Takes a store off the user's hidden stores list when its delete icon is tapped. kind names the
 * screen that asks; the hidden stores screen passes 6.
 */
class UnlockCallback(private val activity: SolbeNiaActivity, val kind: Int) : Consumer<Item> {

    override fun accept(value: Item) {
        SolbeNiaDeleteAction(activity, value).invoke()
    }
}
