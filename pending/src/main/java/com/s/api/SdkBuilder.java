/*
 * Fluent builder contract for an Sdk: each setter returns an SdkBuilder so calls can be chained,
 * and build turns the collected settings into an Sdk or throws SdkException.
 */
package com.s.api;

import com.s.errors.SdkException;
import com.s.logging.LogLevel;

import java.util.List;

public interface SdkBuilder {
    Sdk build() throws SdkException;

    SdkBuilder setSupportedSchemes(List<SupportedScheme> list);

    SdkBuilder setConfiguration(Configuration configuration);

    SdkBuilder setCoreSettings(CoreSettings core);

    SdkBuilder setTlvNode(TlvNode core);

    SdkBuilder setLogLevel(LogLevel core);

    SdkBuilder setReport(Report report);

    SdkBuilder setCardHandler(CardHandler card);
}
