/*
 * Shows or builds a modal confirmation dialog whose positive button runs a caller-supplied
 * callback and whose optional negative button only closes it. show() displays the dialog at once
 * through AlertDialog.Builder, while build() returns an unshown AlertDialog that the caller must
 * show itself.
 */
package com.sydario.gmonitordemo.utils

import android.app.Activity
import android.app.AlertDialog
import com.sydario.gmonitordemo.R

class AlertConfirmDialog {
    companion object {
        fun show(
            activity: Activity,
            title: String,
            message: String,
            positiveBtnText: String,
            setCancelBtn: Boolean,
            onConfirmClick: () -> Unit
        ) {
            // create an alert builder
            val builder = AlertDialog.Builder(activity)
            builder.setTitle(title)
            builder.setMessage(message)

            // set the positive button
            builder.setPositiveButton(positiveBtnText) { dialog, which ->
                onConfirmClick()
            }

            // set the cancel button
            if (setCancelBtn) {
                // The empty listener is enough, because AlertDialog buttons dismiss the dialog
                // after their listener returns.
                builder.setNegativeButton(android.R.string.cancel) { dialog, which ->
                    // nothing to be done
                }
            }
            // Back presses and outside touches do not close the dialog, so with setCancelBtn false
            // the positive button is the only way out.
            builder.setCancelable(false)

            // create the alert dialog
            val alert = builder.create()
            alert.show() // Show the AlertDialog
        }

        fun build(
            activity: Activity,
            title: String,
            message: String,
            positiveBtnText: String,
            setCancelBtn: Boolean,
            onConfirmClick: () -> Unit
        ): AlertDialog {

            val dlg = AlertDialog.Builder(activity).create()
            dlg.setTitle(title)
            dlg.setMessage(message)
            dlg.setCancelable(false)
            dlg.setButton(
                AlertDialog.BUTTON_POSITIVE,
                positiveBtnText
            ) { _, _ ->
                onConfirmClick()
            }

            // This uses the app's btn_cancel string, unlike show(), which uses the platform cancel
            // label.
            if (setCancelBtn) {
                dlg.setButton(
                    AlertDialog.BUTTON_NEGATIVE,
                    activity.getString(com.sydario.gmonitordemo.R.string.btn_cancel)
                ) { _, _ ->

                }
            }

            return dlg
        }
    }
}
