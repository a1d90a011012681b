package com.gardania.starnews.hin.listener;

/**
 * this is generic listener class
 * this class use for to get call back from other classes
 *
 * @param <T>
 */
public interface ABPCallBackHelper<T> {
    /**
     * Receives the result of type T once the other class has it.
     */
    public void onABPCallBackResult(T result);
}
