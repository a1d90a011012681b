/*
 * Enum listing six page kinds, with a cached entries list built from values().
 */
package com.gardania.starnews.hin.ui.taboola;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum PAGETYPE {
    article,
    photo,
    home,
    category,
    video,
    tvshows;

    private static final EnumEntries<PAGETYPE> entries = EnumEntriesKt.enumEntries(values());
}
