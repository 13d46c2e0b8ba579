package io.dcloud.feature.uniapp.bridge;

/**
 * Stand-in for the uni-app host (a host program that is not served): a JS function handed to a
 * module, implemented by whoever plays JS.
 */
public interface UniJSCallback {
    void invokeAndKeepAlive(Object data);
}
