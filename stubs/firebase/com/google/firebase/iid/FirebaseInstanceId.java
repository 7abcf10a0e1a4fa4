// Stand-in for Google's Firebase Instance ID (not served by Maven Central): the token is a
// random id made on this device and kept for the app's life.
package com.google.firebase.iid;

import com.google.android.gms.tasks.Task;

import java.util.UUID;

public class FirebaseInstanceId {

    private static final FirebaseInstanceId instancia = new FirebaseInstanceId();
    private final InstanceIdResult resultado = new InstanceIdResult(UUID.randomUUID().toString());

    public static FirebaseInstanceId getInstance() {
        return instancia;
    }

    public Task<InstanceIdResult> getInstanceId() {
        return new Task<InstanceIdResult>(resultado);
    }
}
