/*
 * Holds a key and a value, both null until assigned.
 */
package app.audio;

public class TextEntry {
    public String key;
    public String value;
}
