/*
 * Declares an empty utility class with no members or behavior.
 */
package com.elvaro.qp.mjqj.utils;

public class VoiceUtil {
}
