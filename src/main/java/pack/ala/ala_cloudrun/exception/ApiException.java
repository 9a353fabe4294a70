/*
 * Checked exception that carries only a message.
 */
package pack.ala.ala_cloudrun.exception;

public class ApiException extends Exception {
    public ApiException(String message) {
        super(message);
    }
}
