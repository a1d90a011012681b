package com.gardania.starnews.hin.model.recosense;

import java.util.List;

/** One rail of the recommendation service's answer: its name and its items. */
public class RecoSenseModel {


    public String railName;
    public List<Reco_Item> items;
}
