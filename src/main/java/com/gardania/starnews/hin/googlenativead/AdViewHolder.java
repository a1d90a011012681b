/*
 * Common base that lets ad fetchers hide or show an ad's view.
 */
package com.gardania.starnews.hin.googlenativead;

public abstract class AdViewHolder {
   public abstract void hideView();
   public abstract void showView();
}
