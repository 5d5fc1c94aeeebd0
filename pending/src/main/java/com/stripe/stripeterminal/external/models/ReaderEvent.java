package com.stripe.stripeterminal.external.models;

/**
 * Values representing the type of change to the reader state.
 * The state is ignored when passed into a method.
 *
 * @see com.stripe.stripeterminal.external.callable.ReaderListener#onReportReaderEvent(ReaderEvent)
 */
public enum ReaderEvent {
  /**
   * Only insertion and removal events exist; there is no tap or swipe constant.
   */
  CARD_INSERTED,
  CARD_REMOVED
}
