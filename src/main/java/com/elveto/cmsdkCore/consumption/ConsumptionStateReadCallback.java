package com.elveto.cmsdkCore.consumption;

/**
 * Gets the result of a consumption state read on the main thread.
 */
public interface ConsumptionStateReadCallback {

    void onConsumptionStateReadSuccess(ConsumptionStateReadHolder holder);

    void onConsumptionStateReadFailure();
}
