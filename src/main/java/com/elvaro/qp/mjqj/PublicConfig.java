/*
 * Compile-time boolean flags, implicitly public static final as interface constants.
 */
package com.elvaro.qp.mjqj;

public interface PublicConfig {

    boolean ALLOW_AUTO_LOGIN = true;
    boolean IS_DEBUG = false;
    boolean IS_BIND_YMN = true;

}
