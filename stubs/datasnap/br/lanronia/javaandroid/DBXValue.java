// Stand-in for the DataSnap REST client connector: the value of a parameter or of a column.
// A SQL NULL (null here) reads as 0 from the number getters and as null from the others.
package br.lanronia.javaandroid;

import java.sql.Timestamp;
import java.util.Date;

public class DBXValue {

    // String, Number, Boolean, TJSONObject or TDBXReader
    Object value;

    public void SetAsString(String value) {
        this.value = value;
    }

    public void SetAsInt32(int value) {
        this.value = value;
    }

    public void SetAsJSONValue(TJSONObject value) {
        this.value = value;
    }

    public String GetAsString() {
        return value == null ? null : String.valueOf(value);
    }

    public int GetAsInt32() {
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        return value == null ? 0 : Integer.parseInt(value.toString().trim());
    }

    public double GetAsDouble() {
        if (value instanceof Number) {
            return ((Number) value).doubleValue();
        }
        return value == null ? 0 : Double.parseDouble(value.toString().trim());
    }

    public boolean GetAsBoolean() {
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        return Boolean.parseBoolean(String.valueOf(value));
    }

    // Datas trafegam como texto "aaaa-mm-dd hh:mm:ss[.f]"
    public Timestamp GetAsTimeStamp() {
        return value == null ? null : Timestamp.valueOf(value.toString());
    }

    public Date GetAsDateTime() {
        return GetAsTimeStamp();
    }

    public TDBXReader GetAsTable() {
        return (TDBXReader) value;
    }
}
