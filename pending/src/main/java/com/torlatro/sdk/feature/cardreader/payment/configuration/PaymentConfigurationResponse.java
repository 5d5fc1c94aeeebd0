/*
 * Value objects for a parsed payment configuration. The top-level response carries a code, an
 * account type selection flag, per-reader settings in a raw Map, and installment settings, with
 * nested types for gratuity, installments and offline mode. Each field is set once in a
 * constructor and returned unchanged by its getter. Lists, the map and the options array are
 * stored by reference without copying, so the caller that built them and every reader of the
 * getters share the same instances.
 */
package com.torlatro.sdk.feature.cardreader.payment.configuration;

import java.util.List;
import java.util.Map;

public final class PaymentConfigurationResponse {
    private final boolean accountTypeSelectionEnabled;
    private final int code;
    private final InstallmentsConfiguration installments;
    /**
     * Raw Map, so its key and value types go unchecked at compile time, and callers must cast
     * whatever they take out of it.
     */
    private final Map readersPaymentConfiguration;

    /**
     * Argument order differs from field order: code comes first, then the flag, the map, and
     * installments last. Callers must keep this order.
     */
    public PaymentConfigurationResponse(int code, boolean accountTypeSelectionEnabled, Map readersPaymentConfiguration, InstallmentsConfiguration installments) {
        this.code = code;
        this.accountTypeSelectionEnabled = accountTypeSelectionEnabled;
        this.readersPaymentConfiguration = readersPaymentConfiguration;
        this.installments = installments;
    }

    public final boolean getAccountTypeSelectionEnabled() {
        return this.accountTypeSelectionEnabled;
    }

    public final int getCode() {
        return this.code;
    }

    public final InstallmentsConfiguration getInstallments() {
        return this.installments;
    }

    public final Map getReadersPaymentConfiguration() {
        return this.readersPaymentConfiguration;
    }

    /**
     * Gratuity settings for one reader: whether gratuity is offered, the selected style name, the
     * styles on offer, and a currency exponent.
     */
    public static final class GratuityConfiguration {
        private final List availableStyles;
        /**
         * Held as a String rather than a number, so a caller that needs the exponent for
         * arithmetic must parse it first.
         */
        private final String currencyExponent;
        private final boolean isGratuityAvailable;
        private final String style;

        public GratuityConfiguration(boolean isGratuityAvailable, String style, List availableStyles, String currencyExponent) {
            this.isGratuityAvailable = isGratuityAvailable;
            this.style = style;
            this.availableStyles = availableStyles;
            this.currencyExponent = currencyExponent;
        }

        public final List getAvailableStyles() {
            return this.availableStyles;
        }

        public final String getCurrencyExponent() {
            return this.currencyExponent;
        }

        public final String getStyle() {
            return this.style;
        }

        public final boolean isGratuityAvailable() {
            return this.isGratuityAvailable;
        }
    }

    /**
     * Describes one gratuity style: whether cent amounts are allowed, its default percentage list,
     * and a minimum version string.
     */
    public static final class GratuityStyle {
        private final boolean allowCents;
        /**
         * Raw List, so the element type of the percentages is not fixed here.
         */
        private final List defaultPercentages;
        private final String minimumVersion;
        private final String style;

        public GratuityStyle(String style, boolean allowCents, List defaultPercentages, String minimumVersion) {
            this.style = style;
            this.allowCents = allowCents;
            this.defaultPercentages = defaultPercentages;
            this.minimumVersion = minimumVersion;
        }

        public final boolean getAllowCents() {
            return this.allowCents;
        }

        public final List getDefaultPercentages() {
            return this.defaultPercentages;
        }

        public final String getMinimumVersion() {
            return this.minimumVersion;
        }

        public final String getStyle() {
            return this.style;
        }
    }

    public static final class InstallmentsConfiguration {
        private final int minAmount;
        /**
         * getOptions returns this same array, so a caller that writes into it changes the state of
         * this object.
         */
        private final int[] options;

        public InstallmentsConfiguration(int[] options, int minAmount) {
            this.options = options;
            this.minAmount = minAmount;
        }

        public final int getMinAmount() {
            return this.minAmount;
        }

        public final int[] getOptions() {
            return this.options;
        }
    }

    public static final class OfflineConfiguration {
        private final boolean isEnabled;

        public OfflineConfiguration(boolean isEnabled) {
            this.isEnabled = isEnabled;
        }
    }

    /**
     * Pairs the gratuity and offline settings for a single reader.
     */
    public static final class ReaderPaymentConfiguration {
        private final GratuityConfiguration gratuityConfiguration;
        private final OfflineConfiguration offlineConfiguration;

        public ReaderPaymentConfiguration(GratuityConfiguration gratuityConfiguration, OfflineConfiguration offlineConfiguration) {
            this.gratuityConfiguration = gratuityConfiguration;
            this.offlineConfiguration = offlineConfiguration;
        }

        public final GratuityConfiguration getGratuityConfiguration() {
            return this.gratuityConfiguration;
        }
    }
}
