/*
 * Fills a selection screen: a header, an optional subheader, the item list with its selection
 * callback, an optional back button and an optional support text, then moves accessibility focus
 * to the heading. The ten-argument bind turns a bit mask into a null support text and delegates to
 * the eight-argument bind, which does all the work.
 */
package com.garvatro.selection;

import android.view.View;

import com.garvatro.databinding.SelectionScreenBinding;
import com.garvatro.resources.StringResource;
import com.garvatro.resources.ViewHelpers;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class SelectionBinder {
    // Default-argument entry point: when bit 0x40 of mask is set, no support text is shown
    public static void bind(
            SelectionScreenBinding b,
            StringResource primary,
            SelectionTexts.Subtitle secondary,
            List<? extends SelectionItem> accountItems,
            boolean backEnabled,
            Function0<Unit> onInfoTapped,
            Function1<? super SelectionItem, Unit> onAccountSelected,
            StringResource advanced,
            int mask,
            Object unused) {
        // Only bit 0x40 is tested: mask 0x41 gives 0x40, which is nonzero, so null is passed,
        // while mask 0x01 gives 0, so advanced is passed as given. The last parameter is never
        // read.
        bind(b, primary, secondary, accountItems, backEnabled, onInfoTapped, onAccountSelected,
                (mask & 0x40) != 0 ? null : advanced);
    }

    public static final void bind(
            @NotNull SelectionScreenBinding binding,
            @NotNull final StringResource primaryText,
            @Nullable final SelectionTexts.Subtitle secondaryText,
            @NotNull final List<? extends SelectionItem> items,
            final boolean backButtonEnabled,
            @NotNull final Function0<Unit> onBackButtonClicked,
            @NotNull final Function1<? super SelectionItem, Unit> onAccountSelected,
            @Nullable final StringResource advancedText) {
        binding.header.setText(primaryText.resolve(binding.getRootFrame().getContext()));

        String secondary = secondaryText != null
                ? secondaryText.resolve(binding.getRootFrame().getContext())
                : null;
        // A null subtitle, or a null resolved string, hides the subheader with INVISIBLE so its
        // space stays, and clears the text so an earlier binding's text does not remain.
        if (secondary == null) {
            binding.subheader.setVisibility(View.INVISIBLE);
            binding.subheader.setText("");
        } else {
            binding.subheader.setVisibility(View.VISIBLE);
            binding.subheader.setText(secondary);
        }

        ItemListView itemList = binding.selections;
        itemList.setItems(items);
        itemList.setOnSelectionCallback(onAccountSelected);

        ViewHelpers.bindOptionalClick(binding.backInclude.button, backButtonEnabled, onBackButtonClicked);

        // Set support text
        String advancedTextBuild = advancedText != null ?
                advancedText.resolve(binding.getRootFrame().getContext()) : null;
        if (advancedTextBuild != null) {
            binding.supportInclude.getRoot().setVisibility(View.VISIBLE);
            binding.supportInclude.text.setText(advancedTextBuild);
        } else {
            // Unlike the subheader, the support block uses GONE and keeps its old text, so it
            // takes no space when absent.
            binding.supportInclude.getRoot().setVisibility(View.GONE);
        }

        // Focus on the header
        ViewHelpers.requestAccessibilityFocus(binding.heading);
    }

}
