/*
 * Stand-in for the Colombia ad SDK's ad item (not served; ads are not rebuilt): the SDK never
 * delivers one, so it carries nothing.
 */
package com.til.colombia.android.service;

public class Item {
}
