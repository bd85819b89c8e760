/*
 * Shows the groups of one device in a list and lets the user add, rename and delete them, or open
 * event screens in the hosting EasyDTMFActivity. The device arrives as a Serializable argument set
 * by newInstance and is read in onCreate. Its uid scopes the GroupViewModel built in
 * onViewCreated, whose groups LiveData feeds the adapter. Add, rename and delete all go through
 * the view model, and the long-press actions come from a context menu registered on the
 * RecyclerView. Several actions cast the host to EasyDTMFActivity, so the fragment only works
 * inside that activity.
 */
package com.sydario.gmonitordemo.activities.easyDTMF.fragments

import android.app.AlertDialog
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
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
import com.sydario.gmonitordemo.activities.easyDTMF.EasyDTMFActivity
import com.sydario.gmonitordemo.activities.easyDTMF.adapters.GroupRecyclerViewAdapter
import com.sydario.gmonitordemo.activities.easyDTMF.entities.Group
import com.sydario.gmonitordemo.activities.easyDTMF.entities.GroupState
import com.sydario.gmonitordemo.activities.easyDTMF.models.GroupViewModel
import com.sydario.gmonitordemo.databinding.FragmentDtmfGroupBinding
import com.sydario.gmonitordemo.db.GMonitorDB
import com.sydario.gmonitordemo.models.DeviceListItem
import com.sydario.gmonitordemo.utils.AlertConfirmDialog
import com.google.android.material.floatingactionbutton.FloatingActionButton

class GroupFragment : Fragment() {

    companion object {
        private const val TAG = "GroupFragment"

        @JvmStatic
        fun newInstance(device: DeviceListItem): GroupFragment {
            val fragment = GroupFragment()
            val bundle = Bundle()
            // The key "device" must match the one read back in onCreate.
            bundle.putSerializable("device", device)
            fragment.arguments = bundle
            return fragment
        }
    }

    private lateinit var binding: FragmentDtmfGroupBinding
    private var device: DeviceListItem? = null
    private lateinit var btnAddGroup: FloatingActionButton
    private lateinit var groupRecyclerView: RecyclerView
    private lateinit var viewModel: GroupViewModel
    private lateinit var adapter: GroupRecyclerViewAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            // A fragment created without newInstance has no arguments, so device stays null and
            // the device!! in onViewCreated throws.
            device = it.getSerializable("device") as DeviceListItem?
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View {
        binding = FragmentDtmfGroupBinding.inflate(inflater, container, false)
        btnAddGroup = binding.fabAddGroup
        groupRecyclerView = binding.rvGroups

        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // groupRecyclerView was assigned in onCreateView, which runs before this, so the lateinit
        // is set by the time the context menu is registered.
        registerForContextMenu(groupRecyclerView)

        // The view model must exist before initRecyclerView, because displayGroupList observes
        // viewModel.groups.
        viewModel = GroupViewModel(GMonitorDB.getInstance(requireActivity()).mDao, device!!.uid)

        btnAddGroup.setOnClickListener { openAddGroupDlg() }
        initRecyclerView()
    }

    override fun onCreateContextMenu(menu: ContextMenu, v: View, menuInfo: ContextMenu.ContextMenuInfo?) {
        super.onCreateContextMenu(menu, v, menuInfo)
        val inflater = activity?.menuInflater
        inflater?.inflate(R.menu.dtmf_group_context_menu, menu)
    }

    override fun onContextItemSelected(item: MenuItem): Boolean {
        // Only items whose group id is dtmf_group_context_menu are handled here. Any other item
        // falls straight through to the superclass.
        if (item.groupId == R.id.dtmf_group_context_menu) {
            // All three actions work on the group taken from the adapter's item property.
            val group = adapter.item
            when (item.itemId) {
                R.id.mi_deleteDTMFGroup -> {
                    AlertConfirmDialog.show(requireActivity(),
                            getString(R.string.dtmf_dlg_delete_group_title),
                            getString(R.string.dtmf_delete_group_warning, group.name),
                            getString(R.string.yes_btn),
                            true) {
                        // This deletion is the trailing lambda passed to AlertConfirmDialog.show,
                        // so it is not run directly by the menu click.
                        viewModel.deleteGroup(group)
                    }
                }

                R.id.mi_renameDTMFGroup -> openRenameDialog(group)
                R.id.mi_showDTMFGroupRelatedEvents -> {
                    val activity = activity as EasyDTMFActivity
                    activity.showRelatedEvents(group, null)
                }
            }
        }
        return super.onContextItemSelected(item)
    }

    private fun initRecyclerView() {
        groupRecyclerView.layoutManager = LinearLayoutManager(requireActivity())
        // The adapter is created before displayGroupList registers the observer that writes into
        // it.
        adapter = GroupRecyclerViewAdapter({ clickedItem -> listItemClicked(clickedItem) })
        groupRecyclerView.adapter = adapter
        displayGroupList()
    }

    private fun displayGroupList() {
        // Because the observer is tied to viewLifecycleOwner, it is removed when the fragment's
        // view is destroyed. Each emission replaces the whole adapter list and redraws every row.
        viewModel.groups.observe(viewLifecycleOwner) { list ->
            adapter.setList(list)
            adapter.notifyDataSetChanged()
        }
    }

    private fun listItemClicked(group: Group) {
        val activity = activity as EasyDTMFActivity
        // The clicked group is not used: any row opens the global events screen.
        activity.showGlobalEvents()
    }

    private fun openAddGroupDlg() {
        val dlg = AlertDialog.Builder(requireActivity()).create()
        dlg.setTitle(getString(R.string.dtmf_dlg_add_group_title))
        // Back presses and outside touches do not close the dialog, so only its two buttons can
        // dismiss it.
        dlg.setCancelable(false)
        val dialogView = layoutInflater.inflate(R.layout.dialog_add_dtmf_group, null)
        val edtNumber = dialogView.findViewById<EditText>(R.id.edtGroupNumber)
        val edtName = dialogView.findViewById<EditText>(R.id.edtGroupName)

        // The add button is enabled only for a non-empty name and a group number from 1 to 99
        val textChangedListener: TextWatcher = object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                var enable = false
                if (edtName.text.toString().trim().isNotEmpty() &&
                    edtNumber.text.toString().trim().isNotEmpty()) {
                    // Text that does not parse falls back to 0 and is rejected by the range check.
                    // For example, "abc" gives 0 and disables the button, "100" is out of range,
                    // and "05" gives 5 and enables it.
                    val groupNumber = edtNumber.text.toString().trim().toIntOrNull() ?: 0
                    enable = groupNumber in 1..99
                }
                // Both fields are read here rather than s, because the same watcher serves both
                // fields and each keystroke must check both.
                dlg.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled = enable
            }

            override fun afterTextChanged(s: Editable) {}
        }

        edtName.addTextChangedListener(textChangedListener)
        edtNumber.addTextChangedListener(textChangedListener)

        dlg.setView(dialogView)

        dlg.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.btn_add)) { _, _ ->
            val groupNumber = edtNumber.text.toString().toInt()
            val groupName = edtName.text.toString()
            // The id is passed as 0, and each new group starts in the DISARM state, stored as that
            // enum's ordinal.
            viewModel.insertGroup(Group(0, groupNumber, groupName,
                GroupState.DISARM.ordinal, device!!.uid))
            (activity as EasyDTMFActivity).updateGroupsAndZonesState()
        }

        dlg.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.btn_cancel)) { _, _ -> }

        dlg.show()

        // AlertDialog only creates its buttons when shown, so the button can be disabled only
        // after show(). The watchers call getButton only on later edits, after the dialog is up.
        dlg.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled = false
    }

    private fun openRenameDialog(group: Group) {
        val dlg = AlertDialog.Builder(requireActivity()).create()
        dlg.setTitle(getString(R.string.dtmf_dlg_rename_group_title))
        dlg.setCancelable(false)
        val dialogView = layoutInflater.inflate(R.layout.alert_dialog_with_edittext, null)
        val edtGroupName = dialogView.findViewById<EditText>(R.id.editText)

        // The name is set before the watcher is attached, so setText does not call getButton while
        // the dialog's buttons do not yet exist.
        edtGroupName.setText(group.name)
        edtGroupName.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                dlg.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled =
                    s.trim().isNotEmpty()
            }

            override fun afterTextChanged(s: Editable) {}
        })

        dlg.setView(dialogView)

        dlg.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.btn_save)) { _, _ ->
            val updatedGroup = Group(
                group.id, group.number,
                edtGroupName.text.trim().toString(), group.state,
                group.deviceUID
            )

            viewModel.updateGroup(updatedGroup)
        }

        dlg.setButton(AlertDialog.BUTTON_NEGATIVE,
            getString(R.string.easygsm_send_cmd_dlg_neg_btn)) { _, _ -> }

        dlg.show()

        // The save button starts out enabled only if the prefilled name is non-blank, since the
        // watcher did not run for the initial setText.
        dlg.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled =
            edtGroupName.text.trim().toString().isNotEmpty()
    }
}
