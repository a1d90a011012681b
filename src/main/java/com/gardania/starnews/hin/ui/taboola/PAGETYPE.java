package com.gardania.starnews.hin.ui.taboola;

import kotlin.enums.a_2;

public enum PAGETYPE {
    article,
    photo,
    home,
    category,
    video,
    tvshows;

    /**
     * Built once from values(), in declaration order. The lowercase constant names are what name()
     * returns.
     */
    private static final q7.a_2 entries = a_2.a(values());
}
