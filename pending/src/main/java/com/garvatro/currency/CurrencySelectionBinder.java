/*
 * Fills a currency selection screen with three rate and disclosure labels, a retry button, and two
 * currency buttons that each report a fixed choice to one callback. bind resolves every label
 * against the root view's context and styles both buttons through setupButton. It then wires the
 * click listeners and ends by moving accessibility focus to the heading. setupButton sizes and
 * places a start icon and later removes its tint through clearIconTint.
 */
package com.garvatro.currency;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

import com.garvatro.databinding.CurrencySelectionBinding;
import com.garvatro.resources.ViewHelpers;
import com.s.kr.PrimaryButton;
import com.google.android.material.button.MaterialButton;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;

public final class CurrencySelectionBinder {
    private static final void setupButton(@NotNull PrimaryButton button, @DrawableRes int icon, String label) {
        button.setText(StringsKt.trim(label).toString());

        // Sizes are in dp and are converted with the display density, then truncated by the int
        // cast; at density 2.0 the icon is 64 px and the gap 24 px, and at 1.5 they are 48 px and
        // 18 px.
        float density = button.getContext().getResources().getDisplayMetrics().density;
        int iconSizePx = (int) (32 * density);
        int iconPaddingPx = (int) (12 * density);

        MaterialButton mb = button.getButton();
        mb.setIconSize(iconSizePx);
        mb.setIconGravity(MaterialButton.ICON_GRAVITY_START);

        // Only the end padding changes, growing by the icon width plus the 12 dp gap, while start,
        // top and bottom keep their current values; at density 2.0 the end padding grows by 88 px.
        mb.setPaddingRelative(mb.getPaddingStart(),
                mb.getPaddingTop(),
                mb.getPaddingEnd() + iconSizePx + iconPaddingPx,
                mb.getPaddingBottom());

        mb.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT));

        mb.setIcon(ContextCompat.getDrawable(mb.getContext(), icon));
        // The tint is cleared in a runnable posted to the button's queue, so it runs after this
        // call returns rather than right after setIcon.
        mb.post(() -> clearIconTint(mb));
    }

   private static final void clearIconTint(@NotNull MaterialButton mb) {
       mb.setIconTint(null);
   }

    public static final void bind(@NotNull CurrencySelectionBinding binding,
                                         @NotNull LabelTypes.CurrencyText primaryCurrencyText,
                                         @NotNull LabelTypes.CurrencyText secondaryCurrencyText,
                                         @DrawableRes int primaryCurrencyIcon,
                                         @DrawableRes int secondaryCurrencyIcon,
                                         @NotNull LabelTypes.ExchangeRateText exchangeRateLabel,
                                         @NotNull LabelTypes.ConversionRateText label,
                                         @NotNull LabelTypes.DisclosureLabel exchangeRateDisclosureLabel,
                                         boolean toggleSupported,
                                         @NotNull Function0<Unit> onExchangeRateRetry,
                                         @NotNull Function1<? super CurrencyChoice, Unit> onCurrencySelected) {
        binding.retryInclude.button.setOnClickListener(view -> onExchangeRateRetry.invoke());
        // INVISIBLE rather than GONE keeps the retry button's space in the layout when toggling is
        // not supported.
        binding.retryInclude.getRoot().setVisibility(toggleSupported ? View.VISIBLE : View.INVISIBLE);
        binding.conversionRate.setText(label.resolve(binding.getRoot().getContext()));
        binding.exchangeRate.setText(exchangeRateLabel.resolve(binding.getRoot().getContext()));
        binding.disclosure.setText(exchangeRateDisclosureLabel.resolve(binding.getRoot().getContext()));

        PrimaryButton firstButton = binding.primaryCurrencyButton;
        setupButton(firstButton, primaryCurrencyIcon, primaryCurrencyText.resolve(binding.getRoot().getContext()));
        // Each button passes its own singleton choice, so the shared callback tells the two
        // buttons apart only by that argument.
        firstButton.setOnClickListener(view -> onCurrencySelected.invoke(CurrencyChoice.Primary.INSTANCE));

        PrimaryButton secondButton = binding.secondaryCurrencyButton;
        setupButton(secondButton, secondaryCurrencyIcon, secondaryCurrencyText.resolve(binding.getRoot().getContext()));
        secondButton.setOnClickListener(view -> onCurrencySelected.invoke(CurrencyChoice.Secondary.INSTANCE));

        ViewHelpers.requestAccessibilityFocus(binding.heading);
    }
}
