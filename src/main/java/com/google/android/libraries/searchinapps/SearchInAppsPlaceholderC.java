/*
 * Declares an empty abstract class with no fields or methods.
 */
package com.google.android.libraries.searchinapps;

public abstract class SearchInAppsPlaceholderC {}
