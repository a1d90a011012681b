package com.gardania.starnews.hin.listener;

/** Tells the host which button of a dialog (by view id) was pressed. */
public interface OnButtonClicked {

    void onButtonCLick(int viewID);
}
