/*
 * Carries the changed user's uid, fixed at construction; no getter is declared.
 */
package com.ixvono.air.event;

/**
 * Posted on the EventBus after the user with this uid was followed, unfollowed or edited; lists
 * showing users reload on it.
 */
public class UserChangedEvent {

    private final String uid;

    public UserChangedEvent(String uid) {
        this.uid = uid;
    }
}
