/*
 * Part of the stand-in for the EasyUpiPayment library (see EasyUpiPayment.java).
 */
package com.shreyaspatil.easyupipayment.model;

public enum TransactionStatus {
    SUCCESS, FAILURE, SUBMITTED
}
