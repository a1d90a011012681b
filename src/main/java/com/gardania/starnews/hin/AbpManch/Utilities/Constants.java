package com.gardania.starnews.hin.AbpManch.Utilities;

/** The Manch and recommendation services' keys. */
public final class Constants {

    private Constants() {
    }

    /** The recommendation service's access token (a key of the service, not held here). */
    public interface RecoSense {
        String AUTH_TOKEN = "YOUR_RECOSENSE_AUTH_TOKEN";
    }
}
