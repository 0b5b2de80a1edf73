package com.ixvono.air.event;

/**
 * Posted on the EventBus after the income info was fetched again; the income screen reloads on it.
 */
public class IncomeUpdateEvent {
}
