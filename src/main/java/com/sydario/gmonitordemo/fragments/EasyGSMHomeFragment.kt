/*
 * Shows one device's live state: name, IMEI, five digital inputs decoded from a hex status mask,
 * four input voltages, two OK values, power supply, connection flag and balance. newInstance
 * stores a JSON config string in the arguments, and onAttach turns it into activityConfig with
 * Gson. onCreateView inflates the binding and caches every view, and onViewCreated then hides or
 * labels rows from that config and observes the activity's shared view model. Each device update
 * writes text into the views first; setColors then reads that text back to pick colors, so the two
 * steps must stay in that order.
 */
package com.sydario.gmonitordemo.fragments

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TableRow
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.sydario.gmonitordemo.EasyGSMActivityConfig
import com.sydario.gmonitordemo.EasyGSMActivityViewModel
import com.sydario.gmonitordemo.R
import com.sydario.gmonitordemo.databinding.FragmentEasyGSMHomeBinding
import com.google.gson.Gson
import java.util.Locale


/**
 * Every lateinit view field is assigned in onCreateView, which runs before onViewCreated and
 * before any observer callback that uses them.
 */
class EasyGSMHomeFragment : Fragment() {

    /**
     * Holds the visibility, label and color settings; set only in onAttach, and any read before
     * then throws because the property is lateinit.
     */
    private lateinit var activityConfig: EasyGSMActivityConfig
    private lateinit var binding : FragmentEasyGSMHomeBinding

    private lateinit var tvName: TextView
    private lateinit var tvIMEI: TextView

    private lateinit var tvInput1Label: TextView
    private lateinit var tvIN1: TextView

    private lateinit var tvIN1VoltageLabel: TextView
    private lateinit var tvIN1Voltage: TextView

    private lateinit var tvInput2Label: TextView
    private lateinit var tvIN2: TextView
    private lateinit var tvIN2VoltageLabel: TextView
    private lateinit var tvIN2Voltage: TextView

    private lateinit var tvInput3Label: TextView
    private lateinit var tvIN3: TextView
    private lateinit var tvIN3VoltageLabel: TextView
    private lateinit var tvIN3Voltage: TextView

    private lateinit var tvInput4Label: TextView
    private lateinit var tvIN4: TextView
    private lateinit var tvIN4VoltageLabel: TextView
    private lateinit var tvIN4Voltage: TextView

    private lateinit var tvInput5Label: TextView
    private lateinit var tvIN5: TextView

    private lateinit var tvOK1Label: TextView
    private lateinit var tvOK1: TextView

    private lateinit var tvOK2Label: TextView
    private lateinit var tvOK2: TextView

    private lateinit var tvPowerSupplyLabel: TextView
    private lateinit var tvPowerSupply: TextView

    private lateinit var tvIsConnectedLabel: TextView
    private lateinit var tvIsConnected: TextView

    private lateinit var tvBalanceLabel: TextView
    private lateinit var tvBalance: TextView


    /**
     * Rows are hidden as whole units, so a disabled input takes its label and value off screen
     * together.
     */
    private lateinit var rowIN1: TableRow
    private lateinit var rowIN2: TableRow
    private lateinit var rowIN3: TableRow
    private lateinit var rowIN4: TableRow
    private lateinit var rowIN5: TableRow

    private lateinit var rowIN1Voltage: TableRow
    private lateinit var rowIN2Voltage: TableRow
    private lateinit var rowIN3Voltage: TableRow
    private lateinit var rowIN4Voltage: TableRow

    private lateinit var rowOK1: TableRow
    private lateinit var rowOK2: TableRow

    /**
     * Splitter rows are hidden together with their input, so no separator is left between the
     * remaining rows.
     */
    private lateinit var rowIN1Splitter: TableRow
    private lateinit var rowIN2Splitter: TableRow
    private lateinit var rowIN3Splitter: TableRow
    private lateinit var rowIN4Splitter: TableRow

    /**
     * Shared by both OK rows; hidden only when neither OK row is shown.
     */
    private lateinit var rowOKSplitter: TableRow

    private lateinit var viewModel: EasyGSMActivityViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        super.onViewCreated(view, savedInstanceState)

        // Scoping the provider to the activity returns the same view model instance that the
        // activity and its other activity-scoped fragments use, so device updates arrive here.
        viewModel = ViewModelProvider(this.requireActivity()).get(EasyGSMActivityViewModel::class.java)
        // Observing with viewLifecycleOwner removes the observer when this view is destroyed, so
        // callbacks never touch views from an old inflation.
        viewModel.getEasyGSMDevice().observe(viewLifecycleOwner, Observer {

            Log.i(TAG, "onViewCreated: ${it.toString()}")

            // Status is a hex bit mask; bits 0..4 hold inputs 1..5
            val input1 = 0x01
            val input2 = 0x02
            val input3 = 0x04
            val input4 = 0x08
            val input5 = 0x10
            // Parsed as base 16: "1A" becomes 26, which is 0b11010, so inputs 2, 4 and 5 are set.
            // Text that is not hex throws NumberFormatException.
            val status = it.status.toInt(16)

            tvName.text = it.name
            tvIMEI.text = "IMEI: " + it.IMEI
            // Kotlin's infix and and shr share one precedence and group left to right, so this
            // reads (status and mask) shr n and always gives 0 or 1. With status 26, input 2 gives
            // 26 and 0x02 = 2, and 2 shr 1 = 1.
            tvIN1.text = (status and input1 shr 0).toString()
            tvIN2.text = (status and input2 shr 1).toString()
            tvIN3.text = (status and input3 shr 2).toString()
            tvIN4.text = (status and input4 shr 3).toString()
            tvIN5.text = (status and input5 shr 4).toString()
            // Copied as raw text; setColors later parses these with toInt.
            tvOK1.text = it.OK1
            tvOK2.text = it.OK2
            tvPowerSupply.text = it.power_supply
            tvIN1Voltage.text = it.in1_voltage
            tvIN2Voltage.text = it.in2_voltage
            tvIN3Voltage.text = it.in3_voltage
            tvIN4Voltage.text = it.in4_voltage
            // setColors reads this text back with toInt, so its value decides the connection
            // color.
            tvIsConnected.text = it.is_connected.toString()
            // Locale.US forces a dot as the decimal separator, so setColors can parse the text
            // back with toFloat. For example, 7.5 becomes "7.50".
            tvBalance.text = String.format(Locale.US, "%.2f", it.balance)

            // Must follow the assignments above, because setColors decides every color from the
            // text now in the views.
            setColors()
        })

        // activityConfig must already be set by onAttach here; if it was never set, this read
        // throws.
        Log.i(TAG, "onViewCreated: ${activityConfig.toString()}")

        // A disabled input hides its value row, voltage row and splitter. Otherwise the configured
        // label replaces the layout's label text.
        if (!activityConfig.visibilityConfig.in1_visibility) {
            rowIN1.visibility = View.GONE
            rowIN1Voltage.visibility = View.GONE
            rowIN1Splitter.visibility = View.GONE
        }
        else {
            tvInput1Label.text = activityConfig.labelConfig.in1_label
        }
        if (!activityConfig.visibilityConfig.in2_visibility) {
            rowIN2.visibility = View.GONE
            rowIN2Voltage.visibility = View.GONE
            rowIN2Splitter.visibility = View.GONE
        }
        else {
            tvInput2Label.text = activityConfig.labelConfig.in2_label
        }
        if (!activityConfig.visibilityConfig.in3_visibility) {
            rowIN3.visibility = View.GONE
            rowIN3Voltage.visibility = View.GONE
            rowIN3Splitter.visibility = View.GONE
        }
        else {
            tvInput3Label.text = activityConfig.labelConfig.in3_label
        }
        if (!activityConfig.visibilityConfig.in4_visibility) {
            rowIN4.visibility = View.GONE
            rowIN4Voltage.visibility = View.GONE
            rowIN4Splitter.visibility = View.GONE
        }
        else {
            tvInput4Label.text = activityConfig.labelConfig.in4_label
        }
        // Input 5 has no voltage or splitter row, so only its single row is hidden.
        if (!activityConfig.visibilityConfig.in5_visibility) {
            rowIN5.visibility = View.GONE
        }
        else {
            tvInput5Label.text = activityConfig.labelConfig.in5_label
        }

        if (!activityConfig.visibilityConfig.ok1_visibility) {
            rowOK1.visibility = View.GONE
        }
        else {
            tvOK1Label.text = activityConfig.labelConfig.ok1_label
        }

        if (!activityConfig.visibilityConfig.ok2_visibility) {
            rowOK2.visibility = View.GONE
        }
        else {
            tvOK2Label.text = activityConfig.labelConfig.ok2_label
        }

        // The shared OK splitter disappears only when both OK rows are hidden, so one visible OK
        // row keeps its separator.
        if (!activityConfig.visibilityConfig.ok1_visibility && !activityConfig.visibilityConfig.ok2_visibility) {
            rowOKSplitter.visibility = View.GONE
        }
    }

    /**
     * Maps a config color code to a color: 1 is red, 2 is green and 3 is yellow. Any other code
     * falls back to tvIMEI's current text color, and since setColors never recolors tvIMEI, that
     * stays the layout's default color.
     */
    private fun getColor(index: Int) : Int {
        return when (index) {
            1 -> ContextCompat.getColor(requireActivity().applicationContext, R.color.red)
            2 -> ContextCompat.getColor(requireActivity().applicationContext, R.color.green)
            3 -> ContextCompat.getColor(requireActivity().applicationContext, R.color.yellow)
            else -> tvIMEI.currentTextColor
        }
    }

    private fun setColors() {
        // Code 0 is not mapped, so this yields tvIMEI's default text color.
        val colorBlack = getColor(0)
        var textColorCode = colorBlack
        // Only visible inputs are recolored. A value above 0 uses the high color and 0 uses the
        // low one; for example, tvIN1 showing "1" with in1_high_color 2 turns the label, value and
        // voltage views green.
        if (activityConfig.visibilityConfig.in1_visibility) {
            textColorCode = if (tvIN1.text.toString().toInt() > 0) {
                getColor(activityConfig.colorConfig.in1_high_color)
            } else {
                getColor(activityConfig.colorConfig.in1_low_color)
            }
            tvInput1Label.setTextColor(textColorCode)
            tvIN1.setTextColor(textColorCode)
            tvIN1VoltageLabel.setTextColor(textColorCode)
            tvIN1Voltage.setTextColor(textColorCode)
        }
        if (activityConfig.visibilityConfig.in2_visibility) {
            textColorCode = if (tvIN2.text.toString().toInt() > 0) {
                getColor(activityConfig.colorConfig.in2_high_color)
            } else {
                getColor(activityConfig.colorConfig.in2_low_color)
            }
            tvInput2Label.setTextColor(textColorCode)
            tvIN2.setTextColor(textColorCode)
            tvIN2VoltageLabel.setTextColor(textColorCode)
            tvIN2Voltage.setTextColor(textColorCode)
        }
        if (activityConfig.visibilityConfig.in3_visibility) {
            textColorCode = if (tvIN3.text.toString().toInt() > 0) {
                getColor(activityConfig.colorConfig.in3_high_color)
            } else {
                getColor(activityConfig.colorConfig.in3_low_color)
            }
            tvInput3Label.setTextColor(textColorCode)
            tvIN3.setTextColor(textColorCode)
            tvIN3VoltageLabel.setTextColor(textColorCode)
            tvIN3Voltage.setTextColor(textColorCode)
        }
        if (activityConfig.visibilityConfig.in4_visibility) {
            textColorCode = if (tvIN4.text.toString().toInt() > 0) {
                getColor(activityConfig.colorConfig.in4_high_color)
            } else {
                getColor(activityConfig.colorConfig.in4_low_color)
            }
            tvInput4Label.setTextColor(textColorCode)
            tvIN4.setTextColor(textColorCode)
            tvIN4VoltageLabel.setTextColor(textColorCode)
            tvIN4Voltage.setTextColor(textColorCode)
        }
        // Input 5 has no voltage views, so only its label and value take the color.
        if (activityConfig.visibilityConfig.in5_visibility) {
            textColorCode = if (tvIN5.text.toString().toInt() > 0) {
                getColor(activityConfig.colorConfig.in5_high_color)
            } else {
                getColor(activityConfig.colorConfig.in5_low_color)
            }
            tvInput5Label.setTextColor(textColorCode)
            tvIN5.setTextColor(textColorCode)
        }
        // OK text must be an integer string; any other text makes toInt throw
        // NumberFormatException inside the observer.
        if (activityConfig.visibilityConfig.ok1_visibility) {
            textColorCode = if (tvOK1.text.toString().toInt() > 0) {
                getColor(activityConfig.colorConfig.ok1_high_color)
            } else {
                getColor(activityConfig.colorConfig.ok1_low_color)
            }
            tvOK1Label.setTextColor(textColorCode)
            tvOK1.setTextColor(textColorCode)
        }
        if (activityConfig.visibilityConfig.ok2_visibility) {
            textColorCode = if (tvOK2.text.toString().toInt() > 0) {
                getColor(activityConfig.colorConfig.ok2_high_color)
            } else {
                getColor(activityConfig.colorConfig.ok2_low_color)
            }
            tvOK2Label.setTextColor(textColorCode)
            tvOK2.setTextColor(textColorCode)
        }
        // The connection, power and balance colors ignore colorConfig and always use fixed green
        // and red.
        textColorCode = if (tvIsConnected.text.toString().toInt() > 0) {
            ContextCompat.getColor(requireActivity().applicationContext, R.color.green)
        } else {
            ContextCompat.getColor(requireActivity().applicationContext, R.color.red)
        }
        tvIsConnectedLabel.setTextColor(textColorCode)
        tvIsConnected.setTextColor(textColorCode)
        // Swapping a comma for a dot lets "12,5" parse as 12.5, which is above 10 and shows green.
        // Exactly 10.0 or less shows red.
        textColorCode = if (tvPowerSupply.text.toString().replace(',', '.').toFloat() > 10.0) {
            ContextCompat.getColor(requireActivity().applicationContext, R.color.green)
        } else {
            ContextCompat.getColor(requireActivity().applicationContext, R.color.red)
        }
        tvPowerSupplyLabel.setTextColor(textColorCode)
        tvPowerSupply.setTextColor(textColorCode)
        // The strict comparison makes "5.00" red, while "5.01" is green.
        textColorCode = if (tvBalance.text.toString().toFloat() > 5.0) {
            ContextCompat.getColor(requireActivity().applicationContext, R.color.green)
        } else {
            ContextCompat.getColor(requireActivity().applicationContext, R.color.red)
        }
        tvBalanceLabel.setTextColor(textColorCode)
        tvBalance.setTextColor(textColorCode)
    }

    /**
     * Inflates the binding and caches each view into the lateinit fields that onViewCreated and
     * setColors later use.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        // attachToParent is false because the fragment manager adds the returned root itself; the
        // container only supplies layout parameters.
        binding = FragmentEasyGSMHomeBinding.inflate(inflater, container, false)

        tvName = binding.tvName
        tvIMEI = binding.tvIMEI

        tvInput1Label = binding.tvInput1Label
        tvIN1 = binding.tvInput1
        tvIN1VoltageLabel = binding.tvIn1VoltageLabel
        tvIN1Voltage = binding.tvIn1Voltage

        rowIN1 = binding.rowIn1
        rowIN1Voltage = binding.rowIn1Voltage
        rowIN1Splitter = binding.rowIn1Splitter

        tvInput2Label = binding.tvInput2Label
        tvIN2 = binding.tvInput2
        tvIN2VoltageLabel = binding.tvIn2VoltageLabel
        tvIN2Voltage = binding.tvIn2Voltage

        rowIN2 = binding.rowIn2
        rowIN2Voltage = binding.rowIn2Voltage
        rowIN2Splitter = binding.rowIn2Splitter

        tvInput3Label = binding.tvInput3Label
        tvIN3 = binding.tvInput3
        tvIN3VoltageLabel = binding.tvIn3VoltageLabel
        tvIN3Voltage = binding.tvIn3Voltage

        rowIN3 = binding.rowIn3
        rowIN3Voltage = binding.rowIn3Voltage
        rowIN3Splitter = binding.rowIn3Splitter

        tvInput4Label = binding.tvInput4Label
        tvIN4 = binding.tvInput4
        tvIN4VoltageLabel = binding.tvIn4VoltageLabel
        tvIN4Voltage = binding.tvIn4Voltage

        rowIN4 = binding.rowIn4
        rowIN4Voltage = binding.rowIn4Voltage
        rowIN4Splitter = binding.rowIn4Splitter

        tvInput5Label = binding.tvInput5Label
        tvIN5 = binding.tvInput5

        rowIN5 = binding.rowIn5

        tvOK1Label = binding.tvOK1Label
        tvOK1 = binding.tvOK1

        rowOK1 = binding.rowOK1

        tvOK2Label = binding.tvOK2Label
        tvOK2 = binding.tvOK2

        rowOK2 = binding.rowOK2

        rowOKSplitter = binding.rowOKSplitter

        tvPowerSupplyLabel = binding.tvPowerSupplyLabel
        tvPowerSupply = binding.tvPowerSupply

        tvIsConnectedLabel = binding.tvIsConnectedLabel
        tvIsConnected = binding.tvIsConnected

        tvBalanceLabel = binding.tvBalanceLabel
        tvBalance = binding.tvBalance


        return binding.root
    }

    /**
     * Runs before onCreateView and onViewCreated, so the config is ready when rows are hidden. If
     * the arguments or the "activityConfig" key are absent, activityConfig stays uninitialized.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)

        arguments?.let {
            // Gson fills the config object by matching JSON keys to the class's field names.
            it.getString("activityConfig")?.let { config ->
                activityConfig = Gson().fromJson<EasyGSMActivityConfig>(config, EasyGSMActivityConfig::class.java)
            }
        }
    }

    companion object {
        private const val TAG = "EasyGSMHomeFragment"

        /**
         * Stores the JSON unparsed in the arguments Bundle, which the framework keeps across
         * fragment recreation, so onAttach can rebuild the config each time.
         */
        @JvmStatic
        fun newInstance(activityConfigString: String) =
            EasyGSMHomeFragment().apply {
                arguments = Bundle().apply {
                    putString("activityConfig", activityConfigString)
                }
            }
    }
}
