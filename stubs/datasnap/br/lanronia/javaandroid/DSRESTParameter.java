// Stand-in for the DataSnap REST client connector: one parameter of a prepared command.
package br.lanronia.javaandroid;

public class DSRESTParameter {

    final DSRESTParameterMetaData metaData;
    private final DBXValue value = new DBXValue();

    DSRESTParameter(DSRESTParameterMetaData metaData) {
        this.metaData = metaData;
    }

    public DBXValue getValue() {
        return value;
    }
}
