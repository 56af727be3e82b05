// Stand-in for the controller SDK's NotFoundException (not served by any registry).
package com.hp.api;

/**
 * Thrown when a requested item does not exist; the controller answers it with 404.
 */
public class NotFoundException extends RuntimeException {
    public NotFoundException(String message) {
        super(message);
    }
}
