/*
 * Holds typed references to the views of the signature layout so callers can reach them without
 * repeated lookups. A binding comes either from one of the inflate overloads, which both end in
 * bind, or from calling bind on a root that is already inflated. bind resolves all eighteen child
 * views by ID in a fixed order. At the first one absent it throws with that ID's resource name.
 * Only when every view is found does it pass them, with the root cast to LinearLayout, to the
 * private constructor, so every public field of a built instance is non-null.
 */
package com.fenvevo.merchant.reader.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.fenvevo.designlib.circuitui.components.SumUpButton;
import com.fenvevo.merchant.reader.R;
import com.fenvevo.merchant.reader.ui.views.SignatureView;

/**
 * Instances are built only through bind, so every public field refers to a view found under the
 * same root that getRoot returns.
 */
public final class SumupFragmentSignatureViewBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, whose override narrows the return type to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView businessName;

  @NonNull
  public final SumUpButton buttonConfirm;

  @NonNull
  public final SumUpButton buttonLegalTextCloseTerms;

  @NonNull
  public final ImageView cardScheme;

  @NonNull
  public final TextView ccNumber;

  @NonNull
  public final View divider;

  @NonNull
  public final LinearLayout inputLayout;

  @NonNull
  public final RelativeLayout layoutLegalText;

  @NonNull
  public final ScrollView layoutLongLegalText;

  @NonNull
  public final WebView legalText;

  @NonNull
  public final WebView longLegalText;

  @NonNull
  public final TextView parceladosAmount;

  @NonNull
  public final TextView payedToLabel;

  @NonNull
  public final TextView shortLegalText;

  @NonNull
  public final LinearLayout signatureFooter;

  @NonNull
  public final RelativeLayout signatureHeader;

  @NonNull
  public final RelativeLayout signatureLayoutContent;

  @NonNull
  public final SignatureView signatureWidgetView;

  /**
   * Only stores references and performs no checks. It relies on bind having rejected missing views
   * before calling it.
   */
  private SumupFragmentSignatureViewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView businessName, @NonNull SumUpButton buttonConfirm,
      @NonNull SumUpButton buttonLegalTextCloseTerms, @NonNull ImageView cardScheme,
      @NonNull TextView ccNumber, @NonNull View divider, @NonNull LinearLayout inputLayout,
      @NonNull RelativeLayout layoutLegalText, @NonNull ScrollView layoutLongLegalText,
      @NonNull WebView legalText, @NonNull WebView longLegalText,
      @NonNull TextView parceladosAmount, @NonNull TextView payedToLabel,
      @NonNull TextView shortLegalText, @NonNull LinearLayout signatureFooter,
      @NonNull RelativeLayout signatureHeader, @NonNull RelativeLayout signatureLayoutContent,
      @NonNull SignatureView signatureWidgetView) {
    this.rootView = rootView;
    this.businessName = businessName;
    this.buttonConfirm = buttonConfirm;
    this.buttonLegalTextCloseTerms = buttonLegalTextCloseTerms;
    this.cardScheme = cardScheme;
    this.ccNumber = ccNumber;
    this.divider = divider;
    this.inputLayout = inputLayout;
    this.layoutLegalText = layoutLegalText;
    this.layoutLongLegalText = layoutLongLegalText;
    this.legalText = legalText;
    this.longLegalText = longLegalText;
    this.parceladosAmount = parceladosAmount;
    this.payedToLabel = payedToLabel;
    this.shortLegalText = shortLegalText;
    this.signatureFooter = signatureFooter;
    this.signatureHeader = signatureHeader;
    this.signatureLayoutContent = signatureLayoutContent;
    this.signatureWidgetView = signatureWidgetView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the inflater has no container from which to build layout parameters for
   * the root element.
   */
  @NonNull
  public static SumupFragmentSignatureViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SumupFragmentSignatureViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching the view, while parent is still used to
    // build the root's layout parameters. Attaching, if asked for, happens afterwards through
    // addView.
    View root = inflater.inflate(R.layout.sumup_fragment_signature_view, parent, false);
    // Requires a non-null parent whenever attachToParent is true, since addView is then called on
    // it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Expects rootView to be this layout's LinearLayout root. Any other root type fails the cast at
   * construction with a ClassCastException, after all lookups have succeeded.
   */
  @NonNull
  public static SumupFragmentSignatureViewBinding bind(@NonNull View rootView) {
    // On a missing required view, id holds that view's ID.
    int id;
    // Each lookup assigns id before searching, so breaking out leaves id naming exactly the view
    // that failed. With several views missing, only the first in order is reported: business_name
    // is reported before button_confirm, for example.
    missingId: {
      id = R.id.business_name;
      // findChildViewById searches rootView's descendants for the ID and returns null when none
      // matches.
      TextView businessName = ViewBindings.findChildViewById(rootView, id);
      if (businessName == null) {
        break missingId;
      }

      id = R.id.button_confirm;
      SumUpButton buttonConfirm = ViewBindings.findChildViewById(rootView, id);
      if (buttonConfirm == null) {
        break missingId;
      }

      id = R.id.button_legal_text_close_terms;
      SumUpButton buttonLegalTextCloseTerms = ViewBindings.findChildViewById(rootView, id);
      if (buttonLegalTextCloseTerms == null) {
        break missingId;
      }

      id = R.id.card_scheme;
      ImageView cardScheme = ViewBindings.findChildViewById(rootView, id);
      if (cardScheme == null) {
        break missingId;
      }

      id = R.id.cc_number;
      TextView ccNumber = ViewBindings.findChildViewById(rootView, id);
      if (ccNumber == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.input_layout;
      LinearLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      id = R.id.layout_legal_text;
      RelativeLayout layoutLegalText = ViewBindings.findChildViewById(rootView, id);
      if (layoutLegalText == null) {
        break missingId;
      }

      id = R.id.layout_long_legal_text;
      ScrollView layoutLongLegalText = ViewBindings.findChildViewById(rootView, id);
      if (layoutLongLegalText == null) {
        break missingId;
      }

      id = R.id.legal_text;
      WebView legalText = ViewBindings.findChildViewById(rootView, id);
      if (legalText == null) {
        break missingId;
      }

      id = R.id.long_legal_text;
      WebView longLegalText = ViewBindings.findChildViewById(rootView, id);
      if (longLegalText == null) {
        break missingId;
      }

      id = R.id.parcelados_amount;
      TextView parceladosAmount = ViewBindings.findChildViewById(rootView, id);
      if (parceladosAmount == null) {
        break missingId;
      }

      id = R.id.payed_to_label;
      TextView payedToLabel = ViewBindings.findChildViewById(rootView, id);
      if (payedToLabel == null) {
        break missingId;
      }

      id = R.id.short_legal_text;
      TextView shortLegalText = ViewBindings.findChildViewById(rootView, id);
      if (shortLegalText == null) {
        break missingId;
      }

      id = R.id.signature_footer;
      LinearLayout signatureFooter = ViewBindings.findChildViewById(rootView, id);
      if (signatureFooter == null) {
        break missingId;
      }

      id = R.id.signature_header;
      RelativeLayout signatureHeader = ViewBindings.findChildViewById(rootView, id);
      if (signatureHeader == null) {
        break missingId;
      }

      id = R.id.signature_layout_content;
      RelativeLayout signatureLayoutContent = ViewBindings.findChildViewById(rootView, id);
      if (signatureLayoutContent == null) {
        break missingId;
      }

      id = R.id.signature_widget_view;
      SignatureView signatureWidgetView = ViewBindings.findChildViewById(rootView, id);
      if (signatureWidgetView == null) {
        break missingId;
      }

      // Reached only when all eighteen lookups returned a view.
      return new SumupFragmentSignatureViewBinding((LinearLayout) rootView, businessName,
          buttonConfirm, buttonLegalTextCloseTerms, cardScheme, ccNumber, divider, inputLayout,
          layoutLegalText, layoutLongLegalText, legalText, longLegalText, parceladosAmount,
          payedToLabel, shortLegalText, signatureFooter, signatureHeader, signatureLayoutContent,
          signatureWidgetView);
    }
    // getResourceName turns the integer ID into its full resource name, so the message names the
    // missing view readably.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
