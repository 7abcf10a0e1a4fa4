// Stand-in for the DataSnap REST client connector: the rows of a table answer, read forward.
package br.lanronia.javaandroid;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

public class TDBXReader {

    private final List<String> columns = new ArrayList<String>();
    private final JSONArray rows;
    private int row = -1;

    // {"columns":["NOME",...],"rows":[["valor",...],...]}
    TDBXReader(JSONObject table) throws JSONException {
        JSONArray names = table.getJSONArray("columns");
        for (int i = 0; i < names.length(); i++) {
            columns.add(names.getString(i));
        }
        rows = table.getJSONArray("rows");
    }

    public boolean next() {
        row++;
        return row < rows.length();
    }

    public DBXValue getValue(String column) throws DBXException {
        int index = columns.indexOf(column);
        if (index < 0) {
            throw new DBXException("Column not found: " + column);
        }
        if (row < 0 || row >= rows.length()) {
            throw new DBXException("No current row");
        }
        DBXValue value = new DBXValue();
        Object cell = rows.optJSONArray(row).opt(index);
        value.value = cell == JSONObject.NULL ? null : cell;
        return value;
    }
}
