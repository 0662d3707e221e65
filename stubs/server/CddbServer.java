/*
 * Stand-in for a CDDB server (freedb protocol 6 over HTTP, /~cddb/cddb.cgi?cmd=...): answers
 * "cddb query" and "cddb read" from a folder of xmcd files named <category>/<discid>.
 * Start: java -cp target/classes server.CddbServer PORT FOLDER
 */
package server;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import com.sun.net.httpserver.HttpServer;

public final class CddbServer
{
    private final HttpServer server;

    public CddbServer(int port, final File folder) throws IOException
    {
        server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/~cddb/cddb.cgi", exchange -> {
            String query = exchange.getRequestURI().getRawQuery();
            String cmd = "";
            for (String p : query == null ? new String[0] : query.split("&"))
                if (p.startsWith("cmd="))
                    cmd = URLDecoder.decode(p.substring(4), "UTF-8");
            String[] w = cmd.split(" ");
            String answer = "500 Command syntax error.\n";
            if (w.length > 3 && w[1].equals("query"))
            {
                answer = "202 No match found.\n";
                for (File cat : folder.listFiles(File::isDirectory))
                    if (new File(cat, w[2]).isFile())
                        answer = "200 " + cat.getName() + " " + w[2] + " " + title(new File(cat, w[2])) + "\n";
            }
            else if (w.length == 4 && w[1].equals("read"))
            {
                File f = new File(new File(folder, w[2].replace("/", "")), w[3].replace("/", ""));
                answer = f.isFile() ? "210 " + w[2] + " " + w[3] + "\n"
                        + new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8) + ".\n"
                        : "401 Entry not found.\n";
            }
            byte[] body = answer.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody())
            {
                out.write(body);
            }
        });
        server.start();
    }

    private static String title(File f) throws IOException
    {
        for (String l : Files.readAllLines(f.toPath(), StandardCharsets.UTF_8))
            if (l.startsWith("DTITLE="))
                return l.substring(7);
        return "";
    }

    public int getPort()
    {
        return server.getAddress().getPort();
    }

    public void stop()
    {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException
    {
        new CddbServer(Integer.parseInt(args[0]), new File(args[1]));
    }
}
