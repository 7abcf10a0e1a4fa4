// Stand-in for the DataSnap REST client connector: a table answer (also a TDBXReader).
package br.lanronia.javaandroid;

import org.json.JSONException;
import org.json.JSONObject;

public class TDataSet extends TDBXReader {

    TDataSet(JSONObject table) throws JSONException {
        super(table);
    }
}
