/*
 * Part of the stand-in for Firebase Instance ID (see FirebaseInstanceId.java).
 */
package com.google.firebase.iid;

public interface InstanceIdResult {
    String getToken();
}
