/*
 * Maps the app's 41 data-bound layouts to their binding classes, using layout resource ids and the
 * string tags on inflated root views. getLayoutId turns a tag string into an R.layout id through
 * InnerLayoutIdLookup. getDataBinder first converts an R.layout id into a small local number
 * through INTERNAL_LAYOUT_ID_LOOKUP. It then switches on that number and compares the view's tag
 * again to choose the binding class for the resource folder the layout came from. Unknown ids and
 * tags come back as 0 or null. convertBrIdToString reads names for numeric binding-variable ids
 * from a fixed table, and all three tables are static and filled in static initialisers.
 */
package eu.dalmedex.pretixpos;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import eu.dalmedex.pretixpos.databinding.ActivityCustomerdisplayBindingImpl;
import eu.dalmedex.pretixpos.databinding.ActivityEventSelectBindingH840dpPortImpl;
import eu.dalmedex.pretixpos.databinding.ActivityEventSelectBindingImpl;
import eu.dalmedex.pretixpos.databinding.ActivityEventSelectBindingW840dpImpl;
import eu.dalmedex.pretixpos.databinding.ActivityFiscalAtrustcloudSetupBindingImpl;
import eu.dalmedex.pretixpos.databinding.ActivityFiscalCountrySelectBindingImpl;
import eu.dalmedex.pretixpos.databinding.ActivityFiscalPelmeraSetupBindingImpl;
import eu.dalmedex.pretixpos.databinding.ActivityFiscalDieboldnixdorfnetworkSetupBindingImpl;
import eu.dalmedex.pretixpos.databinding.ActivityFiscalEpsonnetworkSetupBindingImpl;
import eu.dalmedex.pretixpos.databinding.ActivityFiscalSwissbitSetupBindingImpl;
import eu.dalmedex.pretixpos.databinding.ActivityFiscaldevicetypeSelectBindingImpl;
import eu.dalmedex.pretixpos.databinding.ActivityLoginPinBindingImpl;
import eu.dalmedex.pretixpos.databinding.ActivityOperationCashBindingImpl;
import eu.dalmedex.pretixpos.databinding.ActivityOperationClosingBindingImpl;
import eu.dalmedex.pretixpos.databinding.ActivityOperationInputBindingImpl;
import eu.dalmedex.pretixpos.databinding.ActivityOperationScanBindingImpl;
import eu.dalmedex.pretixpos.databinding.ActivitySeatingBindingImpl;
import eu.dalmedex.pretixpos.databinding.ActivityStripelocationFindBindingImpl;
import eu.dalmedex.pretixpos.databinding.ActivityStripereaderFindBindingImpl;
import eu.dalmedex.pretixpos.databinding.ActivitySuccessfulBalanceBindingImpl;
import eu.dalmedex.pretixpos.databinding.ActivitySuccessfulClosingBindingImpl;
import eu.dalmedex.pretixpos.databinding.ActivityWelcomeBindingImpl;
import eu.dalmedex.pretixpos.databinding.ActivityWelcomeBindingW840dpImpl;
import eu.dalmedex.pretixpos.databinding.FragmentOrderDetailBindingImpl;
import eu.dalmedex.pretixpos.databinding.FragmentReceiptConfirmationBindingImpl;
import eu.dalmedex.pretixpos.databinding.FragmentReceiptConfirmationBindingW480dpH550dpImpl;
import eu.dalmedex.pretixpos.databinding.FragmentReceiptConfirmationBindingW480dpImpl;
import eu.dalmedex.pretixpos.databinding.FragmentReceiptDetailBindingImpl;
import eu.dalmedex.pretixpos.databinding.IncludeEventSelectListBindingImpl;
import eu.dalmedex.pretixpos.databinding.ItemAddonCheckboxBindingImpl;
import eu.dalmedex.pretixpos.databinding.ItemAddonNumberBindingImpl;
import eu.dalmedex.pretixpos.databinding.ItemAddonOptionBindingImpl;
import eu.dalmedex.pretixpos.databinding.ItemCashierBindingImpl;
import eu.dalmedex.pretixpos.databinding.ItemClosingBindingImpl;
import eu.dalmedex.pretixpos.databinding.ItemCountryNameBindingImpl;
import eu.dalmedex.pretixpos.databinding.ItemEventBindingImpl;
import eu.dalmedex.pretixpos.databinding.ItemNfcEncodeResultBindingImpl;
import eu.dalmedex.pretixpos.databinding.ItemOrderBindingImpl;
import eu.dalmedex.pretixpos.databinding.ItemOrderPositionBindingImpl;
import eu.dalmedex.pretixpos.databinding.ItemProductBindingImpl;
import eu.dalmedex.pretixpos.databinding.ItemReceiptBindingImpl;
import eu.dalmedex.pretixpos.databinding.ItemReceiptLineBindingImpl;
import eu.dalmedex.pretixpos.databinding.ItemReceiptLineBindingNotouchImpl;
import eu.dalmedex.pretixpos.databinding.ItemReceiptPaymentBindingImpl;
import eu.dalmedex.pretixpos.databinding.ItemSignatureproviderBindingImpl;
import eu.dalmedex.pretixpos.databinding.ItemStripeLocationBindingImpl;
import eu.dalmedex.pretixpos.databinding.ItemStripeReaderBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Has no instance fields, so every instance gives the same answers: each method reads only the
 * static tables or builds new objects.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local layout numbers run from 1 to 41 with no gaps. Starting at 1 matters because
   * SparseIntArray.get returns 0 for a missing key, and getDataBinder treats 0 as "not one of
   * these layouts".
   */
  private static final int LAYOUT_ACTIVITYCUSTOMERDISPLAY = 1;

  /**
   * activity_event_select has three variants (plain, h840dp-port and w840dp) that share this one
   * number; getDataBinder picks among them by the view's tag.
   */
  private static final int LAYOUT_ACTIVITYEVENTSELECT = 2;

  private static final int LAYOUT_ACTIVITYFISCALATRUSTCLOUDSETUP = 3;

  private static final int LAYOUT_ACTIVITYFISCALCOUNTRYSELECT = 4;

  /**
   * Registered against R.layout.activity_fiscal_pelmera_setup in the static block below, and used
   * for that layout's case in getDataBinder.
   */
  private static final int LAYOUT_ACTIVITYFISCALCRYPTOVISIONSETUP = 5;

  private static final int LAYOUT_ACTIVITYFISCALDIEBOLDNIXDORFNETWORKSETUP = 6;

  private static final int LAYOUT_ACTIVITYFISCALEPSONNETWORKSETUP = 7;

  private static final int LAYOUT_ACTIVITYFISCALSWISSBITSETUP = 8;

  private static final int LAYOUT_ACTIVITYFISCALDEVICETYPESELECT = 9;

  private static final int LAYOUT_ACTIVITYLOGINPIN = 10;

  private static final int LAYOUT_ACTIVITYOPERATIONCASH = 11;

  private static final int LAYOUT_ACTIVITYOPERATIONCLOSING = 12;

  private static final int LAYOUT_ACTIVITYOPERATIONINPUT = 13;

  private static final int LAYOUT_ACTIVITYOPERATIONSCAN = 14;

  private static final int LAYOUT_ACTIVITYSEATING = 15;

  private static final int LAYOUT_ACTIVITYSTRIPELOCATIONFIND = 16;

  private static final int LAYOUT_ACTIVITYSTRIPEREADERFIND = 17;

  private static final int LAYOUT_ACTIVITYSUCCESSFULBALANCE = 18;

  private static final int LAYOUT_ACTIVITYSUCCESSFULCLOSING = 19;

  /**
   * activity_welcome has two variants, plain and w840dp, sharing this number.
   */
  private static final int LAYOUT_ACTIVITYWELCOME = 20;

  private static final int LAYOUT_FRAGMENTORDERDETAIL = 21;

  /**
   * fragment_receipt_confirmation has three variants (plain, w480dp and w480dp-h550dp) sharing
   * this number.
   */
  private static final int LAYOUT_FRAGMENTRECEIPTCONFIRMATION = 22;

  private static final int LAYOUT_FRAGMENTRECEIPTDETAIL = 23;

  private static final int LAYOUT_INCLUDEEVENTSELECTLIST = 24;

  private static final int LAYOUT_ITEMADDONCHECKBOX = 25;

  private static final int LAYOUT_ITEMADDONNUMBER = 26;

  private static final int LAYOUT_ITEMADDONOPTION = 27;

  private static final int LAYOUT_ITEMCASHIER = 28;

  private static final int LAYOUT_ITEMCLOSING = 29;

  private static final int LAYOUT_ITEMCOUNTRYNAME = 30;

  private static final int LAYOUT_ITEMEVENT = 31;

  private static final int LAYOUT_ITEMNFCENCODERESULT = 32;

  private static final int LAYOUT_ITEMORDER = 33;

  private static final int LAYOUT_ITEMORDERPOSITION = 34;

  private static final int LAYOUT_ITEMPRODUCT = 35;

  private static final int LAYOUT_ITEMRECEIPT = 36;

  /**
   * item_receipt_line has two variants, plain and notouch, sharing this number.
   */
  private static final int LAYOUT_ITEMRECEIPTLINE = 37;

  private static final int LAYOUT_ITEMRECEIPTPAYMENT = 38;

  private static final int LAYOUT_ITEMSIGNATUREPROVIDER = 39;

  private static final int LAYOUT_ITEMSTRIPELOCATION = 40;

  /**
   * Highest local number. A further layout would take 42 and would need entries in all three
   * places that must agree: the static block below, a case in getDataBinder and its tags in
   * InnerLayoutIdLookup.
   */
  private static final int LAYOUT_ITEMSTRIPEREADER = 41;

  /**
   * Keyed by R.layout id and valued by the local numbers above; it is sized for the 41 puts in the
   * static block that follows.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(41);

  static {
    // Each R.layout id is put once, even for layouts with qualified variants, because the variants
    // share one resource id; the variant is told apart later by tag. The static block runs when
    // the class is initialised, so the table is full before any method can read it.
    INTERNAL_LAYOUT_ID_LOOKUP.put(eu.dalmedex.pretixpos.R.layout.activity_customerdisplay, LAYOUT_ACTIVITYCUSTOMERDISPLAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(eu.dalmedex.pretixpos.R.layout.activity_event_select, LAYOUT_ACTIVITYEVENTSELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(eu.dalmedex.pretixpos.R.layout.activity_fiscal_atrustcloud_setup, LAYOUT_ACTIVITYFISCALATRUSTCLOUDSETUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(eu.dalmedex.pretixpos.R.layout.activity_fiscal_country_select, LAYOUT_ACTIVITYFISCALCOUNTRYSELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(eu.dalmedex.pretixpos.R.layout.activity_fiscal_pelmera_setup, LAYOUT_ACTIVITYFISCALCRYPTOVISIONSETUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(eu.dalmedex.pretixpos.R.layout.activity_fiscal_dieboldnixdorfnetwork_setup, LAYOUT_ACTIVITYFISCALDIEBOLDNIXDORFNETWORKSETUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(eu.dalmedex.pretixpos.R.layout.activity_fiscal_epsonnetwork_setup, LAYOUT_ACTIVITYFISCALEPSONNETWORKSETUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(eu.dalmedex.pretixpos.R.layout.activity_fiscal_swissbit_setup, LAYOUT_ACTIVITYFISCALSWISSBITSETUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(eu.dalmedex.pretixpos.R.layout.activity_fiscaldevicetype_select, LAYOUT_ACTIVITYFISCALDEVICETYPESELECT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(eu.dalmedex.pretixpos.R.layout.activity_login_pin, LAYOUT_ACTIVITYLOGINPIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(eu.dalmedex.pretixpos.R.layout.activity_operation_cash, LAYOUT_ACTIVITYOPERATIONCASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(eu.dalmedex.pretixpos.R.layout.activity_operation_closing, LAYOUT_ACTIVITYOPERATIONCLOSING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(eu.dalmedex.pretixpos.R.layout.activity_operation_input, LAYOUT_ACTIVITYOPERATIONINPUT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(eu.dalmedex.pretixpos.R.layout.activity_operation_scan, LAYOUT_ACTIVITYOPERATIONSCAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(eu.dalmedex.pretixpos.R.layout.activity_seating, LAYOUT_ACTIVITYSEATING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(eu.dalmedex.pretixpos.R.layout.activity_stripelocation_find, LAYOUT_ACTIVITYSTRIPELOCATIONFIND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(eu.dalmedex.pretixpos.R.layout.activity_stripereader_find, LAYOUT_ACTIVITYSTRIPEREADERFIND);
    INTERNAL_LAYOUT_ID_LOOKUP.put(eu.dalmedex.pretixpos.R.layout.activity_successful_balance, LAYOUT_ACTIVITYSUCCESSFULBALANCE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(eu.dalmedex.pretixpos.R.layout.activity_successful_closing, LAYOUT_ACTIVITYSUCCESSFULCLOSING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(eu.dalmedex.pretixpos.R.layout.activity_welcome, LAYOUT_ACTIVITYWELCOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(eu.dalmedex.pretixpos.R.layout.fragment_order_detail, LAYOUT_FRAGMENTORDERDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(eu.dalmedex.pretixpos.R.layout.fragment_receipt_confirmation, LAYOUT_FRAGMENTRECEIPTCONFIRMATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(eu.dalmedex.pretixpos.R.layout.fragment_receipt_detail, LAYOUT_FRAGMENTRECEIPTDETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(eu.dalmedex.pretixpos.R.layout.include_event_select_list, LAYOUT_INCLUDEEVENTSELECTLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(eu.dalmedex.pretixpos.R.layout.item_addon_checkbox, LAYOUT_ITEMADDONCHECKBOX);
    INTERNAL_LAYOUT_ID_LOOKUP.put(eu.dalmedex.pretixpos.R.layout.item_addon_number, LAYOUT_ITEMADDONNUMBER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(eu.dalmedex.pretixpos.R.layout.item_addon_option, LAYOUT_ITEMADDONOPTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(eu.dalmedex.pretixpos.R.layout.item_cashier, LAYOUT_ITEMCASHIER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(eu.dalmedex.pretixpos.R.layout.item_closing, LAYOUT_ITEMCLOSING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(eu.dalmedex.pretixpos.R.layout.item_country_name, LAYOUT_ITEMCOUNTRYNAME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(eu.dalmedex.pretixpos.R.layout.item_event, LAYOUT_ITEMEVENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(eu.dalmedex.pretixpos.R.layout.item_nfc_encode_result, LAYOUT_ITEMNFCENCODERESULT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(eu.dalmedex.pretixpos.R.layout.item_order, LAYOUT_ITEMORDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(eu.dalmedex.pretixpos.R.layout.item_order_position, LAYOUT_ITEMORDERPOSITION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(eu.dalmedex.pretixpos.R.layout.item_product, LAYOUT_ITEMPRODUCT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(eu.dalmedex.pretixpos.R.layout.item_receipt, LAYOUT_ITEMRECEIPT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(eu.dalmedex.pretixpos.R.layout.item_receipt_line, LAYOUT_ITEMRECEIPTLINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(eu.dalmedex.pretixpos.R.layout.item_receipt_payment, LAYOUT_ITEMRECEIPTPAYMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(eu.dalmedex.pretixpos.R.layout.item_signatureprovider, LAYOUT_ITEMSIGNATUREPROVIDER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(eu.dalmedex.pretixpos.R.layout.item_stripe_location, LAYOUT_ITEMSTRIPELOCATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(eu.dalmedex.pretixpos.R.layout.item_stripe_reader, LAYOUT_ITEMSTRIPEREADER);
  }

  /**
   * Returns a new binding for a layout with a single root view. Ids unknown to this class give
   * null without touching the view. For a known id, a null tag throws RuntimeException. A tag
   * matching none of that layout's variant strings throws IllegalArgumentException naming the
   * layout and the received tag.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For R.layout.item_order this gives 33 and selects the item_order case. An id absent from the
    // table, such as one from another module's R class, gives the SparseIntArray default of 0.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag is read only once the id is known, so views of unknown layouts are never required
      // to carry one.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case either returns a binding or throws, and each of the 41 local numbers has a
      // case, so a positive number can never fall through to the final return.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYCUSTOMERDISPLAY: {
          // Tags have the form folder/layoutname_0. Layouts with a single variant accept only the
          // plain layout folder, so a tag from any other folder throws below.
          if ("layout/activity_customerdisplay_0".equals(tag)) {
            return new ActivityCustomerdisplayBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_customerdisplay is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYEVENTSELECT: {
          if ("layout/activity_event_select_0".equals(tag)) {
            return new ActivityEventSelectBindingImpl(component, view);
          }
          // The checks use exact string equality, so each tag matches at most one branch, and the
          // order of the checks does not change which class is built.
          if ("layout-h840dp-port/activity_event_select_0".equals(tag)) {
            return new ActivityEventSelectBindingH840dpPortImpl(component, view);
          }
          // A view whose tag comes from the w840dp folder gets the W840dp class even though its
          // R.layout id is the same as for the plain layout.
          if ("layout-w840dp/activity_event_select_0".equals(tag)) {
            return new ActivityEventSelectBindingW840dpImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_event_select is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFISCALATRUSTCLOUDSETUP: {
          if ("layout/activity_fiscal_atrustcloud_setup_0".equals(tag)) {
            return new ActivityFiscalAtrustcloudSetupBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_fiscal_atrustcloud_setup is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFISCALCOUNTRYSELECT: {
          if ("layout/activity_fiscal_country_select_0".equals(tag)) {
            return new ActivityFiscalCountrySelectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_fiscal_country_select is invalid. Received: " + tag);
        }
        // The tag compared here is the pelmera layout's own tag string, the same one registered in
        // InnerLayoutIdLookup.
        case  LAYOUT_ACTIVITYFISCALCRYPTOVISIONSETUP: {
          if ("layout/activity_fiscal_pelmera_setup_0".equals(tag)) {
            return new ActivityFiscalPelmeraSetupBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_fiscal_pelmera_setup is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFISCALDIEBOLDNIXDORFNETWORKSETUP: {
          if ("layout/activity_fiscal_dieboldnixdorfnetwork_setup_0".equals(tag)) {
            return new ActivityFiscalDieboldnixdorfnetworkSetupBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_fiscal_dieboldnixdorfnetwork_setup is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFISCALEPSONNETWORKSETUP: {
          if ("layout/activity_fiscal_epsonnetwork_setup_0".equals(tag)) {
            return new ActivityFiscalEpsonnetworkSetupBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_fiscal_epsonnetwork_setup is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFISCALSWISSBITSETUP: {
          if ("layout/activity_fiscal_swissbit_setup_0".equals(tag)) {
            return new ActivityFiscalSwissbitSetupBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_fiscal_swissbit_setup is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYFISCALDEVICETYPESELECT: {
          if ("layout/activity_fiscaldevicetype_select_0".equals(tag)) {
            return new ActivityFiscaldevicetypeSelectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_fiscaldevicetype_select is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYLOGINPIN: {
          if ("layout/activity_login_pin_0".equals(tag)) {
            return new ActivityLoginPinBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_login_pin is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYOPERATIONCASH: {
          if ("layout/activity_operation_cash_0".equals(tag)) {
            return new ActivityOperationCashBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_operation_cash is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYOPERATIONCLOSING: {
          if ("layout/activity_operation_closing_0".equals(tag)) {
            return new ActivityOperationClosingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_operation_closing is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYOPERATIONINPUT: {
          if ("layout/activity_operation_input_0".equals(tag)) {
            return new ActivityOperationInputBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_operation_input is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYOPERATIONSCAN: {
          if ("layout/activity_operation_scan_0".equals(tag)) {
            return new ActivityOperationScanBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_operation_scan is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSEATING: {
          if ("layout/activity_seating_0".equals(tag)) {
            return new ActivitySeatingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_seating is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSTRIPELOCATIONFIND: {
          if ("layout/activity_stripelocation_find_0".equals(tag)) {
            return new ActivityStripelocationFindBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_stripelocation_find is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSTRIPEREADERFIND: {
          if ("layout/activity_stripereader_find_0".equals(tag)) {
            return new ActivityStripereaderFindBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_stripereader_find is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSUCCESSFULBALANCE: {
          if ("layout/activity_successful_balance_0".equals(tag)) {
            return new ActivitySuccessfulBalanceBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_successful_balance is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYSUCCESSFULCLOSING: {
          if ("layout/activity_successful_closing_0".equals(tag)) {
            return new ActivitySuccessfulClosingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_successful_closing is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYWELCOME: {
          // Here the w840dp tag is tested before the plain one; as elsewhere, exact matching makes
          // that order irrelevant to the result.
          if ("layout-w840dp/activity_welcome_0".equals(tag)) {
            return new ActivityWelcomeBindingW840dpImpl(component, view);
          }
          if ("layout/activity_welcome_0".equals(tag)) {
            return new ActivityWelcomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_welcome is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTORDERDETAIL: {
          if ("layout/fragment_order_detail_0".equals(tag)) {
            return new FragmentOrderDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_order_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTRECEIPTCONFIRMATION: {
          // Three tags map to three different classes. For example,
          // layout-w480dp-h550dp/fragment_receipt_confirmation_0 fails the first two equals checks
          // and builds the W480dpH550dp class.
          if ("layout-w480dp/fragment_receipt_confirmation_0".equals(tag)) {
            return new FragmentReceiptConfirmationBindingW480dpImpl(component, view);
          }
          if ("layout/fragment_receipt_confirmation_0".equals(tag)) {
            return new FragmentReceiptConfirmationBindingImpl(component, view);
          }
          if ("layout-w480dp-h550dp/fragment_receipt_confirmation_0".equals(tag)) {
            return new FragmentReceiptConfirmationBindingW480dpH550dpImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_receipt_confirmation is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTRECEIPTDETAIL: {
          if ("layout/fragment_receipt_detail_0".equals(tag)) {
            return new FragmentReceiptDetailBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_receipt_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_INCLUDEEVENTSELECTLIST: {
          if ("layout/include_event_select_list_0".equals(tag)) {
            return new IncludeEventSelectListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for include_event_select_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMADDONCHECKBOX: {
          if ("layout/item_addon_checkbox_0".equals(tag)) {
            return new ItemAddonCheckboxBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_addon_checkbox is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMADDONNUMBER: {
          if ("layout/item_addon_number_0".equals(tag)) {
            return new ItemAddonNumberBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_addon_number is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMADDONOPTION: {
          if ("layout/item_addon_option_0".equals(tag)) {
            return new ItemAddonOptionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_addon_option is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCASHIER: {
          if ("layout/item_cashier_0".equals(tag)) {
            return new ItemCashierBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_cashier is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCLOSING: {
          if ("layout/item_closing_0".equals(tag)) {
            return new ItemClosingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_closing is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMCOUNTRYNAME: {
          if ("layout/item_country_name_0".equals(tag)) {
            return new ItemCountryNameBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_country_name is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMEVENT: {
          if ("layout/item_event_0".equals(tag)) {
            return new ItemEventBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_event is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMNFCENCODERESULT: {
          if ("layout/item_nfc_encode_result_0".equals(tag)) {
            return new ItemNfcEncodeResultBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_nfc_encode_result is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMORDER: {
          if ("layout/item_order_0".equals(tag)) {
            return new ItemOrderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_order is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMORDERPOSITION: {
          if ("layout/item_order_position_0".equals(tag)) {
            return new ItemOrderPositionBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_order_position is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMPRODUCT: {
          if ("layout/item_product_0".equals(tag)) {
            return new ItemProductBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_product is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMRECEIPT: {
          if ("layout/item_receipt_0".equals(tag)) {
            return new ItemReceiptBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_receipt is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMRECEIPTLINE: {
          // The notouch tag builds ItemReceiptLineBindingNotouchImpl, and the plain tag builds
          // ItemReceiptLineBindingImpl; both come through the same local number 37.
          if ("layout-notouch/item_receipt_line_0".equals(tag)) {
            return new ItemReceiptLineBindingNotouchImpl(component, view);
          }
          if ("layout/item_receipt_line_0".equals(tag)) {
            return new ItemReceiptLineBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_receipt_line is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMRECEIPTPAYMENT: {
          if ("layout/item_receipt_payment_0".equals(tag)) {
            return new ItemReceiptPaymentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_receipt_payment is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSIGNATUREPROVIDER: {
          if ("layout/item_signatureprovider_0".equals(tag)) {
            return new ItemSignatureproviderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_signatureprovider is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSTRIPELOCATION: {
          if ("layout/item_stripe_location_0".equals(tag)) {
            return new ItemStripeLocationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_stripe_location is invalid. Received: " + tag);
        }
        case  LAYOUT_ITEMSTRIPEREADER: {
          // Last case, for local number 41; every number from 1 to 41 has a case above.
          if ("layout/item_stripe_reader_0".equals(tag)) {
            return new ItemStripeReaderBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_stripe_reader is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when the lookup gave 0, that is, the id is not one of this app's 41 layouts.
    // Null signals that this mapper has no binding for the id.
    return null;
  }

  /**
   * Array form, for layouts whose binding spans several root views. A null or empty array gives
   * null at once. For a known id, only the first view's tag is checked, and a null tag still
   * throws RuntimeException. No layout here has a case in this form, so every other path returns
   * null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    // Uses the same id table as the single-view form, so only this app's 41 layouts reach the tag
    // check.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only index 0 is read; the check above ensures that it exists.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // Returned both for unknown ids and for known ids with a non-null tag.
    return null;
  }

  /**
   * Maps a full tag string to its R.layout id, for example both layout/activity_welcome_0 and
   * layout-w840dp/activity_welcome_0 give R.layout.activity_welcome. A null or unknown tag gives
   * 0, which getDataBinder in turn treats as unknown.
   */
  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    // The first read of sKeys initialises the holder class and runs its static block, so the tag
    // table is built only when a tag is first looked up.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check guards the unboxing; without it, a tag missing from the map would throw
    // NullPointerException instead of yielding 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the name stored for a binding-variable id. For example, 4 gives cc and 28 gives total.
   * Ids outside 0 to 28 give null, because SparseArray.get returns null for missing keys.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // As with the tag table, the holder class and its names are initialised on the first call that
    // reaches this line.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Lists the androidx base adapters mapper and the eu.dalmedex.libpretixui.android mapper. Layouts
   * from those libraries are not in the tables of this class.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Each call builds a new list and new mapper instances; the capacity of 2 fits the two entries
    // added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new eu.dalmedex.libpretixui.android.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder for binding-variable names indexed by numeric id. The ids are consecutive from 0 to 28,
   * and the names after _all are sorted by character code, so uppercase letters come before
   * lowercase (cashExpected, cashSale, cashier).
   */
  private static class InnerBrLookup {
    /**
     * The capacity of 29 matches the 29 puts in the static block.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(29);

    static {
      // Id 0 is taken by _all, so the other names start at 1.
      sKeys.put(0, "_all");
      sKeys.put(1, "cashExpected");
      sKeys.put(2, "cashSale");
      sKeys.put(3, "cashier");
      sKeys.put(4, "cc");
      sKeys.put(5, "changeDiff");
      sKeys.put(6, "changeIn");
      sKeys.put(7, "changeInitial");
      sKeys.put(8, "changeOut");
      sKeys.put(9, "changedata");
      sKeys.put(10, "closing");
      sKeys.put(11, "currency");
      sKeys.put(12, "data");
      sKeys.put(13, "description");
      sKeys.put(14, "disclaimer2");
      sKeys.put(15, "disclaimer3");
      sKeys.put(16, "eventSlug");
      sKeys.put(17, "extendedStatus");
      sKeys.put(18, "item");
      sKeys.put(19, "line");
      sKeys.put(20, "location");
      sKeys.put(21, "open");
      sKeys.put(22, "order");
      sKeys.put(23, "queryMatch");
      sKeys.put(24, "reader");
      sKeys.put(25, "receipt");
      sKeys.put(26, "result");
      sKeys.put(27, "sp");
      sKeys.put(28, "total");
    }
  }

  /**
   * Holder mapping full tag strings to R.layout ids. Its 47 entries cover 41 layouts because 6
   * tags are extra qualified variants: two for activity_event_select, one for activity_welcome,
   * two for fragment_receipt_confirmation and one for item_receipt_line.
   */
  private static class InnerLayoutIdLookup {
    /**
     * The initial capacity equals the 47 entries put below.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(47);

    static {
      sKeys.put("layout/activity_customerdisplay_0", eu.dalmedex.pretixpos.R.layout.activity_customerdisplay);
      sKeys.put("layout/activity_event_select_0", eu.dalmedex.pretixpos.R.layout.activity_event_select);
      // Variant tags map to the same id as the plain tag, so getLayoutId alone cannot tell
      // variants apart; getDataBinder compares the tag again for that.
      sKeys.put("layout-h840dp-port/activity_event_select_0", eu.dalmedex.pretixpos.R.layout.activity_event_select);
      sKeys.put("layout-w840dp/activity_event_select_0", eu.dalmedex.pretixpos.R.layout.activity_event_select);
      sKeys.put("layout/activity_fiscal_atrustcloud_setup_0", eu.dalmedex.pretixpos.R.layout.activity_fiscal_atrustcloud_setup);
      sKeys.put("layout/activity_fiscal_country_select_0", eu.dalmedex.pretixpos.R.layout.activity_fiscal_country_select);
      sKeys.put("layout/activity_fiscal_pelmera_setup_0", eu.dalmedex.pretixpos.R.layout.activity_fiscal_pelmera_setup);
      sKeys.put("layout/activity_fiscal_dieboldnixdorfnetwork_setup_0", eu.dalmedex.pretixpos.R.layout.activity_fiscal_dieboldnixdorfnetwork_setup);
      sKeys.put("layout/activity_fiscal_epsonnetwork_setup_0", eu.dalmedex.pretixpos.R.layout.activity_fiscal_epsonnetwork_setup);
      sKeys.put("layout/activity_fiscal_swissbit_setup_0", eu.dalmedex.pretixpos.R.layout.activity_fiscal_swissbit_setup);
      sKeys.put("layout/activity_fiscaldevicetype_select_0", eu.dalmedex.pretixpos.R.layout.activity_fiscaldevicetype_select);
      sKeys.put("layout/activity_login_pin_0", eu.dalmedex.pretixpos.R.layout.activity_login_pin);
      sKeys.put("layout/activity_operation_cash_0", eu.dalmedex.pretixpos.R.layout.activity_operation_cash);
      sKeys.put("layout/activity_operation_closing_0", eu.dalmedex.pretixpos.R.layout.activity_operation_closing);
      sKeys.put("layout/activity_operation_input_0", eu.dalmedex.pretixpos.R.layout.activity_operation_input);
      sKeys.put("layout/activity_operation_scan_0", eu.dalmedex.pretixpos.R.layout.activity_operation_scan);
      sKeys.put("layout/activity_seating_0", eu.dalmedex.pretixpos.R.layout.activity_seating);
      sKeys.put("layout/activity_stripelocation_find_0", eu.dalmedex.pretixpos.R.layout.activity_stripelocation_find);
      sKeys.put("layout/activity_stripereader_find_0", eu.dalmedex.pretixpos.R.layout.activity_stripereader_find);
      sKeys.put("layout/activity_successful_balance_0", eu.dalmedex.pretixpos.R.layout.activity_successful_balance);
      sKeys.put("layout/activity_successful_closing_0", eu.dalmedex.pretixpos.R.layout.activity_successful_closing);
      // Both activity_welcome tags lead to R.layout.activity_welcome and then to local number 20,
      // where the tag picks the W840dp or the plain class.
      sKeys.put("layout-w840dp/activity_welcome_0", eu.dalmedex.pretixpos.R.layout.activity_welcome);
      sKeys.put("layout/activity_welcome_0", eu.dalmedex.pretixpos.R.layout.activity_welcome);
      sKeys.put("layout/fragment_order_detail_0", eu.dalmedex.pretixpos.R.layout.fragment_order_detail);
      sKeys.put("layout-w480dp/fragment_receipt_confirmation_0", eu.dalmedex.pretixpos.R.layout.fragment_receipt_confirmation);
      sKeys.put("layout/fragment_receipt_confirmation_0", eu.dalmedex.pretixpos.R.layout.fragment_receipt_confirmation);
      sKeys.put("layout-w480dp-h550dp/fragment_receipt_confirmation_0", eu.dalmedex.pretixpos.R.layout.fragment_receipt_confirmation);
      sKeys.put("layout/fragment_receipt_detail_0", eu.dalmedex.pretixpos.R.layout.fragment_receipt_detail);
      sKeys.put("layout/include_event_select_list_0", eu.dalmedex.pretixpos.R.layout.include_event_select_list);
      sKeys.put("layout/item_addon_checkbox_0", eu.dalmedex.pretixpos.R.layout.item_addon_checkbox);
      sKeys.put("layout/item_addon_number_0", eu.dalmedex.pretixpos.R.layout.item_addon_number);
      sKeys.put("layout/item_addon_option_0", eu.dalmedex.pretixpos.R.layout.item_addon_option);
      sKeys.put("layout/item_cashier_0", eu.dalmedex.pretixpos.R.layout.item_cashier);
      sKeys.put("layout/item_closing_0", eu.dalmedex.pretixpos.R.layout.item_closing);
      sKeys.put("layout/item_country_name_0", eu.dalmedex.pretixpos.R.layout.item_country_name);
      sKeys.put("layout/item_event_0", eu.dalmedex.pretixpos.R.layout.item_event);
      sKeys.put("layout/item_nfc_encode_result_0", eu.dalmedex.pretixpos.R.layout.item_nfc_encode_result);
      sKeys.put("layout/item_order_0", eu.dalmedex.pretixpos.R.layout.item_order);
      sKeys.put("layout/item_order_position_0", eu.dalmedex.pretixpos.R.layout.item_order_position);
      sKeys.put("layout/item_product_0", eu.dalmedex.pretixpos.R.layout.item_product);
      sKeys.put("layout/item_receipt_0", eu.dalmedex.pretixpos.R.layout.item_receipt);
      // The notouch tag resolves to the same id as the plain item_receipt_line tag on the next
      // line.
      sKeys.put("layout-notouch/item_receipt_line_0", eu.dalmedex.pretixpos.R.layout.item_receipt_line);
      sKeys.put("layout/item_receipt_line_0", eu.dalmedex.pretixpos.R.layout.item_receipt_line);
      sKeys.put("layout/item_receipt_payment_0", eu.dalmedex.pretixpos.R.layout.item_receipt_payment);
      sKeys.put("layout/item_signatureprovider_0", eu.dalmedex.pretixpos.R.layout.item_signatureprovider);
      sKeys.put("layout/item_stripe_location_0", eu.dalmedex.pretixpos.R.layout.item_stripe_location);
      // Each tag here must equal, character for character, a string tested in getDataBinder's
      // switch. A tag listed here but missing there would resolve to a known id and then throw
      // IllegalArgumentException.
      sKeys.put("layout/item_stripe_reader_0", eu.dalmedex.pretixpos.R.layout.item_stripe_reader);
    }
  }
}
