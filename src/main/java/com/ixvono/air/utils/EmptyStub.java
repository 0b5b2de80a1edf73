/*
 * Declares an empty package-private class with no members or behaviour.
 */
package com.ixvono.air.utils;

class EmptyStub {}
