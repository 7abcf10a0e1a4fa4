// Stand-in for the DataSnap REST client connector: the HTTP method of a command.
package br.lanronia.javaandroid;

public enum DSHTTPRequestType {
    GET, POST
}
