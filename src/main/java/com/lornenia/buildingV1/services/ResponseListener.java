package com.lornenia.buildingV1.services;

/**
 * Receives the body of a request that ServerRequest answered with 200.
 */
public interface ResponseListener {
    void onResponse(int requestType, String statusCode, String response);
}
