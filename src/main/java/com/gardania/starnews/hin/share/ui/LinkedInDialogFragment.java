/*
 * Declares an empty class with no fields or methods.
 */
package com.gardania.starnews.hin.share.ui;

public class LinkedInDialogFragment {}
