/*
 * One static JNI entry point, implemented in native game code.
 */
package com.cocos2d.diguo.template;

/** Calls from Java into the game. */
public class DDJni {
    public static native void removeAD();
}
