package com.gardania.starnews.hin.GhantiBajao.Utils;

/** The bell's host screen: shows the view the bell moves to. */
public interface GhantiBajaoCallBack {

    void showGhantiView(ViewState viewState);
}
