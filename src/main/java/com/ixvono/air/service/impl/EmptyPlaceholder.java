/*
 * Declares an empty package-private class that has no members and no behavior.
 */
package com.ixvono.air.service.impl;

class EmptyPlaceholder {}
