package com.gardania.starnews.hin.model.recosense;

/** One recommended item of a rail: its id, type (article, gallery, video…) and title. */
public class Reco_Item {


    public String itemId;
    public String itemType;
    public String title;
    public String railName;
    
    public String getRailName() {
        return railName;
    }
}
