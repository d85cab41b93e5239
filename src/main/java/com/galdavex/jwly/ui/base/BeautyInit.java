/*
 * Declares an empty public class with no fields or methods.
 */
package com.galdavex.jwly.ui.base;

public class BeautyInit {
}
