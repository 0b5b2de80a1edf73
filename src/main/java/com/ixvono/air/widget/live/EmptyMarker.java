/*
 * Declares an empty package-private class with no fields or methods of its own.
 */
package com.ixvono.air.widget.live;

class EmptyMarker {}
