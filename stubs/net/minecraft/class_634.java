package net.minecraft;

import standin.Server;

/**
 * Stand-in for the game's client network handler (class_634): a chat command goes to the
 * stand-in for the game's server.
 */
public class class_634 {
    public void method_45730(String command) {
        Server.receive("command " + class_2540.quote(command));
    }
}
