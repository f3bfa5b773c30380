/*
 * Two-value enum of channels with no fields or behaviour of its own.
 */
package com.elvaro.qp.mjqj.consts;

public enum Channel {
    OFFICIAL,
    XIAOMI; // 小米渠道

}
