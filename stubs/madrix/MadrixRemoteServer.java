/*
 * Stand-in for the MADRIX lighting software's HTTP remote-command interface (the real software
 * can't be had here). It runs on this machine; point the light settings (LightPreferences
 * madrix host/port) at it. GET /RemoteCommands/<command> is answered 200 and the command is
 * recorded; SetTextTicker=<text> keeps the ticker text. Start: java madrix.MadrixRemoteServer [port]
 */
package madrix;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class MadrixRemoteServer
{
    private final HttpServer server;
    private final List<String> commands = new CopyOnWriteArrayList<String>();
    private volatile String tickerText = "";

    /** Starts the server on the port (0 = a free one) of 127.0.0.1. */
    public MadrixRemoteServer(int port) throws IOException
    {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/RemoteCommands/", exchange -> {
            String path = exchange.getRequestURI().getRawPath().substring("/RemoteCommands/".length());
            String command = URLDecoder.decode(path, StandardCharsets.UTF_8.name());
            if (!command.isEmpty())
                commands.add(command);
            if (command.startsWith("SetTextTicker="))
                tickerText = command.substring("SetTextTicker=".length());
            byte[] answer = "OK".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
    }

    public int getPort()
    {
        return server.getAddress().getPort();
    }

    /** @return the commands received, oldest first */
    public List<String> getCommands()
    {
        return commands;
    }

    public String getTickerText()
    {
        return tickerText;
    }

    public void stop()
    {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException
    {
        MadrixRemoteServer s = new MadrixRemoteServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("MADRIX stand-in on 127.0.0.1:" + s.getPort());
    }
}
