package com.gardania.starnews.hin.model.liveblogs;

/** A live blog entry quoting someone, with the quote's author and a caricature. */
public class QuotesModel extends CommonValues {
    private String data_quote;
    private String data_quote_by;
    private String caricature_image_url;

    public String getData_quote() {
        return data_quote;
    }

    public String getData_quote_by() {
        return data_quote_by;
    }

    public String getCaricature_image_url() {
        return caricature_image_url;
    }
}
