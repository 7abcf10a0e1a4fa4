// Stand-in for the DataSnap REST client connector: a JSON object sent as a TObject parameter.
package br.lanronia.javaandroid;

import org.json.JSONObject;

public class TJSONObject extends JSONObject {
}
