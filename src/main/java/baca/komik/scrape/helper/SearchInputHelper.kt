/*
 * Makes an EditText start a search from the keyboard. bindSearchAction installs an editor-action
 * listener; on IME_ACTION_SEARCH it hides the keyboard and opens SearchAndListActivity with the
 * field's current text as the query. Any other action returns false, so the default handling still
 * runs.
 */
package baca.komik.scrape.helper

import android.content.Context
import android.view.KeyEvent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import baca.komik.ncb.R
import baca.komik.ncb.activitys.SearchAndListActivity

class SearchInputHelper {

    companion object {


        fun bindSearchAction(edt: EditText, context: Context) {
            edt.setOnEditorActionListener { view, actionId, event
                ->
                return@setOnEditorActionListener handleEditorAction(edt, context, view, actionId, event)
            }
        }

        private fun handleEditorAction(
            edt: EditText,
            context: Context,
            view: TextView?,
            actionId: Int,
            event: KeyEvent?
        ): Boolean {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                hideKeyboard(edt, context)
                openSearch(edt, context)
                return true
            }
            return false
        }

        private fun hideKeyboard(text: EditText, context: Context) {
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager

            imm.hideSoftInputFromWindow(text.windowToken, 0)
        }

        fun openSearch(edt: EditText, context: Context) {
            // The text is passed on unchanged, so an empty field still opens the search screen,
            // titled with the txt_search string.
            val key = edt.text.toString()
            val title = context.resources.getString(R.string.txt_search)
            SearchAndListActivity.start(context, "TYPE_SEARCH",title,"",key)
        }


    }

}
