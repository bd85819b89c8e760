/*
 * Shows one device's zones in a list and lets the user add, edit, delete or inspect them. The
 * device arrives in the arguments bundle that newInstance builds, and onCreate reads it. Its uid
 * then keys the ZoneViewModel created in onViewCreated, so a fragment made without that argument
 * fails there. The list observes viewModel.zones and redraws on each change. Taps and context-menu
 * actions look up the zone's group on the IO dispatcher, then switch to the main thread to show
 * dialogs or call into the host, which must be an EasyDTMFActivity.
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
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.Spinner
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sydario.gmonitordemo.R
import com.sydario.gmonitordemo.activities.easyDTMF.EasyDTMFActivity
import com.sydario.gmonitordemo.activities.easyDTMF.adapters.ZoneRecyclerViewAdapter
import com.sydario.gmonitordemo.activities.easyDTMF.entities.Zone
import com.sydario.gmonitordemo.activities.easyDTMF.entities.relations.GroupWithZones
import com.sydario.gmonitordemo.activities.easyDTMF.models.ZoneViewModel
import com.sydario.gmonitordemo.databinding.FragmentDtmfZoneBinding
import com.sydario.gmonitordemo.db.GMonitorDB
import com.sydario.gmonitordemo.models.DeviceListItem
import com.sydario.gmonitordemo.utils.AlertConfirmDialog
import com.google.android.material.floatingactionbutton.FloatingActionButton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.jvm.JvmStatic

class ZoneFragment : Fragment() {
    /**
     * Null until onCreate reads the "device" argument; later code dereferences it with !!, so it
     * must be set before the view is created.
     */
    var device: DeviceListItem? = null
    lateinit var viewModel: ZoneViewModel

    private lateinit var binding : FragmentDtmfZoneBinding
    private lateinit var zoneRecyclerView : RecyclerView
    private lateinit var btnAddZone : FloatingActionButton
    private lateinit var adapter: ZoneRecyclerViewAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // The nullable cast lets a bundle without the key leave device null instead of
            // throwing here.
            device = it.getSerializable("device") as DeviceListItem?
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned root itself.
        binding = FragmentDtmfZoneBinding.inflate(inflater, container, false)
        btnAddZone = binding.fabAddZone
        zoneRecyclerView = binding.rvZones
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Registering the RecyclerView makes a long-press open the menu inflated in
        // onCreateContextMenu.
        registerForContextMenu(zoneRecyclerView)
        val database = GMonitorDB.getInstance(requireActivity()).mDao

        // A new view model is built directly each time the view is created, scoped to this
        // device's uid.
        viewModel = ZoneViewModel(database, device!!.uid)

        //Add zone button
        btnAddZone.setOnClickListener {
            openAddEditZoneDlg()
        }

        //init recycle view
        initRecyclerView()
    }

    private fun initRecyclerView() {
        zoneRecyclerView.layoutManager = LinearLayoutManager(requireActivity())
        adapter = ZoneRecyclerViewAdapter { selectedItem: Zone -> zoneListItemClicked(selectedItem) }
        zoneRecyclerView.adapter = adapter
        displayZoneList()
    }

    private fun displayZoneList() {
        // Bound to viewLifecycleOwner so the observer stops when the view is destroyed; each
        // emission replaces the whole list and notifyDataSetChanged redraws every row.
        viewModel.zones.observe(viewLifecycleOwner, Observer {
            adapter.setList(it)
            adapter.notifyDataSetChanged()
        })
    }

    private fun zoneListItemClicked(zone: Zone) {
        val db = GMonitorDB.getInstance(requireActivity()).mDao
        //Get group that the zone belongs to
        lifecycleScope.launch(Dispatchers.IO) {
            val groupAndZone = db.getZoneAndGroup(zone.id)
            withContext(Dispatchers.Main) {
                // Hard cast: a host that is not EasyDTMFActivity throws ClassCastException here.
                val mActivity = activity as EasyDTMFActivity
                // Passes false as the third argument, while the context-menu "related events"
                // action calls the two-argument form.
                mActivity.showRelatedEvents(groupAndZone.group, groupAndZone.zone, false)
            }
        }
    }


    override fun onCreateContextMenu(
        menu: ContextMenu,
        v: View,
        menuInfo: ContextMenu.ContextMenuInfo?
    ) {
        super.onCreateContextMenu(menu, v, menuInfo)
        activity?.menuInflater?.inflate(R.menu.dtmf_zone_context_menu, menu)
    }

    override fun onContextItemSelected(item: MenuItem): Boolean {
        // Only items in this menu's group are handled; any other item falls straight through to
        // super.
        if(item.groupId == R.id.dtmf_zone_context_menu) {
            // The zone acted on is whatever the adapter returns from getItem(), not a position
            // taken from menuInfo.
            val zone = adapter.getItem()
            when(item.itemId) {
                R.id.mi_showDTMFZoneDetails -> {
                    val db = GMonitorDB.getInstance(requireActivity()).mDao
                    lifecycleScope.launch(Dispatchers.IO) {
                        val groupAndZone = db.getZoneAndGroup(zone.id)
                        withContext(Dispatchers.Main) {
                            // Informational dialog with an OK button, a false flag and an empty
                            // callback, so closing it does nothing further.
                            AlertConfirmDialog.show(
                                requireActivity(),
                                getString(R.string.dtmf_zone_details_option),
                                getString(
                                    R.string.dtmf_zone_details,
                                    device?.device_name,
                                    zone.name,
                                    zone.number,
                                    groupAndZone.group.name,
                                    groupAndZone.group.number
                                ),
                                "OK",
                                false
                            ) {

                            }
                        }
                    }
                }
                R.id.mi_showDTMFZoneRelatedEvents -> {
                    val db = GMonitorDB.getInstance(requireActivity()).mDao
                    lifecycleScope.launch(Dispatchers.IO) {
                        val groupAndZone = db.getZoneAndGroup(zone.id)
                        withContext(Dispatchers.Main) {
                            val mActivity = activity as EasyDTMFActivity
                            mActivity.showRelatedEvents(groupAndZone.group, groupAndZone.zone)
                        }
                    }
                }
                R.id.mi_editDTMFZone -> {
                    openAddEditZoneDlg(zone)
                }
                R.id.mi_deleteDTMFZone -> {
                    // Deletion happens only inside the confirmation callback, never on opening the
                    // dialog.
                    AlertConfirmDialog.show(
                        requireActivity(), getString(R.string.dtmf_dlg_delete_zone_title),
                        getString(R.string.dtmf_delete_zone_warning, zone.name),
                        getString(R.string.yes_btn),
                        true
                    ) {
                        viewModel.deleteZone(zone)
                    }
                }
            }
        }
        // Returns super's result even when an item above was handled.
        return super.onContextItemSelected(item)
    }

    /**
     * A null zone means add mode; a non-null zone means edit mode, with the fields prefilled after
     * the dialog is shown.
     */
    private fun openAddEditZoneDlg(zone: Zone? = null) {
        // Captured by the dialog callbacks; it is filled on the IO thread before the Main block
        // that reads it runs.
        var groupsWithZones: List<GroupWithZones>? = null

        val db = GMonitorDB.getInstance(requireActivity()).mDao
        val spnEntries = arrayListOf<String>()
        lifecycleScope.launch(Dispatchers.IO) {
            // spnEntries is built in the same order as groupsWithZones, which lets the edit
            // prefill map a group to a spinner index with indexOf.
            groupsWithZones = db.getAllGroupsWithZones(device!!.uid)
            groupsWithZones?.forEach { item ->
                spnEntries.add(item.group.name)
            }

            withContext(Dispatchers.Main) {
                val adapter = ArrayAdapter<String>(
                    requireActivity(),
                    android.R.layout.simple_spinner_item,
                    spnEntries
                )
                adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)

                // create() rather than show() so the view and buttons can be set up before the
                // dialog appears.
                val dlg = AlertDialog.Builder(requireActivity()).create()
                dlg.setTitle(getString(R.string.dtmf_dlg_add_zone_title))
                dlg.setCancelable(false)

                val dialogLayout = layoutInflater.inflate(R.layout.dialog_add_dtmf_zone, null)

                val edtNumber : EditText = dialogLayout.findViewById(R.id.edtZoneNumber)
                val edtName : EditText = dialogLayout.findViewById(R.id.edtZoneName)
                val spnGroup : Spinner = dialogLayout.findViewById(R.id.spnGroup)
                spnGroup.adapter = adapter

                val textChangedListener = object : TextWatcher {
                    override fun afterTextChanged(s: Editable) {
                    }

                    override fun beforeTextChanged(
                        s: CharSequence,
                        start: Int,
                        count: Int,
                        after: Int
                    ) {
                    }

                    override fun onTextChanged(
                        s: CharSequence,
                        start: Int,
                        before: Int,
                        count: Int
                    ) {
                        // Add/Save is enabled only when both fields are non-blank, the spinner has
                        // child views, and the number lies in 1..999. For example "0" and "1000"
                        // disable it, "999" enables it, and non-numeric text becomes 0 through
                        // toIntOrNull and disables it.
                        if(edtNumber.text.toString().trim().isNotEmpty() && edtName.text.toString().trim().isNotEmpty() && spnGroup.childCount != 0) {
                            val number: Int = edtNumber.text.toString().trim().toIntOrNull() ?: 0
                            dlg.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled = number >= 1 && number < 1000
                        } else {
                            dlg.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled = false
                        }
                    }

                }
                // The same watcher is on both fields, so editing either rechecks the rule;
                // changing the spinner does not trigger a recheck.
                edtNumber.addTextChangedListener(textChangedListener)
                edtName.addTextChangedListener(textChangedListener)

                dlg.setView(dialogLayout)

                dlg.setButton(AlertDialog.BUTTON_POSITIVE, getString(R.string.btn_add)
                ) { _, _ ->
                    val selectedGroupName = spnGroup.selectedItem.toString()
                    val zoneName = edtName.text.toString()
                    val zoneNumber = Integer.parseInt(edtNumber.text.toString())

                    // Groups are matched by name, so duplicate names resolve to the first match;
                    // first throws if no group has that name.
                    val selectedGroupWithZones : GroupWithZones? = groupsWithZones?.first { it.group.name == selectedGroupName }

                    if(zone != null) {//edit zone
                        // Keeps zone numbers unique within the target group. For example, editing
                        // zone id 5 to number 3 in a group that already holds zone id 7 with
                        // number 3 deletes zone 7 before zone 5 is updated.
                        val existedZone : Zone? = selectedGroupWithZones?.zones?.firstOrNull {  it.number == zoneNumber && it.id != zone.id }
                        if(existedZone != null) {
                            viewModel.deleteZone(existedZone)
                        }
                        // The edited zone keeps its own id and deviceUID; the number, name and
                        // group come from the dialog.
                        viewModel.updateZone(
                            Zone(
                                zone.id,
                                zoneNumber,
                                zoneName,
                                0,
                                selectedGroupWithZones!!.group.id,
                                zone.deviceUID
                            )
                        )
                    } else {//add zone
                        // The new zone is tied to the selected group and to this fragment's device
                        // uid.
                        viewModel.insertZone(
                            Zone(
                                0,
                                zoneNumber,
                                zoneName,
                                0,
                                selectedGroupWithZones!!.group.id,
                                device!!.uid
                            )
                        )
                    }
                    // Both add and edit paths tell the host activity to refresh its
                    // groups-and-zones state.
                    val mActivity = activity as EasyDTMFActivity
                    mActivity.updateGroupsAndZonesState()
                }

                dlg.setButton(AlertDialog.BUTTON_NEGATIVE, getString(R.string.btn_cancel)
                ) { _, _ -> /*nothing, just dismiss the dialog*/}

                // getButton returns null until the dialog is shown, so the button setup below must
                // follow show().
                dlg.show()

                // disable button (BUTTON_POSITIVE) on startup
                dlg.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled = false

                // In edit mode, setText fires the watcher, which may disable the button. Forcing
                // it enabled afterward lets an unchanged zone be saved.
                if (zone != null) {
                    val selectedGroupWithZones = groupsWithZones?.firstOrNull { it.group.id == zone.groupId }
                    if (selectedGroupWithZones != null) {
                        // This index is valid because spnEntries was built in the same order as
                        // groupsWithZones.
                        spnGroup.setSelection(groupsWithZones!!.indexOf(selectedGroupWithZones))
                    }
                    edtName.setText(zone.name)
                    edtNumber.setText(zone.number.toString())
                    dlg.setTitle(getString(R.string.dtmf_dlg_edit_zone_title))

                    dlg.getButton(AlertDialog.BUTTON_POSITIVE).setText(R.string.btn_save)
                    dlg.getButton(AlertDialog.BUTTON_POSITIVE).isEnabled = true
                }
            }
        }
    }

    companion object {
        private const val TAG = "ZoneFragment"
        /**
         * Use this factory method to create a new instance.
         *
         * @param device the device whose zones are shown.
         * @return A new instance of fragment ZoneFragment.
         */
        @JvmStatic
        fun newInstance(device: DeviceListItem) =
            ZoneFragment().apply {
                // The key "device" must match the one read in onCreate.
                arguments = Bundle().apply {
                    putSerializable("device", device)
                }
            }
    }
}
