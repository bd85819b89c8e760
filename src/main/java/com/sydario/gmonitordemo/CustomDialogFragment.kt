/*
 * Builds an "Add Device" dialog whose body is the activity_add_device form. onCreateDialog calls
 * onCreateView itself to inflate and wire the form, stores the view in dialogView, and hands it to
 * an AlertDialog whose buttons forward to the host's DialogListener. When the fragment later calls
 * onCreateView again while shown as a dialog, the stored view makes it return null, so the form is
 * not inflated twice. onAttach casts the host context to DialogListener before any button can
 * fire. Picking an entry in the device-type spinner changes the hint of the ID field to match that
 * type.
 */
package com.sydario.gmonitordemo

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.Button
import android.widget.EditText
import android.widget.Spinner

import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment

class CustomDialogFragment : DialogFragment() {

    /**
     * Set only in onAttach from the host context; both button handlers call through it, so it must
     * be attached before a click.
     */
    internal lateinit var listener: DialogListener

    private lateinit var btnAddDevice: Button
    private lateinit var spnDeviceType: Spinner
    private lateinit var edtDeviceID: EditText
    private lateinit var edtDeviceName: EditText
    /**
     * Holds the form built inside onCreateDialog; a non-null value tells onCreateView that the
     * dialog already owns an inflated layout.
     */
    private var dialogView: View? = null

    interface DialogListener {
        fun onDialogPositiveClick(dialog: DialogFragment)
        fun onDialogNegativeClick(dialog: DialogFragment)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        try {
            // The host must implement DialogListener; a failed cast is rethrown with the host's
            // description, so attaching fails at once rather than on the first click.
            listener = context as DialogListener
        } catch (e: ClassCastException) {
            throw ClassCastException(context.toString() +
                    " must implement NoticeDialogListener")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The dialog already holds the view built in onCreateDialog
        if (showsDialog && dialogView != null) return null
        // Inflate the layout to use as dialog or embedded fragment
        val v: View = inflater.inflate(R.layout.activity_add_device, container, false)
        // These fields are assigned only on the path that inflates, so they are set for the view
        // the dialog actually shows.
        spnDeviceType = v.findViewById<Spinner>(R.id.spn_deviceType)
        edtDeviceID = v.findViewById<EditText>(R.id.edt_deviceID)
        edtDeviceName = v.findViewById<EditText>(R.id.edt_deviceName)

        // The spinner position is used as an index into this array, so the spinner must list the
        // same entries in the same order.
        val snpEntries = resources.getStringArray(R.array.spinnerDeviceTypes)
        spnDeviceType.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(p0: AdapterView<*>?) {

            }

            override fun onItemSelected(p0: AdapterView<*>?, p1: View?, pos: Int, id: Long) {
                // The match ignores case: an entry "EasyGSM" lowercases to "easygsm" and gets the
                // IMEI hint, "EasyWiFi" gets the MAC hint, and any other entry gets the combined
                // hint.
                edtDeviceID.hint = when (snpEntries[pos].lowercase()) {
                    "easygsm" -> {
                        "Device IMEI: 000000000000000"
                    }
                    "easywifi" -> {
                        "Device MAC: 00:00:00:00:00:00"
                    }
                    else -> {
                        "Device MAC/IMEI"
                    }
                }
            }

        }

        return v
    }

    public override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Null when the fragment has no activity; builder is then null and the return below
        // throws.
        val builder: AlertDialog.Builder? = activity?.let {
            val dialog = AlertDialog.Builder(it)
            // Get the layout inflater
            val inflater = requireActivity().layoutInflater
            // Cleared first so the early return in onCreateView does not fire and the layout is
            // really inflated here.
            dialogView = null
            dialogView = onCreateView(inflater, null, savedInstanceState)
            // Both handlers pass the fragment itself to the listener, not the DialogInterface they
            // receive.
            dialog.setView(dialogView)
                .setTitle("Add Device")
                .setPositiveButton("Add",
                    DialogInterface.OnClickListener { dialog, id ->
                        // Send the positive button event back to the host activity
                        listener.onDialogPositiveClick(this)
                    })
                .setNegativeButton("Cancel",
                    DialogInterface.OnClickListener { dialog, id ->
                        // Send the negative button event back to the host activity
                        listener.onDialogNegativeClick(this)
                    })
        }

// Create the AlertDialog object and return it
        return builder?.create() ?: throw IllegalStateException("Activity cannot be null")
    }
}
