/*
 * An action that shows a dialog the user can't dismiss by cancelling, and that asks for a page
 * number. Pressing OK posts the typed number to changePage on the shared view model, or null when
 * the text is not an integer.
 */
package com.fenneza.eltevel

import android.content.DialogInterface
import android.view.WindowManager
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import com.eltevel.appcore.R
import com.obsavo.operators.actions.Action
import android.widget.EditText
import android.widget.TextView

class ChangePageDialog(
    private val activity: FragmentActivity,
    private val actionSharedViewModel: ActionSharedViewModel
) : Action {
    override fun execute() {
        val root = activity.layoutInflater.inflate(R.layout.change_page_dialog, null)
        val dialog = AlertDialog.Builder(activity).apply {
            setView(root)
            setCancelable(false)
        }
        val editText = root.findViewById<EditText>(R.id.etb_page)
        dialog.setPositiveButton(android.R.string.ok) { _: DialogInterface?, _: Int ->
            if (editText != null) {
                // Empty or non-numeric text gives null, so observers of changePage must handle a
                // null page.
                val page = editText.text.toString().toIntOrNull()
                // postValue hands the value to the main thread asynchronously, so observers get it
                // after the click handler returns.
                actionSharedViewModel.changePage.postValue(page)
            }
        }
        dialog.setNegativeButton(R.string.dialog_btn_cancel) { _: DialogInterface?, _: Int -> }
        root.findViewById<TextView>(R.id.title)?.setText(R.string.przejdz_do_tapety)
        val pageDialog = dialog.create().apply {
            window?.setBackgroundDrawableResource(R.drawable.category_backgound)
            // Keeps the keyboard open while the dialog shows, and the show listener then moves
            // focus into the page field.
            window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE)
            setOnShowListener { editText.requestFocus() }
        }
        pageDialog.show()
    }
}
