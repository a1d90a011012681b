package com.gardania.starnews.hin.AbpManch.Utilities;

import com.gardania.starnews.hin.util.Util;

/** The Manch feed's language: its numeric id (the feed's langId) and its name. */
public final class AppState {

    public static int selectedLanguageId = Integer.parseInt(Util.getLangId());
    public static String languageInText = Util.getCurrentChannelId();

    private AppState() {
    }

    public static int getSelectedLanguageId() {
        return selectedLanguageId;
    }
}
