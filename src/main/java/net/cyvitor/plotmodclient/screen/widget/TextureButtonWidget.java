/*
 * Declares an empty public class with no fields or methods.
 */
package net.cyvitor.plotmodclient.screen.widget;

public class TextureButtonWidget {
}
