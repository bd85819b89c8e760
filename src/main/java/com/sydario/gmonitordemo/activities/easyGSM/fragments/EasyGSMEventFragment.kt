/*
 * Shows a device's events in a RecyclerView under eight group headers: four named from a string
 * array and four user groups whose labels and colors come from the shared view model's configs.
 * onCreate builds the header list, and onCreateView inflates the layout and sets the layout
 * manager. onViewCreated hands the same list to the adapter and observes the device. Each update
 * appends only the events after the last one seen, mapping each through the view model's event map
 * to a group and text, while an empty event list clears every group. The list is changed in place
 * and then redrawn with one full refresh.
 */
package com.sydario.gmonitordemo.activities.easyGSM.fragments

import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sydario.gmonitordemo.R
import com.sydario.gmonitordemo.activities.easyGSM.adapters.EasyGSMEventGroupAdapter
import com.sydario.gmonitordemo.activities.easyGSM.models.EasyGSMActivityViewModel
import com.sydario.gmonitordemo.databinding.FragmentEasyGSMEventBinding
import com.sydario.gmonitordemo.models.DeviceEvent
import com.sydario.gmonitordemo.models.DeviceEventList
import com.sydario.gmonitordemo.models.ParentData
import com.sydario.gmonitordemo.core.utils.DateTimeUtil

class EasyGSMEventFragment : Fragment() {

    private lateinit var viewModel: EasyGSMActivityViewModel
    private lateinit var eventRecyclerView: RecyclerView

    private lateinit var binding: FragmentEasyGSMEventBinding
    private var recyclerViewState: Parcelable? = null
    /**
     * The adapter holds this same list, so it sees every change. It holds headers plus any type-1
     * child rows inserted under expanded headers, so positions shift as events arrive.
     */
    private lateinit var groupList: MutableList<ParentData>
    private lateinit var adapter: EasyGSMEventGroupAdapter
    /**
     * Last event processed; the next update uses it to find where unseen events start.
     */
    private var lastEvent: DeviceEvent? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Uses the activity's instance rather than one owned by this fragment, so the device data
        // and configs match the activity's.
        viewModel = ViewModelProvider(requireActivity()).get(EasyGSMActivityViewModel::class.java)
        val groupNames = resources.getStringArray(R.array.spinnerGSMEventGroups)
        groupList = arrayListOf(
            ParentData(groupNames[0], subList = DeviceEventList()),
            ParentData(groupNames[1], subList = DeviceEventList()),
            ParentData(groupNames[2], subList = DeviceEventList()),
            ParentData(groupNames[3], subList = DeviceEventList()),
            ParentData(viewModel.configs.labelConfig.userGroup1_label, subList = DeviceEventList(), textColor = viewModel.configs.colorConfig.userGroup1Color),
            ParentData(viewModel.configs.labelConfig.userGroup2_label, subList = DeviceEventList(), textColor = viewModel.configs.colorConfig.userGroup2Color),
            ParentData(viewModel.configs.labelConfig.userGroup3_label, subList = DeviceEventList(), textColor = viewModel.configs.colorConfig.userGroup3Color),
            ParentData(viewModel.configs.labelConfig.userGroup4_label, subList = DeviceEventList(), textColor = viewModel.configs.colorConfig.userGroup4Color),
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter = EasyGSMEventGroupAdapter(requireActivity(), groupList) { event ->
            eventItemClicked(event)
        }
        eventRecyclerView.adapter = adapter

        viewModel.easyGSMDevice.observe(viewLifecycleOwner) { device ->
            device.events?.let { eventList ->
                if (eventList.isNotEmpty()) { // events exists
                    // indexOf returns -1 when lastEvent is null or no longer in the list, so
                    // processing starts at 0. For example, with five events and lastEvent at index
                    // 2, only indices 3 and 4 are added.
                    var newEventStartIndex:Int = eventList.indexOf(lastEvent) + 1
                    var eventListSize:Int = eventList.size
                    lastEvent = eventList[eventListSize - 1]
                    for(index in newEventStartIndex until eventListSize) {
                        val groupTitleAndEventText:Pair<Int,String> = getEventTextAndGroup(eventList[index])
                        val groupTitlePos:Int = groupTitleAndEventText.first
                        val eventText:String = groupTitleAndEventText.second
                        // The adapter turns the group number into a list position, since groupList
                        // can also hold child rows.
                        var position = adapter.getEventGroupIndex(groupTitlePos)
                        // Stores the mapped text and the timestamp converted from UTC to local
                        // time, not the raw event.
                        var subItemEvent:DeviceEvent = DeviceEvent(eventText, DateTimeUtil.fromUTCToLocal(eventList[index].timestamp))
                        groupList[position].subList.add(subItemEvent)

                        if(groupList[position].isExpanded)
                        {
                            // expanded group: also show the new event as a child row right below it
                            val modelNew:ParentData = ParentData(null,1,DeviceEventList())
                            modelNew.subList.add(subItemEvent)
                            // Inserting right after the header puts the newest event at the top of
                            // that group's visible children.
                            groupList.add(position + 1, modelNew)
                        }
                    }

                } else {
                   // clear all events
                    for(index in groupList.indices.reversed()) {
                        // Walking backward keeps removeAt from shifting indices not yet visited.
                        // Child rows are removed, while headers stay with emptied sublists.
                        if(groupList[index].type == 1) { // Events in group - Remove them
                            groupList.removeAt(index)
                        }
                        else {
                            groupList[index].subList.clear()
                        }
                    }

                }
            }

            // Inserts, removals and sublist changes are not reported one by one, so the whole list
            // is redrawn.
            adapter.notifyDataSetChanged()
        }
    }

    private fun eventItemClicked(event: DeviceEvent) {

        Toast.makeText(activity, "${event.event}\n${event.timestamp}", Toast.LENGTH_SHORT).show()

    }

    private fun getEventTextAndGroup(event: DeviceEvent): Pair<Int, String> {
        val eventStatus = event.event

        return if (viewModel.eventMap.containsKey(eventStatus)) {
            // Unchecked cast: each map value is taken as a group number and the display text.
            viewModel.eventMap.get(eventStatus)!! as Pair<Int, String>
        } else {
            Pair(3, eventStatus) // unknown events go to group 3
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,savedInstanceState: Bundle?): View {
        binding = FragmentEasyGSMEventBinding.inflate(inflater, container, false)
        // Set here because onViewCreated, which runs after this, attaches the adapter to it.
        eventRecyclerView = binding.easyGSMEventRecyclerView
        eventRecyclerView.layoutManager = LinearLayoutManager(requireActivity())

        return binding.root
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
    }

    companion object {
        private const val TAG = "EasyGSMEventFragment"

        /**
         * Creates the fragment with no arguments.
         */
        @JvmStatic
        fun newInstance() =
            EasyGSMEventFragment()
    }
}
