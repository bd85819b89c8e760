/*
 * Shows a device's event log in a RecyclerView, either as a flat list with the newest event first
 * or sorted under six named group headers. The fragment reads the device from its arguments,
 * shares EasyDTMFActivityViewModel with the hosting EasyDTMFActivity, and passes row clicks and
 * long clicks on to that activity. A change to configs rebuilds groupList and resets lastEvent, so
 * every event is added again. A change to easyDTMFDevice only adds the events that come after
 * lastEvent. updateEvents edits the list the adapter holds in place and then redraws the whole
 * list.
 */
package com.sydario.gmonitordemo.activities.easyDTMF.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sydario.gmonitordemo.R
import com.sydario.gmonitordemo.activities.easyDTMF.EasyDTMFActivity
import com.sydario.gmonitordemo.activities.easyDTMF.adapters.EasyDTMFEventGroupAdapter
import com.sydario.gmonitordemo.activities.easyDTMF.models.EasyDTMFActivityViewModel
import com.sydario.gmonitordemo.databinding.FragmentDtmfEventBinding
import com.sydario.gmonitordemo.models.ContactID
import com.sydario.gmonitordemo.models.DeviceEvent
import com.sydario.gmonitordemo.models.DeviceEventList
import com.sydario.gmonitordemo.models.DeviceListItem
import com.sydario.gmonitordemo.models.ParentData
import com.sydario.gmonitordemo.core.utils.DateTimeUtil

class EventFragment : Fragment() {

    /**
     * This is the same list instance the adapter holds, so it is edited in place and never
     * replaced. Rows with type 1 hold a single event; the other rows are group headers.
     */
    private val groupList: MutableList<ParentData> = mutableListOf()
    private lateinit var viewModel: EasyDTMFActivityViewModel
    private lateinit var adapter: EasyDTMFEventGroupAdapter
    /**
     * The newest event already added; updateEvents resumes after its index, and null makes it
     * start from the first event.
     */
    private var lastEvent: DeviceEvent? = null
    private var device: DeviceListItem? = null
    private lateinit var eventRecyclerView: RecyclerView
    private lateinit var binding: FragmentDtmfEventBinding
    private lateinit var eventGroupNameEntries: Array<String>

    companion object {
        private const val TAG = "EventFragment"

        @JvmStatic
        fun newInstance(device: DeviceListItem): EventFragment {
            return EventFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("device", device)
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // The nullable cast leaves device null when the bundle has no "device" entry.
            device = it.getSerializable("device") as DeviceListItem?
        }
        // Indexes 0 to 5 of this array are read when grouping is on, so it needs at least six
        // entries.
        eventGroupNameEntries = resources.getStringArray(R.array.spinnerDTMFEventGroups)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentDtmfEventBinding.inflate(inflater, container, false)
        eventRecyclerView = binding.easyDTMFEventRecyclerView
        eventRecyclerView.layoutManager = LinearLayoutManager(requireActivity())
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This cast throws if the fragment is hosted by any activity other than EasyDTMFActivity.
        val activity = activity as EasyDTMFActivity

        // Scoping the view model to the activity shares one instance with the activity.
        viewModel = ViewModelProvider(requireActivity())[EasyDTMFActivityViewModel::class.java]

        adapter = EasyDTMFEventGroupAdapter(requireActivity(), groupList,
            { position -> activity.eventItemClicked(position) },
            { position -> activity.eventItemLongClick(position) }
        )

        eventRecyclerView.adapter = adapter

        viewModel.configs.observe(viewLifecycleOwner) {
            // Clearing the rows and lastEvent makes updateEvents add every event again under the
            // new layout.
            groupList.clear()
            lastEvent = null

            // The header order must match the indexes that adapter.getEventGroupIndex returns.
            if (viewModel.configs.value?.eventGrouping == true) {
                groupList.addAll(
                    arrayListOf(
                        ParentData(subList = DeviceEventList(), groupName = eventGroupNameEntries[0]),
                        ParentData(subList = DeviceEventList(), groupName = eventGroupNameEntries[1]),
                        ParentData(subList = DeviceEventList(), groupName = eventGroupNameEntries[2]),
                        ParentData(subList = DeviceEventList(), groupName = eventGroupNameEntries[3]),
                        ParentData(subList = DeviceEventList(), groupName = eventGroupNameEntries[4]),
                        ParentData(subList = DeviceEventList(), groupName = eventGroupNameEntries[5])
                    )
                )
            }
            updateEvents(
                viewModel.easyDTMFDevice.value?.events,
                viewModel.configs.value?.eventGrouping ?: false
            )
        }

        viewModel.easyDTMFDevice.observe(viewLifecycleOwner) {
            // Each device update adds only the events after lastEvent, so repeated updates do not
            // duplicate rows.
            updateEvents(it.events, viewModel.configs.value?.eventGrouping ?: false)
        }
    }

    fun updateEvents(events: DeviceEventList?, eventGroupingMode: Boolean = true) {
        if (events != null) {
            if (events.isNotEmpty()) {
                // For example, if lastEvent sits at index 3 of 5 events, only index 4 is added. If
                // lastEvent is null or absent, indexOf gives -1 and all events are added.
                val startIndex = events.indexOf(lastEvent)
                val endIndex = events.size
                // The cursor moves to the last event before the loop, so skipped codes are not
                // checked again.
                lastEvent = events.last()

                for (i in (startIndex + 1) until endIndex) {
                    // Characters 1 to 3 of the event string form the code; a string shorter than 4
                    // characters makes substring throw.
                    if (!ContactID.skipEventCodes.contains(events[i].event.substring(1, 4))) {
                        if (eventGroupingMode) {
                            val groupIndex =
                                adapter.getEventGroupIndex(
                                    ContactID(events[i].event).getEventCodeGroupAndMeaning().first
                                )
                            val child =
                                DeviceEvent(
                                    event = events[i].event,
                                    timestamp = DateTimeUtil.fromUTCToLocal(events[i].timestamp)
                                )
                            // The header keeps every event of its group even while it is
                            // collapsed.
                            groupList[groupIndex].subList.add(child)
                            if (groupList[groupIndex].isExpanded) {
                                val subitem = ParentData(groupName = null, type = 1, subList = DeviceEventList())
                                subitem.subList.add(child)
                                // An expanded header gets the new child row right below it, so its
                                // newest event shows first.
                                groupList.add(groupIndex + 1, subitem)
                            }
                        } else {
                            val parent = ParentData(groupName = null, type = 1, subList = DeviceEventList())
                            parent.subList.add(DeviceEvent(events[i].event,
                                DateTimeUtil.fromUTCToLocal(events[i].timestamp))
                            )
                            // In flat mode each event is put at the top, so the list reads newest
                            // first.
                            groupList.add(0, parent)
                        }
                    }
                }
            } else { // no events: drop child rows and empty the groups
                // Walking backwards keeps removeAt from shifting the indexes still to be visited.
                for (idx in groupList.indices.reversed()) {
                    if (groupList[idx].type == 1)
                        groupList.removeAt(idx)
                    else
                        groupList[idx].subList.clear()
                }
            }
        }
        // This also runs when events is null, which redraws the current rows.
        adapter.notifyDataSetChanged()
    }
}
