/*
 * Stand-in for the EasyUpiPayment library (com.shreyaspatil.easyupipayment), which is not served
 * here and whose real payment runs in a UPI app on a device. A payment started here is answered
 * unpaid (FAILURE), on the main looper after startPayment() returns; only a test's own call,
 * approveNextPayment(), makes the next payment succeed.
 */
package com.shreyaspatil.easyupipayment;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.shreyaspatil.easyupipayment.exception.AppNotFoundException;
import com.shreyaspatil.easyupipayment.listener.PaymentStatusListener;
import com.shreyaspatil.easyupipayment.model.PaymentApp;
import com.shreyaspatil.easyupipayment.model.TransactionDetails;
import com.shreyaspatil.easyupipayment.model.TransactionStatus;

public class EasyUpiPayment {
    private static boolean approveNext;
    private PaymentStatusListener listener;

    /** For tests only: the next payment started is paid. */
    public static synchronized void approveNextPayment() {
        approveNext = true;
    }

    private static synchronized TransactionStatus takeAnswer() {
        TransactionStatus status = approveNext ? TransactionStatus.SUCCESS : TransactionStatus.FAILURE;
        approveNext = false;
        return status;
    }

    public void setPaymentStatusListener(PaymentStatusListener listener) {
        this.listener = listener;
    }

    public void startPayment() {
        TransactionStatus status = takeAnswer();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onTransactionCompleted(new TransactionDetails(status));
            }
        });
    }

    public static class Builder {
        private PaymentApp paymentApp;

        public Builder(Activity activity) { }

        public Builder setPayeeVpa(String vpa) {
            return this;
        }

        public Builder setPayeeName(String name) {
            return this;
        }

        public Builder setPayeeMerchantCode(String merchantCode) {
            return this;
        }

        public Builder setTransactionId(String transactionId) {
            return this;
        }

        public Builder setTransactionRefId(String transactionRefId) {
            return this;
        }

        public Builder setDescription(String description) {
            return this;
        }

        public Builder setAmount(String amount) {
            return this;
        }

        public Builder with(PaymentApp paymentApp) {
            this.paymentApp = paymentApp;
            return this;
        }

        /** Fails when no UPI app was chosen. */
        public EasyUpiPayment build() throws AppNotFoundException {
            if (paymentApp == null) {
                throw new AppNotFoundException("No UPI app chosen");
            }
            return new EasyUpiPayment();
        }
    }
}
