// Stand-in for the DataSnap REST client connector: base of the generated proxy.
package br.lanronia.javaandroid;

public class DSAdmin {

    private final DSRESTConnection connection;

    public DSAdmin(DSRESTConnection connection) {
        this.connection = connection;
    }

    public DSRESTConnection getConnection() {
        return connection;
    }
}
