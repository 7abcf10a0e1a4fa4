// Stand-in for the DataSnap REST client connector: runs a command as an HTTP request to
// http://host:port/datasnap/rest/TServerMethods1/<Method>. GET carries the input parameters as
// path segments, POST in the body as {"_parameters":[...]}. The answer {"result":[...]} fills the
// output and return parameters in order; {"error":"message"} raises DBXException.
package br.lanronia.javaandroid;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class DSRESTConnection {

    private String host;
    private int port;

    public void setHost(String host) {
        this.host = host;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public DSRESTCommand CreateCommand() {
        return new DSRESTCommand();
    }

    public void execute(DSRESTCommand command) throws DBXException {
        try {
            StringBuilder url = new StringBuilder("http://" + host + ":" + port + "/datasnap/rest/"
                    + command.text.replace('.', '/'));
            JSONArray input = new JSONArray();
            for (DSRESTParameter p : command.parameters) {
                if (p.metaData.direction == 1) {
                    Object value = p.getValue().value;
                    if (command.requestType == DSHTTPRequestType.GET) {
                        url.append('/').append(URLEncoder.encode(String.valueOf(value), "UTF-8").replace("+", "%20"));
                    } else {
                        input.put(value == null ? JSONObject.NULL : value);
                    }
                }
            }

            HttpURLConnection http = (HttpURLConnection) new URL(url.toString()).openConnection();
            http.setConnectTimeout(10000);
            http.setReadTimeout(60000);
            if (command.requestType == DSHTTPRequestType.POST) {
                http.setRequestMethod("POST");
                http.setDoOutput(true);
                OutputStream out = http.getOutputStream();
                out.write(new JSONObject().put("_parameters", input).toString().getBytes("UTF-8"));
                out.close();
            }
            InputStream in = http.getResponseCode() < 400 ? http.getInputStream() : http.getErrorStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
            in.close();

            JSONObject answer = new JSONObject(body.toString("UTF-8"));
            if (answer.has("error")) {
                throw new DBXException(answer.getString("error"));
            }
            JSONArray result = answer.getJSONArray("result");
            int i = 0;
            for (DSRESTParameter p : command.parameters) {
                if (p.metaData.direction == 2 || p.metaData.direction == 4) {
                    Object value = result.get(i++);
                    if (value == JSONObject.NULL) {
                        value = null;
                    } else if (p.metaData.dbxType == 23) {
                        value = new TDataSet((JSONObject) value);
                    }
                    p.getValue().value = value;
                }
            }
        } catch (DBXException e) {
            throw e;
        } catch (Exception e) {
            throw new DBXException(e.toString());
        }
    }
}
