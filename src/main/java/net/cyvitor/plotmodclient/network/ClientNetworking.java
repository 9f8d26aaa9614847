/*
 * Declares an empty class with no fields or methods.
 */
package net.cyvitor.plotmodclient.network;

public class ClientNetworking {
}
