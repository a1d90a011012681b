/*
 * An empty final class that has no fields and no methods.
 */
package com.sytaro.models;

public final class Headers {
}
