/*
 * Empty package-private class with no fields, methods or behaviour.
 */
package com.ixvono.air.ui.live;

class LiveEmptyMarker {}
