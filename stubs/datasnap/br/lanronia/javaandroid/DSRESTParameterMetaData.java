// Stand-in for the DataSnap REST client connector: a parameter's name, direction
// (1 input, 2 output, 4 return value), DBX type and type name.
package br.lanronia.javaandroid;

public class DSRESTParameterMetaData {

    public final String name;
    public final int direction;
    public final int dbxType;
    public final String typeName;

    public DSRESTParameterMetaData(String name, int direction, int dbxType, String typeName) {
        this.name = name;
        this.direction = direction;
        this.dbxType = dbxType;
        this.typeName = typeName;
    }
}
