package com.fentaza.dm.http;

/**
 * A JSON text that could not be parsed into the wanted type.
 */
public class JsonErrorException extends Exception {
    public JsonErrorException(Throwable cause) {
        super(cause);
    }
}
