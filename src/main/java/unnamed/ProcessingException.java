/*
 * Checked exception with no message, declared by the content stream constructors.
 */
package unnamed;

public final class ProcessingException extends Exception {
}
