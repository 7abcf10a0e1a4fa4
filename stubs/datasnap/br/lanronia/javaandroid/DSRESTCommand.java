// Stand-in for the DataSnap REST client connector: a server method call being prepared.
package br.lanronia.javaandroid;

import java.util.ArrayList;
import java.util.List;

public class DSRESTCommand {

    DSHTTPRequestType requestType = DSHTTPRequestType.GET;
    String text;
    final List<DSRESTParameter> parameters = new ArrayList<DSRESTParameter>();

    public void setRequestType(DSHTTPRequestType requestType) {
        this.requestType = requestType;
    }

    // "TServerMethods1.Metodo"
    public void setText(String text) {
        this.text = text;
    }

    public void prepare(DSRESTParameterMetaData[] metaData) {
        parameters.clear();
        for (DSRESTParameterMetaData m : metaData) {
            parameters.add(new DSRESTParameter(m));
        }
    }

    public DSRESTParameter getParameter(int index) {
        return parameters.get(index);
    }
}
