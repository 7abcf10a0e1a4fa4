// Stand-in for the DataSnap REST client connector: the error a server call raises.
package br.lanronia.javaandroid;

public class DBXException extends Exception {

    public DBXException(String message) {
        super(message);
    }
}
