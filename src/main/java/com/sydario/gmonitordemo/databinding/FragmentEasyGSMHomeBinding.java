/*
 * Binds the views of the fragment_easy_g_s_m_home layout to typed final fields, so callers reach
 * each row and text view without their own lookups. The inflate overloads build the view tree from
 * that layout, optionally add it to a parent, and pass its root to bind. bind resolves every
 * required child by ID and builds an instance through the private constructor only when all of
 * them are found. If any child is absent, bind throws a NullPointerException naming that view's
 * resource. An instance holds nothing but these references, fixed at construction, and getRoot
 * hands back the top FrameLayout.
 */
package com.sydario.gmonitordemo.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TableRow;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.sydario.gmonitordemo.R;

public final class FragmentEasyGSMHomeBinding implements ViewBinding {
  /**
   * Top of the bound tree: the view given to bind, cast to FrameLayout, and what getRoot returns;
   * every other field points at one of its descendants.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Inputs 1 to 4 each have three rows (main, splitter, voltage), while input 5 has only a main
   * and a splitter row, so there is no rowIn5Voltage and no matching voltage text view.
   */
  @NonNull
  public final TableRow rowIn1;

  @NonNull
  public final TableRow rowIn1Splitter;

  @NonNull
  public final TableRow rowIn1Voltage;

  @NonNull
  public final TableRow rowIn2;

  @NonNull
  public final TableRow rowIn2Splitter;

  @NonNull
  public final TableRow rowIn2Voltage;

  @NonNull
  public final TableRow rowIn3;

  @NonNull
  public final TableRow rowIn3Splitter;

  @NonNull
  public final TableRow rowIn3Voltage;

  @NonNull
  public final TableRow rowIn4;

  @NonNull
  public final TableRow rowIn4Splitter;

  @NonNull
  public final TableRow rowIn4Voltage;

  @NonNull
  public final TableRow rowIn5;

  @NonNull
  public final TableRow rowIn5Splitter;

  /**
   * Unlike the input rows, which each get their own splitter, the two OK rows share the single
   * rowOKSplitter.
   */
  @NonNull
  public final TableRow rowOK1;

  @NonNull
  public final TableRow rowOK2;

  @NonNull
  public final TableRow rowOKSplitter;

  /**
   * Most value text views come paired with a view of the same name plus Label; tvIMEI and tvName
   * are the only ones bound here without such a partner.
   */
  @NonNull
  public final TextView tvBalance;

  @NonNull
  public final TextView tvBalanceLabel;

  @NonNull
  public final TextView tvIMEI;

  @NonNull
  public final TextView tvIn1Voltage;

  @NonNull
  public final TextView tvIn1VoltageLabel;

  @NonNull
  public final TextView tvIn2Voltage;

  @NonNull
  public final TextView tvIn2VoltageLabel;

  @NonNull
  public final TextView tvIn3Voltage;

  @NonNull
  public final TextView tvIn3VoltageLabel;

  @NonNull
  public final TextView tvIn4Voltage;

  @NonNull
  public final TextView tvIn4VoltageLabel;

  @NonNull
  public final TextView tvInput1;

  @NonNull
  public final TextView tvInput1Label;

  @NonNull
  public final TextView tvInput2;

  @NonNull
  public final TextView tvInput2Label;

  @NonNull
  public final TextView tvInput3;

  @NonNull
  public final TextView tvInput3Label;

  @NonNull
  public final TextView tvInput4;

  @NonNull
  public final TextView tvInput4Label;

  @NonNull
  public final TextView tvInput5;

  @NonNull
  public final TextView tvInput5Label;

  @NonNull
  public final TextView tvIsConnected;

  @NonNull
  public final TextView tvIsConnectedLabel;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvOK1;

  @NonNull
  public final TextView tvOK1Label;

  @NonNull
  public final TextView tvOK2;

  @NonNull
  public final TextView tvOK2Label;

  @NonNull
  public final TextView tvPowerSupply;

  @NonNull
  public final TextView tvPowerSupplyLabel;

  private FragmentEasyGSMHomeBinding(@NonNull FrameLayout rootView, @NonNull TableRow rowIn1,
      @NonNull TableRow rowIn1Splitter, @NonNull TableRow rowIn1Voltage, @NonNull TableRow rowIn2,
      @NonNull TableRow rowIn2Splitter, @NonNull TableRow rowIn2Voltage, @NonNull TableRow rowIn3,
      @NonNull TableRow rowIn3Splitter, @NonNull TableRow rowIn3Voltage, @NonNull TableRow rowIn4,
      @NonNull TableRow rowIn4Splitter, @NonNull TableRow rowIn4Voltage, @NonNull TableRow rowIn5,
      @NonNull TableRow rowIn5Splitter, @NonNull TableRow rowOK1, @NonNull TableRow rowOK2,
      @NonNull TableRow rowOKSplitter, @NonNull TextView tvBalance,
      @NonNull TextView tvBalanceLabel, @NonNull TextView tvIMEI, @NonNull TextView tvIn1Voltage,
      @NonNull TextView tvIn1VoltageLabel, @NonNull TextView tvIn2Voltage,
      @NonNull TextView tvIn2VoltageLabel, @NonNull TextView tvIn3Voltage,
      @NonNull TextView tvIn3VoltageLabel, @NonNull TextView tvIn4Voltage,
      @NonNull TextView tvIn4VoltageLabel, @NonNull TextView tvInput1,
      @NonNull TextView tvInput1Label, @NonNull TextView tvInput2, @NonNull TextView tvInput2Label,
      @NonNull TextView tvInput3, @NonNull TextView tvInput3Label, @NonNull TextView tvInput4,
      @NonNull TextView tvInput4Label, @NonNull TextView tvInput5, @NonNull TextView tvInput5Label,
      @NonNull TextView tvIsConnected, @NonNull TextView tvIsConnectedLabel,
      @NonNull TextView tvName, @NonNull TextView tvOK1, @NonNull TextView tvOK1Label,
      @NonNull TextView tvOK2, @NonNull TextView tvOK2Label, @NonNull TextView tvPowerSupply,
      @NonNull TextView tvPowerSupplyLabel) {
    this.rootView = rootView;
    this.rowIn1 = rowIn1;
    this.rowIn1Splitter = rowIn1Splitter;
    this.rowIn1Voltage = rowIn1Voltage;
    this.rowIn2 = rowIn2;
    this.rowIn2Splitter = rowIn2Splitter;
    this.rowIn2Voltage = rowIn2Voltage;
    this.rowIn3 = rowIn3;
    this.rowIn3Splitter = rowIn3Splitter;
    this.rowIn3Voltage = rowIn3Voltage;
    this.rowIn4 = rowIn4;
    this.rowIn4Splitter = rowIn4Splitter;
    this.rowIn4Voltage = rowIn4Voltage;
    this.rowIn5 = rowIn5;
    this.rowIn5Splitter = rowIn5Splitter;
    this.rowOK1 = rowOK1;
    this.rowOK2 = rowOK2;
    this.rowOKSplitter = rowOKSplitter;
    this.tvBalance = tvBalance;
    this.tvBalanceLabel = tvBalanceLabel;
    this.tvIMEI = tvIMEI;
    this.tvIn1Voltage = tvIn1Voltage;
    this.tvIn1VoltageLabel = tvIn1VoltageLabel;
    this.tvIn2Voltage = tvIn2Voltage;
    this.tvIn2VoltageLabel = tvIn2VoltageLabel;
    this.tvIn3Voltage = tvIn3Voltage;
    this.tvIn3VoltageLabel = tvIn3VoltageLabel;
    this.tvIn4Voltage = tvIn4Voltage;
    this.tvIn4VoltageLabel = tvIn4VoltageLabel;
    this.tvInput1 = tvInput1;
    this.tvInput1Label = tvInput1Label;
    this.tvInput2 = tvInput2;
    this.tvInput2Label = tvInput2Label;
    this.tvInput3 = tvInput3;
    this.tvInput3Label = tvInput3Label;
    this.tvInput4 = tvInput4;
    this.tvInput4Label = tvInput4Label;
    this.tvInput5 = tvInput5;
    this.tvInput5Label = tvInput5Label;
    this.tvIsConnected = tvIsConnected;
    this.tvIsConnectedLabel = tvIsConnectedLabel;
    this.tvName = tvName;
    this.tvOK1 = tvOK1;
    this.tvOK1Label = tvOK1Label;
    this.tvOK2 = tvOK2;
    this.tvOK2Label = tvOK2Label;
    this.tvPowerSupply = tvPowerSupply;
    this.tvPowerSupplyLabel = tvPowerSupplyLabel;
  }

  /**
   * Narrows ViewBinding's View return type to FrameLayout, so callers get the concrete root type
   * without a cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand with no parent and no attaching; with a null parent LayoutInflater builds no layout
   * params for the root, so whoever adds the view later has to supply them.
   */
  @NonNull
  public static FragmentEasyGSMHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEasyGSMHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; attachToRoot
    // stays false so inflate returns the layout's own root rather than the parent, and that root
    // is what bind expects.
    View root = inflater.inflate(R.layout.fragment_easy_g_s_m_home, parent, false);
    // Attaching by hand after inflating gives the same placement as attachToRoot true while
    // keeping the layout root in hand.
    if (attachToParent) {
      parent.addView(root);
    }
    // Every path, with or without a parent, ends in bind, so a layout missing any required view
    // fails here rather than when a field is first used.
    return bind(root);
  }

  @NonNull
  public static FragmentEasyGSMHomeBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first one missing ends the lookup and its ID is reported.
    int id;
    // The labeled block lets any failed lookup jump straight past the return to the code that
    // builds the error. id is set before each lookup, so on a break it still holds the ID that was
    // not found: if tv_IMEI is missing, the 17 row lookups and the two balance lookups succeed, id
    // is R.id.tv_IMEI at the break, and the message names that resource.
    missingId: {
      id = R.id.row_In1;
      // findChildViewById searches the descendants of rootView and returns null when no view has
      // that ID, the only case each check reacts to. Its result type is taken from the assignment
      // target, so a view of another class under this ID fails with a ClassCastException instead
      // of reaching the check.
      TableRow rowIn1 = ViewBindings.findChildViewById(rootView, id);
      if (rowIn1 == null) {
        break missingId;
      }

      id = R.id.row_In1Splitter;
      TableRow rowIn1Splitter = ViewBindings.findChildViewById(rootView, id);
      if (rowIn1Splitter == null) {
        break missingId;
      }

      id = R.id.row_In1Voltage;
      TableRow rowIn1Voltage = ViewBindings.findChildViewById(rootView, id);
      if (rowIn1Voltage == null) {
        break missingId;
      }

      id = R.id.row_In2;
      TableRow rowIn2 = ViewBindings.findChildViewById(rootView, id);
      if (rowIn2 == null) {
        break missingId;
      }

      id = R.id.row_In2Splitter;
      TableRow rowIn2Splitter = ViewBindings.findChildViewById(rootView, id);
      if (rowIn2Splitter == null) {
        break missingId;
      }

      id = R.id.row_In2Voltage;
      TableRow rowIn2Voltage = ViewBindings.findChildViewById(rootView, id);
      if (rowIn2Voltage == null) {
        break missingId;
      }

      id = R.id.row_In3;
      TableRow rowIn3 = ViewBindings.findChildViewById(rootView, id);
      if (rowIn3 == null) {
        break missingId;
      }

      id = R.id.row_In3Splitter;
      TableRow rowIn3Splitter = ViewBindings.findChildViewById(rootView, id);
      if (rowIn3Splitter == null) {
        break missingId;
      }

      id = R.id.row_In3Voltage;
      TableRow rowIn3Voltage = ViewBindings.findChildViewById(rootView, id);
      if (rowIn3Voltage == null) {
        break missingId;
      }

      id = R.id.row_In4;
      TableRow rowIn4 = ViewBindings.findChildViewById(rootView, id);
      if (rowIn4 == null) {
        break missingId;
      }

      id = R.id.row_In4Splitter;
      TableRow rowIn4Splitter = ViewBindings.findChildViewById(rootView, id);
      if (rowIn4Splitter == null) {
        break missingId;
      }

      id = R.id.row_In4Voltage;
      TableRow rowIn4Voltage = ViewBindings.findChildViewById(rootView, id);
      if (rowIn4Voltage == null) {
        break missingId;
      }

      // Input 5 lookups stop at its splitter row; no voltage row is required for it.
      id = R.id.row_In5;
      TableRow rowIn5 = ViewBindings.findChildViewById(rootView, id);
      if (rowIn5 == null) {
        break missingId;
      }

      id = R.id.row_In5Splitter;
      TableRow rowIn5Splitter = ViewBindings.findChildViewById(rootView, id);
      if (rowIn5Splitter == null) {
        break missingId;
      }

      id = R.id.row_OK1;
      TableRow rowOK1 = ViewBindings.findChildViewById(rootView, id);
      if (rowOK1 == null) {
        break missingId;
      }

      id = R.id.row_OK2;
      TableRow rowOK2 = ViewBindings.findChildViewById(rootView, id);
      if (rowOK2 == null) {
        break missingId;
      }

      id = R.id.row_OKSplitter;
      TableRow rowOKSplitter = ViewBindings.findChildViewById(rootView, id);
      if (rowOKSplitter == null) {
        break missingId;
      }

      id = R.id.tv_balance;
      TextView tvBalance = ViewBindings.findChildViewById(rootView, id);
      if (tvBalance == null) {
        break missingId;
      }

      id = R.id.tv_balanceLabel;
      TextView tvBalanceLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvBalanceLabel == null) {
        break missingId;
      }

      id = R.id.tv_IMEI;
      TextView tvIMEI = ViewBindings.findChildViewById(rootView, id);
      if (tvIMEI == null) {
        break missingId;
      }

      id = R.id.tv_in1Voltage;
      TextView tvIn1Voltage = ViewBindings.findChildViewById(rootView, id);
      if (tvIn1Voltage == null) {
        break missingId;
      }

      id = R.id.tv_in1VoltageLabel;
      TextView tvIn1VoltageLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvIn1VoltageLabel == null) {
        break missingId;
      }

      id = R.id.tv_in2Voltage;
      TextView tvIn2Voltage = ViewBindings.findChildViewById(rootView, id);
      if (tvIn2Voltage == null) {
        break missingId;
      }

      id = R.id.tv_in2VoltageLabel;
      TextView tvIn2VoltageLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvIn2VoltageLabel == null) {
        break missingId;
      }

      id = R.id.tv_in3Voltage;
      TextView tvIn3Voltage = ViewBindings.findChildViewById(rootView, id);
      if (tvIn3Voltage == null) {
        break missingId;
      }

      id = R.id.tv_in3VoltageLabel;
      TextView tvIn3VoltageLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvIn3VoltageLabel == null) {
        break missingId;
      }

      id = R.id.tv_in4Voltage;
      TextView tvIn4Voltage = ViewBindings.findChildViewById(rootView, id);
      if (tvIn4Voltage == null) {
        break missingId;
      }

      id = R.id.tv_in4VoltageLabel;
      TextView tvIn4VoltageLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvIn4VoltageLabel == null) {
        break missingId;
      }

      id = R.id.tv_input1;
      TextView tvInput1 = ViewBindings.findChildViewById(rootView, id);
      if (tvInput1 == null) {
        break missingId;
      }

      id = R.id.tv_input1Label;
      TextView tvInput1Label = ViewBindings.findChildViewById(rootView, id);
      if (tvInput1Label == null) {
        break missingId;
      }

      id = R.id.tv_input2;
      TextView tvInput2 = ViewBindings.findChildViewById(rootView, id);
      if (tvInput2 == null) {
        break missingId;
      }

      id = R.id.tv_input2Label;
      TextView tvInput2Label = ViewBindings.findChildViewById(rootView, id);
      if (tvInput2Label == null) {
        break missingId;
      }

      id = R.id.tv_input3;
      TextView tvInput3 = ViewBindings.findChildViewById(rootView, id);
      if (tvInput3 == null) {
        break missingId;
      }

      id = R.id.tv_input3Label;
      TextView tvInput3Label = ViewBindings.findChildViewById(rootView, id);
      if (tvInput3Label == null) {
        break missingId;
      }

      id = R.id.tv_input4;
      TextView tvInput4 = ViewBindings.findChildViewById(rootView, id);
      if (tvInput4 == null) {
        break missingId;
      }

      id = R.id.tv_input4Label;
      TextView tvInput4Label = ViewBindings.findChildViewById(rootView, id);
      if (tvInput4Label == null) {
        break missingId;
      }

      // Input 5 again has a value and a label view but no voltage view, matching the absent
      // rowIn5Voltage.
      id = R.id.tv_input5;
      TextView tvInput5 = ViewBindings.findChildViewById(rootView, id);
      if (tvInput5 == null) {
        break missingId;
      }

      id = R.id.tv_input5Label;
      TextView tvInput5Label = ViewBindings.findChildViewById(rootView, id);
      if (tvInput5Label == null) {
        break missingId;
      }

      id = R.id.tv_isConnected;
      TextView tvIsConnected = ViewBindings.findChildViewById(rootView, id);
      if (tvIsConnected == null) {
        break missingId;
      }

      id = R.id.tv_isConnectedLabel;
      TextView tvIsConnectedLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvIsConnectedLabel == null) {
        break missingId;
      }

      // The lookup order decides which ID is reported when several views are missing, since only
      // the first absent one in this sequence reaches the message.
      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_OK1;
      TextView tvOK1 = ViewBindings.findChildViewById(rootView, id);
      if (tvOK1 == null) {
        break missingId;
      }

      id = R.id.tv_OK1Label;
      TextView tvOK1Label = ViewBindings.findChildViewById(rootView, id);
      if (tvOK1Label == null) {
        break missingId;
      }

      id = R.id.tv_OK2;
      TextView tvOK2 = ViewBindings.findChildViewById(rootView, id);
      if (tvOK2 == null) {
        break missingId;
      }

      id = R.id.tv_OK2Label;
      TextView tvOK2Label = ViewBindings.findChildViewById(rootView, id);
      if (tvOK2Label == null) {
        break missingId;
      }

      id = R.id.tv_powerSupply;
      TextView tvPowerSupply = ViewBindings.findChildViewById(rootView, id);
      if (tvPowerSupply == null) {
        break missingId;
      }

      id = R.id.tv_powerSupplyLabel;
      TextView tvPowerSupplyLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvPowerSupplyLabel == null) {
        break missingId;
      }

      // The root itself must be a FrameLayout; any other root type fails at this cast with a
      // ClassCastException, even after all 47 children were found.
      return new FragmentEasyGSMHomeBinding((FrameLayout) rootView, rowIn1, rowIn1Splitter,
          rowIn1Voltage, rowIn2, rowIn2Splitter, rowIn2Voltage, rowIn3, rowIn3Splitter,
          rowIn3Voltage, rowIn4, rowIn4Splitter, rowIn4Voltage, rowIn5, rowIn5Splitter, rowOK1,
          rowOK2, rowOKSplitter, tvBalance, tvBalanceLabel, tvIMEI, tvIn1Voltage, tvIn1VoltageLabel,
          tvIn2Voltage, tvIn2VoltageLabel, tvIn3Voltage, tvIn3VoltageLabel, tvIn4Voltage,
          tvIn4VoltageLabel, tvInput1, tvInput1Label, tvInput2, tvInput2Label, tvInput3,
          tvInput3Label, tvInput4, tvInput4Label, tvInput5, tvInput5Label, tvIsConnected,
          tvIsConnectedLabel, tvName, tvOK1, tvOK1Label, tvOK2, tvOK2Label, tvPowerSupply,
          tvPowerSupplyLabel);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its
    // package:type/entry name, so the message identifies the view by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception propagates out of bind and through both inflate overloads; no partly filled
    // binding is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
