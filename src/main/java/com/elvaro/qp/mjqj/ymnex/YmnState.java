/*
 * Initialization states as consecutive ints from 0 to 3, read by LoginUtil through
 * MainActivity.ymnState.
 */
package com.elvaro.qp.mjqj.ymnex;

public interface YmnState {
    int Uninit = 0;
    int Initing = Uninit+1;
    int InitCompelte = Initing+1;
    int InitFail = InitCompelte+1;
}
