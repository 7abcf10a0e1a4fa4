// Stand-in for Play services' Task: an already completed task that hands itself to listeners.
package com.google.android.gms.tasks;

public class Task<T> {

    private final T resultado;

    public Task(T resultado) {
        this.resultado = resultado;
    }

    public Task<T> addOnCompleteListener(OnCompleteListener<T> listener) {
        listener.onComplete(this);
        return this;
    }

    public boolean isSuccessful() {
        return true;
    }

    public T getResult() {
        return resultado;
    }

    public Exception getException() {
        return null;
    }
}
