/*
 * The surface configuration a camera derives for one stream from its format and size. The
 * stand-in combination checker carries nothing in it.
 */
package app.bridge;

public class StreamConfigSpec {
}
