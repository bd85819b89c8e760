/*
 * Shows a live status screen for one GSM device kept in an activity-scoped view model.
 * onCreateView inflates the view binding and caches every label, value and table row in lateinit
 * fields. onViewCreated then hides rows and sets labels from the view model's visibility and label
 * config, and observes the device LiveData. Each update writes values into the text views and then
 * calls setColors, which parses that same text back to choose colors. For that reason, setColors
 * only works after both the binding step and the observer's text writes.
 */
package com.sydario.gmonitordemo.activities.easyGSM.fragments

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
import androidx.lifecycle.ViewModelProvider
import com.sydario.gmonitordemo.R
import com.sydario.gmonitordemo.activities.easyGSM.models.EasyGSMActivityViewModel
import com.sydario.gmonitordemo.databinding.FragmentEasyGSMHomeBinding
import java.util.Locale

class EasyGSMHomeFragment : Fragment() {
  private lateinit var viewModel: EasyGSMActivityViewModel
  private lateinit var binding: FragmentEasyGSMHomeBinding
  /**
   * Every view field is assigned in onCreateView, so any use before that throws
   * UninitializedPropertyAccessException.
   */
  private lateinit var tvName: TextView
  private lateinit var tvIMEI: TextView
  private lateinit var tvInput1Label: TextView
  private lateinit var tvInput2Label: TextView
  private lateinit var tvInput3Label: TextView
  private lateinit var tvInput4Label: TextView
  private lateinit var tvInput5Label: TextView
  private lateinit var tvOK1Label: TextView
  private lateinit var tvOK2Label: TextView
  private lateinit var tvIN1: TextView
  private lateinit var tvIN2: TextView
  private lateinit var tvIN3: TextView
  private lateinit var tvIN4: TextView
  private lateinit var tvIN5: TextView
  private lateinit var tvIN1Voltage: TextView
  private lateinit var tvIN1VoltageLabel: TextView
  private lateinit var tvIN2Voltage: TextView
  private lateinit var tvIN2VoltageLabel: TextView
  private lateinit var tvIN3Voltage: TextView
  private lateinit var tvIN3VoltageLabel: TextView
  private lateinit var tvIN4Voltage: TextView
  private lateinit var tvIN4VoltageLabel: TextView
  private lateinit var tvOK1: TextView
  private lateinit var tvOK2: TextView
  private lateinit var tvPowerSupplyLabel: TextView
  private lateinit var tvPowerSupply: TextView
  private lateinit var tvIsConnectedLabel: TextView
  private lateinit var tvIsConnected: TextView
  private lateinit var tvBalanceLabel: TextView
  private lateinit var tvBalance: TextView
  private lateinit var rowIN1: TableRow
  private lateinit var rowIN1Voltage: TableRow
  private lateinit var rowIN1Splitter: TableRow
  private lateinit var rowIN2: TableRow
  private lateinit var rowIN2Voltage: TableRow
  private lateinit var rowIN2Splitter: TableRow
  private lateinit var rowIN3: TableRow
  private lateinit var rowIN3Voltage: TableRow
  private lateinit var rowIN3Splitter: TableRow
  private lateinit var rowIN4: TableRow
  private lateinit var rowIN4Voltage: TableRow
  private lateinit var rowIN4Splitter: TableRow
  private lateinit var rowIN5: TableRow
  private lateinit var rowOK1: TableRow
  private lateinit var rowOK2: TableRow
  private lateinit var rowOKSplitter: TableRow
  
  
  /**
   * Maps a config color index to a color: 1 is red, 2 is green and 3 is yellow. Any other value
   * falls back to tvIMEI's current text color, which setColors never changes, so for example 0
   * yields the layout's own text color.
   */
  private fun getColor(index: Int): Int{
    var color: Int
    when(index){
      1 -> color = ContextCompat.getColor(requireActivity().applicationContext, R.color.red)
      2 -> color = ContextCompat.getColor(requireActivity().applicationContext, R.color.green)
      3 -> color = ContextCompat.getColor(requireActivity().applicationContext, R.color.yellow)
      else -> {
        color = tvIMEI.currentTextColor
      }
    }
    return color
  }
  
  /**
   * Colors are derived from the text the observer has just written, not from the device object.
   * Each parse throws if that text is not numeric, so this must run after those assignments.
   */
  private fun setColors(){
    var color = 0
    color = getColor(color)
    
    // The observer writes "0" or "1" into tvIN1, so "1" picks the high color index and "0" the low
    // one. That color goes to the label, value, voltage label and voltage alike. Inputs hidden by
    // config keep whatever color they had.
    if(viewModel.configs.visibilityConfig.in1_visibility){
      color = if (tvIN1.text.toString().toInt() > 0) getColor(viewModel.configs.colorConfig.in1_high_color)
      else getColor(viewModel.configs.colorConfig.in1_low_color)
      tvInput1Label.setTextColor(color)
      tvIN1.setTextColor(color)
      tvIN1VoltageLabel.setTextColor(color)
      tvIN1Voltage.setTextColor(color)
    }
  
    if(viewModel.configs.visibilityConfig.in2_visibility){
      color = if (tvIN2.text.toString().toInt() > 0) getColor(viewModel.configs.colorConfig.in2_high_color)
      else getColor(viewModel.configs.colorConfig.in2_low_color)
      tvInput2Label.setTextColor(color)
      tvIN2.setTextColor(color)
      tvIN2VoltageLabel.setTextColor(color)
      tvIN2Voltage.setTextColor(color)
    }
  
    if(viewModel.configs.visibilityConfig.in3_visibility){
      color = if (tvIN3.text.toString().toInt() > 0) getColor(viewModel.configs.colorConfig.in3_high_color)
      else getColor(viewModel.configs.colorConfig.in3_low_color)
      tvInput3Label.setTextColor(color)
      tvIN3.setTextColor(color)
      tvIN3VoltageLabel.setTextColor(color)
      tvIN3Voltage.setTextColor(color)
    }
  
    if(viewModel.configs.visibilityConfig.in4_visibility){
      color = if (tvIN4.text.toString().toInt() > 0) getColor(viewModel.configs.colorConfig.in4_high_color)
      else getColor(viewModel.configs.colorConfig.in4_low_color)
      tvInput4Label.setTextColor(color)
      tvIN4.setTextColor(color)
      tvIN4VoltageLabel.setTextColor(color)
      tvIN4Voltage.setTextColor(color)
    }
    
    // Input 5 has no voltage row, so only its label and value are colored.
    if(viewModel.configs.visibilityConfig.in5_visibility){
      color = if (tvIN5.text.toString().toInt() > 0) getColor(viewModel.configs.colorConfig.in5_high_color)
      else getColor(viewModel.configs.colorConfig.in5_low_color)
      tvInput5Label.setTextColor(color)
      tvIN5.setTextColor(color)
    }

    // OK values are written from single elements of OK12, so the text must still parse as an
    // integer here.
    if(viewModel.configs.visibilityConfig.ok1_visibility){
      color = if (tvOK1.text.toString().toInt() > 0) getColor(viewModel.configs.colorConfig.ok1_high_color)
      else getColor(viewModel.configs.colorConfig.ok1_low_color)
      tvOK1Label.setTextColor(color)
      tvOK1.setTextColor(color)
    }
  
    if(viewModel.configs.visibilityConfig.ok2_visibility){
      color = if (tvOK2.text.toString().toInt() > 0) getColor(viewModel.configs.colorConfig.ok2_high_color)
      else getColor(viewModel.configs.colorConfig.ok2_low_color)
      tvOK2Label.setTextColor(color)
      tvOK2.setTextColor(color)
    }
    
    
    // Connection colors are fixed rather than configurable: any value above 0 is green and
    // anything else is red.
    color = if(tvIsConnected.text.toString().toInt() > 0){
      ContextCompat.getColor(requireActivity().applicationContext, R.color.green)
    } else{
      ContextCompat.getColor(requireActivity().applicationContext, R.color.red)
    }
    tvIsConnectedLabel.setTextColor(color)
    tvIsConnected.setTextColor(color)
  
    // Commas are turned into dots before parsing, so "12,5" reads as 12.5 and turns green. Exactly
    // 10 is red because the test is strictly greater than.
    color = if(tvPowerSupply.text.toString().replace(',', '.').toFloat() > 10)
      ContextCompat.getColor(requireActivity().applicationContext, R.color.green)
    else
      ContextCompat.getColor(requireActivity().applicationContext, R.color.red)
    tvPowerSupplyLabel.setTextColor(color)
    tvPowerSupply.setTextColor(color)
  
    // No comma replacement is needed because the observer formats the balance with Locale.US. So
    // "5.00" is red and "5.01" is green.
    color = if(tvBalance.text.toString().toFloat() > 5)
      ContextCompat.getColor(requireActivity().applicationContext, R.color.green)
    else
  
      ContextCompat.getColor(requireActivity().applicationContext, R.color.red)
    tvBalanceLabel.setTextColor(color)
    tvBalance.setTextColor(color)
    
  }
  /**
   * TAG tags the log line in the observer, and newInstance builds the fragment with no arguments.
   */
  companion object {
    private const val TAG = "EasyGSMHomeFragment"
    @JvmStatic
    fun newInstance() = EasyGSMHomeFragment()
  }
  
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
  }
  
  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Scoping the provider to the activity gives this fragment the same view model instance as its
    // host activity.
    viewModel = ViewModelProvider(requireActivity()).get(EasyGSMActivityViewModel::class.java)
    // The observer is tied to the view lifecycle, so it is dropped when the view is destroyed.
    // LiveData delivers only once that lifecycle is started, so the row hiding below is done
    // before the first update. A recreated view receives the latest value again.
    viewModel.easyGSMDevice.observe(viewLifecycleOwner){
      Log.i(TAG, "onViewCreated: $it")
      // status is a hex string; bits 0..4 hold the states of inputs 1..5
      val status = Integer.parseInt(it.status,16)
      
      tvName.text = it.device_name
      tvIMEI.text = "IMEI: ${it.uid}"
      
      // For example, status "1A" is 26, or binary 11010, which gives IN1=0, IN2=1, IN3=0, IN4=1
      // and IN5=1. Bits above bit 4 are ignored.
      tvIN1.text = ((status shr 0) and 0x1).toString()
      tvIN2.text = ((status shr 1) and 0x1).toString()
      tvIN3.text = ((status shr 2) and 0x1).toString()
      tvIN4.text = ((status shr 3) and 0x1).toString()
      tvIN5.text = ((status shr 4) and 0x1).toString()
      
      // Indexing [0] and [1] needs OK12 to hold at least two elements.
      tvOK1.text = it.OK12[0].toString()
      tvOK2.text = it.OK12[1].toString()
      
      tvPowerSupply.text = it.power_supply
      tvIN1Voltage.text = it.in1_voltage
      tvIN2Voltage.text = it.in2_voltage
      tvIN3Voltage.text = it.in3_voltage
      tvIN4Voltage.text = it.in4_voltage
      tvIsConnected.text = it.is_connected.toString()
      // Formatting uses two decimals with a dot regardless of device locale, so 7.456 becomes
      // "7.46" and parses again in setColors.
      tvBalance.text = String.format(Locale.US,"%.2f", it.balance)
      // This call comes last because it reads back the text set above.
      setColors()
    }

  // The voltage rows of all four inputs are hidden together. Nothing in this file sets rows back
  // to VISIBLE, so visibility follows the config as read when the view was created.
  if(!viewModel.configs.visibilityConfig.inVoltage_visibility){
    rowIN1Voltage.visibility = View.GONE
    rowIN2Voltage.visibility = View.GONE
    rowIN3Voltage.visibility = View.GONE
    rowIN4Voltage.visibility = View.GONE
  }
    
  // A hidden input loses its value, voltage and splitter rows. A shown input gets its label text
  // from the label config.
  if(!viewModel.configs.visibilityConfig.in1_visibility) {
    rowIN1.visibility = View.GONE
    rowIN1Voltage.visibility = View.GONE
    rowIN1Splitter.visibility = View.GONE
  }else{
    tvInput1Label.text = viewModel.configs.labelConfig.in1_label
  }

  if(!viewModel.configs.visibilityConfig.in2_visibility) {
    rowIN2.visibility = View.GONE
    rowIN2Voltage.visibility = View.GONE
    rowIN2Splitter.visibility = View.GONE
  }else {
    tvInput2Label.text = viewModel.configs.labelConfig.in2_label
  }
  
  if(!viewModel.configs.visibilityConfig.in3_visibility) {
    rowIN3.visibility = View.GONE
    rowIN3Voltage.visibility = View.GONE
    rowIN3Splitter.visibility = View.GONE
  }else{
  tvInput3Label.text = viewModel.configs.labelConfig.in3_label
}
  
  if(!viewModel.configs.visibilityConfig.in4_visibility) {
    rowIN4.visibility = View.GONE
    rowIN4Voltage.visibility = View.GONE
    rowIN4Splitter.visibility = View.GONE
  }else{
  tvInput4Label.text = viewModel.configs.labelConfig.in4_label
}
    
  // Input 5 has only a value row, with no voltage or splitter row to hide.
  if(!viewModel.configs.visibilityConfig.in5_visibility) {
    rowIN5.visibility = View.GONE
  }else{
  tvInput5Label.text = viewModel.configs.labelConfig.in5_label
}
    
  // The OK rows follow the same pattern, each with a single row.
  if(!viewModel.configs.visibilityConfig.ok1_visibility) {
    rowOK1.visibility = View.GONE
  }else{
  tvOK1Label.text = viewModel.configs.labelConfig.ok1_label
}
  
  if(!viewModel.configs.visibilityConfig.ok2_visibility) {
    rowOK2.visibility = View.GONE
  }else{
  tvOK2Label.text = viewModel.configs.labelConfig.ok2_label
}
  
  // The shared OK splitter is hidden only when both OK rows are hidden, for example when ok1 and
  // ok2 are both false. If either is shown, it stays.
  if(!viewModel.configs.visibilityConfig.ok1_visibility)
    if(!viewModel.configs.visibilityConfig.ok2_visibility)
      rowOKSplitter.visibility = View.GONE


  
  }
  
  /**
   * Inflates without attaching to the container and copies each needed view into a field. This
   * lets onViewCreated and setColors use short names, and it must finish before either runs.
   */
  override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
    binding = FragmentEasyGSMHomeBinding.inflate(inflater, container,false)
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
   * Only delegates to the superclass, and the given context is not stored.
   */
  override fun onAttach(context: Context) {
    super.onAttach(context)
  }
}
