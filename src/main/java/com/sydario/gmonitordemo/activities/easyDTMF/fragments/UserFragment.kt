/*
 * Shows the users tied to one device in a list and lets the person add, rename or delete them.
 * onCreate reads the device from the fragment arguments. onCreateView inflates the layout.
 * onViewCreated then builds a UserViewModel from the database DAO and the device uid. After that
 * it wires the recycler view, which observes the view model's users LiveData. The add dialog,
 * rename dialog and delete confirmation each finish by calling an insert, update or delete method
 * on that same view model, and the observed list then redraws.
 */
package com.sydario.gmonitordemo.activities.easyDTMF.fragments

import android.app.AlertDialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Log
import android.view.ContextMenu
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sydario.gmonitordemo.R
import com.sydario.gmonitordemo.activities.easyDTMF.adapters.UserRecyclerViewAdapter
import com.sydario.gmonitordemo.activities.easyDTMF.entities.User
import com.sydario.gmonitordemo.activities.easyDTMF.models.UserViewModel
import com.sydario.gmonitordemo.databinding.FragmentDtmfUserBinding
import com.sydario.gmonitordemo.db.GMonitorDB
import com.sydario.gmonitordemo.models.DeviceListItem
import com.sydario.gmonitordemo.utils.AlertConfirmDialog
import com.google.android.material.floatingactionbutton.FloatingActionButton
import java.io.Serializable

class UserFragment : Fragment() {

    private lateinit var binding: FragmentDtmfUserBinding
    /**
     * Stays null until onCreate reads the "device" argument; later code dereferences it with !!,
     * so the fragment has to be created with that argument, as newInstance does.
     */
    private var device: DeviceListItem? = null
    private lateinit var userRecyclerView: RecyclerView
    private lateinit var adapter: UserRecyclerViewAdapter
    private lateinit var btnAddUser: FloatingActionButton
    private lateinit var viewModel: UserViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // The "device" key must match the one written in newInstance.
            device = it.getSerializable("device") as DeviceListItem?
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned root view
        // itself.
        binding = FragmentDtmfUserBinding.inflate(inflater, container, false)
        btnAddUser = binding.fabAddUser
        userRecyclerView = binding.rvUsers
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Registering the list makes a long-press on it open the menu built in
        // onCreateContextMenu.
        registerForContextMenu(userRecyclerView)

        // The view model is bound to this device's uid, so its users list and its insert, update
        // and delete calls work on that device; it needs device to have been set in onCreate.
        viewModel = UserViewModel(
            GMonitorDB.getInstance(requireActivity()).mDao,
            device!!.uid
        )

        btnAddUser.setOnClickListener{
            openAddUserDlg()
        }

        // Has to run after viewModel is assigned, because displayUserList observes
        // viewModel.users.
        initRecyclerView()
    }

    override fun onCreateContextMenu(
        menu: ContextMenu,
        v: View,
        menuInfo: ContextMenu.ContextMenuInfo?) {
        super.onCreateContextMenu(menu, v, menuInfo)

        val inflater = activity?.menuInflater
        inflater?.inflate(R.menu.dtmf_user_context_menu, menu)
    }

    override fun onContextItemSelected(item: MenuItem): Boolean {

        // Only items in the user context-menu group are handled here; every item still falls
        // through to super.
        if (item.groupId == R.id.dtmf_user_context_menu) {
            // The target user is taken from the adapter's item, not from the menu info.
            val user = adapter.item
            when (item.itemId) {
                R.id.mi_renameDTMFUser -> {
                    openRenameDialog(user)
                }

                R.id.mi_deleteDTMFUser -> {
                    // The delete runs only inside the confirm callback, so dismissing the dialog
                    // leaves the user in place.
                    AlertConfirmDialog.show(
                        requireActivity(),
                        getString(R.string.dtmf_dlg_delete_user_title),
                        getString(R.string.dtmf_delete_user_warning, user.name),
                        getString(R.string.yes_btn),
                        true
                    ) {
                        viewModel.deleteUser(user)
                    }
                }

                else -> {

                }
            }
        }

        return super.onContextItemSelected(item)
    }

    private fun initRecyclerView() {
        userRecyclerView.layoutManager = LinearLayoutManager(requireActivity())
        // Row clicks only reach listItemClicked, which just logs the user.
        adapter = UserRecyclerViewAdapter { selectedItem : User -> listItemClicked(selectedItem)}
        userRecyclerView.adapter = adapter

        displayUserList()
    }

    private fun displayUserList() {
        // Observing with viewLifecycleOwner stops updates once the view is destroyed. Each
        // emission replaces the whole list and redraws every row.
        viewModel.users.observe(viewLifecycleOwner) {
            adapter.list = it
            adapter.notifyDataSetChanged()
        }
    }

    private fun listItemClicked(user: User) {
        Log.i(TAG, "listItemClicked: $user")
    }

    private fun openAddUserDlg() {
        val dlg = requireActivity().let{
            val builder = AlertDialog.Builder(it).create()
            builder.setTitle(getString(R.string.dtmf_dlg_add_user_title))
            builder.setCancelable(false)

            val inflater = layoutInflater
            // Reuses the add-group layout and its field ids; the hints are rewritten below for
            // users.
            val dialogView =  inflater.inflate(R.layout.dialog_add_dtmf_group, null)

            val edtNumber = dialogView.findViewById<EditText>(R.id.edtGroupNumber)
            val edtName = dialogView.findViewById<EditText>(R.id.edtGroupName)

            edtNumber.hint = getString(R.string.dtmf_dlg_user_number_hint)
            edtName.hint = getString(R.string.dtmf_dlg_user_name_hint)

            // One watcher is shared by both fields, so editing either field revalidates both.
            val txtChangedListener = object : TextWatcher{
                override fun beforeTextChanged(s: CharSequence, start:Int, count:Int, after:Int) {

                }

                override fun onTextChanged(s: CharSequence, start:Int, before:Int, count:Int) {
                    // builder.getButton is reached only once the user types, which is after show,
                    // so the button exists by then.
                    val btnPosView = builder.getButton(AlertDialog.BUTTON_POSITIVE)
                    if (edtName.text.toString().trim().isEmpty() || edtNumber.text.toString().trim().isEmpty()) {
                        btnPosView.isEnabled = false
                    } else {
                        // user numbers are accepted only within 1..999
                        val number = edtNumber.text.toString().trim().toIntOrNull() ?: 0
                        // For example, "42" or "042" gives 42 and enables the button. "0", "1000"
                        // or "abc" (which parses to null and falls back to 0) disable it.
                        btnPosView.isEnabled = if (number in 1..999) {
                            true
                        } else {
                            false
                        }
                    }
                }

                override fun afterTextChanged(s: Editable) {

                }

            }
            edtName.addTextChangedListener(txtChangedListener)
            edtNumber.addTextChangedListener(txtChangedListener)

            builder.setView(dialogView)
            // Builds a User with 0 in the slot that the rename dialog fills with user.id, plus the
            // typed number, the name and this device's uid.
            builder.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.btn_add))
            { _, _ ->
                    val number = edtNumber.text.toString().toInt()
                    val name = edtName.text.toString()
                    val deviceUid = device!!.uid

                    //register the new user in the db
                    viewModel.insertUser( User(0, number, name, deviceUid) )
            }
            builder.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.btn_cancel)) {_,_->
            }

            builder
        }
        dlg.show()
        // The button is disabled right after show, because getButton returns null before the
        // dialog is shown and both fields start empty.
        dlg.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled = false
    }

    private fun openRenameDialog(user: User) {
        val dlg = AlertDialog.Builder(requireActivity()).create()
        dlg.setTitle(getString(R.string.dtmf_dlg_rename_user_title))
        dlg.setCancelable(false)

        val inflater = layoutInflater
        val dialogView = inflater.inflate(R.layout.alert_dialog_with_edittext, null)

        val edtUserName = dialogView.findViewById<EditText>(R.id.editText)
        // The text is set before the watcher is attached, so the watcher does not fire before the
        // dialog is shown.
        edtUserName.setText(user.name)
        edtUserName.addTextChangedListener(object : TextWatcher{
            override fun beforeTextChanged(s: CharSequence, start:Int, count:Int, after:Int) {}

            override fun onTextChanged(s: CharSequence, start:Int, before:Int, count:Int) {
                val btnOk = dlg.getButton(AlertDialog.BUTTON_POSITIVE)
                // Any name that is not blank once trimmed enables saving.
                btnOk.isEnabled = s.trim().isNotEmpty()
            }

            override fun afterTextChanged(s: Editable) {}

        }
        )

        dlg.setView(dialogView)
        // Only the name changes. The id, number and device uid are copied from the original user,
        // and the name is trimmed before the update.
        dlg.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.btn_save)) {_,_->
            val userEntity = User(
                user.id,
                user.number,
                edtUserName.text.trim().toString(),
                user.deviceUID
            )
            viewModel.updateUser(userEntity)
        }
        dlg.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.easygsm_send_cmd_dlg_neg_btn)) {_,_->
        }

        dlg.show()
        // The starting state follows the prefilled name, since the watcher did not run for the
        // setText call.
        dlg.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled = edtUserName.text.trim().isNotEmpty()
    }

    companion object {
        private const val TAG = "UserFragment"
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         */
        @JvmStatic
        fun newInstance(device: DeviceListItem) =
            UserFragment().apply {
                arguments = Bundle().apply {
                    this.putSerializable("device", device as Serializable)
                }
            }
    }
}
