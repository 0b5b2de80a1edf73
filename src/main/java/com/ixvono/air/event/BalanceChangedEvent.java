package com.ixvono.air.event;

/**
 * Posted on the EventBus after a top-up was paid (or is in process); balance views reload on it.
 */
public class BalanceChangedEvent {
}
