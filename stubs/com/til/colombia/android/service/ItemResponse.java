/*
 * Stand-in for the Colombia ad SDK's response of ad items (not served; ads are not rebuilt): the
 * SDK never delivers one, so it carries nothing.
 */
package com.til.colombia.android.service;

public class ItemResponse {
}
