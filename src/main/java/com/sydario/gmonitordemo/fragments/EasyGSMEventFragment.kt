/*
 * Shows a device's event log as eight collapsible-style groups in a RecyclerView, refreshed
 * whenever the shared device LiveData changes. The arguments from newInstance (a config JSON
 * string, an event-text map and an event-group map) are read in onAttach, which runs before
 * onCreate, so onCreate can label groups 4–7 from that config. onCreateView inflates the layout
 * and gives the RecyclerView its layout manager, and onViewCreated then attaches the adapter and
 * starts observing. On each update, events are converted from UTC to local time, their codes are
 * replaced with display text, and they are sorted into groups by index before the adapter is
 * refreshed with the scroll position kept. The top-level getDate applies the same time conversion
 * to a single string.
 */
package com.sydario.gmonitordemo.fragments

import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sydario.gmonitordemo.EasyGSMActivity
import com.sydario.gmonitordemo.EasyGSMActivityConfig
import com.sydario.gmonitordemo.EasyGSMActivityViewModel
import com.sydario.gmonitordemo.EventGroupAdapter
import com.sydario.gmonitordemo.EventGroupModel
import com.sydario.gmonitordemo.R
import com.sydario.gmonitordemo.defaultGSMEventGroupMap
import com.sydario.gmonitordemo.defaultGSMEventTextMap
import com.sydario.gmonitordemo.databinding.FragmentEasyGSMEventBinding
import com.google.gson.Gson
import java.text.SimpleDateFormat
import java.util.TimeZone


class EasyGSMEventFragment : Fragment() {

    private var uid: String? = null
    private lateinit var viewModel: EasyGSMActivityViewModel
    private lateinit var binding: FragmentEasyGSMEventBinding
    /**
     * Layout-manager scroll state captured just before each adapter refresh and restored right
     * after, so a data update does not move the list back to the top.
     */
    private var recyclerViewState: Parcelable? = null

    private lateinit var eventRecyclerView: RecyclerView
    private lateinit var adapter: EventGroupAdapter
    /**
     * Eight group models whose positions 0–7 are the group numbers stored in eventGroupMap; the
     * observer replaces each model's eventList on every update.
     */
    private lateinit var groupList: ArrayList<EventGroupModel>
    private lateinit var editor: SharedPreferences.Editor
    private lateinit var sf: SharedPreferences
    /**
     * Default maps apply only until onAttach replaces them with the maps passed through
     * newInstance.
     */
    private var eventTextMap: HashMap<String, String> = defaultGSMEventTextMap
    private var eventGroupMap: HashMap<String, Int> = defaultGSMEventGroupMap
    /**
     * Replaced in onAttach when a config JSON string is present in the arguments; otherwise these
     * defaults label and colour the user groups.
     */
    private var activityConfig : EasyGSMActivityConfig = EasyGSMActivityConfig()

    /**
     * The parser reads event times as UTC, and the formatter writes them in the device's default
     * zone; with a UTC+2 default, an input time of 12:00:00 is shown as 14:00:00.
     */
    private lateinit var dateTimeFormatIn: SimpleDateFormat
    private lateinit var dateTimeFormatOut: SimpleDateFormat

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dateTimeFormatIn = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        dateTimeFormatIn.timeZone = TimeZone.getTimeZone("UTC")
        dateTimeFormatOut = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        dateTimeFormatOut.timeZone = TimeZone.getDefault()

        // The host must be EasyGSMActivity, or this cast throws ClassCastException.
        val mActivity = activity as EasyGSMActivity
        uid = mActivity.getUID()
        // The string array needs at least four entries, because indexes 0–3 are read below.
        val groups = resources.getStringArray(R.array.spinnerGSMEventGroups)
        Log.i("EasyGSMEventFragment", "onCreate: ${activityConfig.labelConfig}")
        // Groups 0–3 take fixed labels and colour 0; groups 4–7 take the user labels and colours
        // from activityConfig, which onAttach has already filled in.
        groupList = arrayListOf(EventGroupModel(ArrayList(), groups[0], 0),
            EventGroupModel(ArrayList(), groups[1], 0),
            EventGroupModel(ArrayList(), groups[2], 0),
            EventGroupModel(ArrayList(), groups[3], 0),
            EventGroupModel(ArrayList(), activityConfig.labelConfig.userGroup1_label, activityConfig.colorConfig.userGroup1Color),
            EventGroupModel(ArrayList(), activityConfig.labelConfig.userGroup2_label, activityConfig.colorConfig.userGroup2Color),
            EventGroupModel(ArrayList(), activityConfig.labelConfig.userGroup3_label, activityConfig.colorConfig.userGroup3Color),
            EventGroupModel(ArrayList(), activityConfig.labelConfig.userGroup4_label, activityConfig.colorConfig.userGroup4Color))

        sf = requireActivity().getSharedPreferences("my_sf", Context.MODE_PRIVATE)
        editor = sf.edit()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoping the view model to the activity lets this fragment observe the same device
        // instance that the activity and its other fragments use.
        viewModel = ViewModelProvider(requireActivity()).get(EasyGSMActivityViewModel::class.java)

        // The adapter keeps a reference to groupList, so later changes to the models' eventList
        // reach it through update; taps are routed to eventItemClicked.
        adapter = EventGroupAdapter(
            requireActivity(),
            groupList,
            eventTextMap
        ) { eventItemClicked(it) }
        eventRecyclerView.adapter = adapter

        // Bound to viewLifecycleOwner, so the observer stops when the view is destroyed and is
        // registered again each time the view is recreated.
        viewModel.easyGSMDevice.observe(viewLifecycleOwner) { dev ->
            Log.i("EasyGSMEventFragment", "onViewCreated: ${dev}")
            // A fresh set of eight lists is built for every update, so events from an earlier
            // emission never pile up; the list index is the group number.
            val newGroup = arrayListOf<ArrayList<MutableList<String>>>(ArrayList(), ArrayList(), ArrayList(), ArrayList(),
                ArrayList(), ArrayList(), ArrayList(), ArrayList())

            if (dev.events != null) {
                val tempEventList = dev.events!!.toMutableList()
                // Newest events first; each event is copied and the copy is rewritten with display
                // text and local time, so the device's own events keep their code and UTC time
                tempEventList.reversed().forEach {
                    run {
                        // Each event is a string list holding the code at index 0 and the UTC time
                        // at index 1.
                        val event = it.toMutableList()
                        try {
                            // If the time cannot be parsed, it is shown as the all-zero
                            // placeholder rather than dropping the event.
                            event[1] = dateTimeFormatOut.format(dateTimeFormatIn.parse(event[1]))
                        } catch (e: Exception) {
                            Log.e("EasyGSMEventFragment", "onViewCreated: ${e.message}", e)
                            event[1] = "0000-00-00 00:00:00"
                        }
                        // For a known code, the text and group are looked up by that code; the !!
                        // throws if a map lacks the code, and a group number outside 0–7 throws
                        // IndexOutOfBoundsException.
                        when (event[0]) {
                            "E70100000" -> {
                                event[0] = eventTextMap[event[0]]!!
                                newGroup[eventGroupMap["E70100000"]!!].add(event)
                            }
                            "E13000001" -> {
                                event[0] = eventTextMap[event[0]]!!
                                newGroup[eventGroupMap["E13000001"]!!].add(event)
                            }
                            "E13000002" -> {
                                event[0] = eventTextMap[event[0]]!!
                                newGroup[eventGroupMap["E13000002"]!!].add(event)
                            }
                            "E13000003" -> {
                                event[0] = eventTextMap[event[0]]!!
                                newGroup[eventGroupMap["E13000003"]!!].add(event)
                            }
                            "E13000004" -> {
                                event[0] = eventTextMap[event[0]]!!
                                newGroup[eventGroupMap["E13000004"]!!].add(event)
                            }
                            "R40000000" -> {
                                event[0] = eventTextMap[event[0]]!!
                                newGroup[eventGroupMap["R40000000"]!!].add(event)
                            }
                            "E30100000" -> {
                                event[0] = eventTextMap[event[0]]!!
                                newGroup[eventGroupMap["E30100000"]!!].add(event)
                            }
                            "E30200000" -> {
                                event[0] = eventTextMap[event[0]]!!
                                newGroup[eventGroupMap["E30200000"]!!].add(event)
                            }
                            "E31400000" -> {
                                event[0] = eventTextMap[event[0]]!!
                                newGroup[eventGroupMap["E31400000"]!!].add(event)
                            }
                            "E31500001" -> {
                                // The codes from here through E31500006 read the default maps, so
                                // text and group maps passed through newInstance do not change how
                                // these codes are shown or grouped.
                                event[0] = defaultGSMEventTextMap[event[0]]!!
                                newGroup[defaultGSMEventGroupMap["E31500001"]!!].add(event)
                            }
                            "E31500002" -> {
                                event[0] = defaultGSMEventTextMap[event[0]]!!
                                newGroup[defaultGSMEventGroupMap["E31500002"]!!].add(event)
                            }
                            "E31500003" -> {
                                event[0] = defaultGSMEventTextMap[event[0]]!!
                                newGroup[defaultGSMEventGroupMap["E31500003"]!!].add(event)
                            }
                            "E31500004" -> {
                                event[0] = defaultGSMEventTextMap[event[0]]!!
                                newGroup[defaultGSMEventGroupMap["E31500004"]!!].add(event)
                            }
                            "E31500005" -> {
                                event[0] = defaultGSMEventTextMap[event[0]]!!
                                newGroup[defaultGSMEventGroupMap["E31500005"]!!].add(event)
                            }
                            "E31500006" -> {
                                event[0] = defaultGSMEventTextMap[event[0]]!!
                                newGroup[defaultGSMEventGroupMap["E31500006"]!!].add(event)
                            }
                            "R13000001" -> {
                                event[0] = eventTextMap[event[0]]!!
                                newGroup[eventGroupMap["R13000001"]!!].add(event)
                            }
                            "R13000002" -> {
                                event[0] = eventTextMap[event[0]]!!
                                newGroup[eventGroupMap["R13000002"]!!].add(event)
                            }
                            "R13000003" -> {
                                event[0] = eventTextMap[event[0]]!!
                                newGroup[eventGroupMap["R13000003"]!!].add(event)
                            }
                            "R13000004" -> {
                                event[0] = eventTextMap[event[0]]!!
                                newGroup[eventGroupMap["R13000004"]!!].add(event)
                            }
                            "E40000000" -> {
                                event[0] = eventTextMap[event[0]]!!
                                newGroup[eventGroupMap["E40000000"]!!].add(event)
                            }
                            "R30100000" -> {
                                event[0] = eventTextMap[event[0]]!!
                                newGroup[eventGroupMap["R30100000"]!!].add(event)
                            }
                            "R30200000" -> {
                                event[0] = eventTextMap[event[0]]!!
                                newGroup[eventGroupMap["R30200000"]!!].add(event)
                            }
                            else -> {
                                // An unrecognised code keeps its raw code as its text and always
                                // lands in group 3.
                                newGroup[3].add(event)
                            }
                        }
                    }
                }
                // The device gets back the unreversed copy, so its stored events keep their
                // original order, code and UTC time.
                dev.events = tempEventList
            }
            // The models are changed in place; the adapter receives the same groupList object
            // through update below.
            groupList[0].eventList = newGroup[0]
            groupList[1].eventList = newGroup[1]
            groupList[2].eventList = newGroup[2]
            groupList[3].eventList = newGroup[3]
            groupList[4].eventList = newGroup[4]
            groupList[5].eventList = newGroup[5]
            groupList[6].eventList = newGroup[6]
            groupList[7].eventList = newGroup[7]

            // The scroll state is saved before the adapter is updated and set again, then restored
            // afterwards; restoring before the reset would be undone by the rebinding.
            recyclerViewState = eventRecyclerView.layoutManager?.onSaveInstanceState()
            adapter.update(groupList)
            eventRecyclerView.adapter = adapter
            eventRecyclerView.layoutManager?.onRestoreInstanceState(recyclerViewState)
        }
    }

    // Handle the item click here
    private fun eventItemClicked(event: List<String>) {
        // Shows the clicked event's display text and local time, which the observer has already
        // written into indexes 0 and 1.
        Toast.makeText(activity, event[0] + "\n" + event[1], Toast.LENGTH_SHORT).show()
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The binding is inflated without attaching it to the container, because the fragment
        // manager adds the returned root view itself.
        binding = FragmentEasyGSMEventBinding.inflate(inflater, container, false)
        eventRecyclerView = binding.easyGSMEventRecyclerView
        // The layout manager is set here so it exists before onViewCreated attaches the adapter
        // and before the observer saves and restores its state.
        eventRecyclerView.layoutManager = LinearLayoutManager(requireActivity())
        return binding.root
    }

    companion object {
        /**
         * Puts the config as a JSON string and both maps as serializable HashMaps into the
         * arguments, under the keys that onAttach reads back.
         */
        @JvmStatic
        fun newInstance(activityConfigString: String, eventTextMap: HashMap<String, String>,
        eventGroupMap: HashMap<String, Int>) =
            EasyGSMEventFragment().apply {
                arguments = Bundle().apply {
                    putSerializable("activityConfigString", activityConfigString)
                    putSerializable("eventTextMap", eventTextMap)
                    putSerializable("eventGroupMap", eventGroupMap)
                }
            }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Both maps are read back under the keys set in newInstance and cast to HashMap.
        eventTextMap = arguments?.get("eventTextMap") as HashMap<String, String>
        eventGroupMap = arguments?.get("eventGroupMap") as HashMap<String, Int>
        val activityCongString = arguments?.getString("activityConfigString")
        activityCongString?.let {
            // Gson builds the config from the JSON string; when no string was passed, the default
            // config from the field initialiser stays in use.
            activityConfig = Gson().fromJson(it, EasyGSMActivityConfig::class.java)
        }
    }
}


private const val TAG = "EasyGSMEventFragment"

/**
 * Converts a UTC time string to the same format in the default zone; on any parse failure, the
 * catch leaves the result as the all-zero placeholder, so an input such as "bad" returns
 * "0000-00-00 00:00:00".
 */
fun getDate(dateTimeString: String): String {
    var resultDate = "0000-00-00 00:00:00"

    try {
        val dateTimeFormatIn = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        dateTimeFormatIn.timeZone = TimeZone.getTimeZone("UTC")
        val value = dateTimeFormatIn.parse(dateTimeString)

        val dateTimeFormatOut = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
        dateTimeFormatOut.timeZone = TimeZone.getDefault()
        resultDate = dateTimeFormatOut.format(value)
    } catch (e: Exception) {

    }
    return resultDate
}
