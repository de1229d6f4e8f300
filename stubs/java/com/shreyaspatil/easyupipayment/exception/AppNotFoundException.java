/*
 * Part of the stand-in for the EasyUpiPayment library (see EasyUpiPayment.java).
 */
package com.shreyaspatil.easyupipayment.exception;

public class AppNotFoundException extends Exception {
    public AppNotFoundException(String message) {
        super(message);
    }
}
