/*
 * Two poll layout variants, with entries wrapping values() as Kotlin enum entries.
 */
package com.gardania.starnews.hin;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum PollDesignType {
    POLL,
    POLL_2;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}
