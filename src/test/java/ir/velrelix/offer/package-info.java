/**
 * The app's tests draw as Android does (native graphics): in the legacy mode each Typeface.create
 * gives a new object, and the bottom navigation's relayout on a tab switch never settles.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
package ir.velrelix.offer;

import org.robolectric.annotation.GraphicsMode;
