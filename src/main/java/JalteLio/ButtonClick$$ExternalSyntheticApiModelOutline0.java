/*
 * Empty final class with no members; nothing here runs.
 */
package JalteLio;

public final class ButtonClick$$ExternalSyntheticApiModelOutline0 {
}
