/*
 * Part of the stand-in for the EasyUpiPayment library (see EasyUpiPayment.java).
 */
package com.shreyaspatil.easyupipayment.model;

public enum PaymentApp {
    PAYTM, PHONE_PE, GOOGLE_PAY, AMAZON_PAY
}
