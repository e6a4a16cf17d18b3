package com.meltevia.modulebase;

/**
 * The game's side of the bridge: every answer of the module goes back through this call.
 */
public interface IPlatform2Unity {
    /**
     * method names the command being answered; code 1 marks success in the answers shown.
     */
    void UnitySendMessage(int method, int code, int arg1, int arg2, String msg, String data1, String data2);
}
