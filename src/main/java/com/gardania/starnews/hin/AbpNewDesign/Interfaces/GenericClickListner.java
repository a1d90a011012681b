package com.gardania.starnews.hin.AbpNewDesign.Interfaces;

/** A click with nothing to hand on. */
public interface GenericClickListner {

    void onclick();
}
