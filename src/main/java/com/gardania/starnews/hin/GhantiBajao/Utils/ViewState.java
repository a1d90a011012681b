package com.gardania.starnews.hin.GhantiBajao.Utils;

/** The bell's three views: the bell button, its form, and the thank-you note. */
public enum ViewState {
    GHANTI_BUTTON_VIEW,
    FORM_VIEW,
    THANKYOU_VIEW
}
