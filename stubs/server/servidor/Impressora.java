// Stand-in for the restaurant's printer (a device): each ticket's text is appended to a file and
// written to the server's output.
package servidor;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

class Impressora {

    private final File arquivo;

    Impressora(File arquivo) {
        this.arquivo = arquivo;
    }

    synchronized void imprime(String titulo, String texto) throws Exception {
        String cupom = "==== " + titulo + " ====\n" + texto + "\n";
        System.out.print(cupom);
        try (FileOutputStream out = new FileOutputStream(arquivo, true)) {
            out.write(cupom.getBytes(StandardCharsets.UTF_8));
        }
    }
}
