/*
 * Receives one value of type T, such as a placement name or a paid-event JSON string.
 */
package com.zensarel.unity.ad;

interface CallBack<T> {
    void call(T value);
}
